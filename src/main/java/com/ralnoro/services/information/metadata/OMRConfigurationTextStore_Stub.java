/*
 * Acts as the client-side RMI proxy for a remote object that implements the metadata, text-store,
 * configuration and public-object interfaces listed on the class. It keeps no data of its own
 * beyond the RemoteRef inherited from RemoteStub and a static table of reflective Method objects,
 * one per remote operation, which the static initializer fills once when the class loads. Each
 * public method follows the same path: it boxes its arguments into an Object array, or passes null
 * when there are none, then hands that array, its Method and a fixed operation hash to
 * RemoteRef.invoke, and casts or unboxes the returned Object. Runtime and remote exceptions reach
 * the caller unchanged, as do ServiceExceptions where a method declares them. Any other checked
 * exception is wrapped in UnexpectedException. Class initialization must succeed before any
 * instance can be built, because every call depends on the Method table.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.configpersist.EnumerationItem;
import com.ralnoro.services.information.metadata.prompt.BaseOMRPromptInterface;
import com.ralnoro.services.information.metadata.propertybag.PropertyBagInterface;
import com.ralnoro.services.information.publicobject.ProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.security.PermissionInterface;
import com.ralnoro.util.UsageVersion;

import java.lang.reflect.Method;
import java.net.URI;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Final, so no subclass can change how calls are forwarded. Extending RemoteStub supplies the
 * protected ref field and RemoteObject's serializable form, and equals and hashCode compare stubs
 * by their remote reference rather than by identity. Every interface method it declares is
 * satisfied only by forwarding; none runs locally.
 */
public final class OMRConfigurationTextStore_Stub
    extends RemoteStub
    implements ConfigurationXMLTextStoreInterface, TextStoreInterface, PublicObjectInterface, MetadataInterface, Remote
{
	/**
	 * Pins the serialization version, because RemoteStub is serializable and stubs are written to
	 * and read from streams. A stream whose class declares a different value is rejected with
	 * InvalidClassException when it is read.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Holds one static Method per remote operation, shared by all instances and assigned exactly
	 * once in the static block below. Each forwarding method passes its own field to
	 * RemoteRef.invoke, so pairing a method with the wrong field would silently invoke a different
	 * remote operation.
	 */
	private static Method methodAdd;
    private static Method methodAddAccessControl;
    private static Method methodAddAttribute;
    private static Method methodAddAttributes;
    private static Method methodAddDocument;
    private static Method methodAddEnumerationItem;
    private static Method methodAddExtension;
    private static Method methodAddGroup;
    private static Method methodAddImplementor;
    private static Method methodAddKeyword;
    private static Method methodAddNoteTextStore;
    /**
     * Holds the four-String overload of addNoteTextStore. Overloads need their own fields because
     * getMethod resolves by parameter types, and each overload is sent with its own hash.
     */
    private static Method methodAddNoteTextStoreByValues;
    private static Method methodAddObjectProperty;
    /**
     * Holds the four-String overload of addObjectProperty, kept apart from the PropertyInterface
     * overload in the field above.
     */
    private static Method methodAddObjectPropertyByValues;
    private static Method methodAddPermissions;
    private static Method methodAddProcessorInterface;
    private static Method methodAddPrompt;
    private static Method methodAddPropertySet;
    private static Method methodAddRemark;
    private static Method methodAddResponsibleParty;
    private static Method methodAddTransactionListener;
    private static Method methodAddUsedByPrototype;
    private static Method methodCheckin;
    private static Method methodCheckout;
    private static Method methodCommit;
    private static Method methodContainsBytes;
    private static Method methodCopyTo;
    private static Method methodCountAssociatedObjects;
    private static Method methodDelete;
    private static Method methodDeleteAttribute;
    private static Method methodDeleteAttributes;
    private static Method methodDestroy;
    private static Method methodGetAccessControls;
    private static Method methodGetAttribute;
    private static Method methodGetAttributes;
    private static Method methodGetAuthorizationUtil;
    private static Method methodGetBytes;
    private static Method methodGetContainer;
    private static Method methodGetCreateDate;
    private static Method methodGetCreatedBy;
    private static Method methodGetDescription;
    private static Method methodGetDocuments;
    private static Method methodGetEntityKey;
    private static Method methodGetEntityURL;
    private static Method methodGetEnumerationItems;
    private static Method methodGetEnumerationTextLabels;
    /**
     * Holds the Locale-taking overload of getEnumerationTextLabels; the field above holds the
     * no-argument form.
     */
    private static Method methodGetEnumerationTextLabelsByLocale;
    private static Method methodGetEnumerationValues;
    private static Method methodGetEnumerationValuesLabelsMap;
    private static Method methodGetExtensions;
    private static Method methodGetGUID;
    private static Method methodGetGroups;
    private static Method methodGetIdentifier;
    private static Method methodGetIdentities;
    private static Method methodGetImplementors;
    private static Method methodGetIntegerRange;
    private static Method methodGetIntegerRangeIncrement;
    private static Method methodGetIntegerRangeMaximum;
    private static Method methodGetIntegerRangeMinimum;
    private static Method methodGetKeywords;
    private static Method methodGetLockedBy;
    private static Method methodGetModifiedBy;
    private static Method methodGetModifyDate;
    private static Method methodGetName;
    private static Method methodGetNoteTextStore;
    private static Method methodGetNoteTextStores;
    private static Method methodGetNoteTextStoresByRole;
    private static Method methodGetNumericRange;
    private static Method methodGetNumericRangeIncrement;
    private static Method methodGetNumericRangeMaximum;
    private static Method methodGetNumericRangeMinimum;
    private static Method methodGetObjectProperties;
    private static Method methodGetObjectURI;
    private static Method methodGetParent;
    private static Method methodGetParentPath;
    private static Method methodGetParents;
    private static Method methodGetPath;
    private static Method methodGetPathUrl;
    private static Method methodGetPaths;
    private static Method methodGetPermission;
    private static Method methodGetPermissions;
    /**
     * Holds the getPermissions overload that also takes a String array of permission names,
     * distinct from the identity-only form in the field above.
     */
    private static Method methodGetPermissionsByNames;
    private static Method methodGetPreviousVersionNames;
    private static Method methodGetPrimaryPropertyGroup;
    private static Method methodGetProcessorInterface;
    private static Method methodGetPrompt;
    private static Method methodGetPrompts;
    private static Method methodGetPropertyBag;
    private static Method methodGetPropertySets;
    private static Method methodGetRemarksList;
    private static Method methodGetReposId;
    private static Method methodGetReposKey;
    private static Method methodGetRepository;
    private static Method methodGetRepositoryEntity;
    private static Method methodGetRepositoryName;
    private static Method methodGetResponsibleParties;
    private static Method methodGetSelectionRange;
    private static Method methodGetState;
    private static Method methodGetStringLengthMaximum;
    private static Method methodGetStringLengthMinimum;
    private static Method methodGetStringLengthRange;
    private static Method methodGetText;
    private static Method methodGetTextRole;
    private static Method methodGetTextType;
    private static Method methodGetTrackingId;
    private static Method methodGetType;
    private static Method methodGetTypeDescriptor;
    private static Method methodGetUsageVersion;
    private static Method methodGetUsedByPrototypes;
    private static Method methodGetUsingPrototype;
    private static Method methodGetVersion;
    private static Method methodHasUniqueTextLabels;
    private static Method methodIsAuthorized;
    private static Method methodIsCompatible;
    private static Method methodIsDeleted;
    private static Method methodIsDestroyed;
    private static Method methodIsEnumerationOthersAllowed;
    private static Method methodIsEnumerationOthersAllowedSet;
    private static Method methodIsIntegerRangeIncrementSet;
    private static Method methodIsIntegerRangeMaximumSet;
    private static Method methodIsIntegerRangeMinimumSet;
    private static Method methodIsNumericRangeIncrementSet;
    private static Method methodIsNumericRangeMaximumExclusive;
    private static Method methodIsNumericRangeMaximumSet;
    private static Method methodIsNumericRangeMinimumExclusive;
    private static Method methodIsNumericRangeMinimumSet;
    private static Method methodIsObjectAlive;
    private static Method methodIsReadCompatible;
    private static Method methodMapNameToFilesystem;
    private static Method methodMapUrlToFilesystem;
    private static Method methodMoveTo;
    private static Method methodNewServiceObject;
    private static Method methodRefresh;
    private static Method methodRemoveAccessControl;
    private static Method methodRemoveDocument;
    private static Method methodRemoveEnumerationItem;
    private static Method methodRemoveExtension;
    private static Method methodRemoveGroup;
    private static Method methodRemoveImplementor;
    private static Method methodRemoveIntegerRange;
    private static Method methodRemoveKeyword;
    private static Method methodRemoveNoteTextStore;
    private static Method methodRemoveNumericRange;
    private static Method methodRemoveNumericRangeMaximum;
    private static Method methodRemoveNumericRangeMinimum;
    private static Method methodRemoveObjectProperty;
    private static Method methodRemovePermissions;
    private static Method methodRemovePrompt;
    private static Method methodRemovePropertySet;
    private static Method methodRemoveResponsibleParty;
    private static Method methodRemoveResponsiblePartyByIdentity;
    private static Method methodRemoveUsedByPrototype;
    private static Method methodRollback;
    private static Method methodSetAttribute;
    private static Method methodSetAttributes;
    private static Method methodSetBytes;
    private static Method methodSetDeleted;
    private static Method methodSetDescription;
    private static Method methodSetDocuments;
    private static Method methodSetEnumerationData;
    private static Method methodSetEnumerationOptions;
    private static Method methodSetEnumerationOthersAllowed;
    private static Method methodSetExtensions;
    private static Method methodSetGUID;
    private static Method methodSetGroups;
    private static Method methodSetIntegerRange;
    /**
     * Holds the Map-taking overload of setIntegerRange, separate from the two-int form in the
     * field above.
     */
    private static Method methodSetIntegerRangeByMap;
    private static Method methodSetIntegerRangeIncrement;
    private static Method methodSetIntegerRangeMaximum;
    private static Method methodSetIntegerRangeMinimum;
    private static Method methodSetKeywords;
    private static Method methodSetName;
    private static Method methodSetNoteTextStores;
    private static Method methodSetNumericRange;
    /**
     * Holds the Map-taking overload of setNumericRange, separate from the two-Number form in the
     * field above.
     */
    private static Method methodSetNumericRangeByMap;
    private static Method methodSetNumericRangeExclusive;
    private static Method methodSetNumericRangeIncrement;
    private static Method methodSetNumericRangeMaximum;
    private static Method methodSetNumericRangeMaximumExclusive;
    private static Method methodSetNumericRangeMinimum;
    private static Method methodSetNumericRangeMinimumExclusive;
    private static Method methodSetObjectProperties;
    private static Method methodSetPermission;
    private static Method methodSetPrimaryPropertyGroup;
    private static Method methodSetPrompt;
    private static Method methodSetPrompts;
    private static Method methodSetRemarksList;
    private static Method methodSetRepository;
    private static Method methodSetSelectionRange;
    private static Method methodSetStringLengthMaximum;
    private static Method methodSetStringLengthMimimum;
    private static Method methodSetStringLengthRange;
    /**
     * Holds the Map-taking overload of setStringLengthRange, separate from the two-int form in the
     * field above.
     */
    private static Method methodSetStringLengthRangeByMap;
    private static Method methodSetText;
    private static Method methodSetTextRole;
    private static Method methodSetTextType;
    private static Method methodSetUsingPrototype;
    private static Method methodStartTransaction;
    private static Method methodToByteArray;
    private static Method methodTransactionEvent;
    private static Method methodUncheckout;
    private static Method methodUpdate;
    private static Method methodUpdateFromBag;
    private static Method methodVersion;
    
    /**
     * Runs once, when the class is initialised and before any stub instance exists, so every
     * Method field is non-null by the time a forwarding method can run.
     */
    static
    {
        // Each getMethod call must find a public method with exactly the listed name and parameter
        // types on the named interface. If even one interface method is renamed or retyped, the
        // whole block fails and no stub of this class can be used.
        try
        {
            // An empty Class array selects the no-argument method. The interface named on the left
            // of getMethod becomes the Method's declaring class, and the Method is later handed to
            // the remote reference.
            methodAdd = MetadataInterface.class.getMethod("add", new Class[0]);
            methodAddAccessControl =
                MetadataInterface.class.getMethod("addAccessControl", new Class[] { AccessControlEntryInterface.class });
            methodAddAttribute =
                MetadataInterface.class.getMethod("addAttribute",
                                                  new Class[] { String.class,
                                                      String.class });
            methodAddAttributes =
                MetadataInterface.class.getMethod("addAttributes", new Class[] { Map.class });
            methodAddDocument =
                MetadataInterface.class.getMethod("addDocument", new Class[] { DocumentInterface.class });
            // Resolved on ConfigurationXMLTextStoreInterface, not MetadataInterface; each lookup
            // in this block names the interface that declares the method being looked up.
            methodAddEnumerationItem =
                ConfigurationXMLTextStoreInterface.class.getMethod("addEnumerationItem",
                                                                   new Class[] { EnumerationItem.class });
            methodAddExtension =
                MetadataInterface.class.getMethod("addExtension",
                                                  new Class[] { String.class,
                                                      String.class,
                                                      String.class });
            methodAddGroup = MetadataInterface.class.getMethod("addGroup", new Class[] { GroupInterface.class });
            methodAddImplementor =
                MetadataInterface.class.getMethod("addImplementor", new Class[] { SoftwareComponentInterface.class });
            methodAddKeyword = MetadataInterface.class.getMethod("addKeyword", new Class[] { String.class });
            methodAddNoteTextStore =
                MetadataInterface.class.getMethod("addNoteTextStore", new Class[] { TextStoreInterface.class });
            // Same name as the lookup just above, but with four String parameters, so getMethod
            // returns the other overload. Swapping the two parameter arrays would swap which
            // overload each stub method invokes.
            methodAddNoteTextStoreByValues =
                MetadataInterface.class.getMethod("addNoteTextStore",
                                                  new Class[] { String.class,
                                                      String.class,
                                                      String.class,
                                                      String.class });
            methodAddObjectProperty =
                MetadataInterface.class.getMethod("addObjectProperty", new Class[] { PropertyInterface.class });
            // Resolves the four-String addObjectProperty overload; the PropertyInterface form was
            // resolved in the previous lookup.
            methodAddObjectPropertyByValues =
                MetadataInterface.class.getMethod("addObjectProperty",
                                                  new Class[] { String.class,
                                                      String.class,
                                                      String.class,
                                                      String.class });
            methodAddPermissions =
                MetadataInterface.class.getMethod("addPermissions",
                                                  new Class[] { List.class,
                                                      List.class });
            // Resolved on PublicObjectInterface. The parameter order String, ProcessorInterface
            // must match the order in which addProcessorInterface packs its arguments.
            methodAddProcessorInterface =
                PublicObjectInterface.class.getMethod("addProcessorInterface",
                                                      new Class[] { String.class,
                                                          ProcessorInterface.class });
            methodAddPrompt = MetadataInterface.class.getMethod("addPrompt", new Class[] { BaseOMRPromptInterface.class });
            methodAddPropertySet =
                MetadataInterface.class.getMethod("addPropertySet", new Class[] { PropertySetInterface.class });
            methodAddRemark = MetadataInterface.class.getMethod("addRemark", new Class[] { RemarksInterface.class });
            methodAddResponsibleParty =
                MetadataInterface.class.getMethod("addResponsibleParty", new Class[] { Responsibility.class });
            methodAddTransactionListener =
                MetadataInterface.class.getMethod("addTransactionListener",
                                                  new Class[] { MetadataInterface.class });
            methodAddUsedByPrototype =
                MetadataInterface.class.getMethod("addUsedByPrototype", new Class[] { MetadataInterface.class });
            methodCheckin = MetadataInterface.class.getMethod("checkin", new Class[0]);
            methodCheckout = MetadataInterface.class.getMethod("checkout", new Class[0]);
            methodCommit = MetadataInterface.class.getMethod("commit", new Class[0]);
            // Resolved on TextStoreInterface, as are the byte and text accessors below.
            methodContainsBytes = TextStoreInterface.class.getMethod("containsBytes", new Class[0]);
            methodCopyTo = MetadataInterface.class.getMethod("copyTo",
                                                             new Class[] { FolderInterface.class,
                                                                 String.class });
            methodCountAssociatedObjects =
                MetadataInterface.class.getMethod("countAssociatedObjects", new Class[] { String.class });
            methodDelete = MetadataInterface.class.getMethod("delete", new Class[0]);
            methodDeleteAttribute =
                MetadataInterface.class.getMethod("deleteAttribute", new Class[] { String.class });
            methodDeleteAttributes = MetadataInterface.class.getMethod("deleteAttributes", new Class[] { List.class });
            methodDestroy = MetadataInterface.class.getMethod("destroy", new Class[0]);
            methodGetAccessControls = MetadataInterface.class.getMethod("getAccessControls", new Class[0]);
            methodGetAttribute =
                MetadataInterface.class.getMethod("getAttribute", new Class[] { String.class });
            methodGetAttributes = MetadataInterface.class.getMethod("getAttributes", new Class[0]);
            methodGetAuthorizationUtil =
                MetadataInterface.class.getMethod("getAuthorizationUtil", new Class[0]);
            methodGetBytes = TextStoreInterface.class.getMethod("getBytes", new Class[0]);
            methodGetContainer = PublicObjectInterface.class.getMethod("getContainer", new Class[0]);
            methodGetCreateDate = MetadataInterface.class.getMethod("getCreateDate", new Class[0]);
            methodGetCreatedBy = MetadataInterface.class.getMethod("getCreatedBy", new Class[0]);
            methodGetDescription = MetadataInterface.class.getMethod("getDescription", new Class[0]);
            methodGetDocuments = MetadataInterface.class.getMethod("getDocuments", new Class[0]);
            methodGetEntityKey = MetadataInterface.class.getMethod("getEntityKey", new Class[0]);
            methodGetEntityURL = MetadataInterface.class.getMethod("getEntityURL", new Class[0]);
            methodGetEnumerationItems =
                ConfigurationXMLTextStoreInterface.class.getMethod("getEnumerationItems", new Class[0]);
            methodGetEnumerationTextLabels =
                ConfigurationXMLTextStoreInterface.class.getMethod("getEnumerationTextLabels", new Class[0]);
            // Resolves the Locale overload of getEnumerationTextLabels. The same name appears in
            // the preceding lookup with no parameters, and the two Method objects differ only in
            // their parameter types.
            methodGetEnumerationTextLabelsByLocale =
                ConfigurationXMLTextStoreInterface.class.getMethod("getEnumerationTextLabels",
                                                                   new Class[] { Locale.class });
            methodGetEnumerationValues =
                ConfigurationXMLTextStoreInterface.class.getMethod("getEnumerationValues", new Class[0]);
            methodGetEnumerationValuesLabelsMap =
                ConfigurationXMLTextStoreInterface.class.getMethod("getEnumerationValuesLabelsMap",
                                                                   new Class[] { Locale.class });
            methodGetExtensions = MetadataInterface.class.getMethod("getExtensions", new Class[0]);
            methodGetGUID = MetadataInterface.class.getMethod("getGUID", new Class[0]);
            methodGetGroups = MetadataInterface.class.getMethod("getGroups", new Class[0]);
            methodGetIdentifier = PublicObjectInterface.class.getMethod("getIdentifier", new Class[0]);
            methodGetIdentities = MetadataInterface.class.getMethod("getIdentities", new Class[0]);
            methodGetImplementors = MetadataInterface.class.getMethod("getImplementors", new Class[0]);
            methodGetIntegerRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("getIntegerRange", new Class[0]);
            methodGetIntegerRangeIncrement =
                ConfigurationXMLTextStoreInterface.class.getMethod("getIntegerRangeIncrement", new Class[0]);
            methodGetIntegerRangeMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getIntegerRangeMaximum", new Class[0]);
            methodGetIntegerRangeMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getIntegerRangeMinimum", new Class[0]);
            methodGetKeywords = MetadataInterface.class.getMethod("getKeywords", new Class[0]);
            methodGetLockedBy = MetadataInterface.class.getMethod("getLockedBy", new Class[0]);
            methodGetModifiedBy = MetadataInterface.class.getMethod("getModifiedBy", new Class[0]);
            methodGetModifyDate = MetadataInterface.class.getMethod("getModifyDate", new Class[0]);
            methodGetName = PublicObjectInterface.class.getMethod("getName", new Class[0]);
            // Two String parameters; getNoteTextStore sends its arguments in the order type, role,
            // which must line up with this list position by position.
            methodGetNoteTextStore =
                MetadataInterface.class.getMethod("getNoteTextStore",
                                                  new Class[] { String.class,
                                                      String.class });
            methodGetNoteTextStores = MetadataInterface.class.getMethod("getNoteTextStores", new Class[0]);
            methodGetNoteTextStoresByRole =
                MetadataInterface.class.getMethod("getNoteTextStoresByRole",
                                                  new Class[] { String.class });
            methodGetNumericRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("getNumericRange", new Class[0]);
            methodGetNumericRangeIncrement =
                ConfigurationXMLTextStoreInterface.class.getMethod("getNumericRangeIncrement", new Class[0]);
            methodGetNumericRangeMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getNumericRangeMaximum", new Class[0]);
            methodGetNumericRangeMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getNumericRangeMinimum", new Class[0]);
            methodGetObjectProperties = MetadataInterface.class.getMethod("getObjectProperties", new Class[0]);
            methodGetObjectURI = PublicObjectInterface.class.getMethod("getObjectURI", new Class[0]);
            methodGetParent = MetadataInterface.class.getMethod("getParent", new Class[0]);
            methodGetParentPath =
                MetadataInterface.class.getMethod("getParentPath", new Class[] { String.class });
            methodGetParents = MetadataInterface.class.getMethod("getParents", new Class[0]);
            methodGetPath = MetadataInterface.class.getMethod("getPath",
                                                              new Class[] { String.class });
            methodGetPathUrl = PublicObjectInterface.class.getMethod("getPathUrl", new Class[0]);
            methodGetPaths = MetadataInterface.class.getMethod("getPaths", new Class[] { String.class });
            methodGetPermission =
                MetadataInterface.class.getMethod("getPermission",
                                                  new Class[] { IdentityInterface.class, PermissionInterface.class });
            methodGetPermissions =
                MetadataInterface.class.getMethod("getPermissions", new Class[] { IdentityInterface.class });
            // String[].class matches an array-typed parameter, which keeps this overload distinct
            // from the identity-only getPermissions resolved just before it.
            methodGetPermissionsByNames =
                MetadataInterface.class.getMethod("getPermissions",
                                                  new Class[] { IdentityInterface.class, String[].class });
            methodGetPreviousVersionNames =
                MetadataInterface.class.getMethod("getPreviousVersionNames", new Class[0]);
            methodGetPrimaryPropertyGroup =
                MetadataInterface.class.getMethod("getPrimaryPropertyGroup", new Class[0]);
            methodGetProcessorInterface =
                PublicObjectInterface.class.getMethod("getProcessorInterface", new Class[] { String.class });
            methodGetPrompt = MetadataInterface.class.getMethod("getPrompt", new Class[0]);
            methodGetPrompts = MetadataInterface.class.getMethod("getPrompts", new Class[0]);
            methodGetPropertyBag = MetadataInterface.class.getMethod("getPropertyBag", new Class[0]);
            methodGetPropertySets = MetadataInterface.class.getMethod("getPropertySets", new Class[0]);
            methodGetRemarksList = MetadataInterface.class.getMethod("getRemarksList", new Class[0]);
            methodGetReposId = MetadataInterface.class.getMethod("getReposId", new Class[0]);
            methodGetReposKey = MetadataInterface.class.getMethod("getReposKey", new Class[0]);
            methodGetRepository = MetadataInterface.class.getMethod("getRepository", new Class[0]);
            methodGetRepositoryEntity =
                MetadataInterface.class.getMethod("getRepositoryEntity", new Class[0]);
            methodGetRepositoryName = MetadataInterface.class.getMethod("getRepositoryName", new Class[0]);
            methodGetResponsibleParties =
                MetadataInterface.class.getMethod("getResponsibleParties", new Class[0]);
            methodGetSelectionRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("getSelectionRange", new Class[0]);
            methodGetState = MetadataInterface.class.getMethod("getState", new Class[0]);
            methodGetStringLengthMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getStringLengthMaximum", new Class[0]);
            methodGetStringLengthMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("getStringLengthMinimum", new Class[0]);
            methodGetStringLengthRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("getStringLengthRange", new Class[0]);
            methodGetText = TextStoreInterface.class.getMethod("getText", new Class[0]);
            methodGetTextRole = TextStoreInterface.class.getMethod("getTextRole", new Class[0]);
            methodGetTextType = TextStoreInterface.class.getMethod("getTextType", new Class[0]);
            methodGetTrackingId = MetadataInterface.class.getMethod("getTrackingId", new Class[0]);
            methodGetType = MetadataInterface.class.getMethod("getType", new Class[0]);
            methodGetTypeDescriptor =
                PublicObjectInterface.class.getMethod("getTypeDescriptor", new Class[0]);
            methodGetUsageVersion = MetadataInterface.class.getMethod("getUsageVersion", new Class[0]);
            methodGetUsedByPrototypes =
                MetadataInterface.class.getMethod("getUsedByPrototypes", new Class[0]);
            methodGetUsingPrototype = MetadataInterface.class.getMethod("getUsingPrototype", new Class[0]);
            methodGetVersion =
                MetadataInterface.class.getMethod("getVersion", new Class[] { String.class });
            methodHasUniqueTextLabels =
                ConfigurationXMLTextStoreInterface.class.getMethod("hasUniqueTextLabels",
                                                                   new Class[] { Locale.class });
            // Resolves isAuthorized with a single String parameter; the stub sends the permission
            // name as that one argument.
            methodIsAuthorized =
                MetadataInterface.class.getMethod("isAuthorized",
                                                  new Class[] { String.class });
            methodIsCompatible = MetadataInterface.class.getMethod("isCompatible", new Class[0]);
            methodIsDeleted = MetadataInterface.class.getMethod("isDeleted", new Class[0]);
            methodIsDestroyed = MetadataInterface.class.getMethod("isDestroyed", new Class[0]);
            methodIsEnumerationOthersAllowed =
                ConfigurationXMLTextStoreInterface.class.getMethod("isEnumerationOthersAllowed",
                                                                   new Class[0]);
            methodIsEnumerationOthersAllowedSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isEnumerationOthersAllowedSet",
                                                                   new Class[0]);
            methodIsIntegerRangeIncrementSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isIntegerRangeIncrementSet",
                                                                   new Class[0]);
            methodIsIntegerRangeMaximumSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isIntegerRangeMaximumSet", new Class[0]);
            methodIsIntegerRangeMinimumSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isIntegerRangeMinimumSet", new Class[0]);
            methodIsNumericRangeIncrementSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isNumericRangeIncrementSet", new Class[0]);
            methodIsNumericRangeMaximumExclusive =
                ConfigurationXMLTextStoreInterface.class.getMethod("isNumericRangeMaximumExclusive",
                                                                   new Class[0]);
            methodIsNumericRangeMaximumSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isNumericRangeMaximumSet", new Class[0]);
            methodIsNumericRangeMinimumExclusive =
                ConfigurationXMLTextStoreInterface.class.getMethod("isNumericRangeMinimumExclusive",
                                                                   new Class[0]);
            methodIsNumericRangeMinimumSet =
                ConfigurationXMLTextStoreInterface.class.getMethod("isNumericRangeMinimumSet", new Class[0]);
            methodIsObjectAlive = MetadataInterface.class.getMethod("isObjectAlive", new Class[0]);
            methodIsReadCompatible = MetadataInterface.class.getMethod("isReadCompatible", new Class[0]);
            // Integer.TYPE is the class object for primitive int. getMethod does not treat int and
            // Integer as the same type, so using Integer.class here would throw
            // NoSuchMethodException.
            methodMapNameToFilesystem =
                MetadataInterface.class.getMethod("mapNameToFilesystem",
                                                  new Class[] { Integer.TYPE, String.class,
                                                      String.class });
            // Shares its parameter list with the mapNameToFilesystem lookup above: a primitive int
            // followed by two Strings.
            methodMapUrlToFilesystem =
                MetadataInterface.class.getMethod("mapUrlToFilesystem",
                                                  new Class[] { Integer.TYPE, String.class,
                                                      String.class });
            methodMoveTo = MetadataInterface.class.getMethod("moveTo", new Class[] { FolderInterface.class });
            methodNewServiceObject = MetadataInterface.class.getMethod("newServiceObject", new Class[0]);
            methodRefresh = MetadataInterface.class.getMethod("refresh", new Class[0]);
            methodRemoveAccessControl =
                MetadataInterface.class.getMethod("removeAccessControl",
                                                  new Class[] { AccessControlEntryInterface.class });
            methodRemoveDocument =
                MetadataInterface.class.getMethod("removeDocument", new Class[] { DocumentInterface.class });
            methodRemoveEnumerationItem =
                ConfigurationXMLTextStoreInterface.class.getMethod("removeEnumerationItem",
                                                                   new Class[] { EnumerationItem.class });
            methodRemoveExtension =
                MetadataInterface.class.getMethod("removeExtension", new Class[] { String.class });
            methodRemoveGroup = MetadataInterface.class.getMethod("removeGroup", new Class[] { GroupInterface.class });
            methodRemoveImplementor =
                MetadataInterface.class.getMethod("removeImplementor", new Class[] { SoftwareComponentInterface.class });
            methodRemoveIntegerRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("removeIntegerRange", new Class[0]);
            methodRemoveKeyword = MetadataInterface.class.getMethod("removeKeyword", new Class[] { String.class });
            methodRemoveNoteTextStore =
                MetadataInterface.class.getMethod("removeNoteTextStore",
                                                  new Class[] { TextStoreInterface.class });
            methodRemoveNumericRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("removeNumericRange", new Class[0]);
            methodRemoveNumericRangeMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("removeNumericRangeMaximum", new Class[0]);
            methodRemoveNumericRangeMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("removeNumericRangeMinimum", new Class[0]);
            methodRemoveObjectProperty =
                MetadataInterface.class.getMethod("removeObjectProperty", new Class[] { PropertyInterface.class });
            methodRemovePermissions =
                MetadataInterface.class.getMethod("removePermissions",
                                                  new Class[] { List.class, List.class });
            methodRemovePrompt = MetadataInterface.class.getMethod("removePrompt", new Class[] { BaseOMRPromptInterface.class });
            methodRemovePropertySet =
                MetadataInterface.class.getMethod("removePropertySet", new Class[] { PropertySetInterface.class });
            methodRemoveResponsibleParty =
                MetadataInterface.class.getMethod("removeResponsibleParty", new Class[] { Responsibility.class });
            methodRemoveResponsiblePartyByIdentity =
                MetadataInterface.class.getMethod("removeResponsiblePartyByIdentity",
                                                  new Class[] { Responsibility.class });
            methodRemoveUsedByPrototype =
                MetadataInterface.class.getMethod("removeUsedByPrototype", new Class[] { MetadataInterface.class });
            methodRollback = MetadataInterface.class.getMethod("rollback", new Class[0]);
            methodSetAttribute =
                MetadataInterface.class.getMethod("setAttribute",
                                                  new Class[] { String.class,
                                                      String.class });
            methodSetAttributes =
                MetadataInterface.class.getMethod("setAttributes", new Class[] { Map.class });
            // byte[].class matches the array parameter of setBytes exactly.
            methodSetBytes = TextStoreInterface.class.getMethod("setBytes", new Class[] { byte[].class });
            methodSetDeleted = MetadataInterface.class.getMethod("setDeleted", new Class[0]);
            methodSetDescription =
                MetadataInterface.class.getMethod("setDescription", new Class[] { String.class });
            methodSetDocuments = MetadataInterface.class.getMethod("setDocuments", new Class[] { List.class });
            methodSetEnumerationData =
                ConfigurationXMLTextStoreInterface.class.getMethod("setEnumerationData",
                                                                   new Class[] { List.class });
            methodSetEnumerationOptions =
                ConfigurationXMLTextStoreInterface.class.getMethod("setEnumerationOptions",
                                                                   new Class[] { Map.class });
            // Boolean.TYPE matches a primitive boolean parameter; the stub boxes the flag before
            // sending it.
            methodSetEnumerationOthersAllowed =
                ConfigurationXMLTextStoreInterface.class.getMethod("setEnumerationOthersAllowed",
                                                                   new Class[] { Boolean.TYPE });
            methodSetExtensions = MetadataInterface.class.getMethod("setExtensions", new Class[] { List.class });
            methodSetGUID = MetadataInterface.class.getMethod("setGUID", new Class[] { String.class });
            methodSetGroups = MetadataInterface.class.getMethod("setGroups", new Class[] { List.class });
            // Two primitive ints. The stub boxes both as Integer, in start, end order, before
            // invoking.
            methodSetIntegerRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("setIntegerRange",
                                                                   new Class[] { Integer.TYPE, Integer.TYPE });
            // Map overload of setIntegerRange, resolved separately from the two-int version just
            // above.
            methodSetIntegerRangeByMap =
                ConfigurationXMLTextStoreInterface.class.getMethod("setIntegerRange",
                                                                   new Class[] { Map.class });
            methodSetIntegerRangeIncrement =
                ConfigurationXMLTextStoreInterface.class.getMethod("setIntegerRangeIncrement",
                                                                   new Class[] { Integer.TYPE });
            methodSetIntegerRangeMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setIntegerRangeMaximum",
                                                                   new Class[] { Integer.TYPE });
            methodSetIntegerRangeMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setIntegerRangeMinimum",
                                                                   new Class[] { Integer.TYPE });
            methodSetKeywords = MetadataInterface.class.getMethod("setKeywords", new Class[] { List.class });
            methodSetName = MetadataInterface.class.getMethod("setName", new Class[] { String.class });
            methodSetNoteTextStores = MetadataInterface.class.getMethod("setNoteTextStores", new Class[] { List.class });
            // Number.class parameters: these setters accept any Number subclass, unlike the
            // int-based integer range setters, so no boxing is needed at the call site.
            methodSetNumericRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRange",
                                                                   new Class[] { Number.class, Number.class });
            methodSetNumericRangeByMap =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRange",
                                                                   new Class[] { Map.class });
            // Same parameter shape as setNumericRange, but under a different name, so it resolves
            // to a different Method and hash.
            methodSetNumericRangeExclusive =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeExclusive",
                                                                   new Class[] { Number.class, Number.class });
            methodSetNumericRangeIncrement =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeIncrement",
                                                                   new Class[] { Number.class });
            methodSetNumericRangeMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeMaximum",
                                                                   new Class[] { Number.class });
            methodSetNumericRangeMaximumExclusive =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeMaximumExclusive",
                                                                   new Class[] { Number.class });
            methodSetNumericRangeMinimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeMinimum",
                                                                   new Class[] { Number.class });
            methodSetNumericRangeMinimumExclusive =
                ConfigurationXMLTextStoreInterface.class.getMethod("setNumericRangeMinimumExclusive",
                                                                   new Class[] { Number.class });
            methodSetObjectProperties =
                MetadataInterface.class.getMethod("setObjectProperties", new Class[] { List.class });
            methodSetPermission =
                MetadataInterface.class.getMethod("setPermission",
                                                  new Class[] { IdentityInterface.class, PermissionInterface.class });
            methodSetPrimaryPropertyGroup =
                MetadataInterface.class.getMethod("setPrimaryPropertyGroup",
                                                  new Class[] { PropertyGroupInterface.class });
            methodSetPrompt = MetadataInterface.class.getMethod("setPrompt", new Class[] { BaseOMRPromptInterface.class });
            methodSetPrompts = MetadataInterface.class.getMethod("setPrompts", new Class[] { List.class });
            methodSetRemarksList = MetadataInterface.class.getMethod("setRemarksList", new Class[] { List.class });
            methodSetRepository =
                MetadataInterface.class.getMethod("setRepository", new Class[] { RepositoryInterface.class });
            methodSetSelectionRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("setSelectionRange",
                                                                   new Class[] { Map.class });
            methodSetStringLengthMaximum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setStringLengthMaximum",
                                                                   new Class[] { Integer.TYPE });
            // Looks up setStringLengthMimimum by that exact spelling; the name must match the
            // interface method character for character or the block fails.
            methodSetStringLengthMimimum =
                ConfigurationXMLTextStoreInterface.class.getMethod("setStringLengthMimimum",
                                                                   new Class[] { Integer.TYPE });
            methodSetStringLengthRange =
                ConfigurationXMLTextStoreInterface.class.getMethod("setStringLengthRange",
                                                                   new Class[] { Integer.TYPE, Integer.TYPE });
            // Map overload of setStringLengthRange, resolved separately from the two-int form
            // above it.
            methodSetStringLengthRangeByMap =
                ConfigurationXMLTextStoreInterface.class.getMethod("setStringLengthRange",
                                                                   new Class[] { Map.class });
            methodSetText = TextStoreInterface.class.getMethod("setText", new Class[] { String.class });
            methodSetTextRole = TextStoreInterface.class.getMethod("setTextRole", new Class[] { String.class });
            methodSetTextType = TextStoreInterface.class.getMethod("setTextType", new Class[] { String.class });
            methodSetUsingPrototype =
                MetadataInterface.class.getMethod("setUsingPrototype", new Class[] { MetadataInterface.class });
            methodStartTransaction = MetadataInterface.class.getMethod("startTransaction", new Class[0]);
            methodToByteArray = MetadataInterface.class.getMethod("toByteArray", new Class[0]);
            methodTransactionEvent =
                MetadataInterface.class.getMethod("transactionEvent", new Class[] { MetadataInterface.class });
            methodUncheckout = MetadataInterface.class.getMethod("uncheckout", new Class[0]);
            methodUpdate = MetadataInterface.class.getMethod("update", new Class[0]);
            methodUpdateFromBag =
                MetadataInterface.class.getMethod("updateFromBag", new Class[] { PropertyBagInterface.class });
            methodVersion = MetadataInterface.class.getMethod("version", new Class[0]);
        }
        catch (NoSuchMethodException e)
        {
            // A checked NoSuchMethodException cannot escape a static initializer, so it is
            // converted into an Error. Because it is already an Error it propagates as-is instead
            // of being wrapped in ExceptionInInitializerError, and the class is left unusable, so
            // later attempts to use it fail with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
     * Binds the stub to a single remote reference. Every forwarding call goes through that
     * reference, so the stub can do nothing useful until it is given a RemoteRef for a live remote
     * object.
     */
    public OMRConfigurationTextStore_Stub(RemoteRef ref)
    {
        // RemoteStub stores the reference in its protected ref field, which every method below
        // reads.
        super(ref);
    }
    
    /**
     * Forwards a no-argument call that has no result; whatever invoke returns is discarded. The
     * catch order matters: RuntimeException comes first so unchecked exceptions are not wrapped by
     * the final Exception clause, and that clause must come last or the clauses before it would be
     * unreachable and fail to compile.
     */
    public void add()
        throws ServiceException, RemoteException
    {
        try
        {
            // Passes null in place of an argument array because add takes none. The long is the
            // operation hash that RemoteRef.invoke sends so the remote side can identify which
            // method to run.
            ref.invoke(this, methodAdd, (Object[])null, 7442693827464960371L);
        }
        catch (RuntimeException e)
        {
            // Unchecked exceptions reach the caller unchanged, whether they are raised locally or
            // thrown by the remote implementation and rethrown by invoke.
            throw e;
        }
        catch (RemoteException e)
        {
            // Transport and marshalling failures arrive as RemoteException subclasses and pass
            // through, as the throws clause declares.
            throw e;
        }
        catch (ServiceException e)
        {
            // add declares ServiceException, so a ServiceException from the remote side is
            // rethrown as it is rather than wrapped.
            throw e;
        }
        catch (Exception e)
        {
            // Any remaining checked exception is not allowed by the throws clause, so it is
            // wrapped in UnexpectedException. UnexpectedException is itself a RemoteException,
            // which keeps the signature intact while preserving the cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the access control entry as the only element of the argument array. Whether it crosses
     * by value or as a remote reference depends on the entry object's own type, and it must be
     * serializable or remote, or marshalling fails with a RemoteException.
     */
    public void addAccessControl(AccessControlEntryInterface accessControlEntry)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddAccessControl, new Object[] { accessControlEntry }, -1959013048160515739L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends name and value in that order, matching the String, String parameter list resolved for
     * addAttribute. Reversing them in the array would still compile but would send the two strings
     * swapped.
     */
    public void addAttribute(String name, String value)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddAttribute, new Object[] { name, value }, 761079132610767109L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw Map whole as the single argument. Every key and value must be marshallable;
     * otherwise invoke fails with a RemoteException subclass before the remote method runs.
     */
    public void addAttributes(Map attributes)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddAttributes, new Object[] { attributes }, 7593328259419364732L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one DocumentInterface argument and returns nothing; ServiceException, RemoteException
     * and unchecked exceptions surface unchanged.
     */
    public void addDocument(DocumentInterface document)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddDocument, new Object[] { document }, -8602279291696268165L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses the Method resolved on ConfigurationXMLTextStoreInterface with an EnumerationItem
     * parameter. The item is sent as the single argument, and nothing is returned.
     */
    public void addEnumerationItem(EnumerationItem item)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddEnumerationItem, new Object[] { item }, 3110954900097040553L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Packs three strings in the order name, value, type, which is positional: a call such as
     * addExtension("a", "b", "c") sends {"a", "b", "c"} and the remote side reads them by
     * position.
     */
    public void addExtension(String name, String value, String type)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddExtension, new Object[] { name, value, type }, -8576251689251054743L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends a single GroupInterface argument, with the standard exception mapping and no result.
     */
    public void addGroup(GroupInterface group)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddGroup, new Object[] { group }, -4510615404322099249L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one SoftwareComponentInterface argument. Its field was resolved with that exact
     * parameter type, so passing a subtype is fine at compile time and the same remote operation
     * is invoked.
     */
    public void addImplementor(SoftwareComponentInterface implementor)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddImplementor, new Object[] { implementor }, 3671917689200591261L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends a single keyword string. Unlike removeKeyword further down, this method declares
     * ServiceException and lets it through unchanged.
     */
    public void addKeyword(String keyword)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddKeyword, new Object[] { keyword }, 4441610229541387665L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes an existing store object and uses methodAddNoteTextStore, not the by-values field; it
     * returns nothing, unlike the four-String overload that follows.
     */
    public void addNoteTextStore(TextStoreInterface noteTextStore)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddNoteTextStore, new Object[] { noteTextStore }, 5903230379870836708L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends role, type, name and text, in that order, and returns the store reported by the remote
     * side. The cast throws ClassCastException, passed on by the RuntimeException clause, if a
     * different type comes back; a null result is returned as null.
     */
    public TextStoreInterface addNoteTextStore(String role, String type, String name, String text)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result =
                ref.invoke(this, methodAddNoteTextStoreByValues, new Object[] { role, type, name, text }, 9081379497953764428L);
            return (TextStoreInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends an existing PropertyInterface. This overload and the four-String one below go out
     * under different Methods and hashes, so they never reach each other's remote implementation.
     */
    public void addObjectProperty(PropertyInterface property)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddObjectProperty, new Object[] { property }, -201275909706460916L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends four positional strings, name, value, type and group, and returns nothing; each string
     * is placed in the array exactly where the String-only lookup expects it.
     */
    public void addObjectProperty(String name, String value, String type, String group)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddObjectPropertyByValues, new Object[] { name, value, type, group }, -623876053988348648L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends two raw lists, identities first and permissions second. The stub does not check their
     * lengths or element types; any pairing between the lists is left to the remote side.
     */
    public void addPermissions(List identities, List permissions)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddPermissions, new Object[] { identities, permissions }, 4266949707165814556L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses the Method resolved on PublicObjectInterface. It sends the name and the
     * ProcessorInterface in the order String, ProcessorInterface fixed by that lookup.
     */
    public void addProcessorInterface(String name, ProcessorInterface processor)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddProcessorInterface, new Object[] { name, processor }, 765618523448401727L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one BaseOMRPromptInterface argument with the standard four-way exception mapping; no
     * value is returned.
     */
    public void addPrompt(BaseOMRPromptInterface prompt)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddPrompt, new Object[] { prompt }, 2387313239210872053L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one PropertySetInterface argument and discards the invoke result.
     */
    public void addPropertySet(PropertySetInterface propertySet)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddPropertySet, new Object[] { propertySet }, -5307732752993837446L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one RemarksInterface argument; ServiceException surfaces unchanged because the method
     * declares it.
     */
    public void addRemark(RemarksInterface remark)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddRemark, new Object[] { remark }, 1300461909816599354L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one Responsibility argument. It uses a different Method and hash from
     * removeResponsiblePartyByIdentity, even though both take a Responsibility.
     */
    public void addResponsibleParty(Responsibility responsibility)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddResponsibleParty, new Object[] { responsibility }, -4792776271873261033L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so there is no ServiceException clause: any checked exception
     * other than a RemoteException arising from the call is wrapped in UnexpectedException.
     */
    public void addTransactionListener(MetadataInterface listener)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodAddTransactionListener, new Object[] { listener }, -6511777332369908940L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one MetadataInterface argument. The lookup was resolved with MetadataInterface as the
     * parameter type, so any implementation, including another stub, fits that slot.
     */
    public void addUsedByPrototype(MetadataInterface prototype)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodAddUsedByPrototype, new Object[] { prototype }, -56984416780417172L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result; null stands in for the argument array. It declares
     * ServiceException, so that exception passes through.
     */
    public void checkin()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodCheckin, (Object[])null, -8833240841754761330L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument forwarding call. Like checkin, it sends nothing and uses its own field and hash.
     */
    public void checkout()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodCheckout, (Object[])null, 6153307880765361497L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument forwarding call with no result. Its exceptions follow the same four-clause
     * mapping as add.
     */
    public void commit()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodCommit, (Object[])null, 8461082169793485964L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The remote boolean comes back boxed as a Boolean. The cast and booleanValue unbox it, so a
     * null result throws NullPointerException and a non-Boolean result throws ClassCastException,
     * and both pass through the RuntimeException clause.
     */
    public boolean containsBytes()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodContainsBytes, (Object[])null, 1867659960704976504L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends folder and name, in that order, and returns the MetadataInterface the remote side
     * produces; a null result is passed back as null.
     */
    public MetadataInterface copyTo(FolderInterface folder, String name)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodCopyTo, new Object[] { folder, name }, -8693026299199155888L);
            return (MetadataInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the type string and unboxes the Integer that comes back. For example, a remote result
     * of Integer 3 becomes int 3, while a null result throws NullPointerException at intValue.
     */
    public int countAssociatedObjects(String type)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodCountAssociatedObjects, new Object[] { type }, -8632884651968850056L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result. Compare setDeleted, which has its own Method and hash and
     * declares no ServiceException.
     */
    public void delete()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodDelete, (Object[])null, 5524676105212060426L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one attribute name. The array always holds exactly one element, even when name is
     * null, so the remote side still receives one argument.
     */
    public void deleteAttribute(String name)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodDeleteAttribute, new Object[] { name }, -7430859456983296692L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of names whole; elements must be marshallable or invoke fails with a
     * RemoteException subclass.
     */
    public void deleteAttributes(List names)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodDeleteAttributes, new Object[] { names }, 5911159917882062437L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException. A ServiceException or any other checked exception coming back
     * from invoke is therefore wrapped in UnexpectedException instead of passing through.
     */
    public void destroy()
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodDestroy, (Object[])null, 6818594404755407126L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List from invoke. The cast checks only that the object is a List; its
     * elements are not examined until the caller uses them.
     */
    public List getAccessControls()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetAccessControls, (Object[])null, 2025869076689622458L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the attribute name and casts the reply to String; a null reply is returned as null
     * without error.
     */
    public String getAttribute(String name)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetAttribute, new Object[] { name }, 2963675235010960570L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw Map from invoke after a single cast; keys and values are not type-checked
     * here.
     */
    public Map getAttributes()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetAttributes, (Object[])null, 763275660637133954L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No arguments; casts the reply to AuthorizationUtilInterface. A wrong type raises
     * ClassCastException through the RuntimeException clause.
     */
    public AuthorizationUtilInterface getAuthorizationUtil()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetAuthorizationUtil, (Object[])null, -999185121169981046L);
            return (AuthorizationUtilInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to byte[]. A null reply comes back as null rather than as an empty array.
     */
    public byte[] getBytes()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetBytes, (Object[])null, -3253966584540728054L);
            return (byte[])$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface; casts the reply to PublicObjectContainerInterface and
     * allows a null reply.
     */
    public PublicObjectContainerInterface getContainer()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetContainer, (Object[])null, 3548151657593238510L);
            return (PublicObjectContainerInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to java.util.Date; a null reply is returned unchanged.
     */
    public Date getCreateDate()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetCreateDate, (Object[])null, 8951706297049082161L);
            return (Date)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument getter; casts the reply to String.
     */
    public String getCreatedBy()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetCreatedBy, (Object[])null, -8861656628287700036L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so, unlike most getters here, any ServiceException arising
     * from the call would reach the caller wrapped in UnexpectedException.
     */
    public String getDescription()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetDescription, (Object[])null, 6422245352532609268L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; as with the other list getters, the stub checks only the outer
     * type.
     */
    public List getDocuments()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetDocuments, (Object[])null, 9220837545405194418L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * IllegalStateException is unchecked, so listing it adds no catch clause; if it occurs it
     * passes through the RuntimeException clause unchanged.
     */
    public String getEntityKey()
        throws ServiceException, IllegalStateException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEntityKey, (Object[])null, -4451258846044427579L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument getter; casts the reply to String and declares ServiceException.
     */
    public String getEntityURL()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEntityURL, (Object[])null, -7922427105319074282L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; returns the raw List reply with its elements
     * unchecked.
     */
    public List getEnumerationItems()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEnumerationItems, (Object[])null, 702660380452836629L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument overload; it goes out as a different remote operation from the Locale overload
     * below, so the two never share a hash.
     */
    public List getEnumerationTextLabels()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEnumerationTextLabels, (Object[])null, -7996794971271840101L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Locale as the single argument; a null Locale is still sent as a one-element array
     * holding null.
     */
    public List getEnumerationTextLabels(Locale locale)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEnumerationTextLabelsByLocale, new Object[] { locale }, 8058472587169396177L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; no element type is enforced by the stub.
     */
    public List getEnumerationValues()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEnumerationValues, (Object[])null, -4135930142742062249L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends a Locale and casts the reply to a raw Map; the pairing of values to labels inside it
     * is not checked here.
     */
    public Map getEnumerationValuesLabelsMap(Locale locale)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetEnumerationValuesLabelsMap, new Object[] { locale }, 5872814895142373550L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; declares ServiceException.
     */
    public List getExtensions()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetExtensions, (Object[])null, -6484744825045916060L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to String. Other checked exceptions are
     * wrapped in UnexpectedException.
     */
    public String getGUID()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetGUID, (Object[])null, 3260985488095191836L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply with the standard exception mapping.
     */
    public List getGroups()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetGroups, (Object[])null, -563451600141922064L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface rather than MetadataInterface; casts the reply to String.
     */
    public String getIdentifier()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIdentifier, (Object[])null, -8978735495292764410L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply. The element type is whatever the remote side placed in the list.
     */
    public List getIdentities()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIdentities, (Object[])null, 3284329200960785564L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; ServiceException passes through unchanged.
     */
    public List getImplementors()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetImplementors, (Object[])null, -1342738320897971246L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; returns the raw Map reply.
     */
    public Map getIntegerRange()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIntegerRange, (Object[])null, -1778766940903903669L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Integer reply with intValue. A null reply throws NullPointerException, and a
     * reply of another Number type, such as Long, throws ClassCastException.
     */
    public int getIntegerRangeIncrement()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIntegerRangeIncrement, (Object[])null, -3238953288677476795L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same unboxing path as getIntegerRangeIncrement: Integer 100 becomes int 100, while a null
     * reply fails with NullPointerException.
     */
    public int getIntegerRangeMaximum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIntegerRangeMaximum, (Object[])null, -8693960117836250335L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Integer reply. Because the return type is a primitive int, there is no way to
     * return "unset", and a null reply throws rather than returning zero.
     */
    public int getIntegerRangeMinimum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetIntegerRangeMinimum, (Object[])null, 2066727941000191219L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so a ServiceException here would be wrapped; returns the raw
     * List reply.
     */
    public List getKeywords()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetKeywords, (Object[])null, -232382517811083357L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument getter; casts the reply to String, and a null reply is returned as null.
     */
    public String getLockedBy()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetLockedBy, (Object[])null, 5286113507560349541L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument getter; casts the reply to String with the standard four-way exception mapping.
     */
    public String getModifiedBy()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetModifiedBy, (Object[])null, 5887764925157528303L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to Date; null passes through.
     */
    public Date getModifyDate()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetModifyDate, (Object[])null, -6340275859991883193L);
            return (Date)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface; declares only RemoteException, so any other checked
     * exception from the call is wrapped.
     */
    public String getName()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetName, (Object[])null, 6317137956467216454L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends type first and role second, matching the String, String lookup by position.
     * addNoteTextStore takes role before type, so the two orders differ.
     */
    public TextStoreInterface getNoteTextStore(String type, String role)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNoteTextStore, new Object[] { type, role }, 8615468627639058808L);
            return (TextStoreInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; no arguments are sent.
     */
    public List getNoteTextStores()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNoteTextStores, (Object[])null, -6307334318002702637L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the role string and returns the raw List reply.
     */
    public List getNoteTextStoresByRole(String role)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNoteTextStoresByRole, new Object[] { role }, -5310082019536688684L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; returns the raw Map reply.
     */
    public Map getNumericRange()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNumericRange, (Object[])null, 6417285211487056009L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts to Number without unboxing, so, unlike the int getters, a null reply is returned as
     * null instead of throwing.
     */
    public Number getNumericRangeIncrement()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNumericRangeIncrement, (Object[])null, -8838758346583441337L);
            return (Number)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns Number, which keeps whichever Number subclass the remote side sent; a null reply is
     * returned as is.
     */
    public Number getNumericRangeMaximum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNumericRangeMaximum, (Object[])null, -3510306064918547864L);
            return (Number)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Number return with no unboxing, so a null reply reaches the caller without error.
     */
    public Number getNumericRangeMinimum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetNumericRangeMinimum, (Object[])null, 4346498084514693701L);
            return (Number)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; declares ServiceException.
     */
    public List getObjectProperties()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetObjectProperties, (Object[])null, 3790727268128200946L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface; casts the reply to java.net.URI.
     */
    public URI getObjectURI()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetObjectURI, (Object[])null, -3389451203774971578L);
            return (URI)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to FolderInterface; a null reply is returned unchanged.
     */
    public FolderInterface getParent()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetParent, (Object[])null, -2900055588143422843L);
            return (FolderInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the delimiter string and casts the reply to String.
     */
    public String getParentPath(String delim)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetParentPath, new Object[] { delim }, 7561765735949755548L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply with the standard exception mapping.
     */
    public List getParents()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetParents, (Object[])null, -571488120429575443L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the delimiter string as the only argument; casts the reply to String.
     */
    public String getPath(String delim)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPath, new Object[] { delim }, -7796083542636641799L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface. IllegalStateException is unchecked and passes through the
     * RuntimeException clause; the reply is cast to PathUrl.
     */
    public PathUrl getPathUrl()
        throws ServiceException, IllegalStateException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPathUrl, (Object[])null, -5852690016123371910L);
            return (PathUrl)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the delimiter and returns the raw List reply.
     */
    public List getPaths(String delim)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPaths, new Object[] { delim }, 4691299650759510396L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends identity then permission, matching the IdentityInterface, PermissionInterface lookup;
     * casts the reply to PermissionInterface.
     */
    public PermissionInterface getPermission(IdentityInterface identity, PermissionInterface permission)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result =
                ref.invoke(this, methodGetPermission, new Object[] { identity, permission }, -3552837499407280324L);
            return (PermissionInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Identity-only overload; it goes out under methodGetPermissions and its own hash.
     */
    public List getPermissions(IdentityInterface identity)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPermissions, new Object[] { identity }, -1111078348527248939L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the identity and the String array as two elements of the argument array. The array is
     * not spread into separate arguments, so its length does not change the argument count.
     */
    public List getPermissions(IdentityInterface identity, String[] permissionNames)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result =
                ref.invoke(this, methodGetPermissionsByNames, new Object[] { identity, permissionNames }, 2644692351012011472L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; no arguments are sent.
     */
    public List getPreviousVersionNames()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPreviousVersionNames, (Object[])null, 7204703858847556635L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to PropertyGroupInterface; null passes through.
     */
    public PropertyGroupInterface getPrimaryPropertyGroup()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPrimaryPropertyGroup, (Object[])null, 2631389917080472673L);
            return (PropertyGroupInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface; sends the name and casts the reply to ProcessorInterface.
     */
    public ProcessorInterface getProcessorInterface(String name)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetProcessorInterface, new Object[] { name }, -7455685152787409860L);
            return (ProcessorInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to BaseOMRPromptInterface; no arguments are sent.
     */
    public BaseOMRPromptInterface getPrompt()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPrompt, (Object[])null, -8198014781657294358L);
            return (BaseOMRPromptInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply with the standard exception mapping.
     */
    public List getPrompts()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPrompts, (Object[])null, -1197915598759181214L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to PropertyBagInterface; ServiceException passes through.
     */
    public PropertyBagInterface getPropertyBag()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPropertyBag, (Object[])null, -8497447935041176273L);
            return (PropertyBagInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; element types are not checked.
     */
    public List getPropertySets()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetPropertySets, (Object[])null, -8924469251878218100L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; no arguments are sent.
     */
    public List getRemarksList()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetRemarksList, (Object[])null, -2226885436011130726L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to String.
     */
    public String getReposId()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetReposId, (Object[])null, -6821354962582609225L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares ServiceException, unlike getReposId just above; casts the reply to String.
     */
    public String getReposKey()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetReposKey, (Object[])null, -129831054376263649L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and casts the reply to RepositoryInterface.
     */
    public RepositoryInterface getRepository()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetRepository, (Object[])null, -111660984176700213L);
            return (RepositoryInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the reply as a plain Object with no cast, so no ClassCastException can arise in this
     * method.
     */
    public Object getRepositoryEntity()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetRepositoryEntity, (Object[])null, 7600504658432399519L);
            return $result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to String.
     */
    public String getRepositoryName()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetRepositoryName, (Object[])null, -3871187540895422399L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply; ServiceException passes through.
     */
    public List getResponsibleParties()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetResponsibleParties, (Object[])null, -2103850685834747036L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; returns the raw Map reply.
     */
    public Map getSelectionRange()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetSelectionRange, (Object[])null, -2091027129073884112L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException. It unboxes the Integer reply, so a null reply throws
     * NullPointerException.
     */
    public int getState()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetState, (Object[])null, 905183520575560769L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Integer reply; for example, Integer 255 becomes int 255.
     */
    public int getStringLengthMaximum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetStringLengthMaximum, (Object[])null, 3487538253383398692L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Integer reply; a null or non-Integer reply fails with a runtime exception that
     * passes through unchanged.
     */
    public int getStringLengthMinimum()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetStringLengthMinimum, (Object[])null, -2327812015312490644L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw Map reply, as opposed to the separate int minimum and maximum getters.
     */
    public Map getStringLengthRange()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetStringLengthRange, (Object[])null, -7143233785206263091L);
            return (Map)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; casts the reply to String.
     */
    public String getText()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetText, (Object[])null, 4826668838603334852L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; casts the reply to String, and null is allowed.
     */
    public String getTextRole()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetTextRole, (Object[])null, 6002285327210231772L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; returns the String reply.
     */
    public String getTextType()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetTextType, (Object[])null, 4217142188423948446L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and unboxes the Integer reply.
     */
    public int getTrackingId()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetTrackingId, (Object[])null, -525969323502907592L);
            return ((Integer)$result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to String.
     */
    public String getType()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetType, (Object[])null, 6339767745089472097L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on PublicObjectInterface; casts the reply to TypeDescriptorInterface.
     */
    public TypeDescriptorInterface getTypeDescriptor()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetTypeDescriptor, (Object[])null, -976193137741915495L);
            return (TypeDescriptorInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to UsageVersion.
     */
    public UsageVersion getUsageVersion()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetUsageVersion, (Object[])null, 2479627007455517193L);
            return (UsageVersion)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List reply with the standard exception mapping.
     */
    public List getUsedByPrototypes()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetUsedByPrototypes, (Object[])null, -871703469105856936L);
            return (List)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the reply to MetadataInterface; null passes through.
     */
    public MetadataInterface getUsingPrototype()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetUsingPrototype, (Object[])null, 5007665736335369826L);
            return (MetadataInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the version id string and casts the reply to MetadataInterface.
     */
    public MetadataInterface getVersion(String versionId)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodGetVersion, new Object[] { versionId }, -7387317183264214761L);
            return (MetadataInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Locale and unboxes the Boolean reply; a null reply throws NullPointerException.
     */
    public boolean hasUniqueTextLabels(Locale locale)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodHasUniqueTextLabels, new Object[] { locale }, 281633501146637502L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the permission name and unboxes the Boolean reply. Any failure surfaces as an
     * exception rather than as false.
     */
    public boolean isAuthorized(String permissionName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsAuthorized, new Object[] { permissionName }, -7458754144697034750L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and unboxes the Boolean reply.
     */
    public boolean isCompatible()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsCompatible, (Object[])null, 4396838762240044315L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; unboxes the Boolean reply.
     */
    public boolean isDeleted()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsDeleted, (Object[])null, 8099807911319441201L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; the Boolean reply is unboxed, and null would throw.
     */
    public boolean isDestroyed()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsDestroyed, (Object[])null, -1148092397092838689L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply. The separate isEnumerationOthersAllowedSet call is the one that
     * reports whether the flag was set at all.
     */
    public boolean isEnumerationOthersAllowed()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsEnumerationOthersAllowed, (Object[])null, 8507844439416889609L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply; used alongside isEnumerationOthersAllowed, since the primitive
     * boolean return cannot express an unset flag.
     */
    public boolean isEnumerationOthersAllowedSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsEnumerationOthersAllowedSet, (Object[])null, -5380304283630049775L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply, which reports on the value read by getIntegerRangeIncrement,
     * whose int return cannot say "unset" by itself.
     */
    public boolean isIntegerRangeIncrementSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsIntegerRangeIncrementSet, (Object[])null, 3725922547521270447L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply; pairs with getIntegerRangeMaximum in the same way.
     */
    public boolean isIntegerRangeMaximumSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsIntegerRangeMaximumSet, (Object[])null, -4368600888105821027L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply; pairs with getIntegerRangeMinimum.
     */
    public boolean isIntegerRangeMinimumSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsIntegerRangeMinimumSet, (Object[])null, 45498136653714728L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply for the numeric increment; standard four-way exception mapping.
     */
    public boolean isNumericRangeIncrementSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsNumericRangeIncrementSet, (Object[])null, 580207642565986652L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply for the maximum's exclusive flag; a null reply throws.
     */
    public boolean isNumericRangeMaximumExclusive()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsNumericRangeMaximumExclusive, (Object[])null, 4915861490929856788L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply; pairs with getNumericRangeMaximum.
     */
    public boolean isNumericRangeMaximumSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsNumericRangeMaximumSet, (Object[])null, -7936471320710508683L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply for the minimum's exclusive flag.
     */
    public boolean isNumericRangeMinimumExclusive()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsNumericRangeMinimumExclusive, (Object[])null, 7971635155837160486L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply; pairs with getNumericRangeMinimum.
     */
    public boolean isNumericRangeMinimumSet()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsNumericRangeMinimumSet, (Object[])null, -868430194682450622L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Unboxes the Boolean reply. A failed call raises RemoteException rather than returning false,
     * so callers must handle both outcomes.
     */
    public boolean isObjectAlive()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsObjectAlive, (Object[])null, 8154455009868232890L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and unboxes the Boolean reply.
     */
    public boolean isReadCompatible()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodIsReadCompatible, (Object[])null, -5239268838906397000L);
            return ((Boolean)$result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes sourceFlags as an Integer and sends it first, followed by the two separator strings.
     * IllegalArgumentException is unchecked and passes through; there is no ServiceException
     * clause, so that exception would be wrapped.
     */
    public String mapNameToFilesystem(int sourceFlags, String pathSeparator, String reposSeparator)
        throws IllegalArgumentException, RemoteException
    {
        try
        {
            Object $result =
                ref.invoke(this, methodMapNameToFilesystem, new Object[] { new Integer(sourceFlags), pathSeparator, reposSeparator }, -2603739859729675193L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same argument shape as mapNameToFilesystem; for example, flags 2 with "/" and "." sends
     * {Integer 2, "/", "."}. Unlike that method, this one declares ServiceException.
     */
    public String mapUrlToFilesystem(int sourceFlags, String pathSeparator, String reposSeparator)
        throws ServiceException, IllegalArgumentException, RemoteException
    {
        try
        {
            Object $result =
                ref.invoke(this, methodMapUrlToFilesystem, new Object[] { new Integer(sourceFlags), pathSeparator, reposSeparator }, 6144668774629123352L);
            return (String)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the target folder as the only argument; returns nothing.
     */
    public void moveTo(FolderInterface folder)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodMoveTo, new Object[] { folder }, 7580459055171175779L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the reply as a plain Object with no cast; declares ServiceException.
     */
    public Object newServiceObject()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodNewServiceObject, (Object[])null, -1437652691020425890L);
            return $result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result; the standard four-way exception mapping applies.
     */
    public void refresh()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRefresh, (Object[])null, -1839555486148286050L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one access control entry; it mirrors addAccessControl but uses a different Method and
     * hash.
     */
    public void removeAccessControl(AccessControlEntryInterface accessControlEntry)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveAccessControl, new Object[] { accessControlEntry }, -1862049023385373997L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one DocumentInterface argument and discards the result.
     */
    public void removeDocument(DocumentInterface document)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveDocument, new Object[] { document }, -626157738803042824L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; sends the EnumerationItem as the single
     * argument.
     */
    public void removeEnumerationItem(EnumerationItem item)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveEnumerationItem, new Object[] { item }, -7831394806326195544L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends only the extension name, whereas addExtension sends name, value and type.
     */
    public void removeExtension(String name)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveExtension, new Object[] { name }, -2243322018182452874L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one GroupInterface argument; ServiceException passes through.
     */
    public void removeGroup(GroupInterface group)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveGroup, new Object[] { group }, -3683212088916611931L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one SoftwareComponentInterface argument with the standard exception mapping.
     */
    public void removeImplementor(SoftwareComponentInterface implementor)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveImplementor, new Object[] { implementor }, -4242807329324674108L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call that goes out on the configuration interface Method; returns nothing.
     */
    public void removeIntegerRange()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveIntegerRange, (Object[])null, 5461839128080543424L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, unlike addKeyword, so a ServiceException from this call is
     * wrapped in UnexpectedException.
     */
    public void removeKeyword(String keyword)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveKeyword, new Object[] { keyword }, -2945422562335956220L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the TextStoreInterface to remove; there is no by-values overload of removal.
     */
    public void removeNoteTextStore(TextStoreInterface noteTextStore)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveNoteTextStore, new Object[] { noteTextStore }, 7667713811179607676L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call; it goes out as a different remote operation from removeNumericRangeMaximum
     * and removeNumericRangeMinimum.
     */
    public void removeNumericRange()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveNumericRange, (Object[])null, 6935259728579583226L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with its own Method and hash; returns nothing.
     */
    public void removeNumericRangeMaximum()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveNumericRangeMaximum, (Object[])null, -280944395369339339L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with its own Method and hash; the standard exception mapping applies.
     */
    public void removeNumericRangeMinimum()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveNumericRangeMinimum, (Object[])null, -2259349567071056039L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one PropertyInterface argument; there is no by-values removal overload.
     */
    public void removeObjectProperty(PropertyInterface property)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveObjectProperty, new Object[] { property }, 8562020026125038827L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends identities then permissions as two raw lists, the same shape as addPermissions.
     */
    public void removePermissions(List identities, List permissions)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemovePermissions, new Object[] { identities, permissions }, -1430451686368349931L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one BaseOMRPromptInterface argument and returns nothing.
     */
    public void removePrompt(BaseOMRPromptInterface prompt)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemovePrompt, new Object[] { prompt }, 4878571439251676625L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one PropertySetInterface argument with the standard four-way exception mapping.
     */
    public void removePropertySet(PropertySetInterface propertySet)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemovePropertySet, new Object[] { propertySet }, -1762761268643204279L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one Responsibility argument under methodRemoveResponsibleParty.
     */
    public void removeResponsibleParty(Responsibility responsibility)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveResponsibleParty, new Object[] { responsibility }, 4830765569045425021L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Also takes a Responsibility, but is sent under a different Method and hash from
     * removeResponsibleParty, so the remote side runs a separate operation.
     */
    public void removeResponsiblePartyByIdentity(Responsibility responsibility)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveResponsiblePartyByIdentity, new Object[] { responsibility }, 4625341036829783751L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one MetadataInterface argument; it mirrors addUsedByPrototype.
     */
    public void removeUsedByPrototype(MetadataInterface prototype)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRemoveUsedByPrototype, new Object[] { prototype }, -4720865520760467769L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result; ServiceException passes through unchanged.
     */
    public void rollback()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodRollback, (Object[])null, -2202008398766919932L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends name then value; the two Strings are placed positionally, as in addAttribute.
     */
    public void setAttribute(String name, String value)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetAttribute, new Object[] { name, value }, -2458388572954640062L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw Map whole; its contents must be marshallable or the call fails with a
     * RemoteException subclass.
     */
    public void setAttributes(Map attributes)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetAttributes, new Object[] { attributes }, 8200640145628384533L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface with a byte[] parameter. The array is sent as one element, so
     * a null array is still a one-element argument list.
     */
    public void setBytes(byte[] bytes)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetBytes, new Object[] { bytes }, 8067744580349704786L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so any other checked exception from the call is wrapped; no
     * arguments are sent.
     */
    public void setDeleted()
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodSetDeleted, (Object[])null, -5004225688189518098L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; sends the description string.
     */
    public void setDescription(String description)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodSetDescription, new Object[] { description }, 1187524813690193809L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of documents as a single argument.
     */
    public void setDocuments(List documents)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetDocuments, new Object[] { documents }, 4887713659993296414L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; sends the raw list as a single argument.
     */
    public void setEnumerationData(List enumerationList)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetEnumerationData, new Object[] { enumerationList }, -7877772723894715012L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw options Map as a single argument; its keys are not checked here.
     */
    public void setEnumerationOptions(Map options)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetEnumerationOptions, new Object[] { options }, -4520740167619701149L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the primitive flag with the Boolean constants, so true is sent as Boolean.TRUE and
     * false as Boolean.FALSE, matching the Boolean.TYPE lookup.
     */
    public void setEnumerationOthersAllowed(boolean others)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetEnumerationOthersAllowed, new Object[] { others ? Boolean.TRUE : Boolean.FALSE }, -1568504687429974157L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of extensions as a single argument.
     */
    public void setExtensions(List extensions)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetExtensions, new Object[] { extensions }, -8569115626697169622L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares IllegalStateException, which is unchecked and passes through unchanged, and
     * RemoteException; with no ServiceException clause, any other checked exception is wrapped.
     */
    public void setGUID(String guid)
        throws IllegalStateException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetGUID, new Object[] { guid }, -8022097097633271269L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of groups as a single argument.
     */
    public void setGroups(List groups)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetGroups, new Object[] { groups }, -9212897321217132214L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes both ints, so setIntegerRange(1, 10) sends {Integer 1, Integer 10} in start, end
     * order. The stub does not check that start is no greater than end.
     */
    public void setIntegerRange(int start, int end)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetIntegerRange, new Object[] { new Integer(start), new Integer(end) }, 1177850258706977375L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Map overload; it is sent under methodSetIntegerRangeByMap with its own hash, so it never
     * reaches the two-int remote method.
     */
    public void setIntegerRange(Map range)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetIntegerRangeByMap, new Object[] { range }, 9043354487192124921L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the increment as an Integer; for example, 5 is sent as Integer 5.
     */
    public void setIntegerRangeIncrement(int increment)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetIntegerRangeIncrement, new Object[] { new Integer(increment) }, -1510300510468684603L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the maximum as an Integer and sends it as the only argument.
     */
    public void setIntegerRangeMaximum(int maximum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetIntegerRangeMaximum, new Object[] { new Integer(maximum) }, 844101632833398954L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the minimum as an Integer; no range check happens in the stub.
     */
    public void setIntegerRangeMinimum(int minimum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetIntegerRangeMinimum, new Object[] { new Integer(minimum) }, 4979223656167165595L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw keyword list; declares ServiceException, unlike removeKeyword.
     */
    public void setKeywords(List keywordList)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetKeywords, new Object[] { keywordList }, -1309350114524522354L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; sends the name string.
     */
    public void setName(String name)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodSetName, new Object[] { name }, 1344297395548290975L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of note text stores as a single argument.
     */
    public void setNoteTextStores(List noteTextStores)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNoteTextStores, new Object[] { noteTextStores }, 8599850527674908811L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends both Numbers unboxed, so any subclass, such as a Double 0.5 and a Long 10, travels as
     * is; a null Number is sent as null.
     */
    public void setNumericRange(Number start, Number end)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRange, new Object[] { start, end }, 6450364836983842511L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Map overload, sent under methodSetNumericRangeByMap with its own hash.
     */
    public void setNumericRange(Map range)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeByMap, new Object[] { range }, -6506657442615091085L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same argument shape as setNumericRange, but a different Method and hash, so the remote side
     * runs the exclusive variant.
     */
    public void setNumericRangeExclusive(Number start, Number end)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeExclusive, new Object[] { start, end }, -7137277489825537177L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Number increment as is; null is allowed through the stub.
     */
    public void setNumericRangeIncrement(Number increment)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeIncrement, new Object[] { increment }, 5921639619735718129L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Number maximum as the only argument.
     */
    public void setNumericRangeMaximum(Number maximum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeMaximum, new Object[] { maximum }, -6398740531409842904L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Number maximum under the exclusive variant's Method, which is distinct from
     * setNumericRangeMaximum.
     */
    public void setNumericRangeMaximumExclusive(Number maximum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeMaximumExclusive, new Object[] { maximum }, 6421319192803681177L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Number minimum as the only argument.
     */
    public void setNumericRangeMinimum(Number minimum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeMinimum, new Object[] { minimum }, -5431985943391859805L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the Number minimum under the exclusive variant's Method and hash.
     */
    public void setNumericRangeMinimumExclusive(Number minimum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetNumericRangeMinimumExclusive, new Object[] { minimum }, 6988402045875555353L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of properties as a single argument.
     */
    public void setObjectProperties(List properties)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetObjectProperties, new Object[] { properties }, 1537039905971296981L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends identity then permission, matching the IdentityInterface, PermissionInterface lookup
     * used by getPermission.
     */
    public void setPermission(IdentityInterface identity, PermissionInterface permission)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetPermission, new Object[] { identity, permission }, 3407969378909405818L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one PropertyGroupInterface argument and returns nothing.
     */
    public void setPrimaryPropertyGroup(PropertyGroupInterface group)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetPrimaryPropertyGroup, new Object[] { group }, 6416565585152718577L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one BaseOMRPromptInterface argument; compare addPrompt, which has its own Method and
     * hash.
     */
    public void setPrompt(BaseOMRPromptInterface prompt)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetPrompt, new Object[] { prompt }, -3546965409003434592L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of prompts as a single argument.
     */
    public void setPrompts(List prompts)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetPrompts, new Object[] { prompts }, -2684518266735598211L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the raw list of remarks as a single argument.
     */
    public void setRemarksList(List remarksList)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetRemarksList, new Object[] { remarksList }, 3751382643998809091L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares IllegalStateException, which is unchecked, and RemoteException only; any other
     * checked exception from the call is wrapped in UnexpectedException.
     */
    public void setRepository(RepositoryInterface repository)
        throws IllegalStateException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetRepository, new Object[] { repository }, -590793409437549854L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on ConfigurationXMLTextStoreInterface; sends the raw Map as a single argument.
     */
    public void setSelectionRange(Map range)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetSelectionRange, new Object[] { range }, 5105113900411822859L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the maximum as an Integer; for example, 80 is sent as Integer 80.
     */
    public void setStringLengthMaximum(int maximum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetStringLengthMaximum, new Object[] { new Integer(maximum) }, 6988398498405986692L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes the minimum as an Integer and sends it under methodSetStringLengthMimimum, whose name
     * must match the interface exactly.
     */
    public void setStringLengthMimimum(int minimum)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetStringLengthMimimum, new Object[] { new Integer(minimum) }, -432705337989806456L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Boxes both ints in start, end order; for example, (1, 40) sends {Integer 1, Integer 40}.
     */
    public void setStringLengthRange(int start, int end)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetStringLengthRange, new Object[] { new Integer(start), new Integer(end) }, -4924008854425318951L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Map overload, sent under methodSetStringLengthRangeByMap with its own hash.
     */
    public void setStringLengthRange(Map range)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetStringLengthRangeByMap, new Object[] { range }, 6486663151365888649L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; sends the value string as the only argument.
     */
    public void setText(String value)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetText, new Object[] { value }, -7554666497709091999L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; sends the role string.
     */
    public void setTextRole(String role)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetTextRole, new Object[] { role }, 1121541043230016926L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Resolved on TextStoreInterface; sends the type string.
     */
    public void setTextType(String type)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetTextType, new Object[] { type }, 2181163506166532352L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one MetadataInterface argument; it pairs with getUsingPrototype.
     */
    public void setUsingPrototype(MetadataInterface prototype)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodSetUsingPrototype, new Object[] { prototype }, -8365965686737243589L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No arguments; casts the reply to MetadataInterface, and a null reply is returned as null.
     */
    public MetadataInterface startTransaction()
        throws ServiceException, RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodStartTransaction, (Object[])null, -689457942801763159L);
            return (MetadataInterface)$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; casts the reply to byte[], which may be null.
     */
    public byte[] toByteArray()
        throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, methodToByteArray, (Object[])null, 8118768722891900725L);
            return (byte[])$result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; sends one MetadataInterface argument and returns nothing.
     */
    public void transactionEvent(MetadataInterface metadata)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, methodTransactionEvent, new Object[] { metadata }, 8887735454357848532L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result; ServiceException passes through unchanged.
     */
    public void uncheckout()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodUncheckout, (Object[])null, -5716341387863267811L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result, using the standard four-way exception mapping.
     */
    public void update()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodUpdate, (Object[])null, 1280084423979775606L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one PropertyBagInterface argument; it pairs with getPropertyBag.
     */
    public void updateFromBag(PropertyBagInterface bag)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodUpdateFromBag, new Object[] { bag }, 662849026219986492L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * No-argument call with no result. It is separate from getVersion, which takes a version id
     * and returns a MetadataInterface.
     */
    public void version()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(this, methodVersion, (Object[])null, 8832550225779068552L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

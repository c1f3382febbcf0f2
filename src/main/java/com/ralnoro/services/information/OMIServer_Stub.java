/*
 * Client-side RMI stub that forwards calls on the metadata server interfaces and the metadata
 * event listener interfaces to a remote object through its RemoteRef. When the class loads, a
 * static block looks up one reflective Method for each remote operation. Each public method then
 * puts its arguments into an Object array, boxing primitives, calls ref.invoke with the matching
 * Method and a fixed long hash, and casts or unboxes whatever comes back. Exceptions are sorted
 * the same way throughout: runtime and remote exceptions, and ServiceException where the method
 * declares it, pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException. The class keeps no per-call state; the inherited remote reference and the
 * static Method table are all it shares between calls.
 */
package com.ralnoro.services.information;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectListener;
import com.ralnoro.metadata.remote.MdStoreIDChangeListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Extending RemoteStub supplies the protected ref field that every method below invokes through,
 * and equality and hashing based on the remote reference rather than on this stub instance.
 * Because the stub implements the listener interfaces as well as MetadataServerInterface, it can
 * be handed anywhere such a listener is expected, and the callback then runs on the remote side.
 */
public final class OMIServer_Stub extends RemoteStub implements MetadataServerInterface, MdStoreIDChangeListener, MdFactoryListener, MdObjectListener, Remote {
  /**
   * Reflective handles that tell ref.invoke which remote operation is meant. They are private,
   * assigned only in the static block below and not changed afterwards. The declarations follow
   * the operation names in sorted order, with a running numeric suffix that keeps overloads with
   * the same name apart.
   */
  private static Method $method_MdObjectModified_0;
  /**
   * MdObjectsAdded, MdObjectsModified (the two-argument form) and MdObjectsRemoved are looked up
   * on MdStoreListener, not on one of the interfaces this class names directly.
   */
  private static Method $method_MdObjectsAdded_1;
  private static Method $method_MdObjectsCreated_2;
  private static Method $method_MdObjectsDeleted_3;
  private static Method $method_MdObjectsModified_4;
  /**
   * There are two MdObjectsModified handles: this one, suffix 5, is the single-argument
   * factory-event form, and suffix 4 is the two-argument store-event form.
   */
  private static Method $method_MdObjectsModified_5;
  private static Method $method_MdObjectsRemoved_6;
  private static Method $method_MdStoreIDChange_7;
  /**
   * From here on, the handles come from either MetadataServerInterface or ServerInterface,
   * depending on which interface the static block names for that operation.
   */
  private static Method $method_addMetadataConnectionListener_8;
  private static Method $method_addToCache_9;
  private static Method $method_applyACTToObj_10;
  private static Method $method_browseFetch_11;
  private static Method $method_browseFolder_12;
  private static Method $method_browseFolderRecursive_13;
  /**
   * The four browseSearch handles, suffixes 14 to 17, differ only in their parameter lists, so
   * each needs its own Method and hash.
   */
  private static Method $method_browseSearch_14;
  private static Method $method_browseSearch_15;
  private static Method $method_browseSearch_16;
  private static Method $method_browseSearch_17;
  private static Method $method_clearPendingChanges_18;
  /**
   * The four connect handles cover the combinations of an optional leading IOMI argument and an
   * optional trailing Cluster argument.
   */
  private static Method $method_connect_19;
  private static Method $method_connect_20;
  private static Method $method_connect_21;
  private static Method $method_connect_22;
  private static Method $method_createAccessControTemplate_23;
  private static Method $method_createMetadata_24;
  /**
   * debug, info and warn each have three overloads and error has two, and every one of them gets
   * its own handle.
   */
  private static Method $method_debug_25;
  private static Method $method_debug_26;
  private static Method $method_debug_27;
  /**
   * deleteEntity_29 takes a CMetadata and deleteEntity_30 takes a MetadataInterface, and they are
   * looked up on different interfaces.
   */
  private static Method $method_deleteEntities_28;
  private static Method $method_deleteEntity_29;
  private static Method $method_deleteEntity_30;
  private static Method $method_deleteInternalPassword_31;
  private static Method $method_destroy_32;
  private static Method $method_destroyAccessControlTemplate_33;
  private static Method $method_error_34;
  private static Method $method_error_35;
  private static Method $method_executeRequest_36;
  private static Method $method_factoryProcess_37;
  private static Method $method_fetch_38;
  private static Method $method_fetch_39;
  private static Method $method_flush_40;
  private static Method $method_freeCredentials_41;
  private static Method $method_fromByteArray_42;
  private static Method $method_generatePassword_43;
  private static Method $method_getACTsOnObj_44;
  private static Method $method_getAccessControlTemplateAttribs_45;
  private static Method $method_getAccessControlTemplateList_46;
  private static Method $method_getApplicationActionsAuthorizations_47;
  private static Method $method_getApplicationActionsAuthorizations_48;
  private static Method $method_getAuthorizations_49;
  private static Method $method_getAuthorizationsForObjects_50;
  private static Method $method_getAuthorizationsOnObj_51;
  private static Method $method_getCountNoSecurity_52;
  private static Method $method_getCreateDate_53;
  private static Method $method_getCredentials_54;
  private static Method $method_getDomain_55;
  private static Method $method_getEnterprisePolicies_56;
  private static Method $method_getExplicitIdentityGroup_57;
  private static Method $method_getFoundationRepository_58;
  /**
   * The two getHomeFolder handles differ only by a trailing boolean parameter.
   */
  private static Method $method_getHomeFolder_59;
  private static Method $method_getHomeFolder_60;
  private static Method $method_getHost_61;
  private static Method $method_getIdentitiesOnObj_62;
  private static Method $method_getIdentity_63;
  private static Method $method_getIdentityInfo_64;
  private static Method $method_getInternalDomain_65;
  private static Method $method_getInternalLoginSitePolicies_66;
  private static Method $method_getInternalLoginUserInfo_67;
  private static Method $method_getLoginsForAuthDomain_68;
  private static Method $method_getModifiedDate_69;
  private static Method $method_getName_70;
  private static Method $method_getObjectByPath_71;
  private static Method $method_getObjectByPathFilter_72;
  private static Method $method_getPerson_73;
  private static Method $method_getPort_74;
  private static Method $method_getProtocol_75;
  /**
   * The two getRepositories handles take different parameter types: a List for suffix 76 and a
   * boolean for suffix 77.
   */
  private static Method $method_getRepositories_76;
  private static Method $method_getRepositories_77;
  private static Method $method_getRepository_78;
  private static Method $method_getRepositoryInfo_79;
  private static Method $method_getRepositoryName_80;
  private static Method $method_getRepositoryNames_81;
  private static Method $method_getRootFolder_82;
  private static Method $method_getServerVersion_83;
  private static Method $method_getTypeDescriptor_84;
  private static Method $method_getTypeDescriptors_85;
  private static Method $method_getTypeDictionaryMap_86;
  private static Method $method_getUserContext_87;
  private static Method $method_info_88;
  private static Method $method_info_89;
  private static Method $method_info_90;
  private static Method $method_isAuthorized_91;
  private static Method $method_isAuthorizedWithConditions_92;
  private static Method $method_isConnected_93;
  private static Method $method_isUserAuthorized_94;
  private static Method $method_loadTypes_95;
  private static Method $method_loadTypes_96;
  /**
   * newChild has a no-argument form and a boolean form. Likewise, loadTypes has handles 95 and 96.
   */
  private static Method $method_newChild_97;
  private static Method $method_newChild_98;
  private static Method $method_newMetadata_99;
  private static Method $method_reconnect_100;
  private static Method $method_refreshAllData_101;
  private static Method $method_refreshEntity_102;
  private static Method $method_removeACTFromObj_103;
  private static Method $method_removeMetadataConnectionListener_104;
  /**
   * search_105 to search_107 mirror three of the browseSearch shapes: a filter alone, a folder
   * with a filter, and a list with a filter.
   */
  private static Method $method_search_105;
  private static Method $method_search_106;
  private static Method $method_search_107;
  private static Method $method_setAccessControlTemplateAttribs_108;
  private static Method $method_setAuthorizationsOnObj_109;
  private static Method $method_setInternalLoginUserOptions_110;
  private static Method $method_setInternalPassword_111;
  private static Method $method_setSelfInternalPassword_112;
  private static Method $method_toByteArray_113;
  private static Method $method_warn_114;
  private static Method $method_warn_115;
  private static Method $method_warn_116;
  static {
    // One try block covers every lookup, so a single missing or renamed method aborts
    // initialization of the whole class, not just of one operation.
    try {
      // getMethod matches the name and the exact parameter classes against public methods that the
      // given interface declares or inherits. The Class array here has to list the parameter types
      // in the same order as the declaration.
      $method_MdObjectModified_0 = com.ralnoro.metadata.remote.MdObjectListener.class.getMethod("MdObjectModified", new Class[] { com.ralnoro.metadata.remote.MdEvent.class });
      // MdStoreListener does not appear in this class's implements clause, but getMethod works on
      // that interface's own Class object, and the resulting Method is what ref.invoke receives
      // for MdObjectsAdded.
      $method_MdObjectsAdded_1 = com.ralnoro.metadata.remote.MdStoreListener.class.getMethod("MdObjectsAdded", new Class[] { com.ralnoro.metadata.remote.MdEvent.class, java.util.List.class });
      $method_MdObjectsCreated_2 = com.ralnoro.metadata.remote.MdFactoryListener.class.getMethod("MdObjectsCreated", new Class[] { com.ralnoro.metadata.remote.MdFactoryEvent.class });
      $method_MdObjectsDeleted_3 = com.ralnoro.metadata.remote.MdFactoryListener.class.getMethod("MdObjectsDeleted", new Class[] { com.ralnoro.metadata.remote.MdFactoryEvent.class });
      $method_MdObjectsModified_4 = com.ralnoro.metadata.remote.MdStoreListener.class.getMethod("MdObjectsModified", new Class[] { com.ralnoro.metadata.remote.MdEvent.class, java.util.List.class });
      // This lookup uses MdFactoryListener and MdFactoryEvent, while the suffix 4 lookup above
      // uses MdStoreListener with MdEvent and List. That gives the two same-named overloads
      // distinct Method objects.
      $method_MdObjectsModified_5 = com.ralnoro.metadata.remote.MdFactoryListener.class.getMethod("MdObjectsModified", new Class[] { com.ralnoro.metadata.remote.MdFactoryEvent.class });
      $method_MdObjectsRemoved_6 = com.ralnoro.metadata.remote.MdStoreListener.class.getMethod("MdObjectsRemoved", new Class[] { com.ralnoro.metadata.remote.MdEvent.class, java.util.List.class });
      // The lookup for MdStoreIDChange names three parameter classes, an MdEvent followed by two
      // Lists, matching the three-element argument array the stub method builds later.
      $method_MdStoreIDChange_7 = com.ralnoro.metadata.remote.MdStoreIDChangeListener.class.getMethod("MdStoreIDChange", new Class[] { com.ralnoro.metadata.remote.MdEvent.class, java.util.List.class, java.util.List.class });
      // This is the first lookup against MetadataServerInterface. Operations found there and
      // operations found on ServerInterface all go through the same ref.invoke path.
      $method_addMetadataConnectionListener_8 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("addMetadataConnectionListener", new Class[] { com.ralnoro.services.information.MetadataConnectionListener.class });
      $method_addToCache_9 = com.ralnoro.services.information.ServerInterface.class.getMethod("addToCache", new Class[] { com.ralnoro.services.information.metadata.MetadataInterface.class });
      // Two String.class entries in a row: getMethod distinguishes overloads only by parameter
      // types, not by parameter names.
      $method_applyACTToObj_10 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("applyACTToObj", new Class[] { java.lang.String.class, java.lang.String.class });
      // FilterInterface is the filter type for the browse and search lookups, whereas
      // getCountNoSecurity and getHomeFolder below name the Filter class instead. Mixing them up
      // would make getMethod fail.
      $method_browseFetch_11 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseFetch", new Class[] { java.lang.String.class, com.ralnoro.services.information.FilterInterface.class });
      $method_browseFolder_12 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseFolder", new Class[] { java.lang.String.class, com.ralnoro.services.information.FilterInterface.class });
      $method_browseFolderRecursive_13 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseFolderRecursive", new Class[] { java.lang.String.class, com.ralnoro.services.information.FilterInterface.class });
      $method_browseSearch_14 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseSearch", new Class[] { com.ralnoro.services.information.FilterInterface.class });
      // The browseSearch lookups differ only in their first Class entry (none,
      // BrowseMetadataInterface, FolderInterface, List), which is what selects overloads 14
      // through 17.
      $method_browseSearch_15 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseSearch", new Class[] { com.ralnoro.services.information.browse.BrowseMetadataInterface.class, com.ralnoro.services.information.FilterInterface.class });
      $method_browseSearch_16 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseSearch", new Class[] { com.ralnoro.services.information.metadata.FolderInterface.class, com.ralnoro.services.information.FilterInterface.class });
      $method_browseSearch_17 = com.ralnoro.services.information.ServerInterface.class.getMethod("browseSearch", new Class[] { java.util.List.class, com.ralnoro.services.information.FilterInterface.class });
      // boolean.class is the primitive type's Class. getMethod would not match a declaration
      // taking boolean if Boolean.class were listed here.
      $method_clearPendingChanges_18 = com.ralnoro.services.information.ServerInterface.class.getMethod("clearPendingChanges", new Class[] { boolean.class });
      // The connect lookups with IOMI first (suffixes 19 and 20) and the ones without it (21 and
      // 22) resolve to separate methods of ServerInterface.
      $method_connect_19 = com.ralnoro.services.information.ServerInterface.class.getMethod("connect", new Class[] { com.ralnoro.meta.SASOMI.IOMI.class, com.ralnoro.services.information.ServerDef.class, com.ralnoro.services.user.UserContextInterface.class });
      $method_connect_20 = com.ralnoro.services.information.ServerInterface.class.getMethod("connect", new Class[] { com.ralnoro.meta.SASOMI.IOMI.class, com.ralnoro.services.information.ServerDef.class, com.ralnoro.services.user.UserContextInterface.class, com.ralnoro.services.connection.Cluster.class });
      $method_connect_21 = com.ralnoro.services.information.ServerInterface.class.getMethod("connect", new Class[] { com.ralnoro.services.information.ServerDef.class, com.ralnoro.services.user.UserContextInterface.class });
      $method_connect_22 = com.ralnoro.services.information.ServerInterface.class.getMethod("connect", new Class[] { com.ralnoro.services.information.ServerDef.class, com.ralnoro.services.user.UserContextInterface.class, com.ralnoro.services.connection.Cluster.class });
      $method_createAccessControTemplate_23 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("createAccessControTemplate", new Class[] { com.ralnoro.services.information.RepositoryInterface.class, com.ralnoro.services.information.ACTEntry.class });
      $method_createMetadata_24 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("createMetadata", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
      $method_debug_25 = com.ralnoro.services.information.ServerInterface.class.getMethod("debug", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_debug_26 = com.ralnoro.services.information.ServerInterface.class.getMethod("debug", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.Throwable.class });
      // The six-parameter debug form takes a source, a ResourceBundle, a key and three Object
      // arguments. The error and warn lookups below have only two trailing Objects.
      $method_debug_27 = com.ralnoro.services.information.ServerInterface.class.getMethod("debug", new Class[] { java.lang.String.class, java.util.ResourceBundle.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class });
      $method_deleteEntities_28 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("deleteEntities", new Class[] { java.util.List.class });
      // Looked up on MetadataServerInterface with a CMetadata parameter. The MetadataInterface
      // overload on the next line comes from ServerInterface.
      $method_deleteEntity_29 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("deleteEntity", new Class[] { com.ralnoro.metadata.remote.CMetadata.class });
      $method_deleteEntity_30 = com.ralnoro.services.information.ServerInterface.class.getMethod("deleteEntity", new Class[] { com.ralnoro.services.information.metadata.MetadataInterface.class });
      $method_deleteInternalPassword_31 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("deleteInternalPassword", new Class[] { java.lang.String.class });
      // An empty Class array matches the no-parameter method. The stub method for it passes null
      // as its argument array.
      $method_destroy_32 = com.ralnoro.services.information.ServerInterface.class.getMethod("destroy", new Class[] {  });
      $method_destroyAccessControlTemplate_33 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("destroyAccessControlTemplate", new Class[] { java.lang.String.class });
      $method_error_34 = com.ralnoro.services.information.ServerInterface.class.getMethod("error", new Class[] { java.lang.String.class, java.lang.String.class });
      // error has no variant with a Throwable argument. Its second form is the ResourceBundle one
      // with two trailing Objects.
      $method_error_35 = com.ralnoro.services.information.ServerInterface.class.getMethod("error", new Class[] { java.lang.String.class, java.util.ResourceBundle.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class });
      $method_executeRequest_36 = com.ralnoro.services.information.ServerInterface.class.getMethod("executeRequest", new Class[] { java.lang.String.class });
      $method_factoryProcess_37 = com.ralnoro.services.information.ServerInterface.class.getMethod("factoryProcess", new Class[] { java.lang.Object.class });
      $method_fetch_38 = com.ralnoro.services.information.ServerInterface.class.getMethod("fetch", new Class[] { java.lang.String.class });
      // fetch(String, boolean) is a separate Method from fetch(String). Which one is sent depends
      // only on how many arguments the caller passes.
      $method_fetch_39 = com.ralnoro.services.information.ServerInterface.class.getMethod("fetch", new Class[] { java.lang.String.class, boolean.class });
      $method_flush_40 = com.ralnoro.services.information.ServerInterface.class.getMethod("flush", new Class[] {  });
      $method_freeCredentials_41 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("freeCredentials", new Class[] { java.lang.String.class });
      // byte[].class is the array type's Class, and the second parameter of fromByteArray has to
      // be declared as exactly that.
      $method_fromByteArray_42 = com.ralnoro.services.information.ServerInterface.class.getMethod("fromByteArray", new Class[] { com.ralnoro.services.user.UserContextInterface.class, byte[].class });
      $method_generatePassword_43 = com.ralnoro.services.information.ServerInterface.class.getMethod("generatePassword", new Class[] { java.lang.String.class });
      $method_getACTsOnObj_44 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getACTsOnObj", new Class[] { java.lang.String.class });
      $method_getAccessControlTemplateAttribs_45 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getAccessControlTemplateAttribs", new Class[] { java.lang.String.class });
      // int.class marks a primitive int parameter. The stub method boxes it with Integer.valueOf
      // before it is marshalled.
      $method_getAccessControlTemplateList_46 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getAccessControlTemplateList", new Class[] { com.ralnoro.services.information.RepositoryInterface.class, int.class });
      $method_getApplicationActionsAuthorizations_47 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getApplicationActionsAuthorizations", new Class[] { com.ralnoro.services.information.metadata.SoftwareComponentInterface.class });
      // Three parameters, SoftwareComponentInterface, RoleInterface and boolean, set this overload
      // apart from the single-argument one just above it.
      $method_getApplicationActionsAuthorizations_48 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getApplicationActionsAuthorizations", new Class[] { com.ralnoro.services.information.metadata.SoftwareComponentInterface.class, com.ralnoro.services.information.metadata.RoleInterface.class, boolean.class });
      $method_getAuthorizations_49 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getAuthorizations", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class });
      $method_getAuthorizationsForObjects_50 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getAuthorizationsForObjects", new Class[] { java.util.List.class, java.util.List.class });
      // getAuthorizationsOnObj combines a String, two Lists and an int flag, so its argument array
      // mixes references with one boxed Integer.
      $method_getAuthorizationsOnObj_51 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getAuthorizationsOnObj", new Class[] { java.lang.String.class, java.util.List.class, java.util.List.class, int.class });
      // This uses the Filter type, not FilterInterface. An argument typed only as FilterInterface
      // would not compile against the stub method that uses this lookup.
      $method_getCountNoSecurity_52 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getCountNoSecurity", new Class[] { com.ralnoro.services.information.Filter.class, java.lang.String.class });
      $method_getCreateDate_53 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getCreateDate", new Class[] { com.ralnoro.services.information.metadata.MetadataInterface.class });
      $method_getCredentials_54 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getCredentials", new Class[] { java.lang.String.class });
      $method_getDomain_55 = com.ralnoro.services.information.ServerInterface.class.getMethod("getDomain", new Class[] {  });
      $method_getEnterprisePolicies_56 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getEnterprisePolicies", new Class[] {  });
      $method_getExplicitIdentityGroup_57 = com.ralnoro.services.information.ServerInterface.class.getMethod("getExplicitIdentityGroup", new Class[] { java.lang.String.class });
      $method_getFoundationRepository_58 = com.ralnoro.services.information.ServerInterface.class.getMethod("getFoundationRepository", new Class[] {  });
      // Both getHomeFolder lookups take a String, a UserFolderType and a Filter. The second one
      // adds a boolean.
      $method_getHomeFolder_59 = com.ralnoro.services.information.ServerInterface.class.getMethod("getHomeFolder", new Class[] { java.lang.String.class, com.ralnoro.services.information.UserFolderType.class, com.ralnoro.services.information.Filter.class });
      $method_getHomeFolder_60 = com.ralnoro.services.information.ServerInterface.class.getMethod("getHomeFolder", new Class[] { java.lang.String.class, com.ralnoro.services.information.UserFolderType.class, com.ralnoro.services.information.Filter.class, boolean.class });
      $method_getHost_61 = com.ralnoro.services.information.ServerInterface.class.getMethod("getHost", new Class[] {  });
      $method_getIdentitiesOnObj_62 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getIdentitiesOnObj", new Class[] { java.lang.String.class, int.class });
      $method_getIdentity_63 = com.ralnoro.services.information.ServerInterface.class.getMethod("getIdentity", new Class[] {  });
      $method_getIdentityInfo_64 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getIdentityInfo", new Class[] {  });
      $method_getInternalDomain_65 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getInternalDomain", new Class[] {  });
      $method_getInternalLoginSitePolicies_66 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getInternalLoginSitePolicies", new Class[] {  });
      $method_getInternalLoginUserInfo_67 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getInternalLoginUserInfo", new Class[] { java.lang.String.class });
      $method_getLoginsForAuthDomain_68 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getLoginsForAuthDomain", new Class[] { java.lang.String.class });
      $method_getModifiedDate_69 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getModifiedDate", new Class[] { com.ralnoro.services.information.metadata.MetadataInterface.class });
      $method_getName_70 = com.ralnoro.services.information.ServerInterface.class.getMethod("getName", new Class[] {  });
      // getObjectByPath and getObjectByPathFilter have identical parameter lists, a single
      // PathUrl, and differ only in name.
      $method_getObjectByPath_71 = com.ralnoro.services.information.ServerInterface.class.getMethod("getObjectByPath", new Class[] { com.ralnoro.services.information.metadata.PathUrl.class });
      $method_getObjectByPathFilter_72 = com.ralnoro.services.information.ServerInterface.class.getMethod("getObjectByPathFilter", new Class[] { com.ralnoro.services.information.metadata.PathUrl.class });
      $method_getPerson_73 = com.ralnoro.services.information.ServerInterface.class.getMethod("getPerson", new Class[] {  });
      $method_getPort_74 = com.ralnoro.services.information.ServerInterface.class.getMethod("getPort", new Class[] {  });
      $method_getProtocol_75 = com.ralnoro.services.information.ServerInterface.class.getMethod("getProtocol", new Class[] {  });
      // The two getRepositories overloads are told apart by a List parameter versus a primitive
      // boolean one.
      $method_getRepositories_76 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepositories", new Class[] { java.util.List.class });
      $method_getRepositories_77 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepositories", new Class[] { boolean.class });
      $method_getRepository_78 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepository", new Class[] { java.lang.String.class });
      $method_getRepositoryInfo_79 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepositoryInfo", new Class[] {  });
      $method_getRepositoryName_80 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepositoryName", new Class[] { java.lang.String.class });
      $method_getRepositoryNames_81 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRepositoryNames", new Class[] {  });
      $method_getRootFolder_82 = com.ralnoro.services.information.ServerInterface.class.getMethod("getRootFolder", new Class[] {  });
      $method_getServerVersion_83 = com.ralnoro.services.information.ServerInterface.class.getMethod("getServerVersion", new Class[] {  });
      $method_getTypeDescriptor_84 = com.ralnoro.services.information.ServerInterface.class.getMethod("getTypeDescriptor", new Class[] { java.lang.String.class });
      $method_getTypeDescriptors_85 = com.ralnoro.services.information.ServerInterface.class.getMethod("getTypeDescriptors", new Class[] {  });
      $method_getTypeDictionaryMap_86 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("getTypeDictionaryMap", new Class[] {  });
      $method_getUserContext_87 = com.ralnoro.services.information.ServerInterface.class.getMethod("getUserContext", new Class[] {  });
      $method_info_88 = com.ralnoro.services.information.ServerInterface.class.getMethod("info", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_info_89 = com.ralnoro.services.information.ServerInterface.class.getMethod("info", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.Throwable.class });
      $method_info_90 = com.ralnoro.services.information.ServerInterface.class.getMethod("info", new Class[] { java.lang.String.class, java.util.ResourceBundle.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class });
      // isAuthorized comes from ServerInterface, while isAuthorizedWithConditions, with the same
      // three String parameters, comes from MetadataServerInterface.
      $method_isAuthorized_91 = com.ralnoro.services.information.ServerInterface.class.getMethod("isAuthorized", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
      $method_isAuthorizedWithConditions_92 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("isAuthorizedWithConditions", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
      $method_isConnected_93 = com.ralnoro.services.information.ServerInterface.class.getMethod("isConnected", new Class[] {  });
      $method_isUserAuthorized_94 = com.ralnoro.services.information.ServerInterface.class.getMethod("isUserAuthorized", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_loadTypes_95 = com.ralnoro.services.information.ServerInterface.class.getMethod("loadTypes", new Class[] {  });
      $method_loadTypes_96 = com.ralnoro.services.information.ServerInterface.class.getMethod("loadTypes", new Class[] { boolean.class });
      $method_newChild_97 = com.ralnoro.services.information.ServerInterface.class.getMethod("newChild", new Class[] {  });
      $method_newChild_98 = com.ralnoro.services.information.ServerInterface.class.getMethod("newChild", new Class[] { boolean.class });
      $method_newMetadata_99 = com.ralnoro.services.information.ServerInterface.class.getMethod("newMetadata", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
      $method_reconnect_100 = com.ralnoro.services.information.ServerInterface.class.getMethod("reconnect", new Class[] {  });
      $method_refreshAllData_101 = com.ralnoro.services.information.ServerInterface.class.getMethod("refreshAllData", new Class[] {  });
      $method_refreshEntity_102 = com.ralnoro.services.information.ServerInterface.class.getMethod("refreshEntity", new Class[] { com.ralnoro.services.information.metadata.MetadataInterface.class });
      $method_removeACTFromObj_103 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("removeACTFromObj", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_removeMetadataConnectionListener_104 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("removeMetadataConnectionListener", new Class[] { com.ralnoro.services.information.MetadataConnectionListener.class });
      $method_search_105 = com.ralnoro.services.information.ServerInterface.class.getMethod("search", new Class[] { com.ralnoro.services.information.FilterInterface.class });
      $method_search_106 = com.ralnoro.services.information.ServerInterface.class.getMethod("search", new Class[] { com.ralnoro.services.information.metadata.FolderInterface.class, com.ralnoro.services.information.FilterInterface.class });
      $method_search_107 = com.ralnoro.services.information.ServerInterface.class.getMethod("search", new Class[] { java.util.List.class, com.ralnoro.services.information.FilterInterface.class });
      $method_setAccessControlTemplateAttribs_108 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("setAccessControlTemplateAttribs", new Class[] { com.ralnoro.services.information.RepositoryInterface.class, com.ralnoro.services.information.ACTEntry.class });
      $method_setAuthorizationsOnObj_109 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("setAuthorizationsOnObj", new Class[] { java.lang.String.class, java.util.List.class, int.class });
      // This is the longest lookup: a String, four booleans, an int, three booleans and a Date.
      // The stub method's argument array has to follow this exact order.
      $method_setInternalLoginUserOptions_110 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("setInternalLoginUserOptions", new Class[] { java.lang.String.class, boolean.class, boolean.class, boolean.class, boolean.class, int.class, boolean.class, boolean.class, boolean.class, java.util.Date.class });
      $method_setInternalPassword_111 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("setInternalPassword", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_setSelfInternalPassword_112 = com.ralnoro.services.information.MetadataServerInterface.class.getMethod("setSelfInternalPassword", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
      // toByteArray takes one primitive boolean, so the stub passes a single boxed Boolean.
      $method_toByteArray_113 = com.ralnoro.services.information.ServerInterface.class.getMethod("toByteArray", new Class[] { boolean.class });
      $method_warn_114 = com.ralnoro.services.information.ServerInterface.class.getMethod("warn", new Class[] { java.lang.String.class, java.lang.String.class });
      $method_warn_115 = com.ralnoro.services.information.ServerInterface.class.getMethod("warn", new Class[] { java.lang.String.class, java.lang.String.class, java.lang.Throwable.class });
      $method_warn_116 = com.ralnoro.services.information.ServerInterface.class.getMethod("warn", new Class[] { java.lang.String.class, java.util.ResourceBundle.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class });
    } catch (java.lang.NoSuchMethodException e) {
      // A checked NoSuchMethodException cannot escape a static initializer, so it is turned into
      // the linkage Error NoSuchMethodError. Because that is an Error, the JVM rethrows it as is,
      // marks the class unusable, and later uses of OMIServer_Stub fail with NoClassDefFoundError.
      throw new java.lang.NoSuchMethodError("stub class initialization failed");
    }
  }
  /**
   * The only constructor. It takes the RemoteRef that RemoteStub keeps in its protected ref field.
   * Every method below sends its call through that reference, so a stub built with a null ref
   * fails on the first call.
   */
  public OMIServer_Stub(RemoteRef ref) {
    super(ref);
  }
  /**
   * Fixes the serialized form's version for this stub class, because RemoteStub is Serializable
   * and stubs are passed between virtual machines. Changing the value makes stubs serialized under
   * the old value fail to deserialize.
   */
  private static final long serialVersionUID = 2L;
  /**
   * One-argument listener callback. It returns nothing, so the value ref.invoke returns is
   * ignored.
   */
  public void MdObjectModified(MdEvent mdevent) throws RemoteException {
    try {
      // The long argument is the method hash parameter of RemoteRef.invoke, sent together with the
      // Method. Each operation below has its own literal, and it has to stay paired with its
      // Method handle.
      ref.invoke(this, $method_MdObjectModified_0, new Object[] { mdevent }, -4466180737199921821L);
    } catch (RuntimeException ex) {
      // Unchecked exceptions are caught first and rethrown untouched. Without this clause they
      // would fall into the Exception clause below and be wrapped.
      throw ex;
    } catch (RemoteException ex) {
      // A RemoteException reports a transport or marshalling failure. It is declared here, so it
      // passes through before the generic clause can wrap it.
      throw ex;
    } catch (Exception ex) {
      // ref.invoke is declared to throw Exception. A checked exception this method does not
      // declare is wrapped in UnexpectedException, a RemoteException subtype, with the original
      // kept as its cause.
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two-argument store callback. The array has to hold the MdEvent and then the List, in the same
   * order as the Class array used for the suffix 1 lookup.
   */
  public void MdObjectsAdded(MdEvent mdevent, List list) throws RemoteException {
    try {
      // A null list is placed in the array as null. The stub makes no checks on its arguments and
      // leaves validation to the remote side.
      ref.invoke(this, $method_MdObjectsAdded_1, new Object[] { mdevent, list }, -1576642124877473879L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Factory callback with a single MdFactoryEvent. It declares only RemoteException, so the remote
   * side's checked failures arrive wrapped.
   */
  public void MdObjectsCreated(MdFactoryEvent mdfactoryevent) throws RemoteException {
    try {
      // Uses handle suffix 2, which was resolved on MdFactoryListener.
      ref.invoke(this, $method_MdObjectsCreated_2, new Object[] { mdfactoryevent }, -7891378002689363616L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Same shape as MdObjectsCreated but with its own Method and hash, so the remote side can tell
   * the two callbacks apart even though their arguments are identical.
   */
  public void MdObjectsDeleted(MdFactoryEvent mdfactoryevent) throws RemoteException {
    try {
      // The factory event is the sole element of the argument array.
      ref.invoke(this, $method_MdObjectsDeleted_3, new Object[] { mdfactoryevent }, 5947931887280469004L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * This overload has two parameters, so a call with an MdEvent and a List resolves here at
   * compile time, not to the one-argument factory form below.
   */
  public void MdObjectsModified(MdEvent mdevent, List list) throws RemoteException {
    try {
      // Sends handle suffix 4, the MdStoreListener version of MdObjectsModified.
      ref.invoke(this, $method_MdObjectsModified_4, new Object[] { mdevent, list }, 1941994691623912986L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The one-argument MdObjectsModified, chosen when the caller passes a single MdFactoryEvent.
   */
  public void MdObjectsModified(MdFactoryEvent mdfactoryevent) throws RemoteException {
    try {
      ref.invoke(this, $method_MdObjectsModified_5, new Object[] { mdfactoryevent }, -7538280464909655079L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Store removal callback, built like MdObjectsAdded: an event followed by a list.
   */
  public void MdObjectsRemoved(MdEvent mdevent, List list) throws RemoteException {
    try {
      // Uses suffix 6. Only the Method and the hash distinguish this call from MdObjectsAdded and
      // MdObjectsModified, which have the same argument shape.
      ref.invoke(this, $method_MdObjectsRemoved_6, new Object[] { mdevent, list }, 4665983925593889176L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Takes two Lists after the event, so the array has three slots, and the list and idList
   * arguments keep their positions.
   */
  public void MdStoreIDChange(MdEvent mdevent, List list, List idList) throws RemoteException {
    try {
      // For example, MdStoreIDChange(e, a, b) sends {e, a, b}; calling it with the lists swapped
      // would deliver them to the remote side swapped as well.
      ref.invoke(this, $method_MdStoreIDChange_7, new Object[] { mdevent, list, idList }, 5372819579386090917L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Registration call that declares ServiceException as well as RemoteException, so it gets one
   * more pass-through catch clause than the listener callbacks.
   */
  public void addMetadataConnectionListener(MetadataConnectionListener metadataconnectionlistener) throws ServiceException, RemoteException {
    try {
      // The listener object is marshalled as a normal argument. What arrives remotely depends on
      // how RMI serializes its type.
      ref.invoke(this, $method_addMetadataConnectionListener_8, new Object[] { metadataconnectionlistener }, -6793379644043377297L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      // ServiceException is declared, so a failure the remote method reports with that type is
      // rethrown as the same type and does not fall into the generic wrapper below.
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Void call that sends one MetadataInterface. Any ServiceException from the remote side passes
   * through unchanged.
   */
  public void addToCache(MetadataInterface metadatainterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 9 was resolved on ServerInterface, not on MetadataServerInterface.
      ref.invoke(this, $method_addToCache_9, new Object[] { metadatainterface }, -5998752124505661749L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two String ids are sent in the order actId, objectId. A caller that swaps them sends them
   * swapped, since the stub cannot tell them apart.
   */
  public void applyACTToObj(String actId, String objectId) throws ServiceException, RemoteException {
    try {
      // Suffix 10 was resolved with two String parameters.
      ref.invoke(this, $method_applyACTToObj_10, new Object[] { actId, objectId }, -7253734246722240638L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the remote reply cast to BrowseMetadataInterface. A null reply comes back as null,
   * because casting null always succeeds.
   */
  public BrowseMetadataInterface browseFetch(String id, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_browseFetch_11, new Object[] { id, filterinterface }, 7207951678509606871L);
      // If the reply has another type, the cast throws ClassCastException inside the try, and the
      // RuntimeException clause rethrows it unchanged.
      return (BrowseMetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Same argument shape as browseFetch, an id and a FilterInterface, but a separate operation with
   * its own Method.
   */
  public BrowseMetadataInterface browseFolder(String id, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // Uses handle suffix 12 and its hash.
      Object object = ref.invoke(this, $method_browseFolder_12, new Object[] { id, filterinterface }, -6420468989609960975L);
      return (BrowseMetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Recursive folder browse. It has the same id-and-filter signature as the two methods above, so
   * the caller chooses among them by name, not by argument types.
   */
  public BrowseMetadataInterface browseFolderRecursive(String id, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_browseFolderRecursive_13, new Object[] { id, filterinterface }, -2044632066447056917L);
      // The reply is cast to BrowseMetadataInterface, as in browseFetch and browseFolder.
      return (BrowseMetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The one-argument browseSearch. Its raw List result carries no element type, so wrong element
   * types show up only later, when elements are used.
   */
  public List browseSearch(FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_browseSearch_14, new Object[] { filterinterface }, 4132721284700738295L);
      // The cast checks only that the reply is a List. The types of its elements are not checked.
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The compile-time type of the first argument decides which browseSearch overload, and so which
   * Method and hash, is sent. This one handles a BrowseMetadataInterface.
   */
  public List browseSearch(BrowseMetadataInterface browsemetadatainterface, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_browseSearch_15, new Object[] { browsemetadatainterface, filterinterface }, 5204988545590790882L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The FolderInterface overload, backed by handle suffix 16.
   */
  public List browseSearch(FolderInterface folderinterface, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // The folder and the filter are marshalled in that order.
      Object object = ref.invoke(this, $method_browseSearch_16, new Object[] { folderinterface, filterinterface }, 4491541828682325703L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The List overload, backed by suffix 17, sends the given list as the first argument.
   */
  public List browseSearch(List list, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // The list passed in and the list returned are separate objects on the caller's side. One is
      // an argument and the other is the reply.
      Object object = ref.invoke(this, $method_browseSearch_17, new Object[] { list, filterinterface }, -7682546090284812915L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The boolean parameter is boxed before it is sent, because ref.invoke accepts only an Object
   * array.
   */
  public void clearPendingChanges(boolean all) throws ServiceException, RemoteException {
    try {
      // The conditional picks one of the two shared Boolean constants, which has the same result
      // as Boolean.valueOf. For example, true becomes Boolean.TRUE.
      ref.invoke(this, $method_clearPendingChanges_18, new Object[] { all ? Boolean.TRUE : Boolean.FALSE }, -8000209194060822997L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * connect with an IOMI, a ServerDef and a UserContextInterface. This overload has no Cluster
   * parameter.
   */
  public void connect(IOMI iomi, ServerDef serverdef, UserContextInterface usercontextinterface) throws ServiceException, RemoteException {
    try {
      // Sends handle suffix 19. The three references are placed in the array in declaration order.
      ref.invoke(this, $method_connect_19, new Object[] { iomi, serverdef, usercontextinterface }, 454356803471489418L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Adds a trailing Cluster to the IOMI form, so a four-element array is sent with suffix 20.
   */
  public void connect(IOMI iomi, ServerDef serverdef, UserContextInterface usercontextinterface, Cluster cluster) throws ServiceException, RemoteException {
    try {
      // If the cluster argument is null, it is sent as null. The stub does not fall back to the
      // three-argument form.
      ref.invoke(this, $method_connect_20, new Object[] { iomi, serverdef, usercontextinterface, cluster }, -4583877183261973230L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The two-argument connect, without IOMI and without Cluster, uses suffix 21.
   */
  public void connect(ServerDef serverdef, UserContextInterface usercontextinterface) throws ServiceException, RemoteException {
    try {
      // The array has two elements, ServerDef first.
      ref.invoke(this, $method_connect_21, new Object[] { serverdef, usercontextinterface }, -2217088312561730435L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * ServerDef, UserContextInterface and Cluster, backed by suffix 22.
   */
  public void connect(ServerDef serverdef, UserContextInterface usercontextinterface, Cluster cluster) throws ServiceException, RemoteException {
    try {
      ref.invoke(this, $method_connect_22, new Object[] { serverdef, usercontextinterface, cluster }, 1064470482136208321L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Void call carrying a repository reference and an ACTEntry. It uses the method name exactly as
   * the interface declares it.
   */
  public void createAccessControTemplate(RepositoryInterface repositoryinterface, ACTEntry actEntry) throws ServiceException, RemoteException {
    try {
      // Sends handle suffix 23 with the repository first and the entry second.
      ref.invoke(this, $method_createAccessControTemplate_23, new Object[] { repositoryinterface, actEntry }, 7839283639594372671L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  public Root createMetadata(String name, String type, String repositoryId) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_createMetadata_24, new Object[] { name, type, repositoryId }, 4153333450553812293L);
      // A reply that is not a Root fails here with ClassCastException, which leaves through the
      // RuntimeException clause.
      return (Root)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Declares only RemoteException. If the remote side throws a ServiceException or another checked
   * exception, the caller receives it wrapped in UnexpectedException.
   */
  public void debug(String source, String message) throws RemoteException {
    try {
      // The source and message Strings are sent as a two-element array.
      ref.invoke(this, $method_debug_25, new Object[] { source, message }, 6457937879735173163L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * debug with a Throwable. The Throwable is marshalled like any other argument, so it has to be
   * serializable for the call to succeed.
   */
  public void debug(String source, String message, Throwable throwable) throws RemoteException {
    try {
      // Three-element array: source, message, throwable.
      ref.invoke(this, $method_debug_26, new Object[] { source, message, throwable }, 2085903627349634098L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * debug with a ResourceBundle and three Object arguments. All six values go into the array in
   * declaration order.
   */
  public void debug(String source, ResourceBundle resourcebundle, String key, Object arg0, Object arg1, Object arg2) throws RemoteException {
    try {
      // The ResourceBundle is marshalled as an argument too. A bundle that RMI cannot serialize
      // makes ref.invoke fail before the remote method runs.
      ref.invoke(this, $method_debug_27, new Object[] { source, resourcebundle, key, arg0, arg1, arg2 }, 5064771851615193022L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a raw List. The stub does not inspect its contents.
   */
  public void deleteEntities(List list) throws ServiceException, RemoteException {
    try {
      // Handle suffix 28 was resolved on MetadataServerInterface with a single List parameter.
      ref.invoke(this, $method_deleteEntities_28, new Object[] { list }, 46259107262938302L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The CMetadata overload of deleteEntity. An argument whose static type is CMetadata binds here.
   */
  public void deleteEntity(CMetadata cmetadata) throws ServiceException, RemoteException {
    try {
      // Sends suffix 29. The MetadataInterface form below sends a different Method and hash.
      ref.invoke(this, $method_deleteEntity_29, new Object[] { cmetadata }, 8921779319019237401L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The MetadataInterface overload of deleteEntity, resolved on ServerInterface.
   */
  public void deleteEntity(MetadataInterface metadatainterface) throws ServiceException, RemoteException {
    try {
      // Sends suffix 30.
      ref.invoke(this, $method_deleteEntity_30, new Object[] { metadatainterface }, 6643432984852954179L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Void call that sends one String id.
   */
  public void deleteInternalPassword(String userId) throws ServiceException, RemoteException {
    try {
      // Handle suffix 31 from MetadataServerInterface.
      ref.invoke(this, $method_deleteInternalPassword_31, new Object[] { userId }, -6280333827023168576L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument void call. A ServiceException from the remote side passes through unchanged.
   */
  public void destroy() throws ServiceException, RemoteException {
    try {
      // Passes null as the argument array, not an empty array, because the Method takes no
      // parameters.
      ref.invoke(this, $method_destroy_32, null, 6818594404755407126L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends one String id and expects no reply value.
   */
  public void destroyAccessControlTemplate(String actId) throws ServiceException, RemoteException {
    try {
      // Uses handle suffix 33.
      ref.invoke(this, $method_destroyAccessControlTemplate_33, new Object[] { actId }, -4641871117024709502L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two-String error call. Like the other logging calls, it declares only RemoteException.
   */
  public void error(String source, String message) throws RemoteException {
    try {
      // Sends suffix 34 with source and message.
      ref.invoke(this, $method_error_34, new Object[] { source, message }, 7240236079347024335L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * error with a ResourceBundle and two trailing Objects, five elements in all.
   */
  public void error(String source, ResourceBundle resourcebundle, String key, Object arg0, Object arg1) throws RemoteException {
    try {
      // For example, error("a", b, "k", x, y) sends {"a", b, "k", x, y} with handle suffix 35.
      ref.invoke(this, $method_error_35, new Object[] { source, resourcebundle, key, arg0, arg1 }, 8565274204049129943L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a String and returns the reply cast to String. A null reply is returned as null.
   */
  public String executeRequest(String request) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_executeRequest_36, new Object[] { request }, 7196958939081397956L);
      // If the reply is not a String, the cast throws ClassCastException, which leaves unchanged
      // through the RuntimeException clause.
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The argument is declared as Object, so anything can be passed at compile time, but it still
   * has to be marshallable for the call to go through.
   */
  public MetadataInterface factoryProcess(Object source) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_factoryProcess_37, new Object[] { source }, 3666640436900352640L);
      // The reply is cast to MetadataInterface.
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * One-argument fetch, bound to handle suffix 38.
   */
  public MetadataInterface fetch(String id) throws ServiceException, RemoteException {
    try {
      // Sends just the id.
      Object object = ref.invoke(this, $method_fetch_38, new Object[] { id }, -311904399608525292L);
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The boolean overload of fetch. The caller's choice of overload decides which Method goes over
   * the wire.
   */
  public MetadataInterface fetch(String id, boolean force) throws ServiceException, RemoteException {
    try {
      // force is boxed through the two Boolean constants before it is sent with suffix 39.
      Object object = ref.invoke(this, $method_fetch_39, new Object[] { id, force ? Boolean.TRUE : Boolean.FALSE }, -8813635213307476896L);
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument void call with a ServiceException pass-through.
   */
  public void flush() throws ServiceException, RemoteException {
    try {
      // Sends a null argument array with handle suffix 40.
      ref.invoke(this, $method_flush_40, null, 5055409455670303531L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends one String handle and expects no reply.
   */
  public void freeCredentials(String handle) throws ServiceException, RemoteException {
    try {
      // Uses suffix 41.
      ref.invoke(this, $method_freeCredentials_41, new Object[] { handle }, -5403896164256978969L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a user context and a raw byte array. The array is marshalled as it stands at the time of
   * the call.
   */
  public void fromByteArray(UserContextInterface usercontextinterface, byte[] data) throws ServiceException, RemoteException {
    try {
      // The byte[] element matches byte[].class in the suffix 42 lookup.
      ref.invoke(this, $method_fromByteArray_42, new Object[] { usercontextinterface, data }, -1892153981876752713L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a domain String and returns the reply cast to UserIdentityInterface.
   */
  public UserIdentityInterface generatePassword(String domain) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_generatePassword_43, new Object[] { domain }, 8053230567571797290L);
      // A null reply is returned as null. A reply of another type fails the cast.
      return (UserIdentityInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a raw List for one object id.
   */
  public List getACTsOnObj(String objectId) throws ServiceException, RemoteException {
    try {
      // Handle suffix 44.
      Object object = ref.invoke(this, $method_getACTsOnObj_44, new Object[] { objectId }, -4736313388765087468L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to ACTEntry, the same type that createAccessControTemplate and
   * setAccessControlTemplateAttribs send.
   */
  public ACTEntry getAccessControlTemplateAttribs(String actId) throws ServiceException, RemoteException {
    try {
      // Sends the actId alone.
      Object object = ref.invoke(this, $method_getAccessControlTemplateAttribs_45, new Object[] { actId }, -2405830919744547922L);
      return (ACTEntry)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The int flags value is boxed. For example, flags 3 is sent as Integer.valueOf(3) after the
   * repository reference.
   */
  public List getAccessControlTemplateList(RepositoryInterface repositoryinterface, int flags) throws ServiceException, RemoteException {
    try {
      // Integer.valueOf may hand back a cached instance for small values. That makes no difference
      // here, because the value is serialized either way.
      Object object = ref.invoke(this, $method_getAccessControlTemplateList_46, new Object[] { repositoryinterface, Integer.valueOf(flags) }, 3834754055445374896L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The single-argument form of getApplicationActionsAuthorizations, backed by suffix 47.
   */
  public List getApplicationActionsAuthorizations(SoftwareComponentInterface softwarecomponentinterface) throws ServiceException, RemoteException {
    try {
      // Sends the software component alone.
      Object object = ref.invoke(this, $method_getApplicationActionsAuthorizations_47, new Object[] { softwarecomponentinterface }, 576301622017409265L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The three-argument form adds a role and a boolean, and uses suffix 48.
   */
  public List getApplicationActionsAuthorizations(SoftwareComponentInterface softwarecomponentinterface, RoleInterface roleinterface, boolean inherited) throws ServiceException, RemoteException {
    try {
      // inherited is boxed as Boolean.TRUE or Boolean.FALSE and placed last in the array.
      Object object = ref.invoke(this, $method_getApplicationActionsAuthorizations_48, new Object[] { softwarecomponentinterface, roleinterface, inherited ? Boolean.TRUE : Boolean.FALSE }, -75117741357053151L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends four Strings and returns the reply cast to String[][].
   */
  public String[][] getAuthorizations(String objectId, String identityType, String identityName, String permission) throws ServiceException, RemoteException {
    try {
      Object object = ref.invoke(this, $method_getAuthorizations_49, new Object[] { objectId, identityType, identityName, permission }, -4224829962861940760L);
      // The reply has to be a two-dimensional String array. An Object[][] or a one-dimensional
      // String[] fails this cast with ClassCastException.
      return (String[][])object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends two raw Lists, objects first and then permissions.
   */
  public List getAuthorizationsForObjects(List objects, List permissions) throws ServiceException, RemoteException {
    try {
      // Handle suffix 50 from MetadataServerInterface.
      Object object = ref.invoke(this, $method_getAuthorizationsForObjects_50, new Object[] { objects, permissions }, 7686323970929583932L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends an object id, two Lists and int flags, with the int boxed as the fourth element.
   */
  public List getAuthorizationsOnObj(String objectId, List identities, List permissions, int flags) throws ServiceException, RemoteException {
    try {
      // For example, flags 0 is sent as Integer 0 in the last slot.
      Object object = ref.invoke(this, $method_getAuthorizationsOnObj_51, new Object[] { objectId, identities, permissions, Integer.valueOf(flags) }, 9006398904300323336L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns an int by unboxing the reply. A null reply throws NullPointerException, which
   * propagates through the RuntimeException clause.
   */
  public int getCountNoSecurity(Filter filter, String type) throws ServiceException, RemoteException {
    try {
      // Sends a Filter, not a FilterInterface, followed by a type String.
      Object object = ref.invoke(this, $method_getCountNoSecurity_52, new Object[] { filter, type }, -2703490574885240939L);
      // The reply has to be an Integer. Any other Number subtype fails the cast.
      return ((Integer)object).intValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to Date, for one metadata reference.
   */
  public Date getCreateDate(MetadataInterface metadatainterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 53.
      Object object = ref.invoke(this, $method_getCreateDate_53, new Object[] { metadatainterface }, -5838526472495509902L);
      return (Date)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a domain String and returns a String reply.
   */
  public String getCredentials(String domain) throws ServiceException, RemoteException {
    try {
      // Handle suffix 54.
      Object object = ref.invoke(this, $method_getCredentials_54, new Object[] { domain }, -7226309137546765556L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument String getter. A null reply is returned as null.
   */
  public String getDomain() throws ServiceException, RemoteException {
    try {
      // Sends a null argument array with suffix 55.
      Object object = ref.invoke(this, $method_getDomain_55, null, 5469232271833949244L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a raw Map. Its key and value types are not checked here.
   */
  public Map getEnterprisePolicies() throws ServiceException, RemoteException {
    try {
      // No arguments are sent for suffix 56.
      Object object = ref.invoke(this, $method_getEnterprisePolicies_56, null, 1124520205295213700L);
      // Only the Map type itself is checked by this cast.
      return (Map)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a name and returns the reply cast to IdentityGroupInterface.
   */
  public IdentityGroupInterface getExplicitIdentityGroup(String name) throws ServiceException, RemoteException {
    try {
      // Handle suffix 57 from ServerInterface.
      Object object = ref.invoke(this, $method_getExplicitIdentityGroup_57, new Object[] { name }, -6967098133402112901L);
      return (IdentityGroupInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument call that returns the reply cast to RepositoryInterface.
   */
  public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
    try {
      // Null argument array with suffix 58.
      Object object = ref.invoke(this, $method_getFoundationRepository_58, null, 513424085597721426L);
      return (RepositoryInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The three-argument getHomeFolder, without the trailing boolean, uses suffix 59.
   */
  public FolderInterface getHomeFolder(String userName, UserFolderType userfoldertype, Filter filter) throws ServiceException, RemoteException {
    try {
      // Sends userName, then the folder type, then the filter.
      Object object = ref.invoke(this, $method_getHomeFolder_59, new Object[] { userName, userfoldertype, filter }, -5810853444852096533L);
      return (FolderInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The four-argument getHomeFolder appends a boxed boolean and uses suffix 60.
   */
  public FolderInterface getHomeFolder(String userName, UserFolderType userfoldertype, Filter filter, boolean create) throws ServiceException, RemoteException {
    try {
      // create is sent as the fourth element, either Boolean.TRUE or Boolean.FALSE.
      Object object = ref.invoke(this, $method_getHomeFolder_60, new Object[] { userName, userfoldertype, filter, create ? Boolean.TRUE : Boolean.FALSE }, 525884965703796160L);
      return (FolderInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument String getter.
   */
  public String getHost() throws ServiceException, RemoteException {
    try {
      // Sends suffix 61 with no arguments.
      Object object = ref.invoke(this, $method_getHost_61, null, 6303500972804249791L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends an object id and boxed int flags, and returns a raw List.
   */
  public List getIdentitiesOnObj(String objectId, int flags) throws ServiceException, RemoteException {
    try {
      // For example, getIdentitiesOnObj("x", 2) sends {"x", Integer 2}.
      Object object = ref.invoke(this, $method_getIdentitiesOnObj_62, new Object[] { objectId, Integer.valueOf(flags) }, -6029587463199196658L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to IdentityInterface. No arguments are sent.
   */
  public IdentityInterface getIdentity() throws ServiceException, RemoteException {
    try {
      // Handle suffix 63.
      Object object = ref.invoke(this, $method_getIdentity_63, null, 5674601345766376497L);
      return (IdentityInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to IdentityInfo. This operation is looked up on
   * MetadataServerInterface, unlike getIdentity.
   */
  public IdentityInfo getIdentityInfo() throws ServiceException, RemoteException {
    try {
      // Handle suffix 64 with a null argument array.
      Object object = ref.invoke(this, $method_getIdentityInfo_64, null, 7889095172650249591L);
      return (IdentityInfo)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument String getter resolved on MetadataServerInterface.
   */
  public String getInternalDomain() throws ServiceException, RemoteException {
    try {
      // Handle suffix 65.
      Object object = ref.invoke(this, $method_getInternalDomain_65, null, -5018048771005307619L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to InternalLoginSitePolicies.
   */
  public InternalLoginSitePolicies getInternalLoginSitePolicies() throws ServiceException, RemoteException {
    try {
      // No arguments are sent for suffix 66.
      Object object = ref.invoke(this, $method_getInternalLoginSitePolicies_66, null, 3355783221013982331L);
      return (InternalLoginSitePolicies)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a user id and returns the reply cast to InternalLoginUserInfo.
   */
  public InternalLoginUserInfo getInternalLoginUserInfo(String userId) throws ServiceException, RemoteException {
    try {
      // Handle suffix 67.
      Object object = ref.invoke(this, $method_getInternalLoginUserInfo_67, new Object[] { userId }, -6398955947918985530L);
      return (InternalLoginUserInfo)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a domain and returns a raw List.
   */
  public List getLoginsForAuthDomain(String domain) throws ServiceException, RemoteException {
    try {
      // Handle suffix 68.
      Object object = ref.invoke(this, $method_getLoginsForAuthDomain_68, new Object[] { domain }, -6732718322408528478L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Same shape as getCreateDate, a single MetadataInterface returning a Date, but with its own
   * Method.
   */
  public Date getModifiedDate(MetadataInterface metadatainterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 69.
      Object object = ref.invoke(this, $method_getModifiedDate_69, new Object[] { metadatainterface }, -5181715688064976636L);
      return (Date)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Declares only RemoteException, so a checked ServiceException from the remote side reaches the
   * caller wrapped in UnexpectedException.
   */
  public String getName() throws RemoteException {
    try {
      // Sends no arguments with handle suffix 70.
      Object object = ref.invoke(this, $method_getName_70, null, 6317137956467216454L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends one PathUrl and returns the reply cast to MetadataInterface.
   */
  public MetadataInterface getObjectByPath(PathUrl pathurl) throws ServiceException, RemoteException {
    try {
      // Handle suffix 71.
      Object object = ref.invoke(this, $method_getObjectByPath_71, new Object[] { pathurl }, 2339379851955982747L);
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Same parameter and return types as getObjectByPath, but the remote operation is chosen by its
   * separate Method, suffix 72.
   */
  public MetadataInterface getObjectByPathFilter(PathUrl pathurl) throws ServiceException, RemoteException {
    try {
      // Sends the PathUrl alone.
      Object object = ref.invoke(this, $method_getObjectByPathFilter_72, new Object[] { pathurl }, -5201331556492794969L);
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument call returning the reply cast to PersonInterface.
   */
  public PersonInterface getPerson() throws ServiceException, RemoteException {
    try {
      // Handle suffix 73.
      Object object = ref.invoke(this, $method_getPerson_73, null, -7571290893493766886L);
      return (PersonInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a primitive int unboxed from the reply, so a null reply throws NullPointerException,
   * not returning 0.
   */
  public int getPort() throws ServiceException, RemoteException {
    try {
      // Sends no arguments with handle suffix 74.
      Object object = ref.invoke(this, $method_getPort_74, null, -3104689063901708417L);
      // The reply is cast to Integer and unboxed. A Long reply would fail with ClassCastException.
      return ((Integer)object).intValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument String getter.
   */
  public String getProtocol() throws ServiceException, RemoteException {
    try {
      // Handle suffix 75.
      Object object = ref.invoke(this, $method_getProtocol_75, null, -7027373818534389823L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The List overload of getRepositories, backed by suffix 76.
   */
  public List getRepositories(List list) throws ServiceException, RemoteException {
    try {
      // Sends the caller's list as the single argument.
      Object object = ref.invoke(this, $method_getRepositories_76, new Object[] { list }, 3525185032469662888L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The boolean overload of getRepositories. refresh is boxed before it is sent.
   */
  public List getRepositories(boolean refresh) throws ServiceException, RemoteException {
    try {
      // Sends Boolean.TRUE or Boolean.FALSE with suffix 77.
      Object object = ref.invoke(this, $method_getRepositories_77, new Object[] { refresh ? Boolean.TRUE : Boolean.FALSE }, -6969983566485409392L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a name and returns the reply cast to RepositoryInterface.
   */
  public RepositoryInterface getRepository(String name) throws ServiceException, RemoteException {
    try {
      // Handle suffix 78.
      Object object = ref.invoke(this, $method_getRepository_78, new Object[] { name }, -2243286495839367664L);
      return (RepositoryInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Declares only RemoteException, so checked failures on the remote side other than
   * RemoteException come back as UnexpectedException.
   */
  public List getRepositoryInfo() throws RemoteException {
    try {
      // No arguments are sent for suffix 79.
      Object object = ref.invoke(this, $method_getRepositoryInfo_79, null, -1862798729602903294L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends an id and returns a String. Like getRepositoryInfo, it has no ServiceException clause.
   */
  public String getRepositoryName(String id) throws RemoteException {
    try {
      // Handle suffix 80.
      Object object = ref.invoke(this, $method_getRepositoryName_80, new Object[] { id }, -4381071432361063699L);
      return (String)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument call returning a raw List, with ServiceException passed through.
   */
  public List getRepositoryNames() throws ServiceException, RemoteException {
    try {
      // Handle suffix 81.
      Object object = ref.invoke(this, $method_getRepositoryNames_81, null, 2917877341806531250L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to RootFolderInterface.
   */
  public RootFolderInterface getRootFolder() throws ServiceException, RemoteException {
    try {
      // No arguments are sent for suffix 82.
      Object object = ref.invoke(this, $method_getRootFolder_82, null, -8010798796788978919L);
      return (RootFolderInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Another primitive int result. An Integer reply of, say, 9 returns 9, and a null reply throws
   * NullPointerException.
   */
  public int getServerVersion() throws ServiceException, RemoteException {
    try {
      // Handle suffix 83.
      Object object = ref.invoke(this, $method_getServerVersion_83, null, 6764021994801666878L);
      // The unboxing happens inside the try, so its exceptions take the RuntimeException path.
      return ((Integer)object).intValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a type String and returns the reply cast to TypeDescriptorInterface.
   */
  public TypeDescriptorInterface getTypeDescriptor(String type) throws ServiceException, RemoteException {
    try {
      // Handle suffix 84.
      Object object = ref.invoke(this, $method_getTypeDescriptor_84, new Object[] { type }, 6410776035850565581L);
      return (TypeDescriptorInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a raw Collection, not a List, so callers cannot rely on indexed access.
   */
  public Collection getTypeDescriptors() throws ServiceException, RemoteException {
    try {
      // No arguments are sent for suffix 85.
      Object object = ref.invoke(this, $method_getTypeDescriptors_85, null, -8691487714057930230L);
      // Only the Collection type is checked. Its elements are not.
      return (Collection)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a raw Map and is looked up on MetadataServerInterface.
   */
  public Map getTypeDictionaryMap() throws ServiceException, RemoteException {
    try {
      // Handle suffix 86.
      Object object = ref.invoke(this, $method_getTypeDictionaryMap_86, null, 627843681777208761L);
      return (Map)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to UserContextInterface, the same type that connect and fromByteArray
   * send.
   */
  public UserContextInterface getUserContext() throws ServiceException, RemoteException {
    try {
      // Handle suffix 87.
      Object object = ref.invoke(this, $method_getUserContext_87, null, 6800127292426338942L);
      return (UserContextInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two-String info call that declares only RemoteException.
   */
  public void info(String source, String message) throws RemoteException {
    try {
      // Handle suffix 88.
      ref.invoke(this, $method_info_88, new Object[] { source, message }, 3570192218056272693L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * info with a Throwable, which is marshalled along with source and message.
   */
  public void info(String source, String message, Throwable throwable) throws RemoteException {
    try {
      // Handle suffix 89.
      ref.invoke(this, $method_info_89, new Object[] { source, message, throwable }, 4373704909547705310L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  public void info(String source, ResourceBundle resourcebundle, String key, Object arg0, Object arg1, Object arg2) throws RemoteException {
    try {
      // Sends {source, bundle, key, arg0, arg1, arg2} with handle suffix 90.
      ref.invoke(this, $method_info_90, new Object[] { source, resourcebundle, key, arg0, arg1, arg2 }, -6850008137197500810L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns a primitive boolean unboxed from the reply. A null reply throws NullPointerException,
   * not returning false.
   */
  public boolean isAuthorized(String objectId, String permission, String condition) throws ServiceException, RemoteException {
    try {
      // Sends the object id, permission and condition in that order.
      Object object = ref.invoke(this, $method_isAuthorized_91, new Object[] { objectId, permission, condition }, 8678880921719387503L);
      // The reply has to be a Boolean. Any other type fails the cast.
      return ((Boolean)object).booleanValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Takes the same three Strings as isAuthorized but returns the reply cast to AuthResult, not a
   * boolean.
   */
  public AuthResult isAuthorizedWithConditions(String objectId, String permission, String condition) throws ServiceException, RemoteException {
    try {
      // Handle suffix 92 from MetadataServerInterface.
      Object object = ref.invoke(this, $method_isAuthorizedWithConditions_92, new Object[] { objectId, permission, condition }, -7885914594298817536L);
      return (AuthResult)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument boolean result, unboxed like isAuthorized.
   */
  public boolean isConnected() throws ServiceException, RemoteException {
    try {
      // Handle suffix 93.
      Object object = ref.invoke(this, $method_isConnected_93, null, -6715212809260116089L);
      // A null reply here throws NullPointerException, which the RuntimeException clause rethrows.
      return ((Boolean)object).booleanValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two-String variant that returns a boolean unboxed from the reply.
   */
  public boolean isUserAuthorized(String objectId, String permission) throws ServiceException, RemoteException {
    try {
      // Handle suffix 94.
      Object object = ref.invoke(this, $method_isUserAuthorized_94, new Object[] { objectId, permission }, 9197239670026638260L);
      // The Boolean cast and unboxing run inside the try, so failures leave unchanged as
      // RuntimeExceptions.
      return ((Boolean)object).booleanValue();
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The no-argument loadTypes, backed by suffix 95.
   */
  public void loadTypes() throws ServiceException, RemoteException {
    try {
      // Sends a null argument array.
      ref.invoke(this, $method_loadTypes_95, null, 8780959763303216855L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The boolean loadTypes. reload is boxed and sent with suffix 96.
   */
  public void loadTypes(boolean reload) throws ServiceException, RemoteException {
    try {
      // For example, loadTypes(false) sends {Boolean.FALSE}.
      ref.invoke(this, $method_loadTypes_96, new Object[] { reload ? Boolean.TRUE : Boolean.FALSE }, -4623825002276755505L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument newChild, returning the reply cast to ChildServerInterface.
   */
  public ChildServerInterface newChild() throws ServiceException, RemoteException {
    try {
      // Handle suffix 97.
      Object object = ref.invoke(this, $method_newChild_97, null, 2586579269407872896L);
      return (ChildServerInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The boolean overload of newChild, backed by suffix 98.
   */
  public ChildServerInterface newChild(boolean shared) throws ServiceException, RemoteException {
    try {
      // shared is boxed into the single-element array.
      Object object = ref.invoke(this, $method_newChild_98, new Object[] { shared ? Boolean.TRUE : Boolean.FALSE }, -9170202411760464635L);
      return (ChildServerInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends three Strings and returns the reply cast to MetadataInterface.
   */
  public MetadataInterface newMetadata(String name, String type, String repositoryId) throws ServiceException, RemoteException {
    try {
      // Handle suffix 99, resolved on ServerInterface.
      Object object = ref.invoke(this, $method_newMetadata_99, new Object[] { name, type, repositoryId }, 263765408806801848L);
      return (MetadataInterface)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument void call with a ServiceException pass-through.
   */
  public void reconnect() throws ServiceException, RemoteException {
    try {
      // Handle suffix 100.
      ref.invoke(this, $method_reconnect_100, null, 652842770044554450L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * No-argument void call, built like reconnect but with its own Method.
   */
  public void refreshAllData() throws ServiceException, RemoteException {
    try {
      // Handle suffix 101.
      ref.invoke(this, $method_refreshAllData_101, null, 174242375110565355L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends one MetadataInterface and expects no reply.
   */
  public void refreshEntity(MetadataInterface metadatainterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 102.
      ref.invoke(this, $method_refreshEntity_102, new Object[] { metadatainterface }, 1452667733926718107L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Takes the same actId and objectId pair as applyACTToObj, in the same order, under a different
   * Method.
   */
  public void removeACTFromObj(String actId, String objectId) throws ServiceException, RemoteException {
    try {
      // Handle suffix 103.
      ref.invoke(this, $method_removeACTFromObj_103, new Object[] { actId, objectId }, 1621769356236547132L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The counterpart to addMetadataConnectionListener, with the same single-listener argument.
   */
  public void removeMetadataConnectionListener(MetadataConnectionListener metadataconnectionlistener) throws ServiceException, RemoteException {
    try {
      // Handle suffix 104. The listener is marshalled again for this call.
      ref.invoke(this, $method_removeMetadataConnectionListener_104, new Object[] { metadataconnectionlistener }, -90165302605536477L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The one-argument search, returning a raw List.
   */
  public List search(FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 105.
      Object object = ref.invoke(this, $method_search_105, new Object[] { filterinterface }, 8526559998104152295L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The folder-and-filter search. The static type of the first argument picks this overload over
   * the List form.
   */
  public List search(FolderInterface folderinterface, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // Handle suffix 106.
      Object object = ref.invoke(this, $method_search_106, new Object[] { folderinterface, filterinterface }, -4292599117519714611L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * The List-and-filter search, backed by suffix 107.
   */
  public List search(List list, FilterInterface filterinterface) throws ServiceException, RemoteException {
    try {
      // Sends the list and then the filter.
      Object object = ref.invoke(this, $method_search_107, new Object[] { list, filterinterface }, 1634317308706716268L);
      return (List)object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Same argument shape as createAccessControTemplate, a repository and an ACTEntry, but sent with
   * suffix 108.
   */
  public void setAccessControlTemplateAttribs(RepositoryInterface repositoryinterface, ACTEntry actEntry) throws ServiceException, RemoteException {
    try {
      // The repository comes first and the entry second.
      ref.invoke(this, $method_setAccessControlTemplateAttribs_108, new Object[] { repositoryinterface, actEntry }, -4623645732334337259L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends an object id, a raw List and boxed int flags.
   */
  public void setAuthorizationsOnObj(String objectId, List authorizations, int flags) throws ServiceException, RemoteException {
    try {
      // For example, flags 1 becomes Integer 1 in the third slot.
      ref.invoke(this, $method_setAuthorizationsOnObj_109, new Object[] { objectId, authorizations, Integer.valueOf(flags) }, -1141226388662091330L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Ten parameters, with the int count in the sixth position between two groups of booleans. The
   * array below has to keep that order to line up with the Class array of the suffix 110 lookup.
   */
  public void setInternalLoginUserOptions(String userId, boolean option1, boolean option2, boolean option3, boolean option4, int count, boolean option5, boolean option6, boolean option7, Date expiration) throws ServiceException, RemoteException {
    try {
      // Each boolean becomes Boolean.TRUE or Boolean.FALSE in place. For example, option4 is sent
      // at index 4, count at index 5 and option5 at index 6, with the Date last.
      ref.invoke(this, $method_setInternalLoginUserOptions_110, new Object[] { userId, option1 ? Boolean.TRUE : Boolean.FALSE, option2 ? Boolean.TRUE : Boolean.FALSE, option3 ? Boolean.TRUE : Boolean.FALSE, option4 ? Boolean.TRUE : Boolean.FALSE, Integer.valueOf(count), option5 ? Boolean.TRUE : Boolean.FALSE, option6 ? Boolean.TRUE : Boolean.FALSE, option7 ? Boolean.TRUE : Boolean.FALSE, expiration }, 636282961139902446L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Sends a user id and a password String.
   */
  public void setInternalPassword(String userId, String password) throws ServiceException, RemoteException {
    try {
      // Handle suffix 111 from MetadataServerInterface.
      ref.invoke(this, $method_setInternalPassword_111, new Object[] { userId, password }, 3841784115231366217L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Three Strings, sent in the order userId, oldPassword, newPassword.
   */
  public void setSelfInternalPassword(String userId, String oldPassword, String newPassword) throws ServiceException, RemoteException {
    try {
      // Handle suffix 112. Swapping the two password arguments at the call site would send them
      // swapped.
      ref.invoke(this, $method_setSelfInternalPassword_112, new Object[] { userId, oldPassword, newPassword }, 3160037328750827891L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Returns the reply cast to byte[]. A null reply is returned as null.
   */
  public byte[] toByteArray(boolean full) throws ServiceException, RemoteException {
    try {
      // full is boxed and sent with suffix 113.
      Object object = ref.invoke(this, $method_toByteArray_113, new Object[] { full ? Boolean.TRUE : Boolean.FALSE }, -9218659168193730574L);
      // The reply has to be a byte array. Any other array type fails the cast.
      return (byte[])object;
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (ServiceException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * Two-String warn. Like the other logging calls, it declares only RemoteException.
   */
  public void warn(String source, String message) throws RemoteException {
    try {
      // Handle suffix 114.
      ref.invoke(this, $method_warn_114, new Object[] { source, message }, -1749911549013560569L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  /**
   * warn with a Throwable, which is marshalled as the third argument.
   */
  public void warn(String source, String message, Throwable throwable) throws RemoteException {
    try {
      // Handle suffix 115.
      ref.invoke(this, $method_warn_115, new Object[] { source, message, throwable }, 3017102571459357775L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
  public void warn(String source, ResourceBundle resourcebundle, String key, Object arg0, Object arg1) throws RemoteException {
    try {
      // Sends {source, bundle, key, arg0, arg1} with handle suffix 116, the last Method resolved
      // in the static block.
      ref.invoke(this, $method_warn_116, new Object[] { source, resourcebundle, key, arg0, arg1 }, -8703450743971155428L);
    } catch (RuntimeException ex) {
      throw ex;
    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception ex) {
      throw new UnexpectedException("undeclared checked exception", ex);
    }
  }
}

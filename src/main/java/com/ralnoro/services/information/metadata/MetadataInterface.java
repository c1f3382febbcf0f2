package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.prompt.BaseOMRPromptInterface;
import com.ralnoro.services.information.metadata.propertybag.PropertyBagInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.services.security.PermissionInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An object of a repository: its type, identity and place, its attributes and associations, and
 * the calls that store it (add, update, delete) in the repository it belongs to.
 */
@SASScope("ALL")
public interface MetadataInterface extends Remote
{
    /** Stores a new object in its repository. */
    public void add() throws ServiceException, RemoteException;

    public void addAccessControl(AccessControlEntryInterface accessControlEntry) throws ServiceException, RemoteException;

    public void addAttribute(String name, String value) throws ServiceException, RemoteException;

    public void addAttributes(Map attributes) throws ServiceException, RemoteException;

    public void addDocument(DocumentInterface document) throws ServiceException, RemoteException;

    public void addExtension(String name, String value, String type) throws ServiceException, RemoteException;

    public void addGroup(GroupInterface group) throws ServiceException, RemoteException;

    public void addImplementor(SoftwareComponentInterface implementor) throws ServiceException, RemoteException;

    public void addKeyword(String keyword) throws ServiceException, RemoteException;

    public TextStoreInterface addNoteTextStore(String role, String type, String name, String text) throws ServiceException, RemoteException;

    public void addNoteTextStore(TextStoreInterface noteTextStore) throws ServiceException, RemoteException;

    public void addObjectProperty(PropertyInterface property) throws ServiceException, RemoteException;

    public void addObjectProperty(String name, String value, String type, String group) throws ServiceException, RemoteException;

    public void addPermissions(List identities, List permissions) throws ServiceException, RemoteException;

    public void addPrompt(BaseOMRPromptInterface prompt) throws ServiceException, RemoteException;

    public void addPropertySet(PropertySetInterface propertySet) throws ServiceException, RemoteException;

    public void addRemark(RemarksInterface remark) throws ServiceException, RemoteException;

    public void addResponsibleParty(Responsibility responsibility) throws ServiceException, RemoteException;

    public void addTransactionListener(MetadataInterface listener) throws RemoteException;

    public void addUsedByPrototype(MetadataInterface prototype) throws ServiceException, RemoteException;

    public void checkin() throws ServiceException, RemoteException;

    public void checkout() throws ServiceException, RemoteException;

    public void commit() throws ServiceException, RemoteException;

    /** @return a copy, of another name, in the folder */
    public MetadataInterface copyTo(FolderInterface folder, String name) throws ServiceException, RemoteException;

    /** @return how many objects of the type the object is associated with */
    public int countAssociatedObjects(String type) throws ServiceException, RemoteException;

    /** Deletes the object from its repository. */
    public void delete() throws ServiceException, RemoteException;

    public void deleteAttribute(String name) throws ServiceException, RemoteException;

    public void deleteAttributes(List names) throws ServiceException, RemoteException;

    /** Lets go of the object: it is no longer used, and what it holds is dropped. */
    public void destroy() throws RemoteException;

    public List getAccessControls() throws ServiceException, RemoteException;

    public String getAttribute(String name) throws ServiceException, RemoteException;

    public Map getAttributes() throws ServiceException, RemoteException;

    public AuthorizationUtilInterface getAuthorizationUtil() throws ServiceException, RemoteException;

    public Date getCreateDate() throws ServiceException, RemoteException;

    public String getCreatedBy() throws ServiceException, RemoteException;

    public String getDescription() throws RemoteException;

    public List getDocuments() throws ServiceException, RemoteException;

    /** @return the key the information service fetches the object by (fetchEntityByKey) */
    public String getEntityKey() throws ServiceException, IllegalStateException, RemoteException;

    /** @return the url the information service fetches the object by (fetchEntityByUrl) */
    public String getEntityURL() throws ServiceException, RemoteException;

    public List getExtensions() throws ServiceException, RemoteException;

    public String getGUID() throws RemoteException;

    public List getGroups() throws ServiceException, RemoteException;

    public List getIdentities() throws ServiceException, RemoteException;

    public List getImplementors() throws ServiceException, RemoteException;

    public List getKeywords() throws RemoteException;

    public String getLockedBy() throws ServiceException, RemoteException;

    public String getModifiedBy() throws ServiceException, RemoteException;

    public Date getModifyDate() throws ServiceException, RemoteException;

    public TextStoreInterface getNoteTextStore(String type, String role) throws ServiceException, RemoteException;

    public List getNoteTextStores() throws ServiceException, RemoteException;

    public List getNoteTextStoresByRole(String role) throws ServiceException, RemoteException;

    public List getObjectProperties() throws ServiceException, RemoteException;

    public FolderInterface getParent() throws ServiceException, RemoteException;

    public String getParentPath(String delim) throws ServiceException, RemoteException;

    public List getParents() throws ServiceException, RemoteException;

    /** @return the object's path from its repository's root, its names joined by delim */
    public String getPath(String delim) throws ServiceException, RemoteException;

    public List getPaths(String delim) throws ServiceException, RemoteException;

    public PermissionInterface getPermission(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;

    public List getPermissions(IdentityInterface identity) throws ServiceException, RemoteException;

    public List getPermissions(IdentityInterface identity, String[] permissionNames) throws ServiceException, RemoteException;

    public List getPreviousVersionNames() throws ServiceException, RemoteException;

    public PropertyGroupInterface getPrimaryPropertyGroup() throws ServiceException, RemoteException;

    public BaseOMRPromptInterface getPrompt() throws ServiceException, RemoteException;

    public List getPrompts() throws ServiceException, RemoteException;

    public PropertyBagInterface getPropertyBag() throws ServiceException, RemoteException;

    public List getPropertySets() throws ServiceException, RemoteException;

    public List getRemarksList() throws ServiceException, RemoteException;

    /** @return the object's id within its repository */
    public String getReposId() throws RemoteException;

    public String getReposKey() throws ServiceException, RemoteException;

    public RepositoryInterface getRepository() throws RemoteException;

    /** @return the repository's own object behind this one (a metadata client object, a file) */
    public Object getRepositoryEntity() throws RemoteException;

    public String getRepositoryName() throws RemoteException;

    public List getResponsibleParties() throws ServiceException, RemoteException;

    /** @return the object's state: new, stored, deleted or destroyed */
    public int getState() throws RemoteException;

    /** @return the id under which the information service tracks the object (getTrackedObject) */
    public int getTrackingId() throws RemoteException;

    /** @return the object's smart type, e.g. "SoftwareComponent" or "Folder" */
    public String getType() throws RemoteException;

    /** @return the version of the object's format, or null if it has none */
    public UsageVersion getUsageVersion() throws RemoteException;

    public List getUsedByPrototypes() throws ServiceException, RemoteException;

    public MetadataInterface getUsingPrototype() throws ServiceException, RemoteException;

    public MetadataInterface getVersion(String versionId) throws ServiceException, RemoteException;

    /** @return whether the user of the object's repository holds the permission on the object */
    public boolean isAuthorized(String permissionName) throws ServiceException, RemoteException;

    /** @return whether this software reads and writes objects of the object's format */
    public boolean isCompatible() throws RemoteException;

    public boolean isDeleted() throws RemoteException;

    public boolean isDestroyed() throws RemoteException;

    /** @return whether the object is still in its repository */
    public boolean isObjectAlive() throws ServiceException, RemoteException;

    /** @return whether this software reads objects of the object's format */
    public boolean isReadCompatible() throws RemoteException;

    /** @return the object's name as a file name */
    public String mapNameToFilesystem(int sourceFlags, String pathSeparator, String reposSeparator) throws IllegalArgumentException, RemoteException;

    /** @return the object's place as a file path */
    public String mapUrlToFilesystem(int sourceFlags, String pathSeparator, String reposSeparator) throws ServiceException, IllegalArgumentException, RemoteException;

    /** Moves the object into the folder. */
    public void moveTo(FolderInterface folder) throws ServiceException, RemoteException;

    /** @return an object of the smart type the information service's factory names for this object, or null */
    public Object newServiceObject() throws ServiceException, RemoteException;

    /** Reads the object's data from its repository again. */
    public void refresh() throws ServiceException, RemoteException;

    public void removeAccessControl(AccessControlEntryInterface accessControlEntry) throws ServiceException, RemoteException;

    public void removeDocument(DocumentInterface document) throws ServiceException, RemoteException;

    public void removeExtension(String name) throws ServiceException, RemoteException;

    public void removeGroup(GroupInterface group) throws ServiceException, RemoteException;

    public void removeImplementor(SoftwareComponentInterface implementor) throws ServiceException, RemoteException;

    public void removeKeyword(String keyword) throws RemoteException;

    public void removeNoteTextStore(TextStoreInterface noteTextStore) throws ServiceException, RemoteException;

    public void removeObjectProperty(PropertyInterface property) throws ServiceException, RemoteException;

    public void removePermissions(List identities, List permissions) throws ServiceException, RemoteException;

    public void removePrompt(BaseOMRPromptInterface prompt) throws ServiceException, RemoteException;

    public void removePropertySet(PropertySetInterface propertySet) throws ServiceException, RemoteException;

    public void removeResponsibleParty(Responsibility responsibility) throws ServiceException, RemoteException;

    public void removeResponsiblePartyByIdentity(Responsibility responsibility) throws ServiceException, RemoteException;

    public void removeUsedByPrototype(MetadataInterface prototype) throws ServiceException, RemoteException;

    public void rollback() throws ServiceException, RemoteException;

    public void setAttribute(String name, String value) throws ServiceException, RemoteException;

    public void setAttributes(Map attributes) throws ServiceException, RemoteException;

    public void setDeleted() throws RemoteException;

    public void setDescription(String description) throws RemoteException;

    public void setDocuments(List documents) throws ServiceException, RemoteException;

    public void setExtensions(List extensions) throws ServiceException, RemoteException;

    public void setGUID(String guid) throws IllegalStateException, RemoteException;

    public void setGroups(List groups) throws ServiceException, RemoteException;

    public void setKeywords(List keywordList) throws ServiceException, RemoteException;

    public void setName(String name) throws RemoteException;

    public void setNoteTextStores(List noteTextStores) throws ServiceException, RemoteException;

    public void setObjectProperties(List properties) throws ServiceException, RemoteException;

    public void setPermission(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;

    public void setPrimaryPropertyGroup(PropertyGroupInterface group) throws ServiceException, RemoteException;

    public void setPrompt(BaseOMRPromptInterface prompt) throws ServiceException, RemoteException;

    public void setPrompts(List prompts) throws ServiceException, RemoteException;

    public void setRemarksList(List remarksList) throws ServiceException, RemoteException;

    public void setRepository(RepositoryInterface repository) throws IllegalStateException, RemoteException;

    public void setUsingPrototype(MetadataInterface prototype) throws ServiceException, RemoteException;

    /**
     * Starts keeping the object's changes: commit stores them, rollback drops them.
     *
     * @return the object
     */
    public MetadataInterface startTransaction() throws ServiceException, RemoteException;

    public byte[] toByteArray() throws RemoteException;

    public void transactionEvent(MetadataInterface metadata) throws RemoteException;

    public void uncheckout() throws ServiceException, RemoteException;

    /** Stores the object's changes in its repository. */
    public void update() throws ServiceException, RemoteException;

    public void updateFromBag(PropertyBagInterface bag) throws ServiceException, RemoteException;

    public void version() throws ServiceException, RemoteException;
}

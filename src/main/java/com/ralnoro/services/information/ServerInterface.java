package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A connection of one user to a server that holds several repositories (a metadata server,
 * protocol "omi"). The information service makes them from server definitions (ServerDef).
 */
@SASScope("ALL")
public interface ServerInterface extends Remote
{
    public void connect(ServerDef serverDef, UserContextInterface userContext) throws ServiceException, RemoteException;

    /** Connects to the first node of the cluster that answers, the definition's server first. */
    public void connect(ServerDef serverDef, UserContextInterface userContext, Cluster cluster) throws ServiceException, RemoteException;

    /** Connects through a connection to the server that is already open. */
    public void connect(IOMI iomi, ServerDef serverDef, UserContextInterface userContext) throws ServiceException, RemoteException;

    public void connect(IOMI iomi, ServerDef serverDef, UserContextInterface userContext, Cluster cluster) throws ServiceException, RemoteException;

    /** Logs on again as the connection did. */
    public void reconnect() throws ServiceException, RemoteException;

    public boolean isConnected() throws ServiceException, RemoteException;

    public void destroy() throws ServiceException, RemoteException;

    public String getName() throws RemoteException;

    public String getHost() throws ServiceException, RemoteException;

    public int getPort() throws ServiceException, RemoteException;

    public String getDomain() throws ServiceException, RemoteException;

    public String getProtocol() throws ServiceException, RemoteException;

    public int getServerVersion() throws ServiceException, RemoteException;

    public UserContextInterface getUserContext() throws ServiceException, RemoteException;

    /** @return the person of the user the connection logged on as, or null */
    public PersonInterface getPerson() throws ServiceException, RemoteException;

    public IdentityInterface getIdentity() throws ServiceException, RemoteException;

    /** @return a new password for the user's identity of the domain */
    public UserIdentityInterface generatePassword(String domain) throws ServiceException, RemoteException;

    public List getRepositoryInfo() throws ServiceException, RemoteException;

    public List getRepositoryNames() throws ServiceException, RemoteException;

    /** @return the name of the repository of that id, or null */
    public String getRepositoryName(String id) throws RemoteException;

    /**
     * @param refresh whether to read the server's repositories again
     * @return a connection to each repository of the server (RepositoryInterface)
     */
    public List getRepositories(boolean refresh) throws ServiceException, RemoteException;

    /** @return a connection to each repository of the names */
    public List getRepositories(List names) throws ServiceException, RemoteException;

    public RepositoryInterface getRepository(String name) throws ServiceException, RemoteException;

    public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException;

    public RootFolderInterface getRootFolder() throws ServiceException, RemoteException;

    /**
     * @return the folder of that kind of the user, or null if it has none
     */
    public FolderInterface getHomeFolder(String userName, UserFolderType type, Filter filter) throws ServiceException, RemoteException;

    /**
     * @param create whether to create the folder (and the folders above it) if it is missing
     */
    public FolderInterface getHomeFolder(String userName, UserFolderType type, Filter filter, boolean create) throws ServiceException, RemoteException;

    public IdentityGroupInterface getExplicitIdentityGroup(String name) throws ServiceException, RemoteException;

    public void loadTypes() throws ServiceException, RemoteException;

    /** Reads the server's types, again if reload is set. */
    public void loadTypes(boolean reload) throws ServiceException, RemoteException;

    public TypeDescriptorInterface getTypeDescriptor(String type) throws ServiceException, RemoteException;

    public Collection getTypeDescriptors() throws ServiceException, RemoteException;

    /** @return whether the user holds the permission on the object (under the condition) */
    public boolean isAuthorized(String objectId, String permission, String condition) throws ServiceException, RemoteException;

    public boolean isUserAuthorized(String objectId, String permission) throws ServiceException, RemoteException;

    /** Sends a request as it is and returns the server's answer. */
    public String executeRequest(String request) throws ServiceException, RemoteException;

    public List search(FilterInterface filter) throws ServiceException, RemoteException;

    /** Searches the objects below the folder. */
    public List search(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException;

    /** Searches the repositories of the names. */
    public List search(List repositories, FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(BrowseMetadataInterface folder, FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(List repositories, FilterInterface filter) throws ServiceException, RemoteException;

    public BrowseMetadataInterface browseFetch(String id, FilterInterface filter) throws ServiceException, RemoteException;

    /** @return the browse copy of the folder of that id, holding the copies of its members that pass the filter */
    public BrowseMetadataInterface browseFolder(String id, FilterInterface filter) throws ServiceException, RemoteException;

    /** @return the browse copy of the folder of that id, holding its members that pass the filter, and theirs */
    public BrowseMetadataInterface browseFolderRecursive(String id, FilterInterface filter) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id, boolean force) throws ServiceException, RemoteException;

    public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

    /** @return the object at the path whose type is the path's type, or null */
    public MetadataInterface getObjectByPathFilter(PathUrl path) throws ServiceException, RemoteException;

    /** Creates and stores an object of the name and type in the repository of that id. */
    public MetadataInterface newMetadata(String name, String type, String repositoryId) throws ServiceException, RemoteException;

    public void deleteEntity(MetadataInterface metadata) throws ServiceException, RemoteException;

    public MetadataInterface factoryProcess(Object source) throws ServiceException, RemoteException;

    /** Keeps the object so that fetching its id answers it without asking the server. */
    public void addToCache(MetadataInterface metadata) throws ServiceException, RemoteException;

    public void refreshEntity(MetadataInterface metadata) throws ServiceException, RemoteException;

    public void refreshAllData() throws ServiceException, RemoteException;

    /** Sends the changes kept so far. */
    public void flush() throws ServiceException, RemoteException;

    /** Drops the changes kept so far: all of them, or those of the repositories only. */
    public void clearPendingChanges(boolean all) throws ServiceException, RemoteException;

    public ChildServerInterface newChild() throws ServiceException, RemoteException;

    /** @param shared whether the child uses this connection's log-on rather than a new one */
    public ChildServerInterface newChild(boolean shared) throws ServiceException, RemoteException;

    /** @return the connection as bytes, which fromByteArray turns into a connection again */
    public byte[] toByteArray(boolean full) throws ServiceException, RemoteException;

    public void fromByteArray(UserContextInterface userContext, byte[] data) throws ServiceException, RemoteException;

    public void debug(String source, String message) throws RemoteException;

    public void debug(String source, String message, Throwable throwable) throws RemoteException;

    public void debug(String source, ResourceBundle bundle, String key, Object arg0, Object arg1, Object arg2) throws RemoteException;

    public void info(String source, String message) throws RemoteException;

    public void info(String source, String message, Throwable throwable) throws RemoteException;

    public void info(String source, ResourceBundle bundle, String key, Object arg0, Object arg1, Object arg2) throws RemoteException;

    public void warn(String source, String message) throws RemoteException;

    public void warn(String source, String message, Throwable throwable) throws RemoteException;

    public void warn(String source, ResourceBundle bundle, String key, Object arg0, Object arg1) throws RemoteException;

    public void error(String source, String message) throws RemoteException;

    public void error(String source, ResourceBundle bundle, String key, Object arg0, Object arg1) throws RemoteException;
}

package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.cache.CacheStatistics;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A connection of one user to one repository of metadata: a folder tree on a metadata server
 * ("omi") or a WebDAV server ("dav"). The information service makes them from repository
 * definitions (RepositoryDef) through the class its RepositoryProtocol names for the protocol.
 */
@SASScope("ALL")
public interface RepositoryInterface extends Remote
{
    public boolean connect(String user, String password, RepositoryDef definition) throws ServiceException, RemoteException;

    /** Connects to the repository of that base on that server. */
    public boolean connect(String host, int port, String user, String password, String base) throws ServiceException, RemoteException;

    /** Connects through a proxy ("host:port"), over https if https is set. */
    public boolean connectWithProxy(String host, int port, String user, String password, String base, String proxy, boolean https) throws ServiceException, RemoteException;

    public void close() throws RemoteException;

    public boolean isDestroyed() throws RemoteException;

    /** @return whether the other object is a connection to the same repository */
    public boolean isEqual(Object other) throws RemoteException;

    public String getUrl() throws RemoteException;

    public String getBase() throws RemoteException;

    public String getHost() throws RemoteException;

    public int getPort() throws RemoteException;

    public String getDomain() throws RemoteException;

    public void setDomain(String domain) throws RemoteException;

    public String getPrincipal() throws RemoteException;

    public String getISName() throws RemoteException;

    public void setISName(String name) throws RemoteException;

    public UserContextInterface getUserContext() throws RemoteException;

    public void setUserContext(UserContextInterface userContext) throws RemoteException;

    /** @return the person the repository is used for, or null */
    public PersonInterface getUser() throws RemoteException;

    public void setUser(PersonInterface user) throws RemoteException;

    /** @return the identity the repository is used for: the person set, or null */
    public IdentityInterface getIdentity() throws ServiceException, RemoteException;

    public String getUniqueId() throws RemoteException;

    public ServerInterface getServer() throws ServiceException, RemoteException;

    /** @return a connection of its own to the same repository, whose changes wait for commit */
    public ChildRepositoryInterface newChild() throws ServiceException, RemoteException;

    /** @return the connection as bytes, which fromByteArry turns into a connection again */
    public byte[] toByteArray() throws ServiceException, RemoteException;

    /** Connects again, for the user, as the connection of the bytes was connected. */
    public void fromByteArry(UserContextInterface userContext, byte[] bytes) throws ServiceException, RemoteException;

    public void addListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException;

    public void removeListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException;

    /**
     * @param id the id of a profile folder
     * @return 1 if the repository holds the profile folder of that id, else 0
     */
    public int isProfileRepository(String id) throws RemoteException;

    public CacheStatistics getCacheStatistics() throws ServiceException, RemoteException;

    public List search(FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException;

    public BrowseMetadataInterface browseFetch(String id, FilterInterface filter) throws ServiceException, RemoteException;

    /** @return the objects of the folder that pass the filter, as BrowseMetadataInterface */
    public List browseFolder(String folder, FilterInterface filter) throws ServiceException, RemoteException;

    /** @return the objects below the folder that pass the filter, as BrowseMetadataInterface */
    public List browseFolderRecursive(String folder, FilterInterface filter) throws ServiceException, RemoteException;

    public BrowseMetadataInterface browseObjectByPath(PathUrl path, FilterInterface filter) throws ServiceException, RemoteException;

    public FilteredFolderInterface searchTree(String path, FilterInterface filter) throws ServiceException, RemoteException;

    public FilteredFolderInterface searchTree(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException;

    public FilteredFolderInterface searchTreeFromBase(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException;

    /**
     * @param scope how deep below the folder to look: 1 the folder's members, 0 or less any depth
     */
    public FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface folder, FilterInterface filter, int scope) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id, boolean refresh) throws ServiceException, RemoteException;

    public MetadataInterface fetchByUrl(String url, boolean refresh) throws ServiceException, RemoteException;

    public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

    /** @return the object of that name in the folder of that path, of a type the class is */
    public MetadataInterface getObjectByPath(String path, String name, Class type) throws ServiceException, RemoteException;

    /** @return the object of that name and type in the folder of that path */
    public MetadataInterface getObjectByPath(String path, String name, String type) throws ServiceException, RemoteException;

    public MetadataInterface getObjectByPathString(String path, String name, String type) throws ServiceException, RemoteException;

    public MetadataInterface getTrackedObject(int id) throws RemoteException;

    /** @return the repository's top folders */
    public List getRootFolders() throws ServiceException, RemoteException;

    public FolderInterface getRootFolder(String name) throws ServiceException, RemoteException;

    /** Creates a top folder of that name. */
    public FolderInterface makeRootFolder(String name) throws ServiceException, RemoteException;

    /** Makes the folder one of the repository's top folders. */
    public void addRootFolder(FolderInterface folder) throws ServiceException, RemoteException;

    /** @return the top folder of that name, which is no longer one of the top folders */
    public FolderInterface removeRootFolder(String name) throws ServiceException, RemoteException;

    public MetadataInterface newMetadata(String parent, String name, String type) throws ServiceException, RemoteException;

    /** Creates an object of the type in the folder. */
    public MetadataInterface newMetadata(MetadataInterface parent, String type) throws ServiceException, RemoteException;

    public MetadataInterface newMetadataByModel(MetadataInterface model, String name) throws ServiceException, RemoteException;

    public void addEntity(MetadataInterface metadata) throws ServiceException, RemoteException;

    public void deleteEntity(MetadataInterface metadata) throws ServiceException, RemoteException;

    /** Reads the object's data from the repository again. */
    public void refreshEntity(MetadataInterface entity) throws ServiceException, RemoteException;

    /** Forgets every object read, so that all are read again. */
    public void refreshAllData() throws ServiceException, RemoteException;

    /** @return the key of the factory type of the raw object, "protocol::type" */
    public String getFactoryKey(Object source) throws ServiceException, RemoteException;

    /** @return whether the raw object is made an object of that type */
    public boolean factoryTest(Object source, String type) throws ServiceException, RemoteException;

    /** @return the object the factory makes of the raw object */
    public MetadataInterface factoryProcess(Object source) throws ServiceException, RemoteException;

    /** @return the repository's own object of the raw object, without the factory's smart types */
    public MetadataInterface produceDefaultMetadata(Object source) throws ServiceException, RemoteException;

    /** @return the object made of the data */
    public Object narrow(RepositoryData data) throws ServiceException, RemoteException;

    /** @return the evaluator of the filter expression (a String) */
    public EvaluatorInterface getEvaluator(Object target) throws RemoteException;
}

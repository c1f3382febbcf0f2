/*
 * Declares the remote contract of the information service, and every method declares
 * RemoteException so callers can reach it over RMI. Most searches come in pairs, one taking a
 * single FilterInterface and one taking a FilterInterface[] chain. A search can be narrowed to a
 * list of protocols or to a repository group, which is given as an object or by name. The browse
 * variants take the concrete Filter class instead. Definitions of repositories, servers and groups
 * are added, removed and cleared here. connect turns a definition plus a user context into a
 * RepositoryInterface or ServerInterface.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The information service: keeps repository, server and group definitions, connects users to
 * repositories and servers by protocol, and searches and fetches metadata across the connected
 * repositories. It hears metadata changes (MetadataChangeListener) and passes them on to the
 * listeners registered for them.
 */
@SASScope("ALL")
public interface InformationServiceInterface extends RemoteServiceInterface, MetadataChangeListener
{
    /**
     * Options are addressed by an int number and carry any Object value. The declared
     * IllegalArgumentException is unchecked, so the compiler does not force callers to catch it.
     */
    public void setOption(int optionNumber, Object aValue) throws IllegalArgumentException, ServiceException, RemoteException;
    /**
     * Returns a plain Object, so the caller must cast the result.
     */
    public Object getOption(int optionNumber) throws IllegalArgumentException, ServiceException, RemoteException;
    public String getRepositoryUrl(String id) throws ServiceException, RemoteException;
    public List findServers(UserContextInterface securityContext) throws ServiceException, RemoteException;
    /**
     * Looks an object up by an int id, unlike the String keys of the fetch methods, and declares
     * no ServiceException.
     */
    public MetadataInterface getTrackedObject(UserContextInterface securityContext, int objectId) throws RemoteException;
    /**
     * Overloaded: the next form adds a bypassCache flag. A user context is passed on every lookup.
     */
    public MetadataInterface fetchEntityByKey(UserContextInterface securityContext, String identifier) throws RemoteException, ServiceException;
    public MetadataInterface fetchEntityByKey(UserContextInterface securityContext, String identifier, boolean bypassCache) throws RemoteException, ServiceException;
    /**
     * The url forms also take the entity type as a String and likewise have a bypassCache
     * overload.
     */
    public MetadataInterface fetchEntityByUrl(UserContextInterface securityContext, String identifier, String entityType) throws RemoteException, ServiceException;
    public MetadataInterface fetchEntityByUrl(UserContextInterface securityContext, String identifier, String entityType, boolean bypassCache) throws RemoteException, ServiceException;
    /**
     * Takes type before name, while newMetadata below takes name before type, so argument order
     * differs between the two.
     */
    public MetadataInterface newMetadataInFolder(FolderInterface parentFolder, RepositoryInterface repository, String type, String name) throws ServiceException, RemoteException;
    /**
     * Takes a repository id, a relative directory, a repository and a new directory, with no type
     * or name argument.
     */
    public MetadataInterface newMetadata913(String reposId, String relDir, RepositoryInterface spawner, String newDir) throws ServiceException, RemoteException;
    public MetadataInterface newMetadata(String reposId, String name, RepositoryInterface repos, String type) throws ServiceException, RemoteException;
    /**
     * Supplies only a new name and an existing object. No repository or user context is passed.
     */
    public MetadataInterface newMetadataByModel(MetadataInterface reference, String newMetadataName) throws ServiceException, RemoteException;
    /**
     * Search results are raw Lists whose elements callers cast. The FilterInterface[] forms take a
     * chain where the others take one filter.
     */
    public List searchFilterArray(UserContextInterface securityContext, FilterInterface[] filterChain) throws ServiceException, RemoteException;
    public List search(UserContextInterface securityContext, FilterInterface searchKey) throws ServiceException, RemoteException;
    /**
     * protocolsNeeded is a raw List; OMIServer.getProtocol returns "omi" for metadata server
     * connections.
     */
    public List searchProtocols(UserContextInterface securityContext, List protocolsNeeded, FilterInterface searchKey) throws ServiceException, RemoteException;
    public List searchProtocolsWithFilterArray(UserContextInterface securityContext, List protocolsNeeded, FilterInterface[] filterChain) throws ServiceException, RemoteException;
    /**
     * Has no filter-chain counterpart.
     */
    public List searchTree(UserContextInterface securityContext, FilterInterface searchKey) throws ServiceException, RemoteException;
    /**
     * The group can be given by name here or as a RepositoryGroup object in searchGroup;
     * getRepositoryGroup takes a name and returns such an object.
     */
    public List searchGroupName(UserContextInterface securityContext, String groupName, FilterInterface searchKey) throws ServiceException, RemoteException;
    public List searchGroup(UserContextInterface securityContext, RepositoryGroup groupFilter, FilterInterface searchKey) throws ServiceException, RemoteException;
    public List searchGroupWithFilterArray(UserContextInterface securityContext, RepositoryGroup groupFilter, FilterInterface[] filterChain) throws ServiceException, RemoteException;
    public List searchGroupNameWithFilterArray(UserContextInterface securityContext, String groupName, FilterInterface[] filterChain) throws ServiceException, RemoteException;
    /**
     * The browse searches take Filter rather than FilterInterface and have no
     * RepositoryGroup-object form, only by group name.
     */
    public List browseSearch(UserContextInterface securityContext, Filter searchKey) throws ServiceException, RemoteException;
    public List browseSearchWithFilterArray(UserContextInterface securityContext, Filter[] filterChain) throws ServiceException, RemoteException;
    public List browseSearchProtocols(UserContextInterface securityContext, List protocolsNeeded, Filter searchKey) throws ServiceException, RemoteException;
    public List browseSearchProtocolsWithFilterArray(UserContextInterface securityContext, List protocolsNeeded, Filter[] filterChain) throws ServiceException, RemoteException;
    public List browseSearchGroupName(UserContextInterface securityContext, String groupName, Filter searchKey) throws ServiceException, RemoteException;
    public List browseSearchGroupNameWithFilterArray(UserContextInterface securityContext, String groupName, Filter[] filterChain) throws ServiceException, RemoteException;
    /**
     * Takes only a user context and returns nothing, whereas connectByName returns the repository
     * it connects to.
     */
    public void connectAuto(UserContextInterface securityContext) throws ServiceException, RemoteException;
    public RepositoryInterface connectByName(UserContextInterface securityContext, String reposName) throws ServiceException, RemoteException;
    /**
     * connect is overloaded on the definition type: a RepositoryDef yields a RepositoryInterface,
     * a ServerDef a ServerInterface.
     */
    public RepositoryInterface connect(UserContextInterface securityContext, RepositoryDef definition) throws ServiceException, RemoteException;
    public ServerInterface connect(UserContextInterface securityContext, ServerDef definition) throws ServiceException, RemoteException;
    /**
     * In OMIServer a null cluster means only the definition's host is tried. A cluster adds its
     * nodes as fallbacks after that host, and a refused log-on stops the loop at once.
     */
    public ServerInterface connect(UserContextInterface securityContext, ServerDef definition, Cluster cluster) throws ServiceException, RemoteException;
    /**
     * Returns the concrete HashMap type, unlike the Map returned by the other map getters.
     */
    public HashMap getFactoryConfig() throws RemoteException;
    /**
     * getReposDefs and getServerDefs declare only RemoteException, while the add, remove and clear
     * calls also declare ServiceException.
     */
    public List getReposDefs() throws RemoteException;
    /**
     * Add and remove return a boolean; the clear calls return nothing.
     */
    public boolean addServerDef(ServerDef definition) throws RemoteException, ServiceException;
    public boolean removeServerDef(ServerDef definition) throws RemoteException, ServiceException;
    public void clearServerDefs() throws RemoteException, ServiceException;
    public List getServerDefs() throws RemoteException;
    /**
     * Registers under a String search key, which per MetadataChangeEvent can be an object id, a
     * url or a type. Removal takes the same listener and key and declares no ServiceException.
     */
    public void addMetadataChangeListener(MetadataChangeListener listener, String searchKey) throws ServiceException, RemoteException;
    public void removeMetadataChangeListener(MetadataChangeListener listener, String searchKey) throws RemoteException;
    public boolean addRepositoryDef(RepositoryDef definition) throws RemoteException, ServiceException;
    public boolean removeRepositoryDef(RepositoryDef definition) throws RemoteException, ServiceException;
    public void clearRepositoryDefs() throws RemoteException, ServiceException;
    public List getRepositoryGroups() throws ServiceException, RemoteException;
    public RepositoryGroup getRepositoryGroup(String groupName) throws ServiceException, RemoteException;
    public boolean addRepositoryGroup(RepositoryGroup definition) throws ServiceException, RemoteException;
    public boolean removeRepositoryGroup(RepositoryGroup definition) throws ServiceException, RemoteException;
    public void clearRepositoryGroups() throws ServiceException, RemoteException;
    /**
     * Takes both a user context and a separate IdentityInterface, plus the permission as a String
     * name.
     */
    public boolean isAuthorized(UserContextInterface superSecurityContext, IdentityInterface reqIdentity, MetadataInterface metadata, String permissionName) throws ServiceException, RemoteException;
    public String getReposKey(String repositoryUrl) throws ServiceException, RemoteException;
    /**
     * Per InformationServiceTimerClient, a client is called at each timer tick only between these
     * add and remove calls.
     */
    public void addInformationServiceTimerClient(InformationServiceTimerClient client) throws ServiceException, RemoteException;
    public void removeInformationServiceTimerClient(InformationServiceTimerClient client) throws ServiceException, RemoteException;
    /**
     * Takes no argument, and nothing in this contract switches isolation back off; isIsolated
     * reads the state.
     */
    public void setIsolated() throws RemoteException;
    public boolean isIsolated() throws RemoteException;
    public Map getSmartObjectDefinitions() throws RemoteException;
    /**
     * getServerForPath takes only the first portion of a path and yields a server; getObjectByPath
     * takes the full path and yields the object.
     */
    public ServerInterface getServerForPath(UserContextInterface secCtx, PathUrl firstPortionOfPath) throws ServiceException, RemoteException;
    public MetadataInterface getObjectByPath(UserContextInterface secCtx, PathUrl fullPath) throws ServiceException, RemoteException;
    /**
     * Type maps and explicit identity-group maps are each keyed by a server service url string,
     * and each getter takes the url its add took.
     */
    public void addTypeMap(String severServiceUrl, Map map) throws RemoteException;
    public Map getTypeMap(String severServiceUrl) throws RemoteException;
    public void addExplicitIdentityGroupsMap(String severServiceUrl, Map map) throws RemoteException;
    public Map getExplicitIdentityGroupsMap(String severServiceUrl) throws RemoteException;
}

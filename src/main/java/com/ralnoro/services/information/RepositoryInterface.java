package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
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

    public void close() throws RemoteException;

    public boolean isDestroyed() throws RemoteException;

    public String getUrl() throws RemoteException;

    public String getBase() throws ServiceException, RemoteException;

    public String getHost() throws RemoteException;

    public int getPort() throws RemoteException;

    public String getDomain() throws RemoteException;

    public void setDomain(String domain) throws RemoteException;

    public String getPrincipal() throws RemoteException;

    public String getISName() throws RemoteException;

    public void setISName(String name) throws RemoteException;

    public UserContextInterface getUserContext() throws RemoteException;

    public void setUserContext(UserContextInterface userContext) throws RemoteException;

    public String getUniqueId() throws RemoteException;

    public ServerInterface getServer() throws ServiceException, RemoteException;

    public void addListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException;

    public void removeListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException;

    public List search(FilterInterface filter) throws ServiceException, RemoteException;

    public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException;

    public BrowseMetadataInterface browseFetch(String id, FilterInterface filter) throws ServiceException, RemoteException;

    public FilteredFolderInterface searchTree(String path, FilterInterface filter) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id, boolean refresh) throws ServiceException, RemoteException;

    public MetadataInterface fetchByUrl(String url, boolean refresh) throws ServiceException, RemoteException;

    public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

    public MetadataInterface getTrackedObject(int id) throws RemoteException;

    public MetadataInterface newMetadata(String parent, String name, String type) throws ServiceException, RemoteException;

    public MetadataInterface newMetadataByModel(MetadataInterface model, String name) throws ServiceException, RemoteException;

    public void addEntity(MetadataInterface metadata) throws ServiceException, RemoteException;

    public void deleteEntity(MetadataInterface metadata) throws ServiceException, RemoteException;
}

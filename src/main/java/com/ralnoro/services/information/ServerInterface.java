package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A connection of one user to a server that holds several repositories (a metadata server,
 * protocol "omi"). The information service makes them from server definitions (ServerDef).
 */
@SASScope("ALL")
public interface ServerInterface extends Remote
{
    public void connect(ServerDef serverDef, UserContextInterface userContext) throws ServiceException, RemoteException;

    public boolean isConnected() throws RemoteException;

    public void destroy() throws ServiceException, RemoteException;

    public String getName() throws RemoteException;

    public String getHost() throws RemoteException;

    public int getPort() throws RemoteException;

    public String getDomain() throws RemoteException;

    public String getProtocol() throws RemoteException;

    public UserContextInterface getUserContext() throws RemoteException;

    public List getRepositoryInfo() throws ServiceException, RemoteException;

    public List getRepositoryNames() throws ServiceException, RemoteException;

    public List getRepositories(boolean connect) throws ServiceException, RemoteException;

    public RepositoryInterface getRepository(String name) throws ServiceException, RemoteException;

    public List search(FilterInterface filter) throws ServiceException, RemoteException;

    public MetadataInterface fetch(String id) throws ServiceException, RemoteException;

    public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

    public ChildServerInterface newChild() throws ServiceException, RemoteException;
}

package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A repository bound to a child server: its changes are kept until committed or rolled back.
 */
public interface ChildRepositoryInterface extends RepositoryInterface
{
    public void commit() throws ServiceException, RemoteException;

    public void rollback() throws ServiceException, RemoteException;
}

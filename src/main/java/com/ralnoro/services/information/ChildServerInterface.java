package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A child of a server: a connection of its own whose changes are kept until committed or
 * rolled back.
 */
public interface ChildServerInterface extends ServerInterface
{
    public void commit() throws ServiceException, RemoteException;

    public void rollback() throws ServiceException, RemoteException;
}

package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * The processor that moves a public object about: copy and paste, move, rename, delete, export
 * and import.
 */
public interface TransportProcessorInterface extends ProcessorInterface
{
    public void copy() throws ServiceException, RemoteException;

    public void paste() throws ServiceException, RemoteException;

    public void move(PublicObjectContainerInterface container) throws ServiceException, RemoteException;

    public void rename(String newName) throws ServiceException, RemoteException;

    public void delete() throws ServiceException, RemoteException;

    public void exportObject() throws ServiceException, RemoteException;

    public void importObject() throws ServiceException, RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): listens to the
 * objects a factory creates, deletes and changes on the server.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdFactoryListener
{
    void MdObjectsCreated(MdFactoryEvent event) throws RemoteException;

    void MdObjectsDeleted(MdFactoryEvent event) throws RemoteException;

    void MdObjectsModified(MdFactoryEvent event) throws RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): listens to the
 * objects added to, changed in and removed from a store.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface MdStoreListener
{
    void MdObjectsAdded(MdEvent event, List objects) throws RemoteException;

    void MdObjectsModified(MdEvent event, List objects) throws RemoteException;

    void MdObjectsRemoved(MdEvent event, List objects) throws RemoteException;
}

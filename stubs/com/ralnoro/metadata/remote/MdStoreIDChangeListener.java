/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): listens to a
 * store's objects, including the change of their ids.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface MdStoreIDChangeListener extends MdStoreListener
{
    void MdStoreIDChange(MdEvent event, List oldIds, List newIds) throws RemoteException;
}

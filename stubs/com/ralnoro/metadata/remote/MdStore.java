/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a store of
 * metadata objects.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdStore
{
    MdFactory getFactory() throws RemoteException;

    /**
     * Sends the changes of the store's objects to the server: new objects (read as new by
     * MdOMIUtil.populateStoreFromString) are added and get the server's ids, changed attributes
     * and associations are updated.
     */
    void updatedMetadataAll() throws MdException, RemoteException;
}

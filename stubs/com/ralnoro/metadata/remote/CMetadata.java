/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a metadata
 * object held in an object store.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface CMetadata
{
    String getName() throws RemoteException;

    String getId() throws RemoteException;

    /** The repository id and the object id, joined by '/'. */
    String getFQID() throws RemoteException;

    MdStore getObjectStore() throws RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a store of
 * metadata objects.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdStore
{
    MdFactory getFactory() throws RemoteException;
}

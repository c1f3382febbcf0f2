/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): requests on the
 * metadata of a store.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdOMIUtil
{
    /**
     * @return the path of the object in the folder tree
     */
    String getObjectPath(MdObjectStore store, PrimaryType object, boolean isIncludingName)
        throws MdException, RemoteException;
}

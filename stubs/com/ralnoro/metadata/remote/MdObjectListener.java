/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): listens to the
 * changes of an object.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdObjectListener
{
    void MdObjectModified(MdEvent event) throws RemoteException;
}

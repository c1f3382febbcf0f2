/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): creates object
 * stores and holds the connection to the metadata server.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface MdFactory
{
    MdOMIUtil getOMIUtil() throws RemoteException;
}

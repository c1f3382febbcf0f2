/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a keyword of an
 * object.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Keyword extends Root
{
    String getDesc() throws RemoteException;
}

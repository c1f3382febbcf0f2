/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a text object.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Text extends Root
{
    String getTextRole() throws RemoteException;
}

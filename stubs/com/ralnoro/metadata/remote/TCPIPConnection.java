/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a TCP/IP
 * connection of a component.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface TCPIPConnection extends Root
{
    String getHostName() throws RemoteException;

    int getPort() throws RemoteException;
}

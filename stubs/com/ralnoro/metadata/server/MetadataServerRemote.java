/*
 * Stand-in for the maker's metadata server (a host these machines lack): the remote object bound
 * in the server's RMI registry under NAME; a log-on opens a session.
 */
package com.ralnoro.metadata.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MetadataServerRemote extends Remote
{
    /** The name the server is bound under in its RMI registry. */
    String NAME = "MetadataServer";

    /**
     * @return a session for the user
     * @throws MetadataRequestException if the user and password are not listed in the data file
     */
    MetadataSessionRemote logon(String user, String password) throws MetadataRequestException, RemoteException;
}

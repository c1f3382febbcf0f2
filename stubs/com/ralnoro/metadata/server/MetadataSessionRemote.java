/*
 * Stand-in for the maker's metadata server (a host these machines lack): the session of a logged-on
 * user; each request is one XML string (see ../FORMAT.md) answered by one XML string.
 */
package com.ralnoro.metadata.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MetadataSessionRemote extends Remote
{
    /**
     * @return the answer
     * @throws MetadataRequestException if the server refuses the request
     */
    String doRequest(String request) throws MetadataRequestException, RemoteException;

    /** Ends the session. */
    void logoff() throws RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): creates object
 * stores and holds the connection to the metadata server.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface MdFactory
{
    MdOMIUtil getOMIUtil() throws RemoteException;

    MdOMRConnection getConnection() throws RemoteException;

    /**
     * @param parentStore must be null (this stand-in has no nested stores)
     * @param name a name for messages
     */
    MdObjectStore createObjectStore(MdObjectStore parentStore, String name) throws RemoteException;

    /** Same as getConnection().makeOMRConnection(host, port, user, password). */
    void makeOMRConnection(String host, String port, String user, String password) throws MdException, RemoteException;

    /**
     * Deletes the objects on the server and removes them from their stores. Null entries and
     * objects already deleted are skipped.
     */
    void deleteMetadataObjects(List<CMetadata> objects) throws MdException, RemoteException;

    /**
     * Deletes the object and, on the server, the objects reached from it along the associations the
     * templates name per type (e.g. "<Templates><Root><Properties/></Root></Templates>"). Nothing
     * is done for an object already deleted.
     */
    void deleteMetadataObjects(Root root, String templates) throws MdException, RemoteException;

    /** Disposes the stores of this factory and ends the connection it opened. */
    void dispose() throws RemoteException;
}

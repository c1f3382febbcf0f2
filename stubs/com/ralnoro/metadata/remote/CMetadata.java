/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a metadata
 * object held in an object store.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface CMetadata
{
    String getName() throws RemoteException;

    String getId() throws RemoteException;

    /**
     * The id that names the object on the metadata server: the object id itself,
     * "<8-character repository part>.<8-character object part>" (the repository part is that of
     * the repository id "A0000001.<repository part>"). For a repository it is the repository id.
     */
    String getFQID() throws RemoteException;

    MdStore getObjectStore() throws RemoteException;

    /** Deletes the object on the server (unless it is new) and removes it from its store. */
    void delete() throws MdException, RemoteException;

    /** Sends the object's changes (or, if it is new, the object) to the server. */
    void updateMetadataAll() throws MdException, RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): requests on the
 * metadata of a store.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

import org.w3c.dom.Document;

public interface MdOMIUtil
{
    /**
     * @return the path of the object in the folder tree
     */
    String getObjectPath(MdObjectStore store, PrimaryType object, boolean isIncludingName)
        throws MdException, RemoteException;

    /**
     * Sends a request as it is.
     *
     * @return the answer, or null if the server answered nothing
     * @throws MdException if the server refuses the request or the client is not connected
     */
    Document DoRequest(String request) throws MdException, RemoteException;

    /**
     * Reads the objects of a Metadata (or Objects) element into the store.
     *
     * @param repositoryNumber not used: the objects' ids name their repositories
     * @param isNew whether the objects are to be added to the server by MdStore.updatedMetadataAll
     */
    void populateStoreFromString(MdStore store, String xml, int repositoryNumber, boolean isNew)
        throws MdException, RemoteException;

    /** @return the repositories of the server; getName() and getFQID() (the 17-character id) */
    List<CMetadata> getRepositories() throws MdException, RemoteException;

    CMetadata getFoundationRepository() throws MdException, RemoteException;

    /**
     * Sends GetMetadataObjects and puts the objects of the answer into the store.
     *
     * @param options the content of the Options element: XMLSelect and Templates
     * @return the objects found (not the objects reached from them)
     */
    <T extends CMetadata> List<T> getMetadataObjectsSubset(MdStore store, String repositoryId, String type, int flags,
        String options) throws MdException, RemoteException;

    /** @return the 17-character id of the repository holding the object */
    String getReposIdFromMetadataObject(CMetadata object) throws MdException, RemoteException;

    /**
     * @param xmlSelect an XMLSelect element
     * @return the number of objects of the type in the repository that match
     */
    int doesObjectExist(String repositoryId, String type, String xmlSelect) throws MdException, RemoteException;

    MdOMIWrapper getOMIUtility() throws RemoteException;
}

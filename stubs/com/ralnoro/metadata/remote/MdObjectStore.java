/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the object store
 * of metadata objects read from a source.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.Map;

public interface MdObjectStore extends MdStore
{
    /** @return a copy of the store's contents: object id to object, in the order read */
    Map<String, CMetadata> getDetailObjectMap() throws RemoteException;

    /** Gives an object of the store a new id (e.g. an alias "A5ABCDEF.$B1234567" for an export). */
    void changeHashKey(String oldId, String newId) throws RemoteException;

    /** @return every object of the store as an element (associations as references), no root */
    String createXMLforStore() throws RemoteException;

    void dispose() throws RemoteException;

    boolean isDisposed() throws RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a text held in
 * the metadata, such as a service configuration.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface TextStore extends Text
{
    String getStoredText() throws RemoteException;

    void setStoredText(String storedText) throws RemoteException;

    String getMetadataUpdated() throws RemoteException;
}

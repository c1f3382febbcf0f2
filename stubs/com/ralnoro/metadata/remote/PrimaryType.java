/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a metadata
 * object that may carry a public type.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface PrimaryType extends CMetadata
{
    String getPublicType() throws RemoteException;
}

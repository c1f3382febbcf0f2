/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a deployed
 * server component.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface ServerComponent extends DeployedComponent
{
    /** @return the metadata type name of the object, e.g. "ServerComponent" */
    String getCMetadataType() throws RemoteException;
}

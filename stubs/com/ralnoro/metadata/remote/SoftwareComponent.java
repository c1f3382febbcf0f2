/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a software
 * component, such as a service deployment.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface SoftwareComponent extends Root
{
    String getClassIdentifier() throws RemoteException;
}

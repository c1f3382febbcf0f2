/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a software
 * component, such as a service deployment.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface SoftwareComponent extends Root
{
    String getClassIdentifier() throws RemoteException;

    /** @return the 8-character repository part of the object's id */
    String getRepositoryID() throws RemoteException;

    List<Tree> getSoftwareTrees() throws MdException, RemoteException;

    List<Tree> getSoftwareTrees(boolean isFetching) throws MdException, RemoteException;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a deployed
 * software component.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface DeployedComponent extends SoftwareComponent
{
    List<ServiceType> getServiceTypes() throws MdException, RemoteException;

    List<ServiceType> getServiceTypes(boolean isFetching) throws MdException, RemoteException;

    List<Root> getSourceConnections() throws MdException, RemoteException;

    /** @return the named services this component is a naming service of */
    List<NamedService> getNamedServices() throws MdException, RemoteException;
}

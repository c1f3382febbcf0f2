/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a service type,
 * named by its interface.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface ServiceType extends Root
{
    String getInterfaceName() throws RemoteException;

    List<DeployedComponent> getDeployedComponents() throws MdException, RemoteException;

    List<Property> getLocalizedAttributes() throws MdException, RemoteException;
}

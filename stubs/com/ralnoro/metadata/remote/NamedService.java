/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the name a
 * component is bound under in naming services.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface NamedService extends Root
{
    String getServiceName() throws RemoteException;

    String getType() throws RemoteException;

    List<DeployedComponent> getNamingServices() throws MdException, RemoteException;

    DeployedComponent getNamedComponent() throws MdException, RemoteException;

    void setNamedComponent(DeployedComponent namedComponent) throws MdException, RemoteException;
}

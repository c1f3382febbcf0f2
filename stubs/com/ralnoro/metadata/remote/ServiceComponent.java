/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a service of a
 * deployment.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Accessors for a service's factory class, remote-access flag, service names and linked
 * components.
 */
public interface ServiceComponent extends DeployedComponent
{
    String getFactoryClassName() throws RemoteException;

    int getIsRemotelyAccessible() throws RemoteException;

    void setIsRemotelyAccessible(int isRemotelyAccessible) throws RemoteException;

    List<NamedService> getServiceNames() throws MdException, RemoteException;

    List<NamedService> getServiceNames(boolean isFetching) throws MdException, RemoteException;

    List<DeployedComponent> getUsingComponents(boolean isFetching) throws MdException, RemoteException;

    List<DeployedComponent> getUsedByComponents() throws MdException, RemoteException;
}

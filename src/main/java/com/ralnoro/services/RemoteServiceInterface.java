package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The interface every service implements, locally and over RMI.
 */
@SASScope("ALL")
public interface RemoteServiceInterface extends EntityKeyInterface, Remote
{
    void configure(ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException;

    void reconfigure(ServiceConfigurationInterface serviceConfiguration)
        throws ServiceException, RemoteException;

    void destroy() throws ServiceException, RemoteException;

    long getCreationTime() throws RemoteException;

    ServiceConfigurationInterface getServiceConfiguration() throws RemoteException;

    /**
     * Returns the configuration held under the specified key, such as
     * {@link ServiceConfigurationInterface#CONFIGURATION_SERVICE_DISCOVERY}.
     */
    ServiceConfigurationInterface getServiceConfiguration(Object configurationKey) throws RemoteException;

    /**
     * Returns the proxy that clients use instead of the service, or null if there is none.
     */
    RemoteServiceInterface getServiceProxy() throws RemoteException;

    short getServiceState() throws RemoteException;

    void setServiceState(ServiceState serviceState) throws ServiceException, RemoteException;

    boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException;

    boolean isExported() throws ServiceException, RemoteException;
}

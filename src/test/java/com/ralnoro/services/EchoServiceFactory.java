/*
 * Builds a new EchoService on each getService call from the given configuration and discovery
 * service, binds it to that discovery service, and returns it. getServiceProfile returns null.
 */
package com.ralnoro.services;

import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import java.rmi.RemoteException;

/** The factory that test deployments name for EchoService: an exported echo service per call. */
public class EchoServiceFactory implements ServiceFactoryInterface
{
    @Override
    public ServiceProfile getServiceProfile()
    {
        return null;
    }

    public RemoteServiceInterface getService(final ServiceConfigurationInterface configuration,
                                             final DiscoveryServiceInterface discoveryService)
        throws ServiceException, RemoteException
    {
        final EchoService service = new EchoService(discoveryService, true, configuration);
        // Binding happens before the return, so a caller never receives an unbound service.
        service.bindToDiscoveryService();
        return service;
    }
}

/*
 * A remote service for tests whose echo returns its argument unchanged. The constructor taking
 * attributes builds a configuration that holds only a discovery section, then hands it to the
 * constructor taking a configuration. That constructor sets an RMI exporter only when asked, and
 * sets it before configure is called.
 */
package com.ralnoro.services;

import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;

import java.rmi.RemoteException;

/**
 * A service for the tests: echoes its argument. Built with attributes, it carries a discovery
 * configuration of its own; built by EchoServiceFactory, the deployment's configuration.
 */
public class EchoService extends AbstractRemoteService implements EchoServiceInterface
{
    public EchoService(final DiscoveryServiceInterface discoveryService, final boolean isExported,
                       final ServiceAttributeInterface... attributes) throws ServiceException, RemoteException
    {
        this(discoveryService, isExported, configuration(attributes));
    }

    public EchoService(final DiscoveryServiceInterface discoveryService, final boolean isExported,
                       final ServiceConfigurationInterface configuration) throws ServiceException, RemoteException
    {
        super(discoveryService);
        if (isExported)
        {
            setRemoteableExporter(new UnicastRemoteObjectExporter(this, 0, null, null, true));
        }
        configure(configuration);
    }

    private static ServiceConfigurationInterface configuration(final ServiceAttributeInterface[] attributes)
        throws ServiceException
    {
        final ServiceConfiguration configuration = new ServiceConfiguration();
        // The discovery section lists EchoServiceInterface as the interface the service is found
        // by, along with the caller's attributes.
        configuration.addServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY,
            new ServiceDiscoveryConfiguration(true, new Class[] {EchoServiceInterface.class}, attributes, null));
        return configuration;
    }

    @Override
    public String echo(final String text)
    {
        // Returns the same reference it was given, so null echoes as null.
        return text;
    }

    @Override
    public void bindToDiscoveryService() throws ServiceException
    {
        super.bindToDiscoveryService();
    }
}

package com.ralnoro.services;

import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;

import java.rmi.RemoteException;

/**
 * A service for the tests: echoes its argument, and carries a discovery configuration with the
 * attributes it is given.
 */
public class EchoService extends AbstractRemoteService implements EchoServiceInterface
{
    public EchoService(final DiscoveryServiceInterface discoveryService, final boolean isExported,
                       final ServiceAttributeInterface... attributes) throws ServiceException, RemoteException
    {
        super(discoveryService);
        if (isExported)
        {
            setRemoteableExporter(new UnicastRemoteObjectExporter(this, 0, null, null, true));
        }
        final ServiceConfiguration configuration = new ServiceConfiguration();
        configuration.addServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY,
            new ServiceDiscoveryConfiguration(true, new Class[] {EchoServiceInterface.class}, attributes, null));
        configure(configuration);
    }

    @Override
    public String echo(final String text)
    {
        return text;
    }

    @Override
    public void bindToDiscoveryService() throws ServiceException
    {
        super.bindToDiscoveryService();
    }
}

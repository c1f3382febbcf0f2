package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * The discovery service of a deployment made reachable by other processes: exported for RMI, it
 * answers with the discovery service it was created with. Clients use it through a
 * RemoteDiscoveryServiceProxy.
 */
@SASScope("ALL")
public class ActivatableDiscoveryService extends AbstractRemoteService implements RemoteDiscoveryServiceInterface
{
    private final DiscoveryServiceInterface _discoveryService;

    public ActivatableDiscoveryService(final ServiceConfigurationInterface serviceConfiguration,
                                       final DiscoveryServiceInterface discoveryService) throws ServiceException
    {
        super(discoveryService);
        _discoveryService = discoveryService;
        exportForRemoteClients();
        try
        {
            configure(serviceConfiguration);
        }
        catch (final RemoteException e)
        {
            throw new ServiceException(e, e.getLocalizedMessage());
        }
    }

    /**
     * @return a RemoteDiscoveryServiceProxy to this service
     */
    @Override
    public RemoteServiceInterface getServiceProxy() throws RemoteException
    {
        try
        {
            return new RemoteDiscoveryServiceProxy(this);
        }
        catch (final InitializationException e)
        {
            return null;
        }
    }

    @Override
    public RemoteServiceInterface findServiceUsingId(final String serviceId)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        return _discoveryService.findServiceUsingId(serviceId);
    }

    @Override
    public RemoteServiceInterface findService(final ServiceTemplate serviceTemplate)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        return _discoveryService.findService(serviceTemplate);
    }

    @Override
    public Services findServices(final ServiceTemplate serviceTemplate, final int maxServiceCount, final Services results)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        return _discoveryService.findServices(serviceTemplate, maxServiceCount, results);
    }

    @Override
    public void addDiscoveryDelegate(final FindServiceInterface delegate) throws RemoteException
    {
        _discoveryService.addDiscoveryDelegate(delegate);
    }

    @Override
    public void removeDiscoveryDelegate(final FindServiceInterface delegate) throws RemoteException
    {
        _discoveryService.removeDiscoveryDelegate(delegate);
    }

    @Override
    public Iterator<FindServiceInterface> getDiscoverers() throws RemoteException
    {
        return _discoveryService.getDiscoverers();
    }

    @Override
    public void addService(final RemoteServiceInterface serviceProxy) throws ServiceException, RemoteException
    {
        _discoveryService.addService(serviceProxy);
    }

    @Override
    public void removeService(final RemoteServiceInterface serviceProxy) throws RemoteException
    {
        _discoveryService.removeService(serviceProxy);
    }

    @Override
    public Iterator<RemoteServiceInterface> getLocalServices() throws RemoteException
    {
        return _discoveryService.getLocalServices();
    }

    @Override
    public Iterator<RemoteServiceInterface> getRemoteServices() throws RemoteException
    {
        return _discoveryService.getRemoteServices();
    }
}

/*
 * Makes a discovery service reachable from other processes. The constructor exports this object
 * first and then configures it. Lookups go to the wrapped discovery service, and findServices
 * keeps only the results that can be sent to the caller. Delegate and service registration calls
 * pass straight through.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The discovery service of a deployment made reachable by other processes: exported for RMI, it
 * answers with the discovery service it was created with. Clients use it through a
 * RemoteDiscoveryServiceProxy.
 */
@SASScope("ALL")
public class ActivatableDiscoveryService extends AbstractRemoteService implements RemoteDiscoveryServiceInterface
{
    /**
     * The discovery service that every lookup and registration is handed to. It is set once, in
     * the constructor.
     */
    private final DiscoveryServiceInterface _discoveryService;

    public ActivatableDiscoveryService(final ServiceConfigurationInterface serviceConfiguration,
                                       final DiscoveryServiceInterface discoveryService) throws ServiceException
    {
        super(discoveryService);
        _discoveryService = discoveryService;
        exportForRemoteClients();
        // configure can throw RemoteException, but the constructor declares only ServiceException,
        // so that exception is wrapped. Export has already happened by the time configure runs.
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
            // When the proxy cannot be built, the caller gets null instead of an exception.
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
        // This asks for all matches rather than one. With only one match, the marshalling filter
        // could drop it even when another usable match exists. findServices throws when nothing
        // survives, so next() always has an element here.
        return findServices(serviceTemplate, FIND_ALL_MATCHES, null).iterator().next();
    }

    /**
     * @return the matching services that can be marshalled to the caller's process: exported
     *         services (as their stubs) and serializable ones, such as their proxies
     * @throws ServiceNotAvailableException if none can
     */
    @Override
    public Services findServices(final ServiceTemplate serviceTemplate, final int maxServiceCount, final Services results)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        final Services services = _discoveryService.findServices(serviceTemplate, maxServiceCount, results);
        // The loop runs over a copy so that removing entries from services does not disturb it.
        for (final RemoteServiceInterface service : new ArrayList<RemoteServiceInterface>(services.getCollection()))
        {
            try
            {
                // The object is built only to test serialization and is then thrown away. An
                // IOException, such as a non-serializable local service, means the result cannot
                // reach the caller. For example, if a service and its serializable proxy both
                // match, only the proxy remains.
                new MarshalledObject<RemoteServiceInterface>(service);
            }
            catch (final IOException e)
            {
                services.remove(service);
            }
        }
        if (services.size() == 0)
        {
            // Callers never receive an empty result; they get this exception instead.
            throw new ServiceNotAvailableException(serviceTemplate);
        }
        return services;
    }

    @Override
    public void addDiscoveryDelegate(final FindServiceInterface delegate) throws RemoteException
    {
        // This and the remaining methods forward unchanged. Unlike findServices, their results are
        // not filtered for marshalling.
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

package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.discovery.Services;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the client-side proxies of the services. A proxy forwards to the service it wraps;
 * when that service is gone, a subclass calls {@link #findRemoteService()} to look up a service
 * of the same interfaces through the discovery service and forwards to that one.
 */
@SASScope("ALL")
public abstract class ServiceProxy implements RemoteServiceInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private RemoteServiceInterface _service;

    private final String _entityKey;

    public ServiceProxy(final RemoteServiceInterface service) throws InitializationException
    {
        if (service == null)
        {
            throw new InitializationException(RB.getStringResource("ServiceProxy.nullService.ex.txt"));
        }
        _service = service;
        try
        {
            _entityKey = service.getEntityKey();
        }
        catch (final RemoteException e)
        {
            throw new InitializationException(e, e.getLocalizedMessage());
        }
    }

    /**
     * @return the service this proxy forwards to
     */
    protected RemoteServiceInterface getService()
    {
        return _service;
    }

    /**
     * Looks up, through the default discovery service, another service that implements the
     * service interfaces of this proxy, and forwards to it from then on.
     *
     * @return the service found
     * @throws ServiceNotAvailableException if no other such service is found
     */
    protected RemoteServiceInterface findRemoteService() throws ServiceException, RemoteException
    {
        final List<Class> types = new ArrayList<Class>();
        for (final Class type : getClass().getInterfaces())
        {
            if (RemoteServiceInterface.class.isAssignableFrom(type))
            {
                types.add(type);
            }
        }
        final ServiceTemplate template = new ServiceTemplate(types.toArray(new Class[types.size()]));
        final LocalDiscoveryServiceInterface discoveryService = DiscoveryService.defaultInstance();
        if (discoveryService == null)
        {
            throw new ServiceNotAvailableException(template);
        }
        // The stale service is withdrawn first, so that the lookup does not find it again.
        discoveryService.removeService(this);
        final Services services = discoveryService.findServices(template, FindServiceInterface.FIND_ALL_MATCHES, null);
        for (final Iterator<RemoteServiceInterface> iterator = services.iterator(); iterator.hasNext();)
        {
            RemoteServiceInterface candidate = iterator.next();
            if (candidate instanceof ServiceProxy)
            {
                candidate = ((ServiceProxy) candidate).getService();
            }
            if (candidate == null || candidate == this)
            {
                continue;
            }
            try
            {
                if (!_entityKey.equals(candidate.getEntityKey()))
                {
                    _service = candidate;
                    return candidate;
                }
            }
            catch (final RemoteException e)
            {
                // Another stale service: try the next one.
            }
        }
        throw new ServiceNotAvailableException(template);
    }

    /**
     * @return true if the wrapped service is a stub of a service in another process
     */
    public boolean isProxyToRemoteService()
    {
        return _service instanceof Proxy || _service instanceof RemoteObject;
    }

    @Override
    public String getEntityKey()
    {
        return _entityKey;
    }

    @Override
    public boolean sameEntity(final EntityKeyInterface other) throws RemoteException
    {
        return other != null && _entityKey.equals(other.getEntityKey());
    }

    @Override
    public void setEntityKey(final String key) throws RemoteException, IllegalStateException
    {
        _service.setEntityKey(key);
    }

    @Override
    public RemoteServiceInterface getServiceProxy() throws RemoteException
    {
        return this;
    }

    @Override
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException
    {
        _service.configure(serviceConfiguration);
    }

    @Override
    public void reconfigure(final ServiceConfigurationInterface serviceConfiguration)
        throws ServiceException, RemoteException
    {
        _service.reconfigure(serviceConfiguration);
    }

    @Override
    public void destroy() throws ServiceException, RemoteException
    {
        _service.destroy();
    }

    @Override
    public long getCreationTime() throws RemoteException
    {
        return _service.getCreationTime();
    }

    @Override
    public ServiceConfigurationInterface getServiceConfiguration() throws RemoteException
    {
        return _service.getServiceConfiguration();
    }

    @Override
    public ServiceConfigurationInterface getServiceConfiguration(final Object configurationKey) throws RemoteException
    {
        return _service.getServiceConfiguration(configurationKey);
    }

    @Override
    public short getServiceState() throws RemoteException
    {
        return _service.getServiceState();
    }

    @Override
    public void setServiceState(final ServiceState serviceState) throws ServiceException, RemoteException
    {
        _service.setServiceState(serviceState);
    }

    @Override
    public boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException
    {
        return _service.isAccessibleToRemoteClients();
    }

    @Override
    public boolean isExported() throws ServiceException, RemoteException
    {
        return _service.isExported();
    }

    @Override
    public String toString()
    {
        return getClass().getName() + " [" + _entityKey + ']';
    }
}

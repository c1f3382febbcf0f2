package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.DefaultEntityKeyImpl;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;

import java.rmi.RemoteException;

/**
 * The base of the discovery services: the single-service lookups, expressed through
 * findServices, and the state, configuration and entity key of the service.
 */
@SASScope("ALL")
public abstract class AbstractDiscoveryService implements DiscoveryServiceInterface
{
    private final DefaultEntityKeyImpl _entityKey = new DefaultEntityKeyImpl();

    private final ServiceState _serviceState = new ServiceState();

    private final long _creationTime = System.currentTimeMillis();

    private ServiceConfigurationInterface _serviceConfiguration;

    public AbstractDiscoveryService()
    {
        super();
    }

    /**
     * @return the first service that matches the template
     * @throws ServiceNotAvailableException if none does
     */
    @Override
    public RemoteServiceInterface findService(final ServiceTemplate serviceTemplate)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        final Services services = findServices(serviceTemplate, FIND_ONE_MATCH, null);
        if (services == null || services.size() == 0)
        {
            throw new ServiceNotAvailableException(serviceTemplate);
        }
        return services.iterator().next();
    }

    /**
     * @return the service whose ServiceComponentAttribute carries the runtime id
     * @throws ServiceNotAvailableException if none does
     */
    @Override
    public RemoteServiceInterface findServiceUsingId(final String serviceId)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        final ServiceTemplate template = new ServiceTemplate(new Class[] {RemoteServiceInterface.class},
            new ServiceAttributeInterface[] {new ServiceComponentAttribute(null, null, serviceId)});
        return findService(template);
    }

    @Override
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException
    {
        _serviceConfiguration = serviceConfiguration;
        _serviceState.setServiceState(ServiceState.SERVICE_STATE_INITIALIZED);
    }

    @Override
    public void reconfigure(final ServiceConfigurationInterface serviceConfiguration)
        throws ServiceException, RemoteException
    {
        configure(serviceConfiguration);
    }

    /**
     * Marks the service deactivated.
     */
    @Override
    public void destroy() throws ServiceException
    {
        _serviceState.setServiceState(ServiceState.SERVICE_STATE_DEACTIVATED);
    }

    @Override
    public long getCreationTime()
    {
        return _creationTime;
    }

    @Override
    public ServiceConfigurationInterface getServiceConfiguration()
    {
        return _serviceConfiguration;
    }

    @Override
    public ServiceConfigurationInterface getServiceConfiguration(final Object configurationKey)
    {
        return _serviceConfiguration == null ? null : _serviceConfiguration.getServiceConfiguration(configurationKey);
    }

    @Override
    public RemoteServiceInterface getServiceProxy() throws RemoteException
    {
        return null;
    }

    @Override
    public short getServiceState()
    {
        return _serviceState.getServiceState();
    }

    @Override
    public void setServiceState(final ServiceState serviceState) throws ServiceException
    {
        _serviceState.setServiceState(serviceState.getServiceState());
    }

    @Override
    public boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException
    {
        return false;
    }

    @Override
    public boolean isExported() throws ServiceException, RemoteException
    {
        return false;
    }

    @Override
    public String getEntityKey()
    {
        return _entityKey.getEntityKey();
    }

    @Override
    public boolean sameEntity(final EntityKeyInterface other) throws RemoteException
    {
        return _entityKey.sameEntity(other);
    }

    @Override
    public void setEntityKey(final String key) throws IllegalStateException
    {
        _entityKey.setEntityKey(key);
    }
}

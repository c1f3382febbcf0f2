package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;

/**
 * The base of the services. It keeps the service's state, configuration and entity key, binds the
 * service to the discovery service, exports it for remote clients through the exporter a subclass
 * sets, and destroys it when the JVM shuts down.
 */
@SASScope("ALL")
public abstract class AbstractRemoteService implements RemoteServiceInterface
{
    static
    {
        ignoreStubClasses();
    }

    private final DiscoveryServiceInterface _discoveryService;

    private final DefaultEntityKeyImpl _entityKey = new DefaultEntityKeyImpl();

    private final ServiceState _serviceState = new ServiceState();

    private final long _creationTime = System.currentTimeMillis();

    private ServiceConfigurationInterface _serviceConfiguration;

    private UnicastRemoteObjectExporter _exporter;

    private ShutdownThread _shutdownThread;

    /**
     * Makes RMI export remote objects with dynamic proxies rather than the static *_Stub classes.
     * It must be in force before the first export, so every class of the project that exports
     * remote objects or reaches a registry calls it in its static initializer.
     */
    public static void ignoreStubClasses()
    {
        System.setProperty("java.rmi.server.ignoreStubClasses", "true");
    }

    protected AbstractRemoteService(final DiscoveryServiceInterface discoveryService)
    {
        _discoveryService = discoveryService;
    }

    /**
     * Sets the exporter through which this service is reached by remote clients.
     */
    protected final void setRemoteableExporter(final UnicastRemoteObjectExporter exporter)
    {
        _exporter = exporter;
    }

    /**
     * Exports this service for remote clients, now, on the port and socket factories that
     * SSLRMISocketFactories gives its class.
     */
    protected final void exportForRemoteClients()
    {
        final SSLRMISocketFactories factories = SSLRMISocketFactories.getInstance();
        final Class<?> theClass = getClass();
        setRemoteableExporter(new UnicastRemoteObjectExporter(this, factories.getPortForClass(0, theClass),
            factories.getRMIClientSocketFactoryForClass(theClass), factories.getRMIServerSocketFactoryForClass(theClass),
            true));
    }

    /**
     * Keeps the configuration, marks the service initialized and has it destroyed when the JVM
     * shuts down.
     */
    @Override
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException
    {
        _serviceConfiguration = serviceConfiguration;
        _serviceState.setServiceState(ServiceState.SERVICE_STATE_INITIALIZED);
        synchronized (this)
        {
            if (_shutdownThread == null)
            {
                _shutdownThread = new ShutdownThread(this);
                Runtime.getRuntime().addShutdownHook(_shutdownThread);
            }
        }
    }

    @Override
    public void reconfigure(final ServiceConfigurationInterface serviceConfiguration)
        throws ServiceException, RemoteException
    {
        configure(serviceConfiguration);
    }

    /**
     * Registers this service with the discovery service it was created with.
     */
    protected void bindToDiscoveryService() throws ServiceException
    {
        if (_discoveryService != null)
        {
            try
            {
                _discoveryService.addService(this);
            }
            catch (final RemoteException e)
            {
                throw new ServiceException(e, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Configures the service and registers it with the discovery service. A service that fails is
     * destroyed again, and the failure is thrown; a RemoteException as a ServiceException with the
     * message.
     */
    protected final void configureAndBind(final ServiceConfigurationInterface serviceConfiguration,
                                          final String remoteFailureMessage) throws ServiceException
    {
        try
        {
            configure(serviceConfiguration);
            bindToDiscoveryService();
        }
        catch (final ServiceException | RemoteException | RuntimeException e)
        {
            try
            {
                destroy();
            }
            catch (final ServiceException | RemoteException ex)
            {
                // The failure to configure is what the caller sees.
            }
            if (e instanceof ServiceException)
            {
                throw (ServiceException) e;
            }
            if (e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            }
            throw new ServiceException(e, remoteFailureMessage);
        }
    }

    /**
     * Withdraws the service from discovery, unbinds it from the RMI registries it is bound in,
     * unexports it and marks it deactivated.
     */
    @Override
    public void destroy() throws ServiceException, RemoteException
    {
        try
        {
            if (_discoveryService != null)
            {
                _discoveryService.removeService(this);
            }
            final ServiceConfigurationInterface discoveryConfiguration =
                getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
            if (discoveryConfiguration instanceof ServiceDiscoveryConfigurationInterface)
            {
                ((ServiceDiscoveryConfigurationInterface) discoveryConfiguration).unbindFromRMIRegistry();
            }
        }
        finally
        {
            if (_exporter != null)
            {
                _exporter.unexport(true);
            }
            synchronized (this)
            {
                if (_shutdownThread != null)
                {
                    _shutdownThread.disable();
                    try
                    {
                        Runtime.getRuntime().removeShutdownHook(_shutdownThread);
                    }
                    catch (final IllegalStateException e)
                    {
                        // The JVM is already shutting down.
                    }
                    _shutdownThread = null;
                }
            }
            _serviceState.setServiceState(ServiceState.SERVICE_STATE_DEACTIVATED);
        }
    }

    /**
     * Called by the shutdown hook: destroys the service.
     */
    protected void handleJVMShutdown()
    {
        try
        {
            destroy();
        }
        catch (final ServiceException | RemoteException e)
        {
            LogManager.getLogger(getClass()).error(e.getLocalizedMessage(), e);
        }
    }

    /**
     * @return the environment of the service's configuration, or null
     */
    protected Object getEnvironment()
    {
        return _serviceConfiguration instanceof ServiceConfiguration
            ? ((ServiceConfiguration) _serviceConfiguration).getEnvironment() : null;
    }

    protected final DiscoveryServiceInterface getDiscoveryService()
    {
        return _discoveryService;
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

    /**
     * @return null: the service itself is what clients use, unless a subclass supplies a proxy
     */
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
    public boolean isAccessibleToRemoteClients()
    {
        return isExported();
    }

    @Override
    public boolean isExported()
    {
        return _exporter != null && _exporter.isExported();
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

    @Override
    public String toString()
    {
        return getClass().getName() + " [" + getEntityKey() + ']';
    }
}

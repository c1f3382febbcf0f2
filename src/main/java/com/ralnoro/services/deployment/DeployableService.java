package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceFactoryInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface;
import com.ralnoro.services.logging.LoggingServiceFactory2;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An encapsulation of a service, providing a container in which service metadata may be maintained.
 * Instances of this class are capable of comparison to one another, yielding logical ordering in contrast to
 * traditional unordered object comparisons.
 * The intent of this implementation is the sorting of service metadata according to "dependencies" (other
 * services on which the service tracks as being dependent). An encapsulation such as this allows the ordered
 * comparison of one service to another in determining dependency load ordering.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DeployableService implements Serializable, Comparable<DeployableService>, DeployInterface
{
	/**
	 * Keep this value unchanged so that instances serialized earlier can still be read.
	 */
	private static final long serialVersionUID = 1457736784494895240L;
    
    // Integer constants that provide the corresponding, concrete "Integer" values for boolean 
    // primitives in formattable i18n messages (for log4j):
    private static final Integer INTEGER_FALSE = 0;
    private static final Integer INTEGER_TRUE = 1;
    // The "7" in the following constant is somewhat arbitrary:
    private static final int HASH_CODE_PRIME_NUMBER = 7;
    private static final String FACTORY_GET_SERVICE_METHOD = "getService";
    private static final String COM_SAS_SERVICES_LOGGING_LOGGINGSERVICEFACTORY = 
        "com.ralnoro.services.logging.LoggingServiceFactory";
    
    private String _id;
    private Class _factory;
    private Set<String> _dependencies;
    private ServiceConfigurationInterface _configuration;
    
    /**
     * Each instance gets a fresh GUID as its id. No configuration or factory is set, so deploy
     * cannot run on such an instance.
     */
    protected DeployableService()
    {
        setId(GUID.newGUID());
    }
    
    /**
     * Primary constructor for our deployable service container object.
     * 
     * @param id the service id
     * @param serviceConfiguration the service configuration
     * @throws ServiceException if the id or the configuration is invalid
     */
    protected DeployableService(final String id, final ServiceConfigurationInterface serviceConfiguration) throws ServiceException 
    {
        // This constructor leaves dependencies null; getDependencies supplies an empty set on
        // demand.
        setId(id);
        setConfiguration(serviceConfiguration);
    }

    public DeployableService(final String id, final ServiceConfigurationInterface serviceConfiguration, final String[] dependencies) throws ServiceException 
    {
        // The id is set first so it is valid before the configuration, which may throw, loads the
        // factory class.
        setId(id);
        setDependencies(dependencies);
        setConfiguration(serviceConfiguration);
    }
    
    /**
     * @return the configuration of this service
     */
    public final ServiceConfigurationInterface getServiceConfiguration()
    {
        return _configuration;
    }
    
    private final void setConfiguration(final ServiceConfigurationInterface configuration) throws InitializationException 
    {
        boolean configurationInitialized = false;
        if(configuration != null)
        {
            _configuration = configuration;
            // Next, process the service factory setting, per the configuration:
            final ServiceDiscoveryConfigurationInterface sdc =
                (ServiceDiscoveryConfigurationInterface)_configuration.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
            if(sdc != null)
            {
                final String serviceFactory = sdc.getServiceFactory();
                // This loads the factory class and stores it in _factory before the service types
                // are checked. A failure after this point still aborts construction.
                final String theServiceFactory = setFactory(serviceFactory);
                
                // When the logging service factory has been replaced by LoggingServiceFactory2,
                // the initialization object is not passed on.
                if(COM_SAS_SERVICES_LOGGING_LOGGINGSERVICEFACTORY.equals(serviceFactory) &&
                    LoggingServiceFactory2.class.getName().equals(theServiceFactory))
                {
                    // This runs only when the configured name was the old logging factory and
                    // setFactory put LoggingServiceFactory2 in its place. The old initialization
                    // object is then dropped from the configuration.
                    _configuration.setInitializationObject(null);
                }
                
                // Validate some prerequisite(s) here:
                final Class[] serviceTypes = sdc.getServiceTypes();
                // A discovery configuration with no service types is rejected, just like a missing
                // configuration.
                if(serviceTypes == null || serviceTypes.length == 0)
                {
                    throw new InitializationException(
                        RB.getStringResource("DeployableService.serviceMustImplementServiceType.ex.txt"));
                }
                
                configurationInitialized = true;
            }
        }
        // Validate some prerequisite(s) here:
        if(!configurationInitialized)
        {
            throw new InitializationException(RB.getStringResource("DeployableService.unableInitializeServiceConfiguration.ex.txt"));
        }
    }
    
    /**
     * Set this service's dependencies as contained within an array (wrapped wholly within a 
     * Set<String> data member). Null entries are skipped.
     * 
     * @param dependencies the ids of the services this service depends on
     */
    private final void setDependencies(final String[] dependencies) 
    {
        // A null or empty array leaves _dependencies null. Duplicate ids collapse into one entry.
        if (dependencies != null) 
        {
            final int numDeps = dependencies.length;
            if (numDeps > 0) 
            {
                _dependencies = new HashSet<String>(numDeps);
                String dependency = null;
                for (int i = 0; i < numDeps; i++) 
                {
                    dependency = dependencies[i];
                    if (dependency != null) 
                    {
                        _dependencies.add(dependency);
                    }
                }
            }
        }
    }
    
    /**
     * @return the Set<String> of the dependencies managed by this DeployableService (never null).
     */
    public final Set<String> getDependencies() 
    {
        // The set is created lazily and the live set is returned. Changes a caller makes to it
        // alter this service's dependencies and its ordering in compareTo.
        if (_dependencies == null) 
        {
            _dependencies = new HashSet<String>(0);
        }
        
        return _dependencies;
    }

    public final void setDependencies(final Set<String> dependencies) 
    {
        // The given set is stored by reference and may be null. The getter then replaces a null
        // with an empty set.
        _dependencies = dependencies;
    }
    
    /**
     * This method will load the factory class used by this reference to obtain an object through
     * <I>getService(ServiceConfigurationInterface, DiscoveryServiceInterface)</I>.
     *
     * @param serviceFactory
     * @return the name of the factory class that was loaded
     * @throws InitializationException when a <I>null</I> Service Factory name is specified, or a 
     * reference cannot be obtained to that factory.
     */
    private final String setFactory(final String serviceFactory) throws InitializationException
    {
        // Prepare for use:
        final Logger logger = LogManager.getLogger(DeployableService.class);
        // The logging service factory is always replaced by LoggingServiceFactory2;
        // any other factory name is used as given.
        String factory = (COM_SAS_SERVICES_LOGGING_LOGGINGSERVICEFACTORY.equals(serviceFactory)) ? 
            LoggingServiceFactory2.class.getName() : serviceFactory;
        try
        {
            if(factory == null)
            {
                final String msg = 
                    RB.getStringResource("DeployableService.nonNullServiceFactoryIsRequired.ex.txt");
                throw new InitializationException(msg);
            }
            // The class is loaded through this class's own loader, using the trimmed name. The
            // untrimmed name is what gets returned.
            _factory = this.getClass().getClassLoader().loadClass(factory.trim());
            return factory;
        }
        catch(final ClassNotFoundException e)
        {
            String msg = null;
            final String reason = e.getLocalizedMessage();
            if(reason != null && reason.trim().length() > 0)
            {
                msg = Message.format(RB.getResources(), "DeployableService.unableToObtainServiceFactoryBecause.ex.fmt.txt", factory, reason);
            }
            else
            {
                msg = Message.format(RB.getResources(), "DeployableService.unableToObtainServiceFactory.ex.fmt.txt", factory);
            }
            logger.error(msg);
            throw new InitializationException(e, msg);
        }
    }
    
    private final void setId(final String id) throws IllegalArgumentException
    {
        if(id == null)
        {
            throw new IllegalArgumentException(RB.getStringResource("DeployableService.nonNullIdIsRequired.ex.txt"));
        }
        
        // The id is stored trimmed, so a whitespace-only id is rejected. The error message shows
        // the caller's untrimmed value.
        _id = id.trim();
        if(_id.length() == 0)
        {
            throw new IllegalArgumentException(
            		Message.format(RB.getResources(), "DeployableService.invalidIdSpecified.ex.fmt.txt", id));
        }
    }
    
    public final String getId()
    {
        return _id;
    }
    
    @Override
    public String toString()
    {
        // The line separator is read through a privileged action so the property can still be read
        // under a security manager.
        final String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator"));

        StringBuilder buffer = new StringBuilder();
        
        buffer.append(Message.format(RB.getResources(), "DeployableService.deployableServiceOpeningBrace.fmt.txt", lineSeparator));
        buffer.append(Message.format(RB.getResources(), 
                              "DeployableService.deployableService.fmt.txt",
                              _id, lineSeparator, _factory, lineSeparator, _configuration, lineSeparator));

        // This call creates an empty dependency set if none exists yet.
        Iterator<String> iterator = getDependencies().iterator();

        // Dependencies are numbered from 1 in the output.
        int index = 1;
        if (iterator.hasNext()) 
        {
            buffer.append(lineSeparator);
            while (iterator.hasNext()) 
            {
                buffer.append(Message.format(RB.getResources(), "DeployableService.dependencyNewLine.fmt.txt", index++, iterator.next(), lineSeparator));
            }
        } 
        else 
        {
            buffer.append(Message.format(RB.getResources(), "DeployableService.noneNewLine.fmt.txt", lineSeparator));
        }
        buffer.append(Message.format(RB.getResources(), "DeployableService.closingBraceNewLine.fmt.txt", lineSeparator));

        return buffer.toString();
    }

    
    /**
     * {@inheritDoc}
     * 
     * <P>This method will deploy this DeployableService using whatever each respective ServiceFactoryInterface
     * implementation defines, as taken, too, from the configuration data that has already been set and is internally
     * managed by this class.
     * This method will retrieve services, by name and type, from the same, default Discovery Service instance that
     * is taken from a call of DiscoveryService.defaultInstance().
     * To use a specific discovery service instance other than the <I>default</I> instance, call the deploy() 
     * method that allows specification of a specific discovery service implementation instance.
     * 
     * @return RemoteServiceInterface object, which may be a proxy object, if applicable, as determined within each
     * individual service implementation
     * @see DiscoveryService#defaultInstance()
     * @see #deploy(DiscoveryServiceInterface discoverService)
     * @throws ServiceException 
     */
    @Override
    public RemoteServiceInterface deploy() throws ServiceException
    {
        // Every lookup goes through the shared default discovery instance.
        return  deploy(DiscoveryService.defaultInstance());
    }
    
    /**
     * This method will deploy this DeployableService using whatever each respective ServiceFactoryInterface
     * implementation defines, as taken, too, from the configuration data that has already been set and is internally
     * managed by this class.
     * This method will retrieve services, by name and type, from the provided DiscoveryServiceInterface instance.
     * 
     * <P>To maintain all service lookups within the same, default, Discovery Service 
     * instance that is taken from a call of DiscoveryService.defaultInstance(), call the deploy() method that
     * allows for the implied use of the default discovery service instance. 
     * 
     * @return RemoteServiceInterface object, which may be a proxy object, if applicable, as determined within each
     * individual service implementation
     * @see #deploy()
     * @see DiscoveryService#defaultInstance()
     * @throws ServiceException 
     */
    public RemoteServiceInterface deploy(final DiscoveryServiceInterface discoveryService) throws ServiceException
    {
        final Logger logger = LogManager.getLogger(DeployableService.class);
        RemoteServiceInterface deployedService = null;
        Throwable throwable = null;
        
        final boolean isDebugLogEnabled = logger.isDebugEnabled();
        
        try
        {
            if (isDebugLogEnabled) 
            {
                logger.debug(Message.format(RB.getResources(), "DeployableService.instantiateServiceFactory.fmt.txt", _factory));
            }
            
            // A factory class that does not implement ServiceFactoryInterface fails this cast with
            // a ClassCastException. That type is not caught below, so it propagates unwrapped.
            final ServiceFactoryInterface factory = (ServiceFactoryInterface)_factory.newInstance();
            if (isDebugLogEnabled) 
            {
                logger.debug(Message.format(RB.getResources(), "DeployableService.getServiceFromFactory.fmt.txt", factory));
            }
            
            RemoteServiceInterface service = null;
            // getMethod finds only a public getService declared or inherited with exactly these
            // two parameter types.
            final Method method = _factory.getMethod(FACTORY_GET_SERVICE_METHOD, 
                ServiceConfigurationInterface.class, DiscoveryServiceInterface.class);
            if(method != null)
            {
                // The elapsed time covers only the getService call, not the construction of the
                // factory.
                final long startTimeMsec = System.currentTimeMillis();
                final Object object = method.invoke(factory, _configuration, discoveryService);
                // The duration is boxed as a Long so it can be passed as a message format
                // argument.
                final Long svcConfigureTimeMsec = System.currentTimeMillis() - startTimeMsec;
                if(object instanceof RemoteServiceInterface)
                {
                    service = (RemoteServiceInterface)object;
                    if (isDebugLogEnabled) 
                    {
                        logger.debug(Message.format(RB.getResources(), "DeployableService.timeToConfigureService.fmt.txt", svcConfigureTimeMsec, factory));
                        logger.debug(Message.format(RB.getResources(), "DeployableService.serviceObtainedFromFactory.fmt.txt", service, factory));
                    }
                }
                else
                {
                    throw new ServiceException(
                        Message.format(RB.getResources(), "DeployableService.factoryGetServiceReturnedWrongType.ex.fmt.txt", FACTORY_GET_SERVICE_METHOD));
                }
            }
            else
            {
                throw new ServiceException(Message.format(RB.getResources(), "DeployableService.unableToObtainGetServiceMethod.ex.fmt.txt", FACTORY_GET_SERVICE_METHOD));
            }

            // Next, ask the service if it is intended to be deployed with a remoting proxy (if applicable)...
            final RemoteServiceInterface serviceProxy = service.getServiceProxy();
            // A non-null proxy from the service replaces the service itself as the returned
            // object.
            deployedService = (serviceProxy == null) ? service : serviceProxy;
            
            if (isDebugLogEnabled) 
            {
                // Log whether the deployed service is accessible to remote clients
                final boolean isRemotelyAccessible = deployedService.isAccessibleToRemoteClients();
                String msg = null;
                
                if (isRemotelyAccessible) 
                {
                    msg = Message.format(RB.getResources(), "DeployableService.remoteableServiceDeployed.fmt.txt",
                        deployedService.getClass().getName(), (deployedService.isExported()) ? INTEGER_TRUE : INTEGER_FALSE, 
                        (isRemotelyAccessible) ? INTEGER_TRUE : INTEGER_FALSE);
                } 
                else 
                {
                    msg = Message.format(RB.getResources(), "DeployableService.localServiceDeployed.fmt.txt",
                        deployedService.getClass().getName());
                }
                logger.debug(msg);
            }
        }
        catch(final IllegalAccessException e)
        {
            throwable = e;
        }
        catch(final InstantiationException e)
        {
            throwable = e;
        }
        catch(final RemoteException e)
        {
            throwable = e;
        }
        catch(final NoSuchMethodException e)
        {
            throwable = e;
        }
        catch(final InvocationTargetException e)
        {
            // Unwrap the invocation wrapper so the ServiceException carries the factory's own
            // failure as its cause.
            throwable = e.getTargetException();
        }
        finally
        {
            // Only the checked exceptions caught above set throwable. A ServiceException thrown
            // inside the try leaves it null and propagates as is.
            if(throwable != null)
            {
                final String msg = Message.format(RB.getResources(), "DeployableService.unableToObtainServiceFromFactory.ex.fmt.txt", _factory); 
                throw new ServiceException(throwable, msg);
            }
        }
        
        return deployedService;
    }

    public final String getServiceFactory()
    {
        // An empty string, not null, is returned when no factory class has been loaded.
        String factory = "";
        if(_factory != null)
        {
            factory = _factory.toString();
        }
        return factory;
    }

    @Override
    public final int hashCode()
    {
        // Only _id feeds the hash, matching equals, which compares ids only. XOR with 7 flips the
        // low three bits; for example, an id hash of 8 gives 15.
        return HASH_CODE_PRIME_NUMBER ^ _id.hashCode();
    }
    
    @Override
    public boolean equals(final Object other)
    {
        boolean isEqual = false;
        
        if (other != null)
        {
            // Type verification is enforced by a ClassCastException (see below):
            try
            {
                final DeployableService otherDs = (DeployableService)other;
                // _id is never null here, because every constructor goes through setId, which
                // rejects null.
                isEqual = Strings.equal(_id, otherDs.getId(), false, false);
            }
            // Catch the cast exception, and absolutely conclude that they're not equal:
            catch (final ClassCastException e)
            {
                isEqual = false;
            }
        }            
        
        return isEqual;
    }

    /**
     * Implements the {@link Comparable} interface.
     * This method will compare this DeployableService with otherService, as provided by the caller. This comparison
     * is indicated in a returned integer value of -1, 0, or 1.
     * <P>
     * If the other service depends on this service, -1 is returned; if this service depends on the other
     * service, 1 is returned. Otherwise the service with fewer dependencies comes first: -1 is returned when
     * this service has fewer dependencies than the other service, 1 when it has more; equal counts are ordered by id,
     * and another service with the same id gives 1.
     * @param otherService the service that's being compared with "this" DeployableService: otherService can be
     * null; in which case 0 is returned.
     */
    public final int compareTo(final DeployableService otherService)
    {
        int value = 0;
        final Logger logger = LogManager.getLogger(DeployableService.class);
        
        String otherId = null;
        
        try
        {
            // A null argument leaves the value at 0.
            if (null != otherService) 
            {
                // First, check to see if the other service depends on this service.
                // If so, have this service come first in the collation.
                if (dependsOn(_id, otherService)) 
                {
                    value = -1;
                }

                // Next, check to see if this service depends on the other service, in which case
                // have the other service come first in the collation.
                otherId = otherService.getId();
                // otherId is recorded here so the debug log can name the other service. It stays
                // null when the argument is null.
                if ((value == 0) && otherId != null && dependsOn(otherId, this)) 
                {
                    value = 1;
                }
                
                // Still no dice? OK, then the service with fewer dependencies comes first in the collation.
                if (value == 0) 
                {
                    final int numDeps = this.getDependencies().size();
                    final int numDepsOther = otherService.getDependencies().size();
                    
                    // When neither service lists the other and both have the same number of
                    // dependencies, the ids decide the order. 0 is returned only for the service
                    // itself: distinct services with the same id, such as the one-binding remote
                    // discovery services of one component, give 1, so a TreeSet keeps each of them.
                    value = (numDeps < numDepsOther) ? -1 : (numDeps > numDepsOther) ? 1 : Integer.signum(_id.compareTo(otherId));
                    if ((value == 0) && (this != otherService))
                    {
                        value = 1;
                    }
                }
            }
        }
        // On a cast failure, the other service comes first in the collation:
        catch(final ClassCastException e)
        {
            value = 1;
        }
        
        // Log the comparison findings.
        if (logger.isDebugEnabled())
        {
            logServiceDependencies(logger, _id, otherId, value);
        }
        
        return value;
    }
    
    /**
     * Exclusive-use, special method designed to handle logging of DeployableService dependency status.
     * @param logger the logger to write to
     * @param idThis the id of this service
     * @param idOther the id of the other service
     * @param value the result of the comparison
     */
    private static final void logServiceDependencies(final Logger logger, final String idThis, final String idOther, final int value)
    {
        if (logger != null) 
        {
            String msg = null;
            switch(value) 
            {
                // For -1 the message names the other service as the dependent one, so the id order
                // is reversed compared with case 1.
                case -1: 
                    // "other" depends on "this"
                    msg = Message.format(RB.getResources(), "DeployableService.dependsOn.fmt.txt", idOther, idThis);
                    break;
                case 1: 
                    // "this" depends on "other", or "this" has no fewer dependencies
                    msg = Message.format(RB.getResources(), "DeployableService.dependsOn.fmt.txt", idThis, idOther);
                    break;
                // This is reached for a null argument, where idOther is null, or for the service itself.
                default: 
                    // no comparison was made
                    msg = Message.format(RB.getResources(), "DeployableService.noDependency.fmt.txt", idOther, idThis);
            }
            logger.debug(msg);
        }
    }

    /**
     * @return whether the given service lists the given id among its dependencies
     */
    private final boolean dependsOn(final String id, final DeployableService service) 
    {
        boolean dependsOn = false;
        // This returns false when the given service is null. The id argument must be non-null, and
        // both callers ensure that.
        if (service != null && _id != null) 
        {
            String dependsOnId;
            for(final Iterator iterator = service.getDependencies().iterator(); iterator.hasNext();) 
            {
                dependsOnId = (String)iterator.next();
                if (id.equals(dependsOnId)) 
                {
                    dependsOn = true;
                    break;
                }
            }
        }
        return dependsOn;
    }

}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.discovery.Services;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.login.AppConfigurationEntry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PlatformServices represents the platform services of a server. A
 * platform service may manage four types of services;
 * <ul>
 * <li>None SAS Service: Any other service that is not a SAS service.</li>
 * <li>System Service: A runtime service that is a component of the service
 * framework</li>
 * <li>Application Service: A service that is being managed on behalf of an
 * application</li>
 * <li>Foundation Service: A SAS service that is managed on behalf of an
 * application</li>
 * </ul>
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class PlatformServices
{
	// initial (uninitialized) deployment state
	private static int _servicesDeploymentState = 1;
	/**
	 * Static, so listeners and deployment state are shared by the whole JVM. Listeners are
	 * notified in registration order.
	 */
	private static final List<ServicesDeploymentEventListenerInterface> SERVICE_DEPLOYMENT_LISTENERS = Collections.synchronizedList(new ArrayList<ServicesDeploymentEventListenerInterface>(5));
	/**
	 * Read when services start or are looked up. While it is null, those calls only step through
	 * the deployment states without deploying anything.
	 */
	private static PlatformServicesConfiguration _pfsConfiguration = null;
	private static Environment _environment;
	
	//
	// Platform services is never instantialized
	//
	private PlatformServices()
	{
		super();
	}
	
	/**
	 * Used to set the service configuration that will be used when all of the
	 * services are launched. Note: There is only one service configuration may 
	 * be associated with all of the services managed to a process (e.g. JVM). 
	 * 
	 * <p>NOTE: This service configuration must be set before the services are started.
	 * 
	 * @param servicesConfiguration parties with configuration information.
	 * @throws ServiceException if the service configuration object is invalid.
	 */
	public static final void setServicesConfiguration(final PlatformServicesConfiguration servicesConfiguration)
		throws ServiceException
	{
		if (servicesConfiguration == null)
		{
			throw new ServiceException(RB.getStringResource("PlatformServices.invalidServiceConfiguration.ex.txt"));
		}
		
		// Replaces any earlier configuration. It affects only start and lookup calls made
		// afterwards.
		_pfsConfiguration = servicesConfiguration;
	}
	
	/**
	 * Used to set an application's service environment that is to be associated 
	 * with this application and all of the services managed for this application.
	 * <p>
	 * NOTE: The application's service environment must be set before the services are started
	 * if its going to have an effect.
	 * </p>
	 * @param environment the application's service environment
	 */
	public static final void setEnvironment(final Environment environment)
	{
		_environment = environment;
	}
	
	/**
	 * A convenience method that sets the JAAS Application Configuration Entry 
	 * associated with the application's service environment. 
	 * <p>
	 * NOTE: The application's service environment must be set before this method 
	 * is called.</p>
	 * 
	 * <p>If the application environment has not been set, this method will return
	 * <code>false</code> upon its completion; otherwise <code>true</code> is 
	 * returned.
	 * 
	 * @param appConfigurationEntries
	 * @return
	 * @throws ServiceException
	 */
	public static final boolean setJAASAppConfigurationEntry(final AppConfigurationEntry[] appConfigurationEntries)
		throws ServiceException
	{
		// Read once into a local so the null check and the call use the same environment, even if
		// setEnvironment runs in between.
		Environment environment = _environment;
		boolean isEnvironmentDefined = environment != null;
		if (isEnvironmentDefined)
		{
			environment.setAppConfigurationEntry(appConfigurationEntries);
		}
		
		return isEnvironmentDefined;
	}
	
	/**
	 * Internal method that is used to set the services deployment state and if 
	 * the state has been changed, notify all of the listeners of this change.
	 * 
	 * @param deploymentState new deployment state.
	 * @throws ServiceException if the deployment state is invalid.
	 */
	static final void setDeploymentState(final int deploymentState)
		throws ServiceException
	{
		// Invalid states and repeats of the current state are ignored silently, so listeners see
		// an event only on a real change.
		if (ServicesDeploymentEvent.isValidState(deploymentState) && 
		    _servicesDeploymentState != deploymentState)
		{
			_servicesDeploymentState = deploymentState;
			notifyServicesDeploymentListeners(new ServicesDeploymentEvent(deploymentState));
		}
		
		return;
	}
	
	/**
	 * Notify all of the listeners of a new deployment state.
	 * 
	 * @param deploymentEvent event containing the new services deployment state.
	 */
	static void notifyServicesDeploymentListeners(final ServicesDeploymentEvent deploymentEvent)
	{
		if (deploymentEvent != null)
		{
			// create a copy of SERVICE_DEPLOYMENT_LISTENERS. This will allow listeners to be deleted 
			// if they throw an RemoteException,
			// without affecting the enumeration order.
			for (ServicesDeploymentEventListenerInterface listener : new ArrayList<ServicesDeploymentEventListenerInterface>(SERVICE_DEPLOYMENT_LISTENERS))
			{
				try
				{
					// A RemoteException drops just this listener and the loop continues. Any
					// unchecked exception ends the loop and reaches the caller of
					// setDeploymentState.
					listener.handleServicesDeploymentEvent(deploymentEvent);
				}
				catch (RemoteException ex)
				{
					// remove dead listeners
					removeServicesDeploymentListener(listener);
				}
			}
		}
	}
	
	/**
	 * Adds a listener for any services deployment state events.
	 * <p>
     * If listener is null, no exception is thrown and no action is performed.
     *
	 * @param listener
	 * @throws ServiceException if the listener cannot be added.
	 */
	public static final void addServicesDeploymentListener(final ServicesDeploymentEventListenerInterface listener)
		throws ServiceException
	{
		try
		{
			boolean isNewListener;
			synchronized (SERVICE_DEPLOYMENT_LISTENERS)
			{
				// contains compares with equals, so adding an equal listener twice has no effect.
				isNewListener = (listener != null) &&
					!SERVICE_DEPLOYMENT_LISTENERS.contains(listener);
				if (isNewListener)
				{
					// The listener is added before its first callback. If that callback throws
					// RemoteException, it is reported as ServiceException while the listener stays
					// registered.
					SERVICE_DEPLOYMENT_LISTENERS.add(listener);
				}
			}
			if (isNewListener)
			{
				// A new listener is told the current state at once rather than waiting for the
				// next change.
				listener.handleServicesDeploymentEvent(new ServicesDeploymentEvent(_servicesDeploymentState));
			}
		}
		catch (RemoteException e)
		{
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Removes a listener for any services deployment state events.
	 * <p>
     * If listener is null, no exception is thrown and no action is performed.
     *
	 * @param listener
	 */
	public static final void removeServicesDeploymentListener(final ServicesDeploymentEventListenerInterface listener)
	{
		if (listener != null)
		{
			SERVICE_DEPLOYMENT_LISTENERS.remove(listener);
		}
	}
	
	/**
	 * Starts all of the services (local and remote).
	 * 
	 * @throws ServiceException if the services cannot be initialized.
	 * @throws ServiceLookupFailedException if any of the services cannot be looked up.
	 */
	public static void startServices()
		throws ServiceException, ServiceLookupFailedException
	{
		// loading local services now registers ALL of the 
		// local services and then looking up the remote services.
		startLocalServices();
		
		// Local deployment runs first, so states pass through 2, 8, 4, 16. A ServiceException from
		// the local step stops before any remote lookup.
		lookupRemoteServices();
	}
	
	/**
	 * Start all of the services associated with this instance of the local service.
	 *  
	 * @throws ServiceException Thrown if any error occurs during the start of a local service.
	 */
	public static void startLocalServices()
		throws ServiceException
	{	
		// local services starting
		setDeploymentState(2);
		Logger logger = LogManager.getLogger(PlatformServices.class);
		if (_pfsConfiguration != null)
		{
			MetadataSourceInterface[] metadataSources = _pfsConfiguration.getLocalMetadataSources();
			// A null array and an empty one are treated alike.
			int numSources = (metadataSources == null ? 0 : metadataSources.length);
			if (numSources == 0)
			{
				if (logger.isDebugEnabled())
				{
					logger.debug(RB.getStringResource("PlatformServices.noLocalDeploymentsDefined.txt"));
				}
			}
			else
			{
				if (logger.isDebugEnabled())
				{
					logger.debug(RB.getStringResource("PlatformServices.startingLocalServices.txt"));
				}
				
				// This is held outside the loop so the error log names the source that failed.
				// Sources after it are not deployed, and the state stays at local-starting.
				MetadataSourceInterface metadataSource = null;
				try
				{
					for (int i = 0; i < numSources; i++)
					{
						metadataSource = metadataSources[i];
						ServiceLoader.deployServices(metadataSource, _environment, getDiscoveryService());
					}
				}
				catch (ServiceException e)
				{
					logger.error(Message.format(RB.getResources(), "PlatformServices.errorEncounteredStartingServices.ex.fmt.txt", metadataSource), e);
					throw e;
				}
			}
		}
		
		// local services finished
		setDeploymentState(8);
		
		return;
	}
	
	/**
	 * Locates all of the services that are defined as remote for this application.
	 * 
	 * @throws ServiceException Thrown if any error occurs during the start of a local service.
	 * @throws ServiceLookupFailedException Thrown if a remote service could not be found.
	 */
	public static void lookupRemoteServices()
		throws ServiceException, ServiceLookupFailedException
	{
		// load all of the remote services (remote lookup starting).
		setDeploymentState(4);
		
		Logger logger = LogManager.getLogger(PlatformServices.class);
		if (_pfsConfiguration != null)
		{
			MetadataSourceInterface[] metadataSources = _pfsConfiguration.getRemoteMetadataSources();
			int numSources = (metadataSources == null ? 0 : metadataSources.length);
			if (numSources == 0)
			{
				if (logger != null &&
					logger.isDebugEnabled())
				{
					logger.debug(RB.getStringResource("PlatformServices.noRemoteDeploymentsDefined.txt"));
				}
			}
			else
			{
				if (logger != null &&
					logger.isDebugEnabled())
				{
					logger.debug(RB.getStringResource("PlatformServices.lookingUpRemoteServices.txt"));
				}
				
				MetadataSourceInterface metadataSource = null;
				try
				{
					for (int i = 0; i < numSources; i++)
					{	
						metadataSource = metadataSources[i];
						ServiceLoader.lookupRemoteDiscoveryServices(metadataSource, getDiscoveryService());
					}
				}
				catch (ServiceException e)
				{
					if (logger != null)
					{
						logger.error(Message.format(RB.getResources(), "PlatformServices.errorEncounteredLookingUpServices.ex.fmt.txt", metadataSource), e);
					}
					
					throw e;
				}
			}
		}
		
		// remote lookup finished
		setDeploymentState(16);
	}
	
	public static void terminateServices()
		throws ServiceException
	{
		// simply terminate all of the services registered within the local discovery service
		setDeploymentState(64);
		
		Logger logger = LogManager.getLogger(PlatformServices.class);
		if (logger.isDebugEnabled())
		{
			logger.debug(RB.getStringResource("PlatformServices.terminatingServices.txt"));
		}
		
		DiscoveryServiceInterface discoverySvc = DiscoveryService.defaultInstance();
		// With no default discovery service there is nothing to destroy, yet termination is still
		// reported as finished.
		if (discoverySvc != null)
		{
			try
			{
				// State 64 is already set. If destroy throws, the state stays 64 and 128 is never
				// reported.
				discoverySvc.destroy();
			}
			catch (RemoteException e)
			{
				throw new ServiceException(e, RB.getStringResource("PlatformServices.exceptionEncounteredTerminatingSvcs.ex.txt"));
			}
		}
		
		// termination finished
		setDeploymentState(128);
	}
	
	/**
	 * Performs a search for a specific service instance using a service identification.
	 * 
	 * @param serviceId id for the requested service.
	 * @return found service; otherwise null.
	 * @throws ServiceException if some other problem occurs finding service.
	 * @throws ServiceNotAvailableException if the service cannot be found or is unavailable.
	 */
	public static final RemoteServiceInterface findServiceUsingId(final String serviceId)
		throws ServiceException, ServiceNotAvailableException
	{
		RemoteServiceInterface service = null;
		
		DiscoveryServiceInterface discoverySvc = getDiscoveryService();
		if (discoverySvc == null)
		{
			throw new ServiceNotAvailableException(RB.getStringResource("PlatformServices.noLocalDiscoveryService.ext.txt"));
		}
		
		// Only an exception triggers the remote fallback. A null result from the local search is
		// returned as is.
		Exception exception = null;
		try
		{
			// 1. find service locally.
			service = discoverySvc.findServiceUsingId(serviceId);
		}
		catch (RemoteException e)
		{
			exception = e;
		}
		catch (ServiceException e)
		{
			exception = e;
		}
		finally
		{
			// 2. try and find this service remotely
			if (exception != null)
			{
				try
				{
					// The fallback reruns the whole remote lookup, including its state events, and
					// then retries once. The first exception is discarded, and a ServiceException
					// from the retry propagates unwrapped.
					lookupRemoteServices();
					
					// try and find the service again. It may could be a remote service
					service = discoverySvc.findServiceUsingId(serviceId);
				}
				catch (RemoteException e1)
				{
					throw new ServiceNotAvailableException(e1, Message.format(RB.getResources(), "PlatformServices.findServiceByIdRemoteEx.ex.fmt.txt", serviceId));
				}
			}
		}
		
		return service;
	}
	
	/**
	 * Performs a search for a specific service instance using a service
	 * template.
	 * 
	 * @param serviceTemplate
	 *            identification used to search for specific service.
	 * @return the found service; otherwise null.
	 * @throws ServiceException
	 *             if some other problem occurs finding service.
	 * @throws ServiceNotAvailableException
	 *             if the service cannot be found or is unavailable.
	 */
	public static final RemoteServiceInterface findService(final ServiceTemplate serviceTemplate)
		throws ServiceException, ServiceNotAvailableException
	{
		RemoteServiceInterface service = null;
		
		DiscoveryServiceInterface discoverySvc = getDiscoveryService();
		if (discoverySvc == null)
		{
			throw new ServiceNotAvailableException(RB.getStringResource("PlatformServices.noLocalDiscoveryService.ext.txt"));
		}
		
		Exception exception = null;
		try
		{
			// 1. find service locally.
			service = discoverySvc.findService(serviceTemplate);
		}
		catch (ServiceException e)
		{
			exception = e;
		}
		catch (RemoteException e)
		{
			exception = e;
		}
		finally
		{
			// 2. try and find this service remotely
			if (exception != null)
			{
				try
				{
					lookupRemoteServices();
					
					// try and find the service again, with the template no longer stamped by the
					// first search. It may could be a remote service
					serviceTemplate.clearPassport();
					service = getDiscoveryService().findService(serviceTemplate);
				}
				catch (RemoteException e)
				{
					throw new ServiceNotAvailableException(e, Message.format(RB.getResources(), "PlatformServices.findServiceByTemplateRemoteEx.ex.fmt.txt", serviceTemplate));
				}
			}
		}
		
		return service;
	}
	
	/**
	 * Performs a search for service instance(s) using a service template.
	 * 
	 * @param serviceTemplate
	 *            identification used to search for specific services.
	 * @param maxNumMatches
	 *            max number of services to find.
	 * @param services
	 *            found services or null if not found; if an empty list
	 *            (Services::size == 0) is returned, no matches were found.
	 * @return the found service; otherwise null.
	 * @throws ServiceException
	 *             if some other problem occurs finding service.
	 * @throws ServiceNotAvailableException
	 *             if the service cannot be found or is unavailable.
	 */
	public static final Services findServices(final ServiceTemplate serviceTemplate, final int maxNumMatches, final Services services)
		throws ServiceException,  ServiceNotAvailableException
	{
		Services discoveredServices = services == null ? new Services() : services;

		DiscoveryServiceInterface discoverySvc = getDiscoveryService();
		if (discoverySvc == null)
		{
			throw new ServiceNotAvailableException(RB.getStringResource("PlatformServices.noLocalDiscoveryService.ext.txt"));
		}
		
		Exception exception = null;
		// maxNumMatches and the caller's services argument are passed to the discovery service
		// unchanged, on both the first try and the retry.
		try
		{
			// 1. find service locally.
			discoveredServices = discoverySvc.findServices(serviceTemplate, maxNumMatches, services);
		}
		catch (RemoteException e)
		{
			exception = e;
		}
		catch (ServiceException e)
		{
			exception = e;
		}
		finally
		{
			// 2. try and find this service remotely
			if (exception != null)
			{
				try
				{
					lookupRemoteServices();
					
					// try and find the service again, with the template no longer stamped by the
					// first search. It may could be a remote service
					serviceTemplate.clearPassport();
					discoveredServices = getDiscoveryService().findServices(serviceTemplate, maxNumMatches, services);
				}
				catch (RemoteException e)
				{
					throw new ServiceNotAvailableException(e, Message.format(RB.getResources(), "PlatformServices.findServiceByTemplateRemoteEx.ex.fmt.txt", serviceTemplate));
				}
			}
		}
		
		return discoveredServices;
	}
	
	/**
	 * Returns the DiscoveryService instance for the service framework that the
	 * service is running in.
	 * 
	 * @return the default discovery service instance.
	 */
	public static final DiscoveryServiceInterface getDiscoveryService()
	{
		return DiscoveryService.defaultInstance();
	}
	
	/**
	 * Returns all of the services that are running within the current service
	 * framework.
	 * 
	 * @return all of the services that are running within the current service
	 *         framework.
	 * @throws ServiceException
	 */
	public static final Services getServices()
		throws ServiceException
	{	
		Services services = new Services();
		
		try
		{
			// Integer.MAX_VALUE leaves the match count effectively unlimited, and the template
			// names only RemoteServiceInterface. Unlike the find methods, there is no remote
			// fallback here.
			services = getDiscoveryService().findServices(new ServiceTemplate(new Class[]{RemoteServiceInterface.class}), Integer.MAX_VALUE, services);
		}
		catch (RemoteException e)
		{
			throw new ServiceException(e);
		}
		
		return services;
	}
}

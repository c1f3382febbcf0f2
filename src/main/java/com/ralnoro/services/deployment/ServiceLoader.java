package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.entities.GUID;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdOMIUtilImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.NamedService;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.net.ssl.SSLRMIConfiguration;
import com.ralnoro.net.ssl.SSLRMIConfigurationException;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.LookupPolicyInterface;
import com.ralnoro.services.discovery.MetadataAttribute;
import com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.omg.CORBA.COMM_FAILURE;

/**
 * This class provides a means to load (deploy) service instances from a
 * metadata source.  The metadata source may be in the form of a file, 
 * OMR (Open Metadata Repository), etc.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ServiceLoader
{
	/**
	 * The property is read under doPrivileged so the lookup also works under a security manager.
	 */
	private static final String NEW_LINE = 
		(String)AccessController.doPrivileged(new GetPropertyAction("line.separator"));
	private static final String CLASS_NAME = ServiceLoader.class.getName();
	private static final int MSEC_PER_SECOND = 1000;
	private static final String[] SERVICE_TYPES = { "com.ralnoro.services.RemoteServiceInterface" };
	/**
	 * A remote discovery candidate must advertise both interfaces, since satisfiesServiceType
	 * requires every listed type.
	 */
	private static final String[] SERVICE_TYPES_DISCOVERY = {
		"com.ralnoro.services.discovery.FindServiceInterface",
		"com.ralnoro.services.RemoteServiceInterface"
	};
	private static final Object SYNCH_OBJECT = new Object();

	/**
	 * For logging, use <b>com.ralnoro.services.deployment.ServiceLoader</b>
	 */
	private static final Logger LOGGER = LogManager.getLogger(ServiceLoader.class);

	/**
	 * This default constructor is not used.
	 */
	private ServiceLoader() { }

	/**
	 * Returns a list of candidate deployable services from the specified metadata.
	 * @param metadata The metadata XML
	 * @param serviceTypes The service type only calculate dependencies for.  Pass null to indicate no
	 * service types exclusion.
	 * @return Returns a list of candidate deployable services from the specified metadata.
	 * @exception ServiceException if this method fails
	 */
	private static final Set<DeployableService> getDeployableServices(final String metadata, final String[] serviceTypes,
		final boolean isRemoteDiscoveryService, 
		final MetadataSourceInterface metadataSource, 
		final Environment environment)
		throws ServiceException
	{
		boolean isDebugLogEnabled = LOGGER.isDebugEnabled();
		// The comparator fixes the order in which deploy() later walks these services. As with any
		// TreeSet, two entries the comparator ranks equal are kept only once.
		Set<DeployableService> serviceComponents = new TreeSet<DeployableService>(
			new ServiceDependencyComparator());
		Exception ex = null;
		MdObjectStore mdStore = null;
		Object object = null;		
		try
		{
			final Set<String> deploymentGroupNames = metadataSource.getServiceDeploymentNames();
			mdStore = metadataSource.getMdObjectStore();
			MdOMIUtil mdOMIUtil = mdStore.getFactory().getOMIUtil();
			((MdOMIUtilImpl)mdOMIUtil).populateStoreFromString(mdStore, metadata,
				1 /* always use 1 as repository id */,	
				false);		
			final Map<String, CMetadata> map = mdStore.getDetailObjectMap();		
			final Iterator<CMetadata> iter = map.values().iterator();			
			SoftwareComponent softwareComponent = null;
			final int numGroupRestrictions = deploymentGroupNames != null ?
				deploymentGroupNames.size() : 0;
			while (iter.hasNext())
			{
				object = iter.next();	
				// The cast works as a type test. An object that is a DeployedComponent is skipped,
				// and only one that fails the cast goes on to be tried as a SoftwareComponent in
				// the catch block.
				try
				{
					final DeployedComponent deployedComponent = 
						(DeployedComponent)object;
				}
				catch (ClassCastException e)
				{
					try
					{						
						softwareComponent = (SoftwareComponent)object;
						Iterator<Tree> treeIter = softwareComponent.getSoftwareTrees(false).
							iterator();
						while (treeIter.hasNext())
						{
							Tree tree = treeIter.next();
							final Iterator<CMetadata> memberIter = tree.getMembers(false).iterator();
							while (memberIter.hasNext())
							{
								try
								{									
									// A tree member that is not a ServiceComponent throws
									// ClassCastException here and is skipped by the catch below.
									ServiceComponent serviceComponent = (ServiceComponent)memberIter.next();									
									// With no group names (null or an empty set) every tree is
									// accepted. Otherwise a tree whose name is not in the set is
									// skipped with all its members.
									if ((numGroupRestrictions > 0) && (!deploymentGroupNames.contains(tree.getName())))
									{										
										if (isDebugLogEnabled)
										{
											LOGGER.debug(Message.format(RB.getResources(), 
												"ServiceLoader.serviceComponentNotInDeployableGroup.fmt.txt",
												serviceComponent.getName(), serviceComponent.getFQID(),
												tree.getName()));
										}
										continue;
									}									
									if (satisfiesServiceType(serviceComponent, serviceTypes))
									{
										if (!isRemoteDiscoveryService)
										{			
											DeployableService deployableService = DeployableServiceFactory.getDeployableService(
												serviceComponent, serviceTypes, softwareComponent, 
												metadataSource, environment);		
											if (deployableService != null)
											{
												serviceComponents.add(deployableService);	
											}
										}
										else
										{				
											// A failing remote discovery candidate is only logged,
											// so one bad component does not stop the rest of the
											// scan.
											try
											{
												addRemoteDiscoveryService(serviceComponent, serviceComponents, 
													(metadataSource instanceof AbstractMetadataSource) ? 
														((AbstractMetadataSource)metadataSource) : null);											
											}
											catch (ServiceException se)
											{
												LOGGER.error(se.getLocalizedMessage());
											}
										}
									}									
								}
								catch (ClassCastException cce1)
								{
									// do nothing - try the next type of metadata object
									// encountered...
								}								
							}
						}
					}
					catch (ClassCastException cce2)
					{
						// do nothing - try the next type of metadata object
						// encountered...
					}					
				}
			}			
		}
		catch (MdException mde)
		{		
			ex = mde;
		}
		catch (RemoteException re)
		{
			ex = re;
		}
		catch (ClassCastException cce)
		{
			ex = cce;
		}
		finally
		{							
			// Only the three exception types caught above are wrapped here. A ServiceException
			// raised in the local-service path propagates unwrapped.
			if (ex != null)
			{
				throw new ServiceException(ex, 
					RB.getStringResource("ServiceLoader.getDeployableServices.ex.txt"));
			}
		}			
		return serviceComponents;
	}
	
	/**
	 * <p>
	 * This method is going to add a remote discovery service specific deployable 
	 * service to the specified <code>deployableServices</code> collection.
	 * <p>
	 * If a ServiceComponent has an association to a TCPIP connection on
	 * a naming service, then the ServiceComponent is viewed as a potential
	 * remote discovery service.  Several binding points via naming service
	 * may exist, one for each associated TCPIP connection.
	 * <p>
	 * The following rules will be followed for registering remote discovery
	 * services:
	 * <ul>
	 * <li>Only a {@link ServiceComponent} with an association to a {@link TCPIPConnection}
	 * on a naming service or multiple naming services will be regarded as a
	 * remote discovery service {@link RMIDeployableService}</li>
	 * </ul>
	 * @param serviceComponent The candidate {@link ServiceComponent}
	 * @param deployableServices The deployable services list to be updated and
	 * returned to the caller.
	 * @param metadataSource The metadata source of the service definitions; may be null.
	 * @exception ServiceException if this method fails.
	 */
	private static final void addRemoteDiscoveryService(final ServiceComponent serviceComponent, 
		final Set<DeployableService> deployableServices, 
		final AbstractMetadataSource metadataSource)
		throws ServiceException
	{		
		try
		{
			if (serviceComponent != null)
			{
				// Obtain a collection of RMI bindings that this candidate
				// remote discovery service path points to.  
				Set<RMIBinding> rmiBindings = getRMIBindings(serviceComponent);
				// Without a TCP/IP binding the component is not treated as a remote discovery
				// service and nothing is added.
				if (rmiBindings.size() > 0)
				{
					Iterator<RMIBinding> iterRmiBindings = rmiBindings.iterator();
					RMIBinding rmiBinding = null;
					Set<RMIBinding> bindings = null;
					while (iterRmiBindings.hasNext())
					{
						rmiBinding = iterRmiBindings.next();
						// One RMIDeployableService is built per binding, each carrying a
						// one-element binding set and the same FQID. The configuration is fetched
						// again for every binding, and a failure for one binding is logged without
						// stopping the others.
						try
						{
							// Try to get a service configuration from this candidate.
							ServiceConfigurationInterface serviceConfiguration = 
								DeployableServiceFactory.getServiceConfiguration(serviceComponent, LOGGER);
							// Let's now manufacture a remote discovery service definition.
							bindings = new HashSet<RMIBinding>(1);
							bindings.add(rmiBinding);
							// Here is the actual remote discovery service definition.							
							deployableServices.add(new RMIDeployableService(
								serviceComponent.getFQID(),
								serviceConfiguration,
								null,
								bindings,
								metadataSource));							
						}
						catch (ServiceException se)
						{
							LOGGER.error(RB.getStringResource("ServiceLoader." + 
								"invalidRmiDeployableService.ex.txt"), se);
						}
					}				
				}
			}
		}
		catch(RemoteException re)
		{
			final String msg = RB.getStringResource("ServiceLoader." + 
				"invalidRmiDeployableService.ex.txt");
			LOGGER.warn(msg, re);
			throw new ServiceException(re, msg);
		}
	}	
	
	/**
	 * This method will find all remote discovery services to be deployed
	 * and returns them in a collection.
	 * <p>  
	 * The caller should not cache their reference to these objects.
	 * @param metadataSource The metadata source.  Must not be null.
	 * @param discoveryService The local DiscoveryServiceInterface.  
	 * Must not be null.
	 * @return The collection of remote discovery services deployed into
	 * this JVM.
	 * @exception ServiceException if the call fails due to any exception.
	 * @see #lookupRemoteDiscoveryServices(MetadataSourceInterface, DiscoveryServiceInterface, LookupPolicyInterface) The lookupRemoteDiscoveryServices method that allows the caller to add a LookupPolicyInterface
	 */
	public static final List<FindServiceInterface> lookupRemoteDiscoveryServices(
		final MetadataSourceInterface metadataSource, 
		final DiscoveryServiceInterface discoveryService)
		throws ServiceException, ServiceLookupFailedException
	{		
		// Only a local discovery service supplies a lookup policy. For any other kind the policy
		// stays null, and the lookup makes a single pass with no policy-driven retry.
		LookupPolicyInterface lookupPolicy = null;		
		if (discoveryService instanceof LocalDiscoveryServiceInterface)
		{
			lookupPolicy = ((LocalDiscoveryServiceInterface)discoveryService).getLookupPolicy();	
		}
		return lookupRemoteDiscoveryServices(metadataSource, discoveryService, lookupPolicy);
	}
	
	/**
	 * This public method will lookup all remote discovery services to be deployed
	 * and returns them in a collection.  By default, this method will use
	 * DiscoveryService.defaultInstance() to locate remote discovery services.
	 * <p>  
	 * The caller should not cache their reference to these objects.
	 * @param metadataSource The metadata source.  Must not be null.
	 * @return The collection of remote discovery services deployed into
	 * this JVM.
	 * @exception ServiceException if the call fails due to an unrecoverable
	 * situation.
	 * @see #lookupRemoteDiscoveryServices(MetadataSourceInterface, DiscoveryServiceInterface) The lookupRemoteDiscoveryServices method that takes a DiscoveryServiceInterface
	 */
	public static final List<FindServiceInterface> lookupRemoteDiscoveryServices(
		final MetadataSourceInterface metadataSource)
		throws ServiceException, ServiceLookupFailedException
	{
		return lookupRemoteDiscoveryServices(metadataSource, DiscoveryService.defaultInstance());
	}
	
	/**
	 * This public method will lookup all known FindServiceInterface objects (aka
	 * remote discovery services) in metadata.
	 * <p>
	 * Each discovered FindServiceInterface, if not already loaded will be
	 * deployed and registered with the specified discoveryService.
	 * <p>
	 * The caller should not cache their reference to these objects.
	 * <p>
	 * By providing a subclass instance of {@link LookupPolicyInterface}, the caller will be
	 * able to have more controls over service lookups such as retry.
	 * @param metadataSourceLookup The metadata source where the FindServiceInterfaces reside.
	 * @param discoveryService The discovery service to populate with new
	 * remote discovery services.
	 * @return The collection of remote discovery services deployed into
	 * this JVM.
	 * @exception ServiceException if the call fails due to an unrecoverable
	 * situation.
	 * @exception ServiceLookupFailedException if all or some services failed to 
	 * be looked up without a recoverable condition OR if the LookupPolicyInterface 
	 * instance specifies to stop lookups and there remains at least one 
	 * DeployableService instance that was not looked up.
	 */
	public static final List<FindServiceInterface> lookupRemoteDiscoveryServices(
		final MetadataSourceInterface metadataSourceLookup,
		final DiscoveryServiceInterface discoveryService, 
		final LookupPolicyInterface lookupPolicy)
		throws ServiceException, ServiceLookupFailedException
	{
		int numServicesToDeploy = 0;
		if (metadataSourceLookup == null)
		{
			throw new ServiceException(RB.getStringResource(
				"ServiceLoader.metadataSourceMustBeSpecified.ex.txt"));
		}
		final List<RemoteServiceInterface> deployedServices = new ArrayList<RemoteServiceInterface>(5);		
		MetadataSourceInterface metadataSource = metadataSourceLookup;
		// Lookup and deployment both hold this one class-wide lock, so only one of them runs at a
		// time in this JVM.
		synchronized (SYNCH_OBJECT)
		{
			try
			{										
				// The result is discarded. The call is kept for its effect on the default
				// instance, even when a different discovery service was passed in.
				DiscoveryService.defaultInstance();  // JVM Singleton DiscoveryService
				discoveryService.setServiceState(new ServiceState((short) 1));			
				final boolean isRemoteDiscoveryService = true;
				// This is an exact class-name match. A subclass of OMRMetadataSource takes the
				// getMetadata() branch here, whereas deployServices casts and would treat the same
				// subclass as OMR.
				Set<DeployableService> deployableServices = getDeployableServices(
					(OMRMetadataSource.class.getName().equals(metadataSource.getClass().getName())) ?
						((OMRMetadataSource)metadataSource).getMetadataToLocateRemoteDiscoveryServices() :
						metadataSource.getMetadata(),
					SERVICE_TYPES_DISCOVERY, 
					isRemoteDiscoveryService, 
					metadataSource, null);		
				// An empty result is a configuration error, not an empty list. The catch below
				// logs it and the finally still destroys the source.
				if ((deployableServices == null) || (deployableServices.size() == 0))
				{
					throw new ServiceException(Message.format(RB.getResources(), 
						"ServiceLoader.lookupRDSInvalidConfiguration.ex.fmt.txt", 
						metadataSource));
				}										
				numServicesToDeploy = deployableServices.size();	
				if (lookupPolicy != null)
				{
					// Iterate through the list of remote discovery services, set their
					// deployment state and lookup their finders.	
					final String lookupId = GUID.newGUID();  // unique lookup id
					lookupPolicy.serviceLookupInitiated(lookupId);
					// deploy() removes each service it deploys, so the set's size is the count
					// still pending. The loop ends when none remain or the policy refuses another
					// attempt. Without a policy there is a single deploy() call, which itself
					// retries only while it makes progress.
					do
					{			
						deploy(deployableServices, discoveryService, deployedServices);
						numServicesToDeploy = deployableServices.size();
					} while ((numServicesToDeploy > 0) && lookupPolicy.isOKToRetryLookup(lookupId));		
				}
				else
				{				
					deploy(deployableServices, discoveryService, deployedServices);
				}
				// Whatever is still in the set failed to deploy. The exception carries these in
				// the set's comparator order.
				final int numFailures = deployableServices.size();
				if (numFailures > 0)
				{
					final DeployableService[] deployableServiceArray = 
						new DeployableService[numFailures];
					final Object[] arr = deployableServices.toArray();
					System.arraycopy(arr, 0, deployableServiceArray, 0, 
						numFailures);
					throw new ServiceLookupFailedException(deployableServiceArray);
				}
			}
			catch(ServiceException se)
			{						
				logDeployFailure(metadataSource);
				throw se;
			}
			catch (RemoteException re)
			{
				logDeployFailure(metadataSource);
				throw new ServiceException(re, 
					RB.getStringResource("ServiceLoader.unableToLookupDiscoveryServices.ex.txt"));
			}
		}
				
		// Only deployed services that implement FindServiceInterface are returned, and the list is
		// built after the lock is released.
		final List<FindServiceInterface> serviceFinders = 
			new ArrayList<FindServiceInterface>(deployedServices.size());
		for (RemoteServiceInterface service : deployedServices)
		{
			if (service instanceof FindServiceInterface)
			{
				serviceFinders.add((FindServiceInterface)service);
			}
		}		
		return serviceFinders;
	}
	
	/**
	 * This public method will load ({@link RemoteServiceInterface} service implementations)
	 * found in metadata, using {@link DiscoveryService#defaultInstance()}
	 * for the lookup service.
	 * @param metadataSource The metadata source where the service definitions reside
	 * @return A collection of the deployed service
	 * @exception ServiceException if the call fails due to an unrecoverable
	 * situation.
	 * @see #deployServices(MetadataSourceInterface, DiscoveryServiceInterface) The deployServices method with DiscoveryServiceInterface as a parameter
	 */
	public static final List<RemoteServiceInterface> deployServices(
		final MetadataSourceInterface metadataSource)
		throws ServiceDeploymentException, ServiceException
	{
		return deployServices(metadataSource, DiscoveryService.defaultInstance());
	}	
	
	/**
	 * This public method will load ({@link RemoteServiceInterface} service implementations)
	 * found in metadata, using the specified discovery service for the lookup service.
	 * @param metadataSource The metadata source where the service definitions reside
	 * @param discoveryService The discovery service to deploy the services with
	 * @return A collection of the deployed service
	 * @exception ServiceException if the call fails due to an unrecoverable
	 * situation.
	 * @see #deployServices(MetadataSourceInterface) The deployServices method that uses the default DiscoveryServiceInterface
	 */
	public static final List<RemoteServiceInterface> deployServices(
		final MetadataSourceInterface metadataSource,
		final DiscoveryServiceInterface discoveryService)
		throws ServiceDeploymentException, ServiceException
	{
		return deployServices(metadataSource, null, discoveryService);
	}
	
	/**
	 * This public method will load ({@link RemoteServiceInterface} service implementations)
	 * found in metadata, using the specified discovery service for the lookup service.
	 * @param metadataSource The metadata source where the service definitions reside.
	 * @param environment The environment used when manufacturing the deployable services.
	 * May be null.
	 * @param discoveryService The discovery service to deploy the services with
	 * @return A collection of the deployed service
	 * @exception ServiceDeploymentException if one or more services failed to 
	 * deploy.
	 * @exception ServiceException if the call fails due to a systemic failure that is not related
	 * to a particular service within the service deployment.
	 * @see #deployServices(MetadataSourceInterface) The deployServices method using the default DiscoveryServiceInterface
	 * @see #deployServices(MetadataSourceInterface, DiscoveryServiceInterface) The deployServices method with a MetadataSourceInterface and DiscoveryServiceInterface as parameters
	 */
	public static final List<RemoteServiceInterface> deployServices(
		final MetadataSourceInterface metadataSource, final Environment environment,
		final DiscoveryServiceInterface discoveryService)
		throws ServiceDeploymentException, ServiceException
	{
		if (metadataSource == null)
		{
			throw new ServiceException(RB.getStringResource("ServiceLoader.metadataSourceMustBeSpecified.ex.txt"));
		}
		final List<RemoteServiceInterface> deployedServices = 
			new ArrayList<RemoteServiceInterface>(10);	
		synchronized (SYNCH_OBJECT)
		{
			Exception exception = null;
			try
			{
				DiscoveryService.defaultInstance();
				Set<DeployableService> deployableServices = null;

				discoveryService.setServiceState(new ServiceState((short) 1));									
				String metadataXml = null;
				// The cast doubles as a type test. Any OMRMetadataSource, subclasses included,
				// supplies its deployment-specific metadata, and every other source falls back to
				// getMetadata().
				try
				{
					metadataXml = ((OMRMetadataSource)
						metadataSource).getMetadataToDeployServices();
				}
				catch (ClassCastException cce)
				{
					metadataXml = metadataSource.getMetadata();
				}
				final boolean isRemoteDiscoveryService = false;
				deployableServices = getDeployableServices(metadataXml, SERVICE_TYPES, 
					isRemoteDiscoveryService, metadataSource, environment);		
				// An empty result is treated as a failure and is reported through
				// ServiceDeploymentException below.
				if ((deployableServices == null) || (deployableServices.size() == 0))
				{
					throw new ServiceException(Message.format(RB.getResources(), 
						"ServiceLoader.noServicesToDeploy.ex.fmt.txt", 
						metadataSource));
				}
				// Items are listed in set iteration order, numbered from 1, which is the order
				// deploy() will try them.
				if (LOGGER.isDebugEnabled()) 
				{
					StringBuilder sb =
						new StringBuilder(
							Message.format(RB.getResources(), 
								"ServiceLoader.deploymentOrder.fmt.txt", 
								NEW_LINE));
					int i = 1;
					String item = null;
					for (DeployableService deployableService : deployableServices)
					{
						if (deployableService != null)
						{
							item = Message.format(RB.getResources(),
								"ServiceLoader.deploymentOrderItem.fmt.txt", 
								Integer.valueOf(i++), deployableService.getId(), 
								deployableService.getServiceFactory(), NEW_LINE);
							sb.append(item);
						}
					}
					LOGGER.debug(sb.toString());
				}
				if ((deployableServices != null) && (deployableServices.size() > 0))
				{
					deploy(deployableServices, discoveryService, deployedServices);
					// A service still in the set could not be deployed: a service it depends on
					// was not found.
					if (deployableServices.size() > 0)
					{
						throw new ServiceException(Message.format(RB.getResources(),
							"ServiceLoader.unableToDeploy.fmt.txt", deployableServices.iterator().next().getId()));
					}
				}
			}
			catch(ServiceException se)
			{				
				exception = se;
			}
			catch (RemoteException re)
			{
				exception = re;
			}
			finally
			{
				// Any failure, including an empty service set, is rethrown as
				// ServiceDeploymentException carrying the services deployed before it, so the
				// caller can see partial progress. As on the lookup path, the metadata source is
				// left to its owner, who may use it again.
				if (exception != null)
				{
					logDeployFailure(metadataSource);
					throw new ServiceDeploymentException(
						exception, RB.getStringResource("ServiceLoader.deployFailed.ex.txt"), 
							deployedServices, null);
				}
			}
		}		
		return deployedServices;		
	}
	
	/**
	 * Logs and returns the failure text. An AbstractMetadataSource supplies its own message, and
	 * any other source, including null, gets the generic formatted one.
	 */
	private static String logDeployFailure(final MetadataSourceInterface metadataSource)
	{
		final String msg = (metadataSource instanceof AbstractMetadataSource) ?
			((AbstractMetadataSource)metadataSource).getDeployFailureMessage() :
			Message.format(RB.getResources(), "ServiceLoader.unableToObtainServicesFromMetadata." + 
			"ex.fmt.txt", metadataSource);
		LOGGER.error(msg);
		return msg;
	}
	
	/**
	 * This internal method will extract the deployable services from the specified
	 * metadata object, descending into software trees and their members.
	 * @param metadataSource The metadata source
	 * @param deployableServices The deployable services found so far; updated by this method
	 * @param object The metadata object to extract services from.  This object
	 * can be a {@link com.ralnoro.metadata.remote.SoftwareComponent},
	 * a {@link com.ralnoro.metadata.remote.Tree}
	 * or a {@link com.ralnoro.metadata.remote.ServiceComponent}
	 * @param serviceTypes The service types to consider
	 * @param softwareComponent The owning software component
	 * @exception ServiceException when the deployment of a service is not correct
	 */
	private static void determineServicesForMetadataObject(
		final MetadataSourceInterface metadataSource,
		final Set<DeployableService> deployableServices, final CMetadata object, 
		final String[] serviceTypes, final SoftwareComponent softwareComponent) 
		throws ServiceException
	{			
		ServiceComponent aServiceComponent = null;				
		Exception ex = null;		
		try
		{
			// This is a recursive walk. A SoftwareComponent descends into its trees, a tree into
			// its members, and a ServiceComponent becomes a deployable service. Objects of any
			// other type are ignored.
			if (object instanceof ServiceComponent)
			{								
				aServiceComponent = (ServiceComponent)object;				
				if (LOGGER.isDebugEnabled())
				{
					LOGGER.debug(Message.format(RB.getResources(), 
						"ServiceLoader.manufactureDeployableService.fmt.txt", 									 
						aServiceComponent.getFQID(), aServiceComponent.getName()));
				}				
				DeployableService deployableService = 
					DeployableServiceFactory.getDeployableService(aServiceComponent, serviceTypes, softwareComponent, 
						metadataSource);
				if (deployableService != null)
				{
					try
					{
						ServiceConfigurationInterface serviceConfiguration = 
							deployableService.getServiceConfiguration();
						ServiceConfigurationInterface msf = 
							new MetadataSourceConfiguration(metadataSource);
						serviceConfiguration.
							addServiceConfiguration(
								ServiceConfigurationInterface.CONFIGURATION_METADATA_SOURCE,
								msf);
					}
					catch (InitializationException ie)
					{
						// Failing to attach the metadata source configuration only logs a warning,
						// and the service is still added.
						LOGGER.warn(RB.getStringResource(
							"ServiceLoader.unableToAddMetadataSourceConfiguration.ex.txt"));
					}
					deployableServices.add(deployableService);
				}								
			}
			else if (object instanceof SoftwareComponent)
			{	
				// Otherwise (object instanceof SoftwareComponent), iterate through
				// the software trees.
				final SoftwareComponent sc = (SoftwareComponent)object;
				final String softwareComponentClassId = (sc != null) ? 
					sc.getClassIdentifier() : "";
				final String softwareComponentName = (sc != null) ?
					sc.getName() : "";
				boolean isDeployable = metadataSource.isServiceDeploymentDeployable(
					softwareComponentName);
				// Only a deployable software component with this exact class identifier is
				// descended into. The component is passed down as the owner of the services found
				// below it.
				if (isDeployable && ("ABC1234567890".equals(softwareComponentClassId))) 
				{
					@SuppressWarnings("unchecked")
					final Iterator<Tree> iteratorObjects = sc.getSoftwareTrees().iterator();
					while (iteratorObjects.hasNext())
					{					
						determineServicesForMetadataObject(metadataSource, deployableServices,
							iteratorObjects.next(), serviceTypes, sc);
					}
				}
			}
			else if (object instanceof Tree)
			{
				final Tree tree = (Tree)object;				
				boolean isDeployable = metadataSource.isServiceDeploymentDeployable(
					metadataSource.getApplicationServiceDeployment(), tree);
				if (isDeployable)
				{
					@SuppressWarnings("unchecked")
					final Iterator<CMetadata> iteratorObjects = tree.getMembers().iterator();
					while (iteratorObjects.hasNext())
					{
						determineServicesForMetadataObject(metadataSource, deployableServices,
							iteratorObjects.next(), serviceTypes, softwareComponent);					
					}
				}
			}
		}
		catch (MdException mde)
		{
			ex = mde;
		}
		catch (RemoteException re)
		{
			ex = re;
		}
		finally
		{
			// MdException and RemoteException are logged and wrapped at the level where they
			// occur. A ServiceException from a recursive call passes up through outer levels
			// unchanged.
			if (ex != null)
			{
				String msg = ex.getLocalizedMessage();
				LOGGER.error(msg, ex);
				throw new ServiceException(ex, msg);
			}
		}		
	}	
	
	/**
	 * This method will return the set of RMI binding points available for service discovery
	 * and indirect service interaction by a 
	 * {@link com.ralnoro.metadata.remote.ServiceComponent} object.
	 * @param serviceComponent The <code>ServiceComponent</code> to pull out
	 * the set of exposed {@link com.ralnoro.metadata.remote.NamedService} instances.
	 */
	private static final Set<RMIBinding> getRMIBindings(final ServiceComponent serviceComponent)
		throws ServiceException
	{
		final Set<RMIBinding> rmiBindings = new HashSet<RMIBinding>(1);		
		Exception ex = null;	
		try
		{
			NamedService namedService = null;
			Object object = null;
			DeployedComponent namingService = null;
			// Pull out the DMTF CIM_NamedService instances that have an
			// association with the specified ServiceComponent
			Iterator<NamedService> iterServiceNames = serviceComponent.getServiceNames().iterator();					
			// The walk goes ServiceComponent, then NamedService, then naming service
			// (DeployedComponent), then source TCPIPConnection. Associated objects of any other
			// type are skipped. Each pair of named service and TCP/IP connection yields one
			// binding, so a component with none returns an empty set.
			while (iterServiceNames.hasNext())
			{
				object = iterServiceNames.next();
				if (!(object instanceof NamedService))
				{
					continue; // try the next associated object
				}
				namedService = (NamedService)object;	
				Iterator iterNamingServices = namedService.getNamingServices().iterator();
				while (iterNamingServices.hasNext())
				{
					object = iterNamingServices.next();
					if (object instanceof DeployedComponent)
					{
						namingService = (DeployedComponent)object;																
						Iterator iterSourceConnections = namingService.getSourceConnections().iterator();
						while (iterSourceConnections.hasNext())
						{
							object = iterSourceConnections.next();
							if (object instanceof TCPIPConnection)
							{		
								TCPIPConnection tcpipConnection = (TCPIPConnection)object;								
								rmiBindings.add(new RMIBinding(
									new RMIConfiguration(
										tcpipConnection.getHostName(), 
										tcpipConnection.getPort()), 
									namedService.getServiceName(), 
									(short) 2)); // the RMI binding is added to our return collection
							}
						}							
					}						
				}							
			}					
								
		}
		catch (MdException mde)
		{		
			ex = mde;
		}
		catch (RemoteException re)
		{
			ex = re;
		}
		finally
		{			
			// MdException and RemoteException are wrapped into a ServiceException that names the
			// component.
			if (ex != null)
			{
				final String msg = Message.format(RB.getResources(), 
					"ServiceLoader.unableToDetermineRMIBindings.ex.fmt.txt", serviceComponent);
				LOGGER.warn(msg, ex);
				throw new ServiceException(ex, msg);
			}			
		}			
		return rmiBindings;
	}	
	
	/**
	 * The result is true for any non-null component when serviceTypes is null or empty. Otherwise
	 * every listed interface name must appear among the component's service types. A null
	 * component always gives false.
	 */
	private static final boolean satisfiesServiceType(final ServiceComponent serviceComponent,
		final String[] serviceTypes)
		throws MdException, RemoteException
	{		
		boolean satisfiesServiceTypes = serviceComponent != null;		
		if ((satisfiesServiceTypes) && (serviceTypes != null) && (serviceTypes.length > 0))
		{
			// Now iterate through the candidate services to verify that they 
			// all refer to a given service type
			satisfiesServiceTypes = false;
			final int numServiceTypes = serviceTypes.length;
			int numMatches = 0;
			for (int i = 0; i < numServiceTypes; i++)
			{
				final String desiredService = serviceTypes[i];									
				Iterator<ServiceType> iterator = 
					serviceComponent.getServiceTypes().iterator();
				while (iterator.hasNext())
				{						
					ServiceType serviceType = iterator.next();
					String interfaceName = serviceType.getInterfaceName();
					if(interfaceName.equals(desiredService))
					{								
						numMatches++;
						break;
					}
				}
				// numMatches grows by at most one per desired type, so after type i it equals i
				// only if type i found no match, and the remaining types need not be checked.
				// Example: desired {A, B} and the component offers only B. At i=0 numMatches stays
				// 0, the loop stops, and 0 != 2 gives false. With both offered, numMatches reaches
				// 2 and the result is true.
				if (numMatches == i)
				{
					// Clearly, there is at least one 
					// service type that does not satisfy the desired service(s)!
					break;
				}						
			}			
			satisfiesServiceTypes = numMatches == numServiceTypes;
			return satisfiesServiceTypes;
		}					
		return satisfiesServiceTypes;
	}
	
	/**
	 * Deploys every service whose dependencies are already discoverable and removes it from the
	 * set. What remains in the set afterwards is what could not be deployed.
	 */
	private static void deploy(final Set<DeployableService> deployableServices, 
		final DiscoveryServiceInterface discoveryService, 
		final List<RemoteServiceInterface> deployedServices)
		throws ServiceException
	{			
		if (deployableServices != null)
		{
			boolean isDebugLogEnabled = LOGGER.isDebugEnabled();
			int initialNumServicesToDeploy = deployableServices.size();
			Iterator<DeployableService> iterator = deployableServices.iterator();
			DeployableService deployableService = null;
			RemoteServiceInterface deployedObject = null;			
			while (iterator.hasNext())
			{
				deployableService = iterator.next();					
				if (isOkToDeploy(deployableService, discoveryService))
				{
					try
					{
						deployedObject = deployableService.deploy(discoveryService);
						// A null result leaves the service in the set, where it counts as not
						// deployed and may be tried again on a later pass.
						if (deployedObject != null)
						{							
							deployedServices.add(deployedObject);
							iterator.remove();
						}						
						if ((isDebugLogEnabled) && (deployedObject != null))
						{
							LOGGER.debug(Message.format(RB.getResources(), 
								"ServiceLoader.deployedService.fmt.txt", 
								deployedObject, deployableService.getId()));
						}								
					}
					catch (ServiceException se)
					{
						// A ServiceException aborts the whole pass. Services not yet visited stay
						// in the set, along with the failing one.
						if (LOGGER != null)
						{
							final String errorMsg = se.getMessage();
							final String msg = (errorMsg != null) ?
								Message.format(RB.getResources(), 
									"ServiceLoader.unableToDeployBecause.fmt.txt", 
									deployableService.getId(), errorMsg) :
								Message.format(RB.getResources(), 
									"ServiceLoader.unableToDeploy.fmt.txt", 
									deployableService.getId());
							LOGGER.error(msg, se);
							throw se;
						}						
					}
				}		
			}		
			// A pass that deployed something may have made other services' dependencies
			// discoverable, so the rest get another pass. Each recursive pass removes at least one
			// service, so the depth is bounded by the set size. Example: X depends on Y and is
			// visited first. Pass one skips X and deploys Y (2 pending, then 1), and pass two
			// deploys X. A pass with no progress ends the recursion with the leftovers still in
			// the set.
			int numberOfServicesToDeploy = deployableServices.size();
			if (initialNumServicesToDeploy > numberOfServicesToDeploy)
			{
				// Some services were deployed; retry the remaining ones, whose
				// dependencies may now be discoverable.
				if (numberOfServicesToDeploy > 0)
				{					
					deploy(deployableServices, discoveryService, deployedServices);			
				}			
			}
		}	
	}		
	
	/**
	 * This method determines whether or not a particular {@link DeployableService}
	 * can be deployed right now.
	 * @param deployableService The {@link DeployableService} to be deployed.
	 * @param discoveryService The lookup service.
	 * @return Returns true if the service is ready to be deployed; otherwise, returns false.
	 */
	private static boolean isOkToDeploy(final DeployableService deployableService, 
		final DiscoveryServiceInterface discoveryService)
	{
		boolean isOkToDeploy = true;
		
		boolean isDebugLogEnabled = LOGGER.isDebugEnabled();		
		String neededId = null;
		
		Set<String> dependencySet = deployableService.getDependencies();
		Iterator<String> iteratorDependencies = dependencySet.iterator();				
		// Determine whether or not this service is dependent on another
		// service(id) that is not discoverable.
		ServiceTemplate serviceTemplate = null;
		// A service with no dependencies is ready without any lookup.
		if (iteratorDependencies.hasNext())
		{
			// One attribute and one template are reused for every dependency. The id is swapped in
			// and the passport cleared before each findService.
			final MetadataAttribute serviceAttribute = 
				new MetadataAttribute(null, null, "ServiceComponent", "ABC1212121212");
			try
			{
				serviceTemplate = new ServiceTemplate(
					new Class[] { RemoteServiceInterface.class },
					new ServiceAttributeInterface[] { serviceAttribute } );
				while (iteratorDependencies.hasNext())
				{
					neededId = (String)iteratorDependencies.next();
					serviceAttribute.id = neededId;
					serviceTemplate.clearPassport();
					try
					{
						discoveryService.findService(serviceTemplate);
						if (isDebugLogEnabled)
						{
							LOGGER.debug(Message.format(RB.getResources(),
								"ServiceLoader.discoveredServiceId.fmt.txt",
									neededId));
						}
					}
					catch (ServiceNotAvailableException snae)
					{
						// Checking stops at the first dependency not found, and neededId then
						// names it in the debug message below. Any ServiceException or
						// RemoteException from the lookup likewise counts as not ready.
						isOkToDeploy = false;
						if (isDebugLogEnabled)
						{
							LOGGER.debug(Message.format(RB.getResources(),
								"ServiceLoader.didNotDiscoverServiceId.fmt.txt",
									neededId), snae);
						}
						break;
					}
					catch (ServiceException se)
					{
						isOkToDeploy = false;
						break;
					}
					catch (RemoteException re)
					{
						isOkToDeploy = false;
						break;
					}									
				}			
			}
			catch (InitializationException ie)
			{
				// If the template cannot be built, no dependency is checked and the service is
				// treated as ready.
				LOGGER.error("ServiceLoader.unableToConstructServiceTemplate.txt", ie);
			}						
		}		
		if (isDebugLogEnabled)
		{
			LOGGER.debug((isOkToDeploy) ? 
				Message.format(RB.getResources(), "ServiceLoader.isOkToDeploy.fmt.txt", 
					deployableService.getId()) :
				Message.format(RB.getResources(), 
					"ServiceLoader.notOkToDeploySinceDependsOn.fmt.txt", 
					deployableService.getId(), neededId));	
		}		
		return isOkToDeploy;
	}
	
	/**
	 * This main method allows this class to be invoked via 
	 * com.ralnoro.services.deployment.ServiceLoader over the CLI.  
	 * A configuration file property or SDCL file URL is required
	 * to be passed as an argument.  Optionally, the SSL CLI properties can be 
	 * passed as well.
	 */
	@SASScope
	public static void main(final String[] args)
	{
		test(args);
	}			
	
	private static void test(String[] args)
	{
		final boolean isDebugLogEnabled = LOGGER.isDebugEnabled();
		final boolean isInfoLogEnabled = LOGGER.isInfoEnabled();	
		final long startTime = System.currentTimeMillis();		
		// The first argument picks the test case. 0 deploys services and 1 looks up remote
		// discovery services, while any other value only logs an error.
		final int testCaseLoadServices = 0;
		final int testCaseLookupDiscoveryServices = 1;	
		LocalDiscoveryServiceInterface discoveryService = 
			DiscoveryService.defaultInstance();
		InputStream sslRMIConfigurationInputStream = null;
		MetadataSourceInterface metadataSource = null;
		try
		{										
			String softwareComponentName = null;
			String serviceDeploymentName = null;
			int testCase = -1;
			// Argument layouts: 2 is the test case and a properties file, and 3 adds an SSL/RMI
			// configuration file. 4 is the test case, software component name, service deployment
			// name and metadata URL, and 8 replaces the URL with OMR host, port, identity,
			// password and repository id. Any other count leaves metadataSource null and logs the
			// usage text.
			if (args.length == 2)			
			{
				testCase = Integer.parseInt(args[0]);
				String propertiesFile = args[1];
				Properties properties = new Properties();
				try (FileInputStream propertiesStream = new FileInputStream(propertiesFile))
				{
					properties.load(propertiesStream);
				}
				metadataSource = MetadataSourceFactory.newMetadataSource(properties);				
			}
			else if (args.length == 3)			
			{			
				testCase = Integer.parseInt(args[0]);
				String propertiesFile = args[1];
				Properties properties = new Properties();
				try (FileInputStream propertiesStream = new FileInputStream(propertiesFile))
				{
					properties.load(propertiesStream);
				}
				// Configure SSL/TLS for RMI before creating the metadata source.
				String sslRMIConfigurationFile = args[2];
				sslRMIConfigurationInputStream = new FileInputStream(sslRMIConfigurationFile);
				SSLRMISocketFactories.getInstance().setConfiguration(
					new SSLRMIConfiguration(sslRMIConfigurationInputStream));
				metadataSource = MetadataSourceFactory.newMetadataSource(properties);				
			}
			else if (args.length > 3)
			{				
				testCase = Integer.parseInt(args[0]);
				softwareComponentName = args[1];
				serviceDeploymentName = args[2];
			}
			switch(args.length)
			{			
				case 4:
				{				
					// Metadata file URL must be specified
					String fileUrl = args[3];					
					URL metadataUrl = new URL(fileUrl);
					metadataSource = new URLMetadataSource(metadataUrl, 
						softwareComponentName, serviceDeploymentName);
					if (isDebugLogEnabled)
					{
						LOGGER.debug(Message.format(RB.getResources(), 
							"ServiceLoader.obtainMetadataFromUrl.fmt.txt", fileUrl));  
					}						
				}
				break;					
				case 8:
				{
					// OMR host and OMR repository ID must be specified
					String omrHost = args[3];
					String omrPort = args[4];
					String omrIdentityId = args[5];
					String omrIdentityPassword = args[6];							
					String omrRepositoryId = args[7];
					Set repositoryIds = new HashSet(1);
					repositoryIds.add(omrRepositoryId);
					metadataSource = new OMRMetadataSource(omrHost, omrPort, 
						omrIdentityId, omrIdentityPassword, omrRepositoryId, 
						softwareComponentName, serviceDeploymentName);
					if (isDebugLogEnabled)
					{
						LOGGER.debug(Message.format(RB.getResources(), 
							"ServiceLoader.obtainMetadataFromOmr.fmt.txt", 
							omrHost, omrPort, omrRepositoryId));
					}				
				}
				break;
				case 2:
				case 3:
					// metadata source is set above
					break;
				default:
				{
					metadataSource = null;
				}
			}						
			if (metadataSource != null)
			{									
				switch (testCase)
				{
					case testCaseLoadServices:
					{
						if (isDebugLogEnabled)
						{
							LOGGER.debug(RB.getStringResource("ServiceLoader.deployingServices.txt"));
						}
						if (isDebugLogEnabled)
						{
							LOGGER.debug(metadataSource);
						}						
						List deployedServices = deployServices(metadataSource, null, discoveryService);
						if (isDebugLogEnabled)
						{
							LOGGER.debug(Message.format(
								RB.getResources(), "ServiceLoader.elapsedTime.fmt.txt", 
								Long.valueOf((System.currentTimeMillis() - startTime)/MSEC_PER_SECOND)));		
							RemoteServiceInterface service = null;
							Iterator iter = deployedServices.iterator();
							while (iter.hasNext())
							{
								service = (RemoteServiceInterface)iter.next();
								LOGGER.debug(getServiceDeployedMessage(
									service.getClass(),
									service.getEntityKey()));
							}								
						}										
					}										
					break;
					case testCaseLookupDiscoveryServices:
					{
						if (isDebugLogEnabled)
						{
							LOGGER.debug(RB.getStringResource("ServiceLoader.lookingUpRemoteDiscoveryServices.txt"));
						}							
						Object object = null;					
						LookupPolicyInterface lookupPolicyIf = null;
						InformationServiceInterface infoService = null;
						InformationServiceInterface infoService2 = null;
						// Passing a null policy to the three-argument method gives a single lookup
						// pass rather than the policy of the local discovery service.
						try
						{											
							List deployedServices = lookupRemoteDiscoveryServices(metadataSource, 
								discoveryService, lookupPolicyIf);
							if (isDebugLogEnabled)
							{
								Iterator iter = deployedServices.iterator();						
								while (iter.hasNext())
								{
									object = (Object)iter.next();
									LOGGER.debug(getServiceDeployedMessage(
										object.getClass(),
										(object instanceof EntityKeyInterface) ?
											((EntityKeyInterface)object).getEntityKey() : null));
								}									
							}								
							// Now use my local discovery service to find the user service
							Class[] userSvcInterfaces =
								new Class[] { UserServiceInterface.class };
							ServiceAttributeInterface[] serviceAttributes =
								new ServiceAttributeInterface[] {
									new MetadataAttribute(null,
										metadataSource.getApplicationServiceDeployment(),
										"SoftwareComponent", "ABC1234567890")
								};
							ServiceTemplate userSvcTemplate = new ServiceTemplate(
								userSvcInterfaces, serviceAttributes);
							UserServiceInterface aUserService = 
								(UserServiceInterface)
									discoveryService.findService(userSvcTemplate);							
							try
							{
								int state = aUserService.getServiceState();
								if (isDebugLogEnabled)
								{
									LOGGER.debug(Message.format(RB.getResources(), 
										"ServiceLoader.serviceState.fmt.txt",
										aUserService.getClass().getName(),
										Integer.valueOf(state)));
								}							
							}
							catch (RemoteException re)
							{
								LOGGER.error(re.getLocalizedMessage());
							}
							
							try
							{
								int state = aUserService.getServiceState();
								if (isDebugLogEnabled)
								{
									LOGGER.debug(Message.format(RB.getResources(), 
										"ServiceLoader.serviceState.fmt.txt",
										aUserService.getClass().getName(),
										Integer.valueOf(state)));
								}							
							}
							catch (RemoteException re)
							{
								LOGGER.error(re.getLocalizedMessage());
							}
												
							ServiceTemplate infoSvcTemplate = 
								new ServiceTemplate(
									new Class[] { InformationServiceInterface.class });
							infoService = (InformationServiceInterface)
								discoveryService.findService(infoSvcTemplate);
							infoService.getReposDefs();
							// Pause so the user can restart the application.	
							if (AccessController.doPrivileged(
								new GetPropertyAction(
									"com.ralnoro.services.deployment.pauseServiceLoader")) != null)	
							{
								pauseApplication(LOGGER);
							}
							infoService.getReposDefs();
										
							infoSvcTemplate.clearPassport();
							infoService2 = (InformationServiceInterface)
								discoveryService.findService(infoSvcTemplate);														
							if (isDebugLogEnabled)
							{
								LOGGER.debug(infoService2);
							}					
							infoService2 = null;
							
							String serviceDiscoveryId = null;
							ServiceConfigurationInterface serviceConfig = 
								infoService.getServiceConfiguration();
							infoService = null;
							ServiceConfigurationInterface serviceDiscoveryConfig = null;
							if (serviceConfig != null)
							{
								serviceDiscoveryConfig = 
									serviceConfig.getServiceConfiguration(
										ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
								if ((serviceDiscoveryConfig != null) && 
									(serviceDiscoveryConfig instanceof ServiceDiscoveryConfigurationInterface))
								{
									serviceDiscoveryId = 
										((ServiceDiscoveryConfigurationInterface)serviceDiscoveryConfig).
											getDiscoveryId();
								}
							}
							infoService2 = (InformationServiceInterface)
								discoveryService.findServiceUsingId(serviceDiscoveryId);
							infoService2 = null;
							infoSvcTemplate.clearPassport(); 
							infoService2 = (InformationServiceInterface)
								discoveryService.findService(infoSvcTemplate); 
							if (isDebugLogEnabled)
							{
								LOGGER.debug(Message.format(RB.getResources(), 
									"ServiceLoader.discoveredServiceId.fmt.txt",
									infoService2.getEntityKey()));
								LOGGER.debug(discoveryService.toString());
							}
						}
						catch (ServiceLookupFailedException fse)
						{
							if (LOGGER != null)
							{
								LOGGER.error(fse.getMessage());
							}
						}
						finally 
						{ 
							infoService = null; 
							infoService2 = null;
						}
					}										
					break;
					default:
						LOGGER.error(Message.format(RB.getResources(),
						"ServiceLoader.invalidTestCaseSpecified.ex.fmt.txt", testCase));
				}
				if (isInfoLogEnabled)
				{
					LOGGER.info(DiscoveryService.defaultInstance());  // normally not done by developers...for testing only
				}				
				boolean keyEnterToExit = true;
				// Only test case 0 waits for Enter, and only test case 1 may pause, so at most one
				// standard-input read runs per invocation.
				if (testCase == testCaseLoadServices)
				{					
					BufferedReader in = null;
					if (keyEnterToExit)
					{
						try
						{						
							if (isInfoLogEnabled)
							{
								LOGGER.info(RB.getStringResource("ServiceLoader.keyEnterToExitApplication.txt"));
							}							
							in = new BufferedReader(new InputStreamReader(System.in));
							in.readLine();
							if (isInfoLogEnabled)
							{
								LOGGER.info(RB.getStringResource("ServiceLoader.returningFromApplication.txt"));
							}														
						}
						catch(IOException ioe)
						{
							if (LOGGER != null)
							{
								LOGGER.error(ioe.getLocalizedMessage());
							}
						}	
						finally
						{
							if (in != null)
							{
								try
								{
									in.close();
								}
								catch (IOException ioe)
								{
									if (LOGGER != null)
									{
										LOGGER.error(ioe.getLocalizedMessage());
									}
								}
								finally
								{
									in = null;
								}
							}
						}
					}					
				}
			}
			else
			{					
				// Level.ALL is the lowest severity, so these usage lines appear only when this
				// logger's level is itself ALL or a filter accepts them, as log4j2.xml's filter does.
				LOGGER.log(Level.ALL, Message.format(RB.getResources(), 
					"ServiceLoader.usageLoadServicesFromUrl.fmt.txt", CLASS_NAME));				
				LOGGER.log(Level.ALL, Message.format(RB.getResources(), 				
					"ServiceLoader.usageLookupDiscoveryServicesFromUrl.fmt.txt", CLASS_NAME));				
				LOGGER.log(Level.ALL, Message.format(RB.getResources(), 
					"ServiceLoader.usageLoadServicesFromOmr.fmt.txt", CLASS_NAME));				
				LOGGER.log(Level.ALL, Message.format(RB.getResources(),
					"ServiceLoader.usageLookupDiscoveryServicesFromOmr.fmt.txt", CLASS_NAME));				
			}				
		}
		catch (COMM_FAILURE cfe)	// OMI and CORBA
		{
			LOGGER.error(RB.getStringResource("ServiceLoader.unableToConnectToOmr.txt"), cfe);
		}
		catch (ServiceDeploymentException sde)
		{
			handleDeploymentFailure(sde);
		}
		catch (ServiceException se)
		{
			LOGGER.error(se.getMessage());
		}		
		catch (SSLRMIConfigurationException srce)
		{
			LOGGER.error(srce.getMessage());
		}
		catch (IOException ioe)
		{
			LOGGER.error(ioe.getMessage());				
		}
		finally
		{
			if (sslRMIConfigurationInputStream != null)
			{
				try
				{
					sslRMIConfigurationInputStream.close();
				}
				catch (IOException ioe)
				{
					LOGGER.warn(ioe.getMessage());
				}	
			}
			// Both the metadata source and the default discovery service are destroyed here,
			// whatever the outcome.
			if (metadataSource != null) 
			{
				metadataSource.destroy();
				metadataSource = null;
			}
			if (discoveryService != null)
			{
				try
				{
					discoveryService.destroy();
					if (isDebugLogEnabled)
					{
						LOGGER.debug(discoveryService);
					}
				}
				catch (ServiceException se)
				{
					LOGGER.error(se.getMessage());
				}
				catch (RemoteException re)
				{
					LOGGER.error(re.getMessage());
				}
				finally
				{
					discoveryService = null;
				}
			}
		}
	}	
	
	/**
	 * Blocks until a line is read from standard input. Closing the reader also closes System.in,
	 * so later reads of standard input in this JVM see end of stream.
	 */
	private static final void pauseApplication(final Logger logger)
	{
		BufferedReader in = null;
		try
		{												
			if (logger != null)
			{
				logger.info(RB.getStringResource("ServiceLoader.restartApplication.log"));
			}										
			in = new BufferedReader(new InputStreamReader(System.in));
			in.readLine();									
		}
		catch(IOException ioe)
		{
			if (logger != null)
			{
				logger.error(ioe.getLocalizedMessage());
			}
		}	
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ioe)
				{
					if (logger != null)
					{
						logger.error(ioe.getLocalizedMessage());
					}
				}				
				finally
				{
					in = null;
				}
			}
		}
	}
	
	/**
	 * Services that deployed before the failure are logged at warn level, while remote discovery
	 * services are logged only at debug.
	 */
	private static final void handleDeploymentFailure(final ServiceDeploymentException sde)
	{
		LOGGER.error(sde.getLocalizedMessage());
		RemoteServiceInterface service = null;
		List<RemoteServiceInterface> deployedServices = sde.getDeployedServices();
		Iterator<RemoteServiceInterface> iter = deployedServices.iterator();
		// Services that deployed without a problem
		while (iter.hasNext())
		{
			service = (RemoteServiceInterface)iter.next();
			try
			{
				LOGGER.warn(getServiceDeployedMessage(
					service.getClass(),
					service.getEntityKey()));
			}
			catch (RemoteException re)
			{
				LOGGER.error(re.getLocalizedMessage());
			}
		}
		List<FindServiceInterface> serviceFinders = 
			sde.getDeployedRemoteDiscoveryServices();				
		Iterator<FindServiceInterface> iterFinders =
			serviceFinders.iterator();
		FindServiceInterface serviceFinder = null;
		while (iterFinders.hasNext())
		{						
			serviceFinder = iterFinders.next();
			LOGGER.debug(getServiceDeployedMessage(serviceFinder.getClass(), null));							
		}									
	}
	
	/**
	 * A null entity key selects the message that names only the class.
	 */
	private static final String getServiceDeployedMessage(
		final Class serviceClass, final String entityKey)
	{
		return (entityKey == null) ?
			Message.format(RB.getResources(), 
				"ServiceLoader.serviceDeployed.fmt.txt",				 
				serviceClass.getName()) :
			Message.format(RB.getResources(), 
				"ServiceLoader.serviceEntityDeployed.fmt.txt",				 
				serviceClass.getName(), entityKey);		
	}		
}

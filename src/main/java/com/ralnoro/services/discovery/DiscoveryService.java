package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.codepolicy.SubjectToChange;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServicePermission;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.security.SecurityUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.services.util.JMXAgent;
import com.ralnoro.services.util.JMXRegistration;
import com.ralnoro.services.util.Names;
import com.ralnoro.text.Message;

import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.AccessControlException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates an instance of DiscoveryService providing the caller with the ability to discover services structured as
 * hierarchies.
 */
@SASScope("ALL")
@SubjectToChange()
public class DiscoveryService extends
		AbstractDiscoveryService implements
		LocalDiscoveryServiceInterface {
	/**
	 * <code>_serviceCreationTimeComparator</code> performs
	 * comparisons between service objects based on their create times
	 */
	private static transient ServiceCreationTimeComparator _serviceCreationTimeComparator = new ServiceCreationTimeComparator();

	/**
	 * Contains a list of <code>FindServiceInterface</code>
	 * objects that are stored in the order in which they are registered.
	 */
	private final List<FindServiceInterface> _discoveryDelegates = new ArrayList<FindServiceInterface>(5);
	
	/**
	 * Contains a list of <code>FindServiceInterface</code> objects
	 * used to find services.
	 */
	private final transient List<FindServiceInterface> _serviceFinders = new ArrayList<FindServiceInterface>(5);

	private final ServicesCache _servicesCache = new ServicesCache();

	/**
	 * <code>_singletonDiscoveryService</code> the singleton instance of the
	 * <code>DiscoveryService</code> to use. Defaults to <code>null</code>.
	 */
	private static LocalDiscoveryServiceInterface _singletonDiscoveryService = null;
	
	/**
	 * <code>_lookupPolicy</code> used to determine if a <code>findService</code>
	 * can be retried.
	 */
	private transient LookupPolicyInterface _lookupPolicy;

	/**
	 * Used to synchronize the creation of the singleton
	 * 'DiscoveryService' instance. 
	 */
	private final static Object SYNC_OBJECT = new Object();

	/**
	 * Contain the registration information returned by the 
	 * JMX agent for the DiscoveryService
	 */
	private static JMXRegistration _mBeanJMXRegistration;

	/**
	 * Logger
	 */
	private static final transient Logger LOGGER = LogManager.getLogger(DiscoveryService.class);

	/**
	 * Creates an empty DiscoveryService.
	 */
	public DiscoveryService() {
		super();
	}

	/**
	 * Construct an instance of DiscoveryService using a set of delegate service.
	 * 
	 * @param discoveryDelegates is the set of services to delegate to.
	 * @throws IllegalArgumentException is thrown when the service could not be created.
	 */
	public DiscoveryService(final Set<FindServiceInterface> discoveryDelegates) 
			throws IllegalArgumentException {
		this();
		
		try {
			addDiscoveryDelegates(discoveryDelegates);
			
		} catch (ServiceException e) {
			// The checked ServiceException is wrapped, so this constructor declares only an
			// unchecked exception.
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * Construct an instance of DiscoveryService using a set of delegate service followed by a set of local services.
	 * 
	 * @param discoveryDelegates is the set of services to delegate to.
	 * @param services is a set of local services.
	 * @throws ServiceException is thrown when the service could not be created.
	 */
	public DiscoveryService(final Set<FindServiceInterface> discoveryDelegates,
							final Set<RemoteServiceInterface> services) 
								throws ServiceException {
		this();
		

		// Delegates are added before services. That way, local services with delegate registration
		// enabled are registered with these delegates when addService runs.
		addDiscoveryDelegates(discoveryDelegates);
		addServices(services);
	}

	/**
	 * Add a collection of <code>RemoteServiceInterface</code> objects to this
	 * <code>DiscoveryService</code> implementation.
	 * 
	 * @param services is a collection of services to add.
	 * @throws ServiceException is thrown when a service could not be added.
	 */
	private void addServices(final Set<RemoteServiceInterface> services) 
			throws ServiceException {
		// A null or empty set adds nothing.
		if (services != null && services.size() > 0) {
			for (final RemoteServiceInterface service : services) {
				addService(service);
			}
		}
	}
	
	/**
	 * Adds all entries from a set of <code>FindServiceInterface</code> objects
	 * as delegates for this <code>DiscoveryService</code> implementation.
	 * 
	 * @param discoveryDelegates is a set of <code>FindServiceInterface</code> delegates to add.
	 * @throws ServiceException is thrown when an item in the set of delegates
	 * 		could not be added as a delegate.
	 */
	private void addDiscoveryDelegates(final Set<FindServiceInterface> discoveryDelegates) 
			throws ServiceException {
		if (discoveryDelegates != null && discoveryDelegates.size() > 0) {
			// The lock is held across the loop, and addDiscoveryDelegate takes the same monitor
			// again, which Java permits. The first RemoteException stops the loop, and delegates
			// added before it stay registered.
			synchronized (_discoveryDelegates) {
				try {
					for (final FindServiceInterface serviceFinder : discoveryDelegates) {
						addDiscoveryDelegate(serviceFinder);
					}
					
				} catch (java.rmi.RemoteException e) {
					throw new ServiceException(e, RB.getStringResource("DiscoveryService.addDiscoveryDelegates.ex.txt"));
				}
			}
		}
	}

	/**
	 * Gets the single shared instance of <code>LocalDiscoveryServiceInterface</code>,
	 * creating and configuring it when it does not exist yet.
	 * 
	 * @return the the method return value is a local discovery service, or <code>null</code>
	 * 		if it could not be configured.
	 */
	public final static LocalDiscoveryServiceInterface defaultInstance() {
		LocalDiscoveryServiceInterface localDiscoveryService = null;
		// All creation and reconfiguration of the singleton happens under SYNC_OBJECT, so
		// concurrent callers get one shared instance.
		synchronized (SYNC_OBJECT) {
			localDiscoveryService = _singletonDiscoveryService;
			if (_singletonDiscoveryService == null) {
				final DiscoveryService discoveryService = new DiscoveryService();
				_singletonDiscoveryService = discoveryService;

				final boolean wasRegistered = registerMBean(discoveryService);

				Exception ex = null;
				try {
					_singletonDiscoveryService.configure(new ServiceConfiguration());
					localDiscoveryService = _singletonDiscoveryService;

				} catch (ServiceException e) {
					ex = e;
				} catch (RemoteException e) {
					ex = e;
				} finally {
					// When configure fails, the field is reset to null so that the next call
					// builds a new instance.
					if (ex != null) {
						_singletonDiscoveryService = null;
						localDiscoveryService = null;
						final JMXAgent jmxAgent = JMXAgent.getInstance();
						if (wasRegistered && jmxAgent != null && _mBeanJMXRegistration != null) {
							unregisterMBean(jmxAgent);
						}
					}
				}
				
			} else {
				try {
					// An existing instance that is no longer initialized is reconfigured with a
					// fresh ServiceConfiguration. If that fails the caller gets null, but the
					// instance is kept for the next call.
					if (!ServiceState.isStateInitialized(_singletonDiscoveryService.getServiceState())) {
						_singletonDiscoveryService.configure(new ServiceConfiguration());
					}
					
				} catch (RemoteException e) {
					localDiscoveryService = null;
					
				} catch (ServiceException e) {
					localDiscoveryService = null;
				}
			}
		}
		
		return localDiscoveryService;
	}

	 /**
     * Finds all <code>RemoteServiceInterface</code> instances and <code>FindServiceInterface</code> objects
     * that match the query as specified by the <code>serviceTemplate</code> parameter.
     * When a lookup policy is set, the lookup is registered with it for the
     * duration of the search so that failed lookups can be retried.
     *
     * @param serviceTemplate 	specifies the search attributes.
     * @param maxNumMatches		is the maximum number of matches that should
     * 							be returned.
     * @param discoveredServices is an optional parameter that can be used to
     * 							specify <code>services</code> to use as a
     * 							starting point in which discovered services matching the
     * 							<code>serviceTemplate</code> will be added. Set to
     * 							<code>null</code> if unknown.
     * @return the method return value is a <code>Services</code> value
     * @throws RemoteException if an error occurs during the search.
     * @throws ServiceException if an error occurs during the search.
     * @throws ServiceNotAvailableException is thrown when a service could not be
     * 		obtained.
     * @throws IllegalStateException is thrown when the state of the service 
     *			object has not been initialized.
     * @see com.ralnoro.services.discovery.ServiceTemplate
     * @see com.ralnoro.services.discovery.Services
     * @see com.ralnoro.services.discovery.DiscoveryService#findServices(com.ralnoro.services.discovery.ServiceTemplate, int, com.ralnoro.services.discovery.Services, String, int)
     */
    @Override
    public final Services findServices(final ServiceTemplate serviceTemplate,
									   final int maxNumMatches,
									   final Services discoveredServices) 
									   		throws ServiceException, 
											       ServiceNotAvailableException, 
											       IllegalStateException, 
											       RemoteException {
    	// A new GUID per public call ties together the initiated and terminated notifications and
    	// every retry made inside this one lookup.
    	final String serviceRequestId = GUID.newGUID();
    	if (_lookupPolicy != null) {
    		_lookupPolicy.serviceLookupInitiated(serviceRequestId);
    	}
    	
    	Services services = null;
    	try {
    		services = findServices(serviceTemplate,
    								maxNumMatches,
    								discoveredServices,
    								serviceRequestId,
    								0);
    		
    	} finally {
    		// This runs in finally, so the policy always sees termination, even when the search
    		// throws.
    		if (_lookupPolicy != null) {
    			_lookupPolicy.serviceLookupTerminated(serviceRequestId);
    		}
    	}
    	
    	return services;
    }

    /**
     * Finds service entries in the cache and if not found then looks
     * to any of the <code>FindServiceInterface</code> objects that have been
     * registered.
     * 
     * @param serviceTemplate is the find criteria.
     * @param maxNumMatches is the maximum number of items to return in <code>services</code>.
     * @param discoveredServices is an optional parameter that may be passed to include services that have already been found
     * 		 (it can be null).
     * @param serviceRequestId is the correlation id for retrying a lookup.
     * @param attemptNumber indicates the nthe attempt to find a service.
     * @return the method return value is a <code>Services</code>
     * @throws RemoteException if an error occurs during the search.
     */
	public final Services findServices(final ServiceTemplate serviceTemplate, 
									   final int maxNumMatches, 
									   final Services discoveredServices,
									   final String serviceRequestId,
									   final int attemptNumber) 
											   throws ServiceException, 
											          ServiceNotAvailableException,
											   		  RemoteException {
		// reset timer
		final long startTime = System.currentTimeMillis();
		
		// collects all services that are found
		Services services = discoveredServices != null ? discoveredServices : new Services();

		try {

			boolean isDebugLogEnabled = LOGGER.isDebugEnabled();

			final String discoveryServiceId = getEntityKey();
			if (!isOkToProcessRequest(discoveryServiceId, serviceTemplate)) {
				throw new ServiceNotAvailableException(Message.format(RB.getResources(),
																	  "DiscoveryService.processedServiceTemplate.fmt.txt",
																	  discoveryServiceId,
																	  String.valueOf(serviceTemplate)
																	  ));
			}

			// debug statement
			if (isDebugLogEnabled) {
				LOGGER.debug(Message.format(RB.getResources(),"DiscoveryService.findingServices.fmt.txt",
																   maxNumMatches,
																   serviceTemplate
																   ));
			} // end debug

			// search the cache first, then search using a discovery delegate
			int origNumElements = services.size();
			findServicesInCache(serviceTemplate,services,maxNumMatches,origNumElements);
			if (isDebugLogEnabled) {
				LOGGER.debug(Message.format(RB.getResources(),"DiscoveryService.timeToProcessRequest.fmt.txt",
																   (System.currentTimeMillis() - startTime)
																   ));
			}

			// if the size is still empty then nothing has been found
			if (services.size() == 0) {
				// Only a completely empty collection throws here. When the caller passed in
				// services, finding nothing new still returns normally.
				throw new ServiceNotAvailableException(serviceTemplate);
			}
				
		} catch (ClassCastException e) {
			// A ClassCastException from the cache or a delegate reaches callers as a checked
			// ServiceException.
			throw new ServiceException(e, e.getLocalizedMessage());
			
		} finally {
			// This retries only while a policy is set, the collection is still empty and the
			// policy allows it. Each retry uses the next attempt number under the same request id
			// and passes the caller's original discoveredServices again. Only the first attempt
			// runs this loop, so retries do not nest.
			if (_lookupPolicy != null && attemptNumber == 0) {
				int numAttempts = attemptNumber;
				while (isRetryLookup(services,serviceRequestId)) {
					// try again, with the template no longer stamped by this attempt
					numAttempts++;
					serviceTemplate.clearPassport();
					try {
						services = findServices(serviceTemplate, 
												maxNumMatches,
												discoveredServices,
												serviceRequestId,
												numAttempts
												);
						// A retry that finds services ends the lookup, even when the first
						// attempt threw.
						if (services.size() > 0) {
							return services;
						}
						
					} catch (ServiceNotAvailableException e) {
						// A ServiceNotAvailableException from a retry is rethrown only once the
						// policy no longer permits retrying. Otherwise the loop asks the policy
						// again.
						if (!isRetryLookup(services,serviceRequestId)) {
							throw e;
						}
					}
				}
			}
		}

		return services;
	}


	/**
	 * Finds service entries in the cache and if not found then looks
	 * to any of the <code>FindServiceInterface</code> objects that have been
	 * registered.
	 * 
	 * @param serviceTemplate is the find criteria.
	 * @param services is the collection find results.
	 * @param maxNumMatches is the maximum number of items to return in <code>services</code>.
	 * @param origNumElements is the number of elements in <code>services</code> before this method is called.
	 * @return the number of services that were found
	 */
	private final int findServicesInCache(final ServiceTemplate serviceTemplate,
										  final Services services,
										  final int maxNumMatches,
										  final int origNumElements) {
		int numFinds = 0;
		// Nothing is searched when the template is null or the collection already holds
		// maxNumMatches entries or more. For example, max 5 with 5 passed in gives 0 finds, and
		// nothing is cached.
		if (serviceTemplate != null && maxNumMatches - origNumElements > 0) {
			// search the cache first
			Services cachedServices = findInCache(serviceTemplate, services, maxNumMatches);
			
			// findInCache returns the same instance as services, so this counts only the entries
			// added by the cache. The value feeds the debug message and is recomputed below.
			numFinds = cachedServices.size() - origNumElements;
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(Message.format(RB.getResources(),"DiscoveryService.foundServices.fmt.txt",
																	  numFinds, serviceTemplate));
			}

			// if not found, then look to the list of delegates
			if (maxNumMatches > services.size()) {
				findServices(serviceTemplate,
							 services,
							 maxNumMatches);
			}
			numFinds = services.size() - origNumElements;
		}
		
		// cache the results
		if (numFinds > 0) {
			// The whole collection is added back to the cache whenever at least one new entry was
			// found, including entries passed in by the caller and cache hits.
			_servicesCache.add(services);
		}
		
		return numFinds;
	}

	/**
	 * Finds services using any registered discovery delegates.
	 * 
	 * @param serviceTemplate is the find criteria.
	 * @param services is the collection find results.
	 * @param maxNumMatches is the maximum number of items to return in <code>services</code>.
	 */
	private void findServices(final ServiceTemplate serviceTemplate, 
							  final Services services,
							  final int maxNumMatches) {
		// search the discovery delegates first
		findServicesUsingDelegates(true, serviceTemplate, services,maxNumMatches);

		// if not enough found, then look to the service finders
		if (maxNumMatches > services.size()) {
			findServicesUsingDelegates(false, serviceTemplate, services, maxNumMatches);
		}
	}
	
	/**
	 * Finds services using any registered discovery delegates.
	 * 
	 * @param isDelegates indicates which collection of <code>FindServiceInterface</code> 
	 * 		objects to which we should delegate.
	 * @param serviceTemplate is the find criteria.
	 * @param services is the collection find results.
	 * @param maxNumMatches is the maximum number of items to return in <code>services</code>.
	 */
	private void findServicesUsingDelegates(final boolean isDelegates, 
											final ServiceTemplate serviceTemplate, 
											final Services services,
											final int maxNumMatches) {
		// get list of items to delegate to
		FindServiceInterface[] delegates = null;
		if (isDelegates) {
			synchronized (_discoveryDelegates) {
				// The snapshot is taken under the lock, so the possibly remote find calls below
				// run without holding it. It also lets handleStaleDiscoveryService reorder the
				// live list while this loop runs without a ConcurrentModificationException.
				delegates = _discoveryDelegates.toArray(new FindServiceInterface[_discoveryDelegates.size()]);
			}
		} else {
			synchronized (_serviceFinders) {
				delegates = _serviceFinders.toArray(new FindServiceInterface[_serviceFinders.size()]);
			}
		}
		
		// now iterate through all finders and add matches to the returned set of services
		// until enough services have been found
		final int numItems = delegates.length; 
		FindServiceInterface findServiceIf = null;
		Services servicesFromDelegate = null;
		boolean isDebugLogEnabled = LOGGER.isDebugEnabled();
		// The loop stops once the collection reaches maxNumMatches. Each delegate is still given
		// the full maxNumMatches and all of its results are added, so the final size can exceed
		// the limit.
		for (int i = 0; (i < numItems && maxNumMatches > services.size()); i++) {
			Exception ex = null;
			try {
				findServiceIf = delegates[i];
				if (findServiceIf != null) {
					if (isDebugLogEnabled) {
						LOGGER.debug(Message.format(RB.getResources(),
															"DiscoveryService.findingServicesUsingDelegate.fmt.txt",
															findServiceIf.getClass().getName()
															));
					}
					
					try {
						// perform actual find
						servicesFromDelegate = findServiceIf.findServices(serviceTemplate, 
																		  maxNumMatches,
																		  services);
						services.addAll(servicesFromDelegate);

					} catch (ConnectException e) {
						handleStaleDiscoveryService(findServiceIf, isDelegates);
						
					} catch (NoSuchObjectException e) {
						handleStaleDiscoveryService(findServiceIf, isDelegates);
						
					} catch (RemoteException e) {
						handleStaleDiscoveryService(findServiceIf, isDelegates);
					}
				}
					
			} catch (ServiceException e) {
				// A ServiceException or ClassCastException from one delegate skips only that
				// delegate. It is logged only when debug logging is enabled.
				ex = e;
			} catch (ClassCastException e) {
				ex = e;
			} finally {
				if (ex != null && isDebugLogEnabled) {
					LOGGER.debug(Message.format(RB.getResources(),
														"DiscoveryService.exceptionUnableToFindService.ex.fmt.txt",
														""),
								 ex);
				}
			}
		}
	}

	/**
	 * Finds if a lookup should be retried based on the <code>lookupPolicy</code>,
	 * the collection of resources discovers and the <code>serviceRequestId</code>.
	 * 
	 * @param discoveredServices are the list of discovered services.
	 * @param serviceRequestId is the correlation id for retrying a lookup.
	 * @return the method return value is a <code>boolean</code>
	 */
	private final boolean isRetryLookup(final Services discoveredServices, 
										final String serviceRequestId) {
		// A non-empty or null collection never triggers a retry. The policy is consulted last,
		// only once the collection is known to be empty.
		return (_lookupPolicy != null && 
				discoveredServices != null &&
				discoveredServices.size() == 0 &&
				_lookupPolicy.isOKToRetryLookup(serviceRequestId));
	}

	/**
	 * Gets the externally visible service name this
	 * implementation of DiscoveryService represents.
	 * 
	 * @return a <code>String</code> value indicating the
	 * 			service name of this implementation
	 */
	public String getServiceName() {
		return RB.getStringResource("DiscoveryService.serviceName.txt");
	}
	
	/**
	 * Use the specified <code>ServiceTemplate</code> and query an internal
	 * cache based on the entries stored by <code>addService()</code>.
	 * 
	 * @param serviceTemplate is the find criteria.
	 * @param services is the collection of found services.
	 * @param maxNumMatches is the maximum number of objects to add to
	 * 					the <code>services</code> collection.
	 * @return the method return value is the <code>services</code> collection.
	 * @see com.ralnoro.services.discovery.DiscoveryService#addService
	 */
	private final Services findInCache(final ServiceTemplate serviceTemplate,
									   final Services services,
									   final int maxNumMatches) {
		// This is the room left. For example, max 5 with 2 entries present asks the cache for 3.
		int numServicesToFind = maxNumMatches - services.size();
		
		_servicesCache.getServices(serviceTemplate, 
								   numServicesToFind,
								   services,
								   true);

		// if more services are needed, search the cache again
		numServicesToFind = maxNumMatches - services.size();
		if (numServicesToFind > 0) {
			_servicesCache.getServices(serviceTemplate, 
									   numServicesToFind,
									   services,
									   false);
		}

		return services;
	}
	

	/**
	 * Gets an iterator over the collection of 
	 * <code>FindServiceInterface</code> instances.
	 * 
	 * @return the method return value is a <code>Iterator</code> 
	 * 	containing <code>FindServiceInterface</code> objects.
	 * @see java.util.Iterator
	 */
	@Override
	public final Iterator<FindServiceInterface> getDiscoverers() {
		// Both lists are merged into a HashSet, so an object registered in both appears once.
		// Registration order is not kept in the returned iteration.
		final Set<FindServiceInterface> discoverers = new HashSet<FindServiceInterface>(5);
		
        // remote discovery delegates
        synchronized (_discoveryDelegates) {
            discoverers.addAll(_discoveryDelegates);
        }
        
        // non-remote discoverers
        synchronized (_serviceFinders) {
            discoverers.addAll(_serviceFinders);
        }

		return discoverers.iterator();
	}

	/**
	 * Adds a service locator instance to the collection of discovery
	 * delegates available for use by the DiscoveryService.
	 * <p>
	 * When the delegate's service proxy is not a <code>RemoteServiceInterface</code>,
	 * it is stored as a local service finder. Otherwise it is stored as a remote
	 * discovery delegate, and when it is a <code>DiscoveryAdminInterface</code> all
	 * remote and local services enabled for delegate registration are registered with it.
	 *
	 * @param discoveryDelegate is an object that is able to
	 * 							find a service.
	 * @throws RemoteException if the method across the JRM could not be
	 * 						   performed.
	 * @see com.ralnoro.services.discovery.FindServiceInterface
	 * @see com.ralnoro.services.discovery.DiscoveryService#removeDiscoveryDelegate(com.ralnoro.services.discovery.FindServiceInterface)
	 */
	@Override
	public final void addDiscoveryDelegate(final FindServiceInterface discoveryDelegate) 
			throws RemoteException {
		if (discoveryDelegate == null) {
			throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.nullFindServiceInterface.ex.txt"));

		// i can't add myself, nor remote instances of myself
		} else if (this.equals(discoveryDelegate) || sameEntity(discoveryDelegate)) {
			LOGGER.warn(Message.format(RB.getResources(),"IllegalArgument.alreadyRegisteredFindServiceInterface.ex.fmt.txt",this.getEntityKey()));

		} else {

			FindServiceInterface discoverySvc = discoveryDelegate;
			RemoteServiceInterface serviceProxy = null;

			if (discoveryDelegate instanceof RemoteServiceInterface) {
				final RemoteServiceInterface service = (RemoteServiceInterface) discoveryDelegate;
				// When the proxy is itself a FindServiceInterface, the proxy is what gets stored
				// and duplicate-checked, not the object passed in.
				serviceProxy = service.getServiceProxy();
				if (serviceProxy instanceof FindServiceInterface) {
					discoverySvc = (FindServiceInterface) serviceProxy;
				}
			}
			
			boolean wasAdded = false;
			// A finder that is not a RemoteServiceInterface is kept in _serviceFinders. Those are
			// searched only after the remote delegates.
			if (!(discoverySvc instanceof RemoteServiceInterface)) {
				synchronized (_serviceFinders) {

					// do not add when a registered finder is the same entity as this service
					boolean isOKToAdd = true;
					for (final FindServiceInterface serviceFinder : _serviceFinders) {
						if (sameEntity(serviceFinder)) {
							LOGGER.warn(Message.format(RB.getResources(),"IllegalArgument.alreadyRegisteredFindServiceInterface.ex.fmt.txt",this.getEntityKey()));
							isOKToAdd = false;
							break;
						}
					}
					if (isOKToAdd) {
						_serviceFinders.add(discoverySvc);
					}
					
					return;
				}
				
			} else {
				final RemoteServiceInterface service = (RemoteServiceInterface) discoverySvc;
				synchronized (_discoveryDelegates) {

					// skip delegates that are already registered
					Collection<RemoteServiceInterface> discoveryDelegates = new HashSet<RemoteServiceInterface>(_discoveryDelegates.size());
					for (final FindServiceInterface serviceFinder : _discoveryDelegates) {
						discoveryDelegates.add((RemoteServiceInterface)serviceFinder);
					}
					if (!ServicesCache.isServiceInCollection(discoveryDelegates,service)) {
						wasAdded = _discoveryDelegates.add(discoverySvc);
						// A newly added admin delegate is sent all existing remote and local
						// services that enable delegate registration. This happens while the
						// delegate lock is still held.
						if (wasAdded && discoverySvc instanceof DiscoveryAdminInterface) {
							// add all local and remote services
							final DiscoveryAdminInterface discoveryAdmin = (DiscoveryAdminInterface) discoverySvc;
							registerServices(discoveryAdmin,getRemoteServices());
							registerServices(discoveryAdmin,getLocalServices());
						}
					}
				}
			}
		}
	}

	/**
	 * Adds all of the <code>RemoteServiceInterface</code> objects contained
	 * by <code>iterator</code> that are enabled for delegate registration
	 * to <code>discoveryAdmin</code>.
	 * 
	 * @param discoveryAdmin is the administration whose cache should
	 * 		be add to.
	 * @param iterator is an iterator which can be used to obtain the
	 * 		services to be added to <code>discoveryAdmin</code>.
	 */
	private final static void registerServices(final DiscoveryAdminInterface discoveryAdmin,
											   final Iterator<RemoteServiceInterface> iterator) {
		RemoteServiceInterface service = null;
		ServiceDiscoveryConfigurationInterface serviceDiscoveryConfig = null;
		ServiceConfigurationInterface serviceConfiguration = null;
		
		// A service whose registration fails is logged and skipped, and the remaining services are
		// still registered.
		while (iterator.hasNext()) {
			try {
				service = iterator.next();
				serviceConfiguration = service.getServiceConfiguration();
				if (serviceConfiguration != null) {
					serviceDiscoveryConfig = (ServiceDiscoveryConfigurationInterface) serviceConfiguration.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
					if (serviceDiscoveryConfig != null) {
						if (serviceDiscoveryConfig.isDelegateRegistrationEnabled()) {
							discoveryAdmin.addService(service);
						}
					}
				}
			} catch (ServiceException e) {
				LOGGER.error(Message.format(RB.getResources(),
												    "DiscoveryService.registerService.ex.fmt.log",
												    service),
										 e);
			} catch (RemoteException e) {
				LOGGER.error(Message.format(RB.getResources(),
												    "DiscoveryService.registerService.ex.fmt.log",
												    service),
										 e);
			}
		}
	}

	/**
	 * Removes the specified <code>FindServiceInterface</code>
	 * and delegates which have the same <code>entityKey</code>
	 * from the discovery delegates of this DiscoveryService.
	 *
	 * @param serviceLocator is a reference to an object that should
	 * 			no longer be used.
	 */
	@Override
	public final void removeDiscoveryDelegate(final FindServiceInterface serviceLocator) {
		synchronized (_discoveryDelegates) {
	        String entityKey = null;
			try {
				entityKey = serviceLocator.getEntityKey();
		        
				FindServiceInterface nextServiceLocator = null;
				
				// iterate through all items and remove the ones with the same entity key
				for (Iterator<FindServiceInterface> iter = _discoveryDelegates.iterator();iter.hasNext();) {
					nextServiceLocator = iter.next();
					// Entries are matched by entity key, so every registered reference to the same
					// entity is removed, not just the one passed in.
					if (entityKey.equals(nextServiceLocator.getEntityKey())) {
						iter.remove();
						_discoveryDelegates.remove(nextServiceLocator);
					}
				}
				
			} catch (RemoteException e) {
				// fall back to removing by equality
				_discoveryDelegates.remove(serviceLocator);
			}
		}
	}

	/**
	 * Add the specified <code>RemoteServiceInterface</code> implementation to the local
	 * cache.
	 * <p>
	 * A service that is a <code>FindServiceInterface</code> is also added as a
	 * discovery delegate. Other services are registered with the discovery delegates
	 * when delegate registration is enabled in their service discovery configuration.
	 *
	 * @param service is an instance of an object that provides
	 * 				  service information.
	 * @throws ServiceException is thrown when the service could not
	 * 		be added to the cache.
	 * @see com.ralnoro.services.discovery.DiscoveryService#addDiscoveryDelegate
	 * @see com.ralnoro.services.discovery.FindServiceInterface
	 * @see com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface#isDelegateRegistrationEnabled()
	 */
	@Override
	public final void addService(final RemoteServiceInterface service) throws ServiceException {
		try {
			if (service != null) {
				boolean isDiscoveryDelegate = service instanceof FindServiceInterface;
				
				// first add to list of delegates if it is a find service interface (so remote services will be
				// registered)
				if (isDiscoveryDelegate) {
					// A finder service is registered as a delegate before it is cached. It is
					// never pushed into other delegates' caches below.
					addDiscoveryDelegate((FindServiceInterface)service);
				}
				// The service is cached even when addDiscoveryDelegate refused it with a warning.
				_servicesCache.add(service);
	
		        // only register non-discovery delegates with other possible discovery delegates
		        if (!isDiscoveryDelegate) {
					registerWithDiscoveryDelegates(service);
		        }
			}
	        
		} catch (ServiceException e) {
			// log error if debug is enabled
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(Message.format(RB.getResources(),"DiscoveryService.unableToCacheService.ex.fmt.txt",service));
			}
			
			// throw exception
			throw e;
			
		} catch (RemoteException e) {
			// A RemoteException is logged at error level and wrapped, so callers only see
			// ServiceException. A ServiceException is logged only at debug level and rethrown
			// unchanged.
			final String msg = Message.format(RB.getResources(),"DiscoveryService.unableToCacheService.ex.fmt.txt",service);
			LOGGER.error(msg, e);
			
			throw new ServiceException(e, msg);
		}
	}

	/**
	 * Registers <code>service</code> with any discovery delegates
	 * registered with this DiscoveryService
	 * 
	 * @param service is the service that can be remotely discovered
	 */
	private final void registerWithDiscoveryDelegates(final RemoteServiceInterface service) {
		try {
			final ServiceDiscoveryConfigurationInterface serviceDiscoveryConfig = (ServiceDiscoveryConfigurationInterface)
																										 service.getServiceConfiguration()
																										 	    .getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
			if (serviceDiscoveryConfig != null && serviceDiscoveryConfig.isDelegateRegistrationEnabled()) {
				// Each admin delegate gets the service. A failure with one delegate is logged and
				// the rest are still tried.
				synchronized (_discoveryDelegates) {
					Iterator<FindServiceInterface> iterator = _discoveryDelegates.iterator();
					FindServiceInterface o = null;
					while (iterator.hasNext()) {
						o = iterator.next();
						if (o instanceof DiscoveryAdminInterface) {
							try {
								((DiscoveryAdminInterface) o).addService(service);
								
							} catch (ServiceException e) {
								LOGGER.error(e.getMessage(),e);
								
							} catch (RemoteException e) {
								LOGGER.error(e.getMessage());
							}
						}
					}
				}
				
			} else if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(Message.format(RB.getResources(),
												    "DiscoveryService.doNotRegisterServiceWithDelegates.fmt.txt",
												    service));
			}
			
		} catch (RemoteException e) {
			LOGGER.error(e.getMessage());
		}
	}

	/**
	 * Removes the specified service from the cache of this DiscoveryService and,
	 * when it is a <code>FindServiceInterface</code>, from its discovery delegates.
	 * 
	 * @param service is an instance of an object that provides
	 * 				  service information.
	 * @see com.ralnoro.services.discovery.DiscoveryService#addService
	 */
	@Override
	public final void removeService(final RemoteServiceInterface service) {
		if (service != null) {
			// clean up cached item
			_servicesCache.remove(service);
			
			// clean up delegate if it was added
			if (service instanceof FindServiceInterface) {
				removeDiscoveryDelegate((FindServiceInterface)service);
			}
		}		
	}

	/**
	 * Get the collection of local services, sorted by their creation time.
	 * 
	 * @return the method return value is an <code>Iterator</code>
	 * @see java.util.Iterator
	 */
	@Override
	public Iterator<RemoteServiceInterface> getLocalServices() {
		// The list is sorted by creation time, so callers and registerServices see services in a
		// fixed order.
		final List<RemoteServiceInterface> list = _servicesCache.getListOfLocalServices();
		Collections.sort(list,_serviceCreationTimeComparator);
		return list.iterator();
	}

	/**
	 * Get the collection of services that are remotable.
	 * 
	 * @return the method return value is an <code>Iterator</code>
	 * @see java.util.Iterator
	 */
	@Override
	public Iterator<RemoteServiceInterface> getRemoteServices() {
		return _servicesCache.getRemoteServices();
	}

    /**
	 * Gets information about this object as a <code>String</code>, including
	 * services hosted by the DiscoveryService and the discovery delegates.
	 *
	 * @return the method return value is a <code>String</code>
	 */
	@Override
	public final String toString() {
		// line.separator is read inside doPrivileged, so only this code needs permission to read
		// it, not its callers.
		final String lineSeparator  = AccessController.doPrivileged(new GetPropertyAction("line.separator"));
		final String none = Message.format(RB.getResources(),"DiscoveryService.none.fmt.txt",lineSeparator);
		final StringBuilder sb = new StringBuilder(Message.format(RB.getResources(),
																  "DiscoveryService.toString.fmt.txt",
																  lineSeparator,
																  lineSeparator));

		final Message messageIterationItem = new Message(RB.getResources(),"IterationItem.fmt.txt");
		Exception ex = null;
		try {
			RemoteServiceInterface service = null;
			Iterator<FindServiceInterface> iterator = getDiscoverers();
			
			// display discovery delegates first
			sb.append(Message.format(RB.getResources(),
											 "DiscoveryService.discoveryDelegates.fmt.txt",
											 lineSeparator));
			int i = 1;
			// Each section prints the "none" text when empty, and its numbering restarts at 1.
			if (!iterator.hasNext()) {
				sb.append(none);
			} else {
				FindServiceInterface serviceFinder = null;
				while (iterator.hasNext()) {
					serviceFinder = iterator.next();
					try {
						sb.append(messageIterationItem.toString(Integer.valueOf(i++),
																serviceFinder.getClass().getName() + " [" + serviceFinder.getEntityKey() + ']',
																lineSeparator));
					} catch (ClassCastException e) {
						sb.append(messageIterationItem.toString(Integer.valueOf(i++),
																serviceFinder.getClass().getName(),
																lineSeparator));					
					}
				}
			}

			// local services
			sb.append(Message.format(RB.getResources(),
											 "DiscoveryService.servicesNonRemoteable.fmt.txt",
											 lineSeparator));
			i = 1;
			Iterator<RemoteServiceInterface> serviceIter = getLocalServices();
			if (!serviceIter.hasNext()) {
				sb.append(none);
			}
			while (serviceIter.hasNext()) {
				service = serviceIter.next();
				sb.append(messageIterationItem.toString(Integer.valueOf(i++),
														service.getClass().getName() + " [" + service.getEntityKey() + ']',
														lineSeparator));
			}

			// remote services
			sb.append(Message.format(RB.getResources(),
											 "DiscoveryService.servicesRemoteable.fmt.txt",
											 lineSeparator));
			i = 1;
			serviceIter = getRemoteServices();
			if (!serviceIter.hasNext()) {
				sb.append(none);
			}
			while (serviceIter.hasNext()) {
				service = serviceIter.next();
				sb.append(messageIterationItem.toString(Integer.valueOf(i++),
														service.getClass().getName() + " [" + service.getEntityKey() + ']',
														lineSeparator));
			}
			
		} catch (RemoteException e) {
			ex = e;
			
		} catch (ClassCastException e) {
			ex = e;
			
		} finally {
			if (ex != null) {
				sb.append(ex.getLocalizedMessage());
			}
			sb.append('}');
		}

		return sb.toString();
	}

	/**
	 * Returns true if able to process the specified service template, and false otherwise.
	 * 
	 * @param discoveryServiceId is name of the <code>DiscoveryService</code>
	 * 		that is searching.
	 * @param serviceTemplate		specifies a collection of service search attributes.
	 * @return a <code>boolean</code> value
	 */
	public final static boolean isOkToProcessRequest(final String discoveryServiceId, 
													 final ServiceTemplate serviceTemplate) {
		return (serviceTemplate != null && !serviceTemplate.isOkToProcess(discoveryServiceId,true));
	}

	/**	
	 * Release all Java resources allocated by this DiscoveryService, by clearing
	 * the contents of the caches and then calling <code>destroy</code> on the 
	 * base class (<code>AbstractDiscoveryService</code>).
	 * 
	 * @param userContext is the UserContext that was used to create the service.
	 * @param isCheckPermission indicates whether <code>ServicePermission</code> should be checked.
	 * @throws AccessControlException is thrown when the permission check fails.
	 */
	private void destroy(final UserContextInterface userContext, 
						 final boolean isCheckPermission) 
						 	throws AccessControlException {
		// The permission check comes first, so a denied caller gets AccessControlException before
		// anything is cleared.
		synchronized (this) {
			if (isCheckPermission) {
				SecurityUtil.checkPermission(userContext, new ServicePermission("destroy"));		
			}

			// This is captured before teardown, because the singleton field is cleared only in the
			// final finally block.
			final boolean isLocalDiscoveryService = this.equals(_singletonDiscoveryService); 
			try {
				// Only the singleton has an MBean registration, since registerMBean is called only
				// from defaultInstance.
				if ((null != _mBeanJMXRegistration) && this.equals(_singletonDiscoveryService)) {
					final JMXAgent jmxAgent = JMXAgent.getInstance();
					if (jmxAgent != null) {
						unregisterMBean(jmxAgent);
					}
				}
			} finally {
				// These run even if unregistering the MBean throws. Local services are destroyed
				// first, then remote services are dropped from the cache and delegate list, and
				// then the remaining delegates are destroyed.
				clearLocalServicesCache();
				clearRemoteServicesCache();
				clearDiscoveryDelegates();					
				
				try {
					super.destroy();
					
				} catch (ServiceException e) {
					logDestroyErrorMessage(e);
					
				} finally {
					if (isLocalDiscoveryService) {
						// Once this is cleared, the next defaultInstance call creates a new
						// singleton.
						_singletonDiscoveryService = null;
					}
				}
			}
		}
	}

	/**	
	 * Release all Java resources allocated by this DiscoveryService, by clearing
	 * the contents of the caches and then calling <code>destroy</code> on the 
	 * base class (<code>AbstractDiscoveryService</code>).
	 */
	@Override
	public void destroy() {
		synchronized (SYNC_OBJECT) {
			destroy(null, false);
		}
	}
	
	/**	
	 * Release all Java resources allocated by this DiscoveryService, by clearing
	 * the contents of the caches and then calling <code>destroy</code> on the 
	 * base class (<code>AbstractDiscoveryService</code>).
	 * 
	 * @param userContext is the UserContext that was used to create the service.
	 */
	public void destroy(final UserContextInterface userContext) {
		synchronized (SYNC_OBJECT) {
			destroy(userContext,true);
		}
		
		if (LOGGER.isDebugEnabled()) {
			// With debug enabled, this call creates and configures a new singleton when the
			// destroyed service was the singleton.
			LOGGER.debug(defaultInstance());
		}
	}

	/**
	 * Clear the discovery delegates of this <code>DiscoveryService</code> and
	 * call <code>destroy</code> on each remote delegate that is not deactivated
	 * and is not this service.
	 */
	private void clearDiscoveryDelegates() {
		// obtain all services
		Object[] delegates = null;
		// The snapshot and clear happen under the lock, and the destroy calls below run outside
		// it.
		synchronized (_discoveryDelegates) {
			delegates = _discoveryDelegates.toArray();
			_discoveryDelegates.clear();
		}
		
		Object o = null;
		RemoteServiceInterface service = null;
		final int numDelegates = delegates.length;
		for (int i = 0; i < numDelegates; i++) {
			o = delegates[i];
			if (o instanceof RemoteServiceInterface) {
				service = (RemoteServiceInterface) o;
				try {
					// ensures that we don't call destroy if too early in the lifecycle
					if (!ServiceState.isStateDeactivated(service.getServiceState())) {
						// do not destroy this service from here
						if (!service.equals(this)) {
							service.destroy();
						}
					}
					
				} catch (NoSuchObjectException e) {
					// do not display exceptions at this level UNLESS in debug mode
					final Logger logger=LOGGER;
					if (logger.isDebugEnabled()) {
						logger.debug(Message.format(RB.getResources(),
															 "DiscoveryService.destroy.ex.fmt.log",
															 getClass().getName()),
												     e);
					}
				} catch (RemoteException e) {
					logDestroyErrorMessage(e);
				} catch (ServiceException e) {
					logDestroyErrorMessage(e);
				}
			}
		}
	}
	
	/**
	 * Clear the references to all remote services. This method removes
	 * the service from the delegate cache when it is also a discovery
	 * delegate.
	 */
	private void clearRemoteServicesCache() {
		List<RemoteServiceInterface> services = null;
		synchronized (_servicesCache) {
			// The snapshot and clear happen together under the cache lock, so no service is added
			// between them and lost.
			services = _servicesCache.getListOfRemoteServices();
			_servicesCache.clearRemoteServices();
		}
		
		// remove from the _discoveryDelegates cache as well
		final int numServices = (services != null) ? services.size() : 0;
		if (numServices > 0) {
			for (final RemoteServiceInterface service : services) {
				// Remote services are only unreferenced here, never destroyed.
				if (service instanceof FindServiceInterface) {
					synchronized (_discoveryDelegates) {
						_discoveryDelegates.remove(service);
					}
				}
			}
		}
	}
	
	/**
	 * Clear the references to all services local to this
	 * <code>DiscoveryService</code>.
	 * <br>
	 * Each local service is removed from the cache and <code>destroy</code> is called on it.
	 * <p>
	 * When a local service is a <code>FindServiceInterface</code>,
	 * the service is removed from the delegates cache as well.
	 */
	private void clearLocalServicesCache() {
		List<RemoteServiceInterface> list = null;
		synchronized (_servicesCache) {
			list = _servicesCache.getListOfLocalServices();
			_servicesCache.clearLocalServices();
		}
		
		// call destroy since local
		Collections.sort(list,_serviceCreationTimeComparator);
		FindServiceInterface serviceFinder = null;
		for (final RemoteServiceInterface service : list) {
			try {
				// remove from the _discoveryDelegates cache as well
				if (service instanceof FindServiceInterface) {
					serviceFinder = (FindServiceInterface) service;
					synchronized (_discoveryDelegates) {
						_discoveryDelegates.remove(serviceFinder);
					}
				} 
							
				try {
					// ensures that we don't call destroy if too early in the lifecycle
					if (!ServiceState.isStateDeactivated(service.getServiceState())) {
						service.destroy();
					}
					
				} catch (IllegalStateException e) {
					// ignore since service was not fully activated
					
				} catch (ServiceException e) {
					logDestroyErrorMessage(e);
					
				} catch (RemoteException e) {
					logDestroyErrorMessage(e);
				}
					
			} catch (ClassCastException e) {
				// ignore
			}
		}
		list.clear();
	}

	/**
	 * Gets the policy that will be used as part of the retrying logic when a 
	 * <code>findServices</code> fails and a retry is attempted. If the policy
	 * is set to <code>null</code>, then it will simply be ignored.
	 * 
	 * @return the method return value is a <code>LookupPolicyInterface</code>
	 * 		value or <code>null</code> if no policy exists.
	 */
	@Override
	public final LookupPolicyInterface getLookupPolicy() {
		return _lookupPolicy;
	}
	
	/**
	 * Sets the <code>LookupPolicy</code> to use. Set to
	 * <code>null</code> to ignore lookup policies.
	 * 
	 * @param lookupPolicy is the new policy to use.
	 */
	@Override
	public final void setLookupPolicy(final LookupPolicyInterface lookupPolicy) {
		_lookupPolicy = lookupPolicy;
	}

	/**
	 * Unregisters the singleton's MBean from the JMX agent, logging a registration the agent
	 * refuses.
	 */
	private static void unregisterMBean(final JMXAgent jmxAgent) {
		try {
			jmxAgent.unregisterMBeanUsingRegistration(_mBeanJMXRegistration);
			_mBeanJMXRegistration = null;
		} catch (IllegalArgumentException e) {
			LOGGER.error(Message.format(RB.getResources(),
									             "DiscoveryService.unregisterMBean.ex.fmt.log",
									             _mBeanJMXRegistration.getRequestedMBeanName()),
									    e);
		}
	}

	/**
	 * Registers an MBean
	 * 
	 * @param discoveryService is the discovery service the MBean targets.
	 * @return a <code>true</code> if the MBean was registered, and <code>false</code> if unsuccessful
	 */
	private final static boolean registerMBean(final DiscoveryServiceInterface discoveryService) {
		boolean wasRegistered = false;
		final JMXAgent jmxAgent = JMXAgent.getInstance();
		if (jmxAgent != null) {
			// determine if the MBean should be added to the JMX agent
			final String mBeanObjectName = Names.getObjectName("DiscoveryService", discoveryService);
			if (jmxAgent.isMBeanEnabled(mBeanObjectName)) {
				final DiscoveryServiceMBean mbean = new DiscoveryServiceMBean();
				mbean.setTargetObject(discoveryService);
				_mBeanJMXRegistration = jmxAgent.registerMBean(mbean, mBeanObjectName);
				
				wasRegistered = true;
			}
		}
		
		return wasRegistered;
	}

	/**
	 * Handles the scenario where a service locator does not appear to be available. When
	 * the collection holds more than one locator, the unavailable one is moved to the end
	 * of the collection so that the other locators are tried first.
	 * 
	 * @param serviceLocator is the service locator to be moved if it exists in the collection of delegates.
	 * @param isDelegates indicates which collection of <code>FindServiceInterface</code> 
	 * 		objects to which we should delegate.
	 */
	private final void handleStaleDiscoveryService(final FindServiceInterface serviceLocator,
												   final boolean isDelegates) {
		if (isDelegates) {
			synchronized (_discoveryDelegates) {
				// With one entry, moving it would change nothing, so a single locator stays where
				// it is. Otherwise remove plus add moves it to the end. For example [A, B, C] with
				// A stale becomes [B, C, A]. Lookups iterate a snapshot, so the new order only
				// takes effect on the next lookup.
				if (_discoveryDelegates.size() > 1) {
					_discoveryDelegates.remove(serviceLocator);
					_discoveryDelegates.add(serviceLocator);
				}
			}
		} else {
			synchronized (_serviceFinders) {
				if (_serviceFinders.size() > 1) {
					_serviceFinders.remove(serviceLocator);
					_serviceFinders.add(serviceLocator);
				}
			}
		}
	}


	/**
	 * Logs an error that occurred while destroying services.
	 * 
	 * @param e is the exception that occurred.
	 */
	private final void logDestroyErrorMessage(final Exception e) {
		LOGGER.error(Message.format(RB.getResources(),
						  "DiscoveryService.destroy.ex.fmt.log",
						  this.getClass().getName()),
				 e);
	}
}

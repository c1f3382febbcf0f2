/*
 * Forwards discovery calls to the discovery service held by ServiceProxy, and looks that service
 * up again when a remote call fails. The lookup methods call the current service first. On
 * ConnectException or NoSuchObjectException they get a fresh service through findRemoteService and
 * repeat the same call once. A null or empty result then becomes ServiceNotAvailableException. The
 * listing methods and the add and remove of services do not call through when the wrapped service
 * is judged remote.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SASScope("ALL")
@BinaryCompatibilityOnly
public class RemoteDiscoveryServiceProxy extends ServiceProxy implements
		RemoteDiscoveryServiceInterface, Serializable {
	private static final long serialVersionUID = 1453316715494895240L;

	/**
	 * Hands the discovery service to ServiceProxy; every method below reads it back through
	 * getService and casts it to DiscoveryServiceInterface.
	 */
	public RemoteDiscoveryServiceProxy(DiscoveryServiceInterface discoveryService) throws InitializationException {
		super(discoveryService);
	}

	@Override
	public final RemoteServiceInterface getServiceProxy() {
		// Returns this object, so the proxy itself is what is handed out as the remote service.
		return this;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.FindServiceInterface#findServiceUsingId(java.lang.String)
	 */
	@Override
	public RemoteServiceInterface findServiceUsingId(String serviceId) throws ServiceException, ServiceNotAvailableException, RemoteException {
		RemoteServiceInterface discoveredService = null;
		FindServiceInterface service = getDiscoveryService();
		RemoteException remoteException = null;
		// A missing wrapped service fails at once, before any remote call is made.
		if (service == null) {
			throw new ServiceNotAvailableException();
		}

		// Only ConnectException and NoSuchObjectException are caught; other RemoteExceptions and
		// ServiceExceptions propagate with no retry.
		try {
			discoveredService = service.findServiceUsingId(serviceId);
		} catch(ConnectException e) {
			remoteException = e;
		} catch(NoSuchObjectException e) {
			remoteException = e;
		} finally {
			// The retry sits in finally but runs only when one of those two exceptions was caught;
			// exceptions from the second call propagate, and a null re-lookup leaves the result
			// null.
			if ( remoteException != null ) {
				service = findDiscoveryService();
				if ( service != null ) {
					discoveredService = service.findServiceUsingId(serviceId);
				}
			}
		}
		// A null answer from the first call and a re-lookup that found nothing both end here.
		if ( discoveredService == null ) {
			throw new ServiceNotAvailableException();
		}
		return discoveredService;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.FindServiceInterface#findService(com.ralnoro.services.discovery.ServiceTemplate)
	 */
	@Override
	public final RemoteServiceInterface findService(ServiceTemplate serviceTemplate) throws ServiceException, ServiceNotAvailableException, RemoteException
	{
		RemoteServiceInterface discoveredService = null;
		FindServiceInterface service = getDiscoveryService();
		RemoteException remoteException = null;
		if (service == null) {
			throw new ServiceNotAvailableException();
		}
		try {
			discoveredService = service.findService(serviceTemplate);
		} catch(ConnectException e) {
			remoteException = e;
		} catch(NoSuchObjectException e) {
			remoteException = e;
		} finally {
			if ( remoteException != null ) {
				service = findDiscoveryService();
				if ( service != null ) {
					discoveredService = service.findService(serviceTemplate);
				}
			}
		}
		
		if ( discoveredService == null ) {
			// Unlike findServiceUsingId, the template is passed into the exception.
			throw new ServiceNotAvailableException(serviceTemplate);
		}
		
		return discoveredService;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#findServices(com.ralnoro.services.discovery.ServiceTemplate, int, com.ralnoro.services.discovery.Services)
	 */
	@Override
	public final Services findServices(ServiceTemplate serviceTemplate, int maxNumMatches,
			Services discoveredServices) throws ServiceException, ServiceNotAvailableException, RemoteException
	{
		DiscoveryServiceInterface service = getDiscoveryService();
		if (service == null)
		{
			throw new ServiceNotAvailableException();
		}

		Services services = null;
		// Queries only when the caller's collection still has room: maxNumMatches 5 with 2 already
		// found asks for 3. A null collection, or one already at the limit, skips the query and
		// leaves services null, so the method throws below.
		if ( discoveredServices != null && maxNumMatches > discoveredServices.size()) {
			RemoteException remoteException = null;
			try {
				boolean isAvailable = false;
				try {
					// sameEntity serves as a reachability probe, and any RemoteException from it,
					// not just the two caught below, sets remoteException and triggers the
					// re-lookup.
					service.sameEntity(this);
					isAvailable = true;
				} catch (RemoteException e) {
					// an unreachable service triggers the fallback lookup below
					remoteException = e;
					final Logger logger = LogManager.getLogger(RemoteDiscoveryServiceProxy.class);
					logger.error(Message.format(RB.getResources(), "RDSP.sameEntity.ex.fmt.log", getEntityKey()), remoteException);
				}
	
				// The query fills a fresh Services, so nothing reaches the caller's collection
				// until the empty check has passed.
				if ( isAvailable ) {
					// make the remote call
					services = service.findServices(serviceTemplate, maxNumMatches - discoveredServices.size(), new Services());
				}
			} catch (ConnectException e) {
				remoteException = e;
				final Logger logger = LogManager.getLogger(RemoteDiscoveryServiceProxy.class);
				logger.error(Message.format(RB.getResources(), "RDSP.connect.ex.fmt.log", getEntityKey()), e);
			} catch (NoSuchObjectException e) {
				remoteException = e;
				final Logger logger = LogManager.getLogger(RemoteDiscoveryServiceProxy.class);
				logger.error(Message.format(RB.getResources(), "RDSP.noSuchObject.ex.fmt.log", getEntityKey()), e);
			} finally {
				// Re-lookup follows either a failed probe or a connection failure on the query
				// itself.
				if ( remoteException != null ) {
					service = findDiscoveryService();
					if ( service != null ) {
						services = service.findServices(serviceTemplate, maxNumMatches - discoveredServices.size(), new Services());
					}
				}
			}
		}

		// An empty result also counts as unavailable, so a call that matches nothing throws
		// instead of returning the unchanged collection.
		if ( services == null || services.size() <= 0 ) {
			throw new ServiceNotAvailableException(serviceTemplate);
		}

		// Appends to the caller's collection and returns that same object.
		discoveredServices.addAll(services);

		return discoveredServices;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#addDiscoveryDelegate(com.ralnoro.services.discovery.FindServiceInterface)
	 */
	@Override
	public void addDiscoveryDelegate(FindServiceInterface serviceFinder) throws RemoteException
	{
		DiscoveryServiceInterface service = getDiscoveryService();
		// With no wrapped service the call does nothing.
		if (service != null) {
			RemoteException remoteException = null;
			try {
				service.addDiscoveryDelegate(serviceFinder);
			} catch(ConnectException e) {
				remoteException = e;
			} catch(NoSuchObjectException e) {
				remoteException = e;
			} finally {
				// After a connection failure the delegate goes to a freshly looked-up service. If
				// none is found, or the lookup throws ServiceException, the original connection
				// exception is rethrown instead.
				if ( remoteException != null ) {
					try {
						service = findDiscoveryService();
						if ( service != null ) {
							service.addDiscoveryDelegate(serviceFinder);
						} else {
							throw remoteException;
						}
					} catch (ServiceException e) {
						throw remoteException;
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#removeDiscoveryDelegate(com.ralnoro.services.discovery.FindServiceInterface)
	 */
	@Override
	public void removeDiscoveryDelegate(FindServiceInterface serviceFinder) throws RemoteException
	{
		// Mirrors addDiscoveryDelegate, including the re-lookup and the rethrow of the original
		// exception.
		DiscoveryServiceInterface service = getDiscoveryService();
		if (service != null) {
			RemoteException remoteException = null;
			try {
				service.removeDiscoveryDelegate(serviceFinder);
			} catch(ConnectException e) {
				remoteException = e;
			} catch(NoSuchObjectException e) {
				remoteException = e;
			} finally {
				if ( remoteException != null ) {
					try {
						service = findDiscoveryService();
						if ( service != null ) {
							service.removeDiscoveryDelegate(serviceFinder);
						} else {
							throw remoteException;
						}
					} catch (ServiceException e) {
						throw remoteException;
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#getRemoteServices()
	 */
	@Override
	public Iterator<RemoteServiceInterface> getRemoteServices() throws RemoteException {
		Iterator<RemoteServiceInterface> iterator = null;
		DiscoveryServiceInterface service = getDiscoveryService();

		if ( service != null ) {
			try {
				// A proxy to a remote service yields an empty iterator instead of a remote call.
				if ( isProxyToRemoteService() ) {
					iterator = new ArrayList<RemoteServiceInterface>(0).iterator();
				} else {
					iterator = service.getRemoteServices();
				}
			} catch ( java.lang.ClassCastException e ) {
				iterator = service.getRemoteServices();
			}
		}
		
		// A null from the service, or no service at all, becomes an empty iterator, so callers
		// never receive null.
		if ( iterator == null ) {
			// last ditch
			iterator = new ArrayList<RemoteServiceInterface>(0).iterator();
		}
		
		return iterator;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#getLocalServices()
	 */
	@Override
	public final Iterator<RemoteServiceInterface> getLocalServices() throws RemoteException {
		Iterator<RemoteServiceInterface> iterator = null;
		DiscoveryServiceInterface service = getDiscoveryService();

		if ( service != null ) {
			try {
				// A dynamic proxy or an RMI remote object is treated as remote, so no local
				// services are reported through it.
				if ( (service instanceof Proxy) || (service instanceof RemoteObject) ) {
					iterator = new ArrayList<RemoteServiceInterface>(0).iterator();
				} else {
					iterator = service.getLocalServices();
				}
			} catch ( java.lang.ClassCastException e ) {
				iterator = service.getLocalServices();
			}
		}
		
		if ( iterator == null ) {
			// last ditch
			iterator = new ArrayList<RemoteServiceInterface>(0).iterator();
		}
		
		return iterator;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#removeService(com.ralnoro.services.RemoteServiceInterface)
	 */
	@Override
	public void removeService(RemoteServiceInterface serviceIf) throws RemoteException
	{
		DiscoveryServiceInterface service = getDiscoveryService();
		if (service != null) {
			// Registration changes reach only a non-remote service; for a remote one the call is
			// dropped without error.
			if ( isProxyToRemoteService() == false ) {
				service.removeService(serviceIf);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#getDiscoverers()
	 */
	@Override
	public final Iterator<FindServiceInterface> getDiscoverers() throws RemoteException
	{
		Iterator<FindServiceInterface> iterator = null;
		DiscoveryServiceInterface service = getDiscoveryService();

		if ( service != null ) {
			try {
				// Uses the same remote check as getLocalServices, so only a non-remote discovery
				// service lists its discoverers.
				if ( (service instanceof Proxy) || (service instanceof RemoteObject) ) {
					iterator = new ArrayList<FindServiceInterface>(0).iterator();
				} else {
					iterator = service.getDiscoverers();
				}
			} catch ( java.lang.ClassCastException e ) {
				iterator = service.getDiscoverers();
			}
		}
		
		if ( iterator == null ) {
			// last ditch
			iterator = new ArrayList<FindServiceInterface>(0).iterator();
		}
		return iterator;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#addService(com.ralnoro.services.RemoteServiceInterface)
	 */
	@Override
	public void addService(RemoteServiceInterface serviceIf) throws ServiceException, RemoteException
	{
		DiscoveryServiceInterface service = getDiscoveryService();
		if (service != null) {
			// Same rule as removeService: adding to a remote service is silently skipped.
			if ( isProxyToRemoteService() == false ) {
				service.addService(serviceIf);
			}
		}
	}

	/**
	 * Each method reads the service through this cast instead of caching it, so every call sees
	 * what ServiceProxy holds at that moment.
	 */
	private final DiscoveryServiceInterface getDiscoveryService() {
		return (DiscoveryServiceInterface) getService();
	}

	/**
	 * Looks up the remote discovery service again.
	 * 
	 * @return The remote discovery service.
	 * @throws ServiceException If the lookup fails.
	 * @throws RemoteException If the lookup fails.
	 */
	private final DiscoveryServiceInterface findDiscoveryService() throws ServiceException, RemoteException {
		// The service found here is used only for the one retried call and is not stored in this
		// proxy.
		return (DiscoveryServiceInterface) findRemoteService();
	}
}

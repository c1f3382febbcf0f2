package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.security.AccessController;
import java.util.Iterator;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is a deployable service for RMI services.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly()
public class RMIDeployableService
extends DeployableService
{
	/** The serial version UID */
	private static final long serialVersionUID = -7751677386375664758L;

	/**
	 * This is never null or empty after construction. The caller's set is kept, not copied.
	 */
	private Set<RMIBinding> _rmiBindings;

	private RemoteServiceInterface _deployedService;

	/**
	 * This may be null, in which case no binding information is stored.
	 */
	private AbstractMetadataSource _metadataSource;


	/**
	 * Constructor used to deploy a remote service.
	 * 
	 * @param id String The id to assign to the service.
	 * @param serviceConfiguration an instance of the service configuration interface.  This configuration
	 *                             can be used when instantiating the service.
	 * @param dependencies String[] The string id's of all services that this service depends on.
	 * @param rmiBindings Set The set of RMIBinding instances to bind the service with.
	 * @param metadataSource AbstractMetadataSource the meta data source to store the binding information in. This value
	 *                       may be null such that no meta data is stored.
	 * @throws ServiceException If the service cannot be configured or no RMI bindings are given.
	 */
	public
	RMIDeployableService(final String id,
			final ServiceConfigurationInterface serviceConfiguration,
			final String[] dependencies,
			final Set<RMIBinding> rmiBindings,
			final AbstractMetadataSource metadataSource)
			throws ServiceException
			{
		super(id, serviceConfiguration, dependencies);
		// A null or empty set is rejected before the metadata source is stored.
		setRMIBindings(rmiBindings);
		_metadataSource = metadataSource;
			}

	/**
	 * This is a set of rmi bindings to deploy the service at.  Multiple
	 * bindings will cause multiple rmi registries and service bind names
	 * to be created for the same service instance.
	 *
	 * @param rmiBindings Set
	 * @throws InitializationException if the bindings are not set or zero length
	 */

	private final void setRMIBindings(final Set<RMIBinding> rmiBindings)
			throws InitializationException
			{
		if (rmiBindings != null
		&& rmiBindings.size() > 0)
		{
			// The caller's set itself is stored, so later changes to it change what deploy binds.
			_rmiBindings = rmiBindings;
		}
		else
		{
			throw new InitializationException(RB.getStringResource("RMIDeployableService.oneOrMoreRMIBindingsRequired.ex.txt")); //$NON-NLS-1$
		}
			}

	/**
	 * Deploys the configured service using the default <code>DiscoveryService</code>.
	 *
	 * @return RemoteServiceInterface The deployed remote service reference which will allow clients to access the service remotely.
	 * @throws ServiceException If the service has already been deployed, if the service class has not been set,
	 *                          the when an error occurs during binding to the RMI registry.
	 */
	@Override
	public RemoteServiceInterface deploy()
	throws ServiceException
	{
		// Discovery publishing goes to the process-wide default discovery service.
		return deploy(DiscoveryService.defaultInstance());
	}

	/**
	 * Deploys the configured service.
	 *
	 * @param discoveryService DiscoveryServiceInterface The discovery service the deployed remote service is
	 *        published to.
	 * @return RemoteServiceInterface The deployed remote service reference which allows clients to access the
	 *                                    service remotely.
	 * @throws ServiceException If the service has already been deployed, if the service class has not been set,
	 *         if the bind name has not been set, or an error occurs during creating an instance of the service.
	 */
	@Override
	public RemoteServiceInterface deploy(final DiscoveryServiceInterface discoveryService)
	throws ServiceException
	{
		final Logger logger             = LogManager.getLogger(RMIDeployableService.class);
		String bindName          = null;
		Exception exception         = null;
		try
		{
			if (logger != null && logger.isDebugEnabled()) {
				logger.debug(RB.getStringResource("RMIDeployableService.deployingAnRMIService.txt")); //$NON-NLS-1$
			}

			// Deploy remote service instance here to one or more rmi registries.
			// This supports the scenario where one logical remote service needs to be
			// bound under some different names in one or more registries.
			if (_rmiBindings == null)
			{
				throw new ServiceException(RB.getStringResource("RMIDeployableService.oneOrMoreRMIBindingsRequired.ex.txt")); //$NON-NLS-1$
			}


			RMIBinding rmiBinding = null;
			RMIConfiguration rmiConfiguration = null;
			Registry registry = null;

			final int numBindings = _rmiBindings.size();
			// A single naming-lookup binding attaches to a service already bound in its registry
			// instead of creating one, and it never creates a registry.
			if (numBindings == 1)
			{
				rmiBinding = _rmiBindings.iterator().next();
				bindName = rmiBinding.getBindName();
				if (rmiBinding.isNamingLookup()) {

					rmiConfiguration = rmiBinding.getRMIConfiguration();
					// Passing false means an unreachable registry ends in a ServiceException
					// rather than a new registry in this JVM.
					registry = rmiConfiguration.getRMIRegistry(false);
					if (registry != null) {
						if (logger != null && logger.isDebugEnabled())
						{
							logger.debug(Message.format(RB.getResources(), "RMIBinding.logMsgLookingUpRemoteObject.fmt.txt", bindName)); //$NON-NLS-1$
						}
						// A missing name raises NotBoundException, which the finally block wraps
						// into a ServiceException.
						final java.rmi.Remote remote = registry.lookup(bindName);
						if (remote instanceof RemoteServiceInterface) {
							if (logger != null && logger.isDebugEnabled())
							{
								logger.debug(Message.format(RB.getResources(), "RMIDeployableService.obtainedRemoteFromRegistry.fmt.txt", remote, rmiConfiguration, bindName)); //$NON-NLS-1$
							}

							final RemoteServiceInterface deployedService = (RemoteServiceInterface) remote;
							// Ensure the service is a valid reference by calling a remote method.
							deployedService.getEntityKey();
							// This point is reached only after the remote call succeeded, so a
							// stale stub is never published to discovery or metadata.
							if (discoveryService != null) {
								discoveryService.addService(deployedService);
							}
							if (_metadataSource != null) {
								_metadataSource.addRMIBinding(rmiBinding);
							}
							// If the looked-up object is not a RemoteServiceInterface,
							// _deployedService keeps its prior value, and that value is returned.
							_deployedService = deployedService;
						}
					}
					else
					{
						final String msg = Message.format(RB.getResources(), "RMIDeployableService.noRegistrySoCanNotLookupService.ex.fmt.txt", bindName); //$NON-NLS-1$
						if (logger != null)
						{
							logger.error(msg);
						}
						throw new ServiceException(msg);
					}
				}
				else {
					deploy(rmiBinding, discoveryService);
				}
			}
			else if (numBindings > 0)
			{
				// Every binding goes through the private deploy. The first one that instantiates
				// the service sets _deployedService, and later ones bind that same instance under
				// their own names. Null entries are skipped.
				final Iterator<RMIBinding> iterator = _rmiBindings.iterator();
				RMIBinding nextRMIBinding;
				while (iterator.hasNext())
				{
					nextRMIBinding = iterator.next();
					if (nextRMIBinding != null) {
						deploy(nextRMIBinding, discoveryService);
					}
				}
			}
		}
		catch (final NotBoundException e)
		{
			exception = e;
		}
		catch (final AccessException e)
		{
			exception = e;
		}
		catch (final RemoteException e)
		{
			exception = e;
		}
		finally
		{
			// Only lookup and remote failures are wrapped here. A ServiceException from the calls
			// above propagates as thrown.
			if (exception != null){
				throw new ServiceException(exception, RB.getStringResource("RMIDeployableService.unableToDeployRMIService.ex.txt")); //$NON-NLS-1$
			}
		}

		return _deployedService;
	}

	/**
	 *  This method will deploy the service with the given rmi binding.
	 *
	 * @param rmiBinding RMIBinding the bind name information to deploy the service to an rmi registry.
	 * @param discoveryService the discovery service that the service will be added to.  This method will not throw an
	 *                         exception if it is <code>null</code>.
	 * @throws ServiceException thrown if the service cannot be deployed.
	 */
	private final void deploy(final RMIBinding rmiBinding, final DiscoveryServiceInterface discoveryService)
	throws ServiceException
	{
		if (rmiBinding == null) {
			throw new ServiceException(RB.getStringResource("RMIDeployableService.rmiBindingMustBeSpecified.ex.txt")); //$NON-NLS-1$
		}

		final Logger logger             = LogManager.getLogger(RMIDeployableService.class);
		boolean hasInstantiatedService = false;
		String bindName = ""; //$NON-NLS-1$;
		try {

			bindName = rmiBinding.getBindName();

			final RMIConfiguration rmiConfiguration = rmiBinding.getRMIConfiguration();
			if (rmiConfiguration == null)
			{
				final String msg = RB.getStringResource("RMIDeployableService.unableToAscertainRMIRegistryHostPort.ex.txt"); //$NON-NLS-1$
				if (logger != null)
				{
					logger.error(msg);
				}
				throw new ServiceException(msg);
			}

			// Passing true lets this call start a registry in this JVM when none answers on the
			// binding's host and port, provided that host is local.
			final Registry registry = rmiConfiguration.getRMIRegistry(true);
			if (registry == null) {
				final String msg = Message.format(RB.getResources(), "RMIDeployableService.getRMIRegistry.ex.fmt.txt", rmiConfiguration.getUrl()); //$NON-NLS-1$
				if (logger != null)
				{
					logger.error(msg);
				}
				throw new ServiceException(msg);
			}
			// A lookup happens only while no service is held. Once one is, a naming-lookup binding
			// falls through and binds that instance under its own name.
			if (rmiBinding.isNamingLookup() && _deployedService == null) {
				if (logger != null && logger.isDebugEnabled())
				{
					logger.debug(Message.format(RB.getResources(), "RMIBinding.logMsgLookingUpRemoteObject.fmt.txt", bindName)); //$NON-NLS-1$
				}
				try {
					final java.rmi.Remote remote = registry.lookup(bindName);
					if (remote instanceof RemoteServiceInterface) {
						_deployedService = (RemoteServiceInterface)remote;
					}
				}
				catch (final NotBoundException e) {
					final String msg = Message.format(RB.getResources(), "RMIBinding.logMsgLookingUpRemoteObject.fmt.txt", bindName); //$NON-NLS-1$
					if (logger != null)
					{
						logger.warn(msg);
					}
					throw new ServiceException(e, msg);
				}
			}
			else {
				if (_deployedService == null)
				{
					_deployedService = super.deploy(discoveryService);
					// This marks that this call created the service, so the failure handlers below
					// destroy only an instance made here and leave one from an earlier binding
					// alone.
					hasInstantiatedService = true;
					rmiBinding.setRemoteObject(_deployedService);
					// A discovery configuration, if present, is cast to
					// ServiceDiscoveryConfiguration. Any other type ends in the ClassCastException
					// handler.
					final ServiceConfigurationInterface config = _deployedService.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
					if (config != null) {
						((ServiceDiscoveryConfiguration)config).addRMIBinding(rmiBinding);
					}
					if (_metadataSource != null) {
						_metadataSource.addRMIBinding(rmiBinding);
					}
				}
				if (_deployedService == null)
				{
					throw new ServiceException(RB.getStringResource("RMIDeployableService.unableToInstantiateService.ex.txt")); //$NON-NLS-1$
				}

				final java.rmi.Remote remoteService = _deployedService;

				// rebind replaces whatever is bound under the name. bind fails with
				// AlreadyBoundException if the name is already taken.
				if (rmiBinding.isRebind())
				{
					if (logger != null && logger.isDebugEnabled())
					{
						logger.debug(Message.format(RB.getResources(), "RMIBinding.logMsgRebindingRemoteObject.fmt.txt", _deployedService, bindName)); //$NON-NLS-1$
					}
					registry.rebind(bindName, remoteService);
				}
				else
				{
					if (logger != null && logger.isDebugEnabled())
					{
						logger.debug(Message.format(RB.getResources(), "RMIBinding.logMsgBindingRemoteObject.fmt.txt", _deployedService, bindName)); //$NON-NLS-1$
					}
					registry.bind(bindName, remoteService);
				}
			}
		}
		catch (final ClassCastException e)
		{
			if (hasInstantiatedService) {
				destroyService(logger);
			}
			throw new ServiceException(e, RB.getStringResource("RMIDeployableService.unableToDeployRMIService.ex.txt")); //$NON-NLS-1$
		}
		catch (final AlreadyBoundException e)
		{
			// This destroys only a service created by this call, then reports the name conflict.
			if (hasInstantiatedService) {
				destroyService(logger);
			}
			throw new ServiceException(e, Message.format(RB.getResources(), "RMIBinding.exceptionAlreadyBound.ex.fmt.txt", _deployedService, bindName)); //$NON-NLS-1$
		}
		catch (final ServiceException e)
		{
			if (hasInstantiatedService) {
				destroyService(logger);
			}
			throw (e);
		}
		catch (final RemoteException e)
		{
			if (hasInstantiatedService) {
				destroyService(logger);
			}
			throw new ServiceException(e, RB.getStringResource("RMIDeployableService.unableToDeployRMIService.ex.txt")); //$NON-NLS-1$
		}
	}

	/**
	 * This method will destroy the deployed service.
	 *
	 * @param logger the logger for issuing exception and debugging.
	 */
	private final void destroyService(final Logger logger) {
		if (_deployedService != null) {
			Exception destroyException = null;
			try {
				if (logger != null && logger.isDebugEnabled())
				{
					logger.debug(Message.format(RB.getResources(), "RMIDeployableService.destroyService.ex.fmt.txt", _deployedService.getClass().getName())); //$NON-NLS-1$
				}
				_deployedService.destroy();
			}
			catch (final ServiceException e) {
				destroyException = e;
			}
			catch (final RemoteException e) {
				destroyException = e;
			}
			finally
			{
				// The field is cleared even when destroy fails, so a later deploy creates a fresh
				// instance. The failure is only logged, leaving the caller's exception as the one
				// reported.
				_deployedService = null;
				if (destroyException != null && logger != null)
				{
					logger.error(destroyException);
				}
			}
		}
	}

	@Override
	public String toString()
	{
		// The property is read in a privileged block so toString also works when a security
		// manager restricts property access.
		final String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator")); //$NON-NLS-1$

		final StringBuilder buffer = new StringBuilder(Message.format(RB.getResources(), "RMIDeployableService.RMIDeployableServiceNewLine.fmt.txt", super.toString(), lineSeparator)); //$NON-NLS-1$

		if (_rmiBindings != null)
		{
			if (_rmiBindings.size() > 0)
			{
				final Iterator<RMIBinding> iterator = _rmiBindings.iterator();
				RMIBinding rmiBinding;
				while (iterator.hasNext())
				{
					rmiBinding = iterator.next();
					buffer.append(Message.format(RB.getResources(), "RMIBinding.bindNameNewLine.fmt.txt", rmiBinding, lineSeparator)); //$NON-NLS-1$
				}
			}
			else
			{
				// This line is written only for an empty, non-null set. With a null set, no
				// binding line is written at all.
				buffer.append(Message.format(RB.getResources(), "RMIDeployableService.noBindingsSpecified.fmt.txt", lineSeparator)); //$NON-NLS-1$
			}
		}
		buffer.append(Message.format(RB.getResources(), "DeployableService.closingBraceNewLine.fmt.txt", lineSeparator)); //$NON-NLS-1$

		return buffer.toString();
	}
}

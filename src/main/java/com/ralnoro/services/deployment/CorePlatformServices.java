package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.discovery.Services;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.RepositoryDef;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.security.ConnectionProfile;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserInitializationException;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.util.UncheckedException;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

import org.apache.logging.log4j.LogManager;

/**
 * <p>
 * A static class responsible for creating, starting and shutting down the core services.
 * </p>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class CorePlatformServices {

	/**
	 * Static, so one set of service references is shared by every caller of this class. The fields
	 * hold whatever the last discoverServices pass found.
	 */
	private static AuthenticationServiceInterface _authenticationService = null;
	private static InformationServiceInterface _informationService = null;
	private static SessionServiceInterface _sessionService = null;
	private static UserServiceInterface _userService = null;
	private static PlatformServicesConfiguration _servicesConfiguration = null;

	/**
	 * Set the services configuration for this Facade. This configuration defines whether remote or local services are
	 * started and where the services can be found in the classpath if created (local). The configuration is required
	 * for the Facade's startServices() and lookupRemoteServices() methods to execute properly.
	 * @param anInConfiguration
	 * @throws ServiceException
	 */
	public final static void setServicesConfiguration(
			final PlatformServicesConfiguration anInConfiguration)
			throws ServiceException {
		// Kept here as well as passed on, because startServices and startLocalServices test this
		// field to decide whether to load the default configuration.
		CorePlatformServices._servicesConfiguration = anInConfiguration;
		PlatformServices.setServicesConfiguration(anInConfiguration);
	}

	/**
	 * Sets the Facade's environment. This is required for the Facade to load services deployment information
	 * and start services properly.
	 * @param anInNew
	 */
	public final static void setEnvironment(final Environment anInNew) {
		PlatformServices.setEnvironment(anInNew);
	}

	/**
	 * Sets a different set of AppConfigurationEntry objects for the JAAS Configuration, allowing
	 * applications to set their own login modules.
	 * @param anInJaasAppConfigurationEntries
	 * @return Whether or not the objects were set properly.
	 * @throws ServiceException
	 */
	public final static boolean setJAASAppConfigurationEntry(
			final AppConfigurationEntry[] anInJaasAppConfigurationEntries)
			throws ServiceException {
		return PlatformServices
				.setJAASAppConfigurationEntry(anInJaasAppConfigurationEntries);
	}

	/**
	 * Invokes startServices - Wrapper around call to Locator utility methods. Uses existing PlatformServicesConfiguration object
	 * if it exists or loads a default configuration.
	 *
	 * @throws ServiceException
	 * @throws ServiceLookupFailedException
	 */
	public static void startServices() throws ServiceException,
			ServiceLookupFailedException {
		// Loads the default only when no configuration is set yet, so a configuration set earlier
		// through setServicesConfiguration is kept.
		if (_servicesConfiguration == null) {
			setDefaultServicesConfiguration();
		}

		PlatformServices.startServices();
		discoverServices();
	}

	/**
	 * Invokes startLocalServices - Wrapper around call to Locator utility methods. Uses existing PlatformServicesConfiguration object
	 * if it exists or loads a default configuration.
	 *
	 * @throws ServiceException
	 */
	public static void startLocalServices() throws ServiceException {
		if (_servicesConfiguration == null) {
			setDefaultServicesConfiguration();
		}

		PlatformServices.startLocalServices();
		discoverServices();
	}

	/**
	 * Invokes lookupRemoteServices - Wrapper around call to Locator utility methods.
	 *
	 * @throws ServiceException
	 * @throws ServiceLookupFailedException
	 */
	public static void lookupRemoteServices() throws ServiceException,
			ServiceLookupFailedException {

		PlatformServices.lookupRemoteServices();
		discoverServices();
	}

	/**
	 * Terminate the services in an organized fashion. clear services to prevent
	 * null pointer.
	 * @throws ServiceException
	 *             if a service instance cannot be destroyed
	 */
	public static void terminateServices() throws ServiceException {

		// Fields are cleared before PlatformServices terminates, so the getters return null even
		// if termination throws.
		_sessionService = null;
		_informationService = null;
		_authenticationService = null;
		_userService = null;

		PlatformServices.terminateServices();
	}

	/**
	 * Get the common DiscoveryService instance.
	 *
	 * @return the DiscoveryService instance
	 */
	public static DiscoveryServiceInterface getDiscoveryService() {
		return PlatformServices.getDiscoveryService();
	}

	/**
	 * Get the Information Service instance.
	 *
	 * @return the InformationServiceInterface instance
	 */
	public static InformationServiceInterface getInformationService() {
		// Null before any start, after terminateServices, or when the last lookup failed.
		return _informationService;
	}

	/**
	 * Get the Session Service instance.
	 *
	 * @return the SessionServiceInterface instance
	 */
	public static SessionServiceInterface getSessionService() {
		return _sessionService;
	}

	/**
	 * Get the User Service instance.
	 *
	 * @return the UserServiceInterface instance
	 */
	public static UserServiceInterface getUserService() {
		return _userService;
	}

	/**
	 * Get the Authentication Service instance.
	 *
	 * @return the AuthenticationServiceInterface instance
	 */
	public static AuthenticationServiceInterface getAuthenticationService() {
		return _authenticationService;
	}

	/**
	 * This method discovers and sets the the objects of known services.
	 */
	private final static void discoverServices() {
		ServiceTemplate template = null;

		// Each lookup has its own try, so a missing service nulls only its own field and the
		// others are still found. A lookup failure also clears a service that an earlier pass had
		// found.
		try {
			template = new ServiceTemplate(
					new Class[] { AuthenticationServiceInterface.class });
			_authenticationService = (AuthenticationServiceInterface) PlatformServices
					.findService(template);
		} catch (ServiceException se) {
			_authenticationService = null;
		}

		try {
			template = new ServiceTemplate(
					new Class[] { UserServiceInterface.class });
			_userService = (UserServiceInterface) PlatformServices
					.findService(template);
		} catch (ServiceException se) {
			_userService = null;
		}

		try {
			template = new ServiceTemplate(
					new Class[] { InformationServiceInterface.class });
			_informationService = (InformationServiceInterface) PlatformServices
					.findService(template);
		} catch (ServiceException se) {
			_informationService = null;
		}

		try {
			template = new ServiceTemplate(
					new Class[] { SessionServiceInterface.class });
			_sessionService = (SessionServiceInterface) PlatformServices
					.findService(template);
		} catch (ServiceException se) {
			_sessionService = null;	
		}
		
		// Listeners are told only after all four fields are updated, so a listener that calls the
		// getters sees this pass's results. A notification failure is logged and not thrown, so
		// start callers never see it.
		try {
			// notify listeners that the facade has been initialized
			PlatformServices.notifyServicesDeploymentListeners(new ServicesDeploymentEvent(32));
		} catch (ServiceException e) {
	        LogManager.getLogger(CorePlatformServices.class).error(RB.getStringResource("CorePlatformServices.notifyFacadeInitialized.ex.log"), e);
		}
	}

	/**
	 * Add a ServicesDeploymentEventListenerInterface to the list of listeners
	 * that will be notified when services are started and stopped.
	 *
	 * @param anInListener
	 * @throws ServiceException
	 */
	public final static void addServicesDeploymentListener(
			final ServicesDeploymentEventListenerInterface anInListener)
			throws ServiceException {
		// A null listener is ignored rather than passed on.
		if (anInListener != null) {
			PlatformServices.addServicesDeploymentListener(anInListener);
		}
	}

	/**
	 * Removes an existing services deployment event listener.
	 * @param anInListener The services deployment event listener to be
	 *            removed.
	 */
	public final static void removeServicesDeploymentListener(
			final ServicesDeploymentEventListenerInterface anInListener) {

		if (anInListener != null) {
			PlatformServices.removeServicesDeploymentListener(anInListener);
		}
	}

	public final static Services getServices() throws ServiceException {
		return PlatformServices.getServices();
	}

    /**
     * Post-condition - all services available and configured.
     * Services are discovered again before they are checked.
     * @throws ServiceException if one of the core services is not found
     */
    public static void validateServices() throws ServiceException
    {
    	// Lookup runs again before the checks, so they reflect the services present now rather
    	// than at start time. When several are missing, only the first failing check below is
    	// reported.
    	discoverServices();

    	if (_authenticationService == null) {
    		throw new ServiceException("Authentication Service not found.");
    	}
    	if (_userService == null) {
    		throw new ServiceException("User Service not found.");
    	}
    	if (_sessionService == null) {
    		throw new ServiceException("Session Service not found.");
    	}
    	if (_informationService == null) {
    		throw new ServiceException("Information Service not found.");
    	}
    }

    /**
     * Setup the services configuration with default services deployment xml file url.
     *
     * @throws ServiceException
     */
    private static void setDefaultServicesConfiguration()
    throws ServiceException {

        // getResource resolves the name relative to this class's package.
        URL serviceDeploymentURL = CorePlatformServices.class.getResource(
                "core_foundation_services.xml");

        MetadataSourceInterface[] servicesToDeploy =
            new MetadataSourceInterface[] { new URLMetadataSource(serviceDeploymentURL) };

        PlatformServicesConfiguration servicesConfiguration =
            new PlatformServicesConfiguration(servicesToDeploy, null);

        setServicesConfiguration(servicesConfiguration);
    }

    /**
     * Setup the services configuration with default services deployment xml file url.
     * This method differs from the one above only in that it uses the services
     * deployment file core_foundation_services2.xml, which is intended to keep
     * logging to a minimum.
     *
     * @throws ServiceException
     */
    public static void setDefaultServicesConfigurationWithMinimumLogging()
    throws ServiceException {

        // Same as the default setup apart from the file name. Because this also stores the
        // configuration, a later startServices or startLocalServices keeps it.
        URL serviceDeploymentURL = CorePlatformServices.class.getResource(
                "core_foundation_services2.xml");

        MetadataSourceInterface[] servicesToDeploy =
            new MetadataSourceInterface[] { new URLMetadataSource(serviceDeploymentURL) };

        PlatformServicesConfiguration servicesConfiguration =
            new PlatformServicesConfiguration(servicesToDeploy, null);

        setServicesConfiguration(servicesConfiguration);
    }

    /**
     * Given a user with access to the information service, locates the content server repository
     * and makes it registered and connected.
     *
     * @param user user context with information service access
     * @return true if a valid repository is found, false otherwise
     * @throws ServiceException
     */
    public static boolean addContentServerRepository(UserContextInterface user)
      throws ServiceException {
		// Fails before any search when discovery did not find an information service.
		if (_informationService == null) {
			throw new IllegalStateException(
					"Information service has not started.  Unable to add content server repository.");
		}

    	try {
    		// Generates a RepositoryDef for Content Servers
    		FilterInterface filter = new Filter();
    		filter
    		  .setExplicitSearchString("omi",
    		    "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm' and @Name=:'Web Infrastructure Platform' and @PublicType='Application']\"/>");
    		filter.setType("SoftwareComponent");

    		List<?> results = _informationService.search(user, filter);
    		// Only the first matching component is used. A null or empty result returns false
    		// without adding or connecting any repository.
    		if((results != null) && (results.size() > 0)) {
    			// Extract the content server connection properties
    			SoftwareComponentInterface contentServer = (SoftwareComponentInterface)results.get(0);

    			// A missing key yields null, which is passed to RepositoryDef as is.
    			Map<String,String> properties = contentServer.getPublicConfigurableProperties();
        		String host = properties.get("iomsrv.httpserver.host");
        		String port = properties.get("iomsrv.httpserver.port");
        		String domain = properties.get("iomsrv.httpserver.authdomain");
        		String base = properties.get("iomsrv.httpserver.basepath.dir");
        		String name = properties.get("dav.repository.name");
        		// default repository type
        		String type = "dav";

        		RepositoryDef davRepos = new RepositoryDef(host, port, domain, base, type, name);
           		//The RepositoryDef needs auto to be set so that the service knows to connect as Auto
        		davRepos.setAuto(true);
        		// The definition is registered first, and the same object is then used for the
        		// connection.
        		_informationService.addRepositoryDef(davRepos);
				_informationService.connect(user, davRepos);

    			return true;
    		}
    	}
    	catch(RemoteException re) {
    		// Remote failures are rethrown unchecked, so callers only declare ServiceException.
    		throw new UncheckedException(re, "Unexpected remote exception.");
    	}

    	return false;
    }

    /**
     * Setup an isolated set of connections with the default configuration. Logs in
     * the user from the connection profile, or a guest user if no userid is given.
     * 
     * @param connectionProfile provides the environment, userid, password and domain
     * @return a session context
     * @throws ServiceException
     */
	public static SessionContextInterface startAndConnect(final String clientApplication, final ConnectionProfile connectionProfile) 
		throws ServiceException {
		try {
			CorePlatformServices.setEnvironment(connectionProfile.getEnvironment());
			// Replaces any configuration set earlier, so the startLocalServices call below never
			// loads the plain default.
			setDefaultServicesConfigurationWithMinimumLogging();
			CorePlatformServices.startLocalServices();
			
			InformationServiceInterface infoService = CorePlatformServices.getInformationService();
			// Isolation is set only when an information service was found.
			if(infoService != null) {
				infoService.setIsolated();
			}
			
			UserServiceInterface userService = CorePlatformServices.getUserService();		
			if (userService == null) {
				throw new ServiceException("User Service not found.");
			}
			userService.setGroupLoginEnabled(true);
			
			UserContextInterface user = null;
			try {
				String userName = connectionProfile.getProperty("userid");
				// A null or empty userid logs in as a guest; password and domain are then not
				// read.
				if(userName == null || userName.length() == 0) {
					// Log in as a guest.
					user = userService.newUser(null, clientApplication);
				} else {
					// Log in as the actual user.
					String domain = connectionProfile.getDomain();	
					user = userService.newUser(connectionProfile.getProperty("userid"), connectionProfile.getProperty("password"), domain, null, clientApplication);
				}
			}
			catch (UserInitializationException uie) {
				// The exception may still carry a user; only a null user, checked below, aborts
				// the connect.
				user = uie.getUser();
			}
			
			if(user == null) {
		        throw new ServiceException(RB.getStringResource("LocalServicesBatchUtility.InitError.NoUser.txt"));
			}
        	

            SessionServiceInterface sessionService = CorePlatformServices.getSessionService();
            if (sessionService == null) {
                throw new ServiceException("Session Service not found.");
            }
            SessionContextInterface sessionContext = sessionService.newSessionContext(user);
			return sessionContext;
		} catch(RemoteException re) {
    		// Wrapped unchecked like the other remote failures, so only ServiceException is
    		// declared.
    		throw new UncheckedException(re, "Unexpected remote exception.");			
		}
	}
}

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.rmi.UnicastRemoteObjectExporter;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.security.login.OMILoginModule;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

/**
 * This service provides authenticators, as well as information about the security domains defined
 * in the connection profiles included in the environment of this service.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class AuthenticationService extends AbstractRemoteService implements
   AuthenticationServiceInterface {

   /** Reference to this service */
   private static AuthenticationServiceInterface _service = null;

   /**
    * Compared by class name in makeDomainMap, so that class need not be loadable here.
    */
   private static final String TRUSTED_LOGINMODULE_CLASS = //
   "com.ralnoro.services.security.login.TrustedLoginModule";

   private static final Object SYNC_OBJECT = new Object();

   /**
    * Initial capacity of the domain map only, not a limit on the number of domains.
    */
   private static final int NUM_DOMAINS = 32;

   /** _authenticators stores instances of Authenticators. */
   private final List _authenticators = new ArrayList(5);

   /** Is this object in the process of destroying the service? */
   private Boolean _isDestroying = Boolean.FALSE;

   /** Guards _isDestroying. */
   private final Object _destroyLock = new Object();

   /**
    * Default JAAS application name. initialize replaces it from the system property or the init
    * object when either is set.
    */
   private String _loginConfigAppName = "PFS";

   /* Private constructors */

   private AuthenticationService(final DiscoveryServiceInterface discoveryService) {
      super(discoveryService);
      // The socket factories are looked up by the runtime class, so a subclass would use its own
      // configuration.
      SSLRMISocketFactories sslRMISocketFactories = SSLRMISocketFactories.getInstance();
      Class theClass = getClass();
      // Export this object through the SSL RMI socket factories configured for this class.
      setRemoteableExporter(new UnicastRemoteObjectExporter(this, sslRMISocketFactories.getPortForClass(0, theClass), sslRMISocketFactories
         .getRMIClientSocketFactoryForClass(theClass), sslRMISocketFactories.getRMIServerSocketFactoryForClass(theClass), true));
   }

   private AuthenticationService(final ServiceConfigurationInterface serviceConfiguration,
            final DiscoveryServiceInterface discoveryService) throws ServiceException {
      this( discoveryService );
      // The this() call must come first, so the object is already built and its exporter set when
      // a null configuration is rejected.
      if ( serviceConfiguration == null ) {
         throw new IllegalArgumentException( RB.getStringResource("AuthenticationService.specifyConfig.ex.txt") ); //$NON-NLS-1$
      }
      try {
         // Now configure the service.
         configure( serviceConfiguration );
      }
      catch ( RemoteException e ) {
         // Only a RemoteException is wrapped; a ServiceException from configure propagates
         // unchanged.
         throw new ServiceException( e, RB.getStringResource("AuthenticationService.configure.ex.txt") ); //$NON-NLS-1$
      }
   }

   /**
    * Returns the single instance of this service, creating, configuring and binding it to the
    * discovery service on the first call.
    * 
    * @param serviceConfiguration
    *           encapsulates information to be used by the service to be initialized.
    * @param discoveryService
    *           a reference to the discovery service.
    * @return A reference to the instance of the service
    * @exception RemoteException
    *                if a network error occurs
    * @exception ServiceException
    *                if the service cannot be created or bound to the discovery service
    * @throws IllegalArgumentException
    *                 if the service configuration is null
    */
   public static final AuthenticationServiceInterface defaultInstance(
            final ServiceConfigurationInterface serviceConfiguration,
            final DiscoveryServiceInterface discoveryService) throws RemoteException,
            ServiceException {
      // The lock makes sure only one instance is ever created. Once _service is set, later calls
      // return it and ignore both arguments.
      synchronized (SYNC_OBJECT) {
         if (_service == null) {
            AuthenticationService tempInstance = new AuthenticationService( serviceConfiguration, discoveryService );
            // Published before binding. If binding fails, destroy below clears it again, but only
            // when the service state is not deactivated.
            _service = tempInstance;
            try {
               tempInstance.bindToDiscoveryService();
            }
            catch (ServiceException e) {
               if (tempInstance != null) {
                  try {
                     tempInstance.destroy();
                  }
                  catch (RemoteException ex) {
                     // Nothing to do here, since we need to rethrow anyway.
                  }
                  // A RemoteException from destroy is dropped so that the binding failure is what
                  // the caller sees.
                  throw e;
               }
            }
         }
      }
      return (_service);
   }

   /**
    * Configures this service from the specified service configuration.
    * 
    * @exception RemoteException
    * @exception ServiceException
    *                if this service could not configure itself
    */
   @Override
   public void configure(final ServiceConfigurationInterface serviceConfiguration)
            throws RemoteException, ServiceException {

      // Configure service references and start the internal service
      super.configure( serviceConfiguration );

      // Get the initialization object.
      Object initObject = serviceConfiguration.getInitializationObject();

      // Cast whatever service initialization object was passed in.
      AuthenticationServiceInitObject authServiceInitObject = null;
      // The init object is either an AuthenticationServiceInitObject or a
      // ServiceInitializationObject holding per-service configurations. The failed cast is what
      // separates the two. A null init object passes this cast, and initialize then substitutes
      // the defaults.
      try {
         authServiceInitObject = (AuthenticationServiceInitObject)initObject;
      }
      catch (ClassCastException e) {
         try {
            authServiceInitObject = (AuthenticationServiceInitObject)(((ServiceInitializationObject)initObject)
                     .getConfiguration(new AuthenticationServiceInitializer()));
            // No configuration for this service means the defaults are used.
            if (authServiceInitObject == null) {
               authServiceInitObject = new AuthenticationServiceInitObject();
            }
         }
         // At this point, the service configuration is not for this service.
         catch (ClassCastException cce) {
            // Reached when the object is neither form. The message names the expected class and
            // the object received.
            throw new InitializationException(Message.format(RB
               .getResources(), "IllegalArgument.config.ex.fmt.txt", //$NON-NLS-1$
               AuthenticationServiceInitObject.class.getName(), initObject));
         }
      }

      // Perform application-specific initialization.
      initialize(authServiceInitObject);
   }

   /**
    * Performs application-specific initialization of this service.
    * 
    * @param authServiceInitObject
    *           an initialization object that contains the information for this service
    * @exception ServiceException
    *                if the initialization fails
    * @throws RemoteException
    */
   public void initialize(AuthenticationServiceInitObject authServiceInitObject)
            throws ServiceException, RemoteException {

      if (authServiceInitObject == null) {
         authServiceInitObject = new AuthenticationServiceInitObject();
      }
      // Set the login configuration application name. The system property
      // takes precedence over the value stored in the authServiceInitObject.
      String appName;
      GetPropertyAction action = new GetPropertyAction(
               "com.ralnoro.services.security.LOGIN_CONFIG_APP_NAME");
      // Read with this class's permissions. The system property wins over the init object, and if
      // neither is set, the current name ("PFS" or an earlier value) is kept.
      AccessController.doPrivileged(action);
      appName = action.getValue();
      if (appName != null) {
         _loginConfigAppName = appName;
      }
      else
      {
         if ( authServiceInitObject.getLoginConfigAppName() != null )
         {
            _loginConfigAppName = authServiceInitObject.getLoginConfigAppName();
         }
      }
   }

   /**
    * Makes a map of domain names to DomainEntry objects. Only application profile entries in the
    * current connection profiles with a domain setting are considered.
    */
   private Map makeDomainMap() throws ServiceException {
      // Rebuilt on every call from the current environment, so profile changes are seen by the
      // next domain query.
      Map domainMap = new HashMap(NUM_DOMAINS);
      try {
         Environment environment = (Environment)getEnvironment();

         List list = environment.getAppConfigurationEntry(_loginConfigAppName);
         // A null entry list yields an empty map.
         int len = (list != null ? list.size() : 0);

         int idpEntries = 0;

         for (int i = 0; i < len; i++) {

            AppConfigurationEntry ac = (AppConfigurationEntry)list.get(i);

            Map opts = ac.getOptions();
            // The domain and idpropagation options are read from the map returned here, not from
            // the raw entry options.
            opts = LoginCallbackHandler.getDelegateOptionMap(opts);

            String domain = (String)opts.get("domain");
            if (domain != null) {
               String classname = ac.getLoginModuleName();

               boolean isTrusted = false;
               String idp = null;

               // The trusted-module check comes first, so a trusted entry is never counted as an
               // idpropagation entry.
               if (TRUSTED_LOGINMODULE_CLASS.equals(classname)) {
                  isTrusted = true;
               } else if (OMILoginModule.isIDPropagation(opts)) {
                  String val = (String)opts
                     .get("idpropagation");
                  idp = OMILoginModule.normalizeIDPropagation(val);
                  // Only one idpropagation entry is allowed. The second one throws, and the error
                  // reaches the caller.
                  if (++idpEntries > 1) {
                     String msg = RB
                        .getStringResource("AuthenticationService.multiIDPropEntries.ex.txt"); //$NON-NLS-1$
                     throw new InitializationException(msg);
                  }
               }
               // A repeated domain name replaces the earlier entry.
               domainMap.put(domain, new DomainEntry(domain, isTrusted, idp));
            }
         }
      }
      catch (ServiceException e) {
         throw e;
      }
      // Print the error and the stack trace, then report the failure to the caller.
      catch (Throwable t) {
         // Any Throwable ends the scan and is reported as a ServiceException.
         System.out.println(RB.getStringResource("Authenticator.jaaserror.ex.txt")); //$NON-NLS-1$
         t.printStackTrace(System.out);
         throw new ServiceException(RB.getStringResource("Authenticator.jaaserror.ex.txt")); //$NON-NLS-1$
      }

      return domainMap;
   }

   /*********************************************************************
    * public instance methods
    *********************************************************************/

   /**
    * Clears the list of authenticators, sets the service instance to null unless the service is
    * deactivated, and destroys the service.
    * 
    * @throws ServiceException
    * @throws RemoteException
    */
   @Override
   public void destroy() throws ServiceException, RemoteException {
      boolean isOKToDestroy = false;
      // Only one teardown runs at a time. A concurrent or nested call made while the flag is set
      // returns without doing anything.
      synchronized (_destroyLock) {
         if (_isDestroying.equals(Boolean.FALSE)) {
            _isDestroying = Boolean.TRUE;
            isOKToDestroy = true;
         }
      }
      if (isOKToDestroy) {
         try {
            short serviceState = getServiceState();
            // A deactivated service keeps its authenticators and the shared instance, so
            // defaultInstance hands back the same object later.
            if (!ServiceState.isStateDeactivated(serviceState)) {
               // Clean out lists and data structures.
               _authenticators.clear();
               // Release the shared AuthenticationService instance.
               _service = null;
            }
         }
         finally {
            // The base teardown runs even if reading the state throws. The flag is reset
            // afterwards so that a later destroy can run again.
            try {
               super.destroy();
            }
            finally {
               synchronized (_destroyLock) {
                  _isDestroying = Boolean.FALSE;
               }
            }
         }
      }
   }

   /**
    * @return the AuthenticationServiceProxy (a proxy to the AuthenticationService)
    */
   @Override
   public final RemoteServiceInterface getServiceProxy() {
      RemoteServiceInterface proxy = null;
      try {
         // The proxy wraps the shared instance, which is null after a non-deactivated destroy. An
         // InitializationException yields a null proxy.
         proxy = new AuthenticationServiceProxy( _service );
      }
      catch ( InitializationException e ) {
         proxy = null;
      }
      return ( proxy );
   }
   
   /**
    * Returns a List of domains based on the domains specified in the login configuration entries
    * of the current environment.
    * 
    * @return The list of domains defined in the current environment.
    */
   @Override
   public List getDomains() throws RemoteException {
      try {
         // HashMap key order, not configuration order. Each call rescans the environment.
         return new ArrayList( makeDomainMap().keySet() );
      }
      catch (ServiceException ex) {
         // Wrapped as unchecked because this method declares only RemoteException.
         throw new RuntimeException( ex.getMessage(), ex );
      }
   }

   /**
    * @return A new instance of the authenticator.
    */
   @Override
   public AuthenticatorInterface getAuthenticator() throws RemoteException {
      // A fresh instance on every call, and it is not recorded in _authenticators.
      return( new Authenticator() );
   }

   /**
    * @return The application name in the JAAS configuration that can be used to obtain an array of
    *         connection profiles.
    */
   @Override
   public final String getLoginConfigAppName() throws RemoteException {
      return (_loginConfigAppName);
   }

   /**
    * A structure used for caching information about one connection profile.
    */
   @SASScope
   class DomainEntry {

      private String _name = null;
      private boolean _isTrusted = false;
      private String _idPropagation = null;

      public DomainEntry(String name, boolean isTrusted, String idPropagation) {
         _name = name;
         _isTrusted = isTrusted;
         _idPropagation = idPropagation;
      }

      public final String getIDPropagation() {
         return _idPropagation;
      }

      public final void setIDPropagation(String idPropagation) {
         _idPropagation = idPropagation;
      }

      public final boolean isTrusted() {
         return _isTrusted;
      }

      public final void setIsTrusted(boolean isTrusted) {
         _isTrusted = isTrusted;
      }

      public final String getName() {
         return _name;
      }

      public final void setName(String name) {
         _name = name;
      }
   }

   /**
    * Returns true if the specified domain uses the TrustedLoginModule. This information is
    * retrieved from the current connection profiles.
    * 
    * @param domain
    *           the name of the domain in question
    * @throws ServiceException
    *            if there is no such domain
    * @throws RemoteException
    */
   @Override
   public boolean isTrusted(String domain) throws ServiceException, RemoteException {
      // A null domain gives false, while a non-null unknown domain throws.
      if (domain == null) {
         return false;
      }
      DomainEntry entry = (DomainEntry)makeDomainMap().get(domain);
      if (entry != null) {
         return entry.isTrusted();
      }
      throw new ServiceException(Message
         .format(RB.getResources(), "AuthenticationService.nosuchdomain.ex.fmt.txt", domain)); //$NON-NLS-1$
   }

   /**
    * Returns the idpropagation option for the specified domain, or null if there's no such option.
    * This information is retrieved from the current connection profiles.
    * 
    * @param domain
    *           the name of the domain in question
    * @throws RemoteException
    * @throws ServiceException
    *            if there is no such domain
    */
   @Override
   public String getIDPropagation(String domain) throws ServiceException, RemoteException {
      // Both a null domain and a known domain without idpropagation give null; only an unknown
      // domain throws.
      if (domain == null) {
         return null;
      }
      DomainEntry entry = (DomainEntry)makeDomainMap().get(domain);
      if (entry != null) {
         return entry.getIDPropagation();
      }
      throw new ServiceException(Message
         .format(RB.getResources(), "AuthenticationService.nosuchdomain.ex.fmt.txt", domain)); //$NON-NLS-1$
   }

}

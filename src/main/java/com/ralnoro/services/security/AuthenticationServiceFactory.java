package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The factory class used to obtain a remote instance of the authentication service.
 * 
 */
@SASScope
public class AuthenticationServiceFactory extends AbstractServiceFactory {

   /**
    * Constructs an AuthenticationServiceFactory object, creating a service profile to use for the
    * authentication service.
    */
   public AuthenticationServiceFactory() {
      // The profile passed here describes the authentication service to the base factory.
      super( new AuthenticationServiceProfile() );
   }

   /**
    * Gets a remote instance for the authentication service.
    * 
    * @param serviceConfiguration
    *           the configuration of the service
    * @param discoveryService
    *           a reference to the discovery service
    * @throws ServiceException
    *            if the service cannot be obtained
    * @return Authentication service instance
    */
   @Override
   public final RemoteServiceInterface getService(final ServiceConfigurationInterface serviceConfiguration, final DiscoveryServiceInterface discoveryService)
            throws ServiceException {
      AuthenticationServiceInterface service = null;
      try {
         // Always the shared instance. After the first success, the arguments of later calls are
         // ignored.
         service = AuthenticationService.defaultInstance( serviceConfiguration, discoveryService );
      }
      catch ( RemoteException e ) {
         // A RemoteException is logged and wrapped. A ServiceException from defaultInstance
         // propagates without being logged here.
         String msg = RB.getStringResource("AuthenticationServiceFactory.getService.ex.txt"); //$NON-NLS-1$
         Logger logger = LogManager.getLogger( AuthenticationServiceFactory.class );
         logger.error(msg,e);
         throw ( new ServiceException( e, msg ) );
      }
      catch ( RuntimeException e ) {
         // Runtime failures, including the IllegalArgumentException for a null configuration, are
         // logged and rethrown unchanged.
         Logger logger = LogManager.getLogger( AuthenticationServiceFactory.class );
         logger.error(RB.getStringResource("AuthenticationServiceFactory.getService.ex.txt"),e); //$NON-NLS-1$
         throw ( e );
      }
      return ( service );
   }

   /**
    * A convenience factory for creating the service from a ServiceConfiguration and a discovery
    * service.
    * 
    * @param serviceConfiguration
    *           the configuration of the service
    * @param discoveryService
    *           a reference to the discovery service
    * @return the authentication service instance
    * @throws ServiceException
    *            if the service cannot be obtained
    */
   public static AuthenticationServiceInterface createService(final ServiceConfigurationInterface serviceConfiguration,
            final DiscoveryServiceInterface discoveryService) throws ServiceException {

      // A new factory is built on each call, but the result is the same shared service instance.
      return (AuthenticationServiceInterface)(new AuthenticationServiceFactory()).getService( serviceConfiguration, discoveryService );
   }

}

package com.ralnoro.services.logging;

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
 * The factory class used to obtain the logging service. The deployment names it by class (it
 * also stands in for the earlier LoggingServiceFactory).
 */
@SASScope("ALL")
public class LoggingServiceFactory2 extends AbstractServiceFactory
{
   /**
    * Constructs a LoggingServiceFactory2 with the logging service's profile.
    */
   public LoggingServiceFactory2()
   {
      super(new LoggingServiceProfile());
   }

   /**
    * Gets the logging service, configured from the configuration and bound to the discovery
    * service. The service is a singleton: after the first success, later calls return it and
    * ignore their arguments.
    *
    * @param serviceConfiguration the configuration of the service
    * @param discoveryService the discovery service to bind the service to, or null
    * @return the logging service
    * @throws ServiceException if the service cannot be created or configured
    */
   @Override
   public final RemoteServiceInterface getService(final ServiceConfigurationInterface serviceConfiguration,
                                                  final DiscoveryServiceInterface discoveryService)
      throws ServiceException
   {
      LoggingServiceInterface service = null;
      try
      {
         service = LoggingService.defaultInstance(serviceConfiguration, discoveryService);
      }
      catch (final RemoteException e)
      {
         final String msg = RB.getStringResource("LoggingServiceFactory.getService.ex.txt");
         final Logger logger = LogManager.getLogger(LoggingServiceFactory2.class);
         logger.error(msg, e);
         throw new ServiceException(e, msg);
      }
      catch (final RuntimeException e)
      {
         final Logger logger = LogManager.getLogger(LoggingServiceFactory2.class);
         logger.error(RB.getStringResource("LoggingServiceFactory.getService.ex.txt"), e);
         throw e;
      }
      return service;
   }

   /**
    * A convenience factory for creating the service from a configuration and a discovery service.
    *
    * @return the logging service
    * @throws ServiceException if the service cannot be obtained
    */
   public static LoggingServiceInterface createService(final ServiceConfigurationInterface serviceConfiguration,
                                                       final DiscoveryServiceInterface discoveryService)
      throws ServiceException
   {
      return (LoggingServiceInterface) new LoggingServiceFactory2().getService(serviceConfiguration, discoveryService);
   }
}

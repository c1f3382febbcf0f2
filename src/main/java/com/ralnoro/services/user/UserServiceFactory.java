package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import org.apache.logging.log4j.LogManager;

/**
 * The factory of the user service: gives the UserService of this JVM, configured and bound to
 * the discovery service.
 */
@SASScope("ALL")
public class UserServiceFactory extends AbstractServiceFactory
{
    public UserServiceFactory()
    {
        super(new UserServiceProfile());
    }

    /**
     * @throws ServiceException if the service cannot be configured or bound to the discovery service
     */
    @Override
    public final RemoteServiceInterface getService(final ServiceConfigurationInterface serviceConfiguration,
                                                   final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        try
        {
            return UserService.defaultInstance(serviceConfiguration, discoveryService);
        }
        catch (final ServiceException | RuntimeException e)
        {
            LogManager.getLogger(UserServiceFactory.class).error(RB.getStringResource("UserServiceFactory.getService.ex.txt"), e);
            throw e;
        }
    }

    /**
     * Creates (or gives) the user service for the configuration, which may hold a
     * UserServiceInitObject.
     */
    public static UserServiceInterface createService(final ServiceConfigurationInterface serviceConfiguration,
                                                     final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        return (UserServiceInterface) new UserServiceFactory().getService(serviceConfiguration, discoveryService);
    }
}

package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

/**
 * The base of the service factories: the profile of the service they create.
 */
@SASScope("ALL")
public abstract class AbstractServiceFactory implements ServiceFactoryInterface
{
    private final ServiceProfile _serviceProfile;

    protected AbstractServiceFactory(final ServiceProfile serviceProfile)
    {
        _serviceProfile = serviceProfile;
    }

    @Override
    public ServiceProfile getServiceProfile()
    {
        return _serviceProfile;
    }

    /**
     * @return the service, configured and bound to the discovery service
     */
    public abstract RemoteServiceInterface getService(ServiceConfigurationInterface serviceConfiguration,
                                                      DiscoveryServiceInterface discoveryService)
        throws ServiceException;
}

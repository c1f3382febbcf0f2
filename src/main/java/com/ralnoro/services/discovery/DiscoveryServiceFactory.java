/*
 * Builds discovery services for the service framework. The constructor hands the base factory a
 * RemoteDiscoveryServiceProfile. Both the overriding getService and the static createService build
 * a new ActivatableDiscoveryService from the given configuration and discovery service.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;

/**
 * The factory class for <code>DiscoveryServiceInterface</code> objects.
 * This factory class overrides the <code>getService</code> method of the
 * <code>AbstractServiceFactory</code> class.
 * @see com.ralnoro.services.AbstractServiceFactory
 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface
 * 
 *
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DiscoveryServiceFactory
    extends AbstractServiceFactory
{
    public DiscoveryServiceFactory()
    {
        super(new RemoteDiscoveryServiceProfile());
    }

    /**
     * Delegates to createService, so the factory path and the static path yield the same type,
     * with a new instance on each call.
     */
    @Override
    public final RemoteServiceInterface getService(
        final ServiceConfigurationInterface serviceConfiguration,
        final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        return createService(serviceConfiguration, discoveryService);
    }

    /**
     * Being static, it lets callers create a service without a factory instance, and it returns
     * the narrower DiscoveryServiceInterface type.
     */
    public final static DiscoveryServiceInterface createService(
        final ServiceConfigurationInterface serviceConfiguration,
        final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        return new ActivatableDiscoveryService(serviceConfiguration, discoveryService);
    }
}

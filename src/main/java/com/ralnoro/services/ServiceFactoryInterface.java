package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * Creates a service. The deployment loads a factory by its class name and calls its public
 * getService(ServiceConfigurationInterface, DiscoveryServiceInterface).
 */
@SASScope("ALL")
public interface ServiceFactoryInterface
{
    ServiceProfile getServiceProfile();
}

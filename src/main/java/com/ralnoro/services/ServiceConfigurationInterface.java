package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * A service's configuration: an initialization object for the service itself, and further
 * configurations kept under keys, such as the discovery configuration.
 */
@SASScope("ALL")
public interface ServiceConfigurationInterface
{
    /** The key of the discovery configuration (a ServiceDiscoveryConfiguration). */
    String CONFIGURATION_SERVICE_DISCOVERY = "com.ralnoro.services.discovery.ServiceDiscoveryConfiguration";

    /** The key of the metadata source configuration (a MetadataSourceConfiguration). */
    String CONFIGURATION_METADATA_SOURCE = "com.ralnoro.services.deployment.MetadataSourceConfiguration";

    /**
     * @return the configuration kept under the key, or null
     */
    ServiceConfigurationInterface getServiceConfiguration(Object configurationKey);

    /**
     * Keeps a configuration under a key, replacing one kept there before.
     */
    void addServiceConfiguration(Object configurationKey, ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, ServiceException;

    Object getInitializationObject();

    void setInitializationObject(Object initializationObject);
}

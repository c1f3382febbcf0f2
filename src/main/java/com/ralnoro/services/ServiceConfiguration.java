/*
 * Holds a service's initialization object, its environment and further configurations kept under
 * any object as key, such as CONFIGURATION_SERVICE_DISCOVERY; AbstractRemoteService reads the
 * environment through getEnvironment, and reads and writes of the keyed map are synchronized on
 * the map itself, while the other two fields are not.
 */
package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.deployment.Environment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The plain service configuration: an initialization object, the configurations kept under
 * keys, and the environment the service runs in.
 */
@SASScope("ALL")
public class ServiceConfiguration implements ServiceConfigurationInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A HashMap, so keys are matched by equals and hashCode, and adding under a key already in use
     * replaces the older configuration.
     */
    private final Map<Object, ServiceConfigurationInterface> _configurations =
        new HashMap<Object, ServiceConfigurationInterface>(5);

    private Object _initializationObject;

    private Environment _environment;

    public ServiceConfiguration()
    {
        this(null);
    }

    public ServiceConfiguration(final Object initializationObject)
    {
        _initializationObject = initializationObject;
    }

    @Override
    public ServiceConfigurationInterface getServiceConfiguration(final Object configurationKey)
    {
        synchronized (_configurations)
        {
            return _configurations.get(configurationKey);
        }
    }

    @Override
    public void addServiceConfiguration(final Object configurationKey,
                                        final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, ServiceException
    {
        // Null keys and null configurations are refused, so a null from getServiceConfiguration
        // always means nothing is kept under that key.
        if (configurationKey == null || serviceConfiguration == null)
        {
            throw new InitializationException(RB.getStringResource("ServiceConfiguration.nullConfiguration.ex.txt"));
        }
        synchronized (_configurations)
        {
            _configurations.put(configurationKey, serviceConfiguration);
        }
    }

    @Override
    public Object getInitializationObject()
    {
        return _initializationObject;
    }

    @Override
    public void setInitializationObject(final Object initializationObject)
    {
        _initializationObject = initializationObject;
    }

    /**
     * @return the environment set for the service, or null
     */
    public Environment getEnvironment()
    {
        // AbstractRemoteService.getEnvironment asks only this class for an environment; a service
        // whose configuration is another ServiceConfigurationInterface implementation gets null
        // there.
        return _environment;
    }

    public void setEnvironment(final Environment environment)
    {
        _environment = environment;
    }
}

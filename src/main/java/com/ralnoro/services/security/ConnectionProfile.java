package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.deployment.Environment;

import java.util.Properties;

/**
 * How a client connects: its properties (such as "userid" and "password"), its domain and the
 * environment its services run in.
 */
@SASScope("ALL")
public class ConnectionProfile
{
    private final Environment _environment;

    private final Properties _properties;

    /**
     * @param properties the profile's properties; "domain" names its domain
     */
    public ConnectionProfile(final Environment environment, final Properties properties)
    {
        _environment = environment;
        _properties = properties == null ? new Properties() : properties;
    }

    public Environment getEnvironment()
    {
        return _environment;
    }

    public String getProperty(final String name)
    {
        return _properties.getProperty(name);
    }

    public String getDomain()
    {
        return getProperty("domain");
    }
}

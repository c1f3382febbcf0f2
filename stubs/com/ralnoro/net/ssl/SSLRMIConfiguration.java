/*
 * Stand-in for the maker's SSL/RMI library (com.ralnoro.net.ssl.SSLRMIConfiguration): an SSL/RMI
 * configuration read as Java properties:
 *   ssl=true|false                 use SSL socket factories (the JDK's javax.rmi.ssl), default false
 *   port=N                         the port objects are exported on, default 0 (any)
 *   port.<fully qualified class>=N the port for one class
 * SSL takes its key and trust stores from the usual javax.net.ssl system properties.
 */
package com.ralnoro.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SSLRMIConfiguration
{
    private final Properties _properties = new Properties();

    public SSLRMIConfiguration(final InputStream stream) throws SSLRMIConfigurationException
    {
        try
        {
            _properties.load(stream);
            getPortForClass(0, Object.class);
            for (final String name : _properties.stringPropertyNames())
            {
                if (name.startsWith("port."))
                {
                    Integer.parseInt(_properties.getProperty(name).trim());
                }
            }
        }
        catch (final IOException | NumberFormatException e)
        {
            throw new SSLRMIConfigurationException("Invalid SSL/RMI configuration: " + e.getMessage(), e);
        }
    }

    public boolean isSSLEnabled()
    {
        return Boolean.parseBoolean(_properties.getProperty("ssl", "false").trim());
    }

    public int getPortForClass(final int defaultPort, final Class<?> theClass)
    {
        final String value = _properties.getProperty("port." + theClass.getName(), _properties.getProperty("port"));
        return value == null ? defaultPort : Integer.parseInt(value.trim());
    }
}

/*
 * Stand-in for the maker's SSL/RMI library (com.ralnoro.net.ssl.SSLRMISocketFactories): the port
 * and socket factories each class exports on. Without a configuration the factories are null, so
 * RMI uses plain sockets.
 */
package com.ralnoro.net.ssl;

import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

import javax.rmi.ssl.SslRMIServerSocketFactory;

public final class SSLRMISocketFactories
{
    private static final SSLRMISocketFactories INSTANCE = new SSLRMISocketFactories();

    private volatile SSLRMIConfiguration _configuration;

    private SSLRMISocketFactories()
    {
    }

    public static SSLRMISocketFactories getInstance()
    {
        return INSTANCE;
    }

    public void setConfiguration(final SSLRMIConfiguration configuration)
    {
        _configuration = configuration;
    }

    public int getPortForClass(final int defaultPort, final Class<?> theClass)
    {
        final SSLRMIConfiguration configuration = _configuration;
        return configuration == null ? defaultPort : configuration.getPortForClass(defaultPort, theClass);
    }

    public RMIClientSocketFactory getRMIClientSocketFactoryForClass(final Class<?> theClass)
    {
        final SSLRMIConfiguration configuration = _configuration;
        return configuration != null && configuration.isSSLEnabled() ? new SSLRMIClientSocketFactory() : null;
    }

    public RMIServerSocketFactory getRMIServerSocketFactoryForClass(final Class<?> theClass)
    {
        final SSLRMIConfiguration configuration = _configuration;
        return configuration != null && configuration.isSSLEnabled() ? new SslRMIServerSocketFactory() : null;
    }
}

/*
 * Stand-in for the maker's SSL/RMI library (com.ralnoro.net.ssl): the client SSL socket factory,
 * the JDK's own.
 */
package com.ralnoro.net.ssl;

import javax.rmi.ssl.SslRMIClientSocketFactory;

public class SSLRMIClientSocketFactory extends SslRMIClientSocketFactory
{
    private static final long serialVersionUID = 1L;
}

/*
 * Stand-in for the maker's SSL/RMI library (com.ralnoro.net.ssl): a configuration that cannot be read.
 */
package com.ralnoro.net.ssl;

public class SSLRMIConfigurationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SSLRMIConfigurationException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}

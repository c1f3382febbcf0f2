package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * Thrown when a service configuration cannot be read, merged, validated or written.
 */
@SASScope("ALL")
public class ServiceConfigurationException extends ServiceException
{
    private static final long serialVersionUID = 1L;

    public ServiceConfigurationException(final String message)
    {
        super(message);
    }

    public ServiceConfigurationException(final Throwable throwable)
    {
        super(throwable);
    }

    public ServiceConfigurationException(final Throwable throwable, final String message)
    {
        super(throwable, message);
    }
}

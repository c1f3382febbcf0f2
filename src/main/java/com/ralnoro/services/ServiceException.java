package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * The checked exception of the services. The cause, when there is one, is always the first
 * argument.
 */
@SASScope("ALL")
public class ServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ServiceException()
    {
        super();
    }

    public ServiceException(final String message)
    {
        super(message);
    }

    public ServiceException(final Throwable throwable)
    {
        super(throwable);
    }

    public ServiceException(final Throwable throwable, final String message)
    {
        super(message, throwable);
    }
}

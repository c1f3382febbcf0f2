package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * Thrown when a service, its proxy or its configuration cannot be initialized.
 */
@SASScope("ALL")
public class InitializationException extends ServiceException
{
    private static final long serialVersionUID = 1L;

    public InitializationException(final String message)
    {
        super(message);
    }

    public InitializationException(final Throwable throwable, final String message)
    {
        super(throwable, message);
    }
}

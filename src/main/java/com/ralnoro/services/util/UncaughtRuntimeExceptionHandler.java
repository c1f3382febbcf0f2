package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import org.apache.logging.log4j.LogManager;

/**
 * Logs an exception that no code caught, and ends the program if told to.
 */
@SASScope("ALL")
public class UncaughtRuntimeExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private final boolean _isExiting;

    /**
     * @param isExiting end the program with a non-zero exit code after logging
     */
    public UncaughtRuntimeExceptionHandler(final boolean isExiting)
    {
        _isExiting = isExiting;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable)
    {
        LogManager.getLogger(UncaughtRuntimeExceptionHandler.class).error(thread.getName(), throwable);
        if (_isExiting)
        {
            System.exit(1);
        }
    }
}

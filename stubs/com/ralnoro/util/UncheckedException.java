/*
 * Stand-in for the maker's utility library (com.ralnoro.util.UncheckedException): a runtime
 * exception that wraps a checked cause.
 */
package com.ralnoro.util;

public class UncheckedException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public UncheckedException(final Throwable cause, final String message)
    {
        super(message, cause);
    }
}

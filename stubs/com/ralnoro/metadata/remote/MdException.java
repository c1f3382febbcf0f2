/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the failure of a
 * metadata request.
 */
package com.ralnoro.metadata.remote;

public class MdException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MdException(final String message)
    {
        super(message);
    }

    public MdException(final Throwable cause)
    {
        super(cause);
    }
}

/*
 * Stand-in for the maker's utility library: the failure of SasPasswordString.
 */
package com.ralnoro.util;

public class SasPasswordEncodingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public SasPasswordEncodingException(final String message)
    {
        super(message);
    }
}

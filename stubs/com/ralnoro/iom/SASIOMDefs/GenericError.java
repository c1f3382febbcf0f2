/*
 * Stand-in for the maker's IOM definitions (com.ralnoro.iom.SASIOMDefs.GenericError): the checked
 * error a server raises when it refuses a request; the message says why.
 */
package com.ralnoro.iom.SASIOMDefs;

public class GenericError extends Exception
{
    private static final long serialVersionUID = 1L;

    public GenericError(final String message)
    {
        super(message);
    }
}

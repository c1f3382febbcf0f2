/*
 * Stand-in for the maker's metadata server (a host these machines lack): a request or log-on the
 * server refuses, with the reason.
 */
package com.ralnoro.metadata.server;

public class MetadataRequestException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MetadataRequestException(final String message)
    {
        super(message);
    }
}

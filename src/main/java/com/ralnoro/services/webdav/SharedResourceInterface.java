package com.ralnoro.services.webdav;

import com.ralnoro.codepolicy.SASScope;

/**
 * A resource of a WebDAV server that several connections share: the server's address and the
 * base path on it, with the credentials the connections send.
 */
@SASScope("ALL")
public interface SharedResourceInterface
{
    /**
     * @return the url of the resource, such as http://host:port/base
     */
    public String getUrl();
}

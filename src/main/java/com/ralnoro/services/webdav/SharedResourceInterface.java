package com.ralnoro.services.webdav;

import com.ralnoro.codepolicy.SASScope;

/**
 * A resource of a WebDAV server that several connections share: the server's address, the
 * base path on it, and the credentials the connections send.
 */
@SASScope("ALL")
public interface SharedResourceInterface
{
    /**
     * @return the url of the resource, such as http://host:port/base
     */
    public String getUrl();

    /**
     * @return the user the connections log on as, or null
     */
    public String getUser();
}

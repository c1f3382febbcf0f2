package com.ralnoro.services.connection;

import com.ralnoro.codepolicy.SASScope;

/**
 * An open connection to a server, handed to the services that use it.
 */
@SASScope("ALL")
public interface ConnectionInterface
{
    /**
     * @return the connection's object, such as the metadata server's IOMI
     */
    Object getObject();
}

package com.ralnoro.services.connection;

import com.ralnoro.codepolicy.SASScope;

/**
 * The resources, such as the selection hub and thread pool, that connections to a server share.
 */
@SASScope("ALL")
public interface ConnectionResources
{
}

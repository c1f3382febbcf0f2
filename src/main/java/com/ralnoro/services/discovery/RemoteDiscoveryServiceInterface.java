package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;

/**
 * A discovery service that clients in other processes reach over RMI.
 */
@SASScope("ALL")
public interface RemoteDiscoveryServiceInterface extends DiscoveryServiceInterface
{
}

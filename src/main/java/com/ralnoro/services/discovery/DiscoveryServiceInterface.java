package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;

/**
 * A discovery service: finds services, and keeps the services and discovery delegates registered
 * with it.
 */
@SASScope("ALL")
public interface DiscoveryServiceInterface
    extends FindServiceInterface, DiscoveryAdminInterface, RemoteServiceInterface
{
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * Defines the interface for a local discovery service.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface LocalDiscoveryServiceInterface
    extends DiscoveryServiceInterface
{
/**
 * Sets the service lookup policy.
 *
 * @param policy the lookup policy
 */
    void setLookupPolicy(LookupPolicyInterface policy);
/**
 * Gets the service lookup policy.
 *
 * @return the lookup policy
 */
    LookupPolicyInterface getLookupPolicy();
}

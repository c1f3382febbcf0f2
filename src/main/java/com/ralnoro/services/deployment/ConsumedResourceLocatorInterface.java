package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * A locator that is used to find the consumed resources.
 * 
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface ConsumedResourceLocatorInterface
{
    /**
     * Gets a valid ConsumedResourceInterface object for a 
     * particular consumed resource ID.
     * 
     * @param resourceID The resourceID to lookup in some internal structure. 
     * @return Returns a resource that matches the specified resourceID. 
     */
    public ConsumedResourceInterface getResource(final String resourceID);
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * Defines behavior for a lookup policy.
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy
 * @see com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#getLookupPolicy
 * @see com.ralnoro.services.discovery.LookupPolicyAttempts
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface LookupPolicyInterface
{
/**
 * Stores the lookup request ID so that it can be tracked and then, later,
 * used during a lookup to determine if the lookup operation should be
 * terminated or not.
 *
 * @param serviceLookupRequestId the lookup request ID
 *
 * @see #isOKToRetryLookup
 * @see #serviceLookupTerminated
 */
    void serviceLookupInitiated(String serviceLookupRequestId);

/**
 * Removes a lookup entry (and all stored lookup start information)
 * from this policy.
 *
 * @param serviceLookupRequestId the lookup request ID
 *
 * @see #isOKToRetryLookup
 * @see #serviceLookupInitiated
 */
    void serviceLookupTerminated(String serviceLookupRequestId);

/**
 * Returns whether it is okay to retry the lookup,
 * e.g., None of the matches have timed out or the number of lookup attempts
 * does not yet exceed the maximum number of allowed attempts.
 *
 * @param serviceLookupRequestId the lookup request ID
 *
 * @return true if it is OK to retry the lookup, false if it is not
 *
 * @see #serviceLookupTerminated
 * @see #isOKToRetryLookup
 */
    boolean isOKToRetryLookup(String serviceLookupRequestId);
}

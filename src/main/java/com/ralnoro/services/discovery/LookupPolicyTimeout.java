package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Sets a lookup policy so that a discovery service will continue
 * looking for a service template-matching service until it finds a match or
 * the timeout period has elapsed.
 * When an attempt is made to look up a service template-matching service,
 * a discovery service checks with a lookup policy to see if it is OK to
 * continue with the lookup (retry the lookup).  This policy determines
 * whether it is OK to retry the lookup request based on whether
 * the timeout value is exceeded and continues to retry the lookup
 * until the timeout has elapsed without a match found.
 * To interact with a local discovery service
 * (see {@link com.ralnoro.services.discovery.LocalDiscoveryServiceInterface}),
 * a program invokes the
 * {@link com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy  setLookupPolicy()} method.
 * 
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 * @see com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class LookupPolicyTimeout
    implements LookupPolicyInterface
{
//
// Private data.
//

/**
 * Stores data about each lookup in progress. The map's key is the
 * discovery service-generated request ID. The value is a {@link java.lang.Long}
 * object which contains the lookup start time.  If
 * the lookup is still running after a certain time has elapsed, then
 * the lookup is terminated.
 * A normal, unsynchronized HashMap is used.
 */
    private final Map<String,Long> _lookupRequestMap = new HashMap<String,Long>(5);

/**
 * The default timeout, in milliseconds.
 */
    private static final long DEFAULT_TIMEOUT_MSEC = 60 * 1000L;

/**
 * The timeout, in millisecond.
 */
    private long _timeoutInMsec = DEFAULT_TIMEOUT_MSEC;

//
// Public methods defined in here.
//

/**
 * Creates a lookup policy instance using a default timeout value of 60
 * seconds.  A lookup request
 * is discovery service-related request to find a service.
 * The lookup policy determines whether it is okay to retry the
 * lookup request every time a timeout elapses.
 * <p>
 * A discovery service can be a local or remote discovery service.
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 */
    public LookupPolicyTimeout()
    {
        // The default timeout is 60 000 ms (60 * 1000).
        this(DEFAULT_TIMEOUT_MSEC);
    }

/**
 * Creates a lookup policy instance using a specified timeout value.
 * If a value less than or equal to zero is specified, then a timeout
 * of zero is used.
 * <p>
 * A lookup request is discovery service-related request to find a service.
 * The lookup policy determines whether it is okay to retry the lookup based
 * on the timeout value.  If the timeout threshold is reached, then
 * the lookup request is terminated.
 * <p>
 * A discovery service can be a local or remote discovery service.
 *
 * @param timeoutInMsec the number of milliseconds to attempt to
 *        look up a service
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 */
    public LookupPolicyTimeout(long timeoutInMsec)
    {
        setTimeout(timeoutInMsec);
    }

/**
 * Sets the timeout value in milliseconds.  If the specified value
 * is less than or equal to zero, then a timeout of zero is used.
 *
 * @param timeoutInMsec the number of milliseconds to attempt to
 *        look up a service
 *
 * @see #isOKToRetryLookup
 */
    public final void setTimeout(long timeoutInMsec)
    {
        // Unlike the attempts policy, a non-positive value is not replaced by a default. It
        // becomes 0, and then a check returns false unless the wall clock has moved backwards.
        _timeoutInMsec = (timeoutInMsec > 0L) ?
            timeoutInMsec
            : 0L;
    }

/**
 * Stores lookup start time so that the lookup can be terminated if
 * the timeout threshold is reached.
 *
 * @param serviceLookupRequestId the discovery service-generated lookup
 *        request ID
 *
 * @see #serviceLookupTerminated
 * @see #isOKToRetryLookup
 */
    public final void serviceLookupInitiated(String serviceLookupRequestId)
    {
        if (serviceLookupRequestId != null)
        {
            Long startTime = Long.valueOf(System.currentTimeMillis());
            // Registering the same ID again restarts its timer.
            _lookupRequestMap.put(serviceLookupRequestId,startTime);
        }
    }

/**
 * Removes a lookup entry (and all stored lookup start information)
 * from this policy.
 *
 * @param serviceLookupRequestId the discovery service-generated lookup
 *        request ID
 */
    public final void serviceLookupTerminated(String serviceLookupRequestId)
    {
        if (serviceLookupRequestId != null)
        {
            // Entries are removed only here, so an ID that is never terminated keeps its entry.
            _lookupRequestMap.remove(serviceLookupRequestId);
        }
    }

/**
 * Returns whether it is okay to retry the lookup request.  The lookup policy
 * determines if the current elapsed time has exceeded the maximum.
 * If the time for this lookup request has expired, then false
 * is returned (otherwise, true is returned).
 *
 * @param serviceLookupRequestId the discovery service-generated lookup
 *        request ID
 *
 * @return true if it is okay to retry the lookup operation for the
 *         specified lookup request, otherwise false
 */
    public final boolean isOKToRetryLookup(String serviceLookupRequestId)
    {
        boolean isOKToRetryLookup = false;

        if (serviceLookupRequestId != null)
        {
            try
            {
                // The ID must have been registered first. An unknown ID gives null, and unboxing
                // it throws a NullPointerException.
                long startTime =
                    ((Long)_lookupRequestMap.get(serviceLookupRequestId)).longValue();
                // Determine the time elapsed since the lookup started.
                long elapsedTime = System.currentTimeMillis() - startTime;
                // Checks never wait; the caller decides how often to retry. Example: timeout 60
                // 000, started at t = 10 000. At t = 69 999 the elapsed time is 59 999, so the
                // result is true; at t = 70 000 it is false. Times come from currentTimeMillis, so
                // changes to the wall clock shift the result.
                if (elapsedTime < _timeoutInMsec)
                    isOKToRetryLookup = true;
            }
            catch (ClassCastException e)
            {
                isOKToRetryLookup = false;
            }
        }

        return isOKToRetryLookup;
    }

/**
 * Returns the object's state as a string.
 *
 * @return the object's state, such as the timeout
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy
 */
    @Override
    public final String toString()
    {
        String value = "";

        try
        {
            value =
                Message.format(
                    RB.getResources()
                    ,"LookupPolicyTimeout.toString.fmt.txt"
                    ,Long.valueOf(_timeoutInMsec));
        }
        catch (MissingResourceException e)
        {
            // A missing resource string yields an empty string instead of an exception.
            value = "";
        }

        return value;
    }
}

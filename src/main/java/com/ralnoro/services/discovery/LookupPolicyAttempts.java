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
 * the maximum number of attempts has been reached.
 * When an attempt is made to look up a service template-matching service,
 * a discovery service checks with a lookup policy to see if it is OK to
 * continue with the lookup (retry the lookup).  This policy determines
 * whether it is OK to attempt the lookup based on the maximum number of attempts
 * and a pause interval.  To interact with a local discovery service
 * (see {@link com.ralnoro.services.discovery.LocalDiscoveryServiceInterface}),
 * a program invokes the
 * {@link com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy  setLookupPolicy()} method.
 * 
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 * @see com.ralnoro.services.discovery.LocalDiscoveryServiceInterface#setLookupPolicy
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class LookupPolicyAttempts
    implements LookupPolicyInterface
{
//
// Private data.
//

/**
 * Stores data about each lookup in progress. The map's key is the
 * discovery service-generated request ID. The value is a <code>Data</code>
 * object that the discovery service stamps with the lookup start status
 * information (time of lookup and number of lookup attempts).
 * A normal, unsynchronized HashMap is used.
 */
    private final Map<String,Data> _lookupRequestMap = new HashMap<String,Data>(5);

/**
 * The default number of lookup attempts.
 */
    private static final int DEFAULT_MAX_NUM_ATTEMPTS = 1;

/**
 * The default attempt interval, in milliseconds.
 */
    private static final long DEFAULT_ATTEMPT_INTERVAL_MSEC = 500L;

/**
 * The attempt interval, in milliseconds.
 */
    private long _attemptIntervalInMsec = DEFAULT_ATTEMPT_INTERVAL_MSEC;

/**
 * The maximum number of lookup attempts.
 */
    private int _maxNumAttempts = DEFAULT_MAX_NUM_ATTEMPTS;

//
// Sub-Classes defined in here.
//

/**
 * Stores status information for a given lookup operation in progress, for
 * example, the number of lookup attempts made so far and the time the
 * lookup started.
 */
    @SASScope
    private static class Data
    {
        /**
         * The start time is fixed when the lookup is registered, so every wait is measured from
         * serviceLookupInitiated, not from the previous check.
         */
        private final long _startTime = System.currentTimeMillis();
        /**
         * Counts the checks that have passed. It is raised only after any wait in
         * waitUntilNextInterval is over.
         */
        private int _numAttempts;

        public final int getNumAttempts()
        {
            return _numAttempts;
        }

        public final long getStartTime()
        {
            return _startTime;
        }

        public final void incrementAttempts()
        {
            _numAttempts++;
        }
    }

//
// Public methods defined in here.
//

/**
 * Creates a lookup policy instance using default values of 1 attempt
 * and a 500 millisecond pause between attempts.  A lookup request
 * is discovery service-related request to find a service.
 * The lookup policy determines whether it is okay to retry the
 * lookup request based on the maximum number of attempts and an
 * interval time.  The lookup policy is checked each time the discovery
 * service is executing a lookup request to determine if it is okay to
 * continue with and retry the lookup.
 * <p>
 * A discovery service can be a local or remote discovery service.
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 */
    public LookupPolicyAttempts()
    {
        // With the defaults, exactly one attempt is allowed, and it is made without waiting.
        this(DEFAULT_MAX_NUM_ATTEMPTS, DEFAULT_ATTEMPT_INTERVAL_MSEC);
    }

/**
 * Creates a lookup policy instance using specified values for the
 * maximum number of times to retry a service lookup, and for the
 * time to pause between attempts. If an invalid value is specified
 * for either of these parameters, then the default value is used.
 * <p>
 * A lookup request is discovery service-related request to find a service.
 * The lookup policy determines whether it is okay to retry the lookup based
 * on the maximum number of attempts and an interval value. The lookup
 * policy is checked each time the discovery service is looking up a
 * service to determine if it is okay to continue with the lookup.
 * <p>
 * A discovery service can be a local or remote discovery service.
 *
 * @param maxNumAttempts the maximum number of times to retry a service lookup
 * @param attemptIntervalInMsec the number of milliseconds to pause or wait
 *        between attempts to lookup a service
 *
 * @see com.ralnoro.services.discovery.LocalDiscoveryService
 */
    public LookupPolicyAttempts(
        int maxNumAttempts
        ,long attemptIntervalInMsec)
    {
        setPauseInterval(attemptIntervalInMsec);
        setMaxNumAttempts(maxNumAttempts);
    }

/**
 * Sets the maximum number of times to retry looking up a service.
 * If the specified value is less than zero, then the
 * default number of times (1) is used.
 *
 * @param maxNumAttempts the maximum number of times to retry a service lookup
 */
    public final void setMaxNumAttempts(int maxNumAttempts)
    {
        // Zero is kept and means no check ever succeeds. Only negative values fall back to the
        // default of 1.
        _maxNumAttempts = (maxNumAttempts >= 0) ?
            maxNumAttempts
            : DEFAULT_MAX_NUM_ATTEMPTS;
    }

/**
 * Sets the number of milliseconds to pause or wait between attempts to
 * lookup a service.  If the specified value is less than or equal to zero,
 * then the default number of milliseconds (500) is used.
 *
 * @param attemptIntervalInMsec the number of milliseconds to pause between
 *        attempts when trying to find a service
 *
 * @see #isOKToRetryLookup
 */
    public final void setPauseInterval(long attemptIntervalInMsec)
    {
        // Zero is not kept here: any value of zero or less becomes 500 ms.
        _attemptIntervalInMsec = (attemptIntervalInMsec > 0L) ?
            attemptIntervalInMsec
            : DEFAULT_ATTEMPT_INTERVAL_MSEC;
    }

/**
 * Stores lookup start information (such as the lookup attempts made so far
 * and the start time of the lookup) so that later, the discovery service
 * can determine if it is okay to continue with the lookup (retry the
 * lookup).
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
            Data data = new Data();
            // Registering an ID again replaces its entry, which restarts both the start time and
            // the attempt count.
            _lookupRequestMap.put(serviceLookupRequestId,data);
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
            // Entries are removed only here, so an ID that is never terminated stays in the map.
            _lookupRequestMap.remove(serviceLookupRequestId);
        }
    }

/**
 * Returns whether it is okay to retry the lookup request.  The lookup policy
 * determines if the current number of attempts is less than the maximum
 * number for this request. For example, if it is okay to retry the lookup
 * after 500 milliseconds, but the maximum number of attempts will have
 * been exceeded by then, false is returned.  Otherwise, true is returned.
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
                // The ID must have been registered with serviceLookupInitiated first. For an
                // unknown ID this yields null, and the next call throws a NullPointerException.
                Data data = (Data)_lookupRequestMap.get(serviceLookupRequestId);
                int numAttempts = data.getNumAttempts();
                // Once the count reaches the maximum, false is returned at once without waiting.
                if (numAttempts < _maxNumAttempts)
                {                    
                    // Determine the time to wait until the next attempt is made.
                    long startTime = data.getStartTime();
                    // Attempt n is scheduled n intervals after the start. Example: interval 500,
                    // two attempts done, 700 ms elapsed: the next attempt is due at 1000 ms, so
                    // the wait is 300 ms. The first check (n = 0) never waits.
                    long timeToNextAttempt =
                        numAttempts * _attemptIntervalInMsec;
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    // A zero or negative result means the scheduled time has already passed, and
                    // no sleep happens.
                    long timeToWaitInMsec = timeToNextAttempt - elapsedTime;
                    // This call blocks the calling thread for up to one interval.
                    isOKToRetryLookup =
                        waitUntilNextInterval(timeToWaitInMsec,data);
                }
            }
            catch (ClassCastException e)
            {
                isOKToRetryLookup = false;
            }
        }

        return isOKToRetryLookup;
    }

/**
 * Waits <i>timeToWaitInMsec</i> milliseconds until the next lookup
 * attempt.
 *
 * @param timeToWaitInMsec the time to wait until the next lookup attempt
 * @param data keeps track of this lookup operation, e.g., number of
 *        lookup attempts
 *
 * @return true if it is okay to retry the lookup operation, otherwise false
 */
    private final boolean waitUntilNextInterval(
        long timeToWaitInMsec
        ,Data data)
    {
        boolean isOKToRetryLookup = false;

        try
        {
            // Wait until the next interval.
            if (timeToWaitInMsec > 0L)
            {
                try
                {
                    Thread.sleep(timeToWaitInMsec);
                }
                catch (InterruptedException e)
                {
                    // An interruption is logged at debug level. It ends the wait early, keeps the
                    // thread's interrupt status and refuses the retry.
                    org.apache.logging.log4j.Logger logger =
                        org.apache.logging.log4j.LogManager.getLogger(LookupPolicyAttempts.class);
                    if (logger.isDebugEnabled())
                        logger.debug(
                            RB.getStringResource(
                                "LookupPolicyAttempts.retryLookup.txt"));
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        finally
        {
            // The count is raised even after an interrupted sleep, so every check that gets past
            // the maximum test uses up one attempt.
            data.incrementAttempts();
            isOKToRetryLookup = true;
        }

        return isOKToRetryLookup;
    }

/**
 * Returns the object's state as a string.
 *
 * @return the object's state, such as the maximum number of attempts
 *         and the attempt interval
 */
    public final String toString()
    {
        String value = "";

        try
        {
            value =
                Message.format(
                    RB.getResources()
                    ,"LookupPolicyAttempts.toString.fmt.txt"
                    ,Integer.valueOf(_maxNumAttempts)
                    ,Long.valueOf(_attemptIntervalInMsec));
        }
        catch (MissingResourceException e)
        {
            // A missing resource string yields an empty string instead of an exception.
            value = "";
        }

        return value;
    }
}

package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserInitializationException;
import com.ralnoro.services.user.UserServiceInterface;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.nio.channels.ClosedByInterruptException;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wrapper class for the newUser methods of the UserServiceInterface.
 * <p>
 * One instance wraps one newUser call and allows it to be invoked with a timeout.
 */
@com.ralnoro.codepolicy.SASScope
public final class NewUserWrapper
{
    // Reference to the Timer instance used for invoke with timeout
    private static WeakReference _timerRef;

    /**
     * Method IDs:
     * <li>0: newUser(String, String)
     * <li>1: newUser(String, String, String)
     * <li>2: newUser(String, String, String, String, String)
     * <li>3: newUser(UserContext, String, String, String)
     * <li>4: newUser(UserContext, String, String, String, String, String)
     */
    private int     _methodID;

    // Parameters for newUser(clientSource, appSource)
    private String  _clientSource;
    private String  _appSource;

    // Parameters for newUser(uid, password, domain)
    private String  _uid;
    private String  _password;
    private String  _domain;

    // The privileged user for newUser(privUser, uid, password, domain)
    private UserContext _privUser;

    // The Thread currently running the service method
    private Thread  _thread;

    // The lock to serialize access to _thread and _interrupted
    private int[]   _threadLock = new int[0];

    // Set when the operation was interrupted
    private boolean _interrupted;


    /**
     * Prevent instances of this being created anywhere but here.
     */
    private NewUserWrapper()
    {
    }

    /**
     * Create an instance for newUser(clientSource, appSource).
     */
    public static NewUserWrapper createWrapper(final String clientSource, final String appSource)
    {
        NewUserWrapper wrapper = new NewUserWrapper();
        wrapper._methodID = 0;
        wrapper._clientSource = clientSource;
        wrapper._appSource    = appSource;
        return wrapper;
    }

    /**
     * Create an instance for newUser(uid, password, domain).
     */
    public static NewUserWrapper createWrapper(final String uid, final String password, final String domain)
    {
        NewUserWrapper wrapper = new NewUserWrapper();
        wrapper._methodID = 1;
        wrapper._uid      = uid;
        wrapper._password = password;
        wrapper._domain   = domain;
        return wrapper;
    }

    /**
     * Create an instance for newUser(uid, password, domain, clientSource, appSource).
     */
    public static NewUserWrapper createWrapper(final String uid, final String password, final String domain,
                                               final String clientSource, final String appSource)
    {
        NewUserWrapper wrapper = new NewUserWrapper();
        wrapper._methodID = 2;
        wrapper._uid      = uid;
        wrapper._password = password;
        wrapper._domain   = domain;
        wrapper._clientSource = clientSource;
        wrapper._appSource    = appSource;
        return wrapper;
    }

    /**
     * Create an instance for newUser(privUser, uid, password, domain).
     */
    public static NewUserWrapper createWrapper(final UserContext privUser, final String uid, final String password, final String domain)
    {
        NewUserWrapper wrapper = new NewUserWrapper();
        wrapper._methodID = 3;
        wrapper._privUser = privUser;
        wrapper._uid      = uid;
        wrapper._password = password;
        wrapper._domain   = domain;

        return wrapper;
    }

    /**
     * Create an instance for newUser(privUser, uid, password, domain, clientSource, appSource).
     */
    public static NewUserWrapper createWrapper(final UserContext privUser, final String uid, final String password, final String domain,
                                               final String clientSource, final String appSource)
    {
        NewUserWrapper wrapper = new NewUserWrapper();
        wrapper._methodID = 4;
        wrapper._privUser = privUser;
        wrapper._uid      = uid;
        wrapper._password = password;
        wrapper._domain   = domain;

        wrapper._clientSource = clientSource;
        wrapper._appSource    = appSource;

        return wrapper;
    }

    /**
     * Invoke the service method associated with this instance. A timer task
     * for the specified timeout is scheduled and the invoke() method
     * is called to actually making the service method call.  If a timeout occurs
     * or if the thread is interrupted, an exception will be thrown.  If the call was
     * interrupted, the InterruptedException will contain the original ServiceException
     * as its cause.
     *
     * @param userService       the user service instance whose method to invoke
     * @param timeout           the amount of time, in milliseconds, before the service method
     *                          call is timed out or 0 to signify that timeout processing
     *                          should not be processed
     *
     * @return                  A UserContextInterface object.
     *
     * @throws IllegalArgumentException  if negative timeout is specified
     * @throws InterruptedException      if the thread is interrupted while execution service method
     * @throws RemoteException           if remote access fails
     * @throws ServiceException          if the operation fails
     * @throws UserInitializationException if the user could not be initialized
     */
    public synchronized UserContextInterface invoke(final UserServiceInterface userService,
                                                    final long                 timeout)
        throws InterruptedException, RemoteException, ServiceException, UserInitializationException
    {
        // A negative timeout is rejected before the running thread is recorded, so no state
        // changes. Zero means the call runs with no timer at all.
        if (timeout < 0)
            throw new IllegalArgumentException ();

        UserContextInterface userContext = null;

        try // finally
        {
            // Save the running thread and reset interrupted flag
            synchronized (_threadLock)
            {
                // The thread is recorded under _threadLock so interrupt(), which runs on the timer
                // thread, can see it. _interrupted is reset because one wrapper may be invoked
                // again, and a flag left over from an earlier call would wrongly translate this
                // call's exception.
                _thread = Thread.currentThread();
                _interrupted = false;
            }

            // The timer is scheduled only after _thread is set, so a task that fires at once still
            // finds a thread to interrupt. For a zero timeout the handler is null.
            TimeoutHandler timeoutHandler = registerTimeout(timeout);
            try // finally
            {
                userContext = invoke(userService);
            }
            catch (ServiceException se) // translate interrupt exception of real operation
            {
                synchronized (_threadLock)
                {
                    // Only translate when this wrapper caused the interrupt and the exception
                    // chain or message shows an interruption. Any other ServiceException is
                    // rethrown unchanged. Checking under the lock stops interrupt() from changing
                    // _interrupted during the check.
                    if (_interrupted && isInterruptedException(se))
                    {
                        // With a zero timeout no timer exists, so the interruption can only have
                        // come from a direct interrupt() call.
                        String msg =
                            (timeout > 0) ?
                                RB.getStringResource("NewUserWrapper.timedOut.ex.txt") :
                                RB.getStringResource("NewUserWrapper.interrupted.ex.txt");

                        InterruptedException ie = new InterruptedException (msg);
                        ie.initCause(se);
                        throw ie;
                    }

                }

                throw se;
            }
            finally // invoke() may throw
            {
                // The task is cancelled on every exit path. Cancelling a task that has already run
                // has no effect.
                unregisterTimeout(timeoutHandler);
            }
        }
        finally
        {
            // Forget the running thread so that it is no longer interrupted
            synchronized (_threadLock)
            {
                // Once _thread is null, a late timer run or interrupt() call does nothing. If this
                // wrapper did interrupt the thread, the thread's interrupt status is cleared so
                // the caller does not see it afterwards. This also clears any other interrupt that
                // arrived during the call.
                _thread = null;

                // Clear the interrupt status set by our own interruption.
                if (_interrupted)
                    Thread.interrupted();
            }
        }

        return userContext;
    }

    /**
     * Interrupts the running thread of the invoke operation if it is still running.
     * Access to the thread is synchronized on the thread lock to avoid that the thread
     * suddenly finishes the invoke method while we interrupt it. This cannot be synchronized
     * with the invoke method itself since this is claimed by the main thread and
     * interrupt would need to be called on it from the timer thread.
     *
     */
    public void interrupt()
    {
        // Thread.interrupt() performs an access check under a security manager. Running it inside
        // doPrivileged makes that check use this class's permissions.
        PrivilegedAction action = new PrivilegedAction ()
        {
            public Object run()
            {
                synchronized (_threadLock)
                {
                    if (_thread != null)
                    {
                        // _thread is cleared so the timer and a direct caller together interrupt
                        // the thread at most once per call. _interrupted tells invoke() to
                        // translate the exception and clear the interrupt status.
                        _thread.interrupt();
                        _thread = null;
                        _interrupted = true;
                    }
                }

                return null;
            }
        };

        AccessController.doPrivileged(action);
    }

    //-------------------------------------------------------------------------

    /**
     * Implementation of {@link TimerTask} which calls {@link #interrupt} when
     * the Timer timeout occurs.
     */
    @com.ralnoro.codepolicy.SASScope
    private class TimeoutHandler
        extends TimerTask
    {
        /**
         * Runs on the shared timer thread once the timeout elapses, unless it was cancelled first.
         */
        public void run()
        {
            interrupt();
        }
    }

    //-------------------------------------------------------------------------

    /**
     * Synchronous service method invocation dispatched according to the method ID set
     * by the createWrapper method that created this instance.  This method is wrapped by
     * invoke(UserServiceInterface, long) to provide timeout functionality.
     *
     * @param userService the user service whose method to invoke
     *
     * @return A {@link UserContextInterface} instance.
     *
     */
    private UserContextInterface invoke(final UserServiceInterface userService)
        throws RemoteException, ServiceException, UserInitializationException
    {
        // _methodID is fixed by the createWrapper factory that was used. The default branch covers
        // ID 4, the only other value those factories set.
        switch (_methodID)
        {
            case 0:
                UserContextInterface userContext = userService.newUser(_clientSource, _appSource);
                return userContext;

            case 1:
                userContext = userService.newUser(_uid, _password, _domain);
                return userContext;

            case 2:
                userContext = userService.newUser(_uid, _password, _domain, _clientSource, _appSource);
                return userContext;

            case 3:
                userContext = userService.newUser(_privUser, _uid, _password, _domain);
                return userContext;

            default:
                userContext = userService.newUser(_privUser, _uid, _password, _domain, _clientSource, _appSource);
                return userContext;
        }
    }

    //-------------------------------------------------------------------------

    private final TimeoutHandler registerTimeout(final long timeout)
    {
        // Zero means no timeout. unregisterTimeout() accepts the null returned here.
        if (timeout == 0)
            return null;

        TimeoutHandler timeoutHandler = new TimeoutHandler ();

        Timer timer = getTimer();
        timer.schedule(timeoutHandler, timeout);

        return timeoutHandler;
    }

    private void unregisterTimeout(final TimeoutHandler timeoutHandler)
    {
        if (timeoutHandler != null)
            timeoutHandler.cancel();
    }

    /**
     * Static synchronized so that concurrent callers share one Timer. Only a weak reference is
     * kept, so the Timer can be collected between calls, and a new one is then created. The daemon
     * flag keeps the timer thread from holding the JVM open.
     */
    private static synchronized Timer getTimer()
    {
        Timer timer = (_timerRef != null) ? (Timer)_timerRef.get() : null;
        if (timer == null)
        {
            String timerName = NewUserWrapper.class.getName();
            timer = new Timer(timerName, true);
            _timerRef = new WeakReference(timer);
        }

        return timer;
    }

    // Checks whether the exception was caused by an interruption
    private static boolean isInterruptedException(final Throwable t)
    {
        // Set of visited exceptions to avoid infinite loops
        Set visitedSet = new HashSet (8);

        // Walk through all nested exception elements and check their types
        Throwable cause = t.getCause();
        // t itself is marked as visited, so a cause chain that loops back to t stops.
        visitedSet.add(t);

        // Set.add returns false for an exception already seen, which ends the walk on cyclic cause
        // chains.
        while (cause != null && visitedSet.add(cause))
        {
            if (cause instanceof InterruptedException ||
                cause instanceof ClosedByInterruptException ||
                cause instanceof InterruptedIOException)
            {
                return true;
            }

            cause = cause.getCause();
        }

        // When no cause matched, fall back to searching the message text of t only, not of its
        // causes, for any of the three class names. For example, a message containing
        // "java.lang.InterruptedException" counts.
        String msg = t.getMessage();
        if (msg == null)
        {
            return false;
        }
        if (msg.indexOf(InterruptedException.class.getName())      < 0 &&
            msg.indexOf(ClosedByInterruptException.class.getName()) < 0 &&
            msg.indexOf(InterruptedIOException.class.getName())    < 0)
        {
            return false;
        }

        return true;
    }
}

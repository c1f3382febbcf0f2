/*
 * Keeps a user's session objects in one map guarded by the instance lock. Each getObject,
 * setObject and removeObject stamps the last access time and fails once the session is destroyed.
 * A TimerTask on the session service's timer rechecks inactivity and reschedules itself for the
 * remaining time until the timeout is reached. Removal and destruction events go to listeners
 * after the lock is released. destroy unlinks the user from this session and tells the session
 * service last.
 */
package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;

/**
 * A session context the session service created for a user: the objects of the session by name,
 * the user under the user context name among them. It ends when destroyed or when no access has
 * come for its timeout; the session service's timer watches the timeout.
 */
@SASScope("ALL")
final class SessionContext implements SessionContextInterface
{
    private final SessionService _sessionService;

    private final String _userContextName;

    /**
     * Insertion-ordered, so getObjectNames and destroy's removal events follow the order in which
     * names were first set; guarded by this.
     */
    private final Map<String, Object> _objects = new LinkedHashMap<String, Object>();

    /**
     * Copy-on-write, so fire can iterate without the lock while listeners are added or removed,
     * even by a listener during its own event.
     */
    private final List<SessionContextStateChangedListener> _listeners =
        new CopyOnWriteArrayList<SessionContextStateChangedListener>();

    /**
     * Volatile, so getLastAccessTime can read it without taking the lock.
     */
    private volatile long _lastAccessTime = System.currentTimeMillis();

    private long _timeout;

    /**
     * The one pending check; checkTimeout ignores any task that is no longer this one, so a
     * replaced task that has already started does nothing.
     */
    private TimerTask _timeoutTask;

    private boolean _isDestroyed;

    /**
     * @param timeout the time (msec) of inactivity after which the session ends; 0 or less for none
     */
    SessionContext(final SessionService sessionService, final UserContextInterface user, final String userContextName,
                   final long timeout)
    {
        _sessionService = sessionService;
        _userContextName = userContextName;
        _objects.put(userContextName, user);
        // Also stamps the access time and schedules the first check, so the countdown of a
        // positive timeout starts at creation.
        setTimeout(timeout);
    }

    @Override
    public UserContextInterface getUserContext()
    {
        synchronized (this)
        {
            final Object user = _objects.get(_userContextName);
            // Null once destroy has cleared the objects, or if something other than a user context
            // was set under the user context name.
            return user instanceof UserContextInterface ? (UserContextInterface) user : null;
        }
    }

    @Override
    public String getUserContextName()
    {
        return _userContextName;
    }

    @Override
    public Object getObject(final String name)
    {
        synchronized (this)
        {
            access();
            return _objects.get(name);
        }
    }

    @Override
    public Object setObject(final String name, final Object object)
    {
        if (object == null)
        {
            // A null object removes the entry, so the map never holds null values and a null from
            // get means absent.
            return removeObject(name);
        }
        final Object old;
        synchronized (this)
        {
            access();
            old = _objects.put(name, object);
        }
        // Setting the same object again fires nothing; events go out after the lock is released,
        // so listener code never runs while holding it.
        if (old != null && old != object)
        {
            fire(name, old, SessionContextStateChangedEvent.OBJECT_REMOVED);
        }
        return old;
    }

    @Override
    public Object removeObject(final String name)
    {
        final Object old;
        synchronized (this)
        {
            access();
            old = _objects.remove(name);
        }
        if (old != null)
        {
            fire(name, old, SessionContextStateChangedEvent.OBJECT_REMOVED);
        }
        return old;
    }

    @Override
    public Set<String> getObjectNames()
    {
        synchronized (this)
        {
            // A copy, so callers can iterate it while others change the session.
            return Collections.unmodifiableSet(new LinkedHashSet<String>(_objects.keySet()));
        }
    }

    /**
     * Counts as activity.
     *
     * @throws IllegalStateException if the session has ended
     */
    private void access()
    {
        if (_isDestroyed)
        {
            throw new IllegalStateException(RB.getStringResource("SessionContext.destroyed.ex.txt"));
        }
        _lastAccessTime = System.currentTimeMillis();
    }

    @Override
    public synchronized long getTimeout()
    {
        return _timeout;
    }

    @Override
    public synchronized void setTimeout(final long timeoutMsec)
    {
        _timeout = timeoutMsec;
        _lastAccessTime = System.currentTimeMillis();
        // Counts as activity: setting 30000 at time t schedules the first check at t+30000.
        scheduleTimeout(timeoutMsec);
    }

    @Override
    public long getLastAccessTime()
    {
        return _lastAccessTime;
    }

    /**
     * Schedules the check of the timeout after the delay, replacing the one scheduled.
     */
    private synchronized void scheduleTimeout(final long delay)
    {
        if (_timeoutTask != null)
        {
            _timeoutTask.cancel();
            _timeoutTask = null;
        }
        // A timeout of 0 or less only cancels the pending check.
        if (_timeout > 0 && !_isDestroyed)
        {
            _timeoutTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    checkTimeout(this);
                }
            };
            // Keeps the delay positive; Timer.schedule throws on a negative delay.
            _sessionService.getTimer().schedule(_timeoutTask, Math.max(delay, 1));
        }
    }

    /**
     * Ends the session if it has been inactive for its timeout; else checks again when it would be.
     */
    private void checkTimeout(final TimerTask task)
    {
        synchronized (this)
        {
            // A task from a replaced schedule, an ended session or a removed timeout does nothing.
            if (task != _timeoutTask || _isDestroyed || _timeout <= 0)
            {
                return;
            }
            final long inactive = System.currentTimeMillis() - _lastAccessTime;
            if (inactive < _timeout)
            {
                // With a timeout of 30000 and a last access 12000 msec ago, the next check comes
                // in 18000 msec.
                scheduleTimeout(_timeout - inactive);
                return;
            }
        }
        // Called outside the lock; destroy checks _isDestroyed again, so a concurrent destroy ends
        // the session only once.
        destroy();
    }

    @Override
    public void addStateChangedListener(final SessionContextStateChangedListener listener)
    {
        if (listener != null)
        {
            _listeners.add(listener);
        }
    }

    @Override
    public void removeStateChangedListener(final SessionContextStateChangedListener listener)
    {
        _listeners.remove(listener);
    }

    @Override
    public void destroy()
    {
        final List<Map.Entry<String, Object>> removed;
        synchronized (this)
        {
            if (_isDestroyed)
            {
                // Later calls return at once, so the events and the service notice happen only
                // once.
                return;
            }
            _isDestroyed = true;
            if (_timeoutTask != null)
            {
                _timeoutTask.cancel();
                _timeoutTask = null;
            }
            // Copied before clearing, so the removal events can be fired after the lock is
            // released.
            removed = new ArrayList<Map.Entry<String, Object>>(_objects.entrySet());
            _objects.clear();
        }
        for (final Map.Entry<String, Object> entry : removed)
        {
            fire(entry.getKey(), entry.getValue(), SessionContextStateChangedEvent.OBJECT_REMOVED);
            if (_userContextName.equals(entry.getKey()) && entry.getValue() instanceof UserContextInterface)
            {
                final UserContextInterface user = (UserContextInterface) entry.getValue();
                // Unlinks the user only while it still points to this session, not to a session it
                // has moved on to.
                if (user.getSessionContext() == this)
                {
                    user.setSessionContext(null);
                }
            }
        }
        fire(null, null, SessionContextStateChangedEvent.SESSION_CONTEXT_DESTROYED);
        // Cleared only after the destroyed event, so every registered listener hears it.
        _listeners.clear();
        // The session service is told last, after listeners and the user have been handled.
        _sessionService.sessionContextDestroyed(this);
    }

    @Override
    public synchronized boolean isDestroyed()
    {
        return _isDestroyed;
    }

    private void fire(final String name, final Object object, final int stateChange)
    {
        final SessionContextStateChangedEvent event = new SessionContextStateChangedEvent(this, name, object, stateChange);
        for (final SessionContextStateChangedListener listener : _listeners)
        {
            try
            {
                // A listener's runtime exception is logged, and the remaining listeners still get
                // the event.
                listener.sessionContextStateChanged(event);
            }
            catch (final RuntimeException e)
            {
                LogManager.getLogger(SessionContext.class).warn(e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    public String toString()
    {
        // Goes through getUserContext, so a destroyed session prints null for its user.
        return getClass().getSimpleName() + " [" + _userContextName + '=' + getUserContext() + ']';
    }
}

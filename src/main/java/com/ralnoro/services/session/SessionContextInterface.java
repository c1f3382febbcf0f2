package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.user.UserContextInterface;

import java.util.Set;

/**
 * The session of a user: the objects the user's work keeps by name, among them the user itself.
 * A session context ends when it is destroyed or when it has been inactive for its timeout; every
 * access counts as activity. Listeners hear of each object removed and of the end of the session.
 */
@SASScope("ALL")
public interface SessionContextInterface
{
    /**
     * @return the user the session belongs to (the object held under the user context name)
     */
    UserContextInterface getUserContext();

    /**
     * @return the name under which the session holds its user
     */
    String getUserContextName();

    /**
     * @return the object held under the name, or null
     * @throws IllegalStateException if the session has ended
     */
    Object getObject(String name);

    /**
     * Holds the object under the name; an object held under the name before is removed (and the
     * listeners told so).
     *
     * @return the object held under the name before, or null
     * @throws IllegalStateException if the session has ended
     */
    Object setObject(String name, Object object);

    /**
     * @return the object removed, or null if none was held under the name
     * @throws IllegalStateException if the session has ended
     */
    Object removeObject(String name);

    /**
     * @return the names of the objects held
     */
    Set<String> getObjectNames();

    /**
     * @return the time (msec) of inactivity after which the session ends; 0 or less for none
     */
    long getTimeout();

    /**
     * @param timeoutMsec the time of inactivity after which the session ends; 0 or less for none
     */
    void setTimeout(long timeoutMsec);

    /**
     * @return the time of the last access
     */
    long getLastAccessTime();

    void addStateChangedListener(SessionContextStateChangedListener listener);

    void removeStateChangedListener(SessionContextStateChangedListener listener);

    /**
     * Ends the session: removes every object it holds, then tells the listeners that it ended.
     */
    void destroy();

    boolean isDestroyed();
}

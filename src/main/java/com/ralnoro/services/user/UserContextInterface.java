package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.Serializable;
import java.util.List;

import javax.security.auth.Subject;

/**
 * A user known to the user service.
 */
@SASScope("ALL")
public interface UserContextInterface extends Serializable
{
    /**
     * @return the id the user logged on with; for a guest, the guest name
     */
    String getName();

    /**
     * @return the authentication domain the user logged on to, or null
     */
    String getDomain();

    /**
     * @return the identifier under which the user service registers this user
     */
    String getUniqueIdentifier();

    /**
     * @return true if the user was not authenticated (a guest)
     */
    boolean isGuest();

    /**
     * @return the client the user works from, as given when logging on, or null
     */
    String getClientSource();

    /**
     * @return the application the user works in, as given when logging on, or null
     */
    String getAppSource();

    /**
     * @return the authenticated subject, or null for a guest or a user copied from another process
     */
    Subject getSubject();

    /**
     * @return the credentials held for the user: the identity it logged on with first, then those
     *         loaded by the user service
     */
    List<UserIdentityInterface> getIdentities();

    /**
     * @return the first credential held for the domain (compared without regard to case), or null
     */
    UserIdentityInterface getIdentity(String domain);

    /**
     * @return the names of the groups the user belongs to (empty until the user service resolves them)
     */
    List<String> getGroups();

    /**
     * @return the metadata server (host:port) that authenticated the user, or null
     */
    String getAuthServer();

    /**
     * @return the session context created for the user, or null
     */
    SessionContextInterface getSessionContext();

    /**
     * Called by the session service when it creates (or ends) the user's session context.
     */
    void setSessionContext(SessionContextInterface sessionContext);

    /**
     * @return this user as bytes, which UserServiceInterface.fromByteArray turns back into a user
     */
    byte[] toByteArray() throws ServiceException;

    long getCreationTime();

    /**
     * Logs the user off: the subject is cleared and the user service that created the user drops it.
     */
    void destroy();

    boolean isDestroyed();
}

package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/**
 * The session service: creates the session contexts of users.
 */
@SASScope("ALL")
public interface SessionServiceInterface extends RemoteServiceInterface
{
    /**
     * Creates a session context for the user, holding the user under the configured user context
     * name and ending after the configured timeout of inactivity.
     *
     * @throws ServiceException if the user is null or has been logged off, or the service has ended
     */
    SessionContextInterface newSessionContext(UserContextInterface user) throws ServiceException, RemoteException;
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.security.RemoteCallbackHandler;

import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

/*******************************************************************************
 *                                     Notes                                    
 ****************************************************************************
 * This object is a proxy for UserServiceInterface.
 *
 * Every call is forwarded to the proxied service.  If the call fails with a
 * NoSuchObjectException or ConnectException, the remote service is looked up
 * again and the call is retried once.
 */
@SASScope
public class UserServiceProxy extends ServiceProxy implements UserServiceInterface {

	/**
     * Internal version id for proxy.
	 */
    private static final long serialVersionUID = 7254668703794705688L;

    /**
     * Constructor for a UserServiceProxy.
     * @param userService the service to proxy this class.
     */
    public UserServiceProxy(
            final UserServiceInterface userService) throws InitializationException {
        // The wrapped service is handed to the base proxy. Every forwarded call later reads it
        // back through getService and casts it to UserServiceInterface, so the constructor's
        // parameter type is what keeps that cast valid for the first call.
        super(userService);
    }

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#setUser(com.ralnoro.services.user.UserContextInterface)
	 */
	@Override
	public void setUser(final UserContextInterface user) throws RemoteException {
        // This stays null unless the first call fails with one of the two exceptions caught below.
        // It both signals that a retry is due and keeps the first failure for the error path in
        // finally.
        RemoteException remoteException = null;
        try {
            // Any other RemoteException, or any unchecked exception, is not caught here and leaves
            // the method unchanged. The finally block then does nothing because remoteException is
            // still null.
            getUserService().setUser(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            // The retry sits in finally because the catch blocks swallowed the failure, so nothing
            // is pending when this runs. The retried call is never itself retried: a second
            // NoSuchObjectException or ConnectException propagates to the caller.
            if(remoteException != null) {
                try {
                    // Unlike the other methods here, setUser reports a failed lookup as a new
                    // RemoteException with the ServiceException as its cause. It cannot throw
                    // ServiceException because setUser declares only RemoteException. The first
                    // NoSuchObjectException or ConnectException is dropped. A RemoteException
                    // thrown by the lookup or by the retried call is not caught and propagates as
                    // is.
                    findUserService().setUser(user);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Wrap the lookup failure. */
                    throw new RemoteException(e.getLocalizedMessage(),e);
                }
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#removeUser(com.ralnoro.services.user.UserContextInterface)
	 */
	@Override
	public boolean removeUser(final UserContextInterface user) throws RemoteException {
        // The false here is only an initial value and is never returned on a failure path. A retry
        // either assigns the second service's answer or throws.
        boolean value = false;
        RemoteException remoteException = null;
        try {
            value = getUserService().removeUser(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            // If the lookup fails with ServiceException, the first RemoteException is rethrown
            // instead. Callers therefore only ever see the declared RemoteException type, and the
            // lookup failure itself is not passed on.
            if(remoteException != null) {
                try {
                    // The same user is sent again to the newly found service. When a retry
                    // happens, the returned flag comes from that second service alone.
                    value = findUserService().removeUser(user);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
        // This value always comes from a service call: either the first call succeeded, or the
        // retry assigned it.
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getUser(java.lang.String)
	 */
	@Override
	public UserContextInterface getUser(final String user) throws RemoteException {
        // The null here is only an initial value. A null return can only come from the service
        // itself, because a failed first call either leads to an assigned retry result or to an
        // exception.
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getUser(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // On ServiceException during lookup the original RMI failure is rethrown, the
                    // same as in removeUser.
                    value = findUserService().getUser(user);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getUser(com.ralnoro.services.user.UserContextInterface, java.lang.String)
	 */
	@Override
	public UserContextInterface getUser(final UserContextInterface privUser, final String user) throws RemoteException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getUser(privUser,user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // The privileged context and the name are passed unchanged to the newly found
                    // service.
                    value = findUserService().getUser(privUser,user);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUserIdentity(java.lang.Object, java.lang.Object, java.lang.String, java.lang.String)
	 */
	@Override
	public UserIdentityInterface newUserIdentity(final Object principal, final Object credential, final String domain, final String mechanism) throws ServiceException, RemoteException {
        // This method declares ServiceException, so its retry has no catch around it. Without one,
        // a failed lookup escapes as that ServiceException and the first RMI failure is discarded.
        UserIdentityInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUserIdentity(principal,credential,domain,mechanism);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // A second NoSuchObjectException or ConnectException from this call is not
                    // caught, and it reaches the caller.
                    value = findUserService().newUserIdentity(principal,credential,domain,mechanism);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getGroups(com.ralnoro.services.user.UserContextInterface)
	 */
	@Override
	public List getGroups(final UserContextInterface user) throws ServiceException, RemoteException {
        List value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getGroups(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The list returned is whatever the second service returns. Nothing from the
                    // failed first attempt is merged into it.
                    value = findUserService().getGroups(user);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getProfileDefinition(java.lang.String)
	 */
	@Override
	public ProfileDomain getProfileDefinition(final String application) throws ServiceException, RemoteException {
        ProfileDomain value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getProfileDefinition(application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // Like the other methods that declare ServiceException, a lookup failure here
                    // replaces the original RMI failure.
                    value = findUserService().getProfileDefinition(application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#loadProfile(com.ralnoro.services.user.UserContextInterface, java.lang.String)
	 */
	@Override
	public ProfileInterface loadProfile(final UserContextInterface user, final String application) throws ServiceException, RemoteException {
        ProfileInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().loadProfile(user,application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The retry repeats the whole call with the same user and application.
                    value = findUserService().loadProfile(user,application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#loadProfile(com.ralnoro.services.user.UserContextInterface, com.ralnoro.services.user.UserContextInterface, java.lang.String)
	 */
	@Override
	public ProfileInterface loadProfile(final UserContextInterface searchContext, final UserContextInterface user, final String application) throws ServiceException, RemoteException {
        ProfileInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().loadProfile(searchContext,user,application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The search context is forwarded in the same position as on the first
                    // attempt, so it also reaches the newly found service unchanged.
                    value = findUserService().loadProfile(searchContext,user,application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#createProfile(com.ralnoro.services.user.UserContextInterface, java.lang.String)
	 */
	@Override
	public ProfileInterface createProfile(final UserContextInterface user, final String application) throws ServiceException, RemoteException {
        ProfileInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().createProfile(user,application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The call is repeated in full on the newly found service. Nothing from the
                    // failed attempt is kept by the proxy.
                    value = findUserService().createProfile(user,application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#createProfile(com.ralnoro.services.user.UserContextInterface, com.ralnoro.services.user.UserContextInterface, java.lang.String)
	 */
	@Override
	public ProfileInterface createProfile(final UserContextInterface privUser, final UserContextInterface user, final String application) throws ServiceException, RemoteException {
        ProfileInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().createProfile(privUser,user,application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The privileged and target contexts are both sent again, in the same order as
                    // the first attempt.
                    value = findUserService().createProfile(privUser,user,application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#loadUserCredentials(com.ralnoro.services.user.UserContextInterface)
	 */
	@Override
	public void loadUserCredentials(final UserContextInterface user) throws ServiceException, RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().loadUserCredentials(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // No result exists to assign. Success means the retried call returned
                    // normally, and any exception it throws propagates unchanged.
                    findUserService().loadUserCredentials(user);
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getProfile(com.ralnoro.services.information.metadata.PersonInterface, java.lang.String)
	 */
	@Override
	public ProfileInterface getProfile(final PersonInterface person, final String application) throws ServiceException, RemoteException {
        ProfileInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getProfile(person,application);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    value = findUserService().getProfile(person,application);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getUserCount()
	 */
	@Override
	public int getUserCount() throws ServiceException, RemoteException {
        // The 0 is only an initial value. It is returned only when a service call actually reports
        // 0.
        int value = 0;
        RemoteException remoteException = null;
        try {
            value = getUserService().getUserCount();
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The count comes from the newly found service, not from the one that failed.
                    value = findUserService().getUserCount();
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getSummaryData(boolean)
	 */
	@Override
	public SummaryData getSummaryData(final boolean includeDetails) throws ServiceException, RemoteException {
        SummaryData value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().getSummaryData(includeDetails);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The includeDetails flag is passed through unchanged on the retry.
                    value = findUserService().getSummaryData(includeDetails);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#loadUserCredentials(com.ralnoro.services.user.UserContextInterface, com.ralnoro.services.user.UserContextInterface)
	 */
	@Override
	public void loadUserCredentials(final UserContextInterface searchContext, final UserContextInterface user) throws ServiceException, RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().loadUserCredentials(searchContext,user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // As in the one-argument form, any failure of the lookup or of the retried
                    // call propagates as is.
                    findUserService().loadUserCredentials(searchContext,user);
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final String clientSource, final String appSource) throws ServiceException, RemoteException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(clientSource,appSource);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The client and application source strings are sent again unchanged.
                    value = findUserService().newUser(clientSource,appSource);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	public UserContextInterface newUser(final String clientSource, final String appSource, final Map advancedOptions) throws ServiceException, RemoteException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(clientSource,appSource,advancedOptions);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The same advancedOptions map reference is passed to the retried call.
                    value = findUserService().newUser(clientSource,appSource,advancedOptions);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final String uid, final String password, final String domain) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(uid,password,domain);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The uid, password and domain are sent a second time when a retry happens.
                    value = findUserService().newUser(uid,password,domain);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final String uid, final String password, final String domain, final String clientSource, final String appSource) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(uid,password,domain,clientSource,appSource);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // All five arguments are repeated on the retry in the same order.
                    value = findUserService().newUser(uid,password,domain,clientSource,appSource);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContext, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final UserContext privUser, final String uid, final String password, final String domain) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            // Two overloads accept privUser, one typed UserContext and one UserContextInterface.
            // Java picks the overload at compile time from the argument's declared type. Each
            // proxy overload forwards to the service overload with the same parameter types.
            value = getUserService().newUser(privUser,uid,password,domain);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    value = findUserService().newUser(privUser,uid,password,domain);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContextInterface, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password, final String domain) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(privUser,uid,password,domain);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // This is the UserContextInterface overload. It retries through the same-typed
                    // overload on the newly found service.
                    value = findUserService().newUser(privUser,uid,password,domain);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContext, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final UserContext privUser, final String uid, final String password, final String domain, final String clientSource, final String appSource) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(privUser,uid,password,domain,clientSource,appSource);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The UserContext overload retries with the UserContext overload, so the
                    // overload choice stays the same across the retry.
                    value = findUserService().newUser(privUser,uid,password,domain,clientSource,appSource);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContextInterface, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password, final String domain, final String clientSource, final String appSource) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(privUser,uid,password,domain,clientSource,appSource);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    value = findUserService().newUser(privUser,uid,password,domain,clientSource,appSource);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContext, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	public UserContextInterface newUser(final UserContext privUser, final String uid, final String password, final String domain, final String clientSource, final String appSource, final Map advancedOptions) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(privUser,uid,password,domain,clientSource,appSource,advancedOptions);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The advancedOptions map is passed by reference to both attempts.
                    value = findUserService().newUser(privUser,uid,password,domain,clientSource,appSource,advancedOptions);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUser(com.ralnoro.services.user.UserContextInterface, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password, final String domain, final String clientSource, final String appSource, final Map advancedOptions) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUser(privUser,uid,password,domain,clientSource,appSource,advancedOptions);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    value = findUserService().newUser(privUser,uid,password,domain,clientSource,appSource,advancedOptions);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newUserWithInfoService(com.ralnoro.services.user.UserContext, java.lang.String, java.lang.String, java.lang.String, com.ralnoro.services.information.InformationServiceInterface)
	 */
	@Override
	public UserContextInterface newUserWithInfoService(final UserContext privUser, final String uid, final String password, final String domain, final InformationServiceInterface infoService) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newUserWithInfoService(privUser,uid,password,domain,infoService);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The same infoService reference is handed to the newly found service. The
                    // proxy does not look it up again.
                    value = findUserService().newUserWithInfoService(privUser,uid,password,domain,infoService);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newRemoteUser(com.ralnoro.services.user.SubjectMatter)
	 */
	@Override
	public UserContextInterface newRemoteUser(final SubjectMatter subject) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newRemoteUser(subject);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The same SubjectMatter object is sent to both attempts.
                    value = findUserService().newRemoteUser(subject);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newRemoteUser(com.ralnoro.services.user.SubjectMatter, java.util.Map)
	 */
	@Override
	public UserContextInterface newRemoteUser(final SubjectMatter subject, final Map advancedOptions) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newRemoteUser(subject,advancedOptions);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The subject and the options map are both forwarded unchanged.
                    value = findUserService().newRemoteUser(subject,advancedOptions);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#newAuthenticatedUser(javax.security.auth.Subject)
	 */
	@Override
	public UserContextInterface newAuthenticatedUser(final Subject subject) throws RemoteException, ServiceException, UserInitializationException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().newAuthenticatedUser(subject);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The same javax.security.auth.Subject is passed again on retry.
                    value = findUserService().newAuthenticatedUser(subject);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#fromByteArray(byte[])
	 */
	@Override
	public UserContextInterface fromByteArray(final byte[] data) throws ServiceException, RemoteException {
        UserContextInterface value = null;
        RemoteException remoteException = null;
        try {
            value = getUserService().fromByteArray(data);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                    // The same byte array is passed to the retry. If the first attempt failed,
                    // nothing is known here about how far it got.
                    value = findUserService().fromByteArray(data);
            }
        }
        return value;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#setChallengeCallbackHandler(com.ralnoro.services.security.RemoteCallbackHandler)
	 */
	@Override
	public void setChallengeCallbackHandler(final RemoteCallbackHandler handler) throws RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().setChallengeCallbackHandler(handler);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // The handler is registered with the newly found service. The service that
                    // failed does not receive it again.
                    findUserService().setChallengeCallbackHandler(handler);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.user.UserServiceInterface#getChallengeCallbackHandler()
	 */
	@Override
	public RemoteCallbackHandler getChallengeCallbackHandler() throws RemoteException {
        RemoteCallbackHandler value = null;
        RemoteException remoteException = null;
        // This local only holds the lookup result for the single retried call below. It is not
        // stored anywhere, so a later call starts again from getUserService.
        UserServiceInterface serviceInterface = null;
        try {
            value = getUserService().getChallengeCallbackHandler();
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // Lookup and call are split into two steps here, but the behavior matches the
                    // one-line form used elsewhere. A ServiceException from the lookup leads to
                    // the original exception being rethrown.
                    serviceInterface = findUserService();
                    value = serviceInterface.getChallengeCallbackHandler();
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
        return value;
	}

    /** (non-Javadoc)
     * Provides typesafe access to the proxied service.
     * @return the UserServiceInterface for this proxy.
     */
    private final UserServiceInterface getUserService() {
        // The cast relies on the base proxy holding a UserServiceInterface, which the
        // constructor's parameter type ensures for the service passed in.
        return (UserServiceInterface) this.getService();
    }

    /** (non-Javadoc)
     * Looks up the remote service again; used for fail-over when the
     * current service can no longer be reached.
     * @throws ServiceException
     * @throws RemoteException
     * @return the newly found UserServiceInterface.
     */
    private final UserServiceInterface findUserService() throws ServiceException, RemoteException {
        // A lookup that cannot find the service surfaces as ServiceException, and each caller
        // handles it in one of three ways. setUser wraps it in a new RemoteException. The methods
        // that rethrow the original RemoteException are those declaring only RemoteException, plus
        // the group-login, password and userDestroyed methods. Every other method lets the
        // ServiceException escape.
        return (UserServiceInterface) this.findRemoteService();
    }

    /** 
     * Returns the groupLoginEnabled.
     * @return boolean - Returns the groupLoginEnabled.
     * @see com.ralnoro.services.user.UserServiceInterface#getGroupLoginEnabled()
     */
    @Override
    public boolean getGroupLoginEnabled() throws ServiceException,
            RemoteException {
        RemoteException remoteException = null;
        // The false here is only an initial value and is never returned on a failure path.
        boolean result = false;
        try {
            result = getUserService().getGroupLoginEnabled();
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // This method declares ServiceException, yet a lookup failure is still
                    // replaced by the original RemoteException rather than thrown.
                    result = findUserService().getGroupLoginEnabled();
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
        return result;
    }

    /** 
     * Sets the groupLoginEnabled.
     * @see com.ralnoro.services.user.UserServiceInterface#setGroupLoginEnabled(boolean)
     */
    @Override
    public void setGroupLoginEnabled(boolean groupLoginFlag)
            throws ServiceException, RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().setGroupLoginEnabled(groupLoginFlag);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // The flag is applied to the newly found service only. The proxy keeps no copy
                    // of it.
                    findUserService().setGroupLoginEnabled(groupLoginFlag);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
    }

    /** 
     * @see com.ralnoro.services.user.UserServiceInterface#resetInternalPassword(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void resetInternalPassword(String host, String port,
            String username, String oldPassword, String newPassword)
            throws ServiceException, RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().resetInternalPassword(host, port, username, oldPassword, newPassword);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // All five arguments, including both password strings, are sent again to the
                    // newly found service when a retry happens.
                    findUserService().resetInternalPassword(host, port, username, oldPassword, newPassword);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.services.user.UserServiceInterface#userDestroyed(com.ralnoro.services.user.UserContextInterface)
     */
    @Override
    public void userDestroyed(UserContextInterface user)
            throws ServiceException, RemoteException {
        RemoteException remoteException = null;
        try {
            getUserService().userDestroyed(user);
        } catch (NoSuchObjectException e1) {
            /* RMI exception.  It may be possible that the service has been killed */
            remoteException = e1;
        } catch (ConnectException e1) {
            /* RMI exception.  It may be possible that the service has been killed,
             * and restarted on a different port.
             */
            remoteException = e1;
        } finally {
            if(remoteException != null) {
                try {
                    // The notification is repeated on the newly found service. If the lookup
                    // fails, the original RemoteException is rethrown in place of the
                    // ServiceException.
                    findUserService().userDestroyed(user);
                } catch (ServiceException e) {
                    /* We couldn't find the service in the end.  Propogate the original exception. */
                    throw remoteException;
                }
            }
        }
    }
        

}

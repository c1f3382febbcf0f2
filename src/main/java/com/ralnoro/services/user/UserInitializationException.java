package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

/**
 * Thrown when a user cannot be logged on or initialized. Where the user was authenticated but its
 * initialization failed afterwards, the exception carries the user.
 */
@SASScope("ALL")
public class UserInitializationException extends ServiceException
{
    private static final long serialVersionUID = 1L;

    private final UserContextInterface _user;

    public UserInitializationException(final String message)
    {
        this(null, null, message);
    }

    public UserInitializationException(final Throwable throwable, final String message)
    {
        this(null, throwable, message);
    }

    /**
     * @param user the user that was logged on before the failure, or null
     */
    public UserInitializationException(final UserContextInterface user, final Throwable throwable,
                                       final String message)
    {
        super(throwable, message);
        _user = user;
    }

    /**
     * @return the user that was logged on before the failure, or null if the log-on itself failed
     */
    public UserContextInterface getUser()
    {
        return _user;
    }
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.text.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.logging.log4j.LogManager;

/**
 * A user the user service has logged on (or a guest). It keeps the subject and credentials of the
 * log-on, the user's groups and the metadata server that authenticated it. Two user contexts are
 * equal when they have the same unique identifier, so a copy from another process stands for the
 * user it was made from.
 */
@SASScope("ALL")
public class UserContext implements UserContextInterface
{
    private static final long serialVersionUID = 1L;

    private final String _uniqueIdentifier = GUID.newGUID();

    private final long _creationTime = System.currentTimeMillis();

    private final String _name;

    private final String _domain;

    private final boolean _isGuest;

    private final String _clientSource;

    private final String _appSource;

    private final Subject _subject;

    private final List<UserIdentityInterface> _identities = new ArrayList<UserIdentityInterface>(2);

    private final List<String> _groups = new ArrayList<String>(2);

    private String _authServer;

    private volatile boolean _isDestroyed;

    /** The log-on, for logging off; not in the copies. */
    private transient LoginContext _loginContext;

    /** The user service that created the user; not in the copies. */
    private transient UserServiceInterface _userService;

    private transient SessionContextInterface _sessionContext;

    /**
     * @param subject the subject the log-on authenticated, or null for a guest
     */
    UserContext(final String name, final String domain, final Subject subject, final boolean isGuest,
                final String clientSource, final String appSource)
    {
        _name = name;
        _domain = domain;
        _subject = subject;
        _isGuest = isGuest;
        _clientSource = clientSource;
        _appSource = appSource;
    }

    /**
     * @param loginContext the log-on to log off when the user is destroyed
     */
    void setLoginContext(final LoginContext loginContext)
    {
        _loginContext = loginContext;
    }

    /**
     * @param userService the service to tell when the user is destroyed
     */
    void setUserService(final UserServiceInterface userService)
    {
        _userService = userService;
    }

    void setAuthServer(final String authServer)
    {
        _authServer = authServer;
    }

    /**
     * Adds the credential unless an equal one is held.
     *
     * @return true if it was added
     */
    boolean addIdentity(final UserIdentityInterface identity)
    {
        synchronized (_identities)
        {
            return identity != null && !_identities.contains(identity) && _identities.add(identity);
        }
    }

    void setGroups(final List<String> groups)
    {
        synchronized (_groups)
        {
            _groups.clear();
            _groups.addAll(groups);
        }
    }

    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public String getDomain()
    {
        return _domain;
    }

    @Override
    public String getUniqueIdentifier()
    {
        return _uniqueIdentifier;
    }

    @Override
    public boolean isGuest()
    {
        return _isGuest;
    }

    @Override
    public String getClientSource()
    {
        return _clientSource;
    }

    @Override
    public String getAppSource()
    {
        return _appSource;
    }

    @Override
    public Subject getSubject()
    {
        return _subject;
    }

    @Override
    public List<UserIdentityInterface> getIdentities()
    {
        synchronized (_identities)
        {
            return Collections.unmodifiableList(new ArrayList<UserIdentityInterface>(_identities));
        }
    }

    @Override
    public UserIdentityInterface getIdentity(final String domain)
    {
        synchronized (_identities)
        {
            for (final UserIdentityInterface identity : _identities)
            {
                if (domain == null ? identity.getDomain() == null : domain.equalsIgnoreCase(identity.getDomain()))
                {
                    return identity;
                }
            }
        }
        return null;
    }

    @Override
    public List<String> getGroups()
    {
        synchronized (_groups)
        {
            return Collections.unmodifiableList(new ArrayList<String>(_groups));
        }
    }

    @Override
    public String getAuthServer()
    {
        return _authServer;
    }

    @Override
    public SessionContextInterface getSessionContext()
    {
        return _sessionContext;
    }

    @Override
    public void setSessionContext(final SessionContextInterface sessionContext)
    {
        _sessionContext = sessionContext;
    }

    @Override
    public byte[] toByteArray() throws ServiceException
    {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(this);
        }
        catch (final IOException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "UserContext.toByteArray.ex.fmt.txt", _name));
        }
        return bytes.toByteArray();
    }

    @Override
    public long getCreationTime()
    {
        return _creationTime;
    }

    /**
     * Logs the user off: ends its session context, logs the subject off, forgets the credentials
     * and tells the user service that created the user. Does nothing a second time.
     */
    @Override
    public void destroy()
    {
        synchronized (this)
        {
            if (_isDestroyed)
            {
                return;
            }
            _isDestroyed = true;
        }
        final SessionContextInterface sessionContext = _sessionContext;
        if (sessionContext != null && !sessionContext.isDestroyed())
        {
            sessionContext.destroy();
        }
        _sessionContext = null;
        if (_loginContext != null)
        {
            try
            {
                _loginContext.logout();
            }
            catch (final LoginException e)
            {
                LogManager.getLogger(UserContext.class).warn(e.getLocalizedMessage(), e);
            }
            _loginContext = null;
        }
        synchronized (_identities)
        {
            _identities.clear();
        }
        final UserServiceInterface userService = _userService;
        _userService = null;
        if (userService != null)
        {
            try
            {
                userService.userDestroyed(this);
            }
            catch (final ServiceException | RemoteException e)
            {
                LogManager.getLogger(UserContext.class).warn(e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    public boolean isDestroyed()
    {
        return _isDestroyed;
    }

    @Override
    public boolean equals(final Object o)
    {
        return this == o
            || o instanceof UserContextInterface && _uniqueIdentifier.equals(((UserContextInterface) o).getUniqueIdentifier());
    }

    @Override
    public int hashCode()
    {
        return _uniqueIdentifier.hashCode();
    }

    @Override
    public String toString()
    {
        return Message.format(RB.getResources(), "UserContext.toString.fmt.txt", _name, _domain, _uniqueIdentifier);
    }
}

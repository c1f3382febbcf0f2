package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The session service: creates the session contexts of users, per its configuration's user
 * context name and timeout, and ends them when it ends. There is one instance per JVM
 * (getInstance); its session contexts are local objects, so it is not exported.
 */
@SASScope("ALL")
public class SessionService extends AbstractRemoteService implements SessionServiceInterface
{
    /** The name under which a session context holds its user where the configuration names none. */
    public static final String DEFAULT_USER_CONTEXT_NAME = "UserContext";

    private static SessionService _service;

    private static final Object SYNC_OBJECT = new Object();

    private final List<SessionContext> _sessionContexts = new ArrayList<SessionContext>();

    private volatile SessionServiceInitObject _initObject = new SessionServiceInitObject();

    /** Runs the timeouts of the session contexts; created with the first timeout. */
    private Timer _timer;

    private SessionService(final DiscoveryServiceInterface discoveryService)
    {
        super(discoveryService);
    }

    /**
     * Returns the single instance of this service, creating, configuring and binding it to the
     * discovery service on the first call; later calls return it and ignore their arguments.
     *
     * @throws ServiceException if the service cannot be configured or bound to the discovery service
     * @throws IllegalArgumentException if the configuration is null
     */
    public static SessionServiceInterface getInstance(final ServiceConfigurationInterface serviceConfiguration,
                                                      final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        synchronized (SYNC_OBJECT)
        {
            if (_service == null)
            {
                if (serviceConfiguration == null)
                {
                    throw new IllegalArgumentException(RB.getStringResource("SessionService.specifyConfig.ex.txt"));
                }
                final SessionService service = new SessionService(discoveryService);
                service.configureAndBind(serviceConfiguration, RB.getStringResource("SessionService.configure.ex.txt"));
                _service = service;
            }
            return _service;
        }
    }

    /**
     * Takes the session service configuration: a SessionServiceInitObject, or the one a
     * ServiceInitializationObject holds; without one, the default configuration.
     */
    @Override
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException
    {
        super.configure(serviceConfiguration);
        final Object initObject = serviceConfiguration.getInitializationObject();
        final SessionServiceInitObject sessionServiceInitObject = ServiceInitializationObject.getConfiguration(initObject,
            SessionServiceInitObject.class, new SessionServiceInitializer(), RB.getResources(),
            "SessionService.invalidConfig.ex.fmt.txt");
        _initObject = sessionServiceInitObject == null ? new SessionServiceInitObject() : sessionServiceInitObject;
    }

    /**
     * @throws ServiceException if the user is null or logged off, or the service has ended
     */
    @Override
    public SessionContextInterface newSessionContext(final UserContextInterface user) throws ServiceException
    {
        if (user == null || user.isDestroyed())
        {
            throw new ServiceException(Message.format(RB.getResources(), "SessionService.noUser.ex.fmt.txt", user));
        }
        if (ServiceState.isStateDeactivated(getServiceState()))
        {
            throw new ServiceException(RB.getStringResource("SessionService.deactivated.ex.txt"));
        }
        final SessionServiceInitObject initObject = _initObject;
        final String name = initObject.getUserContextName();
        final Long timeout = initObject.getSessionContextTimeout();
        final SessionContext sessionContext = new SessionContext(this, user,
            name == null || name.trim().length() == 0 ? DEFAULT_USER_CONTEXT_NAME : name.trim(),
            timeout == null ? 0 : timeout.longValue());
        synchronized (_sessionContexts)
        {
            _sessionContexts.add(sessionContext);
        }
        user.setSessionContext(sessionContext);
        return sessionContext;
    }

    /**
     * Ends every session context and the service; a later getInstance creates a new one.
     */
    @Override
    public void destroy() throws ServiceException
    {
        final List<SessionContext> sessionContexts;
        synchronized (_sessionContexts)
        {
            sessionContexts = new ArrayList<SessionContext>(_sessionContexts);
        }
        for (final SessionContext sessionContext : sessionContexts)
        {
            sessionContext.destroy();
        }
        synchronized (this)
        {
            if (_timer != null)
            {
                _timer.cancel();
                _timer = null;
            }
        }
        synchronized (SYNC_OBJECT)
        {
            if (_service == this)
            {
                _service = null;
            }
        }
        try
        {
            super.destroy();
        }
        catch (final RemoteException e)
        {
            throw new ServiceException(e, e.getLocalizedMessage());
        }
    }

    /**
     * @return the number of session contexts that have not ended
     */
    int getSessionContextCount()
    {
        synchronized (_sessionContexts)
        {
            return _sessionContexts.size();
        }
    }

    /**
     * Called by a session context that has ended.
     */
    void sessionContextDestroyed(final SessionContext sessionContext)
    {
        synchronized (_sessionContexts)
        {
            _sessionContexts.remove(sessionContext);
        }
    }

    /**
     * @return the timer that runs the timeouts: the environment's, or a daemon timer
     */
    synchronized Timer getTimer()
    {
        if (_timer == null)
        {
            final Object environment = getEnvironment();
            _timer = environment instanceof Environment ? ((Environment) environment).createTimer()
                : new Timer(SessionService.class.getName(), true);
        }
        return _timer;
    }
}

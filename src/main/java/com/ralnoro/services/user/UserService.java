package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.ServicePermission;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.security.LoginCallbackHandler;
import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.RemoteDomainCallback;
import com.ralnoro.services.security.RemoteNameCallback;
import com.ralnoro.services.security.RemotePasswordCallback;
import com.ralnoro.services.security.SecurityUtil;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The user service. It logs users on through JAAS, under the login configuration name of the
 * authentication service it finds through discovery, with the login configuration entries of its
 * environment; it keeps a registry of the users logged on, gives them the credentials its
 * configuration holds for them and their groups, connects them to the information service, and
 * gives their profiles per the profile domains of its configuration.
 * <p>
 * There is one instance per JVM (defaultInstance); it is exported for RMI when created.
 */
@SASScope("ALL")
public class UserService extends AbstractRemoteService implements UserServiceInterface
{
    private static final Logger LOGGER = LogManager.getLogger(UserService.class);

    /** The name of a guest. */
    static final String GUEST_NAME = "guest";

    private static final String OPTION_DOMAIN = "domain";

    private static final String OPTION_HOST = "host";

    private static final String OPTION_PORT = "port";

    /**
     * The classes the bytes of a user (UserContext.toByteArray) hold: the project's, the JDK's
     * collections, and JAAS subjects with their principals. Any other class is refused before it
     * is read.
     */
    private static final ObjectInputFilter USER_CLASSES = ObjectInputFilter.Config.createFilter(
        "com.ralnoro.**;java.lang.*;java.util.*;javax.security.auth.**;com.sun.security.auth.**;!*");

    private static UserService _service;

    private static final Object SYNC_OBJECT = new Object();

    /** The users logged on, by unique identifier, in the order they logged on. */
    private final Map<String, UserContextInterface> _users = new LinkedHashMap<String, UserContextInterface>();

    /** The profiles loaded, by user unique identifier and application. */
    private final Map<String, ProfileInterface> _profiles = new HashMap<String, ProfileInterface>();

    private volatile boolean _isGroupLoginEnabled;

    private volatile RemoteCallbackHandler _challengeCallbackHandler;

    private volatile UserServiceInitObject _initObject = new UserServiceInitObject();

    private UserService(final DiscoveryServiceInterface discoveryService)
    {
        super(discoveryService);
        exportForRemoteClients();
    }

    /**
     * Returns the single instance of this service, creating, configuring and binding it to the
     * discovery service on the first call; later calls return it and ignore their arguments.
     *
     * @throws ServiceException if the service cannot be configured or bound to the discovery service
     * @throws IllegalArgumentException if the configuration is null
     */
    public static UserServiceInterface defaultInstance(final ServiceConfigurationInterface serviceConfiguration,
                                                       final DiscoveryServiceInterface discoveryService)
        throws ServiceException
    {
        synchronized (SYNC_OBJECT)
        {
            if (_service == null)
            {
                if (serviceConfiguration == null)
                {
                    throw new IllegalArgumentException(RB.getStringResource("UserService.specifyConfig.ex.txt"));
                }
                final UserService service = new UserService(discoveryService);
                service.configureAndBind(serviceConfiguration, RB.getStringResource("UserService.configure.ex.txt"));
                _service = service;
            }
            return _service;
        }
    }

    /**
     * Takes the user service configuration: a UserServiceInitObject, or the one a
     * ServiceInitializationObject holds; without one, the default configuration.
     */
    @Override
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws InitializationException, RemoteException, ServiceException
    {
        super.configure(serviceConfiguration);
        final Object initObject = serviceConfiguration.getInitializationObject();
        final UserServiceInitObject userServiceInitObject = ServiceInitializationObject.getConfiguration(initObject,
            UserServiceInitObject.class, new UserServiceInitializer(), RB.getResources(), "UserService.invalidConfig.ex.fmt.txt");
        _initObject = userServiceInitObject == null ? new UserServiceInitObject() : userServiceInitObject;
    }

    /**
     * Logs off every user, forgets the profiles and ends the service; a later defaultInstance
     * creates a new one.
     */
    @Override
    public void destroy() throws ServiceException, RemoteException
    {
        final List<UserContextInterface> users;
        synchronized (_users)
        {
            users = new ArrayList<UserContextInterface>(_users.values());
            _users.clear();
        }
        for (final UserContextInterface user : users)
        {
            user.destroy();
        }
        destroyProfiles(null);
        synchronized (SYNC_OBJECT)
        {
            if (_service == this)
            {
                _service = null;
            }
        }
        super.destroy();
    }

    /**
     * @return a UserServiceProxy of this service
     */
    @Override
    public RemoteServiceInterface getServiceProxy()
    {
        try
        {
            return new UserServiceProxy(this);
        }
        catch (final InitializationException e)
        {
            return null;
        }
    }

    /**
     * @return the configuration the service works with
     */
    UserServiceInitObject getInitObject()
    {
        return _initObject;
    }

    /*********************************************************************
     * The registry of users
     *********************************************************************/

    @Override
    public void setUser(final UserContextInterface user)
    {
        if (user != null)
        {
            synchronized (_users)
            {
                _users.put(user.getUniqueIdentifier(), user);
            }
        }
    }

    @Override
    public boolean removeUser(final UserContextInterface user)
    {
        if (user == null)
        {
            return false;
        }
        synchronized (_users)
        {
            return _users.remove(user.getUniqueIdentifier()) != null;
        }
    }

    @Override
    public UserContextInterface getUser(final String user)
    {
        synchronized (_users)
        {
            for (final UserContextInterface registered : _users.values())
            {
                if (registered.getName() != null && registered.getName().equals(user))
                {
                    return registered;
                }
            }
        }
        return null;
    }

    @Override
    public UserContextInterface getUser(final UserContextInterface privUser, final String user)
    {
        SecurityUtil.checkPermission(privUser, new ServicePermission("getUser"));
        return getUser(user);
    }

    @Override
    public int getUserCount()
    {
        synchronized (_users)
        {
            return _users.size();
        }
    }

    @Override
    public SummaryData getSummaryData(final boolean includeDetails)
    {
        synchronized (_users)
        {
            List<String> names = null;
            if (includeDetails)
            {
                names = new ArrayList<String>(_users.size());
                for (final UserContextInterface user : _users.values())
                {
                    names.add(user.getName());
                }
            }
            return new SummaryData(_users.size(), names);
        }
    }

    /**
     * Drops the user from the registry and forgets its profiles; where the user told of is a copy
     * (from another process), the registered user is logged off as well.
     */
    @Override
    public void userDestroyed(final UserContextInterface user)
    {
        if (user == null)
        {
            return;
        }
        final UserContextInterface registered;
        synchronized (_users)
        {
            registered = _users.remove(user.getUniqueIdentifier());
        }
        destroyProfiles(user.getUniqueIdentifier());
        if (registered != null && registered != user && !registered.isDestroyed())
        {
            registered.destroy();
        }
    }

    /**
     * @return the user these bytes were made from: the registered one where it is registered
     * @throws ServiceException if the bytes are not a user
     */
    @Override
    public UserContextInterface fromByteArray(final byte[] data) throws ServiceException
    {
        final Object object;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
        {
            in.setObjectInputFilter(USER_CLASSES);
            object = in.readObject();
        }
        catch (final IOException | ClassNotFoundException | RuntimeException e)
        {
            throw new ServiceException(e, RB.getStringResource("UserService.fromByteArray.ex.txt"));
        }
        if (!(object instanceof UserContextInterface))
        {
            throw new ServiceException(RB.getStringResource("UserService.fromByteArray.ex.txt"));
        }
        final UserContextInterface user = (UserContextInterface) object;
        synchronized (_users)
        {
            final UserContextInterface registered = _users.get(user.getUniqueIdentifier());
            return registered == null ? user : registered;
        }
    }

    /*********************************************************************
     * Logging users on
     *********************************************************************/

    @Override
    public UserContextInterface newUser(final String clientSource, final String appSource)
        throws ServiceException, RemoteException, UserInitializationException
    {
        return newUser(clientSource, appSource, (Map) null);
    }

    /**
     * Logs a guest on: a user that is not authenticated. The options are not used: a guest has no
     * log-on.
     */
    @Override
    public UserContextInterface newUser(final String clientSource, final String appSource, final Map advancedOptions)
        throws ServiceException, RemoteException, UserInitializationException
    {
        return initializeUser(new UserContext(GUEST_NAME, null, null, true, clientSource, appSource), null);
    }

    @Override
    public UserContextInterface newUser(final String uid, final String password, final String domain)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return logOn(uid, password, domain, null, null, null);
    }

    @Override
    public UserContextInterface newUser(final String uid, final String password, final String domain,
                                        final String clientSource, final String appSource)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return logOn(uid, password, domain, clientSource, appSource, null);
    }

    @Override
    public UserContextInterface newUser(final UserContext privUser, final String uid, final String password,
                                        final String domain)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newUser((UserContextInterface) privUser, uid, password, domain, null, null, null);
    }

    @Override
    public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password,
                                        final String domain)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newUser(privUser, uid, password, domain, null, null, null);
    }

    @Override
    public UserContextInterface newUser(final UserContext privUser, final String uid, final String password,
                                        final String domain, final String clientSource, final String appSource)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newUser((UserContextInterface) privUser, uid, password, domain, clientSource, appSource, null);
    }

    @Override
    public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password,
                                        final String domain, final String clientSource, final String appSource)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newUser(privUser, uid, password, domain, clientSource, appSource, null);
    }

    @Override
    public UserContextInterface newUser(final UserContext privUser, final String uid, final String password,
                                        final String domain, final String clientSource, final String appSource,
                                        final Map advancedOptions)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newUser((UserContextInterface) privUser, uid, password, domain, clientSource, appSource,
            advancedOptions);
    }

    /**
     * Logs a user on for the privileged user, who must hold ServicePermission("newUser").
     *
     * @param advancedOptions login module options that this log-on adds to (or changes in) the
     *        options of the login configuration entries, or null
     */
    @Override
    public UserContextInterface newUser(final UserContextInterface privUser, final String uid, final String password,
                                        final String domain, final String clientSource, final String appSource,
                                        final Map advancedOptions)
        throws RemoteException, ServiceException, UserInitializationException
    {
        SecurityUtil.checkPermission(privUser, new ServicePermission("newUser"));
        return logOn(uid, password, domain, clientSource, appSource, advancedOptions);
    }

    /**
     * Logs a user on and connects it to the repositories of the information service given.
     */
    @Override
    public UserContextInterface newUserWithInfoService(final UserContext privUser, final String uid,
                                                       final String password, final String domain,
                                                       final InformationServiceInterface infoService)
        throws RemoteException, ServiceException, UserInitializationException
    {
        SecurityUtil.checkPermission(privUser, new ServicePermission("newUser"));
        return logOn(uid, password, domain, null, null, null, infoService);
    }

    /**
     * Makes a user of an identity authenticated in another process. The identity's domain must be
     * one whose identities are trusted or propagated, as the authentication service says.
     *
     * @param authenticationProperties not used: no log-on takes place
     */
    @Override
    public UserContextInterface newRemoteUser(final SubjectMatter subject, final Map authenticationProperties)
        throws RemoteException, ServiceException, UserInitializationException
    {
        if (subject == null || subject.getName() == null)
        {
            throw new UserInitializationException(RB.getStringResource("UserService.noSubject.ex.txt"));
        }
        final String domain = subject.getDomain();
        final AuthenticationServiceInterface authenticationService = findAuthenticationService();
        final boolean isAccepted;
        try
        {
            isAccepted = domain != null
                && (authenticationService.isTrusted(domain) || authenticationService.getIDPropagation(domain) != null);
        }
        catch (final ServiceException e)
        {
            throw new UserInitializationException(e, e.getLocalizedMessage());
        }
        if (!isAccepted)
        {
            throw new UserInitializationException(Message.format(RB.getResources(),
                "UserService.untrustedDomain.ex.fmt.txt", subject.getName(), domain));
        }
        final UserContext user = new UserContext(subject.getName(), domain, subject.toSubject(), false, null, null);
        user.setAuthServer(getAuthServer(domain, getLoginConfigurationEntries(authenticationService, null)));
        return initializeUser(user, null);
    }

    @Override
    public UserContextInterface newRemoteUser(final SubjectMatter subject)
        throws RemoteException, ServiceException, UserInitializationException
    {
        return newRemoteUser(subject, null);
    }

    /**
     * Makes a user of a subject that a log-on has authenticated; its name is that of the subject's
     * first principal.
     */
    @Override
    public UserContextInterface newAuthenticatedUser(final Subject subject)
        throws RemoteException, ServiceException, UserInitializationException
    {
        if (subject == null || subject.getPrincipals().isEmpty())
        {
            throw new UserInitializationException(RB.getStringResource("UserService.noSubject.ex.txt"));
        }
        final String name = subject.getPrincipals().iterator().next().getName();
        final UserContext user = new UserContext(name, null, subject, false, null, null);
        user.setGroups(getGroupNames(subject, name));
        return initializeUser(user, null);
    }

    private UserContextInterface logOn(final String uid, final String password, final String domain,
                                       final String clientSource, final String appSource, final Map options)
        throws ServiceException, RemoteException
    {
        return logOn(uid, password, domain, clientSource, appSource, options, null);
    }

    /**
     * Logs the user on through JAAS and initializes it.
     *
     * @param infoService the information service to connect the user to, or null for the one
     *        discovery finds
     * @throws UserInitializationException if the log-on fails (without a user), or the user's
     *         initialization (with the user)
     */
    private UserContextInterface logOn(final String uid, final String password, final String domain,
                                       final String clientSource, final String appSource, final Map options,
                                       final InformationServiceInterface infoService)
        throws ServiceException, RemoteException
    {
        String userid = uid;
        String secret = password;
        String logOnDomain = domain;
        if (logOnDomain == null || logOnDomain.trim().length() == 0)
        {
            final String configuredDomain = _initObject.getDomain();
            logOnDomain = configuredDomain == null || configuredDomain.trim().length() == 0 ? null : configuredDomain;
        }

        final RemoteCallbackHandler challengeCallbackHandler = _challengeCallbackHandler;
        if (challengeCallbackHandler != null && (userid == null || userid.length() == 0 || secret == null))
        {
            final String[] answer = challenge(challengeCallbackHandler, userid, logOnDomain);
            userid = answer[0];
            secret = answer[1];
        }

        final AuthenticationServiceInterface authenticationService = findAuthenticationService();
        final String appName = authenticationService.getLoginConfigAppName();
        final List<AppConfigurationEntry> entries = getLoginConfigurationEntries(authenticationService, options);
        final Subject subject = new Subject();
        final LoginContext loginContext;
        try
        {
            final LoginCallbackHandler handler = new LoginCallbackHandler(userid, secret, logOnDomain);
            loginContext = entries == null ? new LoginContext(appName, subject, handler)
                : new LoginContext(appName, subject, handler, new EntriesConfiguration(appName, entries));
            loginContext.login();
        }
        catch (final LoginException | SecurityException e)
        {
            throw new UserInitializationException(e, Message.format(RB.getResources(), "UserService.logOnFailed.ex.fmt.txt",
                userid, logOnDomain, e.getLocalizedMessage()));
        }

        final UserContext user = new UserContext(userid, logOnDomain, subject, false, clientSource, appSource);
        user.addIdentity(new SimpleUserIdentity(userid, secret, logOnDomain));
        user.setGroups(getGroupNames(subject, userid));
        user.setAuthServer(getAuthServer(logOnDomain, entries));
        user.setLoginContext(loginContext);
        return initializeUser(user, infoService);
    }

    /**
     * Registers the user, gives it its credentials and connects it to the information service.
     *
     * @throws UserInitializationException carrying the user, if the connection fails
     */
    private UserContextInterface initializeUser(final UserContext user, final InformationServiceInterface infoService)
        throws ServiceException, RemoteException
    {
        user.setUserService(this);
        setUser(user);
        loadUserCredentials(user);
        final InformationServiceInterface informationService = infoService != null ? infoService
            : getInformationService();
        if (informationService != null)
        {
            try
            {
                informationService.connectAuto(user);
            }
            catch (final ServiceException | RemoteException e)
            {
                throw new UserInitializationException(user, e, Message.format(RB.getResources(),
                    "UserService.connectFailed.ex.fmt.txt", user.getName(), e.getLocalizedMessage()));
            }
        }
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug(Message.format(RB.getResources(), "UserService.userLoggedOn.fmt.log", user));
        }
        return user;
    }

    /**
     * Asks the challenge handler for the user id and password, through remote callbacks it answers
     * over RMI.
     *
     * @return the user id and the password
     */
    private static String[] challenge(final RemoteCallbackHandler handler, final String uid, final String domain)
        throws UserInitializationException
    {
        RemoteDomainCallback domainCallback = null;
        RemoteNameCallback nameCallback = null;
        RemotePasswordCallback passwordCallback = null;
        try
        {
            domainCallback = new RemoteDomainCallback(domain);
            nameCallback = new RemoteNameCallback(RB.getStringResource("UserService.promptName.txt"), uid);
            passwordCallback = new RemotePasswordCallback(RB.getStringResource("UserService.promptPassword.txt"), false);
            handler.handle(new Callback[] {domainCallback, nameCallback, passwordCallback});
            final String name = nameCallback.getName() != null ? nameCallback.getName() : nameCallback.getDefaultName();
            final char[] password = passwordCallback.getPassword();
            passwordCallback.ClearPassword();
            return new String[] {name, password == null ? null : new String(password)};
        }
        catch (final IOException | UnsupportedCallbackException e)
        {
            throw new UserInitializationException(e, Message.format(RB.getResources(), "UserService.challengeFailed.ex.fmt.txt",
                e.getLocalizedMessage()));
        }
        finally
        {
            unexport(domainCallback);
            unexport(nameCallback);
            unexport(passwordCallback);
        }
    }

    private static void unexport(final UnicastRemoteObject object)
    {
        if (object != null)
        {
            try
            {
                UnicastRemoteObject.unexportObject(object, true);
            }
            catch (final NoSuchObjectException e)
            {
                // Not exported any more.
            }
        }
    }

    /**
     * @return the names of the subject's principals other than the user's own
     */
    private static List<String> getGroupNames(final Subject subject, final String userid)
    {
        final List<String> groups = new ArrayList<String>(2);
        for (final Principal principal : subject.getPrincipals())
        {
            final String name = principal.getName();
            if (name != null && !name.equals(userid) && !groups.contains(name))
            {
                groups.add(name);
            }
        }
        return groups;
    }

    /**
     * @return the entries of the login configuration for the authentication service's name: those
     *         of this service's environment (or, without one, of the JAAS configuration), with the
     *         options added; null if there are none
     */
    private List<AppConfigurationEntry> getLoginConfigurationEntries(
        final AuthenticationServiceInterface authenticationService, final Map options) throws RemoteException
    {
        final String appName = authenticationService.getLoginConfigAppName();
        List<AppConfigurationEntry> entries = null;
        final Object environment = getEnvironment();
        if (environment instanceof Environment)
        {
            entries = ((Environment) environment).getAppConfigurationEntry(appName);
        }
        else
        {
            try
            {
                final AppConfigurationEntry[] configured = Configuration.getConfiguration().getAppConfigurationEntry(appName);
                entries = configured == null ? null : java.util.Arrays.asList(configured);
            }
            catch (final SecurityException e)
            {
                // No login configuration can be read: the log-on reports it.
            }
        }
        if (entries == null || options == null || options.isEmpty())
        {
            return entries;
        }
        final List<AppConfigurationEntry> withOptions = new ArrayList<AppConfigurationEntry>(entries.size());
        for (final AppConfigurationEntry entry : entries)
        {
            final Map<String, Object> entryOptions = new HashMap<String, Object>(entry.getOptions());
            for (final Object option : options.entrySet())
            {
                entryOptions.put(String.valueOf(((Map.Entry) option).getKey()), ((Map.Entry) option).getValue());
            }
            withOptions.add(new AppConfigurationEntry(entry.getLoginModuleName(), entry.getControlFlag(), entryOptions));
        }
        return withOptions;
    }

    /**
     * @return host:port of the metadata server of the entry that serves the domain (or, without a
     *         domain, of the first entry naming a host), or null
     */
    private static String getAuthServer(final String domain, final List<AppConfigurationEntry> entries)
    {
        if (entries != null)
        {
            for (final AppConfigurationEntry entry : entries)
            {
                final Map options = LoginCallbackHandler.getDelegateOptionMap(entry.getOptions());
                final Object host = options.get(OPTION_HOST);
                final Object entryDomain = options.get(OPTION_DOMAIN);
                if (host != null && (domain == null || entryDomain == null || domain.equalsIgnoreCase(entryDomain.toString())))
                {
                    final Object port = options.get(OPTION_PORT);
                    return host + (port == null ? "" : ":" + port);
                }
            }
        }
        return null;
    }

    /**
     * @return the information service discovery finds, or null
     */
    InformationServiceInterface getInformationService() throws ServiceException, RemoteException
    {
        return (InformationServiceInterface) findService(InformationServiceInterface.class);
    }

    /**
     * @return the authentication service discovery finds
     * @throws UserInitializationException if there is none
     */
    private AuthenticationServiceInterface findAuthenticationService() throws ServiceException, RemoteException
    {
        final AuthenticationServiceInterface authenticationService =
            (AuthenticationServiceInterface) findService(AuthenticationServiceInterface.class);
        if (authenticationService == null)
        {
            throw new UserInitializationException(RB.getStringResource("UserService.noAuthenticationService.ex.txt"));
        }
        return authenticationService;
    }

    /**
     * @return a service of the type that this service's discovery service (or, without one, the
     *         default discovery service) finds, or null
     */
    private RemoteServiceInterface findService(final Class<?> type) throws ServiceException, RemoteException
    {
        FindServiceInterface discoveryService = getDiscoveryService();
        if (discoveryService == null)
        {
            discoveryService = DiscoveryService.defaultInstance();
        }
        if (discoveryService == null)
        {
            return null;
        }
        try
        {
            return discoveryService.findService(new ServiceTemplate(new Class[] {type}));
        }
        catch (final ServiceNotAvailableException e)
        {
            return null;
        }
    }

    /**
     * The login configuration of one name, made of the entries given.
     */
    private static final class EntriesConfiguration extends Configuration
    {
        private final String _name;

        private final AppConfigurationEntry[] _entries;

        EntriesConfiguration(final String name, final List<AppConfigurationEntry> entries)
        {
            _name = name;
            _entries = entries.toArray(new AppConfigurationEntry[entries.size()]);
        }

        @Override
        public AppConfigurationEntry[] getAppConfigurationEntry(final String name)
        {
            return _name.equals(name) ? _entries.clone() : null;
        }
    }

    /*********************************************************************
     * Credentials and groups
     *********************************************************************/

    @Override
    public UserIdentityInterface newUserIdentity(final Object principal, final Object credential, final String domain,
                                                 final String mechanism)
        throws ServiceException
    {
        if (principal == null)
        {
            throw new ServiceException(RB.getStringResource("UserService.noPrincipal.ex.txt"));
        }
        return new SimpleUserIdentity(principal, credential, domain);
    }

    @Override
    public List getGroups(final UserContextInterface user) throws ServiceException
    {
        return getRegisteredUser(user).getGroups();
    }

    /**
     * Gives the user the identities the configuration holds for its name and, with group log-on
     * enabled, for its groups.
     */
    @Override
    public void loadUserCredentials(final UserContextInterface user) throws ServiceException
    {
        final UserContextInterface registered = getRegisteredUser(user);
        if (!(registered instanceof UserContext))
        {
            return;
        }
        final List<String> principals = new ArrayList<String>(registered.getGroups().size() + 1);
        principals.add(registered.getName());
        if (_isGroupLoginEnabled)
        {
            principals.addAll(registered.getGroups());
        }
        for (final Iterator<SimpleUserIdentity> iterator = _initObject.getUsers(); iterator.hasNext();)
        {
            final SimpleUserIdentity identity = iterator.next();
            if (principals.contains(identity.getPrincipal()))
            {
                ((UserContext) registered).addIdentity((SimpleUserIdentity) identity.clone());
            }
        }
    }

    @Override
    public void loadUserCredentials(final UserContextInterface searchContext, final UserContextInterface user)
        throws ServiceException
    {
        SecurityUtil.checkPermission(searchContext, new ServicePermission("loadUserCredentials"));
        loadUserCredentials(user);
    }

    /**
     * @return the registered user the user (or a copy of it) stands for
     * @throws ServiceException if it is not registered
     */
    private UserContextInterface getRegisteredUser(final UserContextInterface user) throws ServiceException
    {
        if (user != null)
        {
            synchronized (_users)
            {
                final UserContextInterface registered = _users.get(user.getUniqueIdentifier());
                if (registered != null)
                {
                    return registered;
                }
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "UserService.unknownUser.ex.fmt.txt", user));
    }

    @Override
    public boolean getGroupLoginEnabled()
    {
        return _isGroupLoginEnabled;
    }

    @Override
    public void setGroupLoginEnabled(final boolean groupLoginFlag)
    {
        _isGroupLoginEnabled = groupLoginFlag;
    }

    @Override
    public void setChallengeCallbackHandler(final RemoteCallbackHandler handler)
    {
        _challengeCallbackHandler = handler;
    }

    @Override
    public RemoteCallbackHandler getChallengeCallbackHandler()
    {
        return _challengeCallbackHandler;
    }

    /**
     * Changes the password of an internal account: the identity the configuration holds for the
     * user name in the domain of the login configuration entry of that metadata server.
     *
     * @throws ServiceException if there is no such account or the old password is not its password
     */
    @Override
    public void resetInternalPassword(final String host, final String port, final String username,
                                      final String oldPassword, final String newPassword)
        throws ServiceException, RemoteException
    {
        String domain = null;
        final List<AppConfigurationEntry> entries =
            getLoginConfigurationEntries(findAuthenticationService(), null);
        if (entries != null)
        {
            for (final AppConfigurationEntry entry : entries)
            {
                final Map options = LoginCallbackHandler.getDelegateOptionMap(entry.getOptions());
                if (host != null && host.equalsIgnoreCase(String.valueOf(options.get(OPTION_HOST)))
                    && String.valueOf(port).equals(String.valueOf(options.get(OPTION_PORT))))
                {
                    domain = (String) options.get(OPTION_DOMAIN);
                    break;
                }
            }
        }
        for (final Iterator<SimpleUserIdentity> iterator = _initObject.getUsers(); iterator.hasNext();)
        {
            final SimpleUserIdentity identity = iterator.next();
            if (username != null && username.equals(identity.getPrincipal())
                && (domain == null || domain.equalsIgnoreCase(identity.getDomain())))
            {
                if (oldPassword == null || !oldPassword.equals(identity.getCredential()))
                {
                    throw new ServiceException(Message.format(RB.getResources(),
                        "UserService.wrongInternalPassword.ex.fmt.txt", username));
                }
                identity.replace(new SimpleUserIdentity(username, newPassword, identity.getDomain()));
                return;
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "UserService.noInternalAccount.ex.fmt.txt",
            username, host, port));
    }

    /*********************************************************************
     * Profiles
     *********************************************************************/

    @Override
    public ProfileDomain getProfileDefinition(final String application)
    {
        final ProfileDomain profileDomain = application == null ? null : _initObject.getProfiles().get(application);
        return profileDomain == null ? null : (ProfileDomain) profileDomain.clone();
    }

    @Override
    public ProfileInterface loadProfile(final UserContextInterface user, final String application)
        throws ServiceException, RemoteException
    {
        return getUserProfile(getRegisteredUser(user), application, false);
    }

    @Override
    public ProfileInterface loadProfile(final UserContextInterface searchContext, final UserContextInterface user,
                                        final String application)
        throws ServiceException, RemoteException
    {
        SecurityUtil.checkPermission(searchContext, new ServicePermission("loadProfile"));
        return loadProfile(user, application);
    }

    @Override
    public ProfileInterface createProfile(final UserContextInterface user, final String application)
        throws ServiceException, RemoteException
    {
        return getUserProfile(getRegisteredUser(user), application, true);
    }

    @Override
    public ProfileInterface createProfile(final UserContextInterface privUser, final UserContextInterface user,
                                          final String application)
        throws ServiceException, RemoteException
    {
        SecurityUtil.checkPermission(privUser, new ServicePermission("createProfile"));
        return createProfile(user, application);
    }

    @Override
    public ProfileInterface getProfile(final PersonInterface person, final String application)
        throws ServiceException, RemoteException
    {
        return Profiles.getProfile(this, person, application);
    }

    /**
     * @param create whether a new profile is created (else the stored one is loaded)
     */
    private ProfileInterface getUserProfile(final UserContextInterface user, final String application,
                                            final boolean create)
        throws ServiceException, RemoteException
    {
        final String key = user.getUniqueIdentifier() + '\n' + application;
        synchronized (_profiles)
        {
            ProfileInterface profile = create ? null : _profiles.get(key);
            if (profile == null)
            {
                profile = Profiles.newProfile(this, user, application, create);
                final ProfileInterface old = _profiles.put(key, profile);
                if (old != null && old != profile)
                {
                    old.destroy();
                }
            }
            return profile;
        }
    }

    /**
     * Destroys the profiles of the user, or all of them.
     */
    private void destroyProfiles(final String uniqueIdentifier)
    {
        final List<ProfileInterface> destroyed = new ArrayList<ProfileInterface>();
        synchronized (_profiles)
        {
            for (final Iterator<Map.Entry<String, ProfileInterface>> iterator = _profiles.entrySet().iterator();
                 iterator.hasNext();)
            {
                final Map.Entry<String, ProfileInterface> entry = iterator.next();
                if (uniqueIdentifier == null || entry.getKey().startsWith(uniqueIdentifier + '\n'))
                {
                    destroyed.add(entry.getValue());
                    iterator.remove();
                }
            }
        }
        for (final ProfileInterface profile : destroyed)
        {
            try
            {
                profile.destroy();
            }
            catch (final RemoteException e)
            {
                LOGGER.warn(e.getLocalizedMessage(), e);
            }
        }
    }
}

/*
 * Runs one information service per VM, created under SYNC_OBJECT by getInstance and dropped again
 * by destroy. Its definitions live in _config, which is read and changed under this object's
 * monitor. Each successful connect adds a Connection record for its user. Every search and fetch
 * walks those records for the calling user, merges objects by entity url, and gives each
 * AbstractMetadata result a tracking id in _tracked. Change events go to the listeners of the
 * event's search key and of "*". The timer starts with the first timer client and stops with the
 * last one or with destroy.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The information service. It keeps the definitions of its configuration (repository protocols,
 * repository and server definitions, groups, smart objects, factory types), connects users to
 * repositories and servers through the class the definition's protocol names, and searches and
 * fetches over the repositories a user is connected to. It passes metadata changes on to the
 * listeners registered for their search key, and calls its timer clients at each tick.
 */
@SASScope
public class InformationService extends AbstractRemoteService implements InformationServiceInterface
{
    /** Option: the timer's period in milliseconds (a Number). */
    public static final int OPTION_TIMER_PERIOD = 1;

    /** The search key of listeners that hear every change. */
    public static final String ALL_CHANGES = "*";

    /**
     * One minute; getOption returns it while no period has been set.
     */
    private static final long DEFAULT_TIMER_PERIOD = 60000L;

    /**
     * Guards _service, so that getInstance and destroy never see a half-made or half-cleared
     * singleton.
     */
    private static final Object SYNC_OBJECT = new Object();

    /**
     * Null until the first getInstance and again after destroy.
     */
    private static InformationService _service = null;

    private final Logger _logger = LogManager.getLogger(InformationService.class);

    /**
     * Replaced as a whole by configure; the synchronized definition methods read and change it
     * under this object's monitor.
     */
    private InformationServiceInitObject _config = new InformationServiceInitObject();

    /** The repositories and servers users are connected to. */
    private final List<Connection> _connections = new CopyOnWriteArrayList<Connection>();

    /**
     * Search key to listeners, guarded by its own monitor; the lists are copy-on-write, so
     * metadataChange can copy them out and call the listeners with the lock released.
     */
    private final Map<String, List<MetadataChangeListener>> _listeners = new HashMap<String, List<MetadataChangeListener>>();

    /**
     * Copy-on-write, so runTimerClients can iterate while a failing client is removed inside the
     * loop.
     */
    private final List<InformationServiceTimerClient> _timerClients = new CopyOnWriteArrayList<InformationServiceTimerClient>();

    /**
     * Non-null only while at least one timer client is registered; created and cancelled under the
     * _timerClients monitor.
     */
    private Timer _timer;

    /**
     * setOption only ever stores OPTION_TIMER_PERIOD, under this map's own monitor.
     */
    private final Map<Integer, Object> _options = new HashMap<Integer, Object>();

    /**
     * Server service url to type map, stored and returned as given; a second add for the same url
     * replaces the first.
     */
    private final Map<String, Map> _typeMaps = new HashMap<String, Map>();

    private final Map<String, Map> _identityGroupMaps = new HashMap<String, Map>();

    /**
     * Tracking id to object in insertion order; track also locks the map, so that giving out an id
     * and storing the object happen together.
     */
    private final Map<Integer, MetadataInterface> _tracked = Collections.synchronizedMap(new LinkedHashMap<Integer, MetadataInterface>());

    /**
     * Starts at 1 because track treats a tracking id of 0 as "none yet".
     */
    private int _nextTrackingId = 1;

    /**
     * Volatile so that a set made on one thread is seen on the others; nothing here clears it
     * again.
     */
    private volatile boolean _isolated = false;

    /** A connection of a user: to a repository of a definition, or to a server. */
    private static final class Connection
    {
        final UserContextInterface user;
        /**
         * A repository connection sets reposDef and repository and leaves both server fields null;
         * a server connection does the reverse. repositories() and servers() tell the two kinds
         * apart by which of these fields is null.
         */
        final RepositoryDef reposDef;
        final RepositoryInterface repository;
        final ServerDef serverDef;
        final ServerInterface server;

        Connection(final UserContextInterface user, final RepositoryDef reposDef, final RepositoryInterface repository,
            final ServerDef serverDef, final ServerInterface server)
        {
            this.user = user;
            this.reposDef = reposDef;
            this.repository = repository;
            this.serverDef = serverDef;
            this.server = server;
        }
    }

    /**
     * Only getInstance constructs the service; it is exported for remote clients before it is
     * configured.
     */
    private InformationService(final DiscoveryServiceInterface discoveryService)
    {
        super(discoveryService);
        exportForRemoteClients();
    }

    /**
     * Returns the single information service of this VM, creating, configuring and binding it to
     * the discovery service on the first call (and on the first call after it was destroyed).
     *
     * @throws IllegalArgumentException if the configuration is null
     */
    public static InformationServiceInterface getInstance(final ServiceConfigurationInterface serviceConfiguration,
        final DiscoveryServiceInterface discoveryService) throws ServiceException
    {
        // The check, the creation and the assignment all run under one lock, so two threads cannot
        // both create a service.
        synchronized (SYNC_OBJECT)
        {
            if (_service == null)
            {
                if (serviceConfiguration == null)
                {
                    throw new IllegalArgumentException(RB.getStringResource("InformationService.specifyConfig.ex.txt"));
                }
                // _service is set only after configureAndBind returns, so a failed configuration
                // leaves it null and the next call tries again.
                final InformationService instance = new InformationService(discoveryService);
                instance.configureAndBind(serviceConfiguration, RB.getStringResource("InformationService.configure.ex.txt"));
                _service = instance;
            }
            return _service;
        }
    }

    /**
     * Takes the configuration's InformationServiceInitObject (or the one a
     * ServiceInitializationObject holds; the default one if it holds none).
     */
    public void configure(final ServiceConfigurationInterface serviceConfiguration)
        throws RemoteException, ServiceException
    {
        // The superclass takes its share of the configuration first.
        super.configure(serviceConfiguration);
        final Object initObject = serviceConfiguration.getInitializationObject();
        InformationServiceInitObject config = ServiceInitializationObject.getConfiguration(initObject,
            InformationServiceInitObject.class, new InformationServiceInitializer(), RB.getResources(),
            "InformationService.config.ex.fmt.txt");
        // With no usable init object the default configuration is used, so _config is never null.
        if (config == null)
        {
            config = new InformationServiceInitObject();
        }
        // Replaced under the monitor that the synchronized definition methods use, so they see
        // either the old configuration or the new one, never a mix.
        synchronized (this)
        {
            _config = config;
        }
    }

    /**
     * Closes the users' repositories and servers, stops the timer and destroys the service; the
     * next getInstance makes a new one.
     */
    public void destroy() throws ServiceException, RemoteException
    {
        try
        {
            // close logs and swallows errors, so one failing connection does not keep the others
            // open.
            for (final Connection connection : _connections)
            {
                close(connection);
            }
            _connections.clear();
            // Cancelled under the same lock that addInformationServiceTimerClient uses to create
            // the timer.
            synchronized (_timerClients)
            {
                if (_timer != null)
                {
                    _timer.cancel();
                    _timer = null;
                }
            }
            super.destroy();
        }
        finally
        {
            // Runs even when closing or super.destroy throws. Clearing _service only when it is
            // this instance keeps an older instance's destroy from dropping a newer service.
            synchronized (SYNC_OBJECT)
            {
                if (_service == this)
                {
                    _service = null;
                }
            }
        }
    }

    private void close(final Connection connection)
    {
        try
        {
            // A connection holds either a repository or a server, so only one of the two branches
            // does anything.
            if (connection.repository != null)
            {
                connection.repository.close();
            }
            if (connection.server != null)
            {
                connection.server.destroy();
            }
        }
        catch (Exception e)
        {
            // Failures to close are logged at debug level and dropped.
            _logger.debug(e.getMessage(), e);
        }
    }

    /**
     * @return an InformationServiceProxy of this service
     */
    public RemoteServiceInterface getServiceProxy()
    {
        try
        {
            // A proxy that cannot be made is logged, and null is returned instead.
            return new InformationServiceProxy(this);
        }
        catch (InitializationException e)
        {
            _logger.error(e.getMessage(), e);
            return null;
        }
    }

    // ---------------------------------------------------------------- options

    public void setOption(final int optionNumber, final Object aValue) throws IllegalArgumentException
    {
        // Only option 1 with a positive Number is accepted: Integer 0, -5 or the String "5000" are
        // refused. The period takes effect only when the timer is next created.
        if (optionNumber != OPTION_TIMER_PERIOD || !(aValue instanceof Number) || ((Number) aValue).longValue() <= 0)
        {
            throw new IllegalArgumentException(Message.format(RB.getResources(), "InformationService.option.ex.fmt.txt",
                Integer.valueOf(optionNumber), aValue));
        }
        synchronized (_options)
        {
            _options.put(Integer.valueOf(optionNumber), aValue);
        }
    }

    public Object getOption(final int optionNumber) throws IllegalArgumentException
    {
        if (optionNumber != OPTION_TIMER_PERIOD)
        {
            throw new IllegalArgumentException(Message.format(RB.getResources(), "InformationService.option.ex.fmt.txt",
                Integer.valueOf(optionNumber), null));
        }
        synchronized (_options)
        {
            final Object value = _options.get(Integer.valueOf(optionNumber));
            // The value is returned as it was stored, so it may be any Number type; Long only when
            // unset.
            return value == null ? Long.valueOf(DEFAULT_TIMER_PERIOD) : value;
        }
    }

    // ---------------------------------------------------------------- definitions

    public synchronized List getReposDefs()
    {
        return _config.getReposDefs();
    }

    public synchronized boolean addRepositoryDef(final RepositoryDef definition) throws ServiceException
    {
        // A null definition raises ServiceException; a name already defined returns false and
        // leaves the configuration unchanged.
        checkDefinition(definition);
        if (_config.getReposDef(definition.getName()) != null)
        {
            return false;
        }
        _config.addReposDef(definition);
        return true;
    }

    public synchronized boolean removeRepositoryDef(final RepositoryDef definition)
    {
        // Null returns false instead of raising.
        return definition != null && _config.removeReposDef(definition);
    }

    public synchronized void clearRepositoryDefs()
    {
        // Each definition is removed through removeReposDef, one at a time.
        for (final Iterator it = _config.getReposDefs().iterator(); it.hasNext();)
        {
            _config.removeReposDef((RepositoryDef) it.next());
        }
    }

    public synchronized List getServerDefs()
    {
        return _config.getServerDefs();
    }

    public synchronized boolean addServerDef(final ServerDef definition) throws ServiceException
    {
        checkDefinition(definition);
        // Names are compared exactly. A definition with a null name is never a duplicate, so
        // several nameless ones can be added.
        for (final ServerDef next : _config.getServerDefs())
        {
            if (definition.getName() != null && definition.getName().equals(next.getName()))
            {
                return false;
            }
        }
        _config.addServerDef(definition);
        return true;
    }

    public synchronized boolean removeServerDef(final ServerDef definition)
    {
        return definition != null && _config.removeServerDef(definition);
    }

    public synchronized void clearServerDefs()
    {
        for (final ServerDef next : _config.getServerDefs())
        {
            _config.removeServerDef(next);
        }
    }

    public synchronized List getRepositoryGroups()
    {
        return _config.getRepositoryGroups();
    }

    public synchronized RepositoryGroup getRepositoryGroup(final String groupName)
    {
        for (final RepositoryGroup next : _config.getRepositoryGroups())
        {
            // Exact, case-sensitive match; a null groupName never matches.
            if (next.getName() != null && next.getName().equals(groupName))
            {
                return next;
            }
        }
        return null;
    }

    public synchronized boolean addRepositoryGroup(final RepositoryGroup definition) throws ServiceException
    {
        checkDefinition(definition);
        if (getRepositoryGroup(definition.getName()) != null)
        {
            return false;
        }
        _config.addRepositoryGroup(definition);
        return true;
    }

    public synchronized boolean removeRepositoryGroup(final RepositoryGroup definition)
    {
        return definition != null && _config.removeRepositoryGroup(definition);
    }

    public synchronized void clearRepositoryGroups()
    {
        for (final RepositoryGroup next : _config.getRepositoryGroups())
        {
            _config.removeRepositoryGroup(next);
        }
    }

    /**
     * Shared by definitions, groups, repositories and metadata objects; all of them fail with the
     * same message when null.
     */
    private static void checkDefinition(final Object definition) throws ServiceException
    {
        if (definition == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.nullDefinition.ex.txt"));
        }
    }

    /**
     * @param id the uid or the name of a repository definition
     * @return the url of that definition, or null if there is none
     */
    public synchronized String getRepositoryUrl(final String id)
    {
        for (final RepositoryDef next : _config.getReposDefs())
        {
            // Matches either the uid or the name, and the first definition in list order wins; a
            // null id matches nothing.
            if (next.getResourceID().equals(id) || (next.getName() != null && next.getName().equals(id)))
            {
                return next.getUrl();
            }
        }
        return null;
    }

    /**
     * @param repositoryUrl the url of a repository definition
     * @return the uid of that definition (the key of its objects' entity keys), or null
     */
    public synchronized String getReposKey(final String repositoryUrl)
    {
        for (final RepositoryDef next : _config.getReposDefs())
        {
            // Exact url comparison, first match in list order.
            if (next.getUrl() != null && next.getUrl().equals(repositoryUrl))
            {
                return next.getResourceID();
            }
        }
        return null;
    }

    public synchronized HashMap getFactoryConfig()
    {
        // A new map, so callers' changes do not reach the configuration; the FactoryType values
        // themselves are shared.
        return new HashMap(_config.getFactoryTypes());
    }

    public synchronized Map getSmartObjectDefinitions()
    {
        return _config.getSmartDefs();
    }

    /** @return the configuration the service works with */
    synchronized InformationServiceInitObject getConfig()
    {
        return _config;
    }

    public void addTypeMap(final String serverServiceUrl, final Map map)
    {
        synchronized (_typeMaps)
        {
            // A later call for the same url replaces the earlier map.
            _typeMaps.put(serverServiceUrl, map);
        }
    }

    public Map getTypeMap(final String serverServiceUrl)
    {
        synchronized (_typeMaps)
        {
            return _typeMaps.get(serverServiceUrl);
        }
    }

    public void addExplicitIdentityGroupsMap(final String serverServiceUrl, final Map map)
    {
        synchronized (_identityGroupMaps)
        {
            _identityGroupMaps.put(serverServiceUrl, map);
        }
    }

    public Map getExplicitIdentityGroupsMap(final String serverServiceUrl)
    {
        synchronized (_identityGroupMaps)
        {
            return _identityGroupMaps.get(serverServiceUrl);
        }
    }

    public void setIsolated()
    {
        // One-way: no method here sets it back to false.
        _isolated = true;
    }

    public boolean isIsolated()
    {
        return _isolated;
    }

    // ---------------------------------------------------------------- connecting

    /**
     * Connects the user to the repository of the definition, through the class the configuration's
     * RepositoryProtocol names for the definition's protocol. The user's identity of the
     * definition's domain (or the user's first identity) logs on.
     *
     * @throws ServiceException if the protocol is unknown, its class cannot be made, or the
     *         repository refuses or cannot be reached
     */
    public RepositoryInterface connect(final UserContextInterface securityContext, final RepositoryDef definition)
        throws ServiceException, RemoteException
    {
        checkDefinition(definition);
        final RepositoryProtocol protocol;
        // Only the protocol lookup holds the monitor. Making and connecting the repository run
        // outside it, so a slow connect does not block definition changes or other users.
        synchronized (this)
        {
            protocol = _config.getRepositoryProtocol(definition.getProtocol());
        }
        if (protocol == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.unknownProtocol.ex.fmt.txt",
                definition.getProtocol(), definition.getName()));
        }
        final RepositoryInterface repository;
        try
        {
            // The protocol's class must have a public no-argument constructor and implement
            // RepositoryInterface; any failure becomes a ServiceException that keeps the cause.
            repository = (RepositoryInterface) Class.forName(protocol.getClassName()).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "InformationService.protocolClass.ex.fmt.txt",
                protocol.getClassName(), definition.getProtocol()));
        }
        // Factory.getAction reads this reference, so factory lookups for this repository use this
        // service's configuration rather than the static one.
        if (repository instanceof AbstractRepository2)
        {
            ((AbstractRepository2) repository).setInformationService(this);
        }
        // Element 0 is the principal and element 1 the credential, either of which may be null.
        final String[] credentials = credentials(securityContext, definition.getDomain());
        try
        {
            repository.setUserContext(securityContext);
            repository.connect(credentials[0], credentials[1], definition);
        }
        catch (ServiceException | RemoteException | RuntimeException e)
        {
            // the repository that did not connect is let go of
            repository.close();
            throw e;
        }
        // The name is set only after a successful connect. The record is not checked for
        // duplicates, so connecting twice yields two connections; searches later merge their
        // results by url.
        repository.setISName(definition.getName());
        _connections.add(new Connection(securityContext, definition, repository, null, null));
        return repository;
    }

    public RepositoryInterface connectByName(final UserContextInterface securityContext, final String reposName)
        throws ServiceException, RemoteException
    {
        final RepositoryDef definition;
        synchronized (this)
        {
            // Looked up by name; the definition is resolved under the monitor and then connected
            // outside it.
            definition = _config.getReposDef(reposName);
        }
        if (definition == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.unknownRepository.ex.fmt.txt",
                reposName));
        }
        return connect(securityContext, definition);
    }

    /**
     * Connects the user to every repository and server whose definition is marked auto. A
     * definition that cannot be connected is logged and skipped.
     */
    public void connectAuto(final UserContextInterface securityContext) throws ServiceException, RemoteException
    {
        // Repository definitions marked auto that this user has no connection to yet. A
        // ServiceException or RemoteException is logged and the loop goes on.
        for (final Iterator it = getReposDefs().iterator(); it.hasNext();)
        {
            final RepositoryDef definition = (RepositoryDef) it.next();
            if (definition.getAuto() && find(securityContext, definition) == null)
            {
                try
                {
                    connect(securityContext, definition);
                }
                catch (ServiceException | RemoteException e)
                {
                    _logger.warn(e.getMessage(), e);
                }
            }
        }
        // For servers only ServiceException is caught, so a RemoteException ends connectAuto and
        // leaves the remaining servers unconnected.
        for (final Iterator it = getServerDefs().iterator(); it.hasNext();)
        {
            final ServerDef definition = (ServerDef) it.next();
            if (definition.getAuto() && find(securityContext, definition) == null)
            {
                try
                {
                    connect(securityContext, definition);
                }
                catch (ServiceException e)
                {
                    _logger.warn(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Connects the user to the server of the definition. Protocol "omi" is a metadata server
     * (OMIServer); other protocols have no server class.
     */
    public ServerInterface connect(final UserContextInterface securityContext, final ServerDef definition)
        throws ServiceException, RemoteException
    {
        return connect(securityContext, definition, null);
    }

    /**
     * Connects the user to the server of the definition or, if it cannot be reached, to the first
     * node of the cluster that answers (see connect(UserContextInterface, ServerDef)).
     */
    public ServerInterface connect(final UserContextInterface securityContext, final ServerDef definition,
        final Cluster cluster) throws ServiceException, RemoteException
    {
        checkDefinition(definition);
        // Only "omi" is known, with case ignored; any other protocol is refused with the
        // unknown-protocol message.
        if (!"omi".equalsIgnoreCase(definition.getProtocol()))
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.unknownProtocol.ex.fmt.txt",
                definition.getProtocol(), definition.getName()));
        }
        final OMIServer server = new OMIServer();
        // The server gets this service before it connects. A null cluster means only the
        // definition's own server is tried.
        server.setInformationService(this);
        try
        {
            server.connect(definition, securityContext, cluster);
        }
        catch (ServiceException | RemoteException | RuntimeException e)
        {
            // The failed server is destroyed and the exception is rethrown; only a server that
            // connected is recorded.
            server.destroy();
            throw e;
        }
        _connections.add(new Connection(securityContext, null, null, definition, server));
        return server;
    }

    /**
     * @return the user's principal and credential for the domain: the identity of that domain,
     *         else the user's first identity, else the user's name and no credential
     */
    static String[] credentials(final UserContextInterface user, final String domain)
    {
        // Without a user, principal and credential are both null.
        if (user == null)
        {
            return new String[] {null, null};
        }
        Object principal = null;
        Object credential = null;
        // Example: with domain "DefaultAuth" and an identity for it, that identity is used; with
        // no such identity, the user's first identity is used; with none at all, the user's name
        // is used with a null credential.
        final com.ralnoro.services.user.UserIdentityInterface identity = domain == null ? null : user.getIdentity(domain);
        if (identity != null)
        {
            principal = identity.getPrincipal();
            credential = identity.getCredential();
        }
        else if (user.getIdentities() != null && !user.getIdentities().isEmpty())
        {
            principal = user.getIdentities().get(0).getPrincipal();
            credential = user.getIdentities().get(0).getCredential();
        }
        else
        {
            principal = user.getName();
        }
        // Both parts are turned into strings with toString; nulls stay null.
        return new String[] {principal == null ? null : principal.toString(), credential == null ? null : credential.toString()};
    }

    private Connection find(final UserContextInterface user, final RepositoryDef definition)
    {
        for (final Connection next : _connections)
        {
            // The same user by equals, and the same definition by equals.
            if (same(next.user, user) && next.reposDef != null && next.reposDef.equals(definition))
            {
                return next;
            }
        }
        return null;
    }

    private Connection find(final UserContextInterface user, final ServerDef definition)
    {
        for (final Connection next : _connections)
        {
            if (same(next.user, user) && next.serverDef != null && next.serverDef.equals(definition))
            {
                return next;
            }
        }
        return null;
    }

    private static boolean same(final UserContextInterface a, final UserContextInterface b)
    {
        // Two null users count as the same.
        return a == null ? b == null : a.equals(b);
    }

    /** @return the user's open repositories, with their definitions */
    private List<Connection> repositories(final UserContextInterface user) throws RemoteException
    {
        final List<Connection> list = new ArrayList<Connection>();
        for (final Connection next : _connections)
        {
            // Destroyed repositories are dropped from _connections as they are met. Removing while
            // iterating is allowed because the copy-on-write iteration works on a snapshot.
            if (next.repository != null && next.repository.isDestroyed())
            {
                _connections.remove(next);
            }
            else if (next.repository != null && same(next.user, user))
            {
                list.add(next);
            }
        }
        return list;
    }

    private List<Connection> servers(final UserContextInterface user)
    {
        final List<Connection> list = new ArrayList<Connection>();
        for (final Connection next : _connections)
        {
            if (next.server != null && same(next.user, user))
            {
                list.add(next);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- searching

    public List search(final UserContextInterface securityContext, final FilterInterface searchKey)
        throws ServiceException, RemoteException
    {
        return searchFilterArray(securityContext, new FilterInterface[] {searchKey});
    }

    /**
     * Searches the user's repositories and servers with the first filter; an object is found when
     * it passes every filter of the chain.
     */
    public List searchFilterArray(final UserContextInterface securityContext, final FilterInterface[] filterChain)
        throws ServiceException, RemoteException
    {
        return searchConnections(securityContext, filterChain, null, null, true);
    }

    public List searchProtocols(final UserContextInterface securityContext, final List protocolsNeeded,
        final FilterInterface searchKey) throws ServiceException, RemoteException
    {
        return searchConnections(securityContext, new FilterInterface[] {searchKey}, protocolsNeeded, null, false);
    }

    public List searchProtocolsWithFilterArray(final UserContextInterface securityContext, final List protocolsNeeded,
        final FilterInterface[] filterChain) throws ServiceException, RemoteException
    {
        return searchConnections(securityContext, filterChain, protocolsNeeded, null, false);
    }

    public List searchGroupName(final UserContextInterface securityContext, final String groupName,
        final FilterInterface searchKey) throws ServiceException, RemoteException
    {
        return searchGroup(securityContext, groupOf(groupName), searchKey);
    }

    public List searchGroup(final UserContextInterface securityContext, final RepositoryGroup groupFilter,
        final FilterInterface searchKey) throws ServiceException, RemoteException
    {
        return searchGroupWithFilterArray(securityContext, groupFilter, new FilterInterface[] {searchKey});
    }

    public List searchGroupWithFilterArray(final UserContextInterface securityContext, final RepositoryGroup groupFilter,
        final FilterInterface[] filterChain) throws ServiceException, RemoteException
    {
        checkDefinition(groupFilter);
        return searchConnections(securityContext, filterChain, null, groupFilter.getGroupNames(), false);
    }

    public List searchGroupNameWithFilterArray(final UserContextInterface securityContext, final String groupName,
        final FilterInterface[] filterChain) throws ServiceException, RemoteException
    {
        return searchGroupWithFilterArray(securityContext, groupOf(groupName), filterChain);
    }

    private RepositoryGroup groupOf(final String groupName) throws ServiceException
    {
        final RepositoryGroup group = getRepositoryGroup(groupName);
        if (group == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.unknownGroup.ex.fmt.txt", groupName));
        }
        return group;
    }

    /**
     * @param protocols null for any, else the protocols of the repositories to search
     * @param names null for any, else the names of the repository definitions to search
     * @param withServers whether the user's servers are searched too
     */
    private List searchConnections(final UserContextInterface user, final FilterInterface[] filterChain,
        final List protocols, final List names, final boolean withServers) throws ServiceException, RemoteException
    {
        // The first filter is required; later null entries in the chain are skipped by narrow.
        if (filterChain == null || filterChain.length == 0 || filterChain[0] == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.nullFilter.ex.txt"));
        }
        final List results = new ArrayList();
        // Entity urls already added, so an object reached through two connections appears once, as
        // found through the earlier connection.
        final Set<String> urls = new HashSet<String>();
        for (final Connection next : repositories(user))
        {
            // Protocols compare with case ignored, definition names exactly.
            if (protocols != null && !containsIgnoreCase(protocols, next.reposDef.getProtocol()))
            {
                continue;
            }
            if (names != null && !names.contains(next.reposDef.getName()))
            {
                continue;
            }
            // The repository searches with the first filter only, so its explicit search strings
            // apply; narrow then applies the rest of the chain locally.
            addNew(results, urls, narrow(next.repository.search(filterChain[0]), filterChain));
        }
        // Only search and searchFilterArray pass true; protocol and group searches look at
        // repositories only.
        if (withServers)
        {
            for (final Connection next : servers(user))
            {
                addNew(results, urls, narrow(next.server.search(filterChain[0]), filterChain));
            }
        }
        // Every returned object gets a tracking id before the list goes back to the caller.
        track(results);
        return results;
    }

    /**
     * Adds the objects whose url is not among those of the objects added before, so that an
     * object reached through two connections is found once.
     */
    private static void addNew(final List results, final Set<String> urls, final List found)
        throws ServiceException, RemoteException
    {
        for (final Iterator it = found.iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            // Set.add returns false for a url already seen, so later copies of that object are
            // skipped.
            if (urls.add(next.getEntityURL()))
            {
                results.add(next);
            }
        }
    }

    private static boolean containsIgnoreCase(final List list, final String value)
    {
        for (final Iterator it = list.iterator(); it.hasNext();)
        {
            final Object next = it.next();
            // Null entries, or a null value, never match.
            if (next != null && value != null && next.toString().equalsIgnoreCase(value))
            {
                return true;
            }
        }
        return false;
    }

    private static List narrow(final List found, final FilterInterface[] filterChain) throws ServiceException, RemoteException
    {
        // With one filter the list is returned as it is, and null becomes an empty list. With the
        // chain [f0, f1, null], f0 is applied by the repository, f1 through accept here, and null
        // is skipped.
        if (filterChain.length == 1 || found == null)
        {
            return found == null ? Collections.EMPTY_LIST : found;
        }
        final List result = new ArrayList();
        for (final Iterator it = found.iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            boolean passes = true;
            for (int i = 1; i < filterChain.length && passes; i++)
            {
                // An object must pass each remaining filter in turn; the loop stops at the first
                // failure.
                passes = filterChain[i] == null || filterChain[i].accept(next.getType(), next.getAttributes());
            }
            if (passes)
            {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * @return for each of the user's repositories, the tree of folders down to the objects that
     *         pass the filter (FilteredFolderInterface)
     */
    public List searchTree(final UserContextInterface securityContext, final FilterInterface searchKey)
        throws ServiceException, RemoteException
    {
        if (searchKey == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.nullFilter.ex.txt"));
        }
        final List results = new ArrayList();
        for (final Connection next : repositories(securityContext))
        {
            // Each repository builds its own tree, with no folder name given. Null trees are
            // skipped, and the results are neither merged by url nor tracked.
            final Object tree = next.repository.searchTree((String) null, searchKey);
            if (tree != null)
            {
                results.add(tree);
            }
        }
        return results;
    }

    public List browseSearch(final UserContextInterface securityContext, final Filter searchKey)
        throws ServiceException, RemoteException
    {
        return browse(search(securityContext, searchKey));
    }

    public List browseSearchWithFilterArray(final UserContextInterface securityContext, final Filter[] filterChain)
        throws ServiceException, RemoteException
    {
        return browse(searchFilterArray(securityContext, filterChain));
    }

    public List browseSearchProtocols(final UserContextInterface securityContext, final List protocolsNeeded,
        final Filter searchKey) throws ServiceException, RemoteException
    {
        return browse(searchProtocols(securityContext, protocolsNeeded, searchKey));
    }

    public List browseSearchProtocolsWithFilterArray(final UserContextInterface securityContext,
        final List protocolsNeeded, final Filter[] filterChain) throws ServiceException, RemoteException
    {
        return browse(searchProtocolsWithFilterArray(securityContext, protocolsNeeded, filterChain));
    }

    public List browseSearchGroupName(final UserContextInterface securityContext, final String groupName,
        final Filter searchKey) throws ServiceException, RemoteException
    {
        return browse(searchGroupName(securityContext, groupName, searchKey));
    }

    public List browseSearchGroupNameWithFilterArray(final UserContextInterface securityContext, final String groupName,
        final Filter[] filterChain) throws ServiceException, RemoteException
    {
        return browse(searchGroupNameWithFilterArray(securityContext, groupName, filterChain));
    }

    private static List browse(final List found) throws ServiceException, RemoteException
    {
        // One BrowseMetadata per found object, in the same order.
        final List result = new ArrayList(found.size());
        for (final Iterator it = found.iterator(); it.hasNext();)
        {
            result.add(BrowseMetadata.of((MetadataInterface) it.next()));
        }
        return result;
    }

    public List findServers(final UserContextInterface securityContext)
    {
        // Built only from the configured server definitions, without regard to the user's
        // connections.
        final List urls = new ArrayList();
        for (final Iterator it = getServerDefs().iterator(); it.hasNext();)
        {
            urls.add(((ServerDef) it.next()).getUrl());
        }
        return urls;
    }

    // ---------------------------------------------------------------- fetching

    public MetadataInterface fetchEntityByKey(final UserContextInterface securityContext, final String identifier)
        throws RemoteException, ServiceException
    {
        return fetchEntityByKey(securityContext, identifier, false);
    }

    /**
     * @param identifier an entity key: the uid of the repository definition (for a repository of
     *        one of the user's servers, the repository's id), ':' and the object's id in that
     *        repository
     * @return the object, or null if the user's repository of that key has none of that id
     * @throws ServiceException if the key is malformed or the user is not connected to that
     *         repository
     */
    public MetadataInterface fetchEntityByKey(final UserContextInterface securityContext, final String identifier,
        final boolean bypassCache) throws RemoteException, ServiceException
    {
        // With "R1:X9", reposKey is "R1" and the id is "X9". A null key, a key with no colon
        // (index -1) or a key starting with a colon (index 0) is malformed.
        final int colon = identifier == null ? -1 : identifier.indexOf(':');
        if (colon <= 0)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.badKey.ex.fmt.txt", identifier));
        }
        final String reposKey = identifier.substring(0, colon);
        for (final Connection next : repositories(securityContext))
        {
            // Repository connections are matched by their definition's uid and take precedence
            // over servers. A null fetch result is returned as null, because track passes null
            // through.
            if (next.reposDef.getResourceID().equals(reposKey))
            {
                return track(next.repository.fetch(identifier.substring(colon + 1), bypassCache));
            }
        }
        for (final Connection next : servers(securityContext))
        {
            // A server is chosen when it knows a repository with that key; only the part after the
            // colon is passed on.
            if (next.server.getRepositoryName(reposKey) != null)
            {
                return track(next.server.fetch(identifier.substring(colon + 1), bypassCache));
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "InformationService.notConnected.ex.fmt.txt", identifier));
    }

    public MetadataInterface fetchEntityByUrl(final UserContextInterface securityContext, final String identifier,
        final String entityType) throws RemoteException, ServiceException
    {
        return fetchEntityByUrl(securityContext, identifier, entityType, false);
    }

    /**
     * @param identifier an object's url: its repository's url, '/' and the object's id
     * @param entityType the type the object must have, or null for any
     * @return the object, or null if there is none of that url and type
     */
    public MetadataInterface fetchEntityByUrl(final UserContextInterface securityContext, final String identifier,
        final String entityType, final boolean bypassCache) throws RemoteException, ServiceException
    {
        if (identifier == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.badKey.ex.fmt.txt", identifier));
        }
        for (final Connection next : repositories(securityContext))
        {
            final String url = next.repository.getUrl();
            if (url != null && identifier.startsWith(url + "/"))
            {
                final MetadataInterface found = next.repository.fetchByUrl(identifier, bypassCache);
                // An object of the wrong type does not end the search, and other repositories
                // whose url matches are tried.
                if (found != null && (entityType == null || entityType.equalsIgnoreCase(found.getType())))
                {
                    return track(found);
                }
            }
        }
        return null;
    }

    /**
     * @return the object at the path, in the user's repository named like the path's server (or
     *         the first of the user's repositories that has the path), or null
     */
    public MetadataInterface getObjectByPath(final UserContextInterface secCtx, final PathUrl fullPath)
        throws ServiceException, RemoteException
    {
        if (fullPath == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "InformationService.badKey.ex.fmt.txt", fullPath));
        }
        final List<Connection> connections = repositories(secCtx);
        for (final Connection next : connections)
        {
            // A repository whose definition name matches the path's server, case ignored, decides
            // alone: its result is returned even when null, without trying the others.
            if (fullPath.getServer() != null && fullPath.getServer().equalsIgnoreCase(next.reposDef.getName()))
            {
                return track(next.repository.getObjectByPath(fullPath));
            }
        }
        // Without a name match, the user's repositories are tried in connection order until one
        // has the path.
        for (final Connection next : connections)
        {
            final MetadataInterface found = next.repository.getObjectByPath(fullPath);
            if (found != null)
            {
                return track(found);
            }
        }
        return null;
    }

    /**
     * @return the user's server named like the path's server, or null
     */
    public ServerInterface getServerForPath(final UserContextInterface secCtx, final PathUrl firstPortionOfPath)
        throws ServiceException, RemoteException
    {
        for (final Connection next : servers(secCtx))
        {
            // The path's server is compared, case ignored, with the server definition's name.
            if (firstPortionOfPath != null && firstPortionOfPath.getServer() != null
                && firstPortionOfPath.getServer().equalsIgnoreCase(next.serverDef.getName()))
            {
                return next.server;
            }
        }
        return null;
    }

    public MetadataInterface getTrackedObject(final UserContextInterface securityContext, final int objectId)
    {
        // Looked up by id alone.
        return _tracked.get(Integer.valueOf(objectId));
    }

    private List track(final List objects) throws RemoteException
    {
        for (final Iterator it = objects.iterator(); it.hasNext();)
        {
            track((MetadataInterface) it.next());
        }
        return objects;
    }

    /** Keeps the object under its tracking id, giving it one if it has none. */
    MetadataInterface track(final MetadataInterface object) throws RemoteException
    {
        // Only AbstractMetadata objects get tracked; any other object, and null, is returned
        // untouched.
        if (object instanceof com.ralnoro.services.information.metadata.AbstractMetadata)
        {
            final com.ralnoro.services.information.metadata.AbstractMetadata md =
                (com.ralnoro.services.information.metadata.AbstractMetadata) object;
            synchronized (_tracked)
            {
                // 0 means no id yet: the first new object gets 1, the next 2. An object that
                // already has an id keeps it, and its entry is replaced.
                if (md.getTrackingId() == 0)
                {
                    md.setTrackingId(_nextTrackingId++);
                }
                _tracked.put(Integer.valueOf(md.getTrackingId()), md);
            }
        }
        return object;
    }

    // ---------------------------------------------------------------- creating

    public MetadataInterface newMetadataInFolder(final FolderInterface parentFolder, final RepositoryInterface repository,
        final String type, final String name) throws ServiceException, RemoteException
    {
        checkDefinition(repository);
        // The object goes into the parent's repository id; a null folder gives a null id.
        return repository.newMetadata(parentFolder == null ? null : parentFolder.getReposId(), name, type);
    }

    /**
     * Creates the folder newDir in the folder relDir of the repository spawner (or of the
     * repository of the definition reposId), and returns it.
     */
    public MetadataInterface newMetadata913(final String reposId, final String relDir, final RepositoryInterface spawner,
        final String newDir) throws ServiceException, RemoteException
    {
        // An explicit spawner wins. Otherwise repositoryOf searches all connections, of any user,
        // for the definition uid.
        final RepositoryInterface repository = spawner != null ? spawner : repositoryOf(reposId);
        // A null relDir, or a path that finds nothing, gives a null parent id.
        final MetadataInterface parent = relDir == null ? null : repository.getObjectByPath(new PathUrl(relDir));
        // Always creates an object of type "Folder" named newDir.
        return repository.newMetadata(parent == null ? null : parent.getReposId(), newDir, "Folder");
    }

    /**
     * Creates an object of the type and name in the folder of id reposId of the repository.
     */
    public MetadataInterface newMetadata(final String reposId, final String name, final RepositoryInterface repos,
        final String type) throws ServiceException, RemoteException
    {
        checkDefinition(repos);
        return repos.newMetadata(reposId, name, type);
    }

    public MetadataInterface newMetadataByModel(final MetadataInterface reference, final String newMetadataName)
        throws ServiceException, RemoteException
    {
        checkDefinition(reference);
        // Creation goes to the reference object's own repository.
        return reference.getRepository().newMetadataByModel(reference, newMetadataName);
    }

    private RepositoryInterface repositoryOf(final String reposKey) throws ServiceException, RemoteException
    {
        for (final Connection next : _connections)
        {
            // The first matching repository connection in list order is returned; server
            // connections are skipped because their repository is null.
            if (next.repository != null && next.reposDef.getResourceID().equals(reposKey))
            {
                return next.repository;
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "InformationService.notConnected.ex.fmt.txt", reposKey));
    }

    // ---------------------------------------------------------------- authorization

    /**
     * An identity holds a permission on an object unless the object's attribute
     * "Permission.&lt;permissionName&gt;" lists other identities only (names separated by commas).
     *
     * @throws ServiceException if there is no privileged user or no object
     */
    public boolean isAuthorized(final UserContextInterface superSecurityContext, final IdentityInterface reqIdentity,
        final MetadataInterface metadata, final String permissionName) throws ServiceException, RemoteException
    {
        // A missing identity is refused silently, while a missing context, object or permission
        // name raises.
        if (superSecurityContext == null || metadata == null || permissionName == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.authorization.ex.txt"));
        }
        if (reqIdentity == null)
        {
            return false;
        }
        // With "Permission.Read" = "ops, admin", identity "admin" passes after the trim, but
        // "Admin" does not, because the comparison keeps case.
        final String granted = metadata.getAttribute("Permission." + permissionName);
        if (granted == null)
        {
            // Without the attribute the permission is open to any identity.
            return true;
        }
        for (final String name : granted.split(","))
        {
            if (name.trim().equals(reqIdentity.getName()))
            {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- listeners

    public void addMetadataChangeListener(final MetadataChangeListener listener, final String searchKey)
        throws ServiceException
    {
        if (listener == null || searchKey == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.nullListener.ex.txt"));
        }
        synchronized (_listeners)
        {
            // Creates the key's copy-on-write list on first use. The same listener added twice is
            // called twice.
            _listeners.computeIfAbsent(searchKey, k -> new CopyOnWriteArrayList<MetadataChangeListener>()).add(listener);
        }
    }

    public void removeMetadataChangeListener(final MetadataChangeListener listener, final String searchKey)
    {
        synchronized (_listeners)
        {
            // An unknown key or listener is ignored; emptied lists stay in the map.
            final List<MetadataChangeListener> list = _listeners.get(searchKey);
            if (list != null)
            {
                list.remove(listener);
            }
        }
    }

    /**
     * Passes the change on to the listeners of its search key and to those of every change. A
     * listener that cannot be reached is dropped.
     */
    public void metadataChange(final MetadataChangeEvent event)
    {
        // Targets are copied under the lock and called after it is released, so a listener that
        // adds or removes listeners while it runs does not wait on this lock.
        final List<MetadataChangeListener> targets = new ArrayList<MetadataChangeListener>();
        synchronized (_listeners)
        {
            for (final String key : new String[] {event.getSearchKey(), ALL_CHANGES})
            {
                final List<MetadataChangeListener> list = _listeners.get(key);
                if (list != null)
                {
                    targets.addAll(list);
                }
            }
        }
        for (final MetadataChangeListener listener : targets)
        {
            try
            {
                // Only RemoteException is handled; the listener is then removed from both the
                // event's key and "*".
                listener.metadataChange(event);
            }
            catch (RemoteException e)
            {
                _logger.warn(e.getMessage(), e);
                removeMetadataChangeListener(listener, event.getSearchKey());
                removeMetadataChangeListener(listener, ALL_CHANGES);
            }
        }
    }

    // ---------------------------------------------------------------- timer

    /**
     * Registers the client; the timer (period: option OPTION_TIMER_PERIOD) starts with the first
     * client.
     */
    public void addInformationServiceTimerClient(final InformationServiceTimerClient client) throws ServiceException
    {
        if (client == null)
        {
            throw new ServiceException(RB.getStringResource("InformationService.nullListener.ex.txt"));
        }
        synchronized (_timerClients)
        {
            _timerClients.add(client);
            // Only the first client creates the timer. Its thread is a daemon, and the first run
            // comes one period after creation.
            if (_timer == null)
            {
                // Read from the option when the timer is created; changing the option later has no
                // effect until the timer is made again.
                final long period = ((Number) getOption(OPTION_TIMER_PERIOD)).longValue();
                _timer = new Timer("InformationServiceTimer", true);
                _timer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        runTimerClients();
                    }
                }, period, period);
            }
        }
    }

    public void removeInformationServiceTimerClient(final InformationServiceTimerClient client)
    {
        synchronized (_timerClients)
        {
            _timerClients.remove(client);
            // Removing the last client cancels the timer; the next client added starts a new one.
            if (_timerClients.isEmpty() && _timer != null)
            {
                _timer.cancel();
                _timer = null;
            }
        }
    }

    /** Calls each timer client once; a client that cannot be reached is dropped. */
    void runTimerClients()
    {
        // Iterates a copy-on-write snapshot, so a removal inside the loop is allowed. A client
        // that is dropped, if it is the last one, also stops the timer.
        for (final InformationServiceTimerClient client : _timerClients)
        {
            try
            {
                client.runInformationServiceTimer();
            }
            catch (RemoteException e)
            {
                _logger.warn(e.getMessage(), e);
                removeInformationServiceTimerClient(client);
            }
            catch (RuntimeException e)
            {
                // A runtime failure is logged and the client stays registered.
                _logger.warn(e.getMessage(), e);
            }
        }
    }
}

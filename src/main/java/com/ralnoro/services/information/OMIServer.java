package com.ralnoro.services.information;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RootFolder;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;


import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A connection of one user to a metadata server (protocol "omi"): it logs on with the metadata
 * client (MdOMRConnection), sends the server its XML requests, lists the server's repositories and
 * hands out a repository connection (OMIServerRepository) for each of them.
 */
public class OMIServer extends UnicastRemoteObject implements ServerInterface
{
    static
    {
        AbstractRemoteService.ignoreStubClasses();
    }

    private static final long serialVersionUID = 1L;

    /** The prefix of the metadata server's 17-character repository ids. */
    static final String REPOSITORY_ID_PREFIX = "A0000001.";

    /** The repository type of a metadata server's foundation repository. */
    static final String FOUNDATION = "FOUNDATION";

    private static final Logger LOGGER = LogManager.getLogger(OMIServer.class);

    protected transient MdFactoryImpl _connection;
    protected transient IOMI _iomi;
    protected String _name;
    protected String _host;
    protected int _port;
    protected String _domain;
    protected String _user;
    protected String _password;
    protected UserContextInterface _userContext;
    protected transient InformationServiceInterface _informationService;
    private ServerDef _serverDef;
    private boolean _isConnected;
    private transient MdObjectStore _objectStore;
    private List _repositories;
    private Map<String, TypeDescriptorInterface> _types;

    public OMIServer() throws RemoteException
    {
        super();
    }

    void setInformationService(final InformationServiceInterface informationService)
    {
        _informationService = informationService;
    }

    /**
     * Logs the user (the identity of the definition's domain) on at the definition's host and port.
     */
    public void connect(final ServerDef serverDef, final UserContextInterface userContext)
        throws ServiceException, RemoteException
    {
        connect(serverDef, userContext, null);
    }

    /**
     * Logs the user on at the definition's host and port or, if that server cannot be reached, at
     * the first node of the cluster that answers.
     *
     * @throws ServiceException if no server answers, or one refuses the log-on
     */
    public void connect(final ServerDef serverDef, final UserContextInterface userContext, final Cluster cluster)
        throws ServiceException, RemoteException
    {
        final String[] credentials = InformationService.credentials(userContext, serverDef.getDomain());
        define(serverDef, userContext);
        final List<String[]> nodes = new ArrayList<String[]>();
        nodes.add(new String[] {serverDef.getHost(), serverDef.getPort()});
        if (cluster != null)
        {
            nodes.addAll(cluster.getNodes());
        }
        ServiceException failure = null;
        for (final String[] node : nodes)
        {
            try
            {
                logon(node[0], node[1], credentials[0], credentials[1]);
                return;
            }
            catch (ServiceException e)
            {
                if (e.getCause() instanceof MdException)
                {
                    // the server answered and refused the log-on: another node would refuse too
                    throw e;
                }
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * Uses a connection to the server that is already open (no log-on of its own).
     */
    public void connect(final IOMI iomi, final ServerDef serverDef, final UserContextInterface userContext)
        throws ServiceException, RemoteException
    {
        connect(iomi, serverDef, userContext, null);
    }

    /**
     * Uses the open connection; without one (null), connects as connect(serverDef, userContext,
     * cluster) does.
     */
    public void connect(final IOMI iomi, final ServerDef serverDef, final UserContextInterface userContext,
        final Cluster cluster) throws ServiceException, RemoteException
    {
        if (iomi == null)
        {
            connect(serverDef, userContext, cluster);
            return;
        }
        define(serverDef, userContext);
        final String[] credentials = InformationService.credentials(userContext, serverDef.getDomain());
        attach(iomi, serverDef.getHost(), serverDef.getPort(), credentials[0], credentials[1]);
    }

    private void define(final ServerDef serverDef, final UserContextInterface userContext)
    {
        _serverDef = serverDef;
        _name = serverDef.getName();
        _domain = serverDef.getDomain();
        _userContext = userContext;
    }

    /**
     * Logs on at the metadata server.
     *
     * @throws ServiceException if the port is not a number, the server cannot be reached or
     *         refuses the log-on
     */
    void logon(final String host, final String port, final String user, final String password) throws ServiceException
    {
        final MdFactoryImpl connection;
        try
        {
            connection = new MdFactoryImpl(false);
            connection.makeOMRConnection(host, port, user, password);
        }
        catch (MdException | RemoteException | SystemException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.connect.ex.fmt.txt", host, port,
                e.getMessage()));
        }
        _connection = connection;
        _iomi = connection.getConnection().getCMRHandle();
        _host = host;
        _port = Integer.parseInt(port.trim());
        _user = user;
        _password = password;
        _isConnected = true;
    }

    /** Uses the open connection to the server. */
    void attach(final IOMI iomi, final String host, final String port, final String user, final String password)
        throws ServiceException
    {
        try
        {
            final MdFactoryImpl connection = new MdFactoryImpl(false);
            connection.getConnection().setCMRHandle(iomi);
            _connection = connection;
        }
        catch (MdException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.connect.ex.fmt.txt", host, port,
                e.getMessage()));
        }
        _iomi = iomi;
        _host = host;
        _port = Integer.parseInt(port.trim());
        _user = user;
        _password = password;
        _isConnected = true;
    }

    /**
     * Logs on again, as the connection did; a connection through another's open connection
     * takes it again.
     */
    public void reconnect() throws ServiceException
    {
        if (_connection != null)
        {
            _connection.dispose();
            _connection = null;
            _objectStore = null;
        }
        _isConnected = false;
        logon(_host, String.valueOf(_port), _user, _password);
    }

    /**
     * Sends one request.
     *
     * @return the answer as a document
     * @throws ServiceException if the server refuses the request or cannot be reached
     */
    Document request(final String xml) throws ServiceException
    {
        if (!_isConnected)
        {
            throw new ServiceException(RB.getStringResource("Repository.isdestroyed.ex.txt"));
        }
        final StringHolder answer = new StringHolder();
        try
        {
            _iomi.DoRequest(xml, answer);
            return XMLUtil.convertStringToDocument(answer.value);
        }
        catch (GenericError | SystemException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.request.ex.fmt.txt", e.getMessage()));
        }
        catch (Exception e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.request.ex.fmt.txt", e.getMessage()));
        }
    }

    /** @return the answer of the request as it is */
    public String executeRequest(final String request) throws ServiceException
    {
        return XMLUtil.convertNodeToString(request(request).getDocumentElement());
    }

    /** @return the metadata client of the connection */
    MdFactoryImpl objectStoreFactory() throws ServiceException
    {
        if (!_isConnected || _connection == null)
        {
            throw new ServiceException(RB.getStringResource("Repository.isdestroyed.ex.txt"));
        }
        return _connection;
    }

    /** @return the store the metadata client's objects of this connection are read into */
    synchronized MdObjectStore objectStore() throws ServiceException, RemoteException
    {
        if (_objectStore == null)
        {
            _objectStore = objectStoreFactory().createObjectStore(null, "OMIServer " + _name);
        }
        return _objectStore;
    }

    static List<Element> elements(final Node parent)
    {
        final List<Element> list = new ArrayList<Element>();
        if (parent == null)
        {
            return list;
        }
        final NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    static Element child(final Element parent, final String name)
    {
        for (final Element next : elements(parent))
        {
            if (next.getTagName().equals(name))
            {
                return next;
            }
        }
        return null;
    }

    public boolean isConnected()
    {
        return _isConnected;
    }

    /** Ends the connection and closes the repository connections getRepositories made. */
    public void destroy()
    {
        final List repositories;
        synchronized (this)
        {
            repositories = _repositories == null ? Collections.EMPTY_LIST : _repositories;
            _repositories = null;
        }
        close(repositories);
        _isConnected = false;
        if (_connection != null)
        {
            _connection.dispose();
            _connection = null;
        }
        _objectStore = null;
        try
        {
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (RemoteException e)
        {
            // not exported
        }
    }

    public String getName()
    {
        return _name;
    }

    public String getHost()
    {
        return _host;
    }

    public int getPort()
    {
        return _port;
    }

    public String getDomain()
    {
        return _domain;
    }

    public String getProtocol()
    {
        return "omi";
    }

    public UserContextInterface getUserContext()
    {
        return _userContext;
    }

    /** @return the server's url, omi://host:port */
    public String getUrl()
    {
        return "omi://" + _host + ":" + _port;
    }

    /**
     * @return the version the server tells (GetServerVersion)
     * @throws ServiceException if the server refuses the request
     */
    public int getServerVersion() throws ServiceException
    {
        final Element version = child(request("<GetServerVersion><Version/></GetServerVersion>").getDocumentElement(),
            "Version");
        try
        {
            return Integer.parseInt(version == null ? "" : version.getTextContent().trim());
        }
        catch (NumberFormatException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.request.ex.fmt.txt", e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- the user

    /**
     * @return the person of the foundation repository with a login of the user id the connection
     *         logged on with, or null
     */
    public PersonInterface getPerson() throws ServiceException, RemoteException
    {
        final Filter filter = new Filter();
        filter.setType("Person");
        filter.setExplicitSearchString("omi", "Person[Logins/Login[@UserID='" + (_user == null ? "" : _user.replace("'", ""))
            + "']]");
        final List found = getFoundationRepository().search(filter);
        return found.isEmpty() ? null : (PersonInterface) found.get(0);
    }

    public IdentityInterface getIdentity() throws ServiceException, RemoteException
    {
        return getPerson();
    }

    /**
     * @return an identity of the user for the domain with a new random password
     */
    public UserIdentityInterface generatePassword(final String domain)
    {
        final String[] credentials = InformationService.credentials(_userContext, domain);
        final byte[] random = new byte[18];
        new SecureRandom().nextBytes(random);
        return new SimpleUserIdentity(credentials[0] == null ? _user : credentials[0],
            Base64.getUrlEncoder().withoutPadding().encodeToString(random), domain);
    }

    /**
     * @return whether the user holds the permission on the object of that id (see
     *         MetadataInterface.isAuthorized) and the object passes the condition, a filter
     *         expression on its attributes (none for null or empty)
     * @throws ServiceException if the server has no object of that id
     */
    public boolean isAuthorized(final String objectId, final String permission, final String condition)
        throws ServiceException, RemoteException
    {
        final MetadataInterface object = fetch(objectId);
        if (object == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noObject.ex.fmt.txt", objectId, getUrl()));
        }
        if (!object.isAuthorized(permission))
        {
            return false;
        }
        if (condition == null || condition.trim().length() == 0)
        {
            return true;
        }
        final EvaluatorInterface evaluator = object.getRepository().getEvaluator(condition);
        return evaluator.evaluate(object.getAttributes());
    }

    public boolean isUserAuthorized(final String objectId, final String permission) throws ServiceException, RemoteException
    {
        return isAuthorized(objectId, permission, null);
    }

    // ---------------------------------------------------------------- repositories

    /** @return the server's repositories (RepositoryInfo) */
    public List getRepositoryInfo() throws ServiceException
    {
        final Document answer = request("<GetRepositories><Repositories/></GetRepositories>");
        final List list = new ArrayList();
        for (final Element next : elements(child(answer.getDocumentElement(), "Repositories")))
        {
            list.add(new RepositoryInfo(next.getAttribute("Id"), next.getAttribute("Name"),
                next.getAttribute("RepositoryType")));
        }
        return list;
    }

    public List getRepositoryNames() throws ServiceException
    {
        final List names = new ArrayList();
        for (final Iterator it = getRepositoryInfo().iterator(); it.hasNext();)
        {
            names.add(((RepositoryInfo) it.next()).getName());
        }
        return names;
    }

    /** @return the name of the repository of that (17-character) id, or null */
    public String getRepositoryName(final String id) throws RemoteException
    {
        try
        {
            for (final Iterator it = getRepositoryInfo().iterator(); it.hasNext();)
            {
                final RepositoryInfo next = (RepositoryInfo) it.next();
                if (next.getId().equals(id))
                {
                    return next.getName();
                }
            }
            return null;
        }
        catch (ServiceException e)
        {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * @param name a repository's name
     * @return its 17-character id
     * @throws ServiceException if the server has no repository of that name
     */
    public String getRepositoryId(final String name) throws ServiceException
    {
        for (final Iterator it = getRepositoryInfo().iterator(); it.hasNext();)
        {
            final RepositoryInfo next = (RepositoryInfo) it.next();
            if (next.getName().equalsIgnoreCase(name))
            {
                return next.getId();
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "OMIServer.noRepository.ex.fmt.txt", name, getUrl()));
    }

    /**
     * @param refresh whether to make the connections again (the server's repositories read again)
     * @return a connection to each repository of the server
     */
    public synchronized List getRepositories(final boolean refresh) throws ServiceException, RemoteException
    {
        if (refresh || _repositories == null)
        {
            final List list = new ArrayList();
            for (final Iterator it = getRepositoryNames().iterator(); it.hasNext();)
            {
                list.add(getRepository((String) it.next()));
            }
            final List old = _repositories;
            _repositories = list;
            if (old != null)
            {
                close(old);
            }
        }
        return new ArrayList(_repositories);
    }

    /** Closes each of the repository connections, logging a failure and going on. */
    private static void close(final List repositories)
    {
        for (final Iterator it = repositories.iterator(); it.hasNext();)
        {
            try
            {
                ((RepositoryInterface) it.next()).close();
            }
            catch (RemoteException e)
            {
                LOGGER.debug(e.getMessage(), e);
            }
        }
    }

    /** @return a connection to each repository of the names */
    public List getRepositories(final List names) throws ServiceException, RemoteException
    {
        final List list = new ArrayList();
        for (final Iterator it = names.iterator(); it.hasNext();)
        {
            list.add(getRepository((String) it.next()));
        }
        return list;
    }

    public RepositoryInterface getRepository(final String name) throws ServiceException, RemoteException
    {
        final OMIServerRepository repository = new OMIServerRepository();
        repository.attach(this, name);
        return repository;
    }

    /**
     * @throws ServiceException if the server has no foundation repository
     */
    public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositoryInfo().iterator(); it.hasNext();)
        {
            final RepositoryInfo next = (RepositoryInfo) it.next();
            if (FOUNDATION.equalsIgnoreCase(next.getType()))
            {
                return getRepository(next.getName());
            }
        }
        throw new ServiceException(Message.format(RB.getResources(), "OMIServer.noRepository.ex.fmt.txt", FOUNDATION, getUrl()));
    }

    /** @return the top of the foundation repository's folders: its members are the top folders */
    public RootFolderInterface getRootFolder() throws ServiceException, RemoteException
    {
        final RepositoryInterface foundation = getFoundationRepository();
        return new RootFolder(foundation, foundation.getBase());
    }

    /**
     * @return the user's folder of that kind in the foundation repository (which the filter, if
     *         any, passes), or null
     */
    public FolderInterface getHomeFolder(final String userName, final UserFolderType type, final Filter filter)
        throws ServiceException, RemoteException
    {
        return getHomeFolder(userName, type, filter, false);
    }

    /**
     * @param create whether to create the folder, and the folders above it, if it is missing
     */
    public FolderInterface getHomeFolder(final String userName, final UserFolderType type, final Filter filter,
        final boolean create) throws ServiceException, RemoteException
    {
        final RepositoryInterface foundation = getFoundationRepository();
        final PathUrl path = new PathUrl(type.getPath(userName));
        MetadataInterface folder = foundation.getObjectByPath(path);
        if (folder == null && create)
        {
            String parent = null;
            String sofar = "";
            for (final String name : path.getPathElements())
            {
                sofar += "/" + name;
                MetadataInterface next = foundation.getObjectByPath(new PathUrl(sofar));
                if (next == null)
                {
                    next = foundation.newMetadata(parent, name, "Tree");
                }
                parent = next.getReposId();
                folder = next;
            }
        }
        if (!(folder instanceof FolderInterface) || filter != null && !filter.accept(folder.getType(), folder.getAttributes()))
        {
            return null;
        }
        return (FolderInterface) folder;
    }

    /** @return the identity group of that name in the foundation repository, or null */
    public IdentityGroupInterface getExplicitIdentityGroup(final String name) throws ServiceException, RemoteException
    {
        final Filter filter = new Filter();
        filter.setType("IdentityGroup");
        filter.setFilterComponent(new FilterComponent("Name", FilterComponent.EQUALS, name));
        final List found = getFoundationRepository().search(filter);
        return found.isEmpty() ? null : (IdentityGroupInterface) found.get(0);
    }

    // ---------------------------------------------------------------- types

    public void loadTypes() throws ServiceException, RemoteException
    {
        loadTypes(false);
    }

    /**
     * Reads the types of the objects the server holds, unless they were read before and reload
     * is not set.
     */
    public synchronized void loadTypes(final boolean reload) throws ServiceException, RemoteException
    {
        if (_types != null && !reload)
        {
            return;
        }
        final Map<String, TypeDescriptorInterface> types = new TreeMap<String, TypeDescriptorInterface>();
        for (final Iterator it = getRepositoryInfo().iterator(); it.hasNext();)
        {
            final Document answer = request("<GetMetadataObjects><ReposId>" + ((RepositoryInfo) it.next()).getId()
                + "</ReposId><Type>Root</Type><Objects/><Options/></GetMetadataObjects>");
            for (final Element next : elements(child(answer.getDocumentElement(), "Objects")))
            {
                types.put(next.getTagName(), new TypeDescriptor(next.getTagName()));
            }
        }
        _types = types;
    }

    /** @return the type's descriptor, or null if the server holds no object of that type */
    public synchronized TypeDescriptorInterface getTypeDescriptor(final String type) throws ServiceException, RemoteException
    {
        loadTypes(false);
        return _types.get(type);
    }

    public synchronized Collection getTypeDescriptors() throws ServiceException, RemoteException
    {
        loadTypes(false);
        return new ArrayList(_types.values());
    }

    // ---------------------------------------------------------------- searching and fetching

    /** Searches every repository of the server. */
    public List search(final FilterInterface filter) throws ServiceException, RemoteException
    {
        final List results = new ArrayList();
        for (final Iterator it = getRepositories(false).iterator(); it.hasNext();)
        {
            results.addAll(((RepositoryInterface) it.next()).search(filter));
        }
        return results;
    }

    /** @return the objects below the folder that pass the filter */
    public List search(final FolderInterface folder, final FilterInterface filter) throws ServiceException, RemoteException
    {
        return folder.getRepository().searchTree(folder, filter).getMembers();
    }

    /** Searches the repositories of the names. */
    public List search(final List repositories, final FilterInterface filter) throws ServiceException, RemoteException
    {
        final List results = new ArrayList();
        for (final Iterator it = getRepositories(repositories).iterator(); it.hasNext();)
        {
            results.addAll(((RepositoryInterface) it.next()).search(filter));
        }
        return results;
    }

    private static List browse(final List found) throws ServiceException, RemoteException
    {
        final List result = new ArrayList(found.size());
        for (final Iterator it = found.iterator(); it.hasNext();)
        {
            result.add(BrowseMetadata.of((MetadataInterface) it.next()));
        }
        return result;
    }

    public List browseSearch(final FilterInterface filter) throws ServiceException, RemoteException
    {
        return browse(search(filter));
    }

    public List browseSearch(final FolderInterface folder, final FilterInterface filter) throws ServiceException, RemoteException
    {
        return browse(search(folder, filter));
    }

    /** Searches below the folder of the browse copy. */
    public List browseSearch(final BrowseMetadataInterface folder, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        final String key = folder.getEntityKey();
        final MetadataInterface found = fetch(key.substring(key.indexOf(':') + 1));
        if (!(found instanceof FolderInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noFolder.ex.fmt.txt", key, getUrl()));
        }
        return browseSearch((FolderInterface) found, filter);
    }

    public List browseSearch(final List repositories, final FilterInterface filter) throws ServiceException, RemoteException
    {
        return browse(search(repositories, filter));
    }

    /** @return the browse copy of the object of that id if it passes the filter, else null */
    public BrowseMetadataInterface browseFetch(final String id, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        final MetadataInterface found = fetch(id);
        return found == null || filter != null && !filter.accept(found.getType(), found.getAttributes()) ? null
            : BrowseMetadata.of(found);
    }

    /**
     * @return the browse copy of the folder of that id with the browse copies of its members
     *         that pass the filter
     */
    public BrowseMetadataInterface browseFolder(final String id, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        return browseFolder(id, filter, false);
    }

    /**
     * @return the browse copy of the folder of that id with its members that pass the filter,
     *         and theirs
     */
    public BrowseMetadataInterface browseFolderRecursive(final String id, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        return browseFolder(id, filter, true);
    }

    private BrowseMetadataInterface browseFolder(final String id, final FilterInterface filter, final boolean recursive)
        throws ServiceException, RemoteException
    {
        final MetadataInterface found = fetch(id);
        if (!(found instanceof FolderInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noFolder.ex.fmt.txt", id, getUrl()));
        }
        return BrowseMetadata.ofFolder((FolderInterface) found, filter, recursive);
    }

    public MetadataInterface fetch(final String id) throws ServiceException, RemoteException
    {
        return fetch(id, false);
    }

    /**
     * @param force whether to read the object from the server even if it was read before
     * @return the object of that id in one of the server's repositories, or null
     */
    public MetadataInterface fetch(final String id, final boolean force) throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositories(false).iterator(); it.hasNext();)
        {
            final MetadataInterface found = ((RepositoryInterface) it.next()).fetch(id, force);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    public MetadataInterface getObjectByPath(final PathUrl path) throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositories(false).iterator(); it.hasNext();)
        {
            final MetadataInterface found = ((RepositoryInterface) it.next()).getObjectByPath(path);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * @return the object at the path in the repository the path's server names, if it names one
     *         of the server's repositories, else as getObjectByPath
     */
    public MetadataInterface getObjectByPathFilter(final PathUrl path) throws ServiceException, RemoteException
    {
        if (path.getServer() != null)
        {
            for (final Iterator it = getRepositoryNames().iterator(); it.hasNext();)
            {
                final String name = (String) it.next();
                if (name.equalsIgnoreCase(path.getServer()))
                {
                    return getRepository(name).getObjectByPath(path);
                }
            }
        }
        return getObjectByPath(path);
    }

    // ---------------------------------------------------------------- creating and storing

    /**
     * Creates and stores an object of the name and type, in no folder, in the repository of that
     * (17-character) id.
     *
     * @throws ServiceException if the server has no repository of that id
     */
    public MetadataInterface newMetadata(final String name, final String type, final String repositoryId)
        throws ServiceException, RemoteException
    {
        final String repository = getRepositoryName(repositoryId);
        if (repository == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "OMIServer.noRepository.ex.fmt.txt", repositoryId,
                getUrl()));
        }
        return getRepository(repository).newMetadata((String) null, name, type);
    }

    public void deleteEntity(final MetadataInterface metadata) throws ServiceException, RemoteException
    {
        metadata.getRepository().deleteEntity(metadata);
    }

    /** @return the object the information service's factory makes of the raw object */
    public MetadataInterface factoryProcess(final Object source) throws ServiceException, RemoteException
    {
        return getFoundationRepository().factoryProcess(source);
    }

    /** Keeps the object in the cache of its repository's connection. */
    public void addToCache(final MetadataInterface metadata) throws ServiceException, RemoteException
    {
        if (metadata.getRepository() instanceof AbstractRepository2)
        {
            ((AbstractRepository2) metadata.getRepository()).cache(metadata);
        }
    }

    public void refreshEntity(final MetadataInterface metadata) throws ServiceException, RemoteException
    {
        metadata.getRepository().refreshEntity(metadata);
    }

    /** Forgets what the connections to the server's repositories read. */
    public void refreshAllData() throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositories(false).iterator(); it.hasNext();)
        {
            ((RepositoryInterface) it.next()).refreshAllData();
        }
        synchronized (this)
        {
            _types = null;
        }
    }

    /** Nothing is kept: a server connection sends its changes at once. */
    public void flush() throws ServiceException, RemoteException
    {
        if (!_isConnected)
        {
            throw new ServiceException(RB.getStringResource("Repository.isdestroyed.ex.txt"));
        }
    }

    /** Nothing is kept: a server connection sends its changes at once. */
    public void clearPendingChanges(final boolean all) throws ServiceException, RemoteException
    {
        flush();
    }

    /**
     * @return a child of this server: a connection of its own, logged on as this one
     */
    public ChildServerInterface newChild() throws ServiceException, RemoteException
    {
        return newChild(false);
    }

    /**
     * @param shared whether the child sends its requests through this connection rather than
     *        logging on again
     */
    public ChildServerInterface newChild(final boolean shared) throws ServiceException, RemoteException
    {
        final OMIChildServer child = new OMIChildServer(this);
        if (shared)
        {
            child.attach(_iomi, _host, String.valueOf(_port), _user, _password);
        }
        else
        {
            child.logon(_host, String.valueOf(_port), _user, _password);
        }
        return child;
    }

    /**
     * @param full whether the bytes hold the user id and password too
     * @return the connection's server (name, host, port, domain) as the bytes of a properties text
     */
    public byte[] toByteArray(final boolean full) throws ServiceException
    {
        final Properties properties = new Properties();
        properties.setProperty("name", _name == null ? "" : _name);
        properties.setProperty("host", _host);
        properties.setProperty("port", String.valueOf(_port));
        if (_domain != null)
        {
            properties.setProperty("domain", _domain);
        }
        if (full && _user != null)
        {
            properties.setProperty("user", _user);
            properties.setProperty("password", _password == null ? "" : _password);
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            properties.store(bytes, null);
        }
        catch (IOException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        return bytes.toByteArray();
    }

    /**
     * Connects to the server of the bytes (toByteArray): as the user id of the bytes if they hold
     * one, else with the user's identity of the domain.
     */
    public void fromByteArray(final UserContextInterface userContext, final byte[] data) throws ServiceException
    {
        final Properties properties = new Properties();
        try
        {
            properties.load(new ByteArrayInputStream(data));
        }
        catch (IOException | RuntimeException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        final ServerDef definition = new ServerDef(properties.getProperty("name"), "omi", properties.getProperty("host"),
            properties.getProperty("port"));
        definition.setDomain(properties.getProperty("domain"));
        define(definition, userContext);
        final String[] credentials = properties.getProperty("user") != null
            ? new String[] {properties.getProperty("user"), properties.getProperty("password")}
            : InformationService.credentials(userContext, definition.getDomain());
        logon(definition.getHost(), definition.getPort(), credentials[0], credentials[1]);
    }

    // ---------------------------------------------------------------- logging

    public void debug(final String source, final String message)
    {
        LOGGER.debug("{}: {}", source, message);
    }

    public void debug(final String source, final String message, final Throwable throwable)
    {
        LOGGER.debug(source + ": " + message, throwable);
    }

    public void debug(final String source, final ResourceBundle bundle, final String key, final Object arg0,
        final Object arg1, final Object arg2)
    {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("{}: {}", source, Message.format(bundle, key, arg0, arg1, arg2));
        }
    }

    public void info(final String source, final String message)
    {
        LOGGER.info("{}: {}", source, message);
    }

    public void info(final String source, final String message, final Throwable throwable)
    {
        LOGGER.info(source + ": " + message, throwable);
    }

    public void info(final String source, final ResourceBundle bundle, final String key, final Object arg0,
        final Object arg1, final Object arg2)
    {
        if (LOGGER.isInfoEnabled())
        {
            LOGGER.info("{}: {}", source, Message.format(bundle, key, arg0, arg1, arg2));
        }
    }

    public void warn(final String source, final String message)
    {
        LOGGER.warn("{}: {}", source, message);
    }

    public void warn(final String source, final String message, final Throwable throwable)
    {
        LOGGER.warn(source + ": " + message, throwable);
    }

    public void warn(final String source, final ResourceBundle bundle, final String key, final Object arg0,
        final Object arg1)
    {
        LOGGER.warn("{}: {}", source, Message.format(bundle, key, arg0, arg1));
    }

    public void error(final String source, final String message)
    {
        LOGGER.error("{}: {}", source, message);
    }

    public void error(final String source, final ResourceBundle bundle, final String key, final Object arg0,
        final Object arg1)
    {
        LOGGER.error("{}: {}", source, Message.format(bundle, key, arg0, arg1));
    }
}

package com.ralnoro.services.information;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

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
        final String[] credentials = InformationService.credentials(userContext, serverDef.getDomain());
        _serverDef = serverDef;
        _name = serverDef.getName();
        _domain = serverDef.getDomain();
        _userContext = userContext;
        logon(serverDef.getHost(), serverDef.getPort(), credentials[0], credentials[1]);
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
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer.value.getBytes(StandardCharsets.UTF_8)));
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

    public void destroy()
    {
        _isConnected = false;
        if (_connection != null)
        {
            _connection.dispose();
            _connection = null;
        }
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
     * @param connect whether to return connections (OMIServerRepository) rather than names
     * @return a connection to each repository of the server, or their names
     */
    public List getRepositories(final boolean connect) throws ServiceException, RemoteException
    {
        if (!connect)
        {
            return getRepositoryNames();
        }
        final List list = new ArrayList();
        for (final Iterator it = getRepositoryNames().iterator(); it.hasNext();)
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

    /** Searches every repository of the server. */
    public List search(final FilterInterface filter) throws ServiceException, RemoteException
    {
        final List results = new ArrayList();
        for (final Iterator it = getRepositories(true).iterator(); it.hasNext();)
        {
            results.addAll(((RepositoryInterface) it.next()).search(filter));
        }
        return results;
    }

    public MetadataInterface fetch(final String id) throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositories(true).iterator(); it.hasNext();)
        {
            final MetadataInterface found = ((RepositoryInterface) it.next()).fetch(id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    public MetadataInterface getObjectByPath(final PathUrl path) throws ServiceException, RemoteException
    {
        for (final Iterator it = getRepositories(true).iterator(); it.hasNext();)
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
     * @return a child of this server: a connection of its own, logged on as this one
     */
    public ChildServerInterface newChild() throws ServiceException, RemoteException
    {
        final OMIChildServer child = new OMIChildServer(this);
        child.logon(_host, String.valueOf(_port), _user, _password);
        return child;
    }
}

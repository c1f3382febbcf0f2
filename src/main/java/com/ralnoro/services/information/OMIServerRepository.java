package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AbstractMetadata;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.text.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A connection of one user to one repository of a metadata server (protocol "omi"). Its folders
 * are the server's Tree objects (SubTrees, Members); a search is a GetMetadataObjects request with
 * an XMLSelect expression, the filter's explicit "omi" search string or one made from the filter's
 * type and equality conditions.
 */
public class OMIServerRepository extends AbstractRepository2 implements AbstractMetadata.Store
{
    private static final long serialVersionUID = 1L;

    /** The default repository's name. */
    static final String DEFAULT_REPOSITORY_NAME = "Foundation";

    /** The id (17 characters) of the repository. */
    protected String _defaultRepository;
    protected boolean _isConnected;
    /** The name of the repository. */
    protected String _defaultName;
    /** The repository part (8 characters) of the id, which starts the ids of its objects. */
    protected String _defaultId;
    /** The repository's type, e.g. FOUNDATION. */
    protected String _myType;
    protected OMIServer _omiServer;
    /** Whether the server connection is this repository's own (made by connect), ended with it. */
    private boolean _ownsServer;

    public OMIServerRepository() throws RemoteException
    {
        this(OMIServerRepository.class);
    }

    protected OMIServerRepository(final Class theClass) throws RemoteException
    {
        super(theClass);
        _listeners = new ArrayList();
        _url = "omi://";
        _isConnected = false;
    }

    /**
     * Logs on at the definition's metadata server and opens its repository named by the
     * definition's base (Foundation when it has none).
     */
    public boolean connect(final String user, final String password, final RepositoryDef definition)
        throws ServiceException, RemoteException
    {
        pulseCheck();
        final OMIServer server = new OMIServer();
        server.setInformationService(_informationService);
        server._userContext = _user;
        server._name = definition.getName();
        server._domain = definition.getDomain();
        final String base = definition.getBase();
        try
        {
            server.logon(definition.getHost(), definition.getPort(), user, password);
            attach(server, base == null || base.trim().length() == 0 ? DEFAULT_REPOSITORY_NAME : base.trim());
            _ownsServer = true;
        }
        catch (ServiceException | RuntimeException e)
        {
            server.destroy();
            throw e;
        }
        _reposKey = definition.getResourceID();
        _domain = definition.getDomain();
        _principal = user;
        notifyListeners(RepositoryEvent.CONNECTED);
        return true;
    }

    /** Opens the server's repository of that name. */
    void attach(final OMIServer server, final String name) throws ServiceException, RemoteException
    {
        _omiServer = server;
        _defaultName = name;
        _defaultRepository = server.getRepositoryId(name);
        _defaultId = _defaultRepository.substring(OMIServer.REPOSITORY_ID_PREFIX.length());
        for (final Iterator it = server.getRepositoryInfo().iterator(); it.hasNext();)
        {
            final RepositoryInfo info = (RepositoryInfo) it.next();
            if (info.getName().equalsIgnoreCase(name))
            {
                _myType = info.getType();
            }
        }
        try
        {
            _url = server.getUrl() + '/' + URLEncoder.encode(name, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        _host = server.getHost();
        _portInt = server.getPort();
        _informationService = server._informationService;
        if (_user == null)
        {
            setUserContext(server.getUserContext());
        }
        if (_reposKey == null)
        {
            _reposKey = _defaultRepository;
        }
        _isConnected = true;
    }

    public void close() throws RemoteException
    {
        super.close();
        _isConnected = false;
        _isDestroyed = true;
        closeStack = new Exception();
        if (_omiServer != null && _ownsServer)
        {
            _omiServer.destroy();
        }
        try
        {
            unexportObject(this, true);
        }
        catch (RemoteException e)
        {
            // not exported
        }
    }

    public String getBase()
    {
        try
        {
            pulseCheck();
        }
        catch (ServiceException svcEx)
        {
            throw new IllegalStateException(svcEx.getMessage());
        }
        return _defaultName;
    }

    protected String getProtocol()
    {
        return "omi";
    }

    /**
     * @return a connection of its own to this repository (through a child of this repository's
     *         server), whose changes wait for commit
     */
    public ChildRepositoryInterface newChild() throws ServiceException, RemoteException
    {
        pulseCheck();
        final ChildServerInterface child = _omiServer.newChild();
        final ChildRepositoryInterface repository = (ChildRepositoryInterface) child.getRepository(_defaultName);
        ((OMIServerRepository) repository)._reposKey = _reposKey;
        return repository;
    }

    public ServerInterface getServer() throws ServiceException
    {
        pulseCheck();
        return _omiServer;
    }

    /** @return the repository's type, e.g. FOUNDATION */
    public String getRepositoryType()
    {
        return _myType;
    }

    // ---------------------------------------------------------------- reading

    /**
     * @return the objects of the type (every object for null) that pass the XMLSelect expression
     *         (none for null), each with its associations of the names given (Tree: SubTrees,
     *         Members, ParentTree; SoftwareComponent: Properties; other objects: Trees)
     */
    private List<AbstractMetadata> query(final String type, final String select) throws ServiceException, RemoteException
    {
        pulseCheck();
        final StringBuilder sb = new StringBuilder("<GetMetadataObjects><ReposId>").append(_defaultRepository)
            .append("</ReposId><Type>").append(type == null ? "Root" : escape(type)).append("</Type><Objects/><Options>");
        if (select != null)
        {
            sb.append("<XMLSelect search=\"").append(escape(select)).append("\"/>");
        }
        sb.append("<Templates><Root><Trees/></Root><Tree><ParentTree/></Tree><SoftwareComponent><Properties/></SoftwareComponent>"
            + "<Person><Logins/></Person></Templates></Options></GetMetadataObjects>");
        final Document answer = _omiServer.request(sb.toString());
        final List<AbstractMetadata> list = new ArrayList<AbstractMetadata>();
        for (final Element next : OMIServer.elements(OMIServer.child(answer.getDocumentElement(), "Objects")))
        {
            if (next.hasAttribute("Id"))
            {
                list.add(toMetadata(next));
            }
        }
        return list;
    }

    /** @return the repository's own object of the type and id */
    private AbstractMetadata newObject(final String type, final String id)
    {
        if ("Tree".equals(type))
        {
            return new Folder(this, _reposKey, id, type);
        }
        if ("SoftwareComponent".equals(type) || "ServerComponent".equals(type))
        {
            return new OMISoftwareComponent(this, _reposKey, id, type);
        }
        if ("Person".equals(type))
        {
            return new OMIPerson(this, _reposKey, id, type);
        }
        if ("IdentityGroup".equals(type))
        {
            return new OMIIdentityGroup(this, _reposKey, id, type);
        }
        return new OMIMetadata(this, _reposKey, id, type);
    }

    private AbstractMetadata toMetadata(final Element element)
    {
        final AbstractMetadata md = newObject(element.getTagName(), element.getAttribute("Id"));
        for (int i = 0; i < element.getAttributes().getLength(); i++)
        {
            final String name = element.getAttributes().item(i).getNodeName();
            if (!"Id".equals(name))
            {
                md.setAttribute(name, element.getAttributes().item(i).getNodeValue());
            }
        }
        for (final Element association : OMIServer.elements(element))
        {
            final String name = association.getTagName();
            if ("ParentTree".equals(name) || "Trees".equals(name))
            {
                for (final Element parent : OMIServer.elements(association))
                {
                    md.setParentId(parent.hasAttribute("Id") ? parent.getAttribute("Id") : parent.getAttribute("ObjRef"));
                }
            }
            else if ("Properties".equals(name) && md instanceof OMISoftwareComponent)
            {
                for (final Element property : OMIServer.elements(association))
                {
                    ((OMISoftwareComponent) md).putProperty(property.getAttribute("PropertyName"),
                        property.getAttribute("DefaultValue"));
                }
            }
            else if ("Logins".equals(name) && md instanceof OMIPerson)
            {
                for (final Element login : OMIServer.elements(association))
                {
                    ((OMIPerson) md).addLogin(login.getAttribute("UserID"));
                }
            }
        }
        return md;
    }

    /**
     * @param source the raw object (RepositoryData): its type, id and attributes
     * @return the repository's own object of it: a folder for a Tree, a software component, a
     *         person, an identity group or a plain object
     */
    public MetadataInterface produceDefaultMetadata(final Object source) throws ServiceException, RemoteException
    {
        if (source instanceof MetadataInterface)
        {
            return (MetadataInterface) source;
        }
        if (!(source instanceof RepositoryData))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noData.ex.fmt.txt", source));
        }
        final RepositoryData data = (RepositoryData) source;
        final AbstractMetadata md = newObject(data.getType(), data.getReposId());
        for (final Map.Entry<String, String> entry : data.getData().entrySet())
        {
            if (!"Id".equals(entry.getKey()))
            {
                md.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        return md;
    }

    /**
     * @return the metadata client's object of the object (for a ServerComponent, the client's
     *         ServerComponent), read from the server
     */
    public Object entityOf(final AbstractMetadata metadata) throws ServiceException, RemoteException
    {
        pulseCheck();
        try
        {
            final List<CMetadata> found = _omiServer.objectStoreFactory().getOMIUtil().getMetadataObjectsSubset(
                _omiServer.objectStore(), _defaultRepository, metadata.getType(), 0,
                "<XMLSelect search=\"*[@Id=" + quote(metadata.getReposId()).replace("\"", "") + "]\"/>");
            return found.isEmpty() ? null : found.get(0);
        }
        catch (MdException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "OMIServer.request.ex.fmt.txt", e.getMessage()));
        }
    }

    private static String escape(final String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace(">", "&gt;");
    }

    private static String quote(final String value)
    {
        return "'" + (value == null ? "" : value.replace("'", "")) + "'";
    }

    /**
     * Searches with the filter's explicit "omi" search string (an XMLSelect element or
     * expression), or else with an expression made from the filter's type and its equality
     * conditions (=:, case ignored); the other conditions are checked on the objects found.
     */
    public List search(final FilterInterface filter) throws ServiceException, RemoteException
    {
        final String explicit = filter.getExplicitSearchString("omi");
        if (explicit != null)
        {
            String select = explicit.trim();
            final int search = select.indexOf("search=\"");
            if (select.startsWith("<") && search >= 0)
            {
                select = select.substring(search + 8, select.indexOf('"', search + 8)).replace("&apos;", "'")
                    .replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            }
            return new ArrayList(query(filter.getType(), select));
        }
        final StringBuilder predicate = new StringBuilder();
        final List<FilterComponent> rest = new ArrayList<FilterComponent>();
        for (final Iterator it = filter.getFilterComponents().iterator(); it.hasNext();)
        {
            final FilterComponent next = (FilterComponent) it.next();
            if (next.getOperator() != FilterComponent.EQUALS || next.getAttribute().indexOf(' ') >= 0)
            {
                rest.add(next);
                continue;
            }
            predicate.append(predicate.length() == 0 ? "" : " and ").append('@').append(next.getAttribute())
                .append("=:").append(quote(next.getValue()));
        }
        final String select = predicate.length() == 0 ? null
            : (filter.getType() == null ? "*" : filter.getType()) + "[" + predicate + "]";
        final List result = new ArrayList();
        for (final AbstractMetadata next : query(filter.getType(), select))
        {
            boolean passes = true;
            for (final FilterComponent component : rest)
            {
                passes &= component.accept(next.getAttributes());
            }
            if (passes)
            {
                result.add(next);
            }
        }
        return result;
    }

    /** @return the object of that id as the server holds it, or null */
    protected MetadataInterface read(final String id) throws ServiceException, RemoteException
    {
        final List<AbstractMetadata> found = query(null, "*[@Id=" + quote(id) + "]");
        return found.isEmpty() ? null : found.get(0);
    }

    /** @return the folders (Trees) that are in no folder */
    protected List getTopFolders() throws ServiceException, RemoteException
    {
        return membersOf(null);
    }

    /**
     * @return the object at the path: the top folder (Tree without parent) of the first name, its
     *         sub folders and members by the next names; null if there is none
     */
    public MetadataInterface getObjectByPath(final PathUrl path) throws ServiceException, RemoteException
    {
        final String[] names = path.getPathElements();
        final List<AbstractMetadata> all = query(null, null);
        AbstractMetadata current = null;
        for (int i = 0; i < names.length; i++)
        {
            AbstractMetadata next = null;
            for (final AbstractMetadata candidate : all)
            {
                final String parent = candidate.getParentId();
                final boolean under = current == null ? parent == null && candidate instanceof Folder
                    : current.getReposId().equals(parent);
                if (under && names[i].equals(candidate.getName())
                    && (i < names.length - 1 ? candidate instanceof Folder
                        : path.getType() == null || path.getType().equalsIgnoreCase(candidate.getType())))
                {
                    next = candidate;
                }
            }
            if (next == null)
            {
                return null;
            }
            current = next;
        }
        return current;
    }

    // ---------------------------------------------------------------- creating and storing

    /**
     * Creates and stores an object of the type and name in the folder of id parent (no folder for
     * null).
     */
    public MetadataInterface newMetadata(final String parent, final String name, final String type)
        throws ServiceException, RemoteException
    {
        final AbstractMetadata md = "Tree".equals(type) || "Folder".equals(type)
            ? new Folder(this, _reposKey, null, "Tree") : new OMIMetadata(this, _reposKey, null, type);
        md.setName(name);
        md.setParentId(parent);
        md.add();
        return md;
    }

    /** Creates and stores a copy, of another name, of the model's type, attributes and folder. */
    public MetadataInterface newMetadataByModel(final MetadataInterface model, final String name)
        throws ServiceException, RemoteException
    {
        final AbstractMetadata md = model instanceof FolderInterface ? new Folder(this, _reposKey, null, model.getType())
            : new OMIMetadata(this, _reposKey, null, model.getType());
        for (final Iterator it = model.getAttributes().entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            if (!"Id".equals(entry.getKey()))
            {
                md.setAttribute((String) entry.getKey(), (String) entry.getValue());
            }
        }
        md.setName(name);
        md.setParentId(model instanceof AbstractMetadata ? ((AbstractMetadata) model).getParentId() : null);
        md.add();
        return md;
    }

    public void addEntity(final MetadataInterface metadata) throws ServiceException, RemoteException
    {
        store((AbstractMetadata) metadata);
    }

    public void deleteEntity(final MetadataInterface metadata) throws ServiceException, RemoteException
    {
        remove((AbstractMetadata) metadata);
    }

    public String urlOf(final String reposId)
    {
        return _url + "/" + reposId;
    }

    public FolderInterface folderOf(final String reposId) throws ServiceException, RemoteException
    {
        final MetadataInterface found = fetch(reposId);
        return found instanceof FolderInterface ? (FolderInterface) found : null;
    }

    /**
     * @param reposId the id of a folder, or null for the top
     * @return the objects in that folder; for null, the folders that are in no folder
     */
    public List membersOf(final String reposId) throws ServiceException, RemoteException
    {
        final List members = new ArrayList();
        for (final AbstractMetadata next : query(null, null))
        {
            if (reposId == null ? next.getParentId() == null && next instanceof Folder : reposId.equals(next.getParentId()))
            {
                members.add(next);
            }
        }
        return members;
    }

    public void store(final AbstractMetadata metadata) throws ServiceException, RemoteException
    {
        if (_omiServer instanceof OMIChildServer)
        {
            ((OMIChildServer) _omiServer).keep(true, this, metadata);
        }
        else
        {
            storeNow(metadata);
        }
    }

    public void remove(final AbstractMetadata metadata) throws ServiceException, RemoteException
    {
        if (_omiServer instanceof OMIChildServer)
        {
            ((OMIChildServer) _omiServer).keep(false, this, metadata);
        }
        else
        {
            removeNow(metadata);
        }
    }

    /** Adds the object to the server (it gets its id), or writes its attributes there. */
    void storeNow(final AbstractMetadata metadata) throws ServiceException, RemoteException
    {
        final boolean isNew = metadata.getReposId() == null;
        final StringBuilder sb = new StringBuilder(isNew ? "<AddMetadata>" : "<UpdateMetadata>");
        sb.append("<Metadata><").append(metadata.getType()).append(" Id=\"")
            .append(isNew ? "$new" : escape(metadata.getReposId())).append('"');
        final Map attributes = new LinkedHashMap(metadata.getAttributes());
        attributes.remove("Id");
        for (final Iterator it = attributes.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() != null)
            {
                sb.append(' ').append(entry.getKey()).append("=\"").append(escape((String) entry.getValue())).append('"');
            }
        }
        sb.append('>');
        if (metadata.getParentId() != null)
        {
            final String association = "Tree".equals(metadata.getType()) ? "ParentTree" : "Trees";
            sb.append('<').append(association).append("><Tree ObjRef=\"").append(escape(metadata.getParentId()))
                .append("\"/></").append(association).append('>');
        }
        sb.append("</").append(metadata.getType()).append("></Metadata><ReposId>").append(_defaultRepository)
            .append("</ReposId>").append(isNew ? "</AddMetadata>" : "</UpdateMetadata>");
        final Document answer = _omiServer.request(sb.toString());
        if (isNew)
        {
            final Element created = OMIServer.elements(OMIServer.child(answer.getDocumentElement(), "Metadata")).get(0);
            metadata.setReposId(created.getAttribute("Id"));
        }
        cache(metadata);
        fireChange(metadata, isNew ? MetadataChangeEvent.ADDED : MetadataChangeEvent.CHANGED);
    }

    /** Deletes the object on the server. */
    void removeNow(final AbstractMetadata metadata) throws ServiceException, RemoteException
    {
        _omiServer.request("<DeleteMetadata><Metadata><" + metadata.getType() + " Id=\"" + escape(metadata.getReposId())
            + "\"/></Metadata><ReposId>" + _defaultRepository + "</ReposId></DeleteMetadata>");
        uncache(metadata.getReposId());
        fireChange(metadata, MetadataChangeEvent.DELETED);
    }

    /** Tells the information service of the change: under the object's entity key and its type. */
    private void fireChange(final AbstractMetadata metadata, final int changeType) throws ServiceException, RemoteException
    {
        if (_informationService != null)
        {
            _informationService.metadataChange(new MetadataChangeEvent(metadata.getEntityKey(), changeType,
                metadata.getReposId()));
            _informationService.metadataChange(new MetadataChangeEvent(metadata.getType(), changeType,
                metadata.getReposId()));
        }
        notifyListeners(RepositoryEvent.DATA_CHANGED);
    }

    /** An object of a metadata server. */
    static class OMIMetadata extends AbstractMetadata
    {
        private static final long serialVersionUID = 1L;

        OMIMetadata(final RepositoryInterface repository, final String reposKey, final String reposId, final String type)
        {
            super(repository, reposKey, reposId, type);
        }
    }

    /** A software (or server) component of a metadata server, with its properties. */
    static final class OMISoftwareComponent extends OMIMetadata
        implements com.ralnoro.services.information.metadata.ServerInterface
    {
        private static final long serialVersionUID = 1L;
        private final Map<String, String> _properties = new LinkedHashMap<String, String>();

        OMISoftwareComponent(final RepositoryInterface repository, final String reposKey, final String reposId,
            final String type)
        {
            super(repository, reposKey, reposId, type);
        }

        void putProperty(final String name, final String value)
        {
            _properties.put(name, value);
        }

        public Map<String, String> getPublicConfigurableProperties()
        {
            return new LinkedHashMap<String, String>(_properties);
        }
    }

    /** A person of a metadata server, with the user ids of its logins. */
    static final class OMIPerson extends OMIMetadata implements PersonInterface
    {
        private static final long serialVersionUID = 1L;
        private final List _logins = new ArrayList();

        OMIPerson(final RepositoryInterface repository, final String reposKey, final String reposId, final String type)
        {
            super(repository, reposKey, reposId, type);
        }

        void addLogin(final String userId)
        {
            _logins.add(userId);
        }

        public List getLogins()
        {
            return new ArrayList(_logins);
        }
    }

    /** An identity group of a metadata server. */
    static final class OMIIdentityGroup extends OMIMetadata implements IdentityGroupInterface
    {
        private static final long serialVersionUID = 1L;

        OMIIdentityGroup(final RepositoryInterface repository, final String reposKey, final String reposId,
            final String type)
        {
            super(repository, reposKey, reposId, type);
        }
    }
}

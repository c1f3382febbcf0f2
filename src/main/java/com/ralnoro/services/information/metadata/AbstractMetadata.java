package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.DAVRepositoryInterface;
import com.ralnoro.services.information.Factory;
import com.ralnoro.services.information.RepositoryData;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.dav.DAVEntityInterface;
import com.ralnoro.services.information.metadata.dav.DAVFolderInterface;
import com.ralnoro.services.information.metadata.prompt.BaseOMRPromptInterface;
import com.ralnoro.services.information.metadata.propertybag.PropertyBag;
import com.ralnoro.services.information.metadata.propertybag.PropertyBagInterface;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.ProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.Responsibility;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.security.PermissionInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An object of a repository as the repositories of this package hand it out: a copy of the
 * object's data (type, id, name, attributes, dates, parent) tied to the repository it came from,
 * which stores it (add, update, delete) and finds its parent. The object's associations
 * (keywords, notes, properties, prompts, responsible parties, ...) are kept with the copy. Who
 * holds a permission on it is told by its attribute "Permission.&lt;name&gt;": the names of the
 * identities holding it, separated by commas; without that attribute every identity holds it. A
 * public object too, with a details processor.
 */
public abstract class AbstractMetadata implements MetadataInterface, PublicObjectInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The name of the details processor interface. */
    public static final String DETAILS_PROCESSOR = DetailsProcessorInterface.class.getName();

    /** State: the object is not stored yet. */
    public static final int STATE_NEW = 0;
    /** State: the object is stored in its repository. */
    public static final int STATE_STORED = 1;
    /** State: the object was deleted from its repository. */
    public static final int STATE_DELETED = 2;
    /** State: the object was let go of (destroy). */
    public static final int STATE_DESTROYED = 3;

    /** mapUrlToFilesystem: the path starts with the repository's name. */
    public static final int MAP_REPOSITORY = 1;

    /** The prefix of the attributes that list the identities holding a permission. */
    static final String PERMISSION = "Permission.";

    /** The oldest and the newest format this software reads and writes. */
    private static final UsageVersion OLDEST_VERSION = new UsageVersion(1, 0);
    private static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);

    private static final String KEYWORDS = "Keywords";
    private static final String EXTENSIONS = "Extensions";
    private static final String DOCUMENTS = "Documents";
    private static final String GROUPS = "Groups";
    private static final String IMPLEMENTORS = "Implementors";
    private static final String NOTES = "Notes";
    private static final String PROPERTIES = "Properties";
    private static final String PROPERTY_SETS = "PropertySets";
    private static final String PROMPTS = "Prompts";
    private static final String REMARKS = "Remarks";
    private static final String RESPONSIBLE_PARTIES = "ResponsibleParties";
    private static final String ACCESS_CONTROLS = "AccessControls";
    private static final String USED_BY_PROTOTYPES = "UsedByPrototypes";
    private static final String USING_PROTOTYPE = "UsingPrototype";
    private static final String PRIMARY_PROPERTY_GROUP = "PrimaryPropertyGroup";

    private RepositoryInterface _repository;
    private final String _reposKey;
    private String _reposId;
    private final String _type;
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();
    private String _parentId;
    private Date _createDate;
    private Date _modifyDate;
    private boolean _deleted;
    private int _trackingId;
    private transient Object _entity;
    private boolean _destroyed;
    private final Map<String, List> _associations = new LinkedHashMap<String, List>();
    private final Map<String, ProcessorInterface> _processors = new LinkedHashMap<String, ProcessorInterface>();
    private Map<String, String> _snapshot;
    private final List<MetadataInterface> _transactionListeners = new ArrayList<MetadataInterface>();

    /**
     * @param repository the repository the object belongs to
     * @param reposKey the key of that repository (the uid of its definition)
     * @param reposId the object's id there, null for an object not yet stored
     * @param type the object's type
     */
    protected AbstractMetadata(final RepositoryInterface repository, final String reposKey, final String reposId,
        final String type)
    {
        _repository = repository;
        _reposKey = reposKey;
        _reposId = reposId;
        _type = type;
    }

    /** What the repositories of this package do for their objects. */
    public interface Store
    {
        /** @return the url of the object of that id */
        String urlOf(String reposId) throws RemoteException;

        /** @return the folder of that id, or null */
        FolderInterface folderOf(String reposId) throws ServiceException, RemoteException;

        /** @return the objects in the folder of that id */
        java.util.List membersOf(String reposId) throws ServiceException, RemoteException;

        /** Stores a new object, setting its id, or writes the changes of a stored one. */
        void store(AbstractMetadata metadata) throws ServiceException, RemoteException;

        /** Deletes the object. */
        void remove(AbstractMetadata metadata) throws ServiceException, RemoteException;

        /** @return the repository's own object behind the object, or null */
        Object entityOf(AbstractMetadata metadata) throws ServiceException, RemoteException;
    }

    protected Store store() throws ServiceException
    {
        if (_repository instanceof Store)
        {
            return (Store) _repository;
        }
        throw new ServiceException(RB.getStringResource("AbstractMetadata.noRepository.ex.txt"));
    }

    public String getType()
    {
        return _type;
    }

    public String getReposId()
    {
        return _reposId;
    }

    public void setReposId(final String reposId)
    {
        _reposId = reposId;
    }

    public String getEntityKey()
    {
        return _reposKey + ":" + _reposId;
    }

    public String getEntityURL() throws RemoteException
    {
        return _repository instanceof Store ? ((Store) _repository).urlOf(_reposId) : null;
    }

    public RepositoryInterface getRepository()
    {
        return _repository;
    }

    /**
     * @return the repository's own object behind this one: the one set, else the one the
     *         repository finds (null if it finds none)
     */
    public Object getRepositoryEntity() throws RemoteException
    {
        if (_entity == null && _reposId != null && _repository instanceof Store)
        {
            try
            {
                _entity = ((Store) _repository).entityOf(this);
            }
            catch (ServiceException e)
            {
                throw new RemoteException(e.getMessage(), e);
            }
        }
        return _entity;
    }

    public void setRepositoryEntity(final Object entity)
    {
        _entity = entity;
    }

    public String getName()
    {
        return _attributes.get("Name");
    }

    public void setName(final String name)
    {
        _attributes.put("Name", name);
    }

    public String getDescription()
    {
        return _attributes.get("Desc");
    }

    public void setDescription(final String description)
    {
        _attributes.put("Desc", description);
    }

    public String getAttribute(final String name)
    {
        return _attributes.get(name);
    }

    public Map getAttributes()
    {
        final Map<String, String> copy = new LinkedHashMap<String, String>(_attributes);
        if (_reposId != null)
        {
            copy.put("Id", _reposId);
        }
        return copy;
    }

    public void setAttribute(final String name, final String value)
    {
        _attributes.put(name, value);
    }

    public void deleteAttribute(final String name)
    {
        _attributes.remove(name);
    }

    public Date getCreateDate()
    {
        return _createDate;
    }

    public Date getModifyDate()
    {
        return _modifyDate;
    }

    public void setDates(final Date created, final Date modified)
    {
        _createDate = created;
        _modifyDate = modified;
    }

    public String getParentId()
    {
        return _parentId;
    }

    public void setParentId(final String parentId)
    {
        _parentId = parentId;
    }

    public FolderInterface getParent() throws ServiceException, RemoteException
    {
        return _parentId == null ? null : store().folderOf(_parentId);
    }

    public String getPath(final String delim) throws ServiceException, RemoteException
    {
        final FolderInterface parent = getParent();
        final String name = getName() == null ? "" : getName();
        return parent == null ? delim + name : parent.getPath(delim) + delim + name;
    }

    public void add() throws ServiceException, RemoteException
    {
        store().store(this);
    }

    public void update() throws ServiceException, RemoteException
    {
        store().store(this);
    }

    public void delete() throws ServiceException, RemoteException
    {
        store().remove(this);
        _deleted = true;
    }

    public boolean isDeleted()
    {
        return _deleted;
    }

    public int getTrackingId()
    {
        return _trackingId;
    }

    public void setTrackingId(final int trackingId)
    {
        _trackingId = trackingId;
    }

    // ---------------------------------------------------------------- public object

    public TypeDescriptorInterface getTypeDescriptor()
    {
        return new TypeDescriptor(_type);
    }

    public ProcessorInterface getProcessorInterface(final String name)
    {
        final ProcessorInterface added = _processors.get(name);
        if (added != null)
        {
            return added;
        }
        return DETAILS_PROCESSOR.equals(name) ? new Details(this) : null;
    }

    public void addProcessorInterface(final String name, final ProcessorInterface processor)
    {
        _processors.put(name, processor);
    }

    public String getIdentifier()
    {
        return getEntityKey();
    }

    /**
     * @throws ServiceException if the object's url is not a URI
     */
    public URI getObjectURI() throws ServiceException, RemoteException
    {
        final String url = getEntityURL();
        try
        {
            return url == null ? null : new URI(url.replace(" ", "%20"));
        }
        catch (URISyntaxException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
    }

    public PathUrl getPathUrl() throws ServiceException, RemoteException
    {
        return null;
    }

    public PublicObjectContainerInterface getContainer() throws ServiceException, RemoteException
    {
        final FolderInterface parent = getParent();
        return parent instanceof PublicObjectContainerInterface ? (PublicObjectContainerInterface) parent : null;
    }

    // ---------------------------------------------------------------- identity and state

    public String getReposKey()
    {
        return _reposKey;
    }

    /** @return the name the information service knows the object's repository by, or null */
    public String getRepositoryName() throws RemoteException
    {
        return _repository == null ? null : _repository.getISName();
    }

    /**
     * @throws IllegalStateException if the object already belongs to another repository
     */
    public void setRepository(final RepositoryInterface repository)
    {
        if (_repository != null && _repository != repository)
        {
            throw new IllegalStateException(RB.getStringResource("AbstractMetadata.otherRepository.ex.txt"));
        }
        _repository = repository;
    }

    public String getGUID()
    {
        return _attributes.get("GUID");
    }

    /**
     * @throws IllegalStateException if the object has another GUID already
     */
    public void setGUID(final String guid)
    {
        final String current = _attributes.get("GUID");
        if (current != null && !current.equals(guid))
        {
            throw new IllegalStateException(Message.format(RB.getResources(), "AbstractMetadata.guidSet.ex.fmt.txt", current));
        }
        _attributes.put("GUID", guid);
    }

    public String getCreatedBy()
    {
        return _attributes.get("CreatedBy");
    }

    public String getModifiedBy()
    {
        return _attributes.get("ModifiedBy");
    }

    public String getLockedBy()
    {
        return _attributes.get("LockedBy");
    }

    public int getState()
    {
        return _destroyed ? STATE_DESTROYED : _deleted ? STATE_DELETED : _reposId == null ? STATE_NEW : STATE_STORED;
    }

    public void setDeleted()
    {
        _deleted = true;
    }

    /** Lets go of the object: its associations and processors are dropped. */
    public void destroy()
    {
        _destroyed = true;
        _associations.clear();
        _processors.clear();
        _transactionListeners.clear();
        _snapshot = null;
        _entity = null;
    }

    public boolean isDestroyed()
    {
        return _destroyed;
    }

    /** @return whether the object is stored and its repository still has it */
    public boolean isObjectAlive() throws ServiceException, RemoteException
    {
        return _reposId != null && !_deleted && !_destroyed && _repository != null
            && _repository.fetch(_reposId, true) != null;
    }

    /** Reads the object's data from its repository again. */
    public void refresh() throws ServiceException, RemoteException
    {
        if (_repository == null)
        {
            throw new ServiceException(RB.getStringResource("AbstractMetadata.noRepository.ex.txt"));
        }
        _repository.refreshEntity(this);
    }

    /**
     * Takes the data of another copy of the same object (its repository's newer copy).
     */
    public void refreshFrom(final AbstractMetadata fresh)
    {
        _attributes.clear();
        _attributes.putAll(fresh._attributes);
        _parentId = fresh._parentId;
        _createDate = fresh._createDate;
        _modifyDate = fresh._modifyDate;
        if (fresh._entity != null)
        {
            _entity = fresh._entity;
        }
    }

    /**
     * @return the version of the object's format (attribute UsageVersion), or null if it has none
     */
    public UsageVersion getUsageVersion()
    {
        final String version = _attributes.get("UsageVersion");
        if (version == null || version.trim().length() == 0)
        {
            return null;
        }
        try
        {
            return UsageVersion.decode(Double.parseDouble(version.trim()));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    public boolean isCompatible()
    {
        final UsageVersion version = getUsageVersion();
        return version == null || version.isCompatible(OLDEST_VERSION, CURRENT_VERSION);
    }

    /** @return whether the object's format is not newer in its major version than this software's */
    public boolean isReadCompatible()
    {
        final UsageVersion version = getUsageVersion();
        return version == null || version.getMajorVersion() <= CURRENT_VERSION.getMajorVersion();
    }

    /**
     * @return the object's name made a file name: characters a file name cannot hold become '_'
     * @throws IllegalArgumentException if the separators are missing
     */
    public String mapNameToFilesystem(final int sourceFlags, final String pathSeparator, final String reposSeparator)
    {
        checkSeparators(pathSeparator, reposSeparator);
        return toFileName(getName());
    }

    /**
     * @return the object's path made a file path: its names made file names, joined by
     *         pathSeparator, after the repository's name and reposSeparator if sourceFlags has
     *         MAP_REPOSITORY
     * @throws IllegalArgumentException if the separators are missing
     */
    public String mapUrlToFilesystem(final int sourceFlags, final String pathSeparator, final String reposSeparator)
        throws ServiceException, RemoteException
    {
        checkSeparators(pathSeparator, reposSeparator);
        final StringBuilder sb = new StringBuilder();
        if ((sourceFlags & MAP_REPOSITORY) != 0)
        {
            sb.append(toFileName(getRepositoryName())).append(reposSeparator);
        }
        final List<String> names = new ArrayList<String>();
        names.add(toFileName(getName()));
        for (final Iterator it = getParents().iterator(); it.hasNext();)
        {
            names.add(0, toFileName(((MetadataInterface) it.next()).getAttribute("Name")));
        }
        for (int i = 0; i < names.size(); i++)
        {
            sb.append(i == 0 ? "" : pathSeparator).append(names.get(i));
        }
        return sb.toString();
    }

    private static void checkSeparators(final String pathSeparator, final String reposSeparator)
    {
        if (pathSeparator == null || pathSeparator.length() == 0 || reposSeparator == null || reposSeparator.length() == 0)
        {
            throw new IllegalArgumentException(RB.getStringResource("AbstractMetadata.separators.ex.txt"));
        }
    }

    private static String toFileName(final String name)
    {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * @return an object of the class the information service's factory names for this object's
     *         data, or null if it names none
     */
    public Object newServiceObject() throws ServiceException, RemoteException
    {
        if (_repository == null)
        {
            return null;
        }
        final Map data = getAttributes();
        final String key = _repository.getFactoryKey(new RepositoryData(getEntityURL(), _reposId, _type, data));
        try
        {
            final String action = Factory.getInstance().getAction(key, data, _repository);
            return action == null ? null : Factory.getInstance().newInstance(action.substring(action.lastIndexOf(':') + 1));
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ServiceException(e, e.getMessage());
        }
    }

    /** @return the object serialized */
    public byte[] toByteArray() throws RemoteException
    {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(this);
        }
        catch (IOException e)
        {
            throw new MarshalException(e.getMessage(), e);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- attributes

    /**
     * @throws ServiceException if the object has that attribute already
     */
    public void addAttribute(final String name, final String value) throws ServiceException
    {
        if (_attributes.containsKey(name))
        {
            throw new ServiceException(Message.format(RB.getResources(), "AbstractMetadata.attributeExists.ex.fmt.txt", name));
        }
        _attributes.put(name, value);
    }

    public void addAttributes(final Map attributes) throws ServiceException
    {
        for (final Iterator it = attributes.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            addAttribute((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public void setAttributes(final Map attributes)
    {
        for (final Iterator it = attributes.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            setAttribute((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public void deleteAttributes(final List names)
    {
        for (final Iterator it = names.iterator(); it.hasNext();)
        {
            deleteAttribute((String) it.next());
        }
    }

    public PropertyBagInterface getPropertyBag()
    {
        return new PropertyBag(getAttributes());
    }

    /** Takes the bag's properties as attributes (all but Id). */
    public void updateFromBag(final PropertyBagInterface bag)
    {
        for (final Iterator it = bag.getProperties().entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            if (!"Id".equals(entry.getKey()))
            {
                setAttribute((String) entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
        }
    }

    // ---------------------------------------------------------------- places

    /** @return the path of the object's folder, "" for an object without folder */
    public String getParentPath(final String delim) throws ServiceException, RemoteException
    {
        final FolderInterface parent = getParent();
        return parent == null ? "" : parent.getPath(delim);
    }

    /** @return the folders above the object, its own folder first */
    public List getParents() throws ServiceException, RemoteException
    {
        final List parents = new ArrayList();
        for (FolderInterface next = getParent(); next != null; next = next.getParent())
        {
            parents.add(next);
        }
        return parents;
    }

    /** @return the object's paths: an object of this package has one */
    public List getPaths(final String delim) throws ServiceException, RemoteException
    {
        final List paths = new ArrayList();
        paths.add(getPath(delim));
        return paths;
    }

    /**
     * Stores a copy of the object, of another name, in the folder: on a WebDAV server the
     * server copies it, elsewhere a new object gets the object's attributes.
     */
    public MetadataInterface copyTo(final FolderInterface folder, final String name) throws ServiceException, RemoteException
    {
        if (_repository instanceof DAVRepositoryInterface && this instanceof DAVEntityInterface
            && folder instanceof DAVFolderInterface)
        {
            return ((DAVRepositoryInterface) _repository).copyTo((DAVEntityInterface) this, (DAVFolderInterface) folder, name);
        }
        final MetadataInterface copy = repository().newMetadata(folder == null ? null : folder.getReposId(), name, _type);
        for (final Map.Entry<String, String> entry : _attributes.entrySet())
        {
            if (!"Name".equals(entry.getKey()) && !"GUID".equals(entry.getKey()))
            {
                copy.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        copy.update();
        return copy;
    }

    /** Moves the object into the folder and stores it there. */
    public void moveTo(final FolderInterface folder) throws ServiceException, RemoteException
    {
        if (_repository instanceof DAVRepositoryInterface && this instanceof DAVEntityInterface
            && folder instanceof DAVFolderInterface)
        {
            final MetadataInterface moved = ((DAVRepositoryInterface) _repository).moveTo((DAVEntityInterface) this,
                (DAVFolderInterface) folder);
            _reposId = moved.getReposId();
            _parentId = folder.getReposId();
            return;
        }
        _parentId = folder == null ? null : folder.getReposId();
        update();
    }

    private RepositoryInterface repository() throws ServiceException
    {
        if (_repository == null)
        {
            throw new ServiceException(RB.getStringResource("AbstractMetadata.noRepository.ex.txt"));
        }
        return _repository;
    }

    // ---------------------------------------------------------------- transactions

    /**
     * Starts keeping the object's changes: commit stores them, rollback takes the object back to
     * what it was here.
     *
     * @return this object
     */
    public MetadataInterface startTransaction()
    {
        _snapshot = new LinkedHashMap<String, String>(_attributes);
        return this;
    }

    /** Stores the object's changes and tells the transaction's listeners. */
    public void commit() throws ServiceException, RemoteException
    {
        update();
        _snapshot = null;
        for (final MetadataInterface listener : new ArrayList<MetadataInterface>(_transactionListeners))
        {
            listener.transactionEvent(this);
        }
    }

    /** Drops the changes made since startTransaction. */
    public void rollback()
    {
        if (_snapshot != null)
        {
            _attributes.clear();
            _attributes.putAll(_snapshot);
            _snapshot = null;
        }
    }

    public void addTransactionListener(final MetadataInterface listener)
    {
        _transactionListeners.add(listener);
    }

    /**
     * Hears that the transaction of another object was committed: a stored object reads its data
     * again.
     */
    public void transactionEvent(final MetadataInterface metadata) throws RemoteException
    {
        if (_reposId != null && !_deleted && !_destroyed && _repository != null)
        {
            try
            {
                refresh();
            }
            catch (ServiceException e)
            {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    // ---------------------------------------------------------------- versions

    private DAVRepositoryInterface versions() throws ServiceException
    {
        if (_repository instanceof DAVRepositoryInterface)
        {
            return (DAVRepositoryInterface) _repository;
        }
        throw new ServiceException(Message.format(RB.getResources(), "AbstractMetadata.noVersions.ex.fmt.txt", _type));
    }

    public void version() throws ServiceException, RemoteException
    {
        versions().version(this);
    }

    public void checkout() throws ServiceException, RemoteException
    {
        versions().checkout(this);
    }

    public void checkin() throws ServiceException, RemoteException
    {
        versions().checkin(this);
    }

    public void uncheckout() throws ServiceException, RemoteException
    {
        versions().uncheckout(this);
    }

    public List getPreviousVersionNames() throws ServiceException, RemoteException
    {
        return versions().getPreviousVersionNames(this);
    }

    public MetadataInterface getVersion(final String versionId) throws ServiceException, RemoteException
    {
        return versions().getVersion(this, versionId);
    }

    // ---------------------------------------------------------------- permissions

    /** @return the answers of who holds a permission on this object */
    public AuthorizationUtilInterface getAuthorizationUtil()
    {
        return new Authorization(this);
    }

    /**
     * @return whether the user of the object's repository holds the permission on the object
     * @throws ServiceException if the object has no repository or the repository no user
     */
    public boolean isAuthorized(final String permissionName) throws ServiceException, RemoteException
    {
        final com.ralnoro.services.user.UserContextInterface user = repository().getUserContext();
        if (user == null)
        {
            throw new ServiceException(RB.getStringResource("AbstractMetadata.noUser.ex.txt"));
        }
        return holds(user.getName(), permissionName);
    }

    boolean holds(final String identityName, final String permission)
    {
        final String granted = _attributes.get(PERMISSION + permission);
        return granted == null || holders(granted).contains(identityName);
    }

    private static Set<String> holders(final String granted)
    {
        final Set<String> names = new LinkedHashSet<String>();
        for (final String name : granted.split(","))
        {
            if (name.trim().length() > 0)
            {
                names.add(name.trim());
            }
        }
        return names;
    }

    /**
     * Grants or denies the identity the permission. A permission every identity holds (no
     * attribute) denied to one becomes one held by the identities granted it only.
     */
    private void permit(final String identityName, final String permission, final boolean granted)
    {
        final String current = _attributes.get(PERMISSION + permission);
        if (current == null && granted)
        {
            return;
        }
        final Set<String> names = current == null ? new LinkedHashSet<String>() : holders(current);
        if (granted)
        {
            names.add(identityName);
        }
        else
        {
            names.remove(identityName);
        }
        _attributes.put(PERMISSION + permission, String.join(",", names));
    }

    private static String permissionName(final Object permission)
    {
        return permission instanceof PermissionInterface ? ((PermissionInterface) permission).getName()
            : String.valueOf(permission);
    }

    public PermissionInterface getPermission(final IdentityInterface identity, final PermissionInterface permission)
        throws RemoteException
    {
        return new ObjectPermission(permission.getName(), holds(identity.getName(), permission.getName()));
    }

    /** @return the identity's state of each permission the object names */
    public List getPermissions(final IdentityInterface identity) throws RemoteException
    {
        final List permissions = new ArrayList();
        for (final String name : _attributes.keySet())
        {
            if (name.startsWith(PERMISSION))
            {
                final String permission = name.substring(PERMISSION.length());
                permissions.add(new ObjectPermission(permission, holds(identity.getName(), permission)));
            }
        }
        return permissions;
    }

    public List getPermissions(final IdentityInterface identity, final String[] permissionNames) throws RemoteException
    {
        final List permissions = new ArrayList();
        for (final String permission : permissionNames)
        {
            permissions.add(new ObjectPermission(permission, holds(identity.getName(), permission)));
        }
        return permissions;
    }

    public void setPermission(final IdentityInterface identity, final PermissionInterface permission) throws RemoteException
    {
        permit(identity.getName(), permission.getName(), permission.isGranted());
    }

    /** Grants each identity each permission (PermissionInterface or name). */
    public void addPermissions(final List identities, final List permissions) throws RemoteException
    {
        for (final Iterator it = identities.iterator(); it.hasNext();)
        {
            final String identity = ((IdentityInterface) it.next()).getName();
            for (final Iterator p = permissions.iterator(); p.hasNext();)
            {
                permit(identity, permissionName(p.next()), true);
            }
        }
    }

    /** Denies each identity each permission (PermissionInterface or name). */
    public void removePermissions(final List identities, final List permissions) throws RemoteException
    {
        for (final Iterator it = identities.iterator(); it.hasNext();)
        {
            final String identity = ((IdentityInterface) it.next()).getName();
            for (final Iterator p = permissions.iterator(); p.hasNext();)
            {
                permit(identity, permissionName(p.next()), false);
            }
        }
    }

    /** @return the names of the identities named by the object's permissions */
    public List getIdentities()
    {
        final Set<String> names = new LinkedHashSet<String>();
        for (final Map.Entry<String, String> entry : _attributes.entrySet())
        {
            if (entry.getKey().startsWith(PERMISSION) && entry.getValue() != null)
            {
                names.addAll(holders(entry.getValue()));
            }
        }
        return new ArrayList(names);
    }

    // ---------------------------------------------------------------- associations

    private List association(final String name)
    {
        List list = _associations.get(name);
        if (list == null)
        {
            list = new ArrayList();
            _associations.put(name, list);
        }
        return list;
    }

    private List get(final String name)
    {
        return new ArrayList(association(name));
    }

    private void set(final String name, final List values)
    {
        final List list = association(name);
        list.clear();
        if (values != null)
        {
            list.addAll(values);
        }
    }

    private void add(final String name, final Object value)
    {
        final List list = association(name);
        if (!list.contains(value))
        {
            list.add(value);
        }
    }

    private void remove(final String name, final Object value)
    {
        association(name).remove(value);
    }

    private Object single(final String name)
    {
        final List list = association(name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return how many of the objects the object is associated with are of the type
     */
    public int countAssociatedObjects(final String type) throws RemoteException
    {
        int count = 0;
        for (final List list : _associations.values())
        {
            for (final Object next : list)
            {
                if (next instanceof MetadataInterface && ((MetadataInterface) next).getType() != null
                    && ((MetadataInterface) next).getType().equalsIgnoreCase(type))
                {
                    count++;
                }
            }
        }
        return count;
    }

    public List getKeywords()
    {
        return get(KEYWORDS);
    }

    public void setKeywords(final List keywordList)
    {
        set(KEYWORDS, keywordList);
    }

    public void addKeyword(final String keyword)
    {
        add(KEYWORDS, keyword);
    }

    public void removeKeyword(final String keyword)
    {
        remove(KEYWORDS, keyword);
    }

    /**
     * @return the extensions, each a map of Name, Value and Type
     */
    public List getExtensions()
    {
        return get(EXTENSIONS);
    }

    public void setExtensions(final List extensions)
    {
        set(EXTENSIONS, extensions);
    }

    /** Adds the extension, replacing one of the same name. */
    public void addExtension(final String name, final String value, final String type)
    {
        removeExtension(name);
        final Map<String, String> extension = new LinkedHashMap<String, String>();
        extension.put("Name", name);
        extension.put("Value", value);
        extension.put("Type", type);
        association(EXTENSIONS).add(extension);
    }

    public void removeExtension(final String name)
    {
        for (final Iterator it = association(EXTENSIONS).iterator(); it.hasNext();)
        {
            final Object next = it.next();
            if (next instanceof Map && name != null && name.equals(((Map) next).get("Name")))
            {
                it.remove();
            }
        }
    }

    public List getDocuments()
    {
        return get(DOCUMENTS);
    }

    public void setDocuments(final List documents)
    {
        set(DOCUMENTS, documents);
    }

    public void addDocument(final DocumentInterface document)
    {
        add(DOCUMENTS, document);
    }

    public void removeDocument(final DocumentInterface document)
    {
        remove(DOCUMENTS, document);
    }

    public List getGroups()
    {
        return get(GROUPS);
    }

    public void setGroups(final List groups)
    {
        set(GROUPS, groups);
    }

    public void addGroup(final GroupInterface group)
    {
        add(GROUPS, group);
    }

    public void removeGroup(final GroupInterface group)
    {
        remove(GROUPS, group);
    }

    public List getImplementors()
    {
        return get(IMPLEMENTORS);
    }

    public void addImplementor(final SoftwareComponentInterface implementor)
    {
        add(IMPLEMENTORS, implementor);
    }

    public void removeImplementor(final SoftwareComponentInterface implementor)
    {
        remove(IMPLEMENTORS, implementor);
    }

    public List getNoteTextStores()
    {
        return get(NOTES);
    }

    public void setNoteTextStores(final List noteTextStores)
    {
        set(NOTES, noteTextStores);
    }

    public void addNoteTextStore(final TextStoreInterface noteTextStore)
    {
        add(NOTES, noteTextStore);
    }

    /** @return a new note of the object, of the role, type, name and text */
    public TextStoreInterface addNoteTextStore(final String role, final String type, final String name, final String text)
    {
        final TextStore note = new TextStore(_repository, _reposKey, null);
        note.setName(name);
        note.setTextRole(role);
        note.setTextType(type);
        note.setText(text);
        add(NOTES, note);
        return note;
    }

    public void removeNoteTextStore(final TextStoreInterface noteTextStore)
    {
        remove(NOTES, noteTextStore);
    }

    /** @return the first note of the type and role, or null */
    public TextStoreInterface getNoteTextStore(final String type, final String role) throws ServiceException, RemoteException
    {
        for (final Object next : association(NOTES))
        {
            final TextStoreInterface note = (TextStoreInterface) next;
            if (equal(type, note.getTextType()) && equal(role, note.getTextRole()))
            {
                return note;
            }
        }
        return null;
    }

    public List getNoteTextStoresByRole(final String role) throws ServiceException, RemoteException
    {
        final List notes = new ArrayList();
        for (final Object next : association(NOTES))
        {
            if (equal(role, ((TextStoreInterface) next).getTextRole()))
            {
                notes.add(next);
            }
        }
        return notes;
    }

    private static boolean equal(final String a, final String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public List getObjectProperties()
    {
        return get(PROPERTIES);
    }

    public void setObjectProperties(final List properties)
    {
        set(PROPERTIES, properties);
    }

    public void addObjectProperty(final PropertyInterface property)
    {
        add(PROPERTIES, property);
    }

    /** Adds a new property of the name, value, value type and property group. */
    public void addObjectProperty(final String name, final String value, final String type, final String group)
    {
        final Property property = new Property(_repository, _reposKey, null);
        property.setName(name);
        property.setAttribute(Property.VALUE, value);
        property.setAttribute(Property.VALUE_TYPE, type);
        property.setAttribute(Property.GROUP, group);
        add(PROPERTIES, property);
    }

    public void removeObjectProperty(final PropertyInterface property)
    {
        remove(PROPERTIES, property);
    }

    public List getPropertySets()
    {
        return get(PROPERTY_SETS);
    }

    public void addPropertySet(final PropertySetInterface propertySet)
    {
        add(PROPERTY_SETS, propertySet);
    }

    public void removePropertySet(final PropertySetInterface propertySet)
    {
        remove(PROPERTY_SETS, propertySet);
    }

    public PropertyGroupInterface getPrimaryPropertyGroup()
    {
        return (PropertyGroupInterface) single(PRIMARY_PROPERTY_GROUP);
    }

    public void setPrimaryPropertyGroup(final PropertyGroupInterface group)
    {
        set(PRIMARY_PROPERTY_GROUP, group == null ? null : java.util.Collections.singletonList(group));
    }

    /** @return the object's first prompt, or null */
    public BaseOMRPromptInterface getPrompt()
    {
        return (BaseOMRPromptInterface) single(PROMPTS);
    }

    /** Makes the prompt the object's first prompt, in place of the first one it had. */
    public void setPrompt(final BaseOMRPromptInterface prompt)
    {
        final List prompts = association(PROMPTS);
        if (!prompts.isEmpty())
        {
            prompts.remove(0);
        }
        prompts.remove(prompt);
        prompts.add(0, prompt);
    }

    public List getPrompts()
    {
        return get(PROMPTS);
    }

    public void setPrompts(final List prompts)
    {
        set(PROMPTS, prompts);
    }

    public void addPrompt(final BaseOMRPromptInterface prompt)
    {
        add(PROMPTS, prompt);
    }

    public void removePrompt(final BaseOMRPromptInterface prompt)
    {
        remove(PROMPTS, prompt);
    }

    public List getRemarksList()
    {
        return get(REMARKS);
    }

    public void setRemarksList(final List remarksList)
    {
        set(REMARKS, remarksList);
    }

    public void addRemark(final RemarksInterface remark)
    {
        add(REMARKS, remark);
    }

    public List getResponsibleParties()
    {
        return get(RESPONSIBLE_PARTIES);
    }

    public void addResponsibleParty(final Responsibility responsibility)
    {
        add(RESPONSIBLE_PARTIES, responsibility);
    }

    public void removeResponsibleParty(final Responsibility responsibility)
    {
        remove(RESPONSIBLE_PARTIES, responsibility);
    }

    /** Removes every responsibility of the identity of the one given, whatever its role. */
    public void removeResponsiblePartyByIdentity(final Responsibility responsibility)
    {
        for (final Iterator it = association(RESPONSIBLE_PARTIES).iterator(); it.hasNext();)
        {
            final Responsibility next = (Responsibility) it.next();
            if (next.getIdentity() == null ? responsibility.getIdentity() == null
                : next.getIdentity().equals(responsibility.getIdentity()))
            {
                it.remove();
            }
        }
    }

    public List getAccessControls()
    {
        return get(ACCESS_CONTROLS);
    }

    public void addAccessControl(final AccessControlEntryInterface accessControlEntry)
    {
        add(ACCESS_CONTROLS, accessControlEntry);
    }

    public void removeAccessControl(final AccessControlEntryInterface accessControlEntry)
    {
        remove(ACCESS_CONTROLS, accessControlEntry);
    }

    public List getUsedByPrototypes()
    {
        return get(USED_BY_PROTOTYPES);
    }

    public void addUsedByPrototype(final MetadataInterface prototype)
    {
        add(USED_BY_PROTOTYPES, prototype);
    }

    public void removeUsedByPrototype(final MetadataInterface prototype)
    {
        remove(USED_BY_PROTOTYPES, prototype);
    }

    public MetadataInterface getUsingPrototype()
    {
        return (MetadataInterface) single(USING_PROTOTYPE);
    }

    public void setUsingPrototype(final MetadataInterface prototype)
    {
        set(USING_PROTOTYPE, prototype == null ? null : java.util.Collections.singletonList(prototype));
    }

    public String toString()
    {
        return _type + "[" + _reposId + ", " + getName() + "]";
    }

    /** Who holds a permission on an object, by its Permission attributes. */
    private static final class Authorization implements AuthorizationUtilInterface, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final AbstractMetadata _object;

        Authorization(final AbstractMetadata object)
        {
            _object = object;
        }

        public boolean isAuthorized(final String identityName, final String permission)
        {
            return _object.holds(identityName, permission);
        }
    }

    /** The details of an object: its description and dates. */
    private static final class Details implements DetailsProcessorInterface, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final AbstractMetadata _object;

        Details(final AbstractMetadata object)
        {
            _object = object;
        }

        public String getDescription()
        {
            return _object.getDescription();
        }

        public Date getCreateDate()
        {
            return _object.getCreateDate();
        }

        public Date getModifyDate()
        {
            return _object.getModifyDate();
        }

        public PublicObjectInterface getPublicObject()
        {
            return _object;
        }

        public void destroy()
        {
        }
    }
}

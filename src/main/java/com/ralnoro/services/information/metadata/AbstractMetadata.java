package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.ProcessorInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of a repository as the repositories of this package hand it out: a copy of the
 * object's data (type, id, name, attributes, dates, parent) tied to the repository it came from,
 * which stores it (add, update, delete) and finds its parent. A public object too, with a details
 * processor.
 */
public abstract class AbstractMetadata implements MetadataInterface, PublicObjectInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The name of the details processor interface. */
    public static final String DETAILS_PROCESSOR = DetailsProcessorInterface.class.getName();

    private final RepositoryInterface _repository;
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

    public Object getRepositoryEntity()
    {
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
        return DETAILS_PROCESSOR.equals(name) ? new Details(this) : null;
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

    public String toString()
    {
        return _type + "[" + _reposId + ", " + getName() + "]";
    }

    /** A type by its name. */
    private static final class TypeDescriptor implements TypeDescriptorInterface, Serializable
    {
        private static final long serialVersionUID = 1L;
        private final String _name;

        TypeDescriptor(final String name)
        {
            _name = name;
        }

        public String getTypeName()
        {
            return _name;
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

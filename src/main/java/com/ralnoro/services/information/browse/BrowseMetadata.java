package com.ralnoro.services.information.browse;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.FilterInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The light copy of an object that browse searches return; the copy of a folder that a folder is
 * browsed for holds the copies of its members.
 */
public final class BrowseMetadata implements BrowseMetadataInterface
{
    private static final long serialVersionUID = 1L;

    private final String _name;
    private final String _type;
    private final String _entityKey;
    private final String _entityURL;
    private final boolean _isFolder;
    private final Map _attributes;
    private final List _members = new ArrayList();

    private BrowseMetadata(final String name, final String type, final String entityKey, final String entityURL,
        final boolean isFolder, final Map attributes)
    {
        _name = name;
        _type = type;
        _entityKey = entityKey;
        _entityURL = entityURL;
        _isFolder = isFolder;
        _attributes = new LinkedHashMap(attributes);
    }

    /** @return the light copy of the object */
    public static BrowseMetadata of(final MetadataInterface object) throws ServiceException, RemoteException
    {
        final String name = object instanceof PublicObjectInterface ? ((PublicObjectInterface) object).getName()
            : object.getAttribute("Name");
        return new BrowseMetadata(name, object.getType(), object.getEntityKey(), object.getEntityURL(),
            object instanceof FolderInterface, object.getAttributes());
    }

    /**
     * @param recursive whether the members' copies hold their members too
     * @return the light copy of the folder, holding the copies of its members that pass the
     *         filter (any member for null)
     */
    public static BrowseMetadata ofFolder(final FolderInterface folder, final FilterInterface filter,
        final boolean recursive) throws ServiceException, RemoteException
    {
        final BrowseMetadata copy = of(folder);
        for (final Iterator it = folder.getMembers().iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            if (filter == null || filter.accept(next.getType(), next.getAttributes()))
            {
                copy._members.add(recursive && next instanceof FolderInterface
                    ? ofFolder((FolderInterface) next, filter, true) : of(next));
            }
        }
        return copy;
    }

    /** @return the copies of the members, for the copy of a browsed folder (else empty) */
    public List getMembers()
    {
        return new ArrayList(_members);
    }

    public String getName()
    {
        return _name;
    }

    public String getType()
    {
        return _type;
    }

    public String getEntityKey()
    {
        return _entityKey;
    }

    public String getEntityURL()
    {
        return _entityURL;
    }

    public boolean isFolder()
    {
        return _isFolder;
    }

    public Map getAttributes()
    {
        return new LinkedHashMap(_attributes);
    }

    public String toString()
    {
        return _type + "[" + _name + "]";
    }
}

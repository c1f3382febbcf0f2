/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the object store.
 * It holds the metadata objects read from XML or from the server, one object per id, and sends
 * the changes of its objects to the server (AddMetadata for new objects, UpdateMetadata for changed
 * attributes and associations).
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdNode;
import com.ralnoro.metadata.xml.MdXml;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class MdObjectStoreImpl implements MdObjectStore
{
    /** The 17-character id of a repository is this prefix and the 8-character repository part. */
    static final String REPOSITORY_ID_PREFIX = "A0000001.";

    private static final String WRITE_FLAGS = "268435456";

    private final MdFactoryImpl _factory;

    private final String _name;

    private final Map<String, MdObject> _objects = new LinkedHashMap<String, MdObject>();

    private boolean _isDisposed;

    MdObjectStoreImpl(final MdFactoryImpl factory, final String name)
    {
        _factory = factory;
        _name = name;
    }

    /** @return the 8-character repository part of an object id "XXXXXXXX.YYYYYYYY", or null */
    static String repositoryPart(final String id)
    {
        return id != null && id.length() > 9 && id.charAt(8) == '.' ? id.substring(0, 8) : null;
    }

    /** @return whether the id is one the server gave (not an alias with '$' or a generated one) */
    static boolean isServerId(final String id)
    {
        return repositoryPart(id) != null && id.indexOf('$') < 0;
    }

    MdFactoryImpl getFactoryImpl()
    {
        return _factory;
    }

    boolean isConnected()
    {
        return _factory.getConnectionImpl().isConnected();
    }

    @Override
    public MdFactory getFactory()
    {
        return _factory;
    }

    @Override
    public Map<String, CMetadata> getDetailObjectMap()
    {
        final Map<String, CMetadata> map = new LinkedHashMap<String, CMetadata>();
        for (final MdObject object : _objects.values())
        {
            map.put(object.getId(), object.getProxy());
        }
        return map;
    }

    @Override
    public void changeHashKey(final String oldId, final String newId)
    {
        final MdObject object = _objects.get(oldId);
        if (object == null || (_objects.containsKey(newId) && !oldId.equals(newId)))
        {
            throw new IllegalArgumentException("Cannot change the id " + oldId + " to " + newId + " in store " + _name);
        }
        _objects.remove(oldId);
        object.setId(newId);
        _objects.put(newId, object);
    }

    @Override
    public String createXMLforStore()
    {
        final StringBuilder sb = new StringBuilder();
        final Set<MdNode> written = new HashSet<MdNode>();
        for (final MdObject object : _objects.values())
        {
            MdXml.write(sb, object, MdObjectStoreImpl::associationsToWrite, written, false);
        }
        return sb.toString();
    }

    /** The loaded associations and those holding objects. */
    private static Collection<String> associationsToWrite(final MdNode node)
    {
        final Set<String> names = new LinkedHashSet<String>();
        for (final String name : node.getAssociationNames())
        {
            if (((MdObject) node)._loaded.contains(name) || !node.getAssociation(name).isEmpty())
            {
                names.add(name);
            }
        }
        return names;
    }

    @Override
    public void dispose()
    {
        _objects.clear();
        _isDisposed = true;
        _factory.forget(this);
    }

    @Override
    public boolean isDisposed()
    {
        return _isDisposed;
    }

    @Override
    public void updatedMetadataAll() throws MdException, RemoteException
    {
        send(new ArrayList<MdObject>(_objects.values()));
    }

    /** @return the handler of a metadata object of this store */
    MdObject member(final Object object)
    {
        final MdObject member = MdObject.of(object);
        if (member == null || member.getStore() != this)
        {
            throw new IllegalArgumentException("Not a metadata object of this store: " + object);
        }
        return member;
    }

    MdObject get(final String id)
    {
        return _objects.get(id);
    }

    /** @return the object with the id, created with only its id if the store lacks it */
    private MdObject object(final String type, final String id)
    {
        MdObject object = _objects.get(id);
        if (object == null)
        {
            object = new MdObject(this, type, id);
            _objects.put(id, object);
        }
        return object;
    }

    /**
     * Puts the objects read into the store: attributes (except those changed here and not yet
     * sent), then associations (both directions). An association element makes the association
     * loaded.
     *
     * @param isNew whether the objects are to be added to the server by updatedMetadataAll
     * @return the top-level objects, in order
     */
    List<CMetadata> populate(final MdXml.Content content, final boolean isNew)
    {
        if (_isDisposed)
        {
            throw new IllegalStateException("The object store " + _name + " is disposed.");
        }
        for (final MdXml.Definition definition : content.definitions.values())
        {
            final MdObject object = object(definition.type, definition.id);
            for (final Map.Entry<String, String> attribute : definition.attributes.entrySet())
            {
                if (!object._changedAttributes.contains(attribute.getKey()))
                {
                    object.setAttribute(attribute.getKey(), attribute.getValue());
                }
            }
            object._isComplete = true;
            object._isNew |= isNew;
        }
        for (final MdXml.Definition definition : content.definitions.values())
        {
            final MdObject object = _objects.get(definition.id);
            for (final Map.Entry<String, List<MdXml.Reference>> association : definition.associations.entrySet())
            {
                final String name = association.getKey();
                object.declareAssociation(name);
                object._loaded.add(name);
                for (final MdXml.Reference reference : association.getValue())
                {
                    object.link(name, -1, object(reference.type, reference.id));
                }
            }
        }
        final List<CMetadata> topLevel = new ArrayList<CMetadata>();
        for (final MdXml.Reference reference : content.topLevel)
        {
            topLevel.add(object(reference.type, reference.id).getProxy());
        }
        return topLevel;
    }

    /** Reads an object's attributes, and the associations the template names, from the server. */
    void fetch(final MdObject object, final String associationTemplates) throws MdException, RemoteException
    {
        final String options = "<XMLSelect search=\"*[@Id='" + MdXml.escape(object.getId()) + "']\"/>"
            + "<Templates><CMetadata>" + associationTemplates + "</CMetadata></Templates>";
        final List<CMetadata> found = _factory.getOMIUtilImpl().getMetadataObjectsSubset(this,
            REPOSITORY_ID_PREFIX + repositoryPart(object.getId()), "CMetadata", 0, options);
        if (found.isEmpty())
        {
            throw new MdException("The object " + object.getId() + " is not on the metadata server.");
        }
    }

    /**
     * Sends the objects' changes: the new ones with AddMetadata (one request per repository, the
     * repository taken from the id's repository part; the server's ids replace the aliases), then
     * the changed attributes and associations of the others with UpdateMetadata.
     */
    void send(final List<MdObject> objects) throws MdException, RemoteException
    {
        if (!isConnected())
        {
            throw new MdException("The object store " + _name + " is not connected to a metadata server.");
        }
        final Map<String, List<MdObject>> newByRepository = new LinkedHashMap<String, List<MdObject>>();
        for (final MdObject object : objects)
        {
            if (object._isNew && !object._isDeleted)
            {
                final String part = repositoryPart(object.getId());
                if (part == null)
                {
                    throw new MdException("The id " + object.getId() + " of a new object names no repository.");
                }
                newByRepository.computeIfAbsent(REPOSITORY_ID_PREFIX + part, r -> new ArrayList<MdObject>()).add(object);
            }
        }
        for (final Map.Entry<String, List<MdObject>> entry : newByRepository.entrySet())
        {
            add(entry.getKey(), entry.getValue());
        }
        final StringBuilder sb = new StringBuilder("<UpdateMetadata><Metadata>");
        final List<MdObject> changed = new ArrayList<MdObject>();
        for (final MdObject object : objects)
        {
            if (!object._isNew && !object._isDeleted && object.isChanged())
            {
                changed.add(object);
                sb.append('<').append(object.getType()).append(" Id=\"").append(MdXml.escape(object.getId())).append('"');
                for (final String attribute : object._changedAttributes)
                {
                    final String value = object.getAttribute(attribute);
                    sb.append(' ').append(attribute).append("=\"").append(MdXml.escape(value == null ? "" : value))
                        .append('"');
                }
                sb.append('>');
                for (final String association : object._changedAssociations)
                {
                    sb.append('<').append(association).append('>');
                    for (final MdNode target : object.getAssociation(association))
                    {
                        MdXml.writeReference(sb, target);
                    }
                    sb.append("</").append(association).append('>');
                }
                sb.append("</").append(object.getType()).append('>');
            }
        }
        if (!changed.isEmpty())
        {
            sb.append("</Metadata><NS>SAS</NS><Flags>").append(WRITE_FLAGS).append("</Flags><Options/></UpdateMetadata>");
            _factory.getConnectionImpl().doRequest(sb.toString());
            for (final MdObject object : changed)
            {
                object.clearChanges();
            }
        }
    }

    private void add(final String repositoryId, final List<MdObject> objects) throws MdException
    {
        final StringBuilder sb = new StringBuilder("<AddMetadata><Metadata>");
        final Set<MdNode> written = new HashSet<MdNode>();
        for (final MdObject object : objects)
        {
            MdXml.write(sb, object, MdObjectStoreImpl::associationsToWrite, written, false);
        }
        sb.append("</Metadata><ReposId>").append(MdXml.escape(repositoryId)).append("</ReposId><NS>SAS</NS><Flags>")
            .append(WRITE_FLAGS).append("</Flags><Options/></AddMetadata>");
        final String request = sb.toString();
        final String answer = _factory.getConnectionImpl().doRequest(request);
        final List<String> oldIds = ids(request);
        final List<String> newIds = ids(answer);
        if (oldIds.size() != newIds.size())
        {
            throw new MdException("The answer to AddMetadata does not match the request.");
        }
        for (int i = 0; i < oldIds.size(); i++)
        {
            if (_objects.containsKey(oldIds.get(i)) && !oldIds.get(i).equals(newIds.get(i)))
            {
                changeHashKey(oldIds.get(i), newIds.get(i));
            }
        }
        for (final MdObject object : objects)
        {
            object._isNew = false;
            object.clearChanges();
        }
    }

    /** @return the Id attributes below the Metadata element of a request or answer, in order */
    private static List<String> ids(final String xml) throws MdException
    {
        final Document document;
        try
        {
            document = MdXml.parse(xml);
        }
        catch (final IllegalArgumentException e)
        {
            throw new MdException(e.getMessage());
        }
        final List<String> ids = new ArrayList<String>();
        final Element metadata = MdXml.child(document.getDocumentElement(), MdXml.METADATA);
        if (metadata != null)
        {
            final NodeList elements = metadata.getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++)
            {
                final Element element = (Element) elements.item(i);
                if (element.hasAttribute(MdXml.ID))
                {
                    ids.add(element.getAttribute(MdXml.ID));
                }
            }
        }
        return ids;
    }

    /** Removes a deleted object from the store and from the associations of the others. */
    void remove(final MdObject object)
    {
        object.unlinkAll();
        for (final MdObject other : _objects.values())
        {
            other.removeReferencesTo(object);
        }
        _objects.remove(object.getId());
        object._isDeleted = true;
    }
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the requests of
 * a factory (repositories, GetMetadataObjects, DoRequest) and the reading of metadata XML into a
 * store (format: ../FORMAT.md).
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdSchema;
import com.ralnoro.metadata.xml.MdXml;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MdOMIUtilImpl implements MdOMIUtil
{
    private final MdFactoryImpl _factory;

    MdOMIUtilImpl(final MdFactoryImpl factory)
    {
        _factory = factory;
    }

    private static Document parse(final String xml) throws MdException
    {
        try
        {
            return MdXml.parse(xml);
        }
        catch (final IllegalArgumentException e)
        {
            throw new MdException(e.getMessage());
        }
    }

    private MdObjectStoreImpl storeOf(final MdStore store)
    {
        if (!(store instanceof MdObjectStoreImpl) || ((MdObjectStoreImpl) store).getFactoryImpl() != _factory)
        {
            throw new IllegalArgumentException("Not an object store of this factory: " + store);
        }
        return (MdObjectStoreImpl) store;
    }

    @Override
    public Document DoRequest(final String request) throws MdException
    {
        final String answer = _factory.getConnectionImpl().doRequest(request);
        return answer == null || answer.trim().length() == 0 ? null : parse(answer);
    }

    @Override
    public void populateStoreFromString(final MdStore store, final String xml, final int repositoryNumber,
        final boolean isNew) throws MdException
    {
        final Element objectList = MdXml.findObjectList(parse(xml));
        if (objectList == null)
        {
            throw new MdException("The XML holds no <Metadata> or <Objects> element.");
        }
        storeOf(store).populate(MdXml.read(objectList), isNew);
    }

    @Override
    public List<CMetadata> getRepositories() throws MdException
    {
        final Document answer = DoRequest("<GetRepositories><Repositories/><Flags>1</Flags><Options/></GetRepositories>");
        final Element repositories = answer == null ? null
            : MdXml.child(answer.getDocumentElement(), "Repositories");
        if (repositories == null)
        {
            throw new MdException("The answer to GetRepositories lists no repositories.");
        }
        return _factory.getRepositoryStore().populate(MdXml.read(repositories), false);
    }

    @Override
    public CMetadata getFoundationRepository() throws MdException
    {
        for (final CMetadata repository : getRepositories())
        {
            if ("FOUNDATION".equals(MdObject.of(repository).getAttribute("RepositoryType")))
            {
                return repository;
            }
        }
        throw new MdException("The metadata server has no foundation repository.");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends CMetadata> List<T> getMetadataObjectsSubset(final MdStore store, final String repositoryId,
        final String type, final int flags, final String options) throws MdException
    {
        final MdObjectStoreImpl storeImpl = storeOf(store);
        final Element objects = getMetadataObjects(repositoryId, type, flags, options);
        return (List<T>) storeImpl.populate(MdXml.read(objects), false);
    }

    private Element getMetadataObjects(final String repositoryId, final String type, final int flags,
        final String options) throws MdException
    {
        final Document answer = DoRequest("<GetMetadataObjects><ReposId>" + MdXml.escape(repositoryId)
            + "</ReposId><Type>" + MdXml.escape(type) + "</Type><Objects/><NS>SAS</NS><Flags>" + flags
            + "</Flags><Options>" + (options == null ? "" : options) + "</Options></GetMetadataObjects>");
        final Element objects = answer == null ? null : MdXml.child(answer.getDocumentElement(), MdXml.OBJECTS);
        if (objects == null)
        {
            throw new MdException("The answer to GetMetadataObjects holds no <Objects> element.");
        }
        return objects;
    }

    @Override
    public String getReposIdFromMetadataObject(final CMetadata object) throws MdException, RemoteException
    {
        final String part = MdObjectStoreImpl.repositoryPart(object.getId());
        if (part == null)
        {
            throw new MdException("The id " + object.getId() + " names no repository.");
        }
        return MdObjectStoreImpl.REPOSITORY_ID_PREFIX + part;
    }

    @Override
    public int doesObjectExist(final String repositoryId, final String type, final String xmlSelect)
        throws MdException
    {
        return MdXml.children(getMetadataObjects(repositoryId, type, 0, xmlSelect)).size();
    }

    /**
     * The folder path: the names of the tree the object is a member of (for a tree: its parent
     * tree) and of that tree's parent trees, from the top, each after a '/'.
     */
    @Override
    public String getObjectPath(final MdObjectStore store, final PrimaryType object, final boolean isIncludingName)
        throws MdException, RemoteException
    {
        final MdObject member = storeOf(store).member(object);
        final List<String> names = new ArrayList<String>();
        final Set<MdObject> seen = new HashSet<MdObject>();
        MdObject folder = member.first(MdSchema.isA(member.getType(), "Tree") ? "ParentTree" : "Trees");
        while (folder != null && seen.add(folder))
        {
            names.add(folder.attribute("Name"));
            folder = folder.first("ParentTree");
        }
        Collections.reverse(names);
        final StringBuilder path = new StringBuilder();
        for (final String name : names)
        {
            path.append('/').append(name);
        }
        if (isIncludingName)
        {
            path.append('/').append(member.attribute("Name"));
        }
        return path.toString();
    }

    @Override
    public MdOMIWrapper getOMIUtility()
    {
        return new MdOMIWrapper();
    }
}

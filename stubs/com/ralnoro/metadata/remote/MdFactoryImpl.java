/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the factory of
 * object stores. It owns one connection (MdOMRConnection) and one MdOMIUtil; its stores send their
 * requests through that connection.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdXml;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MdFactoryImpl implements MdFactory
{
    private final MdOMRConnection _connection = new MdOMRConnection();

    private final MdOMIUtilImpl _omiUtil = new MdOMIUtilImpl(this);

    private final List<MdObjectStoreImpl> _stores = new ArrayList<MdObjectStoreImpl>();

    /** Holds the repository objects of getRepositories. */
    private MdObjectStoreImpl _repositoryStore;

    public MdFactoryImpl() throws MdException
    {
    }

    /**
     * @param isRemotelyAccessible whether the factory is to be reachable over RMI; this stand-in's
     *        factories are always local
     */
    public MdFactoryImpl(final boolean isRemotelyAccessible) throws MdException
    {
    }

    MdOMRConnection getConnectionImpl()
    {
        return _connection;
    }

    MdOMIUtilImpl getOMIUtilImpl()
    {
        return _omiUtil;
    }

    synchronized MdObjectStoreImpl getRepositoryStore()
    {
        if (_repositoryStore == null || _repositoryStore.isDisposed())
        {
            _repositoryStore = new MdObjectStoreImpl(this, "repositories");
        }
        return _repositoryStore;
    }

    synchronized void forget(final MdObjectStoreImpl store)
    {
        _stores.remove(store);
    }

    @Override
    public MdOMIUtil getOMIUtil()
    {
        return _omiUtil;
    }

    @Override
    public MdOMRConnection getConnection()
    {
        return _connection;
    }

    @Override
    public synchronized MdObjectStore createObjectStore(final MdObjectStore parentStore, final String name)
        throws RemoteException
    {
        if (parentStore != null)
        {
            throw new IllegalArgumentException("This metadata client stand-in has no nested object stores.");
        }
        final MdObjectStoreImpl store = new MdObjectStoreImpl(this, name);
        _stores.add(store);
        return store;
    }

    @Override
    public void makeOMRConnection(final String host, final String port, final String user, final String password)
        throws MdException, RemoteException
    {
        _connection.makeOMRConnection(host, port, user, password);
    }

    @Override
    public void deleteMetadataObjects(final List<CMetadata> objects) throws MdException, RemoteException
    {
        final List<MdObject> members = new ArrayList<MdObject>();
        for (final CMetadata object : objects)
        {
            if (object != null)
            {
                members.add(member(object));
            }
        }
        delete(members, null);
    }

    @Override
    public void deleteMetadataObjects(final Root root, final String templates) throws MdException, RemoteException
    {
        final List<MdObject> members = new ArrayList<MdObject>();
        members.add(member(root));
        delete(members, templates);
    }

    private MdObject member(final CMetadata object)
    {
        final MdObject member = MdObject.of(object);
        if (member == null || member.getStore().getFactoryImpl() != this)
        {
            throw new IllegalArgumentException("Not a metadata object of this factory: " + object);
        }
        return member;
    }

    /**
     * Deletes objects: new ones only in their store, the others on the server (with the templates'
     * cascade) and then in every store of this factory that holds them.
     */
    void delete(final List<MdObject> objects, final String templates) throws MdException, RemoteException
    {
        final StringBuilder sb = new StringBuilder("<DeleteMetadata><Metadata>");
        boolean isSending = false;
        for (final MdObject object : objects)
        {
            if (object._isDeleted)
            {
                continue;
            }
            if (object._isNew)
            {
                object.getStore().remove(object);
                continue;
            }
            MdXml.writeReference(sb, object);
            isSending = true;
        }
        if (!isSending)
        {
            return;
        }
        sb.append("</Metadata><NS>SAS</NS><Flags>268435456</Flags><Options>").append(templates == null ? "" : templates)
            .append("</Options></DeleteMetadata>");
        final Document answer = _omiUtil.DoRequest(sb.toString());
        final Element deleted = answer == null ? null
            : MdXml.child(answer.getDocumentElement(), MdXml.METADATA);
        if (deleted == null)
        {
            throw new MdException("The answer to DeleteMetadata lists no deleted objects.");
        }
        final List<MdObjectStoreImpl> stores;
        synchronized (this)
        {
            stores = new ArrayList<MdObjectStoreImpl>(_stores);
        }
        for (final Element element : MdXml.children(deleted))
        {
            final String id = element.getAttribute(MdXml.OBJREF);
            for (final MdObjectStoreImpl store : stores)
            {
                final MdObject object = store.get(id);
                if (object != null)
                {
                    store.remove(object);
                }
            }
        }
        for (final MdObject object : objects)
        {
            object._isDeleted = true;
        }
    }

    @Override
    public void dispose()
    {
        final List<MdObjectStoreImpl> stores;
        synchronized (this)
        {
            stores = new ArrayList<MdObjectStoreImpl>(_stores);
        }
        for (final MdObjectStoreImpl store : stores)
        {
            store.dispose();
        }
        if (_repositoryStore != null)
        {
            _repositoryStore.dispose();
        }
        _connection.close();
    }
}

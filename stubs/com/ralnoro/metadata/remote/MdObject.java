/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the one
 * implementation of all metadata object types. A java.lang.reflect.Proxy implementing the type's
 * interface (Tree, ServiceComponent, ...) calls this handler: getX/setX map to the attribute X (int
 * getters parse it), getters returning a list or a metadata object map to the association X. A
 * getter's boolean argument says whether an association not yet loaded may be fetched from the
 * server (the getter without it fetches); a setter records the change for MdStore.updatedMetadataAll.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdNode;
import com.ralnoro.metadata.xml.MdSchema;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MdObject extends MdNode implements InvocationHandler
{
    private static final String PACKAGE = "com.ralnoro.metadata.remote.";

    private static final Map<String, Class<?>> INTERFACES = new ConcurrentHashMap<String, Class<?>>();

    private final MdObjectStoreImpl _store;

    private final CMetadata _proxy;

    /** Created in the client (from XML read as new); not yet on the server. */
    boolean _isNew;

    boolean _isDeleted;

    /** All attributes are known (else only the id, from a reference). */
    boolean _isComplete;

    /** The associations whose full list was read. */
    final Set<String> _loaded = new HashSet<String>();

    final Set<String> _changedAttributes = new LinkedHashSet<String>();

    final Set<String> _changedAssociations = new LinkedHashSet<String>();

    MdObject(final MdObjectStoreImpl store, final String type, final String id)
    {
        super(type, id);
        _store = store;
        _proxy = (CMetadata) Proxy.newProxyInstance(MdObject.class.getClassLoader(),
            new Class<?>[] { interfaceOf(type) }, this);
    }

    /** @return the interface of the type, else that of the nearest super type that has one */
    private static Class<?> interfaceOf(final String type)
    {
        return INTERFACES.computeIfAbsent(type, t ->
        {
            for (String s = t; s != null; s = MdSchema.getSuperType(s))
            {
                try
                {
                    final Class<?> c = Class.forName(PACKAGE + s, false, MdObject.class.getClassLoader());
                    if (c.isInterface() && CMetadata.class.isAssignableFrom(c))
                    {
                        return c;
                    }
                }
                catch (final ClassNotFoundException e)
                {
                    // try the super type
                }
            }
            return CMetadata.class;
        });
    }

    /** @return the handler of a metadata object proxy, or null for anything else */
    static MdObject of(final Object object)
    {
        if (object != null && Proxy.isProxyClass(object.getClass()))
        {
            final InvocationHandler handler = Proxy.getInvocationHandler(object);
            if (handler instanceof MdObject)
            {
                return (MdObject) handler;
            }
        }
        return null;
    }

    CMetadata getProxy()
    {
        return _proxy;
    }

    MdObjectStoreImpl getStore()
    {
        return _store;
    }

    boolean isChanged()
    {
        return !_changedAttributes.isEmpty() || !_changedAssociations.isEmpty();
    }

    void clearChanges()
    {
        _changedAttributes.clear();
        _changedAssociations.clear();
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable
    {
        if (method.getDeclaringClass() == Object.class)
        {
            if (method.getName().equals("equals"))
            {
                return proxy == args[0];
            }
            if (method.getName().equals("hashCode"))
            {
                return System.identityHashCode(proxy);
            }
            return getType() + "[Id=" + getId() + ", Name=" + getAttribute("Name") + "]";
        }
        try
        {
            return call(method, args == null ? new Object[0] : args);
        }
        catch (final MdException e)
        {
            for (final Class<?> declared : method.getExceptionTypes())
            {
                if (declared.isInstance(e))
                {
                    throw e;
                }
            }
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private Object call(final Method method, final Object[] args) throws MdException, RemoteException
    {
        final String name = method.getName();
        if (name.equals("getId") || name.equals("getFQID"))
        {
            return getId();
        }
        if (name.equals("getObjectStore"))
        {
            return _store;
        }
        if (name.equals("getRepositoryID"))
        {
            final String part = MdObjectStoreImpl.repositoryPart(getId());
            return part == null ? "" : part;
        }
        if (name.equals("getCMetadataType"))
        {
            return getType();
        }
        if (name.equals("delete"))
        {
            _store.getFactoryImpl().delete(Collections.singletonList(this), null);
            return null;
        }
        if (name.equals("updateMetadataAll"))
        {
            _store.send(Collections.singletonList(this));
            return null;
        }
        final Class<?> returnType = method.getReturnType();
        if (name.startsWith("get") && (args.length == 0 || (args.length == 1 && args[0] instanceof Boolean)))
        {
            final String feature = name.substring(3);
            final boolean isFetching = args.length == 0 || ((Boolean) args[0]).booleanValue();
            if (returnType == List.class)
            {
                loadAssociation(feature, isFetching);
                return new MdAssociationList(this, feature);
            }
            if (CMetadata.class.isAssignableFrom(returnType))
            {
                loadAssociation(feature, isFetching);
                final List<MdNode> list = getAssociation(feature);
                return list.isEmpty() ? null : ((MdObject) list.get(0))._proxy;
            }
            final String value = attribute(feature);
            if (returnType == int.class)
            {
                try
                {
                    return Integer.valueOf(value.trim());
                }
                catch (final NumberFormatException e)
                {
                    return Integer.valueOf(0);
                }
            }
            return value;
        }
        if (name.startsWith("set") && args.length == 1)
        {
            final String feature = name.substring(3);
            if (CMetadata.class.isAssignableFrom(method.getParameterTypes()[0]))
            {
                final MdObject target = args[0] == null ? null : _store.member(args[0]);
                loadAssociation(feature, true);
                for (final MdNode old : new ArrayList<MdNode>(getAssociation(feature)))
                {
                    prepareChange(feature, (MdObject) old);
                    unlink(feature, old);
                }
                declareAssociation(feature);
                if (target != null)
                {
                    prepareChange(feature, target);
                    link(feature, -1, target);
                }
                _changedAssociations.add(feature);
            }
            else
            {
                loadAttributes();
                setAttribute(feature, args[0] == null ? null : String.valueOf(args[0]));
                _changedAttributes.add(feature);
            }
            return null;
        }
        throw new UnsupportedOperationException(name + " is not supported by this metadata client stand-in.");
    }

    private boolean canFetch()
    {
        return !_isNew && !_isDeleted && MdObjectStoreImpl.isServerId(getId()) && _store.isConnected();
    }

    /** Reads the association from the server unless it is loaded (or may not be fetched). */
    void loadAssociation(final String association, final boolean isFetching) throws MdException, RemoteException
    {
        if (isFetching && !_loaded.contains(association) && canFetch())
        {
            _store.fetch(this, "<" + association + "/>");
            _loaded.add(association);
        }
    }

    /**
     * Before the caller changes the association: loads it, and the other direction at the target,
     * so that a later fetch does not bring back what the change undid.
     */
    void prepareChange(final String association, final MdObject target) throws MdException, RemoteException
    {
        loadAssociation(association, true);
        final String inverse = MdSchema.getInverse(association);
        if (inverse != null)
        {
            target.loadAssociation(inverse, true);
        }
    }

    /** Reads the attributes from the server if only the id is known. */
    void loadAttributes() throws MdException, RemoteException
    {
        if (!_isComplete && canFetch())
        {
            _store.fetch(this, "");
        }
    }

    /** @return the attribute's value, "" when it is not set */
    String attribute(final String name) throws MdException, RemoteException
    {
        loadAttributes();
        final String value = getAttribute(name);
        return value == null ? "" : value;
    }

    /** @return the first object of the association (loaded as the getter without argument does) */
    MdObject first(final String association) throws MdException, RemoteException
    {
        loadAssociation(association, true);
        final List<MdNode> list = getAssociation(association);
        return list.isEmpty() ? null : (MdObject) list.get(0);
    }
}

/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): registers an
 * activatable class. register exports a stub at once; the object itself is created, through its
 * (ActivationID, MarshalledObject) constructor, on the first remote call, as rmid would do.
 */
package java.rmi.activation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Exports a dynamic proxy over all remote interfaces of the class and its superclasses, and its
 * handler builds the object once, under a lock, on the first call.
 */
public abstract class Activatable
{
    /**
     * This private constructor is the only one, so no class can extend this stub, unlike the JDK's
     * Activatable, whose protected constructors activatable subclasses call.
     */
    private Activatable()
    {
    }

    /**
     * @return the stub of the registered object
     */
    public static Remote register(final ActivationDesc desc) throws ActivationException, RemoteException
    {
        final Class<?> implClass = loadClass(desc);
        final Set<Class<?>> remoteInterfaces = new LinkedHashSet<Class<?>>();
        for (Class<?> c = implClass; c != null; c = c.getSuperclass())
        {
            for (final Class<?> i : c.getInterfaces())
            {
                if (Remote.class.isAssignableFrom(i))
                {
                    remoteInterfaces.add(i);
                }
            }
        }
        if (remoteInterfaces.isEmpty())
        {
            throw new ActivationException(implClass.getName() + " implements no remote interface");
        }
        final ActivationID id = new ActivationID(desc);
        final Remote activator = (Remote) Proxy.newProxyInstance(implClass.getClassLoader(),
            remoteInterfaces.toArray(new Class<?>[remoteInterfaces.size()]), new Activator(implClass, id));
        return UnicastRemoteObject.exportObject(activator, 0);
    }

    private static Class<?> loadClass(final ActivationDesc desc) throws ActivationException
    {
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (desc.getLocation() != null && desc.getLocation().length() > 0)
            {
                loader = new URLClassLoader(new URL[] {new URL(desc.getLocation())}, loader);
            }
            return Class.forName(desc.getClassName(), false, loader);
        }
        catch (final ClassNotFoundException | MalformedURLException e)
        {
            throw new ActivationException(desc.getClassName(), e);
        }
    }

    /** Creates the object on the first call and forwards every call to it. */
    private static final class Activator implements InvocationHandler
    {
        private final Class<?> _implClass;

        private final ActivationID _id;

        private Object _object;

        Activator(final Class<?> implClass, final ActivationID id)
        {
            _implClass = implClass;
            _id = id;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable
        {
            if (method.getDeclaringClass() == Object.class)
            {
                return method.invoke(this, args);
            }
            try
            {
                return method.invoke(activate(), args);
            }
            catch (final InvocationTargetException e)
            {
                throw e.getCause();
            }
        }

        private synchronized Object activate() throws RemoteException
        {
            if (_object == null)
            {
                try
                {
                    _object = _implClass.getConstructor(ActivationID.class, MarshalledObject.class)
                        .newInstance(_id, _id.getDesc().getData());
                }
                catch (final ReflectiveOperationException e)
                {
                    // Here a failed construction reaches the caller as UnmarshalException, whereas
                    // the JDK's activation reported it as ActivateFailedException.
                    throw new UnmarshalException("cannot activate " + _implClass.getName(), e);
                }
            }
            return _object;
        }
    }
}

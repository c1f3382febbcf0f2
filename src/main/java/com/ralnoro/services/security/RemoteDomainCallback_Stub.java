/*
 * Client-side RMI stub for RemoteDomainCallbackInterface: getDomain calls ref.invoke with no
 * arguments and casts the returned object to String.
 */
package com.ralnoro.services.security;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteDomainCallback_Stub extends RemoteStub implements RemoteDomainCallbackInterface, Remote
{
    private static final long serialVersionUID = 2;
    private static Method $method_getDomain_0;

    static
    {
        try
        {
            // getDomain takes no parameters, so the lookup uses an empty Class array; a missing
            // method aborts class initialization.
            $method_getDomain_0 = RemoteDomainCallbackInterface.class.getMethod("getDomain", new Class[0]);
        }
        catch (NoSuchMethodException e)
        {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public RemoteDomainCallback_Stub(RemoteRef ref)
    {
        super(ref);
    }

    // methods from remote interfaces

    // implementation of getDomain()
    public String getDomain() throws RemoteException
    {
        try
        {
            Object $result = ref.invoke(this, $method_getDomain_0, null, 5469232271833949244L);
            // A null result passes the cast and is returned as null; a non-String result throws
            // ClassCastException, which the RuntimeException branch rethrows.
            return ((String) $result);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Checked exceptions other than RemoteException are wrapped so getDomain keeps its
            // throws clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

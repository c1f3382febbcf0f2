/*
 * Client-side RMI stub that forwards CallbackHandler.handle calls to a remote object through its
 * RemoteRef. The Method is looked up once when the class loads. Each call passes the callback
 * array to ref.invoke, rethrows the declared exceptions and wraps any other checked one.
 */
package com.ralnoro.services.security;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public final class Challenger_Stub extends RemoteStub implements RemoteCallbackHandler, Remote
{
    private static final long serialVersionUID = 2;
    private static Method $method_handle_0;

    static
    {
        try
        {
            // Resolving the Method once lets every handle call reuse it; if handle(Callback[]) is
            // not found, class loading fails.
            $method_handle_0 = CallbackHandler.class.getMethod("handle", new Class[]
                        { Callback[].class });
        }
        catch (NoSuchMethodException e)
        {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public Challenger_Stub(RemoteRef ref)
    {
        super(ref);
    }

    // methods from remote interfaces

    // implementation of handle(Callback[])
    public void handle(Callback[] paramArrayOfCallback) throws IOException, UnsupportedCallbackException,
            RemoteException
    {
        try
        {
            // The callbacks travel as the single argument, and the long is the method hash that
            // ref.invoke uses to pick the remote method.
            ref.invoke(this, $method_handle_0, new Object[]
                        { paramArrayOfCallback }, 1862251267424903366L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (UnsupportedCallbackException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Any other checked exception cannot pass the throws clause, so it is wrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

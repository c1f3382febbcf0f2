package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.io.IOException;
import java.rmi.Remote;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * A callback handler that a client exports, so that a service in another process can ask it for
 * what a log-on lacks. The service passes remote callbacks (RemoteNameCallbackInterface,
 * RemotePasswordCallbackInterface, RemoteDomainCallbackInterface): the handler answers them over
 * RMI.
 */
@SASScope("ALL")
public interface RemoteCallbackHandler extends CallbackHandler, Remote
{
    /**
     * @throws java.rmi.RemoteException if the call fails
     */
    @Override
    void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException;
}

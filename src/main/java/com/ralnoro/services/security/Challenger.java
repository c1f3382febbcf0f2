package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * The remote callback handler of a client: exported for RMI, it answers the remote callbacks a
 * service sends with the client's own callback handler (a console or a dialog, say). A remote
 * name callback becomes a NameCallback, a remote password callback a PasswordCallback, and a
 * remote domain callback a TextOutputCallback (INFORMATION) showing the domain; the name and
 * password the local handler sets go back through the remote callbacks. Other callbacks go to the
 * local handler as they are.
 */
@SASScope("ALL")
public class Challenger extends UnicastRemoteObject implements RemoteCallbackHandler
{
    static
    {
        // Exported with a dynamic proxy: Challenger_Stub is not used.
        AbstractRemoteService.ignoreStubClasses();
    }

    private static final long serialVersionUID = 1L;

    private final transient CallbackHandler _handler;

    /**
     * Exports the handler with the port and socket factories SSLRMISocketFactories gives this
     * class.
     *
     * @param handler the client's callback handler
     */
    public Challenger(final CallbackHandler handler) throws RemoteException
    {
        super(SSLRMISocketFactories.getInstance().getPortForClass(0, Challenger.class),
            SSLRMISocketFactories.getInstance().getRMIClientSocketFactoryForClass(Challenger.class),
            SSLRMISocketFactories.getInstance().getRMIServerSocketFactoryForClass(Challenger.class));
        if (handler == null)
        {
            throw new IllegalArgumentException();
        }
        _handler = handler;
    }

    @Override
    public void handle(final Callback[] callbacks) throws IOException, UnsupportedCallbackException
    {
        final Callback[] localCallbacks = new Callback[callbacks.length];
        for (int i = 0; i < callbacks.length; i++)
        {
            final Callback callback = callbacks[i];
            if (callback instanceof RemoteNameCallbackInterface)
            {
                final RemoteNameCallbackInterface remote = (RemoteNameCallbackInterface) callback;
                final String defaultName = remote.getDefaultName();
                localCallbacks[i] = defaultName == null ? new NameCallback(remote.getPrompt())
                    : new NameCallback(remote.getPrompt(), defaultName);
            }
            else if (callback instanceof RemotePasswordCallbackInterface)
            {
                final RemotePasswordCallbackInterface remote = (RemotePasswordCallbackInterface) callback;
                localCallbacks[i] = new PasswordCallback(remote.getPrompt(), remote.isEchoOn());
            }
            else if (callback instanceof RemoteDomainCallbackInterface)
            {
                localCallbacks[i] = new TextOutputCallback(TextOutputCallback.INFORMATION,
                    String.valueOf(((RemoteDomainCallbackInterface) callback).getDomain()));
            }
            else
            {
                localCallbacks[i] = callback;
            }
        }

        _handler.handle(localCallbacks);

        for (int i = 0; i < callbacks.length; i++)
        {
            if (callbacks[i] instanceof RemoteNameCallbackInterface)
            {
                ((RemoteNameCallbackInterface) callbacks[i]).setName(((NameCallback) localCallbacks[i]).getName());
            }
            else if (callbacks[i] instanceof RemotePasswordCallbackInterface)
            {
                final PasswordCallback passwordCallback = (PasswordCallback) localCallbacks[i];
                ((RemotePasswordCallbackInterface) callbacks[i]).setPassword(passwordCallback.getPassword());
                passwordCallback.clearPassword();
            }
        }
    }
}

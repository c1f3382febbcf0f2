package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * A domain callback exported for RMI: tells a remote callback handler the authentication domain
 * a log-on asks for.
 */
@SASScope("ALL")
public class RemoteDomainCallback extends UnicastRemoteObject implements RemoteDomainCallbackInterface
{
    static
    {
        // Exported with a dynamic proxy: RemoteDomainCallback_Stub is not used.
        AbstractRemoteService.ignoreStubClasses();
    }

    private static final long serialVersionUID = 1L;

    private final String _domain;

    /**
     * Exports the callback with the port and socket factories SSLRMISocketFactories gives this
     * class.
     *
     * @param domain the domain, or null
     */
    public RemoteDomainCallback(final String domain) throws RemoteException
    {
        super(SSLRMISocketFactories.getInstance().getPortForClass(0, RemoteDomainCallback.class),
            SSLRMISocketFactories.getInstance().getRMIClientSocketFactoryForClass(RemoteDomainCallback.class),
            SSLRMISocketFactories.getInstance().getRMIServerSocketFactoryForClass(RemoteDomainCallback.class));
        _domain = domain;
    }

    @Override
    public String getDomain()
    {
        return _domain;
    }
}

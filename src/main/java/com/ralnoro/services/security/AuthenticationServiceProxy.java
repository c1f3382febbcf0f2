package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Forwards each call to the wrapped service. On a ConnectException it looks up the remote service
 * once and retries once, and a second failure propagates. Other RemoteExceptions are not retried.
 */
@SASScope
/**
 * <code>AuthenticationServiceProxy</code> is the implementation of the proxy
 * for the Authentication Service.
 */
public class AuthenticationServiceProxy
    extends ServiceProxy
    implements AuthenticationServiceInterface
{
    /** Class serial Version UID. */
    private static final long serialVersionUID = 3977294408792487737L;

    /**
     * Creates a new proxy for the given service.
     *
     * @param authenticationService the <code>AuthenticationServiceInterface</code> to proxy all calls to.
     * @throws InitializationException if an error occurred when creating the proxy.
     */
    public AuthenticationServiceProxy( final AuthenticationServiceInterface authenticationService )
        throws InitializationException
    {
        super( authenticationService );
    }

    /**
     * @see AuthenticationServiceInterface#getDomains()
     */
    public List getDomains()
        throws RemoteException
    {
        List domainList = null;
        // The looked-up replacement lives only in a local variable. Each call starts again from
        // getService.
        AuthenticationServiceInterface service = getAuthenticationService();

        try
        {
            domainList = service.getDomains();
        }
        catch ( ConnectException ce )
        {
            // getDomains declares only RemoteException, so a lookup ServiceException is wrapped
            // with its localized message.
            try
            {
                service = findAuthenticationService();
                domainList = service.getDomains();
            }
            catch ( ServiceException e )
            {
                throw new RemoteException( e.getLocalizedMessage(), e );
            }
        }

        return domainList;
    }

    /**
     * Determine if the domain is trusted. A trusted domain is one that the web application trusts
     * to provide identity information.
     *
     * @param domain the domain to check
     * @return boolean if true indicates that the domain is trusted
     * @throws ServiceException as per AuthenticationServiceInterface
     * @throws RemoteException if a comm error occurred
     */
    public boolean isTrusted( String domain )
        throws ServiceException, RemoteException
    {
        boolean result = false;
        AuthenticationServiceInterface service = getAuthenticationService();

        try
        {
            result = service.isTrusted( domain );
        }
        catch ( ConnectException ce )
        {
            // isTrusted declares ServiceException, so lookup failures propagate unwrapped.
            service = findAuthenticationService();
            result  = service.isTrusted( domain );
        }

        return result;
    }

    /**
     * Determine what identity information the trusted domain is expected to provide. The
     * mechanism is a list of mappings and there are three types:
     * <LI>identity not provided (NONE) - the web application should create an identity using the userid only
     * <LI>identity as id and domain (REMOTE) - the remote provider will send the domain then the user id
     * <LI>identity as username and password (CREDENTIAL) - the remote provider (ex. intranet platform) will send a user and password
     *
     * @param domain the domain to check
     * @return String with supported identity propagation mechanism
     * @throws ServiceException as per AuthenticationServiceInterface
     * @throws RemoteException if a comm error occurred
     */
    public String getIDPropagation( String domain )
        throws ServiceException, RemoteException
    {
        String result = null;
        AuthenticationServiceInterface service = getAuthenticationService();

        try
        {
            result = service.getIDPropagation( domain );
        }
        catch ( ConnectException ce )
        {
            // Same as isTrusted: lookup failures propagate unwrapped.
            service = findAuthenticationService();
            result  = service.getIDPropagation( domain );
        }

        return result;
    }

    /**
     * @see AuthenticationServiceInterface#getAuthenticator()
     */
    public AuthenticatorInterface getAuthenticator()
        throws RemoteException
    {
        AuthenticatorInterface authenticator = null;
        AuthenticationServiceInterface service = getAuthenticationService();

        try
        {
            authenticator = service.getAuthenticator();
        }
        catch ( ConnectException ce )
        {
            // Wrapped into RemoteException for the same reason as in getDomains.
            try
            {
                service = findAuthenticationService();
                authenticator = service.getAuthenticator();
            }
            catch ( ServiceException e )
            {
                throw new RemoteException( e.getLocalizedMessage(), e );
            }
        }

        return authenticator;
    }

    /**
     * @see AuthenticationServiceInterface#getLoginConfigAppName()
     */
    public String getLoginConfigAppName()
        throws RemoteException
    {
        String loginContextApplicationName = null;
        AuthenticationServiceInterface service = getAuthenticationService();

        try
        {
            loginContextApplicationName = service.getLoginConfigAppName();
        }
        catch ( ConnectException ce )
        {
            // Wrapped into RemoteException for the same reason as in getDomains.
            try
            {
                service = findAuthenticationService();
                loginContextApplicationName = service.getLoginConfigAppName();
            }
            catch ( ServiceException e )
            {
                throw new RemoteException( e.getLocalizedMessage(), e );
            }
        }

        return loginContextApplicationName;
    }

    /**
     * Returns the service interface, casted as an AuthenticationServiceInterface object.
     *
     * @return the service interface
     */
    private final AuthenticationServiceInterface getAuthenticationService()
    {
        return (AuthenticationServiceInterface) getService();
    }

    /**
     * Returns an AuthenticationServiceInterface object by looking up the remote service.
     *
     * @return the authentication service interface
     * @throws ServiceException if service lookup problem
     * @throws RemoteException if a comm error occurred
     */
    private final AuthenticationServiceInterface findAuthenticationService()
        throws ServiceException, RemoteException
    {
        AuthenticationServiceInterface service = null;

        try
        {
            // A lookup that returns another service type becomes a ServiceException instead of a
            // ClassCastException.
            service = (AuthenticationServiceInterface) findRemoteService();
        }
        catch ( ClassCastException e )
        {
            throw new ServiceException( e, e.getLocalizedMessage() );
        }

        return service;
    }
}
// EOF: AuthenticationServiceProxy.java

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The authentication service: the domains of the JAAS login configuration it names, and
 * authenticators.
 */
@SASScope("ALL")
public interface AuthenticationServiceInterface extends RemoteServiceInterface
{
    /**
     * @return the names of the domains of the login configuration
     */
    List getDomains() throws RemoteException;

    /**
     * @return true if the domain logs on with the trusted login module
     * @throws ServiceException if there is no such domain
     */
    boolean isTrusted(String domain) throws ServiceException, RemoteException;

    /**
     * @return the domain's idpropagation option, or null
     * @throws ServiceException if there is no such domain
     */
    String getIDPropagation(String domain) throws ServiceException, RemoteException;

    AuthenticatorInterface getAuthenticator() throws RemoteException;

    /**
     * @return the application name of the JAAS login configuration
     */
    String getLoginConfigAppName() throws RemoteException;
}

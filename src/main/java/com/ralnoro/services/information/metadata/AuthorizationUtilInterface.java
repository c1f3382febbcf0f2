package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Answers who holds a permission on one object.
 */
public interface AuthorizationUtilInterface
{
    /**
     * @param identityName the name of an identity
     * @param permission the name of a permission
     * @return whether the identity holds the permission on the object
     */
    public boolean isAuthorized(String identityName, String permission) throws ServiceException, RemoteException;
}

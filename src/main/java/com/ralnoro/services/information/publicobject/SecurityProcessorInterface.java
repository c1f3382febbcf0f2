/*
 * Declares permission checks and changes for a public object. It can tell whether the caller or a
 * given identity holds a named permission and list identities and their permissions. It can grant
 * or revoke one permission, or whole lists of permissions for lists of identities, and report what
 * decides an authorization.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.security.Authorizer;
import com.ralnoro.services.security.PermissionInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The processor of a public object's permissions: who holds which, and why.
 */
public interface SecurityProcessorInterface extends ProcessorInterface
{
    /**
     * This check names no identity and takes the permission as a plain string, unlike the setters
     * below, which take a PermissionInterface.
     */
    public boolean isAuthorized(String permission) throws ServiceException, RemoteException;

    public boolean isAuthorized(IdentityInterface identity, String permission) throws ServiceException, RemoteException;

    public List getIdentities() throws ServiceException, RemoteException;

    public List getPermissions(IdentityInterface identity) throws ServiceException, RemoteException;

    public PermissionInterface getPermission(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;

    public void setPermission(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;

    public void removePermission(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;

    /**
     * Both arguments are raw lists; their element types are not fixed by this signature.
     */
    public void addPermissions(List identities, List permissions) throws ServiceException, RemoteException;

    public void removePermissions(List identities, List permissions) throws ServiceException, RemoteException;

    /** @return what decides whether the identity holds the permission */
    public Authorizer getAuthorizerType(IdentityInterface identity, PermissionInterface permission) throws ServiceException, RemoteException;
}

package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

/**
 * An identity of a repository: a person or a group that permissions are given to.
 */
public interface IdentityInterface extends MetadataInterface
{
    public String getName() throws RemoteException;
}

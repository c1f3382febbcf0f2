package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

/**
 * A person's own folder of a repository, where the person's profile data is kept.
 */
public interface PersonalRepositoryInterface extends FolderInterface
{
    public PersonInterface getOwner() throws RemoteException;
}

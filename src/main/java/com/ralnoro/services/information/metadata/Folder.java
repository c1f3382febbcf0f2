package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A folder of a repository of this package: its members are what its repository holds in it.
 */
public class Folder extends AbstractMetadata implements FolderInterface, PublicObjectContainerInterface
{
    private static final long serialVersionUID = 1L;

    public Folder(final RepositoryInterface repository, final String reposKey, final String reposId, final String type)
    {
        super(repository, reposKey, reposId, type);
    }

    public List getMembers() throws ServiceException, RemoteException
    {
        return store().membersOf(getReposId());
    }
}

package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;

import java.rmi.RemoteException;

/**
 * The personal folder of the user of a DAV repository: its owner is the person the repository
 * is used for.
 */
public class DAVPersonalFolder extends DAVFolder implements PersonalRepositoryInterface
{
    private static final long serialVersionUID = 1L;

    public DAVPersonalFolder(final RepositoryInterface repository, final String reposKey, final String reposId,
        final String type)
    {
        super(repository, reposKey, reposId, type);
    }

    public PersonInterface getOwner() throws RemoteException
    {
        return getRepository().getUser();
    }
}

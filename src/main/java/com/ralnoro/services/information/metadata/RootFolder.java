package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The top of a repository's folders: an object of no id, named like the repository, whose members
 * are the repository's top folders.
 */
public class RootFolder extends Folder implements RootFolderInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * @param repository the repository
     * @param name the repository's name
     */
    public RootFolder(final RepositoryInterface repository, final String name)
    {
        super(repository, null, null, "RootFolder");
        setName(name);
    }

    /** @return the repository's top folders */
    public List getMembers() throws ServiceException, RemoteException
    {
        return getRepository().getRootFolders();
    }

    /** @return "": the root is above every path */
    public String getPath(final String delim)
    {
        return "";
    }
}

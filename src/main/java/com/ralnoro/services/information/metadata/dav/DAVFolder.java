package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.Folder;

/**
 * A collection of a WebDAV server as a folder of a DAV repository (type Folder): its members are
 * the resources in it.
 */
public class DAVFolder extends Folder implements DAVFolderInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * @param repository the repository the folder belongs to
     * @param reposKey the key of that repository
     * @param reposId the folder's path below the base, null for a folder not yet stored
     * @param type the object's type
     */
    public DAVFolder(final RepositoryInterface repository, final String reposKey, final String reposId, final String type)
    {
        super(repository, reposKey, reposId, type);
    }
}

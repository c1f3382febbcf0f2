package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.AbstractMetadata;

/**
 * A file of a WebDAV server as an object of a DAV repository (type File): its id is its path
 * below the repository's base folder.
 */
public class DAVEntity extends AbstractMetadata implements DAVEntityInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * @param repository the repository the file belongs to
     * @param reposKey the key of that repository
     * @param reposId the file's path below the base, null for a file not yet stored
     * @param type the object's type
     */
    public DAVEntity(final RepositoryInterface repository, final String reposKey, final String reposId, final String type)
    {
        super(repository, reposKey, reposId, type);
    }
}

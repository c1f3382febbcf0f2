package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.publicobject.PublicObjectContainerInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

/**
 * Helpers on folders.
 */
public final class FolderUtil
{
    private FolderUtil()
    {
    }

    /**
     * @param object an object
     * @return whether the object holds other objects (a folder or another container)
     */
    public static boolean isFolder(final PublicObjectInterface object)
    {
        return object instanceof PublicObjectContainerInterface || object instanceof FolderInterface;
    }
}

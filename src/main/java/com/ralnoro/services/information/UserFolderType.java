package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * A kind of folder a metadata server keeps for each user below its "User Folders" folder: the
 * user's own folder (HOME), named like the user, and the folder "My Folder" in it (MY_FOLDER).
 */
public final class UserFolderType implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The folder of the user's name in "User Folders". */
    public static final UserFolderType HOME = new UserFolderType(null);

    /** The folder "My Folder" in the user's folder. */
    public static final UserFolderType MY_FOLDER = new UserFolderType("My Folder");

    /** The folder that holds the users' folders. */
    static final String USER_FOLDERS = "User Folders";

    private final String _subFolder;

    private UserFolderType(final String subFolder)
    {
        _subFolder = subFolder;
    }

    /**
     * @param userName a user's name
     * @return the path of that user's folder of this kind, from the repository's root
     */
    String getPath(final String userName)
    {
        return "/" + USER_FOLDERS + "/" + userName + (_subFolder == null ? "" : "/" + _subFolder);
    }

    private Object readResolve()
    {
        return _subFolder == null ? HOME : MY_FOLDER;
    }
}

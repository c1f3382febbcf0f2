package com.ralnoro.services.information.metadata.lookup.utils;

import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

/**
 * Helpers on paths of files and folders.
 */
@Deprecated
public final class Files
{
    private Files()
    {
    }

    /**
     * @return a copy of the path url in the 9.2 form: a path without server gets the user's
     *         authentication server
     */
    public static PathUrl ensure92formatted(final UserContextInterface user, final PathUrl path)
    {
        if (path.getServer() != null)
        {
            return new PathUrl(path.toString());
        }
        final PathUrl formatted = PathUrl.newPathUrlFromAbsolutePath(user.getAuthServer(), path.getPath());
        formatted.setType(path.getType());
        return formatted;
    }
}

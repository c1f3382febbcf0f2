package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.rmi.NoSuchObjectException;

/**
 * What the persistence of prompts gets from the platform's services: the place of an SBIP url
 * for a user, and the logger factory of a session.
 */
final class PersistenceFactoryWithServices
{
    private PersistenceFactoryWithServices()
    {
    }

    /**
     * @param sbipUrl an SBIP url, or a path from the root of the user's authentication server
     * @return its path url
     * @throws ServiceException if there is no url
     */
    static PathUrl newPathUrlFromString(final UserContextInterface user, final String sbipUrl) throws ServiceException
    {
        if (sbipUrl == null || sbipUrl.trim().length() == 0)
        {
            throw new ServiceException(RB.getStringResource("PersistenceFactoryWithServices.noUrl.ex.txt"));
        }
        return sbipUrl.regionMatches(true, 0, PathUrl.SCHEME, 0, PathUrl.SCHEME.length()) ? new PathUrl(sbipUrl.trim())
            : PathUrl.newPathUrlFromAbsolutePath(user.getAuthServer(), sbipUrl.trim());
    }

    /**
     * @return the logger factory the session holds (under the name of LoggerFactoryInterface), or
     *         the factory of log4j loggers
     * @throws NoSuchObjectException if there is no session, or it was destroyed
     */
    static LoggerFactoryInterface newLoggerFactory(final SessionContextInterface session) throws NoSuchObjectException
    {
        if (session == null || session.isDestroyed())
        {
            throw new NoSuchObjectException(RB.getStringResource("PersistenceFactoryWithServices.noSession.ex.txt"));
        }
        final Object factory = session.getObject(LoggerFactoryInterface.class.getName());
        return factory instanceof LoggerFactoryInterface ? (LoggerFactoryInterface) factory
            : LoggerRepository2.getLoggerFactory();
    }
}

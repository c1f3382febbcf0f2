package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A summary of the users the user service holds, as UserServiceInterface.getSummaryData gives it.
 */
@SASScope("ALL")
public final class SummaryData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final long _timeStamp = System.currentTimeMillis();

    private final int _userCount;

    private final List<String> _userNames;

    /**
     * @param userCount the number of users
     * @param userNames the users' names, or null where the details were not asked for
     */
    SummaryData(final int userCount, final List<String> userNames)
    {
        _userCount = userCount;
        _userNames = userNames == null ? null : Collections.unmodifiableList(new ArrayList<String>(userNames));
    }

    /**
     * @return the time the summary was taken
     */
    public long getTimeStamp()
    {
        return _timeStamp;
    }

    public int getUserCount()
    {
        return _userCount;
    }

    /**
     * @return the names of the users, or null where the details were not asked for
     */
    public List<String> getUserNames()
    {
        return _userNames;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [userCount=" + _userCount + ", users=" + _userNames + ']';
    }
}

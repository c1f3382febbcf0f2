package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

import java.rmi.RemoteException;

/**
 * The profile of a group, loaded per the same profile domain as the profiles of its members.
 */
@SASScope("ALL")
public class GroupProfile extends Profile implements GroupProfileInterface
{
    private static final long serialVersionUID = 1L;

    private final String _groupName;

    /**
     * @param application the application of the profile
     * @param groupName the name of the group
     */
    public GroupProfile(final String application, final String groupName) throws RemoteException
    {
        super(application);
        _groupName = groupName;
    }

    public String getGroupName()
    {
        return _groupName;
    }
}

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.user.UserContextInterface;

import java.security.AccessController;
import java.security.Permission;

/**
 * Checks the permissions of the services' callers.
 */
@SASScope("ALL")
public final class SecurityUtil
{
    private SecurityUtil()
    {
    }

    /**
     * Checks the permission against the access control context, where a security manager is
     * installed; without one every permission is granted, as in the JDK.
     *
     * @param userContext the user on whose behalf the action is taken, or null
     * @throws java.security.AccessControlException if the permission is denied
     */
    @SuppressWarnings("removal")
    public static void checkPermission(final UserContextInterface userContext, final Permission permission)
    {
        if (System.getSecurityManager() != null)
        {
            AccessController.checkPermission(permission);
        }
    }
}

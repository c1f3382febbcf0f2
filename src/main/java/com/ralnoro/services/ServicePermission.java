package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

import java.security.BasicPermission;

/**
 * The permission to perform an action, such as "destroy", on a service.
 */
@SASScope("ALL")
public final class ServicePermission extends BasicPermission
{
    private static final long serialVersionUID = 1L;

    public ServicePermission(final String action)
    {
        super(action);
    }
}

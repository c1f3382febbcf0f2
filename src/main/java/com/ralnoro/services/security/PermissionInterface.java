package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * A permission on an object, such as "ReadMetadata", and whether it is granted.
 */
@SASScope("ALL")
public interface PermissionInterface extends Serializable
{
    public String getName();

    /** @return true if the permission is granted, false if it is denied */
    public boolean isGranted();
}

package com.ralnoro.services.information.metadata;

import com.ralnoro.services.security.PermissionInterface;

/**
 * A permission on an object, granted or denied.
 */
public final class ObjectPermission implements PermissionInterface
{
    private static final long serialVersionUID = 1L;

    private final String _name;

    private final boolean _granted;

    /**
     * @param name the permission's name, such as ReadMetadata
     * @param granted true if it is granted, false if it is denied
     */
    public ObjectPermission(final String name, final boolean granted)
    {
        _name = name;
        _granted = granted;
    }

    public String getName()
    {
        return _name;
    }

    public boolean isGranted()
    {
        return _granted;
    }

    public String toString()
    {
        return _name + (_granted ? "+" : "-");
    }
}

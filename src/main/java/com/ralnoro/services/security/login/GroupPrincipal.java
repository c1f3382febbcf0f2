package com.ralnoro.services.security.login;

import java.io.Serializable;
import java.security.Principal;

/**
 * A group the user of a subject belongs to, by its name: one of the identity groups
 * OMILoginModule reads from the metadata server.
 */
public final class GroupPrincipal implements Principal, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _name;

    public GroupPrincipal(final String name)
    {
        _name = name;
    }

    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public boolean equals(final Object o)
    {
        return o instanceof GroupPrincipal && _name.equals(((GroupPrincipal) o)._name);
    }

    @Override
    public int hashCode()
    {
        return _name.hashCode();
    }

    @Override
    public String toString()
    {
        return "GroupPrincipal: " + _name;
    }
}

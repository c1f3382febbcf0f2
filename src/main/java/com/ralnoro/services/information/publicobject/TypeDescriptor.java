/*
 * Holds a type name as an immutable serializable value; getTypeName and toString both return it
 * unchanged, null included.
 */
package com.ralnoro.services.information.publicobject;

import java.io.Serializable;

/**
 * A type by its name.
 */
public final class TypeDescriptor implements TypeDescriptorInterface, Serializable
{
    private static final long serialVersionUID = 1L;
    private final String _name;

    public TypeDescriptor(final String name)
    {
        _name = name;
    }

    public String getTypeName()
    {
        return _name;
    }

    public String toString()
    {
        return _name;
    }
}

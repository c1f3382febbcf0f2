package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the service attributes. Attributes are equal when they are of the same class and
 * their fields, as given by {@link #getFieldNameToValueMap()}, are equal.
 */
@SASScope("ALL")
public abstract class AbstractServiceAttribute implements ServiceAttributeInterface
{
    private static final long serialVersionUID = 1L;

    public AbstractServiceAttribute()
    {
        super();
    }

    /**
     * Returns a new, modifiable map of the attribute's field names to their values; subclasses
     * add their own fields to the map of their superclass.
     */
    public Map<String, String> getFieldNameToValueMap()
    {
        return new HashMap<String, String>();
    }

    @Override
    public boolean equals(final Object other)
    {
        return other != null && other.getClass() == getClass()
            && getFieldNameToValueMap().equals(((AbstractServiceAttribute) other).getFieldNameToValueMap());
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode() ^ getFieldNameToValueMap().hashCode();
    }

    @Override
    public String toString()
    {
        return getClass().getName() + getFieldNameToValueMap();
    }
}

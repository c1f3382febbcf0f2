/*
 * Holds a search filter in three separate parts: an optional object type, a list of
 * FilterComponent conditions, and explicit search strings kept by protocol. accept checks the type
 * first, case ignored, and then every condition in the order they were added, stopping at the
 * first that fails. The explicit strings play no part in accept.
 */
package com.ralnoro.services.information;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A filter of a search: an object type (null for any), the conditions all of which an object has
 * to pass, and the protocols' explicit search strings.
 */
public class Filter implements FilterInterface
{
    private static final long serialVersionUID = 1L;

    private String _type;
    private final List _components = new ArrayList();
    private final Map _explicit = new HashMap();

    public Filter()
    {
    }

    public void setType(final String type)
    {
        _type = type;
    }

    public String getType()
    {
        return _type;
    }

    public void setFilterComponent(final FilterComponent component)
    {
        // Adds rather than replaces, so the same condition can be added twice.
        _components.add(component);
    }

    public List getFilterComponents()
    {
        // A copy, so callers cannot change the conditions except through setFilterComponent.
        return new ArrayList(_components);
    }

    public void setExplicitSearchString(final String protocol, final String searchString)
    {
        // A second string for the same protocol replaces the first.
        _explicit.put(protocol, searchString);
    }

    public String getExplicitSearchString(final String protocol)
    {
        return (String) _explicit.get(protocol);
    }

    public boolean accept(final String type, final Map attributes)
    {
        // A null type passes objects of any type; with type "table", an object of type "TABLE"
        // passes but one of type "column" does not.
        if (_type != null && !_type.equalsIgnoreCase(type))
        {
            return false;
        }
        // With no conditions every object of the right type passes.
        for (final Iterator it = _components.iterator(); it.hasNext();)
        {
            if (!((FilterComponent) it.next()).accept(attributes))
            {
                return false;
            }
        }
        return true;
    }

    public String toString()
    {
        return "Filter[" + _type + ", " + _components + ", " + _explicit + "]";
    }
}

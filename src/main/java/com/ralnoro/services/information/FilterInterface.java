package com.ralnoro.services.information;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What a search looks for: an object type, conditions on the objects' attributes
 * (FilterComponent), and, per protocol, a search string in that protocol's own query language that
 * the repository passes on as it is.
 */
public interface FilterInterface extends Serializable
{
    public void setType(String type);

    public String getType();

    public void setFilterComponent(FilterComponent component);

    public List getFilterComponents();

    public void setExplicitSearchString(String protocol, String searchString);

    public String getExplicitSearchString(String protocol);

    /**
     * @param type the object's type
     * @param attributes the object's attributes by name
     * @return whether an object of that type and those attributes passes this filter
     */
    public boolean accept(String type, Map attributes);
}

package com.ralnoro.services.information.metadata.propertybag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bag of properties: values by name, in the order they were put.
 */
public class PropertyBag implements PropertyBagInterface
{
    private static final long serialVersionUID = 1L;

    private final Map _properties;

    /**
     * @param properties the properties the bag starts with, copied
     */
    public PropertyBag(final Map properties)
    {
        _properties = new LinkedHashMap(properties);
    }

    public Map getProperties()
    {
        return _properties;
    }
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

import java.util.Map;

/**
 * Encapsulates an attribute's name and value.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class NameValueAttribute extends AbstractServiceAttribute
{
//
// Private data.
//
    private static final long serialVersionUID = 3256728376936116280L;

    
/**
 * The attribute's name.
 */
    public String name;

/**
 * The atttribute's value.
 */
    public String value;

/**
 * Creates an instance.
 */
    public NameValueAttribute()
    {
    }

/**
 * Creates a new instance for the named attribute.
 */
    public NameValueAttribute(String name)
    {
        super();
        // value stays null with this constructor.
        this.name = name;
    }

/**
 * Creates a new instance using the specified name and value.
 */
    public NameValueAttribute(String name, String value)
    {
        // Chains to the one-name constructor so the name is set before the value.
        this(name);
        this.value = value;
    }

/**
 * Gets a map of the attribute's field names to field values.
 */
    public Map<String,String> getFieldNameToValueMap()
    {
        Map<String,String> map = super.getFieldNameToValueMap();
        // A null name or value goes into the map as null rather than being left out.
        map.put("name",name);
        map.put("value",value);
        return map;
    }
}

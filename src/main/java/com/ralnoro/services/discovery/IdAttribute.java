package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

import java.util.Map;

/**
 * This attribute specifies an identifier.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class IdAttribute extends AbstractServiceAttribute
{
//
// Private data.
//
    private static final long serialVersionUID = -7005081292157079464L;

    
/**
 * The associated ID.
 */
    public String id;

/**
 * The ID type.
 */
    public String idType;

/**
 * Creates a new instance.
 */
    public IdAttribute()
    {
        super();
    }

/**
 * Creates a new instance.
 */
    public IdAttribute(String attributeID)
    {
        super();
        // idType stays null with this constructor.
        id = attributeID;
    }

/**
 * Creates a new instance.
 */
    public IdAttribute(String attributeID, String attributeIDType)
    {
        this(attributeID);
        this.idType = attributeIDType;
    }

/**
 * Gets a map of the attribute's field names to field values.
 */
    public Map<String,String> getFieldNameToValueMap()
    {
        Map<String,String> map = super.getFieldNameToValueMap();
        // Null id or idType values are put in the map as null. JVMAttribute inherits this method,
        // so its class-name type appears under idType.
        map.put("id",id);
        map.put("idType",idType);
        return map;
    }
}

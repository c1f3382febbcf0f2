package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

import java.util.Map;

/**
 * This attribute specifies the metadata associated with the service component.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class MetadataAttribute extends AbstractServiceAttribute
{
//
// Private data.
//
    private static final long serialVersionUID = -2008185650075374978L;

    
/**
 * The associated ID.
 */
    public String id;

/**
 * The name space or domain for the ID.
 */
    public String classIdentifier;

/**
 * The element type.
 */
    public String elementType;

/**
 * The associated component name.
 */
    public String name;

/**
 * Creates an instance.
 */
    public MetadataAttribute()
    {
    }

/**
 * Creates a new instance.
 */
    public MetadataAttribute (
        String attributeID
        ,String attributeName
        ,String attributeElementType
        ,String attributeClassIdentifier)
    {
        // The arguments come in the order ID, name, element type, class identifier, which differs
        // from the field order, so callers must follow the parameter list.
        super();
        this.id = attributeID;
        this.name = attributeName;
        this.elementType = attributeElementType;
        this.classIdentifier = attributeClassIdentifier;
    }

/**
 * Gets a map of the attribute's field names to field values.
 */
    public Map<String,String> getFieldNameToValueMap()
    {
        Map<String,String> map = super.getFieldNameToValueMap();
        // Fields left null, for example after the no-argument constructor, go into the map as null
        // values.
        map.put("classIdentifier",classIdentifier);
        map.put("elementType",elementType);
        map.put("id",id);
        map.put("name",name);
        return map;
    }
}

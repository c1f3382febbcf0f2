package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

/**
 * This attribute specifies that the associated service component can be
 * accessed remotely.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class IsRemotelyAccessibleAttribute extends AbstractServiceAttribute
{
//
// Private data.
//
    private static final long serialVersionUID = 3356461217808519082L;

    
/**
 * Whether the component is remotely accessible.
 */
    public Boolean isRemotelyAccessible;

/**
 * Creates an instance.
 */
    public IsRemotelyAccessibleAttribute()
    {
    }

/**
 * Creates a new instance.
 */
    public IsRemotelyAccessibleAttribute(Boolean attributeIsRemotelyAccessible)
    {
        super();
        // A null flag is accepted and kept as null; only the map output replaces it with false.
        this.isRemotelyAccessible = attributeIsRemotelyAccessible;
    }

/**
 * Gets a map of the attribute's field names to field values.
 */
    public java.util.Map<java.lang.String,java.lang.String> getFieldNameToValueMap()
    {
        java.util.Map<java.lang.String,java.lang.String> map =
            super.getFieldNameToValueMap();
        // A flag that was never set, as after the no-argument constructor, is reported as "false"
        // rather than as a null value.
        map.put(
            "isRemotelyAccessible"
            ,isRemotelyAccessible != null ?
                isRemotelyAccessible.toString() : Boolean.FALSE.toString());
        return map;
    }
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceAttribute;

import java.util.Map;

/**
 * A <code>ServiceGroupAttribute</code> describes the group 
 * to which a service instance belongs.
 *
 */
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public class ServiceGroupAttribute extends AbstractServiceAttribute
{
	private static final long serialVersionUID = -598859213607620713L;
	
	/** The group this service instance belongs to. */
   public String group;

   /**
    * Leaves group null, so getFieldNameToValueMap records a null value.
    */
   public ServiceGroupAttribute()
   {
   	super();
   }
   
	/**
	 * Creates a <code>ServiceGroupAttribute</code> instance with the specified
	 *   attribute group.
	 * @param attributeGroup The attribute group for the service.
	 */
	public ServiceGroupAttribute(final String attributeGroup)
	{
		group = attributeGroup;
	}

	/**
	 * Maps this object's field names to values for use in constructing a
	 * toString representation.<p>
	 * For class hierarchies, call the super.getFieldNameToValueMap() method
	 * and add the fields for the sub-class(es).
	 * 
	 * @return A map of this object's field names to values.
	 */
	public Map<String, String> getFieldNameToValueMap()
	{
		Map<String, String> map = super.getFieldNameToValueMap();
		// Added after the superclass fields, so it replaces any entry the superclass stored under
		// the same key.
		map.put("group", group);
		return map;
	}
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.text.Message;

/**
 * General utility class for implementing a
 * {@link ConsumedResourceInterface} when it
 * is not backed by metadata.
 * 
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ConsumedResourceAdapter 
implements Cloneable, ConsumedResourceInterface
{
	/**
	 * The id for this resource. We may need to generate one if one
	 * is not specified.
	 */
	private String _id = GUID.newGUID();
	
	/**
	 * The value for this resource.
	 */
	private String _value;
	
	/**
	 * The localized resource type such as "Java Server".
	 */
	private String _localizedType;
	
	/**
	 * The type not localized of this resource.
	 */
	private String _type;

	/**
	 * The type code for this resource.
	 */
	private int _typeCode;
	
	/**
	 * true if this consumed resource is a required resource.
	 */
	private boolean _isRequired; 
		
	/**
	 * The constructor.
	 * @param id the id of this resource, which should generally be a metadata URI.
	 * If the id is not specified, then it is created with a new GUID.
	 * @param value the value for the connection. It cannot be null.
	 * @param type the string type for the connection. It cannot be null.
	 * @param typeCode the numeric type for the connection.
	 * @param localized the localized representation of the type. It
	 * cannot be null.
	 * @param isRequired true when the resource is required. This should
	 * nearly always be true.
	 */
	public ConsumedResourceAdapter(
		final String id, 
		final String value, 
		final String type, 
		final int typeCode, 
		final String localized,
		final boolean isRequired)
	{
		// The value, localized type and type are required. Only the id may be omitted.
		if(value == null)
			throw new IllegalArgumentException();
		if(localized == null)
			throw new IllegalArgumentException();
		if(type == null)
			throw new IllegalArgumentException();

		// An empty id counts as absent, and the GUID from the field initializer is kept.
		if((id != null) && (id.length() > 0))
			this._id = id;
		this._value = value;
		this._localizedType = localized;
		this._type = type;
		this._typeCode = typeCode;
		this._isRequired = isRequired;
	}
	
	/**
	 * Returns the id of the resource, which is either the id
	 * given at construction or a generated GUID.
	 * @return the id for the resource.
	 */
	@Override
	public String getResourceID()
	{
		return this._id;
	}

	/**
	 * Returns the name of the resource name such as
	 * for a server context this is the name.
	 * @return the name of the resource that is
	 * the value, such as for a server context.
	 */
	@Override
	public String getResourceValue()
	{
		return this._value;
	}
	
	/**
	 * Return the type such as "OracleAssociationLibrary".
	 * @return the type such as "OracleAssociationLibrary".
	 */
	@Override
	public String getResourceType()
	{
		return this._type;
	}
	
	/**
	 * Returns the type code such as return {@link com.ralnoro.metadata.remote.MdObjectInterface#TYPE_LIBRARY_CONTEXT}
	 * as the code for a {@link com.ralnoro.serverObjects.metadata.context.JavaLibAsCtx} object.
	 * @return the type code such as return {@link com.ralnoro.metadata.remote.MdObjectInterface#TYPE_LIBRARY_CONTEXT}
	 * as the code for a {@link com.ralnoro.serverObjects.metadata.context.JavaLibAsCtx} object.
	 */
	@Override
	public int getResourceTypeCode()
	{
	    return this._typeCode;
	}
	
	/**
	 * Returns the localized resource type such as "Oracle Associated Library Engine".
	 * @return the localized resource type such as "Oracle Associated Library Engine".
	 */
	@Override
	public String getLocalizedResourceType()
	{
		return this._localizedType;
	}

    /**
     * Return the localized resource type and value. This is formatted
     * into a message format with the getLocalizedResourceType() first and 
     * the getResourceValue() second.
     * 
     * @return the localized resource type and value.
     */
	@Override
	public String getLocalizedResourceTypeAndValue()
	{
		return Message.format(
			RB.getResources(), 
			"ResourceTypeValue.consumedResource.fmt.txt", 
			getLocalizedResourceType(), 
			getResourceValue());
	}
    
	/**
	 * Sets the value of the resource.
	 * @param value the value of the resource.
	 */
	public void setResourceValue(final String value)
	{
	    // Unlike the constructor, this setter accepts null.
	    this._value = value;
	}
	
	/**
	 * The flag is fixed at construction; there is no setter.
	 */
	@Override
	public boolean isRequired()
	{
		return this._isRequired;
	}
	
	/**
	 * Clones this..
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// The clone keeps the same ID. Changing its value later does not affect the original,
		// because only the field reference is copied and strings cannot change.
		return super.clone();
	}
}

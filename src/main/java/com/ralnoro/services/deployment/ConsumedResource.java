package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

/**
 * This class represents a resource that is consumed by a service. It contains
 * the metadata URI, the visible name and the type of the resource. 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class ConsumedResource 
implements Cloneable, ConsumedResourceInterface
{
	/**
	 * The visible name of the consumed resource such as "Server Context".
	 */
	private String _resourceName;
	
	/**
	 * The type (internal name) such as "ServerContext".
	 */
	private String _resourceType;

	/**
	 * The type (internal code) such as {@link com.ralnoro.metadata.remote.MdObjectInterface#TYPE_LIBRARY_CONTEXT}.
	 */
	private int _resourceTypeCode;
	
	/**
	 * The localized type such as "Library Reference (Java)".
	 */
	private String _resourceTypeLocalized;
	
	/**
	 * The metadata URI of the metadata object that this uses.
	 */
	private String _resourceID;
	
	/**
	 * true when the resource is required.
	 */
	private boolean _isRequired;
	
	/**
	 * The constructor.
	 * @param resourceID the metadata URI of the metadata object that will be used as this
	 * consumed resource.
	 * @param resourceName the visible name of the consumed resource such as "Server Context".
	 * @param resourceType the type (internal name) such as "ServerContext".
	 * @param resourceTypeCode the type (internal code) such as {@link com.ralnoro.metadata.remote.MdObjectInterface#TYPE_LIBRARY_CONTEXT}.
	 * @param resourceTypeLocalized the localized type such as "Library Reference (Java)".
	 * @param isRequired true when the resource is required.
	 */
	public ConsumedResource
	(
		final String resourceID, 
		final String resourceName, 
		final String resourceType,
		final int resourceTypeCode,
		final String resourceTypeLocalized,
		final boolean isRequired
	)
	{
		// Nothing is validated; nulls are stored as given, unlike in ConsumedResourceAdapter.
		this._resourceID = resourceID;
		this._resourceType = resourceType;
		this._resourceTypeCode = resourceTypeCode;
		this._resourceTypeLocalized = resourceTypeLocalized;
		this._resourceName = resourceName;
		this._isRequired = isRequired;
	}
	
	/**
	 * Returns the metadata URI for the metadata object that is generically a resource
	 * consumed by the service.
	 * @return the metadata URI for the metadata object that is generically a resource
	 * consumed by the service.
	 */
	@Override
	public String getResourceID()
	{
		return this._resourceID;
	}
	
	/**
	 * Returns the value of the resource necessary to connect to it.
	 * @return the value of the resource necessary to connect to it.
	 */
	@Override
	public String getResourceValue()
	{
		// The resource value is the stored resource name.
		return this._resourceName;
	}
	
	/**
	 * Returns the localized type of the resource.
	 * @return the localized type of the resource.
	 */
	@Override
	public String getLocalizedResourceType()
	{
		return this._resourceTypeLocalized;
	}

	/**
	 * Returns the string representation of the localized resource type as well
	 * as the resource value. For example, "Server Context ( mySubmitContext )".
	 * @return the string representation of the localized resource type as well
	 * as the resource value. For example, "Server Context ( mySubmitContext )".
	 */
	@Override
	public String getLocalizedResourceTypeAndValue()
	{
		// Uses the same resource key and argument order as ConsumedResourceAdapter, so both kinds
		// of resource render alike.
		return Message.format(
			RB.getResources(), 
			"ResourceTypeValue.consumedResource.fmt.txt", 
			this.getLocalizedResourceType(), 
			this.getResourceValue());
	}

	/**
	 * Returns the type of the consumed resource such as "ServerContext".
	 * @return the type of the consumed resource such as "ServerContext".
	 */
	@Override
	public String getResourceType()
	{
		return this._resourceType;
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
		return this._resourceTypeCode;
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
	 * The cloning routine used to clone this object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		// A shallow copy is enough, because all fields are strings or primitives and the class has
		// no setters.
		return super.clone();
	}
}

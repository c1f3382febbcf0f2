package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Metadata attribute for a ServiceComponent, with an extra runtimeId that is added to the field
 * map.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class ServiceComponentAttribute extends MetadataAttribute
{
	private static final long serialVersionUID = 3545800983273026098L;

	/**
	 * The runtime ID for the ServiceComponent.
	 */
	public String runtimeId;

	/**
	 * Constructs an empty ServiceComponentAttribute.
	 */
	public ServiceComponentAttribute()
	{
		this(null, null, null);
	}

	/**
	 * Constructs a new ServiceComponentAttribute with the specified attributes.
	 * @param attributeName The name of the ServiceComponent; or null if none.
	 * @param attributeId The fully qualified ID for the ServiceComponent.
	 */
	public ServiceComponentAttribute(String attributeName, String attributeId)
	{
		this(attributeName, attributeId, null);
	}

	/**
	 * Constructs a new ServiceComponentAttribute with the specified attributes.
	 * @param attributeName The name of the ServiceComponent; or null if none.
	 * @param attributeId The fully qualified ID for the ServiceComponent.
	 * @param runtimeServiceId The runtime ID for the ServiceComponent; or null if none.
	 */
	public ServiceComponentAttribute(String attributeName, String attributeId, String runtimeServiceId)
	{
		// The superclass takes the id before the name, the reverse of this constructor's parameter
		// order. The class identifier is the one validateClassIdentifier demands.
		super(attributeId, attributeName, "ServiceComponent", "ABC1212121212");
		
		this.runtimeId = runtimeServiceId;
	}
	
	/**
	 * Constructs a new ServiceComponentAttribute from the specified ServiceComponent.
	 * @param serviceComponent The ServiceComponent from which to construct this Attribute,
	 * 		which must have the ServiceComponent class identifier.
	 * @throws IllegalArgumentException If the specified ServiceComponent is null,
	 * 		or its class ID is not the ServiceComponent class identifier.
	 */
	public ServiceComponentAttribute(final ServiceComponent serviceComponent) throws IllegalArgumentException
	{
		// Starts as an empty attribute and then takes the component's values; runtimeId stays
		// null.
		this(null, null, null);
		try
		{
			if (serviceComponent == null)
			{
				throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.specifyNonNullValue.ex.fmt.txt", "ServiceComponent"));
			}
			// The getters can throw RemoteException, which is rethrown as IllegalArgumentException
			// with its localized message.
			setAttributes(serviceComponent.getFQID(), serviceComponent.getName(), serviceComponent.getClassIdentifier());
		}
		catch (RemoteException e)
		{
			throw new IllegalArgumentException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Sets the specified attributes for this ServiceComponentAttribute.
	 * @param serviceComponentId The fully qualified identifier (FQID) of the ServiceComponent.
	 * @param serviceComponentName The name of the ServiceComponent.
	 * @param serviceComponentClassIdentifier The class ID of the specified ServiceComponent.
	 * @throws IllegalArgumentException If the class ID is not the
	 * 		ServiceComponent class identifier.
	 */
	private void setAttributes(final String serviceComponentId, final String serviceComponentName, final String serviceComponentClassIdentifier) throws IllegalArgumentException
	{
		// Validation runs before any assignment, so a rejected class ID leaves the attribute
		// unchanged.
		ServiceComponentAttribute.validateClassIdentifier(serviceComponentClassIdentifier);
		this.id = serviceComponentId;
		this.name = serviceComponentName;
		this.classIdentifier = serviceComponentClassIdentifier;
		return;
	}

	/**
	 * Validates the class ID.
	 * @param serviceComponentClassIdentifier The class ID of the specified ServiceComponent.
	 * @throws IllegalArgumentException If the class ID is not the
	 * 		ServiceComponent class identifier.
	 */
	private static void validateClassIdentifier(final String serviceComponentClassIdentifier) throws IllegalArgumentException
	{
		if (serviceComponentClassIdentifier == null || ! "ABC1212121212".equals(serviceComponentClassIdentifier))
		{
			throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.specifyServiceComponent.ex.fmt.txt", "ServiceComponent", "ABC1212121212"));
		}
		return;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Map<String, String> getFieldNameToValueMap() {
		Map<String, String> map = super.getFieldNameToValueMap();
		// The entry is put even when runtimeId is null.
		map.put("runtimeId", this.runtimeId);
		return map;
	}

}

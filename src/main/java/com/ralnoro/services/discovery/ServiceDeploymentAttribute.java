package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

/**
 * Defines the attributes of a Service Deployment. The <I>Service Deployment</I> {@link #name},
 * {@link #id}, and {@link #classIdentifier} are available as attributes for
 * querying a discovery service and for registering services.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class ServiceDeploymentAttribute extends MetadataAttribute
{
	private static final long serialVersionUID = 3545800983273026098L;

	/**
	 * Constructs an empty ServiceDeploymentAttribute.
	 */
	public ServiceDeploymentAttribute()
	{
		this(null, null);
	}
	
	/**
	 * Constructs a new ServiceDeploymentAttribute with the specified attributes.
	 * @param serviceDeploymentName The name of the Service Deployment; or <b>null</b> if none.
	 * @param serviceDeploymentId The fully qualified ID for the Service Deployment.
	 */
	public ServiceDeploymentAttribute(String serviceDeploymentName, String serviceDeploymentId)
	{
		// The superclass takes the id before the name, the reverse of this constructor's parameter
		// order. The class identifier is the one validateClassIdentifier demands.
		super(serviceDeploymentId, serviceDeploymentName, "SoftwareComponent", "ABC1234567890");
	}
	
	/**
	 * Constructs a new ServiceDeploymentAttribute from the specified SoftwareComponent.
	 * @param serviceDeployment The SoftwareComponent from which to construct this Attribute,
	 * 		which must have the SoftwareComponent class identifier.
	 * @throws IllegalArgumentException If the specified SoftwareComponent is null,
	 * 		or its class ID is not the SoftwareComponent class identifier.
	 */
	public ServiceDeploymentAttribute(final SoftwareComponent serviceDeployment) throws IllegalArgumentException
	{
		// Starts as an empty attribute and then takes the component's values.
		this(null, null);
		try
		{
			if (serviceDeployment == null)
			{
				throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.specifyNonNullValue.ex.fmt.txt", "SoftwareComponent"));
			}
			// The getters can throw RemoteException, which is rethrown as IllegalArgumentException
			// with its localized message.
			setAttributes(serviceDeployment.getFQID(), serviceDeployment.getName(), serviceDeployment.getClassIdentifier());
		}
		catch (RemoteException e)
		{
			throw new IllegalArgumentException(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Sets the specified attributes for this ServiceDeploymentAttribute.
	 * @param serviceDeploymentId The fully qualified identifier (FQID) of the SoftwareComponent.
	 * @param serviceDeploymentName The name of the SoftwareComponent.
	 * @param serviceDeploymentClassIdentifier The class ID of the specified SoftwareComponent.
	 * @throws IllegalArgumentException If the class ID is not the
	 * 		SoftwareComponent class identifier.
	 */
	private void setAttributes(final String serviceDeploymentId, final String serviceDeploymentName, final String serviceDeploymentClassIdentifier) throws IllegalArgumentException
	{
		// Validation runs before any assignment, so a rejected class ID leaves the attribute
		// unchanged.
		ServiceDeploymentAttribute.validateClassIdentifier(serviceDeploymentClassIdentifier);
		this.id = serviceDeploymentId;
		this.name = serviceDeploymentName;
		this.classIdentifier = serviceDeploymentClassIdentifier;
		return;
	}

	/**
	 * Validates the class ID.
	 * @param serviceDeploymentClassIdentifier The class ID of the specified SoftwareComponent.
	 * @throws IllegalArgumentException If the class ID is not the
	 * 		SoftwareComponent class identifier.
	 */
	private static void validateClassIdentifier(final String serviceDeploymentClassIdentifier) throws IllegalArgumentException
	{
		if (serviceDeploymentClassIdentifier == null || ! "ABC1234567890".equals(serviceDeploymentClassIdentifier))
		{
			throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.specifyServiceDeployment.ex.fmt.txt", "SoftwareComponent", "ABC1234567890"));
		}
		return;
	}
	
}

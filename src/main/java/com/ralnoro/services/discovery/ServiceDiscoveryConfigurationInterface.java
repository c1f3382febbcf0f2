package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceException;

import java.io.Serializable;
import java.util.List;

/**
 * Defines the characteristics of services of a particular type that are advertised by the service component.
 * <p>
 * This class is essentially a <code>ServiceConfiguration</code> class that includes additional information needed by
 * service repositories that are by default capable of being lookup services.
 * <p>
 * This class contains information about the service component, including service types and service attributes, which
 * are integral to the service component's enablement for other services to be able to discover its services.
 * 
 * <p>
 * If any field in a <code>ServiceDiscoveryConfiguration</code> instance is not initialized and subsequently added to a
 * service component, an exception may occur during initialization of the service component.
 * 
 * @see	ServiceDiscoveryConfiguration#ServiceDiscoveryConfiguration(boolean, Class[], ServiceAttributeInterface[], String)
 */
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public interface ServiceDiscoveryConfigurationInterface extends Serializable
{
	/**
	 * Returns the discovery ID for use in finding distributed service names, which is a GUID.
	 *
	 * @return The discovery ID for use in finding distributed service names.
	 */
	public String getDiscoveryId();

	/**
	 * Gets the ID of the repository in which the service instance registered its services and service attributes.
	 * 
	 * @return The ID of the repository in which the service instance registered its services and service attributes.
	 */
	public String getRepositoryId();

	/**
	 * Reports whether the service proxy can be deployed to a computer and delegate remote requests to a locally running
	 * service.
	 * 
	 * @return <code>true</code> if the service represented by this proxy can be deployed to a computer and run remotely
	 *         (out-of-process); otherwise, <code>false</code>.
	 */
	public boolean isDelegateRegistrationEnabled();

	/**
	 * Configures the <code>ServiceDiscoveryConfiguration</code> to use a delegate proxy if the real service is not
	 * available.
	 * 
	 * @param isRegistrationEnabled <code>true</code> to configure the <code>ServiceDiscoveryConfiguration</code> to use
	 *        a delegate proxy; otherwise, <code>false</code>.
	 */
	public void setDelegateRegistrationEnabled(final boolean isRegistrationEnabled);

	/**
	 * Gets the types that this service instance implements.
	 * 
	 * @return An array of the service types that this service instance implements.
	 */
	public Class[] getServiceTypes();

	/**
	 * Sets the types that the serviceproxy represents.
	 * 
	 * @param serviceTypes The service types that this service instance implements.
	 * @throws ServiceException If the operation fails.
	 */
	public void setServiceTypes(final Class[] serviceTypes) throws ServiceException;

	/**
	 * Gets the attributes of the service instance.
	 * 
	 * @return An array of <code>ServiceAttribute</code> representing the attributes of the service instance.
	 */
	public ServiceAttributeInterface[] getServiceAttributes();

	/**
	 * Sets the attributes for the service instance.
	 * 
	 * @param serviceAttributes An array of <code>ServiceAttribute</code> representing the attributes for the service
	 *        instance.
	 */
	public void setServiceAttributes(final ServiceAttributeInterface[] serviceAttributes);

	/**
	 * Adds a <code>ServiceAttributeInterface</code> to the array of attributes that represent the service.
     * Service attributes are used by clients to match desired attributes against those advertised by a lookup service.
	 * 
	 * @param serviceAttribute A <code>ServiceAttribute</code> to be associated with the service instance.
	 */
	public boolean addServiceAttribute(final ServiceAttributeInterface serviceAttribute);

    /**
     * Adds a <code>List</code> of <code>ServiceAttributeInterface</code> objects to the metadata for a service
     * discovery configuration. 
     * 
     * @param serviceAttributesList A <code>List</code> of <code>ServiceAttributeInterface</code>.
     */
    public void addServiceAttributes(final List<ServiceAttributeInterface> serviceAttributesList);

	/**
	 * Removes a <code>ServiceAttributeInterface</code> to the array of attributes that represent the service.
     * Service attributes are used by clients to match desired attributes against those advertised by a lookup service.
     * If the service attribute is a <code>ServiceComponentAttribute</code>, this removes any other attributes
     * automatically added with setServiceComponentAttribute.
	 * 
	 * @param serviceAttribute A <code>ServiceAttribute</code> to be associated with the service instance.
	 */
	public boolean removeServiceAttribute(final ServiceAttributeInterface serviceAttribute);
	
	/**
	 * Gets the factory for creating an instance of this service. All <code>ServiceFactory</code> classes used to
	 * initialize a <code>ServiceDiscoveryConfiguration</code> instance must have a no-args constructor.
	 * 
	 * @return The fully qualified classname of the factory class used to create an instance of this service.
	 */
	public String getServiceFactory();

	/**
	 * Sets the factory that creates instances of this service All <code>ServiceFactory</code> classes used to
	 * initialize a <code>ServiceDiscoveryConfiguration</code> instance must have a no-args constructor.
	 * 
	 * @param serviceFactory The fully qualified classname of the factory class used to create an instance of this
	 *        service.
	 */
	public void setServiceFactory(final String serviceFactory) throws InitializationException;

	/**
	 * An optional attribute holding information about the service component that advertises this service.
	 * 
	 * @param serviceComponentAttribute ServiceComponentAttribute for the containing NodeItem
	 */
	public void setServiceComponentAttribute(final ServiceComponentAttribute serviceComponentAttribute);

	/**
	 * Gets the attribute holding information about the service component that advertises this service.
	 * 
	 * @return A <code>ServiceComponentAttribute</code> containing information about the service component that
	 *         advertises this service.
	 */
	public ServiceComponentAttribute getServiceComponentAttribute();

	/**
	 * Sets the attribute group this service instance belongs to.
	 * 
	 * @param serviceGroup A string representing the attribute group this service instance belongs to.
	 */
	public void setServiceGroup(final String serviceGroup);

	/**
	 * Gets the attribute group this service instance belongs to.
	 * 
	 * @return A string representing the attribute group this service instance belongs to.
	 */
	public String getServiceGroup();

	/**
	 * Returns the ID that is configured for this instance of a Java system service.
	 * 
	 * @return The ID that is configured for this instance of a Java system service; otherwise, <code>null</code>.
	 */
	public String getJVMId();

	/**
	 * Sets the value of the serviceDeploymentAttribute property.
	 * 
	 * @param serviceDeploymentAttribute the value to set.
	 */
	public void setServiceDeploymentAttribute(final ServiceDeploymentAttribute serviceDeploymentAttribute);

	/**
	 * Gets the value of the serviceDeploymentAttribute property.
	 * 
	 * @return The value of the serviceDeploymentAttribute property or <code>null</code> if it is not set.
	 */
	public ServiceDeploymentAttribute getServiceDeploymentAttribute();

	/**
	 * Unbinds all of the RMI bindings.
	 */
	public void unbindFromRMIRegistry();

	/**
	 * Prepare this object for garbage collection. This removes any objects that were explicitly referenced by this
	 * object.
	 */
	public void destroy();
}

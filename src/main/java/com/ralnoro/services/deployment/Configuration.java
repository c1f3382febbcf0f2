package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.deployment.ioc.DeploymentContextFactory;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Holds the deployment settings as string properties such as "omr_host", "url" and
 * "software_component". The last of these is always present, because the constructor demands a
 * software component.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class Configuration 
{
	/**
	 * The localized names of the properties, keyed by
	 * the property keys.
	 */
	private static final Properties LOCALIZED_NAME_PROPERTIES;
	/**
	 * The resource lookups run once, when the class is loaded.
	 */
	static
	{
		LOCALIZED_NAME_PROPERTIES = new Properties();
		LOCALIZED_NAME_PROPERTIES.put("omr_host",RB.getStringResource("Configuration.omr_host.txt"));
		LOCALIZED_NAME_PROPERTIES.put("omr_port",RB.getStringResource("Configuration.omr_port.txt"));
		LOCALIZED_NAME_PROPERTIES.put("omr_repository",RB.getStringResource("Configuration.omr_repository.txt"));
		LOCALIZED_NAME_PROPERTIES.put("url",RB.getStringResource("Configuration.url.txt"));
		LOCALIZED_NAME_PROPERTIES.put("metadatasource_mode",RB.getStringResource("Configuration.metadatasource_mode.txt"));		
		LOCALIZED_NAME_PROPERTIES.put("omr_user",RB.getStringResource("Configuration.omr_user.txt"));
		LOCALIZED_NAME_PROPERTIES.put("omr_password",RB.getStringResource("Configuration.omr_password.txt"));
		LOCALIZED_NAME_PROPERTIES.put("software_component",RB.getStringResource("Configuration.software_component.txt"));
		// The SSO keys come from MetadataSourceFactory constants so that they match the property
		// names that class reads.
		LOCALIZED_NAME_PROPERTIES.put(MetadataSourceFactory.PROPERTY_SSO_SPN,RB.getStringResource("Configuration.metaspn.txt"));
		LOCALIZED_NAME_PROPERTIES.put(MetadataSourceFactory.PROPERTY_SSO_SECPACKAGELIST,RB.getStringResource("Configuration.secpackagelist.txt"));
	}
	/**
	 * The localized descriptions of the properties, keyed by
	 * the property keys.
	 */
	private static final Properties LOCALIZED_DESC_PROPERTIES;
	static
	{
	    LOCALIZED_DESC_PROPERTIES = new Properties();
	    LOCALIZED_DESC_PROPERTIES.put("omr_host", RB.getStringResource("Configuration.omr_host.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("omr_port", RB.getStringResource("Configuration.omr_port.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("omr_repository", RB.getStringResource("Configuration.omr_repository.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("url", RB.getStringResource("Configuration.url.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("omr_user", RB.getStringResource("Configuration.omr_user.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("metadatasource_mode", RB.getStringResource("Configuration.metadatasource_mode.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("omr_password", RB.getStringResource("Configuration.omr_password.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put("software_component", RB.getStringResource("Configuration.software_component.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put(MetadataSourceFactory.PROPERTY_SSO_SPN,RB.getStringResource("Configuration.metaspn.desc.txt"));
	    LOCALIZED_DESC_PROPERTIES.put(MetadataSourceFactory.PROPERTY_SSO_SECPACKAGELIST,RB.getStringResource("Configuration.secpackagelist.desc.txt"));
	}
	
	/**
	 * The object that represents this in metadata.
	 */
	private SoftwareComponent _softwareComponent;
	
	/**
	 * The names of the unique deployment groups of services
	 * that we have.
	 */
	private final Set<String> _groupNames = new HashSet<String>(5);
	
	/**
	 * The properties that this object represents.
	 */
	private final Properties _properties =  new Properties();
	
	/**
	 * The constructor by using an existing software component
	 * in metadata.
	 * @param softwareComponent the software component that will
	 * be used as the properties of this object.
	 * @throws MdException if the software component is deleted
	 * and we can't retrieve its name.
	 */
	public Configuration(final SoftwareComponent softwareComponent)  
	throws MdException
	{
		// A null component is rejected with IllegalArgumentException by the setter.
		this.setSoftwareComponent(softwareComponent);
	}

	/**
	 * Returns the SoftwareComponent on the backing metadata server that
	 * is used to set the properties for this object.
	 * @return the SoftwareComponent used for this object's properties.
	 */
	public SoftwareComponent getSoftwareComponent() 
	{
		return this._softwareComponent;
	}
	
	/**
	 * Returns the properties specified for this Object.
	 * @return the properties specified for this Object.
	 */
	public Properties getProperties()
	{
	    return this._properties;
	}

	/**
	 * Sets the SoftwareComponent on the backing metadata server that
	 * is used to set the properties for this object.
	 * @param softwareComponent the new SoftwareComponent to be set for this
	 * object's properties.
	 * @throws MdException if the software component is deleted
	 * and we can't retrieve its name.
	 */
	public void setSoftwareComponent(final SoftwareComponent softwareComponent) 
    throws MdException
	{
		// Null is rejected before any field changes, so the current component is kept.
		if(softwareComponent == null)
			throw new IllegalArgumentException();
		try
		{	
			// The field is assigned before the remote getName call. If that call fails, the new
			// component is kept while "software_component" still holds the previous name.
			this._softwareComponent = softwareComponent;
			this._properties.put("software_component", softwareComponent.getName()); 
		}
		catch(final RemoteException remoteException)
		{
			throw new MdException(remoteException);
		}
	}
	
	/**
	 * Sets the type of container in which these services are to be deployed.
	 * @param containerType the type of container in which these services are
	 * to be deployed. This value must be a valid container type of {@link DeploymentContextFactory}.
	 * @throws IllegalArgumentException if the containerType is not a valid container type.
	 */
	public void setContainerType(final String containerType)
	throws IllegalArgumentException
	{
	    // Which types are valid is decided by DeploymentContextFactory, not by this class.
	    if(!DeploymentContextFactory.isValidContainerType(containerType))
	        throw new IllegalArgumentException();
	    this._properties.put("container", containerType);
	}	
	
	/**
	 * Returns the type of the container in which the Services are to be deployed.
	 * @return the type of the container in which the Services are to be deployed.
	 */
	public String getContainerType()
	{
	    return this._properties.getProperty("container");
	}

	/**
	 * Set the registered name of the repository that contains the service metadata.
	 * @param repository the registered name of the repository that contains the 
	 * service metadata.
	 */
	public void setRepository(final String repository) 
	{
		// Required settings reject null. Optional ones such as the user id go through setProperty,
		// where null removes the key.
		if(repository == null)
			throw new IllegalArgumentException();
		this._properties.put("omr_repository", repository);
	}
	
    /**
     * Set the security support provider name.
     * 
     * @param metaspn the security support provider name. The value may be null.
     */
    public void setSecuritySPN(final String metaspn)
    {
        // A null value removes the property instead of storing it.
        this.setProperty(MetadataSourceFactory.PROPERTY_SSO_SPN, metaspn);
    }

    /**
     * Set the security package list name.
     * 
     * @param secpackagelist the security package list name. The value may be null.
     */
    public void setSecurityPackageList(final String secpackagelist)
    {
        this.setProperty(MetadataSourceFactory.PROPERTY_SSO_SECPACKAGELIST, secpackagelist);        
    }
	
    /**
     * Sets the user id. This value may be null, in which case
     * the property is removed.
     * @param userId the user id.
     */
    public void setUserId(final String userId)
    {
        this.setProperty("omr_user", userId);
    }
	
    /**
     * Sets the user password. This value may be null, in which case
     * the property is removed.
     * @param userPassword the user password.
     */
    public void setUserPassword(final String userPassword)
    {
        this.setProperty("omr_password", userPassword);
    }
	
	/**
	 * Sets the host address of the machine on which the metadata repository
	 * is resident.
	 * @param host the host address of the machine on which the metadata 
	 * repository is resident.
	 */
	public void setHost(final String host)
	{
		if(host == null)
			throw new IllegalArgumentException();
		this._properties.put("omr_host", host);
	}
	
	/**
	 * Sets the port on which the metadata server is listening.
	 * @param port the port on which the metadata server is listening.
	 */
	public void setPort(final String port)
	{
		if(port == null)
			throw new IllegalArgumentException();
		this._properties.put("omr_port", port);
	}
	
	/**
	 * Sets the URL of the metadata server for which a MetadataSource is to be
	 * created using the {@link MetadataSourceFactory}.
	 * @param url the URL of the metadata server for which a MetadataSource is to 
	 * be created.
	 */
	public void setURL(final String url)
	{
		if(url == null)
			throw new IllegalArgumentException();
		this._properties.put("url", url);
	}
	
	/**
	 * Sets the mode (either "omr_repository" or "url") indicating if the
	 * MetadataSource is to use the {@link Configuration#setRepository(String)}
	 * or the {@link Configuration#setURL(String)} value.
	 * @param mode the mode, either "omr_repository" or "url".
	 * @throws IllegalArgumentException if the argument is neither the value 
	 * "omr_repository" nor "url".
	 */
	public void setMode(final String mode)
	{
		if(mode == null)
			throw new IllegalArgumentException();
		// The match is exact and case-sensitive; "URL" is rejected.
		if( (!mode.equals("url"))
		&&	(!mode.equals("omr_repository"))
		)
			throw new IllegalArgumentException(
							Message.format(
							RB.getResources(),
							"Configuration.invalidMode.ex.fmt.txt", 
							mode,
							"omr_repository",
							"url"
							));
		this._properties.put("metadatasource_mode", mode);
	}	
	
	/**
	 * Sets the deployment groups to be used to obtain the set of Services
	 * managed by this instance of a Deployment Assist service. Note that 
	 * this method can be called multiple times to update the group names.
	 * @param groupNames A Set of Strings representing the deployment group
	 * names. This value may be empty.
	 */
	public void setDeploymentGroups(final Set<String> groupNames)
	{
		// A null set throws NullPointerException only after the old names are already cleared.
		this._groupNames.clear();
		this._groupNames.addAll(groupNames);
		
        // remove previous groups so that if there are fewer
        // groups now, the extra group properties are removed.
        for (
            int index = 1,
                maxNumGroups = MetadataSourceFactory.getMaxNumberOfGroups();
            ((index <= maxNumGroups)&&
            	(this._properties.remove(MetadataSourceFactory.getServiceGroupName(index)) != null));
            index++)
        {
            // intentionally empty
		}
		
		// The removal loop above stops at the first missing key, so a gap in the old numbering
		// leaves later keys in place. Numbering here starts at 1 in the set's iteration order and
		// is not capped by getMaxNumberOfGroups. For example, {"A","B"} gives group 1 = A and
		// group 2 = B.
		int index = 1;
		for(final String groupName : groupNames)
			this._properties.put(MetadataSourceFactory.getServiceGroupName(index++), groupName);
	}
	
	/**
	 * Returns the localized name of the property. If no localized
	 * name exists, the property name itself is returned.
	 * @param propertyName the name of the property.
	 * @return the localized name of the property.
	 */
	public String localizePropertyName(final String propertyName)
	{
		// Unknown names fall back to the raw property name, so the result is never null.
		String localizedValue =  Configuration.LOCALIZED_NAME_PROPERTIES.getProperty(propertyName);		
		if(localizedValue == null)
			localizedValue = propertyName;
		return localizedValue;
	}

	/**
	 * Returns the localized description for the key. If a description
	 * has not been set for the key, then the key itself is returned.
	 * @param key a key such as "url".
	 * @return the description for the key.
	 */
	public String getDescForProperty(String key)
	{
		String localizedValue = null;
		// Every key with this prefix gets the same generic description. A null key throws
		// NullPointerException.
		if (key.startsWith("deployment_group_"))
			localizedValue = RB.getStringResource("Configuration.deployment_group.desc.txt");
		else
			localizedValue = Configuration.LOCALIZED_DESC_PROPERTIES.getProperty(key);
		if (localizedValue == null)
			localizedValue = key;
		return localizedValue;
	}
	
	/**
	 * Localizes the number used to indicate the property.
	 * @param index the index of the property that is a group name.
	 * @see #setDeploymentGroups(Set)
	 * @return the localized String describing the property.
	 */
	public String localizePropertyGroupName(final int index)
	{
		return Message.format(RB.getResources(),"Configuration.groupProperty.fmt.txt", Integer.valueOf(index));
	}
	
	/**
	 * Returns the localized value of the mode.
	 * @param property the mode, either "omr_repository" or "url".
	 * @return the localized value of the mode.
	 * @throws IllegalArgumentException if the mode is neither of these values.
	 */
	public String localizePropertyMode(final String property)
	{
		String localizedValue = null;
		// The "url" mode reuses the resource for the url property name. Any other value, including
		// null, throws.
		if("omr_repository".equals(property))
			localizedValue = RB.getStringResource("Configuration.modeRepository.txt");
		else if("url".equals(property))
			localizedValue = RB.getStringResource("Configuration.url.txt");
		else
			throw new IllegalArgumentException();
		return localizedValue;
	}
	
    /**
     * Sets a property, or removes it when the value is null.
     * 
     * @param key The key of the property. Nothing is done when it is null.
     * @param value The value to set.
     */
    private void setProperty(final String key, final String value)
    {
        // A null key is ignored without error.
        if (key != null)
        {
            if (value == null)
            {
                this._properties.remove(key);
            }
            else
            {
                this._properties.put(key, value);
            }            
        }
    }

}

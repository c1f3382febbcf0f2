package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.RMIBinding;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.services.util.ReflectionUtil;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines the characteristics of services of a particular type that are advertised
 * by the service component.
 * <p>
 * This class is essentially a <code>ServiceConfiguration</code> class that
 * includes additional information needed by service repositories that are by default
 * capable of being lookup services.
 * <p>
 * This class contains information about the service component, including service
 * types and service attributes, which are integral to the service component's
 * enablement for other services to be able to discover its services.
 * <p>
 * If any field in a <code>ServiceDiscoveryConfiguration</code> instance is not
 * initialized and subsequently added to a service component, an exception may
 * occur during initialization of the service component.
 **/
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public class ServiceDiscoveryConfiguration extends ServiceConfiguration implements ServiceDiscoveryConfigurationInterface
{
   /**
    * Initial capacity of the buffer used to build the toString string.
    */
   private static final int STRING_BUFFER_LENGTH  = 200;
   
   /**
    * Set only in writeObject from a component attribute's runtime id, and then serialized.
    * getDiscoveryId does not read it.
    */
   private String _discoveryId;
   private static final long        serialVersionUID = 1451216715494895240L;

   // Attributes identifying properties of a service instance.
   private ServiceComponentAttribute   _serviceComponentAttribute;
   private String                      _serviceGroup;
   /**
    * Final and never null, so getJVMId's null check always passes and it returns whatever id the
    * attribute holds.
    */
   private final JVMAttribute          _jvmAttribute = new JVMAttribute();
   private ServiceDeploymentAttribute   _serviceDeploymentAttribute;   
   
   private String                       _repositoryId;

   // fully qualified class name representing the factory used to create
   // Service instances of this type.
   private String                      _serviceFactory;

   // flag indicating whether the service can be remotely accessed
   private boolean                     _isDelegateRegistrationEnabled;

	// Runtime id for ServiceComponentAttribute
   private final String        _runtimeId = GUID.newGUID();

   /**
    * Static and shared across instances. It is filled lazily by getInetAddressMap and never
    * cleared, so interfaces that appear later in the JVM's life are not seen.
    */
   private static final transient Map<InetAddress, Set <String>> INETADDRESS_MAP = new HashMap<InetAddress, Set <String>>(5);
   
   // Attributes added automatically for each service component attribute
   private transient Map<ServiceComponentAttribute, Set <MetadataAttribute>> _map = new HashMap<ServiceComponentAttribute, Set <MetadataAttribute>>(2);
   
   // Interfaces that this service instance implements.
   private Class[]                      _serviceTypes;

   // This is only for backwards binary compatibility purposes.
   private ServiceAttributeInterface[]      _serviceAttributes;
   
   /**
    * Not transient and normally non-null. It is null only when a deserialized stream carried no
    * value for it; getServiceAttributes then rebuilds it from _serviceAttributes.
    */
   private List<ServiceAttributeInterface> _serviceAttributesList = new ArrayList<ServiceAttributeInterface>(5);
   
   // Not transient
   private final Set<RMIBinding>       _rmiBindings     = new HashSet<RMIBinding>(1);

   /**
    * Creates a new instance of a service discovery configuration.
    * 
    * @throws ServiceException If the configuration cannot be created.
    */
   public ServiceDiscoveryConfiguration() throws ServiceException
   {
      // Every configuration starts with the JVM attribute followed by the host attributes.
      // setServiceAttributes discards them along with everything else.
      addJVMAttribute();
      addHostAttributes();
   }

   /**
    * Creates a new instance of a service discovery configuration.
    * 
    * @param isRegistrationEnabled Flag indicating whether registration
    *        should be enabled.
    * @param serviceTypes The service types that the service instance implements.
    * @param serviceAttributes An array of <code>ServiceAttributeInterface</code>
    *        representing the attributes of the service type.
    * @param repositoryId Name of the repository with which the service instance
    *        will register its service type and service attributes.
    * @throws ServiceException If the service configuration cannot be created.
    */
   public ServiceDiscoveryConfiguration(final boolean isRegistrationEnabled,
                             			final Class[] serviceTypes,
									    final ServiceAttributeInterface[] serviceAttributes,
									    final String repositoryId)
      throws ServiceException
   {
	   // Runs first so the JVM and host attributes precede the caller's attributes. A null array
	   // adds nothing; a null element makes addServiceAttribute throw IllegalArgumentException.
	   this();
	   setDelegateRegistrationEnabled(isRegistrationEnabled);
	   setServiceTypes(serviceTypes);
	   if (serviceAttributes != null)
       {
		   final int numItems = serviceAttributes.length;
         for (int i = 0; i < numItems; i++)
         {
             addServiceAttribute(serviceAttributes[i]);
         }
       }
       setRepositoryId(repositoryId);
   }
   
   /**
    * Returns the discovery ID for use in finding distributed service
    * names, which is a GUID.
    *
    * @return The discovery ID for use in finding distributed service
    * names.
    */
    public final String getDiscoveryId()
    {
      String retValue = null;
      
      ServiceComponentAttribute attr = getServiceComponentAttribute();
      if (attr != null)
      {
        // Only return discovery ID if attribute is ServiceComponent
        // If we ever add another element node type, they can be distinguished
        // by their classIdentifier
    	  if("ServiceComponent".equals(attr.elementType) && "ABC1212121212".equals(attr.classIdentifier))
          retValue = attr.runtimeId;
      } 
      return retValue;
    }

   /**
    * Gets the ID of the repository in which the service instance registered
    * its services and service attributes.
    * 
    * @return The ID of the repository in which the service instance
    *         registered its services and service attributes.
    */
   public final String getRepositoryId()
   {
   	return _repositoryId;
   }

   /**
    * Sets the ID of the repository to be used as the lookup service for the
    * service represented.
    * 
    * @param repositoryId Name (unique within the service container), ID
    *        (unique within the vicinity) of the repository to be used as the
    *        lookup service, or relative URI that resolves to a repository of
    *        this type.
    */
   public final void setRepositoryId(final String repositoryId)
   {
      _repositoryId = repositoryId;
   }

	/**
	 * Reports whether the service proxy can be deployed to a computer and
	 * delegate remote requests to a locally running service.
	 * 
	 * @return <code>true</code> if the service represented by this proxy can be
	 *         deployed to a computer and run remotely (out-of-process); otherwise,
	 *         <code>false</code>.
	 */
	public final boolean isDelegateRegistrationEnabled()
   {
      return _isDelegateRegistrationEnabled;
   }

	/**
	 * Configures the <code>ServiceDiscoveryConfiguration</code> to use a
	 * delegate proxy if the real service is not available.
	 * 
	 * @param isRegistrationEnabled <code>true</code> to configure the
	 *                              <code>ServiceDiscoveryConfiguration</code>
	 *                              to use a delegate proxy; otherwise,
	 *                              <code>false</code>.
	 */
   public final void setDelegateRegistrationEnabled(final boolean isRegistrationEnabled)
   {
      _isDelegateRegistrationEnabled = isRegistrationEnabled;
   }

   /**
    * Gets the types that this service instance implements.
    * 
    * @return A copy of the array of service types that this service
    *         instance implements.
    */
   public final Class[] getServiceTypes()
   {
	   Class[] serviceTypes = null;
	   
	   // The lock keeps the length read and the copy consistent with a concurrent setServiceTypes.
	   // The result is a copy and never null: it is an empty array when unset or after destroy.
	   synchronized (this)
	   {
         final int numTypes = _serviceTypes != null ? _serviceTypes.length : 0;
         serviceTypes = new Class[numTypes];
         if (numTypes > 0)
         {
            System.arraycopy(_serviceTypes, 0, serviceTypes, 0, numTypes);
         }
	   }
	   
	   return serviceTypes;
   }

   /**
    * Sets the types that the serviceproxy represents.
    * 
    * @param serviceTypes The service types that this service instance
    *        implements.
   */
   public final void setServiceTypes(final Class[] serviceTypes)
   {
	   synchronized (this)
	   {
          // Copies the caller's array so later changes to it are not seen here; null is stored as
          // an empty array. Elements are not checked for null.
          int numItems = serviceTypes != null ? serviceTypes.length : 0;
          _serviceTypes = new Class[numItems];
          if (numItems > 0)
          {
             System.arraycopy(serviceTypes, 0, _serviceTypes, 0, numItems);
          }
	   }
   }

   /**
    * Gets the attributes of the service instance.
    * 
    * @return An array of <code>ServiceAttributeInterface</code> representing
    *         the attributes of the service instance.
    */
   public final ServiceAttributeInterface[] getServiceAttributes()
   {
	   ServiceAttributeInterface[] serviceAttributes = null;
	   
	   synchronized (this)
	   {
		   if (_serviceAttributesList == null)
		   {
		      final int numAttrs = _serviceAttributes != null ? _serviceAttributes.length : 0;
		      _serviceAttributesList = new ArrayList<ServiceAttributeInterface>(numAttrs);
		      for (int i = 0; i < numAttrs; i++)
		      {
		          _serviceAttributesList.add(_serviceAttributes[i]);
		      }
		   }
		   // Returns a snapshot in insertion order, with duplicates kept. Changing the array does
		   // not affect this configuration.
		   serviceAttributes = _serviceAttributesList.toArray(new ServiceAttributeInterface[_serviceAttributesList.size()]);
	   }
	   
      return serviceAttributes;
   }

   /**
    * Sets the attributes for the service instance.
    * 
    * @param serviceAttributes An array of <code>ServiceAttributeInterface</code>
    *        representing the attributes for the service instance.
    */
   public final void setServiceAttributes(final ServiceAttributeInterface[] serviceAttributes)
   {
	   synchronized (this)
	   {
		   // Replaces everything, including the attributes added at construction and the metadata
		   // added by setServiceComponentAttribute; _map keeps its entries. Elements are added
		   // without the null check that addServiceAttribute applies.
		   _serviceAttributesList.clear();
		   final int numAttrs = serviceAttributes != null ? serviceAttributes.length : 0;
		   for (int i = 0; i < numAttrs; i++)
		   {
		      _serviceAttributesList.add(serviceAttributes[i]);
		   }
	   }
   }

   /**
    * Adds a <code>ServiceAttributeInterface</code> representing the attributes of the service instance.
    * 
    * @param serviceAttributes An array of <code>ServiceAttributeInterface</code>.
    */
   public final void addServiceAttributes(final ServiceAttributeInterface[] serviceAttributes)
   {
	   synchronized (this)
	   {
		   final int numItems = serviceAttributes != null ? serviceAttributes.length : 0;
		   for (int i = 0; i < numItems; i++)
		   {
		      // A null element throws IllegalArgumentException after the earlier elements have
		      // been added.
		      addServiceAttribute(serviceAttributes[i]);
		   }
	   }
   }

   /**
    * Adds a <code>List</code> of <code>ServiceAttributeInterface</code> objects
    * to the metadata for a service discovery configuration.
    * 
    * @param serviceAttributesList A <code>List</code> of <code>ServiceAttributeInterface</code>.
    */
   public final void addServiceAttributes(final List<ServiceAttributeInterface> serviceAttributesList)
   {
	   // A null list throws NullPointerException here. Elements go straight into the list,
	   // bypassing the null check in addServiceAttribute.
	   if (serviceAttributesList.size() > 0)
	   {
		   synchronized (this)
		   {
			   Iterator<ServiceAttributeInterface> iter = serviceAttributesList.iterator();
			   while (iter.hasNext())
			   {
			      _serviceAttributesList.add(iter.next());
			   }
		   }
	   }
   }

   /**
    * Adds a <code>ServiceAttributeInterface</code> to the array of attributes
    * that represent the service.  Service attributes are used by clients to
    * match desired attributes against those advertised by a lookup service.
    * 
    * @param serviceAttribute A <code>ServiceAttributeInterface</code> to be
    *        associated with the service instance.
    * @return <code>true</code> if the service attribute was added;
    *         otherwise, <code>false</code>.
    */
	public final boolean addServiceAttribute(final ServiceAttributeInterface serviceAttribute)
	{
		boolean wasAdded = false;
		
		// Duplicates are not rejected, so the same attribute can appear more than once.
		if (serviceAttribute == null)
			throw new IllegalArgumentException();
  
		synchronized (this)
		{
		   // ArrayList.add always returns true, so any non-null argument reports true.
		   wasAdded = _serviceAttributesList.add(serviceAttribute);
		}

		return wasAdded;
	}

   /**
    * Removes a <code>ServiceAttributeInterface</code> to the array of attributes
    * that represent the service.  Service attributes are used by clients to
    * match desired attributes against those advertised by a lookup service.  If
    * the service attribute is a <code>ServiceComponentAttribute</code>, this
    * removes any other attributes automatically added with setServiceComponentAttribute.
    * 
    * @param serviceAttribute A <code>ServiceAttributeInterface</code> to be
    *        associated with the service instance.
    * @return <code>true</code> if the service attribute was removed;
    *         otherwise, <code>false</code>.
    */
	public final boolean removeServiceAttribute(final ServiceAttributeInterface serviceAttribute)
	{
		boolean wasRemoved = false;

		synchronized (this)
		{
   		// Removes only the first equal occurrence.
   		wasRemoved = _serviceAttributesList.remove(serviceAttribute);

   		if (wasRemoved && _map != null)
   		{
   			// Now remove any additional attributes such as arising from ServiceComponentAttribute
   			Set<MetadataAttribute> set = _map.get(serviceAttribute);
   			
   			if (set != null && set.size() > 0)
   			{
   			   // removeAll drops every occurrence of each tied metadata attribute, including equal
   			   // ones added by other means. The map entry itself stays.
   			   _serviceAttributesList.removeAll(set);
   			}
   		}
		}

		return wasRemoved;
	}

	/**
	 * An optional attribute holding information about the service
	 * component that advertises this service. Setting this attribute also
	 * adds metadata attributes for its id and, if present, its runtime id.
	 * 
	 * @param serviceComponentAttribute ServiceComponentAttribute for the containing NodeItem
	 */
	public void setServiceComponentAttribute(final ServiceComponentAttribute serviceComponentAttribute)
	{		
		synchronized (this)
		{		
			// Any earlier component attribute and its metadata stay in the list; only this field
			// is replaced. A null argument is stored here before addServiceAttribute throws
			// IllegalArgumentException.
			_serviceComponentAttribute = serviceComponentAttribute;
			// The attribute carries this configuration's runtime id unless it has its own, so
			// getDiscoveryId returns the id the service is found by.
			if (serviceComponentAttribute != null && serviceComponentAttribute.runtimeId == null)
			{
				serviceComponentAttribute.runtimeId = _runtimeId;
			}
			
			// Add the object as an attribute
			addServiceAttribute(serviceComponentAttribute);
			
			if (_map == null)
				_map = new HashMap<ServiceComponentAttribute, Set <MetadataAttribute>>(2); 

			// Reusing an existing set lets a repeated call for the same attribute extend it, so
			// one removeServiceAttribute call clears all metadata added for it.
			Set<MetadataAttribute> set = _map.get(serviceComponentAttribute);
	      if (set == null)
	         set = new HashSet<MetadataAttribute>(2);
	      
         _map.put(serviceComponentAttribute, set);
			
			MetadataAttribute attr = new MetadataAttribute(serviceComponentAttribute.id,
			                                               serviceComponentAttribute.name,
			                                               serviceComponentAttribute.elementType,
			                                               serviceComponentAttribute.classIdentifier);
			addServiceAttribute(attr);
			set.add(attr);

			String runtimeID = serviceComponentAttribute.runtimeId;
			
			// Also advertise the runtime id
			if (runtimeID != null)
			{
				// Differs from the first metadata attribute only in its id.
				attr = new MetadataAttribute(runtimeID,
				                             serviceComponentAttribute.name,
				                             serviceComponentAttribute.elementType,
				                             serviceComponentAttribute.classIdentifier);
				addServiceAttribute(attr);
				set.add(attr);
			}
		}
	}

   /**
    * Gets the attribute holding information about the service component
    * that advertises this service.
    * 
    * @return A <code>ServiceComponentAttribute</code> containing information
    *         about the service component that advertises this service.
    */
   public final ServiceComponentAttribute getServiceComponentAttribute()
   {
      return _serviceComponentAttribute;
   }

   /**
    * Sets the attribute group this service instance belongs to.
	 *
	 * @param serviceGroup A string representing the attribute group this
	 *        service instance belongs to.
    */
   public final void setServiceGroup(final String serviceGroup)
   {
	   _serviceGroup = serviceGroup;
   }

   /**
    * Gets the attribute group this service instance belongs to.
    * 
    * @return A string representing the attribute group this service instance
    *         belongs to.
    */
   public final String getServiceGroup()
   {
	   return _serviceGroup;
   }

   /**
    * Returns the ID that is configured for this instance
    * of a Java system service.
    *
    * @return  The ID that is configured for this instance
    *          of a Java system service; otherwise, <code>null</code>.
    */
    public final String getJVMId()
    {
       String retValue = null;

       if (_jvmAttribute != null)
       {
          retValue = _jvmAttribute.id;
       }

       return retValue;
    }

    /**
     * A previous deployment attribute stays in the list. A null argument is stored before
     * addServiceAttribute throws IllegalArgumentException.
     */
    public void setServiceDeploymentAttribute(final ServiceDeploymentAttribute serviceDeploymentAttribute)
    {
       _serviceDeploymentAttribute = serviceDeploymentAttribute;
       addServiceAttribute(serviceDeploymentAttribute);
    }
    
   /**
    * Gets the attribute describing the deployment of the service component.
    * 
    * @return A <code>ServiceDeploymentAttribute</code> containing information and metadata
    *         about the service component deployment into the service registry.
    */
   public final ServiceDeploymentAttribute getServiceDeploymentAttribute()
   {
      return _serviceDeploymentAttribute;
  }

   /**
    * Gets the factory for creating an instance of this service.  All
    * <code>ServiceFactory</code> classes used to initialize a
    * <code>ServiceDiscoveryConfiguration</code> instance must have a
    * no-args constructor.
    * 
    * @return The fully qualified classname of the factory class used to
    *         create an instance of this service.
    */
   public final String getServiceFactory()
   {
	   // Never returns null; an unset factory reads as the empty string.
	   String serviceFactory = "";
	   
	   if (_serviceFactory != null)
	   {
		   serviceFactory = _serviceFactory;
	   }

	   return serviceFactory;
   }

   /**
    * Sets the factory that creates instances of this service  All
    * <code>ServiceFactory</code> classes used to initialize a
    * <code>ServiceDiscoveryConfiguration</code> instance must have a
    * no-args constructor.
    * 
    * @param serviceFactory The fully qualified classname of the factory class
    *        used to create an instance of this service.
    */
   public final void setServiceFactory(final String serviceFactory) throws InitializationException
   {
	   // Null and blank names are rejected; a valid name is stored untrimmed.
	   if ((serviceFactory != null) && (serviceFactory.trim().length() > 0))
		   _serviceFactory = serviceFactory;
	   else
		   throw new InitializationException(RB.getStringResource("ServiceDiscoveryConfiguration.nonNullServiceFactoryRequired.ex.txt"));
   }
   
	/**
	 * A null binding is ignored and reports false. A binding equal to one already present also
	 * reports false, because the set keeps one copy.
	 */
	public final boolean addRMIBinding(final RMIBinding rmiBinding)
	{
		boolean wasAdded = false;

		if (rmiBinding != null)
		{
			synchronized (this)
			{
				wasAdded = _rmiBindings.add(rmiBinding);
			}
		}
		
		return wasAdded;
	}

	   /**
     * Unbinds all of the RMI bindings.
     */
    public final void unbindFromRMIRegistry()
    {
        synchronized (this)
        {
            // Bindings remain in the set after unbinding, so a second call unbinds them again.
            // destroy clears them afterwards.
            if (_rmiBindings.size() > 0)
            {
                for (RMIBinding rmiBinding : _rmiBindings)
                {
                    rmiBinding.unbind();
                }
            }
        }
    }
    

    
    /**
     * Prepare this object for garbage collection. This removes any objects
     * that were explicitly referenced by this object.
     */
    public final void destroy()
    {
        // Unbinding must come before the set is cleared, or the bindings would be dropped while
        // still bound. The last three fields are reset outside the lock.
        unbindFromRMIRegistry();
        
        synchronized (this)
        {
            if(_rmiBindings != null)
            {
                _rmiBindings.clear();
            }
            if(_serviceAttributesList != null)
            {
                _serviceAttributesList.clear();
            }
            _serviceTypes = null;
        }
 
        _isDelegateRegistrationEnabled = false;  
        _repositoryId = null;
        _serviceFactory = null;
    }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public final String toString()
   {
      // With doPrivileged, the property read is checked against this class's permissions rather
      // than those of every caller on the stack.
      final String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator"));
      
      final String noneNewLine = Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.noneNewLine.fmt.txt", lineSeparator);
      final String closingBraceNewLine = Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.closingBraceNewLine.fmt.txt", lineSeparator);

      final StringBuilder sb = new StringBuilder(STRING_BUFFER_LENGTH);

      sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.toStringOpen.fmt.txt", lineSeparator));
      sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.toStringsFactory.fmt.txt", _serviceFactory, lineSeparator));
      sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.toStringExposeRemotely.fmt.txt", _isDelegateRegistrationEnabled, lineSeparator));
      sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.toStringDiscoveryId.fmt.txt", _runtimeId, lineSeparator));
      sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.toStringRepositoryId.fmt.txt", _repositoryId, lineSeparator));

      sb.append(RB.getStringResource("ServiceDiscoveryConfiguration.toStringServiceTypes.txt"));
      
      synchronized (this)
      {
         if (_serviceTypes != null)
         {
            final int numElements = _serviceTypes.length;
            if (numElements > 0)
            {
               sb.append(lineSeparator);
               for (int i = 0; i < numElements; i++)
               {
               	sb.append(Message.format(RB.getResources(), "ServiceDiscoveryConfiguration.serviceTypeNewLine.fmt.txt", _serviceTypes[i], lineSeparator));
               }
            }
            else
            {
               sb.append(noneNewLine);
            }
         }
         else
         {
            sb.append(noneNewLine);
         }

		sb.append(RB.getStringResource("ServiceDiscoveryConfiguration.toStringServiceAttributes.txt"));

		synchronized (this)
		{
			if (_serviceAttributesList.size() > 0)
			{
            sb.append(lineSeparator);
		      for (ServiceAttributeInterface serviceAttribute : _serviceAttributesList)
		      {
		         sb.append(lineSeparator);
		         // Each attribute is rendered from its fields by reflection, on its own line.
		         sb.append(ReflectionUtil.toStringFields(serviceAttribute));
		      }
			}
			else
			{
            sb.append(noneNewLine);
			}
		}
      }

      sb.append(closingBraceNewLine);
      sb.append(closingBraceNewLine);

      return(sb.toString());
   }

    private final void addJVMAttribute()
    {
       addServiceAttribute(_jvmAttribute);
    }
 
   /**
    * Adds one HostAttribute per host name in each map entry, built from the entry's key
    * address. An address named "localhost" adds none.
    * A SocketException from the interface scan becomes a ServiceException; other exceptions pass
    * through unchanged.
    */
   private final void addHostAttributes() throws ServiceException
   {
	   Exception ex = null;
	   
	   try
	   {
		   // Add all IP addresses for this host
		   //
		   for (Map.Entry<InetAddress, Set <String>> mapEntry : getInetAddressMap().entrySet())
		   {
             final InetAddress inetAddress = mapEntry.getKey();
            
             for (String hostName : mapEntry.getValue())
             {
                if (!"localhost".equals(hostName))
                {
                   addServiceAttribute(new HostAttribute(inetAddress));
                }
             }
		   }
	   }
	   catch (java.net.SocketException e)
	   {
		   ex = e;
	   }
	   finally
	   {
		   if (ex != null)
		   {
			   throw new ServiceException(ex, RB.getStringResource("ServiceDiscoveryConfiguration.addInetAddressAttributes.ex.txt"));
		   }
	   }
   }
   
    /**
     * Shared by every instance in the JVM. The map is filled once, under its own lock, the first
     * time it is found empty, and is returned as is afterwards. Callers get the live map, not a
     * copy.
     */
    private static Map <InetAddress, Set <String>> getInetAddressMap() throws SocketException
    {
            synchronized(INETADDRESS_MAP)
            {
                    if(INETADDRESS_MAP.size() == 0)
                    {
                      // Add all IP addresses for this host
                      //
                      NetworkInterface networkInterface = null;
                      InetAddress inetAddress = null;
                      Enumeration <InetAddress> inetAddresses = null;
                      String hostName = null;
                      Set <String> hostNameSet = null;
                      
                      for (Enumeration <NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces(); netInterfaces.hasMoreElements();)
                      {
                         networkInterface = netInterfaces.nextElement();
                        
                         for (inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements();)
                         {
                            inetAddress = inetAddresses.nextElement();
                            hostNameSet = new HashSet <String> (5);
                            // getHostName can trigger a reverse name lookup for each address,
                            // which is why the result is cached in the static map instead of being
                            // rescanned for each configuration.
                            hostName = inetAddress.getHostName();
                            
                            if(!"localhost".equals(hostName))
                            {
                                hostNameSet.add(hostName);
                            }
                            
                            // One entry per address. The value holds that address's name unless
                            // it is "localhost", and may be empty.
                            INETADDRESS_MAP.put(inetAddress, hostNameSet);
                         }
                      }
                    }
            }
            
		return INETADDRESS_MAP;
    }	
    
	/**
	 * Builds the _serviceAttributes array and captures _discoveryId before the default field
	 * write. Attributes are matched by the hash of their exact runtime class name, so subclasses
	 * of the listed classes fall through and are left out of the array. Any other type, such as
	 * HostAttribute, is never copied into it. The full list is still written because
	 * _serviceAttributesList is not transient.
	 */
	private void writeObject(final ObjectOutputStream stream) throws IOException
	{
		final int hashCodeId = IdAttribute.class.getName().hashCode();
		final int hashCodeIsRemotelyAccessible = IsRemotelyAccessibleAttribute.class.getName().hashCode();
		final int hashCodeMetadata = MetadataAttribute.class.getName().hashCode();
		final int hashCodeServiceComponent = ServiceComponentAttribute.class.getName().hashCode();
		final int hashCodeJVM = JVMAttribute.class.getName().hashCode();
		final int hashCodeServiceDeployment = ServiceDeploymentAttribute.class.getName().hashCode();
		
		synchronized (this)
		{
			final ServiceAttributeInterface[] serviceAttributes = getServiceAttributes();
			final int numAttrs = serviceAttributes.length;
			final List<ServiceAttributeInterface> persistentAttributes = new ArrayList<ServiceAttributeInterface>(numAttrs + 1);
			
			ServiceAttributeInterface serviceAttribute = null;
			int attributeHash = 0;

			for (int i = 0; i < numAttrs; i++)
			{
				serviceAttribute = serviceAttributes[i];
				attributeHash = serviceAttribute.getClass().getName().hashCode();

				if (hashCodeId == attributeHash || hashCodeIsRemotelyAccessible == attributeHash || hashCodeMetadata == attributeHash)
				{
					persistentAttributes.add(serviceAttribute);
				}
				else if (hashCodeJVM == attributeHash) 
				{
					JVMAttribute jvmAttribute = (JVMAttribute) serviceAttribute;
					// The JVM attribute is stored as a plain IdAttribute carrying only its id and
					// id type.
					persistentAttributes.add(new IdAttribute(jvmAttribute.id, jvmAttribute.idType));
				}
				else if (hashCodeServiceDeployment == attributeHash) 
				{
				   ServiceDeploymentAttribute serviceDeploymentAttribute = (ServiceDeploymentAttribute) serviceAttribute;
				   // The deployment attribute is flattened to a MetadataAttribute built from its
				   // id, name, element type and class identifier.
				   persistentAttributes.add(new MetadataAttribute(serviceDeploymentAttribute.id,
		                                                        serviceDeploymentAttribute.name,
		                                                        serviceDeploymentAttribute.elementType,
		                                                        serviceDeploymentAttribute.classIdentifier));
            }
				else if (hashCodeServiceComponent == attributeHash) 
				{
					// Nothing is added to the array for a component attribute; only its runtime id
					// is kept. If several component attributes carry a runtime id, the last one in
					// list order ends up in _discoveryId.
					ServiceComponentAttribute serviceComponentAttribute = (ServiceComponentAttribute) serviceAttribute;
										
					String runtimeID = serviceComponentAttribute.runtimeId;
				      
				
				      if (runtimeID != null)
					   {
				         // Save the discovery ID
    					   _discoveryId = runtimeID;
					   }
				}
			}
				
			// This is only for object persistence and thus backwards binary compatibility.
		   _serviceAttributes = persistentAttributes.toArray(new ServiceAttributeInterface[persistentAttributes.size()]);
		}
		
		// Must run after the array and _discoveryId are set so the stream carries their current
		// values. The static INETADDRESS_MAP and the transient _map are not written.
		stream.defaultWriteObject();
   }   
}

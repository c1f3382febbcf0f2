package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.NamedService;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.security.AccessController;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates {@link DeployableService} objects from {@link ServiceComponent} objects
 * in metadata. 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class DeployableServiceFactory
{
  /**
   * A component counts as a Foundation service only if one of its declared service types has
   * exactly this interface name.
   */
  private static final String BASE_SERVICE_INTERFACE =
                              RemoteServiceInterface.class.getName();
  /**
   * Read once when the class loads, inside a privileged action, so the lookup uses this class's
   * permissions rather than those of the code that first loads it.
   */
  private static final String NEW_LINE = AccessController.doPrivileged(
                              new GetPropertyAction("line.separator")); //$NON-NLS-1$
  /**
   * This is only the starting capacity of the dependency debug text. The builder grows past it
   * when needed.
   */
  private static final int STRING_LENGTH_DEPENDENCIES = 250;

  private DeployableServiceFactory(){}
  
  /**
   * Returns a {@link DeployableService} object for the specified 
   * {@link ServiceComponent} object that is contained within the specified
   * {@link SoftwareComponent} object.
   * <p>
   * The specified {@link ServiceComponent} must be a Foundation service.
   * 
   * @param serviceComponent The {@link ServiceComponent} from which a 
   *                        {@link DeployableService} object is to be created.
   *                        
   * @param requiredServiceTypes An array of service interfcace names that are
   *                             required to exist in the {@link ServiceComponent}
   *                             object.  Typically, the interfaces 
   *                             {@link RemoteServiceInterface} and 
   *                             {@link ServiceConfigurationInterface} are specified.
   *                             An empty array signifies that no interfaces are
   *                             required.
   *                             
   * @param softwareComponent The {@link SoftwareComponent} object that logically
   *                          contains the specified {@link ServiceComponent}.
   * <p>
   * @return A {@link DeployableService} object that can be used to start and 
   *         stop the specified {@link ServiceComponent} object.
   *         
   * @throws ServiceException if the {@link com.ralnoro.services.deployment.DeployableService}
   *                          cannot be created for the {@link com.ralnoro.metadata.remote.ServiceComponent} object.
   */
  public static DeployableService getDeployableService(
                                        final ServiceComponent serviceComponent,
                                        final String[] requiredServiceTypes,
                                        final SoftwareComponent softwareComponent)
                          throws ServiceException
  {
    // A null metadata source means the service is configured from metadata in the client
    // environment.
    return getDeployableService(
                  serviceComponent,
                  requiredServiceTypes,
                  softwareComponent,
                  null);
  }
  
  /**
   * Returns a {@link DeployableService} object for the specified 
   * {@link ServiceComponent} object that is contained within the specified
   * {@link SoftwareComponent} object.
   * <p>
   * The specified {@link ServiceComponent} must be a Foundation service.
   * 
   * @param serviceComponent The {@link ServiceComponent} from which a 
   *                        {@link DeployableService} object is to be created.
   *                        
   * @param requiredServiceTypes An array of service interface names that are
   *                             required to exist in the {@link ServiceComponent}
   *                             object.  Typically, the interfaces 
   *                             {@link RemoteServiceInterface} and 
   *                             {@link ServiceConfigurationInterface} are specified.
   *                             An empty array signifies that no interfaces are
   *                             required.
   *                             
   * @param softwareComponent The {@link SoftwareComponent} object that logically
   *                          contains the specified {@link ServiceComponent}.
   * 
   * @param metadataSource The source of the metadata that is used in configuring 
   *                       the specified service.  A value of null indicates that 
   *                       metadata from the client environment is to be used.
   * 
   * @return A {@link DeployableService} object that can be used to start and 
   *         stop the specified {@link ServiceComponent} object.
   *         
   * @throws ServiceException if the {@link com.ralnoro.services.deployment.DeployableService}
   *                          cannot be created for the {@link com.ralnoro.metadata.remote.ServiceComponent} object.
   */
  public static DeployableService getDeployableService(
                                        final ServiceComponent serviceComponent,
                                        final String[] requiredServiceTypes,
                                        final SoftwareComponent softwareComponent,
                                        final MetadataSourceInterface metadataSource)
                          throws ServiceException
  {
    // Passes a null environment on to the configuration factory.
    return getDeployableService(
                  serviceComponent,
                  requiredServiceTypes,
                  softwareComponent,
                  metadataSource,
                  null);
  }
  
  /**
   * Returns a {@link DeployableService} object if the specified 
   * {@link ServiceComponent} object contains all of the specified service types.
   * <p>
   * The specified {@link ServiceComponent} must be a Foundation service.
   * 
   * @param serviceComponent The {@link ServiceComponent} from which a 
   *                        {@link DeployableService} object is to be created.
   *                        
   * @param requiredServiceTypes An array of service interfcace names that are
   *                             required to exist in the service component
   *                             object.  Typically, the interfaces 
   *                             {@link RemoteServiceInterface} and 
   *                             {@link ServiceConfigurationInterface} are specified.
   *                             An empty array signifies that no interfaces are
   *                             required.
   *                             
   * @param softwareComponent The {@link SoftwareComponent} object that logically
   *                          contains the specified {@link ServiceComponent}.
   * 
   * @param metadataSource The source of the metadata to be used when configuring 
   *                       the specified service.  A value of null indicates that 
   *                       metadata from the client environment is to be used.
   * 
   * @param environment The environment for which the service configuration
   *                    is to be created.
   * 
   * @return A {@link DeployableService} object that can be used to start and 
   *         stop the service, or a null if the specified service component
   *         does not contain the required service types.
   * 
   * @throws ServiceException if the {@link com.ralnoro.services.deployment.DeployableService}
   *                          cannot be created for the {@link com.ralnoro.metadata.remote.ServiceComponent} object.
   */
  public static DeployableService getDeployableService(
                                        final ServiceComponent serviceComponent,
                                        final String[] requiredServiceTypes,
                                        final SoftwareComponent softwareComponent,
                                        final MetadataSourceInterface metadataSource,
                                        final Environment environment)
                          throws ServiceException
  {
    Logger logger = LogManager.getLogger(DeployableServiceFactory.class);
    
    DeployableService deployableService = null;
    
    // This check runs before any metadata call. A missing component is reported as
    // IllegalArgumentException, not ServiceException.
    if (serviceComponent == null)
    {
      throw new IllegalArgumentException(
                  RB.getStringResource("IllegalArgument.specifyServiceComponent.ex.txt")); //$NON-NLS-1$
    }
    
    // A null or empty requiredServiceTypes always passes. When a required type is missing, this
    // method returns null instead of throwing, so callers must test the result.
    if (satisfiesServiceTypes(requiredServiceTypes, 
                              serviceComponent))
    {
      // The configuration is created before the metadata source is added to it. The same object is
      // later initialized from the component and handed to the service.
      ServiceConfigurationInterface serviceConfiguration = 
        getServiceConfiguration(serviceComponent, logger, environment);
      
      // Without a metadata source nothing is added, and the configuration relies on the client
      // environment.
      if (metadataSource != null)
      {
        // Add the metadata source to the instance's Configuration object.  Then, 
        // any object that has a reference to the ServiceConfigurationInterface can 
        // use it to connect to the metadata source.
        serviceConfiguration.addServiceConfiguration(
                              ServiceConfigurationInterface.CONFIGURATION_METADATA_SOURCE,
                              new MetadataSourceConfiguration(metadataSource));
      }
      
      // Only an AbstractMetadataSource is passed on here; any other source still reaches the
      // configuration above but arrives here as null. The result is also null when the component
      // is not a Foundation service.
      deployableService = getDeployableService(
                            serviceComponent,
                            serviceConfiguration,
                            softwareComponent,
                            metadataSource instanceof AbstractMetadataSource ? (AbstractMetadataSource)metadataSource : null,
                            logger);
    }
    
    return deployableService;
  }
  
  /**
   * Gets a {@link ServiceConfigurationInterface} object that contains information
   * required to configure services.
   * 
   * @param serviceComponent The service component for which to get a configuration.
   * 
   * @return A {@link ServiceConfigurationInterface} object.
   * 
   * @throws ServiceException if a suitable service configuration cannot be
   *                          created.
   */
  public static ServiceConfigurationInterface getServiceConfiguration(
                                                 final ServiceComponent serviceComponent,
                                                 final Logger logger)
    throws ServiceException
  {
    return AbstractServiceConfigFactory.createServiceConfiguration(
                                          serviceComponent, true);
  }
  
  /**
   * Gets a {@link ServiceConfigurationInterface} object for the specified environment,
   * that contains information required to configure services.
   * 
   * @param serviceComponent The service component for which to get a configuration.
   * 
   * @param environment The environment for which an instance of the serviceComponent
   *                    is to run.
   * 
   * @return A {@link ServiceConfigurationInterface} object.
   * 
   * @throws ServiceException if a suitable service configuration cannot be
   *                          created.
   */
  public static ServiceConfigurationInterface getServiceConfiguration(
                                                 final ServiceComponent serviceComponent,
                                                 final Logger logger,
                                                 final Environment environment)
    throws ServiceException
  {
	  return AbstractServiceConfigFactory.createServiceConfigurationForEnvironment(
                                              serviceComponent, environment, true);
  }
  
  /**
   * Creates a {@link DeployableService} object from the specified 
   * {@link ServiceComponent} object.
   * <p>
   * The specified <code>ServiceComponent</code> must be a Foundation service type. 
   * @param serviceComponent The {@link ServiceComponent} from which a 
   *                         {@link DeployableService} object is to be created.
   * 
   * @param serviceConfiguration The {@link ServiceConfigurationInterface} object that is to be used
   *                           to configure the service.
   *                             
   * @param softwareComponent The {@link SoftwareComponent} object that logically
   *                          contains The specified {@link ServiceComponent}.
   *                                                
   * @param metadataSource The source of the metadata to be used when configuring
   *                       the specified service.  A value of null indicates that 
   *                       metadata from the client environment is to be used.
   *                                                
   * @param logger The {@link Logger} for logging information.
   * 
   * @return A {@link DeployableService} object that can be used to start and 
   *         stop the specified {@link ServiceComponent} object.
   *         
   * @throws ServiceException If the {@link DeployableService} cannot be created for the
   *                  {@link ServiceComponent} object.
   */
  private static DeployableService getDeployableService(
                                        final ServiceComponent serviceComponent,
                                        final ServiceConfigurationInterface serviceConfiguration,
                                        final SoftwareComponent softwareComponent,
                                        final AbstractMetadataSource metadataSource,
                                        final Logger logger)
                          throws ServiceException
  {
    // This stays null when the component is not a Foundation service, so the public methods can
    // return null even after the required types matched.
    DeployableService deployableService = null;
    // Only RemoteException is captured and converted in the finally block. Everything else,
    // including ServiceException from the helpers, passes through unchanged.
    Exception exception = null;
    
    try
    {
      // Only Foundation services are deployable.
      if (isFoundationService(serviceComponent))
      {
        // The configuration is initialized from the component and its containing software
        // component before any service object is built with it.
        AbstractServiceConfigFactory.initializeConfiguration(
                                        serviceConfiguration, 
                                        serviceComponent, 
                                        softwareComponent);
        
        String[] serviceDependencies = getServiceDependencies(serviceComponent);
        
        String serviceId = serviceComponent.getFQID();
        
        // Only the value 1 marks the component as remotely accessible. Any other value yields a
        // local DeployableService without RMI bindings.
        if (serviceComponent.getIsRemotelyAccessible() == 1)
        {
          Set<RMIBinding> rmiBindings = getRMIBindings(serviceComponent);
          
          // A remotely accessible component with no usable registry binding is still deployed, but
          // as a local DeployableService and with a warning.
          if (rmiBindings != null &&
              rmiBindings.size() > 0)
          {
            deployableService = new RMIDeployableService(
                                      serviceId,
                                      serviceConfiguration,
                                      serviceDependencies,
                                      rmiBindings,
                                      metadataSource);
          }
          else
          {
            deployableService = new DeployableService(
                                      serviceId,
                                      serviceConfiguration,
                                      serviceDependencies);
            // The warning is skipped when no logger was supplied.
            if (logger != null)
            {
              logger.warn(Message.format(RB.getResources(),
                            "DeployableServiceFactory.isRemoteButNoBindings.ex.fmt.txt", //$NON-NLS-1$
                            serviceComponent.getName()));
            }
          }
        }
        else
        {
          deployableService = new DeployableService(
                                    serviceId,
                                    serviceConfiguration,
                                    serviceDependencies);
        }
      }
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    finally
    {
      if (exception != null)
      {
        // The ServiceException carries the RemoteException's own localized message.
        throw new ServiceException(exception,
                      exception.getLocalizedMessage());
      }
    }
    
    return deployableService;
  }
  
  /**
   * Returns a value that indictates whether the specified
   * {@link ServiceComponent} is a Foundation service.
   * 
   * @param serviceComponent the {@link ServiceComponent} to verify whether it is 
   *                         a valid Foundation service.
   * 
   * @return A value of true if the specified <code>serviceComponent</code> is a 
   *         valid Foundation service; A value of false, otherwise.
   * 
   * @throw {@link ServiceException} if an error occurs while attempting to determine 
   *        whether the specified <code>serviceComponent</code> is a Foundation service.
   */
  private static boolean isFoundationService(final ServiceComponent serviceComponent)
                  throws ServiceException
  {
    // Stays false when the component declares no service types at all.
    boolean isService = false;
    Exception exception = null;
    
    try
    {
      Iterator<ServiceType> iterServiceTypes = 
        serviceComponent.getServiceTypes(false).iterator();
      
      ServiceType serviceType = null;
      
      while (iterServiceTypes.hasNext())
      {
        serviceType = iterServiceTypes.next();
        
        // The constant comes first, so a service type with a null interface name simply does not
        // match.
        if (BASE_SERVICE_INTERFACE.equals(serviceType.getInterfaceName()))
        {
          isService = true;
          break;
        }
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    finally
    {
      if (exception != null)
      {
        // Metadata failures and remote failures are reported with the same message.
        throw new ServiceException(exception, 
                      RB.getStringResource("DeployableServiceFactory.isService.ex.txt")); //$NON-NLS-1$
      }
    }
    
    return isService;
  }
  
  /**
   * Returns a value that indicates whether the specified {@link ServiceComponent} contains all the
   * required services.
   * 
   * @param requiredServiceTypes An array of service interface names that are required
   *                             to exist in the {@link ServiceComponent}.
   *                       
   * @param serviceComponent The {@link ServiceComponent} which is checked for the required
   *                         services.
   * 
   * @return A value of true if the {@link ServiceComponent} implements all the specified
   *         <code>requiredServiceTypes</code>; A value of false, otherwise.
   *                       
   * @throw {@link ServiceException} if an error occurs while attempting to determine whether the
   *                  specifed {@link ServiceComponent} contains all the specified
   *                  <code>requiredServiceTypes</code>.
   */
  private static boolean satisfiesServiceTypes(
                          final String[] requiredServiceTypes,
                          final ServiceComponent serviceComponent)
                  throws ServiceException
  {
    // Starts true, so a null or empty list of required types is always satisfied.
    boolean satisfiesServiceTypes = true;
    Exception exception = null;
    // The service name stays null if an exception occurs before it is obtained 
    // from the metadata server. 
    String serviceName = null;
    
    try
    {
      // The name is fetched first so the error message can name the component. It stays null if
      // this call itself fails.
      serviceName = serviceComponent.getName();
      
      if (requiredServiceTypes != null &&
          requiredServiceTypes.length > 0)
      {
        String requiredServiceType = null;
        ServiceType serviceType = null;
        String interfaceName = null;
        
        // Example: required {A, B, C} against a component declaring A and C. A matches (numMatches
        // 1), B is not found and the loop stops, so 1 != 3 gives false. A required name listed
        // twice is matched and counted twice.
        int numReqServiceTypes = requiredServiceTypes.length;
        int numMatches = 0;
        
        boolean okToContinue = true;
        
        // The component's service types are fetched again for every required type, so each
        // required name costs one more metadata call.
        for (int i = 0; i < numReqServiceTypes; i++)
        {
          // Get the required service name.
          requiredServiceType = requiredServiceTypes[i];
          
          // Reset the flag that determines whether we should continue.
          okToContinue = false;
          
          // Search all of the component's service types for the current required type.
          Iterator<ServiceType> iterServiceTypes = 
            serviceComponent.getServiceTypes(false).iterator();
          
          // Check to see whether the current service component contains the 
          // current required service (type).
          while (iterServiceTypes.hasNext())
          {
            serviceType = iterServiceTypes.next();
            interfaceName = serviceType.getInterfaceName();
            
            // A null entry in requiredServiceTypes throws NullPointerException here, and that
            // exception is not converted to ServiceException.
            if (requiredServiceType.equals(interfaceName))
            {
              // Indicate a successful match.
              numMatches++;
              
              // It was found, so OK to continue with the next required
              // service type.
              okToContinue = true;
              
              break;
            }
          }
          
          // If a match was not found for the current required service type,
          // then there is no need to continue.
          if (okToContinue == false)
          {
            break;
          }
        }
        
        // If the total number of matches is less than the total number of required
        // service types, then the ServiceComponent does not satisfy all the required
        // service types.
        satisfiesServiceTypes = (numMatches == numReqServiceTypes);
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    finally
    {
      if (exception != null)
      {
        // The message names the component, or shows null when its name could not be read.
        throw new ServiceException(exception, 
                      Message.format(RB.getResources(),
                        "DeployableServiceFactory.unableToDetermineServiceTypes.ex.fmt.txt", //$NON-NLS-1$
                        serviceName)); 
      }
    }
    
    return satisfiesServiceTypes;
  }
  
  /**
   * Returns a set of {@link RMIBinding} objects that can be used to configure
   * remote access to the specified {@link ServiceComponent}.
   * 
   * @param serviceComponent The {@link ServiceComponent} for which remote 
   *                         access should be established.
   * 
   * @return a set of {@link RMIBinding} objects that can be used to configure
   *         remote access to the specified {@link ServiceComponent}.
   * 
   * @throws ServiceException if the set of {@link RMIBinding} objects cannot be
   *                          created.
   */
  private static Set<RMIBinding> getRMIBindings(final ServiceComponent serviceComponent)
    throws ServiceException
  {
    // The returned set is never null. A component with no usable bindings gets an empty set, which
    // the caller treats the same as no bindings.
    Set<RMIBinding> rmiBindings = new HashSet<RMIBinding>(5);
    
    Exception exception = null;

    try
    {
      Iterator<NamedService> iterServiceNames = 
        serviceComponent.getServiceNames(false).iterator();
      
      if (iterServiceNames.hasNext())
      {
        // -1 is a placeholder. It is reset for every named service and replaced only when the type
        // is a valid binding type.
        short rmiNamedServiceType = -1;
        NamedService namedService = null;
        String serviceName = null;
        DeployedComponent namingService = null;
        String namedServiceType = null;
        Iterator iterNamingServices = null;
        
        RMIBinding rmiBinding = null;
        
        while (iterServiceNames.hasNext())
        {
          namedService = iterServiceNames.next();
          
          rmiNamedServiceType = -1;
          serviceName = namedService.getServiceName();
          namedServiceType = namedService.getType();
          
          // Named services whose type RMIBinding does not accept are skipped entirely.
          if (RMIBinding.isValidBindingType(namedServiceType))
          {
            rmiNamedServiceType = RMIBinding.getBinding(namedServiceType);
            
            iterNamingServices = namedService.getNamingServices().iterator();
            
            while (iterNamingServices.hasNext())
            {
              // Each naming service must be a DeployedComponent. Any other type throws
              // ClassCastException, which this method does not catch.
              namingService = (DeployedComponent)iterNamingServices.next();
              // Only naming services that are RMI registries provide a binding.
              Iterator<ServiceType> iterServiceTypes = 
                namingService.getServiceTypes(false).iterator();
              boolean isRmiRegistry = false;
              ServiceType serviceType = null;
              
              while (iterServiceTypes.hasNext())
              {
                serviceType = iterServiceTypes.next();
                
                // A naming service is an RMI registry only if one of its service types names
                // java.rmi.registry.Registry.
                if (Registry.class.getName().equals(serviceType.getInterfaceName()))
                {
                  isRmiRegistry = true;
                  break;
                }
              }
              
              if (isRmiRegistry)
              {
                // This adds at most one binding per registry per valid named service. A registry
                // without a usable TCP/IP connection adds nothing.
                rmiBinding = getRMIBinding(rmiNamedServiceType, 
                                           serviceName,
                                           namingService);
                
                if (rmiBinding != null)
                {
                  rmiBindings.add(rmiBinding);
                }
              }
            }
          }
        }
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    finally
    {
      if (exception != null)
      {
        throw new ServiceException(exception,
                      exception.getLocalizedMessage());
      }
    }
    
    return rmiBindings;
  }
  
  /**
   * Builds a binding for the named service from the first TCP/IP source connection that has a
   * positive port and a non-blank host name, and returns null when there is none. Metadata, remote
   * and cast failures become a ServiceException that names the naming service.
   */
  private static RMIBinding getRMIBinding(final short rmiNamedServiceType,
                                          final String serviceName,
                                          final DeployedComponent namingService)
    throws ServiceException
  {
    RMIBinding rmiBinding = null;
    
    Exception exception = null;
    
    // The name of the naming service component stays null if an exception
    // occurs before it is obtained from the metadata server. 
    String namingServiceName = null;

    try
    {
      namingServiceName = namingService.getName();
      
      Iterator iterSourceConnections = 
        namingService.getSourceConnections().iterator();
      
      Object sourceConnection = null;
      TCPIPConnection tcpipConnection = null;
      int port = 0;
      String hostName = null;

      // use the first TCPIPConnection that has a port and a host name
      while (iterSourceConnections.hasNext())
      {
        sourceConnection = iterSourceConnections.next();
        
        if (sourceConnection instanceof TCPIPConnection)
        {
          tcpipConnection = (TCPIPConnection)sourceConnection;

          port = tcpipConnection.getPort();
          hostName = tcpipConnection.getHostName();
          
          // The host name is trimmed as part of this test, and the trimmed value goes into the
          // binding: " hostA " binds as "hostA". A port of 0 or a host of only spaces skips the
          // connection.
          if ((port > 0) && 
              (hostName != null) &&
              ((hostName = hostName.trim()).length() > 0))
          {
            rmiBinding = new RMIBinding(
                              new RMIConfiguration(hostName, port),
                              serviceName,
                              rmiNamedServiceType);

            break;
          }
        }
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    catch (ClassCastException cce)
    {
      exception = cce;
    }
    finally
    {
      if (exception != null)
      {
        throw new ServiceException(exception,
                      Message.format(RB.getResources(),
                                     "DeployableServiceFactory.getNameBinding.ex.fmt.txt", //$NON-NLS-1$
                                     namingServiceName));
      }
    }
    
    return rmiBinding;
  }
  
  /**
   * Returns the list of <i>Uses</i> dependencies for the specified service component.
   * 
   * @param serviceComponent The service component for which service dependencies (uses)
   *                         property values are to be obtained.
   * 
   * @return an array of values that represents the service components that the
   *         specified service component is dependent up (its <i>Uses</i> dependencies.
   *         A value of null indicates that no service component was specified.
   *         
   * @throws ServiceException if an exception occurs while attempting to obtain the
   *                          the <i>Uses</i> dependencies.
   */
  private static String[] getServiceDependencies(final ServiceComponent serviceComponent)
    throws ServiceException
  {
    Logger logger = LogManager.getLogger(DeployableServiceFactory.class);
    // Stays null only when no component is given. Otherwise the array has one entry per used
    // component, possibly zero entries.
    String[] serviceDependencies = null;
      
    StringBuilder sbDependencies = new StringBuilder(STRING_LENGTH_DEPENDENCIES);
    
    Exception exception = null;

    try
    {
      if (serviceComponent != null)
      {
        List usesList = serviceComponent.getUsingComponents(false);
        
        int numServiceDependencies = usesList.size();
                                   
        // Create an array with an entry for each ServiceComponent that this 
        // ServiceComponent is dependent up.
        serviceDependencies = new String[numServiceDependencies];
        
        Iterator iterator = usesList.iterator();
        
        ServiceComponent usesServiceComponent = null;
        String repositoryId = null;
        
        // The per-component debug text is built only when debug logging is on.
        boolean isDebugLogEnabled = (logger != null && logger.isDebugEnabled());
        // Used for log message only
        int serviceNumber = 1;
        
        if (iterator.hasNext())
        {
          // Writing out this new line causes the dependencies to be output in a column.
          sbDependencies.append(NEW_LINE);
          
          if (iterator.hasNext())
          {
            while (iterator.hasNext())
            {
              usesServiceComponent = (ServiceComponent)iterator.next();
              repositoryId = usesServiceComponent.getFQID();
              // The array is filled from its end, so it holds the dependencies in reverse list
              // order: uses [A, B, C] become {C, B, A}. The debug text still numbers them 1 to 3
              // in list order.
              serviceDependencies[--numServiceDependencies] = repositoryId;
              
              if (isDebugLogEnabled)
              {
                sbDependencies.append(Message.format(RB.getResources(),
                      "DeployableServiceFactory.serviceComponentUses.fmt.txt", //$NON-NLS-1$
                      Integer.valueOf(serviceNumber++),
                      usesServiceComponent.getName(),
                      repositoryId,
                      NEW_LINE));
              }
            }
          }
        }
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    catch (ClassCastException cce)
    {
      exception = cce;
    }
    finally
    {
      if (exception != null)
      {
        // The component object itself, not its name, is formatted into the message.
        String msg = Message.format(RB.getResources(),
                             "DeployableServiceFactory.unableToDetermineServiceDependencies.ex.fmt.txt", //$NON-NLS-1$
                             serviceComponent);
        
        if (logger.isDebugEnabled())
        {
          logger.debug(msg, exception);
        }
        
        throw new ServiceException(exception, msg);
      }
      else
      {
        // An empty or null result is logged with the "none" text instead of the collected list.
        if (logger.isDebugEnabled())
        {
          logger.debug(
            RB.getStringResource("DeployableServiceFactory.serviceDependencies.txt") + //$NON-NLS-1$ 
            (serviceDependencies != null && serviceDependencies.length > 0 ? 
              sbDependencies.toString() : 
              Message.format(RB.getResources(),
                             "DeployableService.noneNewLine.fmt.txt",  //$NON-NLS-1$
                             NEW_LINE)));
        }
      }
    }
    
    return serviceDependencies;
  }
}

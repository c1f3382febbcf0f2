package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.InputStream;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * A class which retrieves metadata from a data source. May be used as a
 * base class for creating classes which deploy metadata from a particular
 * type of data source.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public abstract class AbstractMetadataSource implements MetadataSourceInterface {

   /**
    * Transient fields are not restored by Java serialization. If an instance is serialized, the
    * copy has no object store, no properties and no socket factories.
    */
   private static final long serialVersionUID = 1388424401615764532L;
   private static final int HASH_CODE_PRIME_NUMBER = 7;
   private String _softwareComponentName;
   /**
    * An empty set means every service group under the software component is deployable.
    */
   private final Set<String> _serviceGroups = new HashSet<String>(0);
   private transient RMIClientSocketFactory _rmiClientSocketFactory;
   private transient RMIServerSocketFactory _rmiServerSocketFactory;
   private final List<RMIBinding> _rmiBindings = new ArrayList<RMIBinding>(5);
   
   private transient MdObjectStore _mdObjectStore;
   private transient Properties _properties;
   
   /**
    * Constructs an AbstractMetadataSource object.
    * 
    * @throws IllegalArgumentException if there is no object store available.
    */
   protected AbstractMetadataSource() throws IllegalArgumentException {
      Exception exception = null;
      try {
         // The store is created here, before any name is validated. A store failure therefore
         // surfaces ahead of name errors in every constructor.
         _mdObjectStore = new MdFactoryImpl(false).createObjectStore(null, 
               this.getClass().getName());
      } catch(MdException mde) {
         exception = mde;
      } catch(RemoteException re) {
         exception = re;
      } finally {
         if (exception != null) {
            LogManager.getLogger(AbstractMetadataSource.class).error(
                  RB.getStringResource("AbstractMetadataSource.getObjectStore.ex.txt"), 
                  exception);
            // Only the message is carried over; the cause itself appears only in the log entry
            // above.
            throw new IllegalArgumentException(exception.getLocalizedMessage());
         }
      }
   }
   
   /**
    * Creates an MdObjectStore instance.
    *
    * @param remotelyAccessible <code>true</code> if the object store should be remotely accessible.
    * @param metaOptions A map containing option names and their values. The keys are the option
    *        names, and the values are the option values. The names are available via the {@link 
    *        com.ralnoro.services.deployment.CLIOptionsMeta} class.
    * @param connectionResources Connection resources. For details, see {@link
    *        com.ralnoro.metadata.remote.MdOMRConnection#setConnectionResources(Environment)}. If <code>
    *        connectionResources</code> is <code>null</code>, a new <code>Environment</code> will be
    *        instantiated and used.
    * @return The newly-instantiated <code>MdStore</code> object.
    * @throws ServiceException If the object store could not be created or connected.
    */
   public static MdStore createMdStore(
         boolean remotelyAccessible, 
         final Map<String, String> metaOptions, final Environment connectionResources) 
         throws ServiceException {
      // metaOptions must not be null. Options missing from the map are passed on as null.
      MdStore mdStore = null;
      Exception exception = null;
      try {
         mdStore = new MdFactoryImpl(remotelyAccessible).createObjectStore(null, 
               AbstractMetadataSource.class.getName());
         final MdFactory mdFactory = mdStore.getFactory();
         final MdOMRConnection mdOMRConnection = mdFactory.getConnection();
         mdOMRConnection.setConnectionResources(
               connectionResources == null ? new Environment() : connectionResources);
         final CLIOptionsMeta cliOptionsMeta = new CLIOptionsMeta();

         String metaHost = metaOptions.get(cliOptionsMeta.getNameOfOptionServer());
         String metaPort = metaOptions.get(cliOptionsMeta.getNameOfOptionPort());
         // The test is on the presence of the key, not its value, so a key mapped to null still
         // selects the security-package connection. Otherwise user and password are used.
         if (metaOptions.containsKey(cliOptionsMeta.getNameOfOptionSecPackageList())) {
            mdOMRConnection.makeOMRConnectionUsingSecurityPackage(
                  metaHost, 
                  metaPort, 
                  metaOptions.get(cliOptionsMeta.getNameOfOptionSecPackageList()), 
                  metaOptions.get(cliOptionsMeta.getNameOfOptionSPN()));
         } else {
            mdOMRConnection.makeOMRConnection(
                  metaHost, 
                  metaPort, 
                  metaOptions.get(cliOptionsMeta.getNameOfOptionUser()), 
                  metaOptions.get(cliOptionsMeta.getNameOfOptionPassword()));
         }
      } catch(MdException mde) {
         exception = mde;
      } catch(RemoteException re) {
         exception = re;
      } finally {
         if (exception != null) {
            if (mdStore != null) {
               try {
                  final MdFactory createdFactory = mdStore.getFactory();
                  if (createdFactory != null) {
                     createdFactory.dispose();
                  }
               } catch (RemoteException disposeException) {
                  LogManager.getLogger(AbstractMetadataSource.class).error(RB.getStringResource(
                        "AbstractMetadataSource.destroy.ex.log"), disposeException);
               }
            }
            LogManager.getLogger(AbstractMetadataSource.class).error(
                  RB.getStringResource("AbstractMetadataSource.getObjectStore.ex.txt"), 
                  exception);
            throw new ServiceException(exception);
         }
      }
      return mdStore;
   }

   /**
    * Constructs an AbstractMetadataSource object for the specified software component and 
    * service groups.
    * <p>Omitting service deployment names results in all service deployments within the
    * specified software component being processed.
    * <p>These values are assumed to be already normalized (either by XMLUtil or CharUtil
    * normalization).
    * @param softwareComponentName The software component which contains the service groups to 
    *        deploy. May not be <code>null</code>.
    * @param serviceGroupNames A set of service groups to deploy. Use <code>null</code> or the
    *        empty set to deploy all service deployments under the software component name provided.
    * @throws InitializationException thrown if a software component name is not specified.
    */
   public AbstractMetadataSource(
         final String softwareComponentName, final Set<String> serviceGroupNames) 
         throws InitializationException {
      this();
      setSoftwareComponentName(softwareComponentName);
      setServiceDeploymentNames(serviceGroupNames);
   }

   /**
    * Constructs an AbstractMetadataSource object for the specified service deployments.
    * @param serviceGroupNames A set of service groups to deploy. May be <code>null</code>.
    * @throws InitializationException declared for subclasses; not thrown by this constructor.
    */
   protected AbstractMetadataSource(final Set<String> serviceGroupNames) throws InitializationException {
      this();
      setServiceDeploymentNames(serviceGroupNames);
   }

   /**
    * Constructs an AbstractMetadataSource object for the specified service deployment.
    * @param softwareComponentName The software component which contains the service group to 
    *        deploy. Must be a valid and unique SAS URI of a software component such as ServerContext.
    * @param serviceGroupName service group to deploy. May not be <code>null</code> or empty.
    * @throws InitializationException thrown if a software component name or service group
    *                                 name is not specified.
    */
   public AbstractMetadataSource(
         final String softwareComponentName, final String serviceGroupName) 
         throws InitializationException {
      this();
      setSoftwareComponentName(softwareComponentName);
      addServiceDeploymentName(serviceGroupName);
   }

   /**
    * {@inheritDoc MetadataSourceInterface#getProperties()}
    */
   @Override
   public Properties getProperties() {
      // When no properties were set, a fresh empty object is returned each call, so changes made
      // to it are not kept.
      return _properties==null ? new Properties() : _properties;
   }

   /**
    * {@inheritDoc MetadataSourceInterface#setProperties(Properties)}
    */
   @Override
   public void setProperties(final Properties properties) {
      _properties = properties;
   }

   /**
    * {@inheritDoc MetadataSourceInterface#isServiceDeploymentDeployable(String) }
    */
   @Override
   public final boolean isServiceDeploymentDeployable(
      final String applicationServiceDeployment) {
      // Deployable only when the name matches the software component name under Strings.equal.
      return Strings.equal(applicationServiceDeployment, _softwareComponentName, false, false);
   }

   /**
    * {@inheritDoc MetadataSourceInterface#isServiceDeploymentDeployable(String, Tree)}
    */
   @Override
   public final boolean isServiceDeploymentDeployable(
         final String applicationServiceDeployment, final Tree serviceGroup) {
      
      boolean isOkToDeploy = isServiceDeploymentDeployable(applicationServiceDeployment);
      
      try {

         // A null tree, or a RemoteException while reading its name, makes the group not
         // deployable. This holds even when the group set is empty.
         if (isOkToDeploy) {
         // Check the deployable names only if there is a tree
         // and there are names provided.
            if (serviceGroup != null) {
               final String serviceGroupName = serviceGroup.getName();
               // An empty set of service groups means deploy all; otherwise
               // the group must be one of the listed names.
               if (_serviceGroups.size() > 0 && !_serviceGroups.contains(serviceGroupName)) {
                  isOkToDeploy = false;
               }
            } else {
               // we could not get a tree - bad
               isOkToDeploy = false;
            }
         }
      } catch (RemoteException re) {
         isOkToDeploy = false;
      }
      
      return isOkToDeploy;
   }

   /**
    * Gets the name of the software component which owns this service deployment.
    * @return The name of the software component.
    */
   public final String getSoftwareComponentName() {
      return _softwareComponentName;
   }

   /**
    * Sets the name of the software component.
    * @param softwareComponentName The name of the software component to set.
    */
   @Override
   public final void setApplicationServiceDeployment(final String softwareComponentName) {
      // No null check here, unlike setSoftwareComponentName, so this setter can leave the
      // component name null.
      _softwareComponentName = softwareComponentName;
   }
   
   /**
    * Gets the set of service deployment names.
    * @return The set of service deployment names; the set will 
    *         always be non-null. An empty set means that all service 
    *         deployments under this software component will be handled,
    *         otherwise only the service deployments with the provided names 
    *         will be deployed.
    */
   @Override
   public final Set<String> getServiceDeploymentNames() {
      // The live set is returned, not a copy. Changes through it alter what is deployed, and also
      // hashCode and equals; addServiceDeploymentName relies on this.
      return _serviceGroups;
   }
   
   /**
    * Sets the list of service deployment names.
    * @param serviceGroupNames The list of service deployment names to set. May be <code>
    * null</code> in order to clear existing names.
    */
   public final void setServiceDeploymentNames(final Set<String> serviceGroupNames) {
      // The names are copied in, so later changes to the caller's set have no effect here. Null or
      // empty leaves the set empty, which means all groups.
      _serviceGroups.clear();
      if (serviceGroupNames != null) {
         _serviceGroups.addAll(serviceGroupNames);
      }
   }
   
   /**
    * Sets the name of the software component.
    * @param softwareComponentName The name of the software component.
    * @throws InitializationException thrown if the software component name is <code>null</code>.
    */
   protected final void setSoftwareComponentName(
      final String softwareComponentName) 
      throws InitializationException {
      if (softwareComponentName == null) {
         throw new InitializationException(RB.getStringResource(
         "AbstractMetadataSource.nonNullSoftwareComponentNameRequired.ex.txt"));
      }
      _softwareComponentName = softwareComponentName;
   }

   /**
    * Adds a service deployment name to the list of service deployments.
    * @param serviceDeploymentName Name of the service deployment to add; may not be 
    * <code>null</code> or empty.
    * @throws InitializationException thrown if the service deployment name is <code>null</code>
    * or empty.
    */
   public final void addServiceDeploymentName(
         final String serviceDeploymentName) 
         throws InitializationException {
      // Whitespace-only names are rejected, but accepted names are stored untrimmed.
      if (serviceDeploymentName != null && serviceDeploymentName.trim().length() != 0) {
         final Set<String> serviceDeploymentNames = getServiceDeploymentNames();
         serviceDeploymentNames.add(serviceDeploymentName);
      } else {
         throw new InitializationException(RB.getStringResource(
            "AbstractMetadataSource.nonNullServiceDeploymentNameRequired.ex.txt"));
      }
   }
   
   /**
    * Removes a service deployment name from the list of service deployments.
    * @param serviceDeploymentName Name of the service deployment to remove.
    */
   public final void removeServiceDeploymentName(
         final String serviceDeploymentName) {
      if (serviceDeploymentName != null) {
         final Set<String> serviceDeploymentNames = getServiceDeploymentNames();
         serviceDeploymentNames.remove(serviceDeploymentName);
      }
   }
   
   /**
    * Gets metadata from a data source.
    *
    * @return metadata obtained from data source.
    * @throws ServiceException thrown if any exceptions occur.
    */
   @Override
   public abstract String getMetadata() throws ServiceException;
   
   /**
    * Gets the name of the software component which will own the deployment.
    *
    * @return The name of the software component, e.g., "/ServerContext/default".
    */
   @Override
   public final String getApplicationServiceDeployment() {
      return _softwareComponentName;
   }
   
   /**
    * Gets a String from an InputStream, using UTF-8 encoding.
    *
    * @param inputStream a source of input.
    * @return a String from the input source or <code>null</code>
    *         if there are no characters present.
    * @throws ServiceException thrown if the stream cannot be read.
    */
    protected static final String getStringFromInputSource(final InputStream inputStream)
       throws ServiceException {
       String string = IOUtil.getStringUsingEncoding(inputStream, "utf-8");
       // Whitespace-only content is reported as null, the same as no content.
       if (string != null && string.trim().length() == 0) {
          string = null;
       }
       return string;
    }
    
    /**
     * Gets the RMIClientSocketFactory being used by the RMI system to create
     * client sockets from this object.
     *
     * @return The RMIClientSocketFactory.
     */
    public final RMIClientSocketFactory getRMIClientSocketFactory() {
       return _rmiClientSocketFactory;
    }
    
    /**
     * Gets the RMIServerSocketFactory being used by the RMI system to create
     * server sockets for this object.
     *
     * @return The RMIServerSocketFactory.
     */
    public final RMIServerSocketFactory getRMIServerSocketFactory() {
       return _rmiServerSocketFactory;
    }
    
    /**
     * Sets the RMIClientSocketFactory to use when communicating from a
     * client to this object.
     *
     * @param factory The RMIClientSocketFactory.
     */
    public final void setRMIClientSocketFactory(
       final RMIClientSocketFactory factory) {
       _rmiClientSocketFactory = factory;
    }
    
    /**
     * Sets the RMIServerSocketFactory to use when creating server sockets
     * for this object.
     *
     * @param factory The RMIServerSocketFactory.
     */
    public final void setRMIServerSocketFactory(
       final RMIServerSocketFactory factory) {
       _rmiServerSocketFactory = factory;
    }

    /**
     * Gets the <code>MdObjectStore</code> to use for talking to the metadata server.
     *
     * @return The <code>MdObjectStore</code> to use.
     * @throws IllegalStateException thrown if the object store could not be created due to some
     * error.
     */
   @Override
   public final MdObjectStore getMdObjectStore() throws IllegalStateException {
      if (_mdObjectStore == null) {
         throw new IllegalStateException(RB.getStringResource(
         "AbstractMetadataSource.getObjectStore.ex.txt"));
      }
      return _mdObjectStore;
   }
   
   /**
    * Frees resources, and disconnects the object store from the OMR connection.
    */
   @Override
   public void destroy() {
      // release references to properties
      _properties = null;
      // The field is cleared before disposal, so it stays null even if disposal throws. A second
      // destroy then does nothing, and getMdObjectStore throws IllegalStateException afterwards.
      final MdObjectStore mdObjectStore = _mdObjectStore;
      if (mdObjectStore != null) {
         this._mdObjectStore = null;
         try {
            final MdFactory factory = mdObjectStore.getFactory();
            // Disposing the factory also disposes any other stores it created, not just this one.
            if (factory != null) {
               // This will dispose any outstanding MdObjectStore instances
               // created by this MdFactory.
               factory.dispose();
            } else {
               // No factory. So dispose only this MdObjectStore instance. 
               mdObjectStore.dispose();
            }
         } catch (RemoteException re) {
            LogManager.getLogger(AbstractMetadataSource.class).error(RB.getStringResource(
                  "AbstractMetadataSource.destroy.ex.log"), re);
         }
      }
   }
   
   /**
    * Adds an RMI location (RMI registry and object name of server) to the list of
    * well known RMI locations, unless it is already present.
    * @param rmiBinding The location information to add to the list of 
    *              well known RMI locations.
    * @return <code>true</code> if the binding is present in the list after this call.
    */
   public final boolean addRMIBinding(final RMIBinding rmiBinding) {
      // Duplicates are detected with RMIBinding.equals. True is returned both for a new binding
      // and for one already present.
      boolean wasAdded = _rmiBindings.contains(rmiBinding);
      if (!wasAdded) {
         wasAdded = _rmiBindings.add(rmiBinding);
      }
      return wasAdded;
   }

   /**
    * Looks up the remote services of the RMI bindings via RMI lookup and adds
    * those that are find services as delegates to the discovery service.
    *
    * @param discoveryService The discovery service to which delegates are added.
    * @return a list of services found by finding via RMI lookup.
    */
   public final List<RemoteServiceInterface> lookupServices(final DiscoveryServiceInterface discoveryService) {
      final List<RemoteServiceInterface> services = new ArrayList<RemoteServiceInterface>(5);
      Registry registry = null;
      RemoteServiceInterface rmtService = null;
      Exception exception = null;
      // Map of registry URL as keys and Registries as values.
      final Map<String, Registry> rmiRegistryMap = new HashMap<String, Registry>(5);
      RMIConfiguration rmiConfiguration = null;
      String registryURL = null;
      // Iterates over a snapshot, so bindings added while the lookups run are not visited in this
      // call.
      final List<RMIBinding> rmiBindings = new ArrayList<RMIBinding>(_rmiBindings);
      for (RMIBinding rmiBinding : rmiBindings) {
         // Reset for each binding, so a failure is logged once against that binding and the
         // remaining bindings are still tried.
         exception = null;
         try {
            rmiConfiguration = rmiBinding.getRMIConfiguration();
            registryURL = rmiConfiguration.getUrl();
            // Registries are cached by URL, so bindings that share a registry fetch it only once
            // per call.
            registry = rmiRegistryMap.get(registryURL);
            if (registry == null) {
               registry = rmiBinding.getRMIConfiguration().getRMIRegistry(false);
               rmiRegistryMap.put(registryURL, registry);
            }
            rmtService = (RemoteServiceInterface)registry.lookup(
                  rmiBinding.getBindName());
            // Touch the object to verify communication with a remote object; 
            // getEntityKey will be sufficient for this check.
            rmtService.getEntityKey();
            // Only find services are registered as delegates and returned. Any other service
            // looked up is dropped.
            if (rmtService instanceof FindServiceInterface) {
               discoveryService.addDiscoveryDelegate(
                     (FindServiceInterface)rmtService);
               services.add(rmtService);
            }
         } catch (ServiceException se) {
            exception = se;
         } catch (AccessException ae) {
            exception = ae;
         } catch (NotBoundException nbe) {
            exception = nbe;
         } catch (RemoteException re) {
            exception = re;
         } finally {
            if (exception != null) {
               LogManager.getLogger(AbstractMetadataSource.class).error(
               Message.format(RB.getResources(), 
               "AbstractMetadataSource.lookupService.ex.fmt.txt", rmiBinding), exception);
            }
         }
      }
      return services;
   }

   /**
    * Gets a message describing the reason for a failure to deploy.
    *
    * @return A String message.
    */
   // for use in derived classes
   protected String getDeployFailureMessage() {
      return Message.format(RB.getResources(), 
            "ServiceLoader.unableToObtainServicesFromMetadata.ex.fmt.txt", 
            this);
   }

   /**
    * Gets a String representation of this object.
    *
    * @return a String representation of this object.
    */
   @Override
   public String toString() {
      // The line separator is read inside doPrivileged so the read also succeeds when a security
      // manager restricts property access.
      String newLine = 
         AccessController.doPrivileged(new GetPropertyAction("line.separator"));
      StringBuilder sb = new StringBuilder(Message.format(RB.getResources(), 
         "AbstractMetadataSource.toStringSoftwareComponent.fmt.txt", 
         _softwareComponentName, newLine)); 
      final int numGroups = _serviceGroups != null ? _serviceGroups.size() : 0;
      if (numGroups > 0) {
         for (String group : _serviceGroups) {
             sb.append(Message.format(RB.getResources(), 
                "AbstractMetadataSource.toStringGroup.fmt.txt", group, newLine));
         }
      }
      return sb.toString();
   }
   
   /**
    * Gets a hash code for this AbstractMetadataSource. The hash code is 
    * based on the software component name and service group names.
    * 
    * @return a hash code for this class.
    */
   @Override
   public int hashCode() {
      // XOR does not depend on order, so the same names give the same hash whatever order the
      // HashSet iterates in. With no component name and no groups the result is the seed, 7.
      int hashCode = HASH_CODE_PRIME_NUMBER;
      // Covers null safety of software component and group names
      if (_softwareComponentName != null) {
         hashCode ^= _softwareComponentName.hashCode();
      }
      if (_serviceGroups != null && _serviceGroups.size() > 0) {
         for (String groupName : new HashSet<String>(_serviceGroups)) {
            hashCode ^= groupName.hashCode();
         }
      }
      return hashCode;
   }

   /**
    * Tests for equality of another object with this object.
    * 
    * @param other The other object to test.
    * @return <code>true</code> if the specified object is considered equal.
    */
   @Override
   public boolean equals(
      final Object other) {
      
      boolean isEqual = false;
      
      if (other != null) {
         try {
            // Any subclass can be equal, since only the names are compared. A non-subclass makes
            // the cast throw, and the result is false.
            final AbstractMetadataSource another = (AbstractMetadataSource)other;
   
            // Test software component name.
            isEqual = Strings.equal(_softwareComponentName, 
              another._softwareComponentName, false, false);
   
            // The other object must hold exactly the same groups as this object.
            if (_serviceGroups != null) {
               // Test if every local service group is also contained in the 
               // other object's service groups. Copy the sets into new sets 
               // in order to prevent concurrent modification between invoking 
               // getServiceDeploymentNames and the containment test.
               final Set<String> groupNames = new HashSet<String>(_serviceGroups);
               final Set<String> otherGroupNames = 
                  new HashSet<String>(another.getServiceDeploymentNames());
               if (groupNames.size() != otherGroupNames.size()) {
                  isEqual = false;
               }
               for (String groupName : groupNames) {
                  if (!otherGroupNames.contains(groupName)) {
                     isEqual = false;
                     break;
                  }
               }
            }
            
         } catch (ClassCastException cce) {
            isEqual = false;
         }
      }
      return isEqual;
   }
   
}

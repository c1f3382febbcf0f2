package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Keyword;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdOMIUtilImpl;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.discovery.IsRemotelyAccessibleAttribute;
import com.ralnoro.services.discovery.NameValueAttribute;
import com.ralnoro.services.discovery.ServiceComponentAttribute;
import com.ralnoro.services.discovery.ServiceDeploymentAttribute;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface;
import com.ralnoro.services.discovery.ServiceGroupAttribute;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class that encapsulates the metadata object store used to create 
 * service configurations from service component definitions in metadata.
 * 
 */
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public abstract class AbstractServiceConfigFactory implements ServiceConfigFactoryInterface {
    /**
     * Property name under which initialization data for a 
     * service is stored in metadata.
     */
    public static final String PROPERTYNAME_INITDATA = "INIT_DATA";

    /**
     * Property role used for initialization.
     */
    public static final String PROPERTYROLE_INITIALIZATION  = "initialization";
        
    /**
     * The number of attributes expected in a service configuration.
     */
    private static final int NUM_ATTRIBUTES = 10;
    
    /**
     * The <code>MdObjectStore</code> used to read service definitions.
     */
    private MdObjectStore _mdObjectStore;


    /**
     * Constructor which creates a <code>MdFactory</code> to a local CMR or the
     * CMR specified by the handle, and an object store from it.
     * 
     * @param omi an optional CMR handle or null.
     */
    protected AbstractServiceConfigFactory(final IOMI omi) throws ServiceException {
        // The factory is kept in a local so that the finally block can dispose of it if the
        // connection or the object store cannot be set up. If MdFactoryImpl itself fails to
        // construct, there is nothing to dispose.
        MdFactory mdFactory = null;
        Exception exception = null;
        
        try {
            mdFactory = new MdFactoryImpl();
            if (omi != null) {
                mdFactory.getConnection().setCMRHandle(omi);
            }
            // The object store is named after the concrete subclass. Its factory is later reached
            // only through this store, in getMdFactory and destroy.
            _mdObjectStore = mdFactory.createObjectStore(null, getClass().getName());
        }
        catch (MdException e) {
            exception = e;
        }
        catch (RemoteException e) {
            exception = e;
        }
        finally {
            // Both MdException and RemoteException end up here and are rethrown as a single
            // ServiceException with the original as its cause. Construction therefore either
            // yields a usable store or throws.
            if (exception != null) {
                if (mdFactory != null) {
                    // dispose of the created mdFactory since nothing was 
                    // allocated that we need to keep
                    destroyMdFactory(mdFactory);
                }
                
                throw new ServiceException(exception,
                    RB.getStringResource("AbstractMetadataSource.getObjectStore.ex.txt"));
            }
        }
    }


    /**
     * Looks up and creates the configuration for a single service in metadata 
     * and returns the associated {@link ServiceConfigurationInterface}.  
     * The <code>ServiceConfiguration</code>  contains the a 
     * <code>ServiceInitializationObject</code> with the initialization data  
     * from the service component definition in metadata.
     * 
     * @see ServiceInitializationObject
     * 
     * @param softwareComponentName the name of the software component in 
     *          metadata that includes the service component definition.
     * @param treeName the name of the deployment tree to which this service is
     *          assigned.
     * @param serviceComponentName the name of the service component id in 
     *          metadata to obtain.
     * @param metadataSource the metadata source to add to the service 
     *          configuration.
     * @param isRMIExportEnabled A boolean indicating whether remote export is
     *          enabled for services.
     * @return a populated {@link ServiceConfigurationInterface}.
     * @throws ServiceException thrown if there is an error creating the 
     *          configuration.
     */
    @Override
    public abstract ServiceConfigurationInterface createConfigForService(
        final String softwareComponentName,
        final String treeName,
        final String serviceComponentName, 
        final MetadataSourceInterface metadataSource,
        final boolean isRMIExportEnabled) throws ServiceException;
    

    /**
     * Returns the <code>MdObjectStore</code> for issuing MD queries and 
     * instantiating metadata objects for use by subclasses.
     * 
     * @return the <code>MdObjectStore</code> for issuing MD queries and 
     *      instantiating metadata objects for use by subclasses.
     * @throws IllegalStateException thrown if this method is invoked when 
     *          the Configuration is destroyed.
     */
    protected final MdObjectStore getMdObjectStore() throws IllegalStateException {
        // A null store means destroy has already run. Every later use of the store or its factory
        // fails here with IllegalStateException.
        if (_mdObjectStore == null) {
            throw new IllegalStateException(RB.getStringResource("IllegalState.destroyed.ex.txt"));
        }
        return _mdObjectStore;
    }

    
    /**
     * Returns the MdFactory associated with the <code>MdObjectStore</code> for 
     * issuing MD queries and instantiating metadata objects for use by 
     * subclasses.
     * 
     * @return the MdFactory associated with the <code>MdObjectStore</code> for 
     *          issuing MD queries and instantiating metadata objects for use by 
     *          subclasses.
     * @throws ServiceException thrown if the factory cannot be obtained from
     *          the object store.
     */
    protected final MdFactory getMdFactory() throws ServiceException { 
        MdFactory mdFactory = null;
        
        try {
            // This throws IllegalStateException rather than ServiceException when the factory has
            // already been destroyed.
            mdFactory = getMdObjectStore().getFactory();
        } catch (RemoteException e) {
            throw new ServiceException(e, RB.getStringResource("AbstractServiceConfigFactory.getMdFactory.ex.txt"));
        }
        
        return mdFactory;
    }
    

    /**
     * Creates and returns the service configuration in metadata for the 
     * service specified by the parameters.
     * 
     * @param metadataXML the metadata XML used to populate the object store.
     * @param softwareComponentName the name of the software component in 
     *          metadata that includes the service component definition.
     * @param treeName the name of the deployment tree to which this service is
     *          assigned.
     * @param serviceComponentName the name of the service component id in 
     *          metadata to obtain.
     * @param metadataSource the metadata source to add to the service 
     *          configuration.
     * @param isRMIExportEnabled A boolean indicating whether remote export is
     *          enabled for services.
     * @return a populated <code>ServiceConfiguration</code>.
     * @throws ServiceException thrown if there is an error obtaining the 
     *         data from the OMI or if no configuration could be created for 
     *         the specified service component.
     */
    protected ServiceConfigurationInterface createServiceConfig(
        final String metadataXML,
        final String softwareComponentName, 
        final String treeName,
        final String serviceComponentName, 
        final MetadataSourceInterface metadataSource,
        final boolean isRMIExportEnabled) throws ServiceException {
    
        // Any path that leaves serviceConfig null ends in the ServiceException thrown in the
        // finally block. That includes a name with no match, which has no cause exception.
        ServiceConfigurationInterface serviceConfig = null;
        Exception exception = null;
        CMetadata cMetadata;
        ServiceComponent serviceComponent;
        Tree tree;
        
        try {
            MdObjectStore mdObjectStore = getMdObjectStore();
            MdOMIUtil mdOMIUtil = getMdFactory().getOMIUtil();
            ((MdOMIUtilImpl)mdOMIUtil).populateStoreFromString(mdObjectStore, metadataXML, 1, false);
                        
            // filter results specified by the parameters
            Iterator<CMetadata> iter = mdObjectStore.getDetailObjectMap().values().iterator();
        
            // Only the first ServiceComponent whose name equals serviceComponentName is examined.
            // Once it is found, the outer loop ends whether or not the tree and software component
            // match, so a later component with the same name is never tried.
            ITER_SD: while (iter.hasNext())
            {
                // first pass we're looking ONLY at ServiceComponents but
                // the queryReturn could contain several different type
                // of objects
                cMetadata = iter.next();
                
                // this iteration properly filters the objects to match
                // those specified by the parameters
                if (cMetadata instanceof ServiceComponent &&
                    serviceComponentName.equals((serviceComponent = (ServiceComponent) cMetadata).getName())) {
                    
                    // validate the specified tree name is valid for this service component
                    Iterator<Tree> treeIter = serviceComponent.getTrees().iterator();
                    // The tree must be one of this component's trees. If none has the given name,
                    // no configuration is created.
                    while (treeIter.hasNext()) {
                        tree = (Tree) treeIter.next();
                        if (treeName.equals(tree.getName())) {
                            // find the specific software component, once found, 
                            // create the configuration
                            Iterator scIter = tree.getSoftwareComponents().iterator();
                            SoftwareComponent softwareComponent;
                            while (scIter.hasNext()) {
                                softwareComponent = (SoftwareComponent) scIter.next();
                                // Only the first software component with the given name in the
                                // first matching tree is used. The metadata source is attached
                                // only after the configuration exists.
                                if (softwareComponentName.equals(softwareComponent.getName())) {
                                    serviceConfig =
                                        createServiceConfiguration(serviceComponent, 
                                                                   softwareComponent, 
                                                                   isRMIExportEnabled);
                                    
                                    // include the metadata source in the 
                                    // service configuration
                                    addMetadataSourceConfiguration(serviceConfig, metadataSource);
                                    
                                    break ITER_SD;
                                }
                            }
                            
                            // A matching tree without the named software component ends the search
                            // as well. A second tree with the same name is not looked at.
                            break ITER_SD;
                        }
                    }
                    // break out of the ITER_SD loop if we 
                    // found a match on serviceComponentName
                    break ITER_SD;
                }
            }
        }
        catch (MdException e) {
            exception = e;
        }
        catch (RemoteException e) {
            exception = e;
        }
        catch (ClassCastException e) {
            // The cast to MdOMIUtilImpl, like the casts of trees and software components, can
            // fail. It is reported through the same ServiceException.
            exception = e;
        }
        finally {
            // One exception covers both failures and a simple non-match. Its message carries the
            // three names used in the search, in the order service component, tree, software
            // component.
            if (serviceConfig == null) {
                throw new ServiceException(exception, Message.format(
                    RB.getResources(),
                    "ServiceConfigurationFactory.queryConfig.ex.fmt.txt", //$NON-NLS-1$
                    new Object[] { 
                        serviceComponentName, 
                        treeName, 
                        softwareComponentName 
                    }));
            }
        }
        
        return serviceConfig;
    }

    
    /**
     * Adds metadata source configuration parameters to the service configuration.
     * 
     * @param serviceConfig the service configuration.
     * @param metadataSource The {@link MetadataSourceInterface} from which this  
     *          configuration was obtained.
     * 
     * @throws ServiceException if an exception occurs adding the metadata source configuration parameters
     *          to the specified service configuration.
     */
    private static void addMetadataSourceConfiguration(
        final ServiceConfigurationInterface serviceConfig, 
        final MetadataSourceInterface metadataSource)
        throws ServiceException {
        
        // The metadata source is stored as a nested configuration under
        // CONFIGURATION_METADATA_SOURCE.
        serviceConfig.addServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_METADATA_SOURCE,
                                              new MetadataSourceConfiguration(metadataSource));
    }


    
    /**
     * {@inheritDoc}
     */
    public void destroy() {
        // After the first call the store is null, so repeated calls do nothing.
        if (_mdObjectStore != null) {
            try {
                // A failure to reach the factory is only logged, so destroy never throws
                // ServiceException.
                destroyMdFactory(getMdFactory());
            }
            catch (ServiceException e) {
                Logger logger = LogManager.getLogger(getClass());
                logger.error(RB.getStringResource(
                        "AbstractServiceConfigFactory.destroy.ext.txt"), //$NON-NLS-1$
                        e);
            }
            finally {
                // The store is dropped even if disposal failed, so the factory is never disposed
                // twice through this object.
                _mdObjectStore = null;
            }
        }
    }
    

    /**
     * Disposes of the <code>MdFactory</code> associated with the 
     * <code>MdObjectStore</code>.
     * @param mdFactory the <code>MdFactory</code>
     */
    private static void destroyMdFactory(final MdFactory mdFactory) {
        // The CMR handle is cleared before dispose. A RemoteException here is only logged, so
        // cleanup never throws it to the caller.
        if (mdFactory != null) {
            try {
                final MdOMRConnection connection = mdFactory.getConnection();
                if (connection != null) {
                    connection.setCMRHandle(null);
                }
                mdFactory.dispose();
            } catch (RemoteException e) {
                LogManager.getLogger(AbstractServiceConfigFactory.class).error(
                        RB.getStringResource(
                        "ServiceConfigurationFactory.disposeFactory.ex.log"), //$NON-NLS-1$
                        e);
            }
        }
    }

    
    
    /**
     * Creates and returns an <code>ServiceConfiguration</code> with a 
     * <code>ServiceInitializationObject</code> whose content is provided by the 
     * <code>ServiceComponent.getProperties()</code> collection.
     * @param serviceComponent the ServiceComponent for the service being instantiated.
     * @param softwareComponent the SoftwareComponent for the service being instantiated.
     * @param isRMIExportEnabled A boolean indicating whether remote export is
     *          enabled for services.
     * @return a populated <code>ServiceConfiguration</code>.
     * @throws ServiceException thrown if there is an error obtaining the 
     *         data from the OMI.
     */
    /*package*/ static ServiceConfigurationInterface createServiceConfiguration(
        final ServiceComponent serviceComponent, 
        final SoftwareComponent softwareComponent,
        final boolean isRMIExportEnabled)
        throws ServiceException {
        
        // The discovery configuration must exist before initializeConfiguration runs, because it
        // looks that configuration up and fails without it.
        final ServiceConfigurationInterface serviceConfiguration =
            createServiceConfiguration(serviceComponent, isRMIExportEnabled);
        
        initializeConfiguration(serviceConfiguration, serviceComponent, softwareComponent);
        
        return serviceConfiguration;
    }

        
    /**
     * Creates and returns an <code>ServiceConfiguration</code> with a 
     * <code>ServiceInitializationObject</code> whose content is empty.
     * 
     * @param serviceComponent the ServiceComponent whose serviceFactoryClassName is used as the
     *        factoryClass.
     * 
     * @throws IllegalArgumentException if the specified serviceComponent is null.
     * @param isRMIExportEnabled A boolean indicating whether remote export is
     *          enabled for services.
     * @return a populated <code>ServiceConfiguration</code> not associated with 
     *          a given hierarchy.
     * @throws ServiceException thrown if a factory class cannot be determined or
     *          instantiated from the specified service component.
     */
    /*package*/ static ServiceConfigurationInterface createServiceConfiguration(
        final ServiceComponent serviceComponent,
        final boolean isRMIExportEnabled) throws ServiceException {
        // With no environment given, a new default Environment is created further down.
        return createServiceConfigurationForEnvironment(
            serviceComponent,
            (Environment) null,
            isRMIExportEnabled);
    }


    /**
     * Creates and returns an <code>ServiceConfiguration</code> with a 
     * <code>ServiceInitializationObject</code> whose content is empty.
     * @param serviceComponent the ServiceComponent for the service being configured.
     * @param environment the Environment.
     * @throws IllegalArgumentException if the specified serviceComponent is null.
     * @param isRMIExportEnabled A boolean indicating whether remote export is
     *          enabled for services.
     * @return a populated <code>ServiceConfiguration</code> not associated with a given hierarchy.

     * @throws ServiceException thrown if a factory class cannot be determined or
     *          instantiated from the specified service component.
     */
    /*package*/ static ServiceConfigurationInterface createServiceConfigurationForEnvironment(
        final ServiceComponent serviceComponent,
        final Environment environment,
        final boolean isRMIExportEnabled) throws ServiceException {

        // Null is rejected up front with IllegalArgumentException, before any remote call is made.
        if (serviceComponent == null) {
            throw new IllegalArgumentException(
                    RB.getStringResource("IllegalArgument.specifyServiceComponent.ex.txt")); //$NON-NLS-1$
        }
        
        final ServiceConfiguration serviceConfiguration = 
            new ServiceConfiguration(new ServiceInitializationObject());
        
        // The service configuration always gets an Environment, either the one passed in or a
        // fresh default.
        final Environment env = environment != null ? environment : new Environment();
        serviceConfiguration.setEnvironment(env);        
        
        // initialize service discovery and common service attributes
        final Logger logger = LogManager.getLogger(AbstractServiceConfigFactory.class);
        try {
            final ServiceDiscoveryConfiguration serviceDiscoveryConfiguration = 
                new ServiceDiscoveryConfiguration();

            serviceDiscoveryConfiguration.setEnvironment(env);
            serviceConfiguration.addServiceConfiguration(
                ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY,
                serviceDiscoveryConfiguration);
            
            // This may be null when the component has no service types.
            final Class[] serviceTypes = getServiceTypes(serviceComponent);
            
            serviceDiscoveryConfiguration.setServiceTypes(serviceTypes);

            final String repositoryId = serviceComponent.getFQID();
            serviceDiscoveryConfiguration.setRepositoryId(repositoryId);   
            
            final String serviceFactory = serviceComponent.getFactoryClassName();
            serviceDiscoveryConfiguration.setServiceFactory(serviceFactory);
            
            final int isRemoteEnabled = serviceComponent.getIsRemotelyAccessible();
            // Only the value 1 counts as remotely accessible; any other value, including 0, means
            // local only.
            final boolean isRemotelyAccessible = isRemoteEnabled == 1;
            
            // need to have delegate be registered via ServiceDiscoveryService if configure for remote access and
            // the ServiceComponent is remotely accessible
            serviceDiscoveryConfiguration.setDelegateRegistrationEnabled(isRMIExportEnabled && isRemotelyAccessible);
        
                
            // The guard avoids formatting the messages and making the extra remote getName and
            // getFQID calls when debug is off.
            if (logger.isDebugEnabled()) {

                logger.debug(Message.format(RB.getResources(),
                        "DeployableServiceFactory.serviceComponentNameId.fmt.txt", //$NON-NLS-1$
                        serviceComponent.getName(), serviceComponent.getFQID()));
                
                logger.debug(Message.format(RB.getResources(),
                        "DeployableServiceFactory.serviceComponentFactoryClass.fmt.txt", //$NON-NLS-1$
                        serviceFactory));
                
                logger.debug(Message.format(RB.getResources(),
                        "DeployableServiceFactory.serviceComponentIsRemotelyAccessible.fmt.txt", //$NON-NLS-1$
                        Integer.valueOf(isRemoteEnabled)));
            }
            
        } catch (RemoteException e) {
            // A RemoteException from any metadata getter aborts the whole configuration. The
            // message is the remote exception's own.
            throw new ServiceException(e, e.getLocalizedMessage());
        }

        return serviceConfiguration;
    }
    

    /**
     * Populates the initialization data for the <code>ServiceConfiguration</code>
     * and updates the <code>ServiceDiscoveryConfiguration</code> with 
     * information gathered on this service instance.  
     * <p>
     * The properties associated with the <code>ServiceComponent</code> and 
     * SoftwareComponent are used to store and associate the values 
     * that are obtained from the CMR to define the configuration for the 
     * services to be instantiated.
     * <p>
     * 
     * @param serviceConfiguration the configuration object for the service.
     * @param serviceComponent the ServiceComponent for the service being instantiated.
     * @param softwareComponent the SoftwareComponent for the service being instantiated.
     * @throws ServiceException thrown if an error occurs populating the initialization
     *         data.
     */
    /*package*/ static void initializeConfiguration(
        final ServiceConfigurationInterface serviceConfiguration,
        final ServiceComponent serviceComponent, 
        final SoftwareComponent softwareComponent) throws ServiceException {
                
        final Logger logger = LogManager.getLogger(AbstractServiceConfigFactory.class);
        
        final boolean isDebugEnabled = logger.isDebugEnabled();

        try {
            if (isDebugEnabled) {
                logger.debug(Message.format(RB.getResources(), 
                        "DeployableServiceFactory.processingProperties.fmt.txt", //$NON-NLS-1$
                        serviceComponent.getName()));
            }

            // This is the discovery configuration that createServiceConfigurationForEnvironment
            // registers. A configuration built some other way may lack it.
            ServiceDiscoveryConfigurationInterface sdc = (ServiceDiscoveryConfigurationInterface) 
                serviceConfiguration.getServiceConfiguration(
                                            ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
            
            // Can't add attributes without a ServiceDiscoveryConfigurationInterface.
            if (sdc == null) {
                String msg = RB.getStringResource(
                    "DeployableServiceFactory.serviceDiscoveryConfigurationNotDefined.ex.txt");  //$NON-NLS-1$
                logger.warn(msg);
                throw new ServiceException(msg);
            }
            // Initialization data is added before the discovery attributes. addServiceAttributes
            // reads the delegate registration flag, which was already set when the configuration
            // was created.
            addInitializationDataToConfiguration(serviceComponent, serviceConfiguration);
            addServiceAttributes(serviceComponent, softwareComponent, sdc);
        }
        catch (RemoteException e) {
            String msg = RB.getStringResource(
                    "DeployableServiceFactory.unableToInitializeServiceConfigurationUsingProperties.ex.txt"); //$NON-NLS-1$ 
            logger.error(msg, e);
            throw new ServiceException(e, msg);
        }
    }
    
    
    
    /**
     * Returns an array of Classes representing the service types supported for the specified 
     * service component.
     * A <code>null</code> is returned if the service component is <code>null</code> or
     * no service types exist.
     * @param serviceComponent The service component whose service types are determined.
     * @throws ServiceException thrown if a class can not be found for the specified service type
     *         or a problem occurred determining the service types.
     * @return an array of Classes representing the service types supported for the specified 
     *         ServiceComponent.
     */
    protected static Class[] getServiceTypes(final ServiceComponent serviceComponent) 
        throws ServiceException {

        // Logging and class loading use DeployableServiceFactory, so the service interfaces must
        // be visible to that class's loader.
        final Logger logger = LogManager.getLogger(DeployableServiceFactory.class);
        
        final boolean isDebugEnabled = logger.isDebugEnabled();

        
        Class[] serviceTypes = null;
        
        Exception exception = null;
        
        try {
            if (serviceComponent != null) {
                final List<ServiceType> serviceTypeList = serviceComponent.getServiceTypes(false);

                int numServiceTypes = serviceTypeList.size();
                // An empty list leaves serviceTypes null rather than an empty array.
                if (numServiceTypes > 0) {

                    final ClassLoader classLoader = DeployableServiceFactory.class.getClassLoader();

                    // The array is sized to the whole list but filled from the end. With types A,
                    // LoggingServiceInterface, B, A goes to slot 2 and B to slot 1; the slot the
                    // skipped logging type leaves is cut off below.
                    serviceTypes = new Class[numServiceTypes];
                    for (ServiceType serviceType : serviceTypeList) {
                        final String serviceClass = serviceType.getInterfaceName();
                        if (isDebugEnabled) {
                            logger.debug(Message.format(RB.getResources(),
                                "DeployableServiceFactory.serviceTypeClass.fmt.txt", serviceClass)); //$NON-NLS-1$
                        }
                        
                        // the logging service type is not added
                        if (!serviceClass.equals("com.ralnoro.services.logging.LoggingServiceInterface")) { //$NON-NLS-1$
                            // A name that cannot be loaded aborts the whole lookup with
                            // ServiceException. No partial array is returned.
                            serviceTypes[--numServiceTypes] = classLoader.loadClass(serviceClass);
                        } 
                    }
                    serviceTypes = java.util.Arrays.copyOfRange(serviceTypes, numServiceTypes, serviceTypes.length);
                }
            }
        }
        catch (ClassNotFoundException e) {
            exception = e;
        }
        catch (ClassCastException e) {
            exception = e;
        }
        catch (MdException e) {
            exception = e;
        }
        catch (RemoteException e) {
            exception = e;
        }
        finally {
            if (exception != null) {
                // The component object itself goes into the message instead of its name, since
                // reading the name is a remote call that could fail again.
                String msg = Message.format(RB.getResources(),
                                            "DeployableServiceFactory.unableToDetermineServiceTypes.ex.fmt.txt",
                                            serviceComponent); //$NON-NLS-1$
                if (logger.isDebugEnabled()) {
                    logger.debug(msg, exception);
                }
                throw new ServiceException(exception, msg);
            }
            else if (isDebugEnabled && (serviceTypes == null || serviceTypes.length == 0)) {
                logger.debug(RB.getStringResource("DeployableServiceFactory.serviceTypesNone.txt")); //$NON-NLS-1$
            }
        }

        return serviceTypes;
    }



    /**
     * Populates the initialization data for the <code>ServiceConfiguration</code>
     * from the <code>INIT_DATA</code> properties of the service component.
     * 
     * @param serviceComponent the ServiceComponent for the service being instantiated.
     * @param serviceConfiguration the configuration object for the service.
     * @throws ServiceException thrown if an error occurs populating the initialization
     *         data.
     */
    /* package */ static void addInitializationDataToConfiguration(
        final ServiceComponent serviceComponent,
        final ServiceConfigurationInterface serviceConfiguration) throws ServiceException {
        
        boolean hasInitDataProperty = false;
        Exception exception = null;
                                        
        final Logger logger = LogManager.getLogger(AbstractServiceConfigFactory.class);
        
        final boolean isDebugLogEnabled = logger.isDebugEnabled();
         
        try {
            final String lineSeparator;
            // The line separator is only needed to lay out the debug message. It is read under
            // doPrivileged so the read is done with this class's privileges rather than its
            // callers'.
            if (isDebugLogEnabled) {
                lineSeparator = AccessController.doPrivileged(
                    new GetPropertyAction("line.separator")); //$NON-NLS-1$
            }
            else {
                lineSeparator = null;
            }

            final List<Property> properties = serviceComponent.getProperties(false);
            
            final ServiceInitializationObject serviceInitializationObject = 
                (ServiceInitializationObject) serviceConfiguration.getInitializationObject();
            
            String propertyName;
            Property property;
            
            // Every property named INIT_DATA contributes one configuration, keyed by the
            // property's Name. Properties with any other PropertyName are ignored.
            for (Iterator<Property> iter = properties.iterator(); iter.hasNext();) {
                property = iter.next();
                if (PROPERTYNAME_INITDATA.equals(propertyName = property.getPropertyName())) {
                    // A property whose stored configuration is not a TextStore raises
                    // ClassCastException, which is reported as ServiceException.
                    final TextStore textStore = (TextStore) property.getStoredConfiguration();
                    // An INIT_DATA property with no stored text does not count as initialization
                    // data.
                    if (textStore != null) {
                        final String configXML = textStore.getStoredText();
                        // add a clean initialization object for the service based on this property
                        serviceInitializationObject.addConfiguration(property.getName(), configXML);
                        hasInitDataProperty = true;

                        if (isDebugLogEnabled) {
                            final String metadataUpdated = textStore.getMetadataUpdated();
                            // A blank or null update stamp is not logged.
                            if (metadataUpdated != null && metadataUpdated.trim().length() > 0) {
                                logger.debug(Message.format(RB.getResources(),
                                    "DeployableServiceFactory.metadaUpdated.fmt.txt", metadataUpdated)); //$NON-NLS-1$
                            }
                            
                            logger.debug(Message.format(RB.getResources(),
                                    "DeployableServiceFactory.serviceInitData.fmt.txt", lineSeparator, configXML)); //$NON-NLS-1$
                        }
                    }
                }
            }

        }
        catch (MdException e) {
            exception = e;
        }
        catch (RemoteException e) {
            exception = e;
        }
        catch (ClassCastException e) {
            exception = e;
        }
        finally {
            if (exception != null) {
                String msg = RB.getStringResource(
                    "DeployableServiceFactory.unableToInitializeServiceConfigurationUsingProperties.ex.txt");  //$NON-NLS-1$
                logger.error(msg, exception);
                throw new ServiceException(exception, msg);
            }
        }
        
        // A component without usable INIT_DATA still gets a configuration; only a warning is
        // logged.
        if (!hasInitDataProperty) {
            // a service without initialization data is only warned about
            try {
                logger.warn(Message.format(RB.getResources(),
                                          "DeployableServiceFactory.serviceHasNoConfiguration.ex.fmt.txt", 
                                          serviceComponent.getName()));
            }
            catch (RemoteException e) {
                // The name lookup failed remotely, so the message falls back to the component
                // object itself.
                logger.warn(Message.format(RB.getResources(),
                    "DeployableServiceFactory.serviceHasNoConfiguration.ex.fmt.txt", 
                    serviceComponent));
            }
       }
    }
    

    /**
     * Updates the <code>ServiceDiscoveryConfiguration</code> with a variety of 
     * attributes to assist with retrieval of this configuration from the 
     * service discovery service.
     * @param serviceComponent the ServiceComponent for the service being instantiated.
     * @param softwareComponent the SoftwareComponent for the service being instantiated.
     * @param serviceDiscoveryConfiguration a ServiceDiscoveryConfigurationInterface to receive
     *          the added service attributes.
     * @throws ServiceException thrown if an error occurs retrieving information from the model.
     */
    protected static void addServiceAttributes(
        final ServiceComponent serviceComponent,
        final SoftwareComponent softwareComponent,
        final ServiceDiscoveryConfigurationInterface serviceDiscoveryConfiguration) throws ServiceException {
        
        Exception exception = null;
        Tree tree;
        
        try {
            // NUM_ATTRIBUTES is only an initial capacity. Any number of keyword attributes can be
            // added.
            List<ServiceAttributeInterface> attributes = new ArrayList<ServiceAttributeInterface>(NUM_ATTRIBUTES);

            serviceDiscoveryConfiguration.setServiceComponentAttribute(new ServiceComponentAttribute(serviceComponent));

            // The attribute reflects the delegate registration flag. That flag is true only when
            // RMI export is enabled and the component is remotely accessible, not on the
            // component's flag alone.
            boolean isRemotelyAccessible = serviceDiscoveryConfiguration.isDelegateRegistrationEnabled();
            attributes.add(new IsRemotelyAccessibleAttribute(Boolean.valueOf(isRemotelyAccessible)));
                    
            // Keywords are gathered in order: service component, software component, then every
            // tree. Duplicate keyword names are not merged.
            addKeywordAttributes(attributes, serviceComponent);
            
            // A null software component means no deployment attribute and no keywords from it.
            if (softwareComponent != null) {
                serviceDiscoveryConfiguration.setServiceDeploymentAttribute(new ServiceDeploymentAttribute(softwareComponent));
                addKeywordAttributes(attributes, softwareComponent);
            }
                
            final Iterator<Tree> iter = serviceComponent.getTrees(false).iterator();
            // Only the first tree returned by getTrees(false) becomes the service group. A
            // component with no trees gets no group.
            if (iter.hasNext()) {
                // add the first one as the serviceGroup
                tree = (Tree) iter.next();
                String groupName = tree.getName();
                serviceDiscoveryConfiguration.setServiceGroup(groupName);
                serviceDiscoveryConfiguration.addServiceAttribute(new ServiceGroupAttribute(groupName));
                addKeywordAttributes(attributes, tree);
            }
            
            // if there were other groups specified, add keyword attributes
            while (iter.hasNext()) {
                tree = (Tree) iter.next();
                addKeywordAttributes(attributes, tree);
            }
             
            // The keyword attributes are added in one call at the end, so a failure while
            // gathering adds none of them. The component attribute and the group set earlier stay.
            serviceDiscoveryConfiguration.addServiceAttributes(attributes);
        }
        catch (MdException e) {
            exception = e;
        }
        catch (RemoteException e) {
            exception = e;
        }
        catch (ClassCastException e) {
            exception = e;
        }
        catch (IllegalArgumentException e) {
            // IllegalArgumentException, presumably from an attribute constructor, is wrapped like
            // the metadata errors.
            exception = e;
        }
        finally {
            if (exception != null) {
                throw new ServiceException(exception,
                    RB.getStringResource("DeployableServiceFactory.addServiceAttributes.ex.txt")); //$NON-NLS-1$
            }
        }
    }

    
    /**
     * Adds keyword name value pairs to the service attributes list
     * using the <code>Root</code> object.  
     * @param attributes the list of <code>ServiceAttributeInterface</code>
     * @param root a <code>Root</code> object that contains 
     * <code>Keyword</code> objects.
     * @throws ServiceException thrown if an error occurs obtaining the keywords
     *         from the <code>Root</code> object.
     */
    protected static void addKeywordAttributes(
        final List<ServiceAttributeInterface> attributes, 
        final Root root) throws ServiceException {
        
        // A null root adds nothing and raises nothing.
        if (root != null) {
            Exception ex = null;
            // The empty default keeps the error message formattable when getName itself is what
            // failed.
            String name = ""; //$NON-NLS-1$
            try {
                name = root.getName();
                for (Iterator<Keyword> iter = root.getKeywords().iterator(); iter.hasNext(); ) {
                    final Keyword keyword = (Keyword) iter.next();
                    // Each keyword becomes a name/value pair of its name and description.
                    attributes.add(new NameValueAttribute(keyword.getName(), keyword.getDesc()));
                }
            }
            catch (MdException e) {
                ex = e;
            }
            catch (RemoteException e) {
                ex = e;
            }
            catch (ClassCastException e) {
                ex = e;
            }
            finally {
                if (ex != null) {
                    throw new ServiceException(ex, 
                        Message.format(RB.getResources(),
                            "DeployableServiceFactory.addKeywordAttributes.ex.fmt.txt", //$NON-NLS-1$
                                        name));
                }
            }
        }
    }

}

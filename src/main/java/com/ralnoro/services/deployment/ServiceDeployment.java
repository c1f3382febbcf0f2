package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceAggregateConfig;
import com.ralnoro.services.ServiceConfigDocument;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceFactoryInterface;
import com.ralnoro.services.ServiceProfile;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;

/**
 * A deployment is built from one SoftwareComponent. The interface-to-component map is built once,
 * in the constructors, and is not refreshed afterwards.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class ServiceDeployment extends AbstractServiceDeployment {

    private SoftwareComponent _softwareComponent;
    /**
     * The key is the service interface class name reported by each component's ServiceProfile.
     */
    private Map<String, Data> _interfaceToServiceComponent;

    /**
     * Constructs a deployment representation from the specified deployment ({@link SoftwareComponent}).
     */
    public ServiceDeployment(SoftwareComponent sftwDeployment) throws ServiceException,
                                                                          RemoteException {
        // The name passed to the superclass comes from the SoftwareComponent, so a null argument
        // fails here.
        super(sftwDeployment.getName());
        setSoftwareComponent(sftwDeployment);
    }

    /**
     * Constructs a deployment by specifying the deployment.
     */
    public ServiceDeployment(String repositoryName,
                                    String sftwCompName,
                                    MdStore objStore
                                    ) throws ServiceException 
    {
        super(sftwCompName);
        // The object store is checked only after the superclass is built with the given name.
        if (objStore == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyObjectStore.ex.txt"));
        }
        setSoftwareComponent(objStore, repositoryName, sftwCompName);
    }

    /**
     * Sets which software component to use by finding the object in metadata.
     */
    private void setSoftwareComponent(MdStore objStore,
                                      String repositoryName,
                                      String sftwCompName
                                      ) throws ServiceException
    {
        Set<String> setSftwCompNames = new HashSet<String>(1);
        setSftwCompNames.add(sftwCompName);
        // The name set holds just the one requested name. Only the first match is used, and an
        // empty result is an error.
        List<SoftwareComponent> listSftwComps = ServiceDeployments.getServiceDeployments(objStore,
                                                 getRepositoryID(objStore, repositoryName),
                                                 setSftwCompNames);
        if (listSftwComps.size() == 0) { // this could happen
            throw new ServiceException(Message.format(RB.getResources(), "ServiceDeployment.setSoftwareComponent.ex.fmt.txt", sftwCompName, repositoryName));
        } else { // it should not be possible to have duplicates
            _softwareComponent = listSftwComps.get(0);
            _interfaceToServiceComponent = determineServices(_softwareComponent);
        }
    }

    /**
     * Sets which deployment to use -- the deployment given is assumed to be the same one as returned by sftwDep.getName().
     * @param sftwDeployment
     * @throws ServiceException
     */
    private void setSoftwareComponent(SoftwareComponent sftwDeployment) throws ServiceException {
        _softwareComponent = sftwDeployment;
        _interfaceToServiceComponent = determineServices(sftwDeployment);
    }

    /**
     * Returns the ServiceComponents that make up this deployment
     * @return may or may not be empty, but not <code>null</code>.
     */
    public Set<ServiceComponent> getServiceComponents() {
        // Data does not override equals, so this set only collapses identical instances. The
        // components themselves are then collected into their own set.
        Set<Data> setData = new HashSet<Data>(_interfaceToServiceComponent.values());
        Set<ServiceComponent> setSftwComps = new HashSet<ServiceComponent>(setData.size());
        for (Data data : setData) {
            setSftwComps.add(data.getServiceComponent());
        }
        return setSftwComps;
    }

    /**
     * Gets the Service Component in this deployment's tree with the specified group and name.
     */
    public ServiceComponent getServiceComponent(String sServiceGroupName,
                                                String sServiceName
                                                ) throws ServiceException
    {
        if (sServiceGroupName == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceGroupName.ex.txt"));
        }
        if (sServiceName == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceName.ex.txt"));
        }
        ServiceComponent svcComp = null;
        try {
            Tree tree = null;
            Iterator<Tree> iterTrees = _softwareComponent.getSoftwareTrees().iterator();
            while (iterTrees.hasNext()) { // find the tree for the group
                tree = iterTrees.next();
                if (sServiceGroupName.equals(tree.getName())) { // found it
                    break;
                }
                // Resetting keeps tree null after the loop when no group name matches.
                tree = null; // not found yet
            }
            // A missing group yields null here, whereas the interface-based lookup throws through
            // getData.
            if (tree == null) return svcComp;

            CMetadata mdData = null;
            Iterator<CMetadata> iterMembers = tree.getMembers().iterator();
            while (iterMembers.hasNext()) { // find the service component in the tree
                mdData = iterMembers.next();
                // A member must both carry the name and be a ServiceComponent. A same-named member
                // of another type is passed over.
                if (sServiceName.equals(mdData.getName())
                    && mdData instanceof ServiceComponent)
                {
                    svcComp = (ServiceComponent)mdData;
                    break;
                }
            }
        } catch (MdException mdEx) {
            throw new ServiceException(mdEx);
        } catch (RemoteException rmtEx) {
            throw new ServiceException(rmtEx);
        }
        return svcComp;
    }

    /**
     * Determines whether this deployment is intended to be accessed by clients executing remotely.
     * @return boolean - whether this deployment is accessed by clients executing remotely.
     * @throws ServiceException if an error is encountered querying metadata
     */
    public boolean isAccessibleToRemoteClients() throws ServiceException {
        boolean isAccessible = false;
        try {
            ServiceComponent svcComp = null;
            Iterator<ServiceComponent> iterator = getServiceComponents().iterator();
            while (iterator.hasNext()) {
                svcComp = iterator.next();
                // all of the service components in a service deployment should always be configured the same way
                isAccessible = svcComp.getIsRemotelyAccessible() == 1;
                if (isAccessible) break;
            }
        } catch(RemoteException rmtEx) { // unexpected
            throw new ServiceException(rmtEx, RB.getStringResource("ServiceDeployment.isRemotelyAccessible.ex.txt"));
        }
        return isAccessible;
    }

    /**
     * Get the ServiceComponent corresponding to the specified service interface class.
     * @param serviceInterfaceClassName may not be <code>null</code>.
     * @return may be <code>null</code>.
     * @throws ServiceException if the service component cannot be found for the service interface name
     */
    public ServiceComponent getServiceComponent(String serviceInterfaceClassName)
            throws ServiceException {
        ServiceComponent svcComp = null;
        // getData throws for an unmapped interface, so this does not return null for a missing
        // mapping.
        Data data = getData(serviceInterfaceClassName);
        if (data != null) {
            svcComp = data.getServiceComponent();
        }
        return svcComp;
    }

    /**
     * Gets the <code>Data</code> holding the saved references for the specified service interface name.
     * @param serviceInterfaceClassName may not be <code>null</code>.
     * @return <code>Data</code>.
     * @throws ServiceException if the service component cannot be found for the service interface name
     */
    private Data getData(String serviceInterfaceClassName) throws ServiceException {
        Data data = _interfaceToServiceComponent.get(serviceInterfaceClassName);
        if (data == null) {
            throw new ServiceException(Message.format(RB.getResources(),
                    "ServiceDeployment.getData.ex.fmt.txt", getSoftwareComponentName(),
                    serviceInterfaceClassName));
        }
        return data;
    }

    /**
     * Exports the ServiceComponent's configuration to a file.
     * @param fileDestination file to write the configuration to
     * @param serviceComponent service component whose configuration is exported
     * @param isExportingBaseConfig whether the base configuration is included
     * @param list names of the application configurations to include
     * @throws ServiceException if there is an error encountered exporting the service configuration
     */
    public void exportServiceConfiguration(File fileDestination, ServiceComponent serviceComponent, boolean isExportingBaseConfig, List<String> list) throws ServiceException {
        ServiceAggregateConfig svcAggConfig = new ServiceAggregateConfig(serviceComponent);
        ServiceFactoryInterface serviceFactory = svcAggConfig.getServiceFactory();
        AbstractServiceComponentConfig serviceConfig = null;
        ServiceConfigDocument serviceConfigDoc = null;
        ServiceProfile serviceProfile = serviceFactory.getServiceProfile();

        // The base config, when requested, becomes the starting config.
        if (isExportingBaseConfig) { // add base config to export
            serviceConfigDoc = svcAggConfig.getBaseServiceConfig();
            serviceConfig = serviceProfile.createConfig(serviceConfigDoc.getConfigName(), serviceConfigDoc.getDocument() );
        }

        Iterator<ServiceConfigDocument> it = svcAggConfig.getServiceConfigDocuments(list).iterator();
        while (it.hasNext()) {
            serviceConfigDoc = it.next();
            // The first document seen becomes the config written out. Later ones are merged into
            // it in the order getServiceConfigDocuments returns them.
            if (serviceConfig == null) { // create new config for export to a file
                serviceConfig = serviceProfile.createConfig(serviceConfigDoc.getConfigName(), serviceConfigDoc.getDocument() );
            } else { // merge deployment's config into the one to export
                serviceConfig.mergeConfiguration(serviceProfile.createConfig(serviceConfigDoc.getConfigName(), serviceConfigDoc.getDocument()) );
            }
        }
        if (serviceConfig == null) {
            throw new ServiceException("No service configuration was found to export.");
        }
        serviceConfig.writeServiceConfigToFile(fileDestination);
    }

    /**
     * Installs the configuration in the file provided for the ServiceComponent provided; if the ServiceComponent
     * provided is already configured, then the configuration will be added in addition to the one(s) already present
     * @param consumerName name of the configuration
     * @param stringConfigFileLocation description of the configuration; not used
     * @param fileBaseConfig file holding the configuration
     * @param serviceComponent service component to configure
     * @return the <code>Property</code> holding the service configuration
     * @throws ServiceException if there is an error installing the service configuration
     */
    public Property installServiceConfiguration(String consumerName, String stringConfigFileLocation, File fileBaseConfig, ServiceComponent serviceComponent) throws ServiceException {
        // stringConfigFileLocation is ignored, and the policy is always MergePolicyAdd.
        return installServiceConfigurationUsingPolicy(consumerName, fileBaseConfig, serviceComponent, new MergePolicyAdd());
    }

    /**
     * Installs the configuration in the file provided for the ServiceComponent provided, merging it using the
     * specified policy with the configuration already present.
     * @param consumerName name of the configuration
     * @param fileConfig file holding the configuration
     * @param serviceComponent service component to configure
     * @param mergePolicy policy used to merge the configuration; may not be <code>null</code>
     * @return the <code>Property</code> holding the service configuration
     * @throws ServiceException if there is an error installing the service configuration
     */
    public Property installServiceConfigurationUsingPolicy(String consumerName, File fileConfig, ServiceComponent serviceComponent, MergePolicy mergePolicy) throws ServiceException {
        // A null policy throws IllegalArgumentException unwrapped, while a null component becomes
        // a ServiceException through validateServiceComponent.
        if (mergePolicy == null) {
            throw new IllegalArgumentException("A merge policy must be specified.");
        }
        validateServiceComponent(serviceComponent);
        Property propConfig = null;
        try {
            propConfig = installServiceConfiguration(consumerName, fileConfig, serviceComponent,
                    ServiceDeployment.getServiceFactory(serviceComponent.getFactoryClassName()), mergePolicy);
        } catch (RemoteException rmtEx) {
            throw new ServiceException(rmtEx);
        }
        return propConfig;
    }

    @Override
    public boolean installServiceConfiguration(String consumerName, String configFile, 
            File baseConfigFile, String serviceInterfaceName) 
            throws ServiceException {
        // installServiceConfig returns the base property whenever it completes, so this is true on
        // success. Failures surface as ServiceException rather than false.
        return installServiceConfig(consumerName, configFile, baseConfigFile, serviceInterfaceName) != null;
    }

    /**
     * Returns the Property if it was created
     * @param consumerName
     * @param configFile
     * @param baseConfigFile
     * @param serviceInterfaceName
     * @return Property
     * @throws ServiceException
     */
    public Property installServiceConfig(String consumerName, String configFile, 
            File baseConfigFile, String serviceInterfaceName) throws ServiceException{
        // getData throws for an unmapped interface before the file is opened.
        Data data = getData(serviceInterfaceName);
        Property svcConfigProperty = null;
        String serviceComponentName = null;
        Exception exceptionManaged = null;
        FileInputStream fisConfig = null;
        try {
            fisConfig = new FileInputStream(baseConfigFile);
            ServiceProfile serviceProfile = data.getServiceFactory().getServiceProfile();
            AbstractServiceComponentConfig serviceConfig = serviceProfile.createConfig(consumerName, XMLUtil.convertStreamToDocument(fisConfig));
            // The named consumer is added to the config before install, so the merged base config
            // lists it. A null or empty name adds nothing.
            addConsumerToServiceConfig(serviceConfig, consumerName);
            svcConfigProperty = installServiceConfiguration(serviceProfile, data.getServiceComponent(), serviceConfig, new MergePolicyAdd());
        } catch (FileNotFoundException fnfEx) {
            exceptionManaged = fnfEx;
        } finally {
            // The stream is closed before the recorded exception is wrapped, so the file is
            // released on both paths.
            if (fisConfig != null) { // close it
                try {
                    fisConfig.close();
                } catch (IOException ioEx) {
                    LogManager.getLogger(AbstractServiceComponentConfig.class).error(RB.getStringResource("IO.close.ex.txt"), ioEx);
                }
            }
            if (exceptionManaged != null) { // handles a variety of exceptions from those classes with throws clauses
                throw new ServiceException(exceptionManaged,
                        Message.format(RB.getResources(),
                                "ServiceDeployment.installServiceConfigurationInterface.ex.fmt.txt", consumerName,
                                serviceComponentName, serviceInterfaceName, getSoftwareComponentName()));
            }
        }
        return svcConfigProperty;
    }

    /**
     * Determines whether the specified configuration for the service component is installed.
     * @param configName 
     * @param serviceInterfaceName 
     * @return <code>true</code> if the config is installed, and <code>false</code> otherwise.
     * @throws ServiceException If unable to determine if the service configuration exists.
     */
    public boolean isConfigInstalled(String configName, String serviceInterfaceName) throws ServiceException {
        ServiceComponent svcComp = getServiceComponent(serviceInterfaceName);
        if (svcComp == null) {
            throw new ServiceException(Message.format(RB.getResources(),
                    "ServiceDeployment.getServiceComponentForInterface.ex.fmt.txt", getSoftwareComponentName(), serviceInterfaceName));
        }
        return isConfigInstalled(configName, svcComp);
    }

    /**
     * Determines whether the specified configuration for the service component is installed.
     * @param configName 
     * @param serviceComponent 
     * @return <code>true</code> if the config is installed, and <code>false</code> otherwise.
     * @throws ServiceException If unable to determine if the service configuration exists.
     */
    public boolean isConfigInstalled(String configName, ServiceComponent serviceComponent) throws ServiceException {
        boolean installed = false;
        Exception exceptionManaged = null;
        String serviceComponentName = null;
        try {
            serviceComponentName = serviceComponent.getName();
            Property propConfig = null;
            Iterator<Property> it = getServiceConfigProperties(serviceComponent).iterator();
            // Only the first base property is consulted. With none, the result is false.
            if (it.hasNext()) { // only look at the first one; they should be configured the same
                propConfig = it.next();
                // get the consumers configured for the service
                ServiceFactoryInterface serviceFactory = 
                        ServiceDeployment.getServiceFactory(serviceComponent.getFactoryClassName());
                ServiceProfile serviceProfile = serviceFactory.getServiceProfile();
                AbstractServiceComponentConfig serviceConfig = serviceProfile.createServiceConfigForProperty(propConfig);
                ConsumerUsage usage = serviceConfig.getConsumerUsage();
                installed = usage.getConsumerUsingName(configName) != null;
                // When the config's consumers do not list the name, the repository is searched for
                // a Property matching the component's FQID and the config name, and any match
                // counts as installed.
                if (!installed) {
                    // otherwise look in metadata for a property for the configuration
                    MdOMIUtil omiUtil = serviceComponent.getObjectStore().getFactory().getOMIUtil();
                    installed = omiUtil
                            .doesObjectExist(
                                    omiUtil.getReposIdFromMetadataObject(serviceComponent),
                                    "Property",
                                    getXMLSelectProperty(serviceComponent
                                            .getFQID(), configName)) > 0;
                }
            }
        } catch(MdException mdEx) { // unexpected
            exceptionManaged = mdEx;
        } catch(RemoteException rmtEx) { // unexpected
            exceptionManaged = rmtEx;
        } finally {
            if (exceptionManaged != null) { // handles a variety of exceptions from those classes with throws clauses
                throw new ServiceException(exceptionManaged, Message.format(RB.getResources(),
                        "ServiceDeployment.isInstalled.ex.fmt.txt", configName,
                        serviceComponentName, getSoftwareComponentName()));
            }
        }
        return installed;
    }

    /**
     * Merges a file's configuration with that of the specified service configuration property.
     * @param file file holding the configuration to merge
     * @param serviceComponent service component being configured
     * @param config property holding the service configuration
     * @throws ServiceException if there is an error merging the service configuration
     */
    public void mergeServiceConfiguration(File file, ServiceComponent serviceComponent, Property config) throws ServiceException {
        try {
            mergeServiceConfiguration(file, serviceComponent, config,
                    ServiceDeployment.getServiceFactory(serviceComponent.getFactoryClassName()));
        } catch (RemoteException rmtEx) {
            throw new ServiceException(rmtEx);
        }
    }

    /**
     * Merges a file's configuration with that of the specified service configuration property.
     * @param file file holding the configuration to merge
     * @param serviceComponent service component being configured
     * @param config property holding the service configuration
     * @param factory factory of the service
     * @throws ServiceException if there is an error merging the service configuration
     */
    private void mergeServiceConfiguration(File file, ServiceComponent serviceComponent, Property config, ServiceFactoryInterface factory) throws ServiceException {
        // These argument checks throw IllegalArgumentException directly, while the
        // missing-TextStore check inside the try is wrapped in a ServiceException.
        if (file == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyFile.ex.txt"));
        }
        validateServiceComponent(serviceComponent);
        if (config == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceConfigProperty.ex.txt"));
        }
        if (factory == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceFactory.ex.txt"));
        }
        String serviceComponentName = null;
        String propertyName = null;
        Exception exceptionManaged = null;
        FileInputStream fisConfig = null;
        try {
            serviceComponentName = serviceComponent.getName();
            propertyName = config.getName();
            // config is only checked for a TextStore. The merged result is written by
            // installServiceConfiguration to the component's first base property.
            TextStore tsConfig = (TextStore)config.getStoredConfiguration();
            if (tsConfig == null) {
                throw new IllegalArgumentException(RB.getStringResource("ServiceDeployment.propertyLacksTextStore.ex.txt"));
            }
            ServiceProfile serviceProfile = factory.getServiceProfile();

            fisConfig = new FileInputStream(file);
            // The file's configuration is always merged with MergePolicyAdd.
            AbstractServiceComponentConfig serviceConfig = serviceProfile.createConfig("newConfig", XMLUtil.convertStreamToDocument(fisConfig));
            // the file's configuration is added to the service component's base configuration
            installServiceConfiguration(serviceProfile, serviceComponent, serviceConfig, new MergePolicyAdd() );
        } catch (FileNotFoundException fnfEx) {
            exceptionManaged = fnfEx;
        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (IllegalArgumentException iaEx) {
            exceptionManaged = iaEx;
        } finally {
            // The stream is closed before any recorded exception is wrapped and thrown, so a
            // failed merge does not leak the file handle.
            if (fisConfig != null) { // close it
                try {
                    fisConfig.close();
                } catch (IOException ioEx) {
                    LogManager.getLogger(AbstractServiceComponentConfig.class)
                                        .error(RB.getStringResource("IO.close.ex.txt"), ioEx);
                }
            }
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged,
                            Message.format(RB.getResources(),
                                   "ServiceDeployment.mergeServiceConfig.ex.fmt.txt",
                                    file.getAbsolutePath(), serviceComponentName, 
                                    propertyName, getSoftwareComponentName()));
            }
        }
    }

    /**
     * Installs the <code>AbstractServiceComponentConfig</code> provided for the <code>ServiceComponent</code> 
     * provided; if the <code>ServiceComponent</code> provided is already configured, then the
     * <code>AbstractServiceComponentConfig</code> will be added in addition to the one(s) already present.
     * @param serviceProfile 
     * @param serviceComponent 
     * @param newServiceConfigFile 
     * @param mergePolicy
     * @return <code>Property</code> holding the service configuration in order to
     * perform an equivalent consumer "merge" operation on metadata.
     * @throws ServiceException 
     */
    public Property installServiceConfiguration(ServiceProfile serviceProfile, ServiceComponent serviceComponent, AbstractServiceComponentConfig newServiceConfigFile, MergePolicy mergePolicy)
            throws ServiceException {
        Property svcConfigProperty = null;
        if (newServiceConfigFile == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceConfig.ex.txt"));
        }
        validateServiceComponent(serviceComponent);
        if (serviceProfile == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceProfile.ex.txt"));
        }
        String softwareComponentName = getSoftwareComponentName();
        String serviceComponentName = null;
        Exception exceptionManaged = null;
        try {
            serviceComponentName = serviceComponent.getName();
            Logger logger = LogManager.getLogger(ServiceDeployment.class);
            boolean isDebugEnabled = logger.isDebugEnabled();
            // Only base properties come back here. The first is the canonical config that gets
            // written back. Any further ones are layered configs folded into it by the loop below.
            List<Property> listConfigProps = getServiceConfigProperties(serviceComponent);
            if (listConfigProps.size() == 0) { // not configured for some reason
                throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.specifyServiceConfigProperty.ex.fmt.txt", serviceComponentName, softwareComponentName));
            }

            Iterator<Property> iter = listConfigProps.iterator();
            svcConfigProperty = iter.next();
            TextStore tsConfig = (TextStore)svcConfigProperty.getStoredConfiguration();
            if (tsConfig == null) {
                throw new IllegalArgumentException(RB.getStringResource("ServiceDeployment.propertyLacksTextStore.ex.txt"));
            }
            AbstractServiceComponentConfig svcConfigToBeInstalled = serviceProfile.createServiceConfigForProperty(svcConfigProperty);
            MergePolicy mergePolicyLayeredConfigs = new MergePolicyReplace();

            ConsumerUsage usage = svcConfigToBeInstalled.getConsumerUsage();
            AbstractServiceComponentConfig serviceConfig = null;
            Property svcConfigProp = null;
            String consumerName = null;
            Consumer consumer = null;
            // merge in each of the app configs that are layered over the base config
            while (iter.hasNext()) {
                svcConfigProp = iter.next();
                consumerName = svcConfigProp.getName();
                serviceConfig = serviceProfile.createServiceConfigForProperty(svcConfigProp);
                usage = serviceConfig.getConsumerUsage();
                consumer = usage.getConsumerUsingName(consumerName);
                // The layered config gets a consumer entry named after its property before it is
                // merged, so the merged base config lists that name as a consumer.
                if (consumer == null) { // create a consumer named for the property
                    consumer = new Consumer(consumerName);
                    serviceConfig.addConsumer(consumer, true);
                } else {
                    serviceConfig.setIsConsumer(consumer, true);
                }
                try {
                    // Layered configs are merged in with MergePolicyReplace whatever mergePolicy
                    // the caller passed; that policy applies only to the new config merged in
                    // after this loop.
                    svcConfigToBeInstalled.mergeConfiguration(serviceConfig, mergePolicyLayeredConfigs);
                    // The role and name are changed only after a successful merge. The name then
                    // no longer equals "INIT_DATA" and the role is "Application Configuration", so
                    // getServiceConfigProperties drops this property from later base lookups and
                    // it is not merged again on the next install. A property whose merge failed
                    // keeps its role and name, so it is retried on the next install.
                    svcConfigProp.setPropertyRole("Application Configuration");
                    svcConfigProp.setPropertyName(svcConfigProp.getPropertyName() + "_913");
                    svcConfigProp.updateMetadataAll();
                    if (isDebugEnabled) {
                        logger.debug(Message.format(RB.getResources(),
                                "ServiceDeployment.mergeAppConfig.fmt.log", 
                                consumerName, serviceComponentName, softwareComponentName));
                    }
                } catch (ServiceConfigurationException scEx) {
                    logger.warn(Message.format(RB.getResources(),
                            "ServiceDeployment.mergeAppConfig.ex.fmt.txt", 
                            consumerName, serviceComponentName,
                            getSoftwareComponentName()), scEx);
                }
            }

            // merge the new config into the canonical config for the service component
            svcConfigToBeInstalled.mergeConfiguration(newServiceConfigFile, mergePolicy);

            // The combined XML replaces the text of the first base property only, on the server
            // too, and that property is what the method returns.
            tsConfig.setStoredText( svcConfigToBeInstalled.toXMLString() );
            tsConfig.updateMetadataAll();
            if (isDebugEnabled) {
                logger.debug(Message.format(RB.getResources(),
                        "ServiceDeployment.installedServiceConfig.fmt.log", 
                        newServiceConfigFile.getConfigName(), serviceComponentName,
                        softwareComponentName));
            }
        } catch(MdException mdEx) {
            exceptionManaged = mdEx;
        } catch(RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch(IllegalArgumentException iaEx) {
            exceptionManaged = iaEx;
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged,
                        Message.format(RB.getResources(),
                                "ServiceDeployment.installServiceConfig.ex.fmt.txt",
                                serviceComponentName,
                                softwareComponentName));
            }
        }
        return svcConfigProperty;
    }

    /**
     * Changes the name of the applicable service configuration properties from the old consumer name to that of the new.
     * @param oldConsumerName consumer name to change
     * @param newConsumerName new name of consumer
     * @return the service components that were renamed; may or may not be empty, but not <code>null</code>
     * @throws ServiceException if there is an error merging the service configuration
     */
    public Set<ServiceComponent> renameConsumer(String oldConsumerName, String newConsumerName) throws ServiceException {
        Set<ServiceComponent> setSvcComps = new HashSet<ServiceComponent>(_interfaceToServiceComponent.size() );
        if (oldConsumerName == null) {
            throw new IllegalArgumentException("The name of the service configuration Consumer which is to be renamed must be specified.");
        }
        if (newConsumerName == null) {
            throw new IllegalArgumentException("The service configuration Consumer's new name must be specified.");
        }
        Exception exceptionManaged = null;
        try {
            // Each component's rename is persisted as it goes. If one throws, components already
            // renamed keep the new name and the loop stops.
            for (Data data : _interfaceToServiceComponent.values() ) {
                if (renameConsumer(oldConsumerName, newConsumerName, data)) {
                    setSvcComps.add(data.getServiceComponent());
                }
            }
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged,
                        "Unable to rename service configuration consumer \"" + oldConsumerName + "\" in the SAS Foundation Services deployment \"" +
                        getSoftwareComponentName() + "\".");
            }
        }
        return setSvcComps;
    }

    /**
     * Changes the name of the applicable service configuration properties from the old consumer name to that of the new.
     * @param oldConsumerName consumer name to change
     * @param newConsumerName new name of consumer
     * @param data
     * @return <code>true</code> if the name of the consumer was changed, and <code>false</code> otherwise
     * @throws ServiceException This is thrown if the new consumer name matches one already configured.
     */
    private boolean renameConsumer(String oldConsumerName, String newConsumerName, Data data) throws ServiceException {
        boolean renamed = false;
        ServiceComponent serviceComponent = data.getServiceComponent();
        String softwareComponentName = getSoftwareComponentName();
        String serviceComponentName = null;
        Exception exceptionManaged = null;
        try {
            ServiceFactoryInterface serviceFactory = data.getServiceFactory();
            ServiceProfile serviceProfile = serviceFactory.getServiceProfile();
            serviceComponentName = serviceComponent.getName();
            Logger logger = LogManager.getLogger(ServiceDeployment.class);
            boolean isDebugEnabled = logger.isDebugEnabled();
            List<Property> listConfigProps = getServiceConfigProperties(serviceComponent);
            if (listConfigProps.size() == 0) { // not configured for some reason
                // ServiceExceptions thrown inside this try are not caught below, so they propagate
                // unwrapped. Only metadata, remote and IllegalArgumentException errors get the
                // rename message.
                throw new ServiceException(Message.format(RB.getResources(), "IllegalArgument.specifyServiceConfigProperty.ex.fmt.txt", serviceComponentName, softwareComponentName));
            }

            AbstractServiceComponentConfig svcConfigToBeInstalled = null;
            Iterator<Property> iter = listConfigProps.iterator();
            Property svcConfigProperty = iter.next(); // only one property for the deployment, so this is necessarily the property
            TextStore tsConfig = (TextStore)svcConfigProperty.getStoredConfiguration();
            if (tsConfig == null) {
                throw new ServiceException(RB.getStringResource("ServiceDeployment.propertyLacksTextStore.ex.txt"));
            }
            svcConfigToBeInstalled = serviceProfile.createServiceConfigForProperty(svcConfigProperty);

            if (svcConfigToBeInstalled != null) {
                ConsumerUsage usage = svcConfigToBeInstalled.getConsumerUsage();
                // The new name must be free before any rename. This throws even when the old name
                // is not present.
                if (usage.getConsumerUsingName(newConsumerName) != null) {
                    throw new ServiceException("Unable to rename service configuration consumer from \""
                            + oldConsumerName + "\" to \"" + newConsumerName + "\" in service + \"" + serviceComponentName
                            + "\" in the SAS Foundation Services deployment \"" + softwareComponentName
                            + "\" because the new name is not unique." );
                }
                // Metadata is written, via setStoredText and then updateMetadataAll, only when a
                // consumer was actually renamed.
                renamed = usage.renameConsumer(oldConsumerName, newConsumerName);
                if (renamed) {
                    tsConfig.setStoredText( svcConfigToBeInstalled.toXMLString());
                    tsConfig.updateMetadataAll();
                    if (isDebugEnabled) {
                        logger.debug("The name of the consumer was changed from \"" + oldConsumerName + "\" to \""
                                + newConsumerName + "\" in service + \"" + serviceComponentName + "\" in the SAS Foundation Services deployment \""
                                + softwareComponentName + "\"."
                                );
                    }
                }
            }
        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (IllegalArgumentException iaEx) {
            exceptionManaged = iaEx;
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged, "Unable to change the name of the consumer from \""
                            + oldConsumerName + "\" to \"" + newConsumerName + "\" in service \"" + serviceComponentName + "\" in the SAS Foundation Services deployment \"" + softwareComponentName + "\".");
            }
        }
        return renamed;
    }

    /**
     * Returns the <code>ConsumerUsage</code> for the specified <code>ServiceComponent</code>.
     * @param data
     * @return <code>ConsumerUsage</code> for the <code>ServiceComponent</code> being managed, and is not <code>null</code>.
     * @throws ServiceException
     */
    private ConsumerUsage getConsumerUsage(Data data) throws ServiceException {
        ConsumerUsage usage = null;
        ServiceComponent serviceComponent = data.getServiceComponent();
        String softwareComponentName = getSoftwareComponentName();
        String serviceComponentName = null;
        Exception exceptionManaged = null;
        try {
            ServiceFactoryInterface serviceFactory = data.getServiceFactory();
            ServiceProfile serviceProfile = serviceFactory.getServiceProfile();
            serviceComponentName = serviceComponent.getName();
            List<Property> listConfigProps = getServiceConfigProperties(serviceComponent);
            if (listConfigProps.size() == 0) { // not configured for some reason
                throw new ServiceException(
                        Message.format(
                                RB.getResources(),
                                "IllegalArgument.specifyServiceConfigProperty.ex.fmt.txt",
                                serviceComponentName, softwareComponentName));
            }

            AbstractServiceComponentConfig svcConfigToBeInstalled = null;
            Iterator<Property> iter = listConfigProps.iterator();
            Property svcConfigProperty = iter.next(); // only one property for the deployment, so this is necessarily the property
            TextStore tsConfig = (TextStore) svcConfigProperty
                    .getStoredConfiguration();
            if (tsConfig == null) {
                throw new ServiceException(
                        RB.getStringResource("ServiceDeployment.propertyLacksTextStore.ex.txt"));
            }
            svcConfigToBeInstalled = serviceProfile.createServiceConfigForProperty(svcConfigProperty);

            if (svcConfigToBeInstalled != null) {
                usage = svcConfigToBeInstalled.getConsumerUsage();
            }
        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (IllegalArgumentException iaEx) {
            exceptionManaged = iaEx;
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged,
                        getConsumerUsageExceptionMsg(serviceComponentName,
                                softwareComponentName));
            }
            // A usage that could not be created yields an empty ConsumerUsage, never null.
            if (usage == null) {
                usage = new ConsumerUsage();
            }
        }
        return usage;
    }

    private String getConsumerUsageExceptionMsg(String serviceComponentName,
                                                String softwareComponentName) {
        return "Unable to determine the consumers for service \""
                + serviceComponentName
                + "\" in the SAS Foundation Services deployment \""
                + softwareComponentName + "\".";
    }

    /**
     * Returns the names of the consumers for the <code>ServiceComponent</code>.
     * @param data
     * @return <code>Set</code> of <code>String</code>s specifying the consumer names for the <code>ServiceComponent</code> provided,
     *         and is not <code>null</code>.
     * @throws ServiceException
     */
    private Set<String> getServiceConsumerNames(Data data)
            throws ServiceException {
        // The names come from the base configuration only, since getConsumerUsage reads the first
        // base property.
        ConsumerUsage usage = getConsumerUsage(data);
        Set<Consumer> setConsumers = usage.getConsumers();
        Set<String> setConsumerNames = new HashSet<String>(setConsumers.size());
        for (Consumer consumer : setConsumers) {
            setConsumerNames.add(consumer.getName());
        }
        return setConsumerNames;
    }

    /**
     * Returns the properties that are used to hold the Service Configuration(s) for a Service.
     * Only the base Service Configuration is returned, and not any configuration created for the Consumers of the Service, if they exist;
     * to include those, specifying <code>isIncludeAppConfigProperties</code> as <code>true</code> to
     * {@link #getServiceConfigProperties(ServiceComponent, boolean) getServiceConfigProperties}.
     * 
     * @param serviceComponent
     * @return <code>List</code> of <code>Property</code>s defining the base service configuration.
     * @throws ServiceException If an error is encountered obtaining the property for the service configuration.
     */
    public static List<Property> getServiceConfigProperties(ServiceComponent serviceComponent) throws ServiceException {
        return getServiceConfigProperties(serviceComponent, false);
    }

    /**
     * Returns the properties that are used to hold the Service Configuration(s) for a Service.
     * @param serviceComponent
     * @param isIncludeAppConfigProperties whether to return the properties configured for the Consumers of the Service, if they exist.
     * @return <code>List</code> of <code>Property</code>s defining the service configuration.
     * @throws ServiceException If an error is encountered obtaining the property for the service configuration.
     */
    private static List<Property> getServiceConfigProperties(ServiceComponent serviceComponent, boolean isIncludeAppConfigProperties) throws ServiceException {
        List<Property> listProps = null;
        Exception exceptionManaged = null;
        try {
            List<Property> listProperties = serviceComponent.getProperties();
            listProps = new ArrayList<Property>(listProperties.size());
            for (Property property : listProperties) {
                // Only properties named "INIT_DATA" count. Those with role "Application
                // Configuration" are added only when isIncludeAppConfigProperties is true. The
                // order of getProperties is kept, and callers treat the first entry as the base.
                if ("INIT_DATA".equals(property.getPropertyName())
                        && ( isIncludeAppConfigProperties
                             || ! "Application Configuration".equals(property.getPropertyRole())
                           )
                   ) {
                    listProps.add(property);
                }
            }
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (ClassCastException cceEx) {
            exceptionManaged = cceEx;
        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } finally {
            if(exceptionManaged != null) { // handles a variety of exceptions from those classes with throws clauses
                throw new ServiceException(exceptionManaged, RB.getStringResource("AbstractServiceComponentConfig.unableToGetServiceProperties.ex.txt"));
            }
        }
        return listProps;
    }

    /**
     * Uninstalls the specified configuration.
     * @param serviceConfig configuration of the service
     * @param szConfigName name of the consumer configuration to uninstall
     * @param esiServiceInterface service interface class name
     * @param removeUnusedResources whether to remove resources no longer used
     * @throws ServiceException if there is an error uninstalling the service configuration
     */
    public void uninstallServiceConfiguration(AbstractServiceComponentConfig serviceConfig, String szConfigName, String esiServiceInterface, boolean removeUnusedResources) throws ServiceException {
        // getServiceComponent throws for an unmapped interface before anything is removed.
        uninstallServiceConfiguration(getServiceComponent(esiServiceInterface), serviceConfig, szConfigName, removeUnusedResources);
    }

    /**
     * Uninstalls the specified configuration in the ServiceComponent provided.
     * @param serviceConfig configuration of the service
     * @param szConfigName name of the consumer configuration to uninstall
     * @param serviceComponent service component to update
     * @throws ServiceException if there is an error uninstalling the service configuration
     */
    public void uninstallServiceConfiguration(ServiceComponent serviceComponent, AbstractServiceComponentConfig serviceConfig, String szConfigName) throws ServiceException {
        // Resources no longer used are kept.
        uninstallServiceConfiguration(serviceComponent, serviceConfig, szConfigName, false);
    }

    /**
     * Uninstalls the specified configuration in the ServiceComponent provided.
     * @param serviceComponent service component to update
     * @param serviceConfig configuration of the service
     * @param consumerName name of the consumer configuration to uninstall
     * @param isRemoveUnusedResources whether to remove resources no longer used
     * @throws ServiceException if there is an error uninstalling the service configuration
     */
    public void uninstallServiceConfiguration(ServiceComponent serviceComponent, AbstractServiceComponentConfig serviceConfig, String consumerName, boolean isRemoveUnusedResources) throws ServiceException {
        validateServiceComponent(serviceComponent);
        Exception exceptionManaged = null;
        String serviceComponentName = "";
        try {
            serviceComponentName = serviceComponent.getName();
            // With app configs included, the first property is taken as the base and the rest are
            // searched for the consumer's own property. This relies on getProperties listing the
            // base first.
            List<Property> listConfigProps = getServiceConfigProperties(serviceComponent, true);
            // A component with no INIT_DATA properties is left untouched, and no error is raised.
            if (listConfigProps.size() > 0) { // the first property holds the base config
                Iterator<Property> iter = listConfigProps.iterator();
                Property svcConfigProperty = iter.next();

                // The consumer is removed from the config passed in, not from the stored one, and
                // the result overwrites the base property's text.
                Consumer consumer = serviceConfig.getConsumerUsage().getConsumerUsingName(consumerName);
                if (consumer != null) {
                    // remove the consumer from the configuration and save it
                    serviceConfig.removeConsumer(consumer, isRemoveUnusedResources);

                    TextStore tsConfig = null;
                    String xml = serviceConfig.toXMLString();
                    // A null XML result is stored as an empty string rather than null.
                    if (xml == null) {
                        xml = "";
                    }
                    tsConfig = (TextStore)svcConfigProperty.getStoredConfiguration();
                    tsConfig.setStoredText( xml );
                    tsConfig.updateMetadataAll();
                    
                }

                // at this point start working on the consumer property
                Property property = null;
                while (iter.hasNext()) { // find the property to be removed
                    property = iter.next();
                    if (consumerName.equals(property.getName())) {
                        break;
                    }
                    property = null; // not found yet
                }

                // When no app-config property carries the consumer's name, only the base text is
                // updated.
                if (property == null) {
                    return;
                }

                PropertyType pt = property.getOwningType();
                // The owning PropertyType is deleted only when this property is its sole typed
                // property, so other properties keep their type.
                if (pt != null && pt.getTypedProperties().size() == 1) { // don't delete the property type if it also is owned by other property(ies)
                    pt.delete();
                }

                // The stored text is deleted before its property.
                CMetadata text = property.getStoredConfiguration();
                if (text != null) { // may not be set
                    text.delete();
                }
                property.delete();

            }
        } catch(RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged, Message.format(RB.getResources(),
                        "ServiceDeployment.uninstallConfig.ex.fmt.txt",
                        consumerName, serviceComponentName));
            }
        }
    }

    /**
     * From metadata, exports the service configurations of the {@link Consumer}s of the services in this deployment.
     * Additionally a file, "foundation_services.properties" is created in the directory provided having
     * properties defining the exported configurations; an overloaded method provides
     * the ability to be passed the properties file name.
     * @param configTargetDirectory directory into which the file definitions of the service configurations for the consumers are
     *        to be placed.
     * @throws ServiceException If an error is encountered exporting the configurations.
     * @throws IllegalArgumentException If the export directory is not specified.
     * @throws RemoteException 
     * @throws MdException 
     */
    public void exportServiceConfigurations(File configTargetDirectory)
            throws IllegalArgumentException, ServiceException, RemoteException, MdException {
        // The properties file defaults to "foundation_services.properties" in the export
        // directory.
        exportServiceConfigurations(configTargetDirectory, getDefaultConsumerConfigurationsPropertiesFile(configTargetDirectory));
    }

    /**
     * From metadata, exports the service configurations of the {@link Consumer}s of the services in this deployment.
     * Additionally the properties file provided is written having properties defining the exported configurations.
     * @param directoryToContainExport directory into which the file definitions of the service configurations for the consumers are
     *        to be placed.
     * @param propertiesFile file into which properties defining the exported configurations are to be written.
     * @throws ServiceException If an error is encountered exporting the configurations or writing the properties file.
     * @throws IllegalArgumentException If a parameter is not provided.
     * @throws RemoteException 
     * @throws MdException 
     */
    public void exportServiceConfigurations(File directoryToContainExport, File propertiesFile)
            throws IllegalArgumentException, ServiceException, RemoteException, MdException {
        
        if (null == directoryToContainExport) {
            throw new IllegalArgumentException("An export directory must be specified.");
        }
        if (null == propertiesFile) {
            throw new IllegalArgumentException("A configuration properties file must be specified.");
        }
        // validation complete

        Logger logger = LogManager.getLogger(ServiceDeployment.class);
        boolean isDebugEnabled = logger.isDebugEnabled();
       
        // export the full descriptor of the deployment for consumer configuration restore operations
        String serviceDeploymentName = _softwareComponent.getName();
        File serviceDeploymentFile = new File(directoryToContainExport, "foundation_services.xml");
        // Any earlier descriptor is removed before exporting. The result of delete is not checked.
        if (serviceDeploymentFile.exists()) {
        	serviceDeploymentFile.delete();
        }
        ServiceDeploymentExporter.exportServiceDeployment(_softwareComponent, serviceDeploymentFile.getAbsolutePath(), true);

        boolean isExportingBaseConfig = false;  // whether to export the base config as well; since this is for consumers, we specifically want to avoid this since this would mean that the consumer and the _base_ config would be restored, which is not the intent

        List<String> listConsumerNames = null;

        String svcInterface;
        String consumerID;
        String consumerName;
        Map <String, String> mapConsumerNameToConsumerID = new HashMap<String, String>(5);
        Properties propsToPersist = new Properties();
        StringBuilder sbConsumerIDs = new StringBuilder(10);
        StringBuilder sbServiceInterfaceClassNames = new StringBuilder(125);
        String svcGroupName = null;
        // HashMap iteration order is unspecified. The consumer ID numbering and the order of names
        // in service_interfaces therefore follow whatever order the map yields.
        for (Map.Entry<String, Data> mapEntry : _interfaceToServiceComponent.entrySet()) {
            svcInterface = mapEntry.getKey();
            if (sbServiceInterfaceClassNames.length() > 0) {
                sbServiceInterfaceClassNames.append(',');
            }
            sbServiceInterfaceClassNames.append(svcInterface);
            Data data = mapEntry.getValue();
            ServiceComponent serviceComponent = data.getServiceComponent();
            // there could be multiple trees, but just look at the first one to get the group name
            List<Tree> listTrees = serviceComponent.getTrees();
            svcGroupName = null;
            // Only the first tree supplies the group name.
            if (listTrees.size() > 0) {
                svcGroupName = listTrees.get(0).getName();
            }

            ServiceAggregateConfig serviceAggregateConfig = new ServiceAggregateConfig(serviceComponent);
            ServiceFactoryInterface svcFactory = data.getServiceFactory();
            ServiceProfile svcProfile = svcFactory.getServiceProfile();

            // determine whether there are any existing consumers configured
            boolean isConsumersConfigured = true;
            // A deprecated profile needs the component to answer whether it has a config; a
            // current profile answers on its own.
            if (svcProfile.isDeprecated()) {
                isConsumersConfigured = svcProfile.hasServiceConfig(serviceComponent);
            } else {
                isConsumersConfigured = svcProfile.hasServiceConfig();
            }

            if (isConsumersConfigured) {
                // A skipped service still appears in service_interfaces, because its name was
                // appended above, but it gets no consumer entries.
                if (!svcProfile.supportsAction(1)) {
                    continue; // need to keep processing, since other ServiceComponent's may be more up to date in their service profiles
                }
                      
                // determine the Consumers configured for the service
                Set<String> serviceConsumerNames = getServiceConsumerNames(data);

                for (Iterator<String> iter = serviceConsumerNames.iterator(); iter.hasNext();) {
                    consumerName = iter.next();
                    consumerID = mapConsumerNameToConsumerID.get(consumerName);
                    if (consumerID == null) {
                        // IDs are assigned in order of first appearance, counting from 1, and are
                        // shared across services. If consumer "a" is met first and "b" second,
                        // they get "1" and "2", and "a" keeps "1" in every later service that also
                        // lists it.
                        consumerID = Integer.toString( mapConsumerNameToConsumerID.size() + 1);
                        mapConsumerNameToConsumerID.put(consumerName, consumerID);

                        propsToPersist.put("consumer_ID_" + consumerID, consumerID);
                        propsToPersist.put("consumer_name_" + consumerID, consumerName);
                        if (sbConsumerIDs.length() > 0) {
                            sbConsumerIDs.append(',');
                        }
                        sbConsumerIDs.append(consumerID);
                    }

                    // The file name comes from the interface and the consumer ID, not the consumer
                    // name. Interface "p.Svc" with ID "2" gives "p.Svc_2.xml".
                    File export = new File(directoryToContainExport, getServiceConfigConsumerFilename(svcInterface, consumerID));
                    // A fresh one-element list is built per export, so each file holds exactly one
                    // consumer's configuration.
                    listConsumerNames = new ArrayList<String>(1);
                    listConsumerNames.add(consumerName);
                    svcProfile.exportServiceConfig(export, serviceAggregateConfig, isExportingBaseConfig, listConsumerNames);
                    if (isDebugEnabled) {
                        logger.debug("Exported '" + consumerName + "' " + svcInterface + " configuration to " + export.getAbsolutePath());
                    }

                    // File entries and the descriptive keys are added only when the export
                    // actually produced a file. An ID can therefore appear in consumer_IDs with no
                    // file entry for a given interface.
                    if (export.exists()) {
                        // the consumer name is not used as a prefix in the xml filename
                        propsToPersist.put(svcInterface + '_' + consumerID,
                                            export.getName() );
                        propsToPersist.put("software_component", serviceDeploymentName);
                        propsToPersist.put(svcInterface + "_name", serviceComponent.getName());
                        if (svcGroupName != null) {
                            propsToPersist.put(svcInterface + "_group", svcGroupName);
                        }
                    }

                } // end for each consumer
            } // end if consumers exist
        }

        // consumer_IDs is a comma list such as "1,2,3". service_interfaces lists every mapped
        // interface, including those skipped above for lacking consumers or support.
        propsToPersist.put("consumer_IDs", sbConsumerIDs.toString());
        propsToPersist.put("service_interfaces", sbServiceInterfaceClassNames.toString());

        // This always holds, because the two keys were just put, so the properties file is always
        // written, even when no consumer was exported.
        if (propsToPersist.size() > 0) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(propertiesFile);
                int version = 1;
                // The key "version" is stored as "1".
                propsToPersist.put("version", Integer.toString(version));
                propsToPersist.store(fos, null); // null: don't put a comment in the file
                if (isDebugEnabled) {
                    logger.debug("Properties describing the exported SAS Foundation Service consumer configurations are defined in " + propertiesFile.getAbsolutePath());
                }
            } catch (IOException ioEx) {
                throw new ServiceException(ioEx, "Unable to write foundation service configuration properties to file " + propertiesFile.getAbsolutePath());
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException ioEx) {
                        LogManager.getLogger(ServiceDeployment.class)
                                    .error("An error was encountered attempting to close the file output stream.", ioEx);
                    }
                }
            }
        }
    }

    private String getServiceConfigConsumerFilename(String serviceFactoryClassName, String consumerID) {
        // Interface "p.Svc" with ID "3" gives "p.Svc_3.xml".
        return serviceFactoryClassName + '_' + consumerID + ".xml";
    }

    /**
     * Looks up the repository ID for the repository name provided.
     * @param objStore
     * @param repositoryName
     * @return the ID, and is never <code>null</code>.
     * @throws ServiceException If the repository cannot be identified.
     */
    private static String getRepositoryID(MdStore objStore, String repositoryName) throws ServiceException {
        String repositoryID = null;
        Exception exceptionManaged = null;
        try {
            CMetadata mdObj = null;
            Iterator<CMetadata> iter = objStore.getFactory().getOMIUtil().getRepositories().iterator();
            while (iter.hasNext()) {
                mdObj = iter.next();
                // The first repository whose name matches wins. A null repositoryName fails here
                // with a NullPointerException.
                if (repositoryName.equals(mdObj.getName())) {
                    repositoryID = mdObj.getFQID();
                    break;
                }
            }

        } catch (MdException mdEx) {
            exceptionManaged = mdEx;
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } finally {
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged, Message.format(RB.getResources(), "ServiceDeployment.getRepositoryID.ex.fmt.txt", repositoryName));
            }
        }

        // A name matching no repository is reported with the same message as a lookup failure.
        if (repositoryID == null) {
            throw new ServiceException(Message.format(RB.getResources(), "ServiceDeployment.getRepositoryID.ex.fmt.txt", repositoryName));
        }

        return repositoryID;
    }

    /**
     * Determine the ServiceFactoryInterface implementations that are backing the ServiceComponent's that are part of this SoftwareComponent.
     * @param softwareComponent 
     * @return map of service interface class names to the data of their service components
     * @throws ServiceException if there is an error determining the service factory classes
     */
    private Map<String, Data> determineServices(SoftwareComponent softwareComponent) throws ServiceException {
        Map<String, Data> mapInterfaceToSvcComp = new HashMap<String, Data>(10);
        Exception exceptionManaged = null;
        String softwareComponentName = null;
        try {
            softwareComponentName = softwareComponent.getName();
            MdStore objStore = softwareComponent.getObjectStore();
            MdOMIUtil omiUtil = objStore.getFactory().getOMIUtil();

            // metadata retrieval flags
            int flags = 396;

            ServiceComponent serviceComponent = null;
            ServiceFactoryInterface factory = null;
            String factoryClass = null;

            // Only ServiceComponents selected by the search options built from this software
            // component's FQID are returned, from the repository holding that software component.
            List<ServiceComponent> serviceComponents = omiUtil.getMetadataObjectsSubset(
                objStore,
                omiUtil.getReposIdFromMetadataObject(softwareComponent),
                "ServiceComponent",
                flags,
                getSearchOptions(softwareComponent.getFQID() ) );
            Iterator<ServiceComponent> iter = serviceComponents.iterator();
            while (iter.hasNext()) {
                serviceComponent = iter.next();

                factoryClass = serviceComponent.getFactoryClassName();
                try {
                    factory = ServiceDeployment.getServiceFactory(factoryClass);
                    // The map is keyed by the interface class the factory's profile reports. If
                    // two components report the same interface, the later one replaces the
                    // earlier.
                    mapInterfaceToSvcComp.put(factory.getServiceProfile().getServiceInterfaceClass(),
                            new Data(factory, serviceComponent) );
                } catch (ServiceException svcEx) {
                    // A component whose factory cannot be obtained is logged and left out of the
                    // map, so interface lookups for it later fail in getData.
                    LogManager.getLogger(ServiceDeployment.class).warn(Message.format(RB.getResources(), "ServiceFactory.get.ex.fmt.txt", factoryClass), svcEx);
                }
            }
        } catch(RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch(MdException mdEx) {
            exceptionManaged = mdEx;
        } finally {
            // Wrapping happens in finally only for the recorded metadata and remote errors. The
            // ServiceExceptions handled per component above never reach here.
            if (exceptionManaged != null) {
                throw new ServiceException(exceptionManaged,
                        Message.format(RB.getResources(),
                                "ServiceDeployment.determineServices.ex.fmt.txt",
                                softwareComponentName));
            }
        }
        return mapInterfaceToSvcComp;
    }

    /**
     * Installs the configuration in the file provided for the ServiceComponent provided; if the ServiceComponent
     * provided is already configured, then the configuration will be added in addition to the one(s) already present
     * @param consumerName name of the configuration
     * @param fileConfig file holding the configuration
     * @param serviceComponent service component to configure
     * @param serviceFactory factory of the service
     * @param mergePolicy policy used to merge the configuration
     * @return the <code>Property</code> holding the service configuration
     * @throws ServiceException if there is an error installing the service configuration
     */
    private Property installServiceConfiguration(String consumerName, File fileConfig, ServiceComponent serviceComponent, ServiceFactoryInterface serviceFactory, MergePolicy mergePolicy) throws ServiceException {
        Property svcConfigProperty = null;
        Exception exceptionManaged = null;
        FileInputStream fisConfig = null;
        String serviceComponentName = "";
        try {
            serviceComponentName = serviceComponent.getName();
            fisConfig = new FileInputStream(fileConfig);
            ServiceProfile serviceProfile = serviceFactory.getServiceProfile();
            Document docFile = XMLUtil.convertStreamToDocument(fisConfig);
            AbstractServiceComponentConfig serviceConfig = serviceProfile.createConfig(consumerName, docFile);

            if (serviceConfig == null) { // should only happen for non-conformant ServiceProfile implementations
                throw new ServiceException(Message.format(RB.getResources(), "ServiceDeployment.serviceProfileCreateConfig.ex.fmt.txt", serviceProfile.getClass().getName()));
            }

            // The consumer is added before the install, so the stored base config records it.
            addConsumerToServiceConfig(serviceConfig, consumerName);
            svcConfigProperty = installServiceConfiguration(serviceProfile, serviceComponent, serviceConfig, mergePolicy);
        } catch (FileNotFoundException fnfEx) {
            exceptionManaged = fnfEx;
        } catch (RemoteException rmtEx) {
            exceptionManaged = rmtEx;
        } catch (IllegalArgumentException iaEx) {
            exceptionManaged = iaEx;
        } finally {
            if (fisConfig != null) { // close it
                try {
                    fisConfig.close();
                } catch (IOException ioEx) {
                    LogManager.getLogger(AbstractServiceComponentConfig.class)
                                        .error(RB.getStringResource("IO.close.ex.txt"), ioEx);
                }
            }
            if (exceptionManaged != null) { // handles a variety of exceptions from those classes with throws clauses
                throw new ServiceException(exceptionManaged, Message.format(RB.getResources(),
                        "ServiceDeployment.installServiceConfiguration.ex.fmt.txt",
                        consumerName, serviceComponentName, getSoftwareComponentName()));
            }
        }
        return svcConfigProperty;
    }

    /**
     * Validates that the specified service configuration reference is not <code>null</code>.
     * @param serviceComponent may not be <code>null</code>.
     * @throws ServiceException with a wrapped <code>IllegalArgumentException</code> if validation fails.
     */
    private void validateServiceComponent(ServiceComponent serviceComponent) throws ServiceException {
        if (serviceComponent == null) {
            // Wrapping the IllegalArgumentException lets callers handle a missing component
            // through the checked ServiceException path.
            throw new ServiceException(new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceComponent.ex.txt")));
        }
    }

    /**
     * Adds a <code>Consumer</code> with the specified name to the configuration, or marks the existing one as a consumer.
     * @param config may not be <code>null</code>.
     * @param consumerName
     * @return the <code>Consumer</code> created and/or returned; <code>null</code> if no name is given.
     * @throws IllegalArgumentException If the specified config is <code>null</code>.
     */
    private static Consumer addConsumerToServiceConfig(AbstractServiceComponentConfig config, String consumerName) {
        Consumer consumer = null;
        if (config == null) {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyServiceConfig.ex.txt"));
        }

        // Null or empty names add nothing and return null. An existing consumer is only flagged as
        // a consumer, never duplicated.
        if (consumerName != null && consumerName.length() > 0) { // only usable for non-empty names
            ConsumerUsage usage = config.getConsumerUsage();
            consumer = usage.getConsumerUsingName(consumerName);
            if (consumer == null) {
                consumer = new Consumer(consumerName);
                config.addConsumer(consumer, true);
            } else {
                config.setIsConsumer(consumer, true);
            }
        }
        return consumer;
    }

	/**
     * Private container for data used.
     */
    @SASScope
    private static final class Data {

        /**
         * This pairs a component with the factory resolved from its factory class name, so that
         * lookups need not resolve the factory again.
         */
        private ServiceComponent _serviceComponent;

        private ServiceFactoryInterface _serviceFactory;
        /**
         * @param serviceFactory
         * @param serviceComponent
         */
        private Data(ServiceFactoryInterface serviceFactory, ServiceComponent serviceComponent) {
            _serviceComponent = serviceComponent;
            _serviceFactory = serviceFactory;
        }

        /**
         * Returns the factory previously specified.
         * @return <code>ServiceFactoryInterface</code>.
         */
        private ServiceFactoryInterface getServiceFactory() {
            return _serviceFactory;
        }

        /**
         * Returns the <code>ServiceComponent</code> on which the factory is defined.
         * @return <code>ServiceComponent</code>.
         */
        private ServiceComponent getServiceComponent() {
            return _serviceComponent;
        }
    }

    /**
     * The returned file provides a path that can be passed as the second parameter to
     * {@link #exportServiceConfigurations(File, File) exportServiceConfigurations}.
     * @param exportDirectory <code>File</code> of a directory which needs not exist yet.
     * @return <code>File</code> named "foundation_services.properties" in the directory.
     */
    private static File getDefaultConsumerConfigurationsPropertiesFile(File exportDirectory) {
        // The directory is not created or checked here.
        return new File(exportDirectory, "foundation_services.properties");
    }
}

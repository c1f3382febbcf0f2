package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceFactoryInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.RegistryDiscoveryService;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.TransformerFactoryFactory;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerException;

import org.apache.logging.log4j.LogManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract implementation of the DeploymentStrategyInterface
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public abstract class AbstractDeploymentStrategy implements DeploymentStrategyInterface {
    
    /**
     * _properties contain implementation-specific properties which are used when creating deployment descriptors
     */
    private java.util.Properties _properties;

    /**
     * Constructor
     *
     * @param properties default descriptor creation properties
     */
    public AbstractDeploymentStrategy(final Properties properties) {
        // The given properties become defaults rather than entries. Lookups fall back to them,
        // overrides from setProperty stay in this object only, and null means no defaults.
        _properties = new Properties(properties);
    }
    
    /**
     * Creates the DOM {@link Document} for the service deployment, including the discovery service,
     * service config factory and service beans.
     *
     * @param softwareComponent representation of a service deployment in a SAS Metadata Server
     * @param configProperties DAL configuration parameters
     */
    public Document createDocument(final SoftwareComponent softwareComponent, final Map configProperties) throws ServiceException {
        // The steps run in this order on one document. Only createServiceBeans receives
        // configProperties, so any entries later used for the client file come from it.
        Document document = createDocument();
        createDiscoveryServiceBean(document);
        createServiceConfigFactory(document);
        createServiceBeans(document, softwareComponent, configProperties);
        return document;
    }

    /**
     * Creates the DOM {@link Document} representation of the service deployment.
     *
     * @return deployment descriptor document
     * @exception ServiceException if {@link javax.xml.parsers.ParserConfigurationException} is thrown by
     *				JAXP internal classes
     */
    protected Document createDocument() throws ServiceException {
        Document document = null;
        try {
            // Create and configure a DocumentBuilderFactory
            DocumentBuilderFactory factory = TransformerFactoryFactory.newDocumentBuilderFactory();
    		// Factory settings apply only to builders created afterwards, so configuration must
    		// happen before newDocumentBuilder.
    		configureDocumentBuilderFactory(factory);

            // Create a DocumentBuilder that satisfies the constraints
            // specified by the DocumentBuilderFactory.
    		DocumentBuilder builder = factory.newDocumentBuilder();
            configureBuilder(builder);

            // Create the document
            document = createDocument(builder);
        } catch (ParserConfigurationException ex) {
            // Only ParserConfigurationException is wrapped here. A ServiceException from a
            // subclass hook propagates unchanged.
            throw new ServiceException(ex, RB.getStringResource("DeploymentStrategy.createDocument.ex.txt"));
        }
        return document;
    }

    /**
     * Creates a deployment descriptor file from the service deployment
     *
     * @param softwareComponent representation of a service deployment in a SAS Metadata Server
     * @param file service deployment destination
     *
     * @exception com.ralnoro.services.ServiceException if file creation fails, therefore not all components of the server were deployed properly
     */
    public void createFile(final SoftwareComponent softwareComponent, final File file) throws ServiceException {
        // Configuration properties collected while building the document are discarded here.
        // createFiles is the variant that can also produce a client file.
        createDeploymentFile(softwareComponent, file);
    }

    /**
     * Creates deployment descriptor file and client file from the service deployment.
     * The client file is only created when configuration properties were collected and a client document is provided.
     *
     * @param softwareComponent representation of a service deployment in a SAS Metadata Server
     * @param serverFile service deployment destination on the server
     * @param clientFile service deployment destination on the client; may be <code>null</code>
     *
     * @exception com.ralnoro.services.ServiceException if file creation fails, therefore not all components of the server were deployed properly
     */
    public void createFiles(final SoftwareComponent softwareComponent, final File serverFile, final File clientFile) throws ServiceException {
        // The server file is written before the client file is considered, so a failure there
        // means no client file is attempted.
        Map configProperties = createDeploymentFile(softwareComponent, serverFile);
        // The client file is written only when a destination is given and the server document
        // collected at least one configuration property. Even then, the default
        // createClientDocument writes nothing.
        if ((clientFile != null) && (configProperties.size() > 0)) {
            createClientFile(clientFile, configProperties);
        }
    }

    /**
     * Reconfigures the descriptor file using the <code>Properties</code> and the XSL stylesheet specified by
     * {@link #getReconfigurationXSLT()}, and writes the result to the reconfigured file.
     *
     * @param properties key/value pairs used to override any similarly-named key/value pairs found in the file
     * @param file descriptor file on which no reconfiguration has occurred
     * @param reconfiguredFile reconfigured file
     * @exception com.ralnoro.services.ServiceException
     */
    public void reconfigure(final Properties properties, final File file, final File reconfiguredFile) throws ServiceException {
        java.lang.Exception ex = null;
        try {
            // Read service deployment into memory
            String serviceDeploymentDocument = IOUtil.getString(new FileInputStream(file));

            // Use implementation-specific stylesheet to reconfigure deployment document
            serviceDeploymentDocument = XMLUtil.applyXSL(serviceDeploymentDocument, getReconfigurationXSLT(), properties);

            // Reached only after the whole transform succeeds, so a failed read or transform
            // leaves reconfiguredFile untouched. Both failures surface as a ServiceException
            // naming the source file.
            writeFile(reconfiguredFile, serviceDeploymentDocument);
        } catch (java.io.IOException ioException) {
            ex = ioException;
        } catch (TransformerException transformerException) {
            ex = transformerException;
        } finally {
            if (ex != null) {
                throw new ServiceException(ex, Message.format(RB.getResources(), "DeploymentStrategy.reconfigure.ex.fmt.txt", file == null ? null : file.getAbsolutePath()));
            }
        }
    }

    /**
     * Gets output format properties.
     *
     * @return output format properties used when output xml docs
     */
    protected java.util.Properties getOutputFormatProperties(final org.w3c.dom.Document document) {
        // A new Properties object is built on each call, so callers may add keys without affecting
        // later output. The default only turns on indentation.
        Properties properties = new Properties();
        properties.put(OutputKeys.INDENT, "yes"); //$NON-LS-1$
        return properties;
    }

    /**
     * Gets descriptor creation properties. Implementation-dependent properties are applied when resolving factory classes.
     *
     * @return creation properties; property values may be overridden on a deployment-by-deployment basis
     */
    protected final Properties getProperties() {
        // Returns the live object rather than a copy. Changes made through it affect later lookups
        // and descriptor creation.
        return _properties;
    }


    /**
     * Sets implementation-dependent property values which override any default descriptor creation properties specified at construction time. If the
     * <code>value</code> is <code>null</code> the property is removed.
     *
     * @param key key associated with property
     * @param value property value
     */
    public final void setProperty(final String key, final String value) {
        // A null key is ignored without any error.
        if (key != null) {
            if (value != null) {
                _properties.setProperty(key, value);
            } else {
                // Removing drops only the override. A default for the same key given at
                // construction becomes visible again.
                _properties.remove(key);
            }
        }
    }

    /**
     * Gets implementation-dependent property value.
     *
     * @param key key associated with property
     */
    public final String getProperty(final String key) {
        return _properties.getProperty(key);
    }

    /**
     * Writes service deployment to file
     *
     * @param file SAS Service descriptor file; utf-8 encoding is used when writing the file
     * @param xml SAS Service descriptor
     */
    protected final void writeFile(final File file, final String xml) throws ServiceException {
        if (file == null) {
            // A null file fails with IllegalArgumentException before anything is deleted or
            // written.
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyFile.ex.txt"));
        }

        BufferedWriter bufferedWriter = null;
        java.lang.Exception ex = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            // Always written as UTF-8, whatever encoding the XML text declares.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
            bufferedWriter.write(xml);
            bufferedWriter.flush();
        } catch (java.lang.SecurityException securityException) {
            ex = securityException;
        } catch (java.io.IOException ioException) {
            ex = ioException;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException ioException) {
                    // A close failure is only logged. It neither hides an earlier write error nor
                    // fails a write that otherwise succeeded.
                    LogManager.getLogger(this.getClass()).error(ioException);
                }
            }
            if (ex != null) {
                // Only SecurityException and IOException are wrapped. The message names the
                // absolute path of the target file.
                throw new ServiceException(ex, Message.format(RB.getResources(), "DeploymentDescriptorStrategy.writeFile.ex.fmt.txt", file.getAbsolutePath()));
            }
        }
    }

    /**
     * Creates the client document. Sub-classes are responsible for overriding this method and providing strategy-specific implementation.
     *
     * @param configProperties DAL configuration parameters
     */
    protected Document createClientDocument(final Map configProperties) throws ServiceException {
        // The default returns null, which makes createClientFile write nothing.
        return null;
    }

    /**
     * Writes the serialized client Document to a file
     *
     * @param file where the Document is serialized
     * @param configProperties DAL configuration parameters
     */
    private final File createClientFile(final File file, final Map configProperties) throws ServiceException {
        Document document = createClientDocument(configProperties);
        if (document != null) {
            // Serialized with the same output format properties as the server descriptor.
            String docStr = XMLUtil.convertNodeToString(document, getOutputFormatProperties(document));
            writeFile(file, docStr);
        }
        return file;
    }

    /**
     * Gets the bean name for ConnectionFactory
     */
    protected static String getBeanNameConnectionFactory() {
        // Static, so a subclass can hide but not override this name. The instance getters, such as
        // getBeanNameServiceConfigFactory, can be overridden.
        return "ConnectionFactory"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for Connection
     */
    protected static final String getBeanNameConnection() {
        return "Connection"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for ServiceConfigFactory
     */
    protected String getBeanNameServiceConfigFactory() {
        return "ServiceConfigFactory"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for ServiceMetadataFactory
     */
    protected String getBeanNameServiceMetadataFactory() {
        return "ServiceMetadataFactory"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for MetadataSourceProperties
     */
    protected String getBeanNameMetadataSourceProperties() {
        return "MetadataSourceProperties"; //$NON-LS-1$
    }
    
    /**
     * Gets the bean name for MetadataSource
     */
    protected String getBeanNameMetadataSource() {
        return "MetadataSource"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for SSLRMISocketFactories
     */
    protected static final String getBeanNameSSLRMISocketFactories() {
        return "SSLRMISocketFactories"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for RMIConfiguration
     */
    protected static final String getBeanNameRMIConfiguration() {
        return "RMIConfiguration"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for RMIRegistry
     */
    protected static final String getBeanNameRMIRegistry() {
        return "RMIRegistry"; //$NON-LS-1$
    }

    /**
     * Gets the bean name for DiscoveryService
     */
    protected static final String getBeanNameDiscoveryService() {
        // Uses the fully qualified class name, so moving or renaming DiscoveryService changes the
        // generated bean name.
        return DiscoveryService.class.getName();
    }

    /**
     * Gets the name of the <code>getInstance</code> method
     */
    protected static final String getMethodNameGetInstance() {
        return "getInstance"; //$NON-LS-1$
    }

    /**
     * Gets the name of the <code>createService</code> method
     */
    protected static final String getMethodNameCreateService() {
        return "createService"; //$NON-LS-1$
    }

    /**
     * Gets the name of the <code>getRMIRegistry</code> method
     */
    protected static final String getMethodNameGetRMIRegistry() {
        return "getRMIRegistry";
    }

    /**
     * Gets the bean name for RMIRegistryDiscoveryService
     */
    protected static final String getBeanNameRMIRegistryDiscoveryService() {
        return RegistryDiscoveryService.class.getName();
    }

    /**
     * Gets the id of the {@link com.ralnoro.metadata.remote.ServiceComponent} bean for use in the deployment descriptor.
     * Other metadata objects use their FQID as bean id.
     */
    protected String getBeanIdService(final CMetadata cMetadata) throws ServiceException {
        String id = null;
        try {
            // A ServiceComponent gets its id from its factory's service profile. Every other
            // metadata object uses its FQID.
            if (cMetadata instanceof ServiceComponent) {
                ServiceComponent serviceComponent = (ServiceComponent)cMetadata;
                ServiceFactoryInterface sf = AbstractServiceDeployment.getServiceFactory(serviceComponent.getFactoryClassName());
                id = sf.getServiceProfile().getBeanIdForService(cMetadata);
            } else {
                id = cMetadata.getFQID();
            }
        } catch (MdException e) {
            // MdException and RemoteException are both rethrown as ServiceException, with the
            // original kept as the cause.
            throw new ServiceException(e);
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
        return id;
    }

    /**
     * Gets the class name of the {@link com.ralnoro.services.RemoteServiceInterface} bean to be loaded for use in the deployment descriptor.
     */
    protected String getBeanNameService(final CMetadata cMetadata) throws ServiceException {
        String name = null;
        try {
            name = cMetadata.getName();
            // cMetadata must be a ServiceComponent. Anything else fails this cast with
            // ClassCastException, not ServiceException.
            ServiceComponent serviceComponent = (ServiceComponent)cMetadata;
            ServiceFactoryInterface sf = AbstractServiceDeployment.getServiceFactory(serviceComponent.getFactoryClassName());
            // Replaces the value from getName, so a completed call returns the implementation
            // class named by the service profile.
            name = sf.getServiceProfile().getServiceImplementationClass();
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
        return name;
    }

    /**
     * Configures the <code>DocumentBuilder</code> before parsing documents. This default implementation adds a SAX error handler. Sub-classes should
     * override this method to configure the DocumentBuilder appropriately.
     *
     * @param builder document builder
     */
    protected void configureBuilder(final DocumentBuilder builder) {
        // An override that does not call super loses this error handler.
        builder.setErrorHandler(new SAXErrorHandler(LogManager.getLogger(AbstractDeploymentStrategy.class)));
    }

    /**
     * Creates a deployment descriptor file from the service deployment
     *
     * @param softwareComponent representation of a service deployment in a SAS Metadata Server
     * @param file service deployment destination
     *
     * @exception com.ralnoro.services.ServiceException if file creation fails, therefore not all components of the server were deployed properly
     */
    private Map createDeploymentFile(final SoftwareComponent softwareComponent, final File file) throws ServiceException {
        // Filled only through createServiceBeans. Its size later decides whether a client file is
        // written.
        Map configProperties  = new HashMap(5); // Default load factor -- .75 appropriate for a small map
        Document document = createDocument(softwareComponent, configProperties);
        // The whole descriptor is built before anything is written, so a failure while creating
        // beans leaves the target file untouched.
        writeFile(file, XMLUtil.convertNodeToString(document, getOutputFormatProperties(document)));
        return configProperties;
    }

    /**
     * Defines the service dependencies
     *
     * @param document deployment descriptor document
     * @param connectionFactoryElement root element associated with the ConnectionFactory
     * @param serviceComponent ServiceComponent representing the service deployment
     * @exception ServiceException if the service dependencies cannot be set
     */
    protected abstract void setServiceDependencies(final org.w3c.dom.Document document, final org.w3c.dom.Element connectionFactoryElement, final ServiceComponent serviceComponent) throws ServiceException;

    /**
     * Gets an implementation-dependent XSLT used when reconfiguring document files.
     *
     * @return an implementation-dependent XSLT used when reconfiguring document files.
     *         <code>null</code> if reconfiguration only involves properties substitution
     */
    protected String getReconfigurationXSLT() {
    	return null;
    }

    /**
     * Configure the <code>DocumentBuilderFactory</code> before it is used to create <code>DocumentBuilder</code> instances
     *
     * @param factory document builder factory
     * @throws ServiceException
     */
    protected abstract void configureDocumentBuilderFactory(final DocumentBuilderFactory factory) throws ServiceException;

    /**
     * Creates and initializes the <code>Document</code>
     *
     * @param builder document builder
     * @return an empty Document
     * @throws ServiceException
     * @see org.w3c.dom.DOMImplementation
     */
    protected abstract org.w3c.dom.Document createDocument(final DocumentBuilder builder) throws ServiceException;

    /**
     * Creates the DiscoveryService bean definition.
     *
     * @param document the Document to create the bean for
     */
    protected abstract Element createDiscoveryServiceBean(Document document) throws ServiceException;

    /**
     * Creates the ServiceConfigFactory bean definition
     *
     * @param document the Document to create the bean for
     */
    protected abstract void createServiceConfigFactory(Document document) throws ServiceException;

    /**
     * Creates the service deployment descriptor beans
     *
     * @param document document root
     * @param softwareComponent representation of a service deployment in a SAS Metadata Server
     * @param configProperties DAL configuration parameters
     */
    protected abstract void createServiceBeans(Document document, SoftwareComponent softwareComponent, Map configProperties) throws ServiceException;
}

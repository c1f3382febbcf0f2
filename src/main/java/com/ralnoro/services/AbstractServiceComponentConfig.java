package com.ralnoro.services;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.deployment.ConsumedResourceAdapter;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.ConsumerResourceAssoc;
import com.ralnoro.services.deployment.ConsumerUsage;
import com.ralnoro.services.deployment.MergePolicyAdd;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UsageVersion;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/*********************************************************************************************************************
 * Abstract class for building service component configuration objects.
 *
 * Subclasses need to implement the following methods:
 *      getServiceFactoryClassName()
 *      validateServiceConfigurationCustom(Document)
 *      getConfig(Document)
 *      mergeConfiguration(AbstractServiceComponentConfig, AbstractServiceComponentConfig)
 *      mergeConfiguration(AbstractServiceComponentConfig, AbstractServiceComponentConfig, MergePolicy)
 *      appendDOM(Document, AbstractServiceComponentConfig)
 *      appendDOM(Document)
 ********************************************************************************************************************/
public abstract class AbstractServiceComponentConfig
    implements Cloneable, ServiceComponentConfigInterface {

    /**
     * This must stay consistent with the "utf-8" encoding in getOutputFormatProperties, since
     * files are written with it.
     */
    public static final String ENCODING = "UTF-8";      //output encoding
    private static final int PRIME_NUMBER = 31;         //default prime number returned by getPrimeNumber()

    //some property names
    public static final String PROPERTY_NAME_INIT_DATA = "INIT_DATA";
    public static final String PROPERTY_NAME_INITIALIZATIONDATA = "Initialization Data";
    public static final String PROPERTYROLE_APPCONFIG = "Application Configuration";

    //View class property
    public static final String LOOKUPKEY_PROPERTYNAME_VIEWCLASS = "ServiceInitializationDataView";

    //Property roles
    public static final String PROPERTYROLE_INITIALIZATION = "initialization";

    public static final String XML_ELEMENT_ATTRIBUTE_VERSION = "version";

    /**
     * transient keeps this out of Java serialization. A deserialized instance would hold null
     * here, because field initializers do not run then.
     */
    transient private ConsumerUsage _consumerUsage = new ConsumerUsage();  //consumers of this service component, i.e. components that use, take advantage of, "consume" this service

    /**
     * All three versions start at 0.0, so oldest <= current holds before any subclass sets a
     * range.
     */
    private UsageVersion _usageVersionOldest = new UsageVersion(0,0);     //by default no previous versions are compatible
    private UsageVersion _usageVersionCurrent = new UsageVersion(0,0);
    private UsageVersion _usageVersion = new UsageVersion(0,0);

    private String _xmlDocument;

    /**
     * This is set from the root element in every constructor, and readServiceConfigFromFile
     * compares file roots against it.
     */
    private String _xmlDocumentElementName;     //document element name used to verify xml is proper for this service component config

    //whether config can be updated (e.g. is this base or configured)
    private boolean _isServiceConfigurationUpdateable;

    /*****************************************************************************************
     * the name of this configuration --- matches name of the configuration's
     * initialization data property
     ****************************************************************************************/
    private String _configName;
    private boolean _isBaseConfig;

    //consumed resource adapters keyed by resource ID
    private Map<String, ConsumedResourceAdapter> _consumedResourceAdapterMap = new HashMap<String, ConsumedResourceAdapter>(4);

    /*****************************************************************************************
     * Constructs an AbstractServiceComponentConfig from an input stream which points to
     * an XML document compliant with the Service Component Configuration Schema.
     *
     * @param configInputStream the input stream that points to the XML document compliant
     * with the service component configuration schema. For an empty configuration use
     * an XML document with an empty bindings section; e.g.
     * <pre>
     * JSPConfigurationTypeSpec.xml
     *
     * <config version="0.1">
     *   <ConsumedResourcesDefinition>
     *      <bindings>
     *      </bindings>
     *   </ConsumedResourcesDefinition>
     * </config>
     * </pre>
     *
     * @param isServiceConfigurationUpdateable whether the configuration will allow updates.
     * @throws IllegalArgumentException if the XML document the input stream points to is invalid.
     *************************************************************************************************/
    protected AbstractServiceComponentConfig(final InputStream configInputStream,
                                             final boolean isServiceConfigurationUpdateable) throws IllegalArgumentException {

        setXMLDocument(XMLUtil.convertStreamToDocument(configInputStream), null);
        _isServiceConfigurationUpdateable = isServiceConfigurationUpdateable;
    }

    /********************************************************************
     * Constructs an <code>AbstractServiceComponentConfig</code> from
     * an XML document compliant with the Service Component Configuration Schema.
     *
     * @param xmlDocument the XML document compliant with the service
     * component configuration schema, non-null. For an empty configuration use
     * an XML document with an empty bindings section; e.g.
     * <pre>
     * JSPConfigurationTypeSpec.xml
     *
     * <config version="0.1">
     *   <ConsumedResourcesDefinition>
     *      <bindings>
     *      </bindings>
     *   </ConsumedResourcesDefinition>
     * </config>
     * </pre>
     *
     * @throws IllegalArgumentException if the XML document is null or invalid.
     **********************************************************************/
    protected AbstractServiceComponentConfig(final String xmlDocument) {

        // This constructor leaves the config non-updateable, so both merge-from methods throw
        // until an updateable constructor is used.
        setXMLDocument(xmlDocument);
    }

    protected AbstractServiceComponentConfig(final String xmlDocument, final boolean isServiceConfigurationUpdateable) {
        setXMLDocument(xmlDocument);
        setIsConfigurationUpdateable(isServiceConfigurationUpdateable);
    }

    @Override
    public String getConfigName() {
        // When no name has been set, a base config reports the localized base name and any other
        // config reports an empty string, never null.
        return _configName == null ? _isBaseConfig? getBaseConfigName() : "" : _configName;
    }

    @Override
    public final void setConfigName(final String configName) {
        _configName = configName;
    }

    /**
     * Returns the name associated with ServiceComponent config.
     *
     * @param property ServiceComponent property representing the service config
     * @return the name associated with ServiceComponent config
     * @throws ServiceException if an error occurs.
     */
    public static String getConfigName(final Property property) throws ServiceException {

        String value = null;
        try {
            // Base configurations all report the shared localized base name, not their own
            // property name.
            value = isBaseConfig(property) ? getBaseConfigName() : property.getName();
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
        return value;
    }

    /**
     * Sets the name associated with this config to name associated with
     * the specified ServiceComponent config property.
     * @param property the property representing this ServiceComponent config
     * @throws ServiceException if an error occurs
     */
    public void setConfigName(final Property property) throws ServiceException {
        _configName = getConfigName(property);
    }

    /**
     *
     * @return the name associated with base ServiceComponent configurations
     */
    public static final String getBaseConfigName() {
        return RB.getStringResource("AbstractServiceComponentConfig.baseConfig.txt");
    }

    /******************************************************************************************
     * Returns whether provided Property represents the service component's base configuration.
     * @param property the property to test.
     * @return whether provided Property represents the service component's base configuration.
     * @throws ServiceException if an error occurs
     *******************************************************************************************/
    public static boolean isBaseConfig(final Property property) throws ServiceException {

        // A null property is not a base config and makes no remote calls.
        boolean isBaseConfig = false;
        if (property != null) {
            Exception exception = null;
            try {
                //get associated servicecomponent and it's initialization data
                Root serviceComponent = property.getAssociatedObject();       //can cause MdException
                Iterator<Property> iter = serviceComponent.getProperties().iterator();     //can cause RemoteException
                Property aProperty = null;
                while (iter.hasNext()) {
                    aProperty = iter.next();
                    if (PROPERTY_NAME_INIT_DATA.equals(aProperty.getPropertyName())) {
                        //test if property specified is property pointing to service component's base config
                        isBaseConfig = property.getFQID().equals(aProperty.getFQID());
                        break;
                    }
                }
            } catch (MdException e) {
                exception = e;
            } catch (RemoteException e) {
                exception = e;
            } finally {
                // Throwing from finally only when a checked metadata error was captured lets
                // unchecked exceptions from the try block propagate as they are.
                if (exception != null) {
                    throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.isBaseConfig.ex.txt"));
                }
            }
        }
        return isBaseConfig;
    }

    /**
     * This performs the same test as isBaseConfig, with the same error message; the two must
     * change together.
     */
    public static boolean isBaseConfiguration(final Property property) throws ServiceException {

        boolean isBaseConfig = false;
        if (property != null) {
            Exception exception = null;
            try {
                //get associated servicecomponent and it's initialization data
                Root serviceComponent = property.getAssociatedObject();       //can cause MdException
                Iterator<Property> iter = serviceComponent.getProperties().iterator();     //can cause RemoteException
                Property aProperty = null;
                while (iter.hasNext()) {
                    aProperty = iter.next();
                    if (PROPERTY_NAME_INIT_DATA.equals(aProperty.getPropertyName())) {
                        //test if property specified is property pointing to service component's base config
                        isBaseConfig = property.getFQID().equals(aProperty.getFQID());
                        break;
                    }
                }
            } catch (MdException e) {
                exception = e;
            } catch (RemoteException e) {
                exception = e;
            } finally {
                if (exception != null) {
                    throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.isBaseConfig.ex.txt"));
                }
            }
        }
        return isBaseConfig;
    }

    /****************************************************************
     * Sets this ServiceComponentConfigInterface's configuration
     * to an XML document the provided String represents
     * @param xmlDocument the service configuration the Document
     * represents, non-null
     * @throws IllegalArgumentException if the XML document is null
     **************************************************************************************/
    private final void setXMLDocument(final String xmlDocument) throws IllegalArgumentException {

        if (xmlDocument == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyServiceConfig.ex.txt"));
        }
        // The caller's original string is kept as _xmlDocument, not a reserialization of the
        // parsed DOM.
        setXMLDocument(getConfigDocument(xmlDocument), xmlDocument);
    }

    /************************************************************************
     * Sets this extent's configuration to specified ServiceComponent config property.
     * @param property the ServiceComponent property that references config o be set, non-null
     * @throws ServiceException if an error occurs
     **************************************************************************/
    public void setConfig(final Property property) throws ServiceException{

        Exception exception = null;
        try {
            //get the config
            TextStore textStore = (TextStore)property.getStoredConfiguration();  //can cause MdException, RemoteException
            // A missing store, or stored text that is null or only whitespace, leaves both the
            // configuration and the name untouched.
            if (textStore != null) {
                //get the configuration as an XML string
                String xml = textStore.getStoredText(); //can cause RemoteException
                //if xml is not null and not empty string
                if (xml != null && xml.trim().length() > 0) {
                    //convert to DOM document
                    Document document = XMLUtil.convertStringToDocument(xml);
                    //create a config instance
                    AbstractServiceComponentConfig addConfig = createConfiguration(document);
                    //if created config instance is non-Null
                    if (addConfig != null) {
                        //set it's name
                        addConfig.setConfigName(property);
                        //merge what this object represents with what addConfig represents
                        mergeConfiguration(this, addConfig);
                    }
                    //set this extent's name
                    setConfigName(property);
                }
            }
        } catch (MdException e) {
            exception = e;
        } catch (RemoteException e) {
            exception = e;
        } finally {
            if (exception != null) {
                throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.setConfig.ex.txt"));
            }
        }
    }

    /**********************************************************************
     * Optional factory subclass method that can be used to construct
     * an instance of your subclass from an external DOM representation of your config
     *
     * @param document the documet to convert to a config instance
     * @return an instance of this class as represented by the provided Document
     * @throws ServiceException if an error occurs
     ************************************************************************/
    protected AbstractServiceComponentConfig createConfiguration(final Document document) throws ServiceException {
        // With this default, setConfig merges nothing and only takes the property's name.
        // Subclasses return a non-null instance to have stored configurations merged.
        return null;
    }

    /******************************************************************
     * Sets this Service Configuration's XML document.
     * @param xmlDocument the representation of this service config as a DOM document
     * @param xmlDocumentString the representaton of this service config as XML String
     *********************************************************************/
    private final void setXMLDocument(final Document xmlDocument, final String xmlDocumentString) {

        _xmlDocumentElementName = xmlDocument.getDocumentElement().getNodeName();
        // With no source string, as in the stream constructor, the stored XML is the serialized
        // DOM.
        _xmlDocument = xmlDocumentString == null ? XMLUtil.convertNodeToString(xmlDocument) : xmlDocumentString;
    }

    /***************************************************************
     * Returns the service configuration property of the specified <code>ServiceComponent</code>.
     * @param serviceComponent the <code>ServiceComponent</code> whose service initialization
     * data property is to be returned, non-null
     * @return the service configuration property of the specified <code>ServiceComponent</code>
     * or null if <code>ServiceComponent</code> has no property matching
     * <code>PROPERTY_NAME_INIT_DATA</code>
     * @throws ServiceException if problem retrieving property
     *******************************************************************************/
    public final static Property getServiceConfigProperty(final ServiceComponent serviceComponent) throws ServiceException {

        Property serviceConfigProperty = null;
        Exception exception = null;
        try {
            // Only the first property named INIT_DATA is returned. The result is null when there
            // is none, and callers must handle that.
            Iterator<Property> iter = serviceComponent.getProperties().iterator();
            Property property = null;
            while (iter.hasNext()) {
                property = iter.next();
                if (PROPERTY_NAME_INIT_DATA.equals(property.getPropertyName())) {
                    serviceConfigProperty = property;
                    break;
                }
            }
        } catch (RemoteException e) {
            exception = e;
        } catch (ClassCastException e) {
            exception = e;
        } catch (MdException e) {
            exception = e;
        } finally {
            if (exception != null) {
                throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.unableToGetServiceProperties.ex.txt"));
            }
        }
        return serviceConfigProperty;
    }

    /*******************************************************************************
     * Returns whether this configuration can be updated.
     *
     * @return whether this configuration can be updated.
     ******************************************************************************/
    @Override
    public final boolean isConfigurationUpdateable() {

        return _isServiceConfigurationUpdateable;
    }

    /**
     * Sets whether this configuration can be updated.
     *
     * @param isServiceConfigurationUpdateable whether this configuration can be updates.
     */
    private void setIsConfigurationUpdateable(final boolean isServiceConfigurationUpdateable) {

        _isServiceConfigurationUpdateable = isServiceConfigurationUpdateable;
    }

    /*****************************************************************************************
     * Returns whether the specified <code>ServiceComponent</code> is of a valid type
     * for this <code>ServiceComponentConfigInterface</code> abstract class.
     *
     * @param serviceComponent the ServiceComponent to test for validity, non-null
     *
     * @throws ServiceConfigurationException if specified <code>ServiceComponent</code> is not
     * of a valid type for this <code>ServiceComponentConfigInterface</code>
     * @throws IllegalArgumentException if <code>serviceComponent</code> is
     * <code>null</code>
     * @see ServiceComponentConfigInterface
     *******************************************************************************************/
    protected final void validateServiceComponent(final ServiceComponent serviceComponent)
        throws ServiceConfigurationException, IllegalArgumentException {

        verifyServiceComponentIsNotNull(serviceComponent);

        try {
            boolean isValidClassIdentifier = false;
            String value = null;
            //determine if specified ServiceComponent's factory class is the one from the specific ServiceComponentConfigInterface subclass
            value = serviceComponent.getFactoryClassName();     //can cause RemoteException
            String expectedValue = getServiceFactoryClassName();
            // The factory class is checked first. The class identifiers are only examined when the
            // factory class matches.
            if (Strings.equal(value, expectedValue, false, false)) {
                //determine if specified ServiceComponent's instance class is a valid one for the specific ServiceComponentConfigInterface subclass
                value = serviceComponent.getClassIdentifier();      //can cause RemoteException
                String[] validClassIdentifiers = getServiceClassIdentifiers();
                // Any one matching identifier is enough. The loop does not stop early, but the
                // result is the same.
                for (int i = 0, numIds = validClassIdentifiers.length; i < numIds; i++) {
                    if (Strings.equal(value, validClassIdentifiers[i], false, false)) {
                        isValidClassIdentifier = true;
                    }
                }
                if (!isValidClassIdentifier) {
                    throw new ServiceConfigurationException(
                        Message.format(RB.getResources(),
                                       "AbstractServiceComponentConfig.invalidServiceComponentClassIdentifier.ex.fmt.txt",
                                       value,
                                       validClassIdentifiers));
                }
            } else {
                throw new ServiceConfigurationException(
                    Message.format(RB.getResources(),
                                   "AbstractServiceComponentConfig.invalidServiceComponentFactory.ex.fmt.txt",
                                   value,
                                   expectedValue));
            }
        } catch (RemoteException e) {
            throw new ServiceConfigurationException(e);
        }
    }

    /******************************************************************************************
     * Ensures the following:<br/>
     * 1) the specified service configuration XML document is of a valid type for this
     * <code>ServiceComponentConfigInterface</code> abstract class.<br/>
     * @param document the XML document compliant with the service component configuration
     * schema, non-null
     *
     * @throws ServiceException if validation of <code>document</code> is unsuccessful
     * @throws IllegalArgumentException if <code>document</code> is <code>null</code>
     * @see ServiceComponentConfigInterface
     ********************************************************************************************/
    protected final void validateServiceConfiguration(final Document document)
        throws ServiceException, IllegalArgumentException {

        if (document == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyServiceConfig.ex.txt"));
        }

        //remaining XML validation specific to derived class or otherwise based on contents of XML
            validateServiceConfigurationCustom(document);
    }

    //XML validation specific to derived class
    protected abstract void validateServiceConfigurationCustom(final Document document) throws ServiceException;

    /**
     * The default factory class for a specific <code>ServiceComponentConfigInterface</code> subclass.
     * <p>Override this method to make your entity-specific configuration script stronger validation rules.
     *
     * @return default factory class for specific service
     * @see ServiceComponentConfigInterface
     */
    protected abstract String getServiceFactoryClassName();

    /*************************************************************************************
     * The allowed Service class identifiers for a specific <code>ServiceComponentConfigInterface</code>
     * subclass. By default this uses a non-existent class-id.
     * <p>Override this method to make your entity-specific configuration script stronger validation rules.
     *
     * @return allowed entity Service class identifiers for specific service
     * @see ServiceComponentConfigInterface
     **************************************************************************************/
    protected String[] getServiceClassIdentifiers() {
        // This default matches no real component, so validateServiceComponent, and so mergeConfig,
        // reject every component until a subclass supplies its identifiers.
        return new String[] {"ABC1212121212"};
    }

    /************************************************************************
     *
     * @param xmlDocument the DOM rep of an XML configuration document
     * @return an instance of this subclass
     *************************************************************************/
    protected abstract AbstractServiceComponentConfig getConfig(final Document xmlDocument) throws ServiceConfigurationException, IllegalArgumentException;

    /*************************************************************************************
     * Copies the information in the service data model represented by the provided <code>Document</code>
     * to the <code>serviceComponent</code>.
     *
     * @param serviceComponent the <code>ServiceComponent</code> whose initialization data
     * to update with the content of the <code>Document</code>,
     * non-null
     * @param serviceConfiguration the <code>Document</code> compliant with the service
     * configuration schema.  This service configuration must be a
     * superset of the existing content.  Note that the inverse must
     * be manually built as there is no distinction between new
     * data elements to add and existing data elements to modify.
     * @throws ServiceException if there is an unsupported configuration change or if there is a problem
     * updating.
     * @see ServiceComponentConfigInterface
     **************************************************************************************/
    public final void mergeConfigFromDocument(final ServiceComponent serviceComponent,
                                              final Document serviceConfiguration) throws ServiceException {

        // The updateable check comes before the null checks, so a non-updateable config throws
        // ServiceException even when given null arguments.
        if (!_isServiceConfigurationUpdateable) {
            throw new ServiceException(RB.getStringResource("AbstractServiceComponentConfig.updateNotSupported.ex.txt"));
        }

        verifyServiceComponentIsNotNull(serviceComponent);
        if (serviceConfiguration == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyServiceConfig.ex.txt"));
        }

        Exception exception = null;
        try {
            //transfer the new configuration to the service component
            mergeConfig(serviceComponent, serviceConfiguration);      //can cause RemoteException
            //update metadata
            serviceComponent.getObjectStore().updatedMetadataAll(); //can cause RemoteException
        } catch (MdException e) {
            exception = e;
        } catch (RemoteException e) {
            exception = e;
        } finally {
            if (exception != null) {
                throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.updateMetadata.ex.txt"));
            }
        }
    }

    /*************************************************************************************************
     * Merges the provided service configuration into this service
     *
     * @param newConfig a service configuration, non-null
     * @throws ServiceConfigurationException if the data within the newConfig is not of the same type
     *             as this service.
     * @throws IllegalArgumentException if newConfig is <code>null</code>
     * @see ServiceComponentConfigInterface
     *************************************************************************************************/
    public void mergeConfiguration(final AbstractServiceComponentConfig newConfig)
                                        throws ServiceConfigurationException, IllegalArgumentException {

        mergeConfiguration(this, newConfig);
    }

    /******************************************************************************************
     * Merges the provided service configuration into this service, utilizing the specified merge policy.
     *
     * @param newConfig - a service configuration, non-null
     * @param mergePolicy - the merge policy to utilize when merging.
     *
     * @throws ServiceConfigurationException if the data within the newConfig is not of the same type
     *             as this service.
     * @throws IllegalArgumentException if newConfig is <code>null</code>
     * @see ServiceComponentConfigInterface
     *****************************************************************************************/
    public void mergeConfiguration(final AbstractServiceComponentConfig newConfig, final MergePolicy mergePolicy)
        throws ServiceConfigurationException, IllegalArgumentException {

        mergeConfiguration(this, newConfig, mergePolicy);
    }

    /**
     *
     * @param currentConfig - the current service configuration, non-null
     * @param newConfig the service configuration to replace current configuration
     *
     * @throws ServiceConfigurationException if the configurations cannot be merged
     * @throws IllegalArgumentException if newConfig is <code>null</code>
     * @see ServiceComponentConfigInterface
     *************************************************************************************************/
    protected abstract void mergeConfiguration(final AbstractServiceComponentConfig currentConfig, final AbstractServiceComponentConfig newConfig)
        throws ServiceConfigurationException, IllegalArgumentException;

    /**
     *
     * @param currentConfig - the current service configuration, non-null
     * @param newConfig the service configuration to replace current configuration
     * @param mergePolicy the merge policy to utilize
     *
     * @throws ServiceConfigurationException if the configurations cannot be merged
     * @throws IllegalArgumentException if newConfig is <code>null</code>
     * @see ServiceComponentConfigInterface
     *************************************************************************************************/
    protected abstract void mergeConfiguration(
        final AbstractServiceComponentConfig currentConfig, final AbstractServiceComponentConfig newConfig, final MergePolicy mergePolicy)
        throws ServiceConfigurationException, IllegalArgumentException;

    /**************************************************************************************
     * Appends the config represented by <code>newConfig</code> to the config represented
     * by the specified <code>Document</code>.
     * @param document the <code>Document</code> to which DOM to append
     * @param newConfig the newConfig containing the config
     * @throws ServiceConfigurationException if problem building DOM for newConfig
     */
    protected abstract DocumentFragment appendDOM(final Document document, final AbstractServiceComponentConfig newConfig)
        throws ServiceConfigurationException, IllegalArgumentException;

    @Override
    public Document getDocument() throws ServiceException {

        Document document = null;
        try {
            document = getConfigDocument(_xmlDocument);
            try {
                // The version attribute is the integer part of _usageVersionCurrent.encode(): a
                // value of 2.7 writes "2", and a negative fraction truncates toward zero.
                document.getDocumentElement().
                    setAttribute(XML_ELEMENT_ATTRIBUTE_VERSION, Integer.toString(Double.valueOf(_usageVersionCurrent.encode()).intValue()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            throw new ServiceException(illegalArgumentException, RB.getStringResource("AbstractServiceComponentConfig.getDocument.ex.txt"));
        }
        return document;
    }

    public static final String convertDocumentToString(final Document document) throws ServiceException {

        String value = null;
        if (document != null) {
            // A null document gives a null string, not an exception.
            value = XMLUtil.convertNodeToString(document, getOutputFormatProperties());
        }
        return value;
    }

    /***********************************************
     *
     * @return standard formatting properties for this class
     *********************************************/
    public static final Properties getOutputFormatProperties() {

        // A new Properties object is built on each call, so callers may change it without
        // affecting others.
        Properties properties = new Properties();
        properties.put("encoding", "utf-8");
        properties.put("indent", "yes");
        return properties;
    }

    /*****************************************************************************************
     * Creates a service configuration as a <code>Document</code> compliant with the service component
     *
     * @param serviceComponent - the Service Component for which to create a configuration XML document
     * @return a service configuration as a <code>Document</code> with the service component's
     * configuration inserted into the appropriate element, or null if
     * the config property for the <code>serviceComponent</code>
     * could not be located.
     * @throws ServiceException if problem retrieving document from <code>ServiceComponent</code>.
     **************************************************************************************/
    @Override
    public Document createDocument(final ServiceComponent serviceComponent) throws ServiceException {

        Document document = getDocument();      //Get standard config document

        if (document != null) {

            //Now we're going to look at the text store associated with the
            //Service Component's initialization data to get the config of the
            //service component itself. There are not standard elements to parse
            //because each service component can choose to store whatever it wants.
            //However, since we're interested in what consumers/resources are bound
            //to this (the service's) resources, we'll create a config adapter for this
            //service component's configuration and get it to append elements
            //to our current document.

            String xmlConfig =
                getServiceComponentConfigurationFromTextStore(serviceComponent);           //can cause ServiceException
            if (xmlConfig != null) {

                // The component's stored XML is turned into a config object by the subclass, and
                // its DOM is appended under this document's root element.
                AbstractServiceComponentConfig configObj = getConfig(XMLUtil.convertStringToDocument(xmlConfig)); //Get service config object with it's extended elements
                DocumentFragment docFragment = appendDOM(document, configObj);  //can cause ServiceConfigurationException
                if (docFragment != null) {
                    document.getDocumentElement().appendChild(docFragment);     //inject in our document
                }
            }
        }
        return document;
    }

    private final Document getConfigDocument(final String xmlDocument)
        throws IllegalArgumentException {

        if (xmlDocument == null) {
            throw new IllegalArgumentException();
        }
        // Each call parses again, so getDocument returns a fresh document that callers can change
        // without affecting _xmlDocument.
        return XMLUtil.convertStringToDocument(xmlDocument);
    }

    /******************************************************************************************
     * Merges the specified XML <code>Document</code> into the specified <code>ServiceComponent</code>'s
     * associated text store's configuration.
     * @param serviceComponent the <code>ServiceComponent</code> whose configuration is to be updated
     * @param serviceConfiguration the updated configuration for the service
     * @throws ServiceException if problem merging
     ******************************************************************************************/
    public void mergeConfig(final ServiceComponent serviceComponent, final Document serviceConfiguration)
        throws ServiceException {

        //perform validation
        validateServiceComponent(serviceComponent);
        // Both the component and the new document are validated before anything is read from or
        // written to the text store.
        validateServiceConfiguration(serviceConfiguration);

        //read the service config from text store
        try {
            Document currentConfigDocument = getTextStoreServiceConfig(serviceComponent);   //can cause ServiceException
            AbstractServiceComponentConfig currentConfig = getConfig(currentConfigDocument);
            //read the new config
            AbstractServiceComponentConfig newConfig = getConfig(serviceConfiguration);
            //let the assimilating commence
            mergeConfiguration(currentConfig, newConfig);   //can cause ServiceConfigurationException
            // The base of the written document is this instance's own XML template plus its
            // version attribute, not the document read from the text store. The merged content is
            // added as a fragment.
            Document newDocument = getDocument();
            // The fragment is built against newDocument so it shares that document's owner; DOM
            // appendChild rejects nodes from another document.
            DocumentFragment documentFragment = appendDOM(newDocument, currentConfig); //can cause ServiceConfigurationException
            if (documentFragment != null) {
                newDocument.getDocumentElement().appendChild(documentFragment);     //inject in our document
            }
            //set text store
            setTextStoreServiceConfig(serviceComponent, newDocument);      //can cause ServiceExcetpion
        } catch(ClassCastException e) {
            throw new ServiceException(e, e.getLocalizedMessage());
        }
    }

    /**********************************************************************************************
     * Reads the config information from an external XML file and merges into the service's configuration.
     *
     * @param serviceComponent the <code>ServiceComponent</code> to be updated
     * with the content of the file, non-null
     *
     * @param file the file containing the service component configuration information
     * which must be a superset of the existing configuration.
     *
     * @throws ServiceException if problem reading file, or if there is a problem converting
     * the standard Service Data Model config document into a Service Data Model,
     * or if there is a problem updating <code>ServiceComponent</code>.
     *
     * @see ServiceComponentConfigInterface
     *******************************************************************************************/
    @Override
    public void mergeConfigFromFile(final ServiceComponent serviceComponent, final File file) throws ServiceException {

        // This repeats the checks of mergeConfigFromDocument so that a non-updateable config or a
        // null argument fails before the file is opened.
        if (!_isServiceConfigurationUpdateable) {
            throw new ServiceException(RB.getStringResource("AbstractServiceComponentConfig.updateNotSupported.ex.txt"));
        }

        verifyServiceComponentIsNotNull(serviceComponent);
        if (file == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyFile.ex.txt"));
        }
        mergeConfigFromDocument(serviceComponent, readServiceConfigFromFile(file));
    }

    /**
     * Returns a Document following the Service Component Configuration Schema
     * containing the configuration read from an external file. The Document
     * that is returned by this method can then be used with the
     * <code>mergeConfigFromDocument</code> method.
     *
     * @param file the external file containing the content that is to be
     * read
     *
     * @return the Document following the Service Component Configuration
     * Schema containing the configuration read from an external file
     *
     * @throws ServiceException if problem reading
     *
     * @see ServiceComponentConfigInterface
     */
    public Document readServiceConfigFromFile(final File file) throws ServiceException {

        Document serviceConfiguration = null;
        if (file == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyFile.ex.txt"));
        }

        Exception exception = null;
        InputStream fileInputStream = null;
        try {
            //access the content of the file as an InputStream and convert
            //into an XML document
            fileInputStream = new FileInputStream(file);
            //read the xml document
            serviceConfiguration = XMLUtil.convertStreamToDocument(fileInputStream);
            // The parsed root element is compared with the root name this instance was built from,
            // so a file for another component type is rejected by name.
            Element documentElement = serviceConfiguration.getDocumentElement();
            //test against expected root element node name
            //if expected root element node name is non-null then proceed
            if (_xmlDocumentElementName != null) {
                //get actual root element node name
                String documentElementNodeName = documentElement.getNodeName();
                //test expected vs. actual
                if (!_xmlDocumentElementName.equals(documentElementNodeName)) {
                    throw new ServiceConfigurationException(
                        Message.format(RB.getResources(),
                                       "AbstractServiceComponentConfig.invalidXMLDocumentElement.ex.fmt.txt",
                                       file.getName(),
                                       _xmlDocumentElementName));
                }
            }
        } catch (IllegalArgumentException e) {
            exception = e;
        } catch (FileNotFoundException e) {
            exception = e;
        } finally {
            // The stream is closed before any wrapped exception is thrown. A close failure is only
            // logged at WARN and never replaces the original error.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    //log the exception before rethrowing the ServiceException
                    logIOCloseException(Level.WARN, e);
                }
            }
            if (exception != null) {
                String cause = exception.getLocalizedMessage();
                // getLocalizedMessage may be null; an empty string keeps the formatted message
                // from showing "null".
                if (cause == null) {
                    cause = "";
                }
                throw new ServiceException(exception, Message.format(RB.getResources(),
                                                                     "AbstractServiceComponentConfig.unableToReadConfigFromFile.ex.fmt.txt",
                                                                     file.getName(),
                                                                     cause));
            }
        }
        return serviceConfiguration;
    }

    /**************************************************************************************
     * Writes the service component configuration to the specified file in the Service
     * Component Configuration Schema format.
     *
     * @param file the file in which the XML representation of the Config is to be
     * written
     *
     * @throws ServiceException if problem writing out Config
     *
     * @see ServiceComponentConfigInterface
     *****************************************************************************************/
    public void writeServiceConfigToFile(final File file) throws ServiceException {

        // This writes this instance's own state, including consumer usage. The overload taking a
        // ServiceComponent writes that component's stored text instead.
        writeServiceConfigToFile(file, XMLUtil.convertNodeToString(toDocument(), getOutputFormatProperties()));
    }


/**************************************************************************************
 * writes the service component configuration to the specified file in the Service
 * Component Configuration Schema format
 *
 * @param file the file in which the XML representation of the Config is to be
 * written
 * @param serviceComponent - from which the config is retrieved to be written out - generally
 * specified if an adapter is available (e.g. ServiceComponentConfigJSP), but client
 * code has a <code>ServiceComponent</code> of type of the adapter,
 * e.g. "JSPConfigurationMD"
 *
 * @throws ServiceException if problem reading the configuration of the
 * <code>ServiceComponent</code> or writing it to the file
 *
 * @see ServiceComponentConfigInterface
*****************************************************************************************/
    @Override
    public void writeServiceConfigToFile(final File file, final ServiceComponent serviceComponent)
        throws ServiceException {

        verifyServiceComponentIsNotNull(serviceComponent);
        writeServiceConfigToFile(file, getServiceComponentConfiguration(serviceComponent));
    }

/**************************************************************************************
 * Writes the service component configuration to the specified file in the Service
 * Component Configuration Schema format.
 *
 * @param file the file in which the XML representation of the Config is to be
 * written
 * @param xmlConfig the XML string representation of the configuration
 *
 * @throws ServiceException if problem writing out Config
 *
 * @see ServiceComponentConfigInterface
*****************************************************************************************/
    private static void writeServiceConfigToFile(final File file, final String xmlConfig)
        throws ServiceException {

        if (file == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyFile.ex.txt"));
        }

        Exception exception = null;
        OutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Bytes are written as UTF-8, which matches the "utf-8" encoding that
            // getOutputFormatProperties declares in the XML, so the declaration and the bytes
            // agree.
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, ENCODING);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(xmlConfig);
            bufferedWriter.flush();
        } catch (FileNotFoundException e) {
            exception = e;
        } catch (UnsupportedEncodingException e) {
            exception = e;
        } catch (IOException e) {
            exception = e;
        } finally {
            // Only the outermost writer that was created is closed. Closing the BufferedWriter
            // closes the writer and stream beneath it, and the else branches cover failures before
            // the outer wrappers existed.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    //log the exception before rethrowing the ServiceException
                    logIOCloseException(Level.ERROR, e);
                }
            } else if(outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    //log the exception before rethrowing the ServiceException
                    logIOCloseException(Level.ERROR, e);
                }
            } else if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    //log the exception before rethrowing the ServiceException
                    logIOCloseException(Level.ERROR, e);
                }
            }
            if (exception != null) {
                String cause = exception.getLocalizedMessage();
                if (cause == null) {
                    cause = "";
                }
                throw new ServiceException(exception, Message.format(RB.getResources(),
                                                                     "AbstractServiceComponentConfig.unableToWriteConfigToFile.ex.fmt.txt",
                                                                     file.getName(),
                                                                     cause));
            }
        }
    }

    /**
     * Gets the configuration of the specified <code>ServiceComponent</code> as an XML <code>String</code>.
     *@param serviceComponent the <code>ServiceComponent</code> whose configuration is to be returned
     * @return the configuration of the specified ServiceComponent AbstractServiceComponentConfig
     */
    public String getServiceComponentConfiguration(final ServiceComponent serviceComponent) throws ServiceException {

        return getServiceComponentConfigurationFromTextStore(serviceComponent);
    }

    /*******************************************************************
     * gets the configuration of the specified ServiceComponent
     *@param serviceComponent the <code>ServiceComponent</code> from which
     * to get the configuration
     * @return the configuration of the specified ServiceComponent
     ********************************************************************************/
    final static public String getServiceComponentConfigurationFromTextStore(final ServiceComponent serviceComponent)
        throws ServiceException {

        String configuration = "";

        //get the text store
        try {
            TextStore serviceConfigTextStore = getServiceComponentConfigTextStore(serviceComponent);
            if (serviceConfigTextStore != null) {
                // Stored text that is null, empty or only whitespace is returned as it is. Only
                // non-blank text is parsed and reformatted with the standard output properties.
                configuration = serviceConfigTextStore.getStoredText();     //can cause RemoteException
                if (configuration != null && configuration.trim().length() > 0) {
                    //reformat the text as XML
                    configuration =
                        XMLUtil.convertNodeToString(XMLUtil.convertStringToDocument(configuration),
                                                    getOutputFormatProperties());
                }
            }
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
        return configuration;
    }

    /***************************************************************************************************
     * gets the TextStore containing the configuration for the specified service
     *@param serviceComponent the <code>ServiceComponent</code> from which
     * to get the serviceComponent's associated text store.
     * @return the <code>TextStore</code> that contains the configuration for
     * the specified ServiceComponent
     ****************************************************************************************************/
    final static public TextStore getServiceComponentConfigTextStore(final ServiceComponent serviceComponent)
        throws ServiceException {

        TextStore serviceConfigTextStore = null;

        // This bare IllegalArgumentException carries no message, unlike
        // verifyServiceComponentIsNotNull.
        if (serviceComponent == null) {
            throw new IllegalArgumentException();
        }
        Exception exception = null;
        try {
            Property property = getServiceConfigProperty(serviceComponent); //can cause ServiceException
            if (property != null) {
                //test if the stored configuration is a text store and of the correct text role
                Text configurationText = property.getStoredConfiguration();     //can cause MdException, RemoteException
                if (configurationText != null) {
                    String textRole = configurationText.getTextRole();      //can cause RemoteException
                    // Only a stored configuration whose text role is exactly "initialization" is
                    // accepted. Any other role ends in the ServiceException below.
                    if (PROPERTYROLE_INITIALIZATION.equals(textRole)) {
                        //this property stores the ServiceComponentConfigXYZ
                        serviceConfigTextStore = (TextStore)configurationText;
                    }
                }
            }
        } catch (MdException e) {
            exception = e;
        } catch (RemoteException remoteException) {
            exception = remoteException;
        } finally {
            if (exception != null) {
                throw new ServiceException(exception, RB.getStringResource("AbstractServiceComponentConfig.unableToReadConfigProperty.ex.txt"));
            }
        }
        // This method never returns null. A component without a matching INIT_DATA store always
        // throws, so callers' null checks on the result never trigger.
        if (serviceConfigTextStore == null) {
            throw new ServiceException(RB.getStringResource("AbstractServiceComponentConfig.unableToReadConfigProperty.ex.txt"));
        }
        return serviceConfigTextStore;
    }
    /**
     * Returns the consumed resource adapter registered under the specified resource ID.
     * @param resourceID the ID of the resource whose adapter is to be returned.
     * @return the adapter for the specified resource, or null if there is none.
     */
    public ConsumedResourceAdapter getConsumedResourceAdapter(String resourceID) {
        return _consumedResourceAdapterMap.get(resourceID);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        // super.clone copies every field by reference, so each mutable member is replaced below;
        // otherwise the clone and this instance would share consumer usage, versions and adapters.
        AbstractServiceComponentConfig clone = (AbstractServiceComponentConfig)super.clone();
        //deep-copy anything that is mutable and is a reference data member such that it is effective class instance only
        clone.setConsumerUsage((ConsumerUsage)_consumerUsage.clone());       //if you modify clone, _consumerUsage remains unchanged
        // setUsageVersion checks against the clone's oldest and current versions, which
        // super.clone has just copied from this instance, so a version valid here also passes
        // here. It runs before the range objects are replaced.
        clone.setUsageVersion(new UsageVersion(_usageVersion.getMajorVersion(),
                                               _usageVersion.getMinorVersion(),
                                               _usageVersion.getMicroVersion()));
        clone.setUsageVersionCompatibility(new UsageVersion(_usageVersionOldest.getMajorVersion(),
                                                            _usageVersionOldest.getMinorVersion(),
                                                             _usageVersionOldest.getMicroVersion()),
                                             new UsageVersion(_usageVersionCurrent.getMajorVersion(),
                                                              _usageVersionCurrent.getMinorVersion(),
                                                              _usageVersionCurrent.getMicroVersion()));
        //no need to copy contents of _xmlDocument and _xmlDocumentElementname because they are immutable and will be overwritten upon setting configuration

        //ready ourselves to make deep copy of resources
        clone._consumedResourceAdapterMap = new HashMap<String, ConsumedResourceAdapter>(_consumedResourceAdapterMap.size());
        ConsumedResourceAdapter craClone = null;
        for (ConsumedResourceAdapter cra : _consumedResourceAdapterMap.values()) {
            craClone = (ConsumedResourceAdapter)cra.clone();    //deep(er) copy each resource specific to the type
            // The new map is keyed by each copy's own resource ID, so a copy that reports a
            // different ID than its original would be stored under a different key.
            clone._consumedResourceAdapterMap.put(craClone.getResourceID(), craClone);
        }
        return clone;
    }

    /***************************************************************************************
     * Get a service configuration Document from TextStore containing the specified service's configuration.
     *
     * @param serviceComponent from associated Text store get the Document that represents
     * it's configuration.
     * @return a Document with the Serivce Component Configuration Schema. If the service
     * has not yet been configured, a Document can be obtained via the
     * <code>getDocument</code> method.
     *****************************************************************************************/
    protected static Document getTextStoreServiceConfig(final ServiceComponent serviceComponent) throws ServiceException{

        Document serviceConfigDocument = null;

        //get the text store for the supplied servicecomponent
        TextStore serviceConfigTextStore = getServiceComponentConfigTextStore(serviceComponent);     //can cause ServiceException
        if (serviceConfigTextStore != null) {
            //get the text of the text store as an xml document
            try {
                // Unparseable stored text becomes a ServiceException with its own message. Remote
                // failures are wrapped without one.
                serviceConfigDocument = XMLUtil.convertStringToDocument(serviceConfigTextStore.getStoredText());
            } catch (RemoteException e) {
                throw new ServiceException(e);
            } catch (IllegalArgumentException e) {
                throw new ServiceException(e, RB.getStringResource("AbstractServiceComponentConfig.unableToRepresentConfigAsXML.ex.txt"));
            }
        }
        return serviceConfigDocument;
    }

    /********************************************************************************
     * Sets a service configuration to be the configuration of the specified <code>ServiceComponent</code>.
     * @param serviceComponent the <code>ServiceComponent</code> whose configuration
     * is to be set, non-null
     * @param serviceConfigDocument the configuration to set for the specified entity

     * @throws ServiceException if problem setting the configuration.
     ******************************************************************************************/
    final static protected void setTextStoreServiceConfig(final ServiceComponent serviceComponent,
                                                    final Document serviceConfigDocument)
        throws ServiceException {

        // The document is serialized before the store is looked up, and without
        // getOutputFormatProperties, so stored text is not indented the way written files are.
        String validatedData = XMLUtil.convertNodeToString(serviceConfigDocument);

        //get the existing service configuration text store.
        TextStore serviceConfigTextStore = getServiceComponentConfigTextStore(serviceComponent);
        //set the text of the text store from the set of updated config in the supplied string
        try {
            // The stored text is replaced entirely; merging has to happen before this call.
            serviceConfigTextStore.setStoredText(validatedData);
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
    }

    private static final void verifyServiceComponentIsNotNull(final ServiceComponent serviceComponent)
        throws IllegalArgumentException {

        if (serviceComponent == null) {
            throw new IllegalArgumentException(RB.getStringResource("AbstractServiceComponentConfig.mustSpecifyServiceComponent.ex.txt"));
        }
    }

    /**
     * Returns the usage version associated with this instance.
     *
     * @return the usage version associated with this instance.
     */
    public UsageVersion getUsageVersion() {
        return _usageVersion;
    }

    /**
     * Returns the latest usage version available to this instance.
     *
     * @return the latest usage version available to this instance.
     */
    public UsageVersion getUsageVersionCurrent() {
        return _usageVersionCurrent;
    }

    /**
     * Returns the oldest previous usage version that this instance will support.
     *
     * @return the oldest previous usage version that this instance will support.
     */
    public UsageVersion getUsageVersionOldest() {
        return _usageVersionOldest;
    }

    /**
     * Sets the current usage version for this instance.
     *
     * @param usageVersion the usage version to set.  This value must be between the value
     * returned by {@link #getUsageVersionOldest()} and {@link #getUsageVersionCurrent}.
     *
     * @throws IllegalArgumentException if <code>usageVersion</code> is null or is not compatible with the range {@link #getUsageVersionOldest()} - {@link #getUsageVersionCurrent()}
     */
    public void setUsageVersion(final UsageVersion usageVersion) throws IllegalArgumentException {

        if (usageVersion == null) {
            throw new IllegalArgumentException();
        }

        // A rejected version leaves _usageVersion unchanged.
        if (usageVersion.isCompatible(_usageVersionOldest, _usageVersionCurrent)) {
            _usageVersion = usageVersion;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the usage versions that this instance will support.
     *
     * @param usageVersionOldest oldest previous usage version this instance can upgrade forward
     * @param usageVersionCurrent the latest usage version available to this instance.
     *
     * @throws IllegalArgumentException if <code>oldestVersion</code> > <code>currentVersion</code>
     * or if <code>oldestVersion</code> or <code>currentVersion</code> is <code>null</code>
     */
    protected final void setUsageVersionCompatibility(final UsageVersion usageVersionOldest, final UsageVersion usageVersionCurrent)
        throws IllegalArgumentException {

        if (usageVersionOldest != null && usageVersionCurrent != null) {
            // Equal versions are allowed, so the range may be a single version. _usageVersion is
            // not rechecked against the new range.
            if (usageVersionOldest.compareTo(usageVersionCurrent) <= 0) {
                _usageVersionOldest = usageVersionOldest;
                _usageVersionCurrent = usageVersionCurrent;
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns a message asking whether to delete one or more unused resources, subclasses override
     * to provide localized message
     *
     * @return message asking whether to delete one or more unused resources.
     */
    public String getConfirmDeleteUnusedResourcesMsg() {
        return RB.getStringResource("AbstractServiceComponentConfig.confirmRemovalUnusedResources.txt");
    }

    /**
     * Returns the message used for asking whether to delete the specified resource.
     *
     * @param consumedResource the unused resource considered for deletion
     *
     * @return the message used for asking whether to delete the specified resource.
     */
    public String getConfirmDeleteUnusedResourceMsg(final ConsumedResourceInterface consumedResource) {

        //Localize messages here: e.g. JDBCConfig.confirmRemovalUnusedResource.fmt.txt=Are you sure you want to delete DBMSUser "{0}"?
        return Message.format(RB.getResources(),
                              "AbstractServiceComponentConfig.confirmRemovalUnusedResource.fmt.txt",
                                consumedResource.getLocalizedResourceType(),
                                consumedResource.getResourceValue());
    }


    /**
     * A contribution-specific prime number should be used when the contribution
     * doesn't override the hashCode method. Subclasses should override
     * this method to return their prime number.
     *
     * @return a contribution specific-prime number
     */
    protected int getPrimeNumber() {
        return PRIME_NUMBER;
    }

    /**
     * Returns this configuration, including its consumer usage, as a Document.
     *
     * @return this instance as a Document compliant with the Service Component Configuration Schema.
     * @throws ServiceException if a problem obtaining the Document
     */
    public Document toDocument() throws ServiceException {

        Document document = getDocument();      //Get standard config document
        try {
            // Subclass content is appended first, and consumer usage goes after it as the last
            // child of the root.
            appendDOM(document);
            appendConsumerUsageToDOM(document);
        } catch (DOMException domException) {
            throw new ServiceException(domException, RB.getStringResource("AbstractServiceComponentConfig.toDocument.ex.txt"));
        }
        return document;
    }

    private void appendConsumerUsageToDOM(final Document document) {

        // The consumer usage may be null after setConsumerUsage(null); the document then simply
        // has no consumer-usage element.
        if (_consumerUsage != null) {
            // validate() runs just before serialization, so changes made since the last call are
            // checked too.
            _consumerUsage.validate();
            Element element = _consumerUsage.createElement(document);
            if (element != null) {
                document.getDocumentElement().appendChild(element);
            }
        }
    }

    public String toXMLString() throws ServiceException {

        Document document = toDocument();
        return document == null ? null : XMLUtil.convertNodeToString(document, getOutputFormatProperties());
    }

    /******************************************************************************
     * @param document an empty DOM Document to fill in
     *****************************************************************************/
    protected abstract DocumentFragment appendDOM(Document document) throws ServiceException;

    /****************************************************************
     * Constructs consumer usage for this extent from <code>Element</code> contained
     * within this information
     * @param element the element containing consumer usage for
     * extent
     *****************************************************************/
    public void parseConsumerUsage(final Element element) {

        // Only an element named exactly "ConsumerUsage" is accepted. Null or any other element
        // throws. The element is applied to the existing consumer usage instance, not a new one.
        if (element != null && "ConsumerUsage".equals(element.getNodeName())) {
            _consumerUsage.configureUsingElement(element);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /***************************************************************************
     * Returns consumer usage for this extent
     *@return the consumer usage for this extent
     *****************************************************************************/
    public ConsumerUsage getConsumerUsage() {
        return _consumerUsage;
    }

    /*******************************************************************************
     *@param consumerUsage  the consumer usage for this extent
     *******************************************************************************/
    public void setConsumerUsage(final ConsumerUsage consumerUsage) {
        _consumerUsage = consumerUsage;
    }

    /********************************************************************************
     * adds a consumer to this extent
     * @param consumer the consumer to add
     * @param isConsumer whether the consumer consumes or does not consume
     * this extent's configured resources.
     * @return the conusmer instance associated with consumerID
     ****************************************************************************/
    public Consumer addConsumer(final Consumer consumer, final boolean isConsumer) {
        return _consumerUsage.addConsumer(consumer, isConsumer);
    }

    /************************************************************************
     * removes the resources of the consumer as well as the link to it
     * @param consumer the Consumer to remove
     * @param isRemoveResourceIfUnused - if true, removes resources if unused
     * @return the removed consumer
     * @throws ServiceException if there is a problem removing a resource
     ************************************************************************/
    public Consumer removeConsumer(final Consumer consumer, final boolean isRemoveResourceIfUnused)
        throws ServiceException {

        Consumer removedConsumer = null;
        Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(5);
        if (consumer != null) {
            removedConsumer = _consumerUsage.removeConsumer(consumer);

            if (isRemoveResourceIfUnused) {
                //get the unused resource IDs
                for (ConsumedResourceInterface consumedResource : getUnusedResources(new HashSet<String>(0))) {
                    String nextResourceID = consumedResource.getResourceID();
                    //if consumed resources is not required remove it
                    if (!consumedResource.isRequired() && getConsumersForResource(nextResourceID).size() == 0) {
                        removeResource(nextResourceID, removedConsumedResources);
                    }
                }
            }
        }
        return removedConsumer;
    }

    /**
     * removes the resources of the consumer as well as the link to it
     * by default does nothing, but sub-classes can be overwrite if necessary
     * @param serviceComponent the consumer to be removed
     * @throws ServiceException if problem removing consumer
     */
    public void removeConsumer(final ServiceComponent serviceComponent) throws ServiceException {
        // do nothing
    }

    /**
     * A resource is used only if at least one association marks its consumer as a consumer and
     * that consumer is not among the removed names. Names the consumer usage does not know are
     * ignored. Example: associations (C1,R1,consumer), (C2,R2,consumer), (C3,R3,not consumer);
     * resources R1 to R4; removed names {name of C2}. Used is {R1}, so unused is {R2,R3,R4}.
     */
    public Set<ConsumedResourceInterface> getUnusedResources(final Set<String> removedConsumerNames) {
        Set<ConsumedResourceInterface> unusedConsumedResources = new HashSet<ConsumedResourceInterface>(5);
        ConsumerUsage consumerUsage = getConsumerUsage();
        Set<String> removedConsumerIDs = new HashSet<String>(removedConsumerNames.size());
        for (String consumerName : removedConsumerNames) {
            Consumer consumer = consumerUsage.getConsumerUsingName(consumerName);
            if (consumer != null) {
                removedConsumerIDs.add(consumer.getID());
            }
        }
        Set<String> usedResourceIDs = new HashSet<String>(25);
        for (ConsumerResourceAssoc consumerResourceAssoc : consumerUsage.getConsumerResourceAssocs()) {
            if (consumerResourceAssoc.isConsumer() && !removedConsumerIDs.contains(consumerResourceAssoc.getConsumerID())) {
                usedResourceIDs.add(consumerResourceAssoc.getResourceID());
            }
        }
        for (ConsumedResourceInterface consumedResource : consumerUsage.getConsumedResources()) {
            if (!usedResourceIDs.contains(consumedResource.getResourceID())) {
                unusedConsumedResources.add(consumedResource);
            }
        }
        return unusedConsumedResources;
    }

    /**
     * Subclasses override this to return whether the specified resource can be removed.
     * @param resourceID the resource ID, DBMS_USER_1 for example, to consider for removal.
     * @return whether the specified resource can be removed.
     */
    protected boolean isOKToRemoveResource(final String resourceID) {
        return true;    //default is all can be removed, if nec., modify removeResource() to ask
    }


    /**********************************************************************************************
     * indicates which consumers are currently using the specified resource
     * @param resourceID the specified resource
     * @return set of consumers currently using the specified resource
     *********************************************************************************************/
    final protected Set<String> getConsumersForResource(final String resourceID) {

        // Every consumer ID in a consumer association must resolve through getConsumerUsingUID; an
        // unknown ID makes getName() fail with a NullPointerException.
        Set<String> consumers = new HashSet<String>(_consumerUsage.getConsumers().size());
        for (ConsumerResourceAssoc consumerResourceAssoc : _consumerUsage.getConsumerResourceAssocsForResourceID(resourceID)) {
            if (consumerResourceAssoc.isConsumer()) {
                consumers.add(_consumerUsage.getConsumerUsingUID(consumerResourceAssoc.getConsumerID()).getName());
            }
        }
        return consumers;
    }

    /***************************************************************
     *sets whether a consumer consumes this extent's configured resources
     * @param consumer the consumer
     * @param isConsumer is the consumer a consumer of this extent's configurations
     ***************************************************************/
    public void setIsConsumer(final Consumer consumer, final boolean isConsumer) {
        _consumerUsage.setIsConsumer(consumer, isConsumer);
    }

    //add to resource consumed by this extent
    protected void addResourceAdapter(ConsumedResourceAdapter consumedResource) {
        //add the resource to our maps
        _consumedResourceAdapterMap.put(consumedResource.getResourceID(), consumedResource);
        //this is also a resource this instance consumes
        addResource(consumedResource);
    }

    /**************************************************************************************************
     * removes the specified resourceAdapter from the extent config
     * @param consumedResource - the consumed resource to be removed
     * @param removedConsumedResources - set of resources that get removed along with
     * resource whose ID is resourceID, populated by this method, non-null
     * @return the removed resourceAdapter
     * @throws ServiceException if problem removing consumed resource
     ********************************************************************************************/
    protected ConsumedResourceInterface removeResourceAdapter(final ConsumedResourceAdapter consumedResource,
                                                              final Set<ConsumedResourceInterface> removedConsumedResources)
        throws ServiceException{

        ConsumedResourceInterface removedConsumedResource = null;

        //attempt to remove existing resource
        String resourceID = consumedResource.getResourceID();
        // The adapter map entry is removed first, and the consumer usage entry after it. The
        // return value comes from the map, so it is null for a resource that had no adapter, even
        // though the consumer usage removal still runs.
        removedConsumedResource = _consumedResourceAdapterMap.remove(resourceID);
        //get rid of associated resources
        removeResource(resourceID, removedConsumedResources);
        return removedConsumedResource;
    }

    //add to resources consumed by this extent
    protected void addResource(final ConsumedResourceInterface consumedResource) {
        //this is also a resource this instance consumes
        _consumerUsage.addResource(consumedResource);
    }

    /**
     * Removes the specified resource.
     * @param resourceID the resource ID, e.g. DBMS_RESOURCE_1 for example to remove from the extent configuration.
     * @param removedConsumedResourceSet Set containing ConsumedResourceInterface objects that have been removed from extent.
     * @throws ServiceException if problem removing any of the resources.
     * @return the ConsumedResourceInterface that was removed.
     */
    public ConsumedResourceInterface removeResource(final String resourceID,
                                     final Set<ConsumedResourceInterface> removedConsumedResourceSet)
        throws ServiceException {
        // The base version ignores the set and removes only the consumer usage entry. Any adapter
        // in _consumedResourceAdapterMap stays.
        return removeConsumedResource(resourceID);
    }

    /**
     * Removes the specified resource from the consumer usage.
     * @param resourceID the type of resource to remove
     * @return the removed resource
     */
    protected ConsumedResourceInterface removeConsumedResource(final String resourceID) {
        return _consumerUsage.removeResource(resourceID);
    }

    /****************************************************************************
     * Returns any resources that use the supplied set of resources (resources which the extent uses) to indicate
     * which ones have no consumers.
     *
     * Take for example a scenario where Resource 1 depends on Resource 2, but Resource 2 has been
     * forgotten to include as one of the generated output resources when parsing a configuration. This method
     * allows this case to be detected. This method should be overridden by subclasses.
     *
     * @param consumedResources - resources used by the extent (note: may or may not
     *                 contain all the resources defined within the extent, primarily when
     *                 caller is just interested in determining if the creation of one of the resources specified
     *                 requires the creation of other resources within the extent defined by the user or consumer)
     * @return Set of resources that use supplied types of resources.
     */
    public Set<ConsumedResourceInterface> getResourcesWhichUseResource(final Set<ConsumedResourceInterface> consumedResources) {
        return Collections.emptySet();
    }

    /**
     * Log IO exceptions at the specified level
     *
     * @param level the logging level
     * @param throwable the exception to log
     */
    private static final void logIOCloseException(final Level level, final Throwable throwable) {

        LogManager.getLogger(AbstractServiceComponentConfig.class).log(level, RB.getStringResource("IO.close.ex.txt"), throwable);
    }

    /**
     * Obtain the default merge policy for this configuration.
     *
     * @return MergePolicy the default merge policy for this configuration.
     */
    public MergePolicy getDefaultMergePolicy(){
        // A new policy object is returned on each call.
        return new MergePolicyAdd();
    }
}

package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.ExportServiceConfigInterface;
import com.ralnoro.services.util.XMLUtil;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Describes a kind of service to the deployment tools: its interface and implementation classes,
 * the actions it supports, and how its configuration is created, read and named.
 */
@SASScope("ALL")
public abstract class ServiceProfile implements ExportServiceConfigInterface
{
    private final int _flags;

    private final String _serviceInterfaceClass;

    private final String _serviceImplementationClass;

    private final boolean _hasServiceConfig;

    /**
     * @param baseConfig the configuration a new service starts from (the subclass creates it again
     *        in getDefaultServiceConfig)
     * @param flags the actions (bits) the service supports
     * @param sharedNames the interfaces of the services this one shares its configuration with, or null
     * @param serviceInterfaceClass the name of the service's remote interface
     * @param serviceImplementationClass the name of the service's class
     * @param userInterfaceClass the name of the console class that edits the configuration (not used here)
     * @param hasServiceConfig whether the service has a configuration
     */
    protected ServiceProfile(final AbstractServiceComponentConfig baseConfig, final int flags,
                             final String[] sharedNames, final String serviceInterfaceClass,
                             final String serviceImplementationClass, final String userInterfaceClass,
                             final boolean hasServiceConfig)
    {
        _flags = flags;
        _serviceInterfaceClass = serviceInterfaceClass;
        _serviceImplementationClass = serviceImplementationClass;
        _hasServiceConfig = hasServiceConfig;
    }

    /**
     * @return the configuration the document holds, named configName
     */
    public abstract AbstractServiceComponentConfig createServiceComponentConfig(String configName, Document document)
        throws ServiceException;

    /**
     * @return the default configuration, named configName
     */
    public abstract AbstractServiceComponentConfig getDefaultServiceConfig(String configName) throws ServiceException;

    protected abstract String getDefaultFilename();

    public abstract String getServiceDisplayName();

    public abstract String getServiceDisplayDescription();

    /**
     * @return the configuration the document holds, or the default configuration if the document is null
     */
    public AbstractServiceComponentConfig createConfig(final String configName, final Document document)
        throws ServiceException
    {
        return document == null ? getDefaultServiceConfig(configName) : createServiceComponentConfig(configName, document);
    }

    /**
     * @return the configuration stored in the property's text store, or the default configuration
     *         if the store is empty
     */
    public AbstractServiceComponentConfig createServiceConfigForProperty(final Property property) throws ServiceException
    {
        Document document = null;
        try
        {
            final TextStore textStore = (TextStore) property.getStoredConfiguration();
            final String xml = textStore == null ? null : textStore.getStoredText();
            if (xml != null && xml.trim().length() > 0)
            {
                document = XMLUtil.convertStringToDocument(xml);
            }
        }
        catch (final MdException | RemoteException | IllegalArgumentException e)
        {
            throw new ServiceConfigurationException(e, RB.getStringResource("ServiceProfile.readConfig.ex.txt"));
        }
        return createConfig(AbstractServiceComponentConfig.getConfigName(property), document);
    }

    /**
     * @return false: the profiles of this version answer hasServiceConfig() on their own
     */
    public boolean isDeprecated()
    {
        return false;
    }

    public boolean hasServiceConfig()
    {
        return _hasServiceConfig;
    }

    /**
     * @return true if the service component holds an INIT_DATA property
     */
    public boolean hasServiceConfig(final ServiceComponent serviceComponent) throws ServiceException
    {
        return AbstractServiceComponentConfig.getServiceConfigProperty(serviceComponent) != null;
    }

    /**
     * @param action an action bit
     * @return true if the service supports the action
     */
    public boolean supportsAction(final int action)
    {
        return (_flags & action) != 0;
    }

    /**
     * @return the id under which a deployment descriptor names the service: its FQID
     */
    public String getBeanIdForService(final CMetadata service) throws MdException, RemoteException
    {
        return service.getFQID();
    }

    public String getServiceImplementationClass()
    {
        return _serviceImplementationClass;
    }

    public String getServiceInterfaceClass()
    {
        return _serviceInterfaceClass;
    }

    /**
     * Writes to the file the configuration made of the base configuration, if asked for, and the
     * named configurations of the service's consumers merged into it. Named consumers that have no
     * configuration of their own, having been installed into the base configuration, get what they
     * consume of the base: the base without its other consumers and the values only those used.
     *
     * @param file the file to write
     * @param isExportingBaseConfig whether the base configuration is included
     * @param configNames the names of the consumers' configurations to include
     */
    @Override
    public void exportServiceConfig(final File file, final ServiceAggregateConfig service,
                                    final boolean isExportingBaseConfig, final List<String> configNames)
        throws ServiceException
    {
        AbstractServiceComponentConfig config = null;
        final ServiceConfigDocument base = isExportingBaseConfig ? service.getBaseServiceConfig() : null;
        if (base != null)
        {
            config = createConfig(base.getConfigName(), base.getDocument());
        }
        for (final ServiceConfigDocument document : service.getServiceConfigDocuments(configNames))
        {
            final AbstractServiceComponentConfig consumerConfig = createConfig(document.getConfigName(), document.getDocument());
            if (config == null)
            {
                config = consumerConfig;
            }
            else
            {
                config.mergeConfiguration(consumerConfig);
            }
        }
        final ServiceConfigDocument installed = config == null ? service.getBaseServiceConfig() : null;
        if (installed != null && installed.getDocument() != null)
        {
            config = createConfig(installed.getConfigName(), installed.getDocument());
            for (final Consumer consumer : config.getConsumerUsage().getConsumers())
            {
                if (!configNames.contains(consumer.getName()))
                {
                    config.removeConsumer(consumer, true);
                }
            }
            config = config.getConsumerUsage().getConsumers().isEmpty() ? null : config;
        }
        if (config != null)
        {
            config.writeServiceConfigToFile(file);
        }
    }
}

package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.ServiceComponent;

import java.io.File;

import org.w3c.dom.Document;

/**
 * The configuration of one service component, as held in its INIT_DATA property.
 */
@SASScope("ALL")
public interface ServiceComponentConfigInterface
{
    String getConfigName();

    void setConfigName(String configName);

    boolean isConfigurationUpdateable();

    /**
     * @return the configuration as an XML document
     */
    Document getDocument() throws ServiceException;

    /**
     * @return the configuration stored with the service component, as an XML document
     */
    Document createDocument(ServiceComponent serviceComponent) throws ServiceException;

    /**
     * Merges the configuration in the file into the one stored with the service component.
     */
    void mergeConfigFromFile(ServiceComponent serviceComponent, File file) throws ServiceException;

    /**
     * Writes the configuration stored with the service component to the file.
     */
    void writeServiceConfigToFile(File file, ServiceComponent serviceComponent) throws ServiceException;
}

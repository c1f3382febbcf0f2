package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

import org.w3c.dom.Document;

/**
 * Reads one service's configuration from its XML document.
 */
@SASScope("ALL")
public interface DocumentServiceConfigAdapterInterface
{
    /**
     * @return the configuration the document holds
     * @throws ServiceException if the document is not a configuration of this service
     */
    AbstractServiceComponentConfig createConfigFromDocument(Document document) throws ServiceException;
}

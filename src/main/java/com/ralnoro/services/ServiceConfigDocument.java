package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

import org.w3c.dom.Document;

/**
 * One stored configuration of a service: its name and its XML document (null where the store is
 * empty).
 */
@SASScope("ALL")
public class ServiceConfigDocument
{
    private final String _configName;

    private final Document _document;

    public ServiceConfigDocument(final String configName, final Document document)
    {
        _configName = configName;
        _document = document;
    }

    public String getConfigName()
    {
        return _configName;
    }

    public Document getDocument()
    {
        return _document;
    }
}

package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

/**
 * Creates the XML parser and transformer factories the services use.
 */
@SASScope("ALL")
public final class TransformerFactoryFactory
{
    private TransformerFactoryFactory()
    {
    }

    /**
     * @return a namespace-aware document builder factory
     */
    public static DocumentBuilderFactory newDocumentBuilderFactory()
    {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }

    public static TransformerFactory newTransformerFactory()
    {
        return TransformerFactory.newInstance();
    }
}

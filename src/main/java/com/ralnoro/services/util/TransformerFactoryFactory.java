/*
 * Hands out a new JAXP factory on every call, so a caller may set one up further without touching
 * any other caller's factory. The document builder factory is namespace-aware, has secure
 * processing switched on, and turns off external general and parameter entities, loading of
 * external DTDs and XInclude. The transformer factory is left at the platform's defaults.
 */
package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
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
        setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setXIncludeAware(false);
        return factory;
    }

    /**
     * A parser that does not support one of these features makes factory creation fail with
     * IllegalStateException, rather than handing back a factory that lacks the setting.
     */
    private static void setFeature(final DocumentBuilderFactory factory, final String name, final boolean value)
    {
        try
        {
            factory.setFeature(name, value);
        }
        catch (final ParserConfigurationException e)
        {
            throw new IllegalStateException("Unable to set XML parser feature " + name, e);
        }
    }

    public static TransformerFactory newTransformerFactory()
    {
        return TransformerFactory.newInstance();
    }
}

/*
 * Converts between XML text, input streams and DOM nodes, and runs XSLT stylesheets, taking every
 * factory from TransformerFactoryFactory. Parse and serialization failures are rethrown as
 * IllegalArgumentException with the underlying exception as cause, while applyXSL passes
 * TransformerException through unchanged. normalize and stripXMLDeclaration work on plain strings
 * and return null for null input.
 */
package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses, writes and transforms XML.
 */
@SASScope("ALL")
public final class XMLUtil
{
    private XMLUtil()
    {
    }

    /**
     * @throws IllegalArgumentException if the stream does not hold a well-formed document
     */
    public static Document convertStreamToDocument(final InputStream inputStream) throws IllegalArgumentException
    {
        return parse(new InputSource(inputStream));
    }

    /**
     * @throws IllegalArgumentException if the string is not a well-formed document
     */
    public static Document convertStringToDocument(final String xml) throws IllegalArgumentException
    {
        // Checked first because new StringReader(null) would throw a NullPointerException instead
        // of the IllegalArgumentException this method declares.
        if (xml == null)
        {
            throw new IllegalArgumentException("null");
        }
        return parse(new InputSource(new StringReader(xml)));
    }

    private static Document parse(final InputSource inputSource)
    {
        try
        {
            // Each call builds its own factory and builder, so concurrent callers never share a
            // DocumentBuilder.
            return TransformerFactoryFactory.newDocumentBuilderFactory().newDocumentBuilder().parse(inputSource);
        }
        catch (final SAXException | IOException | ParserConfigurationException e)
        {
            // Malformed input, a read error and a parser that cannot be configured are all
            // reported the same way.
            throw new IllegalArgumentException(e.getLocalizedMessage(), e);
        }
    }

    public static String convertNodeToString(final Node node)
    {
        return convertNodeToString(node, null);
    }

    /**
     * @param outputProperties output properties of the transformer (OutputKeys), or null
     */
    public static String convertNodeToString(final Node node, final Properties outputProperties)
    {
        try
        {
            // A transformer built without a stylesheet is the identity transform, so the node is
            // written out unchanged.
            final Transformer transformer = TransformerFactoryFactory.newTransformerFactory().newTransformer();
            if (outputProperties != null)
            {
                // For example, OutputKeys.OMIT_XML_DECLARATION set to "yes" leaves the declaration
                // out, and OutputKeys.INDENT set to "yes" indents the output.
                transformer.setOutputProperties(outputProperties);
            }
            final StringWriter writer = new StringWriter();
            // For an element node, only that element and its subtree are written.
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        }
        catch (final TransformerException e)
        {
            throw new IllegalArgumentException(e.getLocalizedMessage(), e);
        }
    }

    public static String applyXSL(final String xml, final String xsl) throws TransformerException
    {
        return applyXSL(xml, xsl, null);
    }

    /**
     * Transforms the document with the stylesheet.
     *
     * @param parameters stylesheet parameters, or null
     */
    public static String applyXSL(final String xml, final String xsl, final Properties parameters)
        throws TransformerException
    {
        // The stylesheet is compiled again on every call; a stylesheet that cannot be compiled
        // fails here with a TransformerConfigurationException.
        final Transformer transformer = TransformerFactoryFactory.newTransformerFactory()
            .newTransformer(new StreamSource(new StringReader(xsl)));
        if (parameters != null)
        {
            // stringPropertyNames also includes names from the Properties defaults, and every
            // parameter reaches the stylesheet as a String.
            for (final String name : parameters.stringPropertyNames())
            {
                transformer.setParameter(name, parameters.getProperty(name));
            }
        }
        final StringWriter writer = new StringWriter();
        transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * @return the text with the XML special characters replaced by their entities
     */
    public static String normalize(final String text)
    {
        if (text == null)
        {
            return null;
        }
        // Sized to the input, which is enough when nothing needs escaping; the builder grows when
        // entities are added.
        final StringBuilder sb = new StringBuilder(text.length());
        for (final char c : text.toCharArray())
        {
            // Each character is handled once, so text that is already escaped gets escaped again:
            // "a &lt; b" becomes "a &amp;lt; b", and "Tom & 'Jo'" becomes "Tom &amp;
            // &apos;Jo&apos;".
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @return the document text without its leading XML declaration
     */
    public static String stripXMLDeclaration(final String xml)
    {
        // The pattern is anchored at the start and also takes the whitespace around the
        // declaration: "  <?xml version=\"1.0\"?>\n<a/>" becomes "<a/>", while a declaration that
        // appears after other text is left in place.
        return xml == null ? null : xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>\\s*", "");
    }
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): XML helpers.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdXml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XMLUtil
{
    private XMLUtil()
    {
    }

    /** @return the XML indented (two blanks a level, no XML declaration); text that is not XML as it is */
    public static String formatXML(final String xml)
    {
        if (xml == null)
        {
            return null;
        }
        try
        {
            final Document document = MdXml.parse(xml);
            removeBlankText(document.getDocumentElement());
            return MdXml.toString(document, true);
        }
        catch (final IllegalArgumentException e)
        {
            return xml;
        }
    }

    private static void removeBlankText(final Node node)
    {
        Node child = node.getFirstChild();
        while (child != null)
        {
            final Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
            {
                node.removeChild(child);
            }
            else if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                removeBlankText(child);
            }
            child = next;
        }
    }
}

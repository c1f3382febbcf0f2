package com.ralnoro.services.information.metadata.lookup.utils;

import com.ralnoro.services.util.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Helpers on XML documents.
 */
@Deprecated
public final class XML
{
    private XML()
    {
    }

    /** Prints the document on standard output. */
    public static void writeToConsole(final Document document)
    {
        System.out.println(XMLUtil.convertNodeToString(document.getDocumentElement()));
    }

    /** @return the first child element of that name, or null */
    public static Node findChildNodeByName(final Node parent, final String name)
    {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(name))
            {
                return node;
            }
        }
        return null;
    }
}

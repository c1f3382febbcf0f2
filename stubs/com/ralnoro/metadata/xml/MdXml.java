/*
 * Stand-in for the maker's metadata XML format, shared by the stand-ins of the metadata client
 * library (com.ralnoro.metadata.remote) and of the metadata server (com.ralnoro.metadata.server):
 * reads object elements into plain definitions and writes objects back. See ../FORMAT.md.
 */
package com.ralnoro.metadata.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class MdXml
{
    /** The attribute that holds an object's id. */
    public static final String ID = "Id";

    /** The attribute of a reference element: the id of an object defined elsewhere. */
    public static final String OBJREF = "ObjRef";

    /** The root element of a list of objects. */
    public static final String METADATA = "Metadata";

    /** The element of a request's answer that holds the objects found. */
    public static final String OBJECTS = "Objects";

    /** Prefix of the ids given to object elements that have none. */
    private static final String GENERATED_ID_PREFIX = "$generated.";

    private MdXml()
    {
    }

    /** An object element read from a document: its type, id, attributes and associations. */
    public static final class Definition
    {
        public final String type;

        public final String id;

        public final Map<String, String> attributes = new LinkedHashMap<String, String>();

        /** Association name to the objects it holds, in document order. */
        public final Map<String, List<Reference>> associations = new LinkedHashMap<String, List<Reference>>();

        Definition(final String type, final String id)
        {
            this.type = type;
            this.id = id;
        }
    }

    /** An object named in a document, by its element name (type) and id. */
    public static final class Reference
    {
        public final String type;

        public final String id;

        Reference(final String type, final String id)
        {
            this.type = type;
            this.id = id;
        }
    }

    /** What a document holds: every object defined, and the objects at the top level. */
    public static final class Content
    {
        public final Map<String, Definition> definitions = new LinkedHashMap<String, Definition>();

        public final List<Reference> topLevel = new ArrayList<Reference>();
    }

    /** Decides which associations of an object are written. */
    public interface Plan
    {
        Collection<String> getAssociations(MdNode node);
    }

    /**
     * Parses XML text. No document type declarations are accepted.
     *
     * @throws IllegalArgumentException if the text is not well-formed XML
     */
    public static Document parse(final String xml)
    {
        try
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setExpandEntityReferences(false);
            final DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler()
            {
                @Override
                public void warning(final SAXParseException e)
                {
                    // not an error
                }

                @Override
                public void error(final SAXParseException e) throws SAXException
                {
                    throw e;
                }

                @Override
                public void fatalError(final SAXParseException e) throws SAXException
                {
                    throw e;
                }
            });
            return builder.parse(new InputSource(new StringReader(xml)));
        }
        catch (final ParserConfigurationException | SAXException | IOException | NullPointerException e)
        {
            throw new IllegalArgumentException("Not well-formed XML: " + e.getMessage(), e);
        }
    }

    /** @return the node as XML text without an XML declaration */
    public static String toString(final Node node, final boolean isIndenting)
    {
        try
        {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            if (isIndenting)
            {
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            }
            final StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        }
        catch (final TransformerException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** @return the child elements of the element, in order */
    public static List<Element> children(final Element parent)
    {
        final List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** @return the first child element of that name, or null */
    public static Element child(final Element parent, final String name)
    {
        for (final Element e : children(parent))
        {
            if (e.getTagName().equals(name))
            {
                return e;
            }
        }
        return null;
    }

    /** @return the trimmed text of the child element of that name, or null when there is none */
    public static String childText(final Element parent, final String name)
    {
        final Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    /**
     * Finds the element whose children are the objects of a document: the root element when it is
     * Metadata, else the first Objects or Metadata element below the root.
     *
     * @return the element, or null when the document holds no list of objects
     */
    public static Element findObjectList(final Document document)
    {
        final Element root = document.getDocumentElement();
        if (root.getTagName().equals(METADATA) || root.getTagName().equals(OBJECTS))
        {
            return root;
        }
        for (final Element e : children(root))
        {
            if (e.getTagName().equals(OBJECTS) || e.getTagName().equals(METADATA))
            {
                return e;
            }
        }
        return null;
    }

    /** Reads the object elements below the list element. */
    public static Content read(final Element objectList)
    {
        final Content content = new Content();
        final int[] counter = new int[1];
        for (final Element e : children(objectList))
        {
            content.topLevel.add(readObject(e, content, counter));
        }
        return content;
    }

    private static Reference readObject(final Element element, final Content content, final int[] counter)
    {
        final String type = element.getTagName();
        if (element.hasAttribute(OBJREF))
        {
            return new Reference(type, element.getAttribute(OBJREF).trim());
        }
        String id = element.getAttribute(ID).trim();
        if (id.length() == 0)
        {
            id = GENERATED_ID_PREFIX + (++counter[0]);
        }
        Definition definition = content.definitions.get(id);
        if (definition == null)
        {
            definition = new Definition(type, id);
            content.definitions.put(id, definition);
        }
        final NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            final Attr attribute = (Attr) attributes.item(i);
            if (!attribute.getName().equals(ID))
            {
                definition.attributes.put(attribute.getName(), attribute.getValue());
            }
        }
        for (final Element associationElement : children(element))
        {
            List<Reference> list = definition.associations.get(associationElement.getTagName());
            if (list == null)
            {
                list = new ArrayList<Reference>();
                definition.associations.put(associationElement.getTagName(), list);
            }
            for (final Element objectElement : children(associationElement))
            {
                final Reference reference = readObject(objectElement, content, counter);
                boolean isListed = false;
                for (final Reference r : list)
                {
                    isListed |= r.id.equals(reference.id);
                }
                if (!isListed)
                {
                    list.add(reference);
                }
            }
        }
        return new Reference(type, id);
    }

    /**
     * Writes an object element with all its attributes and the associations the plan names. An
     * object already written is written as a reference. When nesting, the objects of an
     * association are written in place the first time; otherwise always as references.
     */
    public static void write(final StringBuilder out, final MdNode node, final Plan plan, final Set<MdNode> written,
        final boolean isNesting)
    {
        if (!written.add(node))
        {
            writeReference(out, node);
            return;
        }
        out.append('<').append(node.getType()).append(' ').append(ID).append("=\"").append(escape(node.getId()))
            .append('"');
        for (final Map.Entry<String, String> attribute : node.getAttributes().entrySet())
        {
            out.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        }
        final Collection<String> associations = plan.getAssociations(node);
        if (associations.isEmpty())
        {
            out.append("/>");
            return;
        }
        out.append('>');
        for (final String association : associations)
        {
            final List<MdNode> targets = node.getAssociation(association);
            if (targets.isEmpty())
            {
                out.append('<').append(association).append("/>");
                continue;
            }
            out.append('<').append(association).append('>');
            for (final MdNode target : targets)
            {
                if (isNesting)
                {
                    write(out, target, plan, written, true);
                }
                else
                {
                    writeReference(out, target);
                }
            }
            out.append("</").append(association).append('>');
        }
        out.append("</").append(node.getType()).append('>');
    }

    /** Writes a reference element: the type with the ObjRef attribute. */
    public static void writeReference(final StringBuilder out, final MdNode node)
    {
        out.append('<').append(node.getType()).append(' ').append(OBJREF).append("=\"").append(escape(node.getId()))
            .append("\"/>");
    }

    /** @return the text escaped for an attribute value or element text; line ends and tabs kept */
    public static String escape(final String text)
    {
        final StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            final char c = text.charAt(i);
            switch (c)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\n':
                    sb.append("&#10;");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                case '\t':
                    sb.append("&#9;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}

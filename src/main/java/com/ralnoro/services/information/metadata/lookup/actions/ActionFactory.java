package com.ralnoro.services.information.metadata.lookup.actions;

import com.ralnoro.services.information.metadata.lookup.LookupResults;
import com.ralnoro.services.information.metadata.lookup.LookupResultsInterface;
import com.ralnoro.services.information.metadata.lookup.utils.XML;
import com.ralnoro.services.user.UserContextInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Makes the actions of the two kinds of mappings: names (an old name or path to its new one) and
 * users (an old users folder to its new one: a path below the old folder maps to the same path
 * below the new one). Each is kept as the element "names" or "users" of the mappings document,
 * holding &lt;Mapping old="..." new="..."/&gt; elements.
 */
@Deprecated
public final class ActionFactory
{
    static final String MAPPING = "Mapping";
    static final String OLD = "old";
    static final String NEW = "new";

    private ActionFactory()
    {
    }

    public static ActionInterface getNamesAction()
    {
        return new MappingAction("names", false);
    }

    public static ActionInterface getUsersAction()
    {
        return new MappingAction("users", true);
    }

    /** The mappings of one element of the document. */
    private static final class MappingAction implements ActionInterface
    {
        private final String _elementName;
        private final boolean _byFolder;
        private final Map<String, String> _mappings = new LinkedHashMap<String, String>();

        MappingAction(final String elementName, final boolean byFolder)
        {
            _elementName = elementName;
            _byFolder = byFolder;
        }

        public synchronized void initialize(final UserContextInterface user, final Document document)
        {
            _mappings.clear();
            final Node element = document == null ? null : XML.findChildNodeByName(document.getDocumentElement(), _elementName);
            for (Node node = element == null ? null : element.getFirstChild(); node != null; node = node.getNextSibling())
            {
                if (node instanceof Element && MAPPING.equals(node.getNodeName()))
                {
                    _mappings.put(((Element) node).getAttribute(OLD), ((Element) node).getAttribute(NEW));
                }
            }
        }

        public synchronized void add(final String oldValue, final String newValue)
        {
            _mappings.put(oldValue, newValue);
        }

        /**
         * @return the new value of the old one; for users mappings, of the longest old folder the
         *         old value is in, the rest of its path added to the new folder
         */
        public synchronized LookupResultsInterface lookup(final String oldValue)
        {
            String found = _mappings.get(oldValue);
            if (found == null && _byFolder)
            {
                String folder = null;
                for (final String next : _mappings.keySet())
                {
                    if (oldValue.startsWith(next + "/") && (folder == null || next.length() > folder.length()))
                    {
                        folder = next;
                    }
                }
                found = folder == null ? null : _mappings.get(folder) + oldValue.substring(folder.length());
            }
            return new LookupResults(oldValue, found);
        }

        public synchronized Element getDomElement(final Document document)
        {
            final Element element = document.createElement(_elementName);
            for (final Map.Entry<String, String> entry : _mappings.entrySet())
            {
                final Element mapping = document.createElement(MAPPING);
                mapping.setAttribute(OLD, entry.getKey());
                mapping.setAttribute(NEW, entry.getValue());
                element.appendChild(mapping);
            }
            return element;
        }
    }
}

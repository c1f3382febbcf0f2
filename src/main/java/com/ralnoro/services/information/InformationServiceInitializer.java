/*
 * Builds an InformationServiceInitObject from a DOM configuration document. parse first checks the
 * document and reads the root's optional version. It then walks the root's child elements once, in
 * document order, and picks a reader for each one by its element name; each result is added to the
 * shared config object. Private readers copy attributes and nested Option, Base, Filter and Action
 * children, and all child lookup goes through children. Failures from those readers are turned
 * into ServiceConfigurationException, so callers deal with a single checked type.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.DocumentServiceConfigAdapterInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the information service's configuration from its XML document:
 * <pre>
 * &lt;InformationService version="0"&gt;
 *   &lt;Repository uid= protocol="omi" class="...OMIServerRepository"/&gt;
 *   &lt;ReposDef uid= name= protocol= host= port= domain= base= description= auto= proxy= issecure= hibdialect=&gt;
 *     &lt;Option name= value=/&gt;
 *   &lt;/ReposDef&gt;
 *   &lt;ServerDef uid= name= protocol= host= port= domain= description= auto= proxy= issecure=&gt;
 *     &lt;Base name=/&gt;
 *   &lt;/ServerDef&gt;
 *   &lt;GroupDef uid= name= description=&gt;&lt;Member name=/&gt;&lt;/GroupDef&gt;
 *   &lt;SmartObject uid= smartType= interface=&gt;
 *     &lt;Filter class=/&gt;
 *     &lt;Action uid= protocol= type= action="type::class[::method]" filter=/&gt;
 *   &lt;/SmartObject&gt;
 *   &lt;Type uid= protocol= type= action="type::class[::method]" filter=/&gt;
 *   &lt;ConsumerUsage&gt;...&lt;/ConsumerUsage&gt;
 * &lt;/InformationService&gt;
 * </pre>
 */
@SASScope
public class InformationServiceInitializer implements DocumentServiceConfigAdapterInterface
{
    public static final String ELEMENT_INFORMATIONSERVICE = "InformationService";
    /**
     * Child element and attribute names used by both the ReposDef and ServerDef readers, and by
     * the Member lookup for groups.
     */
    static final String ELEMENT_OPTION = "Option";
    static final String ELEMENT_BASE = "Base";
    static final String ATTRIBUTE_NAME = "name";
    static final String ATTRIBUTE_VALUE = "value";

    /**
     * An empty root with no children and no version attribute, handed out by getXMLDocument;
     * parsing it adds no definitions to the config.
     */
    private static final String XML_DOCUMENT =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
        "<InformationService/>";

    InformationServiceInitializer()
    {
        super();
    }

    /**
     * Entry point required by the interface; it only delegates to parse, whose result is the
     * AbstractServiceComponentConfig subtype.
     */
    public AbstractServiceComponentConfig createConfigFromDocument(final Document document)
        throws ServiceException
    {
        return parse(document);
    }

    static String getXMLDocument()
    {
        return XML_DOCUMENT;
    }

    /**
     * @param document the configuration document
     * @return the configuration it holds
     * @throws ServiceConfigurationException if the document is null, has another root, or holds
     *         a definition that is not valid
     */
    public static InformationServiceInitObject parse(final Document document)
        throws ServiceConfigurationException
    {
        // Runs before the root is dereferenced, so a null document or a wrong root element is
        // rejected with ServiceConfigurationException rather than a NullPointerException.
        InformationServiceInitObject.validate(document);
        final Element root = document.getDocumentElement();
        final InformationServiceInitObject config = new InformationServiceInitObject(false);
        try
        {
            // DOM getAttribute returns an empty string when the attribute is absent. Both catches
            // below swallow the failure, which makes the version optional: the config keeps the
            // version it was constructed with.
            config.setUsageVersion(UsageVersion.parseVersion(root.getAttribute("version")));
        }
        catch (ParseException e)
        {
            // no or unreadable version: the current one stays
        }
        catch (IllegalArgumentException e)
        {
            // a version outside the supported range: the current one stays
        }
        try
        {
            // A null name matches every element child, and text and comment nodes are skipped;
            // element names not matched below are silently ignored.
            for (final Element element : children(root, null))
            {
                final String name = element.getNodeName();
                if (RepositoryProtocol.ELEMENT_NAME.equals(name))
                {
                    config.addRepositoryProtocol(new RepositoryProtocol(element));
                }
                else if (RepositoryDef.ELEMENT_NAME.equals(name))
                {
                    config.addReposDef(parseReposDef(element));
                }
                else if (ServerDef.ELEMENT_NAME.equals(name))
                {
                    config.addServerDef(parseServerDef(element));
                }
                else if (RepositoryGroup.ELEMENT_NAME.equals(name))
                {
                    // Member names are kept in document order; a Member without a name attribute
                    // contributes an empty string.
                    final List<String> members = new ArrayList<String>();
                    for (final Element member : children(element, RepositoryGroup.ELEMENT_NAME_MEMBER))
                    {
                        members.add(member.getAttribute(ATTRIBUTE_NAME));
                    }
                    config.addRepositoryGroup(new RepositoryGroup(
                        element.getAttribute(RepositoryGroup.ATTRIBUTE_UID),
                        element.getAttribute(RepositoryGroup.ATTRIBUTE_NAME),
                        element.getAttribute(RepositoryGroup.ATTRIBUTE_DESCRIPTION), members));
                }
                else if (SmartDef.ELEMENT_NAME.equals(name))
                {
                    config.addSmartDef(parseSmartDef(element));
                }
                else if (FactoryAction.XML_ELEMENT_FACTORY_NAME.equals(name))
                {
                    final FactoryAction action = new FactoryAction(element);
                    // The element's own filter is set again with the true flag before validate, so
                    // validate checks the action in the state in which it is stored.
                    action.setFilter(action.getFilter(), true);
                    action.validate();
                    // The action is filed under the factory type looked up from the element's
                    // protocol and type attributes.
                    config.addFactoryAction(config.getFactoryType(
                        element.getAttribute(FactoryAction.XML_ATTRIBUTE_FACTORY_PROTOCOL),
                        element.getAttribute(FactoryAction.XML_ATTRIBUTE_FACTORY_TYPE), true), action);
                }
                else if ("ConsumerUsage".equals(name))
                {
                    config.parseConsumerUsage(element);
                }
            }
        }
        catch (ServiceConfigurationException e)
        {
            // Rethrown unchanged so it is not wrapped a second time; every other ServiceException
            // below is wrapped and keeps its message.
            throw e;
        }
        catch (ServiceException e)
        {
            throw new ServiceConfigurationException(e, e.getMessage());
        }
        catch (IllegalArgumentException e)
        {
            // IllegalArgumentException from any constructor or validate call in the loop becomes a
            // configuration error, with a localized message that embeds the original text.
            throw new ServiceConfigurationException(e, Message.format(RB.getResources(),
                "InformationServiceInitObject.invalidConfig.ex.fmt.txt", e.getMessage()));
        }
        return config;
    }

    /**
     * The constructor takes uid, host, port, domain, base, protocol, name, which is not the
     * attribute order of the XML element. Keep it in sync with the RepositoryDef constructor.
     */
    private static RepositoryDef parseReposDef(final Element element)
    {
        final RepositoryDef def = new RepositoryDef(
            element.getAttribute(RepositoryDef.ATTRIBUTE_UID),
            element.getAttribute(RepositoryDef.ATTRIBUTE_HOST),
            element.getAttribute(RepositoryDef.ATTRIBUTE_PORT),
            element.getAttribute(RepositoryDef.ATTRIBUTE_DOMAIN),
            element.getAttribute(RepositoryDef.ATTRIBUTE_BASE),
            element.getAttribute(RepositoryDef.ATTRIBUTE_PROTOCOL),
            element.getAttribute(RepositoryDef.ATTRIBUTE_NAME));
        def.setDescription(element.getAttribute(RepositoryDef.ATTRIBUTE_DESCRIPTION));
        // Boolean.parseBoolean is true only for "true" in any case, so auto="TRUE" gives true
        // while auto="yes" or a missing attribute gives false.
        def.setAuto(Boolean.parseBoolean(element.getAttribute(RepositoryDef.ATTRIBUTE_AUTOCONNECT)));
        def.setIsSecure(Boolean.parseBoolean(element.getAttribute(RepositoryDef.ATTRIBUTE_ISSECURE)));
        // Proxy and hibdialect are set only when present, so a missing attribute leaves the
        // RepositoryDef default instead of an empty string.
        if (element.hasAttribute(RepositoryDef.ATTRIBUTE_PROXY))
        {
            def.setProxy(element.getAttribute(RepositoryDef.ATTRIBUTE_PROXY));
        }
        if (element.hasAttribute(RepositoryDef.ATTRIBUTE_HIBDIALECT))
        {
            def.setHibDialect(element.getAttribute(RepositoryDef.ATTRIBUTE_HIBDIALECT));
        }
        // Options are added in document order with whatever values they carry; a missing value
        // attribute comes through as an empty string.
        for (final Element option : children(element, ELEMENT_OPTION))
        {
            def.addAdvancedOptions(option.getAttribute(ATTRIBUTE_NAME), option.getAttribute(ATTRIBUTE_VALUE));
        }
        return def;
    }

    /**
     * Here the constructor order is uid, name, protocol, host, port. Domain and description are
     * always set and become empty strings when absent, unlike proxy.
     */
    private static ServerDef parseServerDef(final Element element)
    {
        final ServerDef def = new ServerDef(
            element.getAttribute(ServerDef.ATTRIBUTE_UID),
            element.getAttribute(ServerDef.ATTRIBUTE_NAME),
            element.getAttribute(ServerDef.ATTRIBUTE_PROTOCOL),
            element.getAttribute(ServerDef.ATTRIBUTE_HOST),
            element.getAttribute(ServerDef.ATTRIBUTE_PORT));
        def.setDomain(element.getAttribute(ServerDef.ATTRIBUTE_DOMAIN));
        def.setDescription(element.getAttribute(ServerDef.ATTRIBUTE_DESCRIPTION));
        def.setAuto(Boolean.parseBoolean(element.getAttribute(ServerDef.ATTRIBUTE_AUTOCONNECT)));
        def.setIsSecure(Boolean.parseBoolean(element.getAttribute(ServerDef.ATTRIBUTE_ISSECURE)));
        if (element.hasAttribute(ServerDef.ATTRIBUTE_PROXY))
        {
            def.setProxy(element.getAttribute(ServerDef.ATTRIBUTE_PROXY));
        }
        for (final Element option : children(element, ELEMENT_OPTION))
        {
            def.addAdvancedOptions(option.getAttribute(ATTRIBUTE_NAME), option.getAttribute(ATTRIBUTE_VALUE));
        }
        // Each Base child adds one base location, in document order.
        for (final Element base : children(element, ELEMENT_BASE))
        {
            def.addBaseLocation(base.getAttribute(ATTRIBUTE_NAME));
        }
        return def;
    }

    private static SmartDef parseSmartDef(final Element element) throws ServiceException
    {
        // When there are several Filter children the last one wins; with none, the SmartDef gets a
        // null filter class.
        String filterClass = null;
        for (final Element filter : children(element, SmartDef.ELEMENT_FILTER_NAME))
        {
            filterClass = filter.getAttribute(SmartDef.ATTRIBUTE_FILTER_CLASS);
        }
        final SmartDef smartDef = new SmartDef(element.getAttribute(SmartDef.ATTRIBUTE_UID),
            element.getAttribute(SmartDef.ATTRIBUTE_SMARTTYPE),
            element.getAttribute(SmartDef.ATTRIBUTE_INTERFACE), filterClass, null);
        for (final Element actionElement : children(element, "Action"))
        {
            // Each Action is built from its uid and its action string, with an empty third
            // argument, and is validated before it is attached, so one bad Action fails the whole
            // parse.
            final FactoryAction action = new FactoryAction(actionElement.getAttribute("uid"),
                actionElement.getAttribute("action"), "");
            action.setFilter(actionElement.getAttribute("filter"), true);
            action.validate();
            // ActionDef is an inner class created through smartDef, so each entry is bound to the
            // SmartDef that owns it.
            smartDef.addAction(smartDef.new ActionDef(actionElement.getAttribute("uid"),
                actionElement.getAttribute("protocol"), actionElement.getAttribute("type"), action));
        }
        return smartDef;
    }

    /**
     * Only direct children are returned, never deeper descendants. Names are matched exactly
     * against getNodeName, including any namespace prefix and letter case. The result is a new
     * list that is empty when nothing matches.
     */
    static List<Element> children(final Element parent, final String name)
    {
        final List<Element> elements = new ArrayList<Element>();
        final NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            final Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getNodeName())))
            {
                elements.add((Element) node);
            }
        }
        return elements;
    }
}

package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.DocumentServiceConfigAdapterInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts SessionService XML documents into SessionServiceInitObject instances and supplies the
 * default document, which defines neither a user context name nor a timeout.
 */
@SASScope
public class SessionServiceInitializer implements DocumentServiceConfigAdapterInterface
{
    /** The XML used as the default for a SessionService configuration */
    private static final String XML_DOCUMENT =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
        "<!DOCTYPE SessionService>" +
        "<SessionService xmlns=\"urn:sas:SessionService\"" +
        " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
        " xsi:schemaLocation=\"urn:sas:SessionService com_ralnoro_services_session_SessionService_9_2_0_0.xsd\"/>";

    /** Root element. */
    public static final String ELEMENT_SESSIONSERVICE = "SessionService";

    /** The name under which a session context holds its user. */
    public static final String ATTRIBUTE_USERCONTEXTNAME = "userContextName";

    /** The time (msec) of inactivity after which a session context ends. */
    public static final String ATTRIBUTE_SESSIONCONTEXTTIMEOUT = "sessionContextTimeout";

    SessionServiceInitializer()
    {
        super();
    }

    /**
     * @see #parse(Document)
     */
    @Override
    public AbstractServiceComponentConfig createConfigFromDocument(final Document document) throws ServiceException
    {
        return parse(document);
    }

    /**
     * Returns the SessionServiceInitObject the document describes: the attributes userContextName,
     * sessionContextTimeout (msec) and version of the SessionService element, and its
     * ConsumerUsage children.
     *
     * @throws ServiceConfigurationException if the document is not a SessionService configuration
     *         or its timeout is not a number
     */
    public static final SessionServiceInitObject parse(final Document document) throws ServiceConfigurationException
    {
        SessionServiceInitObject.validate(document);

        Element element = document.getDocumentElement();
        final SessionServiceInitObject serviceConfig =
            new SessionServiceInitObject(element.getAttribute(ATTRIBUTE_USERCONTEXTNAME));

        final String timeout = element.getAttribute(ATTRIBUTE_SESSIONCONTEXTTIMEOUT).trim();
        if (timeout.length() > 0)
        {
            try
            {
                serviceConfig.setSessionContextTimeout(Long.valueOf(timeout));
            }
            catch (final NumberFormatException e)
            {
                throw new ServiceConfigurationException(e, Message.format(RB.getResources(),
                    "SessionServiceInitializer.invalidTimeout.ex.fmt.txt", timeout));
            }
        }

        try
        {
            // A missing or unparseable version leaves the usage version as it was.
            serviceConfig.setUsageVersion(UsageVersion.parseVersion(element.getAttribute("version")));
        }
        catch (final ParseException e)
        {
            // ignore version errors if not parseable
        }

        final NodeList nodeList = element.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            final Node node = nodeList.item(i);
            if (Node.ELEMENT_NODE == node.getNodeType() && "ConsumerUsage".equals(node.getNodeName()))
            {
                serviceConfig.parseConsumerUsage((Element) node);
            }
        }

        return serviceConfig;
    }

    /**
     * @return the XML document used as the default for a session service configuration
     */
    static final String getXMLDocument()
    {
        return XML_DOCUMENT;
    }
}

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.DocumentServiceConfigAdapterInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.UsageVersion;

import java.text.ParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts AuthenticationService XML documents into AuthenticationServiceInitObject instances and
 * supplies the default document, whose loginConfigAppName is empty.
 */
@SASScope
/**
 * <code>AuthenticationServiceInitializer</code>
 */
public class AuthenticationServiceInitializer
     implements DocumentServiceConfigAdapterInterface
{
    /** The XML used as the default for an AuthenticationService configuration */
    private static final String XML_DOCUMENT =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
        "<!DOCTYPE AuthenticationService>" +
        "<AuthenticationService xmlns=\"urn:sas:AuthenticationService\"" +
        " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
        " xsi:schemaLocation=\"urn:sas:AuthenticationService com_ralnoro_services_security_AuthenticationService_9_2_0_0.xsd\"" +
        " loginConfigAppName=\"\"/>";


    /** Root element. */
    public static final String ELEMENT_AUTHENTICATIONSERVICE = "AuthenticationService";

    /** Attribute whose value specifies the application to use for JAAS login configs */
    public static final String ATTRIBUTE_LOGINCONFIGAPPNAME = "loginConfigAppName";


    /**
     * Constructs an <code>AuthenticationServiceInitializer</code>.
     */
    AuthenticationServiceInitializer()
    {
        super();
    }

    /**
     * @see DocumentServiceConfigAdapterInterface#createConfigFromDocument(Document)
     *
     * Creates an <code>AuthenticationServiceInit</code> instance from the specified
     * AuthenticationServiceConfig XML document.
     * @param document the configuration document describing the config instance.
     * @return an authentication service config object
     * @throws ServiceException if the document can't be parsed
     * @see #parse(org.w3c.dom.Document)
     */
    public AbstractServiceComponentConfig createConfigFromDocument( final Document document )
        throws ServiceException
    {
        // Delegates to parse, so both entry points apply the same validation.
        return parse( document );
    }

    /**
     * Returns an <code>AuthenticationServiceInit</code> for the specified
     * XML DOM document.
     *
     * @param document a DOM <code>Document</code> containing an XML representation of
     * the authentication service configuration object.
     * @return <code>AuthenticationServiceConfig</code> object representing the config document specified
     * @throws ServiceConfigurationException if the config is invalid.
     */
    public static final AuthenticationServiceInitObject parse( final Document document )
        throws ServiceConfigurationException
    {
        // validate the document
        AuthenticationServiceInitObject.validate( document );

        // validate has already checked that the root is AuthenticationService. Under DOM, a
        // missing loginConfigAppName attribute reads as "", not null, so such a document gives an
        // empty name rather than "PFS".
        Element element = document.getDocumentElement();

        // handle loginConfigAppName, if present (it should be)
        AuthenticationServiceInitObject serviceConfig =
            new AuthenticationServiceInitObject(
                element.getAttribute( ATTRIBUTE_LOGINCONFIGAPPNAME ) );

        // set the serviceConfig version based on that declared in the config XML
        try
        {
            // A missing or unparseable version attribute is ignored, and the usage version is left
            // as it was.
            serviceConfig.setUsageVersion(
                UsageVersion.parseVersion( element.getAttribute( "version" ) ) );
        }
        catch ( ParseException e )
        {
            // ignore version errors if not parseable
        }

        // DEPLOYMENT CONFIGURATION
        NodeList nodeList = element.getChildNodes();
        int numNodes = nodeList.getLength();
        Node node    = null;

        // Only direct child elements named ConsumerUsage are read, each in document order. Text,
        // comments and other elements are skipped.
        for ( int i = 0; i < numNodes; i++ )
        {
            node = nodeList.item( i );

            if ( Node.ELEMENT_NODE == node.getNodeType() )
            {
                // The root element variable is reused here because the root is no longer needed.
                element = (Element) node;

                // CONSUMER USAGE
                if ( "ConsumerUsage".equals( element.getNodeName() ) )
                {
                    serviceConfig.parseConsumerUsage( element );
                }
            }
        }

        return serviceConfig;
    }

    /**
     * Returns the XML document used as the default for an authentication service
     * configuration.
     *
     * @return the new service configuration document
     */
    static final String getXMLDocument()
    {
        return XML_DOCUMENT;
    }
}
// EOF: com/ralnoro/services/security/AuthenticationServiceInitializer.java

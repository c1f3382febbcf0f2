package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.DocumentServiceConfigAdapterInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.UsageVersion;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for handling all the parsing of the XML for the UserService configuration
 * object.
 *
 * <br>In order to interact with this class, either:
 * <ul>
 *  <li>invoke the parse() method with jaxp-complient Document object</li>
 * </ul>
 * <br>
 * The document is validated against its schema before it is parsed.
 * Any attempt to parse an invalid XML document will result in a ServiceConfigurationException.
 *
 */
@SASScope
public class UserServiceInitializer implements DocumentServiceConfigAdapterInterface {

    /* Create a new XML document */
    private static final String XML_DOCUMENT =
            "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
            "<!DOCTYPE UserService>" +
            "<UserService xmlns=\"urn:sas:UserService\" " +
            "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
            "xsi:schemaLocation=\"urn:sas:UserService com_ralnoro_services_user_UserService_9_2_0_0.xsd\" />";


    /* Element and attribute constants for document parsing */
    public static final String XML_ELEMENT_ATTRIBUTE_UID = "uid";
    public static final String XML_ELEMENT_USERSERVICE = "UserService";
    public static final String XML_ELEMENT_USERSERVICE_ATTRIBUTE_PERSONBASE = "personbase";
    public static final String XML_ELEMENT_USERSERVICE_ATTRIBUTE_GROUPBASE = "groupbase";
    public static final String XML_ELEMENT_USERSERVICE_ATTRIBUTE_CREDENTIALBASE = "credentialbase";
    public static final String XML_ELEMENT_USERSERVICE_ATTRIBUTE_DOMAIN = "domain";
    public static final String XML_ELEMENT_USERCONTEXT = "UserContext";
    public static final String XML_ELEMENT_USERCONTEXT_ATTRIBUTE_ID = "userid";
    public static final String XML_ELEMENT_USERCONTEXT_ATTRIBUTE_PASSWORD = "password";
    public static final String XML_ELEMENT_USERCONTEXT_ATTRIBUTE_DOMAIN = "domain";
    public static final String XML_ELEMENT_PROFILE = "Profile";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_APPLICATION = "Application";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_URL = "url";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_CLASS = "class";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_TYPE = "type";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_FILTER = "filter";
    public static final String XML_ELEMENT_PROFILE_ATTRIBUTE_BASE = "base";

    /**
     * Package level access c'tor to not allows subclass'ing
     */
    UserServiceInitializer(){
    }

    /**
     * Creates an object based on the content of the Document argument.
     *
     * @return
     *  AbstractServiceComponentConfig representing the document provided by the argument.
     *
     * @exception ServiceException
     *  Thrown if there was difficulty parsing the document.
     */
    public AbstractServiceComponentConfig createConfigFromDocument(final Document document)
    throws ServiceException {
        // Validation happens inside parse, so a document handed to this adapter is schema-checked
        // before any value is read from it.
        return parse(document);
    }

	/**
	* Constructs and returns a UserServiceInitObject populated as per the values supplied in the
	* argument document.
	* <br>
	* <p>
	* The parameter must be a jaxp-complient Document object which is used to construct this object.
	* Parsing requires that a well-formed document object be supplied.
	* </p>
	*
	*
	* @return
	*  A fully populated UserServiceInitObject object based on the document argument.
	*
	* @exception ServiceConfigurationException
	*  Thrown if the supplied document is not a valid UserService configuration.
	*/
	public static final UserServiceInitObject parse(final Document document)
        throws ServiceConfigurationException {

		// Validate the XML document object given its schema.
		UserServiceInitObject.validate(document);

		// The object is created only after validate returns, so an invalid document throws before
		// anything is built.
		UserServiceInitObject userServiceInitObject = new UserServiceInitObject();
		parseContext(document, userServiceInitObject);
		return userServiceInitObject;
	}

	/*
	* This method parses through a given node of the document and adds appropriate data
	* to associated objects. The entire document will be processed when this method is initially
	* called with a reference to the documents topmost node (no nextSibling or parentNode).
	*
	* @exception ServiceConfigurationException
	*/	
    private static final void parseContext(final Node node, final UserServiceInitObject userServiceInitObject)
    throws ServiceConfigurationException {
        Element element = null;
        int nodeListLength = 0; // a node list's length may change as it is accessed!

        // let's not do any work if we don't have to, even though method protects itself.
        if (node == null)
            return;
        if (userServiceInitObject == null)
            return;

        // process based on node type.
        switch (node.getNodeType()) {

            // handle topmost document nodes, in each case recurse through child domain
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
                NodeList nodeList = node.getChildNodes();
                nodeListLength = nodeList.getLength();
                for (int i=0; i<nodeListLength; i++)
                    parseContext(nodeList.item(i), userServiceInitObject); // recursively
                break;

            // handle an element node
            case Node.ELEMENT_NODE:
                // Only element nodes and document or fragment nodes have cases here. Text, comment
                // and other node types are ignored along with their subtrees.
                String elementName = node.getNodeName();

                // parse different document elements as per schema
				if (XML_ELEMENT_USERSERVICE.equalsIgnoreCase(elementName)) {
					// A parent is handled before its children, so the service-wide domain is
					// already set when nested UserContext elements are read. The domain fallback
					// below depends on this order.
					parseUserService((Element)node, userServiceInitObject);
				} else if ("ConsumerUsage".equals(elementName)) {
					// Unlike the other element names, ConsumerUsage is matched with case-sensitive
					// equals.
					userServiceInitObject.parseConsumerUsage((Element)node);
				} else if (XML_ELEMENT_USERCONTEXT.equalsIgnoreCase(elementName)) {
					// create a SimpleUserIdentity from UserContext element and add that to the child list
					element = (Element)node;
					String uid = element.getAttribute(XML_ELEMENT_ATTRIBUTE_UID);
					String userID = element.getAttribute(XML_ELEMENT_USERCONTEXT_ATTRIBUTE_ID);
					String password = null;
					try {
						// If decoding fails, the raw attribute text is used as the password
						// instead of aborting the parse.
						password = SasPasswordString.decode(element.getAttribute(XML_ELEMENT_USERCONTEXT_ATTRIBUTE_PASSWORD));
					} catch(SasPasswordEncodingException spee) {
						password = element.getAttribute(XML_ELEMENT_USERCONTEXT_ATTRIBUTE_PASSWORD);
					}
					String domain = element.getAttribute(XML_ELEMENT_USERCONTEXT_ATTRIBUTE_DOMAIN);
					// if missing, use that set as the entire service's domain.
					String userServiceDomain = userServiceInitObject.getDomain();
					// The service domain is copied when this element's domain is absent (DOM gives
					// "") and the service has one.
					if ((domain == null || domain.length() == 0) && userServiceDomain != null) {
						domain = userServiceDomain;
					}
					// only add if values present; otherwise skip this element and its descendents
					if (userID == null || userID.length() == 0 || password == null || password.length() == 0) {
						// This break leaves the switch, so the child walk below is skipped for
						// this element as well.
						break;
					}
					// The uid is passed as read and may be empty when the attribute is absent.
					userServiceInitObject.addUser(new SimpleUserIdentity(uid, userID, password, domain));
				} else if (XML_ELEMENT_PROFILE.equalsIgnoreCase(elementName)) {
					parseProfile((Element)node, userServiceInitObject);
				}

				// now for descendents, by recursively walking tree
				NodeList nodeList2 = node.getChildNodes();
				// Children of every element are walked, including unrecognised ones, so matching
				// elements are found at any depth. The length is read once before the loop.
				nodeListLength = nodeList2.getLength();
				for (int i=0; i<nodeListLength; i++)
					parseContext(nodeList2.item(i), userServiceInitObject);
                break;
		}
	}

    // parse the contents of the UserService element adding the attribute data to the service config
    // argument.
	private static void parseUserService(final Element element, final UserServiceInitObject serviceConfig) {
		// set attributes for each item.
        try {
            // A missing version attribute gives an empty string and is skipped. A non-numeric one
            // throws NumberFormatException, which is an IllegalArgumentException and is caught
            // here.
            String version = element.getAttribute("version");
            if (version.length() > 0)
                serviceConfig.setUsageVersion(UsageVersion.decode(Double.parseDouble(version)));
        }
        // if this version is not valid, just ignore it and move on with life.
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
		// These setters run even when the version could not be read. An absent attribute reaches
		// them as an empty string.
		serviceConfig.setPersonBase(element.getAttribute(XML_ELEMENT_USERSERVICE_ATTRIBUTE_PERSONBASE));
		serviceConfig.setGroupBase(element.getAttribute(XML_ELEMENT_USERSERVICE_ATTRIBUTE_GROUPBASE));
		serviceConfig.setCredentialBase(element.getAttribute(XML_ELEMENT_USERSERVICE_ATTRIBUTE_CREDENTIALBASE));
		serviceConfig.setDomain(element.getAttribute(XML_ELEMENT_USERSERVICE_ATTRIBUTE_DOMAIN));
	}

    // parse the contents of the Profile element adding a profile domain to the
    // service config argument.
	private static void parseProfile(final Element element, final UserServiceInitObject userServiceInitObject) {
		// The attribute name is "Application" with a capital A, and XML attribute names are
		// case-sensitive.
		String application = element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_APPLICATION);
		if (application != null && application.length() > 0) {
			// Arguments go in the order uid, url, type, filter, class, which is not the order the
			// constants are declared in.
			ProfileDomain pd = new ProfileDomain(
				element.getAttribute(XML_ELEMENT_ATTRIBUTE_UID),
				element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_URL),
				element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_TYPE),
				element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_FILTER),
				element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_CLASS));
			pd.setBase(element.getAttribute(XML_ELEMENT_PROFILE_ATTRIBUTE_BASE));
			// Each profile is stored under its application attribute value.
			userServiceInitObject.addProfile(application, pd); // add
		}
	}

    // Helper method for other classes in this package.
    static final String getXMLDocument() {
        // This is an empty UserService root element that carries the namespace and schema
        // location.
        return XML_DOCUMENT;
    }

}

/*
 * Builds service configurations from a metadata repository reached over an OMI connection. The
 * constructor turns the repository name into an ID once and keeps it in _repositoryID. Each
 * createConfigForService call puts that ID and the three escaped names into a GetMetadataObjects
 * request and sends it. It rewrites the reply with an XSL stylesheet and passes the result to
 * createServiceConfig. MdException and RemoteException from the lookup or the query are wrapped in
 * ServiceException with a message naming what was sought.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.IOMIHelper;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIWrapper;
import com.ralnoro.metadata.remote.MdRepositoryUtilImpl;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

@SASScope("ALL")
@BinaryCompatibilityOnly
public final class OMRServiceConfigFactory extends AbstractServiceConfigFactory
{
	
	/**
	 * Sent unchanged as the Flags value of every GetMetadataObjects request built by
	 * createConfigForService.
	 */
	private static final int XML_FLAGS = 2948;
							
	/**
	 * Loaded as a UTF-8 resource relative to OMRMetadataSource, not to this class, by
	 * transformGetMetadataObjects.
	 */
	static final String XSL_TRANSFORM_FILENAME = "XSL_GetMetadataObjects_to_MdObjectStore.xsl";
	
	/**
	 * Assigned only by the constructor, so every query from one factory targets the same
	 * repository.
	 */
	private String _repositoryID;
	
	public OMRServiceConfigFactory(final String repositoryName, final ConnectionInterface metadataServerConnection)
		throws ServiceException
	{
		// Narrows the connection's remote object to IOMI, then hands off to the constructor that
		// performs the null checks and the repository lookup.
		this(repositoryName, IOMIHelper.narrow(metadataServerConnection.getObject()));
	}
	
	public OMRServiceConfigFactory(final String repositoryName, final IOMI omi)
		throws ServiceException
	{
		// Java requires the superclass call first, so omi reaches super before it is checked for
		// null below.
		super(omi);
		
		if (omi == null)
		{
			throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.nullConnection.ex.txt"));
		}
		
		if (repositoryName == null)
		{
			throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.repositoryName.ex.txt"));
		}
		
		// An unknown or unreachable repository fails here with ServiceException, so a constructed
		// factory always holds a non-null repository ID.
		_repositoryID = getRepositoryIDUsingName(getMdFactory(), repositoryName);
	}

	@Override
	public ServiceConfigurationInterface createConfigForService(final String softwareComponentName, 
																final String treeName, 
																final String serviceComponentName, 
																final MetadataSourceInterface metadataSource, 
																final boolean isRMIExportEnabled)
		throws ServiceException
	{
		ServiceConfigurationInterface serviceConfig = null;
		// Holds a caught MdException or RemoteException so the finally block can wrap it; a
		// ServiceException thrown by createServiceConfig or the transform passes through
		// unwrapped.
		Exception exception = null;
		try
		{
			MdFactory mdFactory = getMdFactory();
			MdOMIWrapper mdOMIWrapper = mdFactory.getOMIUtil().getOMIUtility();
			IOMI omi = mdFactory.getConnection().getCMRHandle();
			// Selects ServiceComponent objects with the given name and class identifier that are
			// linked to a tree of the given name holding a SoftwareComponent of the given name.
			// The names sit inside double-quoted attribute text, hence the escaping. Templates
			// list the attributes and associations to return for each object type in the reply.
			String query = "<GetMetadataObjects>" +
						   "<ReposId>" + _repositoryID + "</ReposId>" + 
						   "<Type>ServiceComponent</Type>" +
						   "<Objects/>" +
						   "<ns>SAS</ns>" +
						   "<Flags>" + XML_FLAGS + "</Flags>" +
						   "<Options>" +
							 "<XMLSelect Search=\"*[@Name='" + escapeXmlAttribute(serviceComponentName) + "' AND @ClassIdentifier='ABC1212121212'][Trees/Tree[@Name='" + escapeXmlAttribute(treeName) +"']/SoftwareComponents/SoftwareComponent[@ClassIdentifier='ABC1234567890' AND @Name='" + escapeXmlAttribute(softwareComponentName) + "']]\"/>" +
							 "<Templates>" +
							 	"<ServiceComponent Id=\"\" Name=\"\" IsRemotelyAccessible=\"\">" +
							 	  "<ServiceTypes/>" +
							 	  "<SoftwareTrees/>" +
							 	  "<Properties/>" +
							 	"</ServiceComponent>" +
							 	"<Property Id=\"\" Name=\"\" PropertyName=\"\">" +
							 	  "<StoredConfiguration/>" +
							 	"</Property>" +
							 	"<ServiceType Id=\"\" Name=\"\" InterfaceName=\"\"/>" +
							 	"<TextStore Id=\"\" Name=\"\" TextRole=\"\" StoredText=\"\" MetadataUpdated=\"\"/>" +
							 	"<Tree>" +
							 	  "<SoftwareComponents/>" +
							 	"</Tree>" +
							 	"<SoftwareComponent/>" +
							 "</Templates>" +
						   "</Options>" + 
						"</GetMetadataObjects>"; 
			String omiResult = mdOMIWrapper.DoRequest(omi, query, false);
			// The raw reply is rewritten to MdObjectStore form before createServiceConfig parses
			// it.
			serviceConfig = createServiceConfig(transformGetMetadataObjects(omiResult),
												softwareComponentName,
												treeName, serviceComponentName,
												metadataSource,
												isRMIExportEnabled);			
		}
		catch (MdException e)
		{
			exception = e;
		}
		catch (RemoteException e)
		{
			exception = e;
		}
		finally
		{
			if (exception != null)
			{
				// The message arguments are the service component, tree and software component
				// names, in that order.
				throw new ServiceException(exception, Message.format(RB.getResources(), "ServiceConfigurationFactory.queryConfig.ex.fmt.txt", serviceComponentName, treeName, softwareComponentName));
			}
		}
		
		return serviceConfig;
	}
	
	/**
	 * Escapes the characters that may not appear verbatim inside a double-quoted
	 * XML attribute value.
	 * 
	 * @param value text to escape; may be null.
	 * @return the escaped text, or null if the value is null.
	 */
	private static String escapeXmlAttribute(final String value)
	{
		if (value == null)
		{
			return null;
		}
		
		// For example, a"b&c becomes a&quot;b&amp;c; all other characters pass through unchanged.
		StringBuilder escaped = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':
					escaped.append("&amp;");
					break;
				case '<':
					escaped.append("&lt;");
					break;
				case '>':
					escaped.append("&gt;");
					break;
				case '"':
					escaped.append("&quot;");
					break;
				default:
					escaped.append(c);
					break;
			}
		}
		
		return escaped.toString();
	}
	
	/**
	 * Returns the repositoryID from the specified repository name.
	 * 
	 * @param mdFactory
	 * @param repositoryName
	 * @return
	 * @throws ServiceException
	 */
	private static String getRepositoryIDUsingName(final MdFactory mdFactory, final String repositoryName)
		throws ServiceException
	{
		String repositoryID = null;
		// Collects either remote failure so both are reported with the same repository-name
		// message and the original as cause.
		Exception exception = null;
		try
		{
			repositoryID = new MdRepositoryUtilImpl(mdFactory).getRepositoryIDFromName(repositoryName);
		}
		catch (MdException e)
		{
			exception = e;
		}
		catch (RemoteException e)
		{
			exception = e;
		}
		finally
		{
			if (exception != null)
			{
				throw new ServiceException(exception, Message.format(RB.getResources(), "IllegalArgument.repositoryName.ex.fmt.txt", repositoryName)); 
			}
		}
		
		// Reached only when the lookup did not throw; a name with no matching repository gives the
		// same message as a failed lookup, but without a cause.
		if (repositoryID == null)
		{
			throw new ServiceException(Message.format(RB.getResources(), "IllegalArgument.repositoryName.ex.fmt.txt", repositoryName)); 
		}
		
		return repositoryID;
	}
	
	/**
	 * Transforms the specified GetMetadataObjects result from an OMI query to an
	 * MdObjectStore XML, which is easier for us to parse.
	 * 
	 * @param inXML
	 * @return
	 * @throws ServiceException
	 */
	static String transformGetMetadataObjects(final String inXML)
		throws ServiceException
	{
		String outXML = inXML;
		try
		{
			// The stylesheet is read from the resource on every call rather than kept between
			// calls.
			String xslTransform = IOUtil.getStringFromResourceUsingEncoding(OMRMetadataSource.class, XSL_TRANSFORM_FILENAME, "utf-8");
			outXML = XMLUtil.applyXSL(inXML, xslTransform);
		}
		catch (TransformerConfigurationException e)
		{
			// TransformerConfigurationException extends TransformerException, so it must be caught
			// first to get its own message. This separates a stylesheet that cannot be loaded from
			// one that fails while transforming.
			throw new ServiceException(e, RB.getStringResource("OMRMetadataSource.transformerConfiguration.ex.txt")); 
		}
		catch (TransformerException e)
		{
			throw new ServiceException(e, RB.getStringResource("OMRMetadataSource.applyXSL.ex.txt")); 
		}
		
		return outXML;
	}
}

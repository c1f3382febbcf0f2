package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.codepolicy.SubjectToChange;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.XMLUtil;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.omg.CORBA.StringHolder;

/**
 * Handles the details of connecting to the SAS Metadata Server, obtaining a
 * particular repository, and then extracting the metadata from the appropriate
 * services representation in the repository.
 * <p/>
 * OMRMetadataSource connects to the metadata server, obtains the repository,
 * then executes an XPath query against all declared SoftwareComponents in the
 * repository, through use of an XMLTemplate.
 * <p/>
 * The default behavior when processing the XPath query of pulling all the
 * services (all ServiceGroups) in the response, may be controlled by using
 * constructor alternatives.
 * <p/>
 * After obtaining the raw metadata, a transformation is performed on the
 * metadata so that it is in a format that the services deployment
 * functionality understands.
 *
 */
@SASScope(value = "ALL")
@SubjectToChange
public final class OMRMetadataSource extends AbstractMetadataSource 
										implements MetadataSourceInterface {
	/**
	 * A repository id is recognised by its shape: exactly REPOSITORY_ID_LENGTH characters with a
	 * dot at this index, which means eight characters, a dot, then eight more.
	 */
	private static final int METADATA_ID_DOT_INDEX = 8;

	/**
	 * The credentials, environment and _isUsingOMI flag are transient. A deserialized instance has
	 * them null or false.
	 */
	private static final long serialVersionUID = 1388334401615764532L;

	/**
	 * This template is used to obtain all service groups defined for a
	 * software component using the user's login credentials.
	 *
	 * @see #getMetadata()
	 */
	public static final short TEMPLATE_ALL_SERVICES = 0;

	/**
	 * This template is used to obtain all services that have the
	 * RemoteDiscovery=true name-value pair for a software component. 
	 * If the softwarecComponent can be found for the provided name and the user 
	 * has execute permission, then the resultset should produce an empty 
	 * response with the softwarecComponent being specified and returned. If 
	 * the software component is not found or the user does not have 
	 * execute permission for the software component an Exception will 
	 * be issued by the metadata server which should be handled by 
	 * the caller appropriately.
	 * 
	 * 
	 * @see #getMetadata()
	 */
	public static final short TEMPLATE_REMOTE_DISCOVERY_SERVICES = 1;

	private static final int REPOSITORY_ID_LENGTH = 17;

	/**
	 * This resource template is used in calls to the OMI's DoRequest() method.
	 * This template is for a <XMLSelect> element.
	 *
	 * @see #getXMLSelect(String)
	 */
	private static final String XMLTEMPLATE_SERVICES =
			"XMLTemplate_SoftwareComponent_WithUsingComponents.xml";


	/**
	 * This resource template is used in calls to the OMI's DoRequest() method. 
	 * The intent of this template is to be as lean as possible but still 
	 * acquire the software component from the server. The template 
	 * indicates the following constraints:
	 * 
	 *  1. Don't process template node children 
	 *  2. Don't process template node parents 
	 *  3. Don't process template end nodes the parent is already sufficient 
	 *  4. Don't process or return template node children 
	 *  5. Don't complain if the node templates do not return anything 
	 *  6. Template redundant to Criteria is ignored 
	 *  7. Template inconsistent with Criteria is ignored 
	 *  8. Don't automatically add template end nodes missing from 
	 *  	  template 
	 * 
	 * Description attribute = Services 
	 * XMLSelect will contain @Name as replacement 
	 * text @IsTemplate = 1
	 */
	private static final String XMLTEMPLATE_REMOTEDISCOVERYSERVICES =
			"XMLTemplate_SoftwareComponent_RemoteDiscoveryServices.xml";

	/**
	 * Flags for GetMetadataObjects().
	 */
	private static final int XML_FLAGS = 2948;

	/**
	 * Host-name or IP address of the Metadata Server.
	 */
	private String _serverHost;

	/**
	 * Port that the Metadata Server is listening on.
	 */
	private String _serverPort;

	/**
	 * User logon identity for the Metadata Server.
	 */
	private transient String _logonIdentity;

	/**
	 * Encoded password for the user.
	 */
	private transient String _logonIdentityPasswordEncrypted;

	/**
	 * Name of the repository.
	 */
	private String _repositoryName;

	/**
	 * The repository-id is used when extracting metadata from the repository.
	 *
	 * @see #getMetadata()
	 */
	private String _repositoryId;

	/**
	 * Used with constructors to specify contextual state information such as
	 * OMI-related instances.
	 *
	 * @see IOMI
	 */
	private transient Environment _environment;

	/**
	 * Captures when an IOMI instance is used (rather than password-based
	 * credentials).
	 */
	private transient boolean _isUsingOMI;

	/**
	 * Simple Service Principal Name. It can be set with any string, such as
	 * "HTTP" or " host".
	 */
	private String _secSPN;

	/**
	 * Authentication service list. It can be set with a string from the
	 * following: {"Kerberos"}, {"Kerberos","NTLM"}, {"Kerberos","Negotiate",
	 * "NTLM"}.
	 */
	private String _secPackageList;

	/**
	 * Creates a source that connects to the Metadata Server with the given
	 * credentials.
	 * <p/>
	 *
	 * @param omrHost              host-name of the Metadata Server
	 * @param omrPort              port of the Metadata Server
	 * @param omrIdentity          user-id used for the Metadata Server
	 * @param omrPasswordEncrypted encoded password for the user
	 * @param repositoryNameOrID   name or FQID of the repository. The repository specified by
	 *                             the parameter's value must be a valid repository. If not
	 *                             found, an Exception will be thrown to indicate that the
	 *                             string parameter is invalid.
	 *                             <p/>
	 * @see #getMetadata()
	 */
	OMRMetadataSource(final String omrHost, final String omrPort,
	                  final String omrIdentity, final String omrPasswordEncrypted,
	                  final String repositoryNameOrID) throws InitializationException {
		init(omrHost, omrPort, omrIdentity, omrPasswordEncrypted,
				repositoryNameOrID);
	}

	/**
	 * This constructor simplifies including a variety of Services into a single
	 * created definition. An empty list of services will default to deploying
	 * all services from the named software component.
	 *
	 * @param omrHost                     host-name of the Metadata Server
	 * @param omrPort                     port of the Metadata Server
	 * @param omrIdentity                 user-id used for the Metadata Server
	 * @param omrIdentityPasswordEncoded  encoded password for the user
	 * @param repositoryName              name or FQID of the repository
	 * @param softwareComponentName       name of the software component
	 * @throws InitializationException if the {@code repositoryName} is an invalid repository,
	 *                                 {@code omrHost} is invalid, or cannot be initialized
	 */
	public OMRMetadataSource(final String omrHost, final String omrPort,
            				final String omrIdentity, final String omrIdentityPasswordEncoded,
            				final String repositoryName, final String softwareComponentName) 
		throws InitializationException {
		// An empty set of service group names selects all services of the component.
		this(omrHost, omrPort, omrIdentity, omrIdentityPasswordEncoded,
			repositoryName, softwareComponentName,
			new HashSet(0));
	}

	public OMRMetadataSource(final String omrHost, 
							 final String omrPort,
							 final String omrIdentity, 
							 final String omrIdentityPasswordEncoded,
							 final String repositoryNameOrID, 
							 final String softwareComponentName,
							 final String serviceGroupName) throws InitializationException {
		super(softwareComponentName, serviceGroupName);
		init(omrHost, omrPort, omrIdentity, omrIdentityPasswordEncoded,
				repositoryNameOrID);
	}

	public OMRMetadataSource(final String omrHost, final String omrPort,
	                         final String omrIdentity, final String omrIdentityPasswordEncoded,
	                         final String repositoryNameOrID, final String softwareComponentName,
	                         final Set<String> serviceGroupNames) throws InitializationException {
		super(softwareComponentName, serviceGroupNames);
		init(omrHost, omrPort, omrIdentity, omrIdentityPasswordEncoded,
				repositoryNameOrID);
	}

	public OMRMetadataSource(final String omrHost, final String omrPort,
	                         final String omrIdentity, final String omrIdentityPasswordEncoded,
	                         final String repositoryNameOrID, final String softwareComponentName,
	                         final Set<String> serviceGroupNames, final Environment environment) throws InitializationException {
		super(softwareComponentName, serviceGroupNames);
		// The environment must be assigned before init, because the connection call reads
		// _environment.
		_environment = environment;
		init(omrHost, omrPort, omrIdentity, omrIdentityPasswordEncoded,
				repositoryNameOrID);
	}

	public OMRMetadataSource(final String repositoryNameOrID, final String softwareComponentName,
	                         final Set<String> serviceGroupNames, final String omrHost, final String omrPort,
	                         final String secSPN, final String secPackageList, final Environment environment) throws ServiceException {
		super(softwareComponentName, serviceGroupNames);
		_environment = environment;
		_secSPN = secSPN;
		_secPackageList = secPackageList;
		setHost(omrHost);
		setPort(omrPort);

		// This single sign-on path stores no logon identity or password. Its failures surface as
		// ServiceException rather than InitializationException.
		openMetadataServerConnectionUsingSingleSignOn(omrHost, omrPort,
				repositoryNameOrID, _secSPN, _secPackageList, _environment);

	}

	/**
	 * This constructor is used in the cased that the investiture of an OMI has
	 * already conducted the necessary login operations.
	 * <p/>
	 *
	 * @param omi given IOMI instance
	 * @param repositoryNameOrID
	 * @param softwareComponentName
	 * @param serviceGroupNames
	 * @param environment
	 */
	public OMRMetadataSource(final IOMI omi, final String repositoryNameOrID,
							 final String softwareComponentName, 
							 final Set<String> serviceGroupNames,
							 final Environment environment) throws InitializationException {
		super(softwareComponentName, serviceGroupNames);
		// This must come before init, because setFactoryConnection passes _environment to the
		// connection.
		_environment = environment;
		init(omi, repositoryNameOrID);
	}


	private void init(
			final String omrHost, final String omrPort,
			final String omrIdentity, final String omrPasswordEncrypted,
			final String repositoryNameOrID)
			throws InitializationException {
		setHost(omrHost);
		setPort(omrPort);
		// Null credentials become empty strings, so the connection call never receives null.
		_logonIdentity = omrIdentity == null ? "" : omrIdentity;
		_logonIdentityPasswordEncrypted = omrPasswordEncrypted == null ? "" : omrPasswordEncrypted;
		try {
			// Host and port are validated and stored first, so a bad value fails before any
			// connection attempt and the stored values are there for error messages.
			openMetadataServerConnection(
					_serverHost, _serverPort,
					repositoryNameOrID,
					_logonIdentity, _logonIdentityPasswordEncrypted, _environment);
		} catch (InitializationException ie) {
			// InitializationException is rethrown unchanged so the broader ServiceException
			// handler below does not wrap it a second time.
			throw ie;
		} catch (ServiceException se) {
			final String msg = Message.format(RB.getResources(),
					"OMRMetadataSource.unableToObtainOMRConnection.ex.fmt.txt",
					_serverHost, _serverPort);
			throw new InitializationException(se, msg);
		}
	}

	private void setHost(String value) throws InitializationException {
		validateOmrHost(value);
		_serverHost = value;
	}

	private void setPort(String value) throws InitializationException {
		validateOmrPort(value);
		_serverPort = value;
	}

	/**
	 * This constructor initializer is used to set the execution environment and
	 * define the initial transport resource using an instance of IOMI.
	 * <p/>
	 *
	 * @param omiObject given IOMI instance
	 * @param repositoryNameOrID
	 */
	private void init(final IOMI omiObject, final String repositoryNameOrID) throws InitializationException {
		try {
			setFactoryConnection(omiObject);
		} catch (InitializationException ie) {
			throw ie;
		} catch (ServiceException se) {
			throw new InitializationException(se, RB.getStringResource("OMRMetadataSource.unableToObtainOMRConnection.ex.txt"));
		}
		// The repository is resolved only after the IOMI handle is installed, since every lookup
		// goes through the factory's connection.
		setRepository(repositoryNameOrID);
	}


	/**
	 * Chooses how the repository is resolved. A null or empty argument selects the foundation
	 * repository. A 17-character value with a dot at index 8 is taken as an id and its name is
	 * looked up. Anything else is taken as a name and its id is looked up. A name with that exact
	 * shape would therefore be treated as an id.
	 */
	private void setRepository(final String repositoryNameOrID) throws InitializationException {
		if ((repositoryNameOrID == null) || (repositoryNameOrID.length() == 0)) {
			setFoundationRepository();
		}
		else if (repositoryNameOrID.length() == REPOSITORY_ID_LENGTH &&
				repositoryNameOrID.charAt(METADATA_ID_DOT_INDEX) == '.') {
			_repositoryName = getRepositoryName(repositoryNameOrID);
			_repositoryId = repositoryNameOrID;
		}
		else {
			_repositoryId = getRepositoryID(repositoryNameOrID);
			_repositoryName = repositoryNameOrID;
		}
	}

	/**
	 * Exceptions are collected and rethrown from finally as a single InitializationException.
	 * Runtime exceptions, such as the IllegalStateException from getMdFactory, pass through
	 * unwrapped.
	 */
	private void setFoundationRepository() throws InitializationException {
		final MdFactory mdFactory = getMdFactory();
		Exception ex = null;
		try {
			final MdOMIUtil mdUtil = mdFactory.getOMIUtil();
			final CMetadata foundationRepository = mdUtil.getFoundationRepository();
			_repositoryId = foundationRepository.getFQID();
			_repositoryName= foundationRepository.getName();
		} catch (MdException e) {
			ex = e;
		} catch (RemoteException e) {
			ex = e;
		}
		finally {
			if (null != ex) {
				throw new InitializationException(ex,
						Message.format(RB.getResources(),
								"OMRMetadataSource.unableToObtainMetadataFromOMR.ex.fmt.txt",
								ex.getMessage()));
			}
		}
	}

	public String getRepositoryId() {
		return _repositoryId;
	}

	/**
	 * Validates the given OMR host name.
	 *
	 * @param omrHost host name of the Metadata Server.
	 * @throws InitializationException if the host name is {@code null} or blank {@code length==0}.
	 */
	private static void validateOmrHost(final String omrHost) throws InitializationException {
		// Whitespace-only hosts are rejected, but the stored value is not trimmed.
		if (omrHost == null || omrHost.trim().length() == 0) {
			throw new InitializationException( RB.getStringResource("OMRMetadataSource.mustSpecifyAnOmrHost.ex.txt"));
		}
	}

	/**
	 * Validates the given OMR port. This method restricts the given {@code String}
	 * to parse into an {@code Integer}.
	 *
	 * @param omrPort the port of the Metadata Server, e.g. 8561
	 * @throws InitializationException if the port is {@code null} or port does no parse into an {@code Integer}.
	 * @see Integer#parseInt(String)
	 */
	private static void validateOmrPort(final String omrPort) throws InitializationException {

		// Only parsability as an int is checked. No port range is enforced, and the original
		// string is stored.
		if (omrPort == null) {
			throw new InitializationException(
					RB.getStringResource("MetadataSourceFactory.omrPortMustBeSpecified.ex.txt"));
		} else {
			try {
				Integer.parseInt(omrPort);
			} catch (NumberFormatException e) {
				final String port = omrPort;
				throw new InitializationException(Message.format(RB.getResources(), "OMRMetadataSource.mustSpecifyNumberForOmrPort.ex.fmt.txt", port));
			}
		}
	}


	/**
	 * Simple convenience method to return the template, an XMLTemplate.
	 *
	 * @param choice indicates which XMLTemplate
	 * @return value of the designated template, an XMLSelect explicit Metadata
	 * Server query used to obtain the metadata.
	 */
	private static String getTemplate(final short choice) {
		// An unknown choice falls through to the all-services template.
		String template;
		switch (choice) {
			case TEMPLATE_REMOTE_DISCOVERY_SERVICES:
				template = XMLTEMPLATE_REMOTEDISCOVERYSERVICES;
				break;
			case TEMPLATE_ALL_SERVICES:
			default:
				template = XMLTEMPLATE_SERVICES;
				break;
		}
		return template;
	}

	String getMetadataToLocateRemoteDiscoveryServices() throws ServiceException {
		return getMetadata(getTemplate(TEMPLATE_REMOTE_DISCOVERY_SERVICES));
	}

	String getMetadataToDeployServices() throws ServiceException {
		return getMetadata(getTemplate(TEMPLATE_ALL_SERVICES));
	}

	private String getMetadata(final String xmlTemplateFileName) throws ServiceException {
		final Logger logger = LogManager.getLogger(OMRMetadataSource.class);
		final Logger loggerOMI = LogManager.getLogger("com.ralnoro.services.deployment.omi");

		String analysisResults = null;
		Exception ex = null;
		try {
			final long omiStartTime = System.currentTimeMillis();
			final MdFactory mdFactory = getMdFactory();
			final StringHolder outxmlHolder = new StringHolder();
			final String softwareComponentName = getSoftwareComponentName();
			// create template query form
			final String xmlSelect = "<XMLSelect Search=" + "\"" + "*" + getXMLSelect(softwareComponentName) + "\"/>" +
					getXMLTemplateFromFile(xmlTemplateFileName);

			// The request targets _repositoryId, so setRepository must have succeeded before any
			// query is made.
			final String requestXML = "<GetMetadataObjects>" +
					"<ReposId>" + _repositoryId + "</ReposId>" +
					"<Type>" + "SoftwareComponent" + "</Type>" +
					"<Objects/>" +
					"<ns>" + "SAS" + "</ns>" +
					"<Flags>" + XML_FLAGS + "</Flags>" +
					"<Options>" + xmlSelect + "</Options>" +
					"</GetMetadataObjects>";

			final String newLine = AccessController.doPrivileged(new GetPropertyAction("line.separator"));

			// The flag is read once so that both debug blocks agree and formatXML runs only when
			// debug output is enabled.
			boolean isDebugLogOMIEnabled = loggerOMI.isDebugEnabled();
			if (isDebugLogOMIEnabled) {
				loggerOMI.debug(Message.format(RB.getResources(),
						"OMRMetadataSource.xmlSelectTemplate.fmt.txt", newLine, XMLUtil.formatXML(requestXML)));
			}

			// issue the query through the OMI's DoRequest() method
			final MdOMRConnection connection = mdFactory.getConnection();
			final IOMI mdIOMI = connection.getCMRHandle();
			// A null handle is reported as a ServiceException, which the handler below logs and
			// rethrows.
			if (mdIOMI == null) {
				throw new ServiceException(RB.getStringResource("OMRMetadataSource.nullIOMI.ex.txt"));
			}

			final int returnCode = mdIOMI.DoRequest(requestXML, outxmlHolder);
			if (returnCode != 0)
				// all non-zero codes are treated like errors
				throw new ServiceException(Message.format(RB.getResources(),
						"OMRMetadataSource.omiDoRequestFailed.ex.fmt.txt", Integer.valueOf(returnCode)));

			analysisResults = outxmlHolder.value;

			// convert the raw metadata into the format understood by services deployment
			analysisResults = OMRServiceConfigFactory.transformGetMetadataObjects(analysisResults);

			if (isDebugLogOMIEnabled) {
				// The measured time covers template loading, the DoRequest round trip and the
				// transform.
				final long queryDuration = System.currentTimeMillis() - omiStartTime;
				loggerOMI.debug(Message.format(RB.getResources(),
						"OMRMetadataSource.queryingOmrTookMsec.fmt.txt", _repositoryId,
						Long.valueOf(queryDuration), XMLUtil.formatXML(analysisResults)));
			}
		} catch (ServiceException se) {
		    logger.error(se.getLocalizedMessage(), se);
			throw se;
		} catch (GenericError e) {
			ex = e;
		} catch (RemoteException re) {
			ex = re;
		} finally {
			if (ex != null) {
				// The message's placeholder is filled with an empty string, and the cause is
				// carried as the wrapped exception.
				final String msg = Message.format(RB.getResources(), "OMRMetadataSource.unableToObtainMetadataFromOMR.ex.fmt.txt", "");
				logger.error(msg, ex);
				throw new ServiceException(ex, msg);
			}
		}
		return analysisResults;
	}

	/**
	 * Looks up the FQID of the first repository whose name matches. A miss raises a
	 * ServiceException, which is wrapped into an InitializationException naming the repository. A
	 * null OMI utility raises an IllegalArgumentException, and no handler here catches it.
	 */
	private String getRepositoryID(final String repositoryName) throws InitializationException {
		String theRepositoryID = null;
		Exception ex = null;
		try {
			final MdFactory mdFactory = getMdFactory();
			final MdOMIUtil mdUtils = mdFactory.getOMIUtil();
			if (mdUtils == null) {
				throw new IllegalArgumentException(RB.getStringResource("OMRMetadataSource.nullOMIUtil.ex.txt"));
			}
			for (final CMetadata repository : mdUtils.getRepositories()) {
				if (Strings.equal(repositoryName, repository.getName(), false, false)) {
					theRepositoryID = repository.getFQID();
					break;
				}
			}
			if (theRepositoryID == null) {
				throw new ServiceException(Message.format(RB.getResources(),
						"OMRMetadataSource.invalidRepositoryName.ex.fmt.txt", repositoryName,
						_serverHost, _serverPort));
			}
		} catch (MdException me) {
			ex = me;
		} catch (RemoteException re) {
			ex = re;
		} catch (InitializationException ie) {
			throw ie;
		} catch (ServiceException se) {
			ex = se;
		} finally {
			if (ex != null) {
				throw new InitializationException(ex,
						Message.format(RB.getResources(),
								"IllegalArgument.repositoryName.ex.fmt.txt", repositoryName));
			}
		}
		return theRepositoryID;
	}

	/**
	 * This mirrors getRepositoryID, matching on FQID and returning the first matching repository's
	 * name.
	 */
	private String getRepositoryName(final String repositoryID) throws InitializationException {
		String theRepositoryName = null;
		Exception ex = null;
		try {
			MdFactory mdFactory = getMdFactory();
			MdOMIUtil mdUtils = mdFactory.getOMIUtil();
			if (mdUtils == null) {
				throw new IllegalArgumentException(RB.getStringResource("OMRMetadataSource.nullOMIUtil.ex.txt"));
			}
			for (final CMetadata repository : mdUtils.getRepositories()) {
				if (Strings.equal(repositoryID, repository.getFQID(), false, false)) {
					theRepositoryName = repository.getName();
					break;
				}
			}
			if (theRepositoryName == null) {
				throw new ServiceException(Message.format(RB.getResources(),
						"OMRMetadataSource.invalidRepositoryID.ex.fmt.txt",
						repositoryID, _serverHost, _serverPort));
			}
		} catch (MdException me) {
			ex = me;
		} catch (RemoteException re) {
			ex = re;
		} catch (InitializationException ie) {
			throw ie;
		} catch (ServiceException se) {
			ex = se;
		} finally {
			if (ex != null) {
				throw new InitializationException(ex,
						Message.format(RB.getResources(),
								"OMRMetadataSource.getRepositoryName.ex.fmt.txt",
								repositoryID));
			}
		}
		return theRepositoryName;
	}

	/**
	 * Obtains metadata from a given OMR.
	 * <p/>
	 * This method performs the following actions:
	 * <ol>
	 * <li>Issues an XMLSelect query, built from the all-services template,
	 * against the designated repository on the Metadata Server</li>
	 * <li>Extracts raw metadata from the Metadata Server</li>
	 * <li>Runs a transform on the metadata so that it can be used by the
	 * services deployment</li>
	 * </ol>
	 *
	 * @return metadata extracted given the designated metadata-template
	 * @throws ServiceException if metadata could not be obtained from the OMR.
	 */
	@Override
	public String getMetadata() throws ServiceException {
		return getMetadata(getTemplate(TEMPLATE_ALL_SERVICES));
	}

	private static String getXMLSelect(final String softwareComponentName) {
		String xmlSelect = null;
		if (softwareComponentName == null) {
			xmlSelect = "[@ClassIdentifier=" + "'ABC1234567890'" + "]";
		} else {
			xmlSelect = "[@ClassIdentifier=" + "'ABC1234567890'" + " and @Name=" +
					"'" + softwareComponentName + "'" + "]";
		}
		return xmlSelect;
	}

	/**
	 * Reads the template as a UTF-8 class resource and strips its XML declaration, because the
	 * text is embedded inside the Options element of a larger request. A null result becomes an
	 * empty string.
	 */
	private static String getXMLTemplateFromFile(final String fileName) throws ServiceException {
		String xmlString = null;
		try {
			xmlString =
					AccessController.doPrivileged(new PrivilegedExceptionAction<String>() {
						@Override
						public String run() throws ServiceException {
							return IOUtil.getStringFromResourceUsingEncoding(OMRMetadataSource.class, fileName, "utf-8");
						}
					});
			xmlString = com.ralnoro.services.util.XMLUtil.stripXMLDeclaration(xmlString);
		} catch (ClassCastException cce) {
			throw new ServiceException(cce);
		} catch (PrivilegedActionException pae) {
			// The unwrapped cause is rethrown directly when it is a ServiceException. Any other
			// type fails the cast and is wrapped instead.
			Exception ex = pae.getException();
			try {
				throw (ServiceException) ex;
			}
			catch (ClassCastException cce) {
				throw new ServiceException(ex);
			}
		}

		if (xmlString == null) {
			xmlString = "";
		}

		return xmlString;
	}

	/**
	 * On an MdException or RemoteException the factory is disposed before the failure is reported.
	 * A failure while disposing is only logged, so the exception thrown is always the connection
	 * failure.
	 */
	private void openMetadataServerConnection(
			final String omrHost, final String omrPort,
			final String repositoryNameOrID,
			final String omrIdentity, final String omrIdentityPasswordEncoded,
			final Environment environment)
			throws ServiceException {
		Exception ex = null;
		final MdFactory mdFactory = getMdFactory();

		try {
			final MdOMRConnection mdConnection = mdFactory.getConnection();
			mdConnection.setConnectionResources(environment);
			mdConnection.makeOMRConnection(omrHost, omrPort, omrIdentity, omrIdentityPasswordEncoded);

			setRepository(repositoryNameOrID);
		} catch (MdException e) {
			ex = e;
		} catch (RemoteException e) {
			ex = e;
		}
		finally {
			if (ex != null) {
				try {
					mdFactory.dispose();
				} catch (RemoteException re) {
					handleConnectionCloseException(re);
				}
				// This call always throws, so the method does not return normally after a failure.
				handleOMRConnectionFailure(ex, omrHost, omrPort);
			}
		}
	}

	private void openMetadataServerConnectionUsingSingleSignOn(
			final String omrHost, final String omrPort,
			final String repositoryNameOrID,
			final String secSPN, final String secPackageList,
			final Environment environment)
			throws ServiceException {
		Exception ex = null;
		MdOMRConnection mdConnection = null;
		final MdFactory mdFactory = getMdFactory();
		try {

			mdConnection = mdFactory.getConnection();
			mdConnection.setConnectionResources(environment);
			mdConnection.makeOMRConnectionUsingSecurityPackage(omrHost,
					omrPort, secPackageList, secSPN);

			setRepository(repositoryNameOrID);
		} catch (MdException e) {
			ex = e;
		} catch (RemoteException e) {
			ex = e;
		}
		finally {
			if (ex != null) {
				try {
					mdFactory.dispose();
				} catch (RemoteException re) {
					handleConnectionCloseException(re);
				}
				handleOMRConnectionFailure(ex, omrHost, omrPort);
			}
		}
	}

	/**
	 * _isUsingOMI is set only after the handle is installed. destroy relies on it to clear the
	 * caller's handle.
	 */
	private void setFactoryConnection(final IOMI omiObject) throws ServiceException {
		Exception ex = null;
		try {
			final MdFactory mdFactory = getMdFactory();
			final MdOMRConnection mdConnection = mdFactory.getConnection();

			mdConnection.setConnectionResources(_environment);
			mdConnection.setCMRHandle(omiObject);
			_isUsingOMI = true;
		} catch (RemoteException e) {
			ex = e;
		}
		finally {
			if (ex != null) {
				handleOMRConnectionFailure(ex, null, null);
			}
		}
	}

	/**
	 * Called when the Metadata Server objects and resources are no longer needed
	 * to be consumed.
	 * <p/>
	 * When a given IOMI instance was used, its handle is cleared from the
	 * connection before the superclass cleanup is performed.
	 * <p/>
	 */
	@Override
	public void destroy() {
		// When an IOMI instance was supplied, its handle is removed from the connection before
		// superclass cleanup. super.destroy runs in finally even if clearing the handle fails.
		try {
			if (_isUsingOMI) {
				final MdFactory mdFactory = getMdFactory();
				final MdOMRConnection mdConnection = mdFactory.getConnection();
				mdConnection.setCMRHandle(null);
			}
		} catch (RemoteException re) {
			LogManager.getLogger(OMRMetadataSource.class)
					.error(RB.getStringResource("OMRMetadataSource.setCMRHandle.ex.txt"), re);
		}
		finally {
			super.destroy();
		}
	}

	/**
	 * This method always throws. Null host or port selects the message without them, and a null
	 * cause is not logged.
	 */
	private void handleOMRConnectionFailure(
			final Exception cause, final String omrHost, final String omrPort)
			throws ServiceException {
		final String msg;
		if (omrHost != null && omrPort != null) {
			msg = Message.format(RB.getResources(),
					"OMRMetadataSource.unableToObtainOMRConnection.ex.fmt.txt", omrHost, omrPort);
		} else {
			msg = RB.getStringResource("OMRMetadataSource.unableToObtainOMRConnection.ex.txt");
		}
		if (cause != null) {
			LogManager.getLogger(OMRMetadataSource.class).error(msg, cause);
		}
		throw new ServiceException(cause, msg);
	}

	private static void handleConnectionCloseException(final Exception ex) {
		LogManager.getLogger(OMRMetadataSource.class)
				.error(RB.getStringResource("Connection.close.ex.txt"), ex);
	}


	@Override
	protected String getDeployFailureMessage() {
		final String msg = RB.getStringResource("ServiceLoader.unableToObtainServicesFromOMRMetadataSource.ex.txt");
		return msg;
	}

	@Override
	public String toString() {
		String string = Message.format(RB.getResources(), "OMRMetadataSource.toString.fmt.txt",
				AccessController.doPrivileged(new GetPropertyAction("line.separator")),
				super.toString(), _serverHost,
				_serverPort, _repositoryName);
		return string;
	}

	/**
	 * Field hashes are combined with XOR. The repository name contributes only when no id is set.
	 * Transient fields are excluded, as they are in equals.
	 */
	@Override
	public int hashCode() {
		int hash = super.hashCode();

		if (_serverHost != null) {
			hash ^= _serverHost.hashCode();
		}
		if (_serverPort != null) {
			hash ^= _serverPort.hashCode();
		}
		if (_repositoryId != null) {
			hash ^= _repositoryId.hashCode();
		}
		else if (_repositoryName != null) {
			hash ^= _repositoryName.hashCode();
		}
		if (_secSPN != null) {
			hash ^= _secSPN.hashCode();
		}
		if (_secPackageList != null) {
			hash ^= _secPackageList.hashCode();
		}

		return hash;
	}

	/**
	 * Compares objects, but only for those fields that define the OMRMetadataSource.
	 * <p/>
	 *
	 * @param other the reference object with which to compare
	 * @return if the objects are the same; {@code false} otherwise
	 */
	@Override
	public boolean equals(final Object other) {
		// Equality covers host, port, repository id, SPN, package list and the superclass state.
		// Credentials and environment are ignored. An object of another type ends in the
		// ClassCastException handler and compares unequal.
		boolean isEqual = false;

		if (other != null) {
			try {
				OMRMetadataSource that = (OMRMetadataSource) other;
				isEqual =
						Strings.equal(_serverHost, that._serverHost, false, false) &&
								Strings.equal(_serverPort, that._serverPort, false, false) &&
								Strings.equal(_repositoryId, that._repositoryId, false, false) &&
								Strings.equal(_secSPN, that._secSPN, false, false) &&
								Strings.equal(_secPackageList, that._secPackageList, false, false)
								&& super.equals(that);
			}
			catch (ClassCastException cce) {
				// incompatible object-type
				isEqual = false;
			}
		}
		return isEqual;
	}


	/**
	 * This method never returns null. A RemoteException and a null factory both end as an
	 * IllegalStateException after the cause is logged.
	 */
	private MdFactory getMdFactory() throws IllegalStateException {
		MdFactory mdFactory = null;
		Exception ex = null;
		try {
			mdFactory = getMdObjectStore().getFactory();
		} catch (RemoteException re) {
			ex = re;
		}
		if (mdFactory == null) {
			final String msg = RB.getStringResource("OMRMetadataSource.noMdFactory.ex.txt");
			LogManager.getLogger(OMRMetadataSource.class).error(msg, ex);
			throw new IllegalStateException(msg);
		}
		return mdFactory;
	}

}

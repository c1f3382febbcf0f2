package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.xml.transform.TransformerException;

import org.apache.logging.log4j.LogManager;

/**
 * Writes a service deployment export to a destination file fixed at construction. Subclasses
 * supply the XML and the SoftwareComponent FQID.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
abstract class AbstractExporter {

	private static final String XMLTEMPLATE_WITHUSINGCOMPONENTS = "XMLTemplate_SoftwareComponent_WithUsingComponents.xml";
	private static final String XSLT_STRIP_METADATA_UPDATED = "XSL_stripMetadataUpdated.xsl";
	private static final String XSLT_CREATE_EXPORT_XML = "XSL_createExportXML.xsl";

	/**
	 * <code>METADATA_QUERY_FLAGS</code> metadata query flags
	 */
	private static final int METADATA_QUERY_FLAGS = 2948;

	/**
	 * <code>REPOSITORY_ID_PREFIX</code> prefix applied to repository identifiers.
	 */
	protected static final String REPOSITORY_ID_PREFIX = "A0000001.";

	/**
	 * <code>ALIAS_PREFIX</code> prefix used by aliases
	 */
	private static final char ALIAS_PREFIX = '$';

	private File _exportDestinationFile;

	private boolean _isOKToOverwriteFile;

	private boolean _isBeautifyingXML = true;

	AbstractExporter(final File exportDestinationFile, final boolean isOKToOverwriteFile) {
		// Must run before setExportDestinationFile, which reads the overwrite flag when it finds
		// an existing file.
		setIsOKToOverwriteFile(isOKToOverwriteFile);
		setExportDestinationFile(exportDestinationFile);
	}

	final void setIsBeautifyingXML(final boolean isBeautifyingXML) {
		_isBeautifyingXML = isBeautifyingXML;
	}

	final void setIsOKToOverwriteFile(final boolean isOKToOverwriteFile) {
		_isOKToOverwriteFile = isOKToOverwriteFile;
	}

	abstract String getServiceDeploymentXML() throws ServiceException;

	abstract String getSoftwareComponentFQID() throws ServiceException;

	/**
	 * A missing file is accepted without further checks. An existing one needs overwrite
	 * permission and must be writable. These checks run only here, so changing the overwrite flag
	 * later does not revalidate the file.
	 */
	final void setExportDestinationFile(final File exportDestinationFile) throws java.lang.IllegalArgumentException {
		if (exportDestinationFile == null) {
			throw new IllegalArgumentException(RB.getStringResource("ServiceDeploymentExporter.nonNullExportFileRequired.ex.txt"));
		} else if (exportDestinationFile.exists()) {
			if (!_isOKToOverwriteFile) {
				throw new IllegalArgumentException(Message.format(RB.getResources(), "ServiceDeploymentExporter.exportFileExists.ex.fmt.txt",
						exportDestinationFile.getAbsolutePath()));
			} else if (!exportDestinationFile.canWrite()) {
				throw new IllegalArgumentException(Message.format(RB.getResources(), "ServiceDeploymentExporter.exportFileIsNotWritable.ex.fmt.txt",
						exportDestinationFile.getAbsolutePath()));
			}
		}
		_exportDestinationFile = exportDestinationFile;
	}

	final void export() throws ServiceException {
		BufferedWriter bufferedWriter = null;
		java.lang.Exception exception = null;
		try {
			// Overwrite previous file if requested
			if (_exportDestinationFile.exists()) {
				// The old file is removed before getServiceDeploymentXML runs, so a
				// ServiceException while generating the XML still leaves the earlier export
				// removed.
				_exportDestinationFile.delete();
			}

			// File is written UTF-8 encoded
			String exportXML = getServiceDeploymentXML();
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_exportDestinationFile), "utf-8"));
			bufferedWriter.write(exportXML);
			bufferedWriter.flush();
		} catch (java.lang.SecurityException securityException) {
			exception = securityException;
		} catch (java.io.IOException ioException) {
			exception = ioException;
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (IOException ioException) {
					// A close failure is only logged, so it neither hides an earlier write error
					// nor fails an otherwise successful export.
					LogManager.getLogger(this.getClass()).error(ioException);
				}
			}
			if (exception != null) {
				throw new ServiceException(exception, Message.format(RB.getResources(), "AbstractExporter.export.ex.fmt.txt",
						_exportDestinationFile.getAbsolutePath()));
			}
		}
	}

	/**
	 * Gets a SoftwareComponent FQID with an alias prefix
	 *
	 * @param id
	 *            SoftwareComponent FQID
	 * @return a FQID with an alias prefix
	 * @see ServiceDeploymentExporter
	 */
	final static String getAliasForID(final String id) {
		// For "A0000001.B0000002", dotIndex is 9 and the alias is "A0000001.$B0000002". Without a
		// dot, indexOf gives -1, dotIndex becomes 0, and the alias is "$" followed by the whole
		// id.
		int dotIndex = id.indexOf('.') + 1;
		return id.substring(0, dotIndex) + ALIAS_PREFIX + id.substring(dotIndex);
	}

	/**
	 * Gets metadata query flags
	 *
	 * @return metadata query flags
	 **/
	final static int getMetadataQueryFlags() {
		return METADATA_QUERY_FLAGS;
	}

	/**
	 * Creates an XML query for use in finding software components and services used by a server
	 *
	 * @param softwareComponentFQID
	 *            Fully Qualified Identifier of the SoftwareComponent
	 * @return an XML query for use in finding software components and services used by a server
	 */
	final static String getXMLQuery(final String softwareComponentFQID) throws ServiceException {
		// For FQID "X" the result is <XMLSelect Search="*[@ClassIdentifier=... and @Id='X']"/>,
		// followed directly by the template text.
		return "<XMLSelect Search=\"" + "*" + getXMLSelect(softwareComponentFQID) + "\"/>" + getQueryTemplate();
	}

	/**
	 * Gets the XML query template
	 *
	 * @return the XML query template
	 */
	private final static String getQueryTemplate() throws ServiceException {
		String xmlTemplate = "";

		try {
			xmlTemplate = IOUtil.getStringFromResourceUsingEncoding(AbstractExporter.class, XMLTEMPLATE_WITHUSINGCOMPONENTS, "utf-8");
			// The XML declaration is stripped because the template is appended after the XMLSelect
			// element, and a declaration is only allowed at the start of a document.
			xmlTemplate = XMLUtil.applyXSL(xmlTemplate, getXSLToStripMetadataUpdated(true));
		} catch (TransformerException ex) {
			throw new ServiceException(ex, RB.getStringResource("ServiceDeploymentExporter.unableToProcessServiceDeployment.ex.txt"));
		}

		return xmlTemplate;
	}

	/**
	 * Gets a repository ID preconditioned with the repository ID prefix
	 *
	 * @param repositoryIDSuffix
	 *            suffix of the repository ID
	 */
	final static String getRepositoryID(final String repositoryIDSuffix) {
		// A suffix of "B1" gives "A0000001.B1".
		return REPOSITORY_ID_PREFIX + repositoryIDSuffix;
	}

	/**
	 * Creates the XMLSelect portion of the XMLQuery
	 *
	 * @param softwareComponentFQID
	 *            Fully Qualified Identifier of the SoftwareComponent
	 * @return the XMLSelect portion of the XMLQuery
	 * @see #getXMLQuery
	 */
	final static String getXMLSelect(final String softwareComponentFQID) throws ServiceException {
		// The FQID is inserted verbatim between single quotes. Both class identifiers of a service
		// deployment are accepted, as ServiceDeployments does when it finds the deployment.
		String xmlSelect = "[(@ClassIdentifier='ABC1234567890' or @ClassIdentifier='abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb')"
			+ " and @Id='" + softwareComponentFQID + "']";
		return xmlSelect;
	}

	/**
	 * Gets extensible stylesheet transformation to strip from DOM metadataUpdated attribute.
	 *
	 * @param isOmittingXMLDeclaration
	 *            indicates preference to omit the XML declaration
	 */
	private final static String getXSLToStripMetadataUpdated(final boolean isOmittingXMLDeclaration) throws ServiceException {
		// Loaded relative to ServiceDeploymentExporter, unlike the query template, which is loaded
		// relative to AbstractExporter.
		String xsl = IOUtil.getStringFromResourceUsingEncoding(ServiceDeploymentExporter.class, XSLT_STRIP_METADATA_UPDATED, "utf-8");
		// The stylesheet text is itself a Message.format pattern, whose single argument is "yes"
		// or "no".
		return Message.format(xsl, isOmittingXMLDeclaration ? "yes" : "no");
	}

	/**
	 * Creates the export XML document
	 *
	 * @param docXML
	 *            metadata XML to be wrapped in a Metadata element and transformed
	 *
	 * @return the resulting XML document
	 */
	final String createExportXMLDocument(final String docXML) throws ServiceException {
		// Wrapping gives the transform a single root, even when docXML holds several sibling
		// elements.
		String metadataXML = "<Metadata>" + docXML + "</Metadata>";

		try {
			String xsl = IOUtil.getStringFromResourceUsingEncoding(ServiceDeploymentExporter.class, XSLT_CREATE_EXPORT_XML, "utf-8");
			metadataXML = XMLUtil.applyXSL(metadataXML, xsl);
			// Beautifying is on by default. After setIsBeautifyingXML(false), the transform output
			// is returned as is.
			if (_isBeautifyingXML) {
				metadataXML = com.ralnoro.metadata.remote.XMLUtil.formatXML(metadataXML);
			}
		} catch (TransformerException transformerException) {
			throw new ServiceException(transformerException, RB.getStringResource("AbstractExporter.createXMLDocument.ex.txt"));
		}
		return metadataXML;
	}
}

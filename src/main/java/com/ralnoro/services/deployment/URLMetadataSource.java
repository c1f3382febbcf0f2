package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.AccessController;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Metadata is read from either a URL or a caller-supplied input stream. URL-based instances open
 * the URL once at construction to read the deployment name, and again on every getMetadata call.
 * The stream is transient, so a deserialized stream-based instance has neither source, and
 * getMetadata then throws.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
final public class URLMetadataSource extends AbstractMetadataSource
	implements MetadataSourceInterface {

	/**
 	 * <code>serialVersionUID</code> value is used during serialization to control versioning.
 	 * It is the 8-byte hash-code value that uniquely identifies the class-specific
 	 * serialVersionUID of the URLMetadataSource class.
 	 */
	private static final long serialVersionUID = 487646172453168374L;
	/**
	 * The final URL location that the metadata and application services can obtain their
	 * metadata definitions from.
	 *
	 */
	private URL _url;
	/**
	 * Input stream from which to read metadata XML
	 */
	private transient InputStream _inputStream;

	/**
	 * Constructs an URLMetadataSource object for the original software component.
	 *
	 * @param url
	 */
	public URLMetadataSource(final URL url) {
		// setURL opens and reads the URL immediately; an I/O failure surfaces as
		// IllegalArgumentException.
		super();
		setURL(url);
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified URL location,
	 * the name of the current software component, and the name of the service group
	 * that includes the application services that constitute part of the original
	 * software component.
	 *
	 * @param url - final URL location that the metadata can obtain its metadata from
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final URL url, final String currentSoftwareComponentDeploymentName)
		throws InitializationException {
		// An empty set means no service groups.
		this(url, currentSoftwareComponentDeploymentName, new HashSet<String>(0));
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified input stream and
	 * the name of the current software component.
	 *
	 * @param inputStream - input stream from which to read the service deployment XML
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final InputStream inputStream, final String currentSoftwareComponentDeploymentName)
		throws InitializationException {
		// An empty set means no service groups.
		this(inputStream, currentSoftwareComponentDeploymentName, new HashSet<String>(0));
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified URL location,
	 * the name of the current software component, and the name of the service group
	 * that includes the application services that constitute part of the original
	 * software component.
	 *
	 * @param url - final URL location that the metadata can obtain its metadata from
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 * @param applicationServiceGroupName - name of the service group to which the
	 * service belongs and is defined by the <dfn>DefaultServiceGroups</dfn> label
	 * in the ESM
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final URL url, final String currentSoftwareComponentDeploymentName,
		final String applicationServiceGroupName)
		throws InitializationException {
		super(currentSoftwareComponentDeploymentName, applicationServiceGroupName);
		setURL(url);
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified input stream,
	 * the name of the current software component, and the name of the service group
	 * that includes the application services that constitute part of the original
	 * software component.
	 *
	 * @param inputStream - input stream from which to read metadata XML
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 * @param applicationServiceGroupName - name of the service group to which the
	 * service belongs and is defined by the <dfn>DefaultServiceGroups</dfn> label
	 * in the ESM
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final InputStream inputStream, final String currentSoftwareComponentDeploymentName,
		final String applicationServiceGroupName)
		throws InitializationException {
		super(currentSoftwareComponentDeploymentName, applicationServiceGroupName);
		// Unlike the URL constructors, the stream is not read here, so the deployment name is not
		// taken from it. The stream is consumed later by getMetadata.
		setInputStream(inputStream);
	}

	/**
	 * Constructs an URLMetadataSource object for the original software component.
	 *
	 * @param url
	 * @param applicationServiceGroupNames - list_of_names_of the service groups for which
	 * the metadata has the list of service deployments and the service definitions for
	 * the service deployments needed for the base-services definition of the original or
	 * a reloaded software component
	 */
	public URLMetadataSource(final URL url, final Set<String> applicationServiceGroupNames)
		throws InitializationException {
		super(applicationServiceGroupNames);
		setURL(url);
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified URL location,
	 * the name of the current software component, and the name of the service group
	 * that includes the application services that constitute part of the original
	 * software component.
	 *
	 * @param url - final URL location that the metadata can obtain its metadata from
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 * @param applicationServiceGroupNames - list_of_names_of the service groups for which
	 * the metadata has the list of service deployments and the service definitions for
	 * the service deployments needed for the base-services definition of the original or
	 * a reloaded software component
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final URL url, final String currentSoftwareComponentDeploymentName,
		final Set<String> applicationServiceGroupNames)
		throws InitializationException {
		super(currentSoftwareComponentDeploymentName, applicationServiceGroupNames);
		setURL(url);
	}

	/**
	 * Constructs an URLMetadataSource object based on the specified input stream,
	 * the name of the current software component, and the name of the service group
	 * that includes the application services that constitute part of the original
	 * software component.
	 *
	 * @param inputStream - input stream from which to read metadata XML
	 * @param currentSoftwareComponentDeploymentName - name of the current software
	 * component, which is an empty string when, by default, it is restarted
	 * @param applicationServiceGroupNames - list_of_names_of the service groups for which
	 * the metadata has the list of service deployments and the service definitions for
	 * the service deployments needed for the base-services definition of the original or
	 * a reloaded software component
	 *
	 * @throws InitializationException
	 */
	public URLMetadataSource(final InputStream inputStream, final String currentSoftwareComponentDeploymentName,
		final Set<String> applicationServiceGroupNames)
		throws InitializationException {
		super(currentSoftwareComponentDeploymentName, applicationServiceGroupNames);
		setInputStream(inputStream);
	}

	/**
	 * Sets the input stream from which the metadata XML can be read.
	 *
	 * @param inputStream - input stream to metadata XML
	 *
	 * @throws IllegalArgumentException
	 */
	private void setInputStream(final InputStream inputStream) throws IllegalArgumentException {
		if (inputStream == null) {
			throw new IllegalArgumentException(RB.getStringResource(
				"URLMetadataSource.mustSpecifyInputStream.ex.txt"));
		}
		// The stream is never reopened. getMetadata reads it to the end and then closes it.
		_inputStream = inputStream;
	}

	/**
	 * Sets the URL location from which to locate XML files that contain the deployment information
	 * needed to reinitialize all of the original metadata objects in support of community data and
	 * metadata for the base-services community.
	 *
	 * @param url - final URL location that the metadata can obtain its metadata from
	 *
	 * @throws IllegalArgumentException
	 */
	private void setURL(final URL url) throws IllegalArgumentException {
		if (url == null) {
			throw new IllegalArgumentException(RB.getStringResource(
				"URLMetadataSource.mustSpecifyURL.ex.txt"));
		}
		// Stored before the read, but a read failure makes the constructor throw, so no instance
		// with an unreadable URL is returned.
		_url = url;
		InputStream inputStream = null;
		ServiceDeploymentImportFile importFile = null;
		try {
			// Opened eagerly to pull the deployment name from the import file. This connection is
			// separate from the ones getMetadata opens later.
			inputStream = url.openStream();
			importFile = new ServiceDeploymentImportFile(inputStream);
			setApplicationServiceDeployment(importFile.getServiceDeploymentName());
		} catch (IOException e) {
			// Create new IllegalArgumentException parameterized using the message of the
			// exception that occurred.
			throw new IllegalArgumentException(Message.format(RB.getResources(),
				"URLMetadataSource.ioException.ex.fmt.txt", e.getLocalizedMessage()));
		} finally {
			// The import file is destroyed before the underlying stream is closed.
			if (importFile != null) {
				importFile.destroy();
			}
			if (inputStream != null) {
				try {
					// A close failure is only logged, so it cannot replace an earlier exception.
					inputStream.close();
				} catch (IOException e) {
					final Logger logger = LogManager.getLogger(URLMetadataSource.class);
					if (logger != null) {
						// Log error on original file input stream IO operation.
						logger.error(e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Returns the final URL location that this metadata can obtain its metadata from.
	 *
	 * @return final URL location that the metadata can obtain its metadata from
	 *
	 */
	public URL getURL() {
		return _url;
	}

	/**
	 * @see java.lang.Object#toString()
	 *
	 */
	@Override
	public String toString() {
		// The line separator is read through a privileged action, so the lookup works when a
		// security manager restricts property access for callers.
		return Message.format(RB.getResources(), "URLMetadataSource.toString.fmt.txt",
			AccessController.doPrivileged(new GetPropertyAction("line.separator")),
			super.toString(), _url == null ? null : _url.toString());
	}

	/**
	 * Returns a string representation of the XML that, when parsed, represents this
	 * metadata object.
	 *
	 *
	 * @return XML that represents this metadata object.
	 *
	 * @throws ServiceException
	 */
	@Override
	public String getMetadata() throws ServiceException {
		final Logger logger = LogManager.getLogger(URLMetadataSource.class);
		String metadataXml = null;
		InputStream inputStream = null;
		// FileNotFoundException is caught before IOException, its superclass, so a missing
		// resource gets its own message without the I/O detail.
		try {
			if ((_url != null) || (_inputStream != null)) {
				// The URL takes precedence; the constructors set only one of the two sources.
				if (_url != null) {
					// A fresh connection is made on every call, so the content reflects the URL at
					// call time.
					URLConnection urlConnection = _url.openConnection();
					urlConnection.connect();
					inputStream = urlConnection.getInputStream();
				} else if (_inputStream != null) {
					// The caller's stream is closed in finally, so a second call on a stream-based
					// instance cannot read it again.
					inputStream = _inputStream;
				}
				metadataXml = getStringFromInputSource(inputStream);
			} else {
				// Create new ServiceException parameterized using the message that was
				// returned that is used to chain exceptions from a lower to a higher
				// level.
				String msg = Message.format(RB.getResources(), "URLMetadataSource" +
					".unableToObtainMetadataFromURL.ex.fmt.txt", _url);
				if (logger != null) {
					logger.error(msg);
				}
				throw new ServiceException(msg);
			}
		} catch (java.io.FileNotFoundException e) {
			// Create new ServiceException parameterized using the message that was returned
			// along with the exception that occurred and chain it with a new ServiceException
			// object.
			String msg = Message.format(RB.getResources(), "URLMetadataSource" +
				".unableToObtainMetadataFromURLFileNotFound.ex.fmt.txt", _url);
			if (logger != null) {
				logger.error(msg);
			}
			throw new ServiceException(e, msg);
		} catch (java.io.IOException e) {
			// Create new ServiceException parameterized using the message that was returned
			// along with the exception that occurred and chain it with a new ServiceException
			// object.
			String msg = Message.format(RB.getResources(), "URLMetadataSource" +
				".unableToObtainMetadataFromURL.ex.fmt.txt", _url, e.getLocalizedMessage());
			if (logger != null) {
				logger.error(msg);
			}
			throw new ServiceException(e, msg);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (java.io.IOException e) {
					if (logger != null) {
						logger.error(e.getLocalizedMessage());
					}
				}
			}
		}
		return metadataXml;
	}

	@Override
	protected String getDeployFailureMessage() {
		// getURL is null for stream-based instances, and that null is what gets formatted.
		return Message.format(RB.getResources(), "ServiceLoader" +
			".unableToObtainServicesFromURLMetadataSource.ex.fmt.txt", getURL());
	}

	@Override
	public int hashCode() {
		// XORs the URL hash into the parent hash. Instances without a URL hash as the parent does.
		int hashCode = super.hashCode();
		if (_url != null) {
			hashCode = hashCode ^ _url.hashCode();
		}
		return hashCode;
	}

	@Override
	public boolean equals(final Object other) {
		boolean isEqual = false;
		try {
			// A non-URLMetadataSource argument throws ClassCastException, which is caught below
			// and gives false.
			URLMetadataSource another = (URLMetadataSource) other;
			// If URL is non-null, it must be equal;
			// otherwise, super.equals must be equal.
			if (_url != null || (another != null && another._url != null)) {
				// If either side has a URL, both must have equal URLs; otherwise the parent
				// comparison alone decides. java.net.URL.equals can resolve host names, so this
				// comparison may wait on the network.
				isEqual = another != null && _url != null && _url.equals(another._url)
					&& super.equals(other);
			} else {
				isEqual = super.equals(other);
			}
		} catch (ClassCastException e) {
			isEqual = false;
		}
		return isEqual;
	}
}

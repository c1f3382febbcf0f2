package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.text.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * An instance of this immutable object specifies a list of local metadata sources and a list of remote metadata sources.
 * One of the lists must have at least one entry.
 * The other list is optional.
 * However, this class does not deploy the specified metadata sources.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class PlatformServicesConfiguration{
	public static final String URL_OMR = "sas-oma://";
	public static final String URL_FILE = "file:/";
	private static final String REPOSNAME = ";reposname=";
	/**
	 * Creates an instance with an array of local metadata sources, an array of remote metadata
	 * sources, or both. Together they must have one or more members.
	 *
	 * @param localMetadataSources The list of local metadata sources to use
	 * @param remoteMetadataSources The list of remote metadata sources to use
	 * @throws java.lang.IllegalArgumentException if neither list has any items
	 */
	public PlatformServicesConfiguration(final MetadataSourceInterface localMetadataSources [],
																			 final MetadataSourceInterface remoteMetadataSources[])
		throws IllegalArgumentException{
		super();
		// Null for both lists is rejected here; empty arrays are rejected by the next check, so an
		// instance always holds at least one source.
		if(localMetadataSources == null && remoteMetadataSources == null)throw new IllegalArgumentException();
		final int numLocalItems = localMetadataSources == null ? 0 : localMetadataSources.length;
		final int numRemoteItems = remoteMetadataSources == null ? 0 : remoteMetadataSources.length;
		if(numLocalItems == 0 && numRemoteItems == 0)throw new IllegalArgumentException();
		// Element references are copied into private lists, so later changes to the caller's
		// arrays are not seen here; null elements are kept as given.
		for(int i = 0; i < numLocalItems; i++)
			_localMetadataSources.add(localMetadataSources[i]);
		for(int i = 0; i < numRemoteItems; i++)
			_remoteMetadataSources.add(remoteMetadataSources[i]);

	}
	/**
	 * Case-sensitive prefix test against URL_OMR; a null argument yields false.
	 */
	public static final boolean isOpenMetadataRepositoryURL(final String deploymentConfigurationURL){
		boolean isOMRURL = false;
		if (deploymentConfigurationURL != null && deploymentConfigurationURL.startsWith(URL_OMR)) {
			isOMRURL = true;
		}
		return isOMRURL;
	}
	/**
	 * Returns a new array on each call, so callers cannot change the held list; with no local
	 * sources the array has length zero.
	 */
	public MetadataSourceInterface[] getLocalMetadataSources(){
		MetadataSourceInterface[] metadataSources = null;
		if (_localMetadataSources != null) {
			final int numSources = _localMetadataSources.size();
			metadataSources = new MetadataSourceInterface[numSources];
			System.arraycopy(_localMetadataSources.toArray(), 0, metadataSources, 0, numSources);
		}
		return metadataSources;
	}
	public MetadataSourceInterface[] getRemoteMetadataSources(){
		MetadataSourceInterface[] metadataSources = null;
		if (_remoteMetadataSources != null) {
			final int numSources = _remoteMetadataSources.size();
			metadataSources = new MetadataSourceInterface[numSources];
			System.arraycopy(_remoteMetadataSources.toArray(), 0, metadataSources, 0, numSources);
		}
		return metadataSources;
	}
	public static final MetadataSourceInterface createMetadataSource(final String url,
																					final String userId,
																					final String userPassword){
		MetadataSourceInterface metadataSource = null;
		if (url != null) {
			int indexStart = URL_OMR.length();
			if (url.startsWith(URL_OMR)) {
				// The host part must end at a ';'; an OMR URL without one yields null rather than
				// an exception.
				int index = url.indexOf(';', indexStart);
				if(index > 0){
					final String hostPort = url.substring(indexStart, index);
					index = hostPort.indexOf(':');
					String host = hostPort;
					String port = null;
					String repositoryName = null;
					final int hostPortLength = hostPort.length();
					// With no colon, or a leading one, the whole text stays the host and the port
					// stays null; a trailing colon gives an empty port.
					if(index > 0 && index < hostPortLength){
						host = hostPort.substring(0,index);
						port = hostPort.substring(++index,hostPortLength);
					}
					// The repository name needs a closing ';' after it; otherwise it stays null.
					index = url.indexOf(REPOSNAME);
					final int endIndex = url.indexOf(';', index + 1);
					if(index > 0 && endIndex > 0){
						repositoryName = url.substring(index + REPOSNAME.length(), endIndex);
					}
					try {
						metadataSource = new OMRMetadataSource(host,port,userId,userPassword,repositoryName);
					} catch (final InitializationException e){
						LogManager.getLogger(PlatformServicesConfiguration.class).error(RB.getStringResource("PlatformServicesConfiguration.newOMRMetadataSource.ex.txt"), e);
						// The failure reaches the caller as IllegalArgumentException carrying only
						// the localized message.
						throw new IllegalArgumentException(e.getLocalizedMessage());
					}
				}
			} else {
				try {
					// Any other string, such as one starting with URL_FILE, must parse as
					// java.net.URL; a malformed one becomes IllegalArgumentException.
					metadataSource = new URLMetadataSource(new URL(url));
				} catch (final MalformedURLException e) {
					LogManager.getLogger(PlatformServicesConfiguration.class).error(Message.format(RB.getResources(),"MetadataSourceFactory.malformedURL.ex.fmt.txt", url), e);
					throw new IllegalArgumentException(e.getLocalizedMessage());
				}
			}
		}
		return metadataSource;
	}

	private final List<MetadataSourceInterface> _localMetadataSources = new ArrayList<MetadataSourceInterface>(5);
	private final List<MetadataSourceInterface> _remoteMetadataSources = new ArrayList<MetadataSourceInterface>(5);

}

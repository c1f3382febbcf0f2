package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The consumer configuration file entries for a set of service interfaces, built from configuration
 * properties.
 */
@SASScope
final class ConsumerServiceConfigurations {
	/**
	 * The directory in which the configuration files are stored.
	 */
	private File _directory;

	/**
	 * A Map keyed to the consumer ID of the configuration list. The map values are the
	 * corresponding consumer names.
	 */
	private final Map<String, String> _consumerId2NameMap = new HashMap<String, String>(5);

	/**
	 * A Map keyed to a given interface name. The map values are all of the configuration file entries for
	 * that interface by consumer name.
	 */
	private final Map<String, Map<String, String>> _ifaceName2ConsumerFilenameMap 
    = new HashMap<String, Map<String, String>>(5);

	/**
	 * The names of the service interfaces whose configurations are collected.
	 */
	private static final String[] INTERFACE_NAMES = new String[] { "com.ralnoro.services.authentication.AuthenticationServiceInterface", //$NON-NLS-1$
			"com.ralnoro.services.information.InformationServiceInterface", //$NON-NLS-1$
			"com.ralnoro.services.session.SessionServiceInterface", //$NON-NLS-1$
			"com.ralnoro.services.user.UserServiceInterface" }; //$NON-NLS-1$

	/**
	 * Construct a ConsumerServiceConfigurations object using the specified directory and properties.
	 * 
	 * @param directory
	 *            The directory where the configuration files reside.
	 * @param props
	 *            The configuration properties naming the consumers and their configuration files.
	 */
	ConsumerServiceConfigurations(final File directory, final Properties props) throws ServiceException {
		if (null == directory) {
			throw new IllegalArgumentException("A directory must be specified."); //$NON-NLS-1$
		}
		if (null == props) {
			throw new IllegalArgumentException("Configuration properties must be specified."); //$NON-NLS-1$
		}

		this._directory = directory;
		// Build the consumerId Map from the configuration list
		for (Object o : props.keySet()) {
			// Every property key must be a String; any other key type throws ClassCastException.
			String key = (String) o;
			if (key.startsWith("consumer_ID_")) { //$NON-NLS-1$
				// The ID is the text after the last underscore, e.g. "consumer_ID_3" gives "3",
				// whose name is read from "consumer_name_3".
				String consumerId = key.substring(key.lastIndexOf('_') + 1);
				this._consumerId2NameMap.put(consumerId, props.getProperty("consumer_name_" + consumerId));
			}
		}

		// Build the interface name Map from the configuration list
		for (String ifaceName : INTERFACE_NAMES) {
			for (Object o : props.keySet()) {
				String key = (String) o;
				// The trailing "_" stops an interface name from matching a longer name that starts
				// with it. For example, "...UserServiceInterface_2" gives consumer ID "2".
				if (key.startsWith(ifaceName + "_")) { //$NON-NLS-1$
					String consumerId = key.substring(key.lastIndexOf('_') + 1);
					try {
						// Only numeric suffixes denote consumer entries
						Integer.valueOf(consumerId);
						// IDs compare as text, so "03" does not find "3". An ID with no
						// consumer_ID_ entry maps to a null name, and HashMap keeps that as a null
						// key.
						String consumerName = this._consumerId2NameMap.get(consumerId);
						String filename = props.getProperty(key);
						// Try to get an existing config file list for the interface
						Map<String, String> configs = this._ifaceName2ConsumerFilenameMap.get(ifaceName);
						if (null == configs) {
							configs = new HashMap<String, String>(5);
							this._ifaceName2ConsumerFilenameMap.put(ifaceName, configs);
						}
						// When two IDs share a consumer name, the later entry in key iteration
						// order replaces the earlier one.
						configs.put(consumerName, filename);
					} catch (NumberFormatException nfe) {
					}
				}
			}
		}

		for (Map.Entry<String, Map<String, String>> ifaceEntry : this._ifaceName2ConsumerFilenameMap
				.entrySet()) {
			String ifaceName = ifaceEntry.getKey();
			// Lists every collected interface and its consumer files on standard output.
			System.out.println("");
			System.out.println("interface=" + ifaceName);
			for (Map.Entry<String, String> consumerFilenameEntry : ifaceEntry.getValue().entrySet()) {
				String consumerName = consumerFilenameEntry.getKey();
				String filename = consumerFilenameEntry.getValue();
				System.out.println("[consumerName=" + consumerName + "][file=" + filename + ']');
			}
		}
	}

	/**
	 * Returns a set of all interfaces known for the configuration list.
	 * 
	 * @return The Set of all interfaces known for the configuration list.
	 */
	Set<String> getServiceInterfaces() {
		// Returns a copy, so changes by the caller do not affect the internal map. It holds only
		// interfaces with at least one numeric-suffixed entry.
		return new HashSet<String>(this._ifaceName2ConsumerFilenameMap.keySet());
	}

	/**
	 * Returns a Map keyed to the consumer names configured for the given interface. The map values are the
	 * corresponding configuration files in the configuration directory.
	 * 
	 * @param iface
	 *            The service interface name.
	 * @return The Map of consumer names to configuration files.
	 */
	Map<String, File> getConsumerName2FileMap(String iface) {
		int size;
		Map<String, File> results;
		// iface must be one returned by getServiceInterfaces; for any other name map is null and
		// map.size() throws NullPointerException.
		Map<String, String> map = this._ifaceName2ConsumerFilenameMap.get(iface);
		size = map.size();
		results = new HashMap<String, File>(size > 0 ? size : 0);
		if (size > 0) {
			for (Map.Entry<String, String> mapEntry : map.entrySet()) {
				// Filenames resolve relative to the configuration directory; whether the files
				// exist is not checked.
				results.put(mapEntry.getKey(), new File(_directory, mapEntry.getValue()));
			}
		}
		return results;
	}
}

/*
 * Contract for a mapping set: add old-to-new pairs and look up old values, given as strings or
 * PathUrls.
 */
package com.ralnoro.services.information.metadata.lookup;

import com.ralnoro.services.information.metadata.PathUrl;

@Deprecated
public interface MappingsInterface {

	public void add(final String oldPath, final String newPath);

	public void add(final PathUrl oldPath, final PathUrl newPath);

	public LookupResultsInterface lookup(String oldValue);

	public LookupResultsInterface lookup(PathUrl oldValue);
}

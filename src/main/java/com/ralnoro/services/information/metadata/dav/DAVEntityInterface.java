package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * A resource of a WebDAV server as an object of a DAV repository: a file or a folder, its WebDAV
 * properties its attributes.
 */
@SASScope("ALL")
public interface DAVEntityInterface extends MetadataInterface
{
}

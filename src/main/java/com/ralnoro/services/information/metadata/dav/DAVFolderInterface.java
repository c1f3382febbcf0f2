package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.FolderInterface;

/**
 * A collection of a WebDAV server as a folder of a DAV repository.
 */
@SASScope("ALL")
public interface DAVFolderInterface extends DAVEntityInterface, FolderInterface
{
}

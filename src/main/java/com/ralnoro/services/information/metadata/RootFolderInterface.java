package com.ralnoro.services.information.metadata;

/**
 * The top folder of a repository, which holds its other folders.
 */
public interface RootFolderInterface extends FolderInterface
{
}

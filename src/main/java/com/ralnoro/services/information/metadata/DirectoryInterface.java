package com.ralnoro.services.information.metadata;

/**
 * A directory of a file system or content server, a place where content is delivered.
 */
public interface DirectoryInterface extends MetadataInterface
{
}

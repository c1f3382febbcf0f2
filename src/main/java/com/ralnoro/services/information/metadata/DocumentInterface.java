package com.ralnoro.services.information.metadata;

/**
 * A document of a repository that describes other objects.
 */
public interface DocumentInterface extends MetadataInterface
{
}

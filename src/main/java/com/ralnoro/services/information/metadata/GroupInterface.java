package com.ralnoro.services.information.metadata;

/**
 * A group of a repository that other objects are members of.
 */
public interface GroupInterface extends MetadataInterface
{
}

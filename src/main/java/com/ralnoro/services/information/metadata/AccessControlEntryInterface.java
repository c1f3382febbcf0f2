package com.ralnoro.services.information.metadata;

/**
 * An access control entry of an object: the permissions given or denied to identities.
 */
public interface AccessControlEntryInterface extends MetadataInterface
{
}

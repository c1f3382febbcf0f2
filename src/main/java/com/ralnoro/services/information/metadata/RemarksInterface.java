package com.ralnoro.services.information.metadata;

/**
 * A remark on an object: a text a person left about it.
 */
public interface RemarksInterface extends MetadataInterface
{
}

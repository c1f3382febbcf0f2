package com.ralnoro.services.information.metadata;

/**
 * A group of properties of an object, as an editor shows them.
 */
public interface PropertyGroupInterface extends MetadataInterface
{
}

package com.ralnoro.services.information.metadata;

/**
 * A named set of properties of an object.
 */
public interface PropertySetInterface extends MetadataInterface
{
}

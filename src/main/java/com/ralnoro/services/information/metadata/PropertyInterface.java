package com.ralnoro.services.information.metadata;

/**
 * A property of an object: a name, a value, the value's type and the property group it belongs to.
 */
public interface PropertyInterface extends MetadataInterface
{
}

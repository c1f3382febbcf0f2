package com.ralnoro.services.information.metadata;

/**
 * A server component of a metadata server: a software component that runs as a server. Its
 * repository entity is the metadata client's ServerComponent.
 */
public interface ServerInterface extends SoftwareComponentInterface
{
}

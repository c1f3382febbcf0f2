/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a deployed
 * software component.
 */
package com.ralnoro.metadata.remote;

public interface DeployedComponent extends SoftwareComponent
{
}

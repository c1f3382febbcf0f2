/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a service of a
 * deployment.
 */
package com.ralnoro.metadata.remote;

public interface ServiceComponent extends DeployedComponent
{
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a localized
 * resource of a property.
 */
package com.ralnoro.metadata.remote;

public interface LocalizedResource extends Root
{
}

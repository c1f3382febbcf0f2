/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the object store
 * of metadata objects read from a source.
 */
package com.ralnoro.metadata.remote;

public interface MdObjectStore extends MdStore
{
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the base of the
 * top-level metadata types.
 */
package com.ralnoro.metadata.remote;

public interface Root extends PrimaryType
{
}

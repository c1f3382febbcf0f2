/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): an event of an
 * object store, passed to its listeners. The stand-in's stores send no events.
 */
package com.ralnoro.metadata.remote;

import java.io.Serializable;

public class MdEvent implements Serializable
{
    private static final long serialVersionUID = 1L;
}

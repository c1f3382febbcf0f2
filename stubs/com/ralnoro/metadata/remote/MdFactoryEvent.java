/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): an event of a
 * factory, passed to its listeners. The stand-in's factories send no events.
 */
package com.ralnoro.metadata.remote;

import java.io.Serializable;

public class MdFactoryEvent implements Serializable
{
    private static final long serialVersionUID = 1L;
}

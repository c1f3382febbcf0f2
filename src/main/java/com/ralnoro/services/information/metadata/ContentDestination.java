package com.ralnoro.services.information.metadata;

import java.io.Serializable;

/**
 * Where a subscriber's content is delivered: a directory, and the name the content gets there.
 */
public class ContentDestination implements Serializable
{
    private static final long serialVersionUID = 1L;
}

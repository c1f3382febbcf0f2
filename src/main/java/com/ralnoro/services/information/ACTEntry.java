package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * An access control template of a metadata server: a named set of permissions applied to objects.
 */
public class ACTEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
}

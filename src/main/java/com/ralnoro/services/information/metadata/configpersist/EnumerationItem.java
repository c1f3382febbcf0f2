package com.ralnoro.services.information.metadata.configpersist;

import java.io.Serializable;

/**
 * One allowed value of a configuration value's enumeration, with its labels.
 */
public class EnumerationItem implements Serializable
{
    private static final long serialVersionUID = 1L;
}

package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * What a metadata server tells of the identity a connection logged on as.
 */
public class IdentityInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}

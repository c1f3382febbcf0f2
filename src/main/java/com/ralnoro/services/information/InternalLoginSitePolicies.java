package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * The policies of a metadata server for its internal logins (passwords kept by the server).
 */
public class InternalLoginSitePolicies implements Serializable
{
    private static final long serialVersionUID = 1L;
}

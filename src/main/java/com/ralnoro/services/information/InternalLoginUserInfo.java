package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * What a metadata server keeps of one user's internal login.
 */
public class InternalLoginUserInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}

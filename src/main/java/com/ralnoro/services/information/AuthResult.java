package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * The answer of a metadata server to an authorization question asked with conditions.
 */
public class AuthResult implements Serializable
{
    private static final long serialVersionUID = 1L;
}

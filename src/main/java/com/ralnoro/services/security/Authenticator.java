package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

/**
 * The authenticator the authentication service hands out.
 */
@SASScope("ALL")
public class Authenticator implements AuthenticatorInterface
{
    private static final long serialVersionUID = 1L;
}

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * An authenticator handed out by the authentication service; it travels to remote clients by
 * value.
 */
@SASScope("ALL")
public interface AuthenticatorInterface extends Serializable
{
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * A credential: a principal (such as a user id), its credential (such as a password) and the
 * authentication domain they are valid in.
 */
@SASScope("ALL")
public interface UserIdentityInterface extends Serializable
{
    Object getPrincipal();

    Object getCredential();

    String getDomain();
}

package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * What decided whether an identity holds a permission on an object: a permission of the object
 * itself, of an access control template, or one inherited from a folder.
 */
@SASScope("ALL")
public class Authorizer implements Serializable
{
    private static final long serialVersionUID = 1L;
}

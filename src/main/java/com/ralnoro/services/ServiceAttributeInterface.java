package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * Marks an attribute that describes a service to the discovery service.
 */
@SASScope("ALL")
public interface ServiceAttributeInterface extends Serializable
{
}

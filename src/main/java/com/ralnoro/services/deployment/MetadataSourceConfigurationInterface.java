package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

/**
 * The configuration that tells a service where its deployment metadata came from.
 */
@SASScope("ALL")
public interface MetadataSourceConfigurationInterface
{
    MetadataSourceInterface getMetadataSource();
}

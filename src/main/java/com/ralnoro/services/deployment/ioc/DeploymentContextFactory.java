package com.ralnoro.services.deployment.ioc;

import com.ralnoro.codepolicy.SASScope;

import java.util.Collections;
import java.util.Set;

/**
 * Knows the containers that services can be deployed into through a deployment strategy (see
 * deployment.DeploymentDescriptorContext). This version has no such strategy: its services deploy
 * through ServiceLoader, so no container type is valid.
 */
@SASScope("ALL")
public final class DeploymentContextFactory
{
    private static final Set<String> CONTAINER_TYPES = Collections.emptySet();

    private DeploymentContextFactory()
    {
    }

    public static boolean isValidContainerType(final String containerType)
    {
        return CONTAINER_TYPES.contains(containerType);
    }
}

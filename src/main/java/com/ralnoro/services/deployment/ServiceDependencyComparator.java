package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

import java.util.Comparator;

/**
 * Compares the dependencies on two service installations. For more information, 
 * see the method documentation.
 */
@SASScope
final class ServiceDependencyComparator implements Comparator<DeployableService> 
{
    /**
     * Compares two services by delegating to
     * {@link DeployableService#compareTo(Object)}.
     * 
     * @param service1
     *            The first service installation.
     * @param service2
     *            The second service installation.
     * @return The result of comparing the first service to the second service.
     */
    @Override
    public int compare(final DeployableService service1, final DeployableService service2)
    {
       // The ordering matches DeployableService.compareTo exactly. A null first argument throws
       // NullPointerException.
       return service1.compareTo(service2);
    }
}

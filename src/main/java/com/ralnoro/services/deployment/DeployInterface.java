package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

/**
 * Something that can be deployed: a service, or the binding of one in an RMI registry.
 */
@SASScope("ALL")
public interface DeployInterface
{
    /**
     * @return the service deployed, or null if the deployment yields none
     */
    RemoteServiceInterface deploy() throws ServiceException;
}

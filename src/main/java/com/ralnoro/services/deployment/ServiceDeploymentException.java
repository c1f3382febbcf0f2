package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.FindServiceInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A deployment that failed part way: carries the services deployed, and the remote discovery
 * services found, before the failure.
 */
@SASScope("ALL")
public class ServiceDeploymentException extends ServiceException
{
    private static final long serialVersionUID = 1L;

    private final List<RemoteServiceInterface> _deployedServices;

    private final List<FindServiceInterface> _deployedRemoteDiscoveryServices;

    /**
     * @param deployedServices the services deployed before the failure, or null for none
     * @param deployedRemoteDiscoveryServices the remote discovery services found before the
     *        failure, or null for none
     */
    public ServiceDeploymentException(final Throwable throwable, final String message,
                                      final List<RemoteServiceInterface> deployedServices,
                                      final List<FindServiceInterface> deployedRemoteDiscoveryServices)
    {
        super(throwable, message);
        _deployedServices = deployedServices == null
            ? new ArrayList<RemoteServiceInterface>(0) : deployedServices;
        _deployedRemoteDiscoveryServices = deployedRemoteDiscoveryServices == null
            ? new ArrayList<FindServiceInterface>(0) : deployedRemoteDiscoveryServices;
    }

    public List<RemoteServiceInterface> getDeployedServices()
    {
        return _deployedServices;
    }

    public List<FindServiceInterface> getDeployedRemoteDiscoveryServices()
    {
        return _deployedRemoteDiscoveryServices;
    }
}

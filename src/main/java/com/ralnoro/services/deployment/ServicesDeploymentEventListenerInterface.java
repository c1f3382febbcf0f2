package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.rmi.RemoteException;

/**
 * JAVA listener interface for ServicesDeploymentEvent publishers or listeners.
 *
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
@SuppressWarnings("unused")
public interface ServicesDeploymentEventListenerInterface {
	/**
     * Handles the states associated with the DeploymentManager by sending asynchronous
     * notification via the distributed event model.
     *
     * @param servicesDeploymentEvent
     *
     * @throws RemoteException
     */
    void handleServicesDeploymentEvent(final ServicesDeploymentEvent
    	servicesDeploymentEvent) throws RemoteException;
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface is implemented by objects that are either discovery services or surrogates for discovery services.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface FindServiceInterface extends EntityKeyInterface, Remote
{
    /**
     * Argument to <code>findServices</code> for requesting the first match.
     */
    public final static int FIND_ONE_MATCH = 1;

    /**
     * Argument to <code>findServices</code> for requesting all matches.
     */
    public final static int FIND_ALL_MATCHES = Integer.MAX_VALUE;

    /**
     * This method finds a service using its unique identifier, if it is locatable.
     * 
     * @param serviceId the unique identifier for the service.
     * @return the service proxy
     * @exception RemoteException if a communications failure occurs.
     * @exception ServiceException if one is encountered.
     * @exception ServiceNotAvailableException if the service is not available.
     */
    public RemoteServiceInterface findServiceUsingId(
        final String serviceId)
        throws RemoteException,
        ServiceException,
        ServiceNotAvailableException;

    /**
     * This method finds a service that matches the services in the {@link ServiceTemplate} argument.
     * 
     * @param serviceTemplate description of the desired service.
     * @return the service proxy
     * @exception RemoteException if a communications failure occurs.
     * @exception ServiceException if one is encountered.
     * @exception ServiceNotAvailableException if the service is not available.
     */
    public RemoteServiceInterface findService(
        final ServiceTemplate serviceTemplate)
        throws RemoteException,
        ServiceException,
        ServiceNotAvailableException;

    /**
     * This method finds the specified number of services that match the services specified in the {@link ServiceTemplate} argument. All the matches are
     * put into the <code>Services</code> collection provided by the caller. To obtain all matching services, use the defined constant
     * <code>FIND_ALL_MATCHES</code> as the <code>maxServiceCount</code> argument.
     * 
     * @param serviceTemplate the services to be found.
     * @param maxServiceCount the maximum number of matches.
     * @param results the <code>Services</code> collection that holds the results.
     * @return Services that match
     * @exception RemoteException if a communications failure occurs.
     * @exception ServiceException if one is encountered.
     * @exception ServiceNotAvailableException if the service is not available.
     */
    public Services findServices(
        final ServiceTemplate serviceTemplate,
        final int maxServiceCount,
        final Services results)
        throws RemoteException,
        ServiceException,
        ServiceNotAvailableException;
}

package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * This administration interface complements the discovery service interface. 
 * In addition to discovery, 
 * discovery administration will enable adding local services to and 
 * removing local services from the discovery service. 
 *  
 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface
 * @see com.ralnoro.services.discovery.DiscoveryService
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface DiscoveryAdminInterface extends Remote
{
    /**
     * This method adds a discovery delegate to the set of discovery delegates.
     * 
     * @param delegate
     *            the discoverer to add.
     * @exception RemoteException
     *                if a communications failure occurs.
     */
    void addDiscoveryDelegate(
        final FindServiceInterface delegate)
        throws RemoteException;

    /**
     * This method removes a discovery delegate from the set of discovery delegates.
     * 
     * @param delegate
     *            the discoverer to remove.
     * @exception RemoteException
     *                if a communications failure occurs.
     */
    void removeDiscoveryDelegate(
        final FindServiceInterface delegate)
        throws RemoteException;

    /**
     * This method returns an iterator for the set of discoverers.   
     * Each item returned by the iterator is an implementation of the <code>FindServiceInterface</code> 
     * which includes the <code>DiscoveryServiceInterface</code>.
     * 
     * @return the iterator of discoverers.
     * @exception RemoteException
     *                if a communications failure occurs.
     */
    Iterator<FindServiceInterface> getDiscoverers()
        throws RemoteException;

    /**
     * This method adds a locally-located <code>RemoteServiceInterface</code> to the lookup service.
     * Since this call is intended to add a locally-located remote service, a
     * <code>ServiceException</code> is generated if the serviceProxy origin is remote.
     * <br>
     * <br>
     * Note: The service must already have been exported so that it can be used as a remote service.
     * 
     * @param serviceProxy
     *            service being advertised.
     * @exception RemoteException
     *                if a communications failure occurs.
     * @exception ServiceException
     *                if not able to add the service or if the service is known to be a remote service.
     */
    void addService(
        final RemoteServiceInterface serviceProxy)
        throws ServiceException,
        RemoteException;

    /**
     * This method removes a locally-located <code>RemoteServiceInterface</code> from the lookup service.
     * 
     * @param serviceProxy
     *            service being removed.
     * @exception RemoteException
     *                if a communications failure occurs.          
     */
    void removeService(
        final RemoteServiceInterface serviceProxy)
        throws RemoteException;

    /**
     * This method returns an iterator over the set of services advertised by the local or remote lookup service. 
     * The combined scope of the <code>getLocalServices</code> 
     * and <code>getRemoteServices</code> return values will account for 
     * all accessible services known to the &quot;domain controller&quot; for this domain. 
     * When more than one <code>DiscoveryService</code> is running in a domain, 
     * access to any of the discovery services will return
     * both a local and a remote set of services. 
     * Iteration over the set of local and the set of all
     * remote services will reflect all services that are available within the domain.
     * 
     * @return iterator of the set of local services.
     * @exception RemoteException
     *                if a communications failure occurs.
     */
    Iterator<RemoteServiceInterface> getLocalServices()
        throws RemoteException;

    /**
     * This method returns an iterator over the set of services advertised by the local or remote lookup service. <br>
     * <br>
     * The combined scope of the <code>getLocalServices</code> and <code>getRemoteServices</code> return values will
     * account for all accessible services known to the &quot;domain controller&quot; for this domain. When more than
     * one <code>DiscoveryService</code> is running in a domain, access to any of the discovery services will return
     * both a local and a remote set of services. Iteration over the set of local and the set of all remote services will
     * reflect all services that are available within the domain.
     *
     * @return iterator of the set of remote services.
     * @exception RemoteException
     *                if a communications failure occurs.         
     */
    Iterator<RemoteServiceInterface> getRemoteServices()
        throws RemoteException;
    
}

package com.ralnoro.services.mgmt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Allows an application to monitor the state of services. Observers must be
 * registered with an implementation of this interface to receive events.
 */
public interface ServiceNotificationBroadcasterInterface extends Remote {

   /**
    * Adds an observer to the list of service observers. If serviceObserver is
    * null, then no error is thrown, nor is it added to the list. If the
    * serviceObserver is a duplicate, and is added to the list, it will receive
    * duplicate service messages.
    * 
    * @param serviceObserver
    *           to add to this object
    */
   public void addServiceObserver(
      final ServiceRemoteObserverInterface serviceObserver)
      throws RemoteException;

   /**
    * Removes a observer the list of service observers. If the specified service
    * observer is not in the list, then no error is thrown.
    * 
    * @param serviceObserver
    *           to remove from this object
    */
   public void removeServiceObserver(
      final ServiceRemoteObserverInterface serviceObserver)
      throws RemoteException;

   /**
    * Removes all Service Observers from this object.
    */
   public void removeAllServiceObservers() throws RemoteException;

   /**
    * Notifies all the service observers in this class that a service event has
    * occurred. Exceptions in notifying the observers are handled internally by
    * removing all the observers that raised the exception. This reflects that
    * the service will not be able to notify this observer in the future. This
    * method should be called in two occasions in an indefinite order:
    * <p>
    * 1. Whenever the service shuts down, whether gracefully or via crashing of
    * the service.
    * <p>
    * 2. Whenever the service changes its state: from running to deactivated, or
    * from deactivated to running.
    * <p>
    */
   public void notifyServiceObservers(final ServiceEvent serviceEvent)
      throws RemoteException;
}

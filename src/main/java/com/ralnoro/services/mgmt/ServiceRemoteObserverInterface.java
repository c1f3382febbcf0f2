package com.ralnoro.services.mgmt;

import com.ralnoro.services.ServiceException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The ServiceRemoteObserverInterface interface is a remote interface that
 * defines the event reporting mechanism that an application can use to notify
 * the administration client or other applications of important service events.
 * The service administration client uses this interface to report service
 * events to the user interface, but an user application can use this interface
 * as a service monitor.
 * 
 */
public interface ServiceRemoteObserverInterface extends Remote {

   /**
    * Handles a service notification from the specified service whose identifier
    * is provided in the event. The type of notification is contained in the
    * event parameter.
    * 
    * @param serviceEvent
    *           contains information about an event of type serviceEvent to be
    *           communicated to this object
    * @exception ServiceException
    *               if there is an error in handling an service event
    * @exception RemoteException
    *               if there's a failure condition
    */
   public void handleServiceEvent(final ServiceEvent serviceEvent)
      throws ServiceException, RemoteException;
}

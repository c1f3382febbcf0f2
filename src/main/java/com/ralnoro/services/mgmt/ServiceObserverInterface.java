package com.ralnoro.services.mgmt;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * The ServiceObserverInterface interface is a Java Virtual Machine-based (JVM)
 * interface that defines the event-reporting mechanism used by the Java Virtual
 * Machine to notify the administration client of an important service event.
 * This interface is the communication gateway between the service and the
 * administration client, and generally should not be implemented by users.
 * Regardless, this is a useful interface when implementing a remote object
 * that uses this interface as the event reporting mechanism.
 * 
 */
public interface ServiceObserverInterface extends ServiceRemoteObserverInterface {

   /**
    * Handles a service notification from the specified service whose identifier
    * is provided in the event. The type of notification is contained in the
    * serviceEvent parameter.
    * 
    * @param serviceEvent
    *           contains a type of state change
    * @exception ServiceException
    *               if there is an error in handling an service event
    * @exception RemoteException
    *               if there's a failure condition
    */
   @Override
   public void handleServiceEvent(final ServiceEvent serviceEvent)
      throws ServiceException, RemoteException;
}

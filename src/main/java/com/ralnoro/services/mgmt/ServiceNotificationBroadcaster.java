package com.ralnoro.services.mgmt;

import com.ralnoro.services.ServiceException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a list of service observers and notifies them of service events.
 * Observers must be registered with this broadcaster to receive events.
 * 
 */
public class ServiceNotificationBroadcaster implements
   ServiceNotificationBroadcasterInterface, Serializable {
   /** Use serialVersionUID for interoperability. */
   private static final long serialVersionUID = 4813220089500798364L;

   /**
    * TYPICAL_NUM_OBSERVERS defines the initial capacity of the observer list.
    */
   private static final int TYPICAL_NUM_OBSERVERS = 5;

   /**
    * List used to contain service observers.
    */
   private List<ServiceRemoteObserverInterface> _observers = Collections
      .synchronizedList(new ArrayList<ServiceRemoteObserverInterface>(
         TYPICAL_NUM_OBSERVERS));

   /**
    * Adds an observer to the list of service observers. If serviceObserver is
    * null, then no error is thrown, nor is it added to the list. If the
    * serviceObserver is a duplicate, and is added to the list, it will receive
    * duplicate service messages.
    * 
    * @param serviceObserver
    *           to add to this object
    */
   @Override
   public final void addServiceObserver(
      final ServiceRemoteObserverInterface serviceObserver) {
      // Duplicates are not filtered, so an observer added twice gets each event twice.
      if (serviceObserver == null || _observers == null) {
         return;
      }
      _observers.add(serviceObserver);
   }

   /**
    * Removes a observer to the list of service observers. If the specified
    * service observer is not in the list, then no error is thrown.
    * 
    * @param serviceObserver
    *           to remove from this object
    */
   @Override
   public final void removeServiceObserver(
      final ServiceRemoteObserverInterface serviceObserver) {
      if (serviceObserver == null || _observers == null) {
         return;
      }
      // Only one occurrence is removed, so an observer added twice stays registered once.
      _observers.remove(serviceObserver);
   }

   /**
    * Removes all Service Observers from this object.
    */
   @Override
   public final void removeAllServiceObservers() {
      if (_observers == null) {
         return;
      }
      // Removing the list's own contents leaves it empty.
      _observers.removeAll(_observers);
   }

   /**
    * Notifies all registered observers of the specified event. Observers that
    * fail to handle the event are removed from the list. A null event is
    * ignored.
    * 
    * @param serviceEvent
    *           the event to send to the observers
    */
   @Override
   public final void notifyServiceObservers(final ServiceEvent serviceEvent) {
      if (serviceEvent == null || _observers == null) {
         return;
      }
      // The synchronized wrapper only locks single calls, so iteration must hold the list's lock.
      // The remote calls also run under this lock, which means a slow observer holds up add and
      // remove until the broadcast ends.
      synchronized (_observers) {
         Iterator<ServiceRemoteObserverInterface> iter = _observers.iterator();
         while (iter.hasNext()) {
            try {
               iter.next().handleServiceEvent(serviceEvent);
            }
            catch (ServiceException e) {
               // Removing through the iterator keeps the iteration valid. An observer whose
               // handler throws any of these exceptions, including any runtime exception, is
               // dropped and the loop goes on to the later observers.
               iter.remove();
            }
            catch (RemoteException e) {
               iter.remove();
            }
            catch (RuntimeException e) {
               iter.remove();
            }
         }
      }
   }
}

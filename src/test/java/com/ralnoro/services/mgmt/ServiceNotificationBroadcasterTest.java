/*
 * Tests how ServiceNotificationBroadcaster delivers events to registered observers and how it
 * handles observers that fail. Each test registers one working and one throwing observer, sends
 * two events, and checks that the working one sees both. The throwing one is called just once, so
 * the broadcaster has removed it after its first failure. The first test reaches its working
 * observer through an RMI stub, and the second calls a local lambda.
 */
package com.ralnoro.services.mgmt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;

import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServiceNotificationBroadcasterTest
{
    @Test
    void deliversEventsAndDropsAFailingObserver() throws Exception
    {
        // A ServiceRemoteObserver is a UnicastRemoteObject, whose class initialization starts RMI
        // before the observer's own code runs: the services' policy of dynamic proxies must be in
        // force before, as it is once a program has touched its services.
        AbstractRemoteService.ignoreStubClasses();
        final List<String> received = new ArrayList<String>();
        final ServiceRemoteObserver remote = new ServiceRemoteObserver()
        {
            @Override
            public void handleServiceEvent(final ServiceEvent serviceEvent)
            {
                received.add("remote " + serviceEvent.getServiceEntityId());
            }
        };
        // The broadcaster gets the exported stub rather than the object, so each notification
        // travels through RMI to handleServiceEvent.
        final ServiceRemoteObserverInterface remoteStub = (ServiceRemoteObserverInterface) UnicastRemoteObject.toStub(remote);
        // A one-element array lets the lambda count its calls, since a captured local must be
        // effectively final.
        final int[] failures = {0};
        final ServiceObserverInterface failing = serviceEvent -> {
            failures[0]++;
            throw new ServiceException("gone");
        };
        final ServiceNotificationBroadcaster broadcaster = new ServiceNotificationBroadcaster();
        broadcaster.addServiceObserver(remoteStub);
        broadcaster.addServiceObserver(failing);

        broadcaster.notifyServiceObservers(new ServiceEvent(ServiceEvent.TYPE_SERVICE_DESTROYED, "one", "m", null));
        broadcaster.notifyServiceObservers(new ServiceEvent(ServiceEvent.TYPE_SERVICE_DESTROYED, "two", "m", null));

        assertEquals(List.of("remote one", "remote two"), received);
        assertEquals(1, failures[0]);
        // After the remote object is forcibly unexported, a third event no longer reaches it, and
        // received keeps its two entries.
        UnicastRemoteObject.unexportObject(remote, true);
        broadcaster.notifyServiceObservers(new ServiceEvent(ServiceEvent.TYPE_SERVICE_DESTROYED, "three", "m", null));
        assertEquals(2, received.size());
    }

    @Test
    void anObserverFailingWithARuntimeExceptionIsDroppedAndTheOthersAreNotified() throws Exception
    {
        final List<String> received = new ArrayList<String>();
        final int[] failures = {0};
        final ServiceObserverInterface failing = serviceEvent -> {
            failures[0]++;
            throw new IllegalStateException("broken");
        };
        final ServiceNotificationBroadcaster broadcaster = new ServiceNotificationBroadcaster();
        broadcaster.addServiceObserver(failing);
        // This observer is added after the failing one, so the checks below show that a failure
        // earlier in the list does not stop delivery to later observers.
        broadcaster.addServiceObserver((ServiceObserverInterface) serviceEvent -> received.add(serviceEvent.getServiceEntityId()));

        broadcaster.notifyServiceObservers(new ServiceEvent(ServiceEvent.TYPE_SERVICE_DESTROYED, "one", "m", null));
        broadcaster.notifyServiceObservers(new ServiceEvent(ServiceEvent.TYPE_SERVICE_DESTROYED, "two", "m", null));

        assertEquals(List.of("one", "two"), received);
        // An IllegalStateException, which is unchecked, leads to the same removal as the
        // ServiceException in the first test.
        assertEquals(1, failures[0]);
    }

}

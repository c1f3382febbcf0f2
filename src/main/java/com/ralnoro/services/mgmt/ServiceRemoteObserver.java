package com.ralnoro.services.mgmt;

import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The ServiceRemoteObserverInterface interface is a remote interface that
 * defines the event reporting mechanism that an application can use to notify
 * the administration client or other applications of important service events.
 * The service administration client uses this interface to report service
 * events to the user interface, but an user application can use this interface
 * as a service monitor.
 * <p>
 * This implementation exports objects of type ServiceRemoteObserver using
 * SSLRMISocketFactories
 * 
 * @see ServiceRemoteObserverInterface
 */
public abstract class ServiceRemoteObserver extends UnicastRemoteObject implements
   ServiceRemoteObserverInterface {
   /**
    * Constructs a new ServiceRemoteObserver object, using SSLRMISocketFactories.
    * 
    * @throws RemoteException
    *            if the object cannot be exported
    */
   public ServiceRemoteObserver() throws RemoteException {
      // The port and both socket factories are looked up by ServiceRemoteObserver.class, not by
      // the concrete subclass, so every subclass shares one setting. Export happens here, and a
      // failure surfaces as RemoteException from the constructor.
      super(SSLRMISocketFactories.getInstance().getPortForClass(0, ServiceRemoteObserver.class), SSLRMISocketFactories
               .getInstance().getRMIClientSocketFactoryForClass(
                        ServiceRemoteObserver.class),
               SSLRMISocketFactories.getInstance().getRMIServerSocketFactoryForClass(
                        ServiceRemoteObserver.class));
   }

   /**
    * Redeclared abstract so each concrete observer must supply the handler that the remote
    * interface exposes.
    */
   @Override
   public abstract void handleServiceEvent(final ServiceEvent serviceEvent)
      throws ServiceException, RemoteException;

}

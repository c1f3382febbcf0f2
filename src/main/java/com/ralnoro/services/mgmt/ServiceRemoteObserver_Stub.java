/*
 * Forwards handleServiceEvent calls to a remote observer: each call goes through the RemoteRef as
 * a remote invocation of the interface method, with the event as its only argument. Declared
 * exceptions and runtime exceptions are rethrown unchanged, and any other exception is wrapped in
 * an UnexpectedException.
 */
package com.ralnoro.services.mgmt;

import com.ralnoro.services.ServiceException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ServiceRemoteObserver_Stub
    extends RemoteStub
    implements ServiceRemoteObserverInterface, Remote
{

    private static final long serialVersionUID = 2;
    
    private static Method $method_handleServiceEvent_0;

    static {
	try {
	    // This is resolved once, when the class loads. If the interface lacks the method, class
	    // initialization fails with a NoSuchMethodError.
	    $method_handleServiceEvent_0 = ServiceRemoteObserverInterface.class.getMethod("handleServiceEvent", new Class[] {com.ralnoro.services.mgmt.ServiceEvent.class});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    // constructors
    public ServiceRemoteObserver_Stub(RemoteRef ref) {
	super(ref);
    }

    // methods from remote interfaces

    // implementation of handleServiceEvent(ServiceEvent)
    public void handleServiceEvent(ServiceEvent $param_ServiceEvent_1)
	throws ServiceException, RemoteException
    {
	try {
	    ref.invoke(this, $method_handleServiceEvent_0, new Object[] {$param_ServiceEvent_1}, -8865256995918368745L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ServiceException e) {
	    throw e;
	} catch (Exception e) {
	    // Wrapping any other checked exception lets the method keep its declared throws clause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}

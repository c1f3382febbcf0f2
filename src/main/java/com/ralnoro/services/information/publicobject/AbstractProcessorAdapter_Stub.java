/*
 * Client-side proxy that forwards the two ProcessorInterface calls, destroy and getPublicObject,
 * to a remote object through the RemoteRef given at construction. The static initializer resolves
 * each interface Method once by reflection. Each call then passes that Method, its arguments and a
 * fixed operation hash to ref.invoke and returns the cast result. Declared exceptions are
 * rethrown, while any other checked exception is wrapped.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The stub for the bean, <code>AbstractProcessorAdapter</code>.
 * 
 */
public final class AbstractProcessorAdapter_Stub extends RemoteStub
    implements ProcessorInterface, Remote
{
    private static final long serialVersionUID = 2L;
    private static Method __destroyMethod;
 
    static {
	try {
	    __destroyMethod = ProcessorInterface.class.
	    	getMethod("destroy"); 
	    // Assigning this field before its declaration further down is legal, and because that
	    // declaration has no initializer the value set here is kept.
	    __getPublicObjectMethod = ProcessorInterface.class.
	    	getMethod("getPublicObject"); 
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class " +
				        "initialization " +
				        "failed");
	}
    }

    public AbstractProcessorAdapter_Stub(RemoteRef ref) {
	super(ref);
    }

    public void destroy() 
 	throws ServiceException, RemoteException
    {
	try {
	    ref.invoke(this, __destroyMethod, null, 6818594404755407126L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ServiceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    private static Method __getPublicObjectMethod;
    public PublicObjectInterface getPublicObject() 
 	throws ServiceException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, __getPublicObjectMethod, 
	    	null, 4540128986714218250L);

	    return (PublicObjectInterface)$result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ServiceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}

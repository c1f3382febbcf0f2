/*
 * Client-side proxy for an object implementing ImpactAnalysisProcessorInterface and
 * ProcessorInterface, forwarding destroy, getPublicObject and getRelatedObjects over the RemoteRef
 * it is constructed with. Method objects are resolved once at class load and reused on each call
 * together with a fixed operation hash.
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
 * The stub for the bean, <code>ImpactAnalysisAdapter</code>.
 * 
 */
public final class ImpactAnalysisAdapter_Stub extends RemoteStub 
	implements ImpactAnalysisProcessorInterface, ProcessorInterface, Remote
{
    private static final long serialVersionUID = 2L;
    private static Method __destroyMethod;
    private static Method __getPublicObjectMethod;
    private static Method __getRelatedObjectsMethod;
 
    static {
	try {	
		__destroyMethod = ProcessorInterface.class.
	    		getMethod("destroy");
		__getPublicObjectMethod = ProcessorInterface.class.
	    		getMethod("getPublicObject");
		// Integer.TYPE names the primitive int parameter; Integer.class would ask for a
		// getRelatedObjects(Integer) signature and make the lookup fail.
		__getRelatedObjectsMethod = ImpactAnalysisProcessorInterface.class.
	    		getMethod("getRelatedObjects",
		      	new Class[] {Integer.TYPE });
	} catch (NoSuchMethodException e) {
	    	throw new NoSuchMethodError("stub class " +
				"initialization " +
				"failed");
	}
    }

    public ImpactAnalysisAdapter_Stub(RemoteRef ref) {
	super(ref);
    }

    public void destroy() 
 	throws ServiceException, RemoteException
    {
	try {
	    // This hash matches the value the other stubs in this package send for the same
	    // ProcessorInterface destroy method.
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

    public java.util.List getRelatedObjects(int relationship) 
 	throws ServiceException, RemoteException
    {
	try {
	    Object $result = ref.invoke(this, __getRelatedObjectsMethod, 
	    	new java.lang.Object[] {new Integer(relationship)}, 3744672125831034770L);

	    // The List is whatever the server returned; a null result passes the cast and is returned
	    // as null.
	    return (java.util.List)$result;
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

/*
 * Client-side proxy for an object that is both a ChangeManagementProcessorInterface and a
 * ProcessorInterface, covering check-in, check-out, undoing a check-out, versioning and version
 * lookup besides destroy and getPublicObject. Each method sends its reflected Method, argument
 * array and operation hash through the inherited RemoteRef and returns the server's result cast to
 * the declared type. The Method fields are filled once when the class loads, so every later call
 * depends on that lookup having succeeded.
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
 * The stub for the bean, <code>ChangeManagementAdapter</code>.
 * 
 */
public final class ChangeManagementAdapter_Stub extends RemoteStub
    implements ChangeManagementProcessorInterface, ProcessorInterface, Remote
{
	/**
	 * Stubs reach clients in serialized form, so this value has to agree between the class copies
	 * on both ends for deserialization to succeed.
	 */
	private static final long serialVersionUID = 2L;
	private static Method __checkinMethod;
	private static Method __checkoutMethod;
	private static Method __destroyMethod;
	private static Method __getPreviousVersionNamesMethod;
	private static Method __getPublicObjectMethod;
	private static Method __getVersionMethod;
	private static Method __uncheckoutMethod;
	private static Method __versionMethod;
 
	static {
		try {
	   		__checkinMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("checkin"); 
	    		__checkoutMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("checkout"); 
	    		__destroyMethod = ProcessorInterface.class.
	    			getMethod("destroy"); 
	    		__getPreviousVersionNamesMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("getPreviousVersionNames"); 
	    		__getPublicObjectMethod = ProcessorInterface.class.
	    			getMethod("getPublicObject"); 
	    		// getVersion is the only method here taking an argument, so its lookup names a
	    		// single String parameter; if the interface signature changes, this lookup throws
	    		// NoSuchMethodException.
	    		__getVersionMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("getVersion", new Class[] {String.class}); 
	    		__uncheckoutMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("uncheckout"); 
	    		__versionMethod = ChangeManagementProcessorInterface.class.
	    			getMethod("version"); 
		} catch (NoSuchMethodException e) {
	    		// Turning the lookup failure into an Error aborts class initialization, so the
	    		// stub cannot be loaded at all rather than failing later on a null Method.
	    		throw new NoSuchMethodError("stub class " +
				        "initialization " +
				        "failed");
		}
    }

    /**
     * The reference is kept by the RemoteStub superclass as the protected field ref, which every
     * method below invokes through.
     */
    public ChangeManagementAdapter_Stub(RemoteRef ref) {
		super(ref);
    }

    public void checkin() 
 		throws ServiceException, RemoteException
    {
		try {
		    	// No-argument methods pass null instead of an empty array; the long is the
		    	// operation hash the server end uses to pick the method, so it must match its
		    	// counterpart there.
		    	ref.invoke(this, __checkinMethod, null, -8833240841754761330L);
		} catch (RuntimeException e) {
	    		throw e;
		} catch (RemoteException e) {
	    		throw e;
		} catch (ServiceException e) {
	    		throw e;
		} catch (Exception e) {
	    		// Checked exceptions other than the two declared ones are wrapped in
	    		// UnexpectedException, itself a RemoteException, so callers only see declared
	    		// types; this catch must stay last or the narrower catches would not compile.
	    		throw new UnexpectedException("undeclared checked exception", e);
		}
    }

    public void checkout() 
 		throws ServiceException, RemoteException
    {
		try {
	    		ref.invoke(this, __checkoutMethod, null, 6153307880765361497L);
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

    public java.util.List getPreviousVersionNames() 
 		throws ServiceException, RemoteException
    {
		try {
	    		Object $result = ref.invoke(this, __getPreviousVersionNamesMethod, 
	    			null, 7204703858847556635L);

		    // A result of another type raises ClassCastException here, which the RuntimeException
		    // handler rethrows unchanged.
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

    public com.ralnoro.services.information.metadata.MetadataInterface getVersion(String versionName) 
 		throws ServiceException, RemoteException
    {
		try {
	    		// The caller's versionName goes in a one-element array, in the same position as
	    		// the String parameter in the looked-up signature.
	    		Object $result = ref.invoke(this, __getVersionMethod, 
	    			new java.lang.Object[] {versionName}, -7387317183264214761L);

		    return (com.ralnoro.services.information.metadata.MetadataInterface)$result;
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

    public void uncheckout() 
 		throws ServiceException, RemoteException
    {
		try {
	    		ref.invoke(this, __uncheckoutMethod, null, -5716341387863267811L);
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

    public void version() 
 		throws ServiceException, RemoteException
    {
		try {
		    	ref.invoke(this, __versionMethod, null, 8832550225779068552L);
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

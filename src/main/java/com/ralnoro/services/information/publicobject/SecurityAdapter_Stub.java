/*
 * Client-side proxy for an object implementing SecurityProcessorInterface and ProcessorInterface.
 * It forwards permission queries and changes for identities, authorization checks, the identity
 * list, destroy and getPublicObject to a remote object. A static initializer resolves every
 * interface Method once; each public method then packs its arguments into an Object array in
 * parameter order and calls ref.invoke with the matching Method and operation hash. Results are
 * cast or unboxed to the declared return type, ServiceException and RemoteException pass through
 * unchanged, and other checked exceptions reach the caller as UnexpectedException.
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
 * The stub for the bean, <code>SecurityAdapter</code>.
 * 
 */
public final class SecurityAdapter_Stub extends RemoteStub
    implements SecurityProcessorInterface, ProcessorInterface, Remote
{
	private static final long serialVersionUID = 2L;
	private static Method __addPermissionsMethod;
	private static Method __destroyMethod;
	private static Method __getAuthorizerTypeMethod;
	private static Method __getIdentitiesMethod;
	private static Method __getPermissionMethod;
	private static Method __getPermissionsMethod;
	private static Method __getPublicObjectMethod;
	/**
	 * The two isAuthorized overloads need separate Method fields, each bound to its own parameter
	 * list and hash; the suffix numbers only tell them apart.
	 */
	private static Method __isAuthorizedMethod0;
	private static Method __isAuthorizedMethod1;
	private static Method __removePermissionMethod;
	private static Method __removePermissionsMethod;
	private static Method __setPermissionMethod;
 
	static {
		try {
	    		// List parameters are matched by the raw java.util.List class, so the element
	    		// types of identities and permissions play no part in the lookup.
	    		__addPermissionsMethod = SecurityProcessorInterface.class.
	    			getMethod("addPermissions", new Class[] {
				        java.util.List.class, 
				    java.util.List.class }); 
	    		__destroyMethod = ProcessorInterface.class.
	    			getMethod("destroy"); 
	    		// getAuthorizerType, getPermission, removePermission and setPermission share the
	    		// same two-parameter signature, identity then permission, so only the name
	    		// distinguishes their lookups.
	    		__getAuthorizerTypeMethod = SecurityProcessorInterface.class.
	    			getMethod("getAuthorizerType", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class, 
				    com.ralnoro.services.security.PermissionInterface.class }); 
	    		__getIdentitiesMethod = SecurityProcessorInterface.class.
	    			getMethod("getIdentities"); 
	    		__getPermissionMethod = SecurityProcessorInterface.class.
	    			getMethod("getPermission", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class, 
				    com.ralnoro.services.security.PermissionInterface.class }); 
	    		__getPermissionsMethod = SecurityProcessorInterface.class.
	    			getMethod("getPermissions", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class }); 
	    		__getPublicObjectMethod = ProcessorInterface.class.
	    			getMethod("getPublicObject"); 
	    		// This lookup, with an identity before the String, and the next one, with the
	    		// String alone, differ only by parameter types, so swapping the arrays would bind
	    		// the wrong overload to each field.
	    		__isAuthorizedMethod0 = SecurityProcessorInterface.class.
	    			getMethod("isAuthorized", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class, 
				    String.class }); 
	    		__isAuthorizedMethod1 = SecurityProcessorInterface.class.
	    			getMethod("isAuthorized", new Class[] { String.class }); 
	    		__removePermissionMethod = SecurityProcessorInterface.class.
	    			getMethod("removePermission", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class, 
				    com.ralnoro.services.security.PermissionInterface.class }); 
	    		__removePermissionsMethod = SecurityProcessorInterface.class.
	    			getMethod("removePermissions", new Class[] {
				        java.util.List.class, 
				    java.util.List.class }); 
	    		__setPermissionMethod = SecurityProcessorInterface.class.
	    			getMethod("setPermission", new Class[] {
				        com.ralnoro.services.information.metadata.IdentityInterface.class, 
				    com.ralnoro.services.security.PermissionInterface.class }); 
		} catch (NoSuchMethodException e) {
	    		// Failing any one of the twelve lookups makes the class unusable, since the Error
	    		// aborts static initialization and no stub instance can be created.
	    		throw new NoSuchMethodError("stub class " +
				        "initialization " +
				        "failed");
		}  
    }

    public SecurityAdapter_Stub(RemoteRef ref) {
	super(ref);
    }

    public void addPermissions(java.util.List identities, java.util.List permissions) 
 		throws ServiceException, RemoteException
    {
		try {
	    		// Both lists go across as single arguments in the order identities, permissions,
	    		// matching the looked-up parameter list; their contents must be serializable or
	    		// remote objects for marshalling to succeed.
	    		ref.invoke(this, __addPermissionsMethod, 
	    			new java.lang.Object[] {identities, permissions}, 4266949707165814556L);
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

    public com.ralnoro.services.security.Authorizer getAuthorizerType(
    	com.ralnoro.services.information.metadata.IdentityInterface identity, 
    	com.ralnoro.services.security.PermissionInterface permission) 
 		throws ServiceException, RemoteException
    {
		try {
	    		Object $result = ref.invoke(this, __getAuthorizerTypeMethod, 
	    			new java.lang.Object[] {identity, permission}, -7199015905831238615L);

		    // A server result of another type surfaces as a ClassCastException, which the first
		    // handler rethrows.
		    return (com.ralnoro.services.security.Authorizer)$result;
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

    public java.util.List getIdentities() 
 		throws ServiceException, RemoteException
    {
	try {
	    	Object $result = ref.invoke(this, __getIdentitiesMethod, 
	    		null, 3284329200960785564L);

		// getIdentities takes no arguments, so null is passed in place of a parameter array.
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

    public com.ralnoro.services.security.PermissionInterface getPermission(
    	com.ralnoro.services.information.metadata.IdentityInterface identity, 
    	com.ralnoro.services.security.PermissionInterface permission) 
 		throws ServiceException, RemoteException
    {
	try {
	    	Object $result = ref.invoke(this, __getPermissionMethod, 
	    		new java.lang.Object[] {identity, permission}, -3552837499407280324L);

		// The cast only checks the type; a null result from the server is returned as null.
		return (com.ralnoro.services.security.PermissionInterface)$result;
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

    public java.util.List getPermissions(com.ralnoro.services.information.metadata.IdentityInterface identity) 
 		throws ServiceException, RemoteException
    {
	try {
	    	Object $result = ref.invoke(this, __getPermissionsMethod, 
	    		new java.lang.Object[] {identity}, -1111078348527248939L);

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

    public boolean isAuthorized(com.ralnoro.services.information.metadata.IdentityInterface identity, 
    	String permission) 
 		throws ServiceException, RemoteException
    {
		try {
	    		Object $result = ref.invoke(this, __isAuthorizedMethod0, 
	    			new java.lang.Object[] {identity, permission}, 8567752538741856310L);

		    	// The server's boolean arrives boxed as a Boolean; a null or non-Boolean result
		    	// makes this line throw, and the RuntimeException handler passes that exception to
		    	// the caller.
		    	return ((java.lang.Boolean)$result).booleanValue();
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

    public boolean isAuthorized(String permission) 
 		throws ServiceException, RemoteException
    {
		try {
	    		// This overload sends only the permission string, under its own Method and hash,
	    		// so the server can tell it apart from the variant that takes an identity.
	    		Object $result = ref.invoke(this, __isAuthorizedMethod1, 
	    			new java.lang.Object[] {permission}, -7458754144697034750L);

		    return ((java.lang.Boolean)$result).booleanValue();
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

    public void removePermission(com.ralnoro.services.information.metadata.IdentityInterface identity, 
    	com.ralnoro.services.security.PermissionInterface permission) 
 		throws ServiceException, RemoteException
    {
		try {
	    		// removePermission and setPermission send the same identity and permission pair
	    		// and differ only in Method and hash, so mixing up the fields here would run the
	    		// opposite operation remotely.
	    		ref.invoke(this, __removePermissionMethod, 
	    		new java.lang.Object[] {identity, permission}, 5355108310336727696L);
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

    public void removePermissions(java.util.List identities, java.util.List permissions) 
 		throws ServiceException, RemoteException
    {
	try {
	    	// removePermissions mirrors addPermissions argument for argument; only the Method
	    	// field and hash select removal instead of addition.
	    	ref.invoke(this, __removePermissionsMethod, 
	    		new java.lang.Object[] {identities, permissions}, -1430451686368349931L);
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

    public void setPermission(com.ralnoro.services.information.metadata.IdentityInterface identity, 
    	com.ralnoro.services.security.PermissionInterface permission) 
 		throws ServiceException, RemoteException
    {
		try {
	    		ref.invoke(this, __setPermissionMethod, 
	    		new java.lang.Object[] {identity, permission}, 3407969378909405818L);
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

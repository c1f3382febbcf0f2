/*
 * Gives clients a local object that implements both GlobalProfileInterface and ProfileInterface,
 * and turns every call on it into a remote call made through a RemoteRef. The Method handles are
 * looked up once in the static initializer and shared by all instances. Each method packs its
 * arguments into an Object array, boxing primitives, and passes that array with the matching
 * handle and method hash to RemoteRef.invoke. It then casts the returned Object back to the
 * declared type. Runtime, remote and declared ServiceException failures are rethrown unchanged,
 * and any other checked exception is wrapped in UnexpectedException, so callers only ever see the
 * declared throws types.
 */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// RMI client stub that forwards every profile call to the remote object
public final class GlobalProfile_Stub
    extends RemoteStub
    implements GlobalProfileInterface, ProfileInterface, Remote {
    /**
     * Fixes the serialized form of this stub, which travels between JVMs as a serializable object;
     * the sending and receiving sides must agree on this value, or deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each static handle names one remote method and is passed to RemoteRef.invoke, which uses its
     * parameter types to marshal the arguments; they are filled once by the static block and
     * shared by every stub instance, and the numeric suffix keeps overloads such as the two
     * getLocale handles apart.
     */
    private static Method $method_addAttribute_2;
    private static Method $method_addMail_3;
    private static Method $method_addProfile_4;
    private static Method $method_create_5;
    private static Method $method_createSubprofile_6;
    private static Method $method_deleteProfile_7;
    private static Method $method_destroy_8;
    private static Method $method_getAllAttributes_9;
    private static Method $method_getApplication_10;
    private static Method $method_getAttribute_11;
    private static Method $method_getAttributes_12;
    private static Method $method_getGroupProfile_13;
    private static Method $method_getGroupProfiles_14;
    /**
     * Two handles for getLocale: this one is the no-argument overload declared on
     * GlobalProfileInterface, and the next one is the per-application overload taking a String,
     * from ProfileInterface.
     */
    private static Method $method_getLocale_15;
    private static Method $method_getLocale_16;
    private static Method $method_getMail_17;
    private static Method $method_getName_18;
    private static Method $method_getParentProfile_19;
    private static Method $method_getPathFromRoot_20;
    private static Method $method_getPersonalRepository_21;
    /**
     * Separate handles for getProfile(String) and getProfile(String, boolean); pairing a method
     * with the other overload's handle would marshal an argument list that does not match its
     * parameter types.
     */
    private static Method $method_getProfile_22;
    private static Method $method_getProfile_23;
    private static Method $method_getRootProfile_24;
    private static Method $method_getUserContext_25;
    private static Method $method_isLoaded_26;
    private static Method $method_keySet_27;
    private static Method $method_load_28;
    private static Method $method_persist_29;
    private static Method $method_refresh_30;
    private static Method $method_removeAttribute_31;
    private static Method $method_removeMail_32;
    private static Method $method_removeProfile_33;
    private static Method $method_setAttribute_34;
    private static Method $method_setLoadParameters_35;
    /**
     * setLocale_36 is the (String, Locale) overload from ProfileInterface and setLocale_37 is the
     * Locale-only overload from GlobalProfileInterface.
     */
    private static Method $method_setLocale_36;
    private static Method $method_setLocale_37;
    private static Method $method_setMail_38;
    private static Method $method_setName_39;
    private static Method $method_setParentProfile_40;
    private static Method $method_setRefreshCycle_41;
    private static Method $method_values_42;
    
    static {
        // Runs once when the class is initialized, before any stub method can run; each lookup
        // names the declaring interface and the exact parameter types, so overloads resolve to the
        // intended Method.
        try {
            // Methods declared on ProfileInterface are looked up there, while the mail, name,
            // Locale-only locale, group-profile and personal-repository methods are looked up on
            // GlobalProfileInterface; looking a method up on the wrong interface throws
            // NoSuchMethodException.
            $method_addAttribute_2 = ProfileInterface.class.getMethod("addAttribute", new Class[] { String.class, String.class, String.class });
            $method_addMail_3 = GlobalProfileInterface.class.getMethod("addMail", new Class[] { String.class });
            // The boolean parameter is matched with Boolean.TYPE, the primitive boolean class,
            // because getMethod would not match a primitive parameter given as Boolean.class.
            $method_addProfile_4 = ProfileInterface.class.getMethod("addProfile", new Class[] { String.class, ProfileInterface.class, Boolean.TYPE });
            $method_create_5 = ProfileInterface.class.getMethod("create", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });
            $method_createSubprofile_6 = ProfileInterface.class.getMethod("createSubprofile", new Class[] { ProfileInterface.class });
            $method_deleteProfile_7 = ProfileInterface.class.getMethod("deleteProfile", new Class[] { String.class });
            $method_destroy_8 = ProfileInterface.class.getMethod("destroy", new Class[] {  });
            $method_getAllAttributes_9 = ProfileInterface.class.getMethod("getAllAttributes", new Class[] { String.class });
            $method_getApplication_10 = ProfileInterface.class.getMethod("getApplication", new Class[] {  });
            $method_getAttribute_11 = ProfileInterface.class.getMethod("getAttribute", new Class[] { String.class, String.class });
            $method_getAttributes_12 = ProfileInterface.class.getMethod("getAttributes", new Class[] { String.class, String.class });
            $method_getGroupProfile_13 = GlobalProfileInterface.class.getMethod("getGroupProfile", new Class[] { String.class });
            $method_getGroupProfiles_14 = GlobalProfileInterface.class.getMethod("getGroupProfiles", new Class[] {  });
            $method_getLocale_15 = GlobalProfileInterface.class.getMethod("getLocale", new Class[] {  });
            $method_getLocale_16 = ProfileInterface.class.getMethod("getLocale", new Class[] { String.class });
            $method_getMail_17 = GlobalProfileInterface.class.getMethod("getMail", new Class[] {  });
            $method_getName_18 = GlobalProfileInterface.class.getMethod("getName", new Class[] {  });
            $method_getParentProfile_19 = ProfileInterface.class.getMethod("getParentProfile", new Class[] {  });
            $method_getPathFromRoot_20 = ProfileInterface.class.getMethod("getPathFromRoot", new Class[] {  });
            $method_getPersonalRepository_21 = GlobalProfileInterface.class.getMethod("getPersonalRepository", new Class[] {  });
            $method_getProfile_22 = ProfileInterface.class.getMethod("getProfile", new Class[] { String.class });
            // Only the Boolean.TYPE entry tells this overload apart from the single-String
            // getProfile looked up just above.
            $method_getProfile_23 = ProfileInterface.class.getMethod("getProfile", new Class[] { String.class, Boolean.TYPE });
            $method_getRootProfile_24 = ProfileInterface.class.getMethod("getRootProfile", new Class[] {  });
            $method_getUserContext_25 = ProfileInterface.class.getMethod("getUserContext", new Class[] {  });
            $method_isLoaded_26 = ProfileInterface.class.getMethod("isLoaded", new Class[] {  });
            $method_keySet_27 = ProfileInterface.class.getMethod("keySet", new Class[] {  });
            $method_load_28 = ProfileInterface.class.getMethod("load", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });
            $method_persist_29 = ProfileInterface.class.getMethod("persist", new Class[] { String.class, Boolean.TYPE });
            $method_refresh_30 = ProfileInterface.class.getMethod("refresh", new Class[] {  });
            $method_removeAttribute_31 = ProfileInterface.class.getMethod("removeAttribute", new Class[] { String.class, String.class });
            $method_removeMail_32 = GlobalProfileInterface.class.getMethod("removeMail", new Class[] { String.class });
            $method_removeProfile_33 = ProfileInterface.class.getMethod("removeProfile", new Class[] { String.class });
            $method_setAttribute_34 = ProfileInterface.class.getMethod("setAttribute", new Class[] { String.class, String.class, String.class });
            $method_setLoadParameters_35 = ProfileInterface.class.getMethod("setLoadParameters", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });
            $method_setLocale_36 = ProfileInterface.class.getMethod("setLocale", new Class[] { String.class, Locale.class });
            $method_setLocale_37 = GlobalProfileInterface.class.getMethod("setLocale", new Class[] { Locale.class });
            $method_setMail_38 = GlobalProfileInterface.class.getMethod("setMail", new Class[] { String.class });
            $method_setName_39 = GlobalProfileInterface.class.getMethod("setName", new Class[] { String.class });
            $method_setParentProfile_40 = ProfileInterface.class.getMethod("setParentProfile", new Class[] { ProfileInterface.class });
            // Long.TYPE matches the primitive long parameter of setRefreshCycle in the same way
            // that Boolean.TYPE does for boolean.
            $method_setRefreshCycle_41 = ProfileInterface.class.getMethod("setRefreshCycle", new Class[] { Long.TYPE });
            $method_values_42 = ProfileInterface.class.getMethod("values", new Class[] {  });
        } catch (NoSuchMethodException e) {
            // A missing method becomes a NoSuchMethodError; because it is an Error it leaves class
            // initialization as is, the class stays unusable, and later attempts to use it fail
            // with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    /**
     * Takes the reference that every call goes through; RemoteStub keeps it in the inherited
     * protected field ref, which is the only instance state this stub holds.
     */
    public GlobalProfile_Stub(final RemoteRef $ref) {
        super($ref);
    }
    
    /**
     * Sends application, name and value in declaration order; the array order has to follow the
     * handle's parameter types, because the reference marshals each element against the parameter
     * type at the same position.
     */
    public void addAttribute(final String application, final String name, final String value) throws ServiceException, RemoteException {
        try {
            // The long argument is the method hash that identifies this operation to the
            // server-side dispatcher; it has to stay in step with the hash the server derives for
            // this signature, or the server cannot find the method.
            this.ref.invoke(this, GlobalProfile_Stub.$method_addAttribute_2, new Object[] { application, name, value }, -4685489963834968689L);
        } catch (final RuntimeException e) {
            // RuntimeException is caught first and rethrown unchanged, so the broader Exception
            // catch at the end never wraps it.
            throw e;
        } catch (final RemoteException e) {
            // RemoteException covers transport and marshalling failures; it is declared, so it
            // passes through as is.
            throw e;
        } catch (final ServiceException e) {
            // ServiceException from the remote method passes through unchanged; since this catch
            // follows the RuntimeException and RemoteException catches and still compiles,
            // ServiceException is a subclass of neither.
            throw e;
        } catch (final Exception e) {
            // Any other checked exception is not in the throws clause, so it is wrapped in
            // UnexpectedException, which is itself a RemoteException and therefore fits the
            // declaration.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Forwards a single mail string; because the method is void, the value invoke returns is
     * ignored.
     */
    public void addMail(final String mail) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_addMail_3, new Object[] { mail }, 1734390458181120740L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The profile argument is marshalled by the RMI transport: an exported remote object travels
     * as its stub, and any other object has to be serializable.
     */
    public void addProfile(final String name, final ProfileInterface profile, final boolean flag) throws ServiceException, RemoteException {
        try {
            // The argument array holds only objects, so the flag is boxed to a shared constant:
            // true sends Boolean.TRUE and false sends Boolean.FALSE.
            this.ref.invoke(this, GlobalProfile_Stub.$method_addProfile_4, new Object[] { name, profile, flag ? Boolean.TRUE : Boolean.FALSE }, -1129457037540476693L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends metadata, user context, repository and domain in that order; if any of them cannot be
     * marshalled, the call fails with a RemoteException before the server runs the method.
     */
    public void create(final MetadataInterface metadata, final UserContextInterface userContext, final RepositoryInterface repository, final ProfileDomain domain) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_create_5, new Object[] { metadata, userContext, repository, domain }, 349180743597481856L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Forwards one profile, marshalled under the same rules as the profile passed to addProfile.
     */
    public void createSubprofile(final ProfileInterface profile) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_createSubprofile_6, new Object[] { profile }, 8387320203856222744L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Forwards the name only; whatever the server does with an unknown name comes back as its
     * exception or not at all, because nothing is returned here.
     */
    public void deleteProfile(final String name) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_deleteProfile_7, new Object[] { name }, -5119021568989425210L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so there is no ServiceException catch here, and every checked
     * exception other than RemoteException is wrapped.
     */
    public void destroy() throws RemoteException {
        try {
            // No-argument methods pass null instead of an empty argument array.
            this.ref.invoke(this, GlobalProfile_Stub.$method_destroy_8, null, 6818594404755407126L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw Map the server sends back after deserialization; the raw type carries no key
     * or value types, so callers cast the entries themselves.
     */
    public Map getAllAttributes(final String application) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getAllAttributes_9, new Object[] { application }, 4605408004629773193L);
            // A null result casts to null, while a result of another type fails here with
            // ClassCastException, which the RuntimeException catch rethrows.
            return (Map)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares no ServiceException, so a checked exception thrown by the server for this call
     * reaches the caller wrapped in UnexpectedException.
     */
    public String getApplication() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getApplication_10, null, -7428050652508507550L);
            return (String)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a single String for the application and name pair, cast from the invoke result.
     */
    public String getAttribute(final String application, final String name) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getAttribute_11, new Object[] { application, name }, -4342785428511159688L);
            return (String)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes the same application and name pair as getAttribute but goes through its own handle and
     * hash, and returns a raw List.
     */
    public List getAttributes(final String application, final String name) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getAttributes_12, new Object[] { application, name }, 4068694828792726431L);
            return (List)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException; if the object on the server is an exported remote object,
     * what arrives here is its stub rather than a copy.
     */
    public GroupProfileInterface getGroupProfile(final String name) throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getGroupProfile_13, new Object[] { name }, -5619461455742340538L);
            return (GroupProfileInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw List from the server; with a null argument array it follows the same
     * no-argument path as getApplication.
     */
    public List getGroupProfiles() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getGroupProfiles_14, null, 1114407995252462226L);
            return (List)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses handle 15, the no-argument getLocale from GlobalProfileInterface, and casts the result
     * to Locale.
     */
    public Locale getLocale() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getLocale_15, null, 4773309611129888469L);
            return (Locale)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses handle 16, the per-application overload; apart from that and its own hash, it works the
     * same way as the no-argument version.
     */
    public Locale getLocale(final String application) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getLocale_16, new Object[] { application }, -2457400176128949116L);
            return (Locale)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a raw List; it pairs with addMail, removeMail and setMail, which all send a single
     * String.
     */
    public List getMail() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getMail_17, null, -2943143701605733392L);
            return (List)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and casts the result to String.
     */
    public String getName() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getName_18, null, 6317137956467216454L);
            return (String)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the result to ProfileInterface; a null from the server comes through as null.
     */
    public ProfileInterface getParentProfile() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getParentProfile_19, null, -6833048552929011571L);
            return (ProfileInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the String the server computes; the stub adds no processing of its own.
     */
    public String getPathFromRoot() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getPathFromRoot_20, null, 8989446447454522479L);
            return (String)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the server's result to PersonalRepositoryInterface, which is declared on
     * GlobalProfileInterface rather than on ProfileInterface.
     */
    public PersonalRepositoryInterface getPersonalRepository() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getPersonalRepository_21, null, 968685618819347659L);
            return (PersonalRepositoryInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Single-argument overload; it goes through handle 22 and sends only the name.
     */
    public ProfileInterface getProfile(final String name) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getProfile_22, new Object[] { name }, 8034179398921380442L);
            return (ProfileInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Two-argument overload; handle 23 and its own hash keep it separate from the call above.
     */
    public ProfileInterface getProfile(final String name, final boolean flag) throws ServiceException, RemoteException {
        try {
            // The flag is boxed the same way as in addProfile, so false sends Boolean.FALSE.
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getProfile_23, new Object[] { name, flag ? Boolean.TRUE : Boolean.FALSE }, 9070139025037967789L);
            return (ProfileInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Casts the returned object to ProfileInterface and has no arguments to send.
     */
    public ProfileInterface getRootProfile() throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getRootProfile_24, null, -6817098799387211127L);
            return (ProfileInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so a checked exception from the server arrives wrapped.
     */
    public UserContextInterface getUserContext() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_getUserContext_25, null, 6800127292426338942L);
            return (UserContextInterface)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and returns a primitive.
     */
    public boolean isLoaded() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_isLoaded_26, null, 5010975896746159459L);
            // Casting the Object result to boolean unboxes a Boolean; a null result would throw
            // NullPointerException, which escapes through the RuntimeException catch.
            return (boolean)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw Set the server sends; this stub caches nothing, so two calls make two remote
     * round trips.
     */
    public Set keySet() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_keySet_27, null, -3654007840389775963L);
            return (Set)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends the same four arguments as create and setLoadParameters; only the handle and hash
     * decide which of the three remote methods runs.
     */
    public void load(final MetadataInterface metadata, final UserContextInterface userContext, final RepositoryInterface repository, final ProfileDomain domain) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_load_28, new Object[] { metadata, userContext, repository, domain }, 1636279560393073212L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The name goes first and the flag second, boxed the same way as in getProfile.
     */
    public void persist(final String name, final boolean flag) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_persist_29, new Object[] { name, flag ? Boolean.TRUE : Boolean.FALSE }, 7259474149463046356L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Carries no arguments and ignores the result; its declared ServiceException is passed
     * through.
     */
    public void refresh() throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_refresh_30, null, -1839555486148286050L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Same argument shape as getAttribute, but the call is void, so the result of invoke is
     * dropped.
     */
    public void removeAttribute(final String application, final String name) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_removeAttribute_31, new Object[] { application, name }, 5574270211657338354L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one mail string through handle 32; failures surface as the exceptions passed through
     * below.
     */
    public void removeMail(final String mail) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_removeMail_32, new Object[] { mail }, 7006341249208495331L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a primitive boolean unboxed from the result, so a null result throws
     * NullPointerException, as in isLoaded.
     */
    public boolean removeProfile(final String name) throws ServiceException, RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_removeProfile_33, new Object[] { name }, 3912305898369432613L);
            return (boolean)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Has the same argument shape as addAttribute; the handle and hash alone decide which remote
     * method runs.
     */
    public void setAttribute(final String application, final String name, final String value) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setAttribute_34, new Object[] { application, name, value }, -2658290091742671273L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * A third call with the create and load argument list, told apart only by handle 35 and its
     * hash.
     */
    public void setLoadParameters(final MetadataInterface metadata, final UserContextInterface userContext, final RepositoryInterface repository, final ProfileDomain domain) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setLoadParameters_35, new Object[] { metadata, userContext, repository, domain }, -8345180361455045455L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses handle 36, the (String, Locale) overload; both arguments are sent as objects.
     */
    public void setLocale(final String application, final Locale locale) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setLocale_36, new Object[] { application, locale }, -2783798554572929666L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Uses handle 37, the Locale-only overload from GlobalProfileInterface.
     */
    public void setLocale(final Locale locale) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setLocale_37, new Object[] { locale }, 563794985142013496L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Sends one mail string; whether that replaces or adds to the list returned by getMail depends
     * on the server.
     */
    public void setMail(final String mail) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setMail_38, new Object[] { mail }, 1737063264999487635L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException, so unlike the mail setters there is no ServiceException
     * catch.
     */
    public void setName(final String name) throws RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setName_39, new Object[] { name }, 1344297395548290975L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * The profile argument is marshalled the same way as in addProfile: as a stub if it is
     * exported, otherwise by serialization.
     */
    public void setParentProfile(final ProfileInterface profile) throws ServiceException, RemoteException {
        try {
            this.ref.invoke(this, GlobalProfile_Stub.$method_setParentProfile_40, new Object[] { profile }, 5160762891036713653L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final ServiceException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Declares only RemoteException and takes a primitive long.
     */
    public void setRefreshCycle(final long cycle) throws RemoteException {
        try {
            // The argument array holds only objects, so the long is wrapped first; for example,
            // 60000 becomes a Long holding 60000.
            this.ref.invoke(this, GlobalProfile_Stub.$method_setRefreshCycle_41, new Object[] { new Long(cycle) }, -3407190172381254548L);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns the raw Collection from the server, using the same no-argument path and single
     * RemoteException declaration as keySet.
     */
    public Collection values() throws RemoteException {
        try {
            final Object $result = this.ref.invoke(this, GlobalProfile_Stub.$method_values_42, null, -2518452077531405751L);
            return (Collection)$result;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final RemoteException e) {
            throw e;
        } catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

/*
 * Client-side proxy for a remote user service over Java RMI. Each public method packs its
 * arguments into an Object array and hands them to the inherited RemoteRef field ref, which
 * performs the call on the server and returns the result. The static initializer resolves one
 * reflective Method per remote operation when the class is initialised. Each call passes that
 * Method together with a fixed long hash that names the operation to the server. Results are cast
 * or unboxed to the declared return type, and exceptions are sorted so callers see runtime
 * exceptions, RemoteException, declared service exceptions, or an UnexpectedException wrapping
 * anything else.
 */
package com.ralnoro.services.user;

import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.mgmt.ServiceEvent;
import com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface;
import com.ralnoro.services.mgmt.ServiceRemoteObserverInterface;
import com.ralnoro.services.security.RemoteCallbackHandler;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * Implements the three remote interfaces so a caller holding any of them can use this object in
 * place of the server object. Extending RemoteStub supplies the protected ref field that every
 * method delegates to, and makes the stub serializable together with that reference.
 */
public final class UserService_Stub
    extends RemoteStub
    implements UserServiceInterface, RemoteServiceInterface, ServiceNotificationBroadcasterInterface
{
    /**
     * Fixes the version of the serialized form. Stubs are passed between JVMs as serialized
     * objects, so the sending and receiving class must agree on this value or deserialization
     * fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each static Method field belongs to exactly one remote operation, and every overload gets
     * its own field. The numeric suffix only keeps the names unique. All are assigned once in the
     * static initializer and then only read by the matching forwarding method.
     */
    private static java.lang.reflect.Method $method_addServiceObserver_0;
    private static java.lang.reflect.Method $method_configure_1;
    /**
     * The two createProfile overloads differ by one extra context parameter; each keeps its own
     * Method and hash so the server dispatches to the right one.
     */
    private static java.lang.reflect.Method $method_createProfile_2;
    private static java.lang.reflect.Method $method_createProfile_3;
    private static java.lang.reflect.Method $method_destroy_4;
    private static java.lang.reflect.Method $method_fromByteArray_5;
    private static java.lang.reflect.Method $method_getChallengeCallbackHandler_6;
    private static java.lang.reflect.Method $method_getCreationTime_7;
    private static java.lang.reflect.Method $method_getEntityKey_8;
    private static java.lang.reflect.Method $method_getGroupLoginEnabled_9;
    private static java.lang.reflect.Method $method_getGroups_10;
    private static java.lang.reflect.Method $method_getProfile_11;
    private static java.lang.reflect.Method $method_getProfileDefinition_12;
    /**
     * getServiceConfiguration has a no-argument form and a form taking an Object, so two separate
     * fields are needed.
     */
    private static java.lang.reflect.Method $method_getServiceConfiguration_13;
    private static java.lang.reflect.Method $method_getServiceConfiguration_14;
    private static java.lang.reflect.Method $method_getServiceProxy_15;
    private static java.lang.reflect.Method $method_getServiceState_16;
    private static java.lang.reflect.Method $method_getSummaryData_17;
    private static java.lang.reflect.Method $method_getUser_18;
    private static java.lang.reflect.Method $method_getUser_19;
    private static java.lang.reflect.Method $method_getUserCount_20;
    private static java.lang.reflect.Method $method_isAccessibleToRemoteClients_21;
    private static java.lang.reflect.Method $method_isExported_22;
    private static java.lang.reflect.Method $method_loadProfile_23;
    private static java.lang.reflect.Method $method_loadProfile_24;
    private static java.lang.reflect.Method $method_loadUserCredentials_25;
    private static java.lang.reflect.Method $method_loadUserCredentials_26;
    /**
     * newAuthenticatedUser, newRemoteUser and the newUser family all return a user context. They
     * differ only in arguments, so pairing a forwarding method with the wrong field would send a
     * mismatched Method and hash.
     */
    private static java.lang.reflect.Method $method_newAuthenticatedUser_27;
    private static java.lang.reflect.Method $method_newRemoteUser_28;
    private static java.lang.reflect.Method $method_newRemoteUser_29;
    /**
     * Ten newUser overloads follow. Fields 30 to 32 take a concrete UserContext first, 33 to 35
     * take UserContextInterface first, and 36 to 39 take no context at all.
     */
    private static java.lang.reflect.Method $method_newUser_30;
    private static java.lang.reflect.Method $method_newUser_31;
    private static java.lang.reflect.Method $method_newUser_32;
    private static java.lang.reflect.Method $method_newUser_33;
    private static java.lang.reflect.Method $method_newUser_34;
    private static java.lang.reflect.Method $method_newUser_35;
    private static java.lang.reflect.Method $method_newUser_36;
    private static java.lang.reflect.Method $method_newUser_37;
    private static java.lang.reflect.Method $method_newUser_38;
    private static java.lang.reflect.Method $method_newUser_39;
    private static java.lang.reflect.Method $method_newUserIdentity_40;
    private static java.lang.reflect.Method $method_newUserWithInfoService_41;
    private static java.lang.reflect.Method $method_notifyServiceObservers_42;
    private static java.lang.reflect.Method $method_reconfigure_43;
    private static java.lang.reflect.Method $method_removeAllServiceObservers_44;
    private static java.lang.reflect.Method $method_removeServiceObserver_45;
    private static java.lang.reflect.Method $method_removeUser_46;
    private static java.lang.reflect.Method $method_resetInternalPassword_47;
    private static java.lang.reflect.Method $method_sameEntity_48;
    private static java.lang.reflect.Method $method_setChallengeCallbackHandler_49;
    private static java.lang.reflect.Method $method_setEntityKey_50;
    private static java.lang.reflect.Method $method_setGroupLoginEnabled_51;
    private static java.lang.reflect.Method $method_setServiceState_52;
    private static java.lang.reflect.Method $method_setUser_53;
    /**
     * userDestroyed is the last entry. A new remote operation needs both a field here and a lookup
     * in the static initializer, or its forwarding method would pass a null Method.
     */
    private static java.lang.reflect.Method $method_userDestroyed_54;
    
    /**
     * Resolves every Method eagerly at class initialisation, so a signature mismatch with the
     * interfaces surfaces when the stub class loads rather than halfway through a remote call.
     */
    static
    {
        try
        {
            // Each lookup names the interface that is expected to provide the method.
            // Class.getMethod on an interface also searches its superinterfaces, so the named
            // interface only has to declare or inherit the method with exactly these parameter
            // types.
            UserService_Stub.$method_addServiceObserver_0 
            = ServiceNotificationBroadcasterInterface.class.getMethod(
                "addServiceObserver", 
                new Class[] { ServiceRemoteObserverInterface.class });
            UserService_Stub.$method_configure_1 
            = RemoteServiceInterface.class.getMethod(
                "configure", 
                new Class[] { ServiceConfigurationInterface.class });
            // Parameter types must match the declaration exactly; getMethod does no widening.
            // Listing UserContext where the interface declares UserContextInterface would throw
            // NoSuchMethodException here.
            UserService_Stub.$method_createProfile_2 
            = UserServiceInterface.class.getMethod(
                "createProfile", 
                new Class[] { 
                    UserContextInterface.class, 
                    UserContextInterface.class, 
                    String.class });
            UserService_Stub.$method_createProfile_3 
            = UserServiceInterface.class.getMethod(
                "createProfile", 
                new Class[] { UserContextInterface.class, String.class });
            // With no parameter array, the varargs form of getMethod matches only the no-argument
            // method.
            UserService_Stub.$method_destroy_4 
            = RemoteServiceInterface.class.getMethod("destroy");
            
            UserService_Stub.$method_fromByteArray_5 
            = UserServiceInterface.class.getMethod(
                "fromByteArray", 
                new Class[] { byte[].class });
            UserService_Stub.$method_getChallengeCallbackHandler_6 
            = UserServiceInterface.class.getMethod("getChallengeCallbackHandler");
            UserService_Stub.$method_getCreationTime_7 
            = RemoteServiceInterface.class.getMethod("getCreationTime");
            
            // The entity-key operations are resolved on EntityKeyInterface. The stub's
            // getEntityKey, setEntityKey and sameEntity forward with these Method objects.
            UserService_Stub.$method_getEntityKey_8 
            = EntityKeyInterface.class.getMethod("getEntityKey");
            
            UserService_Stub.$method_getGroupLoginEnabled_9 
            = UserServiceInterface.class.getMethod("getGroupLoginEnabled");
                
            UserService_Stub.$method_getGroups_10 
            = UserServiceInterface.class.getMethod(
                "getGroups", 
                new Class[] { UserContextInterface.class });
            UserService_Stub.$method_getProfile_11 
            = UserServiceInterface.class.getMethod(
                "getProfile", 
                new Class[] { PersonInterface.class, String.class });
            UserService_Stub.$method_getProfileDefinition_12 
            = UserServiceInterface.class.getMethod(
                "getProfileDefinition", 
                new Class[] { String.class });
            // Two lookups of the same name are told apart only by the parameter list: empty here,
            // a single Object in the next one.
            UserService_Stub.$method_getServiceConfiguration_13 
            = RemoteServiceInterface.class.getMethod("getServiceConfiguration");
            UserService_Stub.$method_getServiceConfiguration_14 
            = RemoteServiceInterface.class.getMethod(
                "getServiceConfiguration", 
                new Class[] { Object.class });
            UserService_Stub.$method_getServiceProxy_15 
            = RemoteServiceInterface.class.getMethod("getServiceProxy");
            UserService_Stub.$method_getServiceState_16 
            = RemoteServiceInterface.class.getMethod("getServiceState");
            // Boolean.TYPE is the class of primitive boolean, so this finds a method taking
            // boolean, not java.lang.Boolean.
            UserService_Stub.$method_getSummaryData_17 
            = UserServiceInterface.class.getMethod(
                "getSummaryData", 
                new Class[] { Boolean.TYPE });
            UserService_Stub.$method_getUser_18 
            = UserServiceInterface.class.getMethod(
                "getUser", 
                new Class[] { UserContextInterface.class, String.class });
            UserService_Stub.$method_getUser_19 
            = UserServiceInterface.class.getMethod(
                "getUser", 
                new Class[] { String.class });
            UserService_Stub.$method_getUserCount_20 
            = UserServiceInterface.class.getMethod("getUserCount");
            UserService_Stub.$method_isAccessibleToRemoteClients_21 
            = RemoteServiceInterface.class.getMethod("isAccessibleToRemoteClients");
                
            UserService_Stub.$method_isExported_22 
            = RemoteServiceInterface.class.getMethod("isExported");
            UserService_Stub.$method_loadProfile_23 
            = UserServiceInterface.class.getMethod(
                "loadProfile", 
                new Class[] { 
                    UserContextInterface.class, 
                    UserContextInterface.class, 
                    String.class });
            UserService_Stub.$method_loadProfile_24 
            = UserServiceInterface.class.getMethod(
                "loadProfile", 
                new Class[] { UserContextInterface.class, String.class });
            UserService_Stub.$method_loadUserCredentials_25 
            = UserServiceInterface.class.getMethod(
                "loadUserCredentials", 
                new Class[] { UserContextInterface.class });
            UserService_Stub.$method_loadUserCredentials_26 
            = UserServiceInterface.class.getMethod(
                "loadUserCredentials", 
                new Class[] { 
                    UserContextInterface.class, 
                    UserContextInterface.class });
            
            UserService_Stub.$method_newAuthenticatedUser_27 
            = UserServiceInterface.class.getMethod(
                "newAuthenticatedUser", 
                new Class[] { Subject.class });
            // SubjectMatter is resolved from this package, as it is used without an import.
            UserService_Stub.$method_newRemoteUser_28 
            = UserServiceInterface.class.getMethod(
                "newRemoteUser", 
                new Class[] { SubjectMatter.class });
            UserService_Stub.$method_newRemoteUser_29 
            = UserServiceInterface.class.getMethod(
                "newRemoteUser", 
                new Class[] { SubjectMatter.class, Map.class });
            // UserContext and UserContextInterface are different parameter types, so these lookups
            // and those for the UserContextInterface overloads yield distinct methods with
            // distinct hashes.
            UserService_Stub.$method_newUser_30 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContext.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUser_31 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContext.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUser_32 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContext.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    Map.class });
            UserService_Stub.$method_newUser_33 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContextInterface.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUser_34 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContextInterface.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUser_35 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    UserContextInterface.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    Map.class });
            // The context-free newUser overloads start here: two strings, then three, then five,
            // then two strings plus a Map.
            UserService_Stub.$method_newUser_36 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { String.class, String.class });
            UserService_Stub.$method_newUser_37 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { String.class, String.class, String.class });
            UserService_Stub.$method_newUser_38 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUser_39 
            = UserServiceInterface.class.getMethod(
                "newUser", 
                new Class[] { String.class, String.class, Map.class });
            // All four parameters are declared loosely as Object or String, so the lookup must use
            // Object.class for the first two.
            UserService_Stub.$method_newUserIdentity_40 
            = UserServiceInterface.class.getMethod(
                "newUserIdentity", 
                new Class[] { 
                    Object.class, 
                    Object.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_newUserWithInfoService_41 
            = UserServiceInterface.class.getMethod(
                "newUserWithInfoService", 
                new Class[] { 
                    UserContext.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    InformationServiceInterface.class });
            UserService_Stub.$method_notifyServiceObservers_42 
            = ServiceNotificationBroadcasterInterface.class.getMethod(
                "notifyServiceObservers", 
                new Class[] { ServiceEvent.class });
            UserService_Stub.$method_reconfigure_43 
            = RemoteServiceInterface.class.getMethod(
                "reconfigure", 
                new Class[] { ServiceConfigurationInterface.class });
            // No-argument lookup on the broadcaster interface, like the other observer operations.
            UserService_Stub.$method_removeAllServiceObservers_44 
            = ServiceNotificationBroadcasterInterface.class.getMethod("removeAllServiceObservers");
                
            UserService_Stub.$method_removeServiceObserver_45 
            = ServiceNotificationBroadcasterInterface.class.getMethod(
                "removeServiceObserver", 
                new Class[] { ServiceRemoteObserverInterface.class });
            UserService_Stub.$method_removeUser_46 
            = UserServiceInterface.class.getMethod(
                "removeUser", 
                new Class[] { UserContextInterface.class });
            // The five String parameters are matched by count and type only. Their order inside
            // the remote call is fixed by the forwarding method, not by this lookup.
            UserService_Stub.$method_resetInternalPassword_47 
            = UserServiceInterface.class.getMethod(
                "resetInternalPassword", 
                new Class[] { 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class, 
                    String.class });
            UserService_Stub.$method_sameEntity_48 
            = EntityKeyInterface.class.getMethod(
                "sameEntity", 
                new Class[] { EntityKeyInterface.class });
            UserService_Stub.$method_setChallengeCallbackHandler_49 
            = UserServiceInterface.class.getMethod(
                "setChallengeCallbackHandler", 
                new Class[] { RemoteCallbackHandler.class });
            UserService_Stub.$method_setEntityKey_50 
            = EntityKeyInterface.class.getMethod(
                "setEntityKey", 
                new Class[] { String.class });
            // Again the primitive boolean class, matching setGroupLoginEnabled(boolean).
            UserService_Stub.$method_setGroupLoginEnabled_51 
            = UserServiceInterface.class.getMethod(
                "setGroupLoginEnabled", 
                new Class[] { Boolean.TYPE });
                
            UserService_Stub.$method_setServiceState_52 
            = RemoteServiceInterface.class.getMethod(
                "setServiceState", 
                new Class[] { ServiceState.class });
            UserService_Stub.$method_setUser_53 
            = UserServiceInterface.class.getMethod(
                "setUser", 
                new Class[] { UserContextInterface.class });
            UserService_Stub.$method_userDestroyed_54 
            = UserServiceInterface.class.getMethod(
                "userDestroyed", 
                new Class[] { UserContextInterface.class });
        }
        catch (NoSuchMethodException e)
        {
            // NoSuchMethodError is an Error, so it leaves the static initializer as is rather than
            // wrapped in ExceptionInInitializerError. The class is then marked unusable, and later
            // attempts to use it fail with NoClassDefFoundError.
            throw new NoSuchMethodError(
                "stub class initialization failed");
        }
    }

    /**
     * Takes the remote reference of an exported server object. RemoteStub keeps it in the
     * inherited ref field that every method below calls through.
     */
    public UserService_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Registers an observer with the server-side broadcaster. The observer is marshalled like any
     * RMI argument: an exported remote object travels as its stub, while any other serializable
     * object travels as a copy.
     */
    public void addServiceObserver(ServiceRemoteObserverInterface observer)
        throws RemoteException
    {
        try
        {
            // invoke receives this proxy, the Method resolved at class load, the argument array
            // and the operation hash. The server locates the operation by the hash, so the hash
            // must stay paired with exactly this signature.
            ref.invoke(
                this,
                UserService_Stub.$method_addServiceObserver_0,
                new Object[] { observer },
                2475305631236172302L);
            // Void operation, so nothing returned by invoke is used.
            return;
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions, including ones raised on the server and sent back, reach the
            // caller unchanged. This catch must come before the Exception catch, or they would be
            // wrapped.
            throw e;
        }
        catch (RemoteException e)
        {
            // RemoteException covers transport and marshalling failures and is declared, so it is
            // rethrown unchanged.
            throw e;
        }
        catch (Exception e)
        {
            // Any other checked exception is undeclared here, so it is wrapped in
            // UnexpectedException, a RemoteException subclass that keeps the original as its
            // cause. For example, a ServiceException thrown by the server for this operation
            // reaches the caller only inside this wrapper.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a configuration object to the server-side service. Because ServiceException is
     * declared, it gets its own rethrow between RemoteException and the final wrapper.
     */
    public void configure(ServiceConfigurationInterface config)
        throws InitializationException, RemoteException, ServiceException
    {
        try
        {
            // The config object is marshalled into the request. If it is serializable rather than
            // remote, the server works on its own copy, and later changes on either side are not
            // shared.
            ref.invoke(
                this,
                UserService_Stub.$method_configure_1,
                new Object[] { config },
                -6581393321983882589L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            // ServiceException and any subclass of it pass through unchanged instead of being
            // wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards ctx, caller and domainName in declaration order, which must match the parameter
     * order of the Method looked up for this overload.
     */
    public ProfileInterface createProfile(
        UserContextInterface ctx,
        UserContextInterface caller,
        String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_createProfile_2,
                    new Object[] { ctx, caller, domainName },
                    -8071121585540607475L);
            // invoke returns the deserialized result as Object. The cast restores the declared
            // type and throws ClassCastException if the server sent anything else.
            return (ProfileInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same forwarding as the three-argument form, but with its own Method field and hash, so the
     * server dispatches to the two-argument implementation.
     */
    public ProfileInterface createProfile(
        UserContextInterface caller,
        String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_createProfile_3,
                    new Object[] { caller, domainName },
                    6150873798671318017L);
            return (ProfileInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No-argument operation, so null is passed as the argument array instead of an empty array.
     */
    public void destroy()
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_destroy_4,
                null,
                6818594404755407126L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The whole byte array is serialized into the request, so its full length travels on each
     * call. The server's answer is cast to UserContextInterface.
     */
    public UserContextInterface fromByteArray(byte[] ctx)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_fromByteArray_5,
                    new Object[] { ctx },
                    -3778874912479691831L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Declares only RemoteException, so a ServiceException coming from the server here would
     * surface wrapped in UnexpectedException.
     */
    public RemoteCallbackHandler getChallengeCallbackHandler()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getChallengeCallbackHandler_6,
                    null,
                    -33530705470666248L);
            // Whatever handler object the server returns is cast here.
            return (RemoteCallbackHandler)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The server's primitive long comes back boxed, so it is unwrapped before returning.
     */
    public long getCreationTime()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getCreationTime_7,
                    null,
                    1196664158189930362L);
            // The remote side returns a Long for a long method; casting to any other wrapper would
            // throw ClassCastException.
            return ((Long)result).longValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards with the Method resolved from EntityKeyInterface. The key string is read from the
     * server on every call, not cached in the stub.
     */
    public String getEntityKey()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getEntityKey_8,
                    null,
                    -4451258846044427579L);
            return (String)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Reads the server's group-login flag. The boolean arrives as a Boolean and is unwrapped
     * below.
     */
    public boolean getGroupLoginEnabled()
       throws ServiceException, 
           RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getGroupLoginEnabled_9,
                    null,
                    -6041459447676796424L);
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Returns a raw List deserialized from the response. The element types are whatever the server
     * put in, and nothing checks them here.
     */
    public List getGroups(UserContextInterface caller)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getGroups_10,
                    new Object[] { caller },
                    6775893716458282635L);
            return (List)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Both person and domainName are marshalled into the request, so person must be serializable
     * or remote for the call to go out.
     */
    public ProfileInterface getProfile(PersonInterface person, String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getProfile_11,
                    new Object[] { person, domainName },
                    2574430961098815912L);
            return (ProfileInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up the definition of a profile domain by name on the server and casts the reply to
     * ProfileDomain.
     */
    public ProfileDomain getProfileDefinition(String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getProfileDefinition_12,
                    new Object[] { domainName },
                    1902975954056877491L);
            return (ProfileDomain)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No-argument variant; the overload taking an Object uses a different field and hash.
     */
    public ServiceConfigurationInterface getServiceConfiguration()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getServiceConfiguration_13,
                    null,
                    -1574107637644692462L);
            return (ServiceConfigurationInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * inContext is declared as Object, yet it must still be serializable or remote. Otherwise
     * marshalling fails, and the failure reaches the caller as a RemoteException.
     */
    public ServiceConfigurationInterface getServiceConfiguration(Object inContext)
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getServiceConfiguration_14,
                    new Object[] { inContext },
                    -1172176300090197222L);
            return (ServiceConfigurationInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns whatever service proxy the server provides, typed as RemoteServiceInterface.
     */
    public RemoteServiceInterface getServiceProxy()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getServiceProxy_15,
                    null,
                    4759337665036508007L);
            return (RemoteServiceInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * State is reported as a primitive short, sent back as a Short.
     */
    public short getServiceState()
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getServiceState_16,
                    null,
                    4411570363711723887L);
            // Unboxes the Short; the meaning of the values is defined by the server, not here.
            return ((Short)result).shortValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Optionally asks for the user list along with the summary data; the flag is the only
     * argument.
     */
    public SummaryData getSummaryData(boolean includeUserList)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getSummaryData_17,
                    new Object[] { 
                        includeUserList ? Boolean.TRUE : Boolean.FALSE },
                    -9172661511813291587L);
            return (SummaryData)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up a user by subject name on behalf of a caller context. Only RemoteException is
     * declared, so any checked service failure arrives as UnexpectedException.
     */
    public UserContextInterface getUser(
        UserContextInterface caller,
        String subjectName)
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getUser_18,
                    new Object[] { caller, subjectName },
                    6558456969942424095L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Single-argument lookup by subject name, with its own hash distinct from the two-argument
     * form.
     */
    public UserContextInterface getUser(String subjectName)
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getUser_19,
                    new Object[] { subjectName },
                    -4688892546703563922L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The count comes back as an Integer and is unboxed.
     */
    public int getUserCount()
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_getUserCount_20,
                    null,
                    3037837089170655251L);
            return ((Integer)result).intValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Queried on the server each time; the stub keeps no copy of the flag.
     */
    public boolean isAccessibleToRemoteClients() throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_isAccessibleToRemoteClients_21,
                    null,
                    -1840809400967501900L);
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Also answered by the server, so calling it through a stub needs the server to be reachable
     * in the first place.
     */
    public boolean isExported() throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_isExported_22,
                    null,
                    2593304445733294379L);
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Three-argument form: the target context, the calling context, then the domain name, in that
     * order.
     */
    public ProfileInterface loadProfile(
        UserContextInterface ctx,
        UserContextInterface caller,
        String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_loadProfile_23,
                    new Object[] { ctx, caller, domainName },
                    543008214352563197L);
            return (ProfileInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Two-argument form with its own field and hash; results are cast to ProfileInterface like the
     * other profile calls.
     */
    public ProfileInterface loadProfile(
        UserContextInterface caller,
        String domainName)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_loadProfile_24,
                    new Object[] { caller, domainName },
                    234772398220279072L);
            return (ProfileInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Void call. If user is a serializable object rather than a remote one, the server loads
     * credentials into its own copy, and the caller's object is not changed by this call.
     */
    public void loadUserCredentials(UserContextInterface user)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_loadUserCredentials_25,
                new Object[] { user },
                -8946783836655847866L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Passes caller and recipient as two separate arguments, so the two contexts are marshalled
     * independently even when they are the same object.
     */
    public void loadUserCredentials(
        UserContextInterface caller,
        UserContextInterface recipient)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_loadUserCredentials_26,
                new Object[] { caller, recipient },
                -2417199624246603501L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The Subject is serialized into the request. Subject serializes its principals but not its
     * public or private credential sets, so the server receives the principals only.
     */
    public UserContextInterface newAuthenticatedUser(Subject subject)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newAuthenticatedUser_27,
                    new Object[] { subject },
                    1971071974859654809L);
            // The new context built on the server is returned and cast to UserContextInterface.
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Builds a user context from an external identity; externalIdentity must be marshallable like
     * every other argument.
     */
    public UserContextInterface newRemoteUser(SubjectMatter externalIdentity)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newRemoteUser_28,
                    new Object[] { externalIdentity },
                    4050430522767297143L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The raw Map and every key and value in it are serialized with the call, so a single
     * non-serializable entry makes the whole call fail.
     */
    public UserContextInterface newRemoteUser(
        SubjectMatter externalIdentity,
        Map authenticationProperties)
        throws 
            ServiceException, 
            UserInitializationException, 
            RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newRemoteUser_29,
                    new Object[] 
                      { 
                          externalIdentity, 
                          authenticationProperties },
                    8165270347867736403L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * First of the overloads taking a concrete UserContext. Java chooses between this and the
     * UserContextInterface form at compile time, from the static type of the ctx expression.
     */
    public UserContextInterface newUser(
        UserContext ctx,
        String userId,
        String password,
        String providerIdentityKey)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            // The arguments run context, user id, password, provider key. The password string
            // travels inside the request like every other argument.
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_30,
                    new Object[] { ctx, userId, password, providerIdentityKey },
                    -5705034329725986736L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Adds a client id and client password after the provider key, in that order.
     */
    public UserContextInterface newUser(
        UserContext ctx,
        String userId,
        String password,
        String providerIdentityKey,
        String clientId,
        String clientPassword)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_31,
                    new Object[] 
                      { 
                          ctx, 
                          userId, 
                          password, 
                          providerIdentityKey, 
                          clientId, 
                          clientPassword },
                    4957661735564042607L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same as the six-argument form plus a properties Map, whose entries must all be serializable.
     */
    public UserContextInterface newUser(
        UserContext ctx,
        String userId,
        String password,
        String providerIdentityKey,
        String clientId,
        String clientPassword,
        Map properties)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_32,
                    new Object[] 
                       { 
                           ctx,
                           userId, 
                           password, 
                           providerIdentityKey, 
                           clientId, 
                           clientPassword,
                           properties },
                    7948278278596513151L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * UserContextInterface counterpart of the four-argument UserContext overload. A variable
     * declared as the interface type always reaches this one.
     */
    public UserContextInterface newUser(
        UserContextInterface ctx,
        String userId,
        String password,
        String providerIdentityKey)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_33,
                    new Object[] { ctx, userId, password, providerIdentityKey },
                    6323740162287904599L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Interface-typed context with client credentials; forwarded with its own field and hash.
     */
    public UserContextInterface newUser(
        UserContextInterface ctx,
        String userId,
        String password,
        String providerIdentityKey,
        String clientId,
        String clientPassword)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_34,
                    new Object[] 
                      { 
                        ctx, 
                        userId, 
                        password, 
                        providerIdentityKey, 
                        clientId, 
                        clientPassword },
                    6984264651107800196L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Interface-typed context with client credentials and a properties Map; the largest of the
     * newUser forms.
     */
    public UserContextInterface newUser(
        UserContextInterface ctx,
        String userId,
        String password,
        String providerIdentityKey,
        String clientId,
        String clientPassword,
        Map properties)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_35,
                    new Object[] 
                       { 
                           ctx,
                           userId, 
                           password, 
                           providerIdentityKey, 
                           clientId, 
                           clientPassword,
                           properties },
                    -7142142191675690115L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Context-free form: only a user id and password are sent.
     */
    public UserContextInterface newUser(String userId, String password)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_36,
                    new Object[] { userId, password },
                    -3915764727378414776L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Adds the provider identity key as a third string.
     */
    public UserContextInterface newUser(
        String userId,
        String password,
        String providerIdentityKey)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_37,
                    new Object[] { userId, password, providerIdentityKey },
                    8090999473941930990L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Five strings in the order user id, password, provider key, client id, client password.
     */
    public UserContextInterface newUser(
        String userId,
        String password,
        String providerIdentityKey,
        String clientId,
        String clientPassword)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_38,
                    new Object[] 
                      { 
                          userId, 
                          password, 
                          providerIdentityKey, 
                          clientId, 
                          clientPassword },
                    -7813925123802957902L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * User id and password plus a Map; the Map contents are marshalled along with the call.
     */
    public UserContextInterface newUser(
        String userId,
        String password,
        Map properties)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUser_39,
                    new Object[] { userId, password, properties },
                    5354841316453735916L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The first two parameters are typed as Object, so nothing before marshalling limits what is
     * sent. They still have to be serializable or remote.
     */
    public UserIdentityInterface newUserIdentity(
        Object externalSubject,
        Object externalSecurityIdentity,
        String mapDomainKey,
        String direction)
        throws ServiceException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUserIdentity_40,
                    new Object[] 
                      { 
                          externalSubject, 
                          externalSecurityIdentity, 
                          mapDomainKey, 
                          direction },
                    -1190713554377227531L);
            return (UserIdentityInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Like the four-argument UserContext newUser, with an information service passed as a fifth
     * argument and marshalled like the rest.
     */
    public UserContextInterface newUserWithInfoService(
        UserContext ctx,
        String userId,
        String password,
        String providerIdentityKey,
        InformationServiceInterface identityServiceReader)
        throws ServiceException, UserInitializationException, RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_newUserWithInfoService_41,
                    new Object[] 
                      { 
                          ctx, 
                          userId, 
                          password, 
                          providerIdentityKey, 
                          identityServiceReader },
                    -8429868971519163889L);
            return (UserContextInterface)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks the server-side broadcaster to notify its observers. The event is marshalled, so the
     * server works with its own copy of it.
     */
    public void notifyServiceObservers(ServiceEvent event)
        throws RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_notifyServiceObservers_42,
                new Object[] { event },
                7328913806564706724L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlike configure, only ServiceException is declared besides RemoteException, and both are
     * rethrown unchanged.
     */
    public void reconfigure(ServiceConfigurationInterface config)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_reconfigure_43,
                new Object[] { config },
                5570948377364042846L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * No-argument call on the broadcaster; null is passed as the argument array.
     */
    public void removeAllServiceObservers()
        throws RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_removeAllServiceObservers_44,
                null,
                -6291271843615119117L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The observer is marshalled the same way as in addServiceObserver. Whether anything is
     * removed depends on the server matching it to an entry it holds.
     */
    public void removeServiceObserver(ServiceRemoteObserverInterface observer)
        throws RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_removeServiceObserver_45,
                new Object[] { observer },
                -2015371248966569501L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The server reports the outcome as a Boolean, which is unboxed. Checked service failures are
     * not declared and arrive wrapped in UnexpectedException.
     */
    public boolean removeUser(UserContextInterface user)
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_removeUser_46,
                    new Object[] { user },
                    9193723173110726089L);
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The argument order here is user id, provider key, password, unlike newUser, where the
     * password comes before the provider key. Callers have to follow this method's own parameter
     * list.
     */
    public void resetInternalPassword(
        String userId,
        String providerIdentityKey,
        String password,
        String clientId,
        String clientPassword)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_resetInternalPassword_47,
                new Object[] { 
                    userId, 
                    providerIdentityKey, 
                    password, 
                    clientId, 
                    clientPassword },
                5729399870953703607L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The comparison runs on the server, so even comparing the stub with itself costs a round
     * trip, and obj must be marshallable.
     */
    public boolean sameEntity(EntityKeyInterface obj)
        throws RemoteException
    {
        try
        {
            Object result =
                ref.invoke(
                    this,
                    UserService_Stub.$method_sameEntity_48,
                    new Object[] { obj },
                    3302752181847899289L);
            return ((Boolean)result).booleanValue();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a callback handler to the server. A remote handler goes as a stub, so the server can
     * call back into the caller's JVM.
     */
    public void setChallengeCallbackHandler(RemoteCallbackHandler cb)
        throws RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_setChallengeCallbackHandler_49,
                new Object[] { cb },
                3383343150160855378L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * IllegalStateException is a RuntimeException, so it reaches the caller unchanged through the
     * first catch. The throws clause only documents it.
     */
    public void setEntityKey(String key)
        throws RemoteException, IllegalStateException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_setEntityKey_50,
                new Object[] { key },
                -926918065693531468L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The primitive flag is again mapped to the shared Boolean constants for the object argument
     * array.
     */
    public void setGroupLoginEnabled(boolean groupLoginEnabled)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_setGroupLoginEnabled_51,
                new Object[] { 
                    groupLoginEnabled ? Boolean.TRUE : Boolean.FALSE },
                -4886070079769219545L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Takes a ServiceState object, while getServiceState reports the state as a primitive short.
     * Both are answered by the server.
     */
    public void setServiceState(ServiceState state)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_setServiceState_52,
                new Object[] { state },
                8267528031941010456L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Hands a user context to the server; only RemoteException is declared.
     */
    public void setUser(UserContextInterface newUser)
        throws RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_setUser_53,
                new Object[] { newUser },
                -1270268974713689811L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Tells the server that a user context has expired. ServiceException passes through like in
     * the other service calls, and anything undeclared is wrapped.
     */
    public void userDestroyed(UserContextInterface expiredUser)
        throws ServiceException, RemoteException
    {
        try
        {
            ref.invoke(
                this,
                UserService_Stub.$method_userDestroyed_54,
                new Object[] { expiredUser },
                -7050998713606254870L);
            return;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (ServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

/*
 * Client-side RMI stub that turns each call on the service interfaces into a remote invocation
 * through the RemoteRef that RemoteStub keeps in its ref field. Each remote method packs its
 * arguments into an Object array, or passes null when it takes none. It hands that array, a cached
 * java.lang.reflect.Method and a fixed method hash to ref.invoke, then casts or unboxes the Object
 * that comes back. Runtime, remote and declared checked exceptions are rethrown unchanged, and any
 * other checked exception is wrapped in UnexpectedException. The Method fields are shared by all
 * instances and are filled once by the static initializer before any call can run; the constructor
 * only hands the reference to the superclass.
 */
package com.ralnoro.services.information;

import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.mgmt.ServiceEvent;
import com.ralnoro.services.mgmt.ServiceNotificationBroadcasterInterface;
import com.ralnoro.services.mgmt.ServiceRemoteObserverInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InformationService_Stub extends RemoteStub implements
	InformationServiceInterface, RemoteServiceInterface,
	ServiceNotificationBroadcasterInterface {
    /**
     * Stubs are serializable through RemoteStub, so this value must be the same in the class that
     * writes a stub and the class that reads it; if the two differ, a stub sent from one side
     * fails to deserialize on the other.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each $method_ field holds the reflective Method for one remote operation. The number suffix
     * only keeps the names distinct, so each overload gets its own field. All are static, written
     * once by the static initializer and only read afterwards.
     */
    private static Method $method_addExplicitIdentityGroupsMap_0;
    private static Method $method_addInformationServiceTimerClient_1;
    private static Method $method_addMetadataChangeListener_2;
    private static Method $method_addRepositoryDef_3;
    private static Method $method_addRepositoryGroup_4;
    private static Method $method_addServerDef_5;
    /**
     * Resolved on ServiceNotificationBroadcasterInterface rather than InformationServiceInterface,
     * as are the other observer fields.
     */
    private static Method $method_addServiceObserver_6;
    private static Method $method_addTypeMap_7;
    private static Method $method_browseSearch_8;
    private static Method $method_browseSearchGroupName_9;
    private static Method $method_browseSearchGroupNameWithFilterArray_10;
    private static Method $method_browseSearchProtocols_11;
    private static Method $method_browseSearchProtocolsWithFilterArray_12;
    private static Method $method_browseSearchWithFilterArray_13;
    private static Method $method_clearRepositoryDefs_14;
    private static Method $method_clearRepositoryGroups_15;
    private static Method $method_clearServerDefs_16;
    /**
     * Resolved on RemoteServiceInterface, like the other service lifecycle fields such as destroy,
     * reconfigure and the state accessors.
     */
    private static Method $method_configure_17;
    /**
     * The three connect fields differ only in the parameter types used to look them up, so each
     * overload keeps its own Method and its own hash.
     */
    private static Method $method_connect_18;
    private static Method $method_connect_19;
    private static Method $method_connect_20;
    private static Method $method_connectAuto_21;
    private static Method $method_connectByName_22;
    private static Method $method_destroy_23;
    /**
     * The two fetchEntityByKey overloads differ by a trailing primitive boolean parameter.
     */
    private static Method $method_fetchEntityByKey_24;
    private static Method $method_fetchEntityByKey_25;
    private static Method $method_fetchEntityByUrl_26;
    private static Method $method_fetchEntityByUrl_27;
    private static Method $method_findServers_28;
    private static Method $method_getCreationTime_29;
    /**
     * Resolved on EntityKeyInterface, as are sameEntity and setEntityKey.
     */
    private static Method $method_getEntityKey_30;
    private static Method $method_getExplicitIdentityGroupsMap_31;
    private static Method $method_getFactoryConfig_32;
    private static Method $method_getObjectByPath_33;
    private static Method $method_getOption_34;
    private static Method $method_getReposDefs_35;
    private static Method $method_getReposKey_36;
    private static Method $method_getRepositoryGroup_37;
    private static Method $method_getRepositoryGroups_38;
    private static Method $method_getRepositoryUrl_39;
    private static Method $method_getServerDefs_40;
    private static Method $method_getServerForPath_41;
    /**
     * Two overloads: one with no parameters and one taking a single Object.
     */
    private static Method $method_getServiceConfiguration_42;
    private static Method $method_getServiceConfiguration_43;
    private static Method $method_getServiceProxy_44;
    private static Method $method_getServiceState_45;
    private static Method $method_getSmartObjectDefinitions_46;
    private static Method $method_getTrackedObject_47;
    private static Method $method_getTypeMap_48;
    private static Method $method_isAccessibleToRemoteClients_49;
    private static Method $method_isAuthorized_50;
    private static Method $method_isExported_51;
    private static Method $method_isIsolated_52;
    private static Method $method_metadataChange_53;
    private static Method $method_newMetadata_54;
    /**
     * Looked up by its own name with the same parameter types as newMetadata, so the two fields
     * differ only by name and hash.
     */
    private static Method $method_newMetadata913_55;
    private static Method $method_newMetadataByModel_56;
    private static Method $method_newMetadataInFolder_57;
    private static Method $method_notifyServiceObservers_58;
    private static Method $method_reconfigure_59;
    private static Method $method_removeAllServiceObservers_60;
    private static Method $method_removeInformationServiceTimerClient_61;
    private static Method $method_removeMetadataChangeListener_62;
    private static Method $method_removeRepositoryDef_63;
    private static Method $method_removeRepositoryGroup_64;
    private static Method $method_removeServerDef_65;
    private static Method $method_removeServiceObserver_66;
    private static Method $method_sameEntity_67;
    private static Method $method_search_68;
    private static Method $method_searchFilterArray_69;
    private static Method $method_searchGroup_70;
    private static Method $method_searchGroupName_71;
    private static Method $method_searchGroupNameWithFilterArray_72;
    private static Method $method_searchGroupWithFilterArray_73;
    private static Method $method_searchProtocols_74;
    private static Method $method_searchProtocolsWithFilterArray_75;
    private static Method $method_searchTree_76;
    private static Method $method_setEntityKey_77;
    private static Method $method_setIsolated_78;
    private static Method $method_setOption_79;
    private static Method $method_setServiceState_80;

    /**
     * Sends the String and then the Map as a two-element argument array and returns once the
     * server answers. ServiceException is not declared here, so any checked exception other than
     * RemoteException ends in the UnexpectedException branch.
     */
    public void addExplicitIdentityGroupsMap(String paramString,
	    Map paramMap) throws RemoteException {
	try {
	    // The RemoteRef marshals the arguments in array order, so that order must match the
	    // parameter list used to look up the Method in the static block; swapping them would hand
	    // values to the wrong server parameters.
	    this.ref.invoke(this, $method_addExplicitIdentityGroupsMap_0,
		    new Object[] { paramString, paramMap }, 4311214488971560986L);
	} catch (RuntimeException runtimeException) {
	    // Unchecked exceptions, whether raised locally while marshalling or carried back from the
	    // server, are caught first so the generic Exception branch below cannot wrap them.
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    // RemoteException covers transport failures and errors the server side reports as remote;
	    // it is declared, so it passes through as is.
	    throw remoteException;
	} catch (Exception exception) {
	    // Reached only by a checked exception this signature does not declare. UnexpectedException
	    // is itself a RemoteException, so the throws clause still holds and the original exception
	    // is kept as the cause.
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Forwards the timer client as the only argument. Unless that object is an exported remote
     * object, RMI serializes it, so the server works on a copy rather than on the caller's
     * instance.
     */
    public void addInformationServiceTimerClient(
	    InformationServiceTimerClient paramInformationServiceTimerClient)
	    throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_addInformationServiceTimerClient_1,
		    new Object[] { paramInformationServiceTimerClient },
		    -6958496085816028956L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    // ServiceException is declared, so it needs its own rethrow ahead of the catch of
	    // Exception; without this branch it would be wrapped as unexpected.
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Passes the listener and the String in that order. This method declares ServiceException but
     * removeMetadataChangeListener does not, so a ServiceException raised on removal would reach
     * the caller wrapped in UnexpectedException instead.
     */
    public void addMetadataChangeListener(
	    MetadataChangeListener paramMetadataChangeListener,
	    String paramString) throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_addMetadataChangeListener_2,
		    new Object[] { paramMetadataChangeListener, paramString },
		    -1866360088145087059L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Returns the server's answer as a primitive boolean. The invoke result arrives as an Object
     * that must be a Boolean.
     */
    public boolean addRepositoryDef(RepositoryDef paramRepositoryDef)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_addRepositoryDef_3,
			    new Object[] { paramRepositoryDef },
			    -725112811525933429L);
	    // Unboxing runs inside the try. A null reply raises NullPointerException and a non-Boolean
	    // reply raises ClassCastException; both leave through the RuntimeException branch
	    // unchanged.
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one RepositoryGroup and unboxes the Boolean reply. The Method was looked up with
     * RepositoryGroup.class, so the parameter's declared type must stay RepositoryGroup for the
     * Method and hash to keep matching.
     */
    public boolean addRepositoryGroup(RepositoryGroup paramRepositoryGroup)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_addRepositoryGroup_4,
		    new Object[] { paramRepositoryGroup }, 2007395534921442903L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one ServerDef and unboxes the Boolean reply. Like every call here, it blocks the
     * calling thread until the server answers or the RemoteRef throws.
     */
    public boolean addServerDef(ServerDef paramServerDef)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_addServerDef_5,
		    new Object[] { paramServerDef }, 7251893164287297056L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * If the observer is an exported remote object, the server receives its stub and can call back
     * into the caller's process; otherwise it receives a serialized copy. Only RemoteException is
     * declared.
     */
    public void addServiceObserver(
	    ServiceRemoteObserverInterface paramServiceRemoteObserverInterface)
	    throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addServiceObserver_6, new Object[]{
		    paramServiceRemoteObserverInterface }, 2475305631236172302L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends a String and a Map. The Map reaches the server by serialization, so changes the caller
     * later makes to its own Map are not seen remotely unless the call is repeated.
     */
    public void addTypeMap(String paramString, Map paramMap)
	    throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addTypeMap_7,
		    new Object[] { paramString, paramMap }, 8571814712348481312L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes the user context and a single Filter and returns the reply cast to a raw List, with no
     * check on the element types.
     */
    public List browseSearch(UserContextInterface paramUserContextInterface,
	    Filter paramFilter) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_browseSearch_8,
		    new Object[] { paramUserContextInterface, paramFilter },
		    -4178646741853279051L);
	    // A null reply casts to a null List without error, so callers must handle null themselves;
	    // only a reply that is not a List throws, as ClassCastException.
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context, a String and one Filter, in that order, and returns the List reply.
     * A ServiceException from the server passes through unchanged.
     */
    public List browseSearchGroupName(
	    UserContextInterface paramUserContextInterface, String paramString,
	    Filter paramFilter) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_browseSearchGroupName_9,
		    new Object[] { paramUserContextInterface, paramString,
			    paramFilter }, 1197127084412899546L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Differs from browseSearchGroupName only by taking Filter[]. The array goes into the argument
     * array as one element and is not spread out, so the server receives exactly three parameters;
     * an empty array is sent as it is.
     */
    public List browseSearchGroupNameWithFilterArray(
	    UserContextInterface paramUserContextInterface, String paramString,
	    Filter[] paramArrayOfFilter) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this,
		    $method_browseSearchGroupNameWithFilterArray_10,
		    new Object[] { paramUserContextInterface, paramString,
			    paramArrayOfFilter }, -308207178618429236L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context, a List and a Filter. The List travels as one serialized argument
     * together with its contents, so each element must itself be serializable or remote, or
     * marshalling fails.
     */
    public List browseSearchProtocols(
	    UserContextInterface paramUserContextInterface, List paramList,
	    Filter paramFilter) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_browseSearchProtocols_11,
		    new Object[] { paramUserContextInterface, paramList,
			    paramFilter }, -2054413160823651484L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Same as browseSearchProtocols but with a Filter[] as the third argument; the array and the
     * List are each marshalled as a single parameter.
     */
    public List browseSearchProtocolsWithFilterArray(
	    UserContextInterface paramUserContextInterface, List paramList,
	    Filter[] paramArrayOfFilter) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this,
		    $method_browseSearchProtocolsWithFilterArray_12,
		    new Object[] { paramUserContextInterface, paramList,
			    paramArrayOfFilter }, -7039483004876899136L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and a Filter[] as a two-element argument array. The Method was looked
     * up with Filter[].class, so the parameter must stay an array of Filter, not of
     * FilterInterface as in searchFilterArray.
     */
    public List browseSearchWithFilterArray(
	    UserContextInterface paramUserContextInterface,
	    Filter[] paramArrayOfFilter) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this,
		    $method_browseSearchWithFilterArray_13,
		    new Object[] { paramUserContextInterface, paramArrayOfFilter },
		    -3912988273475339878L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Passes null as the argument array, as every no-argument method in this class does. The
     * Method it uses was looked up with an empty parameter list.
     */
    public void clearRepositoryDefs() throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_clearRepositoryDefs_14, null,
		    3707064265863044046L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns nothing; a ServiceException from the server passes through
     * unchanged.
     */
    public void clearRepositoryGroups() throws ServiceException,
	    RemoteException {
	try {
	    this.ref.invoke(this, $method_clearRepositoryGroups_15, null,
		    -3358105644652789736L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns nothing. Its error handling is the same as
     * clearRepositoryDefs.
     */
    public void clearServerDefs() throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_clearServerDefs_16, null,
		    5065633787296586482L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the configuration object as the only argument and returns nothing. The exception
     * branches are the same as in the ServiceException-declaring methods.
     */
    public void configure(ServiceConfigurationInterface paramServiceConfigurationInterface)
	    throws InitializationException, ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_configure_17,
		    new Object[] { paramServiceConfigurationInterface },
		    -6581393321983882589L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The first of three connect overloads. Which one runs on the server is fixed by the Method
     * and hash chosen here, not by the runtime types of the arguments. The reply is cast to
     * RepositoryInterface.
     */
    public RepositoryInterface connect(
	    UserContextInterface paramUserContextInterface,
	    RepositoryDef paramRepositoryDef) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_connect_18,
		    new Object[] { paramUserContextInterface, paramRepositoryDef },
		    -7314227307009257379L);
	    return (RepositoryInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Same two-argument shape as the RepositoryDef overload, but it sends a ServerDef and casts
     * the reply to ServerInterface.
     */
    public ServerInterface connect(
	    UserContextInterface paramUserContextInterface,
	    ServerDef paramServerDef) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_connect_19,
		    new Object[] { paramUserContextInterface, paramServerDef },
		    -7508647671110834887L);
	    return (ServerInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Adds a Cluster as a third argument after the user context and the ServerDef. It uses its own
     * Method and hash, separate from the two-argument overload.
     */
    public ServerInterface connect(
	    UserContextInterface paramUserContextInterface,
	    ServerDef paramServerDef, Cluster paramCluster)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_connect_20,
		    new Object[] { paramUserContextInterface, paramServerDef,
			    paramCluster }, -3516273278714507997L);
	    return (ServerInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends only the user context and returns nothing, so a successful return means the server
     * finished without throwing.
     */
    public void connectAuto(UserContextInterface paramUserContextInterface)
	    throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_connectAuto_21, new Object[] { paramUserContextInterface },
		    -5154441429716306148L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and a String and returns the reply cast to RepositoryInterface; a
     * null reply is returned as null.
     */
    public RepositoryInterface connectByName(
	    UserContextInterface paramUserContextInterface, String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_connectByName_22,
		    new Object[] { paramUserContextInterface, paramString },
		    -3030278148988664540L);
	    return (RepositoryInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns nothing. Once this call returns, the stub still holds its
     * RemoteRef; later calls go to the same remote object.
     */
    public void destroy() throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_destroy_23, null,
		    6818594404755407126L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and a String and returns the reply cast to MetadataInterface. It uses
     * the overload without the boolean flag, which has its own Method and hash.
     */
    public MetadataInterface fetchEntityByKey(
	    UserContextInterface paramUserContextInterface, String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_fetchEntityByKey_24,
		    new Object[] { paramUserContextInterface, paramString },
		    -3466873291499275216L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The boolean is boxed to the shared Boolean.TRUE or Boolean.FALSE because the argument array
     * holds objects. The Method was looked up with Boolean.TYPE, so the server still binds the
     * value to a primitive boolean parameter.
     */
    public MetadataInterface fetchEntityByKey(
	    UserContextInterface paramUserContextInterface, String paramString,
	    boolean paramBoolean) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_fetchEntityByKey_25,
		    new Object[] { paramUserContextInterface, paramString,
			    paramBoolean ? Boolean.TRUE : Boolean.FALSE },
		    -3455429887141056994L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and two Strings in parameter order. Both Strings have the same type,
     * so swapping them at a call site would go unnoticed here and reach the server reversed.
     */
    public MetadataInterface fetchEntityByUrl(
	    UserContextInterface paramUserContextInterface, String paramString1,
	    String paramString2) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_fetchEntityByUrl_26,
		    new Object[] { paramUserContextInterface, paramString1,
			    paramString2 }, 1418656865124459736L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Adds a trailing boolean that is boxed the same way as in fetchEntityByKey. The Method uses
     * Boolean.TYPE in fourth position to match.
     */
    public MetadataInterface fetchEntityByUrl(
	    UserContextInterface paramUserContextInterface, String paramString1,
	    String paramString2, boolean paramBoolean) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_fetchEntityByUrl_27,
		    new Object[] {
			    paramUserContextInterface,
			    paramString1,
			    paramString2,
			    paramBoolean ? Boolean.TRUE : Boolean.FALSE },
		    4598626946224815058L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends only the user context and returns the reply cast to a raw List; null and element types
     * are not checked.
     */
    public List findServers(UserContextInterface paramUserContextInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_findServers_28,
		    new Object[] { paramUserContextInterface },
		    4438588715480163675L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The server sends the long back boxed as a Long, and unboxing restores the primitive. A null
     * reply raises NullPointerException through the RuntimeException branch.
     */
    public long getCreationTime() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getCreationTime_29,
		    null, 1196664158189930362L);
	    return ((Long) object).longValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns the reply cast to String. Only RemoteException is declared.
     */
    public String getEntityKey() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getEntityKey_30, null,
		    -4451258846044427579L);
	    return (String) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes the same String key type as addExplicitIdentityGroupsMap and returns the reply cast to
     * Map. What the caller receives is a deserialized Map, so changing it does not change the
     * server's data.
     */
    public Map getExplicitIdentityGroupsMap(String paramString)
	    throws RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_getExplicitIdentityGroupsMap_31,
			    new Object[] { paramString }, -4419263792177736873L);
	    return (Map) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The cast is to the concrete HashMap type, so the server must send a HashMap or a subclass of
     * it; any other Map implementation fails here with ClassCastException.
     */
    public HashMap getFactoryConfig() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getFactoryConfig_32,
		    null, -4302148738066864466L);
	    return (HashMap) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and a PathUrl and returns the reply cast to MetadataInterface. The
     * PathUrl is marshalled like any other argument.
     */
    public MetadataInterface getObjectByPath(
	    UserContextInterface paramUserContextInterface,
	    PathUrl paramPathUrl) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getObjectByPath_33,
		    new Object[] { paramUserContextInterface, paramPathUrl },
		    -8577486658400799684L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The int is boxed because the argument array holds objects; the Method was looked up with
     * Integer.TYPE. IllegalArgumentException is unchecked, so it leaves through the
     * RuntimeException branch like any other runtime exception.
     */
    public Object getOption(int paramInt) throws ServiceException,
	    IllegalArgumentException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getOption_34,
		    new Object[] { new Integer(paramInt) }, 7518448976781376532L);
	    // The reply is returned as Object with no cast, so any type the server sends, including
	    // null, reaches the caller.
	    return object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns the reply cast to List. Only RemoteException is declared, so
     * a checked server exception ends in UnexpectedException.
     */
    public List getReposDefs() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getReposDefs_35, null,
		    -4427144037395177922L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one String and returns the reply cast to String. ServiceException passes through
     * unchanged.
     */
    public String getReposKey(String paramString) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getReposKey_36,
		    new Object[] { paramString }, 4719403975772230085L);
	    return (String) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one String and returns the reply cast to RepositoryGroup, which is the same type
     * addRepositoryGroup and removeRepositoryGroup send.
     */
    public RepositoryGroup getRepositoryGroup(String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getRepositoryGroup_37,
		    new Object[] { paramString }, 5664196172717412594L);
	    return (RepositoryGroup) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments, unlike the single-group lookup, and returns a raw List. It declares
     * ServiceException.
     */
    public List getRepositoryGroups() throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getRepositoryGroups_38,
		    null, -3907554996769281797L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one String and returns the reply cast to String; a null reply is returned as null.
     */
    public String getRepositoryUrl(String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getRepositoryUrl_39,
		    new Object[] { paramString }, 2113267807353236059L);
	    return (String) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns the reply cast to List. Unlike getRepositoryGroups, it
     * declares only RemoteException.
     */
    public List getServerDefs() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServerDefs_40, null,
		    -6369328258662653789L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes the same argument types as getObjectByPath but uses its own Method and hash, and casts
     * the reply to ServerInterface instead.
     */
    public ServerInterface getServerForPath(
	    UserContextInterface paramUserContextInterface,
	    PathUrl paramPathUrl) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServerForPath_41,
		    new Object[] { paramUserContextInterface, paramPathUrl },
		    -9172395320902671407L);
	    return (ServerInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The no-argument overload: it passes null as the argument array and casts the reply to
     * ServiceConfigurationInterface.
     */
    public ServiceConfigurationInterface getServiceConfiguration()
	    throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServiceConfiguration_42,
		    null, -1574107637644692462L);
	    return (ServiceConfigurationInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * The parameter is declared as Object, so the Method was looked up with Object.class. Whatever
     * the caller passes must still be serializable or remote, or marshalling fails with a
     * MarshalException, which is a RemoteException.
     */
    public ServiceConfigurationInterface getServiceConfiguration(
	    Object paramObject) throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServiceConfiguration_43,
		    new Object[] { paramObject }, -1172176300090197222L);
	    return (ServiceConfigurationInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns the reply cast to RemoteServiceInterface. Only
     * RemoteException is declared.
     */
    public RemoteServiceInterface getServiceProxy() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServiceProxy_44,
		    null, 4759337665036508007L);
	    return (RemoteServiceInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Returns a primitive short, so the server's reply must be a Short.
     */
    public short getServiceState() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getServiceState_45,
		    null, 4411570363711723887L);
	    // A reply of any other type raises ClassCastException, and a null reply raises
	    // NullPointerException; both leave through the RuntimeException branch.
	    return ((Short) object).shortValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and returns the reply cast to a raw Map.
     */
    public Map getSmartObjectDefinitions() throws RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_getSmartObjectDefinitions_46, null,
			    7537794593751233156L);
	    return (Map) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Boxes the int the same way getOption does and sends it after the user context. Only
     * RemoteException is declared.
     */
    public MetadataInterface getTrackedObject(
	    UserContextInterface paramUserContextInterface, int paramInt)
	    throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getTrackedObject_47,
		    new Object[] { paramUserContextInterface,
			    new Integer(paramInt) }, 3463593285573978096L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes the same String key type as addTypeMap and returns the reply cast to Map.
     */
    public Map getTypeMap(String paramString) throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_getTypeMap_48,
		    new Object[] { paramString }, 1850062457200137237L);
	    return (Map) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and unboxes a Boolean reply. It declares ServiceException, unlike
     * isIsolated.
     */
    public boolean isAccessibleToRemoteClients() throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this,
		    $method_isAccessibleToRemoteClients_49, null,
		    -1840809400967501900L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends four arguments in parameter order: user context, identity, metadata, then a String.
     * The boolean result is unboxed from the reply.
     */
    public boolean isAuthorized(UserContextInterface paramUserContextInterface,
	    IdentityInterface paramIdentityInterface,
	    MetadataInterface paramMetadataInterface, String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_isAuthorized_50,
		    new Object[] { paramUserContextInterface,
			    paramIdentityInterface, paramMetadataInterface,
			    paramString }, -5395519231909494176L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and unboxes a Boolean reply; a ServiceException from the server passes
     * through unchanged.
     */
    public boolean isExported() throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_isExported_51, null,
		    2593304445733294379L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments and unboxes a Boolean reply. Only RemoteException is declared.
     */
    public boolean isIsolated() throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_isIsolated_52, null,
		    -656153221342471132L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the event object as the only argument and returns nothing. Unless the event is a
     * remote object, the server gets a serialized copy of it.
     */
    public void metadataChange(MetadataChangeEvent paramMetadataChangeEvent)
	    throws RemoteException {
	try {
	    this.ref.invoke(this, $method_metadataChange_53,
		    new Object[] { paramMetadataChangeEvent },
		    -7351268940225993421L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends three Strings and a RepositoryInterface in the order String, String, repository,
     * String. That order must match the parameter list used in the static block.
     */
    public MetadataInterface newMetadata(String paramString1,
	    String paramString2, RepositoryInterface paramRepositoryInterface,
	    String paramString3) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_newMetadata_54,
		    new Object[] { paramString1, paramString2,
			    paramRepositoryInterface, paramString3 },
		    7264154219634377470L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Same parameter types and order as newMetadata, but it uses its own Method and hash, so the
     * server runs a different method.
     */
    public MetadataInterface newMetadata913(String paramString1,
	    String paramString2, RepositoryInterface paramRepositoryInterface,
	    String paramString3) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_newMetadata913_55,
		    new Object[] { paramString1, paramString2,
			    paramRepositoryInterface, paramString3 },
		    -5233267274875865094L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends a MetadataInterface and a String and returns the reply cast to MetadataInterface.
     */
    public MetadataInterface newMetadataByModel(
	    MetadataInterface paramMetadataInterface, String paramString)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_newMetadataByModel_56,
		    new Object[] { paramMetadataInterface, paramString },
		    1959749315630030073L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Note the parameter order, which differs from newMetadata: folder, repository, then two
     * Strings. The argument array keeps that order.
     */
    public MetadataInterface newMetadataInFolder(
	    FolderInterface paramFolderInterface,
	    RepositoryInterface paramRepositoryInterface, String paramString1,
	    String paramString2) throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_newMetadataInFolder_57,
		    new Object[] { paramFolderInterface,
			    paramRepositoryInterface, paramString1, paramString2 },
		    -8419076030443329786L);
	    return (MetadataInterface) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the event as the only argument and returns nothing. Only RemoteException is declared.
     */
    public void notifyServiceObservers(ServiceEvent paramServiceEvent)
	    throws RemoteException {
	try {
	    this.ref.invoke(this, $method_notifyServiceObservers_58,
		    new Object[] { paramServiceEvent }, 7328913806564706724L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the configuration object as the only argument and returns nothing. ServiceException is
     * declared and passed through unchanged.
     */
    public void reconfigure(ServiceConfigurationInterface paramServiceConfigurationInterface)
	    throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_reconfigure_59, new Object[]{
		    paramServiceConfigurationInterface }, 5570948377364042846L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments, passes null as the argument array and returns nothing.
     */
    public void removeAllServiceObservers() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_removeAllServiceObservers_60, null,
		    -6291271843615119117L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Mirrors addInformationServiceTimerClient with its own Method and hash. If the client object
     * is not remote, the server receives a copy, so any matching against the object sent earlier
     * is done by the server's own comparison.
     */
    public void removeInformationServiceTimerClient(
	    InformationServiceTimerClient paramInformationServiceTimerClient)
	    throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this,
		    $method_removeInformationServiceTimerClient_61,
		    new Object[] { paramInformationServiceTimerClient },
		    2592244719394200821L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the listener and the String in the same order as addMetadataChangeListener, but
     * declares only RemoteException.
     */
    public void removeMetadataChangeListener(
	    MetadataChangeListener paramMetadataChangeListener,
	    String paramString) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_removeMetadataChangeListener_62,
		    new Object[] { paramMetadataChangeListener, paramString },
		    216745996216973418L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one RepositoryDef and unboxes the Boolean reply; a null reply raises
     * NullPointerException through the RuntimeException branch.
     */
    public boolean removeRepositoryDef(RepositoryDef paramRepositoryDef)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_removeRepositoryDef_63,
			    new Object[] { paramRepositoryDef },
			    7140697337720107268L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one RepositoryGroup and unboxes the Boolean reply. ServiceException passes through
     * unchanged.
     */
    public boolean removeRepositoryGroup(RepositoryGroup paramRepositoryGroup)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_removeRepositoryGroup_64,
		    new Object[] { paramRepositoryGroup }, 4638824856174953890L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends one ServerDef and unboxes the Boolean reply. This method and addServerDef use
     * different Methods and hashes.
     */
    public boolean removeServerDef(ServerDef paramServerDef)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_removeServerDef_65,
		    new Object[] { paramServerDef }, 7097478048072790641L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * If the observer is an exported remote object, RMI sends a stub, and RemoteObject equality
     * compares remote references, so a stub for the same object can match one added earlier.
     */
    public void removeServiceObserver(
	    ServiceRemoteObserverInterface paramServiceRemoteObserverInterface)
	    throws RemoteException {
	try {
	    this.ref.invoke(this, $method_removeServiceObserver_66, new Object[]{
		    paramServiceRemoteObserverInterface }, -2015371248966569501L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the key object to the server, where the comparison runs, and unboxes the Boolean
     * reply. Nothing is compared locally.
     */
    public boolean sameEntity(EntityKeyInterface paramEntityKeyInterface)
	    throws RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_sameEntity_67,
		    new Object[] { paramEntityKeyInterface }, 3302752181847899289L);
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context and one FilterInterface, a different parameter type from the Filter
     * used by the browse methods. It returns the reply cast to List.
     */
    public List search(UserContextInterface paramUserContextInterface,
	    FilterInterface paramFilterInterface) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_search_68, new Object[]{
		    paramUserContextInterface, paramFilterInterface },
		    -7747749242789656835L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the FilterInterface[] as a single element of the argument array, so the server
     * receives two parameters whatever the array's length.
     */
    public List searchFilterArray(UserContextInterface paramUserContextInterface,
	    FilterInterface[] paramArrayOfFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_searchFilterArray_69,
		    new Object[] { paramUserContextInterface,
			    paramArrayOfFilterInterface }, -5820386619193012609L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context, a RepositoryGroup and a FilterInterface, in that order, and returns
     * the List reply.
     */
    public List searchGroup(UserContextInterface paramUserContextInterface,
	    RepositoryGroup paramRepositoryGroup,
	    FilterInterface paramFilterInterface) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_searchGroup_70,
		    new Object[] { paramUserContextInterface, paramRepositoryGroup,
			    paramFilterInterface }, 1145874582690432791L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes a String in the position where searchGroup takes a RepositoryGroup; the two have
     * separate Methods and hashes.
     */
    public List searchGroupName(UserContextInterface paramUserContextInterface,
	    String paramString, FilterInterface paramFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_searchGroupName_71,
		    new Object[] { paramUserContextInterface, paramString,
			    paramFilterInterface }, 8993518121193986227L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Array form of searchGroupName: the FilterInterface[] is the third argument and is marshalled
     * as one value.
     */
    public List searchGroupNameWithFilterArray(
	    UserContextInterface paramUserContextInterface, String paramString,
	    FilterInterface[] paramArrayOfFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_searchGroupNameWithFilterArray_72,
			    new Object[] { paramUserContextInterface,
				    paramString, paramArrayOfFilterInterface },
			    -986758480636911757L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Array form of searchGroup: user context, RepositoryGroup, then a FilterInterface[]. It
     * returns the reply cast to List.
     */
    public List searchGroupWithFilterArray(
	    UserContextInterface paramUserContextInterface,
	    RepositoryGroup paramRepositoryGroup,
	    FilterInterface[] paramArrayOfFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this,
		    $method_searchGroupWithFilterArray_73,
		    new Object[] { paramUserContextInterface, paramRepositoryGroup,
			    paramArrayOfFilterInterface }, 7925407377474305509L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the user context, a List and one FilterInterface. The List is serialized with its
     * contents, so each element must be marshallable.
     */
    public List searchProtocols(UserContextInterface paramUserContextInterface,
	    List paramList, FilterInterface paramFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_searchProtocols_74,
		    new Object[] { paramUserContextInterface, paramList,
			    paramFilterInterface }, -8142743650931967597L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Array form of searchProtocols, with FilterInterface[] in third position, matched by its own
     * Method.
     */
    public List searchProtocolsWithFilterArray(
	    UserContextInterface paramUserContextInterface, List paramList,
	    FilterInterface[] paramArrayOfFilterInterface)
	    throws ServiceException, RemoteException {
	try {
	    Object object = this.ref
		    .invoke(this, $method_searchProtocolsWithFilterArray_75,
			    new Object[] { paramUserContextInterface,
				    paramList, paramArrayOfFilterInterface },
			    -8045732552027986101L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Same argument types as search, but it uses its own Method and hash, so the server runs a
     * different method.
     */
    public List searchTree(UserContextInterface paramUserContextInterface,
	    FilterInterface paramFilterInterface) throws ServiceException,
	    RemoteException {
	try {
	    Object object = this.ref.invoke(this, $method_searchTree_76,
		    new Object[] { paramUserContextInterface, paramFilterInterface },
		    2588468996248927052L);
	    return (List) object;
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * IllegalStateException is unchecked, so a server-side one passes through the RuntimeException
     * branch; only RemoteException is declared beside it.
     */
    public void setEntityKey(String paramString) throws IllegalStateException,
	    RemoteException {
	try {
	    this.ref.invoke(this, $method_setEntityKey_77,
		    new Object[] { paramString }, -926918065693531468L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Takes no arguments, passes null as the argument array and returns nothing.
     */
    public void setIsolated() throws RemoteException {
	try {
	    this.ref
		    .invoke(this, $method_setIsolated_78, null,
			    72595798939391274L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Boxes the int and sends it with the Object value in that order. The Object must be
     * serializable or remote, or marshalling fails with a RemoteException.
     */
    public void setOption(int paramInt, Object paramObject)
	    throws ServiceException, IllegalArgumentException, RemoteException {
	try {
	    this.ref.invoke(this, $method_setOption_79, new Object[] {
		    new Integer(paramInt), paramObject }, -1434431034421719390L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    /**
     * Sends the ServiceState object as the only argument. getServiceState returns a short rather
     * than a ServiceState, so the two calls use different types.
     */
    public void setServiceState(ServiceState paramServiceState)
	    throws ServiceException, RemoteException {
	try {
	    this.ref.invoke(this, $method_setServiceState_80, new Object[]{
		    paramServiceState }, 8267528031941010456L);
	} catch (RuntimeException runtimeException) {
	    throw runtimeException;
	} catch (RemoteException remoteException) {
	    throw remoteException;
	} catch (ServiceException serviceException) {
	    throw serviceException;
	} catch (Exception exception) {
	    throw new UnexpectedException("undeclared checked exception",
		    exception);
	}
    }

    // Resolves the remote interface methods once; each stub call passes the matching Method and hash to the RemoteRef.
    static {
	try {
	    // Each lookup names the interface that declares the method and its exact parameter types;
	    // getMethod matches on both, so a type mismatch here throws NoSuchMethodException.
	    $method_addExplicitIdentityGroupsMap_0 = InformationServiceInterface.class
		    .getMethod("addExplicitIdentityGroupsMap",
			    new Class[] { String.class, Map.class });
	    $method_addInformationServiceTimerClient_1 = InformationServiceInterface.class
		    .getMethod("addInformationServiceTimerClient",
			    new Class[] { InformationServiceTimerClient.class });
	    $method_addMetadataChangeListener_2 = InformationServiceInterface.class
		    .getMethod("addMetadataChangeListener", new Class[] {
			    MetadataChangeListener.class, String.class });
	    $method_addRepositoryDef_3 = InformationServiceInterface.class
		    .getMethod("addRepositoryDef",
			    new Class[] { RepositoryDef.class });
	    $method_addRepositoryGroup_4 = InformationServiceInterface.class
		    .getMethod("addRepositoryGroup",
			    new Class[] { RepositoryGroup.class });
	    $method_addServerDef_5 = InformationServiceInterface.class
		    .getMethod("addServerDef",
			    new Class[] { ServerDef.class });
	    // Methods from ServiceNotificationBroadcasterInterface are looked up on that interface,
	    // not on InformationServiceInterface.
	    $method_addServiceObserver_6 = ServiceNotificationBroadcasterInterface.class
		    .getMethod("addServiceObserver",
			    new Class[] { ServiceRemoteObserverInterface.class });
	    $method_addTypeMap_7 = InformationServiceInterface.class.getMethod(
		    "addTypeMap", new Class[] { String.class, Map.class });
	    $method_browseSearch_8 = InformationServiceInterface.class
		    .getMethod("browseSearch", new Class[] {
			    UserContextInterface.class, Filter.class });
	    $method_browseSearchGroupName_9 = InformationServiceInterface.class
		    .getMethod("browseSearchGroupName",
			    new Class[] { UserContextInterface.class,
				    String.class, Filter.class });
	    $method_browseSearchGroupNameWithFilterArray_10 = InformationServiceInterface.class
		    .getMethod("browseSearchGroupNameWithFilterArray",
			    new Class[] { UserContextInterface.class,
				    String.class, Filter[].class });
	    $method_browseSearchProtocols_11 = InformationServiceInterface.class
		    .getMethod("browseSearchProtocols",
			    new Class[] { UserContextInterface.class,
				    List.class, Filter.class });
	    $method_browseSearchProtocolsWithFilterArray_12 = InformationServiceInterface.class
		    .getMethod("browseSearchProtocolsWithFilterArray",
			    new Class[] { UserContextInterface.class,
				    List.class, Filter[].class });
	    $method_browseSearchWithFilterArray_13 = InformationServiceInterface.class
		    .getMethod("browseSearchWithFilterArray", new Class[] {
			    UserContextInterface.class, Filter[].class });
	    // An empty Class array selects the overload with no parameters.
	    $method_clearRepositoryDefs_14 = InformationServiceInterface.class
		    .getMethod("clearRepositoryDefs", new Class[0]);
	    $method_clearRepositoryGroups_15 = InformationServiceInterface.class
		    .getMethod("clearRepositoryGroups", new Class[0]);
	    $method_clearServerDefs_16 = InformationServiceInterface.class
		    .getMethod("clearServerDefs", new Class[0]);
	    $method_configure_17 = RemoteServiceInterface.class.getMethod(
		    "configure",
		    new Class[] { ServiceConfigurationInterface.class });
	    // The three connect lookups differ only in their Class arrays; that difference is what
	    // binds each stub method to its own overload.
	    $method_connect_18 = InformationServiceInterface.class.getMethod(
		    "connect", new Class[] { UserContextInterface.class,
			    RepositoryDef.class });
	    $method_connect_19 = InformationServiceInterface.class.getMethod(
		    "connect", new Class[] { UserContextInterface.class,
			    ServerDef.class });
	    $method_connect_20 = InformationServiceInterface.class.getMethod(
		    "connect", new Class[] { UserContextInterface.class,
			    ServerDef.class, Cluster.class });
	    $method_connectAuto_21 = InformationServiceInterface.class
		    .getMethod("connectAuto",
			    new Class[] { UserContextInterface.class });
	    $method_connectByName_22 = InformationServiceInterface.class
		    .getMethod("connectByName", new Class[] {
			    UserContextInterface.class, String.class });
	    $method_destroy_23 = RemoteServiceInterface.class.getMethod(
		    "destroy", new Class[0]);
	    $method_fetchEntityByKey_24 = InformationServiceInterface.class
		    .getMethod("fetchEntityByKey", new Class[] {
			    UserContextInterface.class, String.class });
	    // Boolean.TYPE is the Class for primitive boolean, so this finds the overload with a
	    // boolean parameter, not one with Boolean.
	    $method_fetchEntityByKey_25 = InformationServiceInterface.class
		    .getMethod("fetchEntityByKey", new Class[] {
			    UserContextInterface.class, String.class,
			    Boolean.TYPE });
	    $method_fetchEntityByUrl_26 = InformationServiceInterface.class
		    .getMethod("fetchEntityByUrl", new Class[] {
			    UserContextInterface.class, String.class,
			    String.class });
	    $method_fetchEntityByUrl_27 = InformationServiceInterface.class
		    .getMethod("fetchEntityByUrl", new Class[] {
			    UserContextInterface.class, String.class,
			    String.class, Boolean.TYPE });
	    $method_findServers_28 = InformationServiceInterface.class
		    .getMethod("findServers",
			    new Class[] { UserContextInterface.class });
	    $method_getCreationTime_29 = RemoteServiceInterface.class.getMethod(
		    "getCreationTime", new Class[0]);
	    // The key methods are looked up on EntityKeyInterface, which this class does not list
	    // among its interfaces.
	    $method_getEntityKey_30 = EntityKeyInterface.class.getMethod(
		    "getEntityKey", new Class[0]);
	    $method_getExplicitIdentityGroupsMap_31 = InformationServiceInterface.class
		    .getMethod("getExplicitIdentityGroupsMap",
			    new Class[] { String.class });
	    $method_getFactoryConfig_32 = InformationServiceInterface.class
		    .getMethod("getFactoryConfig", new Class[0]);
	    $method_getObjectByPath_33 = InformationServiceInterface.class
		    .getMethod("getObjectByPath",
			    new Class[] {
				    UserContextInterface.class,
				    PathUrl.class });
	    // Integer.TYPE selects the int parameter, which matches the boxed Integer the stub method
	    // sends.
	    $method_getOption_34 = InformationServiceInterface.class.getMethod(
		    "getOption", new Class[] { Integer.TYPE });
	    $method_getReposDefs_35 = InformationServiceInterface.class
		    .getMethod("getReposDefs", new Class[0]);
	    $method_getReposKey_36 = InformationServiceInterface.class
		    .getMethod("getReposKey", new Class[] { String.class });
	    $method_getRepositoryGroup_37 = InformationServiceInterface.class
		    .getMethod("getRepositoryGroup",
			    new Class[] { String.class });
	    $method_getRepositoryGroups_38 = InformationServiceInterface.class
		    .getMethod("getRepositoryGroups", new Class[0]);
	    $method_getRepositoryUrl_39 = InformationServiceInterface.class
		    .getMethod("getRepositoryUrl",
			    new Class[] { String.class });
	    $method_getServerDefs_40 = InformationServiceInterface.class
		    .getMethod("getServerDefs", new Class[0]);
	    $method_getServerForPath_41 = InformationServiceInterface.class
		    .getMethod("getServerForPath",
			    new Class[] {
				    UserContextInterface.class,
				    PathUrl.class });
	    $method_getServiceConfiguration_42 = RemoteServiceInterface.class
		    .getMethod("getServiceConfiguration", new Class[0]);
	    $method_getServiceConfiguration_43 = RemoteServiceInterface.class
		    .getMethod("getServiceConfiguration",
			    new Class[] { Object.class });
	    $method_getServiceProxy_44 = RemoteServiceInterface.class
		    .getMethod("getServiceProxy", new Class[0]);
	    $method_getServiceState_45 = RemoteServiceInterface.class
		    .getMethod("getServiceState", new Class[0]);
	    $method_getSmartObjectDefinitions_46 = InformationServiceInterface.class
		    .getMethod("getSmartObjectDefinitions", new Class[0]);
	    $method_getTrackedObject_47 = InformationServiceInterface.class
		    .getMethod("getTrackedObject",
			    new Class[] {
				    UserContextInterface.class,
				    Integer.TYPE });
	    $method_getTypeMap_48 = InformationServiceInterface.class
		    .getMethod("getTypeMap", new Class[] { String.class });
	    $method_isAccessibleToRemoteClients_49 = RemoteServiceInterface.class
		    .getMethod("isAccessibleToRemoteClients", new Class[0]);
	    $method_isAuthorized_50 = InformationServiceInterface.class
		    .getMethod("isAuthorized", new Class[] {
			    UserContextInterface.class,
			    IdentityInterface.class, MetadataInterface.class,
			    String.class });
	    $method_isExported_51 = RemoteServiceInterface.class.getMethod(
		    "isExported", new Class[0]);
	    $method_isIsolated_52 = InformationServiceInterface.class
		    .getMethod("isIsolated", new Class[0]);
	    $method_metadataChange_53 = InformationServiceInterface.class
		    .getMethod("metadataChange",
			    new Class[] { MetadataChangeEvent.class });
	    $method_newMetadata_54 = InformationServiceInterface.class
		    .getMethod("newMetadata", new Class[] { String.class,
			    String.class, RepositoryInterface.class,
			    String.class });
	    $method_newMetadata913_55 = InformationServiceInterface.class
		    .getMethod("newMetadata913", new Class[] { String.class,
			    String.class, RepositoryInterface.class,
			    String.class });
	    $method_newMetadataByModel_56 = InformationServiceInterface.class
		    .getMethod("newMetadataByModel", new Class[] {
			    MetadataInterface.class, String.class });
	    $method_newMetadataInFolder_57 = InformationServiceInterface.class
		    .getMethod("newMetadataInFolder", new Class[] {
			    FolderInterface.class, RepositoryInterface.class,
			    String.class, String.class });
	    $method_notifyServiceObservers_58 = ServiceNotificationBroadcasterInterface.class
		    .getMethod("notifyServiceObservers",
			    new Class[] { ServiceEvent.class });
	    $method_reconfigure_59 = RemoteServiceInterface.class.getMethod(
		    "reconfigure",
		    new Class[] { ServiceConfigurationInterface.class });
	    $method_removeAllServiceObservers_60 = ServiceNotificationBroadcasterInterface.class
		    .getMethod("removeAllServiceObservers", new Class[0]);
	    $method_removeInformationServiceTimerClient_61 = InformationServiceInterface.class
		    .getMethod("removeInformationServiceTimerClient",
			    new Class[] { InformationServiceTimerClient.class });
	    $method_removeMetadataChangeListener_62 = InformationServiceInterface.class
		    .getMethod("removeMetadataChangeListener", new Class[] {
			    MetadataChangeListener.class, String.class });
	    $method_removeRepositoryDef_63 = InformationServiceInterface.class
		    .getMethod("removeRepositoryDef",
			    new Class[] { RepositoryDef.class });
	    $method_removeRepositoryGroup_64 = InformationServiceInterface.class
		    .getMethod("removeRepositoryGroup",
			    new Class[] { RepositoryGroup.class });
	    $method_removeServerDef_65 = InformationServiceInterface.class
		    .getMethod("removeServerDef",
			    new Class[] { ServerDef.class });
	    $method_removeServiceObserver_66 = ServiceNotificationBroadcasterInterface.class
		    .getMethod("removeServiceObserver",
			    new Class[] { ServiceRemoteObserverInterface.class });
	    $method_sameEntity_67 = EntityKeyInterface.class.getMethod(
		    "sameEntity",
		    new Class[] { EntityKeyInterface.class });
	    $method_search_68 = InformationServiceInterface.class.getMethod(
		    "search", new Class[] { UserContextInterface.class,
			    FilterInterface.class });
	    $method_searchFilterArray_69 = InformationServiceInterface.class
		    .getMethod("searchFilterArray", new Class[] {
			    UserContextInterface.class,
			    FilterInterface[].class });
	    $method_searchGroup_70 = InformationServiceInterface.class
		    .getMethod("searchGroup", new Class[] {
			    UserContextInterface.class,
			    RepositoryGroup.class, FilterInterface.class });
	    $method_searchGroupName_71 = InformationServiceInterface.class
		    .getMethod("searchGroupName",
			    new Class[] { UserContextInterface.class,
				    String.class, FilterInterface.class });
	    $method_searchGroupNameWithFilterArray_72 = InformationServiceInterface.class
		    .getMethod("searchGroupNameWithFilterArray",
			    new Class[] { UserContextInterface.class,
				    String.class, FilterInterface[].class });
	    $method_searchGroupWithFilterArray_73 = InformationServiceInterface.class
		    .getMethod("searchGroupWithFilterArray", new Class[] {
			    UserContextInterface.class,
			    RepositoryGroup.class, FilterInterface[].class });
	    $method_searchProtocols_74 = InformationServiceInterface.class
		    .getMethod("searchProtocols",
			    new Class[] { UserContextInterface.class,
				    List.class, FilterInterface.class });
	    $method_searchProtocolsWithFilterArray_75 = InformationServiceInterface.class
		    .getMethod("searchProtocolsWithFilterArray", new Class[] {
			    UserContextInterface.class, List.class,
			    FilterInterface[].class });
	    $method_searchTree_76 = InformationServiceInterface.class.getMethod(
		    "searchTree", new Class[] {
			    UserContextInterface.class,
			    FilterInterface.class });
	    $method_setEntityKey_77 = EntityKeyInterface.class.getMethod(
		    "setEntityKey", new Class[] { String.class });
	    $method_setIsolated_78 = InformationServiceInterface.class
		    .getMethod("setIsolated", new Class[0]);
	    $method_setOption_79 = InformationServiceInterface.class.getMethod(
		    "setOption",
		    new Class[] { Integer.TYPE, Object.class });
	    $method_setServiceState_80 = RemoteServiceInterface.class
		    .getMethod("setServiceState",
			    new Class[] { ServiceState.class });
	} catch (NoSuchMethodException noSuchMethodException) {
	    // If any lookup fails, class initialization aborts with this Error. The class then cannot
	    // be used, and later attempts to use it fail with NoClassDefFoundError.
	    throw new NoSuchMethodError(
		    "stub class initialization failed");
	}
    }

    /**
     * Takes the RemoteRef that every method uses through the inherited ref field. A constructor
     * with a single RemoteRef parameter is the form the RMI runtime looks for when it builds a
     * stub of this kind, so its signature must not change.
     */
    public InformationService_Stub(RemoteRef paramRemoteRef) {
	// RemoteStub stores the reference. This class adds no per-instance state of its own, so two
	// stubs built on the same reference behave alike.
	super(paramRemoteRef);
    }
}

/*
 * Forwards calls on a DAV repository to a remote object through the RemoteRef inherited from
 * RemoteStub. Each method passes its arguments as an Object array, or null when it has none, to
 * ref.invoke together with a cached reflective Method and a fixed long hash, then casts, unboxes
 * or ignores the result. The static initializer resolves all ninety-five Method handles once, from
 * RepositoryInterface, DAVRepositoryInterface, MetadataChangeListener and
 * InformationServiceTimerClient, before any instance can make a call. Runtime and remote
 * exceptions are rethrown unchanged, and so is ServiceException where a method declares it; any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.cache.CacheStatistics;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;
import com.ralnoro.services.information.metadata.dav.DAVEntityInterface;
import com.ralnoro.services.information.metadata.dav.DAVFolderInterface;
import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.webdav.SharedResourceInterface;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

/**
 * Implements every interface whose calls must reach the remote side, including
 * MetadataChangeListener and InformationServiceTimerClient, so one proxy can be handed out both as
 * a repository and as a listener or timer client, and those callbacks are forwarded remotely as
 * well.
 */
public final class DAVRepository_Stub extends RemoteStub implements
		DAVRepositoryInterface, MetadataChangeListener,
		InformationServiceTimerClient, Remote {
	/**
	 * Java serialization reads a serialized proxy back only into a class that declares this same
	 * value, so a change here must be matched by every process that exchanges these objects.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Each $method_ field holds the Method for one remote operation, numbered by its suffix;
	 * overloads such as the two checkin or three getObjectByPath entries get separate fields
	 * because their parameter lists differ, and a stub method must pass the field whose signature
	 * matches its own.
	 */
	private static Method $method_addEntity_0;
	private static Method $method_addListener_1;
	private static Method $method_addRootFolder_2;
	private static Method $method_addToCache_3;
	private static Method $method_browseFetch_4;
	private static Method $method_browseFolder_5;
	private static Method $method_browseFolderRecursive_6;
	private static Method $method_browseObjectByPath_7;
	private static Method $method_browseSearch_8;
	private static Method $method_checkin_9;
	private static Method $method_checkin_10;
	private static Method $method_checkout_11;
	private static Method $method_close_12;
	private static Method $method_connect_13;
	/**
	 * The two connect handles share a name and differ only in parameters: one takes host, int
	 * port, user, password and base, the other user, password and a RepositoryDef.
	 */
	private static Method $method_connect_14;
	private static Method $method_connectWithProxy_15;
	private static Method $method_copyTo_16;
	private static Method $method_copyTo_17;
	private static Method $method_deleteEntity_18;
	private static Method $method_factoryProcess_19;
	private static Method $method_factoryTest_20;
	private static Method $method_fetch_21;
	private static Method $method_fetch_22;
	private static Method $method_fetchByUrl_23;
	private static Method $method_fetchContents_24;
	private static Method $method_fetchContents_25;
	private static Method $method_fetchRepositoryData_26;
	/**
	 * The suffix spelling follows the interface method fromByteArry as it is declared; the lookup
	 * matches on that exact string.
	 */
	private static Method $method_fromByteArry_27;
	private static Method $method_getBase_28;
	private static Method $method_getCacheStatistics_29;
	private static Method $method_getDomain_30;
	private static Method $method_getEvaluator_31;
	private static Method $method_getFactoryKey_32;
	private static Method $method_getHost_33;
	private static Method $method_getHttpUrl_34;
	private static Method $method_getHttps_35;
	private static Method $method_getISName_36;
	private static Method $method_getIdentity_37;
	private static Method $method_getItems_38;
	private static Method $method_getObjectByPath_39;
	private static Method $method_getObjectByPath_40;
	private static Method $method_getObjectByPath_41;
	private static Method $method_getObjectByPathString_42;
	private static Method $method_getPersonalRepository_43;
	private static Method $method_getPort_44;
	private static Method $method_getPreviousVersionNames_45;
	private static Method $method_getPrincipal_46;
	private static Method $method_getReposIdwoTypeFromUrl_47;
	private static Method $method_getRootFolder_48;
	private static Method $method_getRootFolders_49;
	private static Method $method_getServer_50;
	private static Method $method_getServerString_51;
	private static Method $method_getSharedResource_52;
	private static Method $method_getTrackedObject_53;
	private static Method $method_getUniqueId_54;
	private static Method $method_getUrl_55;
	private static Method $method_getUser_56;
	private static Method $method_getUserContext_57;
	private static Method $method_getVersion_58;
	private static Method $method_isDestroyed_59;
	private static Method $method_isEqual_60;
	private static Method $method_isProfileRepository_61;
	private static Method $method_makePersonalAnchor_62;
	private static Method $method_makeRootFolder_63;
	/**
	 * This handle comes from MetadataChangeListener rather than a repository interface, so a
	 * change to that listener interface also affects this class.
	 */
	private static Method $method_metadataChange_64;
	private static Method $method_moveTo_65;
	private static Method $method_moveTo_66;
	private static Method $method_narrow_67;
	private static Method $method_newChild_68;
	private static Method $method_newMetadata_69;
	private static Method $method_newMetadata_70;
	private static Method $method_newMetadataByModel_71;
	private static Method $method_produceDefaultMetadata_72;
	private static Method $method_refreshAllData_73;
	private static Method $method_refreshEntity_74;
	private static Method $method_removeListener_75;
	private static Method $method_removeRootFolder_76;
	/**
	 * This handle comes from InformationServiceTimerClient, the third interface besides the
	 * repository ones that this proxy implements.
	 */
	private static Method $method_runInformationServiceTimer_77;
	private static Method $method_search_78;
	private static Method $method_searchTree_79;
	private static Method $method_searchTree_80;
	private static Method $method_searchTreeFromBase_81;
	private static Method $method_searchTreeFromBaseWithScope_82;
	private static Method $method_setACLFromStore_83;
	private static Method $method_setDomain_84;
	private static Method $method_setISName_85;
	private static Method $method_setUser_86;
	private static Method $method_setUserContext_87;
	private static Method $method_supportsACL_88;
	private static Method $method_supportsSEARCH_89;
	private static Method $method_toByteArray_90;
	private static Method $method_trackEntity_91;
	private static Method $method_uncheckout_92;
	private static Method $method_updateEntity_93;
	private static Method $method_version_94;
	static {
		// Each handle is resolved by class name and exact parameter types, so a rename, a
		// parameter change or a removal in the interfaces makes this lookup fail while the class
		// initializes, before any call can go out with a mismatched signature.
		try {
			// Each method is looked up on the interface that declares it; addEntity and the
			// general operations come from RepositoryInterface, while the DAV-specific ones below
			// name DAVRepositoryInterface.
			$method_addEntity_0 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("addEntity",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_addListener_1 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"addListener",
							new Class[] { Class
									.forName("com.ralnoro.services.information.RepositoryListenerInterface") });
			$method_addRootFolder_2 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"addRootFolder",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.FolderInterface") });
			// addToCache is a DAV-only operation, so it is resolved on DAVRepositoryInterface;
			// getMethod also finds inherited public methods, but naming the declaring interface
			// keeps each lookup exact.
			$method_addToCache_3 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("addToCache", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			// browseFetch, browseFolder and browseFolderRecursive all take (String,
			// FilterInterface), so only the name string tells these three lookups apart.
			$method_browseFetch_4 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"browseFetch",
							new Class[] {
									String.class,
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			$method_browseFolder_5 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"browseFolder",
							new Class[] {
									String.class,
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			$method_browseFolderRecursive_6 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"browseFolderRecursive",
							new Class[] {
									String.class,
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			// Unlike the other browse methods, browseObjectByPath takes a PathUrl object instead
			// of a String as its first parameter.
			$method_browseObjectByPath_7 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"browseObjectByPath",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.PathUrl"),
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			$method_browseSearch_8 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"browseSearch",
							new Class[] { Class
									.forName("com.ralnoro.services.information.FilterInterface") });
			$method_checkin_9 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("checkin", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			// The second checkin overload adds a String after the entity; its separate field lets
			// the two-argument stub method send the right Method.
			$method_checkin_10 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"checkin",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.MetadataInterface"),
									String.class });
			$method_checkout_11 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("checkout", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_close_12 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("close", new Class[] {});
			// Primitive parameters are named through Integer.TYPE and Boolean.TYPE, the Class
			// objects for int and boolean; writing Integer.class instead would search for a boxed
			// parameter and the lookup would fail.
			$method_connect_13 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"connect",
							new Class[] { String.class, Integer.TYPE,
									String.class, String.class, String.class });
			$method_connect_14 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"connect",
							new Class[] {
									String.class,
									String.class,
									Class.forName("com.ralnoro.services.information.RepositoryDef") });
			// connectWithProxy takes seven parameters in this order: String, int, four Strings and
			// a boolean. The argument array built in connectWithProxy below follows the same
			// order.
			$method_connectWithProxy_15 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"connectWithProxy",
							new Class[] { String.class, Integer.TYPE,
									String.class, String.class, String.class,
									String.class, Boolean.TYPE });
			$method_copyTo_16 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"copyTo",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface"),
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVFolderInterface") });
			$method_copyTo_17 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"copyTo",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface"),
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVFolderInterface"),
									String.class });
			$method_deleteEntity_18 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("deleteEntity", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_factoryProcess_19 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("factoryProcess", new Class[] { Object.class });
			$method_factoryTest_20 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("factoryTest",
							new Class[] { Object.class, String.class });
			$method_fetch_21 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("fetch", new Class[] { String.class });
			$method_fetch_22 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("fetch",
							new Class[] { String.class, Boolean.TYPE });
			$method_fetchByUrl_23 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("fetchByUrl",
							new Class[] { String.class, Boolean.TYPE });
			$method_fetchContents_24 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("fetchContents", new Class[] { String.class });
			// The second fetchContents overload takes a java.io.File, the only parameter type here
			// loaded as a class literal from java.io rather than by name.
			$method_fetchContents_25 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("fetchContents", new Class[] { String.class, File.class });
			$method_fetchRepositoryData_26 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("fetchRepositoryData", new Class[] { String.class });
			// The name string must match the interface declaration character for character, so its
			// spelling stays in step with RepositoryInterface.
			$method_fromByteArry_27 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"fromByteArry",
							new Class[] {
									Class.forName("com.ralnoro.services.user.UserContextInterface"),
									byte[].class });
			$method_getBase_28 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getBase", new Class[] {});
			$method_getCacheStatistics_29 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getCacheStatistics", new Class[] {});
			$method_getDomain_30 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getDomain", new Class[] {});
			$method_getEvaluator_31 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getEvaluator", new Class[] { Object.class });
			$method_getFactoryKey_32 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getFactoryKey", new Class[] { Object.class });
			$method_getHost_33 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getHost", new Class[] {});
			$method_getHttpUrl_34 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getHttpUrl", new Class[] {});
			$method_getHttps_35 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getHttps", new Class[] {});
			$method_getISName_36 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getISName", new Class[] {});
			$method_getIdentity_37 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getIdentity", new Class[] {});
			$method_getItems_38 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"getItems",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.dav.DAVFolderInterface") });
			$method_getObjectByPath_39 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"getObjectByPath",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.PathUrl") });
			// These two getObjectByPath overloads differ only in their last parameter, Class or
			// String, so getMethod tells them apart by that type alone.
			$method_getObjectByPath_40 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"getObjectByPath",
							new Class[] { String.class, String.class,
									Class.class });
			$method_getObjectByPath_41 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"getObjectByPath",
							new Class[] { String.class, String.class,
									String.class });
			$method_getObjectByPathString_42 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"getObjectByPathString",
							new Class[] { String.class, String.class,
									String.class });
			$method_getPersonalRepository_43 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getPersonalRepository", new Class[] {});
			$method_getPort_44 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getPort", new Class[] {});
			// getPreviousVersionNames and getVersion below both take a MetadataInterface;
			// getVersion adds a String after it.
			$method_getPreviousVersionNames_45 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"getPreviousVersionNames",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_getPrincipal_46 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getPrincipal", new Class[] {});
			$method_getReposIdwoTypeFromUrl_47 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getReposIdwoTypeFromUrl",
							new Class[] { String.class });
			$method_getRootFolder_48 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getRootFolder", new Class[] { String.class });
			$method_getRootFolders_49 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getRootFolders", new Class[] {});
			$method_getServer_50 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getServer", new Class[] {});
			$method_getServerString_51 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getServerString", new Class[] {});
			$method_getSharedResource_52 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("getSharedResource", new Class[] {});
			// getTrackedObject takes a primitive int, hence Integer.TYPE; the stub method boxes
			// its argument before sending it.
			$method_getTrackedObject_53 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getTrackedObject",
							new Class[] { Integer.TYPE });
			$method_getUniqueId_54 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getUniqueId", new Class[] {});
			$method_getUrl_55 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getUrl", new Class[] {});
			$method_getUser_56 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getUser", new Class[] {});
			$method_getUserContext_57 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("getUserContext", new Class[] {});
			$method_getVersion_58 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"getVersion",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.MetadataInterface"),
									String.class });
			$method_isDestroyed_59 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("isDestroyed", new Class[] {});
			$method_isEqual_60 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("isEqual", new Class[] { Object.class });
			$method_isProfileRepository_61 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("isProfileRepository",
							new Class[] { String.class });
			$method_makePersonalAnchor_62 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("makePersonalAnchor", new Class[] {});
			$method_makeRootFolder_63 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("makeRootFolder", new Class[] { String.class });
			// The event parameter type MetadataChangeEvent is also resolved by name, so that class
			// must be loadable for the whole stub to initialize.
			$method_metadataChange_64 = Class
					.forName("com.ralnoro.services.information.MetadataChangeListener")
					.getMethod("metadataChange", new Class[] { Class
							.forName("com.ralnoro.services.information.MetadataChangeEvent") });
			$method_moveTo_65 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"moveTo",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface"),
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVFolderInterface") });
			$method_moveTo_66 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"moveTo",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface"),
									Class.forName("com.ralnoro.services.information.metadata.dav.DAVFolderInterface"),
									String.class });
			// narrow takes a RepositoryData; its stub method below returns the result without any
			// cast.
			$method_narrow_67 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"narrow",
							new Class[] { Class
									.forName("com.ralnoro.services.information.RepositoryData") });
			$method_newChild_68 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("newChild", new Class[] {});
			$method_newMetadata_69 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"newMetadata",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.MetadataInterface"),
									String.class });
			$method_newMetadata_70 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"newMetadata",
							new Class[] { String.class, String.class,
									String.class });
			$method_newMetadataByModel_71 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"newMetadataByModel",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.MetadataInterface"),
									String.class });
			$method_produceDefaultMetadata_72 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("produceDefaultMetadata",
							new Class[] { Object.class });
			$method_refreshAllData_73 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("refreshAllData", new Class[] {});
			$method_refreshEntity_74 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"refreshEntity",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_removeListener_75 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"removeListener",
							new Class[] { Class
									.forName("com.ralnoro.services.information.RepositoryListenerInterface") });
			$method_removeRootFolder_76 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("removeRootFolder", new Class[] { String.class });
			// The empty Class array matches a method that takes no parameters; the stub method
			// passes null as its argument array.
			$method_runInformationServiceTimer_77 = Class
					.forName("com.ralnoro.services.information.InformationServiceTimerClient")
					.getMethod("runInformationServiceTimer", new Class[] {});
			$method_search_78 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"search",
							new Class[] { Class
									.forName("com.ralnoro.services.information.FilterInterface") });
			$method_searchTree_79 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"searchTree",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.FolderInterface"),
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			$method_searchTree_80 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"searchTree",
							new Class[] {
									String.class,
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			$method_searchTreeFromBase_81 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"searchTreeFromBase",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.FolderInterface"),
									Class.forName("com.ralnoro.services.information.FilterInterface") });
			// The scope variant adds an int after folder and filter, so the stub method must box
			// it as an Integer.
			$method_searchTreeFromBaseWithScope_82 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"searchTreeFromBaseWithScope",
							new Class[] {
									Class.forName("com.ralnoro.services.information.metadata.FolderInterface"),
									Class.forName("com.ralnoro.services.information.FilterInterface"),
									Integer.TYPE });
			$method_setACLFromStore_83 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("setACLFromStore", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface") });
			$method_setDomain_84 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("setDomain", new Class[] { String.class });
			$method_setISName_85 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("setISName", new Class[] { String.class });
			$method_setUser_86 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"setUser",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.PersonInterface") });
			$method_setUserContext_87 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod(
							"setUserContext",
							new Class[] { Class
									.forName("com.ralnoro.services.user.UserContextInterface") });
			$method_supportsACL_88 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("supportsACL", new Class[] {});
			$method_supportsSEARCH_89 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("supportsSEARCH", new Class[] {});
			$method_toByteArray_90 = Class
					.forName("com.ralnoro.services.information.RepositoryInterface")
					.getMethod("toByteArray", new Class[] {});
			$method_trackEntity_91 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("trackEntity", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_uncheckout_92 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("uncheckout", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
			$method_updateEntity_93 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod(
							"updateEntity",
							new Class[] { Class
									.forName("com.ralnoro.services.information.metadata.dav.DAVEntityInterface") });
			$method_version_94 = Class
					.forName("com.ralnoro.services.information.DAVRepositoryInterface")
					.getMethod("version", new Class[] { Class
							.forName("com.ralnoro.services.information.metadata.MetadataInterface") });
		} catch (final NoSuchMethodException e) {
			// A missing method means an interface and this class disagree; the checked exception
			// becomes NoSuchMethodError, which as an Error leaves class initialization as it is,
			// and the JVM reports NoClassDefFoundError on any later use of the class. The cause
			// and its message are not kept.
			throw new NoSuchMethodError("stub class initialization failed");
		} catch (final ClassNotFoundException e) {
			// A type name that cannot be loaded is reported as NoClassDefFoundError carrying the
			// ClassNotFoundException's message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The RemoteRef passed in is the only instance state. Nothing here checks it, so any problem
	 * with the reference shows up only when a method calls invoke.
	 */
	public DAVRepository_Stub(RemoteRef ref) {
		// RemoteStub stores the reference in the inherited ref field that every method below
		// reads.
		super(ref);
	}

	/**
	 * Sends the entity to the remote repository and discards whatever invoke returns. Exceptions
	 * are sorted by type so that each declared kind reaches the caller as it was thrown.
	 */
	@Override
	public void addEntity(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			// The long after the argument array is the method hash that RemoteRef.invoke sends so
			// the receiving side can pick the operation; it has to agree with the hash the other
			// side computes for addEntity(MetadataInterface).
			ref.invoke(this, $method_addEntity_0, new Object[] { entity },
					5817402149106774159L);
		} catch (final RuntimeException e) {
			// RuntimeException is caught first so unchecked failures leave unwrapped; without this
			// catch the final catch of Exception would wrap them in UnexpectedException.
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final ServiceException e) {
			// This catch compiles only because ServiceException is neither a RemoteException nor a
			// RuntimeException subtype; otherwise an earlier catch would make it unreachable.
			throw e;
		} catch (final Exception e) {
			// Checked exceptions that addEntity does not declare cannot be rethrown as they are,
			// so they are wrapped; UnexpectedException is itself a RemoteException and keeps the
			// real exception as its cause.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards a listener registration with the single listener as the only argument;
	 * removeListener further down has the same shape and the same exception handling.
	 */
	@Override
	public void addListener(RepositoryListenerInterface listener)
			throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_addListener_1, new Object[] { listener },
					1394744514412286045L);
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
	 * Passes the folder object as the sole argument and returns nothing. A ServiceException from
	 * the remote side reaches the caller unwrapped because this method declares it.
	 */
	@Override
	public void addRootFolder(FolderInterface folder) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_addRootFolder_2, new Object[] { folder },
					2046013329539660737L);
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
	 * addToCache declares only RemoteException, so a ServiceException or any other checked
	 * exception raised remotely falls to the last catch and arrives wrapped in
	 * UnexpectedException.
	 */
	@Override
	public void addToCache(MetadataInterface entity) throws RemoteException {
		try {
			ref.invoke(this, $method_addToCache_3, new Object[] { entity },
					-5998752124505661749L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote result cast to BrowseMetadataInterface. A null result passes the cast and
	 * is returned as null; a value of another type throws ClassCastException inside the try, and
	 * the RuntimeException catch rethrows it as is.
	 */
	@Override
	public BrowseMetadataInterface browseFetch(String id,
			FilterInterface filter) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_browseFetch_4,
					new Object[] { id, filter }, 7207951678509606871L);
			return (BrowseMetadataInterface) $result;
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
	 * The result is cast to the raw List type, which checks only that it is a List; the element
	 * types are not checked here and a wrong element type surfaces only when the caller uses an
	 * element.
	 */
	@Override
	public List browseFolder(String folder, FilterInterface filter)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_browseFolder_5,
					new Object[] { folder, filter }, 6222838031123151291L);
			return (List) $result;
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
	 * Same argument shape as browseFolder, but it sends a different Method and hash, so swapping
	 * the two fields would call the other remote operation.
	 */
	@Override
	public List browseFolderRecursive(String folder, FilterInterface filter)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_browseFolderRecursive_6,
					new Object[] { folder, filter }, -5491870116066577826L);
			return (List) $result;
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
	 * The path travels as a PathUrl object, not a string; the returned value is cast the same way
	 * as in browseFetch.
	 */
	@Override
	public BrowseMetadataInterface browseObjectByPath(PathUrl path,
			FilterInterface filter) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_browseObjectByPath_7,
					new Object[] { path, filter }, -489310283431018747L);
			return (BrowseMetadataInterface) $result;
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
	 * Sends only the filter, with no folder or id to narrow the scope, and returns the remote List
	 * uncast beyond the raw type.
	 */
	@Override
	public List browseSearch(FilterInterface filter) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_browseSearch_8,
					new Object[] { filter }, 4132721284700738295L);
			return (List) $result;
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
	 * The one-argument checkin sends only the entity; it uses $method_checkin_9 and its own hash,
	 * separate from the overload below.
	 */
	@Override
	public void checkin(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_checkin_9, new Object[] { entity },
					8477300092492807363L);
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
	 * The two-argument checkin uses $method_checkin_10; the entity and comment go in the array in
	 * the order the Class array in the static initializer lists them.
	 */
	@Override
	public void checkin(MetadataInterface entity, String comment)
			throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_checkin_10, new Object[] { entity, comment },
					-5376214430823360696L);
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
	 * Forwards checkout for one entity. Like the other void operations, the invoke result is
	 * ignored and only exceptions report failure.
	 */
	@Override
	public void checkout(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_checkout_11, new Object[] { entity },
					-1410561200205794126L);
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
	 * close takes no arguments, so null is passed instead of an argument array; it declares only
	 * RemoteException, so any checked ServiceException would arrive wrapped.
	 */
	@Override
	public void close() throws RemoteException {
		try {
			ref.invoke(this, $method_close_12, null, -4742752445160157748L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The result must be a Boolean; booleanValue turns it into the primitive return value. A null
	 * result would throw NullPointerException at that call, which the RuntimeException catch
	 * rethrows.
	 */
	@Override
	public boolean connect(String host, int port, String user,
			String password, String base) throws ServiceException, RemoteException {
		try {
			// The port is boxed into an Integer because the argument array holds objects; for
			// connect("h", 80, ...) the array is {"h", Integer 80, user, password, base}.
			final Object $result = ref.invoke(this, $method_connect_13,
					new Object[] { host, new Integer(port), user, password,
							base }, -1982521219500206846L);
			return ((Boolean) $result).booleanValue();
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
	 * This overload takes its connection details from a RepositoryDef instead of host and port;
	 * the Boolean result is unboxed as in the first connect.
	 */
	@Override
	public boolean connect(String user, String password, RepositoryDef definition)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_connect_14,
					new Object[] { user, password, definition },
					-1156424475017217695L);
			return ((Boolean) $result).booleanValue();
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
	 * Both primitives are boxed before sending: port with new Integer and enabled as one of the
	 * shared Boolean.TRUE or Boolean.FALSE constants. The seven elements keep the order host,
	 * port, user, password, base, proxy, enabled.
	 */
	@Override
	public boolean connectWithProxy(String host, int port, String user,
			String password, String base, String proxy, boolean enabled)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_connectWithProxy_15,
					new Object[] { host, new Integer(port), user, password,
							base, proxy, enabled ? Boolean.TRUE : Boolean.FALSE },
					4139921963130801396L);
			return ((Boolean) $result).booleanValue();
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
	 * Copies an entity into a folder on the remote side and returns the MetadataInterface that
	 * comes back; the two-argument copy uses $method_copyTo_16.
	 */
	@Override
	public MetadataInterface copyTo(DAVEntityInterface entity,
			DAVFolderInterface folder) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_copyTo_16,
					new Object[] { entity, folder }, -6028334161212018152L);
			return (MetadataInterface) $result;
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
	 * The named copy adds a third String element and uses $method_copyTo_17; mixing up the two
	 * copyTo fields would send an argument count the other signature does not expect.
	 */
	@Override
	public MetadataInterface copyTo(DAVEntityInterface entity,
			DAVFolderInterface folder, String name) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_copyTo_17,
					new Object[] { entity, folder, name },
					4328811809224912578L);
			return (MetadataInterface) $result;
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
	 * Forwards deletion of one entity; no result is read, so success is signalled only by the
	 * absence of an exception.
	 */
	@Override
	public void deleteEntity(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_deleteEntity_18, new Object[] { entity },
					6643432984852954179L);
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
	 * Sends an arbitrary Object as the source and casts whatever returns to MetadataInterface; the
	 * source must be something the RMI layer can marshal, or invoke fails.
	 */
	@Override
	public MetadataInterface factoryProcess(Object source)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_factoryProcess_19,
					new Object[] { source }, 3666640436900352640L);
			return (MetadataInterface) $result;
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
	 * Sends the source and a type string and unboxes the Boolean result; as in connect, a null
	 * result would end in NullPointerException.
	 */
	@Override
	public boolean factoryTest(Object source, String type)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_factoryTest_20,
					new Object[] { source, type }, -2049269442559153765L);
			return ((Boolean) $result).booleanValue();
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
	 * Fetches by id with a single String argument; this overload and the one below differ in
	 * Method field and hash as well as argument count.
	 */
	@Override
	public MetadataInterface fetch(String id) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_fetch_21,
					new Object[] { id }, -311904399608525292L);
			return (MetadataInterface) $result;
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
	 * refresh is sent as Boolean.TRUE or Boolean.FALSE; fetch("x", true) sends the array {"x",
	 * Boolean.TRUE} with hash -8813635213307476896L.
	 */
	@Override
	public MetadataInterface fetch(String id, boolean refresh)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_fetch_22,
					new Object[] { id, refresh ? Boolean.TRUE : Boolean.FALSE },
					-8813635213307476896L);
			return (MetadataInterface) $result;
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
	 * Shares the (String, boolean) shape with the two-argument fetch but sends a URL and a
	 * different Method, so the receiving side dispatches to fetchByUrl.
	 */
	@Override
	public MetadataInterface fetchByUrl(String url, boolean refresh)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_fetchByUrl_23,
					new Object[] { url, refresh ? Boolean.TRUE : Boolean.FALSE },
					-6655056220137684777L);
			return (MetadataInterface) $result;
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
	 * Casts the result to InputStream and returns it; reading the stream happens after this call
	 * has returned, outside the exception handling here.
	 */
	@Override
	public InputStream fetchContents(String url) throws ServiceException,
			RemoteException {
		try {
			// The URL is the only argument; this overload's handle is $method_fetchContents_24,
			// the other one's _25.
			final Object $result = ref.invoke(this, $method_fetchContents_24,
					new Object[] { url }, -5516135672095799565L);
			return (InputStream) $result;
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
	 * The File argument is sent by RMI marshalling, so the path it names is interpreted by the
	 * process that executes the call. Nothing is returned.
	 */
	@Override
	public void fetchContents(String url, File file) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_fetchContents_25,
					new Object[] { url, file }, 6108411709602377863L);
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
	 * Returns the remote result cast to RepositoryData, the same type that narrow further down
	 * accepts as its argument.
	 */
	@Override
	public RepositoryData fetchRepositoryData(String url) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_fetchRepositoryData_26,
					new Object[] { url }, -3170603709720711429L);
			return (RepositoryData) $result;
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
	 * Sends the user context and the byte array together; the method name fromByteArry is used as
	 * it is declared in RepositoryInterface.
	 */
	@Override
	public void fromByteArry(UserContextInterface userContext, byte[] bytes)
			throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_fromByteArry_27,
					new Object[] { userContext, bytes }, 5559328644301389359L);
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
	 * No-argument getter forwarded remotely; the result is cast to String, so a null base is
	 * returned as null.
	 */
	@Override
	public String getBase() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getBase_28, null,
					-3654433281773854099L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote CacheStatistics object; unlike most getters here it declares
	 * ServiceException, which therefore reaches the caller unwrapped.
	 */
	@Override
	public CacheStatistics getCacheStatistics() throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getCacheStatistics_29, null,
					1361786468917723968L);
			return (CacheStatistics) $result;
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
	 * Reads the domain string from the remote side; setDomain below sends one the other way with
	 * the same single-String handling.
	 */
	@Override
	public String getDomain() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getDomain_30, null,
					5469232271833949244L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The target is sent as a plain Object; getEvaluator declares only RemoteException, so a
	 * ServiceException from the other side arrives wrapped in UnexpectedException.
	 */
	@Override
	public EvaluatorInterface getEvaluator(Object target)
			throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getEvaluator_31,
					new Object[] { target }, 7923637149431416121L);
			return (EvaluatorInterface) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the source object and returns the String result; a non-String result would throw
	 * ClassCastException, which leaves unwrapped.
	 */
	@Override
	public String getFactoryKey(Object source) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getFactoryKey_32,
					new Object[] { source }, 8658409432283348506L);
			return (String) $result;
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
	 * Each call is a separate remote round trip; nothing is cached here, so repeated calls to
	 * getHost go back to the remote object every time.
	 */
	@Override
	public String getHost() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getHost_33, null,
					6303500972804249791L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote value cast to String; the DAV-specific getter is resolved on
	 * DAVRepositoryInterface in the static initializer.
	 */
	@Override
	public String getHttpUrl() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getHttpUrl_34,
					null, -9193684213636992296L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns a primitive boolean by unboxing the remote Boolean; a null result throws
	 * NullPointerException, which passes through the RuntimeException catch.
	 */
	@Override
	public boolean getHttps() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getHttps_35, null,
					7831900535521307326L);
			return ((Boolean) $result).booleanValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Reads the name that setISName sets elsewhere in this class; both use a single String and
	 * declare only RemoteException.
	 */
	@Override
	public String getISName() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getISName_36, null,
					188115016533441682L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote identity cast to IdentityInterface and, unlike the plain getters, lets a
	 * ServiceException through unchanged.
	 */
	@Override
	public IdentityInterface getIdentity() throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getIdentity_37,
					null, 5674601345766376497L);
			return (IdentityInterface) $result;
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
	 * The folder is the only argument; getItems declares only RemoteException, so service failures
	 * on the far side reach the caller wrapped.
	 */
	@Override
	public List getItems(DAVFolderInterface folder) throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getItems_38,
					new Object[] { folder }, -2040873261086028425L);
			return (List) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The PathUrl overload of getObjectByPath; its handle is $method_getObjectByPath_39, distinct
	 * from the two String-based overloads that follow.
	 */
	@Override
	public MetadataInterface getObjectByPath(PathUrl path)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getObjectByPath_39, new Object[] { path },
					2339379851955982747L);
			return (MetadataInterface) $result;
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
	 * The third argument is a Class object and is sent as one; this overload is told apart from
	 * the next only by that type.
	 */
	@Override
	public MetadataInterface getObjectByPath(String path, String name,
			Class type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getObjectByPath_40,
					new Object[] { path, name, type }, -7753027246220614472L);
			return (MetadataInterface) $result;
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
	 * Same three-String shape as getObjectByPathString below, but a different method name and
	 * hash, so each reaches its own remote operation.
	 */
	@Override
	public MetadataInterface getObjectByPath(String path, String name,
			String type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getObjectByPath_41,
					new Object[] { path, name, type }, 9161359901640106477L);
			return (MetadataInterface) $result;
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
	 * Three Strings are sent in path, name, type order and the result is cast to
	 * MetadataInterface, just as in the String overload of getObjectByPath.
	 */
	@Override
	public MetadataInterface getObjectByPathString(String path, String name,
			String type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getObjectByPathString_42,
					new Object[] { path, name, type }, 2741334346828092456L);
			return (MetadataInterface) $result;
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
	 * Returns the remote result cast to PersonalRepositoryInterface; it declares ServiceException,
	 * so that exception is rethrown unchanged.
	 */
	@Override
	public PersonalRepositoryInterface getPersonalRepository()
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getPersonalRepository_43, null,
					968685618819347659L);
			return (PersonalRepositoryInterface) $result;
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
	 * Unboxes the remote Integer into an int; a null result ends in NullPointerException from
	 * intValue rather than a default port.
	 */
	@Override
	public int getPort() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getPort_44, null,
					-3104689063901708417L);
			return ((Integer) $result).intValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns a raw List whose element types are not checked here; the entity is the only
	 * argument.
	 */
	@Override
	public List getPreviousVersionNames(MetadataInterface entity)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getPreviousVersionNames_45,
					new Object[] { entity }, 8371742405434251038L);
			return (List) $result;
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
	 * Returns the remote principal string; any checked exception other than RemoteException is
	 * wrapped because none other is declared.
	 */
	@Override
	public String getPrincipal() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getPrincipal_46,
					null, -7833999426937553667L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends one URL string and returns the String result; the method name is used exactly as
	 * declared in DAVRepositoryInterface.
	 */
	@Override
	public String getReposIdwoTypeFromUrl(String url)
			throws RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getReposIdwoTypeFromUrl_47,
					new Object[] { url }, -4226099647396393155L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Looks up one root folder by name and casts the result to FolderInterface; a null result is
	 * returned as null.
	 */
	@Override
	public FolderInterface getRootFolder(String name) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getRootFolder_48,
					new Object[] { name }, -8276627416465857943L);
			return (FolderInterface) $result;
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
	 * No-argument call returning the remote root folders as a raw List.
	 */
	@Override
	public List getRootFolders() throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getRootFolders_49,
					null, -9093396937414931284L);
			return (List) $result;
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
	 * Returns the result cast to ServerInterface; a ServiceException passes through unchanged
	 * because this method declares it.
	 */
	@Override
	public ServerInterface getServer() throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getServer_50, null,
					7302498447768520813L);
			return (ServerInterface) $result;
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
	 * Returns the remote server string; DAV-specific, so its handle is resolved on
	 * DAVRepositoryInterface.
	 */
	@Override
	public String getServerString() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getServerString_51,
					null, 8656928394889858949L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Casts the result to SharedResourceInterface; this method declares only RemoteException.
	 */
	@Override
	public SharedResourceInterface getSharedResource() throws RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getSharedResource_52, null,
					7810529502992568506L);
			return (SharedResourceInterface) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * The int id is boxed with new Integer before sending, since the argument array can hold only
	 * objects.
	 */
	@Override
	public MetadataInterface getTrackedObject(int id)
			throws RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_getTrackedObject_53, new Object[] { new Integer(
							id) }, -146972713085870814L);
			return (MetadataInterface) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote id string as is; each call is a separate round trip.
	 */
	@Override
	public String getUniqueId() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getUniqueId_54,
					null, -5415610404947447783L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote URL string; a null result passes the String cast unchanged.
	 */
	@Override
	public String getUrl() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getUrl_55, null,
					-3916922505016776705L);
			return (String) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote user cast to PersonInterface, the same type setUser sends the other way.
	 */
	@Override
	public PersonInterface getUser() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getUser_56, null,
					-516421722752533648L);
			return (PersonInterface) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Returns the remote user context cast to UserContextInterface; setUserContext sends one in
	 * the other direction.
	 */
	@Override
	public UserContextInterface getUserContext() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getUserContext_57,
					null, 6800127292426338942L);
			return (UserContextInterface) $result;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the entity and the version name in that order and returns the result cast to
	 * MetadataInterface.
	 */
	@Override
	public MetadataInterface getVersion(MetadataInterface entity,
			String versionName) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_getVersion_58,
					new Object[] { entity, versionName }, -6339644777306351296L);
			return (MetadataInterface) $result;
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
	 * Unboxes the remote Boolean; the answer comes from the remote object, not from any state of
	 * this proxy.
	 */
	@Override
	public boolean isDestroyed() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_isDestroyed_59,
					null, -1148092397092838689L);
			return ((Boolean) $result).booleanValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * A remote call, not Object.equals: the other object is sent across and the comparison runs on
	 * the receiving side, whose Boolean answer is unboxed.
	 */
	@Override
	public boolean isEqual(Object other) throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_isEqual_60,
					new Object[] { other }, -422544411797728983L);
			return ((Boolean) $result).booleanValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends a name and unboxes an Integer result; the int return type means a null result would
	 * throw NullPointerException at intValue.
	 */
	@Override
	public int isProfileRepository(String name) throws RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_isProfileRepository_61, new Object[] { name },
					-2033423702476514437L);
			return ((Integer) $result).intValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * No-argument call whose result is cast to PersonInterface; it declares ServiceException,
	 * which passes through unchanged.
	 */
	@Override
	public PersonInterface makePersonalAnchor() throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_makePersonalAnchor_62, null,
					3203344206122324205L);
			return (PersonInterface) $result;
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
	 * Sends the name and returns the created folder cast to FolderInterface; compare
	 * removeRootFolder, which takes a name and returns the same type.
	 */
	@Override
	public FolderInterface makeRootFolder(String name)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_makeRootFolder_63,
					new Object[] { name }, -1790469496819940221L);
			return (FolderInterface) $result;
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
	 * Forwards a metadata change event to the remote side; since this proxy implements
	 * MetadataChangeListener, the delivery costs a remote round trip and can fail with
	 * RemoteException.
	 */
	@Override
	public void metadataChange(MetadataChangeEvent event)
			throws RemoteException {
		try {
			ref.invoke(this, $method_metadataChange_64, new Object[] { event },
					-7351268940225993421L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Two-argument move using $method_moveTo_65; the result is cast to MetadataInterface like
	 * copyTo's.
	 */
	@Override
	public MetadataInterface moveTo(DAVEntityInterface entity,
			DAVFolderInterface folder) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_moveTo_65,
					new Object[] { entity, folder }, -9065884889575869303L);
			return (MetadataInterface) $result;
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
	 * Named move adding a String third argument and using $method_moveTo_66 with its own hash.
	 */
	@Override
	public MetadataInterface moveTo(DAVEntityInterface entity,
			DAVFolderInterface folder, String name) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_moveTo_66,
					new Object[] { entity, folder, name },
					-7229542380514722092L);
			return (MetadataInterface) $result;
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
	 * The result is returned without any cast, so the caller gets whatever object the remote side
	 * produced, or null.
	 */
	@Override
	public Object narrow(RepositoryData data) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_narrow_67,
					new Object[] { data }, 2118418777485048304L);
			return $result;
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
	 * No-argument call returning the result cast to ChildRepositoryInterface.
	 */
	@Override
	public ChildRepositoryInterface newChild() throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_newChild_68, null,
					5745614346551358196L);
			return (ChildRepositoryInterface) $result;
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
	 * Sends a parent entity and a type string; this overload is picked by the MetadataInterface
	 * first parameter in its Method handle.
	 */
	@Override
	public MetadataInterface newMetadata(MetadataInterface parent,
			String type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_newMetadata_69,
					new Object[] { parent, type }, -7380568482159677822L);
			return (MetadataInterface) $result;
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
	 * The three-String overload of newMetadata, sending path, name and type in that order under
	 * $method_newMetadata_70.
	 */
	@Override
	public MetadataInterface newMetadata(String path, String name,
			String type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_newMetadata_70,
					new Object[] { path, name, type },
					263765408806801848L);
			return (MetadataInterface) $result;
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
	 * Sends a model entity and a type string; same argument shape as the first newMetadata, so
	 * only the Method field and hash separate them.
	 */
	@Override
	public MetadataInterface newMetadataByModel(MetadataInterface model,
			String type) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_newMetadataByModel_71, new Object[] { model,
							type }, 1959749315630030073L);
			return (MetadataInterface) $result;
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
	 * Sends an arbitrary source object and casts the result to MetadataInterface, like
	 * factoryProcess but under a different handle.
	 */
	@Override
	public MetadataInterface produceDefaultMetadata(Object source)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_produceDefaultMetadata_72, new Object[] { source },
					5261249244731648340L);
			return (MetadataInterface) $result;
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
	 * No arguments and no result; failures surface only as exceptions, with ServiceException
	 * passed through unchanged.
	 */
	@Override
	public void refreshAllData() throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_refreshAllData_73, null,
					174242375110565355L);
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
	 * Forwards one entity to refresh; the invoke result is ignored.
	 */
	@Override
	public void refreshEntity(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_refreshEntity_74, new Object[] { entity },
					1452667733926718107L);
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
	 * Same single-listener shape as addListener; the remote side decides whether the listener it
	 * receives matches a registered one.
	 */
	@Override
	public void removeListener(RepositoryListenerInterface listener)
			throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_removeListener_75, new Object[] { listener },
					8643821604455597665L);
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
	 * Sends a name and returns the removed folder cast to FolderInterface; a null result is
	 * returned as null.
	 */
	@Override
	public FolderInterface removeRootFolder(String name)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_removeRootFolder_76, new Object[] { name },
					-127046595498978901L);
			return (FolderInterface) $result;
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
	 * Forwards the InformationServiceTimerClient callback with no arguments; only RemoteException
	 * is declared, so other checked exceptions arrive wrapped.
	 */
	@Override
	public void runInformationServiceTimer() throws RemoteException {
		try {
			ref.invoke(this, $method_runInformationServiceTimer_77, null,
					7183016448362729347L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the filter and returns the remote result as a raw List, elements unchecked.
	 */
	@Override
	public List search(FilterInterface filter) throws ServiceException,
			RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_search_78,
					new Object[] { filter }, 8526559998104152295L);
			return (List) $result;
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
	 * The folder-object overload of searchTree; the result is cast to FilteredFolderInterface.
	 */
	@Override
	public FilteredFolderInterface searchTree(FolderInterface folder,
			FilterInterface filter) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_searchTree_79,
					new Object[] { folder, filter }, -531207661158886136L);
			return (FilteredFolderInterface) $result;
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
	 * The path-string overload of searchTree, with its own Method and hash; the result is cast the
	 * same way.
	 */
	@Override
	public FilteredFolderInterface searchTree(String path, FilterInterface filter)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_searchTree_80,
					new Object[] { path, filter }, 3790602763875404713L);
			return (FilteredFolderInterface) $result;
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
	 * Same argument types as the folder overload of searchTree but a different method name, hence
	 * a different handle and hash.
	 */
	@Override
	public FilteredFolderInterface searchTreeFromBase(FolderInterface folder,
			FilterInterface filter) throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_searchTreeFromBase_81,
					new Object[] { folder, filter }, -6907736829926680781L);
			return (FilteredFolderInterface) $result;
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
	 * The int scope is boxed with new Integer and sent third, after folder and filter.
	 */
	@Override
	public FilteredFolderInterface searchTreeFromBaseWithScope(
			FolderInterface folder, FilterInterface filter, int scope)
			throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this,
					$method_searchTreeFromBaseWithScope_82, new Object[] {
							folder, filter, new Integer(scope) },
					-3369073684045630651L);
			return (FilteredFolderInterface) $result;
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
	 * Sends one entity and ignores the result; only RemoteException is declared, so service
	 * failures arrive wrapped.
	 */
	@Override
	public void setACLFromStore(DAVEntityInterface entity)
			throws RemoteException {
		try {
			ref.invoke(this, $method_setACLFromStore_83, new Object[] { entity },
					7126319601385389468L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the domain string; void, so the call's effect is visible only through later calls such
	 * as getDomain.
	 */
	@Override
	public void setDomain(String domain) throws RemoteException {
		try {
			ref.invoke(this, $method_setDomain_84, new Object[] { domain },
					7787740405591979847L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the name string with no result; declares only RemoteException.
	 */
	@Override
	public void setISName(String name) throws RemoteException {
		try {
			ref.invoke(this, $method_setISName_85, new Object[] { name },
					-2089933688649065327L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends a PersonInterface; setUser declares only RemoteException, so any other checked failure
	 * is wrapped in UnexpectedException.
	 */
	@Override
	public void setUser(PersonInterface user) throws RemoteException {
		try {
			ref.invoke(this, $method_setUser_86, new Object[] { user },
					8996738587298604570L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Sends the user context object as the single argument and ignores the result.
	 */
	@Override
	public void setUserContext(UserContextInterface userContext)
			throws RemoteException {
		try {
			ref.invoke(this, $method_setUserContext_87, new Object[] { userContext },
					9058280453311556986L);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Unboxes the remote Boolean; each call asks the remote side again rather than reading a
	 * stored flag.
	 */
	@Override
	public boolean supportsACL() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_supportsACL_88,
					null, 367286779021418981L);
			return ((Boolean) $result).booleanValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Same pattern as supportsACL with its own handle; a null result would throw
	 * NullPointerException at booleanValue.
	 */
	@Override
	public boolean supportsSEARCH() throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_supportsSEARCH_89,
					null, 1749845188189931553L);
			return ((Boolean) $result).booleanValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Casts the result to byte[]; a null result is returned as null, and a non-array result throws
	 * ClassCastException, which leaves unwrapped.
	 */
	@Override
	public byte[] toByteArray() throws ServiceException, RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_toByteArray_90,
					null, 8118768722891900725L);
			return (byte[]) $result;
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
	 * Sends one entity and unboxes the Integer result into an int; a null result throws
	 * NullPointerException.
	 */
	@Override
	public int trackEntity(MetadataInterface entity) throws RemoteException {
		try {
			final Object $result = ref.invoke(this, $method_trackEntity_91,
					new Object[] { entity }, -3895049610490291049L);
			return ((Integer) $result).intValue();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final RemoteException e) {
			throw e;
		} catch (final Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Forwards uncheckout for one entity; ServiceException passes through unchanged because it is
	 * declared.
	 */
	@Override
	public void uncheckout(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_uncheckout_92, new Object[] { entity },
					8459881239164309542L);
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
	 * Takes a DAVEntityInterface, not the wider MetadataInterface, matching the Class array used
	 * for its handle.
	 */
	@Override
	public void updateEntity(DAVEntityInterface entity)
			throws ServiceException, RemoteException {
		try {
			ref.invoke(this, $method_updateEntity_93, new Object[] { entity },
					7323263774957155727L);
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
	 * Forwards version for one entity with no result; as in the rest of the class, a checked
	 * exception not declared here reaches the caller as UnexpectedException.
	 */
	@Override
	public void version(MetadataInterface entity) throws ServiceException,
			RemoteException {
		try {
			ref.invoke(this, $method_version_94, new Object[] { entity },
					-7541714739251797616L);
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
}

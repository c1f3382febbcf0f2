/*
 * Forwards each call on a child repository to a remote object over Java RMI. Each public method
 * packs its arguments into an Object array and hands them to the RemoteRef given at construction,
 * together with a reflective Method and a fixed long hash. It then casts or unboxes whatever the
 * runtime sends back. The Method objects are looked up once in a static initializer and shared by
 * all instances, so the class cannot initialize if any lookup fails. Beyond that reference the
 * stub keeps no state of its own. Exceptions are sorted the same way everywhere: unchecked ones,
 * RemoteException and any declared ServiceException pass through unchanged, and any other checked
 * exception arrives wrapped in UnexpectedException.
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
 * Final class built on RemoteStub, whose protected ref field carries every call. The equals and
 * hashCode methods inherited from RemoteObject compare that remote reference locally, so two stubs
 * for the same exported object are equal without any network traffic. The remote isEqual method
 * below is a different thing: it sends its argument to the server.
 */
public final class DAVChildRepository_Stub extends RemoteStub implements ChildRepositoryInterface, DAVRepositoryInterface, MetadataChangeListener, InformationServiceTimerClient, Remote {
  /**
   * RemoteObject is Serializable, so instances of this stub can be written out and rebuilt in
   * another JVM. The receiving side must load a class with the same value, 2L, or deserialization
   * fails with InvalidClassException.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Each of these static fields holds the Method for one remote operation. Only the static
   * initializer writes them; afterwards they are only read, so every stub instance and thread
   * shares the same objects. The trailing number keeps overloads with the same name apart, as with
   * checkin_9 and checkin_10.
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

  /**
   * Differs from checkin_9 only by a trailing String parameter. The distinct Method object and the
   * distinct hash passed with it are what let the remote side pick the right overload.
   */
  private static Method $method_checkin_10;

  private static Method $method_checkout_11;

  private static Method $method_close_12;

  private static Method $method_commit_13;

  private static Method $method_connect_14;

  private static Method $method_connect_15;

  private static Method $method_connectWithProxy_16;

  private static Method $method_copyTo_17;

  private static Method $method_copyTo_18;

  private static Method $method_deleteEntity_19;

  private static Method $method_factoryProcess_20;

  private static Method $method_factoryTest_21;

  private static Method $method_fetch_22;

  private static Method $method_fetch_23;

  private static Method $method_fetchByUrl_24;

  private static Method $method_fetchContents_25;

  private static Method $method_fetchContents_26;

  private static Method $method_fetchRepositoryData_27;

  private static Method $method_fromByteArry_29;

  private static Method $method_getBase_30;

  private static Method $method_getCacheStatistics_31;

  private static Method $method_getDomain_32;

  private static Method $method_getEvaluator_33;

  private static Method $method_getFactoryKey_34;

  private static Method $method_getHost_35;

  private static Method $method_getHttpUrl_36;

  private static Method $method_getHttps_37;

  private static Method $method_getISName_38;

  private static Method $method_getIdentity_39;

  private static Method $method_getItems_40;

  private static Method $method_getObjectByPath_41;

  /**
   * One of three getObjectByPath overloads. This one and the next take the same first two String
   * parameters and differ only in whether the third is a Class or a String.
   */
  private static Method $method_getObjectByPath_42;

  private static Method $method_getObjectByPath_43;

  private static Method $method_getObjectByPathString_44;

  private static Method $method_getPersonalRepository_45;

  private static Method $method_getPort_46;

  private static Method $method_getPreviousVersionNames_47;

  private static Method $method_getPrincipal_48;

  private static Method $method_getReposIdwoTypeFromUrl_49;

  private static Method $method_getRootFolder_50;

  private static Method $method_getRootFolders_51;

  private static Method $method_getServer_52;

  private static Method $method_getServerString_53;

  private static Method $method_getSharedResource_54;

  private static Method $method_getTrackedObject_55;

  private static Method $method_getUniqueId_56;

  private static Method $method_getUrl_57;

  private static Method $method_getUser_58;

  private static Method $method_getUserContext_59;

  private static Method $method_getVersion_60;

  private static Method $method_isDestroyed_61;

  private static Method $method_isEqual_62;

  private static Method $method_isProfileRepository_63;

  private static Method $method_makePersonalAnchor_64;

  private static Method $method_makeRootFolder_65;

  private static Method $method_metadataChange_66;

  private static Method $method_moveTo_67;

  private static Method $method_moveTo_68;

  private static Method $method_narrow_69;

  private static Method $method_newChild_70;

  private static Method $method_newMetadata_71;

  private static Method $method_newMetadata_72;

  private static Method $method_newMetadataByModel_73;

  private static Method $method_produceDefaultMetadata_74;

  private static Method $method_refreshAllData_75;

  private static Method $method_refreshEntity_76;

  private static Method $method_removeListener_77;

  private static Method $method_removeRootFolder_78;

  private static Method $method_rollback_79;

  private static Method $method_runInformationServiceTimer_80;

  private static Method $method_search_81;

  private static Method $method_searchTree_82;

  private static Method $method_searchTree_83;

  private static Method $method_searchTreeFromBase_84;

  private static Method $method_searchTreeFromBaseWithScope_85;

  private static Method $method_setACLFromStore_86;

  private static Method $method_setDomain_87;

  private static Method $method_setISName_88;

  private static Method $method_setUser_89;

  private static Method $method_setUserContext_90;

  private static Method $method_supportsACL_91;

  private static Method $method_supportsSEARCH_92;

  private static Method $method_toByteArray_93;

  private static Method $method_trackEntity_94;

  private static Method $method_uncheckout_95;

  private static Method $method_updateEntity_96;

  private static Method $method_version_97;

  // Resolve the remote interface methods once; each call below passes its method and hash to the RMI runtime.
  static {
    // All lookups share one try block, so the first missing method aborts the whole initializer.
    // The fields after it are never assigned, but the class cannot be used anyway once
    // initialization has failed.
    try {
      // getMethod needs the exact parameter types given in the array. A single wrong entry, such
      // as a subtype or a boxed type in place of the declared one, makes it throw
      // NoSuchMethodException.
      $method_addEntity_0 = RepositoryInterface.class.getMethod("addEntity", new Class[] { MetadataInterface.class });
      $method_addListener_1 = RepositoryInterface.class.getMethod("addListener", new Class[] { RepositoryListenerInterface.class });
      $method_addRootFolder_2 = RepositoryInterface.class.getMethod("addRootFolder", new Class[] { FolderInterface.class });
      // Some lookups go to DAVRepositoryInterface rather than RepositoryInterface. getMethod also
      // finds public methods that the named interface inherits, so the interface named here only
      // has to declare or inherit the exact signature.
      $method_addToCache_3 = DAVRepositoryInterface.class.getMethod("addToCache", new Class[] { MetadataInterface.class });
      $method_browseFetch_4 = RepositoryInterface.class.getMethod("browseFetch", new Class[] { String.class, FilterInterface.class });
      $method_browseFolder_5 = RepositoryInterface.class.getMethod("browseFolder", new Class[] { String.class, FilterInterface.class });
      $method_browseFolderRecursive_6 = RepositoryInterface.class.getMethod("browseFolderRecursive", new Class[] { String.class, FilterInterface.class });
      $method_browseObjectByPath_7 = RepositoryInterface.class.getMethod("browseObjectByPath", new Class[] { PathUrl.class, FilterInterface.class });
      $method_browseSearch_8 = RepositoryInterface.class.getMethod("browseSearch", new Class[] { FilterInterface.class });
      $method_checkin_9 = DAVRepositoryInterface.class.getMethod("checkin", new Class[] { MetadataInterface.class });
      $method_checkin_10 = DAVRepositoryInterface.class.getMethod("checkin", new Class[] { MetadataInterface.class, String.class });
      $method_checkout_11 = DAVRepositoryInterface.class.getMethod("checkout", new Class[] { MetadataInterface.class });
      // An empty Class array matches only a method with no parameters.
      $method_close_12 = RepositoryInterface.class.getMethod("close", new Class[0]);
      // commit, like rollback further down, is looked up on ChildRepositoryInterface. It is part
      // of the contract this class takes from that interface.
      $method_commit_13 = ChildRepositoryInterface.class.getMethod("commit", new Class[0]);
      // The port is looked up as int.class, not Integer.class, because the declared parameter is
      // primitive. The wrapper class would not match and the lookup would fail.
      $method_connect_14 = RepositoryInterface.class.getMethod("connect", new Class[] { String.class, int.class, String.class, String.class, String.class });
      $method_connect_15 = RepositoryInterface.class.getMethod("connect", new Class[] { String.class, String.class, RepositoryDef.class });
      // The trailing flag is likewise looked up as boolean.class. The call site later passes it as
      // a Boolean object, and the runtime converts it back to the primitive form when marshalling.
      $method_connectWithProxy_16 = RepositoryInterface.class.getMethod("connectWithProxy", new Class[] { String.class, int.class, String.class, String.class, String.class, String.class, boolean.class });
      $method_copyTo_17 = DAVRepositoryInterface.class.getMethod("copyTo", new Class[] { DAVEntityInterface.class, DAVFolderInterface.class });
      $method_copyTo_18 = DAVRepositoryInterface.class.getMethod("copyTo", new Class[] { DAVEntityInterface.class, DAVFolderInterface.class, String.class });
      $method_deleteEntity_19 = RepositoryInterface.class.getMethod("deleteEntity", new Class[] { MetadataInterface.class });
      $method_factoryProcess_20 = RepositoryInterface.class.getMethod("factoryProcess", new Class[] { Object.class });
      $method_factoryTest_21 = RepositoryInterface.class.getMethod("factoryTest", new Class[] { Object.class, String.class });
      $method_fetch_22 = RepositoryInterface.class.getMethod("fetch", new Class[] { String.class });
      $method_fetch_23 = RepositoryInterface.class.getMethod("fetch", new Class[] { String.class, boolean.class });
      $method_fetchByUrl_24 = RepositoryInterface.class.getMethod("fetchByUrl", new Class[] { String.class, boolean.class });
      $method_fetchContents_25 = DAVRepositoryInterface.class.getMethod("fetchContents", new Class[] { String.class });
      $method_fetchContents_26 = DAVRepositoryInterface.class.getMethod("fetchContents", new Class[] { String.class, File.class });
      $method_fetchRepositoryData_27 = DAVRepositoryInterface.class.getMethod("fetchRepositoryData", new Class[] { String.class });
      // The array type is named with byte[].class. Only a method whose parameter is exactly a byte
      // array matches this lookup.
      $method_fromByteArry_29 = RepositoryInterface.class.getMethod("fromByteArry", new Class[] { UserContextInterface.class, byte[].class });
      $method_getBase_30 = RepositoryInterface.class.getMethod("getBase", new Class[0]);
      $method_getCacheStatistics_31 = RepositoryInterface.class.getMethod("getCacheStatistics", new Class[0]);
      $method_getDomain_32 = RepositoryInterface.class.getMethod("getDomain", new Class[0]);
      $method_getEvaluator_33 = RepositoryInterface.class.getMethod("getEvaluator", new Class[] { Object.class });
      $method_getFactoryKey_34 = RepositoryInterface.class.getMethod("getFactoryKey", new Class[] { Object.class });
      $method_getHost_35 = RepositoryInterface.class.getMethod("getHost", new Class[0]);
      $method_getHttpUrl_36 = DAVRepositoryInterface.class.getMethod("getHttpUrl", new Class[0]);
      $method_getHttps_37 = DAVRepositoryInterface.class.getMethod("getHttps", new Class[0]);
      $method_getISName_38 = RepositoryInterface.class.getMethod("getISName", new Class[0]);
      $method_getIdentity_39 = RepositoryInterface.class.getMethod("getIdentity", new Class[0]);
      $method_getItems_40 = DAVRepositoryInterface.class.getMethod("getItems", new Class[] { DAVFolderInterface.class });
      $method_getObjectByPath_41 = RepositoryInterface.class.getMethod("getObjectByPath", new Class[] { PathUrl.class });
      // This overload ends in Class.class and the next in String.class. The third parameter type
      // is all that separates the two in the lookup.
      $method_getObjectByPath_42 = RepositoryInterface.class.getMethod("getObjectByPath", new Class[] { String.class, String.class, Class.class });
      $method_getObjectByPath_43 = RepositoryInterface.class.getMethod("getObjectByPath", new Class[] { String.class, String.class, String.class });
      $method_getObjectByPathString_44 = RepositoryInterface.class.getMethod("getObjectByPathString", new Class[] { String.class, String.class, String.class });
      $method_getPersonalRepository_45 = DAVRepositoryInterface.class.getMethod("getPersonalRepository", new Class[0]);
      $method_getPort_46 = RepositoryInterface.class.getMethod("getPort", new Class[0]);
      $method_getPreviousVersionNames_47 = DAVRepositoryInterface.class.getMethod("getPreviousVersionNames", new Class[] { MetadataInterface.class });
      $method_getPrincipal_48 = RepositoryInterface.class.getMethod("getPrincipal", new Class[0]);
      $method_getReposIdwoTypeFromUrl_49 = DAVRepositoryInterface.class.getMethod("getReposIdwoTypeFromUrl", new Class[] { String.class });
      $method_getRootFolder_50 = RepositoryInterface.class.getMethod("getRootFolder", new Class[] { String.class });
      $method_getRootFolders_51 = RepositoryInterface.class.getMethod("getRootFolders", new Class[0]);
      $method_getServer_52 = RepositoryInterface.class.getMethod("getServer", new Class[0]);
      $method_getServerString_53 = DAVRepositoryInterface.class.getMethod("getServerString", new Class[0]);
      $method_getSharedResource_54 = DAVRepositoryInterface.class.getMethod("getSharedResource", new Class[0]);
      // The tracked-object id is a primitive int, so int.class is used here as well.
      $method_getTrackedObject_55 = RepositoryInterface.class.getMethod("getTrackedObject", new Class[] { int.class });
      $method_getUniqueId_56 = RepositoryInterface.class.getMethod("getUniqueId", new Class[0]);
      $method_getUrl_57 = RepositoryInterface.class.getMethod("getUrl", new Class[0]);
      $method_getUser_58 = RepositoryInterface.class.getMethod("getUser", new Class[0]);
      $method_getUserContext_59 = RepositoryInterface.class.getMethod("getUserContext", new Class[0]);
      $method_getVersion_60 = DAVRepositoryInterface.class.getMethod("getVersion", new Class[] { MetadataInterface.class, String.class });
      $method_isDestroyed_61 = RepositoryInterface.class.getMethod("isDestroyed", new Class[0]);
      $method_isEqual_62 = RepositoryInterface.class.getMethod("isEqual", new Class[] { Object.class });
      $method_isProfileRepository_63 = RepositoryInterface.class.getMethod("isProfileRepository", new Class[] { String.class });
      $method_makePersonalAnchor_64 = DAVRepositoryInterface.class.getMethod("makePersonalAnchor", new Class[0]);
      $method_makeRootFolder_65 = RepositoryInterface.class.getMethod("makeRootFolder", new Class[] { String.class });
      // metadataChange comes from MetadataChangeListener, which lets this stub be handed to
      // anything that expects such a listener.
      $method_metadataChange_66 = MetadataChangeListener.class.getMethod("metadataChange", new Class[] { MetadataChangeEvent.class });
      $method_moveTo_67 = DAVRepositoryInterface.class.getMethod("moveTo", new Class[] { DAVEntityInterface.class, DAVFolderInterface.class });
      $method_moveTo_68 = DAVRepositoryInterface.class.getMethod("moveTo", new Class[] { DAVEntityInterface.class, DAVFolderInterface.class, String.class });
      $method_narrow_69 = RepositoryInterface.class.getMethod("narrow", new Class[] { RepositoryData.class });
      $method_newChild_70 = RepositoryInterface.class.getMethod("newChild", new Class[0]);
      $method_newMetadata_71 = RepositoryInterface.class.getMethod("newMetadata", new Class[] { MetadataInterface.class, String.class });
      $method_newMetadata_72 = RepositoryInterface.class.getMethod("newMetadata", new Class[] { String.class, String.class, String.class });
      $method_newMetadataByModel_73 = RepositoryInterface.class.getMethod("newMetadataByModel", new Class[] { MetadataInterface.class, String.class });
      $method_produceDefaultMetadata_74 = RepositoryInterface.class.getMethod("produceDefaultMetadata", new Class[] { Object.class });
      $method_refreshAllData_75 = RepositoryInterface.class.getMethod("refreshAllData", new Class[0]);
      $method_refreshEntity_76 = RepositoryInterface.class.getMethod("refreshEntity", new Class[] { MetadataInterface.class });
      $method_removeListener_77 = RepositoryInterface.class.getMethod("removeListener", new Class[] { RepositoryListenerInterface.class });
      $method_removeRootFolder_78 = RepositoryInterface.class.getMethod("removeRootFolder", new Class[] { String.class });
      $method_rollback_79 = ChildRepositoryInterface.class.getMethod("rollback", new Class[0]);
      // runInformationServiceTimer comes from InformationServiceTimerClient. It takes no
      // parameters, like the other lookups that use an empty array.
      $method_runInformationServiceTimer_80 = InformationServiceTimerClient.class.getMethod("runInformationServiceTimer", new Class[0]);
      $method_search_81 = RepositoryInterface.class.getMethod("search", new Class[] { FilterInterface.class });
      $method_searchTree_82 = RepositoryInterface.class.getMethod("searchTree", new Class[] { FolderInterface.class, FilterInterface.class });
      $method_searchTree_83 = RepositoryInterface.class.getMethod("searchTree", new Class[] { String.class, FilterInterface.class });
      $method_searchTreeFromBase_84 = RepositoryInterface.class.getMethod("searchTreeFromBase", new Class[] { FolderInterface.class, FilterInterface.class });
      // The scope parameter is a primitive int, and its type sits in third place. Order matters as
      // much as type in this array.
      $method_searchTreeFromBaseWithScope_85 = RepositoryInterface.class.getMethod("searchTreeFromBaseWithScope", new Class[] { FolderInterface.class, FilterInterface.class, int.class });
      $method_setACLFromStore_86 = DAVRepositoryInterface.class.getMethod("setACLFromStore", new Class[] { DAVEntityInterface.class });
      $method_setDomain_87 = RepositoryInterface.class.getMethod("setDomain", new Class[] { String.class });
      $method_setISName_88 = RepositoryInterface.class.getMethod("setISName", new Class[] { String.class });
      $method_setUser_89 = RepositoryInterface.class.getMethod("setUser", new Class[] { PersonInterface.class });
      $method_setUserContext_90 = RepositoryInterface.class.getMethod("setUserContext", new Class[] { UserContextInterface.class });
      $method_supportsACL_91 = DAVRepositoryInterface.class.getMethod("supportsACL", new Class[0]);
      $method_supportsSEARCH_92 = DAVRepositoryInterface.class.getMethod("supportsSEARCH", new Class[0]);
      $method_toByteArray_93 = RepositoryInterface.class.getMethod("toByteArray", new Class[0]);
      $method_trackEntity_94 = DAVRepositoryInterface.class.getMethod("trackEntity", new Class[] { MetadataInterface.class });
      $method_uncheckout_95 = DAVRepositoryInterface.class.getMethod("uncheckout", new Class[] { MetadataInterface.class });
      $method_updateEntity_96 = DAVRepositoryInterface.class.getMethod("updateEntity", new Class[] { DAVEntityInterface.class });
      $method_version_97 = DAVRepositoryInterface.class.getMethod("version", new Class[] { MetadataInterface.class });
    } catch (NoSuchMethodException e) {
      // NoSuchMethodError is an Error, so it leaves the static initializer without being wrapped.
      // The first use of the class fails with it, and later attempts to use the class get
      // NoClassDefFoundError.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * The RMI runtime supplies the RemoteRef when it builds or rebuilds the stub. RemoteStub stores
   * it in the ref field, and every method below depends on it.
   */
  public DAVChildRepository_Stub(RemoteRef ref) {
    super(ref);
  }

  /**
   * The single argument goes out as a one-element array. For a non-remote argument the server
   * works on an unmarshalled copy, so changes it makes there do not show up in the caller's
   * object.
   */
  public void addEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_addEntity_0, new Object[] { metadata }, 5817402149106774159L);
      // RuntimeException is caught first and rethrown. Without this, unchecked failures from the
      // call or from the server would fall into the final Exception catch and come out wrapped.
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      // Only checked exceptions outside the declared list end up here. UnexpectedException is
      // itself a RemoteException, so a caller that handles RemoteException also sees this case.
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * What reaches the server depends on RMI marshalling. An exported remote listener travels as its
   * stub, so later callbacks reach the caller's JVM; a plain serializable listener arrives as a
   * separate copy.
   */
  public void addListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_addListener_1, new Object[] { listener }, 1394744514412286045L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The folder is sent the same way as any other argument. The method is void, so the runtime's
   * return value is ignored.
   */
  public void addRootFolder(FolderInterface folder) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_addRootFolder_2, new Object[] { folder }, 2046013329539660737L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * addToCache declares only RemoteException. Any other checked exception therefore reaches the
   * catch-all below and is wrapped.
   */
  public void addToCache(MetadataInterface metadata) throws RemoteException {
    try {
      this.ref.invoke(this, $method_addToCache_3, new Object[] { metadata }, -5998752124505661749L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The two arguments must appear in the array in the same order as the Method's parameters, here
   * id and then filter. The runtime marshals each entry against the declared type at the same
   * position.
   */
  public BrowseMetadataInterface browseFetch(String id, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_browseFetch_4, new Object[] { id, filter }, 7207951678509606871L);
      return (BrowseMetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The cast checks only that the result is a List. The raw List carries whatever element types
   * the server put into it, and since List is not a remote type the caller receives an
   * unmarshalled copy.
   */
  public List browseFolder(String folderId, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_browseFolder_5, new Object[] { folderId, filter }, 6222838031123151291L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same packing as browseFolder but a different Method and hash, so the server runs the recursive
   * variant. The result is again cast to a raw List.
   */
  public List browseFolderRecursive(String folderId, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_browseFolderRecursive_6, new Object[] { folderId, filter }, -5491870116066577826L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The PathUrl argument is marshalled like any other object parameter. The result is cast to
   * BrowseMetadataInterface, and a mismatch would raise ClassCastException, which passes through
   * the RuntimeException catch.
   */
  public BrowseMetadataInterface browseObjectByPath(PathUrl path, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_browseObjectByPath_7, new Object[] { path, filter }, -489310283431018747L);
      return (BrowseMetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The filter is the only argument. The returned List is cast without any check on its element
   * types.
   */
  public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_browseSearch_8, new Object[] { filter }, 4132721284700738295L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * One-argument checkin: it sends the metadata alone under checkin_9 and its own hash.
   */
  public void checkin(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_checkin_9, new Object[] { metadata }, 8477300092492807363L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Two-argument checkin: it adds the comment as a second array entry. Passing a null comment
   * still selects this overload, because the Method is fixed here rather than chosen from the
   * argument values.
   */
  public void checkin(MetadataInterface metadata, String comment) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_checkin_10, new Object[] { metadata, comment }, -5376214430823360696L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The metadata goes out as a single argument, and the void result is discarded. ServiceException
   * from the server is rethrown as it is.
   */
  public void checkout(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_checkout_11, new Object[] { metadata }, -1410561200205794126L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * null stands in for the argument array because close takes no parameters. Its throws clause has
   * no ServiceException, so only unchecked exceptions and RemoteException pass through directly.
   */
  public void close() throws RemoteException {
    try {
      this.ref.invoke(this, $method_close_12, null, -4742752445160157748L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * commit takes no arguments either, so the stub sends null for the argument array. Unlike close,
   * it rethrows ServiceException unchanged.
   */
  public void commit() throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_commit_13, null, 8461082169793485964L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Primitive int arguments must be boxed because the array is Object[]. The runtime unboxes them
   * again against int.class when marshalling, so a port of 8080 travels as an int.
   */
  public boolean connect(String host, int port, String user, String password, String base) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_connect_14, new Object[] { host, new Integer(port), user, password, base }, -1982521219500206846L);
      // The runtime hands back the primitive result as a Boolean object, and booleanValue turns it
      // back into the declared boolean.
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * This overload has a different arity and types from the five-argument connect, so it uses
   * $method_connect_15 and its own hash. The RepositoryDef is marshalled as an ordinary object
   * parameter.
   */
  public boolean connect(String user, String password, RepositoryDef definition) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_connect_15, new Object[] { user, password, definition }, -1156424475017217695L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The https flag is mapped to the shared Boolean.TRUE or Boolean.FALSE constants, so no new
   * wrapper object is allocated per call. The port is boxed as an Integer, as in connect.
   */
  public boolean connectWithProxy(String host, int port, String user, String password, String base, String proxy, boolean https) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_connectWithProxy_16, new Object[] { host, new Integer(port), user, password, base, proxy, https ? Boolean.TRUE : Boolean.FALSE }, 4139921963130801396L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The two-argument form sends only the entity and the destination folder. The result is cast to
   * MetadataInterface.
   */
  public MetadataInterface copyTo(DAVEntityInterface entity, DAVFolderInterface folder) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_copyTo_17, new Object[] { entity, folder }, -6028334161212018152L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The three-argument form appends the name as a third entry. A separate Method and hash keep it
   * apart from the two-argument copyTo.
   */
  public MetadataInterface copyTo(DAVEntityInterface entity, DAVFolderInterface folder, String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_copyTo_18, new Object[] { entity, folder, name }, 4328811809224912578L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The metadata is the only argument, and nothing comes back. Failures arrive only as exceptions.
   */
  public void deleteEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_deleteEntity_19, new Object[] { metadata }, 6643432984852954179L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The parameter is typed Object, so what may be passed is only limited at run time. A value that
   * is neither serializable nor remote fails while marshalling, and the caller sees a
   * RemoteException.
   */
  public MetadataInterface factoryProcess(Object source) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_factoryProcess_20, new Object[] { source }, 3666640436900352640L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Both arguments go out in declared order, and the Boolean result is unboxed. Like
   * factoryProcess, its Object parameter must be marshallable at run time.
   */
  public boolean factoryTest(Object source, String type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_factoryTest_21, new Object[] { source, type }, -2049269442559153765L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The one-argument fetch sends only the id. The result is cast to MetadataInterface.
   */
  public MetadataInterface fetch(String id) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_fetch_22, new Object[] { id }, -311904399608525292L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The refresh flag is turned into one of the Boolean constants before packing. The overload is
   * picked by $method_fetch_23, not by the argument values.
   */
  public MetadataInterface fetch(String id, boolean refresh) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_fetch_23, new Object[] { id, refresh ? Boolean.TRUE : Boolean.FALSE }, -8813635213307476896L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same packing as the two-argument fetch, with the url first and the refresh flag as a Boolean
   * constant second.
   */
  public MetadataInterface fetchByUrl(String url, boolean refresh) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_fetchByUrl_24, new Object[] { url, refresh ? Boolean.TRUE : Boolean.FALSE }, -6655056220137684777L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Whatever object the runtime unmarshals is cast to InputStream and returned as it is. Any other
   * type causes a ClassCastException that passes through.
   */
  public InputStream fetchContents(String url) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_fetchContents_25, new Object[] { url }, -5516135672095799565L);
      return (InputStream)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * java.io.File is serializable and carries only a path. The server receives a File naming the
   * same path string and interprets it on its own machine, not the caller's.
   */
  public void fetchContents(String url, File file) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_fetchContents_26, new Object[] { url, file }, 6108411709602377863L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The url is the only argument. The result is cast to RepositoryData.
   */
  public RepositoryData fetchRepositoryData(String url) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_fetchRepositoryData_27, new Object[] { url }, -3170603709720711429L);
      return (RepositoryData)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The whole byte array is serialized along with the user context. For large data, the entire
   * array crosses the connection in this one call.
   */
  public void fromByteArry(UserContextInterface userContext, byte[] bytes) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_fromByteArry_29, new Object[] { userContext, bytes }, 5559328644301389359L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * With no arguments, the stub sends null for the argument array. The result is cast to String,
   * and getBase declares only RemoteException.
   */
  public String getBase() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getBase_30, null, -3654433281773854099L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument call whose result is cast to CacheStatistics. It is one of the getters that also
   * declare ServiceException.
   */
  public CacheStatistics getCacheStatistics() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getCacheStatistics_31, null, 1361786468917723968L);
      return (CacheStatistics)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Each call is a separate round trip. The stub caches nothing, so repeated calls always ask the
   * server again.
   */
  public String getDomain() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getDomain_32, null, 5469232271833949244L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Although the parameter is typed Object, getEvaluator declares only RemoteException. Any other
   * checked exception from the call path therefore comes back wrapped.
   */
  public EvaluatorInterface getEvaluator(Object source) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getEvaluator_33, new Object[] { source }, 7923637149431416121L);
      return (EvaluatorInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The Object parameter has the same marshalling requirement as factoryProcess. The result is
   * cast to String.
   */
  public String getFactoryKey(Object source) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getFactoryKey_34, new Object[] { source }, 8658409432283348506L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument round trip with a String result. Nothing is read locally.
   */
  public String getHost() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getHost_35, null, 6303500972804249791L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Declared on DAVRepositoryInterface and resolved there. The handling is otherwise identical to
   * getHost.
   */
  public String getHttpUrl() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getHttpUrl_36, null, -9193684213636992296L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The server's boolean comes back as a Boolean object and is unboxed here.
   */
  public boolean getHttps() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getHttps_37, null, 7831900535521307326L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A plain no-argument String getter. It is paired with setISName further down, and each call
   * goes separately to the server.
   */
  public String getISName() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getISName_38, null, 188115016533441682L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument call whose result is cast to IdentityInterface. ServiceException passes through
   * unchanged.
   */
  public IdentityInterface getIdentity() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getIdentity_39, null, 5674601345766376497L);
      return (IdentityInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The folder is sent out and a raw List comes back. getItems declares only RemoteException, so
   * any other checked exception is wrapped.
   */
  public List getItems(DAVFolderInterface folder) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getItems_40, new Object[] { folder }, -2040873261086028425L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The PathUrl overload uses $method_getObjectByPath_41. It passes the path as its single
   * argument.
   */
  public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getObjectByPath_41, new Object[] { path }, 2339379851955982747L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Passing a Class sends a class descriptor. The server must be able to load that class, or
   * unmarshalling fails there and the caller gets an exception.
   */
  public MetadataInterface getObjectByPath(String path, String name, Class type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getObjectByPath_42, new Object[] { path, name, type }, -7753027246220614472L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same positions and arity as the Class overload, but the third argument is a String.
   * $method_getObjectByPath_43 and its hash select this variant.
   */
  public MetadataInterface getObjectByPath(String path, String name, String type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getObjectByPath_43, new Object[] { path, name, type }, 9161359901640106477L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * It has the same parameter types as the String getObjectByPath overload but a different name.
   * It therefore has its own Method and hash and is a separate operation on the server.
   */
  public MetadataInterface getObjectByPathString(String path, String name, String type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getObjectByPathString_44, new Object[] { path, name, type }, 2741334346828092456L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument call whose result is cast to PersonalRepositoryInterface. It is resolved on
   * DAVRepositoryInterface.
   */
  public PersonalRepositoryInterface getPersonalRepository() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getPersonalRepository_45, null, 968685618819347659L);
      return (PersonalRepositoryInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The runtime returns the int result as an Integer, which intValue unboxes.
   */
  public int getPort() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getPort_46, null, -3104689063901708417L);
      return ((Integer)result).intValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The metadata goes out, and a raw List comes back with no check on its element types.
   */
  public List getPreviousVersionNames(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getPreviousVersionNames_47, new Object[] { metadata }, 8371742405434251038L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument String getter that declares only RemoteException.
   */
  public String getPrincipal() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getPrincipal_48, null, -7833999426937553667L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The url is sent and a String is returned. Only RemoteException is declared.
   */
  public String getReposIdwoTypeFromUrl(String url) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getReposIdwoTypeFromUrl_49, new Object[] { url }, -4226099647396393155L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The name is sent and the result is cast to FolderInterface. ServiceException passes through
   * unchanged.
   */
  public FolderInterface getRootFolder(String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getRootFolder_50, new Object[] { name }, -8276627416465857943L);
      return (FolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument call that returns a raw List, received as a copy since List is not a remote
   * type.
   */
  public List getRootFolders() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getRootFolders_51, null, -9093396937414931284L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to ServerInterface. If that object is an exported remote object, the
   * runtime hands back a stub for it rather than a copy.
   */
  public ServerInterface getServer() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getServer_52, null, 7302498447768520813L);
      return (ServerInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument String getter declared on DAVRepositoryInterface.
   */
  public String getServerString() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getServerString_53, null, 8656928394889858949L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to SharedResourceInterface, and only RemoteException is declared.
   */
  public SharedResourceInterface getSharedResource() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getSharedResource_54, null, 7810529502992568506L);
      return (SharedResourceInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The int id is boxed before packing, so an id of 7 travels as Integer 7 and is unboxed against
   * int.class.
   */
  public MetadataInterface getTrackedObject(int id) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getTrackedObject_55, new Object[] { new Integer(id) }, -146972713085870814L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument String getter, fetched fresh from the server on every call.
   */
  public String getUniqueId() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getUniqueId_56, null, -5415610404947447783L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same shape as getUniqueId, returning a String for each call.
   */
  public String getUrl() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getUrl_57, null, -3916922505016776705L);
      return (String)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to PersonInterface. setUser below sends such a value the other way.
   */
  public PersonInterface getUser() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getUser_58, null, -516421722752533648L);
      return (PersonInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to UserContextInterface, and only RemoteException is declared.
   */
  public UserContextInterface getUserContext() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getUserContext_59, null, 6800127292426338942L);
      return (UserContextInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Both the metadata and the version name are sent in declared order. The result is cast to
   * MetadataInterface.
   */
  public MetadataInterface getVersion(MetadataInterface metadata, String versionName) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_getVersion_60, new Object[] { metadata, versionName }, -6339644777306351296L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Each call asks the server directly. The stub keeps no flag of its own that could go stale.
   */
  public boolean isDestroyed() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_isDestroyed_61, null, -1148092397092838689L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The argument is marshalled and compared on the server. This differs from the inherited equals,
   * which compares remote references locally.
   */
  public boolean isEqual(Object other) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_isEqual_62, new Object[] { other }, -422544411797728983L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Returns an int, not a boolean. The Integer from the runtime is unboxed and returned unchanged
   * to the caller.
   */
  public int isProfileRepository(String id) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_isProfileRepository_63, new Object[] { id }, -2033423702476514437L);
      return ((Integer)result).intValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument call whose result is cast to PersonInterface. ServiceException passes through
   * unchanged.
   */
  public PersonInterface makePersonalAnchor() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_makePersonalAnchor_64, null, 3203344206122324205L);
      return (PersonInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The name is sent and a FolderInterface is returned by cast.
   */
  public FolderInterface makeRootFolder(String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_makeRootFolder_65, new Object[] { name }, -1790469496819940221L);
      return (FolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Allows this stub to be registered wherever a MetadataChangeListener is expected. Each event is
   * then forwarded to the server, and only RemoteException is declared.
   */
  public void metadataChange(MetadataChangeEvent event) throws RemoteException {
    try {
      this.ref.invoke(this, $method_metadataChange_66, new Object[] { event }, -7351268940225993421L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The two-argument form uses $method_moveTo_67 and sends only the entity and the destination
   * folder.
   */
  public MetadataInterface moveTo(DAVEntityInterface entity, DAVFolderInterface folder) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_moveTo_67, new Object[] { entity, folder }, -9065884889575869303L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The three-argument form adds the name as a third entry, under its own Method and hash.
   */
  public MetadataInterface moveTo(DAVEntityInterface entity, DAVFolderInterface folder, String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_moveTo_68, new Object[] { entity, folder, name }, -7229542380514722092L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is returned uncast as Object, so callers must check or cast it themselves.
   */
  public Object narrow(RepositoryData data) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_narrow_69, new Object[] { data }, 2118418777485048304L);
      return result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to ChildRepositoryInterface. An exported remote object comes back as a
   * stub, and a serializable one as a copy.
   */
  public ChildRepositoryInterface newChild() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_newChild_70, null, 5745614346551358196L);
      return (ChildRepositoryInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The first newMetadata overload takes a MetadataInterface and a String. It is kept apart from
   * the three-String form by its own Method.
   */
  public MetadataInterface newMetadata(MetadataInterface parent, String type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_newMetadata_71, new Object[] { parent, type }, -7380568482159677822L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Three String arguments are packed in declared order: parent, name, type. Swapping two of them
   * would still marshal without error, because all three share the same type.
   */
  public MetadataInterface newMetadata(String parent, String name, String type) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_newMetadata_72, new Object[] { parent, name, type }, 263765408806801848L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The model and the name are sent in order. The result is cast to MetadataInterface.
   */
  public MetadataInterface newMetadataByModel(MetadataInterface model, String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_newMetadataByModel_73, new Object[] { model, name }, 1959749315630030073L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The parameter is typed Object, so the same run-time marshalling requirement as factoryProcess
   * applies.
   */
  public MetadataInterface produceDefaultMetadata(Object source) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_produceDefaultMetadata_74, new Object[] { source }, 5261249244731648340L);
      return (MetadataInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * No arguments and no result. Failures arrive only as RemoteException or ServiceException, or as
   * wrapped or unchecked exceptions.
   */
  public void refreshAllData() throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_refreshAllData_75, null, 174242375110565355L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The server refreshes whatever it unmarshals. For a non-remote argument that is a copy, so the
   * caller's own object is not updated by this call.
   */
  public void refreshEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_refreshEntity_76, new Object[] { metadata }, 1452667733926718107L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The server receives a freshly unmarshalled listener, not the caller's instance. Matching it
   * against one registered through addListener depends on the server's equality test; stubs of one
   * exported object compare equal through RemoteObject.
   */
  public void removeListener(RepositoryListenerInterface listener) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_removeListener_77, new Object[] { listener }, 8643821604455597665L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Unlike addRootFolder, this returns a value, which is cast to FolderInterface.
   */
  public FolderInterface removeRootFolder(String name) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_removeRootFolder_78, new Object[] { name }, -127046595498978901L);
      return (FolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * No arguments. It pairs with commit on ChildRepositoryInterface, and both rethrow
   * ServiceException unchanged.
   */
  public void rollback() throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_rollback_79, null, -2202008398766919932L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A no-argument void call. Only RemoteException is declared, so any other checked exception is
   * wrapped.
   */
  public void runInformationServiceTimer() throws RemoteException {
    try {
      this.ref.invoke(this, $method_runInformationServiceTimer_80, null, 7183016448362729347L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Only the filter is sent, and the raw List result is returned by cast.
   */
  public List search(FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_search_81, new Object[] { filter }, 8526559998104152295L);
      return (List)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The FolderInterface form of searchTree, selected by $method_searchTree_82.
   */
  public FilteredFolderInterface searchTree(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_searchTree_82, new Object[] { folder, filter }, -531207661158886136L);
      return (FilteredFolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The String-path form of searchTree, selected by $method_searchTree_83 even when the path is
   * null.
   */
  public FilteredFolderInterface searchTree(String path, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_searchTree_83, new Object[] { path, filter }, 3790602763875404713L);
      return (FilteredFolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same argument types as the FolderInterface searchTree. Its different name gives it a separate
   * Method and hash.
   */
  public FilteredFolderInterface searchTreeFromBase(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_searchTreeFromBase_84, new Object[] { folder, filter }, -6907736829926680781L);
      return (FilteredFolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The int scope is boxed as the third entry, so a scope of 2 travels as Integer 2 and is unboxed
   * on marshalling.
   */
  public FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface folder, FilterInterface filter, int scope) throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_searchTreeFromBaseWithScope_85, new Object[] { folder, filter, new Integer(scope) }, -3369073684045630651L);
      return (FilteredFolderInterface)result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A void call that declares only RemoteException. Any other checked exception is wrapped.
   */
  public void setACLFromStore(DAVEntityInterface entity) throws RemoteException {
    try {
      this.ref.invoke(this, $method_setACLFromStore_86, new Object[] { entity }, 7126319601385389468L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The domain string is sent to the server. Nothing is kept locally, so a later getDomain goes to
   * the server again.
   */
  public void setDomain(String domain) throws RemoteException {
    try {
      this.ref.invoke(this, $method_setDomain_87, new Object[] { domain }, 7787740405591979847L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * A single String argument and no result. Only RemoteException is declared.
   */
  public void setISName(String name) throws RemoteException {
    try {
      this.ref.invoke(this, $method_setISName_88, new Object[] { name }, -2089933688649065327L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The PersonInterface argument is marshalled as a stub if it is remote, or as a copy otherwise.
   */
  public void setUser(PersonInterface user) throws RemoteException {
    try {
      this.ref.invoke(this, $method_setUser_89, new Object[] { user }, 8996738587298604570L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The user context is sent like any other argument, and only RemoteException is declared.
   */
  public void setUserContext(UserContextInterface userContext) throws RemoteException {
    try {
      this.ref.invoke(this, $method_setUserContext_90, new Object[] { userContext }, 9058280453311556986L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The Boolean result is unboxed. Each call is a new round trip.
   */
  public boolean supportsACL() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_supportsACL_91, null, 367286779021418981L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Same handling as supportsACL, under its own Method and hash.
   */
  public boolean supportsSEARCH() throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_supportsSEARCH_92, null, 1749845188189931553L);
      return ((Boolean)result).booleanValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The result is cast to byte[]. The array comes from unmarshalling, so the caller owns a
   * separate copy.
   */
  public byte[] toByteArray() throws ServiceException, RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_toByteArray_93, null, 8118768722891900725L);
      return (byte[])result; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The runtime returns the int result boxed as Integer, and it is unboxed before returning.
   */
  public int trackEntity(MetadataInterface metadata) throws RemoteException {
    try {
      Object result = this.ref.invoke(this, $method_trackEntity_94, new Object[] { metadata }, -3895049610490291049L);
      return ((Integer)result).intValue(); } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The metadata is sent alone, and the void result is discarded.
   */
  public void uncheckout(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_uncheckout_95, new Object[] { metadata }, 8459881239164309542L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * Takes a DAVEntityInterface rather than MetadataInterface, matching the parameter type used in
   * the lookup.
   */
  public void updateEntity(DAVEntityInterface entity) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_updateEntity_96, new Object[] { entity }, 7323263774957155727L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e); }
  }

  /**
   * The metadata is the only argument. ServiceException passes through unchanged.
   */
  public void version(MetadataInterface metadata) throws ServiceException, RemoteException {
    try {
      this.ref.invoke(this, $method_version_97, new Object[] { metadata }, -7541714739251797616L);
      return; } catch (RuntimeException e) { throw e;
    } catch (RemoteException e) { throw e;
    } catch (ServiceException e) { throw e;
    } catch (Exception e) {
      // As in every method, this wrapping covers only checked exceptions that the method does not
      // declare.
      throw new UnexpectedException("undeclared checked exception", e); }
  }
}

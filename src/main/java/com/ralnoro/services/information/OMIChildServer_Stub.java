/*
 * Forwards each call made on the child-server, metadata-server and metadata listener interfaces to
 * a remote object through Java RMI, and does no work of its own beyond packing arguments and
 * unpacking results. Each method puts its arguments into an Object array in parameter order,
 * boxing primitives. It hands that array to the inherited RemoteRef together with a reflective
 * Method handle and a long operation hash, then casts the returned Object to the declared type.
 * The static initializer looks up the Method handles once, and all instances share them; the only
 * per-instance state is the RemoteRef passed to the constructor. Exceptions are sorted the same
 * way in every method: unchecked and remote exceptions, and ServiceException where declared, pass
 * through untouched, and any other checked exception is wrapped in UnexpectedException.
 */
package com.ralnoro.services.information;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdFactoryEvent;
import com.ralnoro.metadata.remote.MdFactoryListener;
import com.ralnoro.metadata.remote.MdObjectListener;
import com.ralnoro.metadata.remote.MdStoreIDChangeListener;
import com.ralnoro.metadata.remote.MdStoreListener;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Being a RemoteStub makes the class Serializable through RemoteObject, which writes out the
 * remote reference. An instance can therefore be passed to or returned from remote calls itself
 * and is rebuilt with its RemoteRef on the receiving side. Declaring it final keeps the method set
 * fixed to the interfaces listed here.
 */
public final class OMIChildServer_Stub extends RemoteStub implements ChildServerInterface, MetadataServerInterface, MdStoreIDChangeListener, MdFactoryListener, MdObjectListener, Remote {
   /**
    * Stubs are serialized between JVMs, so both sides must hold the same value. Changing it breaks
    * deserialization of stubs sent by peers that still carry the earlier class.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Like every $method_ field, this handle is assigned exactly once in the static block and
    * afterwards only read, so all stub instances share it. The numeric suffix ties the field to
    * one stub method and one lookup line. When a method is added, renamed or re-typed, the field,
    * its call site and its lookup have to change together.
    */
   private static Method $method_MdObjectModified_0;
   private static Method $method_MdObjectsAdded_1;
   private static Method $method_MdObjectsCreated_2;
   private static Method $method_MdObjectsDeleted_3;
   private static Method $method_MdObjectsModified_4;
   /**
    * There are two MdObjectsModified handles. Index 4 resolves on MdStoreListener with (MdEvent,
    * List), and index 5 resolves on MdFactoryListener with (MdFactoryEvent). Each is used
    * alongside its own hash, so pairing a field with the other overload's call site would send
    * mismatched parameter types and hash.
    */
   private static Method $method_MdObjectsModified_5;
   private static Method $method_MdObjectsRemoved_6;
   private static Method $method_MdStoreIDChange_7;
   private static Method $method_addMetadataConnectionListener_8;
   private static Method $method_addToCache_9;
   private static Method $method_applyACTToObj_10;
   private static Method $method_browseFetch_11;
   /**
    * browseFetch, browseFolder and browseFolderRecursive all take (String, FilterInterface). Only
    * these three handles and their hashes tell the calls apart on the wire, so the pairings must
    * not be crossed.
    */
   private static Method $method_browseFolder_12;
   private static Method $method_browseFolderRecursive_13;
   /**
    * browseSearch has four overloads, at indices 14 to 17, one for each first-argument type: none,
    * BrowseMetadataInterface, FolderInterface and List.
    */
   private static Method $method_browseSearch_14;
   private static Method $method_browseSearch_15;
   private static Method $method_browseSearch_16;
   private static Method $method_browseSearch_17;
   private static Method $method_clearPendingChanges_18;
   /**
    * commit here and rollback at index 106 are the only handles looked up on ChildServerInterface.
    * The rest resolve on ServerInterface, MetadataServerInterface or the listener interfaces.
    */
   private static Method $method_commit_19;
   /**
    * Indices 20 to 23 are four connect overloads that differ in whether an IOMI leads the list and
    * whether a Cluster ends it.
    */
   private static Method $method_connect_20;
   private static Method $method_connect_21;
   private static Method $method_connect_22;
   private static Method $method_connect_23;
   /**
    * The field name and the getMethod string both carry the spelling createAccessControTemplate.
    * It must match the interface method exactly, or class initialisation fails.
    */
   private static Method $method_createAccessControTemplate_24;
   private static Method $method_createMetadata_25;
   private static Method $method_debug_26;
   private static Method $method_debug_27;
   private static Method $method_debug_28;
   private static Method $method_deleteEntities_29;
   /**
    * The two deleteEntity handles live on different interfaces: index 30 on
    * MetadataServerInterface with CMetadata, and index 31 on ServerInterface with
    * MetadataInterface.
    */
   private static Method $method_deleteEntity_30;
   private static Method $method_deleteEntity_31;
   private static Method $method_deleteInternalPassword_32;
   private static Method $method_destroy_33;
   private static Method $method_destroyAccessControlTemplate_34;
   private static Method $method_error_35;
   private static Method $method_error_36;
   private static Method $method_executeRequest_37;
   private static Method $method_factoryProcess_38;
   private static Method $method_fetch_39;
   private static Method $method_fetch_40;
   private static Method $method_flush_41;
   private static Method $method_freeCredentials_42;
   private static Method $method_fromByteArray_43;
   private static Method $method_generatePassword_44;
   private static Method $method_getACTsOnObj_45;
   private static Method $method_getAccessControlTemplateAttribs_46;
   private static Method $method_getAccessControlTemplateList_47;
   private static Method $method_getApplicationActionsAuthorizations_48;
   private static Method $method_getApplicationActionsAuthorizations_49;
   private static Method $method_getAuthorizations_50;
   private static Method $method_getAuthorizationsForObjects_51;
   private static Method $method_getAuthorizationsOnObj_52;
   /**
    * This handle is resolved with Filter rather than FilterInterface, because getMethod matches
    * only the exact declared parameter types.
    */
   private static Method $method_getCountNoSecurity_53;
   private static Method $method_getCreateDate_54;
   private static Method $method_getCredentials_55;
   private static Method $method_getDomain_56;
   private static Method $method_getEnterprisePolicies_57;
   private static Method $method_getExplicitIdentityGroup_58;
   private static Method $method_getFoundationRepository_59;
   private static Method $method_getHomeFolder_60;
   private static Method $method_getHomeFolder_61;
   private static Method $method_getHost_62;
   private static Method $method_getIdentitiesOnObj_63;
   private static Method $method_getIdentity_64;
   private static Method $method_getIdentityInfo_65;
   private static Method $method_getInternalDomain_66;
   private static Method $method_getInternalLoginSitePolicies_67;
   private static Method $method_getInternalLoginUserInfo_68;
   private static Method $method_getLoginsForAuthDomain_69;
   private static Method $method_getModifiedDate_70;
   private static Method $method_getName_71;
   private static Method $method_getObjectByPath_72;
   private static Method $method_getObjectByPathFilter_73;
   private static Method $method_getPerson_74;
   private static Method $method_getPort_75;
   private static Method $method_getProtocol_76;
   private static Method $method_getRepositories_77;
   private static Method $method_getRepositories_78;
   private static Method $method_getRepository_79;
   private static Method $method_getRepositoryInfo_80;
   private static Method $method_getRepositoryName_81;
   private static Method $method_getRepositoryNames_82;
   private static Method $method_getRootFolder_83;
   private static Method $method_getServerVersion_84;
   private static Method $method_getTypeDescriptor_85;
   private static Method $method_getTypeDescriptors_86;
   private static Method $method_getTypeDictionaryMap_87;
   private static Method $method_getUserContext_88;
   private static Method $method_info_89;
   private static Method $method_info_90;
   private static Method $method_info_91;
   private static Method $method_isAuthorized_92;
   private static Method $method_isAuthorizedWithConditions_93;
   private static Method $method_isConnected_94;
   private static Method $method_isUserAuthorized_95;
   private static Method $method_loadTypes_96;
   private static Method $method_loadTypes_97;
   /**
    * newChild has two handles, index 98 with no arguments and index 99 with one boolean. The reply
    * of each is cast to ChildServerInterface.
    */
   private static Method $method_newChild_98;
   private static Method $method_newChild_99;
   private static Method $method_newMetadata_100;
   private static Method $method_reconnect_101;
   private static Method $method_refreshAllData_102;
   private static Method $method_refreshEntity_103;
   private static Method $method_removeACTFromObj_104;
   private static Method $method_removeMetadataConnectionListener_105;
   /**
    * The rollback handle is resolved on ChildServerInterface, like commit.
    */
   private static Method $method_rollback_106;
   private static Method $method_search_107;
   private static Method $method_search_108;
   private static Method $method_search_109;
   private static Method $method_setAccessControlTemplateAttribs_110;
   private static Method $method_setAuthorizationsOnObj_111;
   private static Method $method_setInternalLoginUserOptions_112;
   private static Method $method_setInternalPassword_113;
   private static Method $method_setSelfInternalPassword_114;
   private static Method $method_toByteArray_115;
   private static Method $method_warn_116;
   private static Method $method_warn_117;
   private static Method $method_warn_118;

   /**
    * RMI builds stub instances through this single-argument constructor. The superclass stores the
    * RemoteRef in the protected ref field that every method below calls invoke on. The stub holds
    * no other instance state.
    */
   public OMIChildServer_Stub(RemoteRef remoteRef) {
      super(remoteRef);
   }

   /**
    * Delivers one MdEvent to the remote MdObjectListener callback and returns once the remote side
    * has finished. This method shows the shape every method below follows: wrap the arguments,
    * call invoke on ref, then sort the exceptions. Later comments note only where a method departs
    * from it.
    */
   public void MdObjectModified(MdEvent event) throws RemoteException {
      try {
         // invoke marshals the array in the order the Method's parameters declare and sends it
         // with the operation hash the receiving side uses to select the method. It then waits for
         // the reply and unmarshals any result. Arguments must be Serializable or exported remote
         // objects, and a marshalling failure surfaces as a RemoteException. invoke is declared to
         // throw Exception, which is why the catch chain below is needed.
         this.ref.invoke(this, $method_MdObjectModified_0, new Object[]{event}, -4466180737199921821L);
      } catch (RuntimeException e) {
         // Unchecked exceptions pass through unchanged, whether raised locally or unmarshalled
         // from the server. This clause must precede the catch of Exception, which would otherwise
         // wrap them.
         throw e;
      } catch (RemoteException e) {
         // RemoteException and its subclasses, such as connection and marshalling failures, are
         // declared by this method. They are rethrown as they are, again ahead of the catch-all.
         throw e;
      } catch (Exception e) {
         // What is left is a checked exception this method does not declare, and Java forbids
         // throwing it directly. It is wrapped in UnexpectedException, itself a RemoteException,
         // which keeps the declared contract and carries the original as its cause.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * This call resolves on MdStoreListener with the event first and the object list second. The
    * array follows that order, and nothing is returned.
    */
   public void MdObjectsAdded(MdEvent event, List objects) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsAdded_1, new Object[]{event, objects}, -1576642124877473879L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends a single MdFactoryEvent to the remote MdFactoryListener callback. It carries no
    * separate object list, unlike the MdStoreListener callbacks that take (MdEvent, List).
    */
   public void MdObjectsCreated(MdFactoryEvent event) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsCreated_2, new Object[]{event}, -7891378002689363616L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Has the same single-event shape as MdObjectsCreated but is bound to its own handle and hash,
    * so the remote side dispatches it to MdObjectsDeleted.
    */
   public void MdObjectsDeleted(MdFactoryEvent event) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsDeleted_3, new Object[]{event}, 5947931887280469004L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * This overload takes an MdEvent and a list and resolves on MdStoreListener. Java chooses
    * between it and the MdFactoryEvent overload below at compile time, by the static type of the
    * caller's argument.
    */
   public void MdObjectsModified(MdEvent event, List objects) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsModified_4, new Object[]{event, objects}, 1941994691623912986L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The MdFactoryListener overload of MdObjectsModified. Handle index 5 rather than 4 keeps its
    * one-argument call apart from the two-argument one above.
    */
   public void MdObjectsModified(MdFactoryEvent event) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsModified_5, new Object[]{event}, -7538280464909655079L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends the event and the object list, resolved on MdStoreListener. Like the other listener
    * callbacks it declares only RemoteException, so its catch chain has no ServiceException
    * clause.
    */
   public void MdObjectsRemoved(MdEvent event, List objects) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdObjectsRemoved_6, new Object[]{event, objects}, 4665983925593889176L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Takes three arguments: the event, the old id list, then the new id list. The receiving side
    * binds values by position, so swapping the two lists in the array would pass them reversed
    * without any error.
    */
   public void MdStoreIDChange(MdEvent event, List oldIdList, List newIdList) throws RemoteException {
      try {
         this.ref.invoke(this, $method_MdStoreIDChange_7, new Object[]{event, oldIdList, newIdList}, 5372819579386090917L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * This is the first method that declares ServiceException, so its catch chain gains a clause
    * for it. The listener is marshalled like any other argument. Unless it is an exported remote
    * object, the server works on a deserialized copy rather than on the caller's instance.
    */
   public void addMetadataConnectionListener(MetadataConnectionListener listener) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_addMetadataConnectionListener_8, new Object[]{listener}, -6793379644043377297L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ServiceException e) {
         // ServiceException is declared here, so one sent back by the server is rethrown unchanged
         // instead of reaching the catch-all below. Every method that declares it has this clause
         // in the same place.
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Resolved on ServerInterface. It sends one MetadataInterface and returns nothing, so success
    * shows only as the absence of an exception.
    */
   public void addToCache(MetadataInterface metadata) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_addToCache_9, new Object[]{metadata}, -5998752124505661749L);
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

   /**
    * Sends two plain strings, actId first and objectId second. Both are positional, so a caller
    * that reverses them gets no compile-time error, and the swapped values reach the server as
    * given.
    */
   public void applyACTToObj(String actId, String objectId) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_applyACTToObj_10, new Object[]{actId, objectId}, -7253734246722240638L);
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

   /**
    * The reply is cast to BrowseMetadataInterface. A null reply yields null. A reply of another
    * type raises ClassCastException, and because the cast sits inside the try, the
    * RuntimeException clause passes it on unwrapped.
    */
   public BrowseMetadataInterface browseFetch(String id, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseFetch_11, new Object[]{id, filter}, 7207951678509606871L);
         return (BrowseMetadataInterface)result;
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

   /**
    * Has the same (String, FilterInterface) shape as browseFetch and follows the same null and
    * ClassCastException rules for its result. Only handle 12 and its hash route it to
    * browseFolder.
    */
   public BrowseMetadataInterface browseFolder(String folderId, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseFolder_12, new Object[]{folderId, filter}, -6420468989609960975L);
         return (BrowseMetadataInterface)result;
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

   /**
    * This is the third method with the (String, FilterInterface) signature and is distinguished
    * only by handle 13 and its hash.
    */
   public BrowseMetadataInterface browseFolderRecursive(String folderId, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseFolderRecursive_13, new Object[]{folderId, filter}, -2044632066447056917L);
         return (BrowseMetadataInterface)result;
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

   /**
    * The first browseSearch overload, scoped by filter alone. The raw List cast checks no element
    * types, so an element of an unexpected type surfaces only when a caller casts it.
    */
   public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseSearch_14, new Object[]{filter}, 4132721284700738295L);
         return (List)result;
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

   /**
    * Scopes the search to a BrowseMetadataInterface. Handle 15 resolves it by its
    * (BrowseMetadataInterface, FilterInterface) parameter types.
    */
   public List browseSearch(BrowseMetadataInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseSearch_15, new Object[]{folder, filter}, 5204988545590790882L);
         return (List)result;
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

   /**
    * The FolderInterface-scoped overload, at handle 16. search(FolderInterface, FilterInterface)
    * further down takes the same argument types but is bound to a different remote method.
    */
   public List browseSearch(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseSearch_16, new Object[]{folder, filter}, 4491541828682325703L);
         return (List)result;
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

   /**
    * Sends the folder list as one serialized argument. An empty or null list goes through as
    * given, with no local check.
    */
   public List browseSearch(List folders, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_browseSearch_17, new Object[]{folders, filter}, -7682546090284812915L);
         return (List)result;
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

   /**
    * Object[] cannot hold primitives, so the flag is boxed to one of the two shared Boolean
    * constants. Because the Method declares a boolean parameter, the ref writes it as a primitive.
    */
   public void clearPendingChanges(boolean flag) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_clearPendingChanges_18, new Object[]{flag ? Boolean.TRUE : Boolean.FALSE}, -8000209194060822997L);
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

   /**
    * Takes no arguments and returns nothing. It resolves on ChildServerInterface.
    */
   public void commit() throws ServiceException, RemoteException {
      try {
         // A method with no parameters gets null as its argument array. The Method's empty
         // parameter list means nothing is marshalled, so an empty array would behave the same.
         this.ref.invoke(this, $method_commit_19, (Object[])null, 8461082169793485964L);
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

   /**
    * The IOMI form with three arguments: IOMI, ServerDef, then UserContextInterface. The stub
    * itself calls no connect method before other operations, so any required call order is set by
    * callers and the remote side.
    */
   public void connect(IOMI omi, ServerDef serverDef, UserContextInterface userContext) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_connect_20, new Object[]{omi, serverDef, userContext}, 454356803471489418L);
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

   /**
    * Adds a Cluster as the fourth argument to the IOMI form. The order IOMI, ServerDef,
    * UserContextInterface, Cluster matches handle 21.
    */
   public void connect(IOMI omi, ServerDef serverDef, UserContextInterface userContext, Cluster cluster) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_connect_21, new Object[]{omi, serverDef, userContext, cluster}, -4583877183261973230L);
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

   /**
    * The overload without an IOMI, taking two arguments: ServerDef, then UserContextInterface.
    */
   public void connect(ServerDef serverDef, UserContextInterface userContext) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_connect_22, new Object[]{serverDef, userContext}, -2217088312561730435L);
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

   /**
    * Sends ServerDef, UserContextInterface and Cluster, in the order handle 23 declares.
    */
   public void connect(ServerDef serverDef, UserContextInterface userContext, Cluster cluster) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_connect_23, new Object[]{serverDef, userContext, cluster}, 1064470482136208321L);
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

   /**
    * Sends a repository and an ACTEntry and resolves on MetadataServerInterface. The method name
    * here and the string in its getMethod lookup share the spelling createAccessControTemplate.
    * Renaming one without the other makes class initialisation fail with NoSuchMethodError.
    */
   public void createAccessControTemplate(RepositoryInterface repository, ACTEntry entry) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_createAccessControTemplate_24, new Object[]{repository, entry}, 7839283639594372671L);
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

   /**
    * The reply is cast to Root. newMetadata further down takes the same three strings but is
    * declared on ServerInterface and returns MetadataInterface.
    */
   public Root createMetadata(String id, String type, String repository) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_createMetadata_25, new Object[]{id, type, repository}, 4153333450553812293L);
         return (Root)result;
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

   /**
    * Logging calls are forwarded to the remote object like any other call. Each debug, info, warn
    * and error call therefore costs a network round trip and can fail with RemoteException, and
    * none of them declares ServiceException.
    */
   public void debug(String source, String message) throws RemoteException {
      try {
         this.ref.invoke(this, $method_debug_26, new Object[]{source, message}, 6457937879735173163L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The Throwable is serialized with the call, including its cause chain, and is rebuilt on the
    * receiving side. Any object reachable from it must therefore be serializable.
    */
   public void debug(String source, String message, Throwable throwable) throws RemoteException {
      try {
         this.ref.invoke(this, $method_debug_27, new Object[]{source, message, throwable}, 2085903627349634098L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends six arguments in order: source, bundle, key and three message arguments. Any argument
    * that cannot be serialized makes the call fail with a RemoteException before it reaches the
    * server.
    */
   public void debug(String source, ResourceBundle bundle, String key, Object firstArg, Object secondArg, Object thirdArg) throws RemoteException {
      try {
         this.ref.invoke(this, $method_debug_28, new Object[]{source, bundle, key, firstArg, secondArg, thirdArg}, 5064771851615193022L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The whole list travels in one call. The stub reports only the single exception that comes
    * back, so handling of a partial failure lies with the remote side.
    */
   public void deleteEntities(List entities) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_deleteEntities_29, new Object[]{entities}, 46259107262938302L);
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

   /**
    * The CMetadata overload, resolved on MetadataServerInterface with handle 30.
    */
   public void deleteEntity(CMetadata entity) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_deleteEntity_30, new Object[]{entity}, 8921779319019237401L);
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

   /**
    * The MetadataInterface overload, resolved on ServerInterface with handle 31. Which overload a
    * caller reaches is fixed at compile time by the static type of the argument, not by its
    * runtime class.
    */
   public void deleteEntity(MetadataInterface entity) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_deleteEntity_31, new Object[]{entity}, 6643432984852954179L);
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

   /**
    * Sends one user id string. The reply carries no value, only a possible exception.
    */
   public void deleteInternalPassword(String userId) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_deleteInternalPassword_32, new Object[]{userId}, -6280333827023168576L);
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

   /**
    * Sends null as the argument array, as commit does. The stub keeps no record that destroy was
    * called and still forwards any later call.
    */
   public void destroy() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_destroy_33, (Object[])null, 6818594404755407126L);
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

   /**
    * Takes a single template id. Unlike createAccessControTemplate, it takes no repository
    * argument.
    */
   public void destroyAccessControlTemplate(String actId) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_destroyAccessControlTemplate_34, new Object[]{actId}, -4641871117024709502L);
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

   /**
    * The two-string form of error. Only RemoteException and unchecked exceptions can come back.
    */
   public void error(String source, String message) throws RemoteException {
      try {
         this.ref.invoke(this, $method_error_35, new Object[]{source, message}, 7240236079347024335L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends source, bundle, key and two message arguments. The bundle forms of error and warn take
    * two Object arguments, while those of debug and info take three.
    */
   public void error(String source, ResourceBundle bundle, String key, Object firstArg, Object secondArg) throws RemoteException {
      try {
         this.ref.invoke(this, $method_error_36, new Object[]{source, bundle, key, firstArg, secondArg}, 8565274204049129943L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends one request string and casts the reply to String. A null reply stays null.
    */
   public String executeRequest(String request) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_executeRequest_37, new Object[]{request}, 7196958939081397956L);
         return (String)result;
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

   /**
    * The argument is typed Object, so the compiler accepts any value, but the value must still be
    * marshallable. One that cannot be serialized fails at call time with a RemoteException.
    */
   public MetadataInterface factoryProcess(Object object) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_factoryProcess_38, new Object[]{object}, 3666640436900352640L);
         return (MetadataInterface)result;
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

   /**
    * The single-argument fetch, at handle 39. The id is sent as given, with no local check for
    * null or empty values.
    */
   public MetadataInterface fetch(String id) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_fetch_39, new Object[]{id}, -311904399608525292L);
         return (MetadataInterface)result;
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

   /**
    * The two-argument fetch. The boolean is boxed to a shared Boolean constant, and its lookup
    * uses Boolean.TYPE.
    */
   public MetadataInterface fetch(String id, boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_fetch_40, new Object[]{id, flag ? Boolean.TRUE : Boolean.FALSE}, -8813635213307476896L);
         return (MetadataInterface)result;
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

   /**
    * Takes no arguments and returns no result, bound to handle 41.
    */
   public void flush() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_flush_41, (Object[])null, 5055409455670303531L);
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

   /**
    * Sends one domain string to a MetadataServerInterface method. getCredentials takes the same
    * argument type and returns a String.
    */
   public void freeCredentials(String domain) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_freeCredentials_42, new Object[]{domain}, -5403896164256978969L);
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

   /**
    * Sends a user context and a byte array. The array's contents are serialized when invoke runs,
    * so changes made to it after the call do not reach the server.
    */
   public void fromByteArray(UserContextInterface userContext, byte[] data) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_fromByteArray_43, new Object[]{userContext, data}, -1892153981876752713L);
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

   /**
    * Sends a domain string and casts the reply to UserIdentityInterface.
    */
   public UserIdentityInterface generatePassword(String domain) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_generatePassword_44, new Object[]{domain}, 8053230567571797290L);
         return (UserIdentityInterface)result;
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

   /**
    * Returns a raw List for one object id, and no element types are checked here.
    */
   public List getACTsOnObj(String objectId) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getACTsOnObj_45, new Object[]{objectId}, -4736313388765087468L);
         return (List)result;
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

   /**
    * Returns an ACTEntry, the same type that createAccessControTemplate and
    * setAccessControlTemplateAttribs accept as their second argument.
    */
   public ACTEntry getAccessControlTemplateAttribs(String actId) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getAccessControlTemplateAttribs_46, new Object[]{actId}, -2405830919744547922L);
         return (ACTEntry)result;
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

   /**
    * The int flags value is boxed with new Integer and resolved against Integer.TYPE, so the ref
    * writes it as a primitive int. No flag value is interpreted locally.
    */
   public List getAccessControlTemplateList(RepositoryInterface repository, int flags) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getAccessControlTemplateList_47, new Object[]{repository, new Integer(flags)}, 3834754055445374896L);
         return (List)result;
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

   /**
    * The one-argument form at handle 48. The form below adds a role and a boolean.
    */
   public List getApplicationActionsAuthorizations(SoftwareComponentInterface component) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getApplicationActionsAuthorizations_48, new Object[]{component}, 576301622017409265L);
         return (List)result;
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

   /**
    * Sends the component, the role, then the boxed boolean, matching handle 49's
    * (SoftwareComponentInterface, RoleInterface, boolean) parameter list.
    */
   public List getApplicationActionsAuthorizations(SoftwareComponentInterface component, RoleInterface role, boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getApplicationActionsAuthorizations_49, new Object[]{component, role, flag ? Boolean.TRUE : Boolean.FALSE}, -75117741357053151L);
         return (List)result;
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

   /**
    * Takes four strings and returns a two-dimensional String array. The cast accepts any
    * String[][], so the row and column counts are whatever the server sends, and a null reply
    * yields null.
    */
   public String[][] getAuthorizations(String first, String second, String third, String fourth) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getAuthorizations_50, new Object[]{first, second, third, fourth}, -4224829962861940760L);
         return (String[][])result;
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

   /**
    * Sends two lists, objects then permissions, each serialized as one argument.
    */
   public List getAuthorizationsForObjects(List objects, List permissions) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getAuthorizationsForObjects_51, new Object[]{objects, permissions}, 7686323970929583932L);
         return (List)result;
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

   /**
    * Sends the object id, the identity list, the permission list and the boxed int flags, in that
    * order. setAuthorizationsOnObj further down takes an id, one list and flags.
    */
   public List getAuthorizationsOnObj(String objectId, List identities, List permissions, int flags) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getAuthorizationsOnObj_52, new Object[]{objectId, identities, permissions, new Integer(flags)}, 9006398904300323336L);
         return (List)result;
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

   /**
    * Takes Filter rather than the FilterInterface used by the browse and search calls, plus a
    * repository string.
    */
   public int getCountNoSecurity(Filter filter, String repository) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getCountNoSecurity_53, new Object[]{filter, repository}, -2703490574885240939L);
         // The reply is cast to Integer and auto-unboxed to int. A null reply throws
         // NullPointerException, which the RuntimeException clause passes on unchanged.
         return (Integer)result;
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

   /**
    * Returns the unmarshalled Date. Date is not a remote type, so changing the returned value has
    * no effect on the server.
    */
   public Date getCreateDate(MetadataInterface metadata) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getCreateDate_54, new Object[]{metadata}, -5838526472495509902L);
         return (Date)result;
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

   /**
    * Sends one domain string and casts the reply to String.
    */
   public String getCredentials(String domain) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getCredentials_55, new Object[]{domain}, -7226309137546765556L);
         return (String)result;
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

   /**
    * Resolves on ServerInterface. getInternalDomain below also takes no arguments but is a
    * separate remote method on MetadataServerInterface.
    */
   public String getDomain() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getDomain_56, (Object[])null, 5469232271833949244L);
         return (String)result;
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

   /**
    * Returns a raw Map, and the cast checks neither key nor value types.
    */
   public Map getEnterprisePolicies() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getEnterprisePolicies_57, (Object[])null, 1124520205295213700L);
         return (Map)result;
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

   /**
    * Sends one name string and casts the reply to IdentityGroupInterface.
    */
   public IdentityGroupInterface getExplicitIdentityGroup(String name) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getExplicitIdentityGroup_58, new Object[]{name}, -6967098133402112901L);
         return (IdentityGroupInterface)result;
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

   /**
    * Takes no arguments and casts the reply to RepositoryInterface.
    */
   public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getFoundationRepository_59, (Object[])null, 513424085597721426L);
         return (RepositoryInterface)result;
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

   /**
    * The three-argument form, sending user, folder type and filter. The four-argument form below
    * adds a boolean and has its own hash.
    */
   public FolderInterface getHomeFolder(String user, UserFolderType folderType, Filter filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getHomeFolder_60, new Object[]{user, folderType, filter}, -5810853444852096533L);
         return (FolderInterface)result;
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

   /**
    * Sends the same three arguments plus a boxed boolean, matching handle 61's lookup with
    * Boolean.TYPE last.
    */
   public FolderInterface getHomeFolder(String user, UserFolderType folderType, Filter filter, boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getHomeFolder_61, new Object[]{user, folderType, filter, flag ? Boolean.TRUE : Boolean.FALSE}, 525884965703796160L);
         return (FolderInterface)result;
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

   /**
    * getHost, getPort and getProtocol each make a separate round trip, so code that builds an
    * address from all three makes three remote calls.
    */
   public String getHost() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getHost_62, (Object[])null, 6303500972804249791L);
         return (String)result;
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

   /**
    * Sends an object id and boxed int flags, and returns a raw List.
    */
   public List getIdentitiesOnObj(String objectId, int flags) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getIdentitiesOnObj_63, new Object[]{objectId, new Integer(flags)}, -6029587463199196658L);
         return (List)result;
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

   /**
    * Takes no arguments and resolves on ServerInterface. getIdentityInfo below resolves on
    * MetadataServerInterface and returns a different type.
    */
   public IdentityInterface getIdentity() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getIdentity_64, (Object[])null, 5674601345766376497L);
         return (IdentityInterface)result;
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

   /**
    * Takes no arguments and casts the reply to IdentityInfo.
    */
   public IdentityInfo getIdentityInfo() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getIdentityInfo_65, (Object[])null, 7889095172650249591L);
         return (IdentityInfo)result;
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

   /**
    * Takes no arguments and casts the reply to String.
    */
   public String getInternalDomain() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getInternalDomain_66, (Object[])null, -5018048771005307619L);
         return (String)result;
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

   /**
    * Takes no arguments and casts the reply to InternalLoginSitePolicies.
    */
   public InternalLoginSitePolicies getInternalLoginSitePolicies() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getInternalLoginSitePolicies_67, (Object[])null, 3355783221013982331L);
         return (InternalLoginSitePolicies)result;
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

   /**
    * Sends one user id and casts the reply to InternalLoginUserInfo.
    */
   public InternalLoginUserInfo getInternalLoginUserInfo(String userId) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getInternalLoginUserInfo_68, new Object[]{userId}, -6398955947918985530L);
         return (InternalLoginUserInfo)result;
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

   /**
    * Sends one domain string and returns a raw List.
    */
   public List getLoginsForAuthDomain(String domain) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getLoginsForAuthDomain_69, new Object[]{domain}, -6732718322408528478L);
         return (List)result;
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

   /**
    * Has the same shape as getCreateDate, with its own handle 70, and returns a separately
    * unmarshalled Date.
    */
   public Date getModifiedDate(MetadataInterface metadata) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getModifiedDate_70, new Object[]{metadata}, -5181715688064976636L);
         return (Date)result;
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

   /**
    * Declares only RemoteException, so its catch chain has no ServiceException clause.
    */
   public String getName() throws RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getName_71, (Object[])null, 6317137956467216454L);
         return (String)result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends a PathUrl and casts the reply to MetadataInterface. A PathUrl argument must be
    * serializable.
    */
   public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getObjectByPath_72, new Object[]{path}, 2339379851955982747L);
         return (MetadataInterface)result;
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

   /**
    * Takes the same PathUrl argument and MetadataInterface result as getObjectByPath. Only handle
    * 73 and its hash route it to a different remote method.
    */
   public MetadataInterface getObjectByPathFilter(PathUrl path) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getObjectByPathFilter_73, new Object[]{path}, -5201331556492794969L);
         return (MetadataInterface)result;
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

   /**
    * Takes no arguments and casts the reply to PersonInterface.
    */
   public PersonInterface getPerson() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getPerson_74, (Object[])null, -7571290893493766886L);
         return (PersonInterface)result;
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

   /**
    * Takes no arguments. Its int result comes back boxed.
    */
   public int getPort() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getPort_75, (Object[])null, -3104689063901708417L);
         // The reply is cast to Integer and unboxed. A null reply raises NullPointerException
         // rather than returning 0.
         return (Integer)result;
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

   /**
    * Takes no arguments and casts the reply to String.
    */
   public String getProtocol() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getProtocol_76, (Object[])null, -7027373818534389823L);
         return (String)result;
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

   /**
    * The overload taking a List of names, at handle 77. The boolean overload below is a distinct
    * remote method.
    */
   public List getRepositories(List names) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepositories_77, new Object[]{names}, 3525185032469662888L);
         return (List)result;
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

   /**
    * Sends a boxed boolean, resolved against Boolean.TYPE with handle 78.
    */
   public List getRepositories(boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepositories_78, new Object[]{flag ? Boolean.TRUE : Boolean.FALSE}, -6969983566485409392L);
         return (List)result;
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

   /**
    * Sends one name and casts the reply to RepositoryInterface.
    */
   public RepositoryInterface getRepository(String name) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepository_79, new Object[]{name}, -2243286495839367664L);
         return (RepositoryInterface)result;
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

   /**
    * Declares only RemoteException, so its catch chain has no ServiceException clause.
    */
   public List getRepositoryInfo() throws RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepositoryInfo_80, (Object[])null, -1862798729602903294L);
         return (List)result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends one id and casts the reply to String. It also declares only RemoteException.
    */
   public String getRepositoryName(String id) throws RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepositoryName_81, new Object[]{id}, -4381071432361063699L);
         return (String)result;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Takes no arguments and returns a raw List.
    */
   public List getRepositoryNames() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRepositoryNames_82, (Object[])null, 2917877341806531250L);
         return (List)result;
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

   /**
    * Takes no arguments and casts the reply to RootFolderInterface.
    */
   public RootFolderInterface getRootFolder() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getRootFolder_83, (Object[])null, -8010798796788978919L);
         return (RootFolderInterface)result;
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

   /**
    * Returns an int version number that comes back boxed.
    */
   public int getServerVersion() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getServerVersion_84, (Object[])null, 6764021994801666878L);
         // Unboxed from Integer, a null reply throws NullPointerException here.
         return (Integer)result;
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

   /**
    * Sends one type string and casts the reply to TypeDescriptorInterface.
    */
   public TypeDescriptorInterface getTypeDescriptor(String type) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getTypeDescriptor_85, new Object[]{type}, 6410776035850565581L);
         return (TypeDescriptorInterface)result;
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

   /**
    * Returns a raw Collection, not a List, with no element type check.
    */
   public Collection getTypeDescriptors() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getTypeDescriptors_86, (Object[])null, -8691487714057930230L);
         return (Collection)result;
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

   /**
    * Resolves on MetadataServerInterface and returns a raw Map, with no key or value type check.
    */
   public Map getTypeDictionaryMap() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getTypeDictionaryMap_87, (Object[])null, 627843681777208761L);
         return (Map)result;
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

   /**
    * Takes no arguments and casts the reply to UserContextInterface.
    */
   public UserContextInterface getUserContext() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_getUserContext_88, (Object[])null, 6800127292426338942L);
         return (UserContextInterface)result;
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

   /**
    * The two-string form of info, sent over a remote round trip like the other logging calls.
    */
   public void info(String source, String message) throws RemoteException {
      try {
         this.ref.invoke(this, $method_info_89, new Object[]{source, message}, 3570192218056272693L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The Throwable form of info. The throwable must be serializable in full.
    */
   public void info(String source, String message, Throwable throwable) throws RemoteException {
      try {
         this.ref.invoke(this, $method_info_90, new Object[]{source, message, throwable}, 4373704909547705310L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends six arguments: source, bundle, key and three message arguments, in that order.
    */
   public void info(String source, ResourceBundle bundle, String key, Object firstArg, Object secondArg, Object thirdArg) throws RemoteException {
      try {
         this.ref.invoke(this, $method_info_91, new Object[]{source, bundle, key, firstArg, secondArg, thirdArg}, -6850008137197500810L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends three strings and returns a boolean.
    */
   public boolean isAuthorized(String first, String second, String third) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_isAuthorized_92, new Object[]{first, second, third}, 8678880921719387503L);
         // The reply is cast to Boolean and unboxed. A null reply throws NullPointerException
         // rather than reading as false.
         return (Boolean)result;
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

   /**
    * Takes the same three strings as isAuthorized but resolves on MetadataServerInterface and
    * returns an AuthResult object instead of a boolean.
    */
   public AuthResult isAuthorizedWithConditions(String first, String second, String third) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_isAuthorizedWithConditions_93, new Object[]{first, second, third}, -7885914594298817536L);
         return (AuthResult)result;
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

   /**
    * The answer comes from the remote side, since the stub has no local connection flag. If the
    * link itself fails, the call throws RemoteException instead of returning false.
    */
   public boolean isConnected() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_isConnected_94, (Object[])null, -6715212809260116089L);
         return (Boolean)result;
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

   /**
    * Sends two strings and unboxes a Boolean reply. A null reply gives NullPointerException.
    */
   public boolean isUserAuthorized(String first, String second) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_isUserAuthorized_95, new Object[]{first, second}, 9197239670026638260L);
         return (Boolean)result;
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

   /**
    * The no-argument form at handle 96.
    */
   public void loadTypes() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_loadTypes_96, (Object[])null, 8780959763303216855L);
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

   /**
    * The boolean form at handle 97. The boxed flag is resolved against Boolean.TYPE.
    */
   public void loadTypes(boolean flag) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_loadTypes_97, new Object[]{flag ? Boolean.TRUE : Boolean.FALSE}, -4623825002276755505L);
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

   /**
    * The reply is cast to ChildServerInterface. When the server returns an exported remote object,
    * RMI delivers it here as another stub, so calls on the result also go over the network.
    */
   public ChildServerInterface newChild() throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_newChild_98, (Object[])null, 2586579269407872896L);
         return (ChildServerInterface)result;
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

   /**
    * Sends a boxed boolean. The result follows the same cast and remote-reference rules as the
    * no-argument newChild.
    */
   public ChildServerInterface newChild(boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_newChild_99, new Object[]{flag ? Boolean.TRUE : Boolean.FALSE}, -9170202411760464635L);
         return (ChildServerInterface)result;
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

   /**
    * Sends id, type and repository strings in that order and casts the reply to MetadataInterface.
    */
   public MetadataInterface newMetadata(String id, String type, String repository) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_newMetadata_100, new Object[]{id, type, repository}, 263765408806801848L);
         return (MetadataInterface)result;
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

   /**
    * Takes no arguments. The stub does not reconnect by itself; this call only asks the remote
    * side.
    */
   public void reconnect() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_reconnect_101, (Object[])null, 652842770044554450L);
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

   /**
    * Takes no arguments and returns nothing, bound to handle 102.
    */
   public void refreshAllData() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_refreshAllData_102, (Object[])null, 174242375110565355L);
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

   /**
    * Sends one MetadataInterface and returns nothing.
    */
   public void refreshEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_refreshEntity_103, new Object[]{metadata}, 1452667733926718107L);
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

   /**
    * Takes the same (actId, objectId) order and types as applyACTToObj, but uses a different
    * handle and hash.
    */
   public void removeACTFromObj(String actId, String objectId) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_removeACTFromObj_104, new Object[]{actId, objectId}, 1621769356236547132L);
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

   /**
    * The listener is marshalled again on each call. If it is not an exported remote object, the
    * server receives a new copy here, so matching it against the one added earlier depends on how
    * the server compares listeners.
    */
   public void removeMetadataConnectionListener(MetadataConnectionListener listener) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_removeMetadataConnectionListener_105, new Object[]{listener}, -90165302605536477L);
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

   /**
    * Takes no arguments and resolves on ChildServerInterface, like commit.
    */
   public void rollback() throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_rollback_106, (Object[])null, -2202008398766919932L);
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

   /**
    * The filter-only search overload, at handle 107.
    */
   public List search(FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_search_107, new Object[]{filter}, 8526559998104152295L);
         return (List)result;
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

   /**
    * The folder-scoped search at handle 108. browseSearch with the same argument types is a
    * different remote method.
    */
   public List search(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_search_108, new Object[]{folder, filter}, -4292599117519714611L);
         return (List)result;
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

   /**
    * Sends the folder list and the filter, each as one argument, at handle 109.
    */
   public List search(List folders, FilterInterface filter) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_search_109, new Object[]{folders, filter}, 1634317308706716268L);
         return (List)result;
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

   /**
    * Sends a repository and an ACTEntry, the same argument types as createAccessControTemplate,
    * but with its own handle and hash.
    */
   public void setAccessControlTemplateAttribs(RepositoryInterface repository, ACTEntry entry) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_setAccessControlTemplateAttribs_110, new Object[]{repository, entry}, -4623645732334337259L);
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

   /**
    * Sends the object id, the authorization list and the boxed int flags, in that order.
    */
   public void setAuthorizationsOnObj(String objectId, List authorizations, int flags) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_setAuthorizationsOnObj_111, new Object[]{objectId, authorizations, new Integer(flags)}, -1141226388662091330L);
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

   /**
    * Takes ten parameters: a user id, four booleans, an int, three more booleans, then a Date.
    * Each primitive is boxed in place. Position is all that tells the booleans apart on the
    * receiving side, so the array order must follow the handle 112 lookup exactly.
    */
   public void setInternalLoginUserOptions(String userId, boolean flag1, boolean flag2, boolean flag3, boolean flag4, int number, boolean flag5, boolean flag6, boolean flag7, Date date) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_setInternalLoginUserOptions_112, new Object[]{userId, flag1 ? Boolean.TRUE : Boolean.FALSE, flag2 ? Boolean.TRUE : Boolean.FALSE, flag3 ? Boolean.TRUE : Boolean.FALSE, flag4 ? Boolean.TRUE : Boolean.FALSE, new Integer(number), flag5 ? Boolean.TRUE : Boolean.FALSE, flag6 ? Boolean.TRUE : Boolean.FALSE, flag7 ? Boolean.TRUE : Boolean.FALSE, date}, 636282961139902446L);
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

   /**
    * Sends the user id, then the password, both as positional strings.
    */
   public void setInternalPassword(String userId, String password) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_setInternalPassword_113, new Object[]{userId, password}, 3841784115231366217L);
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

   /**
    * Sends three strings whose types do not distinguish them, so only their order in the array
    * sets which value goes to which parameter.
    */
   public void setSelfInternalPassword(String first, String second, String third) throws ServiceException, RemoteException {
      try {
         this.ref.invoke(this, $method_setSelfInternalPassword_114, new Object[]{first, second, third}, 3160037328750827891L);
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

   /**
    * Sends a boxed boolean and casts the reply to byte[]. A null reply yields null.
    */
   public byte[] toByteArray(boolean flag) throws ServiceException, RemoteException {
      try {
         Object result = this.ref.invoke(this, $method_toByteArray_115, new Object[]{flag ? Boolean.TRUE : Boolean.FALSE}, -9218659168193730574L);
         return (byte[])result;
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

   /**
    * The two-string form of warn.
    */
   public void warn(String source, String message) throws RemoteException {
      try {
         this.ref.invoke(this, $method_warn_116, new Object[]{source, message}, -1749911549013560569L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * The Throwable form of warn. The throwable must be serializable in full.
    */
   public void warn(String source, String message, Throwable throwable) throws RemoteException {
      try {
         this.ref.invoke(this, $method_warn_117, new Object[]{source, message, throwable}, 3017102571459357775L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Sends source, bundle, key and two message arguments, like the matching error overload.
    */
   public void warn(String source, ResourceBundle bundle, String key, Object firstArg, Object secondArg) throws RemoteException {
      try {
         this.ref.invoke(this, $method_warn_118, new Object[]{source, bundle, key, firstArg, secondArg}, -8703450743971155428L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   static {
      // Runs once, when the class is initialised and before any constructor or method can use the
      // handles. Each getMethod call resolves by name and exact parameter types against the
      // interface named. A signature change on that interface has to be mirrored here, in the
      // field and in the stub method.
      try {
         $method_MdObjectModified_0 = MdObjectListener.class.getMethod("MdObjectModified", new Class[]{MdEvent.class});
         $method_MdObjectsAdded_1 = MdStoreListener.class.getMethod("MdObjectsAdded", new Class[]{MdEvent.class, List.class});
         $method_MdObjectsCreated_2 = MdFactoryListener.class.getMethod("MdObjectsCreated", new Class[]{MdFactoryEvent.class});
         $method_MdObjectsDeleted_3 = MdFactoryListener.class.getMethod("MdObjectsDeleted", new Class[]{MdFactoryEvent.class});
         $method_MdObjectsModified_4 = MdStoreListener.class.getMethod("MdObjectsModified", new Class[]{MdEvent.class, List.class});
         $method_MdObjectsModified_5 = MdFactoryListener.class.getMethod("MdObjectsModified", new Class[]{MdFactoryEvent.class});
         $method_MdObjectsRemoved_6 = MdStoreListener.class.getMethod("MdObjectsRemoved", new Class[]{MdEvent.class, List.class});
         // The three-element type array (MdEvent, List, List) must match the MdStoreIDChange
         // signature in order.
         $method_MdStoreIDChange_7 = MdStoreIDChangeListener.class.getMethod("MdStoreIDChange", new Class[]{MdEvent.class, List.class, List.class});
         $method_addMetadataConnectionListener_8 = MetadataServerInterface.class.getMethod("addMetadataConnectionListener", new Class[]{MetadataConnectionListener.class});
         $method_addToCache_9 = ServerInterface.class.getMethod("addToCache", new Class[]{MetadataInterface.class});
         $method_applyACTToObj_10 = MetadataServerInterface.class.getMethod("applyACTToObj", new Class[]{String.class, String.class});
         $method_browseFetch_11 = ServerInterface.class.getMethod("browseFetch", new Class[]{String.class, FilterInterface.class});
         $method_browseFolder_12 = ServerInterface.class.getMethod("browseFolder", new Class[]{String.class, FilterInterface.class});
         $method_browseFolderRecursive_13 = ServerInterface.class.getMethod("browseFolderRecursive", new Class[]{String.class, FilterInterface.class});
         $method_browseSearch_14 = ServerInterface.class.getMethod("browseSearch", new Class[]{FilterInterface.class});
         $method_browseSearch_15 = ServerInterface.class.getMethod("browseSearch", new Class[]{BrowseMetadataInterface.class, FilterInterface.class});
         $method_browseSearch_16 = ServerInterface.class.getMethod("browseSearch", new Class[]{FolderInterface.class, FilterInterface.class});
         $method_browseSearch_17 = ServerInterface.class.getMethod("browseSearch", new Class[]{List.class, FilterInterface.class});
         // boolean.class here and Boolean.TYPE in later lookups are the same Class object, so
         // either spelling resolves the same primitive parameter.
         $method_clearPendingChanges_18 = ServerInterface.class.getMethod("clearPendingChanges", new Class[]{boolean.class});
         // An empty Class array matches only the zero-argument method of that name.
         $method_commit_19 = ChildServerInterface.class.getMethod("commit", new Class[0]);
         $method_connect_20 = ServerInterface.class.getMethod("connect", new Class[]{IOMI.class, ServerDef.class, UserContextInterface.class});
         $method_connect_21 = ServerInterface.class.getMethod("connect", new Class[]{IOMI.class, ServerDef.class, UserContextInterface.class, Cluster.class});
         $method_connect_22 = ServerInterface.class.getMethod("connect", new Class[]{ServerDef.class, UserContextInterface.class});
         $method_connect_23 = ServerInterface.class.getMethod("connect", new Class[]{ServerDef.class, UserContextInterface.class, Cluster.class});
         $method_createAccessControTemplate_24 = MetadataServerInterface.class.getMethod("createAccessControTemplate", new Class[]{RepositoryInterface.class, ACTEntry.class});
         $method_createMetadata_25 = MetadataServerInterface.class.getMethod("createMetadata", new Class[]{String.class, String.class, String.class});
         $method_debug_26 = ServerInterface.class.getMethod("debug", new Class[]{String.class, String.class});
         $method_debug_27 = ServerInterface.class.getMethod("debug", new Class[]{String.class, String.class, Throwable.class});
         $method_debug_28 = ServerInterface.class.getMethod("debug", new Class[]{String.class, ResourceBundle.class, String.class, Object.class, Object.class, Object.class});
         $method_deleteEntities_29 = MetadataServerInterface.class.getMethod("deleteEntities", new Class[]{List.class});
         $method_deleteEntity_30 = MetadataServerInterface.class.getMethod("deleteEntity", new Class[]{CMetadata.class});
         $method_deleteEntity_31 = ServerInterface.class.getMethod("deleteEntity", new Class[]{MetadataInterface.class});
         $method_deleteInternalPassword_32 = MetadataServerInterface.class.getMethod("deleteInternalPassword", new Class[]{String.class});
         $method_destroy_33 = ServerInterface.class.getMethod("destroy", new Class[0]);
         $method_destroyAccessControlTemplate_34 = MetadataServerInterface.class.getMethod("destroyAccessControlTemplate", new Class[]{String.class});
         $method_error_35 = ServerInterface.class.getMethod("error", new Class[]{String.class, String.class});
         $method_error_36 = ServerInterface.class.getMethod("error", new Class[]{String.class, ResourceBundle.class, String.class, Object.class, Object.class});
         $method_executeRequest_37 = ServerInterface.class.getMethod("executeRequest", new Class[]{String.class});
         $method_factoryProcess_38 = ServerInterface.class.getMethod("factoryProcess", new Class[]{Object.class});
         $method_fetch_39 = ServerInterface.class.getMethod("fetch", new Class[]{String.class});
         $method_fetch_40 = ServerInterface.class.getMethod("fetch", new Class[]{String.class, Boolean.TYPE});
         $method_flush_41 = ServerInterface.class.getMethod("flush", new Class[0]);
         $method_freeCredentials_42 = MetadataServerInterface.class.getMethod("freeCredentials", new Class[]{String.class});
         $method_fromByteArray_43 = ServerInterface.class.getMethod("fromByteArray", new Class[]{UserContextInterface.class, byte[].class});
         $method_generatePassword_44 = ServerInterface.class.getMethod("generatePassword", new Class[]{String.class});
         $method_getACTsOnObj_45 = MetadataServerInterface.class.getMethod("getACTsOnObj", new Class[]{String.class});
         $method_getAccessControlTemplateAttribs_46 = MetadataServerInterface.class.getMethod("getAccessControlTemplateAttribs", new Class[]{String.class});
         $method_getAccessControlTemplateList_47 = MetadataServerInterface.class.getMethod("getAccessControlTemplateList", new Class[]{RepositoryInterface.class, Integer.TYPE});
         $method_getApplicationActionsAuthorizations_48 = MetadataServerInterface.class.getMethod("getApplicationActionsAuthorizations", new Class[]{SoftwareComponentInterface.class});
         $method_getApplicationActionsAuthorizations_49 = MetadataServerInterface.class.getMethod("getApplicationActionsAuthorizations", new Class[]{SoftwareComponentInterface.class, RoleInterface.class, Boolean.TYPE});
         $method_getAuthorizations_50 = MetadataServerInterface.class.getMethod("getAuthorizations", new Class[]{String.class, String.class, String.class, String.class});
         $method_getAuthorizationsForObjects_51 = MetadataServerInterface.class.getMethod("getAuthorizationsForObjects", new Class[]{List.class, List.class});
         $method_getAuthorizationsOnObj_52 = MetadataServerInterface.class.getMethod("getAuthorizationsOnObj", new Class[]{String.class, List.class, List.class, Integer.TYPE});
         // Filter is given here, not FilterInterface. Naming the wrong type would throw
         // NoSuchMethodException even though the method name exists.
         $method_getCountNoSecurity_53 = MetadataServerInterface.class.getMethod("getCountNoSecurity", new Class[]{Filter.class, String.class});
         $method_getCreateDate_54 = MetadataServerInterface.class.getMethod("getCreateDate", new Class[]{MetadataInterface.class});
         $method_getCredentials_55 = MetadataServerInterface.class.getMethod("getCredentials", new Class[]{String.class});
         $method_getDomain_56 = ServerInterface.class.getMethod("getDomain", new Class[0]);
         $method_getEnterprisePolicies_57 = MetadataServerInterface.class.getMethod("getEnterprisePolicies", new Class[0]);
         $method_getExplicitIdentityGroup_58 = ServerInterface.class.getMethod("getExplicitIdentityGroup", new Class[]{String.class});
         $method_getFoundationRepository_59 = ServerInterface.class.getMethod("getFoundationRepository", new Class[0]);
         $method_getHomeFolder_60 = ServerInterface.class.getMethod("getHomeFolder", new Class[]{String.class, UserFolderType.class, Filter.class});
         $method_getHomeFolder_61 = ServerInterface.class.getMethod("getHomeFolder", new Class[]{String.class, UserFolderType.class, Filter.class, Boolean.TYPE});
         $method_getHost_62 = ServerInterface.class.getMethod("getHost", new Class[0]);
         $method_getIdentitiesOnObj_63 = MetadataServerInterface.class.getMethod("getIdentitiesOnObj", new Class[]{String.class, Integer.TYPE});
         $method_getIdentity_64 = ServerInterface.class.getMethod("getIdentity", new Class[0]);
         $method_getIdentityInfo_65 = MetadataServerInterface.class.getMethod("getIdentityInfo", new Class[0]);
         $method_getInternalDomain_66 = MetadataServerInterface.class.getMethod("getInternalDomain", new Class[0]);
         $method_getInternalLoginSitePolicies_67 = MetadataServerInterface.class.getMethod("getInternalLoginSitePolicies", new Class[0]);
         $method_getInternalLoginUserInfo_68 = MetadataServerInterface.class.getMethod("getInternalLoginUserInfo", new Class[]{String.class});
         $method_getLoginsForAuthDomain_69 = MetadataServerInterface.class.getMethod("getLoginsForAuthDomain", new Class[]{String.class});
         $method_getModifiedDate_70 = MetadataServerInterface.class.getMethod("getModifiedDate", new Class[]{MetadataInterface.class});
         $method_getName_71 = ServerInterface.class.getMethod("getName", new Class[0]);
         $method_getObjectByPath_72 = ServerInterface.class.getMethod("getObjectByPath", new Class[]{PathUrl.class});
         $method_getObjectByPathFilter_73 = ServerInterface.class.getMethod("getObjectByPathFilter", new Class[]{PathUrl.class});
         $method_getPerson_74 = ServerInterface.class.getMethod("getPerson", new Class[0]);
         $method_getPort_75 = ServerInterface.class.getMethod("getPort", new Class[0]);
         $method_getProtocol_76 = ServerInterface.class.getMethod("getProtocol", new Class[0]);
         $method_getRepositories_77 = ServerInterface.class.getMethod("getRepositories", new Class[]{List.class});
         $method_getRepositories_78 = ServerInterface.class.getMethod("getRepositories", new Class[]{Boolean.TYPE});
         $method_getRepository_79 = ServerInterface.class.getMethod("getRepository", new Class[]{String.class});
         $method_getRepositoryInfo_80 = ServerInterface.class.getMethod("getRepositoryInfo", new Class[0]);
         $method_getRepositoryName_81 = ServerInterface.class.getMethod("getRepositoryName", new Class[]{String.class});
         $method_getRepositoryNames_82 = ServerInterface.class.getMethod("getRepositoryNames", new Class[0]);
         $method_getRootFolder_83 = ServerInterface.class.getMethod("getRootFolder", new Class[0]);
         $method_getServerVersion_84 = ServerInterface.class.getMethod("getServerVersion", new Class[0]);
         $method_getTypeDescriptor_85 = ServerInterface.class.getMethod("getTypeDescriptor", new Class[]{String.class});
         $method_getTypeDescriptors_86 = ServerInterface.class.getMethod("getTypeDescriptors", new Class[0]);
         $method_getTypeDictionaryMap_87 = MetadataServerInterface.class.getMethod("getTypeDictionaryMap", new Class[0]);
         $method_getUserContext_88 = ServerInterface.class.getMethod("getUserContext", new Class[0]);
         $method_info_89 = ServerInterface.class.getMethod("info", new Class[]{String.class, String.class});
         $method_info_90 = ServerInterface.class.getMethod("info", new Class[]{String.class, String.class, Throwable.class});
         $method_info_91 = ServerInterface.class.getMethod("info", new Class[]{String.class, ResourceBundle.class, String.class, Object.class, Object.class, Object.class});
         $method_isAuthorized_92 = ServerInterface.class.getMethod("isAuthorized", new Class[]{String.class, String.class, String.class});
         $method_isAuthorizedWithConditions_93 = MetadataServerInterface.class.getMethod("isAuthorizedWithConditions", new Class[]{String.class, String.class, String.class});
         $method_isConnected_94 = ServerInterface.class.getMethod("isConnected", new Class[0]);
         $method_isUserAuthorized_95 = ServerInterface.class.getMethod("isUserAuthorized", new Class[]{String.class, String.class});
         $method_loadTypes_96 = ServerInterface.class.getMethod("loadTypes", new Class[0]);
         $method_loadTypes_97 = ServerInterface.class.getMethod("loadTypes", new Class[]{Boolean.TYPE});
         $method_newChild_98 = ServerInterface.class.getMethod("newChild", new Class[0]);
         $method_newChild_99 = ServerInterface.class.getMethod("newChild", new Class[]{Boolean.TYPE});
         $method_newMetadata_100 = ServerInterface.class.getMethod("newMetadata", new Class[]{String.class, String.class, String.class});
         $method_reconnect_101 = ServerInterface.class.getMethod("reconnect", new Class[0]);
         $method_refreshAllData_102 = ServerInterface.class.getMethod("refreshAllData", new Class[0]);
         $method_refreshEntity_103 = ServerInterface.class.getMethod("refreshEntity", new Class[]{MetadataInterface.class});
         $method_removeACTFromObj_104 = MetadataServerInterface.class.getMethod("removeACTFromObj", new Class[]{String.class, String.class});
         $method_removeMetadataConnectionListener_105 = MetadataServerInterface.class.getMethod("removeMetadataConnectionListener", new Class[]{MetadataConnectionListener.class});
         $method_rollback_106 = ChildServerInterface.class.getMethod("rollback", new Class[0]);
         $method_search_107 = ServerInterface.class.getMethod("search", new Class[]{FilterInterface.class});
         $method_search_108 = ServerInterface.class.getMethod("search", new Class[]{FolderInterface.class, FilterInterface.class});
         $method_search_109 = ServerInterface.class.getMethod("search", new Class[]{List.class, FilterInterface.class});
         $method_setAccessControlTemplateAttribs_110 = MetadataServerInterface.class.getMethod("setAccessControlTemplateAttribs", new Class[]{RepositoryInterface.class, ACTEntry.class});
         $method_setAuthorizationsOnObj_111 = MetadataServerInterface.class.getMethod("setAuthorizationsOnObj", new Class[]{String.class, List.class, Integer.TYPE});
         // getMethod matches the full ordered list of ten parameter types, so these must appear in
         // exactly the order of the setInternalLoginUserOptions signature.
         $method_setInternalLoginUserOptions_112 = MetadataServerInterface.class.getMethod("setInternalLoginUserOptions", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Date.class});
         $method_setInternalPassword_113 = MetadataServerInterface.class.getMethod("setInternalPassword", new Class[]{String.class, String.class});
         $method_setSelfInternalPassword_114 = MetadataServerInterface.class.getMethod("setSelfInternalPassword", new Class[]{String.class, String.class, String.class});
         $method_toByteArray_115 = ServerInterface.class.getMethod("toByteArray", new Class[]{Boolean.TYPE});
         $method_warn_116 = ServerInterface.class.getMethod("warn", new Class[]{String.class, String.class});
         $method_warn_117 = ServerInterface.class.getMethod("warn", new Class[]{String.class, String.class, Throwable.class});
         $method_warn_118 = ServerInterface.class.getMethod("warn", new Class[]{String.class, ResourceBundle.class, String.class, Object.class, Object.class});
      } catch (NoSuchMethodException e) {
         // A failed lookup aborts class initialisation with this Error. The JVM then marks the
         // class unusable, so later attempts to use the stub fail with NoClassDefFoundError
         // instead of running with a missing handle.
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }
}

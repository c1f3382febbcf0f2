package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Services collection that contains the remote services that are registered
 * with the Main Services Manager.  Maintinence of this cache object must be via
 * the add and remove methods.
 */
@SASScope("ALL")
public @BinaryCompatibilityOnly class ServicesCache implements Serializable
{
   /**
    * A services cache is a services.  When serialized, the Services array
    * will return all contained services.
    */
   private static final long serialVersionUID = 8051223269771054636L;

   /**
    * The typical number of cached services is 10.
    */
   private static final int TYPICAL_NUM_SERVICES = 10;

   /**
    * Map of locally cached Service objects.  Should only need a synchronized 
    * Map.
    */                  
   private final Map<String, RemoteServiceInterface> _localServices =
      Collections.synchronizedMap(new HashMap<String, RemoteServiceInterface>(TYPICAL_NUM_SERVICES));

   /**
    * Map of cached remote object stubs. Should only need a synchronized Map.
    */
   private final Map<String, RemoteServiceInterface> _remoteServices =
      Collections.synchronizedMap(new HashMap<String, RemoteServiceInterface>(TYPICAL_NUM_SERVICES));

   /**
    * Reference to log4j logger
    */
   private static final transient Logger LOGGER = LogManager.getLogger(ServicesCache.class);

   /////////////////
   // Constructor //
   /////////////////

   /**
    * Default constructor - Only instance is the no-arg default constructor.
    */
   public ServicesCache()
   {
   }

   /**
    * Convenience method for populating a Services array with those
    * that match the specified ServiceTemplate and 'maxNumMatches' attribute.
    * Tempting to optimize this method for return of a Services object array
    * vs. adding all of the matches to the input matches variable and returning
    * that, it is actually more efficient to reuse via a pass-through of a
    * matches variable.
    * 
    * @param serviceTemplate serviceTemplate - Must be non-null.
    * @param maxNumMatches - Maximum number of matches to return.
    * @param matches - Matches array.  Must be non-null
    * @param isLocal - true for query against cached local services, false if
    *        against cached remote services.
    * @return A Services array that contains those cached services that match the
    *         specified ServiceTemplate.
    */
   public final Services getServices(final ServiceTemplate serviceTemplate, 
                                     final int maxNumMatches, 
                                     final Services matches, 
                                     final boolean isLocal)
   {
      // The isLocal flag alone picks the map here; the JVM id check in add decides which map an
      // entry went into.
      Map<String,RemoteServiceInterface> registeredServices = isLocal ? _localServices : _remoteServices;
      
      // Iterating a Collections.synchronizedMap view needs a manual lock on the map itself;
      // without it a concurrent add or remove can throw ConcurrentModificationException.
      synchronized(registeredServices)
      {
            // Iterator through all of the local services...
            // Cannot add remoteStubs to the local map...
            // Get count of mapped objects - Using iterator since elements
            // can be periodically purged.
            Iterator<RemoteServiceInterface> iterator = registeredServices.values().iterator();
            int numServices = 0;
            RemoteServiceInterface service = null;
            // At most maxNumMatches services are appended; zero or a negative value appends
            // nothing and returns matches unchanged.
            while (iterator.hasNext() && (numServices < maxNumMatches))
            {
               // Get the service
               service = iterator.next();
               
               // Match the template?
               if ((service != null) && serviceTemplate.isSatisfiedBy(service))
               {
                  // Matches are appended, so anything already in matches is kept and counts toward
                  // nothing.
                  matches.add(service);
                  numServices++;
               }
            }  // End While (has more clients)
      }    
      // The caller's own matches object is returned, not a copy.
      return matches;
   }

   /**
    * Adds the services of the given Services object to the services cache.
    * 
    * @throws IllegalArgumentException if null is specified.
    * @param theMetaObjects The Services object to add. Must be non-null.
    */
   public final void add(final Services theMetaObjects)
   {
      RemoteServiceInterface object = null;

      // A null Services fails fast; null elements inside it are passed on to
      // add(RemoteServiceInterface), which rejects them.
      if (theMetaObjects == null)
      {
         throw new IllegalArgumentException("A non-null Services parameter must be specified.");
      }

      try
      {
         // Holding the Services lock keeps its contents stable while they are iterated.
         synchronized(theMetaObjects)
         {
            final Iterator<RemoteServiceInterface> iterator = theMetaObjects.iterator();
            RemoteServiceInterface service = null;

            while (iterator.hasNext())
            {
               service = iterator.next();

               // A failure for one service is logged and the loop goes on, so one bad entry does
               // not stop the rest from being cached.
               try
               {
                  add(service);
               }
               catch (ServiceException srvEx)
               {
                  // toString() can cause an infinite recusive loop, so don't print the stack
                   LOGGER.error(getAddServiceErrorMessage(service), srvEx);
               }
            } // End While (has more stubs)
         }
      }
      catch (ClassCastException castEx)
      {
         // toString() can cause an infinite recusive loop, so don't print the stack
          LOGGER.error(getAddServiceErrorMessage(object), castEx);
      }
   }

   /**
    * Convenience method for generating a constant message tying in the
    * service object.
    * 
    * @param service RemoteServiceInterface - The object that was being added.
    * @return The message as a String.
    */
   private static final String getAddServiceErrorMessage(final Object service)
   {
      return Message.format(RB.getResources(), "ServicesCache.exceptionAddingService.ex.fmt.txt", service);
   }

   /**
    * Adds the given RemoteServiceInterface object to the services cache.  The
    * service's ServiceConfiguration object is checked to determine if
    * it is a remote object.  If the ServiceData object indicates that
    * the object is remote, then the object is added to a list of remote stubs,
    * else, the remote object is added to the list of cache services.
    * 
    * @param service The RemoteServiceInterface object to add. Must be non-null.
    * @throws ServiceException any problems adding the service
    */
   public final void add(final RemoteServiceInterface service) 
      throws ServiceException
   {
      // As this is a remote object, it could be something horrid in there
      // so we should also trap for any processing errors beacause of the
      // remoteness of the object(s)

      // Initialize possible problem collector.
      boolean wasProcessed = false;
      // Holds a RemoteException or IllegalStateException for the finally block, which logs it and
      // rethrows it wrapped in a ServiceException.
      Exception exception = null;

      try
      {
         // A null service leaves wasProcessed false, so it ends in the not-cacheable
         // ServiceException.
         if (service != null)
         {      
            boolean isRemote = false;
            
            // Get the service configuration data.
            ServiceDiscoveryConfigurationInterface sdc = (ServiceDiscoveryConfigurationInterface) 
               service.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);        
            
            // Without a discovery configuration the service counts as local.
            if (sdc != null)
            {
               // Get the local JVM id.
               String thisJVMId = new JVMAttribute().id;
               
               // Is this a remote/local service?
               isRemote = !thisJVMId.equals(sdc.getJVMId());
            }
            
            // Get the service's proxy, if any.
            RemoteServiceInterface serviceProxy = null;
            // The object cached is its ServiceProxy: the service itself if it is one, else the
            // proxy it supplies, else the service itself when that proxy is not a ServiceProxy.
            if(service instanceof ServiceProxy)
               serviceProxy = service;
            if(serviceProxy == null)
               serviceProxy = service.getServiceProxy();
            serviceProxy = (serviceProxy instanceof ServiceProxy) ? serviceProxy : service;
  
            // Both helpers return true for an entity key that is already cached, so a duplicate
            // add succeeds silently and keeps the earlier entry.
            wasProcessed = isRemote ? addRemote(serviceProxy) : addLocal(serviceProxy);
         }

         // Should throw an exception?
         if (!wasProcessed)
         {
            // Could not process object.
            throw new ServiceException(Message.format(RB.getResources(), "ServicesCache.exceptionServiceNotCacheable.ex.fmt.txt", service));
         }
      }
      catch (RemoteException remEx)
      {
         // Save down for processing
         exception = remEx;
         // The finally block runs after this return and throws, so the caller gets a
         // ServiceException, not a normal return.
         return;  // Evaluate and exit
      }
      catch (IllegalStateException illEx)
      {
         // Save down for processing
         exception = illEx;
         return; // Evaluate and exit
      }
      finally
      {
         if (null != exception)
         {
            final String msg = getAddServiceErrorMessage(service);
            LOGGER.error(msg, exception);
            throw new ServiceException(exception, msg);
         }
      }
   }
   
   /**
    * Add the service specified to the local services cache when it is determined
    * that the it is a local service.  The detection criteria for a local service is 
    * when the specified service is not an instance of a Proxy nor a RemoteObject.
    *
    * @param service
    * @return <code>boolean</code> true if service was cached, false otherwise
    * @throws ServiceException any problems adding the service
    */
   private final boolean addLocal(final RemoteServiceInterface service) throws ServiceException
   {
      boolean wasAdded = false;
      // Dynamic proxies and RMI remote objects are refused here; the false result makes add throw
      // the not-cacheable ServiceException.
      if (service != null && !(service instanceof Proxy) && !(service instanceof RemoteObject))
      {
         // Is it in the cache already?
         synchronized(this)
         {
            try
            {
               final String entityKey = service.getEntityKey();  
               // An existing entry under the same key is kept, not replaced, and still counts as
               // cached.
               wasAdded = _localServices.get(entityKey) != null;
               if (!wasAdded)
               {
                  // Add the object
                  _localServices.put(entityKey, service);
                  wasAdded = true;
                  
                  if (LOGGER.isDebugEnabled())
                  {
                      LOGGER.debug(
                         Message.format(RB.getResources(), "ServicesCache.addedServiceToCache.fmt.txt", 
                            RB.getStringResource("ServicesCache.local.txt"), service));
                  }
               }
            }
            catch (RemoteException remEx)
            {
               // Only the class name goes into the message, so the service's own toString is not
               // called.
               throw new ServiceException(remEx, Message.format(RB.getResources(), "ServicesCache.exceptionAddingService.ex.fmt.txt", 
                  service.getClass().getName()));
            }
         }
      }
      return wasAdded;
   }
   
   /**
    * Add the service specified to the remote services cache when it is determined
    * that the it is a remote service.
    *
    * @param service The RemoteServiceInterface object to add. Must be non-null.
    * @return true if service was cached, false otherwise
    * @throws ServiceException any problems adding the service
    */
   private final boolean addRemote(final RemoteServiceInterface service) throws ServiceException  
   {
      // Unlike addLocal, any non-null object is accepted, proxies and stubs included.
      boolean wasAdded = false; 
      if (service != null)
      {
            // Is it in the cache already?
         synchronized(this)
         {
            try
            {
               final String entityKey = service.getEntityKey();  
               // As in addLocal, an existing key keeps its first entry and still counts as
               // success.
               wasAdded = _remoteServices.get(entityKey) != null;
               if (!wasAdded)
               {
                  // Add the object
                  _remoteServices.put(entityKey, service);
                  wasAdded = true;
   
                  if (LOGGER.isDebugEnabled() && wasAdded)
                  {
                      LOGGER.debug(
                         Message.format(RB.getResources(), "ServicesCache.addedServiceToCache.fmt.txt", 
                            RB.getStringResource("ServicesCache.remoteStub.txt"), service));
                  }
   
               }
            }
            catch (RemoteException remEx)
            {
               throw new ServiceException(remEx, 
                     Message.format(RB.getResources(), "ServicesCache.exceptionAddingService.ex.fmt.txt", 
                              service.getClass().getName()));  
            }
         } // End synchronized(this)
      }
      return wasAdded;
   }
   
   /**
    * Remove a service from the local or remote services collection if contained.
    * The service is treated as remote when it is an instance of Proxy or RemoteObject,
    * or a ServiceProxy to a remote service; otherwise it is treated as local.
    * 
    * @param service the service to remove
    */
   public final void remove(final RemoteServiceInterface service) 
   {
      // Is it in either services cache?
      if (service != null)
      {
         // The map is chosen from the object's type and ServiceProxy.isProxyToRemoteService, not
         // from the JVM id that add compares.
         boolean isRemoteService = (service instanceof Proxy) || (service instanceof RemoteObject);
         if (!isRemoteService && service instanceof ServiceProxy)
         {
            isRemoteService = ((ServiceProxy)service).isProxyToRemoteService();
         }
         final Map<String, RemoteServiceInterface> services = isRemoteService ? _remoteServices : _localServices;
         try
         {
            // Removal is by entity key; a key that is not cached is a no-op.
            // add picks the map by JVM id, so a key missing from the chosen map is tried in the other.
            final String entityKey = service.getEntityKey();
            if (services.remove(entityKey) == null)
            {
               (isRemoteService ? _localServices : _remoteServices).remove(entityKey);
            }
         }
         catch (RemoteException remEx)
         {  
             // A failure to read the key is logged and not rethrown, and the entry stays cached.
             LOGGER.error(Message.format(RB.getResources(), "ServicesCache.remove.ex.fmt.txt", service.getClass().getName()), remEx);
         }
      }
   }

   /**
    * Get an Iterator of the local RemoteServicesInterface objects found in the cache.
    * This method is insurance against a ConcurrentModificationException when iterating
    * over a collection.
    * 
    * @return An Iterator of a copy of the local services.
    */
   public final Iterator<RemoteServiceInterface> getLocalServices()
   {
      Iterator<RemoteServiceInterface> iter = null;
      synchronized(_localServices)
      {
         // The copy is taken under the map lock, so later cache changes never reach the returned
         // iterator. Services that are equal by equals collapse into one.
         iter = (new HashSet<RemoteServiceInterface>(_localServices.values())).iterator();
      }
      
      return iter;
   }
   
   /**
    * Get an Iterator of the remote RemoteServicesInterface objects found in the cache.
    * This method is insurance against a ConcurrentModificationException when iterating
    * over a collection.
    * 
    * @return An Iterator of a copy of the remote services.
    */
   public final Iterator<RemoteServiceInterface> getRemoteServices()
   {
      Iterator<RemoteServiceInterface> iter = null;
      synchronized(_remoteServices)
      {
         // Same snapshot rule as getLocalServices.
         iter = (new HashSet<RemoteServiceInterface>(_remoteServices.values())).iterator();
      }
      
      return iter;
   }

   /**
    * Returns an unsorted list of all the local services cached.
    * @return a List<RemoteServicesInterface>
    */
   final List<RemoteServiceInterface> getListOfLocalServices()
   {
      // The values view of a synchronized map locks the map in toArray, so this copy is taken in
      // one consistent step.
      return new ArrayList<RemoteServiceInterface>(_localServices.values());
   }


   /**
    * Returns an unsorted list of all the remote services cached.
    * @return a List<RemoteServicesInterface>
    */
   final List<RemoteServiceInterface> getListOfRemoteServices()
   {
      return new ArrayList<RemoteServiceInterface>(_remoteServices.values());
   }

   /**
    * remove all cached local Services.
    */
   final void clearLocalServices()
   {
      _localServices.clear();
   }
   
   /**
    * remove all cached remote Services.
    */
   final void clearRemoteServices()
   {
      _remoteServices.clear();
   }
   
   /**
    * Helper method for determining if a specified collection of services contains
    * the specified RemoteObject.  
    * 
    * @param collection Collection<RemoteServiceInterface> - A non-null, possibly empty collection.
    * @param service RemoteServiceInterface - A non-null remote object.
    * @return boolean True if the collection contains a RemoteServiceInterface object
    *         that matches the specified RemoteServiceInterface object by the service.
    *         entityKey attribute.  False in all other cases.
    */
   static final boolean isServiceInCollection(final Collection<RemoteServiceInterface> collection, final RemoteServiceInterface service)
   {
      // Reasonable assumption
      boolean isAlreadyCached = false;
      Set<RemoteServiceInterface> services = null;
      try
      {
         // A null collection or null service gives false.
         if ((collection != null) && (service != null))
         {
            // Iterate over this list.  Get a copy of any added objects while
            // we wait since the Set may be modified as it's iterated over.
            synchronized(collection)
            {
               // The lock only guards the copy if writers synchronize on the same collection.
               services = new HashSet<RemoteServiceInterface>(collection);
            }
   
            // Check to see if it contains the object AND that it is a true
            // comparison of the objects themselves (a java.rmi.UnmarshalException
            // is thrown if it is attempted when there are no such methods, i.e., 
            // outside the VM)
            isAlreadyCached = services.contains(service);
            
            // Not found by equality; fall back to comparing entity keys.
            if (!isAlreadyCached && (services.size() > 0))
            {
               // Iterator to iterate over elements
               final Iterator<RemoteServiceInterface> iter = services.iterator();
               RemoteServiceInterface aService = null;
               
               // A RemoteException from reading any key ends the search as not cached.
               final String serviceEntityID = service.getEntityKey();
               
               // Iterate over the elements
               while (iter.hasNext())
               {
                  // Get the service
                  aService = iter.next();
                  
                  // Compare
                  isAlreadyCached = Strings.equal(serviceEntityID, aService.getEntityKey(), false, false);
                  
                  // No further processing needed?
                  if (isAlreadyCached)
                  {
                     break;
                  }
               }
            }   // End If (continued...)
         }
      }
      catch (RemoteException remEx)
      {
         // A failure reading a key is reported as not cached, not as an error.
         isAlreadyCached = false;
      }
      catch (ClassCastException castEx)
      {
         isAlreadyCached = false;
      }
      finally
      {
         // No longer needed
         if (services != null)
         {
            // Only the local copy is cleared; the caller's collection is never touched.
            services.clear();
         }
      }
      return isAlreadyCached;
   }

}

package com.ralnoro.services.information;

import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.rmi.dgc.VMID;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is a class intended to provide some of the functionality that will be 
 * common across all repository implementations.
 */
public abstract class AbstractRepository2 extends UnicastRemoteObject implements RepositoryInterface
{
   static
   {
      com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
   }

   /** The information service that connected this repository; it hears the repository's changes. */
   protected transient InformationServiceInterface _informationService;

   protected String _isName = null;
   protected boolean _isDestroyed = false;

   //Exception stack will be used to print the stack trace when
   //methods are called after the destroy() method has been
   //executed.
   protected Exception closeStack = null;

    /** User context */
   protected UserContextInterface _user;

     /** Log4j logger */
   protected Logger _logger;

    /** The URL to the Repository */
   protected String _url;

  /** Server name*/
   protected String _domain;

    /** Service host*/
   protected String _host;

   /** User name*/
   protected String _principal;

   /** Server port */
   protected int _portInt;

   /** list of repository listeners*/
   protected ArrayList _listeners;

    /**
        A unique ID, created lazily by getUniqueId().
    */
   protected String _uniqueId = null;

   /**
    * Inner clas that can facilitate some better smarttypes code
    * by encapsulating based on the real metadata class.
    */
   public class SmartTypeHelper
   {
      /**
       * the result class
       */
      public class Result
      {
         private String  _smartType;
         private boolean _isFolder;

         /**
          * ctor
          * @param smartType (String
          * @param isFolder boolean
          */
         public Result(final String smartType, final boolean isFolder)
         {
            _smartType = smartType;
            _isFolder = isFolder;
         }

         /**
          * getter
          * @return String
          */
         public String getSmartType()
         {
            return _smartType;
         }

         /**
          * getter
          * @return boolean
          */
         public boolean isFolder()
         {
            return _isFolder;
         }

         /**
          * getter
          * @return String
          */
         public String isFolderStr()
         {
            return _isFolder ? TRUE : FALSE;
         }
      }

      final public String TRUE = Boolean.TRUE.toString();
      final public String FALSE = Boolean.FALSE.toString();
      private Map          _results;

      private Result       _defaultResult;

      /**
       * ctor take in the default smartype to be used for this implementation.
       *
       * @param defaultSmartType
       */
      public SmartTypeHelper(final String defaultSmartType)
      {
         // this is known to be a low traffic collection...
         _results       = Collections.synchronizedMap(new HashMap(COLLECTION_INIT));
         // The default result is never a folder.
         _defaultResult = new Result(defaultSmartType, false);
      }

      Result getDefaultResult()
      {
         return _defaultResult;
      }

      Result lookup(final String className)
         throws Exception
      {
         // A class whose earlier lookup failed finds the default result cached here, so it is not
         // instantiated again and no exception is thrown.
         Result rval = (Result)_results.get(className);

         if (rval == null)
         {
            //...not in cache create instance

            //instantiate an instance via the factory
            try
            {
               // Two threads that miss at the same time may both build an instance; the later put
               // wins.
               MetadataInterface   emptyMd  = (MetadataInterface)Factory.getInstance().newInstance(className);
               final String  smartType = emptyMd.getType();
               final boolean isFolder = emptyMd instanceof FolderInterface;

               rval = new Result(smartType, isFolder);

               _results.put(className, rval);
            }
            catch (Exception ex)
            {
               // The default is cached before rethrowing, so only the first failure for a class
               // name reaches the caller.
               _results.put(className, getDefaultResult());
               throw ex;
            }
         }

         return rval;
      }
   } // end class SmartTypeHelper

    /**
    * Terminates the connection to the Information Persistent Storage repository. This
    * is a default implementation ensuring the ivars are properly cleaned up.
    * @throws RemoteException if a network error occurred
    */
   public void close() throws RemoteException
   {
      // After close, _listeners is null, so addListener and removeListener do nothing and
      // notifyListeners throws a NullPointerException when it locks on null.
      _user = null;

      if (_listeners != null)
         _listeners.clear();

      _listeners = null;
   }

   /**
    * Default constructor
    * @throws RemoteException if unable to obtain a remote name
    */
    protected AbstractRepository2() throws RemoteException
    {
        super();
        _logger = LogManager.getLogger(getClass().getName());
    }

    /**
   *   Default constructor
   *   @param theClass java.lang.Class corresponding to the
   *          subclass being instantiated
   *   @throws RemoteException if unable to obtain a remote name
   */
   protected AbstractRepository2(final Class theClass) throws RemoteException
   {
             // address issue related to RMI protocol violation where no port
             // specifed causes deadlock in DGC
       super(
         SSLRMISocketFactories.getInstance().getPortForClass(0, theClass),
         SSLRMISocketFactories.getInstance().getRMIClientSocketFactoryForClass(theClass),
         SSLRMISocketFactories.getInstance().getRMIServerSocketFactoryForClass(theClass));

      // The logger is named after the runtime subclass, not this class.
      _logger = LogManager.getLogger(getClass().getName());
   }

   /**
    * @param informationService the information service that connected this repository
    */
   void setInformationService(final InformationServiceInterface informationService)
   {
      _informationService = informationService;
   }

   /**
    * Obtains the Information Service instance to be used for data access through
    * the Discovery Service.
    * @return a Information Service instance, or null if it could not be found.
    * @throws RemoteException if a network error occurred
    */
   public static InformationServiceInterface getInformationService() throws RemoteException
   {
      // The service
      InformationServiceInterface informationService = null;
      // Find the Discovery Service
      final DiscoveryServiceInterface discoveryService = DiscoveryService.defaultInstance();
      try
      {
         // Any Throwable, Errors included, is swallowed, so null covers both not found and lookup
         // failure.
         informationService = (InformationServiceInterface) discoveryService.findService(
                                                     new ServiceTemplate(new Class[] {InformationServiceInterface.class}, null));
      }
      catch (Throwable t)
      {
         // Lookup failures are ignored; null is returned.
      }

      return informationService;
   }

   /**
    * subclasses should override setting in repository name
    *
    * @param name String
    * @throws RemoteException RemoteException
    */
   public void setISName(final String name)
            throws RemoteException
   {
       // A null or empty name is ignored and the previous name stays; there is no destroyed check
       // here.
       if (name != null && name.length() > 0) _isName = name;
   }

   /**
    * Retrieves the information services name, or null if not set.
    *
    * @return String
    * @throws RemoteException RemoteException
    * @throws IllegalStateException if the repository has been destroyed
    */
   public String getISName()
            throws RemoteException
   {
      try
      {
         pulseCheck();
      }
      catch (ServiceException svcEx)
      {
         // Turns the checked ServiceException into an unchecked one. Only its message is kept, not
         // its cause.
         throw new IllegalStateException(svcEx.getMessage());
      }

      if (_isName != null) return _isName;
      else //just return null
         return null;
   }

   /**
    * The user context
    *
    * @param user UserContextInterface
    * @throws RemoteException RemoteException
    */
   public void setUserContext(final UserContextInterface user)
            throws RemoteException
   {
      try
      {
         pulseCheck();
      }
      catch (ServiceException svcEx)
      {
         throw new IllegalStateException(svcEx.getMessage());
      }

     // a null user is ignored
     if (user == null) return;

     // A null user is ignored above, so this setter can never clear the context.
     _user = user;
   }

   /**
    * returns useror null if not set
    *
    * @return UserContextInterface the user previiously set
    * @throws RemoteException RemoteException
    */
   public UserContextInterface getUserContext()
            throws RemoteException
   {
      try
      {
         pulseCheck();
      }
      catch (ServiceException svcEx)
      {
         throw new IllegalStateException(svcEx.getMessage());
      }
      return _user;
   }

   /**
   *
   * @return String
   * @throws RemoteException RemoteException
   */
   public String getUrl()
                  throws RemoteException
   {
       // The URL, host, port and principal getters skip pulseCheck and still answer after the
       // repository is destroyed.
       return _url;
   }

  /**
   *
   * @return String
   */
   public String getDomain()
   {
      try
      {
         pulseCheck();
      }
      catch (ServiceException svcEx)
      {
         throw new IllegalStateException(svcEx.getMessage());
      }
      return _domain;
   }

   /**
   *
   * @param domain String
   * @throws RemoteException RemoteException
   */
   public void setDomain(final String domain)
               throws RemoteException
   {
      try
      {
         pulseCheck();
      }
      catch (ServiceException svcEx)
      {
         throw new IllegalStateException(svcEx.getMessage());
      }
      _domain = domain;
   }

    /**
     * The host of the  persistence infrastructure
     *
     * @return String
     * @throws RemoteException RemoteException
     */
   public String getHost()
            throws RemoteException
   {
      return _host;
   }

    /**
     * The port of the persistence infrastructre
     *
     * @return int
     * @throws RemoteException RemoteException
     */
   public int getPort()
            throws RemoteException
   {
      return _portInt;
   }

    /**
     * The uinque id of the connecting entites such as
     * a userid
     *
     * @return String
     * @throws RemoteException RemoteException
     */
   public String getPrincipal()
            throws RemoteException
   {
      return _principal;
   }


  /**
   *
   * @param trackingId int
   * @return always null
   * @throws RemoteException RemoteException
   */
   public MetadataInterface getTrackedObject(final int trackingId)
              throws RemoteException
   {
   return null;
   }

   public void addListener(RepositoryListenerInterface listener)
         throws ServiceException, RemoteException
   {
      // A destroyed repository throws a ServiceException before the list is touched.
      pulseCheck();
      if (_listeners != null)
         synchronized ( _listeners )
         {
            // Duplicates are allowed; removeListener removes only the first matching entry.
            _listeners.add(listener);
         }
   }

   public void removeListener(RepositoryListenerInterface listener)
         throws ServiceException, RemoteException
   {
      pulseCheck();
      if (_listeners != null)
         synchronized ( _listeners )
         {
            _listeners.remove(listener);
         }
   }

  /**
   *
   * @param eventType int
   * @throws RemoteException RemoteException
   */
   protected void notifyListeners(final int eventType)
           throws RemoteException
   {
      final RepositoryEvent repEvent = new RepositoryEvent(this, eventType);
      List list = null;
      synchronized ( _listeners )
      {
         // Callbacks run on a copy outside the lock, so a listener may add or remove listeners
         // without a ConcurrentModificationException.
         list = new ArrayList(_listeners);
      }

      for (final Iterator it = list.iterator(); it.hasNext(); )
      {
         final RepositoryListenerInterface next = (RepositoryListenerInterface)it.next();
         // An exception from one listener stops delivery to the listeners after it and reaches the
         // caller.
         next.repositoryCallback(repEvent);
      }
   }

   /**
   *
   * @return String
   * @throws RemoteException RemoteException
   */
   public String getUniqueId() throws RemoteException
   {
      if (_uniqueId != null)
         return _uniqueId;

      // The VMID identifies this JVM and the hash code tells instances apart within it, giving a
      // value such as "<vmid>:12345". It is cached after the first call.
      _uniqueId = (new VMID()).toString() + ':' + hashCode();
      return _uniqueId;
   }

  /**
   *
   * @return boolean
   * @throws RemoteException RemoteException
   */
   public boolean isDestroyed() throws RemoteException
   {
   return _isDestroyed;
   }

    protected String getSmartType(final String key, final SmartTypeHelper helper, final Map rawData, final Logger logger)
    {
       try
       {
          final String action = Factory.getInstance().getAction(key, rawData, this);

          if (action == null)
          {
             final SmartTypeHelper.Result def = helper.getDefaultResult();
             // The default result is read twice, but both reads return the same object.
             rawData.put("isAFolder", def.isFolderStr());
             return helper.getDefaultResult().getSmartType();
          }
          else
          {
             // Keeps the text after the last colon; "a:b:com.x.Y" gives "com.x.Y", and with no
             // colon lastIndexOf gives -1, so the whole string is kept.
             final String classString       = action.substring(action.lastIndexOf(":") + 1);
             final SmartTypeHelper.Result result = helper.lookup(classString);

             rawData.put("isAFolder", result.isFolderStr());
             // "smartclass" is set only on this path, never for the default results.
             rawData.put("smartclass", classString);
             return result.getSmartType();
          }
       }
       catch (Exception ex)
       {
          _logger.warn(
	     RB.getStringResource("OMIRepository.smrttypeerr.ex.txt"),
	     ex);
          // Any failure, including a lookup that throws, falls back to the default type and its
          // folder flag.
          final SmartTypeHelper.Result def = helper.getDefaultResult();
          rawData.put("isAFolder", def.isFolderStr());
          return helper.getDefaultResult().getSmartType();
       }
    }

    //Exception stack will be used to print the stack trace when
    //methods are called after the destroy() method has been
    //executed.
    protected void pulseCheck() throws ServiceException
    {
      if (_isDestroyed)
      {
         // The stored stack trace of the destroy call is logged only at debug level; the exception
         // is thrown either way.
         if (closeStack != null) {
             if (_logger != null) {
                 if (_logger.isDebugEnabled()) {
                     _logger.debug(
                        RB.getStringResource("Repository.isdestroyed.ex.txt"),
                        closeStack
                     );
                 }
             }
         }
         throw new ServiceException(
                RB.getStringResource("Repository.isdestroyed.ex.txt")
             );
      }
    }

    /**
     * Initial capacity of each SmartTypeHelper results map.
     */
    private static final int COLLECTION_INIT = 5;

}

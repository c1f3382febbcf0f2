package com.ralnoro.services.information;

import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.cache.CacheStatistics;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.AbstractMetadata;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.information.rules.ExpressionLexer;
import com.ralnoro.services.information.rules.ExpressionParser;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.dgc.VMID;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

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

    // ------------------------------------------------------------------
    // What every repository does the same way, on what its subclass reads.

    /** The objects read, by id (fetch answers them unless asked to refresh). */
    private final Map _cache = Collections.synchronizedMap(new LinkedHashMap());
    private long _cacheHits;
    private long _cacheMisses;

    /** The person the repository is used for. */
    protected PersonInterface _person;

    /** The key of the repository's objects (the uid of its definition). */
    protected String _reposKey;

    /** Top folders added by addRootFolder, by id. */
    private final Map _addedRoots = Collections.synchronizedMap(new LinkedHashMap());
    /** Ids of the top folders removed by removeRootFolder. */
    private final Set _removedRoots = Collections.synchronizedSet(new HashSet());

    /** @return the protocol of the repository's definitions, e.g. "omi" */
    protected abstract String getProtocol();

    /** @return the object of that id as the repository holds it now, or null */
    protected abstract MetadataInterface read(String id) throws ServiceException, RemoteException;

    /** @return the repository's folders that are in no folder */
    protected abstract List getTopFolders() throws ServiceException, RemoteException;

    /** Keeps the object as the one fetch answers for its id. */
    protected void cache(final MetadataInterface metadata) throws RemoteException
    {
        if (metadata != null && metadata.getReposId() != null)
        {
            _cache.put(metadata.getReposId(), metadata);
        }
    }

    /** Forgets the object of that id. */
    protected void uncache(final String id)
    {
        _cache.remove(id);
    }

    public MetadataInterface fetch(final String id) throws ServiceException, RemoteException
    {
        return fetch(id, false);
    }

    /**
     * @param refresh whether to read the object from the repository even if it was read before
     * @return the object of that id, or null
     */
    public MetadataInterface fetch(final String id, final boolean refresh) throws ServiceException, RemoteException
    {
        pulseCheck();
        if (!refresh)
        {
            final MetadataInterface cached = (MetadataInterface) _cache.get(id);
            synchronized (_cache)
            {
                if (cached != null)
                {
                    _cacheHits++;
                    return cached;
                }
                _cacheMisses++;
            }
        }
        final MetadataInterface found = read(id);
        if (found == null)
        {
            uncache(id);
        }
        else
        {
            cache(found);
        }
        return found;
    }

    /**
     * @return the object of the url (this repository's url, '/', the object's id), or null
     */
    public MetadataInterface fetchByUrl(final String url, final boolean refresh) throws ServiceException, RemoteException
    {
        return url != null && _url != null && url.startsWith(_url + "/") ? fetch(url.substring(_url.length() + 1), refresh)
            : null;
    }

    public CacheStatistics getCacheStatistics() throws ServiceException
    {
        pulseCheck();
        synchronized (_cache)
        {
            return new CacheStatistics(_cache.size(), _cacheHits, _cacheMisses);
        }
    }

    /** Reads the object from the repository again into the object given. */
    public void refreshEntity(final MetadataInterface entity) throws ServiceException, RemoteException
    {
        final MetadataInterface fresh = read(entity.getReposId());
        if (fresh == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noObject.ex.fmt.txt", entity.getReposId(),
                _url));
        }
        if (entity instanceof AbstractMetadata && fresh instanceof AbstractMetadata)
        {
            ((AbstractMetadata) entity).refreshFrom((AbstractMetadata) fresh);
            cache(entity);
        }
        else
        {
            cache(fresh);
        }
    }

    public void refreshAllData() throws ServiceException
    {
        pulseCheck();
        _cache.clear();
    }

    /**
     * Connects to the repository of that base on that server, with the domain set before.
     */
    public boolean connect(final String host, final int port, final String user, final String password, final String base)
        throws ServiceException, RemoteException
    {
        return connect(user, password, new RepositoryDef(host, String.valueOf(port), _domain, base, getProtocol()));
    }

    /**
     * Connects through a proxy: the definition carries the proxy and the https flag, which the
     * repository's connect uses as its protocol can.
     */
    public boolean connectWithProxy(final String host, final int port, final String user, final String password,
        final String base, final String proxy, final boolean https) throws ServiceException, RemoteException
    {
        final RepositoryDef definition = new RepositoryDef(host, String.valueOf(port), _domain, base, getProtocol());
        definition.setProxy(proxy);
        definition.setIsSecure(https);
        return connect(user, password, definition);
    }

    /** @return whether the other object is a connection, as the same principal, to the same url */
    public boolean isEqual(final Object other) throws RemoteException
    {
        if (!(other instanceof RepositoryInterface))
        {
            return false;
        }
        final RepositoryInterface that = (RepositoryInterface) other;
        return _url != null && _url.equals(that.getUrl())
            && (_principal == null ? that.getPrincipal() == null : _principal.equals(that.getPrincipal()));
    }

    public PersonInterface getUser()
    {
        return _person;
    }

    public void setUser(final PersonInterface user)
    {
        _person = user;
    }

    public IdentityInterface getIdentity() throws ServiceException
    {
        pulseCheck();
        return _person;
    }

    /**
     * @return 1 if the repository holds a folder of that id (the profile folder), else 0
     */
    public int isProfileRepository(final String id) throws RemoteException
    {
        try
        {
            return fetch(id) instanceof FolderInterface ? 1 : 0;
        }
        catch (ServiceException e)
        {
            return 0;
        }
    }

    /**
     * @return the definition the repository was connected with (protocol, host, port, domain,
     *         base, name, principal) as the bytes of a properties text
     */
    public byte[] toByteArray() throws ServiceException, RemoteException
    {
        pulseCheck();
        final Properties properties = new Properties();
        put(properties, "protocol", getProtocol());
        put(properties, "host", _host);
        put(properties, "port", String.valueOf(_portInt));
        put(properties, "domain", _domain);
        put(properties, "base", getBase());
        put(properties, "name", _isName);
        put(properties, "principal", _principal);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            properties.store(bytes, null);
        }
        catch (IOException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        return bytes.toByteArray();
    }

    private static void put(final Properties properties, final String key, final String value)
    {
        if (value != null)
        {
            properties.setProperty(key, value);
        }
    }

    /**
     * Connects as the connection of the bytes (toByteArray) was connected, for the user: with
     * the user's identity of the domain.
     *
     * @throws ServiceException if the bytes are not of a connection of this protocol
     */
    public void fromByteArry(final UserContextInterface userContext, final byte[] bytes)
        throws ServiceException, RemoteException
    {
        final Properties properties = new Properties();
        try
        {
            properties.load(new ByteArrayInputStream(bytes));
        }
        catch (IOException | RuntimeException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        if (!getProtocol().equalsIgnoreCase(properties.getProperty("protocol")))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.notOfProtocol.ex.fmt.txt",
                getProtocol()));
        }
        final RepositoryDef definition = new RepositoryDef(properties.getProperty("host"), properties.getProperty("port"),
            properties.getProperty("domain"), properties.getProperty("base"), getProtocol(), properties.getProperty("name"));
        final String[] credentials = InformationService.credentials(userContext, definition.getDomain());
        setUserContext(userContext);
        connect(credentials[0], credentials[1], definition);
        setISName(definition.getName());
    }

    // ---------------------------------------------------------------- browsing and tree searches

    private static boolean passes(final FilterInterface filter, final MetadataInterface object)
        throws ServiceException, RemoteException
    {
        return filter == null || filter.accept(object.getType(), object.getAttributes());
    }

    public List browseSearch(final FilterInterface filter) throws ServiceException, RemoteException
    {
        final List result = new ArrayList();
        for (final Iterator it = search(filter).iterator(); it.hasNext();)
        {
            result.add(BrowseMetadata.of((MetadataInterface) it.next()));
        }
        return result;
    }

    /** @return the browse copy of the object of that id if it passes the filter, else null */
    public BrowseMetadataInterface browseFetch(final String id, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        final MetadataInterface found = fetch(id);
        return found == null || !passes(filter, found) ? null : BrowseMetadata.of(found);
    }

    /** @return the browse copies of the members of the folder of that id that pass the filter */
    public List browseFolder(final String folder, final FilterInterface filter) throws ServiceException, RemoteException
    {
        return browse(folderOf(folder), filter, 1);
    }

    /** @return the browse copies of the objects below the folder of that id that pass the filter */
    public List browseFolderRecursive(final String folder, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        return browse(folderOf(folder), filter, 0);
    }

    private FolderInterface folderOf(final String id) throws ServiceException, RemoteException
    {
        final MetadataInterface found = fetch(id);
        if (!(found instanceof FolderInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noFolder.ex.fmt.txt", id, _url));
        }
        return (FolderInterface) found;
    }

    private List browse(final FolderInterface folder, final FilterInterface filter, final int scope)
        throws ServiceException, RemoteException
    {
        final List result = new ArrayList();
        for (final Iterator it = below(folder, scope).iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            if (passes(filter, next))
            {
                result.add(BrowseMetadata.of(next));
            }
        }
        return result;
    }

    /**
     * @param folder a folder, or null for the repository's top folders
     * @param scope 1 for the folder's members, 2 down to their members, ...; 0 or less for all
     * @return the objects below the folder, down to that depth, each folder before its members
     */
    private List below(final FolderInterface folder, final int scope) throws ServiceException, RemoteException
    {
        final List result = new ArrayList();
        final List level = folder == null ? getRootFolders() : folder.getMembers();
        for (final Iterator it = level.iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            result.add(next);
            if (next instanceof FolderInterface && scope != 1)
            {
                result.addAll(below((FolderInterface) next, scope <= 0 ? 0 : scope - 1));
            }
        }
        return result;
    }

    public BrowseMetadataInterface browseObjectByPath(final PathUrl path, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        final MetadataInterface found = getObjectByPath(path);
        return found == null || !passes(filter, found) ? null : BrowseMetadata.of(found);
    }

    /**
     * @return a folder standing for the folder at the path (the repository's top for null),
     *         whose members are the objects below it that pass the filter
     */
    public FilteredFolderInterface searchTree(final String path, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        final MetadataInterface root = path == null ? null : getObjectByPath(new PathUrl(path));
        if (path != null && !(root instanceof FolderInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Repository.noFolder.ex.fmt.txt", path, _url));
        }
        return searchTreeFromBaseWithScope((FolderInterface) root, filter, 0);
    }

    public FilteredFolderInterface searchTree(final FolderInterface folder, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        return searchTreeFromBaseWithScope(folder, filter, 0);
    }

    /** The folder null stands for the repository's top (its base). */
    public FilteredFolderInterface searchTreeFromBase(final FolderInterface folder, final FilterInterface filter)
        throws ServiceException, RemoteException
    {
        return searchTreeFromBaseWithScope(folder, filter, 0);
    }

    public FilteredFolderInterface searchTreeFromBaseWithScope(final FolderInterface folder, final FilterInterface filter,
        final int scope) throws ServiceException, RemoteException
    {
        pulseCheck();
        final List members = new ArrayList();
        for (final Iterator it = below(folder, scope).iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            if (passes(filter, next))
            {
                members.add(next);
            }
        }
        return new FilteredFolder(this, _reposKey, folder == null ? null : folder.getReposId(),
            folder == null ? getBase() : folder.getAttribute("Name"), filter, members);
    }

    // ---------------------------------------------------------------- paths and top folders

    /** @return the object of that name in the folder at the path, of a type the class is */
    public MetadataInterface getObjectByPath(final String path, final String name, final Class type)
        throws ServiceException, RemoteException
    {
        for (final Iterator it = membersAt(path).iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            if (name != null && name.equals(next.getAttribute("Name")) && (type == null || type.isInstance(next)))
            {
                return next;
            }
        }
        return null;
    }

    /** @return the object of that name and type (case ignored) in the folder at the path */
    public MetadataInterface getObjectByPath(final String path, final String name, final String type)
        throws ServiceException, RemoteException
    {
        for (final Iterator it = membersAt(path).iterator(); it.hasNext();)
        {
            final MetadataInterface next = (MetadataInterface) it.next();
            if (name != null && name.equals(next.getAttribute("Name"))
                && (type == null || type.equalsIgnoreCase(next.getType())))
            {
                return next;
            }
        }
        return null;
    }

    /** @return the object at the path string path/name(type) */
    public MetadataInterface getObjectByPathString(final String path, final String name, final String type)
        throws ServiceException, RemoteException
    {
        final String folder = path == null ? "" : path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        final PathUrl url = new PathUrl(folder + "/" + name);
        url.setType(type);
        return getObjectByPath(url);
    }

    private List membersAt(final String path) throws ServiceException, RemoteException
    {
        if (path == null || path.length() == 0 || "/".equals(path))
        {
            return getRootFolders();
        }
        final MetadataInterface folder = getObjectByPath(new PathUrl(path));
        return folder instanceof FolderInterface ? ((FolderInterface) folder).getMembers() : Collections.EMPTY_LIST;
    }

    /** @return the repository's top folders: those in no folder and those added, less those removed */
    public List getRootFolders() throws ServiceException, RemoteException
    {
        pulseCheck();
        final List roots = new ArrayList();
        final Set ids = new HashSet();
        for (final Iterator it = getTopFolders().iterator(); it.hasNext();)
        {
            final FolderInterface next = (FolderInterface) it.next();
            if (!_removedRoots.contains(next.getReposId()) && ids.add(next.getReposId()))
            {
                roots.add(next);
            }
        }
        synchronized (_addedRoots)
        {
            for (final Iterator it = _addedRoots.values().iterator(); it.hasNext();)
            {
                final FolderInterface next = (FolderInterface) it.next();
                if (ids.add(next.getReposId()))
                {
                    roots.add(next);
                }
            }
        }
        return roots;
    }

    /** @return the top folder of that name (or id), or null */
    public FolderInterface getRootFolder(final String name) throws ServiceException, RemoteException
    {
        for (final Iterator it = getRootFolders().iterator(); it.hasNext();)
        {
            final FolderInterface next = (FolderInterface) it.next();
            if (name != null && (name.equals(next.getAttribute("Name")) || name.equals(next.getReposId())))
            {
                return next;
            }
        }
        return null;
    }

    /** Creates a folder of that name in no folder. */
    public FolderInterface makeRootFolder(final String name) throws ServiceException, RemoteException
    {
        return (FolderInterface) newMetadata((String) null, name, "Folder");
    }

    public void addRootFolder(final FolderInterface folder) throws ServiceException, RemoteException
    {
        pulseCheck();
        _removedRoots.remove(folder.getReposId());
        _addedRoots.put(folder.getReposId(), folder);
    }

    /** @return the top folder of that name (or id), which is a top folder no more; null if none */
    public FolderInterface removeRootFolder(final String name) throws ServiceException, RemoteException
    {
        final FolderInterface root = getRootFolder(name);
        if (root != null)
        {
            _addedRoots.remove(root.getReposId());
            _removedRoots.add(root.getReposId());
        }
        return root;
    }

    /** Creates an object of the type, named like the type, in the folder. */
    public MetadataInterface newMetadata(final MetadataInterface parent, final String type)
        throws ServiceException, RemoteException
    {
        return newMetadata(parent == null ? null : parent.getReposId(), type, type);
    }

    // ---------------------------------------------------------------- the factory of smart types

    private RepositoryData dataOf(final Object source) throws ServiceException, RemoteException
    {
        if (source instanceof RepositoryData)
        {
            return (RepositoryData) source;
        }
        if (source instanceof MetadataInterface)
        {
            final MetadataInterface md = (MetadataInterface) source;
            return new RepositoryData(md.getEntityURL(), md.getReposId(), md.getType(), md.getAttributes());
        }
        throw new ServiceException(Message.format(RB.getResources(), "Repository.noData.ex.fmt.txt", source));
    }

    /** @return "protocol::type" of the raw object (RepositoryData or MetadataInterface) */
    public String getFactoryKey(final Object source) throws ServiceException, RemoteException
    {
        return getProtocol() + "::" + dataOf(source).getType();
    }

    /** @return whether the smart type the factory gives the raw object is the type, case ignored */
    public boolean factoryTest(final Object source, final String type) throws ServiceException, RemoteException
    {
        final RepositoryData data = dataOf(source);
        final String smartType = getSmartType(getFactoryKey(data), new SmartTypeHelper(data.getType()),
            new HashMap(data.getData()), _logger);
        return smartType != null && smartType.equalsIgnoreCase(type);
    }

    /**
     * Makes the object of the raw object as the first factory action of its factory type whose
     * filter its data passes says: "ctor" a new instance of the class, made with (repository,
     * repository key, id, type); "class" the class's static method called with (repository,
     * data); "service" the method of the service found by the class (its interface) through the
     * discovery service, called with (repository, data). Without such an action, the
     * repository's own object.
     *
     * @throws ServiceException if the action fails
     */
    public MetadataInterface factoryProcess(final Object source) throws ServiceException, RemoteException
    {
        final RepositoryData data = dataOf(source);
        final String action;
        try
        {
            action = Factory.getInstance().getAction(getFactoryKey(data), new HashMap(data.getData()), this);
        }
        catch (ServiceException | RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ServiceException(e, e.getMessage());
        }
        if (action == null)
        {
            return produceDefaultMetadata(data);
        }
        final FactoryAction parsed = new FactoryAction(action, null);
        try
        {
            final Class type = Class.forName(parsed.getActionClassName());
            final Object made;
            if (FactoryAction.TYPE_CONSTRUCTOR.equals(parsed.getActionType()))
            {
                made = type.getConstructor(RepositoryInterface.class, String.class, String.class, String.class)
                    .newInstance(this, _reposKey, data.getReposId(), data.getType());
            }
            else if (FactoryAction.TYPE_CLASS.equals(parsed.getActionType()))
            {
                made = type.getMethod(parsed.getActionMethodName(), RepositoryInterface.class, RepositoryData.class)
                    .invoke(null, this, data);
            }
            else
            {
                final Object service = DiscoveryService.defaultInstance().findService(new ServiceTemplate(new Class[] {type}));
                made = type.getMethod(parsed.getActionMethodName(), RepositoryInterface.class, RepositoryData.class)
                    .invoke(service, this, data);
            }
            if (made instanceof AbstractMetadata && data.getReposId() != null)
            {
                final AbstractMetadata md = (AbstractMetadata) made;
                for (final Map.Entry<String, String> entry : data.getData().entrySet())
                {
                    if (!"Id".equals(entry.getKey()))
                    {
                        md.setAttribute(entry.getKey(), entry.getValue());
                    }
                }
            }
            return (MetadataInterface) made;
        }
        catch (InvocationTargetException e)
        {
            throw new ServiceException(e.getCause(), Message.format(RB.getResources(), "Repository.factory.ex.fmt.txt", action,
                String.valueOf(e.getCause())));
        }
        catch (Exception e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "Repository.factory.ex.fmt.txt", action,
                e.toString()));
        }
    }

    public Object narrow(final RepositoryData data) throws ServiceException, RemoteException
    {
        return factoryProcess(data);
    }

    /**
     * @param target a filter expression, e.g. "isAFolder == 'true'"
     * @return its evaluator
     * @throws IllegalArgumentException if it is not a filter expression
     */
    public EvaluatorInterface getEvaluator(final Object target)
    {
        try
        {
            return new ExpressionParser(new ExpressionLexer(new StringReader(String.valueOf(target)))).expression();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(Message.format(RB.getResources(), "FactoryAction.invalidFilter.ex.fmt.txt",
                target), e);
        }
    }

    /**
     * Initial capacity of each SmartTypeHelper results map.
     */
    private static final int COLLECTION_INIT = 5;

}

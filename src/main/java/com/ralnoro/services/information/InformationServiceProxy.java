/*
 * Forwards every call of the information service interface to a service reference held by the
 * ServiceProxy base class, and retries once when that reference has gone stale. Apart from the
 * constructor and the two-argument server connect, every public method follows the same steps. It
 * reads the cached reference and calls the matching method on it. If that call raises
 * ConnectException or NoSuchObjectException, it asks the base for a fresh remote lookup and
 * repeats the call once with the same arguments. Other exceptions pass straight through, and many
 * list-, map- and string-returning methods replace a null answer with an empty value.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProxy;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Being Serializable lets the proxy be written out together with whatever state ServiceProxy
 * keeps. This class adds no instance fields of its own, only the two constants below.
 */
@SASScope
public class InformationServiceProxy
        extends ServiceProxy
        implements InformationServiceInterface, Serializable {
    /**
     * Fixed stream identifier for serialization. Changing it makes proxies serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4115537609877645518L;
    /**
     * Initial capacity, not size, of the fallback lists returned instead of null. Those lists
     * start empty and are ordinary ArrayLists, so a caller may add to them.
     */
    private static final int ARRAYLIST_INIT = 8;

    /**
     * Hands the service to ServiceProxy; this body does nothing else. Any InitializationException
     * therefore comes from the base constructor.
     */
    public InformationServiceProxy(InformationServiceInterface service)
            throws InitializationException {
        super(service);
    }

    /**
     * Example of the retry shared by all methods: the cached stub throws ConnectException and the
     * catch stores it. The finally block then obtains a fresh stub and calls
     * setOption(optionNumber, aValue) again. If that second call succeeds, the method returns
     * normally, because the first exception was already caught. An IllegalArgumentException is not
     * one of the caught types, so it reaches the caller without a retry.
     */
    public void setOption(int optionNumber, Object aValue)
            throws IllegalArgumentException, ServiceException,
            RemoteException {
        // Read once into a local, so the first attempt goes to one fixed reference and the fresh
        // lookup happens only in the finally block.
        InformationServiceInterface tempService = getInformationService();
        // Serves only as a flag in this method. Non-null means the first attempt hit one of the
        // two retryable failures; the stored value is never thrown here.
        RemoteException exception = null;
        // Only ConnectException and NoSuchObjectException are caught, because both signal that the
        // stub did not reach a live remote object. Any other RemoteException, such as an
        // UnmarshalException, leaves the try unhandled. The finally block then sees a null flag,
        // and the original exception propagates with no lookup.
        try {
            tempService.setOption(optionNumber, aValue);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            // The retry sits in finally but runs only when a caught exception set the flag.
            // Nothing is pending at that point, so any exception from findInformationService or
            // from the second call becomes the method's own outcome. There is never a third
            // attempt.
            if (exception != null)
                findInformationService().setOption(optionNumber, aValue);
        }
    }

    /**
     * Same single-retry pattern as setOption, with a returned value. retval ends up null only when
     * the remote side itself answers null.
     */
    public Object getOption(int optionNumber)
            throws IllegalArgumentException, ServiceException,
            RemoteException {
        Object retval = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.getOption(optionNumber);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            // The value is assigned inside finally so that the result of the retried call, not the
            // null left by the failed first attempt, reaches the return below.
            if (exception != null)
                retval = findInformationService().getOption(optionNumber);
        }
        return retval;
    }

    /**
     * id is passed through unchanged to both attempts. A null URL from the service is returned as
     * null, unlike the list-returning methods, which substitute an empty list.
     */
    public String getRepositoryUrl(String id)
            throws ServiceException, RemoteException {
        String repositoryURL = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            repositoryURL = tempService.getRepositoryUrl(id);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                repositoryURL = findInformationService().getRepositoryUrl(id);
        }
        return repositoryURL;
    }

    /**
     * securityContext goes unchanged to both the first and the retried call, so a reconnection
     * keeps the caller's context.
     */
    public List findServers(UserContextInterface securityContext)
            throws ServiceException, RemoteException {
        List serverUrls = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            serverUrls = tempService.findServers(securityContext);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                serverUrls = findInformationService().findServers(securityContext);
        }
        // Turns a null into an empty ArrayList with capacity ARRAYLIST_INIT. This check runs after
        // both attempts, so it covers a null from either the first or the retried call. A non-null
        // list is returned as received.
        if (null == serverUrls)
            serverUrls = new ArrayList(ARRAYLIST_INIT);
        return serverUrls;
    }

    /**
     * This throws clause lists only RemoteException, so the retry is wrapped. If the lookup or the
     * repeated call throws ServiceException, that exception is dropped, and the stored
     * ConnectException or NoSuchObjectException is thrown instead.
     */
    public MetadataInterface getTrackedObject(UserContextInterface securityContext, int objectId)
            throws RemoteException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.getTrackedObject(securityContext, objectId);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    metadata = findInformationService().getTrackedObject(securityContext, objectId);
                } catch (ServiceException se) {
                    // The rethrown object is the first attempt's failure. The caller sees a
                    // connection-type RemoteException, and the discarded ServiceException is not
                    // attached to it.
                    throw exception;
                }
        }
        return metadata;
    }

    /**
     * Overload without bypassCache. It calls the two-argument remote method, not the
     * three-argument one, so cache behaviour is left to the service's own default.
     */
    public MetadataInterface fetchEntityByKey(UserContextInterface securityContext, String identifier)
            throws RemoteException, ServiceException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.fetchEntityByKey(securityContext, identifier);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().fetchEntityByKey(securityContext, identifier);
        }
        return metadata;
    }

    /**
     * bypassCache is forwarded to both attempts unchanged, so a retried call keeps the caller's
     * cache choice. Here ServiceException from the lookup propagates, unlike getTrackedObject.
     */
    public MetadataInterface fetchEntityByKey(UserContextInterface securityContext, String identifier, boolean bypassCache)
            throws RemoteException, ServiceException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.fetchEntityByKey(securityContext, identifier, bypassCache);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().fetchEntityByKey(securityContext, identifier, bypassCache);
        }
        return metadata;
    }

    /**
     * identifier and entityType go to the service together. This proxy checks neither of them for
     * null or format before sending.
     */
    public MetadataInterface fetchEntityByUrl(UserContextInterface securityContext, String identifier, String entityType)
            throws RemoteException, ServiceException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.fetchEntityByUrl(securityContext, identifier, entityType);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().fetchEntityByUrl(securityContext, identifier, entityType);
        }
        return metadata;
    }

    /**
     * Same as the three-argument form plus bypassCache, which reaches both the first and the
     * retried call.
     */
    public MetadataInterface fetchEntityByUrl(UserContextInterface securityContext, String identifier, String entityType, boolean bypassCache)
            throws RemoteException, ServiceException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.fetchEntityByUrl(securityContext, identifier, entityType, bypassCache);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().fetchEntityByUrl(securityContext, identifier, entityType, bypassCache);
        }
        return metadata;
    }

    /**
     * Creates an object on the service side. A second request is sent only after ConnectException
     * or NoSuchObjectException from the first attempt, so a request that failed in any other way
     * is not repeated.
     */
    public MetadataInterface newMetadataInFolder(FolderInterface parentFolder, RepositoryInterface repository, String type, String name)
            throws ServiceException, RemoteException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.newMetadataInFolder(parentFolder, repository, type, name);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().newMetadataInFolder(parentFolder, repository, type, name);
        }
        return metadata;
    }

    /**
     * reposId, relDir, spawner and newDir are passed in this order to both attempts. The result is
     * returned as is, null included.
     */
    public MetadataInterface newMetadata913(String reposId, String relDir, RepositoryInterface spawner, String newDir)
            throws ServiceException, RemoteException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.newMetadata913(reposId, relDir, spawner, newDir);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().newMetadata913(reposId, relDir, spawner, newDir);
        }
        return metadata;
    }

    /**
     * The argument order here puts the repository identifier first and the type last, unlike
     * newMetadataInFolder. The proxy keeps this order on both attempts.
     */
    public MetadataInterface newMetadata(String reposId, String name, RepositoryInterface repos, String type)
            throws ServiceException, RemoteException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.newMetadata(reposId, name, repos, type);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().newMetadata(reposId, name, repos, type);
        }
        return metadata;
    }

    /**
     * reference and newMetadataName are sent as arguments. On a retry, the same two objects are
     * sent again to the freshly looked-up service.
     */
    public MetadataInterface newMetadataByModel(MetadataInterface reference, String newMetadataName)
            throws ServiceException, RemoteException {
        MetadataInterface metadata = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            metadata = tempService.newMetadataByModel(reference, newMetadataName);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                metadata = findInformationService().newMetadataByModel(reference, newMetadataName);
        }
        return metadata;
    }

    /**
     * The whole filter array is passed as one argument. A null result follows the same empty-list
     * rule as findServers.
     */
    public List searchFilterArray(UserContextInterface securityContext, FilterInterface[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchFilterArray(securityContext, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchFilterArray(securityContext, filterChain);
        }
        // Same normalization as in findServers. Every search and browseSearch method in this class
        // returns a list, never null, unless it throws.
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Example: the cached stub was unexported, so search throws NoSuchObjectException. A fresh
     * stub answers null, and the caller receives an empty list with capacity 8.
     */
    public List search(UserContextInterface securityContext, FilterInterface searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.search(securityContext, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().search(securityContext, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * protocolsNeeded is forwarded as the caller's list; this proxy neither reads nor modifies it.
     * The retry and null rules match search.
     */
    public List searchProtocols(UserContextInterface securityContext, List protocolsNeeded, FilterInterface searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchProtocols(securityContext, protocolsNeeded, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchProtocols(securityContext, protocolsNeeded, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Combines the protocol list with a filter array. Retry and null handling are identical to
     * searchProtocols.
     */
    public List searchProtocolsWithFilterArray(UserContextInterface securityContext, List protocolsNeeded, FilterInterface[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchProtocolsWithFilterArray(securityContext, protocolsNeeded, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchProtocolsWithFilterArray(securityContext, protocolsNeeded, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Same retry and empty-list rule as search; only the remote method that is called differs.
     */
    public List searchTree(UserContextInterface securityContext, FilterInterface searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchTree(securityContext, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchTree(securityContext, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * groupName is passed as given. How an unknown or null name is treated is up to the service,
     * not this proxy.
     */
    public List searchGroupName(UserContextInterface securityContext, String groupName, FilterInterface searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchGroupName(securityContext, groupName, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchGroupName(securityContext, groupName, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Selects the group by a RepositoryGroup object, where searchGroupName selects it by string.
     * The rest of the flow is the same.
     */
    public List searchGroup(UserContextInterface securityContext, RepositoryGroup groupFilter, FilterInterface searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchGroup(securityContext, groupFilter, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchGroup(securityContext, groupFilter, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Array form of searchGroup. The filterChain array goes whole to each attempt, and a null
     * result becomes an empty list.
     */
    public List searchGroupWithFilterArray(UserContextInterface securityContext, RepositoryGroup groupFilter, FilterInterface[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchGroupWithFilterArray(securityContext, groupFilter, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchGroupWithFilterArray(securityContext, groupFilter, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Array form of searchGroupName, with the same retry and empty-list fallback.
     */
    public List searchGroupNameWithFilterArray(UserContextInterface securityContext, String groupName, FilterInterface[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.searchGroupNameWithFilterArray(securityContext, groupName, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().searchGroupNameWithFilterArray(securityContext, groupName, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * The browse variants take Filter rather than FilterInterface in their parameter lists. They
     * still go through the same retry and null-to-empty-list step.
     */
    public List browseSearch(UserContextInterface securityContext, Filter searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearch(securityContext, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearch(securityContext, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Array form of browseSearch. A null from either attempt becomes a fresh empty list.
     */
    public List browseSearchWithFilterArray(UserContextInterface securityContext, Filter[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearchWithFilterArray(securityContext, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearchWithFilterArray(securityContext, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Browse counterpart of searchProtocols. protocolsNeeded and searchKey reach both attempts
     * unchanged.
     */
    public List browseSearchProtocols(UserContextInterface securityContext,
                                      List protocolsNeeded, Filter searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearchProtocols(securityContext, protocolsNeeded, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearchProtocols(securityContext, protocolsNeeded, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Browse counterpart of searchProtocolsWithFilterArray, with the same retry and empty-list
     * fallback.
     */
    public List browseSearchProtocolsWithFilterArray(UserContextInterface securityContext,
                                                     List protocolsNeeded, Filter[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearchProtocolsWithFilterArray(securityContext, protocolsNeeded, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearchProtocolsWithFilterArray(securityContext, protocolsNeeded, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Browse counterpart of searchGroupName. groupName is not checked here.
     */
    public List browseSearchGroupName(UserContextInterface securityContext, String groupName, Filter searchKey)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearchGroupName(securityContext, groupName, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearchGroupName(securityContext, groupName, searchKey);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Browse counterpart of searchGroupNameWithFilterArray. A null answer becomes a mutable empty
     * list.
     */
    public List browseSearchGroupNameWithFilterArray(UserContextInterface securityContext, String groupName, Filter[] filterChain)
            throws ServiceException, RemoteException {
        List results = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            results = tempService.browseSearchGroupNameWithFilterArray(securityContext, groupName, filterChain);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                results = findInformationService().browseSearchGroupNameWithFilterArray(securityContext, groupName, filterChain);
        }
        if (results == null)
            results = new ArrayList(ARRAYLIST_INIT);
        return results;
    }

    /**
     * Returns nothing, so the flag is the only trace of the first failure. After a successful
     * retry, the caller cannot tell that a reconnection happened.
     */
    public void connectAuto(UserContextInterface securityContext)
            throws ServiceException, RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.connectAuto(securityContext);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().connectAuto(securityContext);
        }
    }

    /**
     * reposName travels unchanged. A null repository returned by the service is passed back as
     * null.
     */
    public RepositoryInterface connectByName(UserContextInterface securityContext, String reposName)
            throws ServiceException, RemoteException {
        RepositoryInterface repository = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            repository = tempService.connectByName(securityContext, reposName);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                repository = findInformationService().connectByName(securityContext, reposName);
        }
        return repository;
    }

    /**
     * RepositoryDef overload. Java chooses between this and the ServerDef overloads at compile
     * time, from the static type of definition.
     */
    public RepositoryInterface connect(UserContextInterface securityContext, RepositoryDef definition)
            throws ServiceException, RemoteException {
        RepositoryInterface repository = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            repository = tempService.connect(securityContext, definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                repository = findInformationService().connect(securityContext, definition);
        }
        return repository;
    }

    public ServerInterface connect(UserContextInterface securityContext, ServerDef definition)
            throws ServiceException, RemoteException {
        // Delegates to the three-argument connect with a null cluster, so it gets that method's
        // retry instead of having its own. The null is sent to the service as is.
        return connect(securityContext, definition, null);
    }

    /**
     * cluster may be null, as the two-argument overload passes. The same cluster value is used for
     * both attempts.
     */
    public ServerInterface connect(UserContextInterface securityContext, ServerDef definition, Cluster cluster)
            throws ServiceException, RemoteException {
        ServerInterface serverObj = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            serverObj = tempService.connect(securityContext, definition, cluster);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                serverObj = findInformationService().connect(securityContext, definition, cluster);
        }
        return serverObj;
    }

    /**
     * Only RemoteException is declared, so a ServiceException during the retry is replaced by the
     * stored first failure. A null map becomes an empty HashMap with initial capacity 0, which
     * still grows on its first put.
     */
    public HashMap getFactoryConfig()
            throws RemoteException {
        HashMap definitions = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            definitions = tempService.getFactoryConfig();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    definitions = findInformationService().getFactoryConfig();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        if (definitions == null)
            definitions = new HashMap(0);
        return definitions;
    }

    /**
     * Unlike most methods here, it first checks whether any service reference is held at all.
     */
    public List getReposDefs()
            throws RemoteException {
        List definitions = null;
        InformationServiceInterface tempService = getInformationService();
        // With no held service there is no attempt and no lookup. The caller gets
        // Collections.EMPTY_LIST, which is shared and immutable, so adding to it throws
        // UnsupportedOperationException. The later null fallback, by contrast, is a fresh mutable
        // ArrayList.
        if (tempService == null)
            return Collections.EMPTY_LIST;
        RemoteException exception = null;
        try {
            definitions = tempService.getReposDefs();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            // Reached only with a non-null tempService, so the first attempt above cannot fail on
            // a missing reference.
            if (exception != null)
                try {
                    definitions = findInformationService().getReposDefs();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        if (definitions == null)
            definitions = new ArrayList(ARRAYLIST_INIT);
        return definitions;
    }

    /**
     * Declares ServiceException, yet the retry still converts one into the stored RemoteException.
     * A ServiceException from the lookup therefore reaches the caller as the first connection
     * failure. A ServiceException from the first attempt is not caught and propagates as thrown.
     */
    public boolean addServerDef(ServerDef definition)
            throws RemoteException, ServiceException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.addServerDef(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    retval = findInformationService().addServerDef(definition);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return retval;
    }

    /**
     * Here a ServiceException from the lookup or the retried call propagates unchanged, unlike
     * addServerDef. Code calling both methods must be ready for either exception type after a
     * reconnection.
     */
    public boolean removeServerDef(ServerDef definition)
            throws RemoteException, ServiceException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.removeServerDef(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                retval = findInformationService().removeServerDef(definition);
        }
        return retval;
    }

    /**
     * Clearing is repeated only after the two retryable failures. Success is reported by returning
     * without an exception.
     */
    public void clearServerDefs()
            throws RemoteException, ServiceException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.clearServerDefs();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().clearServerDefs();
        }
    }

    /**
     * Same structure as getReposDefs, including the early immutable EMPTY_LIST return when no
     * service is held.
     */
    public List getServerDefs()
            throws RemoteException {
        List definitions = null;
        InformationServiceInterface tempService = getInformationService();
        if (tempService == null)
            return Collections.EMPTY_LIST;
        RemoteException exception = null;
        try {
            definitions = tempService.getServerDefs();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    definitions = findInformationService().getServerDefs();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        if (definitions == null)
            definitions = new ArrayList(ARRAYLIST_INIT);
        return definitions;
    }

    /**
     * listener and searchKey go to whichever reference the successful attempt used. After a retry,
     * that is the freshly looked-up one, not the stale one.
     */
    public void addMetadataChangeListener(MetadataChangeListener listener, String searchKey)
            throws ServiceException, RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.addMetadataChangeListener(listener, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().addMetadataChangeListener(listener, searchKey);
        }
    }

    /**
     * Only RemoteException is declared, so the retry wraps ServiceException and rethrows the first
     * failure instead. After a reconnection, the removal goes to the new reference.
     */
    public void removeMetadataChangeListener(MetadataChangeListener listener, String searchKey)
            throws RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.removeMetadataChangeListener(listener, searchKey);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    findInformationService().removeMetadataChangeListener(listener, searchKey);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
    }

    /**
     * Forwards a change event to the service. The event is sent a second time only when the first
     * attempt raised ConnectException or NoSuchObjectException.
     */
    public void metadataChange(MetadataChangeEvent event)
            throws RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.metadataChange(event);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    findInformationService().metadataChange(event);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
    }

    /**
     * Like addServerDef, a ServiceException during the retry is turned into the stored
     * RemoteException, even though the throws clause allows ServiceException.
     */
    public boolean addRepositoryDef(RepositoryDef definition)
            throws RemoteException, ServiceException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.addRepositoryDef(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    retval = findInformationService().addRepositoryDef(definition);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return retval;
    }

    /**
     * Like removeServerDef, any ServiceException from the retry passes through unchanged.
     */
    public boolean removeRepositoryDef(RepositoryDef definition)
            throws RemoteException, ServiceException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.removeRepositoryDef(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                retval = findInformationService().removeRepositoryDef(definition);
        }
        return retval;
    }

    /**
     * Counterpart of clearServerDefs for repository definitions, with the same void retry.
     */
    public void clearRepositoryDefs()
            throws RemoteException, ServiceException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.clearRepositoryDefs();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().clearRepositoryDefs();
        }
    }

    /**
     * No null normalization here. A null list from the service reaches the caller as null, unlike
     * the search methods.
     */
    public List getRepositoryGroups()
            throws ServiceException, RemoteException {
        List reposGroups = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            reposGroups = tempService.getRepositoryGroups();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                reposGroups = findInformationService().getRepositoryGroups();
        }
        return reposGroups;
    }

    /**
     * groupName is passed through. A group the service cannot find comes back however the service
     * reports it, null included.
     */
    public RepositoryGroup getRepositoryGroup(String groupName)
            throws ServiceException, RemoteException {
        RepositoryGroup reposGroup = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            reposGroup = tempService.getRepositoryGroup(groupName);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                reposGroup = findInformationService().getRepositoryGroup(groupName);
        }
        return reposGroup;
    }

    /**
     * The initial false is never returned by itself: every normal path assigns retval from either
     * the first or the retried call. A false result therefore always comes from the service.
     */
    public boolean addRepositoryGroup(RepositoryGroup definition)
            throws ServiceException, RemoteException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.addRepositoryGroup(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                retval = findInformationService().addRepositoryGroup(definition);
        }
        return retval;
    }

    /**
     * Same boolean handling as addRepositoryGroup; a ServiceException from the retry propagates
     * unchanged.
     */
    public boolean removeRepositoryGroup(RepositoryGroup definition)
            throws ServiceException, RemoteException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.removeRepositoryGroup(definition);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                retval = findInformationService().removeRepositoryGroup(definition);
        }
        return retval;
    }

    /**
     * Void counterpart of the group setters, retried only on the two stale-reference exceptions.
     */
    public void clearRepositoryGroups()
            throws ServiceException, RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.clearRepositoryGroups();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().clearRepositoryGroups();
        }
    }

    /**
     * The boolean is entirely the service's answer; the proxy adds no decision of its own. Any
     * exception other than the two retryable ones reaches the caller instead of a false.
     */
    public boolean isAuthorized(UserContextInterface superSecurityContext,
                                IdentityInterface reqIdentity,
                                MetadataInterface metadata,
                                String permissionName)
            throws ServiceException, RemoteException {
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.isAuthorized(superSecurityContext, reqIdentity, metadata, permissionName);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                retval = findInformationService().isAuthorized(superSecurityContext, reqIdentity, metadata, permissionName);
        }
        return retval;
    }

    /**
     * repositoryUrl is passed as given to both attempts, and the result is normalized below.
     */
    public String getReposKey(String repositoryUrl)
            throws ServiceException, RemoteException {
        String key = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            key = tempService.getReposKey(repositoryUrl);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                key = findInformationService().getReposKey(repositoryUrl);
        }
        // A null key from either attempt becomes an empty string, so callers can use String
        // methods on the result without a null test.
        if (key == null)
            key = "";
        return key;
    }

    /**
     * Registers client on the service. After a retry, the registration goes to the newly looked-up
     * reference.
     */
    public void addInformationServiceTimerClient(InformationServiceTimerClient client)
            throws ServiceException,
            RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.addInformationServiceTimerClient(client);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().addInformationServiceTimerClient(client);
        }
    }

    /**
     * Removal counterpart of addInformationServiceTimerClient. A ServiceException from the lookup
     * propagates here.
     */
    public void removeInformationServiceTimerClient(InformationServiceTimerClient client)
            throws ServiceException,
            RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.removeInformationServiceTimerClient(client);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                findInformationService().removeInformationServiceTimerClient(client);
        }
    }

    /**
     * Only RemoteException is declared, so a ServiceException during the retry gives way to the
     * stored first failure.
     */
    public void setIsolated()
            throws RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.setIsolated();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    findInformationService().setIsolated();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
    }

    public boolean isIsolated()
            throws RemoteException {
        // The initial false is overwritten on every normal path, so a false return means the
        // service answered false.
        boolean retval = false;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            retval = tempService.isIsolated();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    retval = findInformationService().isIsolated();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return retval;
    }

    /**
     * Casts whatever ServiceProxy.getService() returns. It supplies the first attempt of every
     * method, and getReposDefs and getServerDefs test its result for null.
     */
    private final InformationServiceInterface getInformationService() {
        return (InformationServiceInterface) getService();
    }

    // Looks the remote service up again after the cached reference failed.
    private final InformationServiceInterface findInformationService()
            throws ServiceException, RemoteException {
        // Declares both ServiceException and RemoteException. That is why methods whose throws
        // clause lacks ServiceException wrap this call in a try that rethrows the stored
        // exception.
        return (InformationServiceInterface) findRemoteService();
    }

    /**
     * A null map is returned as null, unlike getFactoryConfig, which substitutes an empty HashMap.
     */
    public Map getSmartObjectDefinitions()
            throws RemoteException {
        Map result = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            result = tempService.getSmartObjectDefinitions();
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    result = findInformationService().getSmartObjectDefinitions();
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return result;
    }

    /**
     * firstPortionOfPath is passed whole; this proxy does not parse the PathUrl. A
     * ServiceException from the first attempt propagates, but during the retry it is swapped for
     * the stored RemoteException.
     */
    public ServerInterface getServerForPath(UserContextInterface secCtx, PathUrl firstPortionOfPath)
            throws ServiceException,
            RemoteException {
        ServerInterface result = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            result = tempService.getServerForPath(secCtx, firstPortionOfPath);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    result = findInformationService().getServerForPath(secCtx, firstPortionOfPath);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return result;
    }

    /**
     * Same retry shape as getServerForPath, with the full path instead of its leading part. A null
     * result is returned unchanged.
     */
    public MetadataInterface getObjectByPath(UserContextInterface secCtx, PathUrl fullPath)
            throws ServiceException,
            RemoteException {
        MetadataInterface result = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            result = tempService.getObjectByPath(secCtx, fullPath);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    result = findInformationService().getObjectByPath(secCtx, fullPath);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return result;
    }

    /**
     * severServiceUrl and map are passed unchanged to both attempts. A ServiceException during the
     * retry is replaced by the first failure.
     */
    public void addTypeMap(String severServiceUrl, Map map)
            throws RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.addTypeMap(severServiceUrl, map);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    findInformationService().addTypeMap(severServiceUrl, map);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
    }

    /**
     * Returns the service's map for severServiceUrl, or null if the service gives null; no
     * empty-map fallback is applied.
     */
    public Map getTypeMap(String severServiceUrl)
            throws RemoteException {
        Map result = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            result = tempService.getTypeMap(severServiceUrl);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    result = findInformationService().getTypeMap(severServiceUrl);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return result;
    }

    /**
     * Same shape as addTypeMap, sending a different map to a different remote method.
     */
    public void addExplicitIdentityGroupsMap(String severServiceUrl, Map map)
            throws RemoteException {
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            tempService.addExplicitIdentityGroupsMap(severServiceUrl, map);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    findInformationService().addExplicitIdentityGroupsMap(severServiceUrl, map);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
    }

    /**
     * Counterpart of getTypeMap. Null passes through, and a ServiceException during the retry
     * becomes the stored RemoteException.
     */
    public Map getExplicitIdentityGroupsMap(String severServiceUrl)
            throws RemoteException {
        Map result = null;
        InformationServiceInterface tempService = getInformationService();
        RemoteException exception = null;
        try {
            result = tempService.getExplicitIdentityGroupsMap(severServiceUrl);
        } catch (ConnectException ce) {
            exception = ce;
        } catch (NoSuchObjectException nsoe) {
            exception = nsoe;
        } finally {
            if (exception != null)
                try {
                    result = findInformationService().getExplicitIdentityGroupsMap(severServiceUrl);
                } catch (ServiceException se) {
                    throw exception;
                }
        }
        return result;
    }
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The profile of a user for an application: attributes kept per application (a name to one or
 * more values), a locale per application, and named subprofiles below it. A profile is loaded from
 * and persisted to the metadata object that holds it, in the repository its profile domain names.
 */
@SASScope("ALL")
public interface ProfileInterface extends Remote
{
    /**
     * Adds a value to the attribute's values.
     */
    void addAttribute(String application, String name, String value) throws ServiceException, RemoteException;

    /**
     * Holds the profile as a subprofile under the name.
     *
     * @param replace whether a subprofile held under the name is replaced; if not, it is an error
     */
    void addProfile(String name, ProfileInterface profile, boolean replace) throws ServiceException, RemoteException;

    /**
     * Creates the profile in the metadata object and the repository (a new, empty profile).
     */
    void create(MetadataInterface metadata, UserContextInterface userContext, RepositoryInterface repository,
                ProfileDomain domain) throws ServiceException, RemoteException;

    /**
     * Makes the profile a subprofile of this one, under its application name.
     */
    void createSubprofile(ProfileInterface profile) throws ServiceException, RemoteException;

    /**
     * Removes the subprofile and deletes it from its repository.
     */
    void deleteProfile(String name) throws ServiceException, RemoteException;

    void destroy() throws RemoteException;

    /**
     * @return the attributes of the application, by name, each to its list of values
     */
    Map getAllAttributes(String application) throws ServiceException, RemoteException;

    String getApplication() throws RemoteException;

    /**
     * @return the first value of the attribute, or null
     */
    String getAttribute(String application, String name) throws ServiceException, RemoteException;

    /**
     * @return the values of the attribute (empty if none)
     */
    List getAttributes(String application, String name) throws ServiceException, RemoteException;

    Locale getLocale(String application) throws ServiceException, RemoteException;

    ProfileInterface getParentProfile() throws ServiceException, RemoteException;

    /**
     * @return the names from the root profile down to this one, separated by '/'
     */
    String getPathFromRoot() throws ServiceException, RemoteException;

    ProfileInterface getProfile(String name) throws ServiceException, RemoteException;

    /**
     * @param create whether a missing subprofile is created
     */
    ProfileInterface getProfile(String name, boolean create) throws ServiceException, RemoteException;

    ProfileInterface getRootProfile() throws ServiceException, RemoteException;

    UserContextInterface getUserContext() throws RemoteException;

    boolean isLoaded() throws RemoteException;

    /**
     * @return the names of the subprofiles
     */
    Set keySet() throws RemoteException;

    /**
     * Loads the profile from the metadata object in the repository.
     */
    void load(MetadataInterface metadata, UserContextInterface userContext, RepositoryInterface repository,
              ProfileDomain domain) throws ServiceException, RemoteException;

    /**
     * Writes the profile, or the named subprofile, back to its metadata object.
     *
     * @param recursive whether the subprofiles are written too
     */
    void persist(String name, boolean recursive) throws ServiceException, RemoteException;

    /**
     * Loads the profile again.
     */
    void refresh() throws ServiceException, RemoteException;

    void removeAttribute(String application, String name) throws ServiceException, RemoteException;

    /**
     * @return true if a subprofile was held under the name
     */
    boolean removeProfile(String name) throws ServiceException, RemoteException;

    /**
     * Sets the attribute to the one value.
     */
    void setAttribute(String application, String name, String value) throws ServiceException, RemoteException;

    /**
     * Sets what load and refresh read from, without loading.
     */
    void setLoadParameters(MetadataInterface metadata, UserContextInterface userContext,
                           RepositoryInterface repository, ProfileDomain domain)
        throws ServiceException, RemoteException;

    void setLocale(String application, Locale locale) throws ServiceException, RemoteException;

    void setParentProfile(ProfileInterface profile) throws ServiceException, RemoteException;

    /**
     * @param cycle the time (msec) after which a read loads the profile again; 0 or less for never
     */
    void setRefreshCycle(long cycle) throws RemoteException;

    /**
     * @return the subprofiles
     */
    Collection values() throws RemoteException;
}

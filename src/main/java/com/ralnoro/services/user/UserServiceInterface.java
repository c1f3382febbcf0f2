package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.security.RemoteCallbackHandler;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * The user service: logs users on through the JAAS login configuration of the authentication
 * service, keeps a registry of the users logged on, and gives their profiles per application.
 */
@SASScope("ALL")
public interface UserServiceInterface extends RemoteServiceInterface
{
    /**
     * Registers the user (again), replacing a user of the same unique identifier.
     */
    void setUser(UserContextInterface user) throws RemoteException;

    /**
     * @return true if the user was registered
     */
    boolean removeUser(UserContextInterface user) throws RemoteException;

    /**
     * @return the first registered user of that name, or null
     */
    UserContextInterface getUser(String user) throws RemoteException;

    /**
     * @return the first registered user of that name, or null
     * @throws java.security.AccessControlException if privUser may not look users up
     */
    UserContextInterface getUser(UserContextInterface privUser, String user) throws RemoteException;

    /**
     * @return a new identity of the principal, its credential and domain
     * @throws ServiceException if the principal is null
     */
    UserIdentityInterface newUserIdentity(Object principal, Object credential, String domain, String mechanism)
        throws ServiceException, RemoteException;

    /**
     * @return the names of the groups the user belongs to
     */
    List getGroups(UserContextInterface user) throws ServiceException, RemoteException;

    /**
     * @return the profile domain configured for the application, or null
     */
    ProfileDomain getProfileDefinition(String application) throws ServiceException, RemoteException;

    ProfileInterface loadProfile(UserContextInterface user, String application)
        throws ServiceException, RemoteException;

    ProfileInterface loadProfile(UserContextInterface searchContext, UserContextInterface user, String application)
        throws ServiceException, RemoteException;

    ProfileInterface createProfile(UserContextInterface user, String application)
        throws ServiceException, RemoteException;

    ProfileInterface createProfile(UserContextInterface privUser, UserContextInterface user, String application)
        throws ServiceException, RemoteException;

    void loadUserCredentials(UserContextInterface user) throws ServiceException, RemoteException;

    void loadUserCredentials(UserContextInterface searchContext, UserContextInterface user)
        throws ServiceException, RemoteException;

    ProfileInterface getProfile(PersonInterface person, String application) throws ServiceException, RemoteException;

    int getUserCount() throws ServiceException, RemoteException;

    SummaryData getSummaryData(boolean includeDetails) throws ServiceException, RemoteException;

    /**
     * Logs a guest on (no authentication).
     */
    UserContextInterface newUser(String clientSource, String appSource)
        throws ServiceException, RemoteException, UserInitializationException;

    UserContextInterface newUser(String clientSource, String appSource, Map advancedOptions)
        throws ServiceException, RemoteException, UserInitializationException;

    /**
     * Logs a user on with its id, password and domain.
     *
     * @throws UserInitializationException if the log-on fails
     */
    UserContextInterface newUser(String uid, String password, String domain)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(String uid, String password, String domain, String clientSource, String appSource)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContext privUser, String uid, String password, String domain)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContextInterface privUser, String uid, String password, String domain)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContext privUser, String uid, String password, String domain,
                                 String clientSource, String appSource)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContextInterface privUser, String uid, String password, String domain,
                                 String clientSource, String appSource)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContext privUser, String uid, String password, String domain,
                                 String clientSource, String appSource, Map advancedOptions)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newUser(UserContextInterface privUser, String uid, String password, String domain,
                                 String clientSource, String appSource, Map advancedOptions)
        throws RemoteException, ServiceException, UserInitializationException;

    /**
     * Logs a user on and connects it to the repositories of the information service.
     */
    UserContextInterface newUserWithInfoService(UserContext privUser, String uid, String password, String domain,
                                                InformationServiceInterface infoService)
        throws RemoteException, ServiceException, UserInitializationException;

    /**
     * @return a user for an identity authenticated in another process
     * @throws UserInitializationException if the identity's domain does not accept such identities
     */
    UserContextInterface newRemoteUser(SubjectMatter subject)
        throws RemoteException, ServiceException, UserInitializationException;

    UserContextInterface newRemoteUser(SubjectMatter subject, Map advancedOptions)
        throws RemoteException, ServiceException, UserInitializationException;

    /**
     * @return a user for a subject a log-on has already authenticated
     */
    UserContextInterface newAuthenticatedUser(Subject subject)
        throws RemoteException, ServiceException, UserInitializationException;

    /**
     * @return the user UserContextInterface.toByteArray gave these bytes for
     */
    UserContextInterface fromByteArray(byte[] data) throws ServiceException, RemoteException;

    /**
     * Sets the handler asked for the name and password that a log-on lacks.
     */
    void setChallengeCallbackHandler(RemoteCallbackHandler handler) throws RemoteException;

    RemoteCallbackHandler getChallengeCallbackHandler() throws RemoteException;

    boolean getGroupLoginEnabled() throws ServiceException, RemoteException;

    /**
     * With group log-on enabled, a log-on also resolves the groups of the user.
     */
    void setGroupLoginEnabled(boolean groupLoginFlag) throws ServiceException, RemoteException;

    /**
     * Changes the password of an internal account on the metadata server at host and port.
     */
    void resetInternalPassword(String host, String port, String username, String oldPassword, String newPassword)
        throws ServiceException, RemoteException;

    /**
     * Told by a user that it has been logged off.
     */
    void userDestroyed(UserContextInterface user) throws ServiceException, RemoteException;
}

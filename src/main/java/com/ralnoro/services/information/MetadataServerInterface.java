/*
 * Extends ServerInterface with calls for a metadata server, and every one declares
 * ServiceException and RemoteException. Access control templates are addressed by an actId string
 * and applied to or removed from objects by object id. Authorizations are read for one object, for
 * a list of objects, or as a String[][] table, and a check with a condition yields an AuthResult.
 * Internal logins are handled per user id: one call sets a password outright, and another also
 * takes the old password.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A connection to a metadata server with the server's own requests: access control templates
 * and authorizations, internal logins and their passwords, credentials, and the metadata client's
 * objects.
 */
@SASScope("ALL")
public interface MetadataServerInterface extends ServerInterface
{
    public void addMetadataConnectionListener(MetadataConnectionListener listener) throws ServiceException, RemoteException;

    public void removeMetadataConnectionListener(MetadataConnectionListener listener) throws ServiceException, RemoteException;

    /**
     * Returns a Root of the metadata client's remote model, built from name, type and repository
     * id, rather than a MetadataInterface.
     */
    public Root createMetadata(String name, String type, String repositoryId) throws ServiceException, RemoteException;

    /**
     * Takes a single CMetadata, while deleteEntities takes a raw List.
     */
    public void deleteEntity(CMetadata metadata) throws ServiceException, RemoteException;

    public void deleteEntities(List entities) throws ServiceException, RemoteException;

    public Date getCreateDate(MetadataInterface metadata) throws ServiceException, RemoteException;

    public Date getModifiedDate(MetadataInterface metadata) throws ServiceException, RemoteException;

    /**
     * Returns an int count for a Filter and a type name.
     */
    public int getCountNoSecurity(Filter filter, String type) throws ServiceException, RemoteException;

    public Map getTypeDictionaryMap() throws ServiceException, RemoteException;

    public Map getEnterprisePolicies() throws ServiceException, RemoteException;

    public IdentityInfo getIdentityInfo() throws ServiceException, RemoteException;

    public List getLoginsForAuthDomain(String domain) throws ServiceException, RemoteException;

    /**
     * Returns a String for the domain, which freeCredentials takes back as its handle.
     */
    public String getCredentials(String domain) throws ServiceException, RemoteException;

    public void freeCredentials(String handle) throws ServiceException, RemoteException;

    /**
     * Create and set take the repository and an ACTEntry, while destroy and get take only the
     * actId.
     */
    public void createAccessControTemplate(RepositoryInterface repository, ACTEntry actEntry) throws ServiceException, RemoteException;

    public void destroyAccessControlTemplate(String actId) throws ServiceException, RemoteException;

    public ACTEntry getAccessControlTemplateAttribs(String actId) throws ServiceException, RemoteException;

    public void setAccessControlTemplateAttribs(RepositoryInterface repository, ACTEntry actEntry) throws ServiceException, RemoteException;

    public List getAccessControlTemplateList(RepositoryInterface repository, int flags) throws ServiceException, RemoteException;

    public void applyACTToObj(String actId, String objectId) throws ServiceException, RemoteException;

    public void removeACTFromObj(String actId, String objectId) throws ServiceException, RemoteException;

    public List getACTsOnObj(String objectId) throws ServiceException, RemoteException;

    public List getIdentitiesOnObj(String objectId, int flags) throws ServiceException, RemoteException;

    /**
     * Narrows by lists of identities and permissions plus int flags; setAuthorizationsOnObj writes
     * a list back with flags as well.
     */
    public List getAuthorizationsOnObj(String objectId, List identities, List permissions, int flags) throws ServiceException, RemoteException;

    public void setAuthorizationsOnObj(String objectId, List authorizations, int flags) throws ServiceException, RemoteException;

    public List getAuthorizationsForObjects(List objects, List permissions) throws ServiceException, RemoteException;

    /**
     * Returns a two-dimensional String array, narrowed by identity type, identity name and
     * permission, instead of a List.
     */
    public String[][] getAuthorizations(String objectId, String identityType, String identityName, String permission) throws ServiceException, RemoteException;

    public AuthResult isAuthorizedWithConditions(String objectId, String permission, String condition) throws ServiceException, RemoteException;

    public List getApplicationActionsAuthorizations(SoftwareComponentInterface component) throws ServiceException, RemoteException;

    /**
     * The other overload takes only the component; this one adds a role and an inherited flag.
     */
    public List getApplicationActionsAuthorizations(SoftwareComponentInterface component, RoleInterface role, boolean inherited) throws ServiceException, RemoteException;

    public String getInternalDomain() throws ServiceException, RemoteException;

    public InternalLoginSitePolicies getInternalLoginSitePolicies() throws ServiceException, RemoteException;

    public InternalLoginUserInfo getInternalLoginUserInfo(String userId) throws ServiceException, RemoteException;

    /**
     * Takes seven positional booleans named option1 to option7, then an int count, two more
     * options and an expiration Date, so callers must keep this exact order.
     */
    public void setInternalLoginUserOptions(String userId, boolean option1, boolean option2, boolean option3, boolean option4, int count, boolean option5, boolean option6, boolean option7, Date expiration) throws ServiceException, RemoteException;

    public void setInternalPassword(String userId, String password) throws ServiceException, RemoteException;

    public void setSelfInternalPassword(String userId, String oldPassword, String newPassword) throws ServiceException, RemoteException;

    public void deleteInternalPassword(String userId) throws ServiceException, RemoteException;
}

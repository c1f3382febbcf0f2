package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;
import com.ralnoro.services.information.metadata.dav.DAVEntityInterface;
import com.ralnoro.services.information.metadata.dav.DAVFolderInterface;
import com.ralnoro.services.webdav.SharedResourceInterface;

import java.io.File;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;

/**
 * A connection of one user to a folder of a WebDAV server (protocol "dav"): its files and folders
 * are the repository's objects, their WebDAV properties the objects' attributes.
 */
@SASScope("ALL")
public interface DAVRepositoryInterface extends RepositoryInterface
{
    /** @return the http url of the repository's base folder */
    public String getHttpUrl() throws RemoteException;

    public boolean getHttps() throws RemoteException;

    /** @return the server's address, host:port */
    public String getServerString() throws RemoteException;

    /** @return the server resource the repository and its children share */
    public SharedResourceInterface getSharedResource() throws RemoteException;

    /** @return whether the server answers access control (WebDAV ACL) requests */
    public boolean supportsACL() throws RemoteException;

    /** @return whether the server answers SEARCH requests */
    public boolean supportsSEARCH() throws RemoteException;

    /** @return the objects of the folder */
    public List getItems(DAVFolderInterface folder) throws RemoteException;

    /** @return the id of the object of the url: its path below the repository's base */
    public String getReposIdwoTypeFromUrl(String url) throws RemoteException;

    /** Keeps the object so that fetching its id answers it without asking the server. */
    public void addToCache(MetadataInterface entity) throws RemoteException;

    /** @return the id under which getTrackedObject answers the object */
    public int trackEntity(MetadataInterface entity) throws RemoteException;

    /** Writes the object's attributes to the server. */
    public void updateEntity(DAVEntityInterface entity) throws ServiceException, RemoteException;

    /** Reads the object's access control list from the server into the object. */
    public void setACLFromStore(DAVEntityInterface entity) throws RemoteException;

    /** @return the content of the file of the url */
    public InputStream fetchContents(String url) throws ServiceException, RemoteException;

    /** Writes the content of the file of the url to the file. */
    public void fetchContents(String url, File file) throws ServiceException, RemoteException;

    /** @return the raw data of the object of the url */
    public RepositoryData fetchRepositoryData(String url) throws ServiceException, RemoteException;

    public MetadataInterface copyTo(DAVEntityInterface entity, DAVFolderInterface folder) throws ServiceException, RemoteException;

    public MetadataInterface copyTo(DAVEntityInterface entity, DAVFolderInterface folder, String name) throws ServiceException, RemoteException;

    public MetadataInterface moveTo(DAVEntityInterface entity, DAVFolderInterface folder) throws ServiceException, RemoteException;

    public MetadataInterface moveTo(DAVEntityInterface entity, DAVFolderInterface folder, String name) throws ServiceException, RemoteException;

    /** Puts the object under version control. */
    public void version(MetadataInterface entity) throws ServiceException, RemoteException;

    public void checkout(MetadataInterface entity) throws ServiceException, RemoteException;

    public void checkin(MetadataInterface entity) throws ServiceException, RemoteException;

    public void checkin(MetadataInterface entity, String comment) throws ServiceException, RemoteException;

    public void uncheckout(MetadataInterface entity) throws ServiceException, RemoteException;

    public List getPreviousVersionNames(MetadataInterface entity) throws ServiceException, RemoteException;

    public MetadataInterface getVersion(MetadataInterface entity, String versionName) throws ServiceException, RemoteException;

    /** @return the user's personal folder, or null if it has none */
    public PersonalRepositoryInterface getPersonalRepository() throws ServiceException, RemoteException;

    /** Creates the user's personal folder if it has none. */
    public PersonInterface makePersonalAnchor() throws ServiceException, RemoteException;
}

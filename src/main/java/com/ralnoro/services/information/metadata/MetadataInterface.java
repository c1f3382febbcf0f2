package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

/**
 * An object of a repository: its type, identity and place, its attributes, and the calls that
 * store it (add, update, delete) in the repository it belongs to.
 */
@SASScope("ALL")
public interface MetadataInterface extends Remote
{
    /** @return the object's smart type, e.g. "SoftwareComponent" or "Folder" */
    public String getType() throws RemoteException;

    /** @return the object's id within its repository */
    public String getReposId() throws RemoteException;

    /** @return the key the information service fetches the object by (fetchEntityByKey) */
    public String getEntityKey() throws RemoteException;

    /** @return the url the information service fetches the object by (fetchEntityByUrl) */
    public String getEntityURL() throws RemoteException;

    public RepositoryInterface getRepository() throws RemoteException;

    /** @return the repository's own object behind this one (a metadata client object, a file) */
    public Object getRepositoryEntity() throws RemoteException;

    public void setName(String name) throws ServiceException, RemoteException;

    public String getDescription() throws RemoteException;

    public void setDescription(String description) throws ServiceException, RemoteException;

    public String getAttribute(String name) throws RemoteException;

    public Map getAttributes() throws RemoteException;

    public void setAttribute(String name, String value) throws ServiceException, RemoteException;

    public void deleteAttribute(String name) throws ServiceException, RemoteException;

    public Date getCreateDate() throws RemoteException;

    public Date getModifyDate() throws RemoteException;

    public FolderInterface getParent() throws ServiceException, RemoteException;

    /** @return the object's path from its repository's root, its names joined by delim */
    public String getPath(String delim) throws ServiceException, RemoteException;

    /** Stores a new object in its repository. */
    public void add() throws ServiceException, RemoteException;

    /** Stores the object's changes in its repository. */
    public void update() throws ServiceException, RemoteException;

    /** Deletes the object from its repository. */
    public void delete() throws ServiceException, RemoteException;

    public boolean isDeleted() throws RemoteException;

    /** @return the id under which the information service tracks the object (getTrackedObject) */
    public int getTrackingId() throws RemoteException;
}

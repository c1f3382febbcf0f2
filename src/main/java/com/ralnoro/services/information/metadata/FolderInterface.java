package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A folder of a repository: an object that holds other objects.
 */
public interface FolderInterface extends MetadataInterface
{
    /** @return the objects in this folder (MetadataInterface) */
    public List getMembers() throws ServiceException, RemoteException;
}

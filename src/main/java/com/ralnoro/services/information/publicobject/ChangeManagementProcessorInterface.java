/*
 * Declares the version operations a processor offers on its public object: checking it out,
 * checking it in or cancelling a checkout, making a version, and reading earlier versions.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The processor of a public object's versions: check out, check in, versions.
 */
public interface ChangeManagementProcessorInterface extends ProcessorInterface
{
    public void checkout() throws ServiceException, RemoteException;

    public void checkin() throws ServiceException, RemoteException;

    public void uncheckout() throws ServiceException, RemoteException;

    public void version() throws ServiceException, RemoteException;

    public List getPreviousVersionNames() throws ServiceException, RemoteException;

    /**
     * Returns the metadata of one earlier version, picked by its version name.
     */
    public MetadataInterface getVersion(String versionName) throws ServiceException, RemoteException;
}

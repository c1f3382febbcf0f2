/*
 * Declares read access to a public object's description and its creation and modification dates;
 * each call can fail with a ServiceException or RemoteException.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The processor that tells a public object's details.
 */
public interface DetailsProcessorInterface extends ProcessorInterface
{
    public String getDescription() throws ServiceException, RemoteException;

    public Date getCreateDate() throws ServiceException, RemoteException;

    public Date getModifyDate() throws ServiceException, RemoteException;
}

package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Behaviour added to a public object under an interface name.
 */
public interface ProcessorInterface
{
    public PublicObjectInterface getPublicObject() throws ServiceException, RemoteException;

    public void destroy() throws ServiceException, RemoteException;
}

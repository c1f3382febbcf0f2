/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a property of an
 * object, such as a service configuration (PropertyName INIT_DATA) with its stored text.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Property extends Root
{
    String getPropertyName() throws RemoteException;

    void setPropertyName(String propertyName) throws RemoteException;

    String getPropertyRole() throws RemoteException;

    void setPropertyRole(String propertyRole) throws RemoteException;

    Text getStoredConfiguration() throws MdException, RemoteException;

    PropertyType getOwningType() throws MdException, RemoteException;

    Root getAssociatedObject() throws MdException, RemoteException;

    List<LocalizedResource> getResources() throws MdException, RemoteException;
}

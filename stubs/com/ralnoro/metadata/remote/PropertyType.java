/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the type of
 * properties.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface PropertyType extends Root
{
    List<Property> getTypedProperties() throws MdException, RemoteException;
}

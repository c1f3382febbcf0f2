/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the base of the
 * top-level metadata types.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Root extends PrimaryType
{
    List<Keyword> getKeywords() throws MdException, RemoteException;

    List<Property> getProperties() throws MdException, RemoteException;

    List<Property> getProperties(boolean isFetching) throws MdException, RemoteException;

    /** @return the trees (groups, folders) the object is a member of */
    List<Tree> getTrees() throws MdException, RemoteException;

    List<Tree> getTrees(boolean isFetching) throws MdException, RemoteException;
}

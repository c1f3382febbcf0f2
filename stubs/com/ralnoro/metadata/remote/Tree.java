/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): a tree (a
 * deployment group or a folder) and its members.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface Tree extends Root
{
    List getMembers() throws MdException, RemoteException;

    List getMembers(boolean isFetching) throws MdException, RemoteException;

    List<SoftwareComponent> getSoftwareComponents() throws MdException, RemoteException;
}

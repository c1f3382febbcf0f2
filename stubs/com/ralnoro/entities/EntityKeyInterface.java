/*
 * Stand-in for the maker's entities library (com.ralnoro.entities.EntityKeyInterface): an object
 * identified by a key that is set once, locally or over RMI.
 */
package com.ralnoro.entities;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EntityKeyInterface extends Remote
{
    String getEntityKey() throws RemoteException;

    boolean sameEntity(EntityKeyInterface other) throws RemoteException;

    /** @throws IllegalStateException if the key was already set */
    void setEntityKey(String key) throws RemoteException, IllegalStateException;
}

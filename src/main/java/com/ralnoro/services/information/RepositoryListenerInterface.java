package com.ralnoro.services.information;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Hears events of a repository (AbstractRepository2.addListener).
 */
public interface RepositoryListenerInterface extends Remote
{
    public void repositoryCallback(RepositoryEvent event) throws RemoteException;
}

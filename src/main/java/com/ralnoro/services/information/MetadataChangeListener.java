package com.ralnoro.services.information;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Hears changes of metadata: registered with the information service for a search key, it is
 * called with each change whose key matches.
 */
public interface MetadataChangeListener extends Remote
{
    public void metadataChange(MetadataChangeEvent event) throws RemoteException;
}

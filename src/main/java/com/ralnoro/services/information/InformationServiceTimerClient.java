package com.ralnoro.services.information;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A client of the information service's timer: called at each tick of the timer while it is
 * registered (InformationServiceInterface.addInformationServiceTimerClient).
 */
public interface InformationServiceTimerClient extends Remote
{
    public void runInformationServiceTimer() throws RemoteException;
}

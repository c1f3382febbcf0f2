package com.ralnoro.services.deployment;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The remote interface of the tests' ActivatableGreeter. */
public interface Greeter extends Remote
{
    String greet(String name) throws RemoteException;
}

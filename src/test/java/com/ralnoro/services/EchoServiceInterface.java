package com.ralnoro.services;

import java.rmi.RemoteException;

/** The remote interface of the tests' EchoService. */
public interface EchoServiceInterface extends RemoteServiceInterface
{
    String echo(String text) throws RemoteException;
}

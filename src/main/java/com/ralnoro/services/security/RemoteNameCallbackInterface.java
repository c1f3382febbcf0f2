package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;

/**
 * A remote name callback: a handler in another process reads its prompt and default name and
 * sets the name through it.
 */
@SASScope("ALL")
public interface RemoteNameCallbackInterface extends Callback, Remote
{
    String getDefaultName() throws RemoteException;

    String getPrompt() throws RemoteException;

    String getName() throws RemoteException;

    void setName(String name) throws RemoteException;
}

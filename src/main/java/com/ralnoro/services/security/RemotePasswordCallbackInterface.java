package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;

/**
 * A remote password callback: a handler in another process reads its prompt and echo flag and
 * sets the password through it.
 */
@SASScope("ALL")
public interface RemotePasswordCallbackInterface extends Callback, Remote
{
    /**
     * Forgets the password set.
     */
    void ClearPassword() throws RemoteException;

    char[] getPassword() throws RemoteException;

    void setPassword(char[] password) throws RemoteException;

    String getPrompt() throws RemoteException;

    boolean isEchoOn() throws RemoteException;
}

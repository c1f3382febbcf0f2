package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;

/**
 * A remote domain callback: tells a handler in another process the authentication domain that
 * the name and password are asked for.
 */
@SASScope("ALL")
public interface RemoteDomainCallbackInterface extends Callback, Remote
{
    String getDomain() throws RemoteException;
}

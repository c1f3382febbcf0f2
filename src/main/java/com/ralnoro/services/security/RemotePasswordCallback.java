package com.ralnoro.services.security;

import com.ralnoro.net.ssl.SSLRMISocketFactories;

public class RemotePasswordCallback extends java.rmi.server.UnicastRemoteObject
    implements RemotePasswordCallbackInterface
{

    private static final long serialVersionUID = 1L;
    
    // The password which was set by the callback.
    private char[] _password = null;
    
    private boolean _isEchoOn;
    
    // The prompt to be shown to the user.
    private String _prompt;

    /**
     * As with the name callback, every instance is exported with the port and socket factories
     * chosen for this class, so construction can throw RemoteException.
     */
    private RemotePasswordCallback() throws java.rmi.RemoteException
    {
        super( SSLRMISocketFactories.getInstance()
            .getPortForClass( 0, RemotePasswordCallback.class),
            SSLRMISocketFactories.getInstance()
            .getRMIClientSocketFactoryForClass( RemotePasswordCallback.class),
            SSLRMISocketFactories.getInstance()
            .getRMIServerSocketFactoryForClass( RemotePasswordCallback.class)
            );
    }

    public RemotePasswordCallback(
        final String prompt,
        final boolean isEchoOn
        ) throws java.rmi.RemoteException
    {
        this();
        _prompt    = prompt;
        _isEchoOn  = isEchoOn;
        // The password always starts as null, so getPassword returns null until the handler sets
        // it.
        _password  = null;
    }

    /**
     * Drops only this object's reference; getPassword returns null afterwards until setPassword is
     * called again.
     */
    @Override
    public void ClearPassword()
    {
        _password = null;
    }
    
    /**
     * Called by the Callback Handler to obtain the password.
     *
     * @return The password.
     */
    @Override
    public char[] getPassword()
    {
        return _password;
    }

    /**
     * Called by the Callback Handler to set the password.
     *
     * @param password The password.
     */
	@Override
	public void setPassword( final char[] password )
	{
		_password = password;
	}

    /**
     * Get the prompt to be shown to the user.
     *
     * @return The prompt.
     */
    @Override
    public String getPrompt()
    {
        return _prompt;
    }

    /**
     * Is the password input to be echoed to the user?
     *
     * @return If true, the password input is echoed to the user.
     */
    @Override
    public boolean isEchoOn()
    {
        return _isEchoOn;
    }
}

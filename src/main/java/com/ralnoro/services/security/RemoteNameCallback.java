package com.ralnoro.services.security;

import com.ralnoro.net.ssl.SSLRMISocketFactories;

public class RemoteNameCallback extends java.rmi.server.UnicastRemoteObject implements
		RemoteNameCallbackInterface
{

    private static final long serialVersionUID = 1L;
    
    // A default name to be used to seed the callback.
    private String _defaultName = null;

    // The input prompt.
    private String _prompt = null;

    // The name which was set by the callback.
    private String _name = null;

    /**
     * Every public constructor chains here, so each instance is exported for RMI with the port and
     * socket factories SSLRMISocketFactories picks for this class before any field is set; export
     * failures surface as RemoteException.
     */
    private RemoteNameCallback() throws java.rmi.RemoteException
    {
    	super( SSLRMISocketFactories.getInstance()
        .getPortForClass( 0, RemoteNameCallback.class),
        SSLRMISocketFactories.getInstance()
        .getRMIClientSocketFactoryForClass( RemoteNameCallback.class),
        SSLRMISocketFactories.getInstance()
        .getRMIServerSocketFactoryForClass( RemoteNameCallback.class)
        );

    }

    public RemoteNameCallback( final String prompt )
        throws java.rmi.RemoteException
    {
        // Both the default name and the current name start as null.
        this( prompt, null, null );
    }

    public RemoteNameCallback(
        final String prompt,
        final String defaultName
        ) throws java.rmi.RemoteException
    {
        this( prompt, defaultName, null );
    }

    /**
     * A non-null name is what getName returns until the handler calls setName.
     */
    public RemoteNameCallback(
        final String prompt,
        final String defaultName,
        final String name
        ) throws java.rmi.RemoteException
    {
        this();
        _prompt      = prompt;
        _defaultName = defaultName;
        _name        = name;
    }

    /**
     * Return the default name to use in the handler.
     *
     * @return The default name.
     */
    @Override
    public String getDefaultName()
    {
        return _defaultName;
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
     * Get the user-set name;  called to obtain the name after the Callback
     * Handler has set it.
     *
     * @return The user-set name.
     */
    @Override
    public String getName()
    {
        return _name;
    }
    
    /**
     * Called by the Callback Handler to set the name.
     *
     * @param name The name.
     */
	@Override
	public void setName( final String name )
	{
		_name = name;
	}
    
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.ssl.SSLRMIClientSocketFactory;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.rmi.AccessException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is a utility class that is used to find, create or destroy an RMI registry remote reference to <code>java.rmi.registry.Registry</code>.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly()
public class RMIConfiguration
implements Serializable
{
	static
	{
		// Objects exported in this JVM, the registries created here among them, get dynamic
		// proxies rather than the static *_Stub classes.
		AbstractRemoteService.ignoreStubClasses();
	}


	/** The serial version UID */
	private static final long	serialVersionUID	= 1451236734494895240L;

	/** The RMI protocol.  **/
	private final static String RMI_PROTOCOL = "rmi://";

	/** The default port number for the RMI registry. */
	public final static int DEFAULT_PORT     = 5091;

	/** The localhost which represents the local machine.  */
	public final static String LOCALHOST    = "localhost";

	private String              _id;

	/**
	 * Null means not yet resolved. getHost replaces it with the local host's IP address on first
	 * call.
	 */
	private String              _host;

	private int                 _port        = DEFAULT_PORT;

	/**
	 * This field is not serialized, so a deserialized configuration locates the registry again on
	 * first use. It is cleared whenever host or port changes while a registry is held.
	 */
	private transient Registry  _rmiRegistry;

	/**
	 * When null, the shared SSLRMISocketFactories instance is used. Because the field is
	 * transient, a deserialized configuration always falls back to that shared instance.
	 */
	private transient SSLRMISocketFactories _sslRMISocketFactories;

	/**
	 * Constructor.
	 * 
	 * @param host String The RMI registry host.
	 * @param port String The RMI registry port number.
	 * @throws InitializationException if the port value is not a valid integer.
	 * @see #setHost(String)
	 * @see #setPort(String)
	 */
	public RMIConfiguration(final String host,
			final String port)
	throws InitializationException
			{
		this("", host, port); //$NON-NLS-1$
			}

	/**
	 * Constructor.
	 * 
	 * @param host String The RMI registry host.
	 * @param port int The RMI registry port number.
	 * @throws InitializationException if the port value is not a valid integer.
	 * @see #setHost(String)
	 * @see #setPort(String)
	 */
	public RMIConfiguration(final String host,
			final int port)
	throws InitializationException
			{
		this("", host, Integer.toString(port)); //$NON-NLS-1$
			}

	/**
	 * Constructor.
	 * 
	 * @param id String the RMI registry id.
	 * @param host String The RMI registry host.
	 * @param port String The RMI registry port number.
	 * @throws InitializationException if the port value is not a valid integer.
	 * @see #setId(String)
	 * @see #setHost(String)
	 * @see #setPort(String)
	 */
	public RMIConfiguration(final String id,
			final String host,
			final String port)
	throws InitializationException
			{
		this(null, id, host, port);
			}

	/**
	 * Constructor with a specific RMI socket factory.
	 * 
	 * @param sslRMISocketFactories an instance of the SSLRMISocketFactories class.
	 * @param id String the RMI registry id.
	 * @param host String The RMI registry host.
	 * @param port String The RMI registry port number.
	 * @throws InitializationException if the port value is not a valid integer.
	 * @see #setId(String)
	 * @see #setHost(String)
	 * @see #setPort(String)
	 */
	public RMIConfiguration(final SSLRMISocketFactories sslRMISocketFactories,
							final String id,
			                final String host,
			                final String port)
					throws InitializationException
	{
		// A null argument here selects the shared factories whenever a registry is created.
		_sslRMISocketFactories = sslRMISocketFactories;
		setId(id);
		setHost(host);
		setPort(port);
	}

	/**
	 * Constructor.
	 */
	public RMIConfiguration()
	{
		// The host stays null and resolves lazily to the local address. The port stays at
		// DEFAULT_PORT, and the id stays null, which getId reports as an empty string.
		super();
	}

	/**
	 * This factory method will create a registry on this configuration's port.
	 * 
	 * @return Registry The newly created registry.
	 * @throws RemoteException thrown during export if an error occurs
	 */
	public final Registry createRegistry()
	throws RemoteException
	{
		// This binds a new registry in this JVM on the configured port only, and the host is
		// ignored. A port already in use makes the export fail with a RemoteException.
		final SSLRMISocketFactories sslRMISocketFactories = getSSLRMISocketFactory();
		// Start up the registry here, so that the configured RMI factories are associated with it.
		final Registry registry = LocateRegistry.createRegistry(getPort(),
				sslRMISocketFactories.getRMIClientSocketFactoryForClass(Registry.class),
				sslRMISocketFactories.getRMIServerSocketFactoryForClass(Registry.class));
		return registry;
	}

	/**
	 * This method should be called when RMI is no longer needed. Note: Subclasses should
	 * override this method for cleanup support. Subclasses should call "super.destroy()"
	 * at end of the subclass's destroy method.
	 */
	public void destroy()
	{
		// Note: RMI and the registry continue to run in the JVM.
		synchronized (this)
		{
			// This only drops the cached reference. The next getRMIRegistry locates or creates the
			// registry again.
			_rmiRegistry = null;
		}
	}

	/**
	 * Gets the RMI registry id.
	 * 
	 * @return String The id, or an empty string if none was set.
	 */
	public final String getId()
	{
		// Null is replaced by an empty string and kept, so callers never see null.
		if (_id == null)
		{
			_id = ""; //$NON-NLS-1$
		}
		return _id;
	}

	/**
	 * Sets the RMI registry id.
	 * 
	 * @param id String The id.
	 */
	public final void setId(final String id)
	{
		_id = id;
	}

	/**
	 * Gets the RMI registry host for this RMIConfiguration instance.
	 * 
	 * @return String The host.
	 */
	public final String getHost()
	{
		String host = null;
		synchronized (this)
		{
			try
			{
				if (_host == null)
				{
					// The address is resolved once and cached, so later changes of the machine's
					// address are not seen. getUrl and toString also trigger this lookup.
					_host = InetAddress.getLocalHost().getHostAddress();
				}
			}
			catch (final UnknownHostException e)
			{
				final Logger logger = LogManager.getLogger(RMIConfiguration.class);
				logger.error(RB.getStringResource("RMIConfiguration.exceptionUnknownHost.ex.txt"), e); //$NON-NLS-1$
				if (logger.isInfoEnabled())
				{
					logger.info(Message.format(RB.getResources(), "RMIConfiguration.logMsgUsingDefaultRMIRegistryHost.fmt.txt", LOCALHOST)); //$NON-NLS-1$
				}
				// When the local address cannot be resolved, the literal host name is used
				// instead, and it is cached like a resolved address.
				_host = LOCALHOST;
			}
			host = _host;
		}
		return host;
	}

	/**
	 * Sets the RMI registry host for this RMIConfiguration instance. If a registry is held and the
	 * host differs from the current one, the registry is cleared so that a registry at the newly set
	 * host is obtained by <code>getRMIRegistry</code>.
	 * 
	 * @param host String The host.
	 */
	public final void setHost(final String host)
	{
		synchronized (this)
		{
			// Only a held registry is dropped. Setting a null host leaves _host null, so getHost
			// resolves it again.
			if (_rmiRegistry != null)
			{
				if (!Strings.equal(_host, host, true, false))
				{
					// Must clear the RMI registry in order to get a new one on the given host.
					_rmiRegistry = null;
				}
			}
			_host = host;
		}
	}

	/**
	 * Gets the RMI registry port number.
	 * 
	 * @return int The port number.
	 */
	public final int getPort()
	{
		int port = DEFAULT_PORT;
		synchronized (this)
		{
			port = _port;
		}
		return port;
	}

	/**
	 * Gets the RMI registry port number as a String.
	 * 
	 * @return String The port number as a String.
	 */
	public final String getPortAsString()
	{
		return Integer.toString(getPort());
	}

	/**
	 * Sets the RMI registry port number. If a registry is held and the port differs from the
	 * current one, the registry is cleared so that a registry at the new port is obtained by
	 * <code>getRMIRegistry</code>.
	 * 
	 * @param port String The port number. If the port value is <code>null</code>, then the default
	 *        RMI registry port number is used.
	 * @throws InitializationException if port value is not an integer.
	 */
	public final void setPort(final String port)
	throws InitializationException
			{
		try
		{
			// Parsing happens before the lock and before any assignment, so an invalid value
			// leaves the current port and registry untouched. Integer.parseInt does not trim, so "
			// 5091" fails like "abc". No range check is made, so "-1" or "70000" are accepted.
			final int newPort = (port == null) ? DEFAULT_PORT : Integer.parseInt(port);

			synchronized (this)
			{
				if (_rmiRegistry != null)
				{
					if (newPort != _port)
					{
						// Must clear the RMI registry so that the registry will be created on the new port.
						_rmiRegistry = null;
					}
				}
				_port = newPort;
			}
		}
		catch (final NumberFormatException e)
		{
			final Logger logger = LogManager.getLogger(RMIConfiguration.class);
			logger.error(Message.format(RB.getResources(), "RMIConfiguration.exceptionInvalidPort.ex.fmt.txt", port), e); //$NON-NLS-1$
			throw new InitializationException(e, e.getMessage());
		}
			}

	/**
	 * Get the base RMI URL associated to this RMI configuration initialized to this host and port.
	 * 
	 * @return String The RMI URL not including an RMI service/bind name.
	 */
	public final String getUrl()
	{
		return RMI_PROTOCOL + getHost() + ':' + getPortAsString();
	}

	/**
	 * Get the RMI URL associated to this RMI configuration initialized to this host and port. .
	 * 
	 * @param bindName the name to reference the RMI remote object.
	 * @return String The full RMI URL.
	 */
	public final String getUrl(final String bindName)
	{
		return getUrl() + '/' + bindName;
	}

	/**
	 * Gets an RMI registry for this configuration.
	 * 
	 * @param isCreateIfNotAlreadyStarted If true the registry will be created if is has not yet been started.
	 * @return Registry The configuration's registry.
	 * @throws ServiceException if there is a problem accessing the registry.
	 */
	public final Registry getRMIRegistry(final boolean isCreateIfNotAlreadyStarted)
	throws ServiceException
	{
		Registry theRegistry = null;
		// The lock stays held across the network calls below, so concurrent callers wait for one
		// lookup or creation instead of racing to start a second registry.
		synchronized (this)
		{
			theRegistry = _rmiRegistry;
			if (_rmiRegistry == null)
			{
				Registry registry = null;
				final Logger logger = LogManager.getLogger(RMIConfiguration.class);
				Exception exception = null;
				try
				{
					final boolean isDebugLogEnabled = logger.isDebugEnabled();
					if (isDebugLogEnabled) {
						logger.debug(Message.format(RB.getResources(), "RMIConfiguration.locatingRegistry.fmt.txt", _host, _port)); //$NON-NLS-1$
					}
					// This uses _host directly, not getHost(), so a still-null host means the
					// local host. getRegistry does not contact the registry, so list() below is
					// the actual reachability probe.
					registry = LocateRegistry.getRegistry(_host, _port, null);
					try
					{
						try
						{
							registry.list();
							_rmiRegistry = registry;
							theRegistry = registry;
							if (isDebugLogEnabled) {
								logger.debug(Message.format(RB.getResources(), "RMIConfiguration.serviceRegistryFound.fmt.txt", _host, _port)); //$NON-NLS-1$
							}
						}
						catch (final ConnectIOException e)
						{
							// Retry the lookup using an SSL client socket factory.
							registry = LocateRegistry.getRegistry(_host, _port,
									new SSLRMIClientSocketFactory());
							// A ConnectIOException from the plain probe is taken to mean the
							// registry wants SSL. A ConnectException from this retry still reaches
							// the creation branch, and any other failure ends in the
							// ServiceException of the finally block.
							registry.list();
							_rmiRegistry = registry;
							theRegistry = registry;
						}
					}
					catch (final ConnectException e)
					{
						// With isCreateIfNotAlreadyStarted false, an unreachable registry leaves
						// theRegistry null and ends in the ServiceException after the lock, so
						// this method never returns null.
						if (isCreateIfNotAlreadyStarted)
						{
							// A registry can only be created in this JVM, so creation is refused
							// unless the configured host names this machine.
							if (!isValidHostForRegistry(_host,_port))
							{
								throw new ServiceException(e, Message.format(RB.getResources(),
										"RMIConfiguration.serviceRegistryNotAvailable.ex.fmt.txt", _host, _port)); //$NON-NLS-1$
							}
							if (isDebugLogEnabled) {
								logger.debug(Message.format(RB.getResources(), "RMIConfiguration.startServiceRegistry.fmt.txt", _host, _port)); //$NON-NLS-1$
							}
							// Creation uses the same socket factories as createRegistry, and
							// list() checks that the new registry answers before it is cached.
							final SSLRMISocketFactories sslRMISocketFactories = getSSLRMISocketFactory();
							// Start up the registry.
							registry = LocateRegistry.createRegistry(getPort(),
									sslRMISocketFactories.getRMIClientSocketFactoryForClass(Registry.class),
									sslRMISocketFactories.getRMIServerSocketFactoryForClass(Registry.class));
							registry.list();
							_rmiRegistry = registry;
							theRegistry = registry;
						}
					}
				}
				catch (final AccessException e)
				{
					exception = e;
				}
				catch (final RemoteException e)
				{
					exception = e;
				}
				finally
				{
					// Only AccessException and RemoteException are wrapped here. A
					// ServiceException thrown above passes through unchanged.
					if (exception != null)
					{
						throw new ServiceException(exception, Message.format(RB.getResources(), "RMIConfiguration.exceptionUnableToLocateRMIRegistry.ex.fmt.txt", _host, _port)); //$NON-NLS-1$
					}
				}
			}
		}
		// The message uses getUrl(), which may resolve a null host.
		if (theRegistry == null)
		{
			throw new ServiceException(Message.format(RB.getResources(), "RMIDeployableService.getRMIRegistry.ex.fmt.txt", getUrl())); //$NON-NLS-1$
		}

		return theRegistry;
	}

	/**
	 * This method will validate a host and port for creating/starting an rmi registry.
	 * 
	 * @param host String the host value to verify.
	 * @param port int the port for creating/starting an rmi regsitry on the given host.
	 * @return <code>true</code> if the host is valid for starting a registry. <code>false</code> is returned
	 *         if the host is not valid or an exception occurs.
	 */
	private static final boolean isValidHostForRegistry(final String host,
			final int port)
	{
		boolean isValid      = false;
		Exception exception = null;
		InetAddress inetAddressLocalHost = null;
		String ipAddressLocalHost = null;
		final Logger logger         = LogManager.getLogger(RMIConfiguration.class);
		try
		{
			inetAddressLocalHost = InetAddress.getLocalHost();
			ipAddressLocalHost = inetAddressLocalHost.getHostAddress();

			final InetAddress inetAddressHost = InetAddress.getByName(host);
			final String ipAddressHost = inetAddressHost.getHostAddress();

			// The host is valid if it is equal to the literal 'localhost' or is equal to the
			// local hosts IP address.
			isValid = Strings.equal(host, LOCALHOST, false, true)
			|| Strings.equal(ipAddressLocalHost, ipAddressHost, false, false);

			if (!isValid)
			{
				// The host was not initialized to the local machine, so have to check all
				// network interfaces as to whether they can be used locally.
				final boolean isDebugLoggingEnabled = (logger != null && logger.isDebugEnabled());
				final Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
				while (netInterfaces.hasMoreElements())
				{
					final NetworkInterface networkInterface = netInterfaces.nextElement();
					final Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
					while (inetAddresses.hasMoreElements())
					{
						final InetAddress inetAddress = inetAddresses.nextElement();
						if (inetAddress != null)
						{
							if (isDebugLoggingEnabled) {
								logger.debug(Message.format(RB.getResources(), "RMIConfiguration.networkInterface.name.fmt.txt", networkInterface.getName(), inetAddress.getHostAddress())); //$NON-NLS-1$
							}
							if (Strings.equal(ipAddressHost, inetAddress.getHostAddress(), false, false))
							{
								isValid = true;
								break;
							}
						}
					}
				}
			}
		}
		catch (final UnknownHostException e)
		{
			// Can not start the registry if the host is not valid.
			isValid = false;
			exception = e;
		}
		catch (final ClassCastException e)
		{
			exception = e;
		}
		catch (final SocketException e)
		{
			exception = e;
		}

		// Any failure to resolve or enumerate counts as not valid. The warning carries that
		// exception, or none when the host simply matched no local address.
		if (!isValid)
		{
			logger.warn(Message.format(RB.getResources(), "RMIConfiguration.invalidHostToStartRegistry.ex.fmt.txt", host, port, ipAddressLocalHost), exception); //$NON-NLS-1$
		}

		return isValid;
	}

	/**
	 * @return String A String representation of the RMIConfiguration object.  The String will be the same as
	 * 				  the URL String for the registry.
	 * @see #getUrl()
	 */
	@Override
	public final String toString()
	{
		return getUrl();
	}

	private SSLRMISocketFactories getSSLRMISocketFactory()
	{
		// The field is read on each call, so per-instance factories win over the shared instance
		// whenever set.
		return (_sslRMISocketFactories == null) ? SSLRMISocketFactories.getInstance() : _sslRMISocketFactories;
	}
}

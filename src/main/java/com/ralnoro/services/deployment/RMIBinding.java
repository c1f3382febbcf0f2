package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.AlreadyBoundException;
import java.rmi.ConnectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.security.AccessController;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class contains an object reference of a remote object and its binding name in a RMI registry.
 * An instance of this class is able to bind a remote object at the rebind binding name, to bind a remote object at the bind binding name,
 * to initialize and deploy a remote object from an activatable wrapper,
 * or to look up a remote object by a lookup binding name.
 * In the case of a rebind or bind binding name,
 * an instance of this class first obtains a reference to a RMI registry from the RMI configuration member variable.
 * Then, the instance binds the remote object member variable to the bind name in the registry.
 * In the case of an initialized and deployed remote object, an instance of this class
 * retrieves a reference of a deployed remote object from the remote object member variable.
 * In the case of a lookup binding name,
 * an instance of this class makes a lookup attempt to the registry using the specified bind name.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class RMIBinding implements DeployInterface, Serializable{
	/**
	 * Fixed so serialized forms stay compatible; the activatable wrapper and the remote object are
	 * transient, so a deserialized instance has neither and deploy falls through to a lookup.
	 */
	private static final long serialVersionUID = 1451216734494895240L;
	private static final Logger LOGGER = LogManager.getLogger(RMIBinding.class);
	public static final String LOCALHOST = "localhost";
	public static final String BINDING_TYPE_BIND = "RMI_BIND";
	public static final String BINDING_TYPE_REBIND = "RMI_REBIND";
	public static final String BINDING_TYPE_LOOKUP = "RMI_LOOKUP";
	public static final short RMI_BINDING_INVALID = -1;
	public static final short RMI_BINDING_BIND = 0;
	public static final short RMI_BINDING_REBIND = 1;
	public static final short RMI_BINDING_LOOKUP = 2;
	/**
	 * Returns the constant value of BINDING parameter. Valid bind types are "RMI_REBIND",
	 * "RMI_BIND" or "RMI_LOOKUP".
	 *
	 * @param bindingType The type of RMI binding
	 *
	 * @return RMI binding type constant
	 */
	public static short getBinding(final String bindingType){
		// Matching is exact and case-sensitive; null or an unknown name gives RMI_BINDING_INVALID
		// rather than an exception.
		short binding = RMI_BINDING_INVALID;
		if (bindingType != null) {
			if (BINDING_TYPE_REBIND.equals(bindingType)) {
				binding = RMI_BINDING_REBIND;
			} else if (BINDING_TYPE_BIND.equals(bindingType)) {
				binding = RMI_BINDING_BIND;
			} else if (BINDING_TYPE_LOOKUP.equals(bindingType)) {
				binding = RMI_BINDING_LOOKUP;
			}
		}
		return binding;
	}
	/**
	 * Creates an instance of this class from the specified remote object and binding name.
	 *
	 * @param rmiConfiguration The RMI configuration for the remote object.
	 * @param bindName The bind name within the RMI registry for the remote object.
	 * @param binding Specifies whether or not to use rebind, bind, or lookup binding names.
	 * @throws ServiceException if an error occurs
	 */
	public RMIBinding(final RMIConfiguration rmiConfiguration, final String bindName, final short binding)
		throws ServiceException{
		// The binding is set last; an invalid value makes setBinding throw ServiceException.
		this.setRMIConfiguration(rmiConfiguration);
		this.setBindName(bindName);
		this.setBinding(binding);
	}
	/**
	 * Gets the bind name.
	 *
	 * @return the bind name.
	 */
	public String getBindName(){
		// A null name is replaced with "" on first read, so this getter can change the field.
		if (_bindName == null) _bindName = "";
		return _bindName;
	}
	/**
	 * Gets the remote object for this instance.
	 *
	 * @return the remote object.
	 */
	public Remote getRemoteObject(){
		return this._remoteObject;
	}
	/**
	 * Gets the RMI configuration for this instance.
	 *
	 * @return the RMI configuration.
	 */
	public RMIConfiguration getRMIConfiguration(){
		// Creates a default configuration on first read. deploy and unbind read the field
		// directly, so after this call they act on that default instead of skipping registry work.
		if (this._rmiConfiguration == null) this._rmiConfiguration = new RMIConfiguration();
		return this._rmiConfiguration;
	}
	/**
	 * Gets the URL of this remote object.
	 *
	 * @return the URL of this remote object.
	 */
	public String getUrl(){
		String url = "";
		// Passes the raw field, which may still be null.
		if (this._rmiConfiguration != null) url = (this._rmiConfiguration.getUrl(this._bindName));
		return url;
	}
	/**
	 * Indicates whether or not this instance has an activatable object for instantiating and deploying its remote object.
	 *
	 * @return true if an activatable object exists for this instance; otherwise, false.
	 */
	public boolean isActivatable(){
		boolean isActivatable = false;
		if (_activatableWrapper != null) isActivatable = true;
		return isActivatable;
	}
	/**
	 * Indicates whether or not this instance is configured for a bind operation in an RMI registry.
	 *
	 * @return true if this instance is configured for a bind operation; otherwise, false.
	 */
	public boolean isBind(){
		return _bindingType == RMI_BINDING_BIND;
	}
	/**
	 * Indicates whether or not this instance is configured for a lookup operation in an RMI registry.
	 *
	 * @return true if this instance is configured for a lookup operation; otherwise, false.
	 */
	public boolean isNamingLookup(){
		return _bindingType == RMI_BINDING_LOOKUP;
	}
	/**
	 * Indicates whether or not this instance is configured for a rebind operation in an RMI registry.
	 *
	 * @return true if this instance is configured for a rebind operation; otherwise, false.
	 */
	public boolean isRebind(){
		return _bindingType == RMI_BINDING_REBIND;
	}
	/**
	 * Indicates whether or not to register the remote object with an RMI registry.
	 *
	 * @return true if the remote object registers with an RMI registry; otherwise, false.
	 */
	public boolean isRegisterWithRMI(){
		return _registerWithRMI;
	}
	/**
	 * Deploys this instance.
	 * Depending on the binding type and the remote object member variable,
	 * this method deploys the activatable object, binds the remote object into the RMI registry,
	 * or looks up the remote object from the RMI registry.
	 *
	 * @return A reference to the deployed remote object.
	 *
	 * @throws ServiceException If an error occurs while retrieving the reference for the remote object.
	 */
	@Override
	public RemoteServiceInterface deploy()
		throws ServiceException{
		RemoteServiceInterface deployedObject = null;
		// The order decides the path: an activatable wrapper wins over a set remote object, and
		// with neither the object is looked up by name.
		if (_activatableWrapper != null) {
			if (LOGGER.isDebugEnabled())
				LOGGER.debug(RB.getStringResource("RMIBinding.logMsgDeployingActivatableObject.txt"));
			this._remoteObject = _activatableWrapper.deploy();
			// A deployed object that is not a RemoteServiceInterface is kept in the field, but
			// null is returned.
			if (this._remoteObject instanceof RemoteServiceInterface) deployedObject = (RemoteServiceInterface) this._remoteObject;
		} else if (_remoteObject != null) {
			// Without RMI registration or a configuration the object is not bound and null is
			// returned.
			if (this._registerWithRMI) {
				if (this._rmiConfiguration != null) {
					ServiceException exception = null;
					Registry registry = this._rmiConfiguration.getRMIRegistry(true);
					try {
						// Rebind replaces any existing entry; every other binding type, lookup
						// included, takes the bind branch, which fails if the name is taken.
						if (isRebind()) {
							if (LOGGER.isDebugEnabled())
								LOGGER.debug(Message.format(RB.getResources(), "RMIBinding.logMsgRebindingRemoteObject.fmt.txt", this._remoteObject, getBindName()));
							try {
								registry.rebind(this.getBindName(), this._remoteObject);
							} catch (final ConnectException e) {
								// the registry is unreachable; create one if it is meant to run on this host
								final String rmiHost = this._rmiConfiguration.getHost();
								// A registry is created only when the configured host is
								// "localhost" or this host's address; for any other host the
								// connection error is rethrown. getLocalHost can throw
								// UnknownHostException, which is caught below.
								if (LOCALHOST.equals(rmiHost) || rmiHost.equals(InetAddress.getLocalHost().getHostAddress())) {
									registry = this._rmiConfiguration.createRegistry();
									registry.rebind(this.getBindName(), this._remoteObject);
								} else {
									throw e;
								}
							}
						} else {
							if (LOGGER.isDebugEnabled())
								LOGGER.debug(Message.format(RB.getResources(), "RMIBinding.logMsgBindingRemoteObject.fmt.txt", this._remoteObject, this.getBindName()));
							try {
								registry.bind(this.getBindName(), this._remoteObject);
							} catch (final ConnectException e) {
								final String rmiHost = this._rmiConfiguration.getHost();
								if (LOCALHOST.equals(rmiHost) || rmiHost.equals(InetAddress.getLocalHost().getHostAddress())) {
									registry = this._rmiConfiguration.createRegistry();
									registry.bind(this.getBindName(), this._remoteObject);
								} else {
									throw e;
								}
							}
						}
						// Reached only when nothing above threw.
						if (this._remoteObject instanceof RemoteServiceInterface) deployedObject = (RemoteServiceInterface) this._remoteObject;
					} catch (final AlreadyBoundException e) {
						final String msg = Message.format(RB.getResources(), "RMIBinding.exceptionAlreadyBound.ex.fmt.txt", this._remoteObject, this.getBindName());
						exception = new ServiceException(e, msg);
					} catch (final RemoteException e) {
						final String msg = Message.format(RB.getResources(), "RMIBinding.exceptionRMIDeploymentFailed.ex.fmt.txt", this._remoteObject, this.getBindName());
						exception = new ServiceException(e, msg);
					} catch (final UnknownHostException e) {
						final String msg = Message.format(RB.getResources(), "RMIBinding.exceptionRMIDeploymentFailed.ex.fmt.txt", this._remoteObject, this.getBindName());
						exception = new ServiceException(e, msg);
					} finally {
						// Each caught failure is wrapped once, logged and thrown from here.
						if (exception != null) {
							LOGGER.error(exception.getLocalizedMessage(), exception);
							throw exception;
						}
					}
				}
			}
		} else {
			if (LOGGER.isDebugEnabled())
				LOGGER.debug(Message.format(RB.getResources(), "RMIBinding.logMsgLookingUpRemoteObject.fmt.txt", this.getBindName()));
			if (this._rmiConfiguration != null) {
				Exception exception = null;
				Registry registry = this._rmiConfiguration.getRMIRegistry(true);
				try {
					final Remote remoteObject = registry.lookup(this.getBindName());
					// An entry of another type is not an error; null is returned.
					if (remoteObject instanceof RemoteServiceInterface){
						deployedObject = (RemoteServiceInterface) remoteObject;
					}
				} catch (final RemoteException e) {
					exception = e;
				} catch (final NotBoundException e) {
					exception = e;
				} finally {
					if (exception != null) {
						// Both RemoteException and NotBoundException end here; the message names
						// the bind name and the registry URL.
						final String msg = Message.format(RB.getResources(), "RMIBinding.exceptionRMILookupFailed.ex.fmt.txt", this.getBindName(), this._rmiConfiguration.getUrl());
						LOGGER.error(msg, exception);
						throw new ServiceException(exception, msg);
					}
				}
			}
		}
		return deployedObject;
	}
	/**
	 * Gets the Activatable object for this instance.
	 *
	 * @return the Activatable object.
	 */
	public ActivatableWrapper getActivatable(){
		return _activatableWrapper;
	}
	/**
	 * Sets the bind name for this instance.
	 *
	 * @param bindName The bind name within the RMI registry.
	 */
	public void setBindName(final String bindName){
		this._bindName = bindName;
	}
	/**
	 * Sets the type of binding for this instance.
	 *
	 * @param bindingType The type of RMI binding
	 * @throws ServiceException if an error occurs
	 */
	public void setBinding(final short bindingType)
		throws ServiceException{
		ServiceException serviceException = null;
		// Only the three constants are accepted; on any other value the previous type is kept and
		// ServiceException is thrown.
		switch (bindingType){
			case RMI_BINDING_BIND:
			case RMI_BINDING_REBIND:
			case RMI_BINDING_LOOKUP:
				this._bindingType = bindingType;
				break;
			default:
				final String msg = Message.format(RB.getResources(), "RMIBinding.invalidBindingType.ex.fmt.txt", bindingType);
				serviceException = new ServiceException(msg);
				break;
		}
		if (serviceException != null) throw serviceException;
	}
	/**
	 * Sets the activatable object for this instance.
	 *
	 * @param activatableWrapper The Activatable object.
	 */
	public void setActivatable(final ActivatableWrapper activatableWrapper){
		_activatableWrapper = activatableWrapper;
	}
	/**
	 * Indicates whether or not to register this instance with an RMI registry.
	 *
	 * @param registerWithRMI If true, this instance registers with the RMI registry.
	 */
	public void setRegisterWithRMI(final boolean registerWithRMI){
		this._registerWithRMI = registerWithRMI;
	}
	/**
	 * Sets the RMI configuration for this instance.
	 *
	 * @param rmiConfiguration The RMI configuration for the remote object.
	 */
	public void setRMIConfiguration(final RMIConfiguration rmiConfiguration){
		this._rmiConfiguration = rmiConfiguration;
	}
	/**
	 * Sets the remote object for this instance.
	 *
	 * @param remoteObject The remote object.
	 */
	public void setRemoteObject(final Remote remoteObject){
		this._remoteObject = remoteObject;
	}
	/**
	 * Indicates whether or not the specified binding type is valid.
	 *
	 * @param bindingType The binding type to test.
	 * @return true if binding type is a valid binding name.
	 */
	static boolean isValidBindingType(final String bindingType){
		// String counterpart of getBinding, with the same exact, case-sensitive match.
		return bindingType != null && (BINDING_TYPE_BIND.equals(bindingType) ||
																	 BINDING_TYPE_REBIND.equals(bindingType) ||
																	 BINDING_TYPE_LOOKUP.equals(bindingType));
	}
	/**
	 * This method unbinds the RMI binding with the RMI registry.
	 */
	public void unbind(){
		// Reads the fields directly, so a null name or configuration makes this a no-op instead of
		// taking defaults.
		if(_bindName != null && _rmiConfiguration != null){
			final boolean isDebugLogEnabled = LOGGER.isDebugEnabled();
			Exception exception = null;
			try{
				final Registry rmiRegistry = _rmiConfiguration.getRMIRegistry(false);
				// The lookup separates a missing entry from other failures: NotBoundException is
				// only logged at debug level and treated as already unbound.
				final Remote remote = rmiRegistry.lookup(_bindName);
				if(remote != null){
					rmiRegistry.unbind(_bindName);
					if (isDebugLogEnabled)
						LOGGER.debug(Message.format(RB.getResources(), "RMIBinding.unboundName.fmt.txt", _bindName));
				}
			} catch (final NotBoundException e) {
				if (isDebugLogEnabled)
					LOGGER.debug(Message.format(RB.getResources(), "RMIBinding.unboundName.fmt.txt", _bindName), e);
			} catch (final RemoteException e) {
				exception = e;
			} catch (final ServiceException e){
				exception = e;
			} finally{
				// Failures are logged and never thrown, so unbinding never stops the caller.
				if(exception != null){
					LOGGER.error(Message.format(RB.getResources(), "RMIBinding.unbindFailed.ex.fmt.txt", _bindName), exception);
				}
			}
		}
	}
	/**
	 * Returns the string representation of this instance.
	 *
	 * @return string representation of this instance.
	 */
	@Override
	public String toString(){
		// The line separator is read in a privileged block so this also works under a security
		// manager.
		final String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator"));
		// getRMIConfiguration creates a default configuration if none is set, and later deploy and
		// unbind calls then use it.
		final StringBuilder buffer = new StringBuilder(Message.format(RB.getResources(), "RMIBinding.RMIBinding.fmt.txt", lineSeparator, lineSeparator, this.getRMIConfiguration(), lineSeparator));
		String label = Message.format(RB.getResources(), "RMIBinding.bindName.fmt.txt", this.getBindName());
		buffer.append(Message.format(RB.getResources(), "RMIBinding.bindNameNewLine.fmt.txt", label, lineSeparator));
		if (_activatableWrapper != null) {
			buffer.append(RB.getStringResource("RMIBinding.activatable.txt"));
			buffer.append(": ");
			// If the marshalled data cannot be read, the "None" text is shown instead of failing.
			try {
				buffer.append(this._activatableWrapper.getMarshalledDataObject().getClass().getName());
				buffer.append(lineSeparator);
			} catch (final ServiceException se) {
				buffer.append(RB.getStringResource("RMIBinding.None.txt"));
				buffer.append(lineSeparator);
			}
			label = "RMIBinding.activatableWrapper.fmt.txt";
			buffer.append(Message.format(RB.getStringResource(label), this._activatableWrapper));
		} else if (this._remoteObject != null) {
			label = "RMIBinding.remoteObject.fmt.txt";
			buffer.append(Message.format(RB.getStringResource(label), this._remoteObject));
		} else {
			buffer.append(RB.getStringResource("RMIBinding.remoteObjectFromRegistry.fmt.txt"));
			buffer.append(lineSeparator);
		}
		buffer.append('}');
		buffer.append(lineSeparator);
		return (buffer.toString());
	}

	/** An Activatable instance that creates and deploys the remote object. */
	private transient ActivatableWrapper _activatableWrapper;
	/** The specified binding type: bind, rebind or lookup. */
	private short _bindingType = RMI_BINDING_INVALID;
	/** The specified name of the remote object to bind into the registry. */
	private String _bindName;
	/** The RMI configuration that will hold the remote object. */
	private RMIConfiguration _rmiConfiguration;
	/** A reference to a remote object that a RMIBinding instance binds into the RMI registry. */
	private transient Remote _remoteObject;
	/** Indicates whether or not to register the remote object with an RMI registry. */
	private boolean _registerWithRMI;
}

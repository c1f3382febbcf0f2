package com.ralnoro.services;

import com.ralnoro.text.Message;

import java.io.Serializable;

/**
 * Holds one of three short codes, 0 to 2. setServiceState rejects every other value, so an
 * instance never holds an unrecognized state.
 */
public class ServiceState implements Serializable {
	private static final long serialVersionUID = -2164634773505166526L;

    /**
     * value identifying the service state as uninitialized
     */
    public static final short SERVICE_STATE_UNINITIALIZED = 0;

    /**
     * value identifying the service state as initialized
     */
    public static final short SERVICE_STATE_INITIALIZED = 1;

    /**
     * value identifying the service state as deactivated
     */
    public static final short SERVICE_STATE_DEACTIVATED = 2;

    /**
     * A new instance starts uninitialized. This is also the value the no-arg constructor leaves.
     */
    private short _serviceState = SERVICE_STATE_UNINITIALIZED;
    
    /**
     * Constructor
     */
    public ServiceState () {
    	super();
    }

    /**
     * Constructor
     *
     * @param serviceState the service state
     */
    public ServiceState (final short serviceState) throws ServiceException {
        // Running the no-arg constructor first and validating afterwards means a rejected value
        // throws ServiceException before the instance is ever returned.
        this();
        setServiceState(serviceState);
    }

    /**
     * Gets the service state
     *
     * @return a value indicating the service state
     * @see #SERVICE_STATE_UNINITIALIZED
     * @see #SERVICE_STATE_INITIALIZED
     * @see #SERVICE_STATE_DEACTIVATED
     */
    public final short getServiceState() {
        return _serviceState;
    }

    /**
     * Sets the service state
     *
     * @param serviceState the service state
     * @exception ServiceException if the value specified is not a valid service state
     * @see #SERVICE_STATE_UNINITIALIZED
     * @see #SERVICE_STATE_INITIALIZED
     * @see #SERVICE_STATE_DEACTIVATED
     */
    public final void setServiceState(final short serviceState) throws ServiceException {
        // The three recognized codes fall through on purpose and share one assignment.
        switch (serviceState) {
            case SERVICE_STATE_UNINITIALIZED:
            case SERVICE_STATE_INITIALIZED:
            case SERVICE_STATE_DEACTIVATED:
                _serviceState = serviceState;
                break;
            default:
                // Any other code, such as 3 or -1, throws ServiceException and leaves the current
                // state unchanged.
                handleInvalidServiceState(serviceState);
        }
    }

    /**
     * Gets the arbitrary, implementation-dependent description of the service state
     *
     * @return the arbitrary, implementation-dependent description of the service state
     */
    public final String getDescription() {
        return getDescriptionForState(_serviceState);
    }

    /**
     * Indicates whether a specified value equals {@link #SERVICE_STATE_UNINITIALIZED}
     *
     * @param serviceState the service state value under consideration
     * @return a Boolean value indicating whether the specified service state value equals {@link #SERVICE_STATE_UNINITIALIZED}
     */
    public static final boolean isStateUninitialized(final short serviceState) {
        return (SERVICE_STATE_UNINITIALIZED == serviceState);
    }

    /**
     * Indicates whether a specified value equals {@link #SERVICE_STATE_INITIALIZED}
     *
     * @param serviceState the service state value under consideration
     * @return a Boolean value indicating whether the specified service state value equals {@link #SERVICE_STATE_INITIALIZED}
     */
    public static final boolean isStateInitialized(final short serviceState) {
        return (SERVICE_STATE_INITIALIZED == serviceState);
    }

    /**
     * Indicates whether a specified value equals {@link #SERVICE_STATE_DEACTIVATED}
     *
     * @param serviceState the service state value under consideration
     * @return a Boolean value indicating whether the specified service state value equals {@link #SERVICE_STATE_DEACTIVATED}
     */
    public static final boolean isStateDeactivated(final short serviceState) {
        return (SERVICE_STATE_DEACTIVATED == serviceState);
    }

    /**
     * Gets the arbitrary, implementation-dependent descriptions of service states
     *
     * @param serviceState a value indicating the service state
     * @return a description of the service state
     * @exception IllegalArgumentException if a value representing an invalid service state is specified
     * @see #SERVICE_STATE_UNINITIALIZED
     * @see #SERVICE_STATE_INITIALIZED
     * @see #SERVICE_STATE_DEACTIVATED
     */
    public static final String getDescriptionForState(final short serviceState) throws IllegalArgumentException {
        // Initialized to null only because the compiler cannot see that the default branch always
        // throws. Null is never returned.
        String desc = null;
        switch (serviceState) {
            case SERVICE_STATE_UNINITIALIZED:
                desc = RB.getStringResource("ServiceState.descUninitialized.txt");
                break;
            case SERVICE_STATE_INITIALIZED:
                desc = RB.getStringResource("ServiceState.descInitialized.txt");
                break;
            case SERVICE_STATE_DEACTIVATED:
                desc = RB.getStringResource("ServiceState.descDeactivated.txt");
                break;
            default:
                // Unlike setServiceState, this throws IllegalArgumentException rather than
                // ServiceException, though both use the same message resource.
                throwIllegalArgumentException(serviceState);
        }
        return desc;
    }

    /**
     * Performs processing when an implementation-dependent (i.e. unrecognized) service state is associated with the entity
     *
	 * @param invalidServiceState implementation-dependent service state
     * @exception  ServiceException if no handling methodology is implemented for unrecognized service states
     */
    private static final void handleInvalidServiceState(final short invalidServiceState) throws ServiceException {
        // Always throws. The invalid code is boxed into the formatted message.
        throw new ServiceException(Message.format(RB.getResources(), "ServiceState.invalidServiceState.ex.fmt.txt", Short.valueOf(invalidServiceState)));
    }

    /**
     * Throws a <code>IllegalArgumentException</code>
     * 
     * @param invalidServiceState implementation-dependent service state
     * @exception  IllegalArgumentException
     */
    private static final void throwIllegalArgumentException(final short invalidServiceState) throws IllegalArgumentException {
    	throw new IllegalArgumentException (Message.format(RB.getResources(), "ServiceState.invalidServiceState.ex.fmt.txt", Short.valueOf(invalidServiceState)));
    }
}

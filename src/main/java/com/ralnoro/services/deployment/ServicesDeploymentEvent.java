package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.MissingResourceException;

/**
 * Represents an event that provides a listener asynchronous notification of when the
 * deployment state associated with the deployment of a service or services has changed.
 *
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
@SuppressWarnings("unused")
public class ServicesDeploymentEvent implements Serializable {
	/**
	 * Value, which is used during serialization to control versioning, that is the 8-byte
	 * hash-code value that uniquely identifies the class-specific serialVersionUID of
	 * <code>ServicesDeploymentEvent</code>.
	 *
	 */
	private static final long serialVersionUID = 487688172453068374L;
    /**
     * The initial state of the services deployment accompanied with an <code>ALL</code> scope,
     * which indicates the state associated with the DeploymentManager that is placed in memory
     * and is ready to run, but is awaiting deployment of services; this is a unique value within
     * this list, which differentiates it from all other states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_UNITIALIZED = 1;
    /**
     * The services deployment in progress accompanied with a <code>LOCAL</code> scope
     * indicates the state associated with the DeploymentManager when a service deployment is in
     * process for the local deployment of services; this is a unique value within this list,
     * which differentiates it from all other states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_DEPLOYING_LOCAL = 2;
    /**
     * The services deployment in progress accompanied with a <code>REMOTE</code> scope
     * indicates the state associated with the DeploymentManager when a service deployment is in
     * process for the remote deployment of services; this is a unique value within this list,
     * which differentiates it from all other states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_DEPLOYING_REMOTE = 4;
    /**
     * The service deployment to local runtime environment is complete; this is a unique value
     * within this list, which differentiates it from all other states of the services deployment.
     * accompanied by a <code>LOCAL</code> scope indicates the state associated with the
     * DeploymentManager when the services deployment to the local runtime environment is complete.
     *
     */
	public static final int DEPLOYMENT_STATE_DEPLOYED_LOCAL = 8;
    /**
     * The service deployment to remote runtime environment is complete; this is a unique value
     * within this list, which differentiates it from all other states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_DEPLOYED_REMOTE = 16;
    /**
     * The initial state of the services deployment accompanied with a <code>FACADE</code> scope,
     * which indicates the state associated with the Facade Java Virtual Machine where no
     * deployment of services has yet occurred; this is a unique value within this list, which
     * differentiates it from all other states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_FACADE_INITIALIZED = 32;
    /**
     * The state of the services deployment accompanied with an <code>ALL</code> scope,
     * which indicates the state associated with the DeploymentManager while it is being
     * terminated; this is a unique value within this list, which differentiates it from all other
     * states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_TERMINATING = 64;
    /**
     * The state of the services deployment accompanied with an <code>ALL</code> scope,
     * which indicates the state associated with the DeploymentManager after it has been
     * terminated; this is a unique value within this list, which differentiates it from all other
     * states of the services deployment.
     *
     */
	public static final int DEPLOYMENT_STATE_TERMINATED = 128;
    /**
     * The state of the services deployment, which defaults to a placeholder value of 0 until
     * a valid state is set.
     *
     */
	private int _servicesDeploymentState = 0;
	/**
	 * Constructs a new services deployment event object for the deployment of an application
	 * service.
	 *
	 * @param servicesDeploymentState - state associated with the deployment of associated
	 * application services
	 *
	 * @throws ServiceException
	 */
	public ServicesDeploymentEvent(final int servicesDeploymentState)
		throws ServiceException {
		// The state is validated here, and the setter is private. An event therefore never keeps
		// the placeholder 0 and its state cannot change after construction.
		super();
		// Set the state of the deployment of the associated application services.
		setServicesDeploymentState(servicesDeploymentState);
	}

	/**
	 * Returns the state of the deployment associated with the related application services.
	 *
	 * @return the state of the deployment associated with the related application services.
	 *
	 */
	public final int getServicesDeploymentState() {
		// Always one of the eight DEPLOYMENT_STATE constants, because construction fails for any
		// other value.
		return _servicesDeploymentState;
	}

	/**
	 * Sets the state of the deployment associated with the related application services' state.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @throws ServiceException
	 */
	private final void setServicesDeploymentState(final int servicesDeploymentState)
		throws ServiceException {
		// Exactly one state is accepted. The constants are distinct powers of two, but
		// combinations are rejected: for example, DEPLOYED_LOCAL | DEPLOYED_REMOTE = 8 + 16 = 24
		// is invalid.
		if (isValidState(servicesDeploymentState)) {
			_servicesDeploymentState = servicesDeploymentState;
		} else {
			// Trying to set an invalid value and/or format of the state of deployment, so throw an exception.
			try {
				// Looking up the message can throw MissingResourceException. That is caught below,
				// so callers always receive a ServiceException. In that case the invalid value is
				// not in the message.
				String msg = Message.format(RB.getResources(),
					"ServicesDeploymentEvent.invalidState.ex.fmt.txt",
					Integer.valueOf(servicesDeploymentState));
				throw new ServiceException(msg);
			} catch (MissingResourceException mre) {
				// Exception occurred during an attempt to retrieve the ASCII text message associated
				// with the state of deployment value provided as input, so propagate onward.
				throw new ServiceException(mre.getLocalizedMessage());
			}
		}
	}

	/**
	 * Returns <code>true</code> if the specified value of servicesDeploymentState represents a
	 * valid state of the services deployment; otherwise, it returns <code>false</code>.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified value of servicesDeploymentState represents a
	 * valid state of the services deployment; otherwise, it returns <code>false</code>.
	 *
	 */
	public static final boolean isValidState(final int servicesDeploymentState) {
		// Defaults to false, so only the listed cases can turn it true.
		boolean isValid = false;
		// Checked value by value rather than as a bit mask. For example, 0, 3 and 256 all fall to
		// default.
		switch(servicesDeploymentState) {
			case DEPLOYMENT_STATE_UNITIALIZED:
			case DEPLOYMENT_STATE_DEPLOYING_LOCAL:
			case DEPLOYMENT_STATE_DEPLOYING_REMOTE:
			case DEPLOYMENT_STATE_DEPLOYED_LOCAL:
			case DEPLOYMENT_STATE_DEPLOYED_REMOTE:
			case DEPLOYMENT_STATE_FACADE_INITIALIZED:
			case DEPLOYMENT_STATE_TERMINATING:
			case DEPLOYMENT_STATE_TERMINATED:
				// All eight cases fall through to this single branch.
				isValid = true;
				break;
			default:
				// By default, the state of deployment was not matched to a valid
				// value, so return false.
				break;
		}
		// False for 0, negative numbers and any sum of two or more states.
		return isValid;
	}

	/**
	 * Returns <code>true</code> if the specified application service deployment has been
	 * deployed locally.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified application service deployment has been
	 * deployed locally.
	 *
	 */
	public static final boolean isDeployedLocal(final int servicesDeploymentState) {
		// These predicates do not validate their argument. They compare with == against a single
		// state, so an invalid value, or a combined value such as 24, simply yields false.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_DEPLOYED_LOCAL);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified application service deployment is being
	 * deployed locally.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified application service deployment is being
	 * deployed locally.
	 *
	 */
	public static final boolean isDeployingLocal(final int servicesDeploymentState) {
		// Exact match only; 2 | 8 = 10 is not reported as deploying locally.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_DEPLOYING_LOCAL);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified application service deployment has been
	 * deployed remotely.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified application service deployment has been
	 * deployed remotely.
	 *
	 */
	public static final boolean isDeployedRemote(final int servicesDeploymentState) {
		// Exact match against 16.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_DEPLOYED_REMOTE);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified application service deployment is being
	 * deployed remotely.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified application service deployment is being
	 * deployed remotely.
	 *
	 */
	public static final boolean isDeployingRemote(final int servicesDeploymentState) {
		// Exact match against 4.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_DEPLOYING_REMOTE);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified facade associated with the DeploymentManager
	 * has been initialized.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified facade associated with the DeploymentManager
	 * has been initialized.
	 *
	 */
	public static final boolean isFacadeInitialized(final int servicesDeploymentState) {
		// Exact match against 32.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_FACADE_INITIALIZED);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified services deployment is being terminated.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified services deployment is being terminated.
	 *
	 */
	public static final boolean isTerminating(final int servicesDeploymentState) {
		// Exact match against 64; TERMINATED (128) does not count as terminating.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_TERMINATING);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified services deployment has been terminated.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified services deployment has been terminated.
	 *
	 */
	public static final boolean isTerminated(final int servicesDeploymentState) {
		// Exact match against 128.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_TERMINATED);
		return isMatch;
	}

	/**
	 * Returns <code>true</code> if the specified services deployment has been uninitialized.
	 *
	 * @param servicesDeploymentState - state of the deployment that has occurred, is occurring,
	 * or is about to occur
	 *
	 * @return <code>true</code> if the specified services deployment has been uninitialized.
	 *
	 */
	public static final boolean isUnitialized(final int servicesDeploymentState) {
		// Exact match against 1. The placeholder 0 is not treated as uninitialized.
		boolean isMatch = (servicesDeploymentState == DEPLOYMENT_STATE_UNITIALIZED);
		return isMatch;
	}
}

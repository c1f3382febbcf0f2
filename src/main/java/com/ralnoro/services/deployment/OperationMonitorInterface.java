package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * The {@code OperationMonitorInterface} class defines the interface for a class
 * that is used to communicate the status of an in-process or completed activity
 * (archive expansion or connection).
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface OperationMonitorInterface extends Runnable {

	/**
	 * "hasOperationCompleted" returns true if the operation has finished.
	 * 
	 * <p>
	 * Subclasses MUST be thread-safe.
	 * 
	 * <p>
	 * For example, a service may be creating an object in a separate thread and
	 * may need to do something in other if the object cannot persist.
	 * 
	 * @return boolean true if the operation has finished; otherwise false;
	 */
	public boolean hasOperationCompleted();

	/**
	 * Used to indicate that the service has completed its operation.
	 * 
	 * <p>
	 * Subclasses MUST be thread-safe.
	 * 
	 */
	public void setOperationCompleted();

	/**
	 * Returns true if the activity completed successfully or it has not yet
	 * failed
	 * 
	 * @return true if the activity completed successfully; otherwise false.
	 */
	public boolean isOK();

	/**
	 * Adds the throwable to the set stored in the monitor.
	 * 
	 * @param throwable to add.
	 */
	public void addThrowable(final Throwable throwable);

	/**
	 * Returns the throwables stored in this monitor.
	 * 
	 * @return the throwables stored in this monitor. If there are no items
	 *         stored, the returned array may be empty.
	 */
	public Throwable[] getThrowables();
}

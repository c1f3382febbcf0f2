package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The {@code OperationMonitor} class define an in process activity (for example,
 * the creation of a workspace server or a connection). Its primary purpose is
 * to communicate the successful completion of the activity or to inform clients
 * of any errors encountered upon completion of the activity. It also provides a
 * mechanism for clients to be aware whether an activity has failed or succeeded
 * without having to wait for the completion of an activity.
 * <p>
 * Example: An operator monitor can be used to block a connection until a
 * workspace server is created in a different thread. When the server is created
 * to operation monitor component would be notified so that the connection can
 * continue.
 * <p>
 * Subclasses will extend this class and override the run method in order to
 * asynchronously perform activities in a different thread.
 *
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class OperationMonitor extends Thread
	implements OperationMonitorInterface
{
	/**
	 * Failures in the order they were added. isOK is true exactly while this list is empty,
	 * whether or not the operation has completed.
	 */
	private final List<Throwable> _throwables = Collections.synchronizedList(new ArrayList<Throwable>(5));
	private volatile boolean _hasCompleted;
	
	/**
	 * The default constructor. The thread name is initially set to
     * {@code com.ralnoro.services.deployment.OperationMonitor}.
	 * 
	 * <p> When an object implementing this class is used to create a thread,
     * starting the thread causes the object's <code>run</code> method to be
     * called in that separately executing thread.
     * 
     */
	public OperationMonitor()
	{
		super(OperationMonitor.class.getName());
	}
	
	/**
	 * The constructor with a string parameter. The thread name is initially set
	 * to the specified name.
	 * 
	 * @param name thread's name
	 */
	public OperationMonitor(final String name)
	{
		super(name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnoro.services.deployment.OperationMonitorInterface#hasOperationCompleted
	 * ()
	 */
	public final boolean hasOperationCompleted()
	{
		return _hasCompleted;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnoro.services.deployment.OperationMonitorInterface#setOperationCompleted
	 * ()
	 */
	public final void setOperationCompleted()
	{
		// The flag is only ever set here; nothing in this class resets it.
		_hasCompleted = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.services.deployment.OperationMonitorInterface#isOK()
	 */
	public final boolean isOK()
	{
		return (_throwables.size() == 0 ? true : false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnoro.services.deployment.OperationMonitorInterface#addThrowable(java
	 * .lang.Throwable)
	 */
	public final void addThrowable(final Throwable throwable)
	{
		// Null is ignored, so it can never turn isOK false.
		if (throwable != null)
		{
			_throwables.add(throwable);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnoro.services.deployment.OperationMonitorInterface#getThrowables()
	 */
	public final Throwable[] getThrowables()
	{
		int numItems = _throwables.size();
		// A new array is returned on each call. When no throwables are stored it has length zero.
		Throwable[] throwables = new Throwable[numItems];
		if (numItems > 0)
		{
			throwables = _throwables.toArray(throwables);
		}
		
		return throwables;
	}
	
	 /**
	  * Starting a plain OperationMonitor does nothing. Subclasses override run to perform the
	  * activity in this thread.
	  */
	 public void run()
	 {
		 // Do nothing.
	 }
}

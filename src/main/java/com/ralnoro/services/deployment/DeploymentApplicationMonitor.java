package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.logging.util.LoggerMonitor2;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents information for deployment-related application monitor events.
 * <p>
 * The <i>Action</i>, <i>ServiceName</i>, and <i>EntityID</i> header fields exist
 * for each <code>ApplicationEvent</code> monitor event.
 * <p>
 * The following values exist for this <code>Category</code>:
 * <p>
 * <b>Category</b>&nbsp;&nbsp;ApplicationMonitor.com.sas.services.deployment <br>
 * 
 * <b>Actions</b> 
 * 
 * <ul> 
 *   <li>Starting</li> 
 *   <li>Configured</li> 
 *   <li>Started</li> 
 *   <li>Terminated</li> 
 * </ul>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DeploymentApplicationMonitor 
{
  /**
   * The log4j <code>Category</code> for <code>DeploymentApplicationMonitor</code>
   * log4j lines.
   */
  public static final String CATEGORY =
                              "ApplicationMonitor.com.sas.services.deployment"; //$NON-NLS-1$

  /** 
   * A header field that indicates the current action.  
   * 
   * @see #ACTION_STARTING
   * @see #ACTION_CONFIGURED
   * @see #ACTION_STARTED
   * @see #ACTION_TERMINATED
   */
  public static final String COLUMN_ACTION = "Action"; //$NON-NLS-1$ 
  /** 
   * A header field that indicates the class name of the 
   * {@link RemoteServiceInterface} impl that represents
   * the service.
   */
  public static final String COLUMN_SERVICE_NAME = "ServiceName"; //$NON-NLS-1$ 
  
  /**
   * A header field that indicates the unique identifier associated with 
   * the application instance.
   */
  public static final String COLUMN_ENTITY_ID = "EntityID"; //$NON-NLS-1$

  /**
   * The {@link #COLUMN_ACTION} value for a service when an instance of it is starting.
   */
  public static final String ACTION_STARTING =
                              RB.getStringResource("DeploymentApplicationMonitor.actionStarting.txt"); //$NON-NLS-1$
  
  /**
   * The {@link #COLUMN_ACTION} value for a service that has been configured.
   */
  public static final String ACTION_CONFIGURED =
                              RB.getStringResource("DeploymentApplicationMonitor.actionConfigured.txt"); //$NON-NLS-1$
  
  /**
   * The {@link #COLUMN_ACTION} value for a service that has been started.
   */
  public static final String ACTION_STARTED =
                              RB.getStringResource("DeploymentApplicationMonitor.actionStarted.txt"); //$NON-NLS-1$
  
  /**
   * The {@link #COLUMN_ACTION} value for a service that has been terminated.
   */
  public static final String ACTION_TERMINATED =
                              RB.getStringResource("DeploymentApplicationMonitor.actionTerminated.txt"); //$NON-NLS-1$

  /**
   * Not instantiable; every member is static.
   */
  private DeploymentApplicationMonitor(){}
  
  /**
   * Logs an <code>ApplicationEvent</code> entry specified by the service
   * and the action.
   * <p>
   * This method may cause delays because it does a <i>remote</i> call that
   * retrieves the entity key.  The call is made only if the log4j
   * <code>Level</code> is <code>DEBUG</code>.
   * 
   * @param service The {@link RemoteServiceInterface} object that represents
   *                the application for which to log the 
   *                <code>ApplicationEvent</code> entry.
   * 
   * @param action The action the is performed by the application. 
   * 
   * @see #ACTION_STARTING
   * @see #ACTION_CONFIGURED
   * @see #ACTION_STARTED
   * @see #ACTION_TERMINATED
   */
  public static final void log(final RemoteServiceInterface service,
                               final String action)
  {
    Logger logger = LogManager.getLogger(DeploymentApplicationMonitor.class);
    // Avoid building objects to create the logging message if the
    // logging level is > DEBUG
    if (logger.isDebugEnabled())
    {
      String entityID = ""; //$NON-NLS-1$ 
      
      try
      {
        // This is the remote call the class comment warns about, and it runs only when DEBUG is
        // enabled.
        entityID = service.getEntityKey();
      }
      catch (RemoteException re)
      {
        // A remote failure leaves the entity ID empty, so the event is still written and logging
        // does not throw because of it.
        entityID = ""; //$NON-NLS-1$ 
      }
      
      // Entries alternate column name and value, so this array must keep its pairing and even
      // length. ServiceName is filled with the implementation class name of the service object.
      logger.debug(LoggerMonitor2.createLogMessage(new String[] {
                                              COLUMN_ACTION, 
                                              action, 
                                              COLUMN_SERVICE_NAME, 
                                              service.getClass().getName(),
                                              COLUMN_ENTITY_ID,
                                              entityID}));
    }
  }
}

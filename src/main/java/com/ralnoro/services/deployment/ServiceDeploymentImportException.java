package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

/**
 * Thrown to convey the details of an error while importing a foundation services deployment.
 * 
 */
@BinaryCompatibilityOnly
@SASScope("ALL")
public class ServiceDeploymentImportException
        extends ServiceException {
    /**
     * Version for serialization.
     */
    private static final long serialVersionUID = 3075352427312004160L;

    /**
     * Default message, read from the resource bundle.
     */
    private static final String DEFAULT_MESSAGE =
            RB.getStringResource("ServiceDeploymentImportException.msgDefault.txt");
    
    /**
     * Create an exception with the default message.
     */
    public ServiceDeploymentImportException() {
        // The default text is read from the resource bundle once, when the class is initialised.
        super(DEFAULT_MESSAGE);
        }
    
    /**
     * Reference another exception that was thrown. 
     * @param throwable
     *        the exception to wrap
     */
    public ServiceDeploymentImportException(final Throwable throwable) {
        super(throwable);
        }
    
    /**
     * Allow a message to be passed along. 
     * @param message
     *        the text for the exception to contain
     */
    public ServiceDeploymentImportException(final String message) {
        // This delegates with no cause, which the two-argument constructor permits, so only the
        // message is carried.
        this(null,
             message);
        }
    
    /**
     * Reference an exception that was thrown as well as specified text.
     * 
     * @param throwable
     *        the exception to wrap; can be <code>null</code> if there was no exception to tag to our own
     *        <code>message</code>
     * @param message
     *        the text to show
     */
    public ServiceDeploymentImportException(final Throwable throwable,
                                            final String message) {
        // The cause may be null, and the message is kept either way.
        super(throwable,
              message);
        }
    
    }

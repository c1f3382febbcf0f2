package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.io.Serializable;

/**
* Indicates that a requested service is not currently available.
* 
* @see ServiceNotAvailableException#getServiceTemplate()
*/
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public class ServiceNotAvailableException extends ServiceException implements Serializable
{
    private static final long serialVersionUID = 9080982357342216906L;
    
    /**
     * Resolved once when the class loads. Every constructor without a message argument uses this
     * same text.
     */
    private static final String DEFAULT_MESSAGE = RB.getStringResource("ServiceNotAvailableException.defaultMessage.txt");
    /**
     * Stays null unless a constructor taking a template is used.
     */
    private ServiceTemplate _serviceTemplate = null;

    /**
    * Default constructor, refrains from specifing message, cause, or
    * <code>ServiceTemplate</code> information in the initialization of this
    * exception.
    */
    public ServiceNotAvailableException()
    {
        super(DEFAULT_MESSAGE);
    }

    /**
    * Constructor sets the detail message supplied by caller.
    *
    * @param message The detail message, saved for later retrieval by the
    *                getMessage() method.
    */
    public ServiceNotAvailableException(final String message)
    {
        super(message);
    }

    /**
    * Constructor with Throwable that marks the first exception (the cause)
    * and the detail message supplied by caller.
    *
    * @param throwable The cause, which is saved for later retrieval by the
    *                  getCause() method.
    * @param message The details, saved for later retrieval by the
    *                getMessage() method.
    */
    public ServiceNotAvailableException(final Throwable throwable, final String message)
    {
        super(throwable, message);
    }

    /**
    * Constructs a <code>ServiceNotAvailableException</code> instance with
    * the specifed <code>ServiceTemplate</code>.
    *
    * @param serviceTemplate The specified <code>ServiceTemplate</code>
    *                        instance.
    */
    public ServiceNotAvailableException(final ServiceTemplate serviceTemplate)
    {
        // The template is assigned after the chained constructor has set the message.
        this(DEFAULT_MESSAGE);
        setServiceTemplate(serviceTemplate);
    }
   
    /**
    * Constructs a <code>ServiceNotAvailableException</code> instance with a
    * message and the specified <code>ServiceTemplate</code>.
    *
    * @param message The detail message, saved for later retrieval by the
    *                getMessage() method.
    * @param serviceTemplate The specified <code>ServiceTemplate</code>
    *                        instance.
    */
    public ServiceNotAvailableException(final String message, final ServiceTemplate serviceTemplate)
    {
        this(message);
        setServiceTemplate(serviceTemplate);
    }

    /**
    * Constructs a <code>ServiceNotAvailableException</code> instance that
    * marks <code>throwable</code> as the first exception and assigns it the
    * specified <code>ServiceTemplate</code>.
    *
    * @param throwable The cause, which is saved for later retrieval by the
    *                  getCause() method.
    * @param serviceTemplate The specified <code>ServiceTemplate</code>
    *                        instance.
    */
    public ServiceNotAvailableException(final ServiceTemplate serviceTemplate, final Throwable throwable)
    {
        // Uses the default text rather than anything taken from the cause.
        this(throwable, DEFAULT_MESSAGE);
        setServiceTemplate(serviceTemplate);
    }
    
    /**
    * Constructor with Throwable object that marks the first exception (the
    * cause), the complementary message, and the specified
    * <code>ServiceTemplate</code>.
    *
    * @param message The detail message, saved for later retrieval by the
    *                getMessage() method.
    * @param throwable The cause, which is saved for later retrieval by the
    *                  getCause() method.
    * @param serviceTemplate The specified <code>ServiceTemplate</code>
    *                        instance.
    */
    public ServiceNotAvailableException(final String message, final Throwable throwable, final ServiceTemplate serviceTemplate)
    {
        this(throwable, message);
        setServiceTemplate(serviceTemplate);
    }

    /**
    * Sets the <code>ServiceTemplate</code> for this exception.
    *
    * @param serviceTemplate A <code>ServiceTemplate</code> instance that can
    *                        specify service information not available at the
    *                        cause for this exception.
    */
    private final void setServiceTemplate(final ServiceTemplate serviceTemplate)
    {
       // Null is accepted; getMessage then falls back to the plain message.
       _serviceTemplate = serviceTemplate;
    }

    /**
    * Gets the <code>ServiceTemplate</code> for this exception.
    *
    * @return A <code>ServiceTemplate</code> instance that can
    *         specify service information not available at the cause
    *         for this exception.
    */
    public final ServiceTemplate getServiceTemplate()
    {
        return _serviceTemplate;
    }

    /** 
    *  Gets the message describing the exception.<p>
    * 
    *  This overrides the <code>java.lang.Throwable</code> to add the service
    *  template detail, if available.
    *
    *  @return A message describing this exception.
    */
    public final String getMessage()
    {
        String superMsg = super.getMessage(); 
        String serviceTemplateMsg = _serviceTemplate != null ? _serviceTemplate.toString() : null;
        // The template's text is appended only when a template is set and its toString is not
        // null. Otherwise this returns exactly what the superclass holds, which may be null when a
        // null message was passed in.
        String msg = serviceTemplateMsg != null
        		    ? Message.format(RB.getResources(), "ServiceNotAvailableException.msg.fmt.txt", superMsg, serviceTemplateMsg)
        		    : superMsg;
        
        return msg;
    }
}

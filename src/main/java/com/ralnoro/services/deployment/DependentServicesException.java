package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;

/**
 * <p>Indicates that the requested operation resulted in a dependency violation
 * between a deployed component being deleted and a dependent deployed component.</p>
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DependentServicesException extends ServiceException {

	/**
	 * Must stay unchanged so that already serialized instances still deserialize.
	 */
	private static final long serialVersionUID = -9090413220218649789L;
	
	/**
	 * Transient, so after deserialization both components are null and the message falls back to
	 * the generic text.
	 */
	private transient DeployedComponent _deployedComponent;
    private transient DeployedComponent _deployedComponentDependency;

    /**
     * The <code>DependentServicesException</code> constructor for specifying two
     * objects that have a dependency relationship. <cite>aInDeployedComponent</cite>
     * is the object being deleted and <cite>aInDeployedComponentDependency</cite>
     * is the dependent object.
     *
     * @param aInDeployedComponent The object being deleted.
     * @param aInDeployedComponentDependency The dependent object.
     */
    DependentServicesException(final DeployedComponent aInDeployedComponent,
						       final DeployedComponent aInDeployedComponentDependency) 
    		throws IllegalArgumentException {
		// Uses the generic resource text as the stored message.
		this(RB.getStringResource("DependentServicesException.message.ex.txt"), 
			 aInDeployedComponent,
			 aInDeployedComponentDependency);
    }

    /**
     * The <code>DependentServicesException</code> constructor for specifying two
     * objects that have a dependency relationship where the exception message is
     * also set.
     *
     * @param aInMessage The exception message.
     * @param aInDeployedComponent The object being deleted.
     * @param aInDeployedComponentDependency The dependent object.
     */
    DependentServicesException(final String aInMessage,
						       final DeployedComponent aInDeployedComponent,
						       final DeployedComponent aInDeployedComponentDependency) 
    		throws IllegalArgumentException  {
		// No chained cause is recorded for this form.
		this(null,
		 	 aInMessage,
		 	 aInDeployedComponent,
		 	 aInDeployedComponentDependency);
    }

    /**
     * The <code>DependentServicesException</code> constructor for specifying two
     * objects that have a dependency relationship and a chained exception. The 
     * <cite>aInDeployedComponent</cite> parameter is the object being deleted, 
     * while <cite>aInDeployedComponentDependency</cite> is the dependent object.
     *
     * @param aInThrowable A chained exception.
     * @param aInMessage The exception message.
     * @param aInDeployedComponent The object being deleted.
     * @param aInDeployedComponentDependency The dependent object.
     */
    DependentServicesException(final Throwable aInThrowable,
						       final String aInMessage,
						       final DeployedComponent aInDeployedComponent,
       					   	   final DeployedComponent aInDeployedComponentDependency) 
	throws IllegalArgumentException {
		super(aInThrowable, aInMessage);
		this._deployedComponent = aInDeployedComponent;
		this._deployedComponentDependency = aInDeployedComponentDependency;
    }

    /**
     * Gets the object that was being deleted.
     *
     * @return The object that was being deleted.
     */
    public final DeployedComponent getDeleteObject() {
     	return this._deployedComponent;
    }
    
    /**
     * Gets the dependent object that is related to the 
     * object that was being deleted.
     *
     * @return The dependent object that was involved in
     *         the interdependency of the object being deleted.
     */
    public final DeployedComponent getDependencyObject() {
     	return this._deployedComponentDependency;
    }

    /**
     * Gets a small, human-readable string describing the exception event.
     * This method returns the same value as the getLocalizedMessage method.
     *
     * @return String message describing the exception.
     */
    @Override
    public final String getMessage() {
		// Because this delegates and both methods are final, the message passed to the constructor
		// is never returned from here. The text is always built from the resources and the
		// components.
		return this.getLocalizedMessage();
    }

    /**
     * Gets a small, human-readable string describing the exception event.
     * 
     * @return String message describing the exception.
     */
    @Override
    public final String getLocalizedMessage() {
		String localizedMessage = null;
		
		try {
			// Component names are formatted into the text only when both components are set;
			// otherwise the generic resource text is used.
			localizedMessage = (this._deployedComponent==null || this._deployedComponentDependency==null)
				   ? RB.getStringResource("DependentServicesException.message.ex.txt")
				   : Message.format(RB.getResources(),
						  			"DependentServicesException.message.ex.fmt.txt",
						  			this._deployedComponent.getName(),
						  			this._deployedComponentDependency.getName());
		} catch (RemoteException re) {
			// If reading a name throws, the error is logged and the generic resource text is used.
			LogManager.getLogger(DependentServicesException.class).error(re);
			localizedMessage = RB.getStringResource("DependentServicesException.message.ex.txt");
		}
		
		return localizedMessage;
    }
}

package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;

/**
 * Adapter class that makes an ActionDef implement ConsumedResourceInterface.
 */
@SASScope
final class SmartDefActionConsumedResourceAdapter implements Cloneable,
		ConsumedResourceInterface {
	
	/**
	 * Both references are set once by the constructor, which rejects null, so every accessor can
	 * dereference them without a null check.
	 */
	private SmartDef _smartDef;
	private SmartDef.ActionDef _actionDef;

	/**
	 * Constructs a new smart definition action consumed resource adapter with 
	 * the specified inputs.
	 * @param smartDef the parent smart definition.
	 * @param actionDef the action for which to adapt.
	 */
	public SmartDefActionConsumedResourceAdapter(final SmartDef smartDef,
			final SmartDef.ActionDef actionDef) {
		if (smartDef == null) {
			throw new IllegalArgumentException();
		}
		if (actionDef == null) {
			throw new IllegalArgumentException();
		}
		_actionDef = actionDef;
		_smartDef = smartDef;
	}

	
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceID()
	 */
	public String getResourceID() {
		// The id, type, type code and required flag all come from the action, while the value is
		// qualified by the smart definition.
		return _actionDef.getResourceID();
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceValue()
	 */
	public String getResourceValue() {
		// For example, a smart definition value "A" and an action value "B" give "A::B".
		return _smartDef.getResourceValue() + "::"
				+ _actionDef.getResourceValue();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceType()
	 */
	public String getLocalizedResourceType() {
		return _actionDef.getLocalizedResourceType();
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceTypeAndValue()
	 */
	public String getLocalizedResourceTypeAndValue() {
		return Message.format(RB.getResources(), "ResourceTypeValue.smartAction.fmt.txt",
				getLocalizedResourceType(), getResourceValue());
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceType()
	 */
	public String getResourceType() {
		return _actionDef.getResourceType();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceTypeCode()
	 */
	public int getResourceTypeCode() {
		return _actionDef.getResourceTypeCode();
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#isRequired()
	 */
	public boolean isRequired() {
		return _actionDef.isRequired();
	}
	
	
	/** 
     * Implements the Cloneable interface to allow for cloning of a
     * smart definition action consumed resource.
     * @return A clone of this object.
     * @exception CloneNotSupportedException when a programming error occurs and the 
     *		Object class cannot recognize that we have cloneable interface.
     * @see java.lang.Object#clone
     */
	public Object clone() throws CloneNotSupportedException {
        final SmartDefActionConsumedResourceAdapter newObject 
        	= (SmartDefActionConsumedResourceAdapter)super.clone();
        // The smart definition is cloned first, and the action is then found in that copy by its
        // resource id, so the clone's action belongs to the copied definition and not the
        // original.
        newObject._smartDef = (SmartDef)_smartDef.clone();
        newObject._actionDef = newObject._smartDef.getActionUsingID(_actionDef
        		.getResourceID());
        return newObject;
    }

}

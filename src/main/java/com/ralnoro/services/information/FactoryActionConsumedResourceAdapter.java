/*
 * Wraps a FactoryType and a FactoryAction so the pair can be reported as one consumed resource.
 * The ID, type, code, localized text and required flag all come from the action alone, while the
 * resource value joins both. Both references are set once in the constructor and replaced only in
 * clones.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.deployment.ConsumedResourceInterface;

/**
 * FactoryActionConsumedResourceAdapter allows the FactoryAction instance to act
 * as a ConsumedResourceInterface.
 */
@SASScope
final class FactoryActionConsumedResourceAdapter implements Cloneable, ConsumedResourceInterface {

    private FactoryType _factoryType;
    private FactoryAction _factoryAction;
    
   /**
    * Creates an adapter for the given factory type and factory action.
    *
    * @throws IllegalArgumentException if either argument is <code>null</code>.
    */
    public FactoryActionConsumedResourceAdapter(
        final FactoryType factoryType, 
        final FactoryAction factoryAction) {
        
        // Rejecting nulls here lets every delegating method below dereference both fields without
        // checks.
        if (factoryType == null) {
            throw new IllegalArgumentException();
        }

        if (factoryAction == null) {
            throw new IllegalArgumentException();
        }

        _factoryAction = factoryAction;
        _factoryType = factoryType;
    }

    public String getResourceID() {
        return _factoryAction.getResourceID();
    }
    
    public String getResourceValue() {
    	// For a class action whose value is "class::Impl::run", the result is the type's value,
    	// then "::", then "class::Impl::run".
    	return _factoryType.getResourceValue() + "::" + _factoryAction.getResourceValue();
    }

    public String getLocalizedResourceType() {
        return _factoryAction.getLocalizedResourceType();
    }

    public String getLocalizedResourceTypeAndValue() {
        return _factoryAction.getLocalizedResourceTypeAndValue();
    }

    public String getResourceType() {
        return _factoryAction.getResourceType();
    }

    public int getResourceTypeCode() {
        return _factoryAction.getResourceTypeCode();
    }

    public boolean isRequired() {
        return _factoryAction.isRequired();
    }

    public Object clone() throws CloneNotSupportedException {
        FactoryActionConsumedResourceAdapter clone =
            (FactoryActionConsumedResourceAdapter) super.clone();
        // super.clone copies only the references, so each field is cloned to keep the copy from
        // sharing the wrapped objects.
        clone._factoryAction = (FactoryAction) _factoryAction.clone();
        clone._factoryType = (FactoryType) _factoryType.clone();

        return clone;
    }
}

package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A factory type consists of a protocol and type, along with the factory actions
 * that belong to it, keyed by their resource ids.
 * <p>
 * FactoryType is also a resource type to be used in the resource associations for
 * a logical service configuration.
 * 
 * @exclude
 */
@SASScope
public final class FactoryType implements Cloneable, ConsumedResourceInterface {
	
// Fields:
	/**  See getters for better definitions regarding attributes of this class */
	private  String      _protocol  = null;
	private  String      _type      = null;
	/**
	 * Each new instance gets its own id. A clone keeps the id because super.clone copies this
	 * field.
	 */
	private  String      _id        = GUID.newGUID();
	private  Map         _factoryActions  = new HashMap(5);

// Constructors:
	/**
	 * Create a FactoryType instance.  At a minimum it requires a protocol and type.
	 * 
	 * @param protocol  The factory protocol.
	 * @param type      The factory type.  
	 * 
	 * @throws IllegalArgumentException if either parameter is null
	 */
	public FactoryType( final String protocol, final String type ) {
		this.setProtocol( protocol );
		this.setType( type );
	}
	
// Getters:
	/**
	 * Get the protocol for this factory type.
	 * 
	 * @return Protocol, never null after creation.
	 */
	public String getProtocol() {
		return _protocol;
	}

	/**
	 * Set the protocol.
	 * 
	 * @param protocol   Protocol to use in this factory type.
	 * 
	 * @throws IllegalArgumentException  if protocol is null.
	 */
	public void setProtocol( final String protocol ) {
		if (protocol == null ){
			throw new IllegalArgumentException();
		}
		_protocol = protocol;
	}

	/**
	 * The factory type to create.
	 * 
	 * @return String  Factory type.
	 */
	public String getType() {
		return _type;
	}
	
	/**
	 * The factory type to create.
	 * 
	 * @param type  Factory type mutable.
	 * 
	 * @throws IllegalArgumentException  If type is null.
	 */
	public void setType(final String type ) {
		if (type == null ){
			throw new IllegalArgumentException();
		}
		_type = type;
	}
		
	/**
	 * Find a matching factory action in this factory type.  Actions are matched by their
	 * resource value.  If one does not exist in this factory type then null is returned.
	 * 
	 * @param factoryAction
	 * @return a match factory action or null
	 */
	public FactoryAction getFactoryAction( final FactoryAction factoryAction ) {
		FactoryAction theFactoryAction = null;
		String        resourceName     = factoryAction.getResourceValue();
		FactoryAction nextFactoryAction= null;	
		Iterator      iter             = null;
		
		iter = _factoryActions.values().iterator();
		while (iter.hasNext()) {
			nextFactoryAction = (FactoryAction) iter.next();
			// This throws NullPointerException if the argument's resource value is null. If
			// several actions share the value, the first one in hash map iteration order wins.
			if ( resourceName.equals( nextFactoryAction.getResourceValue() ) ) {
				theFactoryAction = nextFactoryAction;
				break;
			}
		}		
		return theFactoryAction;
	}
	
	/**
	 * Search based on the FactoryAction's id.
	 * 
	 * @param  id of the FactoryAction
	 * @return A matching factory action or null.
	 */
	public FactoryAction getFactoryActionUsingID( final String id ) {
		return (FactoryAction) _factoryActions.get( id );
	}
	
	/**
	 * Gives direct access to the map of resource ids to factory actions.
	 * @exclude
	 */
	public Map getFactoryActions() {
		// This returns the live map, so changes to it change this factory type.
		return _factoryActions;
	}
	
	/**
	 * Returns a new set holding the factory actions.
	 * @exclude
	 */
	public Set getFactoryActionSet() {
		// The set is new but holds the same action instances, so changes to an action still show
		// here.
		return new HashSet( _factoryActions.values() );
	}
	
	/**
	 * @exclude
	 * @param factoryAction
	 * @return True if successful.
	 */
	public boolean addFactoryAction( final FactoryAction factoryAction ) {
		// An action with a resource id already present replaces the earlier entry.
		_factoryActions.put( factoryAction.getResourceID(), factoryAction );
		return true;
	}
	
	/**
	 * @exclude
	 * @param factoryAction
	 * @return True if successful.
	 */
	boolean removeFactoryAction( final FactoryAction factoryAction ) {
		_factoryActions.remove( factoryAction.getResourceID() );
		return true;
	}
// Behaviors:
	/**
	 * Reports a conflict when the other factory type is null, when its protocol or type
	 * differs from this one, or when any of its factory actions conflicts with the action
	 * of this factory type that has the same filter.
	 */
	boolean hasConflict( final FactoryType other ) {
		boolean   isEqual      = false;
		if ( this == other ) { // Same object then equal.
			isEqual = true;
		} else if ( other != null ) { // Required.
			String otherProtocol = other.getProtocol();
			String otherType     = other.getType();
			String thisProtocol  = this.getProtocol();
			String thisType      = this.getType();
			// A null or empty protocol or type on the other factory type acts as a wildcard and
			// matches any value here. Only a null value on this side counts as a match, not an
			// empty one.
			isEqual = ( ( otherProtocol == null ) || ("".equals(otherProtocol)) || ( thisProtocol == null ) || ( Strings.equal( otherProtocol, thisProtocol, false, false ) ) ) &&
			          ( ( otherType == null ) || ("".equals(otherType)) || ( thisType == null ) || ( Strings.equal( otherType, thisType, false, false ) ) );
			if ( isEqual ) {
				FactoryAction factoryActionThis  = null;
				FactoryAction factoryActionOther = null;
				String        filter             = null;
				Map           filter2ActionThis  = new HashMap(_factoryActions.size());
				Map           filter2ActionOther = new HashMap(other._factoryActions.size());
				Iterator      iter               = null;
				Map.Entry     mapEntry           = null;
				// Load a map of filters to actions so we can do 1 comparison.
				iter = ( this._factoryActions.values() ).iterator();
				while( iter.hasNext() ) {
					factoryActionThis = (FactoryAction) iter.next();
					filter = factoryActionThis.getFilter();
					// Null filters are keyed as "", so a null and an empty filter count as the
					// same filter. If two actions share a filter, the one iterated last replaces
					// the other and is the only one compared.
					filter2ActionThis.put( ( filter == null ) ? "" : filter, factoryActionThis );
				}
				iter = ( other._factoryActions.values() ).iterator();
				while( iter.hasNext() ) {
					factoryActionOther = (FactoryAction) iter.next();
					filter = factoryActionOther.getFilter();
					filter2ActionOther.put( ( filter == null ) ? "" : filter, factoryActionOther );
				}
				/*
				 * The action conflict test is not symmetrical, so iterate using the actions of "other"
				 * and test each against the action of this factory type with the same filter.
				 */
				// Check each factory action filter, if same, then check for conflict.
				iter = filter2ActionOther.entrySet().iterator();
				while( iter.hasNext() ) {
					mapEntry           = (Map.Entry) iter.next();
					factoryActionOther = (FactoryAction) mapEntry.getValue();
					filter             = (String) mapEntry.getKey();
					factoryActionThis  = (FactoryAction) filter2ActionThis.get( filter );
					// Check for a conflict.
					if ( (factoryActionThis != null) && factoryActionThis.hasConflict( factoryActionOther ) ) {
						isEqual = false;
						break;
					}
				}
			}
		}
		// Flip the result to be proper conflicts representation.
		return !isEqual;
	}
	
	/**
	 * Compare the FactoryType input in to this instance.
	 * Two factory types are equal if:
	 * 1. The protocols are the same.
	 * 2. The types are the same.
	 * 3. Every factory action of this instance has a factory action with the same action in the other.
	 * 
	 * 
	 * @param other  The instance to compare to.
	 * 
	 * @return True if both FactoryType instances are equal by the rules above.
	 * @see #hasConflict(FactoryType)
	 */
	public boolean equals( Object other ) {
		boolean isEqual = false;

		try {
			if ( other == this ) {
				isEqual = true;
			} else if ( other == null ) {
				isEqual = false;
			} else {
				// A non-FactoryType argument throws ClassCastException here, and the catch below
				// turns it into false.
				FactoryType otherFactoryType = (FactoryType) other;
				// Factory Types cannot be null.
				isEqual = Strings.equal( this.getProtocol(), otherFactoryType.getProtocol(), false, false ) &&
				          Strings.equal( this.getType(), otherFactoryType.getType(), false, false );
				if ( isEqual ) {
					// Check that each action is present in the other factory type.
					String action = null;
					boolean wasFound = false;
					Iterator iter = null;
					Iterator iterOther = null;
					
					iter = _factoryActions.values().iterator();					
					while (iter.hasNext()) {
						// Actions are matched by their action value, not by resource id, and only
						// in one direction. Extra actions in the other type do not affect the
						// result.
						action = ((FactoryAction) iter.next() ).getAction();
						iterOther = otherFactoryType._factoryActions.values().iterator();
						wasFound  = false;
						while (iterOther.hasNext()) {
							if (action.equals( ((FactoryAction) iterOther.next() ).getAction() ) ) {
								wasFound = true;
								break;
							}
						}
						if (!wasFound) {
							isEqual = false;
							break;
						}
					}
				}
			}
		} catch ( ClassCastException e ) {
			isEqual = false;
		}
		return isEqual;
	}
	
	/**
	 * Builds a hashCode by XOR-ing the hash codes of the protocol and the type. The factory actions
	 * are left out, since equals lets the other type hold more of them.
	 */
	public int hashCode() {
		// Null fields are skipped, so they add nothing to the hash.
		int hashCode = 7;

		if (_protocol != null) {
			hashCode  ^= _protocol.hashCode();
		}
		if (_type != null) {
			hashCode  ^= _type.hashCode();
		}
		return hashCode;
	}
	
		/**
	 * Merge another factory type into this factory type.  No required field can be nulled out.
	 * New values replace old values.  Nulls are ignored.
	 * When merging factory actions they are either merged with existing ones, or just added to the
	 * service configuration as a loose factory action.
	 * 
	 * @param inputFactoryType the input factory type merge into this one
	 * @param serviceConfig  the service configuration to merge factory actions into.
	 * @param mergePolicy  a merge policy to decide to do replace or merge
	 * @param resourceIdMap map from resource id's in factory type to new factory type id's
	 * 
	 * @throws ServiceConfigurationException
	 */
	void merge(final FactoryType inputFactoryType, final InformationServiceInitObject serviceConfig, final MergePolicy mergePolicy, final Map resourceIdMap ) throws ServiceConfigurationException {
		String newValue = null;
		
		if (inputFactoryType != null) {
			newValue = inputFactoryType.getType();
			// A null input value leaves the current value, so a merge never nulls protocol or
			// type.
			if (newValue != null) {
				this.setType( newValue );
			}
			newValue = inputFactoryType.getProtocol();
			if (newValue != null) {
				this.setProtocol( newValue );
			}
			mergeFactoryActions( inputFactoryType, serviceConfig, mergePolicy, resourceIdMap );
		}
	}
	
	/**
	 * Complete replacement of this factory type with another.  
	 * It is up to the caller to ensure a complete replacement is ok which might affect 
 	 * other resource elements associated to the one being replaced.
	 * 
	 * @param inputFactoryType the set of attributes to use.
	 * @param serviceConfig  the service configuration to merge factory actions into.
	 * @param mergePolicy  a merge policy to decide to do replace or merge
	 * @param resourceIdMap map from resource id's in factory type to new factory type id's
	 * 
	 * @throws ServiceConfigurationException
	 */
	void replace(final FactoryType inputFactoryType, final InformationServiceInitObject serviceConfig, final MergePolicy mergePolicy, final Map resourceIdMap ) throws ServiceConfigurationException {
		if (inputFactoryType != null) {
			// Protocol and type are overwritten, but existing actions are kept and the input
			// actions are merged in under the merge policy.
			setProtocol( inputFactoryType.getProtocol() );
			setType( inputFactoryType.getType() );
			// Factory actions are affected by merge policy.
			mergeFactoryActions( inputFactoryType, serviceConfig, mergePolicy, resourceIdMap );
		}
	}	
	
	/**
	 * Merge all the factory actions of the input in to this factory type, and record in the
	 * resource id map which resource id each input action ended up under.
	 * 
	 * @param factoryType  New factory type with actions to be merged.
	 * @param serviceConfig  To add factory actions to.
	 * @param mergePolicy  How to deal with conflicts and merge actions.
	 * @param resourceIdMap
	 * 
	 * @throws ServiceConfigurationException 
	 */
	private void mergeFactoryActions( final FactoryType factoryType, final InformationServiceInitObject serviceConfig, final MergePolicy mergePolicy, final Map resourceIdMap ) throws ServiceConfigurationException  {
		try {
			if ((factoryType != null ) && (mergePolicy != null) ) {
				boolean   isSame          = false;
				FactoryAction newFactoryAction = null;
				FactoryAction thisFactoryAction = null;
				String       thisResourceID = null;
				String       newResourceID = null;
				// Nothing happens when the merge policy is null, so the resource id map stays
				// unchanged.
				Iterator iter = factoryType._factoryActions.values().iterator();
				while (iter.hasNext()) {
					thisResourceID   = null;
					newFactoryAction = (FactoryAction) iter.next();
					newResourceID    = newFactoryAction.getResourceID();
					thisFactoryAction = (FactoryAction) _factoryActions.get( newResourceID );
					// Same ID is automatically ok, if it is there.
					isSame = thisFactoryAction != null; 
					if ( thisFactoryAction == null ) {
						// Not the same id, so try to match by resource value.
						thisFactoryAction = getFactoryAction( newFactoryAction );
					}
					if (thisFactoryAction == null) {
						// Unique so add as loose factory action.
						serviceConfig.addFactoryAction(this, (FactoryAction) newFactoryAction.clone() );
					} else if ( !isSame && thisFactoryAction.hasConflict( newFactoryAction )) {
						// A conflict is only resolved when the merge policy allows replacing.
						if ( mergePolicy.isOKToReplace() ) {
							thisFactoryAction.replace( newFactoryAction );
							thisResourceID = thisFactoryAction.getResourceID();
						} else {
							// Without a replace policy a conflict aborts the merge here, but
							// actions handled earlier in this loop stay merged and stay recorded
							// in the resource id map.
							throw new ServiceConfigurationException( Message.format( RB.getResources(), 
																	                 "InformationServiceInitObject.conflictFactoryAction.ex.fmt.txt", 
																	                 thisFactoryAction.getAction(), 
																	                 newFactoryAction.getAction() ));
						}
					} else {
						thisFactoryAction.merge( newFactoryAction );
						thisResourceID = thisFactoryAction.getResourceID();
					}
					// Records which id each input action ended up under: its own id when added as
					// a loose action, otherwise the id of the action it was merged into or
					// replaced.
					resourceIdMap.put( newResourceID, ((thisResourceID == null ) ? newResourceID : thisResourceID ));
				}
			}
		} catch (CloneNotSupportedException e) {
			throw new ServiceConfigurationException( e );
		}
	}
	
	/**
	 * This method is the string resource identifier of the resource being consumed. 
	 * This string resource identifier will be looked up against a set of deployment resources.
	 * <p>
	 * Implementation of a ConsumedResourceInterface method from the resource deployment framework.
	 * 
	 * @return The generated id of this factory type, it cannot be null.
	 * 
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface
	 */
	public String getResourceID() {
		return _id;
	}
	
	/**
	 * To be used for logging type output in context of resource identifier
	 * 
	 * The string will be like "protocol::type".
	 * 
	 * @return String, all resource handling should return a non-null string.
	 */
	public String getResourceValue() {
		// For protocol "http" and type "web" this gives "http::web".
		return _protocol + "::" + _type;
	}
	/**
	 * Used with localized messages, so the message can be seen and supports the resource identifier and value
	 * of the underlining resource.
	 * 
	 * @return The localized resource type.
	 */
	public String getLocalizedResourceType() {
		return RB.getStringResource("FactoryType.resourceType.txt");
	}
	
	
	/**
	 * This will build a string (intended to be displayed presumably to the end user) that
	 * includes a localized type and also the resource identifiers type and value.
	 * 
	 * @return A string suitable for display through to an end user.
	 */
	public String getLocalizedResourceTypeAndValue() {
		return Message.format( RB.getResources(),
			 			           "ResourceTypeValue.factoryType.fmt.txt", 
			 			           getLocalizedResourceType(),
			 			           getResourceValue() );
	}
	
	/**
	 * Need a unique identifier to differentiate this ResourceInterface object
	 * from any others with the same resourceId that are use for different purposes by the different software components.
	 * Note: Use class or interface name for generic or an app/service id.
	 * 
	 * @return The string, "FactoryType".
	 */
	public String getResourceType() {
		return "FactoryType";
	}
	
	/**
	 * @return 1
	 */
	public int getResourceTypeCode() {
		return 1;
	}
	
	/**
	 * @return False
	 */
	public boolean isRequired() {
		return false;
	}
	
	/**
	 * Create a deep clone of this FactoryType object.
	 * 
	 * @see java.lang.Object#clone()
	 * 
	 * @return deep clone of this FactoryType.
	 */
	public Object clone() throws CloneNotSupportedException {
		// Protocol, type and id are shared with the original. Only the action map is rebuilt, with
		// cloned actions keyed by each clone's resource id.
		FactoryType clone = (FactoryType)super.clone();
		
		if (_factoryActions == null) {
			clone._factoryActions = new HashMap(0);
		} else {
			clone._factoryActions = new HashMap(_factoryActions.size());
			FactoryAction nextFactoryAction = null;
			Iterator iter = _factoryActions.values().iterator();
			while (iter.hasNext()) {
				nextFactoryAction = (FactoryAction) ((FactoryAction) iter.next()).clone();
				clone._factoryActions.put( nextFactoryAction.getResourceID(), nextFactoryAction );
			}
		}
		return clone;
	}
}

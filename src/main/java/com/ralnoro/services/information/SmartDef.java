package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An SmartDef is used to associate an class with potential action
 * classes in order to allow a {@link com.ralnoro.services.utils.SmartObject SmartObject} 
 * to be created from the {@link InformationService Information Service}.
 *
 */
@SASScope
public final class SmartDef 
implements Cloneable,ConsumedResourceInterface,Serializable
{
    private static final long    serialVersionUID = -4022734706140815350L;

    // SmartObject configuration file registration keys
    static final String          ELEMENT_NAME           = "SmartObject";
    static final String          ATTRIBUTE_UID          = "uid";
    static final String          ATTRIBUTE_SMARTTYPE    = "smartType";
    static final String          ATTRIBUTE_INTERFACE    = "interface";
    static final String          ELEMENT_FILTER_NAME    = "Filter";
    static final String          ATTRIBUTE_FILTER_CLASS = "class";
    private static final String  TOKEN_DELIMITER        = "::";
    
    private static final int     COLLECTION_INIT        = 8;
    private static final int     HASHCODE_PRIME         = 31;
    
    /** This uniquely identifies this smart definition. */
    private String _id = GUID.newGUID();
    
    /** The short text that is used when creating a SmartObject. */
    private String _smartType;
    /** This is the Informtion Service interface class that a Java SAS Content Server 
     *  SAS Smart Object can provide when it is instantiated as a SmartObject. */
    private String _interfaceClass;
    /** This is actually a Map where the key is the protocol 
     *  and contains a List of ActionDefs i.e., key == protocol, value == List of ActionDefs. */
    private Map    _actions;
    /** The ActionFactory filter class name. */
    private String _filterClass;


    /**
     * Creates an new SmartDef instance.
     * @param smartType The short text used to specify the creation of a SmartObject instance.
     *                  It must be unique to within the context of a Repository.
     * @param interfaceClass This is the Informtion Service interface class that a Java SAS Content Server 
     *                       SAS Smart Object can provide when it is instantiated as a SmartObject.
     */
    public SmartDef(final String smartType,final String interfaceClass)
    {
        // No filter, and an empty action map.
        this(null,smartType,interfaceClass,null,null);
    }



    /**
     * Initialization constructor used to create this class' instance.
     * @param uid            The unique identifier of this SmartDef instance; may be <code>null</code>
     * @param smartType      The short text used to specify the creation of a SmartObject instance.
     *                       It must be unique to within the context of a Repository.
     * @param interfaceClass (optional) This is the Informtion Service interface class that a Java SAS Content Server 
     *                       SAS Smart Object can provide when it is instantiated as a SmartObject.
     * @param filterClass    (optional) This is the filter class used by the SmartObject's action.
     *                       @see FactoryAction
     * @param actions        (optional) This is actually a Map where the key is the protocol 
     *                       and contains a List of ActionDef instances, i.e., 
     *                       key == protocol, value == List of ActionDef instances.
     */
    public SmartDef(
        final String uid,
        final String smartType, 
        final String interfaceClass, 
        final String filterClass,
        final Map    actions)
    {
        // A null or empty uid keeps the generated GUID.
        if ( uid != null && uid.length() > 0 )
        {
            _id = uid;
        }
        
        _smartType      = smartType;
        _interfaceClass = interfaceClass;
        _filterClass    = filterClass;
        // A null map becomes an empty map. A given map is copied only at the top level, so the
        // per-protocol lists and their ActionDefs stay shared with the caller's map.
        _actions        = (actions==null)
                        ? new HashMap(COLLECTION_INIT) 
                        : new HashMap(actions);
    }

    
    
    /**
     * Get the identifier for this SmartDef.
     * @return The identifier.
     */
    public String getID()
    {
        return _id;
    }
    
    

    /**
     * Get the SmartObject's text creation String.
     * @return The String used to signify the creation of a SmartObject.
     */
    public String getSmartType()
    {
        return _smartType;
    }

    
    
    /**
     * Set the SmartObject's text creation String.
     * @param smartType The String used to signify the creation of a SmartObject.
     */
    public void setSmartType(final String smartType)
    {
        _smartType = smartType;
    }
    

    
    /**
     * Get the SmartObject's interface class name as a String.
     * @return The interface class name String.
     */
    public String getInterfaceClass()
    {
        return _interfaceClass;
    }

    
    
    /**
     * Set the SmartObject's interface class as a String.
     * @param interfaceClass The interface class name String.
     */
    public void setInterfaceClass(final String interfaceClass)
    {
        _interfaceClass = interfaceClass;
    }


    public String getFilterClass()
    {
        return _filterClass;
    }
    public void setFilterClass(final String filterClass)
    {
        _filterClass = filterClass;
    }
    /**
     * Returns the live map; changes to it write through to this definition.
     */
    public Map getActions()
    {
        return _actions;
    }
    /**
     * Searches every protocol and returns the first action with the given resource ID, in the
     * map's iteration order. A null ID returns null.
     */
    public ActionDef getActionUsingID(final String resourceID)
    {
        ActionDef    actionDef = null;
        
        if ( resourceID != null )
        {
            ActionDef nextActionDef = null;
            
            // Each map entry represents a different protocol
            for ( final Iterator iter = _actions.values().iterator(); iter.hasNext(); )
            {
                // Each protocol entry maintains a list of ActionDefs
                for ( final Iterator iterActions = ((List)iter.next()).iterator(); iterActions.hasNext(); )
                {
                    nextActionDef = (ActionDef)iterActions.next();

                    if ( resourceID.equals(nextActionDef.getResourceID()) )
                    {
                        actionDef = nextActionDef;
                        
                        break;
                    }
                }
                
                if ( actionDef != null )
                {
                    // Short-circuit map iteration
                    break;
                }
            }
        }
        
        return actionDef;
    }
    
    
    /**
     * Add a SmartObject action (a specific SmartObject class) 
     * under the protocol of the given action.
     * <p>
     * <strong>Note:</strong> The action is not added again if an action
     * with the same resource identifier, or with the same filter and action,
     * already exists for the protocol.
     * </p>
     * @param smartActionDef The action to add.
     * @return <code>true</code> if the action was added to the configuration.
     */
    public boolean addAction(final ActionDef smartActionDef)
    {
        boolean       wasAdded      = false;
        final String  protocol      = smartActionDef.getProtocol();
        final FactoryAction newFactoryAction = smartActionDef.getAction();
        final String  newFactoryFilter       = newFactoryAction.getFilter();
        
        
        // The key is the ActionDef's protocol, which setProtocol has already lowercased.
        List actionDefList = (List)_actions.get(protocol);
        
        if ( actionDefList != null )
        {
            final String id         = smartActionDef.getResourceID();
            ActionDef    nextActionDef      = null;
            FactoryAction nextFactoryAction = null;
            
            // The loop walks a copy of the list, and any new action is appended to the live list
            // afterwards.
            for ( final Iterator iter = new ArrayList(actionDefList).iterator(); iter.hasNext(); )
            {
                nextActionDef    = (ActionDef)iter.next();
                nextFactoryAction = nextActionDef.getAction();
                
               // The incoming action must have a non-null resource ID, because it is the receiver
               // of equals.
               if ( id.equals(nextActionDef.getResourceID()) )
                {
                    // The factory action and/or type may not conflict
                    // this check is done when the next factory action is loaded.
                    nextActionDef.setAction(newFactoryAction);
                    nextActionDef.setType(smartActionDef.getType());
                    
                    wasAdded = true;
                    break;
                }
               else if ( Strings.equal(newFactoryFilter,nextFactoryAction.getFilter(),false,false) )
               {
                   if ( newFactoryAction.getAction().equals(nextFactoryAction.getAction()) )
                   {
                       wasAdded = true;
                       break;
                   }
               }
            }
            
            // ArrayList.add always returns true, so this branch always reports success.
            if ( ! wasAdded )
            {
                // This is a new action; a new key was not added
                wasAdded = actionDefList.add(smartActionDef);
            }
        }
        else 
        {
            // Create the List
            actionDefList = new ArrayList(COLLECTION_INIT);
            _actions.put(protocol,actionDefList);
            actionDefList.add(smartActionDef);
            
            wasAdded = true;
        }
        
        return wasAdded;
    }
    public boolean addAction(
        final String protocol,final String reposType,final FactoryAction action)
    {
        // The new action is bound to this definition; a null protocol throws.
        return addAction(new ActionDef(protocol, reposType, action));
    }
    
    
    
    /**
     * Get a new ActionDef instance.
     * @return A new SmartDef.ActionDef instance.
     */
    public static ActionDef newAction()
    {
        // An enclosing SmartDef is needed to create the inner ActionDef
        return new SmartDef("","").new ActionDef("omi", "",new FactoryAction());
    }

    
    
    /**
     * Get a Set of ActionDef instances for a given protocol.
     * @param protocol The protocol.
     * @return A Set of ActionDef instances, return an empty Set
     *         if none were found.
     */
    public Set getActionsForProtocol(final String protocol)
    {
        // A new set is returned, so changing it does not touch this definition. The protocol must
        // be non-null. Actions that are equal to each other collapse into one entry.
        final Set actionDefs = new HashSet(_actions.size());
        
        // Protocols are always stored as lowercase
        final String theProtocol = protocol.toLowerCase();
        
        final List actionDefList = (List)_actions.get(theProtocol);
        if ( actionDefList != null )
        {
            ActionDef   actionDef  = null;
            
            for ( final Iterator iter = actionDefList.iterator(); iter.hasNext(); )
            {
                actionDef = (ActionDef)iter.next();
                // An action whose protocol was changed after insertion stays under its old key;
                // this check leaves it out.
                if ( theProtocol.equals(actionDef.getProtocol()) )
                {
                    actionDefs.add(actionDef);
                }
            }
        }
        
        return actionDefs;
    }
    
    
    /**
     * Returns the stored instance that equals smartAction within the protocol, not the argument.
     * Returns null if either argument is null.
     */
    ActionDef getAction(final String protocol,final ActionDef smartAction)
    {
        ActionDef    theSmartAction = null;

        if ( protocol != null && smartAction != null )
        {
            ActionDef nextActionDef = null;
            
            for ( final Iterator iter = getActionsForProtocol(protocol).iterator(); iter.hasNext(); )
            {
                nextActionDef = (ActionDef)iter.next();
                
                if ( smartAction.equals(nextActionDef) )
                {
                    theSmartAction = nextActionDef;
                    
                    break;
                }
            }
        }
                
        return theSmartAction;
    }
    
    
    /**
     * Removes every stored action under the protocol that equals the argument, and returns the
     * last one removed. An emptied list stays in the map. If the value under the protocol is not a
     * List, the cast fails and the whole map entry is removed and returned.
     */
    public ActionDef removeActionDef(final ActionDef actionDef)
    {
        ActionDef  removedActionDef = null;
        
        if ( actionDef == null )
        {
            throw new IllegalArgumentException();
        }
        
        final String protocolKey = actionDef.getProtocol();
        final Object o           = _actions.get(protocolKey);
        
        if ( o == null )
        {
            return removedActionDef;
        }
        
        // This is either a collection or a single action
        try 
        {
            final List  list  = (List)o;
            ActionDef   smartDefAction = null;
            
            for ( Iterator iter = list.iterator(); iter.hasNext(); )
            {
                smartDefAction = (ActionDef)iter.next();
                if ( actionDef.equals(smartDefAction) )
                {
                    removedActionDef = smartDefAction;
                    
                    // Removing through the iterator keeps the loop valid, and the loop continues
                    // so that equal duplicates are removed too.
                    iter.remove();
                }
            }
        } 
        catch (final ClassCastException e) 
        {
            // This is an ActionDef
            removedActionDef = (ActionDef)_actions.remove(protocolKey);
        }
        
        return removedActionDef;        
    }
    
    
    @Override
    public String toString()
    {
        // May be null.
        return _smartType;
    }
    
    
    /**
     * Returns false only when some stored action equals newSmartDefAction but carries a resource
     * ID different from smartDefAction's.
     */
    public boolean isUniqueAction(final ActionDef smartDefAction,final ActionDef newSmartDefAction)
    {
        boolean       isUnique = true;
        final String  id       = smartDefAction.getResourceID();
        ActionDef     aSmartDefAction = null;
        
        for ( final Iterator iter = getActions().values().iterator(); iter.hasNext(); )
        {
            for ( final Iterator iter2 = ((List)iter.next()).iterator(); iter2.hasNext(); )
            {
                aSmartDefAction = (ActionDef)iter2.next();
                if ( newSmartDefAction.equals(aSmartDefAction) )
                {
                    if ( ! Strings.equal(id,aSmartDefAction.getResourceID(),false,false) )
                    {
                        isUnique = false;
                        
                        break;
                    }
                }
            }
            
            if ( ! isUnique )
            {
                break;
            }
        }
        
        return isUnique;
    }
    
    
    /**
     * Determine if an action is unique (not a duplicate) by
     * examining the actions and their factory actions that exist 
     * for each protocol (not smart action).
     * @param smartDefAction The action to test.
     * @return <code>true</code> if no other action duplicates it.
     */
    public boolean isUniqueAction(final ActionDef smartDefAction)
    {
        boolean isUnique = true;
        final String  id = smartDefAction.getResourceID();
        final FactoryAction    factoryAction = smartDefAction.getAction();
        final String                 filter  = factoryAction.getFilter();
        final boolean                hasFilter = (filter != null && filter.length() > 0);
        boolean                      nextActionHasFilter = false;
        ActionDef                    nextSmartDefAction  = null;
        FactoryAction                nextFactoryAction   = null;
        String                       nextFilter          = null;
        
        for ( final Iterator iter = getActions().values().iterator(); iter.hasNext(); )
        {
            for ( final Iterator iterActionDef = ((List)iter.next()).iterator(); iterActionDef.hasNext(); )
            {
                nextSmartDefAction = (ActionDef)iterActionDef.next();
                if ( ! Strings.equal(id,nextSmartDefAction.getResourceID(),false,false) )
                {
                    if ( smartDefAction.equals(nextSmartDefAction) )
                    {
                        isUnique = false;
                        
                        break;
                    }
                    else
                    {
                        // Actions do not match; determine if they have filters
                        nextFactoryAction = nextSmartDefAction.getAction();
                        nextFilter        = nextFactoryAction.getFilter();
                        nextActionHasFilter  = (nextFilter != null && nextFilter.length() > 0);
                        
                        if ( hasFilter )
                        {
                            // This is an exact, case-sensitive match, unlike the Strings.equal
                            // comparisons used elsewhere.
                            if ( nextActionHasFilter && filter.equals(nextFilter) )
                            {
                                isUnique = false;
                            }
                        }
                        else if ( ! nextActionHasFilter )
                        {
                            isUnique = false;
                        }
                    }
                }
            }
            
            // A filter clash does not break the inner loop; the outer loop stops once that
            // protocol's list is finished.
            if ( ! isUnique )
            {
                break;
            }
        }
        
        return isUnique;
    }
    
    
    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object o)
    {
        boolean   isEqual = false;
        
        if ( o instanceof SmartDef )
        {
            final SmartDef sd             = (SmartDef)o;
            // A null filter class compares equal to an empty one. This instance's smart type and
            // interface class must be non-null.
            final String   filterClassThis  = (_filterClass  == null) ? "" : _filterClass;
            String   filterClassOther = sd.getFilterClass();

            if ( filterClassOther == null )
            {
                filterClassOther = "";
            }
            
            if ( _smartType.equals(sd.getSmartType())
                  && _interfaceClass.equals(sd.getInterfaceClass())
                  && filterClassThis.equals(filterClassOther) )
            {
                final Map  sdActions = sd.getActions();
                
                // Map equality needs the same protocol keys, with lists equal element by element
                // and in the same order.
                if ( _actions.equals(sdActions) )
                {
                    isEqual = true;
                }
            }
        }
        
        return isEqual;
    }
    
    
    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Uses the same four fields as equals. For example, null filter, interface and type with
        // no actions give 5*31^4 = 4617605. The hash follows the mutable actions map, so adding
        // actions changes it.
        int hashCode = 5;

        hashCode = HASHCODE_PRIME*hashCode + ((_filterClass     == null) ? 0 : _filterClass.hashCode());
        hashCode = HASHCODE_PRIME*hashCode + ((_interfaceClass  == null) ? 0 : _interfaceClass.hashCode());
        hashCode = HASHCODE_PRIME*hashCode + ((_smartType       == null) ? 0 : _smartType.hashCode());
        hashCode = HASHCODE_PRIME*hashCode + ((_actions         == null) ? 0 : _actions.hashCode());
        
        return    hashCode;
    }
    
    
    /**
     * Helper method for creating ActionDef instances.
     * @return A new ActionDef instance.
     */
    public ActionDef newActionDef()
    {
        // The action is bound to this definition but not added to its map; use addAction for that.
        return new ActionDef("omi", "type", new FactoryAction());
    }
    

    static Element createElementFilter(final Document document,final String filterClass)
    throws IllegalArgumentException
    {
        // A document is required, because the element is created from it.
        if ( document == null )
        {
            throw new IllegalArgumentException();
        }
        
        final Element smartActionElement = document.createElement(ELEMENT_FILTER_NAME);
        smartActionElement.setAttribute(ATTRIBUTE_FILTER_CLASS, filterClass);
        
        return smartActionElement;
    }



    @Override
    public Object clone()
    {
        SmartDef clone = null;
        
        try 
        {
            clone = (SmartDef)super.clone();
            
            // The copy goes through the constructor. It keeps the same ID and shares the action
            // lists and ActionDefs with this instance.
            clone = new SmartDef(_id,_smartType,_interfaceClass,_filterClass,_actions);
        }
        catch (final CloneNotSupportedException cnse) 
        {
            clone = new SmartDef(_id,_smartType,_interfaceClass,_filterClass,_actions);
        }
        
        return clone;
    }
    
    
    /**
     * Returns true when the two definitions conflict. The same instance never conflicts, and a
     * null argument always counts as a conflict. A field conflicts only when both sides set it and
     * the values differ. A null value on this side, or a null or empty value on the other side,
     * never conflicts.
     */
    boolean hasConflict(final SmartDef other)
    {
        boolean       isEqual = false;
        
        if ( this == other )
        {
            isEqual = true;
        }
        else if ( other != null )
        {
            // No conflict if each field matches or is unset on either side.
            // Also, the class FactoryAction must remain consistent for each unique filter
            
            final String otherSmartType      = other.getSmartType();
            final String otherInterfaceClass = other.getInterfaceClass();
            final String otherFilterClass    = other.getFilterClass();
            final String thisSmartType       = getSmartType();
            final String thisInterfaceClass  = getInterfaceClass();
            final String thisFilterClass     = getFilterClass();

            isEqual = ( (otherSmartType == null ||
                        ""                    .equals(otherSmartType)      ||
                        thisSmartType         == null                      ||
                        Strings.equal(otherSmartType,    thisSmartType, false,false))
                            &&
                        (otherInterfaceClass  == null ||
                        ""                     .equals(otherInterfaceClass) ||
                        thisInterfaceClass    == null                       ||
                        Strings.equal(otherInterfaceClass,thisInterfaceClass,false,false))
                            &&
                        (otherFilterClass   == null ||
                        ""                  .equals(otherFilterClass)   ||
                        thisFilterClass     == null                       ||
                        Strings.equal(otherFilterClass,thisFilterClass,false,false)) );
            
            if ( isEqual )
            {
                final Map       filter2ActionMap = new HashMap(5);
                String          otherFilter      = null;
                ActionDef       otherActionDef   = null;
                FactoryAction   otherFactoryAction  = null;
                
                for ( final Iterator iter = other.getActions().values().iterator(); iter.hasNext(); )
                {
                    Iterator iterAction = ((List)iter.next()).iterator();
                    
                    while ( iterAction.hasNext() )
                    {
                        otherActionDef  = (ActionDef)iterAction.next();
                        otherFactoryAction = otherActionDef.getAction();
                        otherFilter     = otherFactoryAction.getFilter();
                        if ( otherFilter != null && otherFilter.length() > 0 )
                        {
                            // Only the first FactoryAction seen for a filter in the other
                            // definition is kept. Later ones with the same filter are not
                            // compared.
                            FactoryAction factoryAction = (FactoryAction)filter2ActionMap.get(otherFilter);
                            if ( factoryAction == null )
                            {
                                filter2ActionMap.put(otherFilter, otherFactoryAction);
                            }
                        }
                    }
                }
                
                
                // Second rule: every filter used in both definitions must map to equal
                // FactoryActions. For example, if the other side maps filter "f" to action A and
                // this side maps "f" to action B, that is a conflict even though all three fields
                // match.
                if ( filter2ActionMap.size() > 0 )
                {
                    String thisFilter = null;
                    FactoryAction thisFactoryAction = null;
                    // Check to see if this SmartDef has the same filter, but with a different factory action
                    for ( final Iterator iter = _actions.values().iterator(); isEqual && iter.hasNext(); )
                    {
                        Iterator iterAction = ((List)iter.next()).iterator();
                        
                        while ( iterAction.hasNext() )
                        {
                            final ActionDef thisActionDef = (ActionDef)iterAction.next();
                            thisFactoryAction = thisActionDef.getAction();
                            thisFilter = thisFactoryAction.getFilter();
                            if ( thisFilter != null && thisFilter.length() > 0 )
                            {
                                otherFactoryAction = (FactoryAction)filter2ActionMap.get(thisFilter);
                                if ( otherFactoryAction != null )
                                {
                                    // Factory action must match
                                    isEqual = thisFactoryAction.equals(otherFactoryAction);
                                    
                                    if ( ! isEqual )
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // isEqual means "compatible", so the result is its inverse.
        return ! isEqual;
    }



    /**
     * Only non-null incoming fields overwrite. replace, by contrast, copies nulls as well.
     */
    void merge(
            final SmartDef              newSmartDef, 
            final InformationServiceInitObject serviceConfig,
            final MergePolicy           mergePolicy,
            final Map                   resourceIdMap)
    throws ServiceConfigurationException
    {
        if ( newSmartDef != null )
        {
            String value = newSmartDef.getSmartType();
            if ( value != null )
            {
                setSmartType(value);
            }
            
            value = newSmartDef.getInterfaceClass();
            if ( value != null )
            {
                setInterfaceClass(value);
            }
            
            value = newSmartDef.getFilterClass();
            if ( value != null )
            {
                setFilterClass(value);
            }
            
            mergeActions(newSmartDef,serviceConfig,mergePolicy,resourceIdMap);
        }
    }
    
    
    void replace(
        final SmartDef              newSmartDef, 
        final InformationServiceInitObject serviceConfig,
        final MergePolicy           mergePolicy,
        final Map                   resourceIdMap)
    throws ServiceConfigurationException
    {
        if ( newSmartDef != null )
        {
            setSmartType( newSmartDef.getSmartType());
            setInterfaceClass( newSmartDef.getInterfaceClass());
            setFilterClass( newSmartDef.getFilterClass());
            replaceActions(newSmartDef,serviceConfig,mergePolicy,resourceIdMap);
        }
    }
    
    
    /**
     * For each incoming action, an existing action is looked up first by resource ID across all
     * protocols, then by equality within the same protocol. With no match, the action is
     * registered through serviceConfig rather than added to the map here. A match by ID is merged.
     * A match by equality alone is merged if compatible, replaced if the policy allows, and
     * otherwise rejected with an exception.
     */
    private void mergeActions(
        final SmartDef              newSmartDef,
        final InformationServiceInitObject serviceConfig,
        final MergePolicy           mergePolicy,
        final Map                   resourceIdMap)
    throws ServiceConfigurationException
    {
        String                  thisResourceID       = null;
        Map.Entry               mapEntry             = null;
        String                  protocol             = null;
        ActionDef               newSmartActionDef    = null;
        ActionDef               thisSmartActionDef   = null;

        for ( final Iterator iter = newSmartDef.getActions().entrySet().iterator(); iter.hasNext(); )
        {
            mapEntry    = (Map.Entry)iter.next();
            protocol    = (String)mapEntry.getKey();
            
            for ( Iterator iterActions = ((List)mapEntry.getValue()).iterator(); iterActions.hasNext(); )
            {
                newSmartActionDef    = (ActionDef)iterActions.next();
                
                // Test to see if the action ID exists, if not
                // then test if this action is a duplicate
                thisSmartActionDef = getActionUsingID(newSmartActionDef.getResourceID());
                
                final boolean isSame = (thisSmartActionDef != null);
                
                if ( ! isSame )
                {
                    thisSmartActionDef = getAction(protocol,newSmartActionDef);
                }
                
                if ( thisSmartActionDef == null )
                {
                    // None exists, simply add it
                    serviceConfig.addSmartDefAction(this,newSmartActionDef);
                    thisResourceID        = newSmartActionDef.getResourceID();
                }
                else
                {
                    thisResourceID        = thisSmartActionDef.getResourceID();
                    if ( isSame )
                    {
                        thisSmartActionDef.merge(newSmartActionDef);
                    }
                    else
                    {
                        // Determine if there is a conflict, if not
                        // then simply merge non-null values
                        if ( ! thisSmartActionDef.hasConflict(newSmartActionDef) )
                        {
                            thisSmartActionDef.merge(newSmartActionDef);
                        }
                        else if ( mergePolicy.isOKToReplace() )
                        {
                            // Replace is true, so do it
                            thisSmartActionDef.replace(newSmartActionDef);
                        }
                        else 
                        {
                            // Replace is false, so throw this conflict back to the caller
                            throw new ServiceConfigurationException(
                                        Message.format(
                                            RB.getResources(),
                                            "InformationServiceInitObject.conflictFactoryAction.ex.fmt.txt",
                                            thisSmartActionDef.getAction(),
                                            newSmartActionDef.getAction()));
                        }
                    }
                }
                
                // Maps each incoming resource ID to the ID that survives. For example, an incoming
                // action "b" equal to existing action "a" maps "b" to "a"; a newly added action
                // maps to itself.
                resourceIdMap.put(newSmartActionDef.getResourceID(),thisResourceID);
            }
        }
    }
    
    
    /**
     * Works on the definition that serviceConfig holds under newSmartDef's resource ID, not
     * necessarily on this instance. Unlike mergeActions, an action matched by ID is replaced in
     * full. An unmatched action is added only if no stored action conflicts with it; otherwise it
     * is dropped, with a message only at debug level.
     */
    private void replaceActions(
        final SmartDef              newSmartDef, 
        final InformationServiceInitObject serviceConfig,
        final MergePolicy           mergePolicy,
        final Map                   resourceIdMap)
    throws ServiceConfigurationException
    {
        final SmartDef  thisSmartDef = serviceConfig.getSmartDefUsingID(newSmartDef.getResourceID());
        final Logger    logger       = LogManager.getLogger(SmartDef.class);
        // The debug flag is read once, before the loops.
        final boolean   isDebugEnabled = logger.isDebugEnabled();

        Map.Entry         mapEntry           = null;
        String            protocol           = null;
        ActionDef         newSmartActionDef  = null;
        ActionDef         thisSmartActionDef = null;
        
        for ( final Iterator iter = newSmartDef.getActions().entrySet().iterator(); iter.hasNext(); )
        {
            mapEntry   = (Map.Entry)iter.next();
            protocol   = (String)mapEntry.getKey();
            
            for ( final Iterator iterActions = ((List)mapEntry.getValue()).iterator(); iterActions.hasNext(); )
            {
                newSmartActionDef    = (ActionDef)iterActions.next();
                
                // Replace always replaces the value. There are no null checks.
                
                // Test to see if the action ID exists, if not
                // then test if this action is a duplicate
                thisSmartActionDef = thisSmartDef.getActionUsingID(newSmartActionDef.getResourceID());
                
                final boolean isSame = (thisSmartActionDef != null);
                
                if ( ! isSame )
                {
                    thisSmartActionDef = thisSmartDef.getAction(protocol,newSmartActionDef);
                }
                
                if ( thisSmartActionDef == null )
                {
                    // None exists, simply add it
                    
                    if ( ! thisSmartDef.hasActionConflict(newSmartActionDef) )
                    {
                        serviceConfig.addSmartDefAction(thisSmartDef,newSmartActionDef);
                    }
                    else if ( isDebugEnabled )
                    {
                        logger.debug(
                            Message.format(
                                RB.getResources(),
                                "SmartDef.actionConflict.fmt.txt",
                                newSmartActionDef.getAction().getAction(),
                                thisSmartDef.getSmartType()));
                    }
                }
                else if ( isSame )
                {
                    thisSmartActionDef.replace(newSmartActionDef);
                }
                else
                {
                    // Determine if there is a conflict, if not
                    // then simply merge the new action
                    if ( ! thisSmartActionDef.hasConflict(newSmartActionDef) )
                    {
                        thisSmartActionDef.merge(newSmartActionDef);
                    }
                    else if ( mergePolicy.isOKToReplace() )
                    {
                        // Replace is true, so do it
                        thisSmartActionDef.replace(newSmartActionDef);
                    }
                    else 
                    {
                        // Replace is false, so throw this conflict back to the caller
                        throw new ServiceConfigurationException(
                                    Message.format(
                                        RB.getResources(),
                                        "InformationServiceInitObject.conflictFactoryAction.ex.fmt.txt",
                                        thisSmartActionDef.getAction(),
                                        newSmartActionDef.getAction()));
                    }
                }
                
                // Save/update the mapping
                resourceIdMap.put(
                    newSmartActionDef.getResourceID(),
                    (thisSmartActionDef==null)
                    ? newSmartActionDef.getResourceID()
                    : thisSmartActionDef.getResourceID());
            }
        }
    }
    
    
    /**
     * Stops at the first stored action, in any protocol, that reports a conflict. A null argument
     * never conflicts.
     */
    boolean hasActionConflict(final ActionDef actionDef)
    {
        boolean       hasConflict = false;
        
        if ( actionDef != null )
        {
            ActionDef nextActionDef = null;
            
            // Each map entry represents a different protocol
            for ( final Iterator iter = _actions.values().iterator(); ! hasConflict && iter.hasNext(); )
            {
                // Each protocol entry maintains a list of ActionDefs
                for ( final Iterator iterActions = ((List)iter.next()).iterator(); iterActions.hasNext(); )
                {
                    nextActionDef = (ActionDef)iterActions.next();

                    hasConflict = nextActionDef.hasConflict(actionDef);
                    
                    if ( hasConflict )
                    {
                        // shortcircuit the loops
                        break;
                    }
                }
            }
        }
        
        return hasConflict;
    }
    
    
    /**
     * Get the factory actions mapped to this smart defnition that matches the 
     * specified filter.
     * @param actionFilter The filter matched against the resulting factory action.
     * @return list of factory actions, return empty list if none matched the filter.
     */
    public List getActionsForFilter(final String actionFilter)
    {
        final List    actionDefs = new ArrayList(_actions.size());
        final boolean hasFilter  = (actionFilter != null && actionFilter.length() > 0);

        ActionDef     nextActionDef        = null;
        FactoryAction nextFactoryAction    = null;
        String        nextActionFilter     = null;
        boolean       nextActionHasFilter  = false;
        
        // Each map entry represents a different protocol
        for ( final Iterator iter = _actions.values().iterator(); iter.hasNext(); )
        {
            // Each protocol entry maintains a list of ActionDefs
            for ( final Iterator iterAction = ((List)iter.next()).iterator(); iterAction.hasNext(); )
            {
                nextActionDef       = (ActionDef)iterAction.next();
                nextFactoryAction   = nextActionDef.getAction();
                nextActionFilter    = nextFactoryAction.getFilter();
                nextActionHasFilter = ( nextActionFilter != null && nextActionFilter.length() > 0);
                
                if ( hasFilter )
                {
                    if ( nextActionHasFilter )
                    {
                        if ( Strings.equal(actionFilter,nextActionFilter,false,false) )
                        {
                            actionDefs.add(nextActionDef);
                        }
                    }
                }
                else if ( ! nextActionHasFilter )
                {
                    // No filter requested; collect the actions without a filter
                    actionDefs.add(nextActionDef);
                }
            }
        }
        
        return actionDefs;
    }
    
    
    //
    //  ----------------------ConsumedResourceInterface methods-------------
    // 


    /**
     * Get the String resource identifier from this interface.
     * @return The resource identifier.
     */
    @Override
    public String getResourceID()
    {
        // The same value as getID.
        return _id;
    }
    
    
    /**
     * Get the String value from this interface.
     * @return The resource value.
     */
    @Override
    public String getResourceValue()
    {
        return _smartType;
    }
    
    
    
    /**
     * Get the localized String resource type from this interface.
     * @return The resource type.
     */
    @Override
    public String getLocalizedResourceType()
    {
        return RB.getStringResource("SmartDef.resourceType.txt");
    }


    /**
     * @see ConsumedResourceInterface#getLocalizedResourceTypeAndValue()
     */
    @Override
    public String getLocalizedResourceTypeAndValue()
    {
        return Message.format(
                RB.getResources(), "ResourceTypeValue.smartDef.fmt.txt", getLocalizedResourceType(), getResourceValue());
    }
            
    
    /**
     * Get the en-US String resource type from this interface.
     * @return The resource type.
     */
    @Override
    public String getResourceType()
    {
        return "SmartDef";
    }
    
    
    
    /**
     * Get the resource type code from this interface.
     * @return The resource type code.
     */
    @Override
    public int getResourceTypeCode()
    {
        return 7;
    }
    
    
    
    /**
     * Specifies if this resource is required to exist. 
     * A resource may not be required if the corresponding
     * configuration entry is not required.
     * @return <code>true</code> if required.
     */
    @Override
    public boolean isRequired()
    {
        return false;
    }
    
    

    //
    //  --- Inner classes ----
    //
    
    
    /**
     * Inner class that represents an abstracted
     * representation of a SmartObject action.
     */
    @SASScope
    public final class ActionDef 
    implements Cloneable, ConsumedResourceInterface
    {
        private String       _actionDefId;
        private String       _protocol;
        private String       _reposType;
        private FactoryAction _action;
        
        
        public ActionDef(
                final String id,
                final String protocol, 
                final String type, 
                final FactoryAction  action)
        {
            // Delegating makes the protocol check and lowercasing run.
            this(protocol,type,action);       
            // Kept apart from the resource ID; only getID returns this value.
            _actionDefId = id;
        }
        
        /**
         * Initializes a new ActionDef instance.
         * @param protocol The protocol; must not be <code>null</code>.
         * @param type     The associated repository type.
         * @param action   The action to execute when a SmartObject of the associated
         *                 type is created.
         */
        public ActionDef(
                final String protocol, 
                final String type, 
                final FactoryAction  action)
        {
            setProtocol(protocol);
            _reposType = type;
            _action    = action;
        }
        
        /**
         * Get this SmartAction's identifier.
         * @return The identifier.
         */
        public String getID()
        {
            return _actionDefId;
        }
        
        /**
         * Get the protocol value that defines the security protocol
         * used when making remote method invocation calls to this 
         * SAS Smart Object.
         * @return The security protocol value.
         */
        public String getProtocol()
        {
            return _protocol;
        }


        /**
         * Set the protocol value that defines the security protocol
         * used when making remote method invocation calls to this 
         * SAS Smart Object.
         * @param protocol The security protocol value.
         */
        public void setProtocol(final String protocol)
        {
            if ( protocol == null)
            {
                throw new IllegalArgumentException(
                "A non-null Information Service repository protocol must be specified.");
            }
            // Lowercasing here is what makes protocol lookups and keys case-insensitive.
            _protocol = protocol.toLowerCase();
        }
        
        
        /**
         * Get the associated SmartObject type.
         * @return The SmartObject type.
         */
        public String getType()
        {
            return _reposType;
        }
        
        public void setType(final String type)
        {
            _reposType = type;
        }
        
        
        /**
         * Get this action.
         * @return The {@link FactoryAction} that represents this action.
         */
        public FactoryAction getAction()
        {
            return _action;
        }
        
        
        public void setAction(final FactoryAction action)
        {
            _action = action;
        }
        
        /**
         * @see Object#equals(Object)
         */
        @Override
        public boolean equals(final Object o)
        {
            if ( ! (o instanceof ActionDef) )
            {
                return false;
            }
            
            final ActionDef  ad = (ActionDef)o;
            
            // The resource ID is ignored. This side's type, action string and filter must be
            // non-null.
            if ( _protocol.equals(ad.getProtocol()) &&
                 _reposType.equals(ad.getType()) &&
                 _action.getAction().equals(ad.getAction().getAction()) &&
                 _action.getFilter().equals(ad.getAction().getFilter()) )
            {
                return true;
            }
            
            return false;
        }
        
        
        /**
         * @see Object#hashCode()
         */
        @Override
        public int hashCode()
        {
            // Uses the same four values as equals, so equal actions hash alike.
            int hashCode = 5;
            final String  action = _action.getAction();
            final String  filter = _action.getFilter();

            hashCode = HASHCODE_PRIME*hashCode + ((_protocol      == null) ? 0 : _protocol.hashCode());
            hashCode = HASHCODE_PRIME*hashCode + ((_reposType     == null) ? 0 : _reposType.hashCode());
            hashCode = HASHCODE_PRIME*hashCode + ((action         == null) ? 0 : action.hashCode());
            hashCode = HASHCODE_PRIME*hashCode + ((filter         == null) ? 0 : filter.hashCode());
            
            return    hashCode;
        }
        
        
        @Override
        public Object clone() throws CloneNotSupportedException
        {
            // The FactoryAction is cloned, so the copy can change independently. The clone stays
            // bound to the same enclosing SmartDef.
            final FactoryAction factoryAction = (_action == null) ? null : (FactoryAction)_action.clone();
            ActionDef           clone         = null;
            
            try 
            {
                clone = (ActionDef)super.clone();
                clone.setAction(factoryAction);
                clone.setProtocol(_protocol);
                clone.setType(_reposType);
            } 
            catch (final CloneNotSupportedException cnse) 
            {
                clone =new ActionDef(_protocol, _reposType, factoryAction);
            }
            
            return clone;
        }
        
        
        Element createElement(final Document document)
        throws IllegalArgumentException
        {
            if ( document == null )
            {
                throw new IllegalArgumentException();
            }
            
            final Element smartActionElement = document.createElement("Action");
            smartActionElement.setAttribute("uid", getResourceID());
            smartActionElement.setAttribute("protocol", getProtocol());
            smartActionElement.setAttribute("type", getType());
            
            final FactoryAction factoryAction = getAction();
            smartActionElement.setAttribute("action", factoryAction.getAction());
            
            // The filter attribute is written only when a filter is set.
            final String filter = factoryAction.getFilter();
            if ( filter != null )
            {
                smartActionElement.setAttribute("filter", filter);
            }

            return smartActionElement;
        }
        
        
        /**
         * Transforms the contents of this instance into the text
         * String that is used when creating this SmartObject.
         * @return A String containing the protocol, type, action class
         *         and optional filter, used for creating this SmartObject
         */
        public String toSmartObjectCreationAction()
        {
            // The format is protocol::type::class, plus ::filter when the filter is non-empty. For
            // example, "omi", "Report", "a.B" and filter "f" give "omi::Report::a.B::f".
            final StringBuffer sb = new StringBuffer();
            
            sb.append(_protocol);
            sb.append(TOKEN_DELIMITER);
            sb.append(_reposType);
            sb.append(TOKEN_DELIMITER);
            sb.append(_action.getActionClassName());
            
            final String filter = _action.getFilter();
            if ( filter != null && filter.length() > 0 )
            {
                sb.append(TOKEN_DELIMITER);
                sb.append(filter);
            }
            
            return sb.toString();
        }
        
        
        /**
         * Returns true on a conflict, and a null argument counts as one. The type check must pass
         * first: when a type is null, the later checks cannot clear the conflict.
         */
        public boolean hasConflict(final ActionDef other)
        {
            boolean       isEqual       = false;
            
            if ( this == other )
            {
                isEqual = true;
            }
            else if ( other != null )
            {
                final String           otherType          = other.getType();
                final String           otherProtocol      = other.getProtocol();
                final FactoryAction    otherFactoryAction = other.getAction();
                final String           thisType           = other.getType();
                final String           thisProtocol       = other.getProtocol();
                final FactoryAction    thisFactoryAction  = other.getAction();
                
                if ( otherType != null && thisType != null )
                {
                    isEqual = Strings.equal(otherType,thisType,false,false);
                }
                
                if ( isEqual && otherProtocol != null && thisProtocol != null )
                {
                    isEqual = Strings.equal(otherProtocol,thisProtocol,false,false);
                }
                
                if ( isEqual && otherFactoryAction != null && thisFactoryAction != null )
                {
                    isEqual = thisFactoryAction.equals(otherFactoryAction);
                }
            }
            
            return ! isEqual;
        }
        
        
        /**
         * Non-null values overwrite. A new protocol does not move the action to another key in the
         * owning map, so getActionsForProtocol then leaves it out.
         */
        void merge(
                final ActionDef              newSmartActionDef)
        throws ServiceConfigurationException
        {
            if ( newSmartActionDef != null )
            {
                String value = newSmartActionDef.getType();
                if ( value != null )
                {
                    setType(value);
                }
                
                value = newSmartActionDef.getProtocol();
                if ( value != null )
                {
                    setProtocol(value);
                }
                
                final FactoryAction action = newSmartActionDef.getAction();
                if ( action != null )
                {
                    setAction(action);
                }
            }
        }
        
        
        /**
         * The protocol, which is never null, is lowercased again. The type and the action may
         * become null.
         */
        void replace(
            final ActionDef newSmartActionDef)
        throws ServiceConfigurationException
        {
            if ( newSmartActionDef != null )
            {
                setProtocol( newSmartActionDef.getProtocol());
                setType(     newSmartActionDef.getType());
                setAction(   newSmartActionDef.getAction());
            }
        }
        
        
        //
        //  ---------- ConsumedResourceInterface methods
        //

        /**
         * @see ConsumedResourceInterface#getResourceID()
         */
        @Override
        public String getResourceID()
        {
            // The ID comes from the FactoryAction, not from _actionDefId, so actions sharing a
            // FactoryAction share a resource ID.
            return _action.getResourceID();
        }


        /**
         * @see ConsumedResourceInterface#getResourceValue()
         */
        @Override
        public String getResourceValue()
        {
            return toSmartObjectCreationAction();
        }


        /**
         * @see ConsumedResourceInterface#getLocalizedResourceType()
         */
        @Override
        public String getLocalizedResourceType()
        {
            return RB.getStringResource("ActionDef.resourceType.txt");
        }


        /**
         * @see ConsumedResourceInterface#getLocalizedResourceTypeAndValue()
         */
        @Override
        public String getLocalizedResourceTypeAndValue()
        {
            return Message.format(
                    RB.getResources(), "ResourceTypeValue.smartAction.fmt.txt", getLocalizedResourceType(), getResourceValue());
        }
        
        
        /**
         * @see ConsumedResourceInterface#getResourceType()
         */
        @Override
        public String getResourceType()
        {
            return "SmartAction";
        }
        
        
        
        /**
         * @see ConsumedResourceInterface#getResourceTypeCode()
         */
        @Override
        public int getResourceTypeCode()
        {
            return 6;
        }
        

        /**
         * @see ConsumedResourceInterface#isRequired()
         */
        @Override
        public boolean isRequired()
        {
            return false;
        }
    }
}

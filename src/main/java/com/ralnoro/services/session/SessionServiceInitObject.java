package com.ralnoro.services.session;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.ConsumedResourceAdapter;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.ConsumerResourceAssoc;
import com.ralnoro.services.deployment.ConsumerUsage;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UsageVersion;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * Initialization object used to initialize {@link SessionServiceInterface} instances
 * obtained through a configurable {@link SessionServiceFactory}.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public final class SessionServiceInitObject extends
	AbstractServiceComponentConfig
{
    
    /**
     * Does the configuration support addition of additional resources
     * i.e. resources that are not defined by the default configuration?
     */
    private static final boolean IS_CONFIGURATION_UPDATEABLE = true;

    /**
     * The oldest and current usage versions this configuration is compatible with.
     */
    private static final UsageVersion USAGEVERSION_OLDEST        = 
        new UsageVersion( 0, 0 );
    private static final UsageVersion USAGEVERSION_CURRENT       = 
        new UsageVersion( 0, 0 );

    /**
     * Internal constant used to convert msec to minutes and vice-versa
     */
    private static final long MSEC_PER_MINUTE = 60 * 1000;
    
    /**
     * The default user context name using by all session service instances when 
     * creating its session context.
     */
    private String _defaultUserContextName;

    /**
     * The configurable timeout, in msec, to be set for the session contexts;
     * null when no timeout is defined.
     */
    private Long _sessionContextTimeoutMsec;
   

    /*
     * Constructor which initializes the SessionServiceInitObject from the
     * default XML ServiceConfiguration document
     */
    public SessionServiceInitObject() {
        super( SessionServiceInitializer.getXMLDocument(), 
               IS_CONFIGURATION_UPDATEABLE );
        this.setUsageVersionCompatibility(
                USAGEVERSION_OLDEST, USAGEVERSION_CURRENT );
        
        // The superclass has loaded the document first; these calls then register both consumed
        // resources with empty values, so later setters, appendDOM and merging find an existing
        // adapter for each id instead of adding a second one.
        setSessionContextTimeout( null );
        setUserContextName( null );  // sets up the consumed resources

    }
    
    /**
     * Constructor which initializes the SessionServiceInitObject from an
     * XML ServiceConfiguration Stream
     */
    public SessionServiceInitObject( final InputStream configInputStream )
        throws IllegalArgumentException {
        super( configInputStream, IS_CONFIGURATION_UPDATEABLE );
        this.setUsageVersionCompatibility(
                USAGEVERSION_OLDEST, USAGEVERSION_CURRENT );
        
        setSessionContextTimeout( null );
        setUserContextName( null );  // sets up the consumed resources

        // read the configuration the stream holds into this one
        try
        {
            mergeConfiguration( this, createConfiguration( getDocument() ) );
        }
        catch( ServiceException e )
        {
            throw new IllegalArgumentException( e );
        }
    }

    /**
     * Create a SessionServiceInitObject configuration with a user defined
     * default user context name.  The default is used in creating a new session
     * context by a sessionService instance.
     * 
     * @param defaultUserContextName The default userContextName; leading and trailing
     *  spaces are removed, null is stored as an empty string.
     */
    public SessionServiceInitObject(
            final String defaultUserContextName ) {
        // this() has already registered the userContextName adapter, so this call only updates its
        // value.
        this();
        
        // the value is trimmed and stored in the consumed resource
        setUserContextName( defaultUserContextName );
    }
    
    /**
     * Create a configuration from the supplied document.
     * 
     * @param inputDocument input document 
     * @return initialized object
     * @throws ServiceException on error 
     */
    @Override
    protected AbstractServiceComponentConfig createConfiguration(
        final Document inputDocument) throws ServiceException {
        return SessionServiceInitializer.parse( inputDocument ) ;
    }

    /**
     * Return an internationalized message asking for confirmation to delete unused resources
     * 
     * @return an internationalized message asking for confirmation that this is what the
     *    user wants to do
     */
    @Override
    public String getConfirmDeleteUnusedResourcesMsg() {
        return RB.getStringResource( "SessionServiceInitObject.confirmRemovalUnusedResources.txt" );
    }
    
    /**
     * Returns an internationalized message asking for confirmation to delete a particular unused resource
     * 
     * @param consumedResource the resource being removed
     * @return an internationalized message asking for confirmation for deleting the specified unused resource
     */
    @Override
    public String getConfirmDeleteUnusedResourceMsg( final ConsumedResourceInterface consumedResource )
    {
        String msg = null;
        
        int code = consumedResource.getResourceTypeCode();
        
        // These codes match the type codes given when the two adapters are created: 0 for
        // userContextName, 1 for sessionContextTimeout.
        switch (code )
        {
            case 0 : // user context
                msg = RB.getStringResource( "SessionServiceInitObject.confirmRemovalUnusedContext.txt" );
                break;
            case 1 : // timeout
                msg = RB.getStringResource( "SessionServiceInitObject.confirmRemovalUnusedTimeout.txt" );
                break;
            // Any other resource gets the generic message from the superclass.
            default:
                msg = super.getConfirmDeleteUnusedResourceMsg( consumedResource );
        }
        
        return msg;
    }
    
    /**
     * Set and clean the value for defaultUserContextName.
     *
     */
    public void setUserContextName( final String defaultUserContextName ) {
        // clean out any leading and trailing spaces
        String userContextName = defaultUserContextName == null ? "" : defaultUserContextName.trim();
        
        // check if this value has been set before
        String resourceID = "userContextName";
        // By now null has become "" and surrounding spaces are gone, e.g. "  sales " is kept as
        // "sales". The first call creates the adapter with type code 0; later calls only change
        // its value.
        ConsumedResourceAdapter cra = getConsumedResourceAdapter( resourceID );
    
        if( cra == null )
        {
            // never been set before, create a new cra and set it into this config
            cra = new ConsumedResourceAdapter( 
                    "userContextName",
                    userContextName,
                    "userContextName", 
                    0, 
                    RB.getStringResource( "SessionServiceInitObject.typeUserContext.txt" ),
                    true );
            
            addResourceAdapter( cra );
        }
        else
            // has been set already; just update the existing cra
            cra.setResourceValue( userContextName );

        // save for our use
        _defaultUserContextName = userContextName;
    }
    
    public String getUserContextName() {
        ConsumedResourceAdapter cra =
                getConsumedResourceAdapter( "userContextName" );
        // Null only when no adapter is registered; otherwise the trimmed value, which is "" when
        // undefined.
        return cra == null ? null :cra.getResourceValue(); 
    }
        
    /**
     * Sets the default session context timeout (time that the context is inactive before
     * being ready for compaction). A timeout value of null means there is no timeout.
     * <p>
     * The interval shall be specified in msec; the consumed resource stores it in minutes.
     *
     * @param sessionContextTimeoutMsec The timeout, in msec, that shall be used when setting the
     *   timeout when a newly created session context.
     * 
     * @see SessionServiceInterface#createMasterSessionContext
     * @see SessionServiceInterface#createWorkerSessionContext
     */
    public void setSessionContextTimeout( Long sessionContextTimeoutMsec ) {
        String resourceID =  "sessionContextTimeout";
        ConsumedResourceAdapter cra = getConsumedResourceAdapter( resourceID );

        // The adapter holds whole minutes, truncated: 90000 msec is stored as "1", 59999 as "0",
        // -1 as "0", and null as "". The field below keeps the exact msec value.
        String timeoutMinutes = sessionContextTimeoutMsec == null ? "" : Long.valueOf( sessionContextTimeoutMsec / MSEC_PER_MINUTE ).toString();
        if( cra == null )
        {
            // no resource value for this yet, create a new one and set it in
            cra = new ConsumedResourceAdapter( 
                    "sessionContextTimeout",
                    timeoutMinutes,
                    "sessionContextTimeout",
                    1,
                    RB.getStringResource( "SessionServiceInitObject.typeSessionContextTimeout.txt" ),
                    true );
            // Type code 1 is what getConfirmDeleteUnusedResourceMsg matches for the timeout.
            addResourceAdapter( cra );
        }
        else
            // has been set already; just update the existing cra
            cra.setResourceValue( timeoutMinutes ); 
        // save internally
        _sessionContextTimeoutMsec = sessionContextTimeoutMsec;
    }
    
    /**
     * A utility method designed to help the GUI tool handle timeouts.
     * 
     * @param sessionContextTimeoutMinutes the timeout in minutes
     */
    public void setSessionContextTimeoutMinutes( Long sessionContextTimeoutMinutes )
    {
        // Null stays null, meaning no timeout; any other value goes through convertMinutesToMsec,
        // so 0 or negative minutes become -1 msec rather than null.
        setSessionContextTimeout( sessionContextTimeoutMinutes == null
                                ? null
                                : convertMinutesToMsec( sessionContextTimeoutMinutes ) );
    }
    
    /**
     * Convert the supplied number of minutes into a number of milliseconds.
     * If parameter is not specified or 0 or negative then -1 msec is returned.
     *
     * @param minutes The number of minutes.
     * @return The equivalent number of milliseconds, msec.
     * 
     * @see SessionServiceInitObject#setSessionContextTimeout( Long )
     */
    public static Long convertMinutesToMsec( final Long minutes )
    {
       // Example: 5 minutes gives 300000 msec; 0 or -3 give -1. Values above Long.MAX_VALUE /
       // 60000 wrap around in the long multiplication.
       return minutes == null || minutes.longValue() < 1
               ? Long.valueOf( -1 )
               : minutes * MSEC_PER_MINUTE;
    }

    
    /**
     * Return the default session context timeout period.
     *
     * @return The default timeout period, in msec, or null if no timeout is defined.
     * 
     * @see SessionServiceInterface#createMasterSessionContext
     * @see SessionServiceInterface#createWorkerSessionContext
     */
    public Long getSessionContextTimeout() {
        // Returns the exact msec value last set, which can differ from the minutes held in the
        // consumed resource, e.g. 90000 here versus "1" there.
        return _sessionContextTimeoutMsec;
    }
    
    /**
     * A utility method designed to help the GUI tool handle timeouts.
     * 
     * @return the current value of the timeout in minutes
     */
    public Long getSessionContextTimeoutMinutes()
    {
       Long sessionContextTimeoutMinutes = null;
       
       Long sessionContextTimeoutMsec = getSessionContextTimeout();
        
       if ( sessionContextTimeoutMsec != null )
       {
           // Integer division truncates: 90000 msec gives 1 minute, and the -1 msec from a
           // non-positive minute value gives 0.
           sessionContextTimeoutMinutes = _sessionContextTimeoutMsec / MSEC_PER_MINUTE;
       }
           
       return sessionContextTimeoutMinutes;
    }
    
    /**
     * Validate the supplied SessionService configuration document by parsing it.
     * <p>
     * @param inputDocument
     *        a Document object representing a SessionService configuration.
     * @throws ServiceConfigurationException 
     *         if the inputDocument represents an invalid SessionService
     *         configuration
     */
    @Override
    protected void validateServiceConfigurationCustom(
            Document inputDocument)
        throws ServiceConfigurationException 
    {
       // The parse result is discarded; only the exceptions it throws matter here.
       SessionServiceInitializer.parse( inputDocument );
    }
    
    /**
     * Validate the inputDocument
     * <p>
     * @param inputDocument
     *        a Document object
     * @throws ServiceConfigurationException 
     *         if the inputDocument is null or its document element is not
     *         a SessionService element
     */
    static void validate( final Document inputDocument)
        throws ServiceConfigurationException 
    {
        // a missing document is invalid
        if( inputDocument == null )
            throw new ServiceConfigurationException( RB.getStringResource( 
                    "SessionServiceInitializer.invalidObject.ex.txt" ) );
        
        Element docElement =  inputDocument.getDocumentElement();
        String docElementName = docElement.getNodeName(); 
        // The root element name must equal "SessionService" exactly, including case.
        if( !"SessionService".equals( docElementName ) )
            throw new ServiceConfigurationException(
                    Message.format( RB.getResources(),
                                    "SessionServiceInitObject.invalidConfigDocElement.ex.fmt.txt",
                                    "SessionService",
                                    docElementName ) );
    }

    /**
     * Sets this configuration's defined values as attributes of the supplied
     * document's SessionService element.
    * <p/>
    * Note: DocumentFragment is not used yet, so null is returned.
    *
    * @param document
    *        the specified Document object representing SessionServiceInitObject
    *        configuration information
    * @return null
    */
    @Override
    public DocumentFragment appendDOM(
        final Document document)
        throws IllegalArgumentException
    {
       // Always returns null; the values are written as attributes on the root element instead of
       // into a fragment.
       return appendDOM( document, this );
    }
    
    public static DocumentFragment appendDOM(
            final Document document,
            final SessionServiceInitObject initObject)
            throws IllegalArgumentException
    {
        if( document != null )
        {
            Element docElement =  document.getDocumentElement();
            // Nothing is written unless the root element is a SessionService element; a null
            // document is ignored without error.
            if ( docElement != null 
                    && Strings.equal( docElement.getNodeName(), 
                                      "SessionService",
                                      false, false ) )
            {

                // A blank name is not written, so the attribute stays absent rather than empty.
                if ( !initObject.isUserContextNameUndefined() )
                {
                    docElement.setAttribute( 
                            "userContextName", 
                            initObject.getUserContextName().trim() );
                }
                
                if (! initObject.isSessionContextTimeoutUndefined() )
                {
                    
                    // The attribute holds msec as the Long's decimal text, unlike the consumed
                    // resource, which holds minutes; -1 is written as "-1".
                    docElement.setAttribute(
                            "sessionContextTimeout",
                            initObject.getSessionContextTimeout().toString() );
                }
            }
        }
        return null;
    }
    
    
    /**
     * Return the service factory classname for this service.
     * 
     * @return the fully qualified factory classname for this service
     */
    @Override
    protected String getServiceFactoryClassName()
    {
        return com.ralnoro.services.session.SessionServiceFactory.class.getName();
    }

    /**
     * Identifies whether the supplied Long instance contains a positive
     * value
     *
     * @param timeoutInMsec the Long value to consider
     * @return true if timeoutInMsec contains a positive value; otherwise
     *         returns false
     */
    private static boolean hasTimeout( final Long timeoutInMsec )
    {
        // Null, 0 and negative values such as the -1 from convertMinutesToMsec all count as no
        // timeout.
        return timeoutInMsec != null &&
               timeoutInMsec.compareTo( 0L ) > 0;
    }
    
    /**
     * Remove the consumer. If the remove flag is set, any resource that no longer
     * has consumers is reset.
     * 
     * @param consumer the consumer that is being removed
     * @param isRemoveResourceIfUnused whether unused resources should be reset
     * @return the Consumer that's been removed
     * @throws ServiceException on error
     * 
     */
    @Override
    public Consumer removeConsumer( final Consumer consumer, final boolean isRemoveResourceIfUnused)
            throws ServiceException
    {
        // The superclass removes the consumer first, so the counts below no longer include it.
        Consumer removedConsumer = super.removeConsumer( consumer, isRemoveResourceIfUnused );
        
        /*
         * If the remove resource flag is set and this is the last usage associated with a particular resource, remove it
         */
        if( isRemoveResourceIfUnused )
        {
            ConsumerUsage consumerUsage = getConsumerUsage();
            String resourceID = "sessionContextTimeout";
            // With no remaining consumer the timeout is reset: the adapter value becomes "" and
            // the field null, but the adapter stays registered.
            if( consumerUsage.getConsumersForResource( resourceID, true ).size() == 0 )
                setSessionContextTimeout( null );
                
            resourceID = "userContextName";
            // Likewise the name is reset to "" rather than its adapter being removed.
            if( consumerUsage.getConsumersForResource( resourceID, true ).size() == 0 )
                setUserContextName( null );   
        }
        
        return removedConsumer;
    }
    
    /**
     * Merges one SessionServiceInitObject instance (i.e. newConfig) into another (i.e. currentConfig)
     * using the default merge policy.
     *
     * @param currentConfig the instance to be updated 
     * @param newConfig the instance that is being merged into currentConfig
     * @throws ServiceConfigurationException if there is a problems merging the two initObjects
     * @throws IllegalArgumentException if there is a problem with any of the parameters specified
     */
    @Override
    protected void mergeConfiguration(
            final AbstractServiceComponentConfig currentConfig,
            final AbstractServiceComponentConfig newConfig 
            )
            throws ServiceConfigurationException, IllegalArgumentException
    {
        this.mergeConfiguration( currentConfig, newConfig, getDefaultMergePolicy() );
    }
    
    /**
     * Merges one SessionServiceInitObject instance (i.e. newConfig) into another (i.e. currentConfig)
     * using the specified mergePolicy, or the default merge policy if none is given.
     *
     * @param currentConfig the instance to be updated
     * @param newConfig the instance that is being merged into currentConfig
     * @param mergePolicy the policy to be followed when merging the two initObjects
     * @throws ServiceConfigurationException if either instance is not a SessionServiceInitObject
     *   or there is a problem merging the values
     * @throws IllegalArgumentException if there is a problem with any of the parameters specified
     */
    @Override
    protected void mergeConfiguration(
            final AbstractServiceComponentConfig currentConfig,
            final AbstractServiceComponentConfig newConfig,
            final MergePolicy mergePolicy )
            throws ServiceConfigurationException, IllegalArgumentException
    {
        // Casting inside the try turns a wrong config type into ServiceConfigurationException;
        // null configs pass the cast and are rejected by the private overload with
        // IllegalArgumentException.
        SessionServiceInitObject serviceConfig1=null, serviceConfig2=null;
        try
        {
            serviceConfig1 = (SessionServiceInitObject)currentConfig;
            serviceConfig2 = (SessionServiceInitObject)newConfig;
        }
        catch( ClassCastException e )
        {
            throw new ServiceConfigurationException( e, Message.format( RB.getResources(),
                    "SessionServiceInitObject.invalidConfig.ex.fmt.txt", 
                    SessionServiceInitObject.class.getName() ) );
        }
        
        // A null policy falls back to the default policy here, so the private overload's null
        // check only fires for direct calls.
        mergeConfiguration( serviceConfig1, serviceConfig2, mergePolicy == null
                                           ? getDefaultMergePolicy()
                                           : mergePolicy );
  
    }
    
    /**
     * Merges one SessionServiceInitObject instance (i.e. newConfig) into another (i.e. thisConfig)
     * using the specified mergePolicy. A differing value may only replace the current one if the
     * policy allows replacement or the current value is undefined.
     *
     * @param thisConfig the instance which to be updated
     * @param newConfig the instance that is being merged into thisConfig
     * @param mergePolicy the policy to be followed when merging the two initObjects
     * @throws ServiceConfigurationException if the values conflict and may not be replaced
     * @throws IllegalArgumentException if any arguments are null
     */
    private static void mergeConfiguration(
            final SessionServiceInitObject thisConfig,
            final SessionServiceInitObject newConfig,
            final MergePolicy mergePolicy )
            throws ServiceConfigurationException, IllegalArgumentException
    {
        if( mergePolicy == null )
            throw new IllegalArgumentException();

        if( thisConfig == null )
            throw new IllegalArgumentException();
        
        if( newConfig == null )
            throw new IllegalArgumentException();
            
        
        // Both values are checked before either is changed, so a timeout conflict throws with the
        // name still untouched.
        boolean isUpdateName = false,
                isUpdateTimeout = false;
        
        // process 'UserContextName'
        String configCurrentName = thisConfig.getUserContextName();
        String configNewName     = newConfig.getUserContextName();
        // A null or empty new name never overrides the current one; a differing current name
        // blocks it unless the policy allows replacement.
        if( configNewName != null && 
                configNewName.length() > 0 && // check for empty String
                !Strings.equal( configCurrentName, configNewName, false, 
                false ) )
        {
            // if either thisConfig instance has no name OR if overwrite policy, this is OK
            boolean isOKToChangeName = mergePolicy.isOKToReplace()
                                    || configCurrentName == null
                                    || configCurrentName.length() == 0;
                                    
            if( isOKToChangeName == false )
                throw new ServiceConfigurationException( Message.format( RB.getResources(),
                        "SessionServiceInitObject.conflictUserContextName.ex.fmt.txt",
                        configCurrentName, thisConfig.getConfigName(), 
                        configNewName, newConfig.getConfigName() ) );
            
            // remember to update the name of this instance
            isUpdateName = true;
        }
        
        // process 'SessionContextTimeout'
        Long configCurrentTimeout = thisConfig.getSessionContextTimeout();
        // Long.equals compares values, so an identical timeout needs no merge; a null current
        // timeout always differs from the non-null new one.
        Long configNewTimeout     = newConfig.getSessionContextTimeout();
        
        // only a defined new timeout that differs from the current one needs merging
        if( configNewTimeout != null &&
                !configNewTimeout.equals( configCurrentTimeout ) )
        {
            // A current timeout of 0 or -1 counts as undefined here and may be replaced under any
            // policy.
            boolean isCurrentTimeoutUndefined =
                ! hasTimeout( configCurrentTimeout );
            
            // if either thisConfig instance has no timeout OR if overwrite policy, this is OK
            boolean isOKToChangeTimeout = mergePolicy.isOKToReplace()
                                       || isCurrentTimeoutUndefined;

            if ( ! isOKToChangeTimeout )
                throw new ServiceConfigurationException( Message.format( RB.getResources(),
                        "SessionServiceInitObject.conflictTimeout.ex.fmt.txt",
                        configCurrentTimeout, 
                        thisConfig.getConfigName(), 
                        configNewTimeout, 
                        newConfig.getConfigName() ) );
            
            // remember to update the timeout of this instance
            isUpdateTimeout = true;
        }
        // Each setter touches only its own adapter and field, so the order of these two updates
        // does not change the result.
        if (isUpdateName)
            thisConfig.setUserContextName( configNewName );
        
        // process isUpdateTimeout outside of the above statements in case both need to be set
        if( isUpdateTimeout ) 
            thisConfig.setSessionContextTimeout( configNewTimeout );
        
        // fix up the resources that come from newConfig so that they match this config's ids
        Map<String, String> resourceIdMap = new HashMap<String, String>( 2 );
        // get the user context's id
        String resourceKey = "userContextName";
        // Maps the new config's resource ids onto this config's so the merged usages point at this
        // config's adapters; both configs need both adapters registered, or this line throws
        // NullPointerException.
        resourceIdMap.put( newConfig.getConsumedResourceAdapter( resourceKey ).getResourceID(),
                 thisConfig.getConsumedResourceAdapter( resourceKey ).getResourceID() );
        // get the timeout's id
        resourceKey = "sessionContextTimeout";
        resourceIdMap.put( newConfig.getConsumedResourceAdapter( resourceKey ).getResourceID(),
                 thisConfig.getConsumedResourceAdapter( resourceKey ).getResourceID() );
        
        // now merge the consumerUsages
        thisConfig.getConsumerUsage().merge( newConfig.getConsumerUsage(), resourceIdMap );
    }
    
    /**
     * When a consumer is added, make sure that the associations to undefined resources
     * are not marked as consumed.
     * 
     * @param consumer the consumer being added
     * @param isConsumer the consumer is in fact a consumer
     * @return the newly added consumer
     */
    @Override
    public Consumer addConsumer( final Consumer consumer, final boolean isConsumer )
    {
        // Runs after the superclass has created the consumer's associations, which are then
        // adjusted; a non-consumer is left exactly as added.
        Consumer addedConsumer = super.addConsumer( consumer, isConsumer );
        
        /*
         * Make sure that the consumerResourceAssocs are correct for this add operation 
         * 
         */
        if( isConsumer )
            clearUndefinedResources( addedConsumer );
        
        return addedConsumer;
    }
    
    /**
     * Set whether the consumer is a consumer of this config instance. Afterwards the
     * associations to undefined resources are not marked as consumed.
     */
    @Override
    public void setIsConsumer( final Consumer consumer, final boolean isConsumer )
    {
        // Runs after the superclass update, so the adjustment below is not overwritten.
        super.setIsConsumer( consumer, isConsumer );
        
        /*
         * Make sure that all undefined CRAs are cleaned up, since these can't be 'held' on to
         */
        if( isConsumer )
            clearUndefinedResources( consumer );
    }
    

    /**
     * For each undefined resource in this init obj, marks the consumer's association
     * to that resource as not consuming it.
     * 
     * @param consumer the consumer being set to add or remove
     */
    private void clearUndefinedResources( final Consumer consumer )
    {
        // A null consumer is ignored.
        if( consumer != null )
        {
            String consumerID = consumer.getID();
            ConsumerUsage consumerUsage = getConsumerUsage();
            ConsumerResourceAssoc consumerResourceAssoc = null;

            // Only undefined resources are touched; a defined name or timeout keeps the consumer
            // flag the superclass set.
            if( isSessionContextTimeoutUndefined() )
            {
                consumerResourceAssoc = consumerUsage.getConsumerResourceAssocsForConsumerAndResource( 
                        consumerID, "sessionContextTimeout" ); 
                consumerResourceAssoc.setIsConsumer( false );
            }
            
            if( isUserContextNameUndefined() )
            {
                consumerResourceAssoc = consumerUsage.getConsumerResourceAssocsForConsumerAndResource( 
                        consumerID, "userContextName" );
                consumerResourceAssoc.setIsConsumer( false );
            }
        }
    }
    
    
    /**
     * Helper method to consistently decide whether the timeout is undefined.
     * This method shall only be called internally.
     *
     * @return true is the timeout value has not been set
     */
    private boolean isSessionContextTimeoutUndefined() {
        // Only null counts here, so 0 or -1 msec is still defined, unlike hasTimeout used when
        // merging.
        return getSessionContextTimeout() == null;
    }
    
    /**
     * Helper method to consistently deal with UPDATE case where user wants to remove a value 
     * for usercontext but a set*() method was already called before (essentially using empty string). 
     * This method shall only be called internally.
     *
     * @return true is the user name value has not been set
     */
    private boolean isUserContextNameUndefined() {
        String value = getUserContextName();
        // A blank name counts as undefined, the same as null or "".
        return value == null || value.trim().length() == 0;
    }

    
    /**
     * Needs to be overridden so the correct methods are called for this initObject.
     * 
     * @param serviceConfigDocument the dom containing the configuration, or null for a default one
     */
    @Override
    protected AbstractServiceComponentConfig getConfig (
            final Document serviceConfigDocument
            ) throws ServiceConfigurationException, IllegalArgumentException
    {
        // A null document yields a default configuration; otherwise the document is parsed, which
        // can throw ServiceConfigurationException.
        return serviceConfigDocument == null 
             ? new SessionServiceInitObject()
             : SessionServiceInitializer.parse( serviceConfigDocument );
    }

    
    /**
     * Needs to be overridden so the correct methods are called for this initObject.
     * 
     * @param document the dom into which to append the configuration
     * @param thisConfig AbstractServiceComponentConfig that will be appended to the document
     */
    @Override
    protected DocumentFragment appendDOM (
            final Document document, 
            final AbstractServiceComponentConfig thisConfig )
            throws ServiceConfigurationException, IllegalArgumentException
    {
        DocumentFragment documentFragment = null;
        try
        {
            documentFragment = appendDOM(
                       document
                     , (SessionServiceInitObject) thisConfig);
        }
        catch (ClassCastException e)
        {
            // A config of another type is reported as ServiceConfigurationException rather than
            // ClassCastException.
            throw new ServiceConfigurationException( e, RB
                    .getStringResource( "SessionServiceInitObject.appendDOM.ex.txt" ) );
        }
        return documentFragment;
    }
    
    @Override
    public boolean equals (Object o)
    {
        boolean isEqual = false;
        if (this == o)
        {
            isEqual = true;
        }
        else if (o != null
                && o.getClass() == this.getClass())
        {
            SessionServiceInitObject ssio = (SessionServiceInitObject) o;
            //String's
            isEqual = (Strings.equal (
                             this._defaultUserContextName
                           , ssio._defaultUserContextName
                           , false, false) 
                           );

            //make value of timeout and compare if not equal already
            if (isEqual)
            {
                Long timeoutMsecThis = getSessionContextTimeout (); 
                Long timeoutMsecOther = ssio.getSessionContextTimeout (); 
                // A null timeout compares as -1, so null and an explicit -1 msec are equal.
                long timeoutThis = (timeoutMsecThis == null ? -1 : timeoutMsecThis.longValue());
                long timeoutOther = (timeoutMsecOther == null ? -1 : timeoutMsecOther.longValue());
                isEqual = (timeoutThis == timeoutOther);
            }
        }
        return isEqual;
    }
    
    @Override
    public int hashCode()
    {
        int hashCode = 5;
        int primeNumber = getPrimeNumber();
        hashCode = primeNumber * hashCode + (_defaultUserContextName == null ? 0
                                                      : _defaultUserContextName.hashCode());
        
        // Long.valueOf(-1).hashCode() is 0, the same as the 0 used for null, which keeps hashCode
        // consistent with equals treating null as -1.
        hashCode = primeNumber * hashCode + (_sessionContextTimeoutMsec == null ? 0
                                                      : _sessionContextTimeoutMsec.hashCode());
        
        return hashCode;
    }
  
}

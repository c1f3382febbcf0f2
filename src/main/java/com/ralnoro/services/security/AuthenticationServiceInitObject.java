package com.ralnoro.services.security;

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

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * Configuration object for the authentication service. Its only setting is the login configuration
 * application name. The name is kept in a field and also as a consumed resource keyed by
 * ATTRIBUTE_LOGINCONFIGAPPNAME, so consumer usage can be tracked, merged and serialized along with
 * it.
 */
@SASScope
/**
 * <code>AuthenticationServiceInitObject</code>
 */
public final class AuthenticationServiceInitObject
    extends AbstractServiceComponentConfig
{
    /** Indicates whether the configuration object can be updated. */
    private static final boolean IS_CONFIGURATION_UPDATEABLE = true;

    /** The oldest version that this class can process nondestructively. */
    private static final UsageVersion USAGEVERSION_OLDEST = new UsageVersion( 0, 0 );

    /** The current version for this class. */
    private static final UsageVersion USAGEVERSION_CURRENT = new UsageVersion( 0, 0 );

    /**
     * The name of the application from which the login configuration should
     * be loaded
     */
    private String _loginConfigAppName;

    //
    // constructors
    //
    /**
     * Construct an initial configuration object for this service.
     * The system login configuration app name will be set to "PFS".
     */
    public AuthenticationServiceInitObject()
    {
        // The default name is "PFS". mergeConfiguration never lets an incoming "PFS" replace a
        // different name that is already set.
        this( "PFS" );
    }

    /**
     * Construct an initial configuration object for this service.
     *
     * @param loginConfigAppName the login configuration application name
     */
    public AuthenticationServiceInitObject( final String loginConfigAppName )
    {
        // The base class starts from the default XML document, whose loginConfigAppName attribute
        // is empty.
        super( AuthenticationServiceInitializer.getXMLDocument(),
            IS_CONFIGURATION_UPDATEABLE );
        // Oldest and current are both 0.0, so only that one usage version is declared compatible.
        setUsageVersionCompatibility( USAGEVERSION_OLDEST, USAGEVERSION_CURRENT );
        // This must run after the base class is built, because it registers the consumed resource
        // with it. Every instance therefore has the adapter that mergeConfiguration later reads
        // without a null check.
        setLoginConfigAppName( loginConfigAppName );
    }

    /**
     * @see AbstractServiceComponentConfig#createConfiguration(Document)
     */
    protected AbstractServiceComponentConfig createConfiguration( final Document document )
        throws ServiceException
    {
        return AuthenticationServiceInitializer.parse( document );
    }

    /**
     * Get the currently configured application name for the
     * usage of a login configuration. May be null.
     *
     * @return the current application name for login configurations
     * @see LoginConfigurationLoader#getConfiguration(String)
     */
    public String getLoginConfigAppName()
    {
        // The value returned comes from the resource adapter, not from _loginConfigAppName. It is
        // null only when no adapter is registered.
        final ConsumedResourceAdapter cra = getConsumedResourceAdapter( AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME );
        return cra == null ? null : cra.getResourceValue();
    }

    /**
     * Set the login configuration application name.
     *
     * @param loginConfigAppName the new application name for login configurations
     * @throws IllegalArgumentException if the application name is not null but is
     * invalid.
     * @see LoginConfigurationLoader#getConfiguration(String)
     */
    public void setLoginConfigAppName( final String loginConfigAppName )
        throws IllegalArgumentException
    {
        // trim the application name and validate it
        final String appName = loginConfigAppName == null ? "" : loginConfigAppName.trim();

        // check the name for whitespace
        int numChars = appName.length();

        // reject names with whitespace characters
        for ( int i = 0; i < numChars; i++ )
        {
            // After trimming, only interior whitespace can remain. For example " MyApp " becomes
            // "MyApp" and is accepted, while "My App" is rejected.
            if ( Character.isWhitespace( appName.charAt( i ) ) )
            {
                // The message shows the value as passed in, before trimming.
                throw new IllegalArgumentException(
                    Message.format( RB.getResources(),
                        "IllegalArgument.loginConfigAppName.ex.fmt.txt", loginConfigAppName ) );
            }
        }

        // get/create the consumed resources so that the <config> can be serialized and
        // deserialized
        String resourceID = AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME;
        ConsumedResourceAdapter cra = getConsumedResourceAdapter( resourceID );

        // The first call, made from the constructor, creates and registers the adapter. Later
        // calls only update its value, so this key is never added twice from here.
        if ( cra == null )
        {
            // The resource ID serves as both the instance key and the type name. The value is the
            // trimmed name, or "" for null.
            cra = new ConsumedResourceAdapter(
                resourceID, // resourceInstanceKey
                appName, // resourceValue
                resourceID, // resourceTypeName
                0, // scopeLevel
                RB.getStringResource( "ASC.appName.type.txt" ), // resourceTypeDisplayName
                true ); // isReferenced

            addResourceAdapter( cra );
        }
        else
        {
            // The field and the adapter are updated together, so both always hold the same trimmed
            // value.
            cra.setResourceValue( appName );
        }

        // save internally
        _loginConfigAppName = appName;
    }

    /**
     * @see AbstractServiceComponentConfig#getConfirmDeleteUnusedResourcesMsg()
     */
    public String getConfirmDeleteUnusedResourcesMsg()
    {
        return RB.getStringResource( "ASC.confirmRemovalUnusedResource.txt" );
    }

    /**
     * @see AbstractServiceComponentConfig#getConfirmDeleteUnusedResourceMsg(ConsumedResourceInterface)
     */
    public String getConfirmDeleteUnusedResourceMsg(
        final ConsumedResourceInterface consumedResource )
    {
        // Every resource gets the same confirmation text, whichever resource is passed.
        return getConfirmDeleteUnusedResourcesMsg();
    }

    /**
     * @see AbstractServiceComponentConfig#removeConsumer(com.ralnoro.services.deployment.Consumer, boolean)
     */
    public Consumer removeConsumer( final Consumer consumer,
        final boolean isRemoveResourceIfUnused )
        throws ServiceException
    {
        Consumer removedConsumer = super.removeConsumer( consumer,
            isRemoveResourceIfUnused );

        // When unused resources may be removed, the app name is reset once no consumer still uses
        // it.
        if ( isRemoveResourceIfUnused )
        {
            // clear the login config app name if no consumer uses it any more
            ConsumerUsage consumerUsage = getConsumerUsage();

            if ( consumerUsage.getConsumersForResource(
                AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME, true ).size() == 0 )
            {
                // Null is stored as "", which isResourceUndefined treats as undefined.
                setLoginConfigAppName( null );
            }
        }

        return removedConsumer;
    }

    /**
     * @see AbstractServiceComponentConfig#getDocument()
     */
    public Document getDocument()
        throws ServiceException
    {
        Document document = super.getDocument();

        try
        {
            // appendDOM changes the document in place and always returns null, so its return value
            // is not needed here.
            appendDOM( document, this );
        }
        catch ( DOMException e )
        {
            throw new ServiceConfigurationException( e,
                RB.getStringResource( "ASC.getDocument.ex.txt" ) );
        }

        return document;
    }

    /**
     * Serializes the authentication service configuration object into an XML document.
     * <br>
     * <br>
     * This method is provided so that it can be used by other classes which will
     * parse the AuthenticationService document in cases where they need to, e.g.
     * update one aspect of the document (say ConsumerUsage) and then write out
     * the document again.
     *
     * @param document the xml document into which this config's dom is to be appended
     * @param serviceConfig the AuthenticationServiceInitObject object
     * @return always null; the attribute is set directly on the document element
     * @see AuthenticationServiceInitializer
     */
    public static DocumentFragment appendDOM( final Document document,
        final AuthenticationServiceInitObject serviceConfig )
    {
        // The root attribute is written only when the document is non-null, the name is non-blank
        // and the root element is AuthenticationService. Otherwise the document is left unchanged,
        // so a blank name keeps whatever attribute the document already has. serviceConfig must be
        // non-null whenever document is.
        if ( document != null )
        {
            String appName = serviceConfig.getLoginConfigAppName();

            if ( appName != null )
            {
                appName = appName.trim();

                if ( appName.length() > 0 )
                {
                    Element element = document.getDocumentElement();

                    if ( element != null &&
                        AuthenticationServiceInitializer.ELEMENT_AUTHENTICATIONSERVICE.equals( element.getNodeName() ) )
                    {
                        element.setAttribute( AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME, appName );
                    }
                }
            }
        }

        // Always null. Callers must read the result from the document itself.
        return null;
    }

    /**
     * @see AbstractServiceComponentConfig#appendDOM(Document)
     */
    public DocumentFragment appendDOM( final Document document )
    {
        return appendDOM( document, this );
    }

    /**
     * Merges two configurations into this configuration, based on the default
     * merge policy
     *
     * @param currentConfig the current configuration
     * @param newConfig the new configuration
     * @throws ServiceConfigurationException if unable to merge
     * @throws IllegalArgumentException if currentConfig/newConfig invalid
     */
    protected void mergeConfiguration( final AbstractServiceComponentConfig currentConfig,
        final AbstractServiceComponentConfig newConfig )
        throws ServiceConfigurationException,
        IllegalArgumentException
    {
        mergeConfiguration( currentConfig, newConfig, getDefaultMergePolicy() );
    }

    /**
     * Merges two configurations into this configuration, based on the specified
     * merge policy, or the default one if none is given
     *
     * @param currentConfig the current configuration
     * @param newConfig the new configuration
     * @param mergePolicy the merge policy to use
     * @throws ServiceConfigurationException if unable to merge
     * @throws IllegalArgumentException if currentConfig/newConfig/mergePolicy is invalid
     */
    protected void mergeConfiguration( final AbstractServiceComponentConfig currentConfig,
        final AbstractServiceComponentConfig newConfig,
        final MergePolicy mergePolicy )
        throws ServiceConfigurationException,
        IllegalArgumentException
    {
        // validate current and new configuration
        AuthenticationServiceInitObject thisConfig  = null;
        AuthenticationServiceInitObject otherConfig = null;

        try
        {
            // Both casts sit in one try block, so a wrong type for either argument gets the same
            // message. Null arguments pass the casts and are rejected by the private overload. A
            // null mergePolicy is replaced by the default policy.
            thisConfig  = (AuthenticationServiceInitObject) currentConfig;
            otherConfig = (AuthenticationServiceInitObject) newConfig;
        }
        catch ( ClassCastException e )
        {
            throw new ServiceConfigurationException( e,
                Message.format( RB.getResources(), "ASC.invalidConfig.ex.fmt.txt",
                    AuthenticationServiceInitObject.class.getName() ) );
        }

        // merge configuration
        mergeConfiguration(
            thisConfig,
            otherConfig,
            mergePolicy == null ? getDefaultMergePolicy() : mergePolicy );
    }

    /**
     * Merges two configurations into this configuration.
     * Will throw an exception if configuration is invalid
     *
     * @param thisConfig the current configuration
     * @param newConfig the new configuration being merged into the current one
     * @param mergePolicy the MergePolicy to use (which must not be null)
     * @throws ServiceConfigurationException if unable to merge
     * @throws IllegalArgumentException if thisConfig/newConfig/mergePolicy is invalid
     */
    private static void mergeConfiguration( final AuthenticationServiceInitObject thisConfig,
        final AuthenticationServiceInitObject newConfig,
        final MergePolicy mergePolicy )
        throws ServiceConfigurationException,
        IllegalArgumentException
    {
        // check validity of arguments
        if ( mergePolicy == null )
            throw new IllegalArgumentException();

        // Each null argument throws an IllegalArgumentException with no message.
        if ( thisConfig == null )
            throw new IllegalArgumentException();

        if ( newConfig == null )
            throw new IllegalArgumentException();

        // update the login config app name and consumed resources
        String appNameCurrent = thisConfig.getLoginConfigAppName();
        String appNameOther   = newConfig.getLoginConfigAppName();

        // populate a resource id map : [resourceID of newConfig, resourceID of thisConfig]
        Map<String,String> resourceIdMap = new HashMap<String,String>( 1 );

        // A null or empty incoming name never changes this config, whatever the policy.
        if ( ( appNameOther != null ) && ( appNameOther.length() > 0 ) )
        {
            // Replacement is allowed either when the policy permits it or when the current name is
            // null or blank.
            boolean isOKToUpdate =
                mergePolicy.isOKToReplace() || isResourceUndefined( appNameCurrent );

            // Equal names, or an incoming default "PFS", leave the current name as it is.
            // Examples: current "X" with new "PFS" keeps "X". Current "" with new "Y" becomes "Y"
            // under any policy. Current "X" with new "Y" and no replace permission throws.
            if ( ! Strings.equal( appNameCurrent, appNameOther, false, false ) &&
                ! "PFS".equals( appNameOther ) )
            {
                if ( isOKToUpdate )
                {
                    thisConfig.setLoginConfigAppName( appNameOther );
                }
                else
                {
                    // The message names both values and both configs.
                    throw new ServiceConfigurationException(
                        Message.format( RB.getResources(),
                            "ASC.conflictAppName.ex.fmt.txt",
                            appNameCurrent,
                            thisConfig.getConfigName(),
                            appNameOther,
                            newConfig.getConfigName() ) );
                }
            }
        }

        // handle consumerUsage conflicts:
        // either the consumer and resource don't exist in thisConfig and can be added
        // else their definitions differ and newConfig consumer/resource must be renamed
        String resourceKey = AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME;

        // This maps the new config's resource ID to this config's ID for ConsumerUsage.merge. It
        // relies on both configs having the adapter, which every instance registers in its
        // constructor.
        resourceIdMap.put( newConfig.getConsumedResourceAdapter( resourceKey ).getResourceID(),
            thisConfig.getConsumedResourceAdapter( resourceKey ).getResourceID() );

        // This runs whether or not the name was changed above.
        thisConfig.getConsumerUsage().merge( newConfig.getConsumerUsage(), resourceIdMap );
    }

    /**
     * Append the consumer to the consumer list. If <code>isConsumer</code> is true,
     * and the resources for this consumer/provider are set to an undefined value,
     * the consumer is marked as not consuming them.
     *
     * @param consumer the consumer to be appended
     * @param isConsumer indicates that the consumer actually consumes the provider
     */
    public Consumer addConsumer( final Consumer consumer,
        final boolean isConsumer )
    {
        Consumer addedConsumer = super.addConsumer( consumer, isConsumer );

        if ( isConsumer )
        {
            // It runs after super.addConsumer so the consumer is already registered when its
            // association is looked up.
            clearUndefinedResources( consumer );
        }

        return addedConsumer;
    }

    /**
     * @see AbstractServiceComponentConfig#setIsConsumer(Consumer,boolean)
     */
    public void setIsConsumer( final Consumer consumer,
        final boolean isConsumer )
    {
        super.setIsConsumer( consumer, isConsumer );

        if ( isConsumer )
        {
            // Same follow-up as in addConsumer, applied only when the consumer is switched on.
            clearUndefinedResources( consumer );
        }
    }

    /**
     * Mark the resources for the authentication providers as <em>undefined</em>
     * This happens if the appName is invalid.
     *
     * @param consumer the consumer whose resource usages are to be cleared
     */
    private void clearUndefinedResources( final Consumer consumer )
    {
        // A null consumer is ignored.
        if ( consumer != null )
        {
            String             consumerID = consumer.getID();
            ConsumerUsage      cu      = getConsumerUsage();

            ConsumerResourceAssoc cra = null;

            // APP NAME
            if ( isResourceUndefined( getLoginConfigAppName() ) )
            {
                // get the association between the consumer and app name,
                // and mark it as not consuming the resource
                cra = cu.getConsumerResourceAssocsForConsumerAndResource(
                    consumerID,
                    AuthenticationServiceInitializer.ATTRIBUTE_LOGINCONFIGAPPNAME );

                // While the app name is blank, a consuming consumer is marked as not consuming it.
                cra.setIsConsumer( false );
            }
        }
    }

    /**
     * Check if the specified value is synonymous with the resource being
     * undefined, or indeed whether the specified value can be used to set
     * a resource value.
     *
     * @param value the zero/null/string value to check
     */
    private static boolean isResourceUndefined(
        final String value )
    {
        // Whitespace-only values such as "  " also count as undefined.
        return ( value == null ) ||
            ( value.trim().length() == 0 );
    }

    /**
     * @see AbstractServiceComponentConfig #appendDOM(Document,AbstractServiceComponentConfig)
     */
    protected DocumentFragment appendDOM(
        final Document document,
        final AbstractServiceComponentConfig serviceConfig )
        throws ServiceConfigurationException,
        IllegalArgumentException
    {
        DocumentFragment documentFragment = null;

        try
        {
            // A config of another type is reported as a configuration error, not a
            // ClassCastException.
            documentFragment = appendDOM( document,
                (AuthenticationServiceInitObject) serviceConfig );
        }
        catch ( ClassCastException e )
        {
            throw new ServiceConfigurationException( e,
                Message.format( RB.getResources(), "ASC.invalidConfig.ex.fmt.txt",
                    AuthenticationServiceInitObject.class.getName() ) );
        }

        return documentFragment;
    }

    /**
     * @see AbstractServiceComponentConfig #validateServiceConfigurationCustom(Document)
     */
    protected void validateServiceConfigurationCustom( final Document document )
        throws ServiceConfigurationException
    {
        // A full parse is the validation step. The parsed object is discarded, and only the
        // exception matters.
        AuthenticationServiceInitializer.parse( document );
    }

    /**
     * @see AbstractServiceComponentConfig #validate(Document)
     *
     * This is provided in order to validate a configuration document from which
     * an AuthenticationServiceInit instance has not yet been created.
     *
     * @param document the Document to validate
     * @throws ServiceConfigurationException if the document cannot be parsed
     * @see AuthenticationServiceInitializer#parse(Document)
     */
    static void validate( final Document document )
        throws ServiceConfigurationException
    {
        // A null document is rejected before any DOM access.
        if ( document == null )
        {
            throw new ServiceConfigurationException(
                RB.getStringResource( "IllegalArgument.nullDocument.ex.txt" ) );
        }

        // Check that the document's root element is the
        // AuthenticationService element, and if not, throw an exception.
        Element docElement = document.getDocumentElement();
        String docElementName = docElement.getNodeName();

        // Only the root element's node name is compared; the namespace is not checked.
        if ( ! AuthenticationServiceInitializer.ELEMENT_AUTHENTICATIONSERVICE
            .equals( docElementName ) )
        {
            throw new ServiceConfigurationException(
                Message.format( RB.getResources(),
                    "ASC.invalidConfigDocElement.ex.fmt.txt",
                    AuthenticationServiceInitializer.ELEMENT_AUTHENTICATIONSERVICE,
                    docElementName ) );
        }
    }

    /**
     * @see AbstractServiceComponentConfig #getServiceFactoryClassName()
     */
    protected String getServiceFactoryClassName()
    {
        return com.ralnoro.services.security.AuthenticationServiceFactory.class.getName();
    }

    /**
     * @see AbstractServiceComponentConfig#getConfig(Document)
     */
    protected AbstractServiceComponentConfig getConfig(
        final Document serviceConfigDocument )
        throws ServiceConfigurationException,
        IllegalArgumentException
    {
        // A null document yields a default config named "PFS".
        return serviceConfigDocument == null ?
            new AuthenticationServiceInitObject() :
            AuthenticationServiceInitializer.parse( serviceConfigDocument );
    }

    /**
     * @see AbstractServiceComponentConfig #configureDocument(Document)
     */
    protected void configureDocument( final Document document )
    {
        appendDOM( document, this );
    }

    /**
     * Determines if this object is equal to another object.
     *
     * @param o the object to compare to.
     * @return true if the two objects are the same, false otherwise.
     */
    public boolean equals( final Object o )
    {
        boolean isEqual = false;

        if ( this == o )
        {
            isEqual = true;
        }
        else if ( ( o != null ) && ( o.getClass() == getClass() ) )
        {
            AuthenticationServiceInitObject config = (AuthenticationServiceInitObject) o;

            // Equality depends only on the app name; consumer usage and config name are ignored.
            isEqual = Strings.equal( getLoginConfigAppName(),
                config.getLoginConfigAppName(), false, false );
        }

        return isEqual;
    }

    /**
     * Returns the hash code value for this object.  Two objects considered
     * equal have the same hash code.
     *
     * @return a hash code for this object.
     */
    public int hashCode()
    {
        // XOR onto 5; a null field leaves the hash at 5.
        int hashCode = 5; // just need an arbitrary non zero starting value

        if ( _loginConfigAppName != null )
        {
            hashCode ^= _loginConfigAppName.hashCode();
        }

        return hashCode;
    }
}
// EOF: com/ralnoro/services/security/AuthenticationServiceInitObject.java

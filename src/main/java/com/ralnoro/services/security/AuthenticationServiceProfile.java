package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProfile;

import org.w3c.dom.Document;

/**
 * Service profile that ties the authentication configuration object to its service interface,
 * implementation class and console view.
 */
@SASScope
/**
 * <code>AuthenticationServiceProfile</code>
 */
final class AuthenticationServiceProfile
    extends ServiceProfile
{
    /** The classname of the user Interface. */
    private static final String USER_INTERFACE_CLASSNAME =
        "com.ralnoro.console.plugins.services.security.ServiceConfigurationView"; //$NON-NLS-1$

    /**
     * Default constructor.
     */
    AuthenticationServiceProfile()
    {
        // The profile's base config is a default object, so its app name is "PFS".
        super( new AuthenticationServiceInitObject(),
               7,
               null,
               AuthenticationServiceInterface.class.getName(),
               AuthenticationService.class.getName(),
               USER_INTERFACE_CLASSNAME,
               true );
    }

    /**
     * Returns a new <code>ServiceComponentConfig</code> for this profile; the object is not
     * bound to any specific conduit.
     *
     * @param configName the name of the config, must be specified (cannot be null).
     * @param document the configuration document used to build the config instance; may be null in
     * which case an empty config document is used.
     * @return an <code>AuthenticationServiceInitObject</code> object
     * @throws ServiceException if the config is invalid.
     * @throws NullPointerException if configName is null or blank.
     */
    public AbstractServiceComponentConfig createServiceComponentConfig(
        final String configName, final Document document )
        throws ServiceException,
        NullPointerException
    {
        // A null document gives a default config named "PFS". Otherwise parse errors propagate as
        // ServiceException.
        AbstractServiceComponentConfig config =
            document == null ?
                new AuthenticationServiceInitObject() :
                AuthenticationServiceInitializer.parse( document );

        // The config name is applied after creation in both branches.
        config.setConfigName( configName );

        return config;
    }

    /**
     * Returns a default filled in service configuration object for this profile.
     * The object is not bound to any specific conduit.
     *
     * @param configName the name of the config, must be specified (cannot be null).
     * @return an <code>AuthenticationServiceInitObject</code> object
     * @throws ServiceException if configuration cannot be created
     * @throws NullPointerException if configName is null or blank.
     */
    public AbstractServiceComponentConfig getDefaultServiceConfig( final String configName )
        throws ServiceException,
        NullPointerException
    {
        // The result is always the default "PFS" config; only the config name differs.
        AbstractServiceComponentConfig config = new AuthenticationServiceInitObject();
        config.setConfigName( configName );
        return config;
    }

    /**
     * Returns the default service configuration filename without the
     * SAS "cfg.xml" file extension, and perhaps parent directories.
     *
     * @see com.ralnoro.services.configuration.xml.ServiceConfigurationWriterInterface#DATAFILE_EXTENSION_XML
     */
    protected String getDefaultFilename()
    {
        // The filename, display name and description all come from the RB resource bundle.
        return RB.getStringResource( "ASP.serviceConfigFilename.txt" );
    }

    /**
     * Return the unlocalized display name of the service.
     *
     * @return the unlocalized display name of the service.
     * @see ServiceProfileInterface#getServiceDisplayName
     */
    public String getServiceDisplayName()
    {
        return RB.getStringResource( "ASP.serviceName.txt" );
    }

    /**
     * Return the unlocalized display description of the service.
     *
     * @return the unlocalized display description of the service.
     * @see ServiceProfileInterface#getServiceDisplayDescription
     */
    public String getServiceDisplayDescription()
    {
        return RB.getStringResource( "ASP.serviceDesc.txt" );
    }
}
// EOF: com/ralnoro/services/security/AuthenticationServiceProfile.java

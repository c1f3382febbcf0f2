package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.IOMIHelper;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.text.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Creates and returns a metadata source with the specified properties.
 * <p>
 * The following example shows method usage:
 * <blockquote>
 * 
 * <pre>
 *   Properties properties = ...;
 *   MetadataSourceInterface mds = MetadataSourceFactory.newMetadataSource(properties);
 * </pre>
 * 
 * </blockquote>
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public final class MetadataSourceFactory
{

    // -----------------------------------------------------
    // Class variables
    // -----------------------------------------------------

    /** Supports a maximum number groups. */
    private final static int MAX_NUM_GROUPS = 50;

    /** Names the software component that contains the desired groups. */
    public static final String PROPERTY_SOFTWARECOMPONENT = "software_component";

    /**
     * Stores the group name prefix. This prefix will be followed by the group number.
     */
    public static final String PROPERTY_DEPLOYMENTGROUP = "deployment_group_";

    /**
     * Supplies the names of the single sign-on options.
     */
    private static final CLIOptionsMeta CLI_OPTIONS_META = new CLIOptionsMeta();

    /** Stores the host of the metadata server. */
    public static final String PROPERTY_METADATASERVER_HOST = "omr_host";

    /** Stores the port of the metadata server. The port value must be specified. */
    public static final String PROPERTY_METADATASERVER_PORT = "omr_port";

    /** Stores the optional user id for connecting to the metadata server. */
    public static final String PROPERTY_METADATASERVER_USERID = "omr_user";

    /** Stores the security package list used for single sign-on. */
    public static final String PROPERTY_SSO_SECPACKAGELIST = CLI_OPTIONS_META.getNameOfOptionSecPackageList();

    /** Stores the service principal name */
    public static final String PROPERTY_SSO_SPN = CLI_OPTIONS_META.getNameOfOptionSPN();

    /** Stores the optional password for connecting to the metadata server. */
    public static final String PROPERTY_METADATASERVER_USERPASSWORD = "omr_password";

    /**
     * The repository identifier.
     */
    public static final String PROPERTY_METADATASERVER_REPOSITORY = "omr_repository";

    /** Stores the key of an existing connection. */
    public static final String PROPERTY_CONNECTION = ConnectionInterface.class.getName();

    /** Stores the URL of the metadata. */
    public static final String PROPERTY_URL = "url";

    /**
     * Stores the type of metadata source to use.
     */
    public static final String PROPERTY_MODE = "metadatasource_mode";

    // -----------------------------------------------------
    // Static methods
    // -----------------------------------------------------

    /**
     * Private constructor to prevent instantiation of this class.
     */
    private MetadataSourceFactory()
    {

    }


    /**
     * Gets the name of a specific group.
     * 
     * @param index
     * The index of the group.
     * @return the name of a group.
     */
    public static String getServiceGroupName( final int index )
    {
        // Valid indexes are 1 to 50. For example, index 3 gives "deployment_group_3"; index 0 or
        // 51 throws.
        if ( ( index < 1 ) || ( index > MAX_NUM_GROUPS ) )
        {
            throw new IllegalArgumentException( Message.format( RB.getResources(), "MetadataSourceFactory.getServiceGroupName.ex.fmt.txt", MAX_NUM_GROUPS ) );
        }

        return PROPERTY_DEPLOYMENTGROUP + index;
    }


    /**
     * Gets the total number of groups that can be used.
     * 
     * @return the total number of groups.
     */
    public static int getMaxNumberOfGroups()
    {
        return MetadataSourceFactory.MAX_NUM_GROUPS;
    }


    /**
     * Constructs an instance of <code>MetadataSourceInterface</code> based on the given properties.
     * 
     * @param metadataSourceProperties
     * the set of properties that will be used to configure the metadata source.
     * @param environment
     * an optional environment.
     * @return the metadata source object.
     * @throws ServiceException
     * if properties are invalid.
     */
    public static MetadataSourceInterface createMetadataSource( final MetadataSourceProperties metadataSourceProperties, final Environment environment ) throws ServiceException
    {
        // A null argument throws IllegalArgumentException directly. It is not wrapped in a
        // ServiceException, because it is raised outside newMetadataSource.
        if ( metadataSourceProperties == null )
        {
            throw new IllegalArgumentException( RB.getStringResource( "IllegalArgument.metadataSourceProperties.ex.txt" ) );
        }
        // getProperties returns a copy. The repository id written back later therefore never
        // reaches the MetadataSourceProperties object.
        return newMetadataSource( metadataSourceProperties.getProperties(), environment );
    }


    /**
     * Constructs an instance of <code>MetadataSourceInterface</code> based on the given properties.
     * 
     * @param properties
     * the set of properties that will be used to configure the metadata source.
     * @param environment
     * an optional environment.
     * @return the metadata source object.
     * @throws ServiceException
     * if properties are invalid.
     */
    public static MetadataSourceInterface newMetadataSource( final Properties properties, final Environment environment ) throws ServiceException
    {

        MetadataSourceInterface metadataSource = null;
        try
        {
            // collect the group names, stopping at the first missing one
            Set<String> serviceDeploymentNames = new HashSet<String>( 1 );
            String serviceDeploymentName = null;
            int maxNumGroups = getMaxNumberOfGroups();
            // Reads deployment_group_1 through deployment_group_50 and stops at the first missing
            // index. Names are trimmed, and duplicates collapse in the set. The properties must
            // not be null, since this dereferences them outside the catch.
            for (int i = 1; i <= maxNumGroups; i++ )
            {
                serviceDeploymentName = properties.getProperty( getServiceGroupName(i));
                if ( serviceDeploymentName == null ) break;
                serviceDeploymentNames.add( serviceDeploymentName.trim() );
            }

            // Is the URL mode explicitly set, or was the URL specified?
            String mode = properties.getProperty( PROPERTY_MODE );
            Object url = properties.get( PROPERTY_URL );
            // The URL path is taken when the mode equals "url" or when any url value is present.
            // In that case neither the host nor the software component is required.
            boolean isURLMetadataSource = ( PROPERTY_URL.equals( mode ) ) || ( url != null );

            if ( isURLMetadataSource )
            {
                metadataSource = getURLMetadataSource( properties, serviceDeploymentNames );
            }
            else
            {
                // The host must be specified.
                String host = properties.getProperty( PROPERTY_METADATASERVER_HOST );
                // IllegalArgumentExceptions thrown here are caught below and rewrapped as a
                // ServiceException.
                if ( host == null )
                {
                    throw new IllegalArgumentException( Message.format( RB.getResources(), "MetadataSourceFactory.specifyHost.ex.fmt.txt", PROPERTY_METADATASERVER_HOST ) );
                }
                // The software component name must be specified.
                String softwareComponentName = properties.getProperty( PROPERTY_SOFTWARECOMPONENT );
                if ( softwareComponentName == null ) throw new IllegalArgumentException( RB.getStringResource( "MetadataSourceFactory.softwarecomponentMustBeSpecified.ex.txt" ) );

                // The value under this key must be a ConnectionInterface, or the cast fails
                // uncaught.
                ConnectionInterface connection = (ConnectionInterface)properties.get( PROPERTY_CONNECTION );

                // Without a connection, omi is null and a new server connection is made from the
                // host and port.
                IOMI omi = ( connection == null ) ? null : IOMIHelper.narrow( connection.getObject() );

                // Use an existing OMI connection when one was supplied
                if ( omi == null )
                {
                    metadataSource = getMetadataServerSource( properties, softwareComponentName, serviceDeploymentNames, host, environment );
                }
                else
                {
                    metadataSource = getMetadataServerSourceUsingOMI( properties, softwareComponentName, serviceDeploymentNames, omi, environment );
                }

            }

        }
        catch ( IllegalArgumentException e )
        {
            String cause = e.getLocalizedMessage();
            // A message-less exception is given an empty string, so the formatted message still
            // gets its argument.
            if ( cause == null )
            {
                cause = "";
            }

            throw new ServiceException( e, Message.format( RB.getResources(), "MetadataSourceFactory.unableToCreateMetadataSource.ex.fmt.txt", cause ) );
        }

        return metadataSource;

    }


    /**
     * Constructs an instance of <code>MetadataSourceInterface</code> based on the given properties.
     * 
     * @param properties
     * the set of properties that will be used to configure the metadata source.
     * @return the metadata source object.
     * @throws ServiceException
     * if properties are invalid.
     */
    public static MetadataSourceInterface newMetadataSource( final Properties properties ) throws ServiceException
    {

        return newMetadataSource( properties, null );

    }


    /**
     * Gets the URL metadata source.
     * 
     * @param properties
     * the properties.
     * @param serviceDeploymentNames
     * the group names to filter.
     * @return the metadata source.
     * @throws ServiceException
     * if the URL is missing or invalid or the metadata source cannot be created.
     */
    private static MetadataSourceInterface getURLMetadataSource( final Properties properties, final Set<String> serviceDeploymentNames ) throws ServiceException
    {
        MetadataSourceInterface metadataSource = null;
        URL metadataUrl = null;
        Exception exception = null;

        try
        {
            Object urlObj = properties.get( PROPERTY_URL );
            // A URL object is used as it is. Any other value is read with getProperty, which
            // yields null for non-String values. Such a value then ends in the "must be specified"
            // error.
            if ( ( urlObj != null ) && ( URL.class.getName().equals( urlObj.getClass().getName() ) ) )
            {
                metadataUrl = (URL) urlObj;
            }
            else
            {
                String urlString = properties.getProperty( PROPERTY_URL );
                if ( urlString != null )
                {
                    metadataUrl = new URL( urlString.trim() );
                }
            }
            // The URL must be specified.
            if ( metadataUrl == null )
            {
                // This ServiceException matches none of the catches below. It propagates
                // unchanged, and the finally block does not rewrap it.
                throw new ServiceException( RB.getStringResource( "MetadataSourceFactory.metadataUrlMustBeSpecified.ex.txt" ) );
            }
            metadataSource = new URLMetadataSource( metadataUrl, serviceDeploymentNames );
            metadataSource.setProperties( properties );
        }
        catch ( InitializationException e )
        {
            exception = e;
        }
        catch ( IllegalArgumentException e )
        {
            exception = e;
        }
        catch ( MalformedURLException e )
        {
            exception = e;
        }
        finally
        {
            // Each of the three caught exceptions is recorded and rethrown here as one
            // ServiceException with the same message.
            if ( exception != null )
            {
                throw new ServiceException( exception, RB.getStringResource( "MetadataSourceFactory.unableToCreateUrlMetadataSource.ex.txt" ) );
            }
        }

        return metadataSource;
    }


    /**
     * Gets the OMR metadata source.
     * 
     * @param properties
     * the object properties.
     * @param softwareComponentName
     * the name of the software component.
     * @param serviceDeploymentNames
     * the names of the groups to filter.
     * @param host
     * the name of the host.
     * @param environment
     * the optional environment.
     * @return the metadata source.
     * @throws ServiceException
     * if the port is not specified or the metadata source cannot be created.
     */
    private static MetadataSourceInterface getMetadataServerSource( final Properties properties, final String softwareComponentName, final Set<String> serviceDeploymentNames, final String host,
            final Environment environment ) throws ServiceException
    {
        MetadataSourceInterface metadataSource = null;
        String ident;
        // The port is required. It is trimmed but not parsed here.
        String port = properties.getProperty( PROPERTY_METADATASERVER_PORT );
        if ( port == null )
        {
            throw new ServiceException( RB.getStringResource( "MetadataSourceFactory.omrPortMustBeSpecified.ex.txt" ) );
        }
        port = port.trim();

        String reposName = properties.getProperty( PROPERTY_METADATASERVER_REPOSITORY );
        if ( reposName != null )
        {
            reposName = reposName.trim();
        }

        String secPackageList = properties.getProperty( PROPERTY_SSO_SECPACKAGELIST );
        if ( secPackageList != null )
        {
            secPackageList = secPackageList.trim();
        }
        try
        {
            // If a security package list is present, the single sign-on constructor is used and
            // any user id and password are ignored. A blank list is still non-null after trimming,
            // so it still selects this path.
            if ( secPackageList != null )
            // single sign-on through the security package list
            {
                String spn = properties.getProperty( PROPERTY_SSO_SPN );
                if ( spn != null )
                {
                    spn = spn.trim();
                }

                metadataSource = new OMRMetadataSource( //
                        reposName, //
                        softwareComponentName, //
                        serviceDeploymentNames, //
                        host, //
                        port, //
                        spn, //
                        secPackageList, //
                        environment );
            }
            else
            // user id and password, both optional
            {
                ident = properties.getProperty( PROPERTY_METADATASERVER_USERID );

                if ( ident != null )
                {
                    ident = ident.trim();
                }
                // The password is copied into a char array, which is zeroed once the source has
                // been constructed.
                char[] passwordArray = null;
                if ( properties.getProperty( PROPERTY_METADATASERVER_USERPASSWORD ) != null )
                {
                    passwordArray = properties.getProperty( PROPERTY_METADATASERVER_USERPASSWORD ).trim().toCharArray();
                }
                metadataSource = new OMRMetadataSource( host, //
                        port, //
                        ident, //
                        ( passwordArray == null ) ? null : new String( passwordArray ), //
                        reposName, //
                        softwareComponentName, //
                        serviceDeploymentNames, //
                        environment );
                // clear the password characters
                if ( passwordArray != null )
                {
                    Arrays.fill( passwordArray, (char) 0 );
                }
                passwordArray = null;
            }
            // Record the repository actually used when none was given.
            if ( ( reposName == null ) || ( reposName.length() == 0 ) )
            {
                properties.setProperty( PROPERTY_METADATASERVER_REPOSITORY, ( (OMRMetadataSource) metadataSource ).getRepositoryId() );
            }
        }
        catch ( IllegalArgumentException e )
        {
            throw new ServiceException( e, RB.getStringResource( "MetadataSourceFactory.unableToCreateOmrMetadataSource.ex.txt" ) );
        }

        // This runs after the write-back, so the stored properties include the resolved repository
        // id.
        metadataSource.setProperties( properties );

        return metadataSource;
    }


    /**
     * Gets an OMR metadata source through an existing OMI connection.
     * 
     * @param properties
     * the object properties.
     * @param softwareComponentName
     * the name of the software component.
     * @param serviceDeploymentNames
     * the names of the groups to filter.
     * @param omi
     * the OMI interface of the connection.
     * @param environment
     * the optional environment.
     * @return the metadata source.
     * @throws ServiceException
     * if the repository is not specified or the metadata source cannot be created.
     */
    private static MetadataSourceInterface getMetadataServerSourceUsingOMI( final Properties properties, final String softwareComponentName, final Set<String> serviceDeploymentNames, final IOMI omi,
            final Environment environment ) throws ServiceException
    {
        MetadataSourceInterface metadataSource = null;

        // The repository identifier must be specified.
        String reposName = properties.getProperty( PROPERTY_METADATASERVER_REPOSITORY );
        // With an existing connection, the repository is mandatory and is not resolved or written
        // back. Only null is rejected; whitespace trims to an empty id.
        if ( reposName == null )
        {
            throw new ServiceException( RB.getStringResource( "MetadataSourceFactory.omrRepositioryIdMustBeSpecified.ex.txt" ) );
        }

        try
        {
            metadataSource = new OMRMetadataSource( //
                    omi, //
                    reposName.trim(), //
                    softwareComponentName, //
                    serviceDeploymentNames, //
                    environment );
            metadataSource.setProperties( properties );
        }
        catch ( IllegalArgumentException e )
        {
            throw new ServiceException( e, RB.getStringResource( "MetadataSourceFactory.unableToCreateOmrMetadataSource.ex.txt" ) );
        }

        return metadataSource;
    }

}

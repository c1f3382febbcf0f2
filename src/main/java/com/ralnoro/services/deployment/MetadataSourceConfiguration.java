package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceConfiguration;

/**
 * A service configuration that holds a metadata source.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public class MetadataSourceConfiguration extends ServiceConfiguration implements MetadataSourceConfigurationInterface
{

    private static final long serialVersionUID = 1451216715494895240L;

    private MetadataSourceInterface _metadataSource;


    /**
     * This configuration must not be used without a metadata source.
     */
    private MetadataSourceConfiguration()
    {

    }


    /**
     * Creates a configuration for the given metadata source.
     * 
     * @param metadataSource
     * the metadata source; must not be <code>null</code>.
     * @throws InitializationException
     * if the metadata source is <code>null</code>.
     */
    public MetadataSourceConfiguration( final MetadataSourceInterface metadataSource ) throws InitializationException
    {
        // Delegates to the private constructor, then validates. A null source throws, so no
        // instance exists without a metadata source.
        this();
        setMetadataSource( metadataSource );
    }


    /**
     * Returns the metadata source for the specified service.
     * 
     * @return
     * the metadata source for the service.
     */
    @Override
    public final MetadataSourceInterface getMetadataSource()
    {
        return _metadataSource;
    }


    /**
     * Sets the metadata source for the service.
     * 
     * @param metadataSource
     * the metadata source; must not be <code>null</code>.
     * @throws InitializationException
     * if the metadata source is <code>null</code>.
     */
    public final void setMetadataSource( final MetadataSourceInterface metadataSource ) throws InitializationException
    {
        // The check runs before the assignment, so a rejected null leaves the current source in
        // place.
        if ( metadataSource == null )
        {
            throw new InitializationException( RB.getStringResource( "MetadataSourceConfiguration.mustSpecifyNonNullMetadataSource.ex.txt" ) );
        }
        _metadataSource = metadataSource;
    }

}

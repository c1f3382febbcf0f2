package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;

/**
 * Helper class used to store properties for configuring a metadata source.
 * <p>
 * See {@link MetadataSourceFactory} for a listing of properties.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public final class MetadataSourceProperties
{

    /**
     * This object is final because it is also the lock for every read and write.
     */
    private final Properties _properties = new Properties();


    /**
     * Creates an empty set of properties.
     * <p>
     * Properties can be initialized via the {@link #setProperties(Properties)} or {@link #setPropertiesURL(URL)} methods.
     */
    public MetadataSourceProperties()
    {
    }


    /**
     * Creates a set of properties based on the specified properties.
     * 
     * @param properties
     * the properties. If <code>null</code>, the set is empty.
     * @throws ServiceException
     * if unable to set the properties.
     */
    public MetadataSourceProperties( final Properties properties ) throws ServiceException
    {
        setProperties( properties );
    }


    /**
     * Loads the properties from a specified URL.
     * 
     * @param propertiesURL
     * the URL of the properties. If <code>null</code>, the properties are left unchanged.
     * @throws ServiceException
     * if unable to load properties.
     */
    public void setPropertiesURL( final URL propertiesURL ) throws ServiceException
    {
        // A null URL leaves the current properties unchanged.
        if ( propertiesURL != null )
        {
            InputStream inputStream = null;
            try
            {
                // Loading goes into a fresh object first. A failed read therefore leaves the
                // current properties untouched.
                Properties properties = new Properties();
                inputStream = propertiesURL.openStream();
                properties.load( inputStream );
                setProperties( properties );

            }
            catch ( IOException e )
            {
                throw new ServiceException( e, Message.format( RB.getResources(), "MetadataSourceProperties.setPropertiesURL.ex.fmt.txt", propertiesURL ) );
            }
            finally
            {
                // A failure to close is only logged, so it cannot hide the load result or an
                // exception already thrown.
                if ( inputStream != null )
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch ( IOException e )
                    {
                        LogManager.getLogger( MetadataSourceProperties.class ).error( RB.getStringResource( "IOStream.close.ex.log" ), e );
                    }
                }
            }
        }
    }


    /**
     * Replaces the properties with a copy of the specified ones.
     * 
     * @param properties
     * the properties. If <code>null</code>, the properties are cleared.
     * @throws ServiceException
     * if unable to set properties.
     */
    public void setProperties( final Properties properties ) throws ServiceException
    {
        // Clearing and copying under one lock means getProperties never sees a half-replaced set.
        // Null leaves the set empty.
        synchronized ( _properties )
        {
            _properties.clear();
            if ( properties != null ) _properties.putAll( properties );
        }
    }


    /**
     * Gets a copy of the properties.
     * 
     * @return a copy of the properties; never <code>null</code>.
     */
    public Properties getProperties()
    {
        // The copy is made under the lock, so callers may change the result without affecting this
        // object.
        Properties properties = new Properties();
        synchronized ( _properties )
        {
            properties.putAll( _properties );
        }
        return properties;
    }


    /**
     * Clears all properties.
     */
    public void destroy()
    {
        synchronized ( _properties )
        {
            _properties.clear();
        }
    }

}

package com.ralnoro.services.session;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import org.apache.logging.log4j.LogManager;

/**
 * Factory class which provides a means to request delivery services for a
 * SessionServiceInterface instance.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class SessionServiceFactory extends AbstractServiceFactory
{

    
    /**
     * Create a factory to request delivery services for a
     * {@link SessionServiceInterface} service instance.
     * 
     */
    public SessionServiceFactory() 
    {
        // initialize parent class
        super( new SessionServiceProfile() );
    }

    /* (non-Javadoc)
     * @see com.ralnoro.services.AbstractServiceFactory#getService
     *  (com.ralnoro.services.ServiceConfigurationInterface,
     *   com.ralnoro.services.discovery.DiscoveryServiceInterface)
     */
    @Override
    public final RemoteServiceInterface getService(
        final ServiceConfigurationInterface serviceConfiguration,
        final DiscoveryServiceInterface     discoveryService
        ) throws ServiceException 
    {
        SessionServiceInterface service = null;

        try 
        {
            // A ServiceException from getInstance passes straight through without logging; only
            // unchecked exceptions are caught here.
            service = SessionService.getInstance( serviceConfiguration, discoveryService );
        } catch ( RuntimeException e ) {
            // log the exception
            LogManager.getLogger(SessionServiceFactory.class).error( RB.getStringResource( "SessionServiceFactory.unableToObtainService.ex.txt" ), e );
            // The same RuntimeException is rethrown after logging, so callers keep its original
            // type and stack trace.
            throw e;
        }

        // createService casts this back to SessionServiceInterface, which cannot fail since the
        // value comes from a SessionServiceInterface variable.
        return service;
    }
    
    /**
     * Create a {@link SessionServiceInterface} service instance for the
     * given serviceConfiguration, which may be a customized 
     * {@link SessionServiceInitObject}. 
     * 
     * @param serviceConfiguration the configuration
     *  used by created service instance
     * @param discoveryService the  
     *  {@link com.ralnoro.services.discovery.DiscoveryServiceInterface discovery service} 
     *  associated with the newly created service instance
     *
     * @return interface to the newly created service instance
     * @throws ServiceException if not able to successfully create and initialize
     *   the newly created service
     */
    public final static SessionServiceInterface createService( 
            final ServiceConfigurationInterface serviceConfiguration,
            final DiscoveryServiceInterface     discoveryService
            ) throws ServiceException
    {
        // Create a new instance of the service factory
        final SessionServiceFactory factory = new SessionServiceFactory(); 

        // create the service
        return (SessionServiceInterface)factory.getService( serviceConfiguration,
                                                            discoveryService    );
    }

}

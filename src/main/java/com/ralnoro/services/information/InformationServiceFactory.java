package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceFactory;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;

import org.apache.logging.log4j.LogManager;

/**
 * Use this class to access an implementation of the InformationService.
 * 
 * @see InformationServiceInterface
 * @see com.ralnoro.services.discovery.DiscoveryService
 * @see com.ralnoro.services.information.InformationServiceProfile
 */
@SASScope
public class InformationServiceFactory extends AbstractServiceFactory {

	public InformationServiceFactory() throws ServiceConfigurationException {
		super(new InformationServiceProfile());
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.services.AbstractServiceFactory#getService(com.ralnoro.services.ServiceConfigurationInterface, com.ralnoro.services.discovery.DiscoveryServiceInterface)
	 */
	public final RemoteServiceInterface getService(final ServiceConfigurationInterface serviceConfiguration, final DiscoveryServiceInterface discoveryService) throws ServiceException {
		InformationServiceInterface service = null;
		try {
			service = InformationService.getInstance( serviceConfiguration,discoveryService );
		} catch (RuntimeException e) {
			LogManager.getLogger(InformationServiceFactory.class).error( RB.getStringResource("InformationServiceFactory.unableToObtainService.ex.txt"), e );
			// The failure is logged with the localized message and then rethrown as it is, so
			// callers still see the original runtime exception.
			throw e;
		}
		// A null result is turned into a ServiceException with the same message, so callers never
		// get null back.
		if (service == null) {
			throw new ServiceException( RB.getStringResource("InformationServiceFactory.unableToObtainService.ex.txt"));
		}
		return service;
	}
		
	/**
	 * Creates an Information Service through a new factory instance.
	 * 
	 * @param serviceConfiguration contains all the metadata information into the Information Service.
	 * @param discoveryService
	 * @return the Information Service.
	 * @throws ServiceException
	 */
	public static final InformationServiceInterface createService( final ServiceConfigurationInterface serviceConfiguration, final DiscoveryServiceInterface discoveryService ) throws ServiceException  {
		// Each call builds a new factory, and so a new service profile, before getting the
		// service.
		return (InformationServiceInterface) new InformationServiceFactory().getService( serviceConfiguration, discoveryService );
	}
	
}

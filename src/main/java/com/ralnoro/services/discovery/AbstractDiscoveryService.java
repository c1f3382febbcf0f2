package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * The base of the discovery services: the single-service lookups, expressed through
 * findServices, on the state, configuration and entity key of a service.
 */
@SASScope("ALL")
public abstract class AbstractDiscoveryService extends AbstractRemoteService implements DiscoveryServiceInterface
{
    public AbstractDiscoveryService()
    {
        super(null);
    }

    /**
     * @return the first service that matches the template
     * @throws ServiceNotAvailableException if none does
     */
    @Override
    public RemoteServiceInterface findService(final ServiceTemplate serviceTemplate)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        final Services services = findServices(serviceTemplate, FIND_ONE_MATCH, null);
        if (services == null || services.size() == 0)
        {
            throw new ServiceNotAvailableException(serviceTemplate);
        }
        return services.iterator().next();
    }

    /**
     * @return the service whose ServiceComponentAttribute carries the runtime id
     * @throws ServiceNotAvailableException if none does
     */
    @Override
    public RemoteServiceInterface findServiceUsingId(final String serviceId)
        throws RemoteException, ServiceException, ServiceNotAvailableException
    {
        final ServiceTemplate template = new ServiceTemplate(new Class[] {RemoteServiceInterface.class},
            new ServiceAttributeInterface[] {new ServiceComponentAttribute(null, null, serviceId)});
        return findService(template);
    }

    /**
     * Marks the service deactivated.
     */
    @Override
    public void destroy() throws ServiceException
    {
        try
        {
            super.destroy();
        }
        catch (final RemoteException e)
        {
            throw new ServiceException(e, e.getLocalizedMessage());
        }
    }
}

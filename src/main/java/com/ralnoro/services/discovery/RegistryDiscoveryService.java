package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.rmi.NotBoundException;

/**
 * This discovery service locates services that are bound in an RMI
 * registry.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class RegistryDiscoveryService
    implements FindServiceInterface
{
//
// Private data.
//

/**
 * The entity key.
 */
    private final com.ralnoro.entities.EntityKeyInterface _entityKey =
        new com.ralnoro.services.DefaultEntityKeyImpl();

/**
 * The registry.
 */
    private java.rmi.registry.Registry _registry;

/**
 * Creates an instance.
 */
    public RegistryDiscoveryService()
    {
    }

/**
 * Creates an instance using the specified registry.
 *
 * @param reg the registry that contains the bound services
 */
    public RegistryDiscoveryService(java.rmi.registry.Registry reg)
    {
        super();

        // Only this constructor rejects null; setRegistry accepts it.
        if (reg == null)
            throw new IllegalArgumentException(
                RB.getStringResource("IllegalArgument.nullRegistry.ex.txt"));

        setRegistry(reg);
    }

/**
 * Sets the registry that will contain the bound services.
 *
 * @param reg the registry that contains the bound services
 */
    public void setRegistry(java.rmi.registry.Registry reg)
    {
        // With a null registry every scan finds nothing, so findService and findServices then
        // throw ServiceNotAvailableException.
        this._registry = reg;
    }

/**
 * Releases the registry.
 */
    public void destroy()
    {
       // After this, lookups behave as if there were no registry until setRegistry is called
       // again.
       this._registry = null;
    }

/**
 * Finds the next remote service whose attributes match the specified
 * template attribute.<p>
 * 
 * The first remote service thats service attribute matches the service 
 * template is returned.
 *
 * @param template the requested service template
 * @return a stub (proxy) representing the matching remote service
 * @throws java.rmi.RemoteException if there is an RMI-related error
 * @throws com.ralnoro.services.ServiceException if a non-RMI error occurs
 * @throws com.ralnoro.services.discovery.ServiceNotAvailableException if the requested service is not available
 */
    public com.ralnoro.services.RemoteServiceInterface findService(
        ServiceTemplate template)
            throws
                java.rmi.RemoteException,
                com.ralnoro.services.ServiceException,
                com.ralnoro.services.discovery.ServiceNotAvailableException

    {
        com.ralnoro.services.RemoteServiceInterface serv = null;

    // Check the registry bound services.
        Services services = findServicesInRegistry(template, 1);
        // The scan stops at the first counted match because maxMatches is 1.
        if (services.size() > 0)
        {
            // Only the first element the Services collection iterates over is considered.
            Object o = services.iterator().next();
            if (o instanceof com.ralnoro.services.RemoteServiceInterface)
                serv = (com.ralnoro.services.RemoteServiceInterface)o;
        }

        // Finding nothing is always reported as an exception, never as a null return.
        if (serv == null)
            throw new ServiceNotAvailableException(template);

        return serv;
    }

/**
 * Finds the next remote service whose runtime ID matches the specified
 * runtime ID.
 * <p>
 * The method creates a service template of the interface
 * {@link com.ralnoro.services.RemoteServiceInterface} using a
 * {@link com.ralnoro.services.discovery.ServiceComponentAttribute} whose
 * service ID matches the specified service runtime ID.
 *
 * @param runtimeServiceId the runtime service ID (e.g., "1.0")
 * @return the remote-service stub of a service whose runtime service ID
 *         matches the specified service runtime ID
 * 
 * @throws java.rmi.RemoteException if there is an RMI-related error
 * @throws com.ralnoro.services.ServiceException if a non-RMI error occurs
 * 
 * @throws com.ralnoro.services.discovery.ServiceNotAvailableException
 *         if the request service is not available
 */
    public com.ralnoro.services.RemoteServiceInterface findServiceUsingId(
        String runtimeServiceId)
            throws
                java.rmi.RemoteException,
                com.ralnoro.services.ServiceException,
                com.ralnoro.services.discovery.ServiceNotAvailableException
    {
        // The template requires RemoteServiceInterface and one ServiceComponentAttribute with the
        // first two arguments null and the runtime ID as the third.
        ServiceTemplate template =
           new ServiceTemplate(
                new Class[] {com.ralnoro.services.RemoteServiceInterface.class}
                ,new com.ralnoro.services.ServiceAttributeInterface[]
                {
                    new ServiceComponentAttribute(
                            null, null, runtimeServiceId)
                });

        // Any ServiceNotAvailableException from findService reaches the caller unchanged.
        return  findService(template);
    }

/**
 * Finds all remote services whose attributes match the specified
 * template attribute. The number of matched services is checked
 * secondarily against the maximum number of matches to return.
 * <p>
 * The method returns those services that match the specified service
 * template by checking an RMI registry.  All the services (up to the
 * maximum as specified by the maximum matches parameter) are returned.
 *
 * @param template the requested service template
 * @param maxMatches the maximum number of matches
 * @param services stores the service matches called by this method, or found
 *        from the RMI registry or both
 * @return the modified services object
 * 
 * @throws java.rmi.RemoteException if there is an RMI-related error
 * @throws com.ralnoro.services.ServiceException if a non RMI-related error occurrs
 * @throws com.ralnoro.services.discovery.ServiceNotAvailableException
 *           if the requested service is not available
 */
    public com.ralnoro.services.discovery.Services findServices(
        ServiceTemplate template, int maxMatches, Services services)
            throws java.rmi.RemoteException,
                com.ralnoro.services.ServiceException,
                com.ralnoro.services.discovery.ServiceNotAvailableException
    {
    // Check the registry bound services.
        Services boundServices = findServicesInRegistry(template, maxMatches - services.size());

        // Finding nothing throws instead of returning the caller's collection unchanged. Matches
        // are added to whatever that collection already holds.
        if (boundServices.size() == 0)
            // No matches found yet.
            throw new ServiceNotAvailableException(template);
        else
            services.addAll(boundServices);

        return services;
    }

/**
 * Finds all the services whose attributes match the specified
 * template attribute. The number of matched services is checked
 * secondarily against the maximum number of matches to return.
 * <p>
 * The method returns those services that match the specified service
 * template by checking an RMI registry. All the services (up to the
 * maximum as specified by maxMatches) are returned.
 *
 * @param template the requested service template
 * @param maxMatches the maximum number of matches
 * @return set of objects
 * @throws java.rmi.RemoteException if there is an RMI-related error
 * @throws com.ralnoro.services.ServiceException if a non-RMI error occurs
 * @throws com.ralnoro.services.discovery.ServiceNotAvailableException if the requested service is not available
 */
    private Services
        findServicesInRegistry(ServiceTemplate template, int maxMatches)
            throws
                java.rmi.RemoteException,
                com.ralnoro.services.ServiceException,
                com.ralnoro.services.discovery.ServiceNotAvailableException
    {
        // A new collection is made for each call, so matches are counted only for this scan.
        Services services = new Services();

    // Check the registry bound services.
    //
    // Query the registry of bound services, looking for a match.
        if (_registry != null)
        {
            // list and lookup may throw RemoteException, which ends the scan and reaches the
            // caller.
            String [] names = _registry.list();
            int numNames = names.length;
            String name = null;
            com.ralnoro.services.RemoteServiceInterface serv = null;
            int numMatches = 0;
            for (int i = 0; i < numNames; i++)
            {
                name = names[i];
                try
                {
                    // Does the service match?
                    // If there is a match, then add it to the collection of
                    // services.
                    serv =
                        (com.ralnoro.services.RemoteServiceInterface)
                            _registry.lookup(name);
                    // Names are tested in the order list returns them. Entries bound to other
                    // types fail the cast and are skipped by the handler below.
                    if (template.isSatisfiedBy(serv))
                    {
                        // Only additions that report true count toward maxMatches.
                        if (services.add(serv))
                            numMatches++;
                        // This is an equality test. With maxMatches of 0 or less, the count is
                        // already 1 after the first match and never equals it, so every matching
                        // name is returned. With maxMatches 2, the scan stops after the second
                        // counted match.
                        if (numMatches == maxMatches)
                            // Maximum number of matches reached.
                            break;
                    }
                }
                catch (ClassCastException e)
                {
                    // Ignore registry entries that are not remote services.
                }
                catch (NotBoundException e)
                {
                    // Ignore names that are no longer bound in the registry.
                }
            }
        }

        return services;
    }

//--------------------------------------------------------------------------
//                          Stub Methods
//--------------------------------------------------------------------------
/**
 * Invoked remotely to get the entity key.
 *
 * @return the entity key
 */
    public String getEntityKey()
      throws java.rmi.RemoteException
    {
        // The stub methods act on the entity key created with this instance, not on the registry.
        return _entityKey.getEntityKey();
    }

/**
 * Invoked remotely to determine whether the specified object is the same
 * entity as this one.
 *
 * @param rawKey the key that is checked to see if it is the same object as this one
 * @return <code>true</code> if the and specified object is the same entity
 * @throws java.rmi.RemoteException if there is an RMI-related error
 */
    public boolean sameEntity(com.ralnoro.entities.EntityKeyInterface rawKey)
      throws java.rmi.RemoteException
    {
        return _entityKey.sameEntity(rawKey);
    }

/**
 * Invoked remotely to set the entity key.
 *
 * @param key the entity key
 * @throws IllegalStateException if the key was already set
 * @throws java.rmi.RemoteException if there is an RMI-related error
 */
    public void setEntityKey(String key)
      throws java.rmi.RemoteException, IllegalStateException
    {
        _entityKey.setEntityKey(key);
    }
}

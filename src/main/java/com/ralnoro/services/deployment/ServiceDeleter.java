package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.LocalizedResource;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryAdminInterface;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * Provides the specialized capabilities needed to delete a service from a SAS
 * Foundation Services deployment.
 * <p>
 * 
 * Specialized capabilities for deleting a service from a deployment include:
 * <ol>
 * <li>Verifying no other services depend on the specified service.</li>
 * <li>Deletion of the localized resources and properties nested
 * within the localized attributes of the service types.</li>
 * <li>Deletion of other objects used to model service configuration meta data.
 * </li>
 * </ol>
 * <p>
 */
@SASScope
class ServiceDeleter extends RootDeleter
{
    /**
     * A <code>boolean</code> value indicating if validation of the service
     * dependencies should be performed before attempting to delete a service.
     */
    private final boolean _isValidatingServiceDependencies;

    /** The template used for deleting a <code>ServiceComponent</code>. */
    private static final String DELETE_TEMPLATE_SERVICE = "<ServiceComponent>" + "   <Properties/>" + "   <ServiceNames/>" + "</ServiceComponent>";

    /**
     * Creates and initializes a <code>ServiceDeleter</code>.
     * 
     * @param serviceComponent
     *            The service to be deleted.
     * @param isValidatingServiceDependencies
     *            A <code>boolean</code> value indicating if validation of the
     *            service dependencies should be performed before attempting to
     *            delete a service.
     */
    ServiceDeleter(final ServiceComponent serviceComponent, final boolean isValidatingServiceDependencies)
    {
        super(serviceComponent);
        _isValidatingServiceDependencies = isValidatingServiceDependencies;
    }

    /**
     * Adds the template(s) used to delete a service.
     * 
     * @param deletionTemplateMap
     *            The map where the keys are the type names and the values are
     *            the corresponding deletion templates.
     * @throws ServiceException
     *             Unable to create a deletion template. This exception contains
     *             a nested exception from which more details may be
     *             ascertained.
     */
    @Override
    protected void addDeletionTemplates(final Map<String, String> deletionTemplateMap) throws ServiceException
    {
        // The base class templates are added first, so a put below with the same type name
        // replaces the base entry.
        super.addDeletionTemplates(deletionTemplateMap);

        String deleteTemplate = DELETE_TEMPLATE_SERVICE;
        // The keys are metadata type names, matching the types of the objects that are deleted.
        deletionTemplateMap.put("ServiceComponent", deleteTemplate);

        deleteTemplate = getDeleteTemplateNamedService();
        deletionTemplateMap.put("NamedService", deleteTemplate);

        deleteTemplate = getDeleteTemplateLocalizedResource();
        deletionTemplateMap.put("LocalizedResource", deleteTemplate);

        deleteTemplate = getDeleteTemplateTextStore();
        deletionTemplateMap.put("TextStore", deleteTemplate);

        deleteTemplate = getDeleteTemplateProperty();
        deletionTemplateMap.put("Property", deleteTemplate);
    }

    /**
     * Adds the service types used only by the deployed component, together
     * with their localized attribute properties and resources, to the list of
     * metadata objects to be deleted, and then deletes the listed objects.
     * 
     * @param deletedObjects
     *            The objects to be deleted. When this method is called, this
     *            list may already be populated by objects that are
     *            associated with this deployed component.
     * @param deployedComponent
     *            The deployed component which is to be deleted.
     * @throws ServiceException
     *             Unable to retrieve or delete metadata, for example, a
     *             <code>RemoteException</code> or <code>MdException</code>
     *             occurred. More details may be ascertaining from the any
     *             nested exceptions.
     */
    final static void addServiceTypesForDeletion(final List<CMetadata> deletedObjects, final DeployedComponent deployedComponent) throws ServiceException 
{
        try 
{
            // Get a list of service types.
            final List<ServiceType> serviceTypes = deployedComponent.getServiceTypes();
            // An explicit iterator is used so that shared service types can be removed from this
            // list while walking it.
            Iterator<ServiceType> iterServiceTypes = serviceTypes.iterator();
            ServiceType serviceType = null;
            Property property = null;
            LocalizedResource localizedResource = null;

            while (iterServiceTypes.hasNext()) 
{
                // For each service type…
                serviceType = iterServiceTypes.next();
                // This type came from this component's own list, so a count of 1 means no other
                // deployed component uses it. Only such types are deleted. Shared ones are removed
                // from the list and kept.
                if (serviceType.getDeployedComponents().size() == 1) 
{
                    // Delete its properties and any related objects.
                    for (final Iterator<Property> iter = serviceType.getLocalizedAttributes().iterator(); iter.hasNext();) 
{
                        property = iter.next();
                        // Delete property.
                        RootDeleter.deleteProperty(property, deletedObjects);
                        // Delete nested resources and their properties.
                        for (final Iterator<LocalizedResource> iterResources = property.getResources().iterator(); iterResources.hasNext();) 
{
                            localizedResource = iterResources.next();
                            RootDeleter.deleteProperties(localizedResource, deletedObjects);
                            deletedObjects.add(localizedResource);
                        }
                    }
                    // Delete the service type.
                    deletedObjects.add(serviceType);
                }
                else 
{
                    iterServiceTypes.remove();
                }
            }
            // The list may already hold objects added by the caller, so the batch delete runs even
            // when no service type was added.
            if (deletedObjects.size() > 0) 
{
                final MdFactory metadataFactory = deployedComponent.getObjectStore().getFactory();
                metadataFactory.deleteMetadataObjects(deletedObjects);
            }
        }
        catch (final MdException ex) 
{
            throw new ServiceException(ex);
        }
        catch (final RemoteException ex) 
{
            throw new ServiceException(ex);
        }
        catch (final ClassCastException ex) 
{
            throw new ServiceException(ex);
        }
    }

    /**
     * Determines if it is OK to delete the service. The <code>verifyIsOKToDelete</code> method called in the base class <code>RootDeleter</code> is overridden in this class. When dependency validation is enabled, then
     * this method verifies that no other services are dependent upon the service which is to be deleted.
     * <p>
     * An exception is thrown if it is not OK to delete the service.
     * 
     * @throws ServiceException
     *             It is not OK to delete the service or the dependencies could
     *             not be determined.
     */
    @Override
    protected void verifyIsOKToDelete() throws ServiceException
    {
        // This override does not call the base class check. With validation disabled, nothing is
        // verified.
        if (_isValidatingServiceDependencies) 
{
            ServiceComponent serviceComponent = null;
            Exception exception = null;
            try 
{
                // A root that is not a ServiceComponent is reported through the validation
                // message. Exceptions from verifyNoDependentServices propagate unchanged.
                serviceComponent = (ServiceComponent)getRoot();
                // An empty exclusion set means every dependent service blocks the deletion.
                verifyNoDependentServices(serviceComponent, new HashSet<ServiceComponent>(0));
            }
            catch (final ClassCastException ex) 
{
                exception = ex;
            }
            finally 
{
                if (exception != null) 
{
                    String detail = exception.getLocalizedMessage();
                    // A null detail is replaced by an empty string so the message format always
                    // receives an argument.
                    if (detail == null) 
{
                        detail = "";
                    }
                    throw new ServiceException(Message.format(RB.getResources(), "ServiceDeleter.deleteValidation.ex.fmt.txt", detail));
                }
            }
        }
    }

    /**
     * Deletes a service. The <code>deleteMetadataObjects</code> method called in the base class <code>RootDeleter</code> is overridden in this class.
     * 
     * @param deletedObjects
     *            The objects to delete and the objects that were deleted.
     * @throws ServiceException
     *             Unable to delete the service. This exception contains a
     *             nested exception from which more details may be ascertained.
     */
    @Override
    protected void deleteMetadataObjects(final List<CMetadata> deletedObjects) throws ServiceException
    {
        Exception exception = null;
        String name = null;

        try 
{
            // The name is kept for the error message. It remains null when the cast fails.
            final DeployedComponent deployedComponent = (DeployedComponent)getRoot();
            name = deployedComponent.getName();

            // Delete the service types used only by this service.
            addServiceTypesForDeletion(deletedObjects, deployedComponent);

            super.deleteMetadataObjects(deletedObjects);
        }
        catch (final ClassCastException ex) 
{
            exception = ex;
        }
        catch (final RemoteException ex) 
{
            exception = ex;
        }
        finally 
{
            // Only cast and remote failures are logged here. A ServiceException from either call
            // propagates without this message.
            if (exception != null) 
{
                final String msg = Message.format(RB.getResources(), "ServiceDeleter.delete.ex.fmt.txt", name) ;
                LogManager.getLogger(ServiceDeleter.class).error(msg, exception);
                throw new ServiceException(exception, msg);
            }
        }
    }

    /**
     * Ensure there are no dependent services which will break due to deleting
     * the specified service.
     * 
     * @param serviceComponent
     *            The service to be deleted.
     * @param servicesToExclude
     *            The services that are excluded when determining
     *            dependencies.
     * @throws DependentServicesException
     *             Unable to delete a service because other services are
     *             dependent upon the specified service.
     * @throws ServiceException
     *             Unable to determine the service dependencies.
     */
    public static final void verifyNoDependentServices(final ServiceComponent serviceComponent, final Set<ServiceComponent> servicesToExclude) throws DependentServicesException, ServiceException
    {
        try 
{
            final List<ServiceType> serviceTypes = serviceComponent.getServiceTypes();

            // Determine if the service implements both the
            // "com.ralnoro.services.discovery.FindServiceInterface" and the
            // "com.ralnoro.services.discovery.DiscoveryAdminInterface" interfaces.
            final String findServiceInterface = FindServiceInterface.class.getName();
            final String discoveryAdminInterface = DiscoveryAdminInterface.class.getName();
            boolean isFindService = false;
            boolean isDiscoveryAdmin = false;

            String interfaceName = null;
            // Each matching branch continues until the other flag is also set, and any other
            // interface always continues. So the break is reached only once both discovery
            // interfaces have been found.
            for (final Iterator<ServiceType> iter = serviceTypes.iterator(); iter.hasNext();) 
{
                interfaceName = iter.next().getInterfaceName();
                if (findServiceInterface.equals(interfaceName)) 
{
                    isFindService = true;
                    if (!isDiscoveryAdmin) 
{
                        continue;
                    }
                }
                else if (discoveryAdminInterface.equals(interfaceName)) 
{
                    isDiscoveryAdmin = true;
                    if (!isFindService) 
{
                        continue;
                    }
                }
                else 
{
                    continue;
                }
                break;
            }
            // A service implementing both discovery interfaces is never blocked by its dependents.
            if (isFindService && isDiscoveryAdmin) 
{
                // Dependent services are not checked for a service implementing both interfaces.
                return;
            }

            final Set<ServiceComponent> dependentServices = getDependentServices(serviceComponent);
            // Exclude services from the list of dependent services which will
            // also be deleted.
            if (servicesToExclude != null && servicesToExclude.size() > 0) 
{

                for (Iterator<ServiceComponent> iter = servicesToExclude.iterator(), iter2 = null; iter.hasNext();) 
{
                    ServiceComponent nextService = null;
                    nextService = iter.next();
                    for (iter2 = dependentServices.iterator(); iter2.hasNext();) 
{
                        // Matching relies on ServiceComponent.equals. Matches are removed through
                        // the inner iterator to avoid a ConcurrentModificationException.
                        if (nextService.equals(iter2.next())) 
{
                            iter2.remove();
                        }
                    }
                }
            }

            // When several dependents remain, the one reported is whichever the HashSet iterator
            // yields first.
            final int numDependentServices = dependentServices == null ? 0 : dependentServices.size();
            if (numDependentServices > 0) 
{
                // Only the first dependent service is reported.
                throw new DependentServicesException(serviceComponent, dependentServices.iterator().next());
            }
        }
        catch (final MdException ex) 
{
            throw new ServiceException(ex);
        }
        catch (final RemoteException ex) 
{
            throw new ServiceException(ex);
        }
    }

    /**
     * Determines the dependent services for a given service.
     * 
     * @param serviceComponent
     *            The service whose dependencies are to be returned.
     * @return The <code>ServiceComponent</code> objects representing dependent
     *         services.
     * @throws MdException
     *             An error has occurred. This exception contains a nested
     *             exception from which more details may be ascertained.
     */
    private static Set<ServiceComponent> getDependentServices(final ServiceComponent serviceComponent) throws MdException
    {
        final Set<ServiceComponent> dependentList = new HashSet<ServiceComponent>(5);

        try 
{
            // The list is raw, so only ServiceComponent entries are counted. Other components that
            // use this service do not block its deletion.
            final List usedByComponents = serviceComponent.getUsedByComponents();
            for (final Iterator iter = usedByComponents.iterator(); iter.hasNext();) 
{
                final Object deployedComponent = iter.next();
                if (deployedComponent instanceof ServiceComponent) 
{
                    dependentList.add((ServiceComponent)deployedComponent);
                }
            }

        }
        catch (final RemoteException ex) 
{
            // A RemoteException is converted so that callers handle MdException alone.
            throw new MdException(ex);
        }
        return dependentList;
    }
}

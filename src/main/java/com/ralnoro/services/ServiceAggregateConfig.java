package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.deployment.AbstractServiceDeployment;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * All the configurations stored with a service component: its base configuration (its first
 * INIT_DATA property) and the configurations of its consumers (its other INIT_DATA properties),
 * each named by its property.
 */
@SASScope("ALL")
public class ServiceAggregateConfig
{
    private final ServiceComponent _serviceComponent;

    public ServiceAggregateConfig(final ServiceComponent serviceComponent)
    {
        _serviceComponent = serviceComponent;
    }

    /**
     * @return the factory the service component names
     */
    public ServiceFactoryInterface getServiceFactory() throws ServiceException
    {
        try
        {
            return AbstractServiceDeployment.getServiceFactory(_serviceComponent.getFactoryClassName());
        }
        catch (final RemoteException e)
        {
            throw new ServiceException(e);
        }
    }

    /**
     * @return the base configuration, or null if the service component has none
     */
    public ServiceConfigDocument getBaseServiceConfig() throws ServiceException
    {
        final Property property = AbstractServiceComponentConfig.getServiceConfigProperty(_serviceComponent);
        return property == null ? null : toDocument(property);
    }

    /**
     * @param configNames the names of the consumers' configurations to return
     * @return those of the named configurations that the service component holds, in its order
     */
    public List<ServiceConfigDocument> getServiceConfigDocuments(final List<String> configNames) throws ServiceException
    {
        final List<ServiceConfigDocument> documents = new ArrayList<ServiceConfigDocument>();
        try
        {
            // The first INIT_DATA property holds the base configuration, the others the consumers'.
            boolean isBaseConfig = true;
            for (final Property property : _serviceComponent.getProperties())
            {
                if (AbstractServiceComponentConfig.PROPERTY_NAME_INIT_DATA.equals(property.getPropertyName()))
                {
                    if (!isBaseConfig && configNames.contains(property.getName()))
                    {
                        documents.add(toDocument(property));
                    }
                    isBaseConfig = false;
                }
            }
        }
        catch (final MdException | RemoteException e)
        {
            throw new ServiceException(e);
        }
        return documents;
    }

    private static ServiceConfigDocument toDocument(final Property property) throws ServiceException
    {
        try
        {
            final TextStore textStore = (TextStore) property.getStoredConfiguration();
            final String xml = textStore == null ? null : textStore.getStoredText();
            return new ServiceConfigDocument(AbstractServiceComponentConfig.getConfigName(property),
                xml == null || xml.trim().length() == 0 ? null : XMLUtil.convertStringToDocument(xml));
        }
        catch (final MdException | RemoteException | IllegalArgumentException e)
        {
            throw new ServiceConfigurationException(e, RB.getStringResource("ServiceProfile.readConfig.ex.txt"));
        }
    }
}

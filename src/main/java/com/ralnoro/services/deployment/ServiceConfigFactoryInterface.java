package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;

/**
 * Creates the configuration of one service of a deployment from its metadata.
 */
@SASScope("ALL")
public interface ServiceConfigFactoryInterface
{
    /**
     * @param softwareComponentName the name of the deployment
     * @param treeName the name of the deployment group
     * @param serviceComponentName the name of the service
     * @param isRMIExportEnabled whether the service may be exported for remote clients
     */
    ServiceConfigurationInterface createConfigForService(String softwareComponentName, String treeName,
                                                         String serviceComponentName,
                                                         MetadataSourceInterface metadataSource,
                                                         boolean isRMIExportEnabled) throws ServiceException;
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.services.ServiceException;

import java.io.File;

/**
 * Defines the interface for merging the configuration of a service deployment.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public interface MergeServiceConfigInterface
{

    /**
     * Merges the configuration for the given service.
     * 
     * @param targetDirectory
     * The directory holding the configuration.
     * @param serviceDeployment
     * The service deployment.
     * @param serviceComponent
     * The service component.
     * @param property
     * The property to merge.
     * @throws ServiceException
     * if there are errors.
     */
    void mergeServiceConfig( final File targetDirectory, final ServiceDeployment serviceDeployment, final ServiceComponent serviceComponent, final Property property ) throws ServiceException;

}

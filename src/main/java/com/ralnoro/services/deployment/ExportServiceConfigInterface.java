package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceAggregateConfig;
import com.ralnoro.services.ServiceException;

import java.io.File;
import java.util.List;

/**
 * Defines an interface for a handler that can export the configuration of a service.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public interface ExportServiceConfigInterface
{

    /**
     * Writes the configuration file for the given service to the target directory.
     * 
     * @param targetDirectory
     * The target directory that will contain the configuration file for the service.
     * @param service
     * This is the service that is being deployed and, thus, configured.
     * @param useEnvironmentObjects
     * Identifies whether environment objects are to be used or not.
     * @param excludedLogicalName
     * The logical names that are to be excluded from the export.
     * 
     * @throws ServiceException
     * if there are errors.
     */
    void exportServiceConfig( final File targetDirectory, final ServiceAggregateConfig service, final boolean useEnvironmentObjects, final List<String> excludedLogicalName ) throws ServiceException;

}

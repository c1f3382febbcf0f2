package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;

import java.io.File;
import java.util.Properties;

/**
 * Specifies the methods that a strategy <em>must</em> implement in order to be plugged-into the service deployment framework.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public interface DeploymentStrategyInterface
{

    /**
     * Creates a server deployment file based on the configuration data supplied by the deployment service layer.
     * 
     * @param softwareComponent
     * the software component that captures the files that are copied by a service that is deployed.
     * @param temporaryDirectory
     * the temporary directory that is used by the strategy for its own purposes.
     * @throws ServiceException
     * if there are any errors with this strategy.
     */
    void createFile( final SoftwareComponent softwareComponent, final File temporaryDirectory ) throws ServiceException;


    /**
     * Creates files based on the configuration data supplied by the deployment layer.
     * <p>
     * This method differs from {@link DeploymentStrategyInterface#createFile(SoftwareComponent, File)} in that two files can be specified.
     * 
     * @param softwareComponent
     * the software component that captures the files that are copied by a service that is deployed.
     * @param temporaryDirectory
     * a directory that is used for temporary space required by certain strategies.
     * @param deployPlanFile
     * a file that describes the planned configuration data for the deployment.
     * @throws ServiceException
     * if there are any errors with this strategy.
     */
    void createFiles( final SoftwareComponent softwareComponent, final File temporaryDirectory, final File deployPlanFile ) throws ServiceException;


    /**
     * Reconfigures a server deployment file based on the configuration data supplied by the deployment layer.
     * 
     * @param properties
     * the properties that describe the reconfiguration.
     * @param temporaryDirectory
     * a directory that is used by the deployment service.
     * @param outputFile
     * the server deployment file to be configured.
     * @throws ServiceException
     * if there are any errors in applying the file.
     */
    void reconfigure( final Properties properties, final File temporaryDirectory, final File outputFile ) throws ServiceException;

}

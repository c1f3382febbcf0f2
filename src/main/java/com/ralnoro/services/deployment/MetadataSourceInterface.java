package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;

import java.io.Serializable;
import java.util.Properties;
import java.util.Set;

/**
 * The metadata source interface decouples the efforts of finding metadata from the framework.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public interface MetadataSourceInterface extends Serializable
{

    // ---------------------------------------------------------------
    // Public instance methods
    // ---------------------------------------------------------------

    /**
     * Returns the metadata.
     * 
     * @return the metadata.
     * @throws ServiceException
     * when the metadata cannot be obtained.
     */
    String getMetadata() throws ServiceException;


    /**
     * Determines whether a service deployment is deployable.
     * 
     * @param serviceDeployment
     * the service deployment.
     * @return <code>true</code> if the service deployment is deployable.
     */
    boolean isServiceDeploymentDeployable( final String serviceDeployment );


    /**
     * Tests whether the group is deployable within the specified tree.
     * 
     * @param group
     * the group.
     * @param tree
     * the tree.
     * @return <code>true</code> if the group is deployable within the specified tree. Otherwise, <code>false</code>.
     */
    boolean isServiceDeploymentDeployable( final String group, final Tree tree );


    /**
     * Returns the application service deployment name.
     * 
     * @return the service deployment name.
     */
    String getApplicationServiceDeployment();


    /**
     * Sets the application service deployment name.
     * 
     * @param serviceDeployment
     * The service deployment.
     */
    void setApplicationServiceDeployment( final String serviceDeployment );


    /**
     * Gets the names of the deployable service deployments.
     * 
     * @return the service deployment names.
     */
    Set<String> getServiceDeploymentNames();


    /**
     * Destroys and releases all resources for the metadata source.
     */
    void destroy();


    /**
     * Gets the metadata object store for this metadata source.
     * 
     * @return the metadata object store.
     */
    MdObjectStore getMdObjectStore();


    /**
     * Gets the properties that are used to initialize this metadata source.
     * 
     * @return the properties for this metadata source.
     */
    Properties getProperties();


    /**
     * Sets the properties that are used to initialize this metadata source.
     * 
     * @param properties
     * the properties.
     */
    void setProperties( final Properties properties );

}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceFactoryInterface;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * One of these classes wraps an association between a software component and
 * a service component in a given tree.
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public final class DeploymentService
{

    // -----------------------------------------------------
    // Data members
    // -----------------------------------------------------

    /** Stores the software component. */
    private SoftwareComponent _softwareComponent;

    /** Stores the service tree. */
    private Tree _tree;

    /** Stores the service component. */
    private ServiceComponent _serviceComponent;

    /** Stores the properties. */
    private Properties _properties = new Properties();

    /** The service factory. */
    private ServiceFactoryInterface _serviceFactory = null;

    /** Stores the names of the enabled trees (deployment groups). */
    private final Set<String> _treeNamesSet = new HashSet<String>( 5 );


    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------

    /**
     * The main constructor.
     * 
     * @param softwareComponent
     * the software component.
     * 
     * @param tree
     * the tree.
     * 
     * @param serviceComponent
     * the service component.
     * 
     * @param properties
     * the runtime properties.
     * 
     * @throws ServiceException
     * when the service factory cannot be obtained.
     */
    public DeploymentService( final SoftwareComponent softwareComponent, //
                              final Tree tree, //
                              final ServiceComponent serviceComponent, //
                              final Properties properties ) throws ServiceException
    {
        // The factory is looked up before any field is set, so a failed lookup leaves no partly
        // built instance. A null service component passes a null class name to the lookup.
        try
        {
            // validate the service factory
            String serviceFactoryClassName = ( serviceComponent != null ) ? serviceComponent.getFactoryClassName() : null;
            _serviceFactory = AbstractServiceDeployment.getServiceFactory( serviceFactoryClassName );

            // set the remaining attributes
            _softwareComponent = softwareComponent;
            _tree = tree;
            _serviceComponent = serviceComponent;
            // The properties are copied only after the factory lookup has succeeded.
            setProperties( properties );
        }
        catch ( RemoteException e )
        {
            throw new ServiceException( e );
        }

    }


    // -----------------------------------------------------
    // Public instance methods
    // -----------------------------------------------------

    /**
     * Gets the software component.
     * 
     * @return
     * the software component.
     */
    public SoftwareComponent getSoftwareComponent()
    {
        return _softwareComponent;
    }


    /**
     * Gets the tree.
     * 
     * @return
     * the tree.
     */
    public Tree getTree()
    {
        return _tree;
    }


    /**
     * Gets the service component.
     * 
     * @return
     * the service component.
     */
    public ServiceComponent getServiceComponent()
    {
        return _serviceComponent;
    }


    /**
     * Returns the service factory to help deploy the service instance.
     * 
     * @return
     * the service factory.
     */
    public ServiceFactoryInterface getServiceFactory()
    {
        return _serviceFactory;
    }


    /**
     * Determines whether the service group is enabled for deployment.
     * <p>
     * If no group names were specified, then all groups are considered to be deployable.
     * 
     * @return <code>true</code> if the group can be deployed. Otherwise, <code>false</code>.
     * @throws MdException
     * if the tree name cannot be read.
     */
    public boolean isEnabled() throws MdException
    {
        boolean isEnabled = false;
        try
        {
            // An empty name set enables every tree. Otherwise only a tree whose name is in the set
            // is enabled. Reading the name can fail remotely; that failure is rethrown as an
            // MdException.
            if ( _treeNamesSet.size() == 0 )
            {
                isEnabled = true;
            }
            else if ( _treeNamesSet.contains( _tree.getName() ) )
            {
                isEnabled = true;
            }

            return isEnabled;

        }
        catch ( RemoteException e )
        {
            throw new MdException( e );
        }
    }


    /**
     * Sets the properties for this deployment service.
     * <p>
     * The enabled groups are read from this set of properties.
     * 
     * @param properties
     * the properties that name the enabled groups.
     */
    private void setProperties( final Properties properties )
    {
        if ( properties != null )
        {
            // The entries are copied, so later changes to the caller's object do not reach this
            // instance.
            _properties.clear();
            _properties.putAll( properties );

            _treeNamesSet.clear();
            String treeName = null;
            int maxNumGroups = MetadataSourceFactory.getMaxNumberOfGroups();
            // The loop runs from 1 to the maximum. With a maximum of 50, it reads
            // deployment_group_1 through deployment_group_50.
            for (int i = 1; i <= maxNumGroups; i++ )
            {
                treeName = _properties.getProperty( MetadataSourceFactory.getServiceGroupName(i));
                // Reading stops at the first missing index. If groups 1, 2 and 4 are set, only
                // groups 1 and 2 are collected.
                if ( treeName == null ) break;
                _treeNamesSet.add( treeName );
            }
        }
        else
        {
            // Null properties clear only the stored properties. The tree name set is left as it
            // is, which is empty when this is called from the constructor.
            _properties.clear();
        }

    }

}

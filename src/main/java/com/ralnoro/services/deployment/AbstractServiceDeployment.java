package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceFactoryInterface;
import com.ralnoro.text.Message;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Base class for performing service deployment.  See 
 * {@link #installServiceConfiguration} for more details. 
 * <p>
 */
@SASScope(value = "ALL")
@BinaryCompatibilityOnly
public abstract class AbstractServiceDeployment {
    /**
     * Default length used for internal processing of strings.
     */
    private static final int BUFFER_LENGTH = 200;
    
    /**
     * The name of the software component to configure.
     */
    private String _softwareComponentName;

    /**
     * Constructor that accepts name of the software component in metadata that
     * includes the service component deployment definitions to update.
     * @param softwareComponentName the name of the software component in 
     *          metadata that includes all the deployment trees and service 
     *          component definitions to run on this machine.
     * @throws ServiceException unused to date.
     */
    public AbstractServiceDeployment(final String softwareComponentName) throws ServiceException {
        // A null name fails at once with IllegalArgumentException, which carries no message. The
        // ServiceException in the signature is never thrown here.
        if (softwareComponentName == null) {
            throw new IllegalArgumentException();
        }
        else {
            _softwareComponentName = softwareComponentName;
        }
    }
    
    
    /**
     * Returns the name of the software component to access in metadata.
     * @return the name of the software component to access in metadata.
     */
    public final String getSoftwareComponentName() {
        return _softwareComponentName;
    }
        
    
    /**
     * Installs a new service configuration for the specified service name and software 
     * component name.  
     * 
     * @param host The name of the host as registered with metadata for this configuration.
     * @param port The port number that is configured to access the Metadata Server. 
     * @param localFile the {@link File} representing the source of the new configuration.
     * @param serviceName the name of the service component in metadata to which the properties 
     *                    specified in the XML configuration file identified by localFile should be written.
     * @return true if successful, otherwise false.
     * @throws ServiceException thrown if an error occurs installing the new configuration.
     */
    public abstract boolean installServiceConfiguration(
        final String host,
        final String port,
        final File localFile, 
        final String serviceName) throws ServiceException;
     
    
    /**
     * 
     * Returns a String that can be used for modifying the XML configuration using the 
     * MdTransactor object for which the properties PropertyName=INIT_DATA.
     * <p>
     * The default implementation returns a String similar to the following:
     * <p>
     * <pre>
     * &lt;XMLSelect search="*[@PropertyName='INIT_DATA' and @Name='my_service_name'][AssociatedObject/*[@Id='service_FQID']]"/&gt;
     * </pre>
     * @param serviceComponentFQID The service component's fully qualified id to identity the association 
     *        to look-up the property that corresponds to the service.
     * @param configName the name of the configuration to retrieve.
     * @return A String that can be used for modifying the XML configuration using the 
     *         MdTransactor object for which the properties PropertyName=INIT_DATA.  
     */
    protected final String getXMLSelectProperty(
        final String serviceComponentFQID, 
        final String configName) {
        
        StringBuilder sb = 
            new StringBuilder(BUFFER_LENGTH)
                .append("<XMLSelect search=\"*[@PropertyName='") //$NON-NLS-1$
                .append(AbstractServiceConfigFactory.PROPERTYNAME_INITDATA)
                .append("' and @Name='")  //$NON-NLS-1$
                .append(configName).append("']") //$NON-NLS-1$
                .append("[AssociatedObject/*[@Id='")  //$NON-NLS-1$
                .append(serviceComponentFQID)
                .append("']]\"/>"); //$NON-NLS-1$
                
        return sb.toString();
    }



    /**
     * Returns a String containing the search option valid for use with 
     * MdQueryManager.getObjects().
     * <p>
     * @param softwareComponentID The software component ID defining the service
     *          component.
     * @return a String containing the search option valid for use with 
     *          MdQueryManager.getObjects().
     */
    protected String getSearchOptions(final String softwareComponentID) {
        StringBuilder sb = new StringBuilder(BUFFER_LENGTH);
        // This selects the objects that have a tree containing a software component with the given
        // Id. The template limits the returned ServiceComponent data to Id, Name and
        // FactoryClassName. BUFFER_LENGTH is only an initial capacity.
        sb.append("<XMLSelect search=\"*[Trees/*/SoftwareComponents/*[@Id='");
        sb.append(softwareComponentID);
        sb.append("']]\"/><Templates><ServiceComponent Id=\"\" Name=\"\" FactoryClassName=\"\" /></Templates>");
        
        return sb.toString();
    }
    
    /**
     * Return the specified <code>ServiceFactoryInterface</code> for this 
     * service component.
     * @param serviceFactoryClassName a String containing the name of the 
     *          service factory class.
     * @return the specified <code>ServiceFactoryInterface</code>.
     * @throws ServiceException thrown if the class cannot be found or 
     *          instantiated.
     */
    public static final ServiceFactoryInterface getServiceFactory(final String serviceFactoryClassName)
        throws ServiceException {
        
        Exception ex = null;
        ServiceFactoryInterface serviceFactory = null;
        try {
            // The factory class is resolved through this class's loader, so it must be visible
            // there.
            final ClassLoader loader = AbstractServiceDeployment.class.getClassLoader();
            final Class serviceFactoryClass = loader.loadClass(serviceFactoryClassName);
            // The class needs an accessible no-argument constructor. A class that does not
            // implement ServiceFactoryInterface throws ClassCastException, which is not wrapped.
            serviceFactory = (ServiceFactoryInterface) serviceFactoryClass.newInstance();
        }
        catch (ClassNotFoundException e) {
            ex = e;
        }
        catch (IllegalAccessException e) {
            ex = e;
        }
        catch (InstantiationException e) {
            ex = e;
        }
        finally {
            if (ex != null) {
                throw new ServiceException(ex, 
                    Message.format(RB.getResources(), 
                                   "ServiceDeployment.getServiceFactory.ex.fmt.txt", 
                                   serviceFactoryClassName));
            }
        }
        
        return serviceFactory;
    }

    
    /**
     * We assume an ObjectStore has been created.
     * @param mdFactory The Metadata Factory that has an existing ObjectStore
     *                  instance.
     * @param repositoryName The name of the repository for which the FQID should
     *                  be determined..
     * @return The string ID corresponding to the repositoryName specified.
     * @throws ServiceException if an exception occurs obtaining the identifier.
     */
    /*package*/ static final String getRepositoryID(
        final MdFactory mdFactory, 
        final String repositoryName) 
        throws ServiceException {
        
        String repositoryID = null;
        
        try {
            // The first repository whose name matches wins. With no match, null is returned rather
            // than an exception.
            Iterator iterator = mdFactory.getOMIUtil().getRepositories().iterator();
            CMetadata cMetadata;
            while (iterator.hasNext()) {
                cMetadata  = (CMetadata) iterator.next();
                if (repositoryName.equals(cMetadata.getName())) {
                    repositoryID = cMetadata.getFQID();
                    break;
                }
            }
        } catch (MdException e) {
            throw new ServiceException(e);
        } catch (RemoteException e) {
            throw new ServiceException(e);
        }
        
        return repositoryID;
    }

    

    /**
     * Create and return the <code>MdStore</code> from Metadata to resolve service
     * component definition.
     * @param host The host name or IP address of the metadata server.
     * @param port The port number associated with the Integrated Object Model
     *             server.
     * @param userID The user name for access to Metadata Server.
     * @param userPassword The password for access to Metadata Server.
     * @return the <code>MdStore</code> from Metadata to resolve service
     *      component definition.
     * 
     * @throws ServiceException thrown if an exception occurs creating the <code>MdStore</code>
     *          to Metadata.
     * @param isRemoteEnvironment An indicator of whether this configuration is being created 
     *                            in a remote mode.
     */
    /* package */ static final MdStore createMdStore (
        final String host,
        final String port,
        final String userID,
        final String userPassword,
        final boolean isRemoteEnvironment) throws ServiceException {
        MdStore mdStore = null;
        
        try {
            // The store is named after ServiceDeployment, whichever subclass calls this.
            MdFactory mdFactory = new MdFactoryImpl(isRemoteEnvironment);
            mdFactory.makeOMRConnection(host, port, userID, userPassword);
            mdStore = mdFactory.createObjectStore(null, ServiceDeployment.class.getName());
        }   
        catch (MdException e) {    
            throw new ServiceException(e);
        }
        catch (RemoteException e)
        {
            throw new ServiceException(e);
        }
        
        return mdStore;
    }



}

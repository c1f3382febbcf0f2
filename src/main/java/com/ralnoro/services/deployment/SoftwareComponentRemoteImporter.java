package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Processes operations to add the definition of a metadata object and its complete hierarchy of
 * sibling and subordinate metadata objects, which are retrieved remotely.
 *
 */
@SASScope
class SoftwareComponentRemoteImporter extends AbstractImporter {
	/**
	 * The metadata factory that is used to create an object store over which queries against
	 * the metadata server can be directed.
	 *
	 */
	private MdFactory _mdFactory;

	/**
	 * Constructs a service deployment package importer.
	 *
	 * @param repositoryId - repository id of the current base-services repository
	 * @param serviceDeploymentImportFile - contains the definition of a service deployment
	 * package including the definition of its application services.
	 * @param operationMonitor - represents a monitor that can provide operational information
	 * to facilitate tracking the deployment, assessing its success, or possibly inspecting
	 * its failure
	 * @param mdFactory - metadata factory that is used to create object stores and issue
	 * requests against the metadata server
	 *
	 * @throws IllegalArgumentException
	 */
	SoftwareComponentRemoteImporter(final String repositoryId,
		final ServiceDeploymentImportFile serviceDeploymentImportFile,
		final OperationMonitorInterface operationMonitor, final MdFactory mdFactory)
		throws IllegalArgumentException {
		// The superclass validates the repository id, import file and monitor before the factory
		// is checked here.
		super(repositoryId, serviceDeploymentImportFile, operationMonitor);
		if (mdFactory == null) {
			throw new IllegalArgumentException(RB.getStringResource("IllegalArgument" +
				".specifyMetadataFactory.ex.txt"));
		}
		_mdFactory = mdFactory;
	}

	/**
	 * Imports the service deployment represented by the specified metadata information in XML
	 * format into the object store identified by the repository id that is associated with
	 * base-services.
	 *
	 * @param serviceDeploymentXML - metadata information in XML format that represents a set
	 * of metadata objects for a service deployment
	 *
	 * @throws ServiceDeploymentImportException
	 */
	@Override
	final void importServiceDeployment(final String serviceDeploymentXML)
		throws ServiceDeploymentImportException {
		Exception exception = null;
        try {
            // The XML is sent unchanged, so it must already be a complete request document.
            _mdFactory.getOMIUtil().DoRequest(serviceDeploymentXML);
        } catch (MdException e) {
        	// Save off actual exception that prevented the import so that a detailed cause
        	// is included in the throwable object that will be thrown onwards.
        	exception = e;
        } catch (RemoteException e) {
     	   // Save off actual exception that prevented the import so that a detailed cause
     	   // is included in the throwable object that will be thrown onwards.
     	   exception = e;
        } finally {
      	   // Both failure kinds are wrapped with the same message; the original exception is kept
      	   // as the cause.
      	   if (exception != null) {
      		   throw new ServiceDeploymentImportException(exception,
      			   RB.getStringResource("ServiceDeploymentImporter" +
      			   ".unableToImport.ex.txt"));
      	   }
        }
	}

	/**
	 * Tests whether a deployment already exists with the same name as the deployment that is
	 * to be imported.
	 *
	 * @param serviceDeploymentToImport - name of the service deployment being imported
	 *
	 * @return <code>true</code> if the specified service deployment name is not being used in
	 * the object store and <code>false</code> if it is already being used
	 *
	 * @throws ServiceException
	 */
	@Override
	final boolean isServiceDeploymentNameUnique(final String serviceDeploymentToImport)
		throws ServiceException {
		Set<String> serviceDeploymentNames = null;
    	MdObjectStore mdObjectStore = null;
    	Exception exception = null;
		// Fetched before the try block so the finally block can log with it.
		final Logger logger = LogManager.getLogger(getClass());
    	try {
    		// A temporary store used only for this query and always disposed in finally.
    		mdObjectStore = _mdFactory.createObjectStore(null, SoftwareComponentRemoteImporter.class.getName());
    		// A single-name filter, so the query returns only deployments with this name.
    		final Set<String> serviceDeploymentsToImport = new HashSet<String>(1);
    		serviceDeploymentsToImport.add(serviceDeploymentToImport);
    		final List<SoftwareComponent> installedServiceDeployments = ServiceDeployments.getServiceDeployments(
    			mdObjectStore, getRepositoryId(), serviceDeploymentsToImport);
    		// A null result is treated the same as no deployments found.
    		if (installedServiceDeployments != null) {
    			serviceDeploymentNames = new HashSet<String>(installedServiceDeployments.size());
        		for (SoftwareComponent serviceDeployment : installedServiceDeployments) {
        			serviceDeploymentNames.add(serviceDeployment.getName());
        		}
    		}
    	} catch (ClassCastException e) {
			exception = e;
		} catch (RemoteException e) {
			exception = e;
		} finally {
			if (mdObjectStore != null) {
    			try {
    				mdObjectStore.dispose();
    			} catch (RemoteException e) {
    				// A dispose error is logged but not thrown, so it cannot mask the query
    				// result.
    				if (logger != null) {
    					logger.error(e.getLocalizedMessage());
    				}
    			}
    		}
			if (exception != null) {
				if (logger != null) {
					logger.error(exception.getLocalizedMessage());
				}
				throw new ServiceException(exception, RB.getStringResource("AbstractImporter" +
	            	".isDeploymentNameUnique.ex.txt"));
			}
		}
    	// Any deployment returned by the name-filtered query counts as a clash. For example, a
    	// null or empty result gives true, and one match gives false.
    	return (serviceDeploymentNames == null) || (serviceDeploymentNames.size() == 0);
	}

	/**
	 * Prepares for this instance to be eligible for garbage collection by setting initial
	 * values of instance data fields to null.
	 *
	 */
	@Override
	final void destroy() {
		// finally guarantees the superclass cleanup runs as part of destroy.
		try {
			_mdFactory = null;
		} finally {
			// Destroy the parent class objects as well.
			super.destroy();
		}
	}
}

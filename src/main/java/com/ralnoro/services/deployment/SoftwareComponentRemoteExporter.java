package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Processes operations to obtain the definition of a service deployment SoftwareComponent
 * object and its complete hierarchy of sibling and subordinate metadata objects, which are
 * retrieved remotely.
 *
 */
@SASScope
final class SoftwareComponentRemoteExporter extends AbstractExporter {
	/**
	 * The software component to export.
	 *
	 */
	private SoftwareComponent _softwareComponent;

	/**
	 * Constructs a service deployment package exporter.
	 *
	 * @param softwareComponent - software component that associates a service deployment
	 * package with the service prototypes and services upon which it depends
	 * @param exportDestinationFile - file to export component definition to
	 * @param isOKToOverwriteFile - <code>true</code> permits overwriting any existing file
	 */
	SoftwareComponentRemoteExporter(final SoftwareComponent softwareComponent,
		final File exportDestinationFile, final boolean isOKToOverwriteFile) {
		// The superclass checks the destination file and overwrite flag before the component is
		// checked, so those errors are reported first.
		super(exportDestinationFile, isOKToOverwriteFile);
		setSoftwareComponent(softwareComponent);
	}

	/**
	 * Validates and sets the software component object, which represents the service deployment
	 * that is to be exported that includes the series of related and dependent services.
	 *
	 * @param softwareComponent - software component that represents the service deployment that
	 * is in the process of being exported
	 *
	 * @throws IllegalArgumentException
	 */
	private void setSoftwareComponent(final SoftwareComponent softwareComponent)
		throws IllegalArgumentException {
		if (softwareComponent == null) {
			throw new IllegalArgumentException(RB.getStringResource("AbstractExporter" +
				".specifySoftwareComponent.ex.txt"));
		}
		_softwareComponent = softwareComponent;
	}

	/**
	 * Exports the service deployment for the application services of the service deployment
	 * component package.
	 *
	 * @return metadata object's definition with its complete hierarchy of sibling and
	 * subordinate metadata objects
	 *
	 * @throws ServiceException
	 */
	@Override
	String getServiceDeploymentXML() throws ServiceException {
		// Create object store that can be used to export the metadata objects for the
		// main application service deployments associated with the service deployment.
		String xml = null;
		MdObjectStore mdObjectStore = null;
		Exception exception = null;
		try {
			// If newObjectStore fails, it disposes its own store before throwing, so mdObjectStore
			// stays null here.
			mdObjectStore = newObjectStore(_softwareComponent);

			// The XML must be fully built here, because the finally block disposes the store on
			// every path, including success.
			xml = createExportXMLDocument(mdObjectStore.createXMLforStore());
		} catch (IllegalArgumentException e) {
			exception = e;
		} catch (java.rmi.RemoteException re) {
			exception = re;
		} finally {
			// A failure to dispose is only logged. It does not replace the original exception or
			// discard the XML already produced.
			if (mdObjectStore != null) {
				try {
					mdObjectStore.dispose();
				} catch (java.rmi.RemoteException e) {
					final Logger logger = LogManager.getLogger(getClass());
					if (logger != null) {
						logger.error(e);
					}
				}
			}
			// Thrown after disposal, so the store is released before the caller sees the failure.
			if (exception != null) {
				throw new ServiceException(exception, RB.getStringResource(
					"SoftwareComponentExporter.getServiceDeploymentXML.ex.txt"));
			}
		}
		return xml;
	}

	/**
	 * Changes IDs of all metadata objects in a metadata object store to aliases so that the
	 * objects can be written to a metadata file.
	 *
	 * @param mdObjectStore - object store to change the IDs for
	 *
	 * @throws ServiceException
	 */
	private static void changeIdsToAliases(final MdObjectStore mdObjectStore)
		throws ServiceException {
		// A null or disposed store is rejected with a ServiceException that carries no message.
		try {
			if (mdObjectStore == null || mdObjectStore.isDisposed()) {
				throw new ServiceException();
			}
			// Works on a copy of the values, so changing keys in the store does not alter the
			// collection being iterated.
			ArrayList<CMetadata> objects = new ArrayList<CMetadata>(
				mdObjectStore.getDetailObjectMap().values());
			for (CMetadata mdObject : objects) {
				String oldId = mdObject.getId();
				mdObjectStore.changeHashKey(oldId, getAliasForID(oldId));
			}
		} catch (RemoteException e) {
			throw new ServiceException(e, RB.getStringResource(
				"SoftwareComponentExporter.aliasIds.ex.txt"));
		}
	}

	/**
	 * Creates an object store that can be used to export the metadata objects for the main
	 * application service deployments associated with the service deployment.
	 *
	 * @param softwareComponent - software component object that represents the service deployment
	 * component object for which a set of metadata objects will be populated into the object
	 * store being returned
	 *
	 * @return object store for the specified common service deployment component object
	 *
	 * @throws ServiceException
	 */
	public static MdObjectStore newObjectStore(final SoftwareComponent softwareComponent)
		throws ServiceException {
		MdObjectStore mdObjectStore = null;
		Exception exception = null;
		try {
			// Reuse the factory of the software component's own object store.
			MdFactory mdFactory = softwareComponent.getObjectStore().getFactory();
			// A separate store named after this class, so the exported objects do not mix with the
			// component's own store.
			mdObjectStore = mdFactory.createObjectStore(null, SoftwareComponentRemoteExporter.class.getName());
			String xmlQuery = getXMLQuery(softwareComponent.getFQID());
			// Only the subset selected by the component's FQID query is loaded. The flags and
			// repository id come from the AbstractExporter helpers.
			mdFactory.getOMIUtil().getMetadataObjectsSubset(
				mdObjectStore, getRepositoryID(softwareComponent.getRepositoryID()), "SoftwareComponent",
				getMetadataQueryFlags(), xmlQuery);
			//In order to be able to export multiple deployments, convert Ids to aliases
			changeIdsToAliases(mdObjectStore);
		} catch (IllegalStateException e) {
			exception = e;
		} catch (java.rmi.RemoteException re) {
			exception = re;
		} catch (MdException mde) {
			exception = mde;
		} catch (ServiceException se) {
			exception = se;
		} finally {
			// On a caught failure the partly filled store is disposed and nulled. A dispose error
			// is logged, and the original exception is still wrapped and thrown.
			if (exception != null) {
				if (mdObjectStore != null) {
					try {
						mdObjectStore.dispose();
						mdObjectStore = null;
					} catch (RemoteException re) {
						final Logger logger = LogManager.getLogger(SoftwareComponentRemoteExporter.class);
						if (logger != null) {
							logger.error(re);
						}
						mdObjectStore = null;
					} finally {
						mdObjectStore = null;
					}
				}
				throw new ServiceException(exception, RB.getStringResource(
					"SoftwareComponentExporter.createObjectStore.ex.txt"));
			}
		}
		// The caller owns the returned store and must dispose it.
		return mdObjectStore;
	}

	/**
	 * Returns the fully qualified id, which uniquely identifies the software component object.
	 *
	 * @return fully qualified id, which uniquely identifies the software component object
	 *
	 * @throws ServiceException
	 */
	@Override
	String getSoftwareComponentFQID() throws ServiceException {
		String id = null;
		try {
			id = _softwareComponent.getFQID();
		} catch (java.rmi.RemoteException e) {
			throw new ServiceException(e, RB.getStringResource(
				"SoftwareComponentExporter.getFQID.ex.txt"));
		}
		return id;
	}
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

/**
 * Imports service deployment information for service prototypes into the object store identified
 * by the repository id that is specified.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
@SuppressWarnings("unused")
final public class ServicePrototypeImporter extends Thread {
	/**
	 * The default name for the importing Service Prototype file.
	 *
	 */
    private static final String DEFAULT_PROTOTYPE_FILE = "sas_service_prototypes.xml";
    /**
     * The constant value of 17 that represents the length of a repository id.
     *
     */
    private static final int REPOSITORY_ID_LENGTH = 17;
    /**
     * The repository id associated with the object store to which service deployment information
     * is to be imported to.
     *
     */
    private String _repositoryId;
    /**
     * The name of the XML-based file that was encoded according to the particular services-related
     * metadata model, which enables the specifics of all of the service deployment information
     * to be imported at one time.
     *
     */
    private String _importFileName;
    /**
     * Represents a monitor that can provide operational information, to facilitate tracking the
     * deployment, assessing its success, or possibly inspecting its failure.
     *
     */
    private OperationMonitorInterface _operationMonitor;
    /**
     * The metadata factory that is used to create an object store over which queries against the
     * metadata server can be directed.
     *
     */
    private MdFactory _mdFactory;

    /**
     * Constructor that takes two arguments to represent a factory for metadata objects and the
     * repository id associated with a repository that will store the service prototype
     *
     * @param mdFactory - metadata factory that is used to create an object store over which queries against the
     * metadata server can be directed
     * @param repositoryId - repository id associated with a repository that will store the service prototype
     *
     * @throws IllegalArgumentException
     */
    public ServicePrototypeImporter(final MdFactory mdFactory, final String repositoryId) {
        // Uses the default prototype file and no monitor, so a failure inside run is passed to
        // the thread's uncaught-exception handler.
        this(mdFactory, repositoryId, DEFAULT_PROTOTYPE_FILE, null);
    }

    /**
     * Constructor that takes four arguments to represent a factory for metadata objects, the
     * repository id associated with a repository that will store the service prototype, the
     * prototype file, and an operation monitor in order to report the success of the import.
     *
     * @param mdFactory - metadata factory that is used to create an object store over which queries against the
     * metadata server can be directed
     * @param repositoryId - repository id associated with a repository that will store the service prototype
     * @param importFileName - XML-based file that was encoded according to the particular services-related
     * metadata model
     * @param operationMonitor - represents a monitor that can provide operational information, to facilitate
     * tracking the deployment, assessing its success, or possibly inspecting its failure
     *
     * @throws IllegalArgumentException
     */
    private ServicePrototypeImporter(final MdFactory mdFactory, final String repositoryId,
    		final String importFileName, final OperationMonitorInterface operationMonitor) {
        // The thread name comes from the resource bundle. Arguments are then checked in a fixed
        // order: factory, repository id, file name. The first invalid one decides which
        // IllegalArgumentException is thrown.
        super(RB.getStringResource("ServicePrototypeImporter.threadName.txt"));
        // Initialize metadata factory that is used to obtain object stores.
        setMdFactory(mdFactory);
        // The repository id must be non-null and exactly REPOSITORY_ID_LENGTH (17) characters
        // long. A 16 or 18 character id is rejected just like null.
        setRepositoryId(repositoryId);
        // Initialize operation monitor that will report failures.
        _operationMonitor = operationMonitor;
        // The file name is checked last, so a bad factory or repository id is reported before a
        // missing file name.
        setImportFileName(importFileName);
    }

    /**
     * Sets metadata factory that is used to obtain object stores.
     *
     * @param mdFactory - metadata factory that is used to create an object store over which queries against the
     * metadata server can be directed
     *
     * @throws IllegalArgumentException
     */
    private void setMdFactory(final MdFactory mdFactory) {
    	if (mdFactory == null) {
    		throw new IllegalArgumentException(RB.getStringResource("IllegalArgument" +
    				".specifyMetadataFactory.ex.txt"));
    	}
    	_mdFactory = mdFactory;
    }

    /**
     * Sets the name of the XML-based file that was encoded according to the particular
     * services-related metadata model.
     *
     * @param importFileName - file that contains service prototype information
     *
     * @throws IllegalArgumentException
     */
    private void setImportFileName(final String importFileName) {
    	if (importFileName == null) {
    		throw new IllegalArgumentException(RB.getStringResource("ServicePrototypeImporter" +
    				".mustSpecifyImportFile.ex.txt"));
    	}
    	_importFileName = importFileName;
    }

    /**
     * Runs the whole import on this thread. Only ServiceDeploymentImportException is caught here;
     * runtime exceptions end the thread through its uncaught-exception handler.
     */
    @Override
    public void run() {
    	try {
    		// Import service deployment information for the service prototypes
    		// into the repository identified by the repository id.
    		importServicePrototypes(_mdFactory, _repositoryId, _importFileName);
    	} catch (ServiceDeploymentImportException ex) {
    		// The monitor is optional. Without one, the failure goes to the uncaught-exception handler.
    		if (_operationMonitor != null) {
    			_operationMonitor.addThrowable(ex);
    		} else {
    			getUncaughtExceptionHandler().uncaughtException(this, ex);
    		}
    	}
    }

    /**
     * Imports service prototype into the object store identified by the specified repository id.
     *
     * @param mdFactory - factory that creates new object stores
     * @param repositoryId - repository id of the repository to place the service prototype
     * @param importFileName - XML-based file that was encoded according to the particular service-related
     * metadata model, which enables the specifics of all of the service prototype information to
     * be imported at one time
     *
     * @throws ServiceDeploymentImportException
     */
    private static void importServicePrototypes(final MdFactory mdFactory, final String repositoryId,
        final String importFileName) throws ServiceDeploymentImportException {
       // Holds the checked failure so that the finally block can wrap it with a localized message
       // while keeping it as the cause.
       Exception ex = null;
       try {
           // The file is loaded as a class-path resource relative to this class and read as UTF-8.
           // The XML declaration is stripped because the content is embedded inside the
           // AddMetadata element, and a declaration is only allowed at the start of a document.
           if (importFileName != null) {
        	   // Get metadata from file
        	   String metadata = IOUtil.getStringFromResourceUsingEncoding(
        			ServicePrototypeImporter.class, importFileName, "utf-8");
        	   // Use OMI to add the metadata to the metadata server.
        	   mdFactory.getOMIUtil().DoRequest("<AddMetadata>" + XMLUtil.stripXMLDeclaration(metadata)
        			+ "<ReposId>" + repositoryId + "</ReposId><NS>SAS</NS>"
        			+ "<Flags>" + 268435456 + "</Flags>" + "<Options/>" + "</AddMetadata>");
           }
       } catch (MdException e) {
    	   // Save off actual exception that prevented the import so that a detailed cause
    	   // is included in the throwable object that will be thrown onwards.
    	   ex = e;
       } catch (RemoteException e) {
    	   // Save off actual exception that prevented the import so that a detailed cause
    	   // is included in the throwable object that will be thrown onwards.
    	   ex = e;
       } catch (ServiceException e) {
    	   // Save off actual exception that prevented the import so that a detailed cause
    	   // is included in the throwable object that will be thrown onwards.
    	   ex = e;
       } finally {
    	   // Only MdException, RemoteException and ServiceException reach this point. Any other
    	   // exception leaves the method unwrapped.
    	   if (ex != null) {
    		   String cause = ex.getLocalizedMessage();
    		   // A null cause becomes an empty string, so the format argument is never null.
    		   if (cause == null) {
    			   // Assign empty string in place of null.
    			   cause = "";
    		   }
    		   throw new ServiceDeploymentImportException(ex, Message.format(RB.getResources(),
             	   "ServicePrototypeImporter.importFailed.ex.fmt.txt", cause));
    	   }
       }
    }

    /**
     * Sets repository id.
     *
     * @param repositoryId - repository id that identifies the repository to place imported
     * metadata objects; more than likely it will be the base-services repository
     *
     * @throws IllegalArgumentException
     */
    private void setRepositoryId(final String repositoryId) {
        // Exact-length check; the id's content is not otherwise inspected.
        if (repositoryId == null || repositoryId.length() != REPOSITORY_ID_LENGTH) {
            throw new IllegalArgumentException(RB.getStringResource("ServicePrototypeImporter" +
               ".nonNullRepositoryRequired.ex.txt"));
        } else {
            _repositoryId = repositoryId;
        }
    }
}

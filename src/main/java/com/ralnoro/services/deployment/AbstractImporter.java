package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.XMLUtil;

import javax.xml.transform.TransformerException;

import org.apache.logging.log4j.LogManager;

/**
 * An importer from the metadata server provides functionality for importing data from a 
 * ServiceDeploymentImportFile into the metadata repository, that can then be loaded 
 * by the specific classes.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
abstract class AbstractImporter {

   /**
    * Static, so the lock is shared by every importer instance of every subclass in the JVM. As a
    * result, the uniqueness check and the metadata creation never interleave between two imports.
    */
   private static final Object SYNC_OBJECT = new Object();

   private String _repositoryId;
   private ServiceDeploymentImportFile _serviceDeploymentImportFile;
   private static final int BUFFER_LENGTH = 500;
   private OperationMonitorInterface _operationMonitor;

   /**
    * Constructs a ServiceDeploymentImporter.
    * @param repositoryId Repository ID of repository into which the software 
    * component will be imported.
    * @param serviceDeploymentImportFile File providing definition of entities
    *        to be imported.
    *  @param operationMonitor Contains info about operation completion 
    *  status. This may be <code>null</code>.
    *  @throws IllegalArgumentException if <code>repositoryId</code> is null,
    *          or <code>serviceDeploymentImportFile</code> is null.
    */
   AbstractImporter(
      final String repositoryId,
      final ServiceDeploymentImportFile serviceDeploymentImportFile, 
      final OperationMonitorInterface operationMonitor) 
      throws IllegalArgumentException {
      if (serviceDeploymentImportFile == null) {
         throw new IllegalArgumentException(RB.getStringResource(
         "ServiceDeploymentImporter.mustSpecifyImportFile.ex.txt"));
      }
      setRepositoryId(repositoryId);
      _operationMonitor = operationMonitor;
      _serviceDeploymentImportFile = serviceDeploymentImportFile;
   }

   /**
    * Imports specific metadata for a service deployment.
    * @param serviceDeploymentMetadata The metadata to import
    * @throws ServiceDeploymentImportException thrown if any errors occur during importing.
    */
   abstract void importServiceDeployment(
      final String serviceDeploymentMetadata) throws ServiceDeploymentImportException;

   /**
    * Indicates if the service deployment name is unique in the repository.
    * @param serviceDeploymentName The service deployment name to check.
    * @return <code>true</code> if the name is unique.
    * @throws ServiceException thrown if any errors occur during the check.
    */
   abstract boolean isServiceDeploymentNameUnique(
      final String serviceDeploymentName) 
      throws ServiceException;

   /**
    * Never throws a ServiceDeploymentImportException. That failure reaches the caller only through
    * the monitor, and with no monitor it is dropped. Runtime exceptions still propagate, after the
    * finally block has run.
    */
   public final void importServiceDeployment() {
      try {
         importServiceDeployment(_serviceDeploymentImportFile);
      } catch (ServiceDeploymentImportException serviceDeploymentImportException) {
         if (_operationMonitor != null) {
            _operationMonitor.addThrowable(serviceDeploymentImportException);
         }
      } finally {
         // Runs on both success and failure, so a supplied monitor is always marked completed. The
         // completed state is set before the listener thread starts, so listeners see it.
         if (_operationMonitor != null) {
            _operationMonitor.setOperationCompleted();
            // now that the operation has been complete,
            // start the thread that will notify listeners
            // about the operation having been completed.
            Thread monitorThread = new Thread(
                  _operationMonitor, _operationMonitor.getClass().getName());
            // Listeners are notified on a new thread for each import, so this method returns
            // without waiting for them.
            monitorThread.setPriority(Thread.NORM_PRIORITY);
            monitorThread.start();
         }
      }
   }
   
   /**
    * Imports the service deployment file into the metadata repository.
    * @param serviceDeploymentImportFile The service deployment import file used for importing.
    * @throws ServiceDeploymentImportException thrown if any errors occur during importing.
    */
   final void importServiceDeployment(
      final ServiceDeploymentImportFile serviceDeploymentImportFile) 
      throws ServiceDeploymentImportException {
      // The name is read before taking the lock. The lock only has to cover the uniqueness check
      // and the creation that follows it.
      String serviceDeploymentName = serviceDeploymentImportFile.getServiceDeploymentName();
      try {
         // Only one import can occur at a time because of the test of name
         // uniqueness and then creation of the subsequent metadata. 
         // If more than one import were to be allowed in parallel, 
         // it is possible that one import could verify that the name 
         // was unique and then lose the processor to the other import. 
         // The result would be that two service deployments are imported 
         // with identical names. And if each had different URIs, those 
         // service deployments would be duplicated.  
         synchronized (SYNC_OBJECT) {
            // this check should be done prior to importing file
            verifyDeploymentIsImportable(serviceDeploymentName);
            importServiceDeployment(
                  getMetadataToImport(serviceDeploymentImportFile, getRepositoryId()));
         }
      } catch (ServiceDeploymentImportException serviceDeploymentImportException) {
         // Logged and then rethrown unchanged. The public wrapper above hands the same exception
         // to the monitor.
         LogManager.getLogger(getClass())
            .warn(serviceDeploymentImportException.getLocalizedMessage(), 
            serviceDeploymentImportException);
         throw serviceDeploymentImportException;
      }
   }

   /**
    * Gets the service deployment metadata from the import file and prepares it for
    * updating the metadata repository.
    * @param serviceDeploymentImportFile The service deployment import file used for importing.
    * @param repositoryId The repository ID in which the deployment will be stored. The 
    *        repository ID must not be <code>null</code>.
    * @return Metadata for importing into the metadata repository.
    * @throws ServiceDeploymentImportException thrown if any errors occur during importing.
    */
   protected static final String getMetadataToImport(
      ServiceDeploymentImportFile serviceDeploymentImportFile, String repositoryId) 
         throws ServiceDeploymentImportException {
      // The 500 is only an initial capacity; the builder grows for larger metadata.
      final StringBuilder sb = new StringBuilder(BUFFER_LENGTH);
      Exception ex = null;
      try {
         sb.append("<AddMetadata>");
         // The import file's metadata is run through a stylesheet read as a UTF-8 resource next to
         // ServiceDeploymentImporter. The result sits inside AddMetadata, ahead of the repository
         // ID.
         sb.append(XMLUtil.applyXSL(serviceDeploymentImportFile.getMetadata(), 
              IOUtil.getStringFromResourceUsingEncoding(ServiceDeploymentImporter.class,
               "XSL_updateRepositoryIds.xsl", "utf-8")));
         sb.append("<ReposId>");
         sb.append(repositoryId);
         sb.append("</ReposId><NS>SAS</NS><Flags>268435456</Flags><Options/></AddMetadata>");
      } catch(TransformerException e) {
         ex = e;
      } catch (ServiceDeploymentImportException serviceDeploymentImportException) {
         // Rethrown as is, so it is not wrapped a second time by the branches below.
         throw serviceDeploymentImportException;
      } catch(ServiceException se) {
         ex = se;
      } catch(IllegalArgumentException iae) {
         ex = iae;
      } finally {
         // Each collected failure, including IllegalArgumentException, leaves as a single
         // ServiceDeploymentImportException that wraps it.
         if (ex != null) {
            throw new ServiceDeploymentImportException(ex);
         }
      }
      return sb.toString();
   }

   /**
    * Verifies that the service deployment is not already deployed.
    * @param serviceDeploymentName The service deployment name to verify.
    * @throws ServiceDeploymentImportException thrown if any errors occur during verification.
    */
   final void verifyDeploymentIsImportable(
      final String serviceDeploymentName)
      throws ServiceDeploymentImportException {
      // Null, empty and whitespace-only names are rejected before the repository is queried.
      if (serviceDeploymentName != null && serviceDeploymentName.trim().length() != 0) {
         try {
            // Uniqueness is tested on the name as given: the search filter escapes it for XML.
            if (!isServiceDeploymentNameUnique(serviceDeploymentName)) {
               // tell the caller that the name is already in use
               throw new NameNotUniqueImportException(serviceDeploymentName);
            }
         } catch (ServiceDeploymentImportException sdie) {
            throw sdie;
         } catch (ServiceException se) {
            throw new ServiceDeploymentImportException(se);
         }
      } else {
         throw new ServiceDeploymentImportException(RB.getStringResource(
          "ServiceDeploymentImporter.mustSpecifyName.ex.txt"));
      }
   }

   final String getRepositoryId() {
      return _repositoryId;
   }

   private final void setRepositoryId(
      final String repositoryId) {
      // The constructor checks the import file first, so when both arguments are null the
      // import-file message is the one thrown.
      if (repositoryId == null) {
         throw new IllegalArgumentException(RB.getStringResource(
            "IllegalArgument.repositoryID.ex.txt"));
      }
      this._repositoryId = repositoryId;
   }

   /**
    * Tells the importer that it may free resources and then be discarded
    */
   void destroy() {
   }

}

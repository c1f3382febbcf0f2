package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.NamedService;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * This <code>RegistryDeleter</code> is used to delete Service Registry
 * objects.
 */
@SASScope
final class RegistryDeleter extends RootDeleter
{
   /**
    * A template for deleting a registry object.
    */
   private static final String DELETE_TEMPLATE_SERVICE_REGISTRY =
      "<DeployedComponent>" + "   " +
      RootDeleter.PROPERTIES + "   <NamedServices/>" +
      "</DeployedComponent>";

   /**
    * Constructs a <code>RegistryDeleter</code> from a
    * <code>DeployedComponent</code>.
    * @param deployedComponent A Deployed Component to delete.
    */
   RegistryDeleter(final DeployedComponent deployedComponent)
   {
      super(deployedComponent);
   }

   /**
    * Adds deletion templates to the Map of Strings.
    * @param deletionTemplateMap A Map of Strings represent a deletion template.
    * @exception ServiceException thrown for metadata errors.
    */
   @Override
   protected void addDeletionTemplates(final Map<String, String> deletionTemplateMap)
      throws ServiceException
   {
      // Keys are metadata type names. The Property and TextStore entries replace the base entries
      // with the same template strings, so each type appears once in the combined template.
      super.addDeletionTemplates(deletionTemplateMap);

      String deleteTemplate = DELETE_TEMPLATE_SERVICE_REGISTRY;
      deletionTemplateMap.put("DeployedComponent", deleteTemplate);

      deleteTemplate = getDeleteTemplateLocalizedResource();
      deletionTemplateMap.put("LocalizedResource", deleteTemplate);

      deleteTemplate = getDeleteTemplateTextStore();
      deletionTemplateMap.put("TextStore", deleteTemplate);

      deleteTemplate = getDeleteTemplateProperty();
      deletionTemplateMap.put("Property", deleteTemplate);
   }

   /**
    * Deletes metadata objects using a Collection.
    * @param deletedObjects The metadata objects deleted by the deleter.
    * @throws ServiceException thrown if there is an architecture violation.
    */
   @Override
   protected void deleteMetadataObjects(final List<CMetadata> deletedObjects)
      throws ServiceException
   {
      Exception exception = null;
      String name = null;

      try
      {
         // If the root is not a DeployedComponent, the ClassCastException is reported below as a
         // ServiceException, with name still null.
         DeployedComponent deployedComponent = (DeployedComponent)getRoot();
         name = deployedComponent.getName();
         // Named services and service types are added to deletedObjects first, so that the base
         // class deletes the whole list in a single call.
         deleteNamedServices(deployedComponent.getNamedServices(), deletedObjects);
         ServiceDeleter.addServiceTypesForDeletion(deletedObjects, deployedComponent);
         super.deleteMetadataObjects(deletedObjects);
      }
      catch(MdException e)
      {
         exception = e;
      }
      catch(RemoteException e)
      {
         exception = e;
      }
      catch(ClassCastException e)
      {
         exception = e;
      }
      finally
      {
         if(exception != null)
         {
            String msg =
               Message.format(
                  RB.getResources(),
                  "RegistryDeleter.delete.ex.fmt.txt",
                  name);
            LogManager.getLogger(RegistryDeleter.class).error(msg, exception);
            // All three failures are logged and rethrown with the component name; the name is null
            // if getName itself failed.
            throw new ServiceException(exception, msg);
         }
      }
   }

   /**
    * Deletes each NamedService.
    * @param namedServiceList The list of NamedServices.
    * @param deletedObjects A List to contain of metadata objects deleted every
    * deleter.
    * @throws MdException for metadata errors.
    */
   private static void deleteNamedServices(
      final List<NamedService> namedServiceList,
      final List<CMetadata> deletedObjects)
      throws MdException
   {
      MdStore mdStore = null;
      try
      {
         int numNamedServices = namedServiceList.size();

         List<CMetadata> removedServices = new ArrayList<CMetadata>(numNamedServices);

         Iterator<NamedService> iter = namedServiceList.iterator();
         NamedService namedService = null;
         List<DeployedComponent> namedComponents = new ArrayList<DeployedComponent>(numNamedServices);
         ServiceComponent serviceComponent = null;
         // The iterator removes each NamedService from the component's list, which avoids a
         // ConcurrentModificationException. Its component, link and properties are handled first.
         while(iter.hasNext())
         {
            namedService = iter.next();
            deletedObjects.add(namedService);
            namedComponents.add(namedService.getNamedComponent());
            // Now need to delete the 1-1 Contains relationship from the ServiceComponent to the NamedService
            removedServices.add(namedService.getNamedComponent());
            namedService.setNamedComponent(null);
            // Only the last store seen is kept, and a single updatedMetadataAll call below flushes
            // all changes.
            mdStore = namedService.getObjectStore();
            deleteProperties(namedService, deletedObjects);
            iter.remove();
         }

         for(DeployedComponent deployedComponent : namedComponents)
         {
            if(deployedComponent instanceof ServiceComponent)
            {
               serviceComponent = (ServiceComponent)deployedComponent;
               // Look out for deployed components without services and set IsRemotelyAccessible off
               if(serviceComponent.getServiceNames().size() == 0 && serviceComponent.getIsRemotelyAccessible() == 1)
               {
                  // A service component that no longer has any service names is no longer marked
                  // remotely accessible.
                  serviceComponent.setIsRemotelyAccessible(0);
                  mdStore = serviceComponent.getObjectStore();
               }
            }
         }

         // With no named services and no changed component, mdStore stays null and no update is
         // sent.
         if(mdStore != null)
            mdStore.updatedMetadataAll();
      }
      catch(RemoteException e)
      {
         // RemoteException is wrapped so that callers handle only MdException.
         throw new MdException(e);
      }
   }
}

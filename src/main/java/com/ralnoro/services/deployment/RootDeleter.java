package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Text;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * Deletes Service Registry metadata objects. This class is a base class for
 * deleters that handle specific metadata instances.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
class RootDeleter
{
   /**
    * Clean up the information from a Top Level object.
    */
   static final String PROPERTIES="<Properties/>";

   /**
    * A template for deleting a Root.
    */
   private static final String DELETE_TEMPLATE_ROOT =
      "<Root><Properties/></Root>";

   /**
    * A template for deleting the top level object of a deployed component tree.
    */
   private static final String DELETE_TEMPLATE_DEPLOYEDCOMPONENT =
      "<DeployedComponent><Properties/></DeployedComponent>";

   /**
    * A template for deleting a Property.
    */
   private static final String DELETE_TEMPLATE_PROPERTY =
      "<Property>" +
         "<OwningType/>" +
         "<Resources/>" +
         "<StoredConfiguration/>" +
      "</Property>" +
      "<LocalizedResource><Properties/></LocalizedResource>" +
      "<PropertyType>" +
         "<Customizers/>" +
         PROPERTIES +
         "<StoredConfiguration/>" +
         "<Validators/>" +
      "</PropertyType>";

   /**
    * A template for deleting a Text Store.
    */
   private static final String DELETE_TEMPLATE_TEXTSTORE =
      "<TextStore><Properties/></TextStore>";

   /**
    * A template for deleting a LocalizedResource.
    */
   private static final String DELETE_TEMPLATE_LOCALIZEDRESOURCE =
      "<LocalizedResource><Properties/></LocalizedResource>";

   /**
    * A template for deleting a NamedService.
    */
   private static final String DELETE_TEMPLATE_NAMEDSERVICE =
      "<NamedService><Properties/></NamedService>";

   /**
    * A template for deleting an Event.
    */
   private static final String DELETE_TEMPLATE_EVENT =
      "<Event><Properties/><TriggeredTransforms/></Event>";

   /**
    * The number of deletion templates that can be created.
    */
   private static final int NUM_DELETE_TEMPLATES = 10;

   /**
    * The typical number of objects to delete.
    */
   private static final int TYPICAL_NUM_OBJS_TO_DELETE = 25;

   /**
    * The length for building up a deletion template.
    */
   private static final int DELETION_TEMPLATE_LENGTH = 200;

   /**
    * This is never null; the constructor rejects a null root.
    */
   private final Root _root;

   /**
    * Constructs a <code>RootDeleter</code> from a <code>Root</code>.
    * @param root Root to delete.
    */
   RootDeleter(final Root root)
   {
      if (root == null)
         throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyMetadata.ex.txt"));

      _root = root;
   }



   //--------------------------------------------------------------------------
   // Deletion Templates
   //--------------------------------------------------------------------------

   /**
    * Gets a deletion template for a <code>DeployedComponent</code>.
    * @return A <code>DeployedComponent</code> deletion template.
    */
   protected static final String getDeleteTemplateDeployedComponent()
   {
      return DELETE_TEMPLATE_DEPLOYEDCOMPONENT;
   }

   /**
    * Gets a deletion template for an <code>Event</code>.
    * @return An <code>Event</code> deletion template.
    */
   protected static final String getDeleteTemplateEvent()
   {
      return DELETE_TEMPLATE_EVENT;
   }

   /**
    * Gets a deletion template for a <code>LocalizedResource</code>.
    * @return A <code>LocalizedResource</code> deletion template.
    */
   protected static final String getDeleteTemplateLocalizedResource()
   {
      return DELETE_TEMPLATE_LOCALIZEDRESOURCE;
   }

   /**
    * Gets a deletion template for a <code>NamedService</code>.
    * @return A <code>NamedService</code> deletion template.
    */
   protected static final String getDeleteTemplateNamedService()
   {
      return DELETE_TEMPLATE_NAMEDSERVICE;
   }

   /**
    * Gets a deletion template for a <code>Text</code>.
    * @return A <code>Text</code> deletion template.
    */
   protected static final String getDeleteTemplateTextStore()
   {
      return DELETE_TEMPLATE_TEXTSTORE;
   }

   /**
    * Gets a deletion template for a <code>Property</code>.
    * @return A <code>Property</code> deletion template.
    */
   protected static final String getDeleteTemplateProperty()
   {
      return DELETE_TEMPLATE_PROPERTY;
   }



   //--------------------------------------------------------------------------
   // Public
   //--------------------------------------------------------------------------

   /**
    * Deletes a Root.
    * @throws DependentServicesException when services are being deleted
    * that have dependencies.
    * @throws ServiceException thrown if there is an architecture violation.
    */
   public void delete()
      throws DependentServicesException, ServiceException
   {
      Exception exception = null;

      try
      {
         // Order: the check runs first, then the explicitly listed objects are deleted, then the
         // root is deleted through the template. Only IllegalArgumentException is wrapped here; a
         // ServiceException from any step propagates unchanged.
         verifyIsOKToDelete();

         List<CMetadata> deletedObjects =
            new ArrayList<CMetadata>(TYPICAL_NUM_OBJS_TO_DELETE);

         deleteMetadataObjects(deletedObjects);
         deleteUsingTemplate();
      }
      catch(IllegalArgumentException e)
      {
         exception = e;
      }
      finally
      {
         if(exception != null)
            throw new ServiceException(exception);
      }
   }

   /**
    * Checks to the deletion, and verifies that it is ok to continue deleting.
    * @throws ServiceException thrown if there is an exception.
    */
   protected void verifyIsOKToDelete()
      throws ServiceException
   {
   }



   //--------------------------------------------------------------------------
   // Protected
   //--------------------------------------------------------------------------

   /**
    * Deletes using template.
    * @exception ServiceException thrown for metadata errors.
    */
   private final void deleteUsingTemplate()
      throws ServiceException
   {
      // A HashMap keeps no fixed order, so the templates are concatenated in no particular
      // sequence. There is one entry per type key.
      Map<String, String> deletionTemplateMap =
         new HashMap<String, String>(NUM_DELETE_TEMPLATES);

      String name = null;

      Exception exception = null;
      try
      {
         name = _root.getName();

         // Subclasses override this to add or replace entries by type name before the template is
         // assembled.
         addDeletionTemplates(deletionTemplateMap);
         StringBuilder deletionTemplate =
            new StringBuilder(DELETION_TEMPLATE_LENGTH);
         // With only the base entries, the result is "<Templates>" followed by the Root, Property
         // and TextStore templates in map order, then "</Templates>".
         deletionTemplate.append("<Templates>");
         for(String nextDeletionTemplate : deletionTemplateMap.values())
         {
            deletionTemplate.append(nextDeletionTemplate);
         }
         deletionTemplate.append("</Templates>");
         // One factory call deletes the root and the associated objects that the combined template
         // names.
         _root.getObjectStore().getFactory().deleteMetadataObjects(
            _root,
            deletionTemplate.toString());
      }
      catch(MdException e)
      {
         exception = e;
      }
      catch(RemoteException e)
      {
         exception = e;
      }
      finally
      {
         // name is null if the failure came from getName itself.
         if(exception != null)
         {
            throw new ServiceException(
               exception,
               Message.format(
                  RB.getResources(),
                  "RootDeleter.delete.ex.fmt.txt",
                  name));
         }
      }
   }

   /**
    * Deletes metadata objects using a Collection.
    * @param deletedObjects The metadata objects deleted by the deleter.
    * @throws ServiceException thrown for metadata errors.
    */
   protected void deleteMetadataObjects(final List<CMetadata> deletedObjects)
      throws ServiceException
   {
      // With an empty list the factory is never called.
      if(deletedObjects.size() > 0)
      {
         Exception exception = null;
         String name = null;

         try
         {
            name = _root.getName();
            _root.getObjectStore().getFactory().deleteMetadataObjects(
               deletedObjects);
         }
         catch(MdException e)
         {
            exception = e;
         }
         catch(RemoteException e)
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
                     "RootDeleter.delete.ex.fmt.txt",
                     name);
               // getClass() logs under the runtime subclass, not RootDeleter.
               LogManager.getLogger(getClass()).error(msg, exception);
               throw new ServiceException(exception, msg);
            }
         }
      }
   }

   /**
    * Adds deletion templates to the Map of Strings.
    * @param deletionTemplateMap A Map of Strings represent a deletion template.
    * @exception ServiceException thrown for metadata errors.
    */
   protected void addDeletionTemplates(final Map<String, String> deletionTemplateMap)
      throws ServiceException
   {
      // Keys are metadata type names; a subclass that puts the same key replaces this template.
      deletionTemplateMap.put("Root", DELETE_TEMPLATE_ROOT);
      deletionTemplateMap.put("Property",
                        DELETE_TEMPLATE_PROPERTY);
      deletionTemplateMap.put("TextStore",
         DELETE_TEMPLATE_TEXTSTORE);
   }

   /**
    * Deletes the properties of a metadata object.
    * @param root The Root to delete.
    * @param deletedObjects The deleted objects.
    * @throws MdException
    */
   protected static final void deleteProperties(
      final Root root,
      final List<CMetadata> deletedObjects)
      throws MdException
   {
      try
      {
         // For each property, the text store and the owning type (each when present) are queued
         // ahead of the property itself.
         List<Property> properties = root.getProperties();
         if(properties.size() > 0)
         {
            Iterator<Property> propertiesIter = properties.iterator();

            Property property = null;
            Text textStore = null;

            while(propertiesIter.hasNext())
            {
               property = propertiesIter.next();

               textStore = property.getStoredConfiguration();
               if(textStore != null)
                  deletedObjects.add(textStore);

               if(property.getOwningType() != null)
                  deletedObjects.add(property.getOwningType());

               deletedObjects.add(property);
            }
         }
      }
      catch(RemoteException e)
      {
         // RemoteException is wrapped so that callers handle only MdException.
         throw new MdException(e);
      }
   }

   /**
    * Deletes the property of a metadata object.
    * @param property The Property to delete.
    * @param deletedObjects The deleted objects.
    * @throws MdException
    */
   protected static final void deleteProperty(
      final Property property,
      final List<CMetadata> deletedObjects)
      throws MdException
   {
      try
      {
         // A null property or a null list does nothing.
         if(property != null && deletedObjects != null)
         {
            Text textStore = property.getStoredConfiguration();
            if(textStore != null)
               deletedObjects.add(textStore);

            PropertyType propertyType = property.getOwningType();
            // Only a non-null owning type is queued.
            if(propertyType != null)
               deletedObjects.add(property.getOwningType());

            deletedObjects.add(property);
         }
      }
      catch(RemoteException e)
      {
         throw new MdException(e);
      }
   }

   /**
    * Gets the Root.
    * @return The Root.
    */
   protected final Root getRoot()
   {
      return _root;
   }
}

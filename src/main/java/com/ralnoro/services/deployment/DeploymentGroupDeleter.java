package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * The <code>DeploymentGroupDeleter</code> class deletes the specified 
 * deployment group tree and it's member objects from the metadata repository
 * to which the tree object belongs.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
final class DeploymentGroupDeleter extends RootDeleter
{
  /**
   * Registered under "Tree" so the tree object itself has a deletion template, in addition to
   * those the superclass adds.
   */
  private static final String DELETE_TEMPLATE_TREE = 
  "<Tree><Properties/><Members/></Tree>"; //$NON-NLS-1$
  
  /**
   * Always overwritten by the constructor.
   */
  private boolean _isValidatingServiceDependencies = true;
  
  /**
   * Constructs an instance of <code>DeploymentGroupDeleter</code>.
   * 
   * @param tree The deployment group tree that is to be deleted together with
   *             it's members.
   * 
   * @param isValidatingServiceDependencies A value of true indicates that the server components
   *                                   contained within the specified <code>tree</code> 
   *                                   must be validated as not being used by other
   *                                   deployment groups before deletion processing continues.
   *                                   A value of false indicates that no service dependencies 
   *                                   checking should be performed.
   */
  DeploymentGroupDeleter(final Tree tree,
                         final boolean isValidatingServiceDependencies)
  {
    super(tree);
    _isValidatingServiceDependencies = isValidatingServiceDependencies;
  }
  
  /* (non-Javadoc)
   * @see RootDeleter#addDeletionTemplates(Map)
   */
  @Override
  protected void addDeletionTemplates(
      final Map<String, String> deletionTemplateMap)
      throws ServiceException
  {
    super.addDeletionTemplates(deletionTemplateMap);
    
    // This is put after the superclass templates, so it replaces any "Tree" entry the superclass
    // added.
    deletionTemplateMap.put("Tree",  //$NON-NLS-1$
                            DeploymentGroupDeleter.DELETE_TEMPLATE_TREE);
    
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.services.deployment.RootDeleter#verifyIsOKToDelete()
   */
  @Override
  protected void verifyIsOKToDelete()
      throws DependentServicesException
  {
    // With validation on, the dependency check runs here and again in deleteTree. Both checks are
    // skipped when it is off.
    if (_isValidatingServiceDependencies)
    {
      Tree tree = null;
      
      try
      {
        tree = (Tree)getRoot();
        // Verify that the components referenced within the specified DeployedComponent
        // are not being used by another DeployedComponent.
        List<Tree> trees = new ArrayList<Tree>(1);
        trees.add(tree);

        ServiceDeployments.verifyNoDependentServices(trees);
      }
      catch (ClassCastException cce)
      {
        // A root that is not a Tree is reported as a dependency failure carrying no
        // dependent-service details.
        throw new DependentServicesException(cce, cce.getLocalizedMessage(), null, null);
      }
    }
  }

  /* (non-Javadoc)
   * @see RootDeleter#deleteMetadataObjects(List)
   */
  @Override
  protected void deleteMetadataObjects(final List<CMetadata> deletedObjects)
    throws ServiceException
  {
    try
    {
      // Members are deleted, and the tree appended to the list, before the superclass processes
      // that list.
      deleteTree(deletedObjects);
      super.deleteMetadataObjects(deletedObjects);
    }
    catch (ClassCastException cce)
    {
      // A ClassCastException here becomes a plain ServiceException.
      throw new ServiceException(cce);
    }
  }

  /**
   * Deletes every member of the tree through the matching deleter, then appends the tree itself to
   * deletedObjects. A null root deletes nothing and raises no error. Metadata, remote, cast and
   * illegal-argument failures are logged and rethrown as ServiceException.
   */
  private void deleteTree(final List<CMetadata> deletedObjects) 
                                  throws ServiceException
  {
    Exception exception = null;
    
    String name = null;
    
    try
    {
      Tree tree = (Tree)getRoot();
      
      if (tree != null)
      {
        // Set this here because if tree.delete is called, the value 
        // for name prevails; however after the deletion, an attempt
        // to get the value of name will generate an exception.
        name = tree.getName();
        
        // First, verify that the objects can be deleted.
        List<Tree> trees = new ArrayList<Tree>(1);
        trees.add(tree);
        
        if (_isValidatingServiceDependencies)
        {
          ServiceDeployments.verifyNoDependentServices(trees);
        }
	
        // Now, delete the objects as one transaction
        List<DeployedComponent> membersList = tree.getMembers();
        // The members are copied to an array first, as explained below, and the length is reread
        // from that array.
        int numMembers = membersList.size();
        
        // Deleting the members is easier if the List object is converted to an 
        // array. This is because when a DeployedComponent is deleted, the List's
        // size gets smaller. While attempting to traverse the List, a 
        // DeployedComponent object that has already been deleted may be referenced.
        DeployedComponent[] deployedComponents = 
                      new DeployedComponent[numMembers];
        deployedComponents = membersList.toArray(deployedComponents);
        
        numMembers = deployedComponents.length;
        
        DeployedComponent deployedComponent = null;
        ServiceComponent serviceComponent = null;
        
        for (int i = 0; i < numMembers; i++)
        {
          deployedComponent = deployedComponents[i];
          
          // Null members are skipped.
          if (deployedComponent != null)
          {
            if (deployedComponent instanceof ServiceComponent)
            {
              serviceComponent = (ServiceComponent)deployedComponent;
              
              // Delete the service and all related objects.  The dependency
              // verification is not repeated for each service.
              new ServiceDeleter(serviceComponent, false).delete();
            }
            else
            {
              // delete the registry.
              new RegistryDeleter(deployedComponent).delete();
            }
          }
        }

        // Now that all possible metadata objects belonging to the tree have
        // been deleted, delete the tree object.
        deletedObjects.add(tree);
      }
    }
    catch (MdException mde)
    {
      exception = mde;
    }
    catch (RemoteException re)
    {
      exception = re;
    }
    catch (ClassCastException cce)
    {
      exception = cce;
    }
    catch (IllegalArgumentException iae)
    {
      exception = iae;
    }
    finally
    {
      if (exception != null)
      {
        // name is null if the failure happened before the tree name was read. A ServiceException
        // thrown by the nested deleters is not caught here, so this method does not log it.
        String msg = Message.format(RB.getResources(),
                                    "DeploymentGroupDeleter.delete.ex.fmt.txt", //$NON-NLS-1$
                                    name);
        LogManager.getLogger(DeploymentGroupDeleter.class).error(msg, exception);
        throw new ServiceException(exception, msg);
      }
    }
  }
}

/*
 * Deletes a deployment's metadata by supplying two steps to the base deleter: a check that no
 * service elsewhere depends on the deployment's trees, and a deletion that runs a
 * DeploymentGroupDeleter over each tree before adding the root to the deleted objects and passing
 * on to the base class. Both steps read the trees afresh through getTrees.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * Deletes a service deployment: each of its deployment groups with their services, then the
 * deployment itself, provided no service of another deployment uses one of its services.
 */
@SASScope("ALL")
final class ServiceDeploymentDeleter extends RootDeleter
{
  ServiceDeploymentDeleter(final SoftwareComponent softwareComponent)
  {
    super(softwareComponent);
  }

  @Override
  protected void verifyIsOKToDelete()
      throws DependentServicesException
  {
    ServiceDeployments.verifyNoDependentServices(getTrees());
  }

  @Override
  protected void deleteMetadataObjects(final List<CMetadata> deletedObjects)
    throws ServiceException
  {
    for (final Tree tree : getTrees())
    {
      new DeploymentGroupDeleter(tree, false).delete();
    }
    deletedObjects.add(getRoot());
    super.deleteMetadataObjects(deletedObjects);
  }

  private List<Tree> getTrees()
  {
    try
    {
      // Copied into a new list, so callers iterate over their own snapshot of the trees.
      return new ArrayList<Tree>(((SoftwareComponent)getRoot()).getSoftwareTrees(true));
    }
    catch (MdException | RemoteException e)
    {
      // Metadata failures are logged and rethrown unchecked, because neither calling step declares
      // MdException or RemoteException.
      final String msg = Message.format(RB.getResources(), "RootDeleter.delete.ex.fmt.txt", getRoot());
      LogManager.getLogger(ServiceDeploymentDeleter.class).error(msg, e);
      throw new IllegalArgumentException(msg, e);
    }
  }
}

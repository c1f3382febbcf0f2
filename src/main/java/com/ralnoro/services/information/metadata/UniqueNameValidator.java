package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.RepositoryInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * UniqueNameValidator uses the Metadata Server to determine the uniqueness 
 * (validate) a string against the Metadata Repository.
 * Validator returns TRUE/FALSE to whether the string is unique or not.
 * 
 *	
 */
@SASScope
public class UniqueNameValidator {
  /**
   * The context picks the search scope: every repository of the server, or the server itself.
   */
  protected enum ValidatorContext {
    REPOSITORY,
    SERVER;
  }

  private boolean nestedNamevalidate;
  private ValidatorContext context;
  private com.ralnoro.services.information.ServerInterface server;

  /**
   * Construction goes through the two static factories; the context starts from the factory that
   * was called.
   */
  protected UniqueNameValidator(ValidatorContext context) {
    this.context = context;
  }

  public static UniqueNameValidator getRepositoryNameValidator() {
    return new UniqueNameValidator(ValidatorContext.REPOSITORY);
  }

  public static UniqueNameValidator getServerNameValidator() {
    return new UniqueNameValidator(ValidatorContext.SERVER);
  }

  /**
   * @return true if the nested folders need to be verified for the name uniqueness.
   * false if name searches are limited to the top level folder.
   */
  public boolean isNestedNamevalidate() {
    return nestedNamevalidate;
  }

  /**
   * @param nestedNamevalidate true if the nested folders need to be verified for the name uniqueness.
   * false if name searches are limited to the top level folder.
   */
  public void setNestedNamevalidate(boolean nestedNamevalidate) {
    this.nestedNamevalidate = nestedNamevalidate;
  }

  /**
   * @return name validation against Repositories or Server components
   */
  public ValidatorContext getContext() {
    return context;
  }

  /**
   * @param context name validation against Repositories or Server components
   */
  public void setContext(ValidatorContext context) {
    this.context = context;
  }

  /**
   * @return server component auto connected.
   */
  public com.ralnoro.services.information.ServerInterface getServer() {
    return server;
  }

  /**
   * Helper Method to provide a way of seting the Server object to connect.
   * @param server caller server
   */
  public void setServer(com.ralnoro.services.information.ServerInterface server) {
    this.server = server;
  }

  /**
   * Validate the new name for this component info is correct.

   * @return true if the name is unique, false otherwise.
   * @throws ServiceException
   * @throws RemoteException
   */
  public boolean validateName(ServerInterface ic, String name) throws ServiceException, RemoteException {
    try {
      // The server is stored on the validator and replaced on every call. The two-argument
      // validateName reads it, so it must be set before that method runs.
      this.setServer(ic.getRepository().getServer());
      // The metadata type of the component becomes the filter type, so only objects of the same
      // type count as name clashes.
      String objType = ((ServerComponent) ic.getRepositoryEntity()).getCMetadataType();
      return validateName (name, objType);
    }
    catch (ServiceException se) {
      throw new ServiceException(se, se.getMessage());
    }
    catch (RemoteException re) {
      throw new RemoteException(re.getMessage(), re);
    }
    catch (Exception e) {
      throw new ServiceException(e, e.getMessage());
    }
  }

  protected boolean validateName(String objName, String objType) throws Exception {
    // The context must not be null; a switch on a null enum throws NullPointerException.
    switch (context) {
      case REPOSITORY:
        @SuppressWarnings("unchecked") List<RepositoryInterface> repos = (List<RepositoryInterface>) server.getRepositories(true);

        // The name has to be free in every repository. The first repository with a match ends the
        // loop with false, and an empty repository list gives true.
        for (Object obj : repos) {
          if (!isObjectNameUnique((RepositoryInterface) obj, objName, objType)) {
            return false;
          }
        }
        break;
      case SERVER:
        if (!isObjectNameUnique (server, objName, objType)) {
          return false;
        }
        break;
    }

    return true;
  }

  protected boolean isObjectNameUnique(RepositoryInterface repo, String objName, String objType) throws ServiceException,
      RemoteException {
    Filter filter = new Filter();
    FilterComponent fc = new FilterComponent("Name", 0, objName);

    filter.setType(objType);
    filter.setFilterComponent(fc);

    List machineList = repo.search(filter);

    // The name is unique only when the search finds no object of that type with this name.
    if (machineList.size() == 0) {
      return true;
    }
    return false;
  }

  protected boolean isObjectNameUnique(com.ralnoro.services.information.ServerInterface server, String objName, String objType)
      throws ServiceException, RemoteException {
    Filter filter = new Filter();
    FilterComponent fc = new FilterComponent("Name", 0, objName);

    filter.setType(objType);
    filter.setFilterComponent(fc);

    List machineList = server.search(filter);

    if (machineList.size() == 0) {
      return true;
    }
    return false;
  }
}

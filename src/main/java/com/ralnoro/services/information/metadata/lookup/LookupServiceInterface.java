/*
 * Defines the lifecycle of the name-mapping service (start, shut down, state checks) and its
 * lookups by string, by PathUrl or by absolute path, along with access to the mapping sets.
 */
package com.ralnoro.services.information.metadata.lookup;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

@Deprecated
public interface LookupServiceInterface
{

    public MappingsInterface newUsersDelegate (PathUrl oldUsersRoot);
    public MappingsInterface getNamesDelegate ();
    
    public void shutdownService ();

    /**
     * Must be called before the lookups or the delegate getters.
     */
    public void startService (final UserContextInterface user);

    public LookupResultsInterface lookup(String oldValue);
    public LookupResultsInterface lookup(PathUrl oldValue);

    public LookupResultsInterface lookupForAbsolutePath(String oldAbsolutePath) 
           throws ServiceException, RemoteException;

    public boolean hasStarted ();
    public boolean isShutdown ();
}

package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A person of a repository: an identity with logins.
 */
public interface PersonInterface extends IdentityInterface
{
    /** @return the user ids of the person's logins (String) */
    public List getLogins() throws RemoteException;
}

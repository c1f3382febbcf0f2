package com.ralnoro.services.information.publicobject;

import java.rmi.RemoteException;

/**
 * Describes a type of public object.
 */
public interface TypeDescriptorInterface
{
    /** @return the type's name, e.g. "Report" or "Report.StoredProcess" */
    public String getTypeName() throws RemoteException;
}

package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The processor that tells which objects a public object depends on or is used by.
 */
public interface ImpactAnalysisProcessorInterface extends ProcessorInterface
{
    /** @return the objects related to the public object in that way */
    public List getRelatedObjects(int relationship) throws ServiceException, RemoteException;
}

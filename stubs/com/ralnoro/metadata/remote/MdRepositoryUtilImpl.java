/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): repository
 * look-ups through a factory's connection.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class MdRepositoryUtilImpl
{
    private final MdFactory _factory;

    public MdRepositoryUtilImpl(final MdFactory factory)
    {
        _factory = factory;
    }

    /** @return the 17-character id of the repository with this name, or null if there is none */
    public String getRepositoryIDFromName(final String name) throws MdException, RemoteException
    {
        for (final CMetadata repository : _factory.getOMIUtil().getRepositories())
        {
            if (repository.getName().equals(name))
            {
                return repository.getFQID();
            }
        }
        return null;
    }
}

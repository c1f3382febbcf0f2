/*
 * Getting and setting the key are synchronized on the instance, so the first read, which creates a
 * key with GUID.newGUID when none is set, and a first set cannot race and leave two different
 * keys.
 */
package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.EntityKeyInterface;
import com.ralnoro.entities.GUID;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * An entity key: a GUID unless another key is set once, before the key is first read.
 */
@SASScope("ALL")
public class DefaultEntityKeyImpl implements EntityKeyInterface, Serializable
{
    private static final long serialVersionUID = 1L;

    private String _entityKey;

    @Override
    public synchronized String getEntityKey()
    {
        if (_entityKey == null)
        {
            _entityKey = GUID.newGUID();
        }
        return _entityKey;
    }

    @Override
    public boolean sameEntity(final EntityKeyInterface other) throws RemoteException
    {
        return other != null && getEntityKey().equals(other.getEntityKey());
    }

    @Override
    public synchronized void setEntityKey(final String key) throws IllegalStateException
    {
        // Any earlier read also fixes the key, so after getEntityKey or sameEntity this throws,
        // even for the same value; the message is the key already held.
        if (_entityKey != null)
        {
            throw new IllegalStateException(_entityKey);
        }
        _entityKey = key;
    }
}

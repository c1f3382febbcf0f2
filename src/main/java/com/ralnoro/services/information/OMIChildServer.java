package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AbstractMetadata;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A child of a metadata server connection: a connection of its own whose repositories
 * (OMIServerChildRepository) keep their changes until commit sends them to the server, or
 * rollback drops them.
 */
public class OMIChildServer extends OMIServer implements ChildServerInterface
{
    private static final long serialVersionUID = 1L;

    /** The changes kept until commit: {store or remove, repository, object}. */
    private final List<Object[]> _pending = new ArrayList<Object[]>();

    OMIChildServer(final OMIServer parent) throws RemoteException
    {
        super();
        _name = parent.getName();
        _domain = parent.getDomain();
        _userContext = parent.getUserContext();
        _informationService = parent._informationService;
    }

    public RepositoryInterface getRepository(final String name) throws ServiceException, RemoteException
    {
        return new OMIServerChildRepository(this, name);
    }

    /** Keeps a change until commit. */
    synchronized void keep(final boolean isStore, final OMIServerRepository repository, final AbstractMetadata metadata)
    {
        _pending.add(new Object[] {Boolean.valueOf(isStore), repository, metadata});
    }

    /** Sends the kept changes to the server, in the order they were made. */
    public synchronized void commit() throws ServiceException, RemoteException
    {
        final List<Object[]> pending = new ArrayList<Object[]>(_pending);
        for (final Object[] change : pending)
        {
            final OMIServerRepository repository = (OMIServerRepository) change[1];
            if (((Boolean) change[0]).booleanValue())
            {
                repository.storeNow((AbstractMetadata) change[2]);
            }
            else
            {
                repository.removeNow((AbstractMetadata) change[2]);
            }
            _pending.remove(change);
        }
    }

    /** Drops the kept changes. */
    public synchronized void rollback()
    {
        _pending.clear();
    }

    /** Sends the kept changes (commit). */
    public void flush() throws ServiceException, RemoteException
    {
        commit();
    }

    /**
     * Drops kept changes: all of them, or those of the objects not stored yet only.
     */
    public synchronized void clearPendingChanges(final boolean all)
    {
        if (all)
        {
            _pending.clear();
            return;
        }
        for (final java.util.Iterator<Object[]> it = _pending.iterator(); it.hasNext();)
        {
            if (((AbstractMetadata) it.next()[2]).getReposId() == null)
            {
                it.remove();
            }
        }
    }
}

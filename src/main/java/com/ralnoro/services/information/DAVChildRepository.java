package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AbstractMetadata;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A connection of its own to the base of a DAV repository (DAVRepository.newChild), sharing the
 * parent's server connection: the objects it stores and deletes are kept until commit sends them
 * to the server, in the order they were made, or rollback drops them.
 */
public class DAVChildRepository extends DAVRepository implements ChildRepositoryInterface
{
    private static final long serialVersionUID = 1L;

    /** The changes kept until commit: {store or remove, object}. */
    private final List<Object[]> _pending = new ArrayList<Object[]>();

    /**
     * Constructs an unconnected repository.
     */
    public DAVChildRepository() throws RemoteException
    {
        super(DAVChildRepository.class);
    }

    /**
     * @param parent the repository whose connection the child shares
     */
    DAVChildRepository(final DAVRepository parent) throws RemoteException
    {
        this();
        copyConnection(parent);
    }

    public synchronized void store(final AbstractMetadata metadata)
    {
        _pending.add(new Object[] {Boolean.TRUE, metadata});
    }

    public synchronized void remove(final AbstractMetadata metadata)
    {
        _pending.add(new Object[] {Boolean.FALSE, metadata});
    }

    /** Sends the kept changes to the server, in the order they were made. */
    public synchronized void commit() throws ServiceException, RemoteException
    {
        pulseCheck();
        final List<Object[]> pending = new ArrayList<Object[]>(_pending);
        for (final Object[] change : pending)
        {
            if (((Boolean) change[0]).booleanValue())
            {
                storeNow((AbstractMetadata) change[1]);
            }
            else
            {
                removeNow((AbstractMetadata) change[1]);
            }
            _pending.remove(0);
        }
    }

    /** Drops the kept changes. */
    public synchronized void rollback() throws ServiceException
    {
        pulseCheck();
        _pending.clear();
    }
}

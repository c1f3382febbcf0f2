/*
 * Stand-in for the maker's RMI library (com.ralnoro.net.rmi.UnicastRemoteObjectExporter): exports
 * one remote object with the JDK's UnicastRemoteObject, on the given port and socket factories.
 */
package com.ralnoro.net.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

public class UnicastRemoteObjectExporter
{
    private final Remote _object;
    private final int _port;
    private final RMIClientSocketFactory _csf;
    private final RMIServerSocketFactory _ssf;
    private Remote _stub;

    /**
     * @param exportNow export the object at once; else at the first call of export()
     * @throws IllegalStateException if exportNow and the export fails
     */
    public UnicastRemoteObjectExporter(final Remote object, final int port, final RMIClientSocketFactory csf,
                                       final RMIServerSocketFactory ssf, final boolean exportNow)
    {
        _object = object;
        _port = port;
        _csf = csf;
        _ssf = ssf;
        if (exportNow)
        {
            try
            {
                export();
            }
            catch (final RemoteException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized Remote export() throws RemoteException
    {
        if (_stub == null)
        {
            _stub = _csf == null && _ssf == null ? UnicastRemoteObject.exportObject(_object, _port)
                : UnicastRemoteObject.exportObject(_object, _port, _csf, _ssf);
        }
        return _stub;
    }

    public synchronized boolean unexport(final boolean force)
    {
        if (_stub == null)
        {
            return true;
        }
        try
        {
            final boolean done = UnicastRemoteObject.unexportObject(_object, force);
            if (done)
            {
                _stub = null;
            }
            return done;
        }
        catch (final NoSuchObjectException e)
        {
            _stub = null;
            return true;
        }
    }

    public synchronized boolean isExported()
    {
        return _stub != null;
    }

    public synchronized Remote getStub()
    {
        return _stub;
    }
}

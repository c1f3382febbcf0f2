/*
 * Stand-in for the maker's metadata server (a host these machines lack): creates an RMI registry
 * on 127.0.0.1:<port>, binds a MetadataServerRemote there under MetadataServerRemote.NAME and
 * serves the requests of logged-on users with a RequestEngine over the data file.
 *
 * Start: java -cp <classpath> com.ralnoro.metadata.server.MetadataServer <port> <data file>
 */
package com.ralnoro.metadata.server;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.Unreferenced;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MetadataServer implements MetadataServerRemote
{
    static
    {
        // Started in the JVM of the services (as tests do), the server may export first; it sets
        // the services' RMI policy (dynamic proxies, not static stubs) so that it holds all the same.
        System.setProperty("java.rmi.server.ignoreStubClasses", "true");
    }

    private static final LoopbackSocketFactory LOOPBACK = new LoopbackSocketFactory();

    /** Keeps the server of main reachable: a local registry entry does not keep it from collection. */
    private static MetadataServer s_mainServer;

    private final Set<SessionObject> _sessions = ConcurrentHashMap.newKeySet();

    private final RequestEngine _engine;

    private Registry _registry;

    private MetadataServer(final RequestEngine engine)
    {
        _engine = engine;
    }

    /** The session of one log-on, exported while the client holds it. */
    private static final class SessionObject implements MetadataSessionRemote, Unreferenced
    {
        private final RequestEngine.Session _session;

        private final Set<SessionObject> _sessions;

        SessionObject(final RequestEngine.Session session, final Set<SessionObject> sessions)
        {
            _session = session;
            _sessions = sessions;
            // Held here while exported: RMI itself keeps only a weak reference to it.
            _sessions.add(this);
        }

        @Override
        public String doRequest(final String request) throws MetadataRequestException
        {
            return _session.doRequest(request);
        }

        @Override
        public void logoff()
        {
            unreferenced();
        }

        @Override
        public void unreferenced()
        {
            _sessions.remove(this);
            try
            {
                UnicastRemoteObject.unexportObject(this, true);
            }
            catch (final NoSuchObjectException e)
            {
                // already ended
            }
        }
    }

    public static void main(final String[] args)
    {
        if (args.length != 2)
        {
            System.err.println("Usage: java " + MetadataServer.class.getName() + " <port> <data file>");
            System.exit(2);
        }
        try
        {
            s_mainServer = start(Integer.parseInt(args[0]), Paths.get(args[1]));
            System.out.println("Metadata server listening on 127.0.0.1:" + args[0] + " (data file " + args[1] + ")");
        }
        catch (final NumberFormatException | IOException e)
        {
            System.err.println("Metadata server not started: " + e);
            System.exit(1);
        }
    }

    /**
     * Loads the data file and serves it on 127.0.0.1:port until stop() (or the end of the JVM).
     *
     * @throws IOException if the data file is not valid or the port cannot be used
     */
    public static MetadataServer start(final int port, final Path dataFile) throws IOException
    {
        final MetadataServer server = new MetadataServer(new RequestEngine(dataFile));
        server._registry = LocateRegistry.createRegistry(port, LOOPBACK, LOOPBACK);
        try
        {
            server._registry.rebind(NAME, UnicastRemoteObject.exportObject(server, 0, LOOPBACK, LOOPBACK));
        }
        catch (final RemoteException e)
        {
            server.stop();
            throw e;
        }
        return server;
    }

    /** Ends serving: the server object and its registry are unexported. */
    public void stop()
    {
        try
        {
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (final NoSuchObjectException e)
        {
            // not exported
        }
        try
        {
            UnicastRemoteObject.unexportObject(_registry, true);
        }
        catch (final NoSuchObjectException e)
        {
            // not exported
        }
    }

    @Override
    public MetadataSessionRemote logon(final String user, final String password)
        throws MetadataRequestException, RemoteException
    {
        final SessionObject session = new SessionObject(_engine.logon(user, password), _sessions);
        return (MetadataSessionRemote) UnicastRemoteObject.exportObject(session, 0, LOOPBACK, LOOPBACK);
    }
}

package com.ralnoro.services.deployment;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * The metadata server stand-in for the tests of the deployment tools: started on a free loopback
 * port over a copy of its sample data file (repository Foundation, user sasadm/secret), with the
 * stores the test opened disposed and the server stopped at the end.
 */
final class MetadataServerFixture implements AutoCloseable
{
    static final String HOST = "localhost";

    static final String USER = "sasadm";

    static final String PASSWORD = "secret";

    static final String REPOSITORY = "Foundation";

    static final String REPOSITORY_ID = "A0000001.A5ABCDEF";

    static final String DEPLOYMENT = "Foundation Services";

    /** As the sample data file of the stand-in (stubs/com/ralnoro/metadata/server/metadata-server.xml). */
    private static final String DATA = "<MetadataServer><Users><User name=\"" + USER + "\" password=\"" + PASSWORD
        + "\"/></Users><Repositories><Repository Id=\"" + REPOSITORY_ID + "\" Name=\"" + REPOSITORY
        + "\" RepositoryType=\"FOUNDATION\" Desc=\"\"/></Repositories></MetadataServer>";

    private final Path _dir;

    private final Path _dataFile;

    private final int _port;

    private int _registryPort;

    private MetadataServer _server;

    private final List<MdStore> _stores = new ArrayList<MdStore>();

    MetadataServerFixture(final Path dir) throws IOException
    {
        _dir = dir;
        _dataFile = dir.resolve("metadata-server.xml");
        Files.write(_dataFile, DATA.getBytes(StandardCharsets.UTF_8));
        _port = freePort();
        start();
    }

    static int freePort() throws IOException
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    void start() throws IOException
    {
        _server = MetadataServer.start(_port, _dataFile);
    }

    void stop()
    {
        if (_server != null)
        {
            _server.stop();
            _server = null;
        }
    }

    String port()
    {
        return Integer.toString(_port);
    }

    Path dataFile()
    {
        return _dataFile;
    }

    /** @return the free port that replaces @PORT@, the port of the RMI registry, in the test deployments */
    int registryPort() throws IOException
    {
        if (_registryPort == 0)
        {
            _registryPort = freePort();
        }
        return _registryPort;
    }

    /** @return a test resource copied to a file of the test's folder, @PORT@ replaced by registryPort() */
    Path file(final String resource) throws Exception
    {
        final Path file = _dir.resolve(resource);
        Files.write(file, IOUtil.getStringFromResourceUsingEncoding(MetadataServerFixture.class, resource, "UTF-8")
            .replace("@PORT@", Integer.toString(registryPort())).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** @return a store of a new factory logged on as sasadm */
    MdStore connect() throws Exception
    {
        final MdStore store = AbstractServiceDeployment.createMdStore(HOST, port(), USER, PASSWORD, false);
        _stores.add(store);
        return store;
    }

    /** Imports a test deployment file as ServiceDeploymentImporter's command does. */
    void importDeployment(final String resource) throws Exception
    {
        final MdStore store = connect();
        ServiceDeploymentImporter.importServiceDeployment(store, new ServiceDeploymentImportFile(file(resource).toFile()),
            REPOSITORY);
    }

    /** The connection options of the command-line tools, followed by the others given. */
    String[] args(final String... more)
    {
        final List<String> args = new ArrayList<String>(List.of("-server", HOST, "-port", port(), "-repository",
            REPOSITORY, "-user", USER, "-password", PASSWORD));
        args.addAll(List.of(more));
        return args.toArray(new String[args.size()]);
    }

    /** Runs a program as its users do, in a JVM of its own; returns its exit code and its output. */
    static Object[] run(final Class<?> program, final String... args) throws IOException, InterruptedException
    {
        final List<String> command = new ArrayList<String>(List.of(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), program.getName()));
        command.addAll(List.of(args));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Object[] {process.waitFor(), output};
    }

    @Override
    public void close() throws RemoteException
    {
        for (final MdStore store : _stores)
        {
            store.getFactory().dispose();
        }
        stop();
    }
}

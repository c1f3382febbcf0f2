/*
 * Tests ServicePrototypeImporter, which runs as a thread, against a fresh and empty metadata
 * server for each test. The success test starts the importer, joins it, then queries the
 * repository for the UserServiceInterface ServiceType. It also checks that a repository given by
 * name is rejected when the importer is constructed. The failure test points the importer at a
 * repository id the server lacks, and checks the import error reaches the thread's
 * uncaught-exception handler.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.services.user.UserServiceInterface;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicePrototypeImporterTest
{
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        // No deployment is imported here: the importer must create the prototypes itself.
        _server = new MetadataServerFixture(_dir);
    }

    @AfterEach
    void stopServer() throws Exception
    {
        _server.close();
    }

    @Test
    void addsTheServicePrototypesToTheRepository() throws Exception
    {
        final MdStore store = _server.connect();
        final MdFactory factory = store.getFactory();
        final ServicePrototypeImporter importer = new ServicePrototypeImporter(factory, REPOSITORY_ID);
        // Joining before the query makes sure the import has finished before its results are read.
        importer.start();
        importer.join();

        // XMLSelect on InterfaceName must find exactly one ServiceType, so the import did not
        // duplicate it.
        final List<ServiceType> types = factory.getOMIUtil().getMetadataObjectsSubset(store, REPOSITORY_ID, "ServiceType", 0,
            "<XMLSelect search=\"*[@InterfaceName='" + UserServiceInterface.class.getName() + "']\"/>");
        assertEquals(1, types.size());
        assertEquals("UserServiceInterface", types.get(0).getName());

        // A repository name rather than an id is refused in the constructor, before any thread
        // runs.
        assertThrows(IllegalArgumentException.class, () -> new ServicePrototypeImporter(factory, "Foundation"));
    }

    @Test
    void aFailedImportReachesTheThreadsUncaughtExceptionHandler() throws Exception
    {
        // The id is well formed but names no repository on this server, so the failure only
        // appears once the thread runs.
        final ServicePrototypeImporter importer =
            new ServicePrototypeImporter(_server.connect().getFactory(), "A0000001.A5NOREPO");
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        // Set before start() so the handler is in place when run() fails.
        importer.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        importer.start();
        importer.join();

        assertInstanceOf(ServiceDeploymentImportException.class, failure.get());
    }
}

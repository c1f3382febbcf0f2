/*
 * Starts the metadata server as a separate Java process over the fixture's data file and port. It
 * imports a deployment through the command-line importer, then stops the process. The fixture then
 * restarts the server in process on the same file, to check that the imported software trees were
 * kept. The fixture is closed and restarted around the process so that only one server owns the
 * port at a time.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.HOST;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY_ID;
import static com.ralnoro.services.deployment.MetadataServerFixture.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The metadata server stand-in as its users start it: the deployment tools connect to it, and what
 * they add stays in its data file when the server is started again.
 */
class MetadataServerTest
{
    @TempDir
    Path _dir;

    @Test
    void servesTheToolsAndKeepsTheirWorkInItsDataFileAcrossARestart() throws Exception
    {
        // The fixture's data file, port and deployment file, for the server started as a program.
        final MetadataServerFixture fixture = new MetadataServerFixture(_dir);
        // Closing stops the in-process server the fixture started, freeing its port and data file
        // for the separate process.
        fixture.close();
        final String port = fixture.port();
        // The deployment file is copied with @PORT@ replaced by the fixture's registry port.
        final Path file = fixture.file("foundation_services.xml");
        // The server runs in its own JVM with the test's class path, taking the port and data file
        // as its two arguments.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
            + "java", "-cp", System.getProperty("java.class.path"), MetadataServer.class.getName(), port,
            fixture.dataFile().toString()).redirectErrorStream(true).start();
        try
        {
            // Reading the first output line blocks until the server prints it, so the import below
            // only starts once the server is up.
            final String started =
                new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
            assertTrue(started.contains("listening on 127.0.0.1:" + port), started);

            // The fixture's args supply the server, port, repository and credential options ahead
            // of the deployment file.
            ServiceDeploymentImporter.importDeployment(fixture.args("-deploymentFile", file.toString()));
            final ServiceException refused = assertThrows(ServiceException.class,
                () -> AbstractServiceDeployment.createMdStore(HOST, port, USER, "wrong", false));
            // A log-on with a wrong password fails with a ServiceException whose message says the
            // log-on was refused.
            assertTrue(refused.getMessage().contains("Log-on refused"), refused.getMessage());
        }
        finally
        {
            // Waiting for the process to end ensures the port is released before the fixture
            // starts its server on it again.
            server.destroy();
            server.waitFor();
        }

        fixture.start();
        try
        {
            final MdStore store = fixture.connect();
            assertEquals(REPOSITORY_ID, AbstractServiceDeployment.getRepositoryID(store.getFactory(), REPOSITORY));
            final Set<String> groups = new TreeSet<String>();
            // Each software tree of the imported deployment is one group, and its name is
            // collected.
            for (final Tree tree : ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, DEPLOYMENT)
                .getSoftwareTrees(true))
            {
                groups.add(tree.getName());
            }
            // Only the Discovery and Security groups exist, so the import survived the restart in
            // the data file.
            assertEquals(Set.of("Discovery", "Security"), groups);
        }
        finally
        {
            fixture.close();
        }
    }
}

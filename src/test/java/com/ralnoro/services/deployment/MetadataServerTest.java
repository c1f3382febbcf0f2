package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        final Path data;
        final String port;
        try (MetadataServerFixture fixture = new MetadataServerFixture(_dir))
        {
            fixture.stop();
            data = fixture.dataFile();
            port = fixture.port();
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
            + "java", "-cp", System.getProperty("java.class.path"), MetadataServer.class.getName(), port, data.toString())
            .redirectErrorStream(true).start();
        try
        {
            final String started = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))
                .readLine();
            assertTrue(started.contains("listening on 127.0.0.1:" + port), started);

            final Path file = _dir.resolve("deployment.xml");
            Files.writeString(file, Files.readString(Path.of(MetadataServerTest.class.getResource("foundation_services.xml").toURI())));
            ServiceDeploymentImporter.importDeployment(new String[] {"-server", MetadataServerFixture.HOST, "-port", port,
                "-repository", MetadataServerFixture.REPOSITORY, "-user", MetadataServerFixture.USER, "-password",
                MetadataServerFixture.PASSWORD, "-deploymentFile", file.toString()});
            final ServiceException refused = assertThrows(ServiceException.class, () -> AbstractServiceDeployment.createMdStore(
                MetadataServerFixture.HOST, port, MetadataServerFixture.USER, "wrong", false));
            assertTrue(refused.getMessage().contains("Log-on refused"), refused.getMessage());
        }
        finally
        {
            server.destroy();
            server.waitFor();
        }

        final MetadataServer restarted = MetadataServer.start(Integer.parseInt(port), data);
        try
        {
            final MdStore store =
                AbstractServiceDeployment.createMdStore(MetadataServerFixture.HOST, port, MetadataServerFixture.USER,
                    MetadataServerFixture.PASSWORD, false);
            assertEquals(MetadataServerFixture.REPOSITORY_ID,
                AbstractServiceDeployment.getRepositoryID(store.getFactory(), MetadataServerFixture.REPOSITORY));
            final SoftwareComponent deployment = ServiceDeployments.getServiceDeployment(store,
                MetadataServerFixture.REPOSITORY_ID, MetadataServerFixture.DEPLOYMENT);
            final Set<String> groups = new TreeSet<String>();
            for (final Tree tree : deployment.getSoftwareTrees(true))
            {
                groups.add(tree.getName());
            }
            assertEquals(Set.of("Discovery", "Security"), groups);
            store.getFactory().dispose();
        }
        finally
        {
            restarted.stop();
        }
    }
}

/*
 * Checks ServiceDeploymentExporter by round trips through a metadata server fixture. The first
 * test exports the foundation services deployment to a file, imports it under another name and
 * compares the services of the two deployments. It then checks that an existing file is kept
 * unless overwriting is requested. The second test imports a minimal deployment with a given class
 * identifier, exports it and imports it again. services() reduces a deployment to sorted text, so
 * two deployments whose objects have different ids still compare equal.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceDeploymentExporterTest
{
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        _server = new MetadataServerFixture(_dir);
        _server.importDeployment("foundation_services.xml");
    }

    @AfterEach
    void stopServer() throws Exception
    {
        _server.close();
    }

    /** The services of a deployment by group and name, with the names of the services they use. */
    private static Set<String> services(final SoftwareComponent deployment) throws Exception
    {
        // A TreeSet sorts the entries, so the order getServices returns does not matter, and
        // identical entries collapse.
        final Set<String> services = new TreeSet<String>();
        for (final ServiceComponent service : ServiceDeployments.getServices(deployment))
        {
            // Each entry starts with the name of the service's first tree, then the service name.
            // For example, service S in tree G using service U gives "G/S uses U".
            final StringBuilder sb = new StringBuilder(service.getTrees().get(0).getName()).append('/')
                .append(service.getName()).append(" uses");
            for (final Object used : service.getUsingComponents(true))
            {
                sb.append(' ').append(((ServiceComponent) used).getName());
            }
            services.add(sb.toString());
        }
        return services;
    }

    @Test
    void exportsADeploymentThatImportsAgainUnderAnotherNameAndKeepsAnExistingFile() throws Exception
    {
        final Path file = _dir.resolve("export.xml");
        final Object[] export = MetadataServerFixture.run(ServiceDeploymentExporter.class,
            _server.args("-deploymentName", DEPLOYMENT, "-deploymentFile", file.toString()));
        assertEquals(0, export[0], (String) export[1]);

        // Imports in-process, with -deploymentName overriding the name stored in the file.
        ServiceDeploymentImporter.importDeployment(
            _server.args("-deploymentFile", file.toString(), "-deploymentName", "Copy"));
        final MdStore store = _server.connect();
        final SoftwareComponent original = ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, DEPLOYMENT);
        final SoftwareComponent copy = ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, "Copy");
        assertEquals(services(original), services(copy));
        // The foundation services deployment holds two services, and the copy has the same two.
        assertEquals(2, services(copy).size());

        final String exported = Files.readString(file);
        final Object[] again = MetadataServerFixture.run(ServiceDeploymentExporter.class,
            _server.args("-deploymentName", "Copy", "-deploymentFile", file.toString()));
        // Exporting again to the same file without -isOverwriteFile exits with 255 and names the
        // file in the output.
        assertEquals(255, again[0]);
        assertTrue(((String) again[1]).contains(file.toString()), (String) again[1]);
        // The refused export left the file exactly as the first export wrote it.
        assertEquals(exported, Files.readString(file));

        // With -isOverwriteFile true, the existing file is replaced by the copy's export.
        ServiceDeploymentExporter.exportDeployment(
            _server.args("-deploymentName", "Copy", "-deploymentFile", file.toString(), "-isOverwriteFile", "true"));
        assertTrue(Files.readString(file).contains("Name=\"Copy\""));
    }

    @Test
    void aDeploymentWithTheOlderClassIdentifierIsExportedAndImportedAgain() throws Exception
    {
        final MdStore store = _server.connect();
        // Imports a raw SoftwareComponent with one "Security" tree straight from an XML string.
        ServiceDeploymentImporter.importServiceDeployment("<SoftwareComponent Id=\"A5ABCDEF.$OLD\" Name=\"Older Services\""
            + " ClassIdentifier=\"abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb\"><SoftwareTrees>"
            + "<Tree Id=\"A5ABCDEF.$OLDTREE\" Name=\"Security\"/></SoftwareTrees></SoftwareComponent>", store, false);
        final SoftwareComponent older = ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, "Older Services");
        final Path file = _dir.resolve("older.xml");
        // Exports to a new file without overwriting.
        ServiceDeploymentExporter.exportServiceDeployment(older, file.toString(), false);

        ServiceDeploymentImporter.importDeployment(
            _server.args("-deploymentFile", file.toString(), "-deploymentName", "Newer"));
        final SoftwareComponent newer = ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, "Newer");
        // The tree name survives the export and the import under the new name.
        assertEquals("Security", newer.getSoftwareTrees(true).get(0).getName());
    }
}

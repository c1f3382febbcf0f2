package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.services.ServiceException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceDeploymentImporterTest
{
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        _server = new MetadataServerFixture(_dir);
    }

    @AfterEach
    void stopServer() throws Exception
    {
        _server.close();
    }

    /** Runs the program as its users do, in a JVM of its own; returns its exit code and output. */
    static Object[] run(final Class<?> program, final String... args) throws Exception
    {
        final List<String> command = new ArrayList<String>(List.of(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), program.getName()));
        command.addAll(List.of(args));
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Object[] {process.waitFor(), output};
    }

    private static String[] names(final MdStore store, final String... names) throws Exception
    {
        final List<String> found = new ArrayList<String>();
        for (final String name : names)
        {
            if (ServiceDeployments.getServiceDeployment(store, MetadataServerFixture.REPOSITORY_ID, name) != null)
            {
                found.add(name);
            }
        }
        return found.toArray(new String[found.size()]);
    }

    @Test
    void importsADeploymentFileOnceAndRefusesItsNameTheSecondTime() throws Exception
    {
        final String file = _server.file("foundation_services.xml").toString();

        final Object[] first = run(ServiceDeploymentImporter.class, _server.args("-deploymentFile", file));
        assertEquals(0, first[0], (String) first[1]);
        assertEquals(1, names(_server.connect(), MetadataServerFixture.DEPLOYMENT).length);

        final Object[] second = run(ServiceDeploymentImporter.class, _server.args("-deploymentFile", file));
        assertEquals(255, second[0]);
        assertTrue(((String) second[1]).contains(new NameNotUniqueImportException(MetadataServerFixture.DEPLOYMENT)
            .getMessage()), (String) second[1]);

        final Object[] usage = run(ServiceDeploymentImporter.class, "-server", MetadataServerFixture.HOST);
        assertTrue(((String) usage[1]).contains("usage: " + ServiceDeploymentImporter.class.getName()), (String) usage[1]);
    }

    @Test
    void aNewNameWithXMLAndReplacementCharactersIsImportedAndThenFoundTaken() throws Exception
    {
        final String name = "R&D's $1 <Services>";
        final MdStore store = _server.connect();
        final ServiceDeploymentImportFile file = new ServiceDeploymentImportFile(_server.file("foundation_services.xml").toFile());
        file.setServiceDeploymentName(name);
        ServiceDeploymentImporter.importServiceDeployment(store, file, MetadataServerFixture.REPOSITORY);
        assertEquals(name, ServiceDeployments.getServiceDeployment(store, MetadataServerFixture.REPOSITORY_ID, name).getName());

        final ServiceDeploymentImportException taken = assertThrows(ServiceDeploymentImportException.class,
            () -> ServiceDeploymentImporter.importServiceDeployment(store, file, MetadataServerFixture.REPOSITORY));
        assertTrue(taken.getCause() instanceof NameNotUniqueImportException, taken.toString());
    }

    @Test
    void importsOnAThreadThatReportsToItsMonitor() throws Exception
    {
        final MdStore store = _server.connect();
        final OperationMonitor monitor = new OperationMonitor();
        final ServiceDeploymentImporter importer = new ServiceDeploymentImporter(MetadataServerFixture.REPOSITORY_ID,
            new ServiceDeploymentImportFile(_server.file("foundation_services.xml").toFile()), monitor, store.getFactory());
        importer.start();
        importer.join();
        assertTrue(monitor.hasOperationCompleted() && monitor.isOK());
        assertEquals(1, names(store, MetadataServerFixture.DEPLOYMENT).length);

        final OperationMonitor again = new OperationMonitor();
        final ServiceDeploymentImporter second;
        try (InputStream in = Files.newInputStream(_server.file("foundation_services.xml")))
        {
            second = new ServiceDeploymentImporter(MetadataServerFixture.REPOSITORY_ID, new ServiceDeploymentImportFile(in),
                again, store.getFactory());
        }
        second.start();
        second.join();
        assertTrue(again.hasOperationCompleted());
        assertFalse(again.isOK());
        assertTrue(again.getThrowables()[0] instanceof NameNotUniqueImportException, again.getThrowables()[0].toString());

        second.dispose();
        assertThrows(IllegalStateException.class, second::run);
    }

    @Test
    void readsThePasswordFromStandardInput() throws Exception
    {
        final String file = _server.file("foundation_services.xml").toString();
        final InputStream stdin = System.in;
        System.setIn(new ByteArrayInputStream("-password secret\n".getBytes(StandardCharsets.UTF_8)));
        try
        {
            ServiceDeploymentImporter.importDeployment(new String[] {"-server", MetadataServerFixture.HOST, "-port",
                _server.port(), "-repository", MetadataServerFixture.REPOSITORY, "-user", MetadataServerFixture.USER,
                "-passwordOnStdin", "true", "-deploymentFile", file});
        }
        finally
        {
            System.setIn(stdin);
        }
        assertEquals(1, names(_server.connect(), MetadataServerFixture.DEPLOYMENT).length);
    }
}

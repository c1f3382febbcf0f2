/*
 * Covers ServiceDeploymentImporter's entry points against a fresh metadata server fixture for each
 * test. These are the command line in its own JVM, the in-process method taking an import file and
 * repository, the importer run as a thread that reports to an OperationMonitor, and a password
 * read from standard input. startServer imports nothing here, so each test starts from a
 * repository without the deployment. Most tests import the foundation services deployment once and
 * then expect a second import under the same name to be refused as not unique.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.HOST;
import static com.ralnoro.services.deployment.MetadataServerFixture.PASSWORD;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY_ID;
import static com.ralnoro.services.deployment.MetadataServerFixture.USER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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

    private static boolean isDeployed(final MdStore store, final String name) throws Exception
    {
        // getServiceDeployment returns null when no deployment has the name.
        return ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, name) != null;
    }

    @Test
    void importsADeploymentFileOnceAndRefusesItsNameTheSecondTime() throws Exception
    {
        final String file = _server.file("foundation_services.xml").toString();

        // The first command-line import exits with 0 and leaves the deployment on the server.
        final Object[] first = MetadataServerFixture.run(ServiceDeploymentImporter.class, _server.args("-deploymentFile", file));
        assertEquals(0, first[0], (String) first[1]);
        assertTrue(isDeployed(_server.connect(), DEPLOYMENT));

        final Object[] second = MetadataServerFixture.run(ServiceDeploymentImporter.class, _server.args("-deploymentFile", file));
        // A second import of the same file exits with 255. The output carries the message of a
        // NameNotUniqueImportException built for the deployment name.
        assertEquals(255, second[0]);
        assertTrue(((String) second[1]).contains(new NameNotUniqueImportException(DEPLOYMENT).getMessage()),
            (String) second[1]);

        // With only -server given, the output contains a usage line that names the importer class.
        final Object[] usage = MetadataServerFixture.run(ServiceDeploymentImporter.class, "-server", HOST);
        assertTrue(((String) usage[1]).contains("usage: " + ServiceDeploymentImporter.class.getName()), (String) usage[1]);
    }

    @Test
    void aNewNameWithXMLAndReplacementCharactersIsImportedAndThenFoundTaken() throws Exception
    {
        // The name mixes characters that need escaping in XML (&, ', <, >) with "$1", which a
        // regular-expression replacement would read as a group reference; the name must come back
        // unchanged.
        final String name = "R&D's $1 <Services>";
        final MdStore store = _server.connect();
        final ServiceDeploymentImportFile file =
            new ServiceDeploymentImportFile(_server.file("foundation_services.xml").toFile());
        file.setServiceDeploymentName(name);
        ServiceDeploymentImporter.importServiceDeployment(store, file, REPOSITORY);
        assertEquals(name, ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, name).getName());

        // Importing the same file again fails, and the name conflict arrives wrapped as the cause
        // of a ServiceDeploymentImportException.
        final ServiceDeploymentImportException taken = assertThrows(ServiceDeploymentImportException.class,
            () -> ServiceDeploymentImporter.importServiceDeployment(store, file, REPOSITORY));
        assertTrue(taken.getCause() instanceof NameNotUniqueImportException, taken.toString());
    }

    @Test
    void importsOnAThreadThatReportsToItsMonitor() throws Exception
    {
        final MdStore store = _server.connect();
        final OperationMonitor monitor = new OperationMonitor();
        // The importer is built from the repository id, the import file, the monitor and the
        // store's factory. start runs it on its own thread, and join waits for it to finish.
        final ServiceDeploymentImporter importer = new ServiceDeploymentImporter(REPOSITORY_ID,
            new ServiceDeploymentImportFile(_server.file("foundation_services.xml").toFile()), monitor, store.getFactory());
        importer.start();
        importer.join();
        // On success the monitor reports both completion and an OK result.
        assertTrue(monitor.hasOperationCompleted() && monitor.isOK());
        assertTrue(isDeployed(store, DEPLOYMENT));

        final OperationMonitor again = new OperationMonitor();
        final ServiceDeploymentImporter second;
        // The input stream is closed before the thread starts, so the test relies on the file's
        // content being read while the stream is still open.
        try (InputStream in = Files.newInputStream(_server.file("foundation_services.xml")))
        {
            second = new ServiceDeploymentImporter(REPOSITORY_ID, new ServiceDeploymentImportFile(in),
                again, store.getFactory());
        }
        second.start();
        second.join();
        assertTrue(again.hasOperationCompleted());
        assertFalse(again.isOK());
        // Failure is reported through the monitor rather than thrown: it completes, is not OK and
        // holds the name conflict as its first throwable.
        assertTrue(again.getThrowables()[0] instanceof NameNotUniqueImportException, again.getThrowables()[0].toString());

        // After dispose, calling run directly throws IllegalStateException.
        second.dispose();
        assertThrows(IllegalStateException.class, second::run);
    }

    @Test
    void readsThePasswordFromStandardInput() throws Exception
    {
        final String file = _server.file("foundation_services.xml").toString();
        // System.in is replaced for the import and restored in finally, so later code reads the
        // real standard input.
        final InputStream stdin = System.in;
        // Standard input receives a line of the form "-password <value>".
        System.setIn(new ByteArrayInputStream(("-password " + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8)));
        try
        {
            ServiceDeploymentImporter.importDeployment(new String[] {"-server", HOST, "-port", _server.port(),
                "-repository", REPOSITORY, "-user", USER, "-passwordOnStdin", "true", "-deploymentFile", file});
        }
        finally
        {
            System.setIn(stdin);
        }
        assertTrue(isDeployed(_server.connect(), DEPLOYMENT));
    }
}

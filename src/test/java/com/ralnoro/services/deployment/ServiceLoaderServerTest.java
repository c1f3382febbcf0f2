/*
 * Runs ServiceLoader against the metadata server fixture in two ways: through main with positional
 * arguments or a properties file, and directly through deployServices and
 * lookupRemoteDiscoveryServices. runMain captures everything logged at the root logger. It also
 * swaps System.in for a stream that gives one Enter, optionally after running a thread, so main
 * returns instead of waiting. Tests check the log, an RMI lookup made while the services are still
 * deployed, and discovery from a second DiscoveryService. After each test the server is closed and
 * any default discovery service is destroyed.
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
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.RemoteDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceLoaderServerTest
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
        // The default discovery service may not exist, so it is destroyed only when one is found.
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        if (discovery != null)
        {
            ((DiscoveryService) discovery).destroy();
        }
    }

    /**
     * Variant with no thread: Enter is answered at once.
     */
    private static String runMain(final String... args) throws Exception
    {
        return runMain(null, args);
    }

    /**
     * Runs ServiceLoader.main; the thread given (if any) runs when it waits for Enter, which comes
     * when the thread has ended. Returns what it logged.
     */
    private static String runMain(final Thread whileDeployed, final String... args) throws Exception
    {
        final StringWriter out = new StringWriter();
        final Logger logger = (Logger) LogManager.getRootLogger();
        // The pattern puts the level and the last part of the logger name first. An error from
        // ServiceLoader therefore reads "ERROR ServiceLoader ...", which the wrong-password test
        // matches literally.
        final WriterAppender appender = WriterAppender.newBuilder().setName("ServiceLoaderServerTest").setTarget(out)
            .setLayout(PatternLayout.newBuilder().withPattern("%level %logger{1} %msg%n%throwable").build()).build();
        appender.start();
        // Attached to the root logger, so the capture is not limited to ServiceLoader's own
        // logger.
        logger.addAppender(appender);
        final InputStream stdin = System.in;
        // The first read() runs the given thread, waits for it to end, then returns a newline.
        // Main therefore sees Enter only after the thread has finished its work while the services
        // were still deployed.
        System.setIn(new InputStream()
        {
            private boolean _isRead;

            @Override
            public int read() throws IOException
            {
                // After the single newline the stream reports its end, so any further read returns
                // instead of blocking.
                if (_isRead)
                {
                    return -1;
                }
                if (whileDeployed != null)
                {
                    whileDeployed.start();
                    try
                    {
                        whileDeployed.join();
                    }
                    catch (final InterruptedException e)
                    {
                        // read() may only throw IOException, so an interrupted wait is wrapped in
                        // one.
                        throw new IOException(e);
                    }
                }
                _isRead = true;
                return '\n';
            }
        });
        try
        {
            ServiceLoader.main(args);
        }
        finally
        {
            // Restored in finally, so an exception from main does not leave the fake stdin or the
            // appender in place for later tests.
            System.setIn(stdin);
            logger.removeAppender(appender);
        }
        return out.toString();
    }

    @Test
    void deploysAGroupImportedIntoTheServerAndRefusesAWrongPassword() throws Exception
    {
        // Positional form: "0", deployment, group, host, port, user, password, repository. The
        // proxy class name in the log shows the Security group was deployed.
        final String log = runMain("0", DEPLOYMENT, "Security", HOST, _server.port(), USER, PASSWORD, REPOSITORY);
        assertTrue(log.contains("AuthenticationServiceProxy"), log);

        // The same call with a bad password must log the connection error, formatted with host and
        // port, and deploy nothing.
        final String refused = runMain("0", DEPLOYMENT, "Security", HOST, _server.port(), USER, "wrong", REPOSITORY);
        assertTrue(refused.contains("ERROR ServiceLoader " + Message.format(RB.getResources(),
            "OMRMetadataSource.unableToObtainOMRConnection.ex.fmt.txt", HOST, _server.port())), refused);
        assertFalse(refused.contains("AuthenticationServiceProxy"), refused);
    }

    @Test
    void thePropertiesFormDeploysTheGroupsItNamesAndBindsTheirRemoteServices() throws Exception
    {
        final Properties properties = new Properties();
        properties.setProperty("omr_host", HOST);
        properties.setProperty("omr_port", _server.port());
        properties.setProperty("omr_user", USER);
        properties.setProperty("omr_password", PASSWORD);
        properties.setProperty("omr_repository", REPOSITORY);
        // Names the deployment, and the numbered deployment_group_N keys choose its groups.
        properties.setProperty("software_component", DEPLOYMENT);
        properties.setProperty("deployment_group_1", "Security");
        properties.setProperty("deployment_group_2", "Discovery");
        final Path file = _dir.resolve("loader.properties");
        try (OutputStream out = Files.newOutputStream(file))
        {
            properties.store(out, null);
        }

        final AtomicReference<Object> bound = new AtomicReference<Object>();
        // Runs while main waits for Enter, so the registry lookup happens while the remote
        // discovery service is still bound.
        final Thread lookup = new Thread(() ->
        {
            // While ServiceLoader waits for Enter: the remote discovery service is in its registry.
            try
            {
                bound.set(LocateRegistry.getRegistry(HOST, _server.registryPort()).lookup("FoundationDiscovery"));
            }
            catch (final Exception e)
            {
                // A failed lookup is kept instead of thrown, so the assertion message shows the
                // exception.
                bound.set(e);
            }
        });
        final String log = runMain(lookup, "0", file.toString());
        assertTrue(log.contains("AuthenticationServiceProxy"), log);
        // The lookup must return a stub that implements the remote discovery interface.
        assertTrue(bound.get() instanceof RemoteDiscoveryServiceInterface, String.valueOf(bound.get()));
    }

    @Test
    void anotherProgramFindsTheDeployedRemoteDiscoveryServiceThroughTheServer() throws Exception
    {
        // Deploys both groups straight from the server without going through main.
        final OMRMetadataSource source = new OMRMetadataSource(HOST, _server.port(), USER, PASSWORD, REPOSITORY,
            DEPLOYMENT, Set.of("Security", "Discovery"));
        ServiceLoader.deployServices(source, null, DiscoveryService.defaultInstance());

        // A separate DiscoveryService stands for another program that has not deployed anything.
        final DiscoveryService other = new DiscoveryService();
        other.configure(new ServiceConfiguration());
        // This source passes REPOSITORY_ID and a single group where the deploying source passed
        // REPOSITORY and a set, so both forms are exercised.
        final OMRMetadataSource lookupSource = new OMRMetadataSource(HOST, _server.port(), USER, PASSWORD,
            REPOSITORY_ID, DEPLOYMENT, "Discovery");
        final List<FindServiceInterface> found = ServiceLoader.lookupRemoteDiscoveryServices(lookupSource, other, null);
        // Exactly one remote discovery service is found, and through it the authentication service
        // deployed by the first source.
        assertEquals(1, found.size());
        assertTrue(other.findService(new ServiceTemplate(new Class[] {AuthenticationServiceInterface.class})) != null);
        other.destroy();
        source.destroy();
    }
}

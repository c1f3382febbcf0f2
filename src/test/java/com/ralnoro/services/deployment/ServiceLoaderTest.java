/*
 * Tests ServiceLoader with a URL metadata source that reads echo_services.xml from test resources,
 * without a metadata server. deploymentFile() writes a copy whose @PORT@ placeholder is replaced
 * by a free port, and the tests look up RMI bindings on that port. Tests deploy groups and check
 * dependency order, a failing group, remote discovery from a second DiscoveryService, and main in
 * its positional, properties and usage forms. The rest cover DeployableService ordering and how
 * many deployment groups MetadataSourceFactory reads. The default discovery service is destroyed
 * after each test.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.EchoServiceFactory;
import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceComponentAttribute;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.discovery.ServiceDiscoveryConfigurationInterface;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceLoaderTest
{
    @TempDir
    Path _dir;

    /**
     * Set by deploymentFile() and used by the RMI lookups that follow it.
     */
    private int _port;

    @AfterEach
    void destroyDiscovery()
    {
        // Only destroyed when one exists, since some tests never create the default instance.
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        if (discovery != null)
        {
            ((DiscoveryService) discovery).destroy();
        }
    }

    /** The test deployment, with the registry port of a free port. */
    private Path deploymentFile() throws Exception
    {
        // Port 0 makes the system pick a free port. The socket is closed at once so the port is
        // free again when the deployed registry binds it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            _port = socket.getLocalPort();
        }
        final String xml = IOUtil.getStringFromResourceUsingEncoding(ServiceLoaderTest.class, "echo_services.xml", "UTF-8");
        final Path file = _dir.resolve("echo_services.xml");
        // Substitutes the chosen port into the XML before the loader reads the file.
        Files.write(file, xml.replace("@PORT@", Integer.toString(_port)).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String runMain(final String... args)
    {
        final StringWriter out = new StringWriter();
        // Captures only ServiceLoader's logger. With the "%level %msg" pattern each line begins
        // with its level, which the usage check relies on.
        final Logger logger = (Logger) LogManager.getLogger(ServiceLoader.class);
        final WriterAppender appender = WriterAppender.newBuilder().setName("ServiceLoaderTest").setTarget(out)
            .setLayout(PatternLayout.newBuilder().withPattern("%level %msg%n").build()).build();
        appender.start();
        logger.addAppender(appender);
        final InputStream stdin = System.in;
        // A single newline lets main's wait for Enter return at once.
        System.setIn(new ByteArrayInputStream("\n".getBytes(StandardCharsets.UTF_8)));
        try
        {
            ServiceLoader.main(args);
        }
        finally
        {
            System.setIn(stdin);
            logger.removeAppender(appender);
        }
        return out.toString();
    }

    @Test
    void deploysAGroupFromAFileInDependencyOrderAndBindsItsRemoteService() throws Exception
    {
        final Path file = deploymentFile();
        // Deploys only the "Pair" group of the "Echo Services" deployment.
        final URLMetadataSource source = new URLMetadataSource(file.toUri().toURL(), "Echo Services", "Pair");
        final List<RemoteServiceInterface> deployed =
            ServiceLoader.deployServices(source, null, DiscoveryService.defaultInstance());

        // Two services come back, with "First" ahead of "Second", so the returned list follows
        // dependency order.
        assertEquals(2, deployed.size());
        assertEquals("First", nameOf(deployed.get(0)));
        assertEquals("Second", nameOf(deployed.get(1)));
        // Second is bound under "EchoSecond" in the registry on the substituted port, and echo
        // over RMI returns its argument unchanged.
        final EchoServiceInterface bound =
            (EchoServiceInterface) LocateRegistry.getRegistry("localhost", _port).lookup("EchoSecond");
        assertEquals("over RMI", bound.echo("over RMI"));
        source.destroy();
    }

    private static String nameOf(final RemoteServiceInterface service) throws Exception
    {
        // Reads the service's deployed name from its discovery configuration.
        final ServiceComponentAttribute attribute = ((ServiceDiscoveryConfigurationInterface) service
            .getServiceConfiguration(com.ralnoro.services.ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY))
            .getServiceComponentAttribute();
        return attribute.name;
    }

    @Test
    void aServiceWhoseDependencyIsNotDeployedFailsWithTheServicesDeployedSoFar() throws Exception
    {
        final Path file = deploymentFile();
        final URLMetadataSource source = new URLMetadataSource(file.toUri().toURL(), "Echo Services", "Orphan");
        // The "Orphan" group needs a service that is not deployed. The exception carries the
        // services deployed before the failure, and none were.
        final ServiceDeploymentException failure = assertThrows(ServiceDeploymentException.class,
            () -> ServiceLoader.deployServices(source, null, DiscoveryService.defaultInstance()));
        assertTrue(failure.getDeployedServices().isEmpty());
    }

    @Test
    void anotherDiscoveryServiceFindsTheDeployedServicesThroughTheRemoteDiscoveryService() throws Exception
    {
        final Path file = deploymentFile();
        final URLMetadataSource source = new URLMetadataSource(file.toUri().toURL(), "Echo Services", "Discovery");
        ServiceLoader.deployServices(source, null, DiscoveryService.defaultInstance());

        // The looking-up side, as ServiceLoader's case 1 in another process: its own discovery
        // service, with the remote discovery service as a delegate.
        final DiscoveryService other = new DiscoveryService();
        // Given a plain configuration, so it holds no services of its own before the lookup.
        other.configure(new ServiceConfiguration());
        // Same file and group as the deploying side, as another process would read them.
        final URLMetadataSource lookupSource = new URLMetadataSource(file.toUri().toURL(), "Echo Services", "Discovery");
        final List<FindServiceInterface> found = ServiceLoader.lookupRemoteDiscoveryServices(lookupSource, other, null);

        // One remote discovery service is found. The echo service is then reached through it, and
        // the echo call proves the delegate works.
        assertEquals(1, found.size());
        final EchoServiceInterface echo = (EchoServiceInterface)
            other.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class}));
        assertEquals("through the delegate", echo.echo("through the delegate"));
        other.destroy();
        source.destroy();
    }

    @Test
    void mainDeploysUntilEnterAndPrintsTheUsageForWrongArguments() throws Exception
    {
        final Path file = deploymentFile();
        // Positional form: "0", deployment name, group, then the file URL as a string.
        final String log = runMain("0", "Echo Services", "Pair", file.toUri().toString());
        assertTrue(log.contains("EchoService"), log);

        final Path properties = _dir.resolve("loader.properties");
        // Properties form with metadatasource_mode=url and one group. The third argument is an
        // SSL/RMI properties file with ssl=false and port=0.
        Files.write(properties, ("metadatasource_mode=url\nurl=" + file.toUri() + "\ndeployment_group_1=Pair\n")
            .getBytes(StandardCharsets.UTF_8));
        final Path sslRMI = _dir.resolve("sslrmi.properties");
        Files.write(sslRMI, "ssl=false\nport=0\n".getBytes(StandardCharsets.UTF_8));
        final String propertiesLog = runMain("0", properties.toString(), sslRMI.toString());
        assertTrue(propertiesLog.contains("EchoService"), propertiesLog);

        // With only "0", main logs its usage instead of deploying. The first line begins with the
        // level and the text names the class.
        final String usage = runMain("0");
        assertTrue(usage.startsWith("ALL"), usage);
        assertTrue(usage.contains(ServiceLoader.class.getName()), usage);
    }

    @Test
    void aSourceOfAllGroupsAndASourceOfOneGroupAreUnequalEitherWay() throws Exception
    {
        final Path file = deploymentFile();
        // One source without groups and one with "Pair" over the same URL. Checking equals both
        // ways catches a comparison that holds in one direction only.
        final URLMetadataSource allGroups = new URLMetadataSource(file.toUri().toURL(), "Echo Services");
        final URLMetadataSource pair = new URLMetadataSource(file.toUri().toURL(), "Echo Services", "Pair");

        assertFalse(allGroups.equals(pair));
        assertFalse(pair.equals(allGroups));
        allGroups.destroy();
        pair.destroy();
    }

    /**
     * Builds a DeployableService whose only configuration is service discovery for
     * EchoServiceInterface, with EchoServiceFactory as its factory.
     */
    private static DeployableService echoService(final String id) throws Exception
    {
        final ServiceConfiguration configuration = new ServiceConfiguration();
        final ServiceDiscoveryConfiguration discoveryConfiguration =
            new ServiceDiscoveryConfiguration(true, new Class[] {EchoServiceInterface.class}, null, null);
        discoveryConfiguration.setServiceFactory(EchoServiceFactory.class.getName());
        configuration.addServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY,
            discoveryConfiguration);
        return new DeployableService(id, configuration, null);
    }

    @Test
    void unrelatedServicesWithAsManyDependenciesCompareInOppositeOrderAndAServiceRanksEqualToItself() throws Exception
    {
        final DeployableService first = echoService("First");
        final DeployableService second = echoService("Second");

        // Comparing two unrelated services must give opposite signs in the two directions, and a
        // service must compare as 0 with itself.
        assertEquals(-first.compareTo(second), second.compareTo(first));
        assertEquals(0, first.compareTo(first));
    }

    @Test
    void thePropertiesFormReadsEveryDeploymentGroupUpToTheMaximum() throws Exception
    {
        final Properties properties = new Properties();
        properties.setProperty("url", deploymentFile().toUri().toString());
        final int maxNumGroups = MetadataSourceFactory.getMaxNumberOfGroups();
        // Sets every group key from 1 through the maximum inclusive. A factory loop that stopped
        // one short would fail the check on the last group.
        for (int i = 1; i <= maxNumGroups; i++)
        {
            properties.setProperty(MetadataSourceFactory.getServiceGroupName(i), "Group" + i);
        }
        final MetadataSourceInterface source = MetadataSourceFactory.newMetadataSource(properties);

        // All groups are read, up to and including "Group" + maxNumGroups.
        assertEquals(maxNumGroups, source.getServiceDeploymentNames().size());
        assertTrue(source.getServiceDeploymentNames().contains("Group" + maxNumGroups));
        source.destroy();
    }
}

/*
 * Deploys the information service from a service-component XML description and checks how the
 * platform uses it. The first test starts a WebDAV server over a temporary directory and a
 * metadata server whose data gives that server's host, port, domain and base path. It loads the
 * deployment through CorePlatformServices, connects to the Foundation repository and expects
 * addContentServerRepository to define a "Content" repository that reaches the served file. The
 * second test deploys a group that also binds a remote discovery service in an RMI registry, runs
 * ServiceLoader.main against the same file, and checks the captured log. Only the first test sets
 * the two server fields, so stop() checks each for null after terminating the platform services.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.deployment.CorePlatformServices;
import com.ralnoro.services.deployment.MetadataSourceInterface;
import com.ralnoro.services.deployment.PlatformServicesConfiguration;
import com.ralnoro.services.deployment.ServiceLoader;
import com.ralnoro.services.deployment.URLMetadataSource;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.webdav.WebDAVServer;

import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.layout.PatternLayout;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The information service deployed as a service component, and
 * CorePlatformServices' use of it: the content server repository the metadata server names is
 * defined and connected.
 */
class InformationServiceDeploymentTest
{
    /**
     * Runs once when the class loads, so the ignoreStubClasses call comes before either test
     * starts a server or deploys a service.
     */
    static
    {
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    /** The information service's service component, as core_foundation_services.xml holds it. */
    private static final String DEPLOYMENT = "<Metadata><SoftwareComponent Name='Core Foundation Services'"
        + " ClassIdentifier='ABC1234567890'><SoftwareTrees><Tree Name='Core'><Members>"
        + "<ServiceComponent Id='A5CORE00.$INFORMA' Name='Information Service' ClassIdentifier='ABC1212121212'"
        + " FactoryClassName='com.ralnoro.services.information.InformationServiceFactory' IsRemotelyAccessible='0'>"
        + "<ServiceTypes><ServiceType Name='RemoteServiceInterface' InterfaceName='com.ralnoro.services.RemoteServiceInterface'/>"
        + "<ServiceType Name='InformationServiceInterface'"
        + " InterfaceName='com.ralnoro.services.information.InformationServiceInterface'/></ServiceTypes>"
        + "<Properties><Property Name='Information Service' PropertyName='INIT_DATA' PropertyRole='initialization'>"
        + "<StoredConfiguration><TextStore Name='Information Service configuration' StoredText='&lt;InformationService&gt;"
        + "&lt;Repository protocol=\"omi\" class=\"com.ralnoro.services.information.OMIServerRepository\"/&gt;"
        + "&lt;Repository protocol=\"dav\" class=\"com.ralnoro.services.information.DAVRepository\"/&gt;"
        + "&lt;/InformationService&gt;'/></StoredConfiguration></Property></Properties>"
        + "</ServiceComponent></Members></Tree></SoftwareTrees></SoftwareComponent></Metadata>";

    private static final String DATA =
        "<MetadataServer><Users><User name='sasadm' password='secret'/></Users><Repositories>"
        + "<Repository Id='A0000001.A5ABCDEF' Name='Foundation' RepositoryType='FOUNDATION' Desc=''>"
        + "<SoftwareComponent Id='A5ABCDEF.AB000001' Name='Web infrastructure platform' ClassIdentifier='webinfpltfm'"
        + " PublicType='Application'><Properties>"
        + "<Property Id='A5ABCDEF.AC000001' PropertyName='iomsrv.httpserver.host' DefaultValue='localhost'/>"
        + "<Property Id='A5ABCDEF.AC000002' PropertyName='iomsrv.httpserver.port' DefaultValue='@PORT@'/>"
        + "<Property Id='A5ABCDEF.AC000003' PropertyName='iomsrv.httpserver.authdomain' DefaultValue='DefaultAuth'/>"
        + "<Property Id='A5ABCDEF.AC000004' PropertyName='iomsrv.httpserver.basepath.dir' DefaultValue='/content'/>"
        + "<Property Id='A5ABCDEF.AC000005' PropertyName='dav.repository.name' DefaultValue='Content'/>"
        + "</Properties></SoftwareComponent></Repository></Repositories></MetadataServer>";

    /**
     * A deployment whose group Core holds the authentication, user and information services and
     * a remote discovery service bound in the RMI registry at @PORT@.
     */
    private static final String LOADER_DEPLOYMENT = "<Metadata><SoftwareComponent Name='Loader Services'"
        + " ClassIdentifier='ABC1234567890'><SoftwareTrees><Tree Name='Core'><Members>"
        + "<ServiceComponent Id='A5LOAD00.$AUTHENT' Name='Authentication Service' ClassIdentifier='ABC1212121212'"
        + " FactoryClassName='com.ralnoro.services.security.AuthenticationServiceFactory' IsRemotelyAccessible='0'>"
        + "<ServiceTypes><ServiceType Id='A5LOAD00.$TYPERSI' Name='RemoteServiceInterface'"
        + " InterfaceName='com.ralnoro.services.RemoteServiceInterface'/><ServiceType Name='AuthenticationServiceInterface'"
        + " InterfaceName='com.ralnoro.services.security.AuthenticationServiceInterface'/></ServiceTypes>"
        + "<Properties><Property Name='Authentication Service' PropertyName='INIT_DATA' PropertyRole='initialization'>"
        + "<StoredConfiguration><TextStore Name='Authentication Service configuration'"
        + " StoredText='&lt;AuthenticationService loginConfigAppName=\"PFS\"/&gt;'/></StoredConfiguration></Property>"
        + "</Properties></ServiceComponent>"
        + "<ServiceComponent Id='A5LOAD00.$USERSVC' Name='User Service' ClassIdentifier='ABC1212121212'"
        + " FactoryClassName='com.ralnoro.services.user.UserServiceFactory' IsRemotelyAccessible='0'>"
        + "<ServiceTypes><ServiceType ObjRef='A5LOAD00.$TYPERSI'/><ServiceType Name='UserServiceInterface'"
        + " InterfaceName='com.ralnoro.services.user.UserServiceInterface'/></ServiceTypes>"
        + "<Properties><Property Name='User Service' PropertyName='INIT_DATA' PropertyRole='initialization'>"
        + "<StoredConfiguration><TextStore Name='User Service configuration' StoredText='&lt;UserService/&gt;'/>"
        + "</StoredConfiguration></Property></Properties>"
        + "<UsingComponents><ServiceComponent ObjRef='A5LOAD00.$AUTHENT'/></UsingComponents></ServiceComponent>"
        + DEPLOYMENT.substring(DEPLOYMENT.indexOf("<ServiceComponent"), DEPLOYMENT.indexOf("</Members>"))
        + "<ServiceComponent Name='Remote Discovery' ClassIdentifier='ABC1212121212'"
        + " FactoryClassName='com.ralnoro.services.discovery.DiscoveryServiceFactory' IsRemotelyAccessible='1'>"
        + "<ServiceTypes><ServiceType ObjRef='A5LOAD00.$TYPERSI'/><ServiceType Name='FindServiceInterface'"
        + " InterfaceName='com.ralnoro.services.discovery.FindServiceInterface'/><ServiceType"
        + " Name='RemoteDiscoveryServiceInterface' InterfaceName='com.ralnoro.services.discovery.RemoteDiscoveryServiceInterface'/>"
        + "</ServiceTypes><ServiceNames><NamedService Name='LoaderDiscovery' ServiceName='LoaderDiscovery'"
        + " Type='RMI_REBIND'><NamingServices><DeployedComponent Name='Registry' ClassIdentifier='ABC1212121213'>"
        + "<ServiceTypes><ServiceType Name='Registry' InterfaceName='java.rmi.registry.Registry'/></ServiceTypes>"
        + "<SourceConnections><TCPIPConnection Name='Registry connection' HostName='localhost' Port='@PORT@'/>"
        + "</SourceConnections></DeployedComponent></NamingServices></NamedService></ServiceNames></ServiceComponent>"
        + "</Members></Tree></SoftwareTrees></SoftwareComponent></Metadata>";

    /**
     * Set only by the first test; the second test leaves both null.
     */
    private MetadataServer _metadataServer;
    private WebDAVServer _webDAVServer;

    @AfterEach
    void stop() throws Exception
    {
        // Terminates the services first, before the servers they connect to are stopped; the call
        // runs after both tests, including the one that never used CorePlatformServices.
        CorePlatformServices.terminateServices();
        if (_webDAVServer != null)
        {
            _webDAVServer.stop();
        }
        if (_metadataServer != null)
        {
            _metadataServer.stop();
        }
    }

    @Test
    void theDeployedServiceDefinesAndConnectsTheContentServerTheMetadataServerNames(@TempDir final Path dir) throws Exception
    {
        // A port the operating system reported free a moment ago, used for the WebDAV server.
        final int davPort = InformationServiceTest.freePort();
        // The file lies at served/content/readme.txt, and the WebDAV server serves the served
        // directory, so the file is reachable under /content, the base path the metadata data
        // names.
        Files.write(Files.createDirectories(dir.resolve("served/content")).resolve("readme.txt"),
            "content".getBytes(StandardCharsets.UTF_8));
        _webDAVServer = WebDAVServer.start(davPort, dir.resolve("served"));
        final Path data = dir.resolve("metadata.xml");
        // Puts the WebDAV port in place of @PORT@ and turns the single-quoted attributes into
        // double-quoted ones before writing the file the metadata server reads.
        Files.write(data, DATA.replace("@PORT@", String.valueOf(davPort)).replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        final int omiPort = InformationServiceTest.freePort();
        // The metadata server gets a second free port, distinct from the WebDAV one, and serves
        // the repository written just above.
        _metadataServer = MetadataServer.start(omiPort, data);
        final Path deployment = dir.resolve("services.xml");
        // DEPLOYMENT has no @PORT@ token, so it is written unchanged.
        Files.write(deployment, DEPLOYMENT.getBytes(StandardCharsets.UTF_8));

        // The component name and tree name must match the SoftwareComponent Name and Tree Name in
        // DEPLOYMENT, or the source finds no service components to start.
        CorePlatformServices.setServicesConfiguration(new PlatformServicesConfiguration(new MetadataSourceInterface[] {
            new URLMetadataSource(deployment.toUri().toURL(), "Core Foundation Services", "Core")}, null));
        // Must follow setServicesConfiguration, since the services are started from the sources it
        // holds.
        CorePlatformServices.startLocalServices();
        final InformationServiceInterface service = CorePlatformServices.getInformationService();
        // A non-null configuration shows that the INIT_DATA text store in the deployment reached
        // the service.
        assertNotNull(service.getServiceConfiguration());

        // The domain DefaultAuth matches the authdomain property in DATA.
        final TestUser user = new TestUser("sasadm", "sasadm", "secret", "DefaultAuth");
        final RepositoryDef foundation = new RepositoryDef("localhost", String.valueOf(omiPort), "DefaultAuth", "Foundation",
            "omi", "Foundation");
        // Expected to be added: the deployed configuration lists repository protocols only, with
        // no repository definitions.
        assertTrue(service.addRepositoryDef(foundation));
        service.connect(user, foundation);
        // Reads the web platform properties over the connection made just above and adds the
        // content server repository definition; it needs that connection, so the order of these
        // calls matters.
        assertTrue(CorePlatformServices.addContentServerRepository(user));

        // Keeps the last definition named "Content"; content stays null if there is none.
        RepositoryDef content = null;
        for (final Iterator it = service.getReposDefs().iterator(); it.hasNext();)
        {
            final RepositoryDef next = (RepositoryDef) it.next();
            content = "Content".equals(next.getName()) ? next : content;
        }
        assertEquals("dav://localhost:" + davPort + "/content", content.getUrl());
        // A File search over the connected repositories, where readme.txt is the only file served,
        // so exactly one result is expected.
        final Filter files = new Filter();
        files.setType("File");
        final List found = service.search(user, files);
        assertEquals(1, found.size());
        assertEquals("readme.txt", ((MetadataInterface) found.get(0)).getAttribute("Name"));
    }

    @Test
    void serviceLoadersLookUpOfTheRemoteDiscoveryServicesFindsAndAsksTheInformationService(@TempDir final Path dir)
        throws Exception
    {
        final Path deployment = dir.resolve("loader.xml");
        // @PORT@ in LOADER_DEPLOYMENT is the RMI registry port, so a free port is put in before
        // writing.
        Files.write(deployment, LOADER_DEPLOYMENT.replace("@PORT@", String.valueOf(InformationServiceTest.freePort()))
            .getBytes(StandardCharsets.UTF_8));
        final URLMetadataSource source = new URLMetadataSource(deployment.toUri().toURL(), "Loader Services", "Core");
        // Registers the Core group's services with the default discovery service, and the lookup
        // below finds the information service there by its interface.
        ServiceLoader.deployServices(source, null, DiscoveryService.defaultInstance());
        final InformationServiceInterface service = (InformationServiceInterface) DiscoveryService.defaultInstance()
            .findService(new com.ralnoro.services.discovery.ServiceTemplate(new Class[] {InformationServiceInterface.class}));

        // Collects log lines as "LEVEL message", so the assertions can search the text for "DEBUG
        // Discovered the service" and for "ERROR".
        final StringWriter out = new StringWriter();
        final Logger root = (Logger) LogManager.getRootLogger();
        final WriterAppender appender = WriterAppender.newBuilder().setName("InformationServiceDeploymentTest")
            .setTarget(out).setLayout(PatternLayout.newBuilder().withPattern("%level %msg%n").build()).build();
        appender.start();
        root.addAppender(appender);
        // Saves the ServiceLoader logger level and raises it to DEBUG so the discovery message is
        // written; the finally block restores the saved level.
        final Level level = LogManager.getLogger(ServiceLoader.class).getLevel();
        Configurator.setLevel(ServiceLoader.class.getName(), Level.DEBUG);
        try
        {
            // The last three arguments name the component, the tree and the deployment file URL,
            // the same ones the source above uses.
            ServiceLoader.main(new String[] {"1", "Loader Services", "Core", deployment.toUri().toString()});
        }
        finally
        {
            // Restores logging and destroys the service, the source and the default discovery
            // service even when main throws, so no registration or appender is left for later
            // tests.
            Configurator.setLevel(ServiceLoader.class.getName(), level);
            root.removeAppender(appender);
            service.destroy();
            source.destroy();
            ((DiscoveryService) DiscoveryService.defaultInstance()).destroy();
        }
        // The assertion message is the whole captured log, so a failure shows what was logged
        // instead.
        assertTrue(out.toString().contains("DEBUG Discovered the service " + service.getEntityKey() + "."), out.toString());
        // Any line at ERROR level fails the test, even when the discovery message is present.
        assertTrue(!out.toString().contains("ERROR"), out.toString());
    }
}

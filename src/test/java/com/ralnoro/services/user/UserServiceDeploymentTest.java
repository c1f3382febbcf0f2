/*
 * Deploys the authentication, user and session services from an XML deployment description written
 * to a temporary file. It then checks that the services start through PlatformServices, work
 * together, and that the user service is bound in an RMI registry. DEPLOYMENT is written with
 * single quotes and a port placeholder; the test turns the quotes into double quotes and fills in
 * a free port before it writes the file. The login entry uses the tests' login module for the
 * fixture's domain. After the test, the services are terminated, the environment is cleared and
 * the default discovery service is destroyed.
 */
package com.ralnoro.services.user;

import static com.ralnoro.services.user.UserServiceFixture.APP_NAME;
import static com.ralnoro.services.user.UserServiceFixture.DOMAIN;
import static com.ralnoro.services.user.UserServiceFixture.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.deployment.MetadataSourceInterface;
import com.ralnoro.services.deployment.PlatformServices;
import com.ralnoro.services.deployment.PlatformServicesConfiguration;
import com.ralnoro.services.deployment.URLMetadataSource;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserServiceDeploymentTest
{
    /** A deployment of the authentication, user and session services, the user service bound in an RMI registry. */
    private static final String DEPLOYMENT = "<Metadata><SoftwareComponent Name='Core Services' ClassIdentifier='ABC1234567890'>"
        + "<SoftwareTrees><Tree Name='Core'><Members>"
        + service("AUTHSVC", "Authentication Service", "com.ralnoro.services.security.AuthenticationServiceFactory", "0",
            "<ServiceType Id='A5CORE00.$TYPERSI' Name='RemoteServiceInterface' InterfaceName='com.ralnoro.services.RemoteServiceInterface'/>"
            + "<ServiceType Name='AuthenticationServiceInterface' InterfaceName='com.ralnoro.services.security.AuthenticationServiceInterface'/>",
            "&lt;AuthenticationService loginConfigAppName=&quot;" + APP_NAME + "&quot;/&gt;", "")
        + service("USERSVC", "User Service", "com.ralnoro.services.user.UserServiceFactory", "1",
            "<ServiceType ObjRef='A5CORE00.$TYPERSI'/>"
            + "<ServiceType Name='UserServiceInterface' InterfaceName='com.ralnoro.services.user.UserServiceInterface'/>",
            "&lt;UserService domain=&quot;" + DOMAIN + "&quot;/&gt;",
            "<UsingComponents><ServiceComponent ObjRef='A5CORE00.$AUTHSVC'/></UsingComponents>"
            + "<ServiceNames><NamedService Name='UserService' ServiceName='UserService' Type='RMI_REBIND'><NamingServices>"
            + "<DeployedComponent Name='Registry' ClassIdentifier='ABC1212121213'><ServiceTypes>"
            + "<ServiceType Name='Registry' InterfaceName='java.rmi.registry.Registry'/></ServiceTypes><SourceConnections>"
            + "<TCPIPConnection Name='Registry connection' HostName='localhost' Port='@PORT@'/></SourceConnections>"
            + "</DeployedComponent></NamingServices></NamedService></ServiceNames>")
        + service("SESSSVC", "Session Service", "com.ralnoro.services.session.SessionServiceFactory", "0",
            "<ServiceType ObjRef='A5CORE00.$TYPERSI'/>"
            + "<ServiceType Name='SessionServiceInterface' InterfaceName='com.ralnoro.services.session.SessionServiceInterface'/>",
            "&lt;SessionService userContextName=&quot;Me&quot; sessionContextTimeout=&quot;60000&quot;/&gt;", "")
        + "</Members></Tree></SoftwareTrees></SoftwareComponent></Metadata>";

    /**
     * Builds one ServiceComponent element. The id becomes the A5CORE00.$ object id that other
     * components reference by ObjRef, and isRemote is written as IsRemotelyAccessible. The
     * configuration text, already escaped with &lt; and &quot;, goes into the StoredText attribute
     * of the initialization TextStore, and more is appended after Properties for using components
     * and service names.
     */
    private static String service(final String id, final String name, final String factory, final String isRemote,
                                  final String types, final String configuration, final String more)
    {
        // The escaped configuration stays well formed after the quote swap, because its inner
        // quotes are &quot; entities rather than quote characters.
        return "<ServiceComponent Id='A5CORE00.$" + id + "' Name='" + name + "' ClassIdentifier='ABC1212121212'"
            + " FactoryClassName='" + factory + "' IsRemotelyAccessible='" + isRemote + "'><ServiceTypes>" + types
            + "</ServiceTypes><Properties><Property Name='" + name + "' PropertyName='INIT_DATA' PropertyRole='initialization'>"
            + "<StoredConfiguration><TextStore Name='" + name + " configuration' TextRole='initialization' StoredText='"
            + configuration + "'/></StoredConfiguration></Property></Properties>" + more + "</ServiceComponent>";
    }

    @AfterEach
    void stop() throws Exception
    {
        // PlatformServices keeps its services and environment in static state, so both are reset
        // before the discovery service is destroyed.
        PlatformServices.terminateServices();
        PlatformServices.setEnvironment(null);
        UserServiceFixture.stop();
    }

    @Test
    void theUserAndSessionServicesDeployFromTheirDeploymentDescription(@TempDir final Path folder) throws Exception
    {
        // Called before any service starts and exports itself.
        AbstractRemoteService.ignoreStubClasses();
        final int port;
        // The free port becomes the registry port of the user service's RMI binding in the
        // description.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = socket.getLocalPort();
        }
        final Path file = folder.resolve("core_services.xml");
        // Every @PORT@ is replaced, although only the registry connection contains one.
        Files.write(file, DEPLOYMENT.replace('\'', '"').replace("@PORT@", Integer.toString(port))
            .getBytes(StandardCharsets.UTF_8));
        final Environment environment = new Environment();
        // The login module accepts only this user and password, in the fixture's domain.
        environment.setAppConfigurationEntry(new javax.security.auth.login.AppConfigurationEntry[] {
            entry(DOMAIN, "user", "alice", "password", "secret")});
        PlatformServices.setEnvironment(environment);
        // The metadata source selects the Core Services component and its Core tree from the file;
        // the second argument is left null.
        PlatformServices.setServicesConfiguration(new PlatformServicesConfiguration(new MetadataSourceInterface[] {
            new URLMetadataSource(file.toUri().toURL(), "Core Services", "Core")}, null));
        // Starts the services of that tree in this process; the user service names the
        // authentication service under UsingComponents.
        PlatformServices.startLocalServices();

        // The user service logs on in the configured domain when none is given.
        final UserServiceInterface userService = (UserServiceInterface)
            PlatformServices.findService(new ServiceTemplate(new Class[] {UserServiceInterface.class}));
        // The cast picks the three-argument newUser overload whose last parameter is a domain
        // string.
        final UserContextInterface alice = userService.newUser("alice", "secret", (String) null);
        assertEquals(DOMAIN, alice.getDomain());

        final SessionServiceInterface sessionService = (SessionServiceInterface)
            PlatformServices.findService(new ServiceTemplate(new Class[] {SessionServiceInterface.class}));
        final SessionContextInterface session = sessionService.newSessionContext(alice);
        // The session stores the user under Me, the userContextName from its configuration, and
        // takes its timeout of 60000 from the same text.
        assertSame(alice, session.getObject("Me"));
        assertEquals(60000, session.getTimeout());

        // The user service is bound in the RMI registry.
        final UserServiceInterface remote =
            (UserServiceInterface) LocateRegistry.getRegistry("127.0.0.1", port).lookup("UserService");
        // A null name gives a guest; it is registered in the same service, so the user logged on
        // above plus this guest give a count of 2.
        assertTrue(remote.newUser(null, "Reports").isGuest());
        assertEquals(2, userService.getUserCount());
    }
}

/*
 * Tests that CorePlatformServices.startAndConnect deploys the core services and logs a connection
 * profile's user on to a local metadata server that each test starts for itself. Before each test,
 * a data file with one user and one foundation repository is written into a temporary folder. A
 * free loopback port is found, the server is started on it, and an Environment gets a single OMI
 * login entry aimed at that port. After each test the services are terminated, the shared
 * environment is cleared and the server is stopped, so each test begins with nothing deployed.
 */
package com.ralnoro.services.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.CorePlatformServices;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.security.ConnectionProfile;
import com.ralnoro.services.security.login.OMILoginModule;
import com.ralnoro.services.session.SessionContextInterface;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CorePlatformServices.startAndConnect: the core services deploy from core_foundation_services2.xml
 * and the user of the connection profile logs on to the metadata server stand-in.
 */
class StartAndConnectTest
{
    /**
     * Started in startMetadataServer and stopped in stop, so each test gets its own server on its
     * own port.
     */
    private MetadataServer _metadataServer;

    /**
     * Holds the login configuration that profile builds every ConnectionProfile on; its only entry
     * targets the port of this test's server.
     */
    private Environment _environment;

    @BeforeEach
    void startMetadataServer(@TempDir final Path folder) throws Exception
    {
        final Path data = folder.resolve("metadata-server.xml");
        // The one user and password in this file are the only credentials the server accepts, so
        // the first test logs on with them and the wrong password in the second test is refused.
        Files.write(data, ("<MetadataServer><Users><User name=\"sasadm\" password=\"secret\"/></Users><Repositories>"
            + "<Repository Id=\"A0000001.A5ABCDEF\" Name=\"Foundation\" RepositoryType=\"FOUNDATION\" Desc=\"\"/>"
            + "</Repositories></MetadataServer>").getBytes(StandardCharsets.UTF_8));
        final int port;
        // Port 0 makes the system choose a free loopback port; the socket is closed before the
        // server binds that same port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = socket.getLocalPort();
        }
        // Must run before MetadataServer.start, because the server exports its remote objects as
        // it starts.
        AbstractRemoteService.ignoreStubClasses();
        _metadataServer = MetadataServer.start(port, data);
        _environment = new Environment();
        // SUFFICIENT lets a successful log-on through this module complete the login by itself;
        // the domain option carries the same value, DefaultAuth, that profile sets.
        _environment.setAppConfigurationEntry(new AppConfigurationEntry[] {new AppConfigurationEntry(
            OMILoginModule.class.getName(), LoginModuleControlFlag.SUFFICIENT,
            Map.of("domain", "DefaultAuth", "host", "127.0.0.1", "port", String.valueOf(port)))});
    }

    @AfterEach
    void stop() throws Exception
    {
        // Services end before the server they log on to stops, and the static environment is then
        // cleared so a later test does not inherit this login entry.
        CorePlatformServices.terminateServices();
        CorePlatformServices.setEnvironment(null);
        _metadataServer.stop();
    }

    private ConnectionProfile profile(final String userid, final String password)
    {
        final Properties properties = new Properties();
        properties.setProperty("domain", "DefaultAuth");
        // A null userid gives a profile with only the domain, which the guest test uses; when
        // userid is set, password must be non-null because Properties rejects null values.
        if (userid != null)
        {
            properties.setProperty("userid", userid);
            properties.setProperty("password", password);
        }
        return new ConnectionProfile(_environment, properties);
    }

    @Test
    void startAndConnectGivesASessionContextOfTheLoggedOnUser() throws Exception
    {
        // The first argument becomes the user's application source, as the getAppSource assertion
        // shows.
        final SessionContextInterface session =
            CorePlatformServices.startAndConnect("Reports", profile("sasadm", "secret"));
        final UserContextInterface user = session.getUserContext();
        assertEquals("sasadm", user.getName());
        assertEquals("DefaultAuth", user.getDomain());
        assertEquals("Reports", user.getAppSource());
        assertSame(session, user.getSessionContext());
        final UserServiceInterface userService = CorePlatformServices.getUserService();
        assertTrue(userService.getGroupLoginEnabled());
        assertEquals("sasadm", userService.getUser("sasadm").getName());
    }

    @Test
    void aGuestConnectsWithoutAUserIdAndAWrongPasswordConnectsNobody() throws Exception
    {
        final SessionContextInterface guest = CorePlatformServices.startAndConnect("Reports", profile(null, null));
        assertTrue(guest.getUserContext().isGuest());
        // The services are terminated so that the next startAndConnect deploys them anew instead
        // of running on top of the guest's services.
        CorePlatformServices.terminateServices();

        assertThrows(ServiceException.class,
            () -> CorePlatformServices.startAndConnect("Reports", profile("sasadm", "guessed")));
        // The failed log-on leaves the user service running but with no user registered under that
        // name.
        assertNull(CorePlatformServices.getUserService().getUser("sasadm"));
    }
}

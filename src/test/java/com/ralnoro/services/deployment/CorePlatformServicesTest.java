/*
 * Runs CorePlatformServices first from its shipped configuration and then from a deployment file
 * with given JAAS entries. It checks the deployed services through JMX, a session connection, and
 * the authentication service reached both in process and over RMI. The class keeps its services in
 * static state, so each test must end with terminateServices.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.security.AuthenticationServiceProxy;
import com.ralnoro.services.security.ConnectionProfile;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.Names;

import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.openmbean.TabularData;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CorePlatformServicesTest
{
    @TempDir
    Path _dir;

    /**
     * Terminating after each test lets the next test start services without the previous test's
     * deployment still running.
     */
    @AfterEach
    void terminate() throws ServiceException
    {
        CorePlatformServices.terminateServices();
    }

    private static AppConfigurationEntry entry(final String module, final Map<String, String> options)
    {
        // Every entry gets the SUFFICIENT flag. Only the module name and options differ between
        // entries.
        return new AppConfigurationEntry(module, LoginModuleControlFlag.SUFFICIENT, options);
    }

    @Test
    void startsTheShippedCoreServicesAndConnectsAGuest() throws Exception
    {
        // No configuration is set before this call, so the services come from what the platform
        // ships.
        CorePlatformServices.startServices();
        CorePlatformServices.validateServices();
        // The details of every deployed service, the logging service's among them, through JMX.
        final TabularData details = (TabularData) ManagementFactory.getPlatformMBeanServer().invoke(
            new ObjectName(Names.getObjectName("DiscoveryService", CorePlatformServices.getDiscoveryService())),
            "getServiceDetails", new Object[0], new String[0]);
        assertEquals(5, details.size());

        // Connecting needs only an application name and a profile built from a fresh Environment,
        // and it yields a non-null session.
        final SessionContextInterface session =
            CorePlatformServices.startAndConnect("CorePlatformServicesTest", new ConnectionProfile(new Environment(), null));
        assertTrue(session != null);
    }

    @Test
    void theDeployedAuthenticationServiceAnswersFromTheJAASEntriesLocallyAndOverRMI() throws Exception
    {
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final Path file = _dir.resolve("auth_services.xml");
        // The copied deployment file has @PORT@ replaced, so its RMI registry listens on the free
        // port found above.
        Files.write(file, IOUtil.getStringFromResourceUsingEncoding(CorePlatformServicesTest.class, "auth_services.xml", "UTF-8")
            .replace("@PORT@", Integer.toString(port)).getBytes(StandardCharsets.UTF_8));

        CorePlatformServices.setEnvironment(new Environment());
        // The third entry uses the keys "Domain" and "IDPropagation". The assertions expect Web
        // among the domains and its ID propagation value "TRUE" to come back as "true".
        CorePlatformServices.setJAASAppConfigurationEntry(new AppConfigurationEntry[] {
            entry("com.ralnoro.services.security.login.OMILoginModule", Map.of("domain", "DefaultAuth", "host", "localhost")),
            entry("com.ralnoro.services.security.login.TrustedLoginModule", Map.of("domain", "Trusted")),
            entry("com.ralnoro.services.security.login.OMILoginModule", Map.of("Domain", "Web", "IDPropagation", "TRUE"))});
        // The file is the single local metadata source; the null second argument gives no remote
        // sources.
        CorePlatformServices.setServicesConfiguration(new PlatformServicesConfiguration(
            new MetadataSourceInterface[] {new URLMetadataSource(file.toUri().toURL(), "Auth Services", "Security")}, null));
        CorePlatformServices.startLocalServices();

        final AuthenticationServiceInterface local = CorePlatformServices.getAuthenticationService();
        // The service obtained in process is a proxy, while the registry lookup below returns the
        // RMI-bound service.
        assertTrue(local instanceof AuthenticationServiceProxy);
        final AuthenticationServiceInterface remote =
            (AuthenticationServiceInterface) LocateRegistry.getRegistry("localhost", port).lookup("AuthenticationService");
        // Both references must answer alike, which checks that the RMI path exposes the same
        // answers as the local one.
        for (final AuthenticationServiceInterface service : List.of(local, remote))
        {
            assertEquals("TestApp", service.getLoginConfigAppName());
            assertEquals(new HashSet<Object>(List.of("DefaultAuth", "Trusted", "Web")), new HashSet<Object>(service.getDomains()));
            // Only the domain taken from TrustedLoginModule is trusted; an OMILoginModule domain
            // is not.
            assertTrue(service.isTrusted("Trusted"));
            assertFalse(service.isTrusted("DefaultAuth"));
            assertEquals("true", service.getIDPropagation("Web"));
            // A domain whose entry has no IDPropagation option yields null.
            assertNull(service.getIDPropagation("DefaultAuth"));
            // An undefined domain is an error rather than false.
            assertThrows(ServiceException.class, () -> service.isTrusted("Unknown"));
            assertTrue(service.getAuthenticator() != null);
        }
        // The deployment file deploys no user service, so the getter returns null.
        assertNull(CorePlatformServices.getUserService());
    }
}

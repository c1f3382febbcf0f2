/*
 * Deploys an echo service into a separate DiscoveryService that stands for another process. It
 * then starts PlatformServices with that deployment as its only remote source and finds the echo
 * service there. A listener records every deployment state PlatformServices reports, and the whole
 * sequence is compared once services are terminated. The listener is static registration, so it is
 * removed whatever the outcome.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.util.IOUtil;

import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlatformServicesTest
{
    @TempDir
    Path _dir;

    @Test
    void findsAServiceThatOnlyARemoteDiscoveryServiceHoldsReportingEachState() throws Exception
    {
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final Path file = _dir.resolve("echo_services.xml");
        // The deployment file is copied with @PORT@ replaced by the free port, so its registry
        // uses that port.
        Files.write(file, IOUtil.getStringFromResourceUsingEncoding(PlatformServicesTest.class, "echo_services.xml", "UTF-8")
            .replace("@PORT@", Integer.toString(port)).getBytes(StandardCharsets.UTF_8));
        final URL url = file.toUri().toURL();
        // The other process: its discovery service holds the echo service Third and is bound as
        // the remote discovery service EchoDiscovery.
        final DiscoveryService other = new DiscoveryService();
        // The other discovery service is configured with an empty configuration before services
        // are deployed into it.
        other.configure(new ServiceConfiguration());
        ServiceLoader.deployServices(new URLMetadataSource(url, "Echo Services", "Discovery"), null, other);

        final List<Integer> states = new ArrayList<Integer>();
        // Each event's state is appended in the order reported, so the list preserves the
        // sequence.
        final ServicesDeploymentEventListenerInterface listener =
            event -> states.add(event.getServicesDeploymentState());
        PlatformServices.addServicesDeploymentListener(listener);
        try
        {
            // No local metadata sources are given, so the echo service can only be found through
            // the remote source.
            PlatformServices.setServicesConfiguration(new PlatformServicesConfiguration(new MetadataSourceInterface[0],
                new MetadataSourceInterface[] {new URLMetadataSource(url, "Echo Services", "Discovery")}));
            PlatformServices.startLocalServices();

            // Not found locally: found after looking the remote services up (4, 16).
            final EchoServiceInterface echo = (EchoServiceInterface)
                PlatformServices.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class}));
            // The echo service returns its argument, so the same text comes back.
            assertEquals("found", echo.echo("found"));

            // A service found neither locally nor after looking the remote services up again (4, 16).
            assertThrows(ServiceNotAvailableException.class,
                () -> PlatformServices.findService(new ServiceTemplate(new Class[] {Runnable.class})));

            // Terminating before the assertion records the final states in the list.
            PlatformServices.terminateServices();
            // The two findService calls each add one 4, 16 pair, giving two pairs between the
            // start-up states and the termination states.
            assertEquals(List.of(1, 2, 8, 4, 16, 4, 16, 64, 128), states);
        }
        finally
        {
            // Removing the listener in finally keeps it out of later tests even when an assertion
            // fails.
            PlatformServices.removeServicesDeploymentListener(listener);
        }
    }
}

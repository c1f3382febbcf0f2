/*
 * Tests three helpers. UniqueNameValidator is checked against a MetadataServer started on a free
 * port and loaded from an XML document in a temporary folder. SubscriberDeliveryTransports is
 * checked through its static transport tables. Symmetric is checked through an encrypt and decrypt
 * round trip. The static block runs before any test touches a remote repository. In the validator
 * test, an OMIServerRepository connects as the administrator user of the data, and components are
 * found by name through a Name filter. The repository is closed and the server stopped in a
 * finally block, so a failed assertion does not leave the port bound.
 */
package com.ralnoro.services.information.metadata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.RepositoryDef;
import com.ralnoro.services.information.metadata.lookup.security.crypto.Symmetric;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The helpers beside the information service: the unique-name validator on the
 * metadata server stand-in, the subscribers' delivery transports, Symmetric.
 */
class InformationHelpersTest
{
    /**
     * Runs once, when the class is loaded, before either test creates a repository or connects.
     */
    static
    {
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    /**
     * Foundation holds two server components and one software component, and Project holds one
     * server component. These names and types decide every validator result below. The single
     * quotes become double quotes before the file is written.
     */
    private static final String DATA =
        "<MetadataServer><Users><User name='sasadm' password='secret'/></Users><Repositories>"
        + "<Repository Id='A0000001.A5ABCDEF' Name='Foundation' RepositoryType='FOUNDATION' Desc=''>"
        + "<ServerComponent Id='A5ABCDEF.AB000001' Name='Meta Server' ClassIdentifier='metasrv'/>"
        + "<ServerComponent Id='A5ABCDEF.AB000002' Name='Stored Process Server' ClassIdentifier='stp'/>"
        + "<SoftwareComponent Id='A5ABCDEF.AB000003' Name='Web Application' ClassIdentifier='web'/>"
        + "</Repository>"
        + "<Repository Id='A0000001.A5FEDCBA' Name='Project' RepositoryType='PROJECT' Desc=''>"
        + "<ServerComponent Id='A5FEDCBA.AB000001' Name='Project Server' ClassIdentifier='prj'/>"
        + "</Repository></Repositories></MetadataServer>";

    /**
     * Takes the first search hit and casts it to ServerInterface. A name that is not in the data
     * makes get(0) throw instead of returning null.
     */
    private static ServerInterface component(final OMIServerRepository repository, final String name) throws Exception
    {
        final Filter filter = new Filter();
        filter.setFilterComponent(new FilterComponent("Name", FilterComponent.EQUALS, name));
        return (ServerInterface) repository.search(filter).get(0);
    }

    @Test
    void namesAreUniqueAcrossTheServersRepositoriesAndAComponentOfNoServerTypeIsAnError(@TempDir final Path dir)
        throws Exception
    {
        final Path data = dir.resolve("metadata.xml");
        Files.write(data, DATA.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        final int port;
        // Port 0 makes the system pick a free port, and the socket is closed again so that
        // MetadataServer can bind that same port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final MetadataServer server = MetadataServer.start(port, data);
        final OMIServerRepository repository = new OMIServerRepository();
        try
        {
            repository.connect("sasadm", "secret", new RepositoryDef("localhost", String.valueOf(port), "DefaultAuth",
                "Foundation", "omi", "Foundation"));
            final ServerInterface metaServer = component(repository, "Meta Server");

            final UniqueNameValidator inRepositories = UniqueNameValidator.getRepositoryNameValidator();
            // A server component's name is taken in its own repository (Stored Process Server) and
            // in another one (Project Server), so names are checked across repositories.
            assertFalse(inRepositories.validateName(metaServer, "Stored Process Server"));
            assertFalse(inRepositories.validateName(metaServer, "Project Server"));
            // The software component's name counts as free for the repository validator, just like
            // a name nobody uses.
            assertTrue(inRepositories.validateName(metaServer, "Web Application"));
            assertTrue(inRepositories.validateName(metaServer, "New Server"));
            // The server-name validator also rejects a server component name that lives in a
            // different repository.
            assertFalse(UniqueNameValidator.getServerNameValidator().validateName(metaServer, "Project Server"));

            final ServerInterface application = component(repository, "Web Application");
            // For a component of no server type, validation throws ServiceException instead of
            // returning a result.
            assertThrows(ServiceException.class, () -> inRepositories.validateName(application, "New Server"));
        }
        finally
        {
            repository.close();
            server.stop();
        }
    }

    @Test
    void deliveryTransportsOfEachSubscriptionType()
    {
        // Content subscriptions list these four localized names, in this order.
        assertArrayEquals(new String[] {"None", "E-mail", "WebDAV", "Message queue"},
            SubscriberDeliveryTransports.getLocalizedDeliveryTransports(SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_CONTENT));
        // Event transports are read by index: 1 gives http, and 3 is out of range and throws
        // IllegalArgumentException.
        assertEquals("http", SubscriberDeliveryTransports.getDeliveryTransportCode(
            SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_EVENT, 1));
        assertEquals("none", SubscriberDeliveryTransports.getDefaultDeliveryTransportCode(
            SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_EVENT));
        // Resources are found by code within a subscription type. http is an event code, so for
        // content it yields null rather than an exception.
        assertEquals("WebDAV", SubscriberDeliveryTransports.getDeliveryTransportResource(
            SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_CONTENT, "webdav"));
        assertNull(SubscriberDeliveryTransports.getDeliveryTransportResource(
            SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_CONTENT, "http"));
        assertThrows(IllegalArgumentException.class, () -> SubscriberDeliveryTransports.getDeliveryTransportCode(
            SubscriberDeliveryTransports.SUBSCRIPTION_TYPE_EVENT, 3));
    }

    @Test
    void symmetricEncryptsAndStillReadsTheBase64PlainTextWrittenBefore()
    {
        final Symmetric symmetric = new Symmetric();
        final byte[] encrypted = symmetric.encrypt("secret".getBytes(StandardCharsets.UTF_8));
        // The ciphertext differs from this literal, which the last assertion decrypts.
        assertNotEquals("c2VjcmV0", new String(encrypted, StandardCharsets.US_ASCII));
        assertEquals("secret", new String(symmetric.decrypt(encrypted), StandardCharsets.UTF_8));
        // decrypt also takes this literal's bytes and returns the same text, so stored values in
        // that form still read.
        assertEquals("secret", new String(symmetric.decrypt("c2VjcmV0".getBytes(StandardCharsets.US_ASCII)),
            StandardCharsets.UTF_8));
    }
}

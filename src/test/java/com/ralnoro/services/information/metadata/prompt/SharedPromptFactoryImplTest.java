/*
 * Tests SharedPromptFactoryImpl against a MetadataServer on a free port. Its Foundation repository
 * has a Prompts tree with two text stores: one holds a prompt definition and the other a prompt
 * group. The order of setup matters: the server first, then an information service from an inline
 * configuration that names the server's port, then a session for the user, and only then factories
 * built for that user. Each factory turns an SBIP path of repository, tree and name into the
 * matching text store and parses its stored text as the expected kind. The finally block destroys
 * the information service, then the server, then the default discovery service, whatever the
 * outcome.
 */
package com.ralnoro.services.information.metadata.prompt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.InformationServiceFactory;
import com.ralnoro.services.information.InformationServiceInitializer;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.TestUser;
import com.ralnoro.services.session.SessionService;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.util.log.LoggerRepository2;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.BackingStoreException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shared prompt factory: prompt definitions and groups kept as text stores
 * of a metadata repository, found through the information service for a user, and shared.
 */
class SharedPromptFactoryImplTest
{
    /**
     * Runs once, when the class is loaded, before the information service creates its OMI
     * repository.
     */
    static
    {
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    /**
     * StoredText carries escaped XML, so the parsed attribute value is itself the XML of a
     * PromptDefinition or PromptGroup. Both stores reference the Prompts tree by ObjRef, which
     * places them in that folder.
     */
    private static final String DATA =
        "<MetadataServer><Users><User name='sasadm' password='secret'/></Users><Repositories>"
        + "<Repository Id='A0000001.A5ABCDEF' Name='Foundation' RepositoryType='FOUNDATION' Desc=''>"
        + "<Tree Id='A5ABCDEF.AA000001' Name='Prompts'/>"
        + "<TextStore Id='A5ABCDEF.AD000001' Name='Region' StoredText='&lt;PromptDefinition name=&quot;Region&quot;/&gt;'>"
        + "<Trees><Tree ObjRef='A5ABCDEF.AA000001'/></Trees></TextStore>"
        + "<TextStore Id='A5ABCDEF.AD000002' Name='Dates' StoredText='&lt;PromptGroup name=&quot;Dates&quot;/&gt;'>"
        + "<Trees><Tree ObjRef='A5ABCDEF.AA000001'/></Trees></TextStore>"
        + "</Repository></Repositories></MetadataServer>";

    @Test
    void definitionsAndGroupsAreReadFromTheirFoldersAndShared(@TempDir final Path dir) throws Exception
    {
        final Path data = dir.resolve("metadata.xml");
        // The order of the two replacements matters. Quotes become double first, then &quot;
        // becomes a single quote, so the inner attribute stays valid inside the double-quoted
        // StoredText. The reverse order would turn it into a double quote that ends StoredText
        // early.
        Files.write(data, DATA.replace('\'', '"').replace("&quot;", "'").getBytes(StandardCharsets.UTF_8));
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final MetadataServer server = MetadataServer.start(port, data);
        // The ReposDef names the Foundation repository on this port with auto='true'. The
        // Repository entry names the class that speaks the omi protocol.
        final InformationServiceInterface service = InformationServiceFactory.createService(new ServiceConfiguration(
            InformationServiceInitializer.parse(XMLUtil.convertStringToDocument("<InformationService>"
                + "<Repository uid='P1' protocol='omi' class='com.ralnoro.services.information.OMIServerRepository'/>"
                + "<ReposDef uid='R1' name='Foundation' protocol='omi' host='localhost' port='" + port + "'"
                + " domain='DefaultAuth' base='Foundation' auto='true'/></InformationService>"))),
            DiscoveryService.defaultInstance());
        final TestUser user = new TestUser("sasadm", "sasadm", "secret", "DefaultAuth");
        // Opens a session for the user before any factory is built from that user.
        final SessionContextInterface session =
            SessionService.getInstance(new ServiceConfiguration(), null).newSessionContext(user);
        try
        {
            final SharedPromptFactoryImpl factory = new SharedPromptFactoryImpl(user);
            // The last path part, Region, names the text store, and its stored text parses into a
            // definition named Region.
            assertEquals("Region", factory.getDefinitionFromFolder("SBIP://Foundation/Prompts/Region").getName());
            final SharedPromptDefinitionInterface shared =
                factory.newDefinition("SBIP://Foundation/Prompts/Region", LoggerRepository2.getLoggerFactory());
            // The shared definition keeps the path it was made from as its location.
            assertEquals("SBIP://Foundation/Prompts/Region", shared.getSharedPromptLocation());
            assertEquals("Region", shared.getName());
            final SharedPromptGroupInterface group =
                factory.newGroup("SBIP://Foundation/Prompts/Dates", LoggerRepository2.getLoggerFactory());
            assertEquals("Dates", group.getName());
            // Asking for a group from a store that holds a definition fails with
            // BackingStoreException. So does a name the Prompts tree does not have.
            assertThrows(BackingStoreException.class, () -> factory.getGroupFromFolder("SBIP://Foundation/Prompts/Region"));
            assertThrows(BackingStoreException.class, () -> factory.getDefinitionFromFolder("SBIP://Foundation/Prompts/None"));

            final PromptDefinitionInterface given = shared;
            // A factory built around a definition returns that very object, whatever path is asked
            // for.
            assertSame(given, new SharedPromptFactoryImpl(given).getDefinitionFromFolder("anything"));

            // The user's session has ended: the factory logs through its own logger.
            session.destroy();
            // Reading still works for the same user after the session is destroyed.
            assertEquals("Region", new SharedPromptFactoryImpl(user).getDefinitionFromFolder(
                "SBIP://Foundation/Prompts/Region").getName());
        }
        finally
        {
            // The service is destroyed before the server stops, and discovery last, so nothing is
            // left registered for other tests.
            service.destroy();
            server.stop();
            ((DiscoveryService) DiscoveryService.defaultInstance()).destroy();
        }
    }
}

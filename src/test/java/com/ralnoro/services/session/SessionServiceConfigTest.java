/*
 * Tests SessionServiceInitObject together with its initializer and SessionServiceProfile. It
 * covers parsing the user context name and the session timeout from XML, round trips through a
 * string and a file, merging under the add and replace policies, defaults, consumers and reading
 * from a stream. The round-trip checks compare whole configurations by equality.
 */
package com.ralnoro.services.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.MergePolicyAdd;
import com.ralnoro.services.deployment.MergePolicyReplace;
import com.ralnoro.services.util.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionServiceConfigTest
{
    /**
     * Shared by several tests; the timeout is parsed into a Long, here 90000.
     */
    private static final String CONFIG = "<SessionService userContextName=\"Me\" sessionContextTimeout=\"90000\"/>";

    private static SessionServiceInitObject parse(final String xml) throws Exception
    {
        return SessionServiceInitializer.parse(XMLUtil.convertStringToDocument(xml));
    }

    @Test
    void theSessionConfigurationParsesWritesBackMergesAndValidates(@TempDir final Path folder) throws Exception
    {
        final SessionServiceInitObject config = parse(CONFIG);
        assertEquals("Me", config.getUserContextName());
        assertEquals(Long.valueOf(90000), config.getSessionContextTimeout());

        // Equality covers both values, so a round trip through toXMLString must keep each of them.
        assertEquals(config, parse(config.toXMLString()));
        final File file = folder.resolve("SessionService.xml").toFile();
        config.writeServiceConfigToFile(file);
        assertEquals(config, SessionServiceInitializer.parse(config.readServiceConfigFromFile(file)));

        final SessionServiceInitObject other = parse("<SessionService userContextName=\"You\" sessionContextTimeout=\"60000\"/>");
        // Both fields differ from those of the other configuration, so the add policy reports a
        // conflict, and its message names the incoming value "You".
        final ServiceConfigurationException conflict = assertThrows(ServiceConfigurationException.class,
            () -> config.mergeConfiguration(other, new MergePolicyAdd()));
        assertTrue(conflict.getMessage().contains("You"));
        assertEquals("Me", config.getUserContextName());
        // Under the replace policy, every field of the other configuration wins, the timeout as
        // well as the name.
        config.mergeConfiguration(other, new MergePolicyReplace());
        assertEquals("You", config.getUserContextName());
        assertEquals(Long.valueOf(60000), config.getSessionContextTimeout());

        // A value the configuration lacks is taken under any policy.
        final SessionServiceInitObject empty = new SessionServiceInitObject();
        empty.mergeConfiguration(other, new MergePolicyAdd());
        assertEquals("You", empty.getUserContextName());

        // A root element belonging to another service is refused.
        assertThrows(ServiceConfigurationException.class, () -> parse("<UserService/>"));
        // A timeout that is not a number is refused as well, rather than ignored.
        assertThrows(ServiceConfigurationException.class,
            () -> parse("<SessionService sessionContextTimeout=\"soon\"/>"));
    }

    @Test
    void theSessionServiceProfileGivesTheDefaultConfigurationAndOneFromADocument() throws Exception
    {
        final SessionServiceProfile profile = new SessionServiceProfile();
        // The default configuration carries the given name, an empty user context name and no
        // timeout.
        final SessionServiceInitObject defaults = (SessionServiceInitObject) profile.getDefaultServiceConfig("Base");
        assertEquals("Base", defaults.getConfigName());
        assertEquals("", defaults.getUserContextName());
        assertNull(defaults.getSessionContextTimeout());
        final SessionServiceInitObject fromDocument =
            (SessionServiceInitObject) profile.createServiceComponentConfig("Mine", XMLUtil.convertStringToDocument(CONFIG));
        assertEquals("Mine", fromDocument.getConfigName());
        assertEquals(parse(CONFIG), fromDocument);
        assertEquals("SessionService.xml", profile.getDefaultFilename());
    }

    @Test
    void aConsumerOfAKnownNameIsAddedAgain() throws Exception
    {
        final SessionServiceInitObject config = new SessionServiceInitObject();
        final Consumer first = config.addConsumer(new Consumer("Portal"), true);
        // Adding a consumer with a name already known, even as a new object, gives back one with
        // the first consumer's ID.
        assertEquals(first.getID(), config.addConsumer(new Consumer("Portal"), true).getID());
    }

    @Test
    void aConfigurationReadFromAStreamHoldsItsValues() throws Exception
    {
        // Built straight from a byte stream, the configuration holds the same values as one parsed
        // from a document.
        final SessionServiceInitObject config =
            new SessionServiceInitObject(new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)));
        assertEquals("Me", config.getUserContextName());
        assertEquals(Long.valueOf(90000), config.getSessionContextTimeout());
    }
}

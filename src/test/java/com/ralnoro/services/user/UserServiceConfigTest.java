/*
 * Tests UserServiceInitObject, the user service configuration, without starting any service. It
 * covers parsing from a DOM document, from a stream and through UserServiceProfile, writing back
 * as XML text and to a file, merging under the add and replace policies, skipping incomplete
 * elements, rewriting profile hosts and adding consumers. The shared CONFIG text holds two user
 * contexts, one with its own domain and one without, plus one application profile. Most tests
 * parse it through the parse helper and compare the results by equality.
 */
package com.ralnoro.services.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import java.util.Iterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserServiceConfigTest
{
    /**
     * The first user's password carries a {b64} prefix, and its parsed credential is checked
     * below; the second user has no domain attribute.
     */
    private static final String CONFIG =
        "<UserService domain=\"Corp\" personbase=\"ou=people\" groupbase=\"ou=groups\" credentialbase=\"ou=logins\">"
        + "<UserContext uid=\"U1\" userid=\"sasadm\" password=\"{b64}c2VjcmV0\" domain=\"DB\"/>"
        + "<UserContext uid=\"U2\" userid=\"sastrust\" password=\"trusted\"/>"
        + "<Profile Application=\"Reports\" uid=\"P1\" url=\"omi://127.0.0.1:8561\" type=\"omi\" class=\"Profile\""
        + " filter=\"(uid={0})\" base=\"/Users\"/>"
        + "</UserService>";

    private static UserServiceInitObject parse(final String xml) throws Exception
    {
        // Converts the text to a DOM first, because UserServiceInitializer.parse takes a document.
        return UserServiceInitializer.parse(XMLUtil.convertStringToDocument(xml));
    }

    @Test
    void theUserConfigurationParsesWritesBackMergesAndValidates(@TempDir final Path folder) throws Exception
    {
        final UserServiceInitObject config = parse(CONFIG);
        assertEquals("Corp", config.getDomain());
        assertEquals("ou=people", config.getPersonBase());
        final Iterator<SimpleUserIdentity> users = config.getUsers();
        final SimpleUserIdentity sasadm = users.next();
        assertEquals("secret", sasadm.getCredential());
        assertEquals("DB", sasadm.getDomain());
        // The second user has no domain of its own and takes Corp from the UserService element.
        assertEquals("Corp", users.next().getDomain());
        assertEquals("/Users", config.getProfiles().get("Reports").getBase());

        // Round trips through the XML text and through a file must each give an equal object, so
        // every parsed field has to be written back out.
        assertEquals(config, parse(config.toXMLString()));
        final File file = folder.resolve("UserService.xml").toFile();
        config.writeServiceConfigToFile(file);
        assertEquals(config, UserServiceInitializer.parse(config.readServiceConfigFromFile(file)));

        final UserServiceInitObject other = parse("<UserService domain=\"Other\">"
            + "<UserContext uid=\"U3\" userid=\"sasadm\" password=\"changed\" domain=\"DB\"/>"
            + "<UserContext uid=\"U4\" userid=\"bob\" password=\"pw\" domain=\"DB\"/></UserService>");
        other.setConfigName("Other");
        // Under the add policy, a user id present in both configurations is a conflict;
        // cloneConfig leaves config untouched for the replace merge that follows.
        final ServiceConfigurationException conflict = assertThrows(ServiceConfigurationException.class,
            () -> config.cloneConfig().mergeConfiguration(other, new MergePolicyAdd()));
        assertTrue(conflict.getMessage().contains("sasadm in the configuration"), conflict.getMessage());
        // Replace takes over the other domain and the other credential of the shared user but
        // keeps the existing resource id U1; the new user is appended, so 2 + 1 gives 3 users.
        config.mergeConfiguration(other, new MergePolicyReplace());
        assertEquals("Other", config.getDomain());
        assertEquals("changed", config.getUserList().get(0).getCredential());
        assertEquals("U1", config.getUserList().get(0).getResourceID());
        assertEquals(3, config.getUserList().size());

        // A root element other than UserService is rejected.
        assertThrows(ServiceConfigurationException.class, () -> parse("<SessionService/>"));
    }

    @Test
    void theUserServiceProfileGivesTheDefaultConfigurationAndOneFromADocument() throws Exception
    {
        final UserServiceProfile profile = new UserServiceProfile();
        // The default configuration carries the name it is given and an empty domain, and it
        // equals what createConfig returns when there is no document.
        final UserServiceInitObject defaults = (UserServiceInitObject) profile.getDefaultServiceConfig("Base");
        assertEquals("Base", defaults.getConfigName());
        assertEquals("", defaults.getDomain());
        assertEquals(defaults, profile.createConfig("Base", null));
        final UserServiceInitObject fromDocument =
            (UserServiceInitObject) profile.createServiceComponentConfig("Mine", XMLUtil.convertStringToDocument(CONFIG));
        assertEquals("Mine", fromDocument.getConfigName());
        assertEquals(parse(CONFIG), fromDocument);
        assertEquals("UserService.xml", profile.getDefaultFilename());
    }

    @Test
    void incompleteElementsAreSkippedWhenParsed() throws Exception
    {
        // The first user context lacks a userid, the second lacks a password, and the profile
        // lacks an Application name; each is dropped and the parse still succeeds.
        final UserServiceInitObject config = parse("<UserService domain=\"Corp\">"
            + "<UserContext uid=\"U1\" password=\"nobody\"/><UserContext uid=\"U2\" userid=\"nopassword\"/>"
            + "<Profile url=\"omi://127.0.0.1:8561\"/></UserService>");
        assertTrue(config.getUserList().isEmpty());
        assertTrue(config.getProfiles().isEmpty());
    }

    @Test
    void changeHostKeepsEachProfileUrlsProtocolAndPort() throws Exception
    {
        final UserServiceInitObject config = new UserServiceInitObject();
        config.addProfile("Directory", new ProfileDomain("ldap://old:389", "ldap", null, null));
        config.addProfile("Content", new ProfileDomain("dav://OLD:8080", "dav", null, null));
        config.addProfile("Metadata", new ProfileDomain("omi://other:8561", "omi", null, null));
        config.addProfile("NoPort", new ProfileDomain("omi://old", "omi", null, null));
        config.changeHost("old", "new");
        assertEquals("ldap://new:389", config.getProfiles().get("Directory").getUrl());
        assertEquals("dav://new:8080", config.getProfiles().get("Content").getUrl());
        assertEquals("omi://other:8561", config.getProfiles().get("Metadata").getUrl());
        assertEquals("omi://old", config.getProfiles().get("NoPort").getUrl());
    }

    @Test
    void aConsumerOfAKnownNameIsAddedAgain() throws Exception
    {
        final UserServiceInitObject config = new UserServiceInitObject();
        // Adding a consumer whose name is already present returns one with the same ID instead of
        // creating a new identity.
        final Consumer first = config.addConsumer(new Consumer("Portal"), true);
        final Consumer again = config.addConsumer(new Consumer("Portal"), true);
        assertEquals(first.getID(), again.getID());
    }

    @Test
    void aConfigurationReadFromAStreamHoldsItsValues() throws Exception
    {
        // The stream constructor gives the same values as parse: the domain, both users and the
        // Reports profile.
        final UserServiceInitObject config =
            new UserServiceInitObject(new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)));
        assertEquals("Corp", config.getDomain());
        assertEquals(2, config.getUserList().size());
        assertNotNull(config.getProfiles().get("Reports"));
    }
}

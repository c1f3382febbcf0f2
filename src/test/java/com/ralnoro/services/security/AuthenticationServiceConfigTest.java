/*
 * Tests the authentication service configuration: parsing it from XML, writing it back as a string
 * and to a file, merging another configuration under the add and replace policies, and obtaining
 * it from AuthenticationServiceProfile.
 */
package com.ralnoro.services.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.MergePolicyAdd;
import com.ralnoro.services.deployment.MergePolicyReplace;
import com.ralnoro.services.util.XMLUtil;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuthenticationServiceConfigTest
{
    /**
     * Turns the string into a DOM document for the initializer's parser.
     */
    private static AuthenticationServiceInitObject parse(final String xml) throws Exception
    {
        return AuthenticationServiceInitializer.parse(XMLUtil.convertStringToDocument(xml));
    }

    @Test
    void theAuthenticationConfigurationParsesWritesBackMergesAndIsRefusedWhenMalformed(@TempDir final Path folder)
        throws Exception
    {
        final AuthenticationServiceInitObject config = parse("<AuthenticationService loginConfigAppName=\"Portal\"/>");
        assertEquals("Portal", config.getLoginConfigAppName());
        // Parsing the output of toXMLString gives the same application name, so writing out and
        // reading back lose nothing of it.
        assertEquals("Portal", parse(config.toXMLString()).getLoginConfigAppName());
        final File file = folder.resolve("AuthenticationService.xml").toFile();
        config.writeServiceConfigToFile(file);
        assertEquals("Portal",
            AuthenticationServiceInitializer.parse(config.readServiceConfigFromFile(file)).getLoginConfigAppName());

        final AuthenticationServiceInitObject other = parse("<AuthenticationService loginConfigAppName=\"Studio\"/>");
        // Under MergePolicyAdd, a different value for a field already set is a conflict, and the
        // throw leaves the old value in place, as the next line checks.
        assertThrows(ServiceException.class, () -> config.mergeConfiguration(other, new MergePolicyAdd()));
        assertEquals("Portal", config.getLoginConfigAppName());
        // Under MergePolicyReplace, the incoming value wins.
        config.mergeConfiguration(other, new MergePolicyReplace());
        assertEquals("Studio", config.getLoginConfigAppName());

        // A document whose root element belongs to another service is refused.
        assertThrows(ServiceException.class, () -> parse("<UserService/>"));
    }

    @Test
    void theProfileGivesTheDefaultConfigurationAndOneFromADocument() throws Exception
    {
        final AuthenticationServiceProfile profile = new AuthenticationServiceProfile();
        // Without a document, the profile builds the default configuration, and this line checks
        // its login application name.
        assertEquals("PFS", ((AuthenticationServiceInitObject) profile.getDefaultServiceConfig("Base")).getLoginConfigAppName());
        // The first argument names the configuration, and the values come from the document.
        final AuthenticationServiceInitObject fromDocument = (AuthenticationServiceInitObject) profile.createConfig("Mine",
            XMLUtil.convertStringToDocument("<AuthenticationService loginConfigAppName=\"Portal\"/>"));
        assertEquals("Mine", fromDocument.getConfigName());
        assertEquals("Portal", fromDocument.getLoginConfigAppName());
    }
}

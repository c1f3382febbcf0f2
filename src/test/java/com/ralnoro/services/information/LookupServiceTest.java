/*
 * Runs the lookup service against a mappings file in a temporary folder, then checks that a second
 * service reads back what the first one saved. The file's path is handed over through the
 * IOFactory.FILE_PROPERTY system property, which is set before the service is created and started.
 * The first service looks up, adds names and users mappings and shuts down. A second service from
 * the factory then finds the added mappings and the one that was in the file from the start, so
 * shutdown writes the mappings back. The property is cleared after each test so that no later test
 * reads this test's file.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.lookup.LookupServiceFactory;
import com.ralnoro.services.information.metadata.lookup.LookupServiceInterface;
import com.ralnoro.services.information.metadata.lookup.MappingsInterface;
import com.ralnoro.services.information.metadata.lookup.io.IOFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The lookup service: old names and users folders mapped to new ones, read from
 * and written back to the mappings document through its IOInterface.
 */
class LookupServiceTest
{
    /**
     * Runs even when the test fails, so the property never points later tests at a temporary file
     * that JUnit has already deleted.
     */
    @AfterEach
    void clear()
    {
        System.clearProperty(IOFactory.FILE_PROPERTY);
    }

    @Test
    void namesAndUsersMappingsAreReadLookedUpAndWrittenBack(@TempDir final Path dir) throws Exception
    {
        final Path file = dir.resolve("mappings.xml");
        Files.write(file, "<Mappings><names><Mapping old='SBIP://Meta/Old/Report' new='SBIP://Meta/New/Report'/></names></Mappings>"
            .getBytes(StandardCharsets.UTF_8));
        System.setProperty(IOFactory.FILE_PROPERTY, file.toString());
        final TestUser user = new TestUser("alice", "alice", "secret", "DefaultAuth");

        final LookupServiceInterface service = LookupServiceFactory.getLookupService();
        service.startService(user);
        // A second start of a running service is refused with IllegalStateException rather than
        // being ignored.
        assertThrows(IllegalStateException.class, () -> service.startService(user));
        // The key carries a "(Report)" suffix that the stored mapping lacks, yet it still matches,
        // so a trailing type in parentheses plays no part in matching.
        assertEquals("SBIP://Meta/New/Report", service.lookup("SBIP://Meta/Old/Report(Report)").getNewValue());
        // Nothing matches this path, since the stored mapping is under Meta, yet lookup still
        // returns a result object, only with a null new value.
        assertNull(service.lookup(new PathUrl("/Old/Report")).getNewValue());
        service.getNamesDelegate().add("SBIP://localhost/Old/Sales", "SBIP://localhost/New/Sales");
        // The absolute path without scheme or host finds the mapping just added under localhost.
        assertEquals("SBIP://localhost/New/Sales", service.lookupForAbsolutePath("/Old/Sales").getNewValue());

        final MappingsInterface users = service.newUsersDelegate(new PathUrl("/Users(Folder)"));
        // With no users mapping yet, a path under Users comes back as its own new value, whereas
        // an unmatched names lookup gives null.
        assertEquals("SBIP://localhost/Users/alice/My Folder", service.lookup("SBIP://localhost/Users/alice/My Folder").getNewValue());
        users.add(new PathUrl("SBIP://localhost/Users"), new PathUrl("SBIP://localhost/User Folders"));
        // Mapping the Users folder carries every path below it: /Users/alice becomes User
        // Folders/alice by prefix replacement.
        assertEquals("SBIP://localhost/User Folders/alice", service.lookup(new PathUrl("/Users/alice")).getNewValue());
        service.shutdownService();
        assertTrue(service.isShutdown());

        // A fresh service reads only the file, so the checks below pass only if shutdown saved
        // both delegates.
        final LookupServiceInterface again = LookupServiceFactory.getLookupService();
        again.startService(user);
        assertEquals("SBIP://localhost/New/Sales", again.lookup("SBIP://localhost/Old/Sales").getNewValue());
        assertEquals("SBIP://localhost/User Folders/alice", again.lookup("SBIP://localhost/Users/alice").getNewValue());
        assertEquals("SBIP://Meta/New/Report", again.lookup("SBIP://Meta/Old/Report").getNewValue());
        again.shutdownService();
    }
}

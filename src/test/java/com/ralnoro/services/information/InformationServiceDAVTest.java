/*
 * Runs the information service against a WebDAV server started in-process over a temporary folder.
 * Before each test, start creates files/Reports/Q1 results.txt, starts the server with a single
 * user on a free port, and creates a service whose only repository, "Content", is a "dav"
 * definition rooted at /files. After each test the service is destroyed before the server stops.
 * The tests connect, search, fetch, create, update and delete entries, check the results on disk,
 * and exercise child repositories and the error paths of connecting.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.webdav.WebDAVServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The information service's "dav" repositories on the WebDAV stand-in,
 * which serves a folder of this machine.
 */
class InformationServiceDAVTest
{
    /**
     * Runs once, before any service in this class is created.
     */
    static
    {
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    /**
     * JUnit injects a new temporary folder for each test, so every test starts from the same
     * single file.
     */
    @TempDir
    Path _dir;

    private WebDAVServer _server;
    private int _port;
    private InformationServiceInterface _service;
    /**
     * User name and password match the server's only account, and "Web" matches the domain of the
     * Content definition.
     */
    private final TestUser _user = new TestUser("webuser", "webuser", "webpass", "Web");

    @BeforeEach
    void start() throws Exception
    {
        final Path reports = Files.createDirectories(_dir.resolve("files/Reports"));
        Files.write(reports.resolve("Q1 results.txt"), "hello".getBytes(StandardCharsets.UTF_8));
        _port = InformationServiceTest.freePort();
        // The server serves the temporary folder, so the /files base points at the folder created
        // just above.
        _server = WebDAVServer.start(_port, _dir, Map.of("webuser", "webpass"));
        _service = InformationServiceFactory.createService(new ServiceConfiguration(InformationServiceInitializer.parse(
            XMLUtil.convertStringToDocument("<InformationService>"
                + "<Repository uid='P2' protocol='dav' class='com.ralnoro.services.information.DAVRepository'/><ReposDef uid='D1' name='Content' protocol='dav'"
                + " host='localhost' port='" + _port + "' domain='Web' base='/files' auto='true'/></InformationService>"))),
            null);
    }

    @AfterEach
    void stop() throws Exception
    {
        // The service is destroyed before the server it is connected to is stopped.
        _service.destroy();
        _server.stop();
    }

    @Test
    void connectsToAWebDAVFolderSearchesFetchesAndCreates() throws Exception
    {
        final RepositoryInterface repository = _service.connectByName(_user, "Content");
        assertTrue(repository instanceof DAVRepository);

        final Filter files = new Filter();
        files.setType("File");
        // The search covers the connected repository, where the only entry of type File is the
        // text file.
        final List found = _service.search(_user, files);
        assertEquals(1, found.size());
        final MetadataInterface report = (MetadataInterface) found.get(0);
        assertEquals("Q1 results.txt", report.getAttribute("Name"));
        // The path is given relative to the /files base, not to the served folder.
        assertEquals("/Reports/Q1 results.txt", report.getPath("/"));
        // The file can be fetched again by entity key and by URL, and both fetches lead to the
        // same repository id.
        assertEquals(report.getReposId(), _service.fetchEntityByKey(_user, report.getEntityKey()).getReposId());
        assertEquals(report.getReposId(), _service.fetchEntityByUrl(_user, report.getEntityURL(), "File").getReposId());
        assertEquals("hello", new String(((DAVRepositoryInterface) repository).fetchContents(report.getEntityURL())
            .readAllBytes(), StandardCharsets.UTF_8));
        // A new file of a name the folder holds is refused, and the stored one keeps its content.
        assertThrows(ServiceException.class, () -> repository.newMetadata("Reports", "Q1 results.txt", "File"));
        assertEquals("hello", Files.readString(_dir.resolve("files/Reports/Q1 results.txt")));

        final List<MetadataChangeEvent> heard = new ArrayList<MetadataChangeEvent>();
        // The listener registered for "Folder" records every change event into heard.
        _service.addMetadataChangeListener(heard::add, "Folder");
        // The path names the repository, Content, followed by the folder inside it.
        final FolderInterface reports = (FolderInterface) _service.getObjectByPath(_user, new PathUrl("SBIP://Content/Reports"));
        final MetadataInterface archive = _service.newMetadata(reports.getReposId(), "Archive", repository, "Folder");
        assertTrue(Files.isDirectory(_dir.resolve("files/Reports/Archive")));
        // Creating the folder through the service produced an ADDED event for the listener.
        assertEquals(MetadataChangeEvent.ADDED, heard.get(0).getChangeType());
        archive.setDescription("old reports");
        archive.update();
        // The description set on the entry survives a fresh fetch from the repository after
        // update.
        assertEquals("old reports", repository.fetch(archive.getReposId(), true).getDescription());
        // Reports now holds the text file and the new Archive folder.
        assertEquals(2, reports.getMembers().size());
        archive.delete();
        // After delete, the repository no longer returns the entry.
        assertNull(repository.fetch(archive.getReposId(), true));
    }

    @Test
    void aChildKeepsItsChangesUntilCommitAndAnotherConnectionsChangeIsReadAgain() throws Exception
    {
        final RepositoryInterface first = _service.connectByName(_user, "Content");
        final RepositoryInterface second = _service.connectByName(_user, "Content");
        final MetadataInterface report = first.fetch("Reports/Q1 results.txt");
        assertNull(report.getDescription());
        final MetadataInterface copy = second.fetch("Reports/Q1 results.txt");
        copy.setDescription("first quarter");
        copy.update();
        // A change saved through the second connection is seen when the first connection fetches
        // the entry again.
        assertEquals("first quarter", first.fetch("Reports/Q1 results.txt").getDescription());

        final ChildRepositoryInterface child = first.newChild();
        child.newMetadata("Reports", "Drafts", "Folder");
        child.newMetadata((String) null, "Scratch", "Folder");
        // The child only queues its changes: nothing reaches the disk before commit.
        assertTrue(!Files.exists(_dir.resolve("files/Reports/Drafts")));
        // Rollback drops both queued folders, so only Drafts, queued again afterwards, is created
        // by the commit.
        child.rollback();
        child.newMetadata("Reports", "Drafts", "Folder");
        child.commit();
        assertTrue(Files.isDirectory(_dir.resolve("files/Reports/Drafts")));
        assertTrue(!Files.exists(_dir.resolve("files/Scratch")));
        child.close();
    }

    @Test
    void aCommitThatFailsPartwayKeepsTheChangesNotSentForTheNextCommit() throws Exception
    {
        final RepositoryInterface first = _service.connectByName(_user, "Content");
        final ChildRepositoryInterface child = first.newChild();
        child.newMetadata("Reports", "Drafts", "Folder");
        child.newMetadata("Archive", "2024", "Folder");
        child.newMetadata("Reports", "Final", "Folder");
        // Archive does not exist yet, so creating Archive/2024 fails, while Drafts, sent before
        // it, is already on disk.
        assertThrows(ServiceException.class, child::commit);
        assertTrue(Files.isDirectory(_dir.resolve("files/Reports/Drafts")));
        // Creating Archive through the parent connection lets the queued 2024 folder succeed on
        // the next commit.
        first.newMetadata((String) null, "Archive", "Folder");
        child.commit();
        assertTrue(Files.isDirectory(_dir.resolve("files/Archive/2024")));
        // Final, queued after the failed change, also stays queued and is created by the second
        // commit.
        assertTrue(Files.isDirectory(_dir.resolve("files/Reports/Final")));
        child.close();
    }

    @Test
    void aRefusedUserAnUnreachableServerAndAMissingBaseTakeTheErrorPath() throws Exception
    {
        // A wrong password is refused.
        assertThrows(ServiceException.class,
            () -> _service.connectByName(new TestUser("webuser", "webuser", "guessed", "Web"), "Content"));
        // A freshly freed port has no server behind it, so the connection fails.
        assertThrows(ServiceException.class, () -> _service.connect(_user, new RepositoryDef("localhost",
            String.valueOf(InformationServiceTest.freePort()), "Web", "/files", "dav", "Elsewhere")));
        // The base folder /nosuch does not exist on the server, which is also refused.
        assertThrows(ServiceException.class,
            () -> _service.connect(_user, new RepositoryDef("localhost", String.valueOf(_port), "Web", "/nosuch", "dav", "None")));
    }
}

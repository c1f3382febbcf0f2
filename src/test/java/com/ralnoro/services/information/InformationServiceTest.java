/*
 * Tests InformationService against a metadata server started before each test from DATA on a free
 * port. The service is created from the configuration test's CONFIG, pointed at that port and
 * given no discovery service, and both are destroyed after each test. The tests cover repository
 * and server definitions, connecting by protocol, name or cluster, search and fetch variants,
 * object creation with change events, error paths, timer clients, permission checks and SortOrder.
 * The object counts in DATA (two folders, two software components) are what the size assertions
 * rely on.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.search.SortOrder;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The information service: definitions, connecting by protocol to the metadata server
 * stand-in, search and fetch, listeners and timer clients, and the helpers on its objects.
 */
class InformationServiceTest
{
    static
    {
        // The metadata server stand-in exports before any service class does.
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    /**
     * Reports is a child of Shared Data, which gives the path /Shared Data/Reports. The two
     * software components differ in ClassIdentifier and PublicType, so the filters below can tell
     * them apart.
     */
    static final String DATA =
        "<MetadataServer><Users><User name='sasadm' password='secret'/></Users><Repositories>"
        + "<Repository Id='A0000001.A5ABCDEF' Name='Foundation' RepositoryType='FOUNDATION' Desc='Foundation'>"
        + "<Tree Id='A5ABCDEF.AA000001' Name='Shared Data'/>"
        + "<Tree Id='A5ABCDEF.AA000002' Name='Reports'><ParentTree><Tree ObjRef='A5ABCDEF.AA000001'/></ParentTree></Tree>"
        + "<SoftwareComponent Id='A5ABCDEF.AB000001' Name='Web Infrastructure Platform' ClassIdentifier='webinfpltfm'"
        + " PublicType='Application'><Properties>"
        + "<Property Id='A5ABCDEF.AC000001' PropertyName='dav.repository.name' DefaultValue='Content'/>"
        + "</Properties></SoftwareComponent>"
        + "<SoftwareComponent Id='A5ABCDEF.AB000002' Name='Other Component' ClassIdentifier='other'/>"
        + "</Repository></Repositories></MetadataServer>";

    private MetadataServer _server;
    private int _port;
    private InformationServiceInterface _service;
    private final TestUser _user = new TestUser("sasadm", "sasadm", "secret", "DefaultAuth");

    /**
     * Binds port 0 so the operating system picks a port, then closes the socket and returns that
     * number; the port is only known to be free at that moment.
     */
    static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    @BeforeEach
    void start(@TempDir final Path dir) throws Exception
    {
        final Path data = dir.resolve("metadata.xml");
        Files.write(data, DATA.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        _port = freePort();
        _server = MetadataServer.start(_port, data);
        // A null discovery service, unlike the proxy test, so nothing else can find this service.
        _service = InformationServiceFactory.createService(new ServiceConfiguration(
            InformationServiceInitializer.parse(com.ralnoro.services.util.XMLUtil.convertStringToDocument(
                InformationConfigurationTest.CONFIG.replace("8561", String.valueOf(_port))))), null);
    }

    @AfterEach
    void stop() throws Exception
    {
        _service.destroy();
        _server.stop();
    }

    @Test
    void definitionsAreKeptAddedRemovedAndCleared() throws Exception
    {
        // getInstance returns the already created service even for an empty configuration.
        assertSame(_service, InformationService.getInstance(new ServiceConfiguration(), null));
        assertEquals(1, _service.getReposDefs().size());
        final RepositoryDef dav = new RepositoryDef("localhost", "8080", "web", "/files", "dav", "Content");
        assertTrue(_service.addRepositoryDef(dav));
        // Refused because a definition named "Content" already exists, even though the host, port
        // and base path differ.
        assertFalse(_service.addRepositoryDef(new RepositoryDef("h", "1", "d", "b", "dav", "Content")));
        assertEquals(dav.getUrl(), _service.getRepositoryUrl("Content"));
        assertEquals(dav.getResourceID(), _service.getReposKey(dav.getUrl()));
        assertTrue(_service.removeRepositoryDef(dav));
        assertNull(_service.getRepositoryUrl("Content"));

        // The "All" group comes from CONFIG; adding another group with that name is refused.
        assertEquals("All", _service.getRepositoryGroup("All").getName());
        assertFalse(_service.addRepositoryGroup(new RepositoryGroup("All")));
        _service.clearRepositoryGroups();
        assertTrue(_service.getRepositoryGroups().isEmpty());
        assertEquals(1, _service.getServerDefs().size());
        _service.clearServerDefs();
        _service.clearRepositoryDefs();
        assertTrue(_service.getServerDefs().isEmpty() && _service.getReposDefs().isEmpty());

        assertTrue(_service.getSmartObjectDefinitions().containsKey("Report"));
        // Factory configuration keys take the form "protocol::Type".
        assertTrue(_service.getFactoryConfig().containsKey("omi::Tree"));
        _service.addTypeMap("omi://x", Collections.singletonMap("a", "b"));
        assertEquals("b", _service.getTypeMap("omi://x").get("a"));
        assertFalse(_service.isIsolated());
        _service.setIsolated();
        assertTrue(_service.isIsolated());
    }

    @Test
    void connectsByProtocolSearchesAndFetches() throws Exception
    {
        _service.connectAuto(_user);
        final Filter filter = new Filter();
        filter.setType("SoftwareComponent");
        // DATA holds "webinfpltfm", so the single match shows EQUALS ignores case.
        filter.setFilterComponent(new FilterComponent("ClassIdentifier", FilterComponent.EQUALS, "WebInfPltfm"));
        final List found = _service.search(_user, filter);
        assertEquals(1, found.size());
        final Filter other = typeFilter("SoftwareComponent");
        // NOT_EQUALS with the upper-case value also ignores case, so it excludes the platform
        // component and leaves only Other Component.
        other.setFilterComponent(new FilterComponent("ClassIdentifier", FilterComponent.NOT_EQUALS, "WEBINFPLTFM"));
        assertEquals(1, _service.search(_user, other).size());
        final SoftwareComponentInterface component = (SoftwareComponentInterface) found.get(0);
        assertEquals("Content", component.getPublicConfigurableProperties().get("dav.repository.name"));

        final Filter explicit = new Filter();
        // The explicit omi search selects PublicType Application, which only the platform
        // component has.
        explicit.setExplicitSearchString("omi", "<XMLSelect search=\"SoftwareComponent[@PublicType='Application']\"/>");
        explicit.setType("SoftwareComponent");
        assertEquals(1, _service.search(_user, explicit).size());

        final Filter contains = new Filter();
        contains.setType("SoftwareComponent");
        contains.setFilterComponent(new FilterComponent("Name", FilterComponent.CONTAINS, "component"));
        // The protocol given as "OMI" still selects the omi repository.
        assertEquals(1, _service.searchProtocols(_user, Arrays.asList("OMI"), filter).size());
        // Empty: filter matches only the platform component and contains only Other Component, and
        // no object meets both.
        assertTrue(_service.searchFilterArray(_user, new FilterInterface[] {filter, contains}).isEmpty());
        assertEquals(1, _service.searchGroupName(_user, "All", contains).size());
        // No dav repository is connected, so a dav-only search finds nothing.
        assertTrue(_service.searchProtocols(_user, Arrays.asList("dav"), contains).isEmpty());
        assertEquals("Other Component", ((com.ralnoro.services.information.browse.BrowseMetadataInterface)
            _service.browseSearch(_user, contains).get(0)).getName());

        final MetadataInterface byKey = _service.fetchEntityByKey(_user, component.getEntityKey(), true);
        assertEquals(component.getReposId(), byKey.getReposId());
        assertEquals(component.getReposId(), _service.fetchEntityByUrl(_user, component.getEntityURL(), null).getReposId());
        // Null because the object at that URL is a SoftwareComponent, not a Tree.
        assertNull(_service.fetchEntityByUrl(_user, component.getEntityURL(), "Tree"));
        // Returns the same instance that was fetched, looked up by its tracking id.
        assertSame(byKey, _service.getTrackedObject(_user, byKey.getTrackingId()));

        // A path with scheme and repository name; the other tests pass the bare "/Shared
        // Data/Reports".
        final MetadataInterface reports = _service.getObjectByPath(_user, new PathUrl("SBIP://Foundation/Shared Data/Reports"));
        assertTrue(reports instanceof FolderInterface);
        assertEquals("/Shared Data/Reports", reports.getPath("/"));
        assertEquals(1, _service.searchTree(_user, filter).size());
    }

    @Test
    void createsObjectsAndTellsListenersOfTheChange() throws Exception
    {
        final RepositoryInterface repository = _service.connectByName(_user, "Foundation");
        final List<MetadataChangeEvent> heard = new ArrayList<MetadataChangeEvent>();
        // Listens only for Tree changes; the new folders and the copy are all Trees.
        _service.addMetadataChangeListener(heard::add, "Tree");
        final MetadataInterface reports = _service.getObjectByPath(_user, new PathUrl("/Shared Data/Reports"));
        final MetadataInterface folder = _service.newMetadata(reports.getReposId(), "2024", repository, "Tree");
        assertEquals(1, heard.size());
        assertEquals(MetadataChangeEvent.ADDED, heard.get(0).getChangeType());
        assertEquals("/Shared Data/Reports/2024", folder.getPath("/"));
        final MetadataInterface copy = _service.newMetadataByModel(folder, "2025");
        // Reports now holds 2024 and its copy 2025.
        assertEquals(2, ((FolderInterface) reports).getMembers().size());
        copy.setDescription("copied");
        copy.update();
        assertEquals("copied", repository.fetch(copy.getReposId()).getDescription());
        copy.delete();
        assertNull(repository.fetch(copy.getReposId()));
        // Four events: the two creations, the update and the delete.
        assertEquals(4, heard.size());
    }

    private static Filter typeFilter(final String type)
    {
        final Filter filter = new Filter();
        filter.setType(type);
        return filter;
    }

    @Test
    void unknownProtocolsAndUnreachableServersTakeTheErrorPath() throws Exception
    {
        assertThrows(ServiceException.class,
            () -> _service.connect(_user, new RepositoryDef("localhost", "1", "d", "b", "ftp", "x")));
        assertThrows(ServiceException.class,
            () -> _service.connect(_user, new RepositoryDef("localhost", String.valueOf(freePort()), "d", "Foundation", "omi", "y")));
        assertThrows(ServiceException.class, () -> _service.connectByName(_user, "nosuch"));
        // Wrong password for an existing user, on the single definition from CONFIG.
        assertThrows(ServiceException.class,
            () -> _service.connect(new TestUser("u", "sasadm", "wrong", "DefaultAuth"), _service.getReposDefs().isEmpty()
                ? null : (RepositoryDef) _service.getReposDefs().get(0)));
        assertThrows(ServiceException.class, () -> _service.fetchEntityByKey(_user, "nokey"));
    }

    @Test
    void connectsToServersAndTheirRepositories() throws Exception
    {
        // The one server definition from CONFIG; its domain is set so the user's DefaultAuth login
        // applies.
        final ServerDef def = (ServerDef) _service.getServerDefs().get(0);
        def.setDomain("DefaultAuth");
        final ServerInterface server = _service.connect(_user, def);
        assertEquals(Arrays.asList("Foundation"), server.getRepositoryNames());
        assertEquals(2, server.search(typeFilter("SoftwareComponent")).size());
        assertEquals(Arrays.asList("omi://localhost:" + _port), _service.findServers(_user));
        // "Meta" in the path is the server name, and it resolves to the server connected above.
        assertSame(server, _service.getServerForPath(_user, new PathUrl("SBIP://Meta/Shared Data")));
        // The search finds folders right after the server connection, before connectAuto.
        final MetadataInterface viaServer = (MetadataInterface) _service.search(_user, typeFilter("Tree")).get(0);
        assertEquals(viaServer.getReposId(), _service.fetchEntityByKey(_user, viaServer.getEntityKey()).getReposId());
        _service.connectAuto(_user);
        assertEquals(2, _service.search(_user, typeFilter("SoftwareComponent")).size());

        final ChildServerInterface child = server.newChild();
        final RepositoryInterface childRepository = child.getRepository("Foundation");
        // Created in a child of the server; it is not visible through the server until commit.
        final MetadataInterface kept = childRepository.newMetadata(null, "Pending", "Tree");
        assertNull(server.getObjectByPath(new PathUrl("/Pending")));
        child.commit();
        assertNotNull(server.getObjectByPath(new PathUrl("/Pending")));
        assertNotNull(kept.getReposId());
    }

    @Test
    void aServerOfAClusterIsReachedThroughTheNodeThatAnswers() throws Exception
    {
        // Nothing listens on this port, so a direct connection fails; through the cluster the node
        // at _port answers instead.
        final ServerDef def = new ServerDef("Meta", "omi", "localhost", String.valueOf(freePort()));
        def.setDomain("DefaultAuth");
        assertThrows(ServiceException.class, () -> _service.connect(_user, def));
        final com.ralnoro.services.connection.Cluster cluster = new com.ralnoro.services.connection.Cluster("Metadata");
        cluster.addNode("localhost", String.valueOf(_port));
        final ServerInterface server = _service.connect(_user, def, cluster);
        assertEquals(_port, server.getPort());
        assertEquals(Arrays.asList("Foundation"), server.getRepositoryNames());
        assertThrows(ServiceException.class,
            () -> _service.connect(new TestUser("u", "sasadm", "wrong", "DefaultAuth"), def, cluster));
    }

    @Test
    void timerClientsAreCalledAndAuthorizationFollowsThePermissionAttribute() throws Exception
    {
        // A 20 ms period, so two calls are expected well within the 5 second wait.
        _service.setOption(InformationService.OPTION_TIMER_PERIOD, Long.valueOf(20));
        final CountDownLatch calls = new CountDownLatch(2);
        final InformationServiceTimerClient client = calls::countDown;
        _service.addInformationServiceTimerClient(client);
        assertTrue(calls.await(5, TimeUnit.SECONDS));
        _service.removeInformationServiceTimerClient(client);
        // 99 is not a known option.
        assertThrows(IllegalArgumentException.class, () -> _service.setOption(99, "x"));

        _service.connectAuto(_user);
        final MetadataInterface folder = (MetadataInterface) _service.search(_user, typeFilter("Tree")).get(0);
        final com.ralnoro.services.information.metadata.PersonInterface nobody = null;
        // The folder has no Permission.ReadMetadata attribute and any identity is authorized.
        assertTrue(_service.isAuthorized(_user, new TestIdentity("anyone"), folder, "ReadMetadata"));
        // A comma-and-space separated list: admin is allowed, while guest and a null identity are
        // refused.
        folder.setAttribute("Permission.WriteMetadata", "sasadm, admin");
        assertTrue(_service.isAuthorized(_user, new TestIdentity("admin"), folder, "WriteMetadata"));
        assertFalse(_service.isAuthorized(_user, new TestIdentity("guest"), folder, "WriteMetadata"));
        assertFalse(_service.isAuthorized(_user, nobody, folder, "WriteMetadata"));
        // A null user throws instead of returning false.
        assertThrows(ServiceException.class, () -> _service.isAuthorized(null, new TestIdentity("a"), folder, "x"));
    }

    @Test
    void sortOrderPutsFoldersFirstThenOrdersByEachKey() throws Exception
    {
        _service.connectAuto(_user);
        // An empty Filter returns all four objects in DATA.
        final List all = new ArrayList(_service.search(_user, new Filter()));
        Collections.sort(all, SortOrder.getComparator(null));
        // With a null order, the folders come first, ordered by name: Reports, then Shared Data.
        assertEquals("Reports", ((PublicObjectInterface) all.get(0)).getName());
        assertEquals("Shared Data", ((PublicObjectInterface) all.get(1)).getName());
        assertEquals(SortOrder.TYPE, SortOrder.getSortOrder("type"));
        Collections.sort(all, SortOrder.getComparator(new SortOrder[] {SortOrder.TYPE, SortOrder.NAME}));
        // Folders still come first under TYPE then NAME, so the two components fill places 2 and 3
        // and Other Component is at index 2.
        assertEquals("Other Component", ((PublicObjectInterface) all.get(2)).getName());
    }
}

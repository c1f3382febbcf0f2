/*
 * Tests user profiles stored in a metadata repository. Before each test, a MetadataServer is
 * started on a free loopback port with one user and a Users tree. A user service is then
 * configured with a profile domain for the application "Reports" that points at this server and
 * logs on through OMILoginModule. The tests create, persist, reload, refresh, delete and move
 * profiles and subprofiles; one swaps the server for an in-memory proxy to run two persists at
 * once.
 */
package com.ralnoro.services.user;

import static com.ralnoro.services.user.UserServiceFixture.DOMAIN;
import static com.ralnoro.services.user.UserServiceFixture.entry;
import static com.ralnoro.services.user.UserServiceFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.InformationServiceFactory;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.security.login.OMILoginModule;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileTest
{
    private MetadataServer _metadataServer;

    private UserServiceInterface _service;

    @BeforeEach
    void startServices(@TempDir final Path folder) throws Exception
    {
        // The server's data file holds the user whose name and password the tests log on with, and
        // a repository holding the tree that the profile domain's base names.
        final Path data = folder.resolve("metadata-server.xml");
        Files.write(data, ("<MetadataServer><Users><User name=\"sasadm\" password=\"secret\"/></Users><Repositories>"
            + "<Repository Id=\"A0000001.A5ABCDEF\" Name=\"Foundation\" RepositoryType=\"FOUNDATION\" Desc=\"\">"
            + "<Tree Id=\"A5ABCDEF.AA000001\" Name=\"Users\"/></Repository></Repositories></MetadataServer>")
            .getBytes(StandardCharsets.UTF_8));
        final int port;
        // Binding port 0 lets the system choose a free port, and the socket is closed again so the
        // server can take that port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = socket.getLocalPort();
        }
        // The stand-in server exports before any service class could set the property.
        AbstractRemoteService.ignoreStubClasses();
        _metadataServer = MetadataServer.start(port, data);

        final UserServiceInitObject configuration = new UserServiceInitObject();
        // The profile domain reaches the server over an omi URL on the same port, and setBase
        // points it at the Users tree.
        final ProfileDomain profileDomain = new ProfileDomain("omi://127.0.0.1:" + port, "omi", null, "Profile");
        profileDomain.setBase("/Users");
        configuration.addProfile("Reports", profileDomain);
        InformationServiceFactory.createService(new ServiceConfiguration(), DiscoveryService.defaultInstance());
        // The login module gets the same domain, host and port, so newUser below authenticates
        // against this server.
        _service = start(configuration, entry(OMILoginModule.class.getName(),
            Map.of("domain", DOMAIN, "host", "127.0.0.1", "port", String.valueOf(port))));
    }

    @AfterEach
    void stopServices()
    {
        UserServiceFixture.stop();
        _metadataServer.stop();
    }

    @Test
    void aUsersProfileOfAnApplicationIsKeptInTheRepositoryOfItsProfileDomain() throws Exception
    {
        // Only "Reports" has a profile definition; any other application gets null.
        assertEquals("/Users", _service.getProfileDefinition("Reports").getBase());
        assertNull(_service.getProfileDefinition("Other"));

        final UserContextInterface user = _service.newUser("sasadm", "secret", DOMAIN);
        final ProfileInterface created = _service.createProfile(user, "Reports");
        assertInstanceOf(GlobalProfileInterface.class, created);
        assertEquals("Reports", created.getApplication());
        created.setAttribute("Reports", "color", "blue");
        // addAttribute appends, so "size" ends up with both values in order, as the load below
        // shows.
        created.addAttribute("Reports", "size", "10");
        created.addAttribute("Reports", "size", "12");
        created.setLocale("Reports", Locale.GERMANY);
        created.getProfile("Layout", true).setAttribute("Reports", "columns", "3");
        // A null name with true persists the whole profile, subprofiles included.
        created.persist(null, true);

        // A new log-on loads what was persisted.
        user.destroy();
        final UserContextInterface again = _service.newUser("sasadm", "secret", DOMAIN);
        // loadProfile reads the stored profile anew, giving a different object that is bound to
        // the new user context and holds every value set before.
        final ProfileInterface loaded = _service.loadProfile(again, "Reports");
        assertNotSame(created, loaded);
        assertTrue(loaded.isLoaded());
        assertEquals(again, loaded.getUserContext());
        assertEquals("blue", loaded.getAttribute("Reports", "color"));
        assertEquals(Arrays.asList("10", "12"), loaded.getAttributes("Reports", "size"));
        assertEquals(Locale.GERMANY, loaded.getLocale("Reports"));
        assertEquals("3", loaded.getProfile("Layout").getAttribute("Reports", "columns"));
        // A subprofile's path joins the application name and the subprofile name with a slash.
        assertEquals("Reports/Layout", loaded.getProfile("Layout").getPathFromRoot());

        // Loading for an application without a profile definition fails.
        assertThrows(ServiceException.class, () -> _service.loadProfile(again, "Other"));
    }

    @Test
    void persistingAProfileAloneKeepsItsStoredSubprofiles() throws Exception
    {
        final UserContextInterface user = _service.newUser("sasadm", "secret", DOMAIN);
        final ProfileInterface profile = _service.createProfile(user, "Reports");
        profile.getProfile("Layout", true).setAttribute("Reports", "columns", "3");
        profile.persist(null, true);

        profile.getProfile("Layout").setAttribute("Reports", "columns", "4");
        profile.setAttribute("Reports", "color", "red");
        // Persisting with false writes only the profile itself, so after the refresh the stored
        // subprofile still holds 3, not the unsaved 4.
        profile.persist(null, false);
        profile.refresh();
        assertEquals("red", profile.getAttribute("Reports", "color"));
        assertEquals("3", profile.getProfile("Layout").getAttribute("Reports", "columns"));

        profile.getProfile("Layout").setAttribute("Reports", "columns", "5");
        // Persists the named subprofile alone; the deletion that follows removes it from the store
        // too, as the empty key set after the refresh shows.
        profile.persist("Layout", false);
        profile.deleteProfile("Layout");
        profile.refresh();
        assertTrue(profile.keySet().isEmpty());
        assertThrows(ServiceException.class, () -> profile.persist("Layout", true));
    }

    @Test
    void subprofilesPersistedAtOnceAreBothKept() throws Exception
    {
        // The metadata object holds the stored tree; each read waits a moment for a second reader.
        final String[] stored = { "" };
        final CountDownLatch readers = new CountDownLatch(2);
        final MetadataInterface metadata = (MetadataInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { MetadataInterface.class }, (proxy, method, args) -> {
                if ("getAttribute".equals(method.getName()))
                {
                    // The latch of two normally makes both concurrent persists reach this read
                    // before either one writes, so both start from the same tree; the 300 ms limit
                    // keeps a lone reader from blocking for good.
                    readers.countDown();
                    readers.await(300, TimeUnit.MILLISECONDS);
                    return stored[0];
                }
                if ("setAttribute".equals(method.getName()))
                {
                    stored[0] = (String) args[1];
                }
                return null;
            });
        final Profile profile = new Profile("Reports");
        // Binds the profile straight to the proxy, with the other load parameters left null.
        profile.setLoadParameters(metadata, null, null, null);
        profile.getProfile("Layout", true).setAttribute("Reports", "columns", "3");
        profile.getProfile("Filter", true).setAttribute("Reports", "year", "2024");
        final Future<Object> other = Executors.newSingleThreadExecutor().submit(() -> {
            profile.persist("Filter", true);
            return null;
        });
        // Persists Layout here while the executor persists Filter; if each wrote back only the
        // tree it read plus its own change, one subprofile would be lost, so the checks after the
        // refresh need both.
        profile.persist("Layout", true);
        other.get();
        profile.refresh();
        assertEquals("3", profile.getProfile("Layout").getAttribute("Reports", "columns"));
        assertEquals("2024", profile.getProfile("Filter").getAttribute("Reports", "year"));
    }

    @Test
    void aSubprofileGivenANewParentLeavesItsOldOne() throws Exception
    {
        final UserContextInterface user = _service.newUser("sasadm", "secret", DOMAIN);
        final ProfileInterface profile = _service.createProfile(user, "Reports");
        final ProfileInterface layout = profile.getProfile("Layout", true);
        final ProfileInterface columns = layout.getProfile("Columns", true);

        // Moving Columns under the root profile removes it from Layout and updates its path.
        columns.setParentProfile(profile);
        assertEquals(Set.of("Layout", "Columns"), profile.keySet());
        assertTrue(layout.keySet().isEmpty());
        assertEquals("Reports/Columns", columns.getPathFromRoot());
    }
}

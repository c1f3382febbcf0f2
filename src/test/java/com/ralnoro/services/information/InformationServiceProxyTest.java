/*
 * Tests InformationServiceProxy against a metadata server started from
 * InformationServiceTest.DATA. A first service is built from the configuration test's CONFIG, and
 * two proxies wrap its RMI stub. That service is then destroyed and a second one started through
 * the default discovery service, so each proxy's first call afterwards goes to a service that is
 * gone. The test also uses a second connection to change a folder on the server, then compares
 * cached fetches with fetches that bypass the cache, through the service and through both proxies.
 * stop() destroys the current service, the server and the default discovery service.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.util.XMLUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The information service's client proxy: it forwards, and when the service it
 * holds is gone it looks the service up again once, through the discovery service.
 */
class InformationServiceProxyTest
{
    /**
     * Runs once when the class loads, before the test starts the metadata server or creates a
     * service.
     */
    static
    {
        com.ralnoro.services.AbstractRemoteService.ignoreStubClasses();
    }

    private MetadataServer _server;
    /**
     * Holds only the second service; the first is destroyed inside the test.
     */
    private InformationServiceInterface _service;

    @AfterEach
    void stop() throws Exception
    {
        if (_service != null)
        {
            _service.destroy();
        }
        _server.stop();
        ((DiscoveryService) DiscoveryService.defaultInstance()).destroy();
    }

    /**
     * Puts the metadata server's port in place of 8561 in CONFIG and registers the new service
     * with the default discovery service, where a proxy can look it up again.
     */
    private static InformationServiceInterface start(final int port) throws Exception
    {
        return InformationServiceFactory.createService(new ServiceConfiguration(InformationServiceInitializer.parse(
            XMLUtil.convertStringToDocument(InformationConfigurationTest.CONFIG.replace("8561", String.valueOf(port))))),
            DiscoveryService.defaultInstance());
    }

    /**
     * Fetches a fresh copy through the given repository (true as the second argument) and writes
     * the new description back to the server; other connections keep whatever they read before.
     */
    private static void change(final RepositoryInterface repository, final MetadataInterface object,
        final String description) throws Exception
    {
        final MetadataInterface copy = repository.fetch(object.getReposId(), true);
        copy.setDescription(description);
        copy.update();
    }

    @Test
    void theProxyForwardsAndAfterTheServiceIsGoneAndBackRetriesOnceKeepingBypassCache(@TempDir final Path dir)
        throws Exception
    {
        final Path data = dir.resolve("metadata.xml");
        Files.write(data, InformationServiceTest.DATA.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        final int port = InformationServiceTest.freePort();
        _server = MetadataServer.start(port, data);
        final TestUser user = new TestUser("sasadm", "sasadm", "secret", "DefaultAuth");

        final InformationServiceInterface first = start(port);
        final InformationServiceInterface stub = (InformationServiceInterface) RemoteObject.toStub((Remote) first);
        // Two proxies over the same stub, so each has its own first call after the restart:
        // byUrl's is the URL fetch, byKey's the key fetch further down.
        final InformationServiceProxy byKey = new InformationServiceProxy(stub);
        final InformationServiceProxy byUrl = new InformationServiceProxy(stub);
        // The single definition comes from CONFIG.
        assertEquals(1, byKey.getReposDefs().size());
        assertTrue(first.getServiceProxy() instanceof InformationServiceProxy);

        // Destroying the first service leaves both proxies holding a stub to a service that is
        // gone.
        first.destroy();
        _service = start(port);
        assertNotSame(first, _service);
        // Two connections of the user to the repository: the first answers fetches from what it
        // read, the second changes the folder on the server behind the first one's back.
        _service.connectByName(user, "Foundation");
        final RepositoryInterface other = _service.connectByName(user, "Foundation");
        final MetadataInterface reports = _service.getObjectByPath(user, new PathUrl("/Shared Data/Reports"));
        final String key = reports.getEntityKey();
        final String url = reports.getEntityURL();
        // This first fetch reads the folder while its description is still unset.
        _service.fetchEntityByKey(user, key);
        change(other, reports, "changed");
        // Still null: the plain fetch answers from what the first connection read, not from the
        // change made through the other connection.
        assertEquals(null, _service.fetchEntityByKey(user, key).getDescription());
        // The bypass-cache flag reaches the server through the proxy, so the new description is
        // seen.
        assertEquals("changed", byUrl.fetchEntityByUrl(user, url, "Tree", true).getDescription());

        change(other, reports, "changed again");
        // Returns "changed", the value the bypass fetch above read, not the newest one written
        // just before.
        assertEquals("changed", _service.fetchEntityByKey(user, key).getDescription());
        assertEquals("changed again", byKey.fetchEntityByKey(user, key, true).getDescription());
        // After byKey's call has gone to the new service, the definitions come from it, and there
        // is still one.
        assertEquals(1, byKey.getReposDefs().size());
    }
}

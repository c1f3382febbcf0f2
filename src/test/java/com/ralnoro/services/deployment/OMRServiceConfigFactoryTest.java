/*
 * Checks that OMRServiceConfigFactory builds a service's configuration from a deployment imported
 * into a running metadata server. The discovery part must name the service's factory, types and
 * repository ID, and the metadata source part must carry the given source. Each test gets a server
 * of its own with the deployment already imported, closed again after the test.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.security.AuthenticationServiceFactory;
import com.ralnoro.services.security.AuthenticationServiceInterface;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OMRServiceConfigFactoryTest
{
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        // A new fixture per test means no test sees another test's stores or imported data.
        _server = new MetadataServerFixture(_dir);
        _server.importDeployment("foundation_services.xml");
    }

    @AfterEach
    void stopServer() throws Exception
    {
        _server.close();
    }

    @Test
    void createsTheConfigurationOfAServiceOfAGroupFromTheServer() throws Exception
    {
        final MdStore store = _server.connect();
        // The factory and the metadata source below both work over this connection handle, taken
        // from the store's factory.
        final IOMI omi = store.getFactory().getConnection().getCMRHandle();
        final OMRServiceConfigFactory factory = new OMRServiceConfigFactory(REPOSITORY, omi);
        final OMRMetadataSource source = new OMRMetadataSource(omi, REPOSITORY, DEPLOYMENT, null, new Environment());

        // The service is named by deployment, group and service name. The last argument is false
        // here.
        final ServiceConfigurationInterface config = factory.createConfigForService(DEPLOYMENT, "Security",
            "Authentication Service", source, false);
        final ServiceDiscoveryConfiguration discovery = (ServiceDiscoveryConfiguration)
            config.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
        assertEquals(AuthenticationServiceFactory.class.getName(), discovery.getServiceFactory());
        assertTrue(List.of(discovery.getServiceTypes()).contains(AuthenticationServiceInterface.class));
        // The expected ID is read independently through ServiceDeployment, using the component
        // found by the interface's class name.
        assertEquals(new ServiceDeployment(REPOSITORY, DEPLOYMENT, store)
            .getServiceComponent(AuthenticationServiceInterface.class.getName()).getFQID(), discovery.getRepositoryId());
        final MetadataSourceConfigurationInterface sourceConfig = (MetadataSourceConfigurationInterface)
            config.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_METADATA_SOURCE);
        // The configuration holds the very source object passed in, not a copy.
        assertSame(source, sourceConfig.getMetadataSource());

        // Authentication Service is not in the Discovery group, so asking for it there fails.
        assertThrows(ServiceException.class, () -> factory.createConfigForService(DEPLOYMENT, "Discovery",
            "Authentication Service", source, false));
        // The factory is destroyed before the fixture closes the server in stopServer.
        factory.destroy();
    }
}

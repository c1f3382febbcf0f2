/*
 * Runs ServiceConsumerUtil against a metadata server fixture loaded with the foundation services
 * deployment, then reads back the authentication service's consumer list to check renaming. Each
 * test gets its own server in a temporary directory, started before it and closed after it.
 * consumers() goes from the deployment to the service component, then its factory's profile and
 * first configuration property, then the parsed consumer usage. It reads through a new store on
 * each call, so it sees what the server holds.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.AuthenticationServiceInterface;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceConsumerUtilTest
{
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        _server = new MetadataServerFixture(_dir);
        _server.importDeployment("foundation_services.xml");
    }

    @AfterEach
    void stopServer() throws Exception
    {
        _server.close();
    }

    /** @return the consumers of the authentication service's configuration, read from the server */
    private ConsumerUsage consumers() throws Exception
    {
        // A new connection on each call keeps state cached by earlier stores out of the result.
        final ServiceComponent service = new ServiceDeployment(REPOSITORY, DEPLOYMENT, _server.connect())
            .getServiceComponent(AuthenticationServiceInterface.class.getName());
        final AbstractServiceComponentConfig config = ServiceDeployment.getServiceFactory(service.getFactoryClassName())
            .getServiceProfile()
            .createServiceConfigForProperty(ServiceDeployment.getServiceConfigProperties(service).get(0));
        return config.getConsumerUsage();
    }

    @Test
    void renamesAConsumerInTheDeploymentsConfigurationsAndRefusesANameInUse() throws Exception
    {
        // The command line runs in its own process through the fixture; exit code 0 is asserted
        // with the output as the failure message.
        final Object[] renamed = MetadataServerFixture.run(ServiceConsumerUtil.class, _server.args("-deploymentName",
            DEPLOYMENT, "-consumerName", "Web Portal", "-consumerNameNew", "Information Portal"));
        assertEquals(0, renamed[0], (String) renamed[1]);
        assertNull(consumers().getConsumerUsingName("Web Portal"));
        // The renamed consumer keeps its ID C2, so only the name changed.
        assertEquals("C2", consumers().getConsumerUsingName("Information Portal").getID());

        // renameConsumers is called in-process with a map from old name to new name. The new name
        // is already in use, so it fails with a "not unique" message.
        final ServiceException refused = assertThrows(ServiceException.class, () -> ServiceConsumerUtil.renameConsumers(
            _server.connect(), REPOSITORY, DEPLOYMENT, Map.of("Information Portal", "Web Report Studio")));
        assertTrue(refused.getMessage().contains("not unique"), refused.getMessage());
        // The refused rename leaves the existing name in place.
        assertNotNull(consumers().getConsumerUsingName("Information Portal"));
    }
}

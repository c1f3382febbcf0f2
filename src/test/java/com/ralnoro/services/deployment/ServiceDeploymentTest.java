/*
 * Exercises ServiceDeployment's handling of consumer configurations on a metadata server fixture
 * holding the foundation services deployment; some tests also import the core foundation services
 * deployment. Tests install, merge and uninstall consumer configurations of the authentication,
 * session and logging services. Others export a deployment with its consumers' files and a
 * properties index, and check error reporting. Helpers write small configuration files into the
 * temporary directory and add a per-consumer property in the older form by importing raw metadata
 * XML. They reread the server through a new store, so assertions see stored state rather than
 * objects held in memory.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceAggregateConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.RemoteDiscoveryServiceInterface;
import com.ralnoro.services.logging.LoggingServiceInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.util.XMLUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceDeploymentTest
{
    /**
     * Service interface class names serve as the keys for looking up a service component in a
     * deployment.
     */
    private static final String AUTHENTICATION = AuthenticationServiceInterface.class.getName();

    private static final String SESSION = SessionServiceInterface.class.getName();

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

    /** @return the deployment, read from the server in a new store */
    private ServiceDeployment deployment() throws Exception
    {
        // Each call connects anew, so the result reflects what the server currently stores.
        return new ServiceDeployment(REPOSITORY, DEPLOYMENT, _server.connect());
    }

    /** @return a file holding an authentication service configuration with the consumers named */
    private File config(final String name, final String... consumers) throws Exception
    {
        // Builds a configuration with the PFS login application and one Consumer element per name
        // given; with no names the consumer list is empty.
        final StringBuilder sb = new StringBuilder(
            "<AuthenticationService xmlns=\"urn:sas:AuthenticationService\" loginConfigAppName=\"PFS\">"
            + "<ConsumerUsage><Consumers>");
        for (final String consumer : consumers)
        {
            // A consumer's id is its name's String.hashCode, so the same name always gets the same
            // id, which may be negative.
            sb.append("<Consumer id=\"").append(consumer.hashCode()).append("\" name=\"").append(consumer).append("\"/>");
        }
        final Path file = _dir.resolve(name + ".xml");
        // Files.writeString creates the file or truncates an existing one, so reusing a name
        // replaces the earlier content.
        Files.writeString(file, sb.append("</Consumers></ConsumerUsage></AuthenticationService>").toString());
        return file.toFile();
    }

    /**
     * Adds to the authentication service on the server a configuration property of its own for a
     * consumer, as older installations made them.
     */
    private void addConsumerProperty(final String consumer, final String role) throws Exception
    {
        final MdStore store = _server.connect();
        final ServiceComponent service = deployment().getServiceComponent(AUTHENTICATION);
        // The configuration, which has no consumers, is normalized with XMLUtil before it is
        // embedded in the StoredText attribute.
        final String text = XMLUtil.normalize(Files.readString(config(consumer).toPath()));
        // The property links to the service through its FQID, with property name INIT_DATA and the
        // given role, and carries the text in a TextStore named after the consumer.
        ServiceDeploymentImporter.importServiceDeployment("<Property Id=\"A5ABCDEF.$PROP\" Name=\"" + consumer
            + "\" PropertyName=\"INIT_DATA\" PropertyRole=\"" + role + "\"><AssociatedObject><ServiceComponent ObjRef=\""
            + service.getFQID() + "\"/></AssociatedObject><StoredConfiguration><TextStore Id=\"A5ABCDEF.$TEXT\" Name=\""
            + consumer + "\" StoredText=\"" + text + "\"/></StoredConfiguration></Property>", store, false);
    }

    /** @return the base configuration of the session service of the core deployment on the server */
    private String sessionBase() throws Exception
    {
        // Requires the core foundation services deployment to have been imported first.
        final ServiceComponent service =
            new ServiceDeployment(REPOSITORY, "Core Foundation Services", _server.connect()).getServiceComponent(SESSION);
        // Reads the text of the first configuration property, which the cast requires to be a
        // TextStore.
        return ((TextStore) ServiceDeployment.getServiceConfigProperties(service).get(0).getStoredConfiguration())
            .getStoredText();
    }

    /** @return the properties that exportServiceConfigurations wrote into the folder */
    private static Properties exported(final Path dir) throws Exception
    {
        final Properties exported = new Properties();
        // exportServiceConfigurations writes this index file into the target folder; the tests
        // read it back with Properties.
        try (InputStream in = Files.newInputStream(dir.resolve("foundation_services.properties")))
        {
            exported.load(in);
        }
        return exported;
    }

    /** @return the names and roles of the authentication service's properties on the server */
    private List<String> properties() throws Exception
    {
        final List<String> properties = new ArrayList<String>();
        for (final Property property : deployment().getServiceComponent(AUTHENTICATION).getProperties())
        {
            // Each entry reads name:propertyName:role, for example
            // "Console:INIT_DATA:initialization".
            properties.add(property.getName() + ":" + property.getPropertyName() + ":" + property.getPropertyRole());
        }
        return properties;
    }

    @Test
    void installsMergesAndUninstallsConsumersConfigurationsOnTheServer() throws Exception
    {
        final ServiceDeployment deployment = deployment();
        // Web Portal is installed by the deployment file; Console is not yet installed.
        assertTrue(deployment.isConfigInstalled("Web Portal", AUTHENTICATION));
        assertFalse(deployment.isConfigInstalled("Console", AUTHENTICATION));

        deployment.installServiceConfig("Console", null, config("console"), AUTHENTICATION);
        assertTrue(deployment().isConfigInstalled("Console", AUTHENTICATION));

        final ServiceComponent service = deployment.getServiceComponent(AUTHENTICATION);
        // Merges a file that names consumer Batch into the service's first configuration property.
        deployment.mergeServiceConfiguration(config("batch", "Batch"), service,
            ServiceDeployment.getServiceConfigProperties(service).get(0));
        assertTrue(deployment().isConfigInstalled("Batch", AUTHENTICATION));

        final ServiceDeployment reread = deployment();
        final ServiceComponent installed = reread.getServiceComponent(AUTHENTICATION);
        final AbstractServiceComponentConfig config = ServiceDeployment.getServiceFactory(installed.getFactoryClassName())
            .getServiceProfile()
            .createServiceConfigForProperty(ServiceDeployment.getServiceConfigProperties(installed).get(0));
        // Uninstalls Console from the configuration parsed from the reread server state, with
        // false as the last argument.
        reread.uninstallServiceConfiguration(config, "Console", AUTHENTICATION, false);
        assertFalse(deployment().isConfigInstalled("Console", AUTHENTICATION));
        // Uninstalling Console leaves the merged Batch consumer installed.
        assertTrue(deployment().isConfigInstalled("Batch", AUTHENTICATION));
    }

    @Test
    void installingMergesTheConfigurationPropertyOfAnOlderConsumerIntoTheBaseConfiguration() throws Exception
    {
        addConsumerProperty("Console", "initialization");
        // Index 1 is the property just added, after the base configuration property.
        assertEquals("Console:INIT_DATA:initialization", properties().get(1));

        deployment().installServiceConfig("Reports", null, config("reports"), AUTHENTICATION);
        final ServiceDeployment reread = deployment();
        assertTrue(reread.isConfigInstalled("Console", AUTHENTICATION));
        assertTrue(reread.isConfigInstalled("Reports", AUTHENTICATION));
        // Installing another consumer converts Console's property: the name stays, while the
        // property name becomes INIT_DATA_913 and the role becomes Application Configuration.
        assertEquals("Console:INIT_DATA_913:Application Configuration", properties().get(1));
    }

    @Test
    void exportsTheDeploymentAndTheConfigurationsOfItsConsumers() throws Exception
    {
        addConsumerProperty("Web Portal", "Application Configuration");
        final File dir = Files.createDirectory(_dir.resolve("export")).toFile();
        deployment().exportServiceConfigurations(dir);

        final Properties exported = exported(dir.toPath());
        String id = null;
        // consumer_IDs is a comma-separated list, and consumer_name_<id> gives each consumer's
        // name. The loop keeps the id whose name is Web Portal, or the last such id if several
        // match.
        for (final String consumerId : exported.getProperty("consumer_IDs").split(","))
        {
            id = "Web Portal".equals(exported.getProperty("consumer_name_" + consumerId)) ? consumerId : id;
        }
        // Each consumer's file is named after the service interface and the consumer id, and the
        // index maps service_id to that file name.
        final String file = AUTHENTICATION + "_" + id + ".xml";
        assertEquals(file, exported.getProperty(AUTHENTICATION + "_" + id));
        // The index also records the service's group and the deployment's name.
        assertEquals("Security", exported.getProperty(AUTHENTICATION + "_group"));
        assertEquals(DEPLOYMENT, exported.getProperty("software_component"));
        assertTrue(Files.readString(dir.toPath().resolve(file)).contains("loginConfigAppName=\"PFS\""));
        assertEquals(2, exported.getProperty("consumer_IDs").split(",").length);
        // Web Report Studio, installed into the base configuration, gets its file too.
        final String other = AUTHENTICATION + "_" + (id.equals("1") ? "2" : "1");
        assertEquals(other + ".xml", exported.getProperty(other));

        // The export folder also holds a deployment file, which still carries the deployment's
        // name.
        final ServiceDeploymentImportFile deploymentFile =
            new ServiceDeploymentImportFile(dir.toPath().resolve("foundation_services.xml").toFile());
        assertEquals(DEPLOYMENT, deploymentFile.getServiceDeploymentName());

        // A service whose base configuration is empty has nothing to export.
        final ServiceComponent discovery = deployment().getServiceComponent(RemoteDiscoveryServiceInterface.class.getName());
        final File discoveryFile = new File(dir, "discovery.xml");
        // Exports from an aggregate config built directly from the discovery component; the
        // expected result is that no file is created.
        ServiceDeployment.getServiceFactory(discovery.getFactoryClassName()).getServiceProfile()
            .exportServiceConfig(discoveryFile, new ServiceAggregateConfig(discovery), true, new ArrayList<String>());
        assertFalse(discoveryFile.exists());
    }

    @Test
    void consumersInstalledIntoTheBaseAreExportedAndUninstalledWithWhatEachOneSets() throws Exception
    {
        _server.importDeployment("core_foundation_services.xml");
        final ServiceDeployment core = new ServiceDeployment(REPOSITORY, "Core Foundation Services", _server.connect());
        // Each consumer sets a different session attribute, so the exported files show which
        // consumer each setting belongs to.
        final Path batch = Files.writeString(_dir.resolve("batch.xml"), "<SessionService sessionContextTimeout=\"1800000\"/>");
        final Path portal = Files.writeString(_dir.resolve("portal.xml"), "<SessionService userContextName=\"Portal\"/>");
        core.installServiceConfig("Batch", null, batch.toFile(), SESSION);
        core.installServiceConfig("Portal", null, portal.toFile(), SESSION);

        final Path dir = Files.createDirectory(_dir.resolve("export"));
        core.exportServiceConfigurations(dir.toFile());
        final Properties exported = exported(dir);
        final Map<String, Path> files = new HashMap<String, Path>();
        for (final String id : exported.getProperty("consumer_IDs").split(","))
        {
            // When the index has no service_id entry for a consumer, getProperty falls back to the
            // bare id as the file name.
            files.put(exported.getProperty("consumer_name_" + id), dir.resolve(exported.getProperty(SESSION + "_" + id, id)));
        }
        final String batchFile = Files.readString(files.get("Batch"));
        // Each exported file holds only what its own consumer set, although both were installed
        // into the same base configuration.
        assertTrue(batchFile.contains("sessionContextTimeout=\"1800000\"") && !batchFile.contains("userContextName="));
        final String portalFile = Files.readString(files.get("Portal"));
        assertTrue(portalFile.contains("userContextName=\"Portal\"") && !portalFile.contains("sessionContextTimeout="));

        final ServiceComponent service = core.getServiceComponent(SESSION);
        // Uninstalling Portal with true removes only Portal's attribute from the base; Batch's
        // timeout stays.
        core.uninstallServiceConfiguration(ServiceDeployment.getServiceFactory(service.getFactoryClassName())
            .getServiceProfile().createServiceConfigForProperty(ServiceDeployment.getServiceConfigProperties(service).get(0)),
            "Portal", SESSION, true);
        assertFalse(sessionBase().contains("userContextName="));
        assertTrue(sessionBase().contains("sessionContextTimeout=\"1800000\""));

        // Reinstalling from Portal's exported file restores its attribute in the base.
        core.installServiceConfig("Portal", null, files.get("Portal").toFile(), SESSION);
        assertTrue(sessionBase().contains("userContextName=\"Portal\""));
    }

    @Test
    void loggingConsumersInstalledIntoTheBaseKeepTheirOutputs() throws Exception
    {
        _server.importDeployment("core_foundation_services.xml");
        final ServiceDeployment core = new ServiceDeployment(REPOSITORY, "Core Foundation Services", _server.connect());
        for (final String consumer : new String[] {"Alpha", "Delta"})
        {
            // The consumers "Alpha Client" and "Delta Client" each add one console output, with
            // ids AlphaOut and DeltaOut.
            final Path file = Files.writeString(_dir.resolve(consumer + ".xml"), "<LoggingService><Output id=\"" + consumer
                + "Out\" type=\"Console\" layoutPattern=\"%m%n\"/></LoggingService>");
            core.installServiceConfig(consumer + " Client", null, file.toFile(), LoggingServiceInterface.class.getName());
        }

        final Path dir = Files.createDirectory(_dir.resolve("export"));
        core.exportServiceConfigurations(dir.toFile());
        final Properties exported = exported(dir);
        for (final String id : exported.getProperty("consumer_IDs").split(","))
        {
            final String consumer = exported.getProperty("consumer_name_" + id);
            final String file = Files.readString(dir.resolve(exported.getProperty(LoggingServiceInterface.class.getName() + "_" + id)));
            // Replacing " Client" with Out" turns "Alpha Client" into the expected id text, so the
            // check is <Output id="AlphaOut".
            assertTrue(file.contains("<Output id=\"" + consumer.replace(" Client", "Out\"")), file);
        }
    }

    @Test
    void exportingAServiceConfigurationWithNothingToExportFailsAsAServiceException() throws Exception
    {
        final ServiceDeployment deployment = deployment();
        final ServiceComponent service = deployment.getServiceComponent(AUTHENTICATION);
        // With nothing to export for this service the call fails as ServiceException rather than
        // with another exception type.
        assertThrows(ServiceException.class, () -> deployment.exportServiceConfiguration(
            _dir.resolve("none.xml").toFile(), service, false, new ArrayList<String>()));
    }

    @Test
    void aMissingObjectStoreIsReportedInWords()
    {
        final IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
            () -> new ServiceDeployment(REPOSITORY, DEPLOYMENT, null));
        // A null store is rejected with IllegalArgumentException, whose message is the RB resource
        // text.
        assertEquals(RB.getStringResource("IllegalArgument.specifyObjectStore.ex.txt"), missing.getMessage());
    }
}

/*
 * Tests the ServiceDeployments helpers against a metadata server that is started fresh for each
 * test and loaded with foundation_services.xml. Each test reads the deployment through a new
 * store, then finds, lists or deletes groups, services, registries and whole deployments. Results
 * are checked twice: once through the metadata API and once by scanning the server's data file
 * with stored(). A delete with the dependency check on must throw DependentServicesException and
 * leave the file unchanged. Without the check, the object and the objects only it owned disappear.
 */
package com.ralnoro.services.deployment;

import static com.ralnoro.services.deployment.MetadataServerFixture.DEPLOYMENT;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY;
import static com.ralnoro.services.deployment.MetadataServerFixture.REPOSITORY_ID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.NamedService;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.discovery.RemoteDiscoveryServiceInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceDeploymentsTest
{
    /**
     * JUnit gives each test its own empty directory, and the fixture keeps its data file there, so
     * no stored object carries over between tests.
     */
    @TempDir
    Path _dir;

    private MetadataServerFixture _server;

    @BeforeEach
    void startServer() throws Exception
    {
        // Every test starts from the same imported deployment. The tests delete parts of it, so it
        // must be re-imported each time.
        _server = new MetadataServerFixture(_dir);
        _server.importDeployment("foundation_services.xml");
    }

    @AfterEach
    void stopServer() throws Exception
    {
        // Runs after every test, even a failing one, so the server from one test is not left
        // running into the next.
        _server.close();
    }

    /** @return the deployment, read in a new store */
    private SoftwareComponent deployment() throws Exception
    {
        // Connects anew on each call, so the component is read from a new store and shows what a
        // preceding delete left behind. It returns null once the deployment is gone, as the last
        // test relies on.
        return ServiceDeployments.getServiceDeployment(_server.connect(), REPOSITORY_ID, DEPLOYMENT);
    }

    /**
     * Matches a group by exact, case-sensitive name among the deployment's software trees and
     * returns the first hit. It returns null when no tree has that name.
     */
    private static Tree group(final SoftwareComponent deployment, final String name) throws Exception
    {
        for (final Tree tree : deployment.getSoftwareTrees(true))
        {
            if (tree.getName().equals(name))
            {
                return tree;
            }
        }
        return null;
    }

    /**
     * Services are keyed by the fully qualified name of their interface, not by their display
     * name.
     */
    private static ServiceComponent service(final SoftwareComponent deployment, final Class<?> serviceInterface)
        throws Exception
    {
        return new ServiceDeployment(deployment).getServiceComponent(serviceInterface.getName());
    }

    /** @return the types and names of the objects of the server's data file */
    private Set<String> stored() throws Exception
    {
        // A sorted set keeps the failure messages built from toString() in a stable order.
        final Set<String> stored = new TreeSet<String>();
        // Matches each opening tag that has an Id attribute before a Name attribute. Group 1 is
        // the element name and group 2 is the Name value, so <ServiceComponent Id="x"
        // Name="Authentication Service" gives "ServiceComponent:Authentication Service". A tag
        // whose Name comes before its Id is not matched.
        final Matcher matcher = Pattern.compile("<(\\w+) [^>]*Id=\"[^\"]*\"[^>]*Name=\"([^\"]*)\"")
            .matcher(Files.readString(_server.dataFile()));
        while (matcher.find())
        {
            // Skips the repository itself, so that after every deletion the set holds only objects
            // that belong to the deployment or its registry.
            if (!matcher.group(1).equals("Repository"))
            {
                stored.add(matcher.group(1) + ":" + matcher.group(2));
            }
        }
        return stored;
    }

    @Test
    void findsTheDeploymentsTheirServicesAndTheirNames() throws Exception
    {
        final MdStore store = _server.connect();
        // Imports a second copy of the same file under another name, so the repository holds two
        // deployments.
        final ServiceDeploymentImportFile copy =
            new ServiceDeploymentImportFile(_server.file("foundation_services.xml").toFile());
        copy.setServiceDeploymentName("Alpha Services");
        ServiceDeploymentImporter.importServiceDeployment(store, copy, REPOSITORY);

        // The expected array fixes both order and content: "Alpha Services" first, then the
        // fixture's deployment.
        assertArrayEquals(new String[] {"Alpha Services", DEPLOYMENT}, ServiceDeployments.getNames(
            store.getFactory().getConnection().getCMRHandle(), REPOSITORY_ID));
        assertEquals(2, ServiceDeployments.getServiceDeployments(store, REPOSITORY_ID, null).size());
        // An unknown deployment name yields null, not an exception.
        assertNull(ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, "Beta Services"));

        final SoftwareComponent deployment = ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, DEPLOYMENT);
        final Set<String> names = new TreeSet<String>();
        for (final ServiceComponent service : ServiceDeployments.getServices(deployment))
        {
            names.add(service.getName());
            // assertSame, not assertEquals: the helper must return the very component instance the
            // services were read from.
            assertSame(deployment, ServiceDeployments.getSoftwareComponent(service));
        }
        assertEquals(Set.of("Authentication Service", "Remote Discovery"), names);
    }

    @Test
    void aGroupOrServiceThatAnotherServiceUsesIsDeletedOnlyWithoutTheCheck() throws Exception
    {
        final SoftwareComponent deployment = deployment();
        // Security holds Authentication Service, which Remote Discovery uses, so the checked
        // delete refuses. The exception names the object being deleted and the object that depends
        // on it.
        final DependentServicesException used = assertThrows(DependentServicesException.class,
            () -> ServiceDeployments.deleteGroup(group(deployment, "Security"), true));
        assertEquals("Authentication Service", used.getDeleteObject().getName());
        assertEquals("Remote Discovery", used.getDependencyObject().getName());
        assertThrows(DependentServicesException.class,
            () -> ServiceDeployments.deleteService(service(deployment, AuthenticationServiceInterface.class), true));
        // Both refused deletes left the service in the data file.
        assertTrue(stored().contains("ServiceComponent:Authentication Service"));

        // With the check off, the service goes together with its Property and its own ServiceType.
        // The shared RemoteServiceInterface type stays.
        ServiceDeployments.deleteService(service(deployment, AuthenticationServiceInterface.class), false);
        final Set<String> left = stored();
        assertFalse(left.contains("ServiceComponent:Authentication Service"), left.toString());
        assertFalse(left.contains("Property:Authentication Service"), left.toString());
        assertFalse(left.contains("ServiceType:AuthenticationServiceInterface"), left.toString());
        assertTrue(left.contains("ServiceType:RemoteServiceInterface"), left.toString());

        final SoftwareComponent reread = deployment();
        // A fresh read shows Remote Discovery no longer refers to the deleted service. That is why
        // the checked group deletes below now pass.
        assertTrue(service(reread, RemoteDiscoveryServiceInterface.class).getUsingComponents(true).isEmpty());
        ServiceDeployments.deleteGroup(group(reread, "Security"), true);
        ServiceDeployments.deleteGroup(group(reread, "Discovery"), true);
        // Both groups are gone, so a fresh read finds no software trees at all.
        assertEquals(List.of(), deployment().getSoftwareTrees(true));
    }

    @Test
    void deletingARegistryRemovesItsBindingsAndLeavesTheirServicesLocal() throws Exception
    {
        // Follows the discovery service's first binding to the registry it is bound in.
        final ServiceComponent discovery = service(deployment(), RemoteDiscoveryServiceInterface.class);
        final NamedService binding = discovery.getServiceNames().get(0);
        final DeployedComponent registry = binding.getNamingServices().get(0);
        ServiceDeployments.deleteRegistry(registry);

        final Set<String> left = stored();
        // Deleting the registry also removed the NamedService binding that referred to it.
        assertFalse(left.contains("DeployedComponent:Registry"), left.toString());
        assertFalse(left.contains("NamedService:FoundationDiscovery"), left.toString());
        final ServiceComponent reread = service(deployment(), RemoteDiscoveryServiceInterface.class);
        // Re-read after the delete, the service is no longer remotely accessible (0) and has no
        // bindings left.
        assertEquals(0, reread.getIsRemotelyAccessible());
        assertTrue(reread.getServiceNames().isEmpty());
    }

    @Test
    void theDeploymentIsDeletedWhenNoOtherUsesItsServicesAndLeavesOnlyTheRegistryTheyWereBoundIn() throws Exception
    {
        final MdStore store = _server.connect();
        // Imports a second deployment, Reports, whose Report Service lists Authentication Service
        // by FQID under UsingComponents. That makes the foundation deployment a dependency of a
        // service outside it.
        ServiceDeploymentImporter.importServiceDeployment("<SoftwareComponent Id=\"A5ABCDEF.$REPORTS\" Name=\"Reports\""
            + " ClassIdentifier=\"ABC1234567890\"><SoftwareTrees><Tree Id=\"A5ABCDEF.$TREE\" Name=\"Reporting\"><Members>"
            + "<ServiceComponent Id=\"A5ABCDEF.$SERVICE\" Name=\"Report Service\" ClassIdentifier=\"ABC1212121212\">"
            + "<UsingComponents><ServiceComponent ObjRef=\"" + service(deployment(), AuthenticationServiceInterface.class)
            .getFQID() + "\"/></UsingComponents></ServiceComponent></Members></Tree></SoftwareTrees></SoftwareComponent>",
            store, false);
        // Snapshot taken so the refused delete can be shown to change nothing in the file.
        final Set<String> before = stored();
        final DependentServicesException used =
            assertThrows(DependentServicesException.class, () -> ServiceDeployments.deleteDeployment(deployment()));
        assertEquals("Report Service", used.getDependencyObject().getName());
        assertEquals(before, stored());

        // Deleting Reports first removes the only outside user, after which the foundation
        // deployment can be deleted.
        ServiceDeployments.deleteDeployment(ServiceDeployments.getServiceDeployment(store, REPOSITORY_ID, "Reports"));
        ServiceDeployments.deleteDeployment(deployment());
        assertNull(deployment());
        // Only the registry, its type and its connection survive the deployment delete.
        assertEquals(Set.of("DeployedComponent:Registry", "ServiceType:Registry", "TCPIPConnection:Registry connection"),
            stored());
    }
}

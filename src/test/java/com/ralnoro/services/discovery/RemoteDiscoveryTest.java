/*
 * Tests discovery across RMI. Each test runs its own registry on a free loopback port and uses
 * standalone DiscoveryService instances that stand for other processes. Those instances are
 * exported through a dynamic proxy that exposes only RemoteDiscoveryServiceInterface.
 * RegistryDiscoveryService finds services bound in the registry, and RemoteDiscoveryServiceProxy
 * wraps a discovery service that is either reached through the registry or held locally.
 * startRegistry records the created registry so tearDown can unexport it, after destroying the
 * default discovery instance.
 */
package com.ralnoro.services.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.EchoService;
import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemoteDiscoveryTest
{
    /**
     * Set only by startRegistry; stays null in tests that never start a registry, and tearDown
     * skips it then.
     */
    private Registry _registry;

    @AfterEach
    void tearDown() throws Exception
    {
        final LocalDiscoveryServiceInterface local = DiscoveryService.defaultInstance();
        if (local != null)
        {
            ((DiscoveryService) local).destroy();
        }
        if (_registry != null)
        {
            // Forced unexport (true) releases the registry even if calls are still in progress.
            UnicastRemoteObject.unexportObject(_registry, true);
        }
    }

    /** A discovery service of "another process": exported on loopback as a remote discovery service. */
    private static Remote exportDiscovery(final DiscoveryService discoveryService) throws Exception
    {
        // Each call on the proxy is forwarded by reflection to the wrapped DiscoveryService, so
        // only methods of RemoteDiscoveryServiceInterface can be reached from outside.
        return (Remote) Proxy.newProxyInstance(RemoteDiscoveryTest.class.getClassLoader(),
            new Class[] {RemoteDiscoveryServiceInterface.class}, (proxy, method, args) -> {
                try
                {
                    return method.invoke(discoveryService, args);
                }
                catch (final InvocationTargetException e)
                {
                    // Unwraps the reflection wrapper so the caller gets the exception the
                    // discovery service itself threw.
                    throw e.getCause();
                }
            });
    }

    /**
     * Builds a standalone discovery service, not the default instance, holding one echo service
     * tagged with a host attribute so the tests can tell which "process" answered.
     */
    private static DiscoveryService remoteProcess(final String host) throws Exception
    {
        final DiscoveryService discoveryService = new DiscoveryService();
        discoveryService.configure(new ServiceConfiguration());
        new EchoService(discoveryService, true, new NameValueAttribute("host", host)).bindToDiscoveryService();
        return discoveryService;
    }

    private Registry startRegistry() throws Exception
    {
        AbstractRemoteService.ignoreStubClasses();
        final int port;
        // Opening and closing a socket on port 0 yields a port the system reports as free, which
        // the registry then uses.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        // The created registry is kept for unexport. The tests use the stub from getRegistry, so
        // their calls go through RMI on 127.0.0.1.
        _registry = LocateRegistry.createRegistry(port);
        return LocateRegistry.getRegistry("127.0.0.1", port);
    }

    @Test
    void registryDiscoveryFindsBoundServices() throws Exception
    {
        final Registry registry = startRegistry();
        final EchoService echo = new EchoService(null, true);
        registry.rebind("Echo", echo);
        // The registry also holds a non-echo binding, so the lookup below has to select by
        // interface.
        registry.rebind("Other", UnicastRemoteObject.exportObject(exportDiscovery(remoteProcess("A")), 0));

        final RegistryDiscoveryService registryDiscovery = new RegistryDiscoveryService(registry);
        final RemoteServiceInterface found =
            registryDiscovery.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class}));
        assertEquals("hello", ((EchoServiceInterface) found).echo("hello"));
        // Equal entity keys show that the remote reference found points to the echo service bound
        // above.
        assertEquals(echo.getEntityKey(), found.getEntityKey());
    }

    @Test
    void remoteDiscoveryProxyLooksTheServiceUpAgainOnce() throws Exception
    {
        final Registry registry = startRegistry();
        final Remote first = exportDiscovery(remoteProcess("A"));
        registry.rebind("Discovery", UnicastRemoteObject.exportObject(first, 0));
        // The registry becomes a delegate of the default discovery instance, so lookups made there
        // can reach registry bindings.
        DiscoveryService.defaultInstance().addDiscoveryDelegate(new RegistryDiscoveryService(registry));

        final RemoteDiscoveryServiceProxy proxy =
            new RemoteDiscoveryServiceProxy((DiscoveryServiceInterface) registry.lookup("Discovery"));
        final ServiceTemplate template = new ServiceTemplate(new Class[] {EchoServiceInterface.class},
            new ServiceAttributeInterface[] {new NameValueAttribute("host", null)});
        final RemoteServiceInterface echoA = proxy.findService(template);
        assertEquals("a", ((EchoServiceInterface) echoA).echo("a"));

        // The remote discovery service goes away and comes back under the same binding.
        UnicastRemoteObject.unexportObject(first, true);
        // The binding name stays the same but now points to process B; the first exported object
        // is already gone.
        registry.rebind("Discovery", UnicastRemoteObject.exportObject(exportDiscovery(remoteProcess("B")), 0));

        // The first lookup stamped the template, so it must be cleared before it can be used
        // again.
        template.clearPassport();
        // The proxy's old remote reference no longer works; the test expects the lookup to succeed
        // anyway and reach process B.
        final RemoteServiceInterface echoB = proxy.findService(template);
        assertEquals("b", ((EchoServiceInterface) echoB).echo("b"));
        // Different entity keys prove the second echo is a different service from the first.
        assertNotEquals(echoA.getEntityKey(), echoB.getEntityKey());
        assertTrue(proxy.isProxyToRemoteService());
    }

    @Test
    void remoteDiscoveryServiceAnswersWithTheServicesThatCanTravel() throws Exception
    {
        final Registry registry = startRegistry();
        final DiscoveryService other = remoteProcess("A");
        // Neither exported nor serializable: it cannot reach another process.
        new EchoService(other, false).bindToDiscoveryService();
        registry.rebind("Discovery", DiscoveryServiceFactory.createService(new ServiceConfiguration(), other));

        final RemoteDiscoveryServiceProxy proxy =
            new RemoteDiscoveryServiceProxy((DiscoveryServiceInterface) registry.lookup("Discovery"));
        // Searching by RemoteServiceInterface matches both echo services, yet only one comes back,
        // the one that can be sent to another process.
        final Services services = proxy.findServices(new ServiceTemplate(new Class[] {RemoteServiceInterface.class}),
            FindServiceInterface.FIND_ALL_MATCHES, new Services());
        assertEquals(1, services.size());
        assertEquals("a", ((EchoServiceInterface) services.iterator().next()).echo("a"));
        assertEquals("b", ((EchoServiceInterface)
            proxy.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class}))).echo("b"));
    }

    @Test
    void proxyToALocalDiscoveryServiceListsItsServicesAndDiscoverers() throws Exception
    {
        final DiscoveryService local = remoteProcess("A");
        final RegistryDiscoveryService registryDiscovery = new RegistryDiscoveryService(startRegistry());
        local.addDiscoveryDelegate(registryDiscovery);

        // Here the proxy wraps a local DiscoveryService directly, with no registry lookup in
        // between.
        final RemoteDiscoveryServiceProxy proxy = new RemoteDiscoveryServiceProxy(local);
        // The first local service seen through the proxy must be the same entity as the one the
        // discovery service lists itself.
        assertEquals(local.getLocalServices().next().getEntityKey(), proxy.getLocalServices().next().getEntityKey());
        // The registry delegate added above must appear among the discoverers.
        assertTrue(proxy.getDiscoverers().hasNext());
    }

    @Test
    void remoteDiscoveryProxyFillsTheCallersServicesUpToTheMaximum() throws Exception
    {
        final DiscoveryService other = remoteProcess("A");
        new EchoService(other, false).bindToDiscoveryService();
        final Services services = new Services();
        // The caller's collection already holds one service before the search.
        services.add(new EchoService(null, false));

        final RemoteDiscoveryServiceProxy proxy = new RemoteDiscoveryServiceProxy(other);
        // With a maximum of 2, one match is added to the one service already present, and the
        // search stops there.
        assertEquals(2, proxy.findServices(new ServiceTemplate(new Class[] {EchoServiceInterface.class}), 2, services).size());
    }
}

/*
 * Tests the default discovery service obtained from DiscoveryService.defaultInstance(). It covers
 * lookups by interface, attribute and component id, the one-use stamp a lookup puts on a template,
 * and the lookup policies that retry or wait before refusing with ServiceNotAvailableException.
 * Each test binds EchoService instances into that shared instance. The teardown destroys whatever
 * default instance is left, so bindings and any lookup policy a test set are torn down before the
 * next test.
 */
package com.ralnoro.services.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.EchoService;
import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DiscoveryServiceTest
{
    /**
     * Runs after every test, including one that failed midway. The interface is cast to
     * DiscoveryService because destroy is called on the concrete class.
     */
    @AfterEach
    void destroyDiscovery()
    {
        final LocalDiscoveryServiceInterface discoveryService = DiscoveryService.defaultInstance();
        // Guards against a null instance so the teardown itself cannot throw.
        if (discoveryService != null)
        {
            ((DiscoveryService) discoveryService).destroy();
        }
    }

    @Test
    void findsServicesByTypeAttributesAndId() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        // Only blue carries a component attribute; its last value, "runtime-blue", is the id that
        // findServiceUsingId matches further down. Red carries only a color.
        final EchoService blue = new EchoService(discovery, false, new NameValueAttribute("color", "blue"),
            new ServiceComponentAttribute("Blue", "A5X00001.B0000001", "runtime-blue"));
        final EchoService red = new EchoService(discovery, false, new NameValueAttribute("color", "red"));
        // Both services are bound before any lookup, and the counts below rely on exactly these
        // two being bound.
        blue.bindToDiscoveryService();
        red.bindToDiscoveryService();

        final ServiceTemplate byType = new ServiceTemplate(new Class[] {EchoServiceInterface.class});
        assertEquals(2, discovery.findServices(byType, FindServiceInterface.FIND_ALL_MATCHES, null).size());

        // Adding color=red to the interface narrows the match to one service, and assertSame
        // checks that it is the very instance that was bound.
        final RemoteServiceInterface found = discovery.findService(new ServiceTemplate(
            new Class[] {EchoServiceInterface.class}, new ServiceAttributeInterface[] {new NameValueAttribute("color", "red")}));
        assertSame(red, found);
        assertSame(blue, discovery.findServiceUsingId("runtime-blue"));

        // No bound service has color green, and none implements DiscoveryServiceInterface, so both
        // lookups are refused.
        assertThrows(ServiceNotAvailableException.class, () -> discovery.findService(new ServiceTemplate(
            new Class[] {EchoServiceInterface.class}, new ServiceAttributeInterface[] {new NameValueAttribute("color", "green")})));
        assertThrows(ServiceNotAvailableException.class,
            () -> discovery.findService(new ServiceTemplate(new Class[] {DiscoveryServiceInterface.class})));

        // Once red is removed, only blue still matches the interface-only template.
        discovery.removeService(red);
        assertEquals(1, discovery.findServices(new ServiceTemplate(new Class[] {EchoServiceInterface.class}),
            FindServiceInterface.FIND_ALL_MATCHES, null).size());

        ((DiscoveryService) discovery).destroy();
        // Destroying the discovery service leaves blue, which was still bound, in a deactivated
        // state.
        assertTrue(ServiceState.isStateDeactivated(blue.getServiceState()));
    }

    @Test
    void aStampedTemplateIsRefusedUntilItsPassportIsCleared() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        new EchoService(discovery, false).bindToDiscoveryService();
        final ServiceTemplate template = new ServiceTemplate(new Class[] {EchoServiceInterface.class});
        // A successful lookup stamps the template, so the same template is refused on the next
        // lookup until clearPassport resets it.
        discovery.findService(template);
        assertThrows(ServiceNotAvailableException.class, () -> discovery.findService(template));
        template.clearPassport();
        discovery.findService(template);
    }

    @Test
    void attemptsPolicyRetriesUntilAServiceIsAdded() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        // The adder thread binds a service only after 300 ms, so this lookup must keep retrying
        // under the policy until that service appears.
        discovery.setLookupPolicy(new LookupPolicyAttempts(20, 100));
        final Thread adder = new Thread(() -> {
            try
            {
                Thread.sleep(300);
                new EchoService(discovery, false).bindToDiscoveryService();
            }
            catch (final Exception e)
            {
                // The lambda cannot throw checked exceptions, so they are wrapped; thrown here,
                // such an exception ends only the adder thread.
                throw new IllegalStateException(e);
            }
        });
        adder.start();
        final long start = System.currentTimeMillis();
        discovery.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class}));
        // The lookup must have waited for the late binding; 250 rather than 300 leaves a margin
        // for timer granularity.
        assertTrue(System.currentTimeMillis() - start >= 250);
        // Joining ensures the adder has finished before the teardown destroys the discovery
        // service.
        adder.join();
    }

    @Test
    void spentPoliciesEndInServiceNotAvailable() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        // With 3 attempts and 100, the refused lookup is expected to take at least 200 ms.
        discovery.setLookupPolicy(new LookupPolicyAttempts(3, 100));
        long start = System.currentTimeMillis();
        assertThrows(ServiceNotAvailableException.class,
            () -> discovery.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class})));
        assertTrue(System.currentTimeMillis() - start >= 200);

        // With a 400 ms timeout the refusal is expected after at least 350 ms, again leaving a 50
        // ms margin.
        discovery.setLookupPolicy(new LookupPolicyTimeout(400));
        start = System.currentTimeMillis();
        assertThrows(ServiceNotAvailableException.class,
            () -> discovery.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class})));
        assertTrue(System.currentTimeMillis() - start >= 350);
    }

    @Test
    void aServiceWithoutDiscoveryConfigurationLacksTheRequiredAttributes() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        // An empty ServiceConfiguration gives the service no component attribute, so no id lookup
        // can match it.
        new EchoService(discovery, false, new ServiceConfiguration()).bindToDiscoveryService();
        assertThrows(ServiceNotAvailableException.class, () -> discovery.findServiceUsingId("runtime-blue"));
    }

    @Test
    void anInterruptedAttemptsPolicyEndsTheLookupAndKeepsTheInterrupt() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        discovery.setLookupPolicy(new LookupPolicyAttempts(3, 100));
        // The interrupt flag is set before the lookup: the attempts policy must give up with a
        // refusal, and the flag must still be set afterwards.
        Thread.currentThread().interrupt();
        try
        {
            assertThrows(ServiceNotAvailableException.class,
                () -> discovery.findService(new ServiceTemplate(new Class[] {EchoServiceInterface.class})));
            assertTrue(Thread.currentThread().isInterrupted());
        }
        finally
        {
            // Clears the flag so the test thread is not left interrupted for the tests that
            // follow.
            Thread.interrupted();
        }
    }
}

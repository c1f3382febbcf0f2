/*
 * Checks that the default DiscoveryService answers through the platform MBean server while it is
 * alive and is unregistered when destroyed. One echo service is bound, then listServices and
 * getServiceDetails are invoked by object name and each must report that one service. After
 * destroy, a query for DiscoveryService MBeans in the domain must find none.
 */
package com.ralnoro.services.discovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnoro.services.EchoService;
import com.ralnoro.services.util.Names;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;

import org.junit.jupiter.api.Test;

class DiscoveryServiceMBeanTest
{
    @Test
    void defaultInstanceAnswersThroughThePlatformMBeanServer() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        try
        {
            // Binding exactly one service fixes the counts expected from both MBean operations.
            new EchoService(discovery, false).bindToDiscoveryService();
            final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // The object name comes from the same Names helper, so it matches the registered
            // MBean.
            final ObjectName name = new ObjectName(Names.getObjectName("DiscoveryService", discovery));

            final String[] services = (String[]) server.invoke(name, "listServices", new Object[0], new String[0]);
            assertEquals(1, services.length);
            final TabularData details = (TabularData) server.invoke(name, "getServiceDetails", new Object[0], new String[0]);
            assertEquals(1, details.size());
        }
        finally
        {
            ((DiscoveryService) discovery).destroy();
        }
        // Checked after the finally block: once destroyed, no DiscoveryService MBean is left
        // registered in the domain.
        assertArrayEquals(new Object[0], ManagementFactory.getPlatformMBeanServer()
            .queryNames(new ObjectName(Names.DOMAIN + ":type=DiscoveryService,*"), null).toArray());
    }
}

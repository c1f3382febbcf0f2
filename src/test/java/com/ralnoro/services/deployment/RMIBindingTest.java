package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.services.EchoService;
import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.ServiceException;

import java.net.ServerSocket;
import java.rmi.NotBoundException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;

class RMIBindingTest
{
    @Test
    void bindsRebindsLooksUpAndUnbindsInARegistryItCreates() throws Exception
    {
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final RMIConfiguration configuration = new RMIConfiguration("localhost", port);
        final EchoService first = new EchoService(null, true);
        final RMIBinding bind = new RMIBinding(configuration, "Echo", RMIBinding.RMI_BINDING_BIND);
        bind.setRemoteObject(first);
        bind.setRegisterWithRMI(true);
        assertSame(first, bind.deploy());
        assertThrows(ServiceException.class, bind::deploy);

        final EchoService second = new EchoService(null, true);
        final RMIBinding rebind = new RMIBinding(configuration, "Echo", RMIBinding.RMI_BINDING_REBIND);
        rebind.setRemoteObject(second);
        rebind.setRegisterWithRMI(true);
        rebind.deploy();

        final RMIBinding lookup = new RMIBinding(new RMIConfiguration("localhost", port), "Echo", RMIBinding.RMI_BINDING_LOOKUP);
        final EchoServiceInterface found = (EchoServiceInterface) lookup.deploy();
        assertEquals(second.getEntityKey(), found.getEntityKey());
        assertEquals("bound", found.echo("bound"));

        final Registry registry = configuration.getRMIRegistry(false);
        rebind.unbind();
        assertThrows(NotBoundException.class, () -> registry.lookup("Echo"));
        assertThrows(ServiceException.class, lookup::deploy);
        configuration.destroy();
        UnicastRemoteObject.unexportObject(registry, true);
        assertThrows(ServiceException.class, () -> new RMIConfiguration("localhost", port).getRMIRegistry(false));
    }
}

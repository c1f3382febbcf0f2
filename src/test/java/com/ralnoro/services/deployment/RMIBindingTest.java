package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnoro.services.EchoService;
import com.ralnoro.services.EchoServiceInterface;
import com.ralnoro.services.ServiceException;

import java.io.File;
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
        // Port 0 lets the operating system choose a free port; try-with-resources closes the
        // socket so the registry can listen on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        final RMIConfiguration configuration = new RMIConfiguration("localhost", port);
        final EchoService first = new EchoService(null, true);
        final RMIBinding bind = new RMIBinding(configuration, "Echo", RMIBinding.RMI_BINDING_BIND);
        bind.setRemoteObject(first);
        bind.setRegisterWithRMI(true);
        // In bind mode, deploy returns the object it bound; a second deploy under the same name
        // fails with ServiceException because "Echo" is already taken.
        assertSame(first, bind.deploy());
        assertThrows(ServiceException.class, bind::deploy);

        final EchoService second = new EchoService(null, true);
        final RMIBinding rebind = new RMIBinding(configuration, "Echo", RMIBinding.RMI_BINDING_REBIND);
        rebind.setRemoteObject(second);
        rebind.setRegisterWithRMI(true);
        // Rebind replaces the first object under "Echo" without raising an error.
        rebind.deploy();

        // The lookup uses a separate configuration object for the same host and port.
        final RMIBinding lookup = new RMIBinding(new RMIConfiguration("localhost", port), "Echo", RMIBinding.RMI_BINDING_LOOKUP);
        final EchoServiceInterface found = (EchoServiceInterface) lookup.deploy();
        // The stub that was found reports the second service's entity key, showing that the rebind
        // replaced the first object; the echo call goes over RMI.
        assertEquals(second.getEntityKey(), found.getEntityKey());
        assertEquals("bound", found.echo("bound"));

        // With false, getRMIRegistry asks for the registry without creating one; the reference is
        // kept for the lookup and the unexport below.
        final Registry registry = configuration.getRMIRegistry(false);
        rebind.unbind();
        assertThrows(NotBoundException.class, () -> registry.lookup("Echo"));
        assertThrows(ServiceException.class, lookup::deploy);
        // Once the configuration is destroyed and the registry unexported, nothing listens on the
        // port, so asking again without creating fails with ServiceException.
        configuration.destroy();
        UnicastRemoteObject.unexportObject(registry, true);
        assertThrows(ServiceException.class, () -> new RMIConfiguration("localhost", port).getRMIRegistry(false));
    }

    @Test
    void reportsARegistryOnAnotherHostThatRefusesTheBind() throws Exception
    {
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        // 127.0.0.2 reaches this machine but is neither "localhost" nor its address.
        final RMIConfiguration configuration = new RMIConfiguration("127.0.0.2", port);
        // Runs rmiregistry from the running JDK's bin folder as its own process, listening on the
        // chosen port.
        final Process registryProcess = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
            + File.separator + "rmiregistry", Integer.toString(port)).start();
        try
        {
            // The registry is reached once it has started; the reference is kept for the bind.
            for (int attempt = 1; ; attempt++)
            {
                try
                {
                    configuration.getRMIRegistry(true);
                    break;
                }
                catch (final ServiceException e)
                {
                    // Up to 100 attempts 100 ms apart give the process about ten seconds to start;
                    // the last failure is rethrown.
                    if (attempt == 100)
                    {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        }
        finally
        {
            // The registry process is stopped and waited for in every case, including when it
            // could not be reached, so no process outlives the test.
            registryProcess.destroyForcibly().waitFor();
        }
        final RMIBinding bind = new RMIBinding(configuration, "Echo", RMIBinding.RMI_BINDING_BIND);
        bind.setRemoteObject(new EchoService(null, true));
        bind.setRegisterWithRMI(true);
        // The bind goes through the kept registry reference, and deploy reports the failure as
        // ServiceException.
        assertThrows(ServiceException.class, bind::deploy);
    }
}

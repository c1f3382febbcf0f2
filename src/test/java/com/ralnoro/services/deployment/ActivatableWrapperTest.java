/*
 * Deploys an activatable object through an RMIBinding on a free local port, then looks its stub up
 * in that port's RMI registry and calls it.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;

import org.junit.jupiter.api.Test;

class ActivatableWrapperTest
{
    @Test
    void registersTheClassWithTheActivationSystemAndBindsItsStub() throws Exception
    {
        // deploy() installs a security manager; the policy is the one the README gives programs.
        // Without it the test JVM, its reporting included, is denied everything.
        final String policy = "config/security.policy";
        // The policy path is relative to the working directory, so the test must run from the
        // project root.
        assertTrue(Files.isRegularFile(Path.of(policy)));
        System.setProperty("java.security.policy", policy);
        final int port;
        // Opening a server socket on port 0 makes the system pick a free port. The socket is
        // closed so the registry can take that port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }

        final RMIBinding binding = new RMIBinding(new RMIConfiguration("localhost", port), "Greeter",
            RMIBinding.RMI_BINDING_BIND);
        // "Hello" is the data the object is registered with, so ActivatableGreeter's greeting
        // becomes "Hello" + ", " + "client" = "Hello, client".
        binding.setActivatable(new ActivatableWrapper(policy, null, ActivatableGreeter.class.getName(),
            "Greeter", "Hello", new RMIConfiguration("localhost", port)));
        binding.deploy();

        // The stub is found under the binding's name "Greeter" in the registry at the same port.
        final Greeter greeter =
            (Greeter) LocateRegistry.getRegistry("localhost", port).lookup("Greeter");
        assertEquals("Hello, client", greeter.greet("client"));
    }
}

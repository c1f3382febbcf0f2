package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActivatableWrapperTest
{
    @Test
    void registersTheClassWithTheActivationSystemAndBindsItsStub(@TempDir final Path dir) throws Exception
    {
        // deploy() installs a security manager; the test JVM grants everything.
        final Path policy = dir.resolve("all.policy");
        Files.writeString(policy, "grant { permission java.security.AllPermission; };");
        System.setProperty("java.security.policy", policy.toString());
        final int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }

        final RMIBinding binding = new RMIBinding(new RMIConfiguration("localhost", port), "Greeter",
            RMIBinding.RMI_BINDING_BIND);
        binding.setActivatable(new ActivatableWrapper(policy.toString(), null, ActivatableGreeter.class.getName(),
            "Greeter", "Hello", new RMIConfiguration("localhost", port)));
        binding.deploy();

        final Greeter greeter =
            (Greeter) LocateRegistry.getRegistry("localhost", port).lookup("Greeter");
        assertEquals("Hello, client", greeter.greet("client"));
    }
}

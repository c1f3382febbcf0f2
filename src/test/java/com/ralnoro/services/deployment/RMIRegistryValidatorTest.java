/*
 * Runs RMIRegistryValidator as a separate JVM with the test's class path and checks its exit code
 * and combined output. A registry holding "Echo" gives 0, with the name and entity key listed; an
 * empty registry gives 3; a port where the registry is gone gives 5. A non-numeric port gives 1
 * and a missing port gives 2, both with a usage message. A bound stub whose object is no longer
 * exported gives 20. Each test creates its registry through RMIConfiguration, then destroys and
 * unexports it in finally so the port is released.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.EchoService;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RMIRegistryValidatorTest
{
    /**
     * The port was free when the socket closed, but another process can take it before the
     * registry binds it.
     */
    private static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    /** Runs the program as its users do, in a JVM of its own; returns its exit code and output. */
    private static Object[] run(final String... args) throws Exception
    {
        final List<String> command = new ArrayList<String>(List.of(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), RMIRegistryValidator.class.getName()));
        command.addAll(List.of(args));
        // redirectErrorStream merges stderr into stdout, so a single stream holds all output.
        // Reading that stream to its end before waitFor keeps the child from blocking on a full
        // pipe.
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Index 0 holds the exit code boxed as an Integer and index 1 holds the output, so
        // assertEquals on an int literal compares two Integers.
        return new Object[] {process.waitFor(), output};
    }

    @Test
    void listsEachBindingOfARegistryWithItsExitCodes() throws Exception
    {
        final int port = freePort();
        final RMIConfiguration configuration = new RMIConfiguration("localhost", port);
        final Registry registry = configuration.getRMIRegistry(true);
        final EchoService echo = new EchoService(null, true);
        registry.rebind("Echo", echo);
        try
        {
            final Object[] result = run("-host", "localhost", "-port", Integer.toString(port));
            assertEquals(0, result[0], (String) result[1]);
            final String output = (String) result[1];
            assertTrue(output.contains("Echo") && output.contains(echo.getEntityKey()), output);

            registry.unbind("Echo");
            // With "Echo" unbound the registry is empty, and the validator exits with 3.
            assertEquals(3, run("-host", "localhost", "-port", Integer.toString(port))[0]);
        }
        finally
        {
            configuration.destroy();
            UnicastRemoteObject.unexportObject(registry, true);
        }
        // After the destroy and unexport nothing answers on the port, giving exit code 5.
        assertEquals(5, run("-host", "localhost", "-port", Integer.toString(port))[0]);
        // "x" cannot be parsed as a port and gives 1; leaving out -port gives 2. Both print the
        // usage text.
        result(run("-host", "localhost", "-port", "x"), 1);
        result(run("-host", "localhost"), 2);
    }

    @Test
    void exitsWithTheCodeOfAnEntryWhoseServiceCannotBeQueried() throws Exception
    {
        final int port = freePort();
        final RMIConfiguration configuration = new RMIConfiguration("localhost", port);
        final Registry registry = configuration.getRMIRegistry(true);
        final EchoService echo = new EchoService(null, true);
        // The registry holds only the stub, so unexporting the object afterwards leaves a binding
        // that can be looked up but whose calls fail; the validator reports this as 20.
        registry.rebind("Echo", RemoteObject.toStub(echo));
        UnicastRemoteObject.unexportObject(echo, true);
        try
        {
            final Object[] result = run("-host", "localhost", "-port", Integer.toString(port));
            assertEquals(20, result[0], (String) result[1]);
        }
        finally
        {
            configuration.destroy();
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }

    /**
     * Checks a failed run's exit code and that its output contains "Usage".
     */
    private static void result(final Object[] result, final int exitCode)
    {
        assertEquals(exitCode, result[0]);
        assertTrue(((String) result[1]).contains("Usage"), (String) result[1]);
    }
}

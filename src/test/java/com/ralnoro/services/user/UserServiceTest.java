/*
 * Tests the user service that UserServiceFixture starts on the default discovery service. It
 * covers log-on through either the tests' login module or the OMI login module against a local
 * metadata server, guests and the registry of users, serialized copies, and group credentials. It
 * also covers challenge callbacks over RMI, NewUserWrapper timeouts, the proxy and RMI paths,
 * users of subjects authenticated elsewhere, and resetting an internal password. Tests that need
 * the metadata server call startWithMetadataServer, which records the server and its port in
 * fields. After each test the discovery service is destroyed, ending the services, and the server
 * is stopped if one was started.
 */
package com.ralnoro.services.user;

import static com.ralnoro.services.user.UserServiceFixture.DOMAIN;
import static com.ralnoro.services.user.UserServiceFixture.entry;
import static com.ralnoro.services.user.UserServiceFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.metadata.server.MetadataServer;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.Challenger;
import com.ralnoro.services.security.RemoteCallbackHandler;
import com.ralnoro.services.security.login.OMILoginModule;
import com.ralnoro.services.util.NewUserWrapper;
import com.sun.security.auth.UserPrincipal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserServiceTest
{
    /**
     * Stays null in tests that use only the tests' login module, which is why stop checks it.
     */
    private MetadataServer _metadataServer;

    private int _port;

    @AfterEach
    void stop()
    {
        UserServiceFixture.stop();
        if (_metadataServer != null)
        {
            _metadataServer.stop();
        }
    }

    /** Starts the metadata server stand-in on a copy of its sample data file and the services logging on to it. */
    private UserServiceInterface startWithMetadataServer(final Path folder, final UserServiceInitObject configuration)
        throws Exception
    {
        // The server works on a copy in the temporary folder, leaving the sample file untouched;
        // the source path is relative to the working directory.
        final Path data = Files.copy(Paths.get("stubs/com/ralnoro/metadata/server/metadata-server.xml"),
            folder.resolve("metadata-server.xml"));
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            _port = socket.getLocalPort();
        }
        // The stand-in server exports before any service class could set the property.
        AbstractRemoteService.ignoreStubClasses();
        _metadataServer = MetadataServer.start(_port, data);
        // A null configuration starts the user service with its default configuration; the single
        // OMI entry points at the chosen port in the fixture's domain.
        return start(configuration, entry(OMILoginModule.class.getName(),
            Map.of("domain", DOMAIN, "host", "127.0.0.1", "port", String.valueOf(_port))));
    }

    @Test
    void logsAUserOnToTheMetadataServerThroughTheLoginConfigurationOfTheAuthenticationService(
        @TempDir final Path folder) throws Exception
    {
        final UserServiceInterface service = startWithMetadataServer(folder, null);

        // The user id and password must exist in the sample data file; the password used becomes
        // the user's credential for DOMAIN.
        final UserContextInterface user = service.newUser("sasadm", "secret", DOMAIN);
        assertEquals("sasadm", user.getName());
        assertEquals(DOMAIN, user.getDomain());
        assertFalse(user.isGuest());
        assertEquals("sasadm", user.getSubject().getPrincipals().iterator().next().getName());
        assertEquals("secret", user.getIdentity(DOMAIN).getCredential());
        assertEquals("127.0.0.1:" + _port, user.getAuthServer());
        assertSame(user, service.getUser("sasadm"));

        // A failed log-on throws with no user attached and registers nothing, so the count stays
        // at 1.
        final UserInitializationException wrong =
            assertThrows(UserInitializationException.class, () -> service.newUser("sasadm", "guessed", DOMAIN));
        assertNull(wrong.getUser());
        assertEquals(1, service.getUserCount());
    }

    @Test
    void guestsAndTheRegistryOfUsers() throws Exception
    {
        // The tests' login module accepts one user and password here, and no metadata server is
        // started.
        final UserServiceInterface service = start(null, entry(DOMAIN, "user", "alice", "password", "secret"));
        final UserContextInterface guest = service.newUser(null, "Reports");
        // The five-argument form adds a client source and an application source to the log-on.
        final UserContextInterface alice = service.newUser("alice", "secret", DOMAIN, "client", "Reports");
        assertTrue(guest.isGuest());
        assertNull(guest.getSubject());
        assertEquals("Reports", guest.getAppSource());
        assertEquals("client", alice.getClientSource());
        // With true, the summary lists user names, the guest appearing as UserService.GUEST_NAME;
        // with false, the name list is null.
        assertEquals(Arrays.asList(UserService.GUEST_NAME, "alice"), service.getSummaryData(true).getUserNames());
        assertNull(service.getSummaryData(false).getUserNames());

        // A copy, as from another process, stands for the registered user.
        final UserContextInterface copy = service.fromByteArray(alice.toByteArray());
        assertSame(alice, copy);
        // removeUser reports whether the user was registered, so the second call returns false.
        assertTrue(service.removeUser(alice));
        assertFalse(service.removeUser(alice));
        // Once the user is removed, deserializing gives a new object that still equals the
        // original.
        final UserContextInterface unregistered = service.fromByteArray(alice.toByteArray());
        assertNotSame(alice, unregistered);
        assertEquals(alice, unregistered);
        // A serialized File is a class that fromByteArray refuses; the refusal arrives as a
        // ServiceException whose cause is an InvalidClassException.
        final ByteArrayOutputStream other = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(other))
        {
            out.writeObject(new File("report.txt"));
        }
        assertInstanceOf(InvalidClassException.class,
            assertThrows(ServiceException.class, () -> service.fromByteArray(other.toByteArray())).getCause());
        // setUser registers the user again, bringing the count back to the guest plus one.
        service.setUser(alice);
        assertEquals(2, service.getUserCount());

        // Logging off drops the user and logs its subject off.
        alice.destroy();
        // destroy empties the subject's principals and deregisters the user, so only the guest is
        // counted afterwards.
        assertTrue(alice.isDestroyed());
        assertTrue(alice.getSubject().getPrincipals().isEmpty());
        assertNull(service.getUser("alice"));
        assertEquals(1, service.getSummaryData(false).getUserCount());
    }

    @Test
    void groupLogOnGivesTheUserTheCredentialsOfTheGroupsTheMetadataServerNames(@TempDir final Path folder)
        throws Exception
    {
        final UserServiceInitObject configuration = new UserServiceInitObject();
        // The middle entry is keyed by a group name and holds a credential for Files; the other
        // two are per-user credentials for DB.
        configuration.addUser("ann", "dbsecret", "DB");
        configuration.addUser("reporters", "teamsecret", "Files");
        configuration.addUser("bob", "bobsecret", "DB");
        final UserServiceInterface service = startWithMetadataServer(folder, configuration);

        final UserContextInterface ann = service.newUser("ann", "annsecret", DOMAIN);
        // Group names come from the metadata server's data for that user; the other user in the
        // file belongs to no group.
        assertEquals(Arrays.asList("analysts", "reporters"), service.getGroups(ann));
        assertEquals(Collections.emptyList(), service.getGroups(service.newUser("sasadm", "secret", DOMAIN)));
        // Without group login, only the user's own configured credential is loaded, so Files has
        // none.
        assertEquals("dbsecret", ann.getIdentity("DB").getCredential());
        assertNull(ann.getIdentity("Files"));

        // With group login on, loadUserCredentials adds the credentials of the user's groups: the
        // DOMAIN log-on identity, DB and Files make 3.
        service.setGroupLoginEnabled(true);
        assertTrue(service.getGroupLoginEnabled());
        service.loadUserCredentials(ann);
        assertEquals("teamsecret", ann.getIdentity("Files").getCredential());
        assertEquals(3, ann.getIdentities().size());

        // Logging off takes the group principals from the subject too.
        ann.destroy();
        assertTrue(ann.getSubject().getPrincipals().isEmpty());
    }

    @Test
    void theChallengeCallbackHandlerIsAskedOverRMIForWhatTheLogOnLacks() throws Exception
    {
        final UserServiceInterface service = start(null, entry(DOMAIN, "user", "alice", "password", "secret"));
        final List<String> asked = new ArrayList<String>();
        // The handler records the message text and the default name offered, then answers with the
        // full user id and the password that the login module accepts.
        final Challenger challenger = new Challenger(callbacks -> {
            for (final Callback callback : callbacks)
            {
                if (callback instanceof TextOutputCallback)
                {
                    asked.add(((TextOutputCallback) callback).getMessage());
                }
                else if (callback instanceof NameCallback)
                {
                    asked.add(((NameCallback) callback).getDefaultName());
                    ((NameCallback) callback).setName("alice");
                }
                else if (callback instanceof PasswordCallback)
                {
                    ((PasswordCallback) callback).setPassword("secret".toCharArray());
                }
            }
        });
        try
        {
            // The service receives an RMI stub of the challenger, so the callbacks travel through
            // RMI even within this process.
            service.setChallengeCallbackHandler((RemoteCallbackHandler) RemoteObject.toStub(challenger));
            // With a partial name and no password, the service asks the handler; asked shows the
            // message carrying the domain came before the name prompt, which defaults to the name
            // given.
            final UserContextInterface alice = service.newUser("al", null, DOMAIN);
            assertEquals("alice", alice.getName());
            assertEquals(Arrays.asList(DOMAIN, "al"), asked);
        }
        finally
        {
            // Forced unexport releases the challenger even if a call is still running, so no
            // exported object outlives the test.
            UnicastRemoteObject.unexportObject(challenger, true);
        }
    }

    @Test
    void newUserWrapperCallsTheMatchingNewUser() throws Exception
    {
        final UserServiceInterface service = start(null, entry(DOMAIN, "user", "alice", "password", "secret"));
        // With a timeout of 5000 the log-on completes, and the two-argument wrapper gives a guest
        // even with a timeout of 0.
        assertEquals("alice", NewUserWrapper.createWrapper("alice", "secret", DOMAIN, "client", "Reports")
            .invoke(service, 5000).getName());
        assertTrue(NewUserWrapper.createWrapper("client", "Reports").invoke(service, 0).isGuest());
    }

    @Test
    void newUserWrapperInterruptsALogOnThatOutlastsItsTimeout() throws Exception
    {
        // The login module sleeps 5000 msec before answering, far longer than the wrapper's 200.
        final UserServiceInterface service =
            start(null, entry(DOMAIN, "user", "alice", "password", "secret", "delay", "5000"));
        final long started = System.currentTimeMillis();
        // invoke gives up with an InterruptedException well before the module's sleep ends, which
        // the 4000 bound checks; its cause is the log-on's UserInitializationException.
        final InterruptedException timedOut = assertThrows(InterruptedException.class,
            () -> NewUserWrapper.createWrapper("alice", "secret", DOMAIN).invoke(service, 200));
        assertTrue(System.currentTimeMillis() - started < 4000);
        assertInstanceOf(UserInitializationException.class, timedOut.getCause());
        // The wrapper must not leave the test thread's interrupt flag set.
        assertFalse(Thread.currentThread().isInterrupted());
    }

    @Test
    void theUserServiceIsReachedThroughItsProxyAndOverRMI() throws Exception
    {
        final UserServiceInterface service = start(null, entry(DOMAIN, "user", "alice", "password", "secret"));
        // getServiceProxy wraps the local service and reports it as accessible to remote clients.
        final UserServiceInterface proxy = (UserServiceInterface) service.getServiceProxy();
        assertInstanceOf(UserServiceProxy.class, proxy);
        assertEquals("alice", proxy.newUser("alice", "secret", DOMAIN).getName());
        assertTrue(proxy.isAccessibleToRemoteClients());

        // Wrapping an RMI stub of the service in a UserServiceProxy sends the same calls across
        // RMI; the user comes back through the stub, so only names are compared.
        final UserServiceInterface remote =
            new UserServiceProxy((UserServiceInterface) RemoteObject.toStub((UserService) service));
        final UserContextInterface copy = remote.newUser("alice", "secret", DOMAIN);
        assertEquals("alice", copy.getName());
        assertEquals(service.getUser("alice").getName(), remote.getUser("alice").getName());
        // The proxy log-on above and this remote one give 2 registered users.
        assertEquals(2, remote.getUserCount());
        assertThrows(UserInitializationException.class, () -> remote.newUser("alice", "guessed", DOMAIN));
        // userDestroyed through the stub deregisters the remote user, leaving 1.
        remote.userDestroyed(copy);
        assertEquals(1, service.getUserCount());
    }

    @Test
    void usersOfSubjectsAuthenticatedElsewhere() throws Exception
    {
        // Two entries: the tests' login module for DOMAIN and, named by class, a module for the
        // Trusted domain.
        final UserServiceInterface service = start(null, entry(DOMAIN, "user", "alice", "password", "secret"),
            entry("com.ralnoro.services.security.login.TrustedLoginModule", Map.of("domain", "Trusted")));

        // A subject in the Trusted domain is accepted and registered; one in DOMAIN or in a domain
        // with no entry is refused.
        final UserContextInterface carol = service.newRemoteUser(new SubjectMatter("carol", "Trusted", null));
        assertEquals("carol", carol.getName());
        assertSame(carol, service.getUser("carol"));
        assertThrows(UserInitializationException.class,
            () -> service.newRemoteUser(new SubjectMatter("mallory", DOMAIN, null)));
        assertThrows(UserInitializationException.class,
            () -> service.newRemoteUser(new SubjectMatter("mallory", "Elsewhere", null)));

        final Subject subject = new Subject();
        subject.getPrincipals().add(new UserPrincipal("dave"));
        // The user takes its name from the subject's principal; a subject with no principals is
        // refused.
        assertEquals("dave", service.newAuthenticatedUser(subject).getName());
        assertThrows(UserInitializationException.class, () -> service.newAuthenticatedUser(new Subject()));
    }

    @Test
    void anInternalPasswordIsResetOnlyWithItsOldPassword() throws Exception
    {
        final UserServiceInitObject configuration = new UserServiceInitObject();
        // The configured internal user holds the old password, while the login entry accepts only
        // the new one and carries host and port options.
        configuration.addUser("sasadm", "old", DOMAIN);
        final UserServiceInterface service = start(configuration,
            entry(DOMAIN, "user", "sasadm", "password", "new", "host", "127.0.0.1", "port", "8561"));

        // A wrong old password or an unknown user is refused; only the matching pair changes the
        // credential, which shows in the same configuration object the service was started with.
        assertThrows(ServiceException.class,
            () -> service.resetInternalPassword("127.0.0.1", "8561", "sasadm", "wrong", "new"));
        assertThrows(ServiceException.class,
            () -> service.resetInternalPassword("127.0.0.1", "8561", "nobody", "old", "new"));
        service.resetInternalPassword("127.0.0.1", "8561", "sasadm", "old", "new");
        assertEquals("new", configuration.getUsers().next().getCredential());
    }
}

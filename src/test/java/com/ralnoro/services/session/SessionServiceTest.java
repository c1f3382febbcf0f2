/*
 * Tests the session contexts that the session service creates for users of the user service. It
 * covers the objects kept in a context, state-change events, expiry after an idle timeout, and how
 * contexts end along with their user or their service. Each test starts its services on the
 * default discovery service, which is destroyed after each test so that no service carries over to
 * the next.
 */
package com.ralnoro.services.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SessionServiceTest
{
    /**
     * Listeners can be called from the thread that expires a session, so the list is synchronized.
     */
    private final List<SessionContextStateChangedEvent> _events =
        Collections.synchronizedList(new ArrayList<SessionContextStateChangedEvent>());

    @AfterEach
    void stop()
    {
        ((DiscoveryService) DiscoveryService.defaultInstance()).destroy();
    }

    /**
     * @return the session service of the configuration, and a guest of the user service
     */
    private static SessionServiceInterface start(final SessionServiceInitObject configuration) throws Exception
    {
        return SessionServiceFactory.createService(new ServiceConfiguration(configuration),
            DiscoveryService.defaultInstance());
    }

    private static UserContextInterface guest() throws Exception
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        // Each call creates a new user service on the default discovery service before making the
        // user.
        return UserServiceFactory.createService(new ServiceConfiguration(), discovery).newUser(null, "Reports");
    }

    @Test
    void aSessionContextHoldsTheUsersObjectsUntilItTimesOut() throws Exception
    {
        // The session then keeps the user context under the name "Me", as getObject below shows.
        final SessionServiceInitObject configuration = new SessionServiceInitObject("Me");
        configuration.setSessionContextTimeout(Long.valueOf(300));
        final UserContextInterface user = guest();
        final SessionContextInterface session = start(configuration).newSessionContext(user);
        session.addStateChangedListener(_events::add);

        assertSame(user, session.getUserContext());
        assertSame(user, session.getObject("Me"));
        assertSame(session, user.getSessionContext());
        session.setObject("report", "first");
        // setObject returns the value it replaced.
        assertEquals("first", session.setObject("report", "second"));
        assertEquals("second", session.removeObject("report"));
        // Of the set, replace and remove calls, only two produced events, and the second of them
        // is the removal.
        assertEquals(2, _events.size());
        assertEquals(SessionContextStateChangedEvent.OBJECT_REMOVED, _events.get(1).getStateChange());
        assertEquals("report", _events.get(1).getName());
        assertEquals("second", _events.get(1).getObject());

        // Polls for up to five seconds, far beyond the 300 ms timeout, because expiry happens on
        // another thread and at no exact moment.
        final long deadline = System.currentTimeMillis() + 5000;
        while (!session.isDestroyed() && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(20);
        }
        assertTrue(session.isDestroyed());
        final SessionContextStateChangedEvent last = _events.get(_events.size() - 1);
        assertEquals(SessionContextStateChangedEvent.SESSION_CONTEXT_DESTROYED, last.getStateChange());
        assertSame(session, last.getSessionContext());
        // The third event, sent during expiry, carries the user context object.
        assertSame(user, _events.get(2).getObject());
        // Destroying the session also clears the user's link to it, and any later access throws
        // IllegalStateException.
        assertNull(user.getSessionContext());
        assertThrows(IllegalStateException.class, () -> session.getObject("Me"));
    }

    @Test
    void accessKeepsASessionContextAlive() throws Exception
    {
        final SessionServiceInitObject configuration = new SessionServiceInitObject();
        configuration.setSessionContextTimeout(Long.valueOf(250));
        final SessionContextInterface session = start(configuration).newSessionContext(guest());
        assertEquals(SessionService.DEFAULT_USER_CONTEXT_NAME, session.getUserContextName());
        // Reads every 50 ms for 700 ms, nearly three times the 250 ms timeout; each read counts as
        // access, so the session stays alive.
        final long until = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < until)
        {
            session.getObject("anything");
            Thread.sleep(50);
        }
        assertFalse(session.isDestroyed());
        // With a timeout of zero the session no longer expires, even after 400 ms without access.
        session.setTimeout(0);
        Thread.sleep(400);
        assertFalse(session.isDestroyed());
    }

    @Test
    void sessionContextsEndWithTheirUserAndTheirService() throws Exception
    {
        final SessionServiceInterface service = start(new SessionServiceInitObject());
        final UserContextInterface user = guest();
        final SessionContextInterface first = service.newSessionContext(user);
        first.addStateChangedListener(_events::add);
        user.destroy();
        // Destroying the user ends its session context at once, without waiting for a timeout.
        assertTrue(first.isDestroyed());
        assertEquals(SessionContextStateChangedEvent.SESSION_CONTEXT_DESTROYED,
            _events.get(_events.size() - 1).getStateChange());
        // A destroyed user and a null user are both refused.
        assertThrows(ServiceException.class, () -> service.newSessionContext(user));
        assertThrows(ServiceException.class, () -> service.newSessionContext(null));

        final SessionContextInterface second = service.newSessionContext(guest());
        // Destroying the service ends its remaining contexts and makes it refuse new ones.
        service.destroy();
        assertTrue(second.isDestroyed());
        assertThrows(ServiceException.class, () -> service.newSessionContext(guest()));
    }
}

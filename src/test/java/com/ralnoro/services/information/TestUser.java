/*
 * UserContextInterface for tests, built from fixed values. The name also serves as the unique
 * identifier. There is one SimpleUserIdentity built from a user id, password and domain, the auth
 * server is localhost, and the user belongs to no groups. The session context is the only field
 * that changes: it stays null until setSessionContext is called. getIdentity returns that single
 * identity only when the requested domain equals its own, and null otherwise. The remaining
 * members return constants: the user is never a guest, has no sources, serializes to an empty
 * array, has creation time zero, and destroy does nothing.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.SimpleUserIdentity;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;

import java.util.Collections;
import java.util.List;

import javax.security.auth.Subject;

/**
 * A user of the tests: a name, one identity (user id and password) of a domain, and a session.
 */
public final class TestUser implements UserContextInterface
{
    private static final long serialVersionUID = 1L;

    private final String _name;
    private final UserIdentityInterface _identity;
    private SessionContextInterface _session;

    public TestUser(final String name, final String userid, final String password, final String domain)
    {
        _name = name;
        _identity = new SimpleUserIdentity(userid, password, domain);
    }

    public String getName() { return _name; }
    public String getDomain() { return _identity.getDomain(); }
    public String getUniqueIdentifier() { return _name; }
    public boolean isGuest() { return false; }
    public String getClientSource() { return null; }
    public String getAppSource() { return null; }
    /**
     * A new, empty Subject on each call, so callers never share one.
     */
    public Subject getSubject() { return new Subject(); }
    public List<UserIdentityInterface> getIdentities() { return Collections.singletonList(_identity); }
    public UserIdentityInterface getIdentity(final String domain)
    {
        return _identity.getDomain().equals(domain) ? _identity : null;
    }
    public List<String> getGroups() { return Collections.emptyList(); }
    public String getAuthServer() { return "localhost"; }
    public SessionContextInterface getSessionContext() { return _session; }
    public void setSessionContext(final SessionContextInterface sessionContext) { _session = sessionContext; }
    public byte[] toByteArray() { return new byte[0]; }
    public long getCreationTime() { return 0; }
    public void destroy() { }
    public boolean isDestroyed() { return false; }
}

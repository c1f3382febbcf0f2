/*
 * JAAS login module the tests configure through login entries. login asks the callback handler for
 * a name and a password, optionally sleeps, and checks both against the module's options. commit
 * moves the principal gathered by login onto the subject, abort discards it, and logout removes it
 * again. initialize must run first, because every other method uses the subject, handler or
 * options it stores.
 */
package com.ralnoro.services.user;

import com.sun.security.auth.UserPrincipal;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * A login module for the tests: accepts the user and password of its options ("user",
 * "password"), adds a principal of the user, and waits "delay" msec before it answers.
 */
public class TestLoginModule implements LoginModule
{
    private Subject _subject;

    private CallbackHandler _handler;

    private Map<String, ?> _options;

    /**
     * Principals found by login wait here until commit; logout uses the same list to take them off
     * the subject.
     */
    private final List<Principal> _principals = new ArrayList<Principal>();

    @Override
    public void initialize(final Subject subject, final CallbackHandler handler, final Map<String, ?> sharedState,
                           final Map<String, ?> options)
    {
        _subject = subject;
        _handler = handler;
        _options = options;
    }

    @Override
    public boolean login() throws LoginException
    {
        final NameCallback name = new NameCallback("userid");
        final PasswordCallback password = new PasswordCallback("password", false);
        try
        {
            // Both callbacks go in one call, and the handler fills in the name and password before
            // they are checked.
            _handler.handle(new Callback[] {name, password});
            if (_options.get("delay") != null)
            {
                // The delay option is in milliseconds and must parse as a long; without it there
                // is no wait, and an interrupt during the sleep surfaces as a LoginException.
                Thread.sleep(Long.parseLong((String) _options.get("delay")));
            }
        }
        catch (final IOException | UnsupportedCallbackException | InterruptedException e)
        {
            // initCause returns Throwable, hence the cast back; the original exception stays
            // reachable as the cause.
            throw (LoginException) new LoginException(e.toString()).initCause(e);
        }
        // String.valueOf turns a missing option into the text "null", and a null name never equals
        // it; a null password is rejected before new String would be called on it.
        if (!String.valueOf(_options.get("user")).equals(name.getName()) || password.getPassword() == null
            || !String.valueOf(_options.get("password")).equals(new String(password.getPassword())))
        {
            throw new FailedLoginException("wrong user or password");
        }
        _principals.add(new UserPrincipal(name.getName()));
        return true;
    }

    @Override
    public boolean commit()
    {
        // Adds nothing when login failed or abort cleared the list.
        _subject.getPrincipals().addAll(_principals);
        return true;
    }

    @Override
    public boolean abort()
    {
        _principals.clear();
        return true;
    }

    @Override
    public boolean logout()
    {
        _subject.getPrincipals().removeAll(_principals);
        _principals.clear();
        return true;
    }
}

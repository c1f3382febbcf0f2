package com.ralnoro.services.security;

import com.ralnoro.codepolicy.SASScope;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers the callbacks of a JAAS log-on with a user id, a password and a domain: a NameCallback,
 * a PasswordCallback and a TextInputCallback whose prompt is "domain".
 */
@SASScope("ALL")
public class LoginCallbackHandler implements CallbackHandler
{
    /** The prompt of the TextInputCallback that asks for the domain. */
    public static final String DOMAIN_PROMPT = "domain";

    private final String _userid;

    private final char[] _password;

    private final String _domain;

    public LoginCallbackHandler(final String userid, final String password, final String domain)
    {
        _userid = userid;
        _password = password == null ? null : password.toCharArray();
        _domain = domain;
    }

    @Override
    public void handle(final Callback[] callbacks) throws UnsupportedCallbackException
    {
        for (final Callback callback : callbacks)
        {
            if (callback instanceof NameCallback)
            {
                ((NameCallback) callback).setName(_userid);
            }
            else if (callback instanceof PasswordCallback)
            {
                ((PasswordCallback) callback).setPassword(_password);
            }
            else if (callback instanceof TextInputCallback
                && DOMAIN_PROMPT.equals(((TextInputCallback) callback).getPrompt()))
            {
                ((TextInputCallback) callback).setText(_domain);
            }
            else
            {
                throw new UnsupportedCallbackException(callback);
            }
        }
    }

    /**
     * @return the options of a login configuration entry with their names in lower case, as the
     *         login modules read them ("domain", "idpropagation", "host", "port")
     */
    public static Map getDelegateOptionMap(final Map options)
    {
        final Map<String, Object> delegateOptions = new HashMap<String, Object>();
        if (options != null)
        {
            for (final Object entry : options.entrySet())
            {
                final Map.Entry option = (Map.Entry) entry;
                delegateOptions.put(String.valueOf(option.getKey()).toLowerCase(Locale.ROOT), option.getValue());
            }
        }
        return delegateOptions;
    }
}

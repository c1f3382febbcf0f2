package com.ralnoro.services.security.login;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.services.security.LoginCallbackHandler;
import com.ralnoro.services.util.XMLUtil;
import com.sun.security.auth.UserPrincipal;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The JAAS login module that logs a user on to the metadata server named by the entry's "host"
 * and "port" options, with the user id and password its callback handler gives. The entry's
 * "domain" option names the domain it serves; "idpropagation" marks a domain whose identity is
 * propagated rather than checked with a password. After the log-on it reads the user's groups, the
 * identity groups of the Person whose Login has the user id in the foundation repository, and
 * gives the subject a GroupPrincipal for each beside the user's UserPrincipal.
 */
@SASScope("ALL")
public class OMILoginModule implements LoginModule
{
    private static final String OPTION_IDPROPAGATION = "idpropagation";

    private Subject _subject;

    private CallbackHandler _callbackHandler;

    private Map<String, ?> _options;

    private UserPrincipal _principal;

    private final List<GroupPrincipal> _groupPrincipals = new ArrayList<GroupPrincipal>();

    private boolean _isLoggedOn;

    /**
     * @return true if the options (as given by LoginCallbackHandler.getDelegateOptionMap) mark
     *         the identity as propagated
     */
    public static boolean isIDPropagation(final Map options)
    {
        return options != null && normalizeIDPropagation((String) options.get(OPTION_IDPROPAGATION)) != null;
    }

    /**
     * @return the idpropagation option in lower case, or null where it is absent, empty or
     *         "false"/"no"
     */
    public static String normalizeIDPropagation(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final String normalized = value.trim().toLowerCase(Locale.ROOT);
        return normalized.length() == 0 || "false".equals(normalized) || "no".equals(normalized) ? null : normalized;
    }

    @Override
    public void initialize(final Subject subject, final CallbackHandler callbackHandler,
                           final Map<String, ?> sharedState, final Map<String, ?> options)
    {
        _subject = subject;
        _callbackHandler = callbackHandler;
        _options = LoginCallbackHandler.getDelegateOptionMap(options);
    }

    /**
     * Logs on to the metadata server with the user id and password the callback handler gives.
     *
     * @throws FailedLoginException if the server refuses them
     */
    @Override
    public boolean login() throws LoginException
    {
        final NameCallback nameCallback = new NameCallback("userid");
        final PasswordCallback passwordCallback = new PasswordCallback("password", false);
        final TextInputCallback domainCallback = new TextInputCallback(LoginCallbackHandler.DOMAIN_PROMPT);
        try
        {
            _callbackHandler.handle(new Callback[] {nameCallback, passwordCallback, domainCallback});
        }
        catch (final IOException | UnsupportedCallbackException e)
        {
            throw (LoginException) new LoginException(e.getLocalizedMessage()).initCause(e);
        }
        final String domain = (String) _options.get(LoginCallbackHandler.DOMAIN_PROMPT);
        if (domain != null && domainCallback.getText() != null && !domain.equalsIgnoreCase(domainCallback.getText()))
        {
            // Another module of the configuration serves that domain.
            return false;
        }
        final String userid = nameCallback.getName();
        final char[] password = passwordCallback.getPassword();
        MdFactory factory = null;
        try
        {
            factory = new MdFactoryImpl(false);
            factory.getConnection().makeOMRConnection((String) _options.get("host"), (String) _options.get("port"),
                userid, password == null ? null : new String(password));
            final MdOMIUtil omiUtil = factory.getOMIUtil();
            final List<CMetadata> groups = omiUtil.getMetadataObjectsSubset(factory.createObjectStore(null, "groups"),
                omiUtil.getFoundationRepository().getFQID(), "IdentityGroup", 0, "<XMLSelect search=\"IdentityGroup"
                + "[MemberIdentities/Person/Logins/Login[@UserID='" + XMLUtil.normalize(userid) + "']]\"/>");
            for (final CMetadata group : groups)
            {
                _groupPrincipals.add(new GroupPrincipal(group.getName()));
            }
        }
        catch (final MdException | RemoteException e)
        {
            throw (LoginException) new FailedLoginException(e.getLocalizedMessage()).initCause(e);
        }
        finally
        {
            passwordCallback.clearPassword();
            if (factory != null)
            {
                try
                {
                    factory.dispose();
                }
                catch (final RemoteException e)
                {
                    // The log-on has been decided already.
                }
            }
        }
        _principal = new UserPrincipal(userid);
        _isLoggedOn = true;
        return true;
    }

    @Override
    public boolean commit()
    {
        if (_isLoggedOn)
        {
            _subject.getPrincipals().add(_principal);
            _subject.getPrincipals().addAll(_groupPrincipals);
        }
        return _isLoggedOn;
    }

    @Override
    public boolean abort()
    {
        final boolean wasLoggedOn = _isLoggedOn;
        _isLoggedOn = false;
        _principal = null;
        _groupPrincipals.clear();
        return wasLoggedOn;
    }

    @Override
    public boolean logout()
    {
        if (_principal != null)
        {
            _subject.getPrincipals().remove(_principal);
            _subject.getPrincipals().removeAll(_groupPrincipals);
        }
        return abort();
    }
}

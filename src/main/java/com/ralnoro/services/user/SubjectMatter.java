package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;
import java.security.Principal;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * What another process tells the user service of a user it has authenticated: the user's name,
 * its authentication domain and the principals of its subject. UserServiceInterface.newRemoteUser
 * accepts it only for a domain whose identities are propagated or trusted.
 */
@SASScope("ALL")
public final class SubjectMatter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _name;

    private final String _domain;

    private final Set<Principal> _principals;

    /**
     * @param name the user's name
     * @param domain the authentication domain the user was authenticated in
     * @param principals the principals of the user's subject, or null
     */
    public SubjectMatter(final String name, final String domain, final Set<? extends Principal> principals)
    {
        _name = name;
        _domain = domain;
        _principals = principals == null ? Collections.<Principal>emptySet()
            : Collections.unmodifiableSet(new LinkedHashSet<Principal>(principals));
    }

    /**
     * The matter of an authenticated user of this process.
     */
    public SubjectMatter(final UserContextInterface user)
    {
        this(user.getName(), user.getDomain(), user.getSubject() == null ? null : user.getSubject().getPrincipals());
    }

    public String getName()
    {
        return _name;
    }

    public String getDomain()
    {
        return _domain;
    }

    public Set<Principal> getPrincipals()
    {
        return _principals;
    }

    /**
     * @return a new subject holding the principals
     */
    public Subject toSubject()
    {
        final Subject subject = new Subject();
        subject.getPrincipals().addAll(_principals);
        return subject;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [name=" + _name + ", domain=" + _domain + ']';
    }
}

/*
 * Pairs an identity with a role name as an immutable serializable value whose equals and hashCode
 * both depend on the two fields, either of which may be null.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.information.metadata.IdentityInterface;

import java.io.Serializable;

/**
 * A party responsible for an object: an identity and its role, such as "Owner" or "Steward".
 */
public class Responsibility implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final IdentityInterface _identity;

    private final String _role;

    public Responsibility(final IdentityInterface identity, final String role)
    {
        _identity = identity;
        _role = role;
    }

    public IdentityInterface getIdentity()
    {
        return _identity;
    }

    public String getRole()
    {
        return _role;
    }

    public boolean equals(final Object other)
    {
        if (!(other instanceof Responsibility))
        {
            return false;
        }
        final Responsibility that = (Responsibility) other;
        // A null field matches only a null field, so two responsibilities with no identity and the
        // same role are equal.
        return (_identity == null ? that._identity == null : _identity.equals(that._identity))
            && (_role == null ? that._role == null : _role.equals(that._role));
    }

    public int hashCode()
    {
        // Combines the hashes as identity * 31 + role, with null counting as 0, in line with
        // equals; with both fields null the result is 0.
        return (_identity == null ? 0 : _identity.hashCode()) * 31 + (_role == null ? 0 : _role.hashCode());
    }
}

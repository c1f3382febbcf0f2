package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.util.Locale;

/**
 * A user identity held by the user service configuration (a UserContext element) or made by
 * UserServiceInterface.newUserIdentity: a principal, its credential and a domain, under a unique
 * resource id. Two identities are equal when principal, credential and domain are; the resource
 * id does not count.
 */
@SASScope("ALL")
public final class SimpleUserIdentity implements UserIdentityInterface, ConsumedResourceInterface, Cloneable
{
    private static final long serialVersionUID = 1L;

    /** The resource type code of user identities in the user service configuration. */
    static final int RESOURCE_TYPE_CODE = 5;

    private String _uid = GUID.newGUID();

    private Object _principal;

    private Object _credential;

    private String _domain;

    /**
     * @param principal the principal, such as a user id
     * @param credential the credential, such as a password
     * @param domain the authentication domain
     */
    public SimpleUserIdentity(final Object principal, final Object credential, final String domain)
    {
        _principal = principal;
        _credential = credential;
        _domain = domain;
    }

    /**
     * @param uid the resource id; a null or empty one keeps a generated id
     */
    public SimpleUserIdentity(final String uid, final String principal, final String credential, final String domain)
    {
        this(principal, credential, domain);
        if (uid != null && uid.length() > 0)
        {
            _uid = uid;
        }
    }

    @Override
    public Object getPrincipal()
    {
        return _principal;
    }

    @Override
    public Object getCredential()
    {
        return _credential;
    }

    @Override
    public String getDomain()
    {
        return _domain;
    }

    /**
     * A credential conflicts when both identities define one and they differ.
     *
     * @return true if merging the other identity into this one would change a defined value
     */
    boolean hasConflict(final SimpleUserIdentity other)
    {
        return this != other && isDefined(_credential) && isDefined(other._credential)
            && !_credential.equals(other._credential);
    }

    /**
     * Takes over the other identity's defined values.
     */
    void merge(final SimpleUserIdentity other)
    {
        if (other != null)
        {
            if (isDefined(other._principal))
            {
                _principal = other._principal;
            }
            if (isDefined(other._credential))
            {
                _credential = other._credential;
            }
            if (isDefined(other._domain))
            {
                _domain = other._domain;
            }
        }
    }

    /**
     * Takes over all the other identity's values except its resource id.
     */
    void replace(final SimpleUserIdentity other)
    {
        if (other != null)
        {
            _principal = other._principal;
            _credential = other._credential;
            _domain = other._domain;
        }
    }

    private static boolean isDefined(final Object value)
    {
        return value != null && !"".equals(value);
    }

    @Override
    public String getResourceID()
    {
        return _uid;
    }

    @Override
    public String getResourceValue()
    {
        return _principal == null ? null : _principal.toString();
    }

    @Override
    public String getResourceType()
    {
        return "UserContext";
    }

    @Override
    public int getResourceTypeCode()
    {
        return RESOURCE_TYPE_CODE;
    }

    @Override
    public String getLocalizedResourceType()
    {
        return RB.getStringResource("SimpleUserIdentity.resourceType.txt");
    }

    @Override
    public String getLocalizedResourceTypeAndValue()
    {
        return Message.format(RB.getResources(), "ResourceTypeValue.profile.fmt.txt", getLocalizedResourceType(),
            getResourceValue());
    }

    @Override
    public boolean isRequired()
    {
        return false;
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || o.getClass() != getClass())
        {
            return false;
        }
        final SimpleUserIdentity other = (SimpleUserIdentity) o;
        return (_principal == null ? other._principal == null : _principal.equals(other._principal))
            && (_credential == null ? other._credential == null : _credential.equals(other._credential))
            && Strings.equal(_domain, other._domain, true, true);
    }

    @Override
    public int hashCode()
    {
        int hashCode = 5;
        hashCode = 31 * hashCode + (_principal == null ? 0 : _principal.hashCode());
        hashCode = 31 * hashCode + (_credential == null ? 0 : _credential.hashCode());
        hashCode = 31 * hashCode + (_domain == null ? 0 : _domain.toLowerCase(Locale.ROOT).hashCode());
        return hashCode;
    }

    /**
     * @return the identity without its credential
     */
    @Override
    public String toString()
    {
        return Message.format(RB.getResources(), "SimpleUserIdentity.toString.fmt.txt", _uid, _principal, _domain);
    }
}

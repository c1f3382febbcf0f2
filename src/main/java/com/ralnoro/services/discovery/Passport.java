/*
 * Keeps a serializable, unsynchronized set of discovery service IDs so a caller can tell which
 * discovery services have already been recorded. The two-argument containsId can test for an ID
 * and record it in one call, while the one-argument form only tests. Null IDs are never added or
 * removed.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores discovery service IDs.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
final class Passport
    implements PassportInterface, Serializable
{
//
// Private data.
//
    private static final long serialVersionUID = 6100860063523013459L;

/**
 * Stores the discovery service IDs.
 * Not synchronized.
 */
    private final Set<String> _passport = new HashSet<String>(5);

    public void clear()
    {
        _passport.clear();
    }

    public boolean containsId(String discoveryServiceId)
    {
        boolean containsId = containsId(discoveryServiceId,false);
        return containsId;
    }

    public boolean containsId(
        String discoveryServiceId,boolean stampPassport)
    {
        boolean containsId = _passport.contains(discoveryServiceId);
        // A stamped ID is added but the result still reports the earlier state: containsId("a",
        // true) returns false the first time and true on every later call.
        if (stampPassport && !containsId)
            addId(discoveryServiceId);
        return containsId;
    }

    public void addId(String discoveryServiceId)
    {
        if (discoveryServiceId != null)
            _passport.add(discoveryServiceId);
    }

    public void removeId(String discoveryServiceId)
    {
        if (discoveryServiceId != null)
            _passport.remove(discoveryServiceId);
    }
}

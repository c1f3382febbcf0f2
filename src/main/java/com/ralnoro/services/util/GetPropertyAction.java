package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import java.security.PrivilegedAction;

/**
 * Reads a system property, for use with AccessController.doPrivileged. The value read is also kept
 * for {@link #getValue()}.
 */
@SASScope("ALL")
public class GetPropertyAction implements PrivilegedAction<String>
{
    private final String _key;

    private String _value;

    public GetPropertyAction(final String key)
    {
        _key = key;
    }

    @Override
    public String run()
    {
        _value = System.getProperty(_key);
        return _value;
    }

    /**
     * @return the value read by the last run, or null
     */
    public String getValue()
    {
        return _value;
    }
}

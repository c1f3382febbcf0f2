package com.ralnoro.services.information.metadata.lookup.utils;

/**
 * Helpers on strings.
 */
@Deprecated
public final class Strings
{
    private Strings()
    {
    }

    /** @return whether the string is null or holds only blanks */
    public static boolean isNull(final String s)
    {
        return s == null || s.trim().length() == 0;
    }
}

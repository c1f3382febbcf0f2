/*
 * Stand-in for the maker's utility library (com.ralnoro.util.Strings): null-safe string helpers.
 */
package com.ralnoro.util;

public final class Strings
{
    private Strings()
    {
    }

    /**
     * Compares two strings, null-safe.
     * @param nullEqualsEmpty a null string equals an empty one
     * @param ignoreCase compare without regard to case
     */
    public static boolean equal(final String s1, final String s2, final boolean nullEqualsEmpty,
                                final boolean ignoreCase)
    {
        String a = s1;
        String b = s2;
        if (nullEqualsEmpty)
        {
            a = a == null ? "" : a;
            b = b == null ? "" : b;
        }
        if (a == null || b == null)
        {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** True for a null or empty string. */
    public static boolean isNull(final String s)
    {
        return s == null || s.length() == 0;
    }
}

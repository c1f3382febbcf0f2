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
     * @param caseMatters compare with regard to case
     * @param exactMatch compare as given; when false, a null string equals an empty one and
     *        leading and trailing white space is ignored
     */
    public static boolean equal(final String s1, final String s2, final boolean caseMatters,
                                final boolean exactMatch)
    {
        String a = s1;
        String b = s2;
        if (!exactMatch)
        {
            a = a == null ? "" : a.trim();
            b = b == null ? "" : b.trim();
        }
        if (a == null || b == null)
        {
            return a == b;
        }
        return caseMatters ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    /** True for a null or empty string. */
    public static boolean isNull(final String s)
    {
        return s == null || s.length() == 0;
    }
}

/*
 * Stand-in for the maker's utility library (com.ralnoro.util.ValidateArg): argument checks.
 */
package com.ralnoro.util;

public final class ValidateArg
{
    private ValidateArg()
    {
    }

    public static void notNull(final Object arg, final String name)
    {
        if (arg == null)
        {
            throw new IllegalArgumentException(name + " is null");
        }
    }
}

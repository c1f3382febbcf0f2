/*
 * Stand-in for the maker's national-language library (com.ralnoro.nls.collator): creates the
 * comparator for the default locale.
 */
package com.ralnoro.nls.collator;

public final class SASCollatorFactory
{
    private SASCollatorFactory()
    {
    }

    public static SASStringComparator createCollator()
    {
        return new SASStringComparator();
    }
}

/*
 * Stand-in for the maker's national-language library (com.ralnoro.nls.collator): a locale-aware
 * string comparator over java.text.Collator.
 */
package com.ralnoro.nls.collator;

import java.text.Collator;
import java.util.Comparator;

public class SASStringComparator implements Comparator<Object>
{
    private final Collator _collator = Collator.getInstance();

    @Override
    public int compare(final Object o1, final Object o2)
    {
        return _collator.compare(String.valueOf(o1), String.valueOf(o2));
    }
}

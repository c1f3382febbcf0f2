package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;

/**
 * Tells a configuration merge what to do with an entry that both configurations hold.
 */
@SASScope("ALL")
public interface MergePolicy
{
    /**
     * @return true if an existing entry may be replaced by the incoming one
     */
    boolean isOKToReplace();
}

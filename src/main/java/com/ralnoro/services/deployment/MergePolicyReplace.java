package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.MergePolicy;

/**
 * Merges by replacing: an entry that both configurations hold takes the incoming value.
 */
@SASScope("ALL")
public class MergePolicyReplace implements MergePolicy
{
    @Override
    public boolean isOKToReplace()
    {
        return true;
    }
}

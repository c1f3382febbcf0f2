package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.MergePolicy;

/**
 * Merges by adding what is new: an entry that both configurations hold keeps its existing value,
 * and the conflict is reported.
 */
@SASScope("ALL")
public class MergePolicyAdd implements MergePolicy
{
    @Override
    public boolean isOKToReplace()
    {
        return false;
    }
}

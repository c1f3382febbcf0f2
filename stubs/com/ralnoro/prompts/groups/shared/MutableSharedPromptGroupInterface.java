/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.groups.shared): a shared group
 * whose place can be set.
 */
package com.ralnoro.prompts.groups.shared;

import com.ralnoro.prompts.SharedPromptFactory;

public interface MutableSharedPromptGroupInterface extends SharedPromptGroupInterface
{
    /** Shares the group kept at the url, which the factory reads. */
    void setSharedPromptLocation(String sbipUrl, SharedPromptFactory factory);
}

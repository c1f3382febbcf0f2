/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.groups.shared): a group that
 * shares the one kept at a place of a repository.
 */
package com.ralnoro.prompts.groups.shared;

import com.ralnoro.prompts.groups.PromptGroupInterface;

public interface SharedPromptGroupInterface extends PromptGroupInterface
{
    /** @return the url of the group shared */
    String getSharedPromptLocation();
}

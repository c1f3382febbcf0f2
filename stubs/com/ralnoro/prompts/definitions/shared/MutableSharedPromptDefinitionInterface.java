/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.definitions.shared): a shared
 * definition whose place can be set.
 */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.prompts.SharedPromptFactory;

public interface MutableSharedPromptDefinitionInterface extends SharedPromptDefinitionInterface
{
    /** Shares the definition kept at the url, which the factory reads. */
    void setSharedPromptLocation(String sbipUrl, SharedPromptFactory factory);
}

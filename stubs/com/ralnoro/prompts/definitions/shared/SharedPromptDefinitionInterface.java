/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.definitions.shared): a definition
 * that shares the one kept at a place of a repository.
 */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface SharedPromptDefinitionInterface extends PromptDefinitionInterface
{
    /** @return the url of the definition shared */
    String getSharedPromptLocation();
}

/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.definitions): a prompt definition,
 * a question asked of a person.
 */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.xmlpersist.PersistenceInterface;

import java.util.prefs.BackingStoreException;

public interface PromptDefinitionInterface extends PersistenceInterface
{
    String getName() throws BackingStoreException;
}

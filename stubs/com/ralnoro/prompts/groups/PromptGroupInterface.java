/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.groups): a group of prompts asked
 * together.
 */
package com.ralnoro.prompts.groups;

import com.ralnoro.util.xmlpersist.PersistenceInterface;

import java.util.prefs.BackingStoreException;

public interface PromptGroupInterface extends PersistenceInterface
{
    String getName() throws BackingStoreException;
}

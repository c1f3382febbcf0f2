/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.SharedPromptFactory): finds the
 * prompt definitions and groups kept at a place of a repository (an SBIP url), to share them.
 */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;

import java.util.prefs.BackingStoreException;

public interface SharedPromptFactory
{
    PromptDefinitionInterface getDefinitionFromFolder(String sbipUrl) throws BackingStoreException;

    PromptGroupInterface getGroupFromFolder(String sbipUrl) throws BackingStoreException;

    /** @return a definition that shares the one kept at the url */
    SharedPromptDefinitionInterface newDefinition(String sbipUrl, LoggerFactoryInterface logFactory)
        throws ClassNotFoundException, BackingStoreException;

    /** @return a group that shares the one kept at the url */
    SharedPromptGroupInterface newGroup(String sbipUrl, LoggerFactoryInterface logFactory)
        throws ClassNotFoundException, BackingStoreException;
}

/*
 * Stand-in for the maker's XML persistence library (com.ralnoro.util.xmlpersist.impl): makes the
 * prompt objects by the name of the element they are kept as.
 */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.shared.SharedPromptGroup;
import com.ralnoro.util.xmlpersist.PersistenceInterface;

import java.util.HashMap;
import java.util.Map;

public final class PromptObjectFactory
{
    private static final PromptObjectFactory INSTANCE = new PromptObjectFactory();

    private final Map<String, Class<? extends PersistenceInterface>> _classes =
        new HashMap<String, Class<? extends PersistenceInterface>>();

    private PromptObjectFactory()
    {
        _classes.put("PromptDefinition", PromptDefinition.class);
        _classes.put("SharedPromptDefinition", SharedPromptDefinition.class);
        _classes.put("PromptGroup", PromptGroup.class);
        _classes.put("SharedPromptGroup", SharedPromptGroup.class);
    }

    public static PromptObjectFactory getInstance()
    {
        return INSTANCE;
    }

    public boolean isElementRecognized(final String elementName)
    {
        return _classes.containsKey(elementName);
    }

    /**
     * @return a new object of the class kept as that element
     * @throws InstantiationException if no class is kept as that element, or it cannot be made
     */
    public PersistenceInterface newObject(final String elementName) throws InstantiationException, IllegalAccessException
    {
        final Class<? extends PersistenceInterface> type = _classes.get(elementName);
        if (type == null)
        {
            throw new InstantiationException(elementName);
        }
        try
        {
            return type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new InstantiationException(e.toString());
        }
    }
}

/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.definitions.shared): a shared
 * definition; what it tells is read through its factory from the definition at its place.
 */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.prompts.SharedPromptFactory;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

public class SharedPromptDefinition implements MutableSharedPromptDefinitionInterface
{
    private String _location;
    private SharedPromptFactory _factory;

    public void readXML(final Element element)
    {
        _location = element.getAttribute("location");
    }

    public void setSharedPromptLocation(final String sbipUrl, final SharedPromptFactory factory)
    {
        _location = sbipUrl;
        _factory = factory;
    }

    public String getSharedPromptLocation()
    {
        return _location;
    }

    public String getName() throws BackingStoreException
    {
        return _factory.getDefinitionFromFolder(_location).getName();
    }
}

/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.groups.shared): a shared group;
 * what it tells is read through its factory from the group at its place.
 */
package com.ralnoro.prompts.groups.shared;

import com.ralnoro.prompts.SharedPromptFactory;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

public class SharedPromptGroup implements MutableSharedPromptGroupInterface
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
        return _factory.getGroupFromFolder(_location).getName();
    }
}

/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.groups): a prompt group kept as
 * &lt;PromptGroup name="..."/&gt;.
 */
package com.ralnoro.prompts.groups;

import org.w3c.dom.Element;

public class PromptGroup implements PromptGroupInterface
{
    private String _name;

    public void readXML(final Element element)
    {
        _name = element.getAttribute("name");
    }

    public String getName()
    {
        return _name;
    }
}

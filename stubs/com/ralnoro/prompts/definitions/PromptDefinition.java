/*
 * Stand-in for the maker's prompt library (com.ralnoro.prompts.definitions): a prompt definition
 * kept as &lt;PromptDefinition name="..."/&gt;.
 */
package com.ralnoro.prompts.definitions;

import org.w3c.dom.Element;

public class PromptDefinition implements PromptDefinitionInterface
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

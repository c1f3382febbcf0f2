package com.ralnoro.services.information.metadata.lookup.actions;

import com.ralnoro.services.information.metadata.lookup.LookupResultsInterface;
import com.ralnoro.services.user.UserContextInterface;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One kind of mapping of old values to new ones, kept as an element of the mappings document.
 */
@Deprecated
public interface ActionInterface
{
    /** Reads the mappings of this kind from the document. */
    public void initialize(UserContextInterface user, Document document);

    /** Maps the old value to the new one, in place of a mapping it had. */
    public void add(String oldValue, String newValue);

    public LookupResultsInterface lookup(String oldValue);

    /** @return the element of the mappings, made in the document */
    public Element getDomElement(Document document);
}

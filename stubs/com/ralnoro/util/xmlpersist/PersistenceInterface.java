/*
 * Stand-in for the maker's XML persistence library (com.ralnoro.util.xmlpersist): an object
 * kept as an XML element.
 */
package com.ralnoro.util.xmlpersist;

import org.w3c.dom.Element;

public interface PersistenceInterface
{
    /** Takes the object's state from the element it was kept as. */
    void readXML(Element element);
}

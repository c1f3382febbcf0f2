package com.ralnoro.services.information.metadata.lookup.io;

import com.ralnoro.services.user.UserContextInterface;

import org.w3c.dom.Document;

/**
 * Reads and writes the mappings document of the lookup service.
 */
@Deprecated
public interface IOInterface
{
    /** @return the mappings document, an empty one if none was written yet */
    public Document extractDocument(UserContextInterface user);

    public void persistDocument(UserContextInterface user, Document document);
}

package com.ralnoro.services.information.browse;

import java.io.Serializable;
import java.util.Map;

/**
 * A light copy of an object for browsing: its identity, name, type and attributes, without a
 * connection to the repository it came from.
 */
public interface BrowseMetadataInterface extends Serializable
{
    public String getName();

    public String getType();

    public String getEntityKey();

    public String getEntityURL();

    public boolean isFolder();

    public Map getAttributes();
}

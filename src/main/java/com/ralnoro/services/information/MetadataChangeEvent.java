package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * A change of metadata: the search key it is filed under (an object id, a url or a type), what
 * happened to it, and the object's id.
 */
public class MetadataChangeEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** An object was added. */
    public static final int ADDED = 1;
    /** An object was changed. */
    public static final int CHANGED = 2;
    /** An object was deleted. */
    public static final int DELETED = 3;

    private final String _searchKey;
    private final int _changeType;
    private final String _objectId;

    public MetadataChangeEvent(final String searchKey, final int changeType, final String objectId)
    {
        _searchKey = searchKey;
        _changeType = changeType;
        _objectId = objectId;
    }

    public String getSearchKey()
    {
        return _searchKey;
    }

    public int getChangeType()
    {
        return _changeType;
    }

    public String getObjectId()
    {
        return _objectId;
    }

    public String toString()
    {
        return _searchKey + ":" + _changeType + ":" + _objectId;
    }
}

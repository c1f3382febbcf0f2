package com.ralnoro.services.information;

import java.util.EventObject;

/**
 * An event of a repository: its source and its type.
 */
public class RepositoryEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    /** The repository connected. */
    public static final int CONNECTED = 1;
    /** The repository was closed. */
    public static final int CLOSED = 2;
    /** The repository's data changed. */
    public static final int DATA_CHANGED = 3;

    private final int _eventType;

    public RepositoryEvent(final Object source, final int eventType)
    {
        super(source);
        _eventType = eventType;
    }

    public int getEventType()
    {
        return _eventType;
    }
}

package com.ralnoro.services.information;

import java.io.Serializable;

/**
 * A repository of a server as the server lists it: its id, name and type.
 */
public class RepositoryInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _id;
    private final String _name;
    private final String _type;

    public RepositoryInfo(final String id, final String name, final String type)
    {
        _id = id;
        _name = name;
        _type = type;
    }

    public String getId()
    {
        return _id;
    }

    public String getName()
    {
        return _name;
    }

    public String getType()
    {
        return _type;
    }

    public String toString()
    {
        return _name + "(" + _id + ", " + _type + ")";
    }
}

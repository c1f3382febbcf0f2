package com.ralnoro.services.information.metadata;

import java.io.Serializable;

/**
 * The url of an object by its path: {@code SBIP://server/folder/.../name(type)}. The server is the
 * metadata server (or repository) the path starts at, the type in parentheses is optional.
 */
public class PathUrl implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The scheme of path urls. */
    public static final String SCHEME = "SBIP://";

    private final String _server;
    private final String _path;
    private String _type;

    /**
     * @param url a path url; a value without the scheme is taken as a path without server
     * @throws IllegalArgumentException if the url is null
     */
    public PathUrl(final String url)
    {
        if (url == null)
        {
            throw new IllegalArgumentException("url is null.");
        }
        String rest = url;
        String server = null;
        if (rest.regionMatches(true, 0, SCHEME, 0, SCHEME.length()))
        {
            rest = rest.substring(SCHEME.length());
            final int slash = rest.indexOf('/');
            server = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "" : rest.substring(slash);
        }
        String type = null;
        if (rest.endsWith(")"))
        {
            final int open = rest.lastIndexOf('(');
            if (open >= 0)
            {
                type = rest.substring(open + 1, rest.length() - 1);
                rest = rest.substring(0, open);
            }
        }
        _server = server;
        _path = rest;
        _type = type;
    }

    /**
     * @param server the server the path starts at
     * @param absolutePath a path from the server's root, such as /Shared Data/Report(Report)
     * @return the path url of that path on that server
     */
    public static PathUrl newPathUrlFromAbsolutePath(final String server, final String absolutePath)
    {
        final String path = absolutePath.startsWith("/") ? absolutePath : "/" + absolutePath;
        return new PathUrl(SCHEME + server + path);
    }

    public String getServer()
    {
        return _server;
    }

    /** @return the path from the server's root, without the type */
    public String getPath()
    {
        return _path;
    }

    /** @return the path's names, root first */
    public String[] getPathElements()
    {
        final String trimmed = _path.startsWith("/") ? _path.substring(1) : _path;
        return trimmed.length() == 0 ? new String[0] : trimmed.split("/");
    }

    /** @return the last name of the path */
    public String getName()
    {
        final String[] elements = getPathElements();
        return elements.length == 0 ? "" : elements[elements.length - 1];
    }

    public String getType()
    {
        return _type;
    }

    /** @param type the type, or null for none */
    public void setType(final String type)
    {
        _type = type;
    }

    /** @return the path as shown to a person: the path from the root, without server or type */
    public String getDisplayPath()
    {
        return _path;
    }

    public boolean equals(final Object other)
    {
        return other instanceof PathUrl && toString().equals(other.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        return (_server == null ? "" : SCHEME + _server) + _path + (_type == null ? "" : "(" + _type + ")");
    }
}

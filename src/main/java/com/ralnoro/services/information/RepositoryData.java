package com.ralnoro.services.information;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object as a repository reads it, before it is made a metadata object: its url, its id in
 * the repository, its type and its data (values by name), which the factory's filters are
 * evaluated on.
 */
public class RepositoryData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _url;
    private final String _reposId;
    private final String _type;
    private final Map<String, String> _data = new LinkedHashMap<String, String>();

    /**
     * @param url the object's url
     * @param reposId the object's id in its repository
     * @param type the object's type in its repository
     * @param data the object's data, values by name
     */
    public RepositoryData(final String url, final String reposId, final String type, final Map<String, String> data)
    {
        _url = url;
        _reposId = reposId;
        _type = type;
        if (data != null)
        {
            _data.putAll(data);
        }
    }

    public String getUrl()
    {
        return _url;
    }

    public String getReposId()
    {
        return _reposId;
    }

    public String getType()
    {
        return _type;
    }

    /**
     * @return the object's data; changes to the map change this object's data
     */
    public Map<String, String> getData()
    {
        return _data;
    }

    public String toString()
    {
        return _type + "[" + _url + "]";
    }
}

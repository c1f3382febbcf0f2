package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.RepositoryInterface;

/**
 * A property of an object (Property): its name, and its value, the value's type and its property
 * group as the attributes DefaultValue, SQLType and PropertyGroup.
 */
public class Property extends AbstractMetadata implements PropertyInterface
{
    private static final long serialVersionUID = 1L;

    /** The attribute of the property's value. */
    public static final String VALUE = "DefaultValue";

    /** The attribute of the value's type. */
    public static final String VALUE_TYPE = "SQLType";

    /** The attribute of the property's group. */
    public static final String GROUP = "PropertyGroup";

    /**
     * @param repository the repository the property belongs to
     * @param reposKey the key of that repository
     * @param reposId the property's id there, null for a property not yet stored
     */
    public Property(final RepositoryInterface repository, final String reposKey, final String reposId)
    {
        super(repository, reposKey, reposId, "Property");
    }
}

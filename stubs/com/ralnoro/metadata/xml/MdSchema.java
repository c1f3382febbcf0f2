/*
 * Stand-in for the maker's metadata model, shared by the stand-ins of the metadata client library
 * (com.ralnoro.metadata.remote) and of the metadata server (com.ralnoro.metadata.server): the
 * metadata types with their super types, and the associations whose two directions are kept
 * together. See ../FORMAT.md.
 */
package com.ralnoro.metadata.xml;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MdSchema
{
    /** The type of the objects in a repository list. */
    public static final String TYPE_REPOSITORY = "Repository";

    /** Every type not listed here is taken as a direct sub type of Root. */
    private static final String DEFAULT_SUPER_TYPE = "Root";

    private static final Map<String, String> SUPER_TYPES = new HashMap<String, String>();

    private static final Map<String, String> INVERSES = new HashMap<String, String>();

    private static final Set<String> SINGLE_VALUED = new HashSet<String>();

    static
    {
        SUPER_TYPES.put("CMetadata", null);
        SUPER_TYPES.put(TYPE_REPOSITORY, "CMetadata");
        SUPER_TYPES.put("PrimaryType", "CMetadata");
        SUPER_TYPES.put("Root", "PrimaryType");
        SUPER_TYPES.put("SoftwareComponent", "Root");
        SUPER_TYPES.put("DeployedComponent", "SoftwareComponent");
        SUPER_TYPES.put("ServiceComponent", "DeployedComponent");
        SUPER_TYPES.put("ServerComponent", "DeployedComponent");
        SUPER_TYPES.put("Text", "Root");
        SUPER_TYPES.put("TextStore", "Text");

        inverse("SoftwareTrees", "SoftwareComponents");
        inverse("Members", "Trees");
        inverse("SubTrees", "ParentTree");
        inverse("ServiceTypes", "DeployedComponents");
        inverse("Properties", "AssociatedObject");
        inverse("TypedProperties", "OwningType");
        inverse("UsingComponents", "UsedByComponents");
        inverse("ServiceNames", "NamedComponent");
        inverse("NamingServices", "NamedServices");
        inverse("Logins", "AssociatedIdentity");
        inverse("IdentityGroups", "MemberIdentities");

        SINGLE_VALUED.add("ParentTree");
        SINGLE_VALUED.add("AssociatedObject");
        SINGLE_VALUED.add("OwningType");
        SINGLE_VALUED.add("NamedComponent");
        SINGLE_VALUED.add("StoredConfiguration");
        SINGLE_VALUED.add("AssociatedIdentity");
    }

    private MdSchema()
    {
    }

    private static void inverse(final String association, final String inverseAssociation)
    {
        INVERSES.put(association, inverseAssociation);
        INVERSES.put(inverseAssociation, association);
    }

    /** @return the super type of the type, or null for CMetadata */
    public static String getSuperType(final String type)
    {
        return SUPER_TYPES.containsKey(type) ? SUPER_TYPES.get(type) : DEFAULT_SUPER_TYPE;
    }

    /** @return whether the type is the other type or one of its sub types */
    public static boolean isA(final String type, final String superType)
    {
        for (String t = type; t != null; t = getSuperType(t))
        {
            if (t.equals(superType))
            {
                return true;
            }
        }
        return false;
    }

    /** @return the association of the other side, or null when only one side is kept */
    public static String getInverse(final String association)
    {
        return INVERSES.get(association);
    }

    /** @return whether the association holds at most one object */
    public static boolean isSingleValued(final String association)
    {
        return SINGLE_VALUED.contains(association);
    }
}

/*
 * Stand-in for the maker's metadata model, shared by the stand-ins of the metadata client library
 * (com.ralnoro.metadata.remote) and of the metadata server (com.ralnoro.metadata.server): one
 * metadata object, its scalar values (attributes) and its associations. Linking and unlinking keep
 * both directions of an association that MdSchema pairs.
 */
package com.ralnoro.metadata.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MdNode
{
    private final String _type;

    private String _id;

    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();

    private final Map<String, List<MdNode>> _associations = new LinkedHashMap<String, List<MdNode>>();

    public MdNode(final String type, final String id)
    {
        _type = type;
        _id = id;
    }

    public final String getType()
    {
        return _type;
    }

    public final String getId()
    {
        return _id;
    }

    public final void setId(final String id)
    {
        _id = id;
    }

    /** @return the live map of the attributes (without Id) */
    public final Map<String, String> getAttributes()
    {
        return _attributes;
    }

    /** @return the value, or null when the attribute is not set */
    public final String getAttribute(final String name)
    {
        return _attributes.get(name);
    }

    /** Sets a value; null removes the attribute. */
    public final void setAttribute(final String name, final String value)
    {
        if (value == null)
        {
            _attributes.remove(name);
        }
        else
        {
            _attributes.put(name, value);
        }
    }

    /** @return the names of the associations this object holds a list for */
    public final Set<String> getAssociationNames()
    {
        return Collections.unmodifiableSet(_associations.keySet());
    }

    /** @return a read-only view of the association (empty when the object holds none) */
    public final List<MdNode> getAssociation(final String name)
    {
        final List<MdNode> list = _associations.get(name);
        return list == null ? Collections.<MdNode>emptyList() : Collections.unmodifiableList(list);
    }

    private List<MdNode> list(final String name)
    {
        List<MdNode> list = _associations.get(name);
        if (list == null)
        {
            list = new ArrayList<MdNode>(2);
            _associations.put(name, list);
        }
        return list;
    }

    /**
     * Adds the target to the association (at the index, or at the end for -1) unless it is there,
     * and this object to the other direction. A single-valued side gives up its former object.
     */
    public final void link(final String association, final int index, final MdNode target)
    {
        final List<MdNode> list = list(association);
        if (list.contains(target))
        {
            return;
        }
        if (MdSchema.isSingleValued(association))
        {
            while (!list.isEmpty())
            {
                unlink(association, list.get(0));
            }
        }
        if (index < 0 || index > list.size())
        {
            list.add(target);
        }
        else
        {
            list.add(index, target);
        }
        final String inverse = MdSchema.getInverse(association);
        if (inverse != null)
        {
            final List<MdNode> back = target.list(inverse);
            if (!back.contains(this))
            {
                if (MdSchema.isSingleValued(inverse))
                {
                    while (!back.isEmpty())
                    {
                        back.get(0).unlink(association, target);
                    }
                }
                back.add(this);
            }
        }
    }

    /** Removes the target from the association and this object from the other direction. */
    public final void unlink(final String association, final MdNode target)
    {
        final List<MdNode> list = _associations.get(association);
        if (list != null)
        {
            list.remove(target);
        }
        final String inverse = MdSchema.getInverse(association);
        if (inverse != null)
        {
            final List<MdNode> back = target._associations.get(inverse);
            if (back != null)
            {
                back.remove(this);
            }
        }
    }

    /** Makes sure the object holds a list for the association, possibly empty. */
    public final void declareAssociation(final String association)
    {
        list(association);
    }

    /** Removes every association of this object, both directions. */
    public final void unlinkAll()
    {
        for (final String association : new ArrayList<String>(_associations.keySet()))
        {
            for (final MdNode target : new ArrayList<MdNode>(_associations.get(association)))
            {
                unlink(association, target);
            }
        }
    }

    /** Removes the target from every association of this object (one direction only). */
    public final void removeReferencesTo(final MdNode target)
    {
        for (final List<MdNode> list : _associations.values())
        {
            list.remove(target);
        }
    }

    @Override
    public String toString()
    {
        return _type + "[" + _id + "]";
    }
}

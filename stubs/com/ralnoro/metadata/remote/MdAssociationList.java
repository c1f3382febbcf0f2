/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the live list
 * an association getter returns. Adding and removing (also through iterator().remove()) change
 * both directions of the association and record the change for MdStore.updatedMetadataAll.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.xml.MdNode;

import java.rmi.RemoteException;
import java.util.AbstractList;
import java.util.List;

final class MdAssociationList extends AbstractList<Object>
{
    private final MdObject _owner;

    private final String _association;

    MdAssociationList(final MdObject owner, final String association)
    {
        _owner = owner;
        _association = association;
    }

    private List<MdNode> nodes()
    {
        return _owner.getAssociation(_association);
    }

    @Override
    public Object get(final int index)
    {
        return ((MdObject) nodes().get(index)).getProxy();
    }

    @Override
    public int size()
    {
        return nodes().size();
    }

    /** Loads what the change touches (see MdObject.prepareChange); a failure is unchecked here. */
    private void prepareChange(final MdObject target)
    {
        try
        {
            _owner.prepareChange(_association, target);
        }
        catch (final MdException | RemoteException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void add(final int index, final Object element)
    {
        final MdObject target = _owner.getStore().member(element);
        prepareChange(target);
        _owner.declareAssociation(_association);
        _owner.link(_association, index, target);
        _owner._changedAssociations.add(_association);
        modCount++;
    }

    @Override
    public Object remove(final int index)
    {
        final MdObject target = (MdObject) nodes().get(index);
        prepareChange(target);
        _owner.unlink(_association, target);
        _owner._changedAssociations.add(_association);
        modCount++;
        return target.getProxy();
    }

    @Override
    public Object set(final int index, final Object element)
    {
        final Object old = remove(index);
        add(index, element);
        return old;
    }
}

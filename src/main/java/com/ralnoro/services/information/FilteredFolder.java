/*
 * Presents the result of a tree search as a folder of type "Tree" that stands for the folder
 * searched, carrying the filter that was used and the found objects as its members. getFolders
 * returns only the members that are folders themselves, in their original order.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.FolderInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The folder a tree search returns: it stands for the folder searched, its members are the
 * objects found below it.
 */
final class FilteredFolder extends Folder implements FilteredFolderInterface
{
    private static final long serialVersionUID = 1L;
    private final FilterInterface _filter;
    private final List _members;

    FilteredFolder(final RepositoryInterface repository, final String reposKey, final String reposId, final String name,
        final FilterInterface filter, final List members)
    {
        // The type is always "Tree", whatever type the searched folder had.
        super(repository, reposKey, reposId, "Tree");
        setName(name);
        _filter = filter;
        // The list is kept as given, but getMembers and getFolders hand out new lists on each
        // call, so changes a caller makes to those lists do not reach it.
        _members = members;
    }

    public FilterInterface getFilter()
    {
        return _filter;
    }

    public List getMembers()
    {
        return new ArrayList(_members);
    }

    public List getFolders()
    {
        final List folders = new ArrayList();
        for (final Iterator it = _members.iterator(); it.hasNext();)
        {
            final Object next = it.next();
            if (next instanceof FolderInterface)
            {
                folders.add(next);
            }
        }
        return folders;
    }
}

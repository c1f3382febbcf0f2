package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.FilterInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A folder as a tree search sees it: its members are the objects below it that pass the filter,
 * and the folders on the way to them.
 */
public interface FilteredFolderInterface extends FolderInterface
{
    public FilterInterface getFilter() throws RemoteException;

    /** @return the member folders, themselves filtered (FilteredFolderInterface) */
    public List getFolders() throws ServiceException, RemoteException;
}

package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A text kept as an object of a repository (a note of another object, a stored configuration):
 * its text or bytes, its role (what the text is for) and its type (the text's format).
 */
@SASScope("ALL")
public interface TextStoreInterface extends MetadataInterface
{
    public boolean containsBytes() throws ServiceException, RemoteException;

    public byte[] getBytes() throws ServiceException, RemoteException;

    public String getText() throws ServiceException, RemoteException;

    public String getTextRole() throws ServiceException, RemoteException;

    public String getTextType() throws ServiceException, RemoteException;

    public void setBytes(byte[] bytes) throws ServiceException, RemoteException;

    public void setText(String value) throws ServiceException, RemoteException;

    public void setTextRole(String role) throws ServiceException, RemoteException;

    public void setTextType(String type) throws ServiceException, RemoteException;
}

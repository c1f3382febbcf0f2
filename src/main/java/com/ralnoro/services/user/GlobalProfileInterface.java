package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

/**
 * The root profile of a user: besides the profile of each application, the user's name, mail
 * addresses, locale, personal repository and the profiles of its groups.
 */
@SASScope("ALL")
public interface GlobalProfileInterface extends ProfileInterface
{
    void addMail(String mail) throws ServiceException, RemoteException;

    GroupProfileInterface getGroupProfile(String name) throws RemoteException;

    List getGroupProfiles() throws RemoteException;

    Locale getLocale() throws ServiceException, RemoteException;

    List getMail() throws ServiceException, RemoteException;

    String getName() throws RemoteException;

    PersonalRepositoryInterface getPersonalRepository() throws ServiceException, RemoteException;

    void removeMail(String mail) throws ServiceException, RemoteException;

    void setLocale(Locale locale) throws ServiceException, RemoteException;

    /**
     * Replaces the mail addresses with the one.
     */
    void setMail(String mail) throws ServiceException, RemoteException;

    void setName(String name) throws RemoteException;
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PersonalRepositoryInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;

/**
 * The profile of a user for an application, as the user service loads it: besides what a profile
 * holds, the user's name, mail addresses and locale (kept as values of the application "Global"),
 * its personal repository and the profiles of its groups.
 */
@SASScope("ALL")
public class GlobalProfile extends Profile implements GlobalProfileInterface
{
    private static final long serialVersionUID = 1L;

    /** The application under which the values of the user are kept. */
    static final String GLOBAL_APPLICATION = "Global";

    private static final String ATTRIBUTE_NAME = "name";

    private static final String ATTRIBUTE_MAIL = "mail";

    private List<GroupProfileInterface> _groupProfiles;

    /**
     * @param application the application of the profile
     */
    public GlobalProfile(final String application) throws RemoteException
    {
        super(application);
    }

    /**
     * @return the user's name as set, else the name of the user the profile was loaded for
     */
    @Override
    public String getName()
    {
        final List<String> names = getValues(GLOBAL_APPLICATION, ATTRIBUTE_NAME);
        if (!names.isEmpty())
        {
            return names.get(0);
        }
        return getUserContext() == null ? null : getUserContext().getName();
    }

    @Override
    public void setName(final String name)
    {
        setValues(GLOBAL_APPLICATION, ATTRIBUTE_NAME,
            name == null ? Collections.<String>emptyList() : Collections.singletonList(name));
    }

    @Override
    public List getMail() throws ServiceException, RemoteException
    {
        return getAttributes(GLOBAL_APPLICATION, ATTRIBUTE_MAIL);
    }

    @Override
    public void addMail(final String mail) throws ServiceException, RemoteException
    {
        if (!getAttributes(GLOBAL_APPLICATION, ATTRIBUTE_MAIL).contains(mail))
        {
            addAttribute(GLOBAL_APPLICATION, ATTRIBUTE_MAIL, mail);
        }
    }

    @Override
    public void removeMail(final String mail) throws ServiceException, RemoteException
    {
        final List<String> mails = getValues(GLOBAL_APPLICATION, ATTRIBUTE_MAIL);
        mails.remove(mail);
        setValues(GLOBAL_APPLICATION, ATTRIBUTE_MAIL, mails);
    }

    @Override
    public void setMail(final String mail) throws ServiceException, RemoteException
    {
        setAttribute(GLOBAL_APPLICATION, ATTRIBUTE_MAIL, mail);
    }

    @Override
    public Locale getLocale() throws ServiceException, RemoteException
    {
        return getLocale(GLOBAL_APPLICATION);
    }

    @Override
    public void setLocale(final Locale locale) throws ServiceException, RemoteException
    {
        setLocale(GLOBAL_APPLICATION, locale);
    }

    /**
     * @return the folder holding the profile's metadata object, where it is a personal repository;
     *         else null
     */
    @Override
    public PersonalRepositoryInterface getPersonalRepository() throws ServiceException, RemoteException
    {
        final FolderInterface folder = getMetadata() == null ? null : getMetadata().getParent();
        return folder instanceof PersonalRepositoryInterface ? (PersonalRepositoryInterface) folder : null;
    }

    /**
     * @return the profiles of the user's groups that the profile domain holds (loaded once)
     */
    @Override
    public synchronized List getGroupProfiles()
    {
        if (_groupProfiles == null)
        {
            _groupProfiles = new ArrayList<GroupProfileInterface>();
            final UserContextInterface user = getUserContext();
            if (user != null && getRepository() != null)
            {
                for (final String group : user.getGroups())
                {
                    try
                    {
                        final GroupProfile groupProfile = Profiles.loadGroupProfile(this, group);
                        if (groupProfile != null)
                        {
                            _groupProfiles.add(groupProfile);
                        }
                    }
                    catch (final ServiceException | RemoteException e)
                    {
                        LogManager.getLogger(GlobalProfile.class).warn(e.getLocalizedMessage(), e);
                    }
                }
            }
        }
        return new ArrayList<GroupProfileInterface>(_groupProfiles);
    }

    /**
     * @return the profile of the user's group of that name, or null
     */
    @Override
    public GroupProfileInterface getGroupProfile(final String name)
    {
        for (final Object groupProfile : getGroupProfiles())
        {
            if (((GroupProfile) groupProfile).getGroupName().equals(name))
            {
                return (GroupProfileInterface) groupProfile;
            }
        }
        return null;
    }

    @Override
    public void destroy()
    {
        synchronized (this)
        {
            if (_groupProfiles != null)
            {
                for (final GroupProfileInterface groupProfile : _groupProfiles)
                {
                    ((GroupProfile) groupProfile).destroy();
                }
                _groupProfiles = null;
            }
        }
        super.destroy();
    }
}

package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.RepositoryDef;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Finds the profiles of users per the profile domains of the user service configuration. A
 * profile domain names where the profiles of an application are: the url of the repository
 * (protocol://host:port), its protocol (type; else the url's), the metadata type of the profile
 * objects (class; "Profile" where none), the search that finds the object of a name (filter, with
 * {0} for the name; else the object of the type with that name) and the folder path holding them
 * (base). The profile object of a user (or group) is named after it; the user's connection to the
 * repository, through the information service, reads and writes it.
 */
@SASScope
final class Profiles
{
    /** The metadata type of profile objects where the profile domain names none. */
    static final String DEFAULT_PROFILE_TYPE = "Profile";

    private Profiles()
    {
    }

    /**
     * @param create whether the profile is started empty (its object made where there is none)
     *        rather than loaded
     * @return the profile of the user for the application
     * @throws ServiceException if the application has no profile domain, there is no information
     *         service, the repository cannot be reached, or (to load) the user has no profile
     */
    static ProfileInterface newProfile(final UserService service, final UserContextInterface user,
                                       final String application, final boolean create)
        throws ServiceException, RemoteException
    {
        final ProfileDomain domain = getDefinition(service, application);
        final RepositoryInterface repository = connect(service, user, domain);
        MetadataInterface metadata = find(repository, domain, user.getName());
        final GlobalProfile profile = new GlobalProfile(application);
        if (create)
        {
            if (metadata == null)
            {
                metadata = repository.newMetadata(getFolderId(repository, domain), user.getName(), getType(domain));
            }
            profile.create(metadata, user, repository, domain);
        }
        else
        {
            if (metadata == null)
            {
                profile.destroy();
                throw new ServiceException(Message.format(RB.getResources(), "Profiles.noProfile.ex.fmt.txt",
                    user.getName(), application));
            }
            profile.load(metadata, user, repository, domain);
        }
        return profile;
    }

    /**
     * @return the profile of the person for the application, read through the connection of the
     *         user the person was fetched for
     */
    static ProfileInterface getProfile(final UserService service, final PersonInterface person,
                                       final String application)
        throws ServiceException, RemoteException
    {
        final ProfileDomain domain = getDefinition(service, application);
        final RepositoryInterface personRepository = person.getRepository();
        final UserContextInterface user = personRepository == null ? null : personRepository.getUserContext();
        if (user == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profiles.noUser.ex.fmt.txt", person.getName()));
        }
        final RepositoryInterface repository = connect(service, user, domain);
        final MetadataInterface metadata = find(repository, domain, person.getName());
        if (metadata == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profiles.noProfile.ex.fmt.txt",
                person.getName(), application));
        }
        final GlobalProfile profile = new GlobalProfile(application);
        profile.load(metadata, user, repository, domain);
        return profile;
    }

    /**
     * @return the profile of the group in the repository and domain of the user's profile, or null
     *         if there is none
     */
    static GroupProfile loadGroupProfile(final Profile userProfile, final String group)
        throws ServiceException, RemoteException
    {
        final MetadataInterface metadata = find(userProfile.getRepository(), userProfile.getProfileDomain(), group);
        if (metadata == null)
        {
            return null;
        }
        final GroupProfile profile = new GroupProfile(userProfile.getApplication(), group);
        profile.load(metadata, userProfile.getUserContext(), userProfile.getRepository(), userProfile.getProfileDomain());
        return profile;
    }

    private static ProfileDomain getDefinition(final UserService service, final String application)
        throws ServiceException
    {
        final ProfileDomain domain = service.getProfileDefinition(application);
        if (domain == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profiles.noProfileDomain.ex.fmt.txt", application));
        }
        return domain;
    }

    /**
     * @return the user's connection to the repository of the profile domain's url
     */
    private static RepositoryInterface connect(final UserService service, final UserContextInterface user,
                                               final ProfileDomain domain)
        throws ServiceException, RemoteException
    {
        final InformationServiceInterface informationService = service.getInformationService();
        if (informationService == null)
        {
            throw new ServiceException(RB.getStringResource("Profiles.noInformationService.ex.txt"));
        }
        final String url = domain.getUrl() == null ? "" : domain.getUrl();
        final int hostStart = url.indexOf("://");
        final String protocol = domain.getType() != null && domain.getType().length() > 0 ? domain.getType()
            : hostStart > 0 ? url.substring(0, hostStart) : null;
        if (hostStart < 0 || protocol == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profiles.invalidUrl.ex.fmt.txt", url));
        }
        String hostPort = url.substring(hostStart + 3);
        if (hostPort.indexOf('/') >= 0)
        {
            hostPort = hostPort.substring(0, hostPort.indexOf('/'));
        }
        final int colon = hostPort.lastIndexOf(':');
        final RepositoryDef definition = new RepositoryDef(colon < 0 ? hostPort : hostPort.substring(0, colon),
            colon < 0 ? null : hostPort.substring(colon + 1), user.getDomain(), null, protocol);
        return informationService.connect(user, definition);
    }

    /**
     * @return the profile object of the name, in the folder of the domain's base if it has one
     */
    static MetadataInterface find(final RepositoryInterface repository, final ProfileDomain domain, final String name)
        throws ServiceException, RemoteException
    {
        final Filter filter = new Filter();
        filter.setType(getType(domain));
        final String search = domain.getFilter();
        if (search != null && search.trim().length() > 0)
        {
            filter.setExplicitSearchString(domain.getType(), search.replace("{0}", name));
        }
        else
        {
            filter.setFilterComponent(new FilterComponent("Name", FilterComponent.EQUALS, name));
        }
        final String folderId = getFolderId(repository, domain);
        for (final Iterator it = repository.search(filter).iterator(); it.hasNext();)
        {
            final MetadataInterface metadata = (MetadataInterface) it.next();
            final FolderInterface parent = folderId == null ? null : metadata.getParent();
            if (folderId == null || parent != null && folderId.equals(parent.getReposId()))
            {
                return metadata;
            }
        }
        return null;
    }

    private static String getType(final ProfileDomain domain)
    {
        final String type = domain.getClassName();
        return type == null || type.trim().length() == 0 ? DEFAULT_PROFILE_TYPE : type.trim();
    }

    /**
     * @return the id of the folder at the domain's base path, or null where it names none
     * @throws ServiceException if there is no folder at that path
     */
    private static String getFolderId(final RepositoryInterface repository, final ProfileDomain domain)
        throws ServiceException, RemoteException
    {
        final String base = domain.getBase();
        if (base == null || base.trim().length() == 0)
        {
            return null;
        }
        final MetadataInterface folder = repository.getObjectByPath(new PathUrl(base.trim()));
        if (!(folder instanceof FolderInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profiles.noFolder.ex.fmt.txt", base));
        }
        return folder.getReposId();
    }
}

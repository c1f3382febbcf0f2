/*
 * Keeps a tree of profiles, where each node holds attribute value lists and locales keyed by
 * application, plus named subprofiles. The root alone carries the load state: metadata object,
 * user context, repository, domain, load flag, refresh cycle and load time, and subprofiles reach
 * these through root(). Most public accessors are synchronized on the node and first call
 * refreshIfDue, which reloads the whole tree from the metadata attribute once the root's cycle has
 * passed. load or create must set the load parameters before refresh or persist can work; without
 * a metadata object both throw. persist finds this node's element in the stored XML by the path of
 * names from the root, rewrites it with write, and stores the XML back with update.
 */
package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A profile: attributes per application, a locale per application and named subprofiles. The
 * root profile of a tree is loaded from and persisted to one metadata object, whose attribute
 * ProfileData holds the tree as XML:
 * <pre>
 * &lt;Profile name="Reports"&gt;
 *   &lt;Attribute application="Reports" name="color"&gt;&lt;Value&gt;blue&lt;/Value&gt;&lt;/Attribute&gt;
 *   &lt;Locale application="Reports" value="en-US"/&gt;
 *   &lt;Profile name="Layout"&gt;...&lt;/Profile&gt;
 * &lt;/Profile&gt;
 * </pre>
 * A profile is exported for RMI when made, so a client in another process works on it remotely.
 */
@SASScope("ALL")
public class Profile extends UnicastRemoteObject implements ProfileInterface
{
    /**
     * Runs when the class is loaded, so before the constructor exports the first profile.
     */
    static
    {
        // Exported with a dynamic proxy: Profile_Stub is not used.
        AbstractRemoteService.ignoreStubClasses();
    }

    private static final long serialVersionUID = 1L;

    /** The attribute of the metadata object that holds the profile. */
    static final String DATA_ATTRIBUTE = "ProfileData";

    /**
     * read and write use these same element names, so changing one changes which stored data can
     * be read back.
     */
    private static final String ELEMENT_PROFILE = "Profile";

    private static final String ELEMENT_ATTRIBUTE = "Attribute";

    private static final String ELEMENT_VALUE = "Value";

    private static final String ELEMENT_LOCALE = "Locale";

    /**
     * For a root this is the application; for a subprofile it is the key its parent holds it
     * under, the segment in getPathFromRoot and the stored name attribute.
     */
    private final String _application;

    /** application -> attribute name -> values */
    private final Map<String, Map<String, List<String>>> _attributes = new LinkedHashMap<String, Map<String, List<String>>>();

    /**
     * No value here is null: setLocale removes the key for a null locale, and read stores what
     * Locale.forLanguageTag returns.
     */
    private final Map<String, Locale> _locales = new LinkedHashMap<String, Locale>();

    /**
     * Insertion order is kept, so write emits subprofiles in the order they were added or read.
     * Each value's _parent is this profile; addProfile, removeProfile, read and clear keep that
     * link in step with this map.
     */
    private final Map<String, Profile> _subprofiles = new LinkedHashMap<String, Profile>();

    /**
     * Null only on the root; root() follows these links upward.
     */
    private Profile _parent;

    /**
     * This and the next two fields are only used on the root, through root(); being transient, a
     * serialized copy holds none of them.
     */
    private transient MetadataInterface _metadata;

    private transient UserContextInterface _userContext;

    private transient RepositoryInterface _repository;

    /**
     * Read through root() like the transient fields, but kept when the profile is serialized.
     */
    private ProfileDomain _domain;

    /**
     * Set by create and by a successful refresh; isLoaded reads the root's flag.
     */
    private boolean _isLoaded;

    /**
     * In msec; 0 or less turns reloading in refreshIfDue off.
     */
    private long _refreshCycle;

    /**
     * Example: with a cycle of 60000 and a load at 1000, the first root access at 61000 or later
     * reloads.
     */
    private long _loadTime;

    /**
     * Makes (and exports) an empty profile.
     *
     * @param application the application of the profile (for a subprofile, its name)
     */
    public Profile(final String application) throws RemoteException
    {
        // The superclass constructor exports the object with the port and socket factories given
        // for Profile, so every new Profile is exported, each subprofile read from XML included.
        super(SSLRMISocketFactories.getInstance().getPortForClass(0, Profile.class),
            SSLRMISocketFactories.getInstance().getRMIClientSocketFactoryForClass(Profile.class),
            SSLRMISocketFactories.getInstance().getRMIServerSocketFactoryForClass(Profile.class));
        _application = application;
    }

    /*********************************************************************
     * Attributes and locales
     *********************************************************************/

    @Override
    public synchronized void addAttribute(final String application, final String name, final String value)
        throws ServiceException, RemoteException
    {
        // On a root whose cycle has passed, this reloads first, so the change applies to fresh
        // data; changes not yet persisted are dropped by that reload.
        refreshIfDue();
        // Appends, so the same value can be held twice.
        values(application, name, true).add(value);
    }

    @Override
    public synchronized void setAttribute(final String application, final String name, final String value)
        throws ServiceException, RemoteException
    {
        refreshIfDue();
        final List<String> values = values(application, name, true);
        values.clear();
        values.add(value);
    }

    @Override
    public synchronized String getAttribute(final String application, final String name)
        throws ServiceException, RemoteException
    {
        refreshIfDue();
        // An Attribute element read with no Value children gives an empty list, which yields null
        // here just like a missing attribute.
        final List<String> values = values(application, name, false);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public synchronized List getAttributes(final String application, final String name)
        throws ServiceException, RemoteException
    {
        refreshIfDue();
        final List<String> values = values(application, name, false);
        // A copy, so neither a local nor a remote caller can change the stored list.
        return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    @Override
    public synchronized Map getAllAttributes(final String application) throws ServiceException, RemoteException
    {
        refreshIfDue();
        // Each list is copied as well, not only the map.
        final Map<String, List<String>> all = new LinkedHashMap<String, List<String>>();
        final Map<String, List<String>> attributes = _attributes.get(application);
        if (attributes != null)
        {
            for (final Map.Entry<String, List<String>> entry : attributes.entrySet())
            {
                all.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
            }
        }
        return all;
    }

    @Override
    public synchronized void removeAttribute(final String application, final String name)
        throws ServiceException, RemoteException
    {
        refreshIfDue();
        final Map<String, List<String>> attributes = _attributes.get(application);
        if (attributes != null)
        {
            // The application's map stays, possibly empty; write then emits no element for it.
            attributes.remove(name);
        }
    }

    @Override
    public synchronized Locale getLocale(final String application) throws ServiceException, RemoteException
    {
        refreshIfDue();
        return _locales.get(application);
    }

    @Override
    public synchronized void setLocale(final String application, final Locale locale)
        throws ServiceException, RemoteException
    {
        refreshIfDue();
        if (locale == null)
        {
            _locales.remove(application);
        }
        else
        {
            _locales.put(application, locale);
        }
    }

    /**
     * @return the values of the attribute, or null where it has none and create is false
     */
    private List<String> values(final String application, final String name, final boolean create)
    {
        // With create false nothing is changed. The helper is not synchronized itself: its callers
        // are synchronized or, like read, run under the root's lock during refresh.
        Map<String, List<String>> attributes = _attributes.get(application);
        if (attributes == null)
        {
            if (!create)
            {
                return null;
            }
            attributes = new LinkedHashMap<String, List<String>>();
            _attributes.put(application, attributes);
        }
        List<String> values = attributes.get(name);
        if (values == null && create)
        {
            values = new ArrayList<String>(1);
            attributes.put(name, values);
        }
        return values;
    }

    @Override
    public String getApplication()
    {
        return _application;
    }

    /**
     * @return a copy of the values of the attribute (empty if none), read without a refresh
     */
    synchronized List<String> getValues(final String application, final String name)
    {
        // Unlike getAttributes, no reload happens here; GlobalProfile reads its name and mail
        // values through this.
        final List<String> values = values(application, name, false);
        return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    /**
     * Sets the values of the attribute; none removes it.
     */
    synchronized void setValues(final String application, final String name, final List<String> values)
    {
        // values must not be null; an empty list removes the attribute, which is how
        // GlobalProfile.setName(null) clears the name.
        if (values.isEmpty())
        {
            final Map<String, List<String>> attributes = _attributes.get(application);
            if (attributes != null)
            {
                attributes.remove(name);
            }
        }
        else
        {
            // The caller's list is copied into the stored one, not kept.
            final List<String> stored = values(application, name, true);
            stored.clear();
            stored.addAll(values);
        }
    }

    /*********************************************************************
     * Subprofiles
     *********************************************************************/

    /**
     * @throws ServiceException if a subprofile is held under the name and replace is false, or
     *         the profile is not one of this service
     */
    @Override
    public synchronized void addProfile(final String name, final ProfileInterface profile, final boolean replace)
        throws ServiceException, RemoteException
    {
        // Only a Profile can be linked, since its fields are set directly; a proxy or stub
        // implementing ProfileInterface is not a Profile and is refused.
        if (!(profile instanceof Profile))
        {
            throw new ServiceException(RB.getStringResource("Profile.foreignProfile.ex.txt"));
        }
        if (!replace && _subprofiles.containsKey(name))
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profile.profileExists.ex.fmt.txt", name,
                getPathFromRoot()));
        }
        // Replacing a different profile cuts the old one's parent link; putting the same object
        // again leaves it linked. Removal from a previous parent's map is done by
        // setParentProfile, not here.
        final Profile old = _subprofiles.put(name, (Profile) profile);
        if (old != null && old != profile)
        {
            old._parent = null;
        }
        ((Profile) profile)._parent = this;
    }

    @Override
    public void createSubprofile(final ProfileInterface profile) throws ServiceException, RemoteException
    {
        // The subprofile's application becomes its name; a name already held throws.
        addProfile(profile.getApplication(), profile, false);
    }

    @Override
    public ProfileInterface getProfile(final String name) throws ServiceException, RemoteException
    {
        return getProfile(name, false);
    }

    @Override
    public synchronized ProfileInterface getProfile(final String name, final boolean create)
        throws ServiceException, RemoteException
    {
        // Example: getProfile("Layout", true) on a root with no subprofiles makes, exports and
        // links Layout; it is stored only when persisted.
        refreshIfDue();
        Profile profile = _subprofiles.get(name);
        if (profile == null && create)
        {
            profile = new Profile(name);
            addProfile(name, profile, false);
        }
        return profile;
    }

    @Override
    public synchronized boolean removeProfile(final String name)
    {
        // No reload, persist or unexport happens here; deleteProfile adds those.
        final Profile removed = _subprofiles.remove(name);
        if (removed != null)
        {
            removed._parent = null;
        }
        return removed != null;
    }

    /**
     * Removes the subprofile and persists the profile without it.
     */
    @Override
    public void deleteProfile(final String name) throws ServiceException, RemoteException
    {
        final Profile removed;
        synchronized (this)
        {
            // Checked and removed under one lock, so a concurrent removal cannot slip between the
            // check and the removal.
            removed = _subprofiles.get(name);
            if (removed == null)
            {
                throw new ServiceException(Message.format(RB.getResources(), "Profile.noProfile.ex.fmt.txt", name,
                    getPathFromRoot()));
            }
            removeProfile(name);
        }
        // Not recursive: the stored element of the removed subprofile goes because it is no longer
        // held, while the other stored subprofiles stay as stored. If this throws, the subprofile
        // is already unlinked and destroy is not reached.
        persist(null, false);
        removed.destroy();
    }

    @Override
    public synchronized Set keySet()
    {
        // Copies, so iterating them needs no lock.
        return new LinkedHashSet<String>(_subprofiles.keySet());
    }

    @Override
    public synchronized Collection values()
    {
        return new ArrayList<ProfileInterface>(_subprofiles.values());
    }

    @Override
    public synchronized ProfileInterface getParentProfile()
    {
        return _parent;
    }

    /**
     * @throws ServiceException if the profile is not one of this service
     */
    @Override
    public void setParentProfile(final ProfileInterface profile) throws ServiceException, RemoteException
    {
        // A null profile only detaches this profile from its parent by name; the tree is not
        // persisted.
        if (profile == null)
        {
            if (_parent != null)
            {
                _parent.removeProfile(_application);
            }
        }
        else
        {
            final Profile old = _parent;
            // The new parent links this profile under its own name, replacing any profile held
            // there. If the profile is not a Profile this throws before the old parent is touched.
            profile.addProfile(_application, this, true);
            if (old != null && old != profile)
            {
                synchronized (old)
                {
                    // Removed by value, under the old parent's lock. Example: moving Layout from A
                    // to B first links it in B, then drops A's entry.
                    old._subprofiles.values().remove(this);
                }
            }
        }
    }

    @Override
    public ProfileInterface getRootProfile()
    {
        return root();
    }

    private Profile root()
    {
        // Cost grows with the depth of the tree, and each accessor that refreshes or reads load
        // state walks it.
        Profile profile = this;
        while (profile._parent != null)
        {
            profile = profile._parent;
        }
        return profile;
    }

    @Override
    public String getPathFromRoot()
    {
        // Example: a root Reports with a subprofile Layout gives Reports/Layout.
        return _parent == null ? _application : _parent.getPathFromRoot() + '/' + _application;
    }

    /*********************************************************************
     * Loading and persisting
     *********************************************************************/

    @Override
    public UserContextInterface getUserContext()
    {
        return root()._userContext;
    }

    @Override
    public boolean isLoaded()
    {
        return root()._isLoaded;
    }

    @Override
    public synchronized void setLoadParameters(final MetadataInterface metadata, final UserContextInterface userContext,
                                               final RepositoryInterface repository, final ProfileDomain domain)
    {
        // Only stores the fields, on this node; called on a subprofile, the values are not seen,
        // since the getters read the root's.
        _metadata = metadata;
        _userContext = userContext;
        _repository = repository;
        _domain = domain;
    }

    /**
     * Starts the profile empty in the metadata object (replacing what it held).
     */
    @Override
    public void create(final MetadataInterface metadata, final UserContextInterface userContext,
                       final RepositoryInterface repository, final ProfileDomain domain)
        throws ServiceException, RemoteException
    {
        synchronized (this)
        {
            setLoadParameters(metadata, userContext, repository, domain);
            // Drops every value and unexports the subprofiles, so the stored data is replaced by
            // an empty profile.
            clear();
            _isLoaded = true;
            _loadTime = System.currentTimeMillis();
        }
        // Recursive, so the stored element keeps no children and holds only this profile's name.
        persist(null, true);
    }

    @Override
    public void load(final MetadataInterface metadata, final UserContextInterface userContext,
                     final RepositoryInterface repository, final ProfileDomain domain)
        throws ServiceException, RemoteException
    {
        synchronized (this)
        {
            setLoadParameters(metadata, userContext, repository, domain);
        }
        // Works from root(), so it loads the whole tree from the root's metadata.
        refresh();
    }

    /**
     * Loads the tree again from its metadata object.
     *
     * @throws ServiceException if no metadata object is set or what it holds is not a profile
     */
    @Override
    public void refresh() throws ServiceException, RemoteException
    {
        final Profile root = root();
        if (root._metadata == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profile.notLoadable.ex.fmt.txt", getPathFromRoot()));
        }
        // Read before taking the root's lock, so the lock is not held during the metadata call.
        final String data = root._metadata.getAttribute(DATA_ATTRIBUTE);
        synchronized (root)
        {
            // Subprofiles handed out before are detached and unexported here; callers must get
            // them again with getProfile. Blank or missing data leaves an empty, loaded tree.
            root.clear();
            if (data != null && data.trim().length() > 0)
            {
                try
                {
                    root.read(XMLUtil.convertStringToDocument(data).getDocumentElement());
                }
                catch (final IllegalArgumentException e)
                {
                    // The tree has already been cleared at this point, and the load flag and load
                    // time keep their earlier values.
                    throw new ServiceException(e, Message.format(RB.getResources(), "Profile.invalidData.ex.fmt.txt",
                        root.getPathFromRoot()));
                }
            }
            root._isLoaded = true;
            root._loadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setRefreshCycle(final long cycle)
    {
        // Setting it on any node of the tree sets it on the root.
        root()._refreshCycle = cycle;
    }

    /**
     * Loads the tree again where its refresh cycle has passed since it was loaded. Only the root
     * does so, since a refresh replaces the subprofiles.
     */
    private void refreshIfDue() throws ServiceException, RemoteException
    {
        final Profile root = root();
        // Subprofile accessors never pass this test, so they never reload; neither does a root
        // without a metadata object.
        if (root == this && root._refreshCycle > 0 && root._metadata != null
            && System.currentTimeMillis() - root._loadTime >= root._refreshCycle)
        {
            refresh();
        }
    }

    /**
     * Writes the profile (or its subprofile of the name) to the metadata object of the tree.
     *
     * @param recursive whether the subprofiles are written as they are now; if not, the stored
     *        ones it holds are kept as stored
     * @throws ServiceException if there is no such subprofile, or no metadata object is set
     */
    @Override
    public void persist(final String name, final boolean recursive) throws ServiceException, RemoteException
    {
        if (name != null)
        {
            // A named subprofile is written as if persist had been called on it.
            final Profile profile;
            synchronized (this)
            {
                profile = _subprofiles.get(name);
            }
            if (profile == null)
            {
                throw new ServiceException(Message.format(RB.getResources(), "Profile.noProfile.ex.fmt.txt", name,
                    getPathFromRoot()));
            }
            profile.persist(null, recursive);
            return;
        }
        final Profile root = root();
        if (root._metadata == null)
        {
            throw new ServiceException(Message.format(RB.getResources(), "Profile.notLoadable.ex.fmt.txt", getPathFromRoot()));
        }
        // The stored tree is read and written back under the root's lock, so two subprofiles
        // persisted at once both stay.
        synchronized (root)
        {
            final String stored = root._metadata.getAttribute(DATA_ATTRIBUTE);
            Document document = null;
            if (stored != null && stored.trim().length() > 0)
            {
                try
                {
                    document = XMLUtil.convertStringToDocument(stored);
                }
                catch (final IllegalArgumentException e)
                {
                    // Stored data that cannot be converted is not kept: persisting starts from an
                    // empty Profile element and writes over it.
                    document = null;
                }
            }
            if (document == null)
            {
                document = XMLUtil.convertStringToDocument("<" + ELEMENT_PROFILE + "/>");
            }
            // Finds (or makes) the stored element of this profile, by the names from the root.
            final List<String> path = new ArrayList<String>();
            // Names below the root only; the root element is matched without checking its name.
            // Example: for Reports/Layout/Fonts the path is Layout, Fonts.
            for (Profile profile = this; profile._parent != null; profile = profile._parent)
            {
                path.add(0, profile._application);
            }
            Element element = document.getDocumentElement();
            for (final String next : path)
            {
                Element child = null;
                // No break, so where two stored elements share a name, the last one is used.
                for (final Element candidate : children(element, ELEMENT_PROFILE))
                {
                    if (next.equals(candidate.getAttribute("name")))
                    {
                        child = candidate;
                    }
                }
                if (child == null)
                {
                    // Made when this profile or one above it was never stored.
                    child = document.createElement(ELEMENT_PROFILE);
                    child.setAttribute("name", next);
                    element.appendChild(child);
                }
                element = child;
            }
            write(document, element, recursive);
            // Written and updated under the root's lock, after write has rewritten just the one
            // element.
            root._metadata.setAttribute(DATA_ATTRIBUTE, XMLUtil.convertNodeToString(document.getDocumentElement()));
            root._metadata.update();
        }
    }

    /**
     * Writes this profile's values into the element, replacing those it held; its subprofiles
     * too where recursive. Else the stored subprofiles it still holds stay as stored, those it
     * no longer holds go, and those not yet stored are written.
     */
    private synchronized void write(final Document document, final Element element, final boolean recursive)
    {
        // A null application is stored as an empty name.
        element.setAttribute("name", _application == null ? "" : _application);
        final Set<String> stored = new LinkedHashSet<String>();
        final NodeList nodes = element.getChildNodes();
        // Walks backwards because the NodeList is live: removing children while going forward
        // would skip the node after each removal.
        for (int i = nodes.getLength() - 1; i >= 0; i--)
        {
            final Node node = nodes.item(i);
            // Recursive removes every child; otherwise only Profile elements naming a current
            // subprofile stay, and their names are recorded.
            if (recursive || !(node instanceof Element) || !ELEMENT_PROFILE.equals(node.getNodeName())
                || !_subprofiles.containsKey(((Element) node).getAttribute("name")))
            {
                element.removeChild(node);
            }
            else
            {
                stored.add(((Element) node).getAttribute("name"));
            }
        }
        // The first kept subprofile element, or null when none stayed; inserting before it places
        // attributes and locales ahead of kept subprofiles, and null appends.
        final Node first = element.getFirstChild();
        for (final Map.Entry<String, Map<String, List<String>>> application : _attributes.entrySet())
        {
            for (final Map.Entry<String, List<String>> attribute : application.getValue().entrySet())
            {
                final Element attributeElement = document.createElement(ELEMENT_ATTRIBUTE);
                attributeElement.setAttribute("application", application.getKey() == null ? "" : application.getKey());
                attributeElement.setAttribute("name", attribute.getKey());
                for (final String value : attribute.getValue())
                {
                    final Element valueElement = document.createElement(ELEMENT_VALUE);
                    valueElement.setTextContent(value);
                    attributeElement.appendChild(valueElement);
                }
                // Each insert goes before the same node, so attributes keep their map order.
                element.insertBefore(attributeElement, first);
            }
        }
        for (final Map.Entry<String, Locale> locale : _locales.entrySet())
        {
            final Element localeElement = document.createElement(ELEMENT_LOCALE);
            localeElement.setAttribute("application", locale.getKey() == null ? "" : locale.getKey());
            // read turns the tag back with Locale.forLanguageTag.
            localeElement.setAttribute("value", locale.getValue().toLanguageTag());
            element.insertBefore(localeElement, first);
        }
        for (final Profile subprofile : _subprofiles.values())
        {
            // In the recursive case nothing was kept, so every subprofile is written afresh; each
            // write locks that subprofile.
            if (!stored.contains(subprofile._application))
            {
                final Element child = document.createElement(ELEMENT_PROFILE);
                element.appendChild(child);
                subprofile.write(document, child, true);
            }
        }
    }

    /**
     * Takes the values and subprofiles the element holds.
     */
    private void read(final Element element) throws RemoteException
    {
        // Values are appended to existing lists, so the profile must be cleared first, as refresh
        // does.
        for (final Element attribute : children(element, ELEMENT_ATTRIBUTE))
        {
            final List<String> values = values(attribute.getAttribute("application"), attribute.getAttribute("name"), true);
            for (final Element value : children(attribute, ELEMENT_VALUE))
            {
                values.add(value.getTextContent());
            }
        }
        for (final Element locale : children(element, ELEMENT_LOCALE))
        {
            _locales.put(locale.getAttribute("application"), Locale.forLanguageTag(locale.getAttribute("value")));
        }
        for (final Element child : children(element, ELEMENT_PROFILE))
        {
            // Each subprofile read is a new, exported Profile; a later element with the same name
            // replaces an earlier one in the map.
            final Profile subprofile = new Profile(child.getAttribute("name"));
            subprofile._parent = this;
            _subprofiles.put(subprofile._application, subprofile);
            subprofile.read(child);
        }
    }

    /**
     * Forgets the values and subprofiles (the subprofiles are unexported).
     */
    private void clear()
    {
        // Not synchronized itself; create and refresh call it holding the lock of the profile
        // being cleared.
        _attributes.clear();
        _locales.clear();
        for (final Profile subprofile : _subprofiles.values())
        {
            subprofile._parent = null;
            subprofile.destroy();
        }
        _subprofiles.clear();
    }

    /**
     * Direct children only, not all descendants, so nested subprofiles' Attribute elements are not
     * picked up by their parent.
     */
    private static List<Element> children(final Element element, final String name)
    {
        final List<Element> children = new ArrayList<Element>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && name.equals(node.getNodeName()))
            {
                children.add((Element) node);
            }
        }
        return children;
    }

    /**
     * Unexports the profile and its subprofiles; what it holds is kept.
     */
    @Override
    public void destroy()
    {
        final List<Profile> subprofiles;
        synchronized (this)
        {
            // Copied under the lock so the recursive destroys run without holding it.
            subprofiles = new ArrayList<Profile>(_subprofiles.values());
        }
        for (final Profile subprofile : subprofiles)
        {
            subprofile.destroy();
        }
        try
        {
            // force true unexports even with calls in progress; a second destroy gets
            // NoSuchObjectException and ends quietly.
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (final NoSuchObjectException e)
        {
            // Not exported any more.
        }
    }

    /**
     * @return the metadata object the tree is loaded from
     */
    MetadataInterface getMetadata()
    {
        // These three getters read the root's fields, so any node of the tree gives the same
        // values.
        return root()._metadata;
    }

    /**
     * @return the repository the tree is loaded from
     */
    RepositoryInterface getRepository()
    {
        return root()._repository;
    }

    /**
     * @return the profile domain the tree is loaded per
     */
    ProfileDomain getProfileDomain()
    {
        return root()._domain;
    }

    @Override
    public String toString()
    {
        // Example: a subprofile Layout of root Reports prints as Profile [Reports/Layout]; a
        // subclass prints its own simple name.
        return getClass().getSimpleName() + " [" + getPathFromRoot() + ']';
    }
}

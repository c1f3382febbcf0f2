/*
 * Holds the information service's configuration as six insertion-ordered maps of definitions,
 * keyed by resource id except factory types, which are keyed by "protocol::type". Each add method
 * stores a definition and passes it to addResource, and each remove method calls
 * removeConsumedResource, so the maps and the base class's consumed-resource tracking change
 * together. appendDOM writes the maps under the root of an XML document in a fixed order, while
 * parsing and validation go through InformationServiceInitializer. mergeConfiguration folds
 * another configuration into a current one kind by kind, building a map from the other
 * configuration's resource ids to the matching ids here, which later kinds and the consumer usage
 * receive.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * The information service's configuration: repository protocols (protocol to repository class),
 * repository and server definitions, repository groups, smart object definitions and factory
 * types with their actions. The XML form is read by InformationServiceInitializer.
 */
@SASScope
public final class InformationServiceInitObject extends AbstractServiceComponentConfig
{
    private static final boolean IS_CONFIGURATION_UPDATEABLE = true;
    /**
     * Both bounds are handed to setUsageVersionCompatibility in the constructor.
     */
    private static final UsageVersion USAGEVERSION_OLDEST = new UsageVersion(0, 0);
    private static final UsageVersion USAGEVERSION_CURRENT = new UsageVersion(0, 0);

    /** The repository class of protocol "omi". */
    public static final String OMI_REPOSITORY_CLASS = "com.ralnoro.services.information.OMIServerRepository";
    /** The repository class of protocol "dav". */
    public static final String DAV_REPOSITORY_CLASS = "com.ralnoro.services.information.DAVRepository";

    /**
     * Keyed by resource id; the LinkedHashMaps keep insertion order, which sets the order of
     * elements written by appendDOM and is part of what equals compares.
     */
    private Map<String, RepositoryProtocol> _protocols = new LinkedHashMap<String, RepositoryProtocol>();
    private Map<String, RepositoryDef> _reposDefs = new LinkedHashMap<String, RepositoryDef>();
    private Map<String, ServerDef> _serverDefs = new LinkedHashMap<String, ServerDef>();
    private Map<String, RepositoryGroup> _groups = new LinkedHashMap<String, RepositoryGroup>();
    private Map<String, SmartDef> _smartDefs = new LinkedHashMap<String, SmartDef>();
    /** Factory types by "protocol::type". */
    private Map<String, FactoryType> _factoryTypes = new LinkedHashMap<String, FactoryType>();

    /**
     * The default configuration: the repository protocols "omi" and "dav".
     */
    public InformationServiceInitObject()
    {
        // Delegates with the flag set, so a configuration built through the public constructor
        // always starts with "omi" and "dav".
        this(true);
    }

    /**
     * With false every map starts empty, with no protocols at all.
     */
    InformationServiceInitObject(final boolean withDefaultProtocols)
    {
        // The base class gets the initializer's XML document and the updateable flag, and the
        // usage version range is set before any protocol is added.
        super(InformationServiceInitializer.getXMLDocument(), IS_CONFIGURATION_UPDATEABLE);
        setUsageVersionCompatibility(USAGEVERSION_OLDEST, USAGEVERSION_CURRENT);
        if (withDefaultProtocols)
        {
            // Added through addRepositoryProtocol, so each default is passed to addResource like
            // any later protocol.
            addRepositoryProtocol(new RepositoryProtocol("omi", OMI_REPOSITORY_CLASS));
            addRepositoryProtocol(new RepositoryProtocol("dav", DAV_REPOSITORY_CLASS));
        }
    }

    // ---------------------------------------------------------------- repository protocols

    public void addRepositoryProtocol(final RepositoryProtocol protocol)
    {
        // Protocol names match case-insensitively, so adding "OMI" displaces a stored "omi" even
        // when the two have different resource ids.
        final RepositoryProtocol old = getRepositoryProtocol(protocol.getProtocol());
        if (old != null)
        {
            // The old entry is dropped under its own resource id from both the map and the
            // consumed resources before the new one goes in, so at most one protocol per name
            // remains.
            _protocols.remove(old.getResourceID());
            removeConsumedResource(old.getResourceID());
        }
        _protocols.put(protocol.getResourceID(), protocol);
        addResource(protocol);
    }

    /** @return the protocol's definition, or null */
    public RepositoryProtocol getRepositoryProtocol(final String protocol)
    {
        // Linear scan in insertion order; a null argument matches nothing because equalsIgnoreCase
        // returns false for null, and entries with a null protocol are skipped.
        for (final RepositoryProtocol next : _protocols.values())
        {
            if (next.getProtocol() != null && next.getProtocol().equalsIgnoreCase(protocol))
            {
                return next;
            }
        }
        return null;
    }

    public List<RepositoryProtocol> getRepositoryProtocols()
    {
        // A new list on each call, so callers can add to or remove from it without touching the
        // map.
        return new ArrayList<RepositoryProtocol>(_protocols.values());
    }

    // ---------------------------------------------------------------- repository definitions

    public void addReposDef(final RepositoryDef def)
    {
        // A definition with the same resource id replaces the stored map entry; names are not
        // checked here, so two definitions can share a name.
        _reposDefs.put(def.getResourceID(), def);
        addResource(def);
    }

    public boolean removeReposDef(final RepositoryDef def)
    {
        // Removal goes by resource id, so any object carrying the id of a stored definition
        // removes that one; the result tells whether the map held it.
        removeConsumedResource(def.getResourceID());
        return _reposDefs.remove(def.getResourceID()) != null;
    }

    /** @return the repository definition of that name, or null */
    public RepositoryDef getReposDef(final String name)
    {
        // Exact, case-sensitive name match; the first match in insertion order wins and a null
        // name returns null.
        for (final RepositoryDef next : _reposDefs.values())
        {
            if (name != null && name.equals(next.getName()))
            {
                return next;
            }
        }
        return null;
    }

    public List<RepositoryDef> getReposDefs()
    {
        return new ArrayList<RepositoryDef>(_reposDefs.values());
    }

    // ---------------------------------------------------------------- server definitions

    public void addServerDef(final ServerDef def)
    {
        // A server definition with the same resource id replaces the stored map entry.
        _serverDefs.put(def.getResourceID(), def);
        addResource(def);
    }

    public boolean removeServerDef(final ServerDef def)
    {
        removeConsumedResource(def.getResourceID());
        return _serverDefs.remove(def.getResourceID()) != null;
    }

    public List<ServerDef> getServerDefs()
    {
        return new ArrayList<ServerDef>(_serverDefs.values());
    }

    // ---------------------------------------------------------------- repository groups

    public void addRepositoryGroup(final RepositoryGroup group)
    {
        // A group with the same resource id replaces the stored map entry.
        _groups.put(group.getResourceID(), group);
        addResource(group);
    }

    public boolean removeRepositoryGroup(final RepositoryGroup group)
    {
        removeConsumedResource(group.getResourceID());
        return _groups.remove(group.getResourceID()) != null;
    }

    public List<RepositoryGroup> getRepositoryGroups()
    {
        return new ArrayList<RepositoryGroup>(_groups.values());
    }

    // ---------------------------------------------------------------- smart objects

    public void addSmartDef(final SmartDef smartDef)
    {
        // Stored by resource id; a smart type already used by another definition is not checked
        // here.
        _smartDefs.put(smartDef.getResourceID(), smartDef);
        addResource(smartDef);
    }

    /** @return the smart object definition of that resource id, or null */
    public SmartDef getSmartDefUsingID(final String id)
    {
        // Direct lookup by resource id, unlike getSmartDefs, which is keyed by smart type.
        return _smartDefs.get(id);
    }

    /** @return the smart object definitions by smart type */
    public Map<String, SmartDef> getSmartDefs()
    {
        // Rebuilt on each call; if two definitions share a smart type, the later one's value wins
        // but the key keeps the position of the first, since putting an existing LinkedHashMap key
        // again does not move it.
        final Map<String, SmartDef> map = new LinkedHashMap<String, SmartDef>();
        for (final SmartDef next : _smartDefs.values())
        {
            map.put(next.getSmartType(), next);
        }
        return map;
    }

    /**
     * Adds an action to a smart object definition.
     */
    public boolean addSmartDefAction(final SmartDef smartDef, final SmartDef.ActionDef actionDef)
    {
        // The adapter is registered only when the definition accepted the action, so a refused
        // action leaves the consumed resources unchanged.
        final boolean added = smartDef.addAction(actionDef);
        if (added)
        {
            addResource(new SmartDefActionConsumedResourceAdapter(smartDef, actionDef));
        }
        return added;
    }

    // ---------------------------------------------------------------- factory types

    /**
     * @param create whether to create and keep the factory type when there is none
     * @return the factory type of that protocol and type, or null
     */
    public FactoryType getFactoryType(final String protocol, final String type, final boolean create)
    {
        // Example: protocol "omi" and type "folder" give the key "omi::folder"; a null protocol
        // becomes the text "null" in the key.
        final String key = protocol + "::" + type;
        FactoryType factoryType = _factoryTypes.get(key);
        // Without create a missing type returns null; with create the new, empty type is stored
        // and registered, so later calls with the same pair return that same object.
        if (factoryType == null && create)
        {
            factoryType = new FactoryType(protocol, type);
            _factoryTypes.put(key, factoryType);
            addResource(factoryType);
        }
        return factoryType;
    }

    /** @return the factory types by "protocol::type" */
    public Map<String, FactoryType> getFactoryTypes()
    {
        // A copy of the map that keeps its key order; the FactoryType values themselves are shared
        // with this configuration.
        return new LinkedHashMap<String, FactoryType>(_factoryTypes);
    }

    /**
     * Adds an action to a factory type, and the type to this configuration if it lacks it.
     */
    public boolean addFactoryAction(final FactoryType factoryType, final FactoryAction factoryAction)
    {
        // Same key form as getFactoryType.
        final String key = factoryType.getProtocol() + "::" + factoryType.getType();
        // Only a missing key stores the given type; if another object is already stored under that
        // key it stays, and the action below still goes to the given object.
        if (!_factoryTypes.containsKey(key))
        {
            _factoryTypes.put(key, factoryType);
            addResource(factoryType);
        }
        // As with smart definition actions, an adapter is registered only for an accepted action.
        final boolean added = factoryType.addFactoryAction(factoryAction);
        if (added)
        {
            addResource(new FactoryActionConsumedResourceAdapter(factoryType, factoryAction));
        }
        return added;
    }

    // ---------------------------------------------------------------- the XML document

    protected AbstractServiceComponentConfig createConfiguration(final Document document)
        throws ServiceException
    {
        // Builds a whole new configuration from the document rather than changing this one.
        return InformationServiceInitializer.parse(document);
    }

    protected DocumentFragment appendDOM(final Document document)
    {
        // Everything is appended straight to the existing root element, so the document must
        // already have one.
        final Element root = document.getDocumentElement();
        // Order written: protocols, repository definitions, server definitions, groups, smart
        // definitions, then factory actions, each kind in its map's insertion order.
        for (final RepositoryProtocol protocol : _protocols.values())
        {
            root.appendChild(protocol.createXMLElement(document));
        }
        for (final RepositoryDef def : _reposDefs.values())
        {
            // set skips null values, so an unset attribute is left off rather than written empty;
            // the two boolean flags go through String.valueOf and so are always written, as "true"
            // or "false".
            final Element element = document.createElement(RepositoryDef.ELEMENT_NAME);
            set(element, RepositoryDef.ATTRIBUTE_UID, def.getResourceID());
            set(element, RepositoryDef.ATTRIBUTE_NAME, def.getName());
            set(element, RepositoryDef.ATTRIBUTE_PROTOCOL, def.getProtocol());
            set(element, RepositoryDef.ATTRIBUTE_HOST, def.getHost());
            set(element, RepositoryDef.ATTRIBUTE_PORT, def.getPort());
            set(element, RepositoryDef.ATTRIBUTE_DOMAIN, def.getDomain());
            set(element, RepositoryDef.ATTRIBUTE_BASE, def.getBase());
            set(element, RepositoryDef.ATTRIBUTE_DESCRIPTION, def.getDescription());
            set(element, RepositoryDef.ATTRIBUTE_AUTOCONNECT, String.valueOf(def.getAuto()));
            set(element, RepositoryDef.ATTRIBUTE_PROXY, def.getProxy());
            set(element, RepositoryDef.ATTRIBUTE_ISSECURE, String.valueOf(def.getIsSecure()));
            set(element, RepositoryDef.ATTRIBUTE_HIBDIALECT, def.getHibDialect());
            // Options follow the attributes as child elements; a null map adds none.
            appendOptions(document, element, def.getAdvancedOptions());
            root.appendChild(element);
        }
        for (final ServerDef def : _serverDefs.values())
        {
            final Element element = document.createElement(ServerDef.ELEMENT_NAME);
            set(element, ServerDef.ATTRIBUTE_UID, def.getResourceID());
            set(element, ServerDef.ATTRIBUTE_NAME, def.getName());
            set(element, ServerDef.ATTRIBUTE_PROTOCOL, def.getProtocol());
            set(element, ServerDef.ATTRIBUTE_HOST, def.getHost());
            set(element, ServerDef.ATTRIBUTE_PORT, def.getPort());
            set(element, ServerDef.ATTRIBUTE_DOMAIN, def.getDomain());
            set(element, ServerDef.ATTRIBUTE_DESCRIPTION, def.getDescription());
            set(element, ServerDef.ATTRIBUTE_AUTOCONNECT, String.valueOf(def.getAuto()));
            set(element, ServerDef.ATTRIBUTE_PROXY, def.getProxy());
            set(element, ServerDef.ATTRIBUTE_ISSECURE, String.valueOf(def.getIsSecure()));
            appendOptions(document, element, def.getAdvancedOptions());
            // Each base location becomes its own child element carrying only a name attribute.
            for (final Iterator it = def.getBaseLocations().iterator(); it.hasNext();)
            {
                final Element base = document.createElement(InformationServiceInitializer.ELEMENT_BASE);
                set(base, InformationServiceInitializer.ATTRIBUTE_NAME, (String) it.next());
                element.appendChild(base);
            }
            root.appendChild(element);
        }
        for (final RepositoryGroup group : _groups.values())
        {
            final Element element = document.createElement(RepositoryGroup.ELEMENT_NAME);
            set(element, RepositoryGroup.ATTRIBUTE_UID, group.getResourceID());
            set(element, RepositoryGroup.ATTRIBUTE_NAME, group.getName());
            set(element, RepositoryGroup.ATTRIBUTE_DESCRIPTION, group.getDescription());
            // Members are written by name, one child element each.
            for (final String member : group.getGroupNames())
            {
                final Element memberElement = document.createElement(RepositoryGroup.ELEMENT_NAME_MEMBER);
                set(memberElement, InformationServiceInitializer.ATTRIBUTE_NAME, member);
                element.appendChild(memberElement);
            }
            root.appendChild(element);
        }
        for (final SmartDef smartDef : _smartDefs.values())
        {
            final Element element = document.createElement(SmartDef.ELEMENT_NAME);
            set(element, SmartDef.ATTRIBUTE_UID, smartDef.getResourceID());
            set(element, SmartDef.ATTRIBUTE_SMARTTYPE, smartDef.getSmartType());
            set(element, SmartDef.ATTRIBUTE_INTERFACE, smartDef.getInterfaceClass());
            // The filter element is written only for a filter class that is neither null nor of
            // zero length.
            if (smartDef.getFilterClass() != null && smartDef.getFilterClass().length() > 0)
            {
                element.appendChild(SmartDef.createElementFilter(document, smartDef.getFilterClass()));
            }
            // getActions is a map whose values are lists of actions; every action of every list is
            // written, in iteration order.
            for (final Iterator lists = smartDef.getActions().values().iterator(); lists.hasNext();)
            {
                for (final Iterator it = ((List) lists.next()).iterator(); it.hasNext();)
                {
                    element.appendChild(((SmartDef.ActionDef) it.next()).createElement(document));
                }
            }
            root.appendChild(element);
        }
        // Factory types have no element of their own: each action is written as one element
        // carrying its type's protocol and type, so a type without actions leaves nothing in the
        // XML.
        for (final FactoryType factoryType : _factoryTypes.values())
        {
            for (final Iterator it = factoryType.getFactoryActions().values().iterator(); it.hasNext();)
            {
                root.appendChild(FactoryAction.createXMLElementFactory(document, factoryType.getProtocol(),
                    factoryType.getType(), (FactoryAction) it.next()));
            }
        }
        // Returns null because every element was appended to the root directly.
        return null;
    }

    /**
     * Keys and values go through String.valueOf, so a null key or value is written as the text
     * "null" instead of being skipped as in set.
     */
    private static void appendOptions(final Document document, final Element element, final Map options)
    {
        if (options == null)
        {
            return;
        }
        for (final Iterator it = options.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            final Element option = document.createElement(InformationServiceInitializer.ELEMENT_OPTION);
            set(option, InformationServiceInitializer.ATTRIBUTE_NAME, String.valueOf(entry.getKey()));
            set(option, InformationServiceInitializer.ATTRIBUTE_VALUE, String.valueOf(entry.getValue()));
            element.appendChild(option);
        }
    }

    /**
     * A null value leaves the attribute absent instead of setting it.
     */
    private static void set(final Element element, final String name, final String value)
    {
        if (value != null)
        {
            element.setAttribute(name, value);
        }
    }

    protected DocumentFragment appendDOM(final Document document, final AbstractServiceComponentConfig newConfig)
        throws ServiceConfigurationException
    {
        // Writes the new configuration's definitions, not this one's; cast throws for any other
        // configuration type.
        return cast(newConfig).appendDOM(document);
    }

    protected void validateServiceConfigurationCustom(final Document document) throws ServiceException
    {
        // Validation is a full parse whose result is dropped: the document passes when parse
        // returns without throwing.
        InformationServiceInitializer.parse(document);
    }

    static void validate(final Document document) throws ServiceConfigurationException
    {
        // A null document and a document without a root element get the same error.
        if (document == null || document.getDocumentElement() == null)
        {
            throw new ServiceConfigurationException(
                RB.getStringResource("InformationServiceInitObject.nullDocument.ex.txt"));
        }
        final String name = document.getDocumentElement().getNodeName();
        // Only the root element's name is checked here, not its content.
        if (!InformationServiceInitializer.ELEMENT_INFORMATIONSERVICE.equals(name))
        {
            throw new ServiceConfigurationException(Message.format(RB.getResources(),
                "InformationServiceInitObject.invalidConfigDocElement.ex.fmt.txt",
                InformationServiceInitializer.ELEMENT_INFORMATIONSERVICE, name));
        }
    }

    protected String getServiceFactoryClassName()
    {
        return InformationServiceFactory.class.getName();
    }

    protected AbstractServiceComponentConfig getConfig(final Document document)
        throws ServiceConfigurationException, IllegalArgumentException
    {
        // A null document gives the default configuration, with the "omi" and "dav" protocols,
        // instead of an error.
        return document == null ? new InformationServiceInitObject() : InformationServiceInitializer.parse(document);
    }

    // ---------------------------------------------------------------- merging

    protected void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
        final AbstractServiceComponentConfig newConfig)
        throws ServiceConfigurationException, IllegalArgumentException
    {
        // Same merge, using the default policy.
        mergeConfiguration(currentConfig, newConfig, getDefaultMergePolicy());
    }

    /**
     * Merges each definition of the new configuration into the current one. A definition of the
     * same resource id, or an equal one, is merged into the current one; if the two conflict, the
     * new one replaces it when the policy allows, otherwise the merge fails. Any other definition
     * is added.
     */
    protected void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
        final AbstractServiceComponentConfig newConfig, final MergePolicy mergePolicy)
        throws ServiceConfigurationException, IllegalArgumentException
    {
        // Both casts throw before anything changes if either argument is not this type.
        final InformationServiceInitObject thisConfig = cast(currentConfig);
        final InformationServiceInitObject otherConfig = cast(newConfig);
        // A null policy falls back to the default policy.
        final MergePolicy policy = mergePolicy == null ? getDefaultMergePolicy() : mergePolicy;
        // Maps each resource id of the new configuration to the id of the definition that stands
        // for it here: the matched current definition's id, or its own id when it was added as a
        // clone. Smart definitions, factory types and the consumer usage receive it, so the kinds
        // must be merged in this order.
        final Map<String, String> idMap = new HashMap<String, String>();
        try
        {
            for (final RepositoryProtocol next : otherConfig._protocols.values())
            {
                // The by-name candidate for protocols is found case-insensitively, as in
                // getRepositoryProtocol.
                final RepositoryProtocol mine = find(thisConfig._protocols, next,
                    thisConfig.getRepositoryProtocol(next.getProtocol()));
                if (mine == null)
                {
                    // A clone is added rather than the new configuration's own object.
                    thisConfig.addRepositoryProtocol((RepositoryProtocol) next.clone());
                }
                else if (mine.hasConflict(next))
                {
                    // checkReplace throws before replace runs, so the conflicting definition stays
                    // as it was; definitions merged earlier in this call remain merged.
                    checkReplace(policy, mine, next);
                    mine.replace(next);
                }
                else
                {
                    mine.merge(next);
                }
                idMap.put(next.getResourceID(), mine == null ? next.getResourceID() : mine.getResourceID());
            }
            for (final RepositoryDef next : otherConfig._reposDefs.values())
            {
                // Repository definitions fall back to an exact name match.
                final RepositoryDef mine = find(thisConfig._reposDefs, next, thisConfig.getReposDef(next.getName()));
                if (mine == null)
                {
                    thisConfig.addReposDef((RepositoryDef) next.clone());
                }
                else if (mine.hasConflict(next))
                {
                    checkReplace(policy, mine, next);
                    mine.replace(next);
                }
                else
                {
                    mine.merge(next);
                }
                idMap.put(next.getResourceID(), mine == null ? next.getResourceID() : mine.getResourceID());
            }
            for (final ServerDef next : otherConfig._serverDefs.values())
            {
                ServerDef byName = null;
                // Unlike the lookups above, this loop does not stop at a match, so when several
                // server definitions share a name the last one wins; the group loop below works
                // the same way.
                for (final ServerDef candidate : thisConfig._serverDefs.values())
                {
                    if (candidate.getName() != null && candidate.getName().equals(next.getName()))
                    {
                        byName = candidate;
                    }
                }
                final ServerDef mine = find(thisConfig._serverDefs, next, byName);
                if (mine == null)
                {
                    thisConfig.addServerDef((ServerDef) next.clone());
                }
                else if (mine.hasConflict(next))
                {
                    checkReplace(policy, mine, next);
                    mine.replace(next);
                }
                else
                {
                    mine.merge(next);
                }
                idMap.put(next.getResourceID(), mine == null ? next.getResourceID() : mine.getResourceID());
            }
            for (final RepositoryGroup next : otherConfig._groups.values())
            {
                RepositoryGroup byName = null;
                for (final RepositoryGroup candidate : thisConfig._groups.values())
                {
                    if (candidate.getName() != null && candidate.getName().equals(next.getName()))
                    {
                        byName = candidate;
                    }
                }
                final RepositoryGroup mine = find(thisConfig._groups, next, byName);
                if (mine == null)
                {
                    thisConfig.addRepositoryGroup((RepositoryGroup) next.clone());
                }
                else if (mine.hasConflict(next))
                {
                    checkReplace(policy, mine, next);
                    // Groups receive this configuration and the policy, but not idMap.
                    mine.replace(next, thisConfig, policy);
                }
                else
                {
                    mine.merge(next, thisConfig, policy);
                }
                idMap.put(next.getResourceID(), mine == null ? next.getResourceID() : mine.getResourceID());
            }
            for (final SmartDef next : otherConfig._smartDefs.values())
            {
                // Smart definitions fall back to a match by smart type, through the map
                // getSmartDefs rebuilds for each entry.
                final SmartDef mine = find(thisConfig._smartDefs, next, thisConfig.getSmartDefs().get(next.getSmartType()));
                if (mine == null)
                {
                    thisConfig.addSmartDef((SmartDef) next.clone());
                }
                else if (mine.hasConflict(next))
                {
                    checkReplace(policy, mine, next);
                    // At this point idMap holds protocols, repository and server definitions,
                    // groups and the smart definitions before this one.
                    mine.replace(next, thisConfig, policy, idMap);
                }
                else
                {
                    mine.merge(next, thisConfig, policy, idMap);
                }
                idMap.put(next.getResourceID(), mine == null ? next.getResourceID() : mine.getResourceID());
            }
            for (final FactoryType next : otherConfig._factoryTypes.values())
            {
                // Matched only by protocol and type, never by resource id; with create set, mine
                // is never null, since a missing type is first created empty and registered, then
                // merged into or replaced from the new one.
                final FactoryType mine = thisConfig.getFactoryType(next.getProtocol(), next.getType(), true);
                if (mine.hasConflict(next))
                {
                    checkReplace(policy, mine, next);
                    mine.replace(next, thisConfig, policy, idMap);
                }
                else
                {
                    mine.merge(next, thisConfig, policy, idMap);
                }
                idMap.put(next.getResourceID(), mine.getResourceID());
            }
        }
        catch (CloneNotSupportedException e)
        {
            // A clone failure ends the merge as a configuration error; definitions handled before
            // it stay merged and the consumer usage is not merged.
            throw new ServiceConfigurationException(e, e.getMessage());
        }
        // Runs last, once idMap covers every kind, so the consumer usage merge receives the
        // complete id mapping.
        thisConfig.getConsumerUsage().merge(otherConfig.getConsumerUsage(), idMap);
    }

    /**
     * Looks a definition up in three steps: the same resource id, then the by-name candidate the
     * caller found, then the first value equal to it. Example: a new definition with an unknown id
     * but the name of a stored one returns the stored one; with neither, an equal definition is
     * found by scanning.
     */
    private static <T extends ConsumedResourceInterface> T find(final Map<String, T> map, final T other, final T byName)
    {
        final T byId = map.get(other.getResourceID());
        if (byId != null)
        {
            return byId;
        }
        if (byName != null)
        {
            return byName;
        }
        for (final T next : map.values())
        {
            if (next.equals(other))
            {
                return next;
            }
        }
        return null;
    }

    private static void checkReplace(final MergePolicy policy, final ConsumedResourceInterface mine,
        final ConsumedResourceInterface other) throws ServiceConfigurationException
    {
        // The policy's isOKToReplace decides; when false, the error names both the current and the
        // new definition.
        if (!policy.isOKToReplace())
        {
            throw new ServiceConfigurationException(Message.format(RB.getResources(),
                "InformationServiceInitObject.conflict.ex.fmt.txt",
                mine.getLocalizedResourceTypeAndValue(), other.getLocalizedResourceTypeAndValue()));
        }
    }

    private static InformationServiceInitObject cast(final AbstractServiceComponentConfig config)
        throws ServiceConfigurationException
    {
        // instanceof is false for null, so a null configuration also throws.
        if (config instanceof InformationServiceInitObject)
        {
            return (InformationServiceInitObject) config;
        }
        throw new ServiceConfigurationException(Message.format(RB.getResources(),
            "InformationServiceInitObject.invalidConfig.ex.fmt.txt", InformationServiceInitObject.class.getName()));
    }

    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly, so each map is replaced with a new one holding
        // clones of its values; without this the clone and the original would share the same maps.
        final InformationServiceInitObject clone = (InformationServiceInitObject) super.clone();
        clone._protocols = new LinkedHashMap<String, RepositoryProtocol>();
        for (final RepositoryProtocol next : _protocols.values())
        {
            clone._protocols.put(next.getResourceID(), (RepositoryProtocol) next.clone());
        }
        clone._reposDefs = new LinkedHashMap<String, RepositoryDef>();
        for (final RepositoryDef next : _reposDefs.values())
        {
            clone._reposDefs.put(next.getResourceID(), (RepositoryDef) next.clone());
        }
        clone._serverDefs = new LinkedHashMap<String, ServerDef>();
        for (final ServerDef next : _serverDefs.values())
        {
            clone._serverDefs.put(next.getResourceID(), (ServerDef) next.clone());
        }
        clone._groups = new LinkedHashMap<String, RepositoryGroup>();
        for (final RepositoryGroup next : _groups.values())
        {
            clone._groups.put(next.getResourceID(), (RepositoryGroup) next.clone());
        }
        clone._smartDefs = new LinkedHashMap<String, SmartDef>();
        for (final SmartDef next : _smartDefs.values())
        {
            clone._smartDefs.put(next.getResourceID(), (SmartDef) next.clone());
        }
        clone._factoryTypes = new LinkedHashMap<String, FactoryType>();
        // Factory types keep their existing "protocol::type" keys, while the other maps are keyed
        // by each clone's resource id.
        for (final Map.Entry<String, FactoryType> next : _factoryTypes.entrySet())
        {
            clone._factoryTypes.put(next.getKey(), (FactoryType) next.getValue().clone());
        }
        return clone;
    }

    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof InformationServiceInitObject))
        {
            return false;
        }
        final InformationServiceInitObject other = (InformationServiceInitObject) o;
        // Values are compared as lists, so order matters and keys are ignored: the same protocols
        // added in a different order make two configurations unequal. Factory types are compared
        // as maps, keys included, where order does not matter.
        return new ArrayList<Object>(_protocols.values()).equals(new ArrayList<Object>(other._protocols.values()))
            && new ArrayList<Object>(_reposDefs.values()).equals(new ArrayList<Object>(other._reposDefs.values()))
            && new ArrayList<Object>(_serverDefs.values()).equals(new ArrayList<Object>(other._serverDefs.values()))
            && new ArrayList<Object>(_groups.values()).equals(new ArrayList<Object>(other._groups.values()))
            && new ArrayList<Object>(_smartDefs.values()).equals(new ArrayList<Object>(other._smartDefs.values()))
            && _factoryTypes.equals(other._factoryTypes);
    }

    public int hashCode()
    {
        // Uses only values that equals also pins down, so equal configurations get equal hashes.
        // Example: 2 repository definitions and 1 server definition give 2*31 + 1*7 = 69, plus the
        // hash of the factory type keys.
        return _reposDefs.size() * 31 + _serverDefs.size() * 7 + _factoryTypes.keySet().hashCode();
    }
}

package com.ralnoro.services.information;

import com.ralnoro.entities.GUID;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A repository definition is used to define a connection to another
 * SAS Information Service.
 *
 * A sample definition:
 *
 * <pre>
 * <ReposDef uid="RepositoryName_0"
 *    description="This is a sample RepositoryDef."
 *    auto-connect="false" proxy="">
 *    <Property name="name" value="RepositoryName"/>
 *    <Property name="protocol" value="iom"/>
 *    <Property name="host" value="metadata.example"/>
 *    <Property name="port" value="8591"/>
 *    <Property name="domain" value="domain.example"/>
 *    <Property name="base" value="SASMeta"/>
 * </ReposDef>
 * </pre>
 *
 */
public class RepositoryDef implements Cloneable, ConsumedResourceInterface, Serializable {

    private static final long serialVersionUID = -9092261495368700679L;

    // Public Static Fields
    // ////////////////////
    public static final String ELEMENT_NAME = "ReposDef";
    public static final String ATTRIBUTE_UID = "uid";
    public static final String ATTRIBUTE_NAME = "name";
    public static final String ATTRIBUTE_HOST = "host";
    public static final String ATTRIBUTE_PORT = "port";
    public static final String ATTRIBUTE_AUTOCONNECT = "auto";
    public static final String ATTRIBUTE_BASE = "base";
    public static final String ATTRIBUTE_DESCRIPTION = "description";
    public static final String ATTRIBUTE_DOMAIN = "domain";
    public static final String ATTRIBUTE_PROTOCOL = "protocol";
    public static final String ATTRIBUTE_PROXY = "proxy";
    public static final String ATTRIBUTE_ISSECURE = "issecure";
    public static final String ATTRIBUTE_HIBDIALECT = "hibdialect";
    public static final String PROPERTYNAME_PROTOCOL = "protocol";
    public static final String PROPERTYNAME_NAME = "name";
    public static final String PROPERTYNAME_DESCRIPTION = "description";
    public static final String PROPERTYNAME_HOST = "host";
    public static final String PROPERTYNAME_PORT = "port";
    public static final String PROPERTYNAME_BASE = "base";
    public static final String PROPERTYNAME_DOMAIN = "domain";
    public static final String PROPERTYNAME_AUTOCONNECT = "auto-connect";
    public static final String PROPERTYNAME_PROXY = "proxy";
    public static final String PROPERTYNAME_ISSECURE = "isSecure";
    public static final String PROPERTYNAME_HIBDIALECT = "hibdialect";
    // Private Class Constants
    // ///////////////////////
    private static final int PRIME_NUMBER = 31;
    private static final int STRINGBUFFER_INIT = 64;
    private static final int OPTION_MAP_INIT = 4;

    /**
     * Private Fields
     * //////////////
     */
    private String _uid;
    private String _host;
    private String _port;
    private String _domain;
    private String _base;
    private String _protocol;
    private String _description;
    private String _name;
    private boolean _auto;
    private String _proxy;
    private boolean _isSecure;
    private String _hibDialect;
    private Map _advancedOptions;
    /** List of hibernate mapping class names. */
    private List _hibClasses;

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(STRINGBUFFER_INIT);

        buffer.append(_protocol).append("://") //$NON-NLS-1$
                .append(_host).append(':')
                .append(_port)
                .append(";domain=")
                .append(_domain)
                .append('/')
                .append(_base);

        return buffer.toString();
    }

    /**
     * Creates a new RepositoryDefinition object.
     *
     * @param host The target host.
     * @param port The port for the target host.
     * @param domain The metadata domain for the host.
     */
    public RepositoryDef(final String host, final String port, final String domain) {
        super();
        _uid = GUID.newGUID();
        // Every constructor chain passes through here, so the advanced options map is never null;
        // setAdvancedOptions, merge, replace and clone all rely on that.
        _advancedOptions = new HashMap(5);
        _host = host;
        _port = port;
        _domain = domain;
    }

    /**
     * Creates a new RepositoryDefinition object.
     *
     * @param host The target host.
     * @param port The port for the target host.
     * @param domain The metadata domain for the host.
     * @param base the default metadata repository.
     */
    public RepositoryDef(final String host,
            final String port,
            final String domain,
            final String base) {
        this(host, port, domain);
        this._base = base;
    }

    /**
     * Creates a new RepositoryDefinition object.
     *
     * @param host The target host.
     * @param port The port for the target host.
     * @param domain The metadata domain for the host.
     * @param base the default metadata repository.
     * @param protocol the protocol for the host.
     */
    public RepositoryDef(final String host,
            final String port,
            final String domain,
            final String base,
            final String protocol) {
        this(host, port, domain, base);
        // The protocol is stored in lower case, so "IOM" is kept as "iom". A null protocol throws
        // NullPointerException.
        this._protocol = protocol.toLowerCase();
    }

    /**
     * Creates a new RepositoryDefinition object.
     *
     * @param host The target host.
     * @param port The port for the target host.
     * @param domain The metadata domain for the host.
     * @param base the default metadata repository.
     * @param protocol the protocol for the host.
     * @param name name of the definition.
     */
    public RepositoryDef(final String host,
            final String port,
            final String domain,
            final String base,
            final String protocol,
            final String name) {
        this(host, port, domain, base, protocol);

        setName(name);
    }

    /**
     * Creates a new RepositoryDefinition object.
     *
     * @param uid unique identifier for the RepositoryDef.
     * @param host The target host.
     * @param port The port for the target host.
     * @param domain The metadata domain for the host.
     * @param base the default metadata repository.
     * @param protocol the protocol for the host.
     * @param name name of the definition.
     */
    public RepositoryDef(final String uid,
            final String host,
            final String port,
            final String domain,
            final String base,
            final String protocol,
            final String name) {
        this(host, port, domain, base, protocol, name);
        // A null or empty uid keeps the GUID generated by the base constructor.
        if (uid != null && uid.length() > 0) {
            this._uid = uid;
        }
    }

    /**
     * Returns the map of options defined in the repository definition. Option
     * names are the keys into the map. Values should be strings.
     *
     * @return the options map
     */
    public Map getOptions() {
        // A new map is built on each call. Host, port and domain are always present as keys, even
        // when their value is null. Base and protocol are added only when set. Advanced options
        // are not included.
        Map result = new HashMap(4);

        result.put(RepositoryDef.ATTRIBUTE_HOST, this._host);
        result.put(RepositoryDef.ATTRIBUTE_PORT, this._port);
        result.put(RepositoryDef.ATTRIBUTE_DOMAIN, this._domain);

        if (this._base != null) {
            result.put(RepositoryDef.ATTRIBUTE_BASE, this._base);
        }
        if (this._protocol != null) {
            result.put(RepositoryDef.ATTRIBUTE_PROTOCOL, this._protocol);
        }

        return result;
    }

    /**
     * Sets the Auto property for this repository.
     *
     * @param auto the value of the auto property.
     */
    public void setAuto(final boolean auto) {
        this._auto = auto;
    }

    /**
     * Retrieves the Auto property for this repository.
     *
     * @return the value of the auto property.
     */
    public boolean getAuto() {
        return this._auto;
    }

    /**
     * url property computed from other attributes.
     *
     * @return url String
     */
    public String getUrl() {
        // create a URI and leverage the check for a valid url
        // if the URI constructor throws an exception then return the plain url
        // otherwise return the url from the java.net.URI
        try {
            URI uri = new URI(this._protocol,
                    this._host + ':' + this._port,
                    this._base == null ? "" : '/' + stripLeadingSlashes(this._base),
                    null,
                    null);

            return uri.toString();
        } catch (URISyntaxException use) {
            // On a syntax error the same pieces are joined without quoting. The domain never
            // appears in either form.
            return this._protocol
                    + "://"
                    + this._host + ':' + this._port
                    + (this._base == null
                    ? ""
                    : '/' + stripLeadingSlashes(this._base));
        }
    }

    /**
     * Sets the host name for this repository.
     *
     * @param host the host name for this repository.
     */
    public void setHost(final String host) {
        this._host = host;
    }

    /**
     * Returns the host name for this repository.
     *
     * @return the host name for this repository.
     */
    public String getHost() {
        return this._host;
    }

    /**
     * Sets the port value for this repository.
     *
     * @param port the port value for this repository.
     */
    public void setPort(final String port) {
        this._port = port;
    }

    /**
     * Returns the value for the port property.
     *
     * @return the value for the port property.
     */
    public String getPort() {
        return this._port;
    }

    /**
     * Sets the metadata host domain for this repository.
     *
     * @param domain the host domain for this repository.
     */
    public void setDomain(final String domain) {
        this._domain = domain;
    }

    /**
     * Returns the metadata host domain for this repository.
     *
     * @return the host domain for this repository.
     */
    public String getDomain() {
        return this._domain;
    }

    /**
     * Sets the value of the metadata repository for this repository.
     *
     * @param base the metadata repository for this repository.
     */
    public void setBase(final String base) {
        this._base = base;
    }

    /**
     * Returns the metadata repository for this repository.
     *
     * @return the metadata repository.
     */
    public String getBase() {
        return this._base;
    }

    /**
     * Sets the protocol to use to connect to the metadata server for this
     * repository.
     *
     * @param protocol the protocol to use to connect to the metadata server.
     */
    public void setProtocol(final String protocol) {
        // Lowercased like the constructor; a null protocol stays null.
        this._protocol = (protocol == null) ? null : protocol.toLowerCase();
    }

    /**
     * Returns the protocol to use to connect to the metadata server for this
     * repository.
     *
     * @return the protocol to use to connect to the metadata server.
     */
    public String getProtocol() {
        return this._protocol;
    }

    /**
     * Sets the descriptive text for this repository.
     *
     * @param description the descriptive text for this repository.
     */
    public void setDescription(final String description) {
        this._description = description;
    }

    /**
     * Returns the descriptive text for this repository.
     *
     * @return the descriptive text for this repository.
     */
    public String getDescription() {
        // Never returns null. equals and hasConflict therefore see "" for an unset
        // description; the same holds for getName.
        return (this._description == null ? "" : this._description);
    }

    /**
     * Sets the name for this repository.
     *
     * @param name the name for this repository.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Returns the name for this repository.
     *
     * @return the name for this repository.
     */
    public String getName() {
        return (this._name == null ? "" : this._name);
    }

    /**
     * Sets the Proxy URL for this repository.
     *
     * @param proxy the fully qualified domain name to use to connect to the
     * metadata server.
     */
    public void setProxy(final String proxy) {
        this._proxy = proxy;
    }

    /**
     * Returns the Proxy URL for this repository.
     *
     * @return the fully qualified domain name to use to connect to the metadata
     * server.
     */
    public String getProxy() {
        return this._proxy;
    }

    /**
     * Sets the "IsSecure" property for this repository.
     *
     * @param secure the "IsSecure" property for this repository.
     */
    public void setIsSecure(final boolean secure) {
        this._isSecure = secure;
    }

    /**
     * Returns the property for the "IsSecure" Property for this repository.
     *
     * @return the value for the isSecure Property for this repository.
     */
    public boolean getIsSecure() {
        return this._isSecure;
    }

    /**
     * Final, so subclasses cannot change equality. uid, hibDialect, advanced options and hib
     * classes take no part in it.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = false;

        if (this == obj) {
            isEqual = true;
        } else if (obj == null) {
            isEqual = false;
        } else {
            try {
                // Any object that is not a RepositoryDef makes the cast fail, and that case is
                // reported as not equal.
                RepositoryDef repositoryDef = (RepositoryDef) obj;

                isEqual = Strings.equal(getBase(),
                        repositoryDef.getBase(),
                        false,
                        false)
                        && Strings.equal(getDomain(),
                                repositoryDef.getDomain(),
                                false,
                                false)
                        && Strings.equal(getHost(),
                                repositoryDef.getHost(),
                                false,
                                true)
                        && Strings.equal(getName(),
                                repositoryDef.getName(),
                                true,
                                true)
                        && Strings.equal(getProxy(),
                                repositoryDef.getProxy(),
                                false,
                                false)
                        && Strings.equal(getProtocol(),
                                repositoryDef.getProtocol(),
                                false,
                                false)
                        && Strings.equal(getPort(),
                                repositoryDef.getPort(),
                                false,
                                false)
                        && getAuto() == repositoryDef.getAuto()
                        && getIsSecure() == repositoryDef.getIsSecure()
                        && Strings.equal(getDescription(),
                                repositoryDef.getDescription(),
                                true,
                                false);
            } catch (ClassCastException e) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with XOR, which does not depend on order. "".hashCode() is 0, so a
        // null field and an empty one hash alike, which matches the "" that getName and
        // getDescription return for null.
        int hashCode = PRIME_NUMBER;

        if (this._base != null) {
            hashCode ^= this._base.hashCode();
        }
        if (this._description != null) {
            hashCode ^= this._description.hashCode();
        }
        if (this._domain != null) {
            hashCode ^= this._domain.hashCode();
        }
        if (this._host != null) {
            hashCode ^= this._host.hashCode();
        }
        if (this._name != null) {
            hashCode ^= this._name.hashCode();
        }
        if (this._proxy != null) {
            hashCode ^= this._proxy.hashCode();
        }
        if (this._protocol != null) {
            hashCode ^= this._protocol.hashCode();
        }
        if (this._port != null) {
            hashCode ^= this._port.hashCode();
        }

        // Boolean.toString gives "true" or "false". When isSecure and auto hold the same value,
        // their two contributions cancel out.
        hashCode ^= Boolean.toString(this._isSecure).hashCode();

        hashCode ^= Boolean.toString(this._auto).hashCode();

        return hashCode;
    }

    /**
     * Removes any leading slashes from the Base path. Used for building the
     * URL.
     *
     * @param buffer String to remove /'s from.
     * @return corrected String without leading /'s.
     */
    private String stripLeadingSlashes(final String buffer) {
        // Whitespace is trimmed first, then every leading '/' is removed, so " //a/b " becomes
        // "a/b". The buffer must not be null; getUrl checks before calling.
        StringBuffer _buffer = new StringBuffer(buffer.trim());

        while (_buffer.length() > 0 && _buffer.charAt(0) == '/') {
            _buffer.deleteCharAt(0);
        }

        return _buffer.toString();
    }

    /**
     * Repository definitions can specify any nonpublic options necessary to
     * connect to other metadata servers or host configurations. These options
     * are specified by option name and value. Advanced options should be
     * specified only if you know that they are valid for the protocol that the
     * repository definition will use to connect to other metadata servers. By
     * default new repository definitions don't have any advanced options
     * specified.
     *
     * @param options a Map in which the keys are the option names and the
     * values are option values.
     *
     */
    public void setAdvancedOptions(final Map options) {
        // The caller's map is copied rather than kept. Passing null leaves the options empty.
        this._advancedOptions.clear();
        if (options != null) {
            this._advancedOptions.putAll(options);
        }
    }

    /**
     * Adds an Advanced Option to the RepositoryDef.
     *
     * @param key advanced option key.
     * @param value advanced option value.
     */
    public void addAdvancedOptions(final String key, final String value) {
        this._advancedOptions.put(key, value);
    }

    /**
     * Retrieves all Advanced Options
     *
     * @return the _advancedOptions
     */
    public Map getAdvancedOptions() {
        // This is the live map, so changes made through it alter this definition.
        return this._advancedOptions;
    }

    /**
     * Returns the hibernate dialect for the repository definition.
     *
     * @return hibernate dialect
     */
    public final String getHibDialect() {
        return this._hibDialect;
    }

    /**
     * Sets the hibernate dialect of the repository definition.
     *
     * @param dialect name of dialect
     */
    public final void setHibDialect(final String dialect) {
        this._hibDialect = dialect;
    }

    /**
     * Returns a list of hibernate class names for the reposdef.
     *
     * @return List of fully qualified class names for entities
     */
    public List getHibClasses() {
        // Callers always get a list they can iterate. It is either an immutable empty list or a
        // copy that is detached from this definition.
        if (this._hibClasses == null) {
            return Collections.emptyList();
        }
        return new ArrayList(this._hibClasses);
    }

    /**
     * Adds the hibernate fully qualified class name to the list of class names
     * for the hibernate session factory.
     *
     * @param className name of class
     */
    public void addHibClass(final String className) {
        // Null names are ignored, duplicates are kept, and the list is created on first use.
        if (className == null) {
            return;
        }
        if (this._hibClasses == null) {
            // init list
            this._hibClasses = new ArrayList(10);
        }
        this._hibClasses.add(className);
    }

    /**
     * Removes the hibernate fully qualified class name from the list of class
     * names for the hibernate session factory.
     *
     * @param className name of class
     */
    public void removeHibClass(final String className) {
        if (className == null) {
            return;
        }
        if (this._hibClasses == null) {
            // uninit list
            return;
        }
        // List.remove(Object) drops only the first occurrence of a duplicated name.
        this._hibClasses.remove(className);
    }

    /**
     * Sets the list of hibernate mappings for the reflected schema repository.
     *
     * @param classnames list of fully qualified class names for mappings
     */
    public void setHibClasses(final List classnames) {
        if (classnames == null || classnames.size() == 0) {
            this._hibClasses = null;
        }
        // init list
        this._hibClasses = new ArrayList(classnames == null ? 0 : classnames.size());

        // add all entries in the common array
        if (classnames != null) {
            // The names are copied, so later changes to the caller's list do not reach this
            // definition.
            this._hibClasses.addAll(classnames);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RepositoryDef clone = (RepositoryDef) super.clone();
        // The options map and the hib class list are copied, so mutating the clone leaves the
        // original untouched. The string fields can be shared because strings are immutable.
        clone._advancedOptions = new HashMap(this._advancedOptions);
        if (this._hibClasses != null) {
            clone._hibClasses = new ArrayList(this._hibClasses);
        }

        return clone;
    }

    /**
     * Clones this object and returns a copy that has the same configuration.
     *
     * @return cloned RepositoryDef, or null if cloning fails
     */
    public RepositoryDef cloneConfig() {
        RepositoryDef repositoryDef = null;

        try {
            // Cannot fail because the class implements Cloneable, so null is returned only in
            // theory.
            repositoryDef = (RepositoryDef) clone();
        } catch (CloneNotSupportedException e) {
            // since the class is cloneable CNSE will not ever be thrown
            repositoryDef = null;
        }

        return repositoryDef;
    }

    /**
     * Codes the conflict check.
     *
     * @param other second object to compare with
     * @return true if objects conflict
     */
    final boolean hasConflict(final RepositoryDef other) {
        boolean isEqual = false;

        // The same instance never conflicts, but a null other always does.
        if (this == other) {
            isEqual = true;
        } else if (other == null) {
            isEqual = false;
        } else {
            String otherBase = other.getBase();
            String otherDesc = other.getDescription();
            String otherDomain = other.getDomain();
            String otherHIBDialect = other.getHibDialect();
            String otherHost = other.getHost();
            String otherName = other.getName();
            String otherPort = other.getPort();
            String otherProtocol = other.getProtocol();
            String otherProxy = other.getProxy();

            String thisBase = getBase();
            String thisDesc = getDescription();

            String thisDomain = getDomain();

            String thisHIBDialect = getHibDialect();
            String thisHost = getHost();
            String thisName = getName();
            String thisPort = getPort();
            String thisProtocol = getProtocol();
            String thisProxy = getProxy();

            // A field blocks a conflict only when both sides have a value. If other's value is
            // null or "", or this side's is null, that field is treated as compatible. For
            // example, host "a" against host "" does not conflict. auto and isSecure are not
            // checked, and hibDialect is.
            isEqual = (otherBase == null || "".equals(otherBase)
                    || thisBase == null
                    || Strings.equal(otherBase,
                            thisBase,
                            false,
                            false))
                    && (otherDomain == null
                    || "".equals(otherDomain)
                    || thisDomain == null
                    || Strings.equal(otherDomain,
                            thisDomain,
                            false,
                            false))
                    && (otherHIBDialect == null
                    || "".equals(otherHIBDialect)
                    || thisHIBDialect == null
                    || Strings.equal(otherHIBDialect,
                            thisHIBDialect,
                            false,
                            false))
                    && (otherHost == null
                    || "".equals(otherHost)
                    || thisHost == null
                    || Strings.equal(otherHost,
                            thisHost,
                            false,
                            true))
                    && (otherName == null
                    || "".equals(otherName)
                    || thisName == null
                    || Strings.equal(otherName,
                            thisName,
                            false,
                            true))
                    && (otherPort == null
                    || "".equals(otherPort)
                    || thisPort == null
                    || Strings.equal(otherPort,
                            thisPort,
                            false,
                            false))
                    && (otherProtocol == null
                    || "".equals(otherProtocol)
                    || thisProtocol == null
                    || Strings.equal(otherProtocol,
                            thisProtocol,
                            false,
                            false))
                    && (otherProxy == null
                    || "".equals(otherProxy)
                    || thisProxy == null
                    || Strings.equal(otherProxy,
                            thisProxy,
                            false,
                            false))
                    && (otherDesc == null
                    || "".equals(otherDesc)
                    || thisDesc == null
                    || Strings.equal(otherDesc,
                            thisDesc,
                            false,
                            false));
        }

        return !isEqual;
    }

    /**
     * The merge replaces the parameters of this RepositoryDef with every
     * non-null parameter of the given definition. Advanced options of the
     * given definition are only added where this definition has no value for
     * them. The ID field will not be merged.
     *
     * @param newObject is the definition that will be merged into this
     * definition.
     */
    void merge(final RepositoryDef newObject) {
        if (newObject != null) {
            // Only non-null values overwrite. getDescription and getName never return null, so
            // the raw description and name fields are read instead.
            String value = newObject.getBase();

            if (value != null) {
                setBase(value);
            }

            value = newObject._description;

            if (value != null) {
                setDescription(value);
            }

            value = newObject.getDomain();

            if (value != null) {
                setDomain(value);
            }

            value = newObject.getHibDialect();
            if (value != null) {
                setHibDialect(value);
            }

            value = newObject.getHost();

            if (value != null) {
                setHost(value);
            }

            // UID cannot be merged

            value = newObject._name;

            if (value != null) {
                setName(value);
            }

            value = newObject.getPort();

            if (value != null) {
                setPort(value);
            }

            value = newObject.getProtocol();

            if (value != null) {
                // setProtocol lowercases the value again.
                setProtocol(value);
            }

            value = newObject.getProxy();

            if (value != null) {
                setProxy(value);
            }

            Map.Entry mapEntry = null;
            String newOption = null;
            String newOptionValue = null;
            // An option is added only where this definition has no key for it or maps it to null,
            // so existing values win. auto, isSecure, uid and hib classes are not merged.
            Iterator iter = newObject._advancedOptions.entrySet().iterator();

            while (iter.hasNext()) {
                mapEntry = (Map.Entry) iter.next();
                newOption = (String) mapEntry.getKey();
                newOptionValue = (String) mapEntry.getValue();
                if (this._advancedOptions.get(newOption) == null) {
                    this._advancedOptions.put(newOption, newOptionValue);
                }
            }
        }
    }

    /**
     * The replace refers to all protected parameters of the RepositoryDef
     * Object and replaces them with data from the definition provide. The ID
     * field will not be merged.
     *
     * @param newObject is the definition that will be merged into this
     * definition.
     */
    void replace(final RepositoryDef newObject) {
        // Every field is overwritten, including with null.
        if (newObject != null) {
            // may return a null value, so no redirection
            setBase(newObject.getBase());

            // may return a null value, so no redirection
            setDescription(newObject.getDescription());

            // may return a null value, so no redirection
            setDomain(newObject.getDomain());

            // may return a null value, so no redirection
            setHibDialect(newObject.getHibDialect());

            // may return a null value, so no redirection
            setHost(newObject.getHost());

            // may return a null value, so no redirection
            setName(newObject.getName());

            // may return a null value, so no redirection
            setPort(newObject.getPort());

            // may return a null value, so no redirection
            setProtocol(newObject.getProtocol());

            // may return a null value, so no redirection
            setProxy(newObject.getProxy());

            Map.Entry mapEntry = null;
            Iterator iter = newObject._advancedOptions.entrySet().iterator();

            // Incoming options overwrite keys that are already present, but keys found only in
            // this definition are kept.
            while (iter.hasNext()) {
                mapEntry = (Map.Entry) iter.next();
                this._advancedOptions.put(mapEntry.getKey(), mapEntry.getValue());
            }
        }
    }

    /*
     * Returns the resource ID, a GUID for the resource.
     */
    public String getResourceID() {
        return this._uid;
    }

    /*
     * Returns the value of the resource, which is the name of the entity.
     */
    public String getResourceValue() {
        // Unlike getName, this returns the raw field and may be null.
        return this._name;
    }

    /*
     * Returns a localized short form string, such as 'repository'.
     */
    public String getLocalizedResourceType() {
        return RB.getStringResource("RepositoryDef.resourceType.txt"); //$NON-NLS-1$
    }

    /*
     * Returns a localized form showing the type followed by the value, such as
     * 'Package test".
     */
    public String getLocalizedResourceTypeAndValue() {
        return Message.format(RB.getResources(),
                "ResourceTypeValue.repository.fmt.txt", //$NON-NLS-1$
                getLocalizedResourceType(),
                getResourceValue());
    }

    /*
     * Returns 'Repository'.
     */
    public String getResourceType() {
        return "Repository";
    }

    /*
     * Returns the code representing the type of the resource, used for maps or
     * constants, faster than string compares.
     */
    public int getResourceTypeCode() {
        // RepositoryGroup uses a different code, 4, so the two resource kinds stay apart.
        return 3;
    }

    /*
     * Returns true if the controlling deployment server requires this
     * ConsumedResource as a requirement for the deployment, such as a connected
     * repository. A package that consumes an external, required resource
     * wouldn't work if that resource wasn't available. False otherwise. All
     * RepositoryDefs are False.
     */
    public boolean isRequired() {
        return false;
    }
} // class (RepositoryDef)

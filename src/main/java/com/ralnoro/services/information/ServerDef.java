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
 *
 * ServerDef is a concrete class that can be used to encapsulate server
 * definitions.
 *
 */
public class ServerDef implements Cloneable, ConsumedResourceInterface, Serializable {
	private static final long serialVersionUID = 142217841542719991L;

	// Name of the xml element and arguments
	public static final String ELEMENT_NAME = "ServerDef";
	public static final String ATTRIBUTE_UID = "uid";
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_HOST = "host";
	public static final String ATTRIBUTE_PORT = "port";
	public static final String ATTRIBUTE_AUTOCONNECT = "auto";
	public static final String ATTRIBUTE_DESCRIPTION = "description";
	public static final String ATTRIBUTE_DOMAIN = "domain";
	public static final String ATTRIBUTE_PROTOCOL = "protocol";
	public static final String ATTRIBUTE_PROXY = "proxy";
	public static final String ATTRIBUTE_ISSECURE = "issecure";

	// property names
	public static final String PROPERTYNAME_PROTOCOL = "protocol";
	public static final String PROPERTYNAME_NAME = "name";
	public static final String PROPERTYNAME_DESCRIPTION = "description";
	public static final String PROPERTYNAME_HOST = "host";
	public static final String PROPERTYNAME_PORT = "port";
	public static final String PROPERTYNAME_DOMAIN = "domain";
	public static final String PROPERTYNAME_AUTOCONNECT = "auto-connect";
	public static final String PROPERTYNAME_PROXY = "proxy";
	public static final String PROPERTYNAME_ISSECURE = "isSecure";

    private static final int PRIME_NUMBER = 31;
	private static final int STRINGBUFFER_INIT = 64;

    /**
     * Each instance gets a fresh GUID. The five-argument constructor replaces it only with a
     * non-empty uid.
     */
    private String _uid = GUID.newGUID();
	private String _host;
	private String _port;
	private String _domain;
    private String _protocol;
    private String _description;
    private String _name;
    private boolean _auto;
    private String _proxy;
    private boolean _isSecure;
    
    /**
	 * _advancedOptions is a Map of advanced options per server.
	 */
	private Map _advancedOptions= new HashMap(5);

	/**
	 * The list of base locations of this server.
	 */
	private List _baseLocations;

	

    /**
     * Constructs a server definition with null parameters.
     *
     * Standard Java beans constructor.
     *
     */
    public ServerDef() {
    }

     /**
      * Constructs a server definition with the specified parms.
      */
     public ServerDef( String name, String protocol, String host, String port ) {
	  _name = name;
	  _host = host;
	  _port = port;
      // The protocol is stored as given here, while setProtocol lowercases it, so its case depends
      // on how it was set.
      _protocol = protocol;
     }

    /**
     * Constructs a server definition with the specified parms.
     * @param uid a Globally Unique Identifier describing the new object.
     */
    public ServerDef( final String uid, final String name, 
    				  final String protocol, final String host, 
    				  final String port ) {
		this( name, protocol, host, port );
		if ( uid != null && uid.length() > 0 ) {
			_uid = uid;
		}
    }

    /**
     * Sets the value of _auto.
     */
    public void setAuto(  boolean bIsAuto ) {
	  _auto = bIsAuto;
    }


    /**
     * Gets the value of _auto.
     */
    public boolean getAuto() {
	  return( _auto );
    }

    /**
     * Gets the Globally Unique IDentifier describing this instance.
     */
    public String getUID() {
        return( _uid );
    }

	/**
	 *  Builds and returns the java.net.URI
	 *  String representation of the server URL.
	 */
	public String getUrl() {
	
	    try {
			URI uri = new URI(_protocol, _host+':' + _port, "", null, null);
			return uri.toString();
		} catch (URISyntaxException use) {
			// If the URI cannot be built, the same shape is built by plain concatenation, without
			// any escaping.
			return _protocol + "://" + _host + ':' + _port;
		}
	}
    
    /**
	 * Sets the host.
	 */
	public void setHost(String host) {
		_host= host;
	}

	/**
	 * Retrieves the host.
	 */
	public String getHost() {
		return( _host );
	}

	/**
	 * Sets the port.
	 */
	public void setPort(String port) {
		_port= port;
	}

	/**
	 * Retrieves the port.
	 */
	public String getPort() {
		return( _port );
	}
	
	/**
	 * Sets the login domain.
	 */
	public void setDomain(String domain) {
		_domain= domain;
	}

	/**
	 * Retrieves the login domain.
	 */
	public String getDomain() {
		return( _domain );
	}

    /**
     * Sets the protocol.
     */
    public void setProtocol(String protocol) {
      // The protocol is stored in lower case; a null one stays null.
      _protocol = (protocol == null) ? null : protocol.toLowerCase();
    }

    /**
     * Retrieves the protocol.
     */
    public String getProtocol() {
      return( _protocol );
    }

     /**
     * Sets the description.
     */
    public void setDescription(String newValue) {
       _description = newValue;
    }

    /**
     * Retrieves the description.
     */
    public String getDescription() {
	  // A null description reads back as "". The same holds for the name below, so equals,
	  // hasConflict and replace see "" where the field is null.
	  return ( _description == null ? "":_description);
    }

    /**
     * Sets the name.
     */
    public void setName(String newValue) {
       _name = newValue;
    }

    /**
     * Retrieves the name.
     */
    public String getName() {
      return ( _name == null ? "" : _name);
    }
    
    /**
     * Sets the proxy.
     */
    public void setProxy(String proxy) {
       _proxy = proxy;
    }
    
    /**
     * Retrieves the proxy.
     *
     * Will return null if the proxy has not been set.
     */
    public String getProxy() {
      return ( _proxy);
    }
    
    public void setIsSecure(boolean secure) {
    	_isSecure= secure;
    }
    
    public boolean getIsSecure() {
      return ( _isSecure);
    }

    /**
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public final boolean equals(Object obj) {
    	boolean isEqual = false;
    	if ( this == obj ) {
    		isEqual = true;
    	} else if ( obj == null ) {
    		isEqual = false;
    	} else {
    		try {
    			final ServerDef serverDef = (ServerDef) obj;
    			// The uid, advanced options and base locations take no part in equality. Each
    			// field uses its own Strings.equal flags, so these comparisons are not uniform
    			// across fields.
    			isEqual = 	
	    					Strings.equal(_domain, serverDef.getDomain(), false, false) &&
	    					Strings.equal(_host, serverDef.getHost(), false, true) &&
	      					Strings.equal(_name, serverDef.getName(), true, false) &&
	      					Strings.equal(_proxy, serverDef.getProxy(), false, false) &&
	      					Strings.equal(_protocol, serverDef.getProtocol(), false, false) &&
	      					Strings.equal(_port, serverDef.getPort(), false, false) &&
			                _auto == serverDef.getAuto() &&
	                      	_isSecure == serverDef.getIsSecure() &&
			                Strings.equal(_description, serverDef.getDescription(), true, false);
    		} catch (ClassCastException e) {
    			isEqual = false;
    		}
    	}
    	return isEqual;
    }

    /**
    * The hashCode method returns an integer that represents this
    * object.  Don't much care about the value, just about allowing this object to
    * be accessed via hashtable and hashmap.
     * 
    * @return  a hashcode for this object.
    */
    public final int hashCode() {
    	// The field hashes are combined by XOR onto a seed of 31, so order does not matter: two
    	// fields holding the same string cancel each other out.
    	int hashCode = PRIME_NUMBER;
		if ( _description != null ) {
			hashCode ^= _description.hashCode();
		}
		if ( _domain != null ) {
			hashCode ^= _domain.hashCode();
		}
		if ( _host != null ) {
			hashCode ^= _host.hashCode();
		}
		if ( _name != null ) {
			hashCode ^= _name.hashCode();
		}
		if ( _proxy != null ) {
			hashCode ^= _proxy.hashCode();
		}
		if ( _protocol != null ) {
			hashCode ^= _protocol.hashCode();
		}
		if ( _port != null ) {
			hashCode ^= _port.hashCode();
		}
		// The booleans are hashed through their "true" or "false" strings.
		hashCode ^= Boolean.toString(_isSecure).hashCode();		
    	hashCode ^= Boolean.toString(_auto).hashCode();
		return hashCode;
    }

    
    /**
	 * Sets the advanced options per server.
	 *
	 * @param optionsMap Map of name/value pairs.
	 */
	public void setAdvancedOptions(Map optionsMap) {
		// Old options are dropped before the new ones are copied in. optionsMap must not be null,
		// since HashMap.putAll rejects null.
		_advancedOptions.clear();
		_advancedOptions.putAll(optionsMap);
	}

	/**
	 * Add the values to the existing advanced options.
	 *
	 * @param optionName The option name to add.
	 * @param optionValue The value for the option.
	 */
	public void addAdvancedOptions(final String optionName, final String optionValue) {
		_advancedOptions.put(optionName, optionValue);
	}

	/**
	 * Retrieves the advanced options.
	 *
	 * @return Returns the advanced options as a Map.
	 */
	public Map getAdvancedOptions() {
		// This returns a copy, so changes to it do not reach this server definition.
		return new HashMap(_advancedOptions);
	}
    
    /**
      * Creates a string representation of a ServerDef object.
      *
      */
     public String toString () {

       StringBuffer sb = new StringBuffer( STRINGBUFFER_INIT );

       sb.append(_protocol);
       sb.append("://"+_host);
       sb.append(":"+_port);
       sb.append(";domain="+_domain);

       return( sb.toString() );
     } // end of toString

	/**
	 * Replaces any baseLocations with the new locations supplied.
	 *
	 * @param baseList The new list of base locations.
	 */
	public void setBaseLocations(List baseList) {
		if ( baseList == _baseLocations ) {
			return;
		}
		if ( _baseLocations == null ){
			// baseList must not be null. Its elements are copied, duplicates included, unlike
			// addBaseLocation.
			_baseLocations= new ArrayList(baseList.size());
		} else {
			_baseLocations.clear();
		}

		_baseLocations.addAll(baseList);
	}
	
	/**
	 * Allows you to remove single base locations.
	 *
	 */
	public void removeBaseLocation(String base) {
		if ( _baseLocations == null ) {
			return;
		}
		
		_baseLocations.remove(base);
	}

	/**
	 * Allows you to add a new base location.
	 *
	 * @param newBase The new base location.
	 */
	public void addBaseLocation(String newBase){

		if ( _baseLocations == null ) {
			_baseLocations= new ArrayList();
		}
		
		// Duplicates are skipped, so each location is held at most once.
		if ( ! _baseLocations.contains(newBase) ){
			_baseLocations.add(newBase);
		}
	}

	/**
	 * Gets the list of base locations for this server.
	 *
	 * @return A List of base locations.
	 */
	public List getBaseLocations() {
	
		if ( _baseLocations == null ) {
			// With no locations, the shared immutable empty list is returned. Otherwise the live
			// internal list is returned, and changes to it affect this object.
			return Collections.EMPTY_LIST;
		}
		
		return _baseLocations;
	}
	
	/** 
     * ServerDef cloning.
     * @return A clone of this object.
     * @exception CloneNotSupportedException when a programming error occurs and the Object
     * clas cannot recognize cloneable interface.
     * @see java.lang.Object#clone()
     */
	public Object clone() throws CloneNotSupportedException {
    	final ServerDef newServerDef = (ServerDef) super.clone();
    	
		// The options map and the base location list are copied so the clone can change them
		// independently. All other fields are strings or booleans shared as they are.
		newServerDef._advancedOptions= new HashMap(_advancedOptions);

		if( _baseLocations != null ) {
			newServerDef._baseLocations= new ArrayList(_baseLocations);
		}
		
    	return newServerDef;
    }
    
    /**
     * Determines if there is a resource usage conflict with the specified object.
     * A conflict exists if the attributes on the specified definition object do not
     * match the attributes on this definition object (ignoring case).   The 
     * attributes are only compared if the attributes on the 
     * specified definition object is not null or empty.   
     * 
     * <p>Any attribute on this object that is null and has an attribute on the specified
     *  definition object that is <em>not</em> null is <em>not</em> considered a conflict.
     * 
     * @param newObject the object to check for conflict 
     *        
     * @return <code>true</code> if this object uses a resource 
     * 		configuration that conflicts with the specified object.
     */
    final boolean hasConflict(final ServerDef newObject) {
    	boolean isEqual = false;
		if ( this == newObject ) {
			isEqual = true;
		} else if ( newObject != null ) {
			// The two booleans must match exactly before any string is compared.
			isEqual = _auto == newObject.getAuto() && _isSecure == newObject.getIsSecure();
			if ( isEqual ) {
				// Despite the names, the locals without a suffix hold newObject's values and the
				// "2" locals hold this object's. getDescription and getName never return null.
				final String thisDescription = newObject.getDescription();
				final String thisDomain = newObject.getDomain();
				final String thisHost = newObject.getHost();
				final String thisName = newObject.getName();
				final String thisPort = newObject.getPort();
				final String thisProtocol = newObject.getProtocol();
				final String thisProxy = newObject.getProxy();
				final String thisDescription2 = getDescription();
				final String thisDomain2 = getDomain();
				final String thisHost2 = getHost();
				final String thisName2 = getName();
				final String thisPort2 = getPort();
				final String thisProtocol2 = getProtocol();
				final String thisProxy2 = getProxy();
				// This is the same rule as in RepositoryProtocol: an attribute conflicts only when
				// it is set on both sides and does not match.
				isEqual = 
		    		(thisDescription == null || "".equals(thisDescription) || thisDescription2 == null || Strings.equal(thisDescription, thisDescription2, false, false)) && 
		    		(thisDomain == null || "".equals(thisDomain) || thisDomain2 == null || Strings.equal(thisDomain, thisDomain2, false, false)) &&
		    		(thisHost == null || "".equals(thisHost) || thisHost2 == null || Strings.equal(thisHost, thisHost2, false, true)) &&
		    		(thisName == null || "".equals(thisName) || thisName2 == null || Strings.equal(thisName, thisName2, false, false)) &&
		    		(thisPort == null || "".equals(thisPort) || thisPort2 == null || Strings.equal(thisPort, thisPort2, false, false)) &&
		    		(thisProtocol == null || "".equals(thisProtocol) || thisProtocol2 == null || Strings.equal(thisProtocol, thisProtocol2, false, false)) &&
		    		(thisProxy == null || "".equals(thisProxy) || thisProxy2 == null || Strings.equal(thisProxy, thisProxy2, false, false));
				if ( isEqual ) {
					Map.Entry mapEntry = null;
					String key = null;
					String thisValue = null;
					String value = null;
					// Only option keys newObject has and this object maps to a non-null value are
					// compared. Keys that exist on one side only never conflict.
					final Iterator iter = newObject._advancedOptions.entrySet().iterator();
					while ( iter.hasNext() ) {
						mapEntry = (Map.Entry) iter.next();
						key = (String)mapEntry.getKey();
						thisValue = (String)_advancedOptions.get(key);
						if ( thisValue != null ) {
							value = (String)mapEntry.getValue();
							if ( !Strings.equal(thisValue, value, false, false) ) {	
								isEqual = false;
								break;
							}
						}
					}
				}
			}
		}
		return !isEqual;
    }
    
	/**
     * Merges this object with the specified object.  
     * Attributes on the specified objects that are null 
     * are not set onto this objet.
     * 
     * @param newObject the object with which to merge this object.
     */
    void merge (final ServerDef newObject) {
    	if ( newObject != null ) {
	    	// Both booleans are always taken from newObject, while strings are taken only when
	    	// non-null.
	    	setIsSecure(newObject.getIsSecure());
	    	setAuto(newObject.getAuto());
	    	
	    	// getDescription and getName never return null, so the raw description and name
	    	// fields are read instead.
	    	String newValue = newObject._description;
	    	if ( newValue != null ) {
	    		setDescription(newValue);
	    	}
	    	newValue = newObject.getDomain();
	    	if ( newValue != null ) {
	    		setDomain(newValue);
	    	}
	    	newValue = newObject.getHost();
	    	if ( newValue != null ) {
	    		setHost(newValue);
	    	}
	    	newValue = newObject._name;
	    	if ( newValue != null ) {
	    		setName(newValue);
	    	}
	    	newValue = newObject.getPort();
	    	if ( newValue != null ) {
	    		setPort(newValue);
	    	}
	    	newValue = newObject.getProtocol();
	    	if ( newValue != null ) {
	    		// setProtocol lowercases the merged protocol.
	    		setProtocol(newValue);
	    	}
	    	newValue = newObject.getProxy();
	    	if ( newValue != null ) {
	    		setProxy(newValue);
	    	}
	    	// Existing base locations are kept, and new ones are added without duplicates.
	    	final Iterator iter = newObject.getBaseLocations().iterator();
	    	while ( iter.hasNext() ) {
	    		addBaseLocation((String)iter.next());
	    	}
	    	Map.Entry mapEntry = null;
	    	String newOption = null;
	    	String newOptionValue = null;
	    	final Iterator iter2 = newObject._advancedOptions.entrySet().iterator();
	    	while ( iter2.hasNext() ) {
	    		mapEntry = (Map.Entry) iter2.next();
	    		newOption = (String)mapEntry.getKey();
	    		newOptionValue = (String)mapEntry.getValue();
	    		// An existing non-null option wins; newObject's value is used only for a key that
	    		// is absent or mapped to null.
	    		if ( _advancedOptions.get(newOption)==null ) {
	    			_advancedOptions.put(newOption, newOptionValue);
	    		}	    			
	    	}
    	}
    }

    /**
     * Replaces the object's attributes with the attrbutes from the specified object. 
     * @param newObject the object from which to pull the attributes values.
     */
    void replace (final ServerDef newObject) {
    	if ( newObject != null ) {
			// A null description or name arrives here as "".
			setDescription(newObject.getDescription());
			setDomain(newObject.getDomain());
			setHost(newObject.getHost());
			setName(newObject.getName());
			setPort(newObject.getPort());
			setProtocol(newObject.getProtocol());
			setProxy(newObject.getProxy());
			setAuto(newObject.getAuto());
			setIsSecure(newObject.getIsSecure());

			// Options are added or overwritten. Keys present only on this object remain, and base
			// locations are left unchanged.
			Map.Entry mapEntry = null;
			final Iterator iter = newObject._advancedOptions.entrySet().iterator();
			while ( iter.hasNext() ) {
				mapEntry = (Map.Entry) iter.next();
				_advancedOptions.put(mapEntry.getKey(), mapEntry.getValue());
			}
    	}
	    
    }
    
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceID()
	 */
    public String getResourceID() {
    	return _uid;
    }
    
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceValue()
	 */
    public String getResourceValue() {
    	// The resource value is the raw name field, which can be null, unlike getName.
    	return _name;
    }
    
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceType()
	 */
	public String getLocalizedResourceType() {
		return RB.getStringResource("ServerDef.resourceType.txt");
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceTypeAndValue()
	 */
	public String getLocalizedResourceTypeAndValue() {
		return Message.format(RB.getResources(), "ResourceTypeValue.server.fmt.txt",
				getLocalizedResourceType(), getResourceValue());
	}
	
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceType()
	 */
    public String getResourceType() {
    	return "Server";
    }
	
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceTypeCode()
	 */
    public int getResourceTypeCode() {
    	return 5;
    }

    
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#isRequired()
	 */
    public boolean isRequired() {
    	return false;
    }
}

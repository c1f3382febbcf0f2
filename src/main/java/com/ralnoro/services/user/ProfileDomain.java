package com.ralnoro.services.user;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.SyntaxException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.util.Locale;

/**
 * ProfileDomain holds the user profile URL and other profile attributes
 * for retrieval.
 * 
 * @internal
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class ProfileDomain implements Cloneable,
                                            ConsumedResourceInterface,
                                            Serializable {

    /**
     * SerialVersionUID to ensure interoperability and version control across
     * this and related classes.
     */
    private static final long serialVersionUID = -8123924039039155445L;

    /** Protocol host constant */
    private static final String TOKEN_PROTOCOL_HOST = "://";
    
    /** Colon constant */
    private static final String TOKEN_COLON = ":";

    /** Generated UID for resource ID */
    private String _uid = GUID.newGUID();
    
    /** Profile domain URL */
    private String _url;
    
    /** Protocol type */
    private String _type;
    
    /** Search filter */
    private String _filter;
    
    /** Base DN */
    private String _base;
    
    /** Profile object class */
    private String _className;
    
    
    /**
     * Constructor. 
     * 
     * @param  url  the profile domain URL
     * @param  type  the protocol type
     * @param  filter  the search filter
     * @param  className  the profile object class name
     */
    public ProfileDomain(final String url,
    		             final String type,
    		             final String filter,
    		             final String className) {
        
        // The constructors never set _base, so it starts null; _uid already holds a newly
        // generated GUID from its field initializer.
        _url = url;
        _type = type;
        _filter = filter;
        _className = className;
    }
    
    /**
     * Constructor. 
     * 
     * @param  uid  uid of the profile domain
     * @param  url  the profile domain URL
     * @param  type  the protocol type
     * @param  filter  the search filter
     * @param  className  the profile object class name
     */
    public  ProfileDomain(final String uid,
    		              final String url,
    		              final String type,
    		              final String filter,
    		              final String className) {

    	this(url, type, filter, className);
    	
        // A null or empty uid keeps the generated GUID, so getResourceID never returns null or an
        // empty string.
        if ((uid != null) && (uid.length() > 0)) {
            _uid = uid; // replace generated UID with UID passed in.
        }
    }
    
    /**
     * Validates the domain URL
     * 
     * @param domainURL The domain URL to validate. 
     * @throws SyntaxException If the domain URL was invalid
     */
    public static void validateDomainURL(final String domainURL) throws SyntaxException {
        
        // A null URL passes without any check. Any exception raised inside, including the specific
        // SyntaxException from the helper validators, surfaces only as the generic invalid-URL
        // message.
        try {
            if (domainURL != null) {
                int urlLength = domainURL.length();
                int indexProtocol = domainURL.indexOf(TOKEN_COLON);
                
                // A URL with no colon, or one starting with a colon, has no protocol part and is
                // accepted unchecked. For example, "myhost" passes.
                if (indexProtocol > 0) {
                    // The protocol is everything before the first colon. It is compared
                    // case-sensitively, so "LDAP" is rejected.
                    final String protocol = domainURL.substring(0, indexProtocol);
                    
                    // Check the protocol
                    ProfileDomain.validateDomainURLProtocol(protocol);
                    
                    // Get the host index
                    int indexHost = domainURL.indexOf(TOKEN_PROTOCOL_HOST) + TOKEN_PROTOCOL_HOST.length();

                    // Get the beginning of the port
                    int indexPort = domainURL.indexOf(TOKEN_COLON, indexProtocol + 1);
                    
                    // Is there a port number?
                    if (indexPort == -1) {
                        final String host = domainURL.substring(indexHost, urlLength);
                        ProfileDomain.validateDomainURLHost(host);
                    } else if (indexPort > indexProtocol) {
                        final String host = domainURL.substring(indexHost, indexPort);
                        ProfileDomain.validateDomainURLHost(host);
                        
                        // Everything after the port colon must parse as an Integer. "389" passes,
                        // but "389/o=x" and "" fail. There is no range check, so "-1" and "99999"
                        // pass.
                        final String port = domainURL.substring(indexPort + 1, urlLength);
                        ProfileDomain.validateDomainURLPort(port);
                    }
                }
            }
        } catch (Exception e) {
            throw new SyntaxException(RB.getStringResource("ProfileDomain.invalidDomainURL.ex.txt"));
        }
    }
    
    /**
     * Validates the protocol name
     * 
     * @param protocol The protocol name to validate.
     * @throws SyntaxException If the protocol name is invalid
     */
    private static void validateDomainURLProtocol(final String protocol) throws SyntaxException {
        
        // msg stays null when the protocol is one of dav, ldap or omi.
        String msg = null;
        
        try {
            if (protocol == null) {
                msg = RB.getStringResource("ProfileDomain.invalidNullProtocol.ex.txt");
            } else if (!protocol.equals("ldap") &&
                       !protocol.equals("omi") &&
                       !protocol.equals("dav")) {
                final String validProtocols = "dav, ldap, omi";
                msg = Message.format(RB.getResources(), "ProfileDomain.invalidProtocol.ex.fmt.txt", protocol, validProtocols);
            }
        
            // Do we have an error?
            if (msg != null) {
                throw new SyntaxException(msg);
            }
        } catch (Exception e) {
            // This also catches the SyntaxException thrown just above, so the specific message
            // becomes the cause of a more general one.
            throw new SyntaxException(e, RB.getStringResource("ProfileDomain.invalidProtocol.ext.txt"));
        }
    }   
    
    /**
     * Validates the host name
     * 
     * @param host The host name to validate.
     * @throws SyntaxException If the host name is invalid
     */
    private static void validateDomainURLHost(final String host) throws SyntaxException {
        
        String msg = null;
        
        try {
            // Only null is rejected; an empty host is accepted.
            if (host == null) {
                msg = RB.getStringResource("ProfileDomain.invalidNullHost.ex.txt");
            } 
        
            // Do we have an error?
            if (msg != null) {
                throw new SyntaxException(msg);
            }
          } catch (Exception e) {
            throw new SyntaxException(e, RB.getStringResource("ProfileDomain.invalidHost.ext.txt"));
        }
    }   
    
    /**
     * Validates the port number for its validity 
     * 
     * @param portNumber The port number to validate.
     * @throws SyntaxException If the port number is invalid
     */
    private static void validateDomainURLPort(final String portNumber) throws SyntaxException {
        try {
            if (portNumber != null) {
                // See if its a valid number
                Integer.valueOf(portNumber);
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here, and the caller rewraps it anyway.
            throw new SyntaxException(e, Message.format(RB.getResources(), "ProfileDomain.invalidPort.ext.fmt.txt", portNumber));
        }
    }   
    
    /**
     * Get url.
     * @return java.lang.String
     */
    public String getUrl() {
        return _url;
    }

    /**
     * Set URL.
     * @param url java.lang.String
     */
    public void setUrl(final String url) {
        _url = url;
    }

    /**
     * Get protocol type.
     * @return java.lang.String
     */
    public String getType() {
        return _type;
    }

    /**
     * Set Type.
     * @param type java.lang.String
     */
    public void setType(final String type) {
        _type = type;
    }

    /**
     * Get search filter.
     * @return java.lang.String
     */
    public String getFilter() {
        return _filter;
    }

    /**
     * Set filter.
     * @param filter java.lang.String
     */
    public void setFilter(final String filter) {
        _filter = filter;
    }

    /**
     * Set BaseDN.
     * @param base java.lang.String
     */
    public void setBase(String base) {
        _base = base;
    }

    /**
     * Get BaseDN.
     * @return java.lang.String
     */
    public String getBase() {
        return _base;
    }

    /**
     * Set Profile Object Class Name.
     * @param className java.lang.String
     */
    public void setClassName(String className) {
        _className = className;
    }

    /**
     * Get Profile Object Class Name.
     * @return java.lang.String
     */
    public String getClassName() {
        return _className;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * Different instances of a ProfileDomain object will be considered equal
     * if they have the same properties.
     *
     * @param  o  the reference object with which to compare.
     * @return  <code>true</code> if this object is the same as the o argument;
     *           <code>false</code> otherwise.
     */
    public boolean equals(final Object o) {

        // Default
        boolean isEqual = false;

        // _uid is not compared, so two domains with different resource IDs are equal when their
        // five properties match.
        if (this == o) {
            isEqual = true;
        } else if ((o != null) && (o.getClass() == getClass())) {

            /*
             * Standard Java object equivalence test
             */

            // Cast the Object for checking other object's values
            final ProfileDomain other = (ProfileDomain)o;

            // Equality for all
            isEqual = (isEqual(_base, other.getBase()) &&
                       isEqual(_className, other.getClassName()) &&
                       isEqual(_filter, other.getFilter()) &&
                       isEqual(_type, other.getType()) &&
                       isEqual(_url, other.getUrl()));
        }

        // Done
        return isEqual;
    }

    /**
     * Are the two values equal. A null value equals a null or empty value.
     * 
     * @param value1 The first value
     * @param value2 The second value
     * @return TRUE if they have the same value, FALSE if not
     */
    private boolean isEqual(final String value1, final String value2) {

        boolean isEqual = true;
        if ((value1 != null) && (value2 != null)) {
            // Comparison goes through Strings.equal with both flags false; hashCode must stay
            // consistent with whatever that comparison treats as equal.
            isEqual = Strings.equal(value1, value2, false, false);
        } else if (value1 == null) {
            // A null value equals either null or "". This mirrors hashCode, which gives both a
            // contribution of 0.
            isEqual = ((value2 == null) || (value2.length() == 0));
        } else {
            // Here value2 is null, so value1 must be empty for the two to be equal.
            isEqual = ((value1 == null) || (value1.length() == 0));
        }
        
        return isEqual;
    }
    
    /**
     * Returns a (hash-bucket) identifier based on the content of the object that
     * can be used in java.util.Hashtable, HashMap objects and such.
     *
     * @return The (hash-bucket) identifier.
     */
    public int hashCode() {

        // Null and empty fields both contribute 0, matching isEqual. With all five fields null or
        // empty, the result is 5 * 31^5 = 143145755. The field order must stay the same for hashes
        // to remain stable.
        int hashCode = 5;
        final int primeNumber = 31;
        
        hashCode = (primeNumber * hashCode) + ((_base != null) && (_base.length() != 0) ?
                _base.toLowerCase(Locale.ROOT).hashCode() : 0);
        hashCode = (primeNumber * hashCode) + ((_className != null) && (_className.length() != 0) ?
                _className.toLowerCase(Locale.ROOT).hashCode() : 0);
        hashCode = (primeNumber * hashCode) + ((_filter != null) && (_filter.length() != 0) ?
                _filter.toLowerCase(Locale.ROOT).hashCode() : 0);
        hashCode = (primeNumber * hashCode) + ((_type != null) && (_type.length() != 0) ?
                _type.toLowerCase(Locale.ROOT).hashCode() : 0);
        hashCode = (primeNumber * hashCode) + ((_url != null) && (_url.length() != 0) ?
                _url.toLowerCase(Locale.ROOT).hashCode() : 0);
        
        return hashCode;
    }
    
	/**
	 * Clone the profile domain. This lets the holder of the copy
	 * alter the values without impacting this instance.
	 */
	public Object clone() {
		
		// A shallow copy is enough because every field is an immutable String. Setters on the copy
		// only replace references. The copy keeps the same _uid and therefore the same resource
		// ID.
		try {

			// Shallow copy:
			return super.clone();
			
		} catch (CloneNotSupportedException e){
			// The class implements Cloneable, so this exception is not expected from super.clone.
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Internal method.  This method determines if there is a 
	 * conflict when merging a ProfileDomain object into an instance of
     * the ProfileDomain object.  
     * Its purpose is to determine if a merge operation can be performed.
     * A property conflicts only if it is defined in both instances with
     * different values.
	 * 
	 * @param other the other instance of this object to check for conflict.
	 * @return boolean true if any property defined in both instances has
	 *         different values; false otherwise.
	 * @internal
	 */
	boolean hasConflict(final ProfileDomain other) {

		// Here isEqual means "no conflict", and it is negated on return. A null other throws
		// NullPointerException from the getters.
		boolean isEqual = false;
			//**************************************************************
			// Note: Referencing other object is OK and avoids reflection.
			//**************************************************************
			
			//***************************************
			// Quick check to see if other is "this".
			//***************************************
			if (this == other){
				
				// An instance never conflicts with itself.
				isEqual = true;
				
			} else {
				
				// Extract the base values from the other ProfileDomain instance.
				final String otherBase = other.getBase();
				// A null or empty value in other never conflicts, but in this instance only null
				// is skipped. An empty value here is still compared against a non-empty value from
				// other, so the check is not symmetric.
				final String otherClass = other.getClassName();
				final String otherFilter = other.getFilter();
				final String otherType = other.getType();
				final String otherURL = other.getUrl();

				//*************************************************
				// Compare values; undefined values never conflict
				//*************************************************
				isEqual = (
					   ((otherBase == null) || ("".equals(otherBase)) || 
						(_base == null) || (Strings.equal(otherBase, _base, false, false))) && 
					   ((otherClass == null) || ("".equals(otherClass)) || 
						(_className == null) || (Strings.equal(otherClass, _className, false, false))) &&
					   ((otherFilter == null) || ("".equals(otherFilter)) || 
						(_filter == null) || (Strings.equal(otherFilter, _filter, false, false))) &&
					   ((otherType == null) || ("".equals(otherType)) || 
						(_type == null) || (Strings.equal(otherType, _type, false, false))) &&
					   ((otherURL == null) || ("".equals(otherURL)) || 
						(_url == null) || (Strings.equal(otherURL, _url, false, false)))
					);
			}

		//*****************
		// Done - reverse
		//*****************
		return (!isEqual);
	}
    
	/**
	 * Internal method for adding the values of the new profile domain
	 * to this one, merging the new values. The non-null values 
	 * in the new profile domain will override values in this object.
	 * 
	 * @param newObject The profile domain object to merge into this one.
	 * @internal
	 */
	void merge(final ProfileDomain newObject) {

		// A null newObject leaves this instance unchanged. _uid is never merged, so the resource
		// ID is kept.
		if (newObject != null) {
			String value = newObject.getBase();
			// Only null values leave the current value in place; an empty string in newObject
			// overwrites it.
			if (value != null){
				setBase(value);
			}
			value = newObject.getClassName();
			if (value != null){
				setClassName(value);
			}
			value = newObject.getFilter();
			if (value != null){
				setFilter(value);
			}
			value = newObject.getType();
			if (value != null){
				setType(value);
			}
			value = newObject.getUrl();
			if (value != null){
				setUrl(value);
			}
		}
	}

	/**
	 * Internal method for replacing the values of this profile domain with
	 * the new one passed in. 
	 * 
	 * @param newObject The profile domain object to replace into this one.
	 * @internal
	 */
	void replace(final ProfileDomain newObject) {

		// Unlike merge, null values are copied over too. _uid is still kept.
		if (newObject != null) {
			// Set (values could be null)
			setBase(newObject.getBase());
			setClassName(newObject.getClassName());
			setFilter(newObject.getFilter());
			setType(newObject.getType());
			setUrl(newObject.getUrl());
		}
	}
	
    ////////////////////////////////////////
    //
    //    ConsumedResourceInterface methods.
    //
    ////////////////////////////////////////
    
    /**
     * Get the resource ID.
     * 
     * @return resource ID.
     */
    public String getResourceID() {
        return _uid;
    }
    
    /**
     * Returns the application-centric resource value.
     * 
     * @return the resource value.
     */
    public String getResourceValue() {
        // The resource value is the domain URL. The adapter reports the application name instead.
        return _url;
    }
    
    /**
     * Returns the localized resource type text.
     * 
     * @return the localized resource type.
     */
    public String getLocalizedResourceType() {
        return RB.getStringResource("ProfileDomain.resourceType.txt");
    }

    /**
     * Returns the localized resource type and value.
     * 
     * @return the localized resource type and value
     */
    public String getLocalizedResourceTypeAndValue() {
        // This uses getResourceValue, so it embeds the URL.
        return Message.format(RB.getResources(), "ResourceTypeValue.profile.fmt.txt", getLocalizedResourceType(), getResourceValue());
    }

    /**
     * Returns the internal resource type.
     * 
     * @return the resource type.
     */
    public String getResourceType() {
        return "Profile";
    }

    /**
     * Returns the internal resource type as an integer.
     * 
     * @return the resource type code.
     */
    public int getResourceTypeCode() {
        // The internal type code for the "Profile" resource type.
        return 4;
    }

    /**
     * Is this application resource required?
     *
     * @return true if required; false if not.
     */
    public boolean isRequired() {
        return false;
    }

	//###################################################################
	// OVERRIDE Object METHODS
	//###################################################################

	/**
	 * Return the values of this profile domain.
	 * 
	 * @return java.lang.String containing the values of this profile 
	 *         domain.
	 */
	public String toString() {
		// The argument order (type, url, className, filter, base) must match the placeholders in
		// the format resource.
		return Message.format(RB.getResources(), "ProfileDomain.toString.fmt.txt", _type, _url, _className, _filter, _base);
	}
}

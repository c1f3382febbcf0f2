package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Provides information about the repository configuration.  
 */
@SASScope
public final class RepositoryProtocol implements Cloneable, ConsumedResourceInterface, Serializable {
    static final String ELEMENT_NAME = "Repository";
    static final String ATTRIBUTE_UID = "uid";
    static final String ATTRIBUTE_PROTOCOL = "protocol";
    static final String ATTRIBUTE_CLASS = "class";

	private static final int HASHCODE_PRIME = 7;

	/**
	 * Each instance starts with a freshly generated GUID, so an object built without an id, or
	 * from an element with no uid attribute, still has its own resource id.
	 */
	private String _uid = GUID.newGUID();
    private String _protocol = "";
    private String _className = "";

	private static final long serialVersionUID = 1L;

    /**
     * Default constructor for RepositoryProtocol.
     */
    public RepositoryProtocol() {
    }

    /**
     * Constructs a new RepositoryProtocol object with the
     * given inputs.
     * @param protocol - the protocol.
     * @param className - the class name.
     */
    public RepositoryProtocol(final String protocol, final String className) {
        _protocol = protocol;
        _className = className;
    }
    
    /**
     * Constructs a new RepositoryProtocol object with the
     * given inputs.
     * @param id the unique identifier for this repository protocol
     * @param protocol - the protocol.
     * @param className - the class name.
     */
    public RepositoryProtocol(final String id, final String protocol, final String className) {
    	this(protocol, className);
        setID(id);
    }
    
    /**
     * Constructs a new RepositoryProtocol with the given input.
     * @param element - a XML element containing the following values:
     * <ul>
     *  <li>uid (Globally Unique Identifier)</li>
     *  <li>protocol</li>
     *  <li>class name</li>
     * </ul>
     */
    public RepositoryProtocol(final Element element) {
    	// The element name is matched ignoring case, so "repository" is accepted. A null or
    	// differently named element is rejected before any attribute is read.
    	if (element == null || !ELEMENT_NAME.equalsIgnoreCase(element.getNodeName())) {
    		throw new IllegalArgumentException();
    	}
    	// DOM getAttribute returns an empty string for a missing attribute, so a missing protocol
    	// or class becomes "" and never null.
    	setProtocol(element.getAttribute(ATTRIBUTE_PROTOCOL));
    	setClassName(element.getAttribute(ATTRIBUTE_CLASS));
    	// The generated GUID is kept when the uid attribute is absent. An empty uid is also
    	// ignored, by setID.
    	if ( element.hasAttribute(ATTRIBUTE_UID) ) {
    		setID(element.getAttribute(ATTRIBUTE_UID));
    	}
    }
    
    /**
     * Sets the unique identifier for this repository protocol.
     * @param id the unique identifier for this repository protocol
     */
    private void setID(final String id) {
    	// A null or empty id leaves the current uid in place.
    	if ( id != null && id.length() > 0) {
    		_uid = id;
    	}
    }

    /**
     * Sets the class name.
     * @param className - the class name.
     */
    public void setClassName(final String className) {
        _className = className;
    }

    /**
     * Returns the class name.
     * @return the class name.
     */
    public String getClassName() {
        return _className;
    }

    /**
     * Returns the Protocol.
     * @return the protocol.
     */
    public String getProtocol() {
        return _protocol;
    }
    
    /**
     * Sets the protocol.
     * @param protocol - the protocol.
     */
    public void setProtocol(final String protocol) {
        _protocol = protocol;
    }

    /**
     * Determines if there is a resource usage conflict with the specified object.
     * A conflict exists if the attributes on the specified object do not
     * match the attributes on this object (ignoring case).  The
     * attributes are only compared if the attributes on the 
     * specified object is not null or empty.   
     * 
     * <p>Notice that any attribute on this object that is null and has an attribute on the specified
     *  object that is <em>not</em> null is <em>not</em> considered a conflict.
     * 
     * @param newObject the object to check for conflict 
     *        
     * @return <code>true</code> if this object uses a resource 
     * 		configuration that conflicts with the specified object.
     */
    boolean hasConflict(final RepositoryProtocol newObject) {
    	boolean isEqual = false;
		if ( this == newObject ) {
			isEqual = true;
		} else if ( newObject != null ) {
	    	// Despite the "this" prefix, these locals hold the values of newObject, not of this
	    	// object.
	    	final String thisClassName = newObject.getClassName();
	    	final String thisProtocol = newObject.getProtocol();
	    	// An attribute agrees when newObject's value is null or "", when this object's value
	    	// is null, or when Strings.equal matches the two. For example, newObject protocol ""
	    	// against this protocol "x" gives no conflict.
	    	isEqual = 
	    		(thisClassName == null || "".equals(thisClassName) || _className == null || Strings.equal(thisClassName, _className, false, false)) && 
	    		(thisProtocol == null || "".equals(thisProtocol) || _protocol == null || Strings.equal(thisProtocol, _protocol, false, false));
		}
		// The result is true only when some attribute is set on both sides and does not match. The
		// same instance or a null argument never conflicts.
		return !isEqual;
    }

	/**
     * Merges this object with the specified object.  
     * Attributes on the specified object that are null 
     * are not set onto this objet.
     * 
     * @param newObject the object with which to merge this object.
     */
    void merge(final RepositoryProtocol newObject) {
    	if ( newObject != null ) {
	    	String  newProtocol = newObject.getProtocol();
	    	// Only null values are skipped here; an empty string from newObject still overwrites
	    	// this object's value.
	    	if ( newProtocol != null ) {
	    		setProtocol(newProtocol);
	    	}
	    	String newClassName = newObject.getClassName();
	    	if ( newClassName != null ) {
	    		setClassName(newClassName);
	    	}
    	}
    }
    
    /**
     * Replaces this objects attributes with those of the specified object.
     * @param newObject the object from which to pull the attribute values.
     */
    void replace(final RepositoryProtocol newObject) {
    	if ( newObject != null ) {
	    	// Unlike merge, null values are copied as well.
	    	setProtocol(newObject.getProtocol());
	    	setClassName(newObject.getClassName());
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
    	// The resource value is the protocol, not the uid or the class name.
    	return _protocol;
    }
    
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceType()
	 */
	public String getLocalizedResourceType() {
		return RB.getStringResource("RepositoryProtocol.resourceType.txt");
	}

    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getLocalizedResourceTypeAndValue()
	 */
	public String getLocalizedResourceTypeAndValue() {
		return Message.format(RB.getResources(), "ResourceTypeValue.protocol.fmt.txt",
				getLocalizedResourceType(), getResourceValue());
	}
	
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceType()
	 */
    public String getResourceType() {
    	return "Protocol";
    }
	
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#getResourceTypeCode()
	 */
    public int getResourceTypeCode() {
    	return 2;
    }
	
    /* (non-Javadoc)
	 * @see com.ralnoro.services.deployment.ConsumedResourceInterface#isRequired()
	 */
    public boolean isRequired() {
    	return false;
    }


    /**
     * Creates and returns an XML element with the objects state 
     * serialized into the element's attributes.
     * 
     * @param document the document in which the returned element will be wrapped.
     * @return an XML element serialization of this object.
     */
    Element createXMLElement(final Document document) {
    	if ( document == null ) {
    		throw new IllegalArgumentException();
    	}
    	Element element = document.createElement(ELEMENT_NAME);
    	// These are the same attribute names the Element constructor reads, so the uid survives a
    	// write and read back.
    	element.setAttribute(ATTRIBUTE_PROTOCOL, _protocol);
    	element.setAttribute(ATTRIBUTE_CLASS, _className);
    	element.setAttribute(ATTRIBUTE_UID, _uid);
    	return element;
    }

    
    /** 
     * Implements the Cloneable interface to allow for cloninig of a
     * repository protocol.
     * @return A clone of this object.
     * @exception CloneNotSupportedException when a programming error occurs and the 
     *		Object class cannot recognize that we have cloneable interface.
     * @see java.lang.Object#clone
     */
	public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy, so the clone keeps the same uid and reports the same resource id
        // as the original.
        return super.clone();
    }

    /**
    *
    * Compares a repository protocol object against this one. Return true if equal.
    *
    * @param obj  The second object to compare against
    * @return true if equal
    */
    public boolean equals( Object obj )
    {
		boolean bReturn = false;

		if( obj == this )
			return true;

		if( obj == null )
			return false;

		try {
			final RepositoryProtocol casted = (RepositoryProtocol) obj;
			// Only protocol and class name are compared, so objects with different uids can be
			// equal. An object of another class ends in the ClassCastException branch and yields
			// false.
			bReturn = Strings.equal( getProtocol(), casted.getProtocol(), false, false) && 
				      Strings.equal( getClassName(), casted.getClassName(), false, false);
		} catch( ClassCastException exception )	{
		} // end try/catch

		return( bReturn );
    } // end of equals

    /**
    *
    * The hashcode method returns an integer that represents this
    * object.  Don't much care about the value, just about allowing this object to
    * be accessed via hashtable.
    *
    * @return  a hashcode for this object
    */
    public int hashCode()
    {
    	int hashCode = 5;
    	// The class name is folded in before the protocol, so swapping them changes the hash. With
    	// both null the result is 7 * (7 * 5 + 0) + 0 = 245.
    	hashCode = HASHCODE_PRIME * hashCode + (_className == null ? 0 : _className.hashCode());
    	hashCode = HASHCODE_PRIME * hashCode + (_protocol == null ? 0 : _protocol.hashCode());
		return hashCode;
    } // end of hashCode()

   	/**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // This returns the protocol alone, which is null if it was set to null.
        return _protocol;
    }
    
    public String toStringDetails() {
    	final StringBuilder buffer = new StringBuilder();
		// Object.toString adds the class name and the identity hash, so two equal instances print
		// differently.
		buffer.append(super.toString())
			  .append("[protocol=")
			  .append(_protocol)
			  .append("][className=")
			  .append(_className)
			  .append(']');
        return buffer.toString();
    }
}

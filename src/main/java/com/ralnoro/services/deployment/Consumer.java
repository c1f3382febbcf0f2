package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.util.Strings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A Consumer object represents the name of an entity
 * that consumes DeployedServices. It contains a
 * name and a GUID that uniquely identifies it.
 * 
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class Consumer
implements Cloneable
{
	/**
	 * The XML string for a &lt;Consumer&gt; tag within an XML representation
	 * of a collection of Consumer objects.
	 */
	static final String XML_ELEMENT_CONSUMER = "Consumer";
	
	/**
	 * The attribute in the XML &lt;{@link #XML_ELEMENT_CONSUMER}&gt; tag for
	 * a GUID that is the ID of the consumer. This is the XML attribute &quot;id&quot;.
	 * If the GUID is not specified, then one is automatically generated upon object
	 * creation.
	 */
	private static final String XML_ATTRIBUTE_ID = "id";

	/**
	 * The attribute in the XML &lt;{@link #XML_ELEMENT_CONSUMER}&gt; tag for
	 * the name of the consumer. This is the XML attribute &quot;name&quot;.
	 */
	private static final String XML_ATTRIBUTE_NAME = "name";
	
	/**
	 * The ID of the consumer. If it is not specified at construction
	 * time, then a GUID is generated as the value.
	 */
	private String _id = GUID.newGUID(); 

	/**
	 * The name of the consumer.
	 */
	private String _name;
	
	/**
	 * The constructor. Note that a GUID ID is automatically generated for this
	 * Consumer. 
	 * @param name the name of the consumer.
	 */
	public Consumer(final String name)
	{
		// The name is not checked and may be null, unlike in the Element constructor. The ID is a
		// GUID from the field initializer.
		this.setName(name);
	}
	
	/**
	 * Constructs Consumer as a deserialization from a DOM file.
	 * @param elementConsumer the &lt;Consumer&gt; XML element.
	 * @throws IllegalArgumentException if the element is null or if the
	 * &quot;name&quot; attribute is null or does not exist. 
	 * The &quot;id&quot; attribute may be null, in which case it is auto-generated 
	 * by this constructor.
	 */
	public Consumer(final Element elementConsumer)
	{
		if(elementConsumer != null)
		{
			// The node name must match "Consumer" exactly. A null element or any other tag falls
			// through to the exception below.
			if( XML_ELEMENT_CONSUMER.equals(elementConsumer.getNodeName()) )
			{
				// DOM getAttribute returns an empty string for a missing attribute, so the blank
				// check covers absence too. The name is stored untrimmed.
				String value = elementConsumer.getAttribute(XML_ATTRIBUTE_NAME);
				if((value == null) || (value.trim().length() == 0) )
					throw new IllegalArgumentException();
				this._name = value;
				
				value = elementConsumer.getAttribute(XML_ATTRIBUTE_ID);
				// An empty id keeps the generated GUID. A non-empty id is taken as written.
				if((value != null) && (value.length() > 0))
					this._id = value;
				// Returning here is what skips the exception at the end.
				return;
			}
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * Returns the name of the consumer of services. 
	 * @return the name of the consumer of services. 
	 */
	public String getName()
	{
		return this._name;
	}

	/**
	 * Sets the name of the consumer of services. This may be the URL of a stored
	 * process service, the dependent service, or the name of an application that
	 * has tight coupling with the service. Note that the name must uniquely identify 
	 * the consumer.
	 * @param name the name of the consumer of services. 
	 */
	public void setName(final String name)
	{
		this._name = name;
	}
	
	/**
	 * Returns the GUID-like-ID of this object, which by default is auto-generated
	 * unless it is specified in the constructor.
	 * @return the GUID-like-ID of this object.
	 */
	public String getID()
	{
		return this._id;
	}
	
    /**
     * Returns a &lt;Consumer&gt; Element created by the
     * given DOM document that represents the state of this.
     * @param document a non null DOM document for
     * which the element is to be created.
     * @return a &lt;Consumer&gt; Element that represents
     * the state of this.
     */
	public Element createElement(final Document document)
	{
		if(document == null)
			throw new IllegalArgumentException("A non null Document must be specified.");
		final Element elementCons = document.createElement(XML_ELEMENT_CONSUMER);
		elementCons.setAttribute(XML_ATTRIBUTE_ID,this._id);
		elementCons.setAttribute(XML_ATTRIBUTE_NAME,this._name);
		return elementCons;		
	}
	
	/**
	 * Clones this..
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	/**
	 * Returns true when the supplied other
	 * Object is an instance of Consumer and
	 * the id and name is equal.
	 */
	@Override
	public boolean equals(Object other)
	{
		boolean b = false;
		if(other == this)
			b = true;
		else if(other == null)
			b = false;
		else
		{
			try
			{
				final Consumer cObj = (Consumer)other;
				// Both ID and name must match. Two consumers with the same name but different
				// generated IDs are not equal.
				b = Strings.equal(getID(), cObj.getID(),false,false)
				&&	Strings.equal(getName(), cObj.getName(),false,false);
			}
			catch(final ClassCastException cExc)
			{
				// Any object that is not a Consumer is simply unequal.
				b = false;
			}
		}
		return b;
	}
	
	/**
	 * Returns the hash code for this object.
	 */
	@Override
	public int hashCode()
	{
		// Seed with a prime number.
		int i = 7;
		// The hashes are combined with XOR. If the id and name are the same string they cancel out
		// and the hash is 7.
		if(_id != null)
			i ^= _id.hashCode();
		if(_name != null)
			i ^= _name.hashCode();
		return i;
	}
	
	/**
	 * Returns a toString'd value for this object. 
	 */
	@Override
	public String toString()
	{
		// The output looks like ClassName@hash[name=...][id=...].
		final StringBuilder buf = new StringBuilder(super.toString());
		buf.append("[name=");
		buf.append(this._name);
		buf.append("][id=");
		buf.append(this._id);
		buf.append(']');
		return buf.toString();
	}	
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents an association between a service consumer (e.g. host)
 * and a resource that provides the consumer with some form of service or
 * setting (e.g. server).
 */
@SASScope
public final class ConsumerResourceAssoc implements Cloneable {

   /**
     * The name of the element that represents a ConsumerResourceAssoc object in a generated XML document.
     */
    public static final String XML_ELEMENT_CONSUMERRESOURCEASSOC = "ConsumerResourceAssoc"; //$NON-NLS-1$

    /**
     * The id attribute in the XML document.
     */
    private static final String XML_ATTRIBUTE_ID = "id"; //$NON-NLS-1$

    /**
     * The consumer attribute in the XML document.
     */
    private static final String XML_ATTRIBUTE_CONSUMERID = "consumer"; //$NON-NLS-1$

    /**
     * The resource attribute in the XML document.
     */
    private static final String XML_ATTRIBUTE_RESOURCEID = "resource"; //$NON-NLS-1$

    /**
     * The isconsumed attribute in the XML document.
     */
    private static final String XML_ATTRIBUTE_ISCONSUMED = "isconsumed"; //$NON-NLS-1$

    /**
     * The unique identifier of the object. Defaults to a newly generated GUID.
     */
    private String _id = GUID.newGUID();

    /**
     * The identifier of the consumer in this association.
     */
    private String _consumerID;

    /**
     * The identifier of the resource in this association.
     */
    private String _resourceID;

    /**
     * Boolean indicating whether the consumer is consuming the resource (true) or the resource is
     * deployed to the consumer (false).
     */
    private boolean _isConsumer;

    /**
     * Construct a ConsumerResourceAssoc object by explicitly defining all attributes. The identifier of the newly
     * constructed object is set to the value of the <code>id</code> parameter if it is neither <code>null</code> nor
     * the empty string; otherwise, a newly generated GUID is used.
     * 
     * @param id
     *            The identifier of the object. If this is <code>null</code> or the empty string, a GUID is used.
     * @param consumerID
     *            The identifier of the specific consumer that consumes the resource.
     * @param resourceID
     *            The identifier of the resource being consumed.
     * @param isConsumer
     *            A boolean indicating whether the consumer consumes the resource (true) or the resource is
     *            deployed to the consumer (false).
     */
   public ConsumerResourceAssoc(final String id, final String consumerID, final String resourceID,
   final boolean isConsumer) {
      // The setters do no checking, so unlike the XML constructor this one accepts null or blank
      // consumer and resource IDs.
      setConsumerID(consumerID);
      setResourceID(resourceID);
      setIsConsumer(isConsumer);

      // Only null and the zero-length string fall back to the GUID from the field initializer; a
      // whitespace-only id such as " " is kept as given.
      if (id != null && id.length() > 0) {
         _id = id;
      }
   }

    /**
     * Construct a new object using the specified XML element.
     * <p>
     * If <code>element</code> is <code>null</code> or is not correctly formatted as an XML element that describes a
     * ConsumerResourceAssoc object, an {@link IllegalArgumentException} is thrown and the new object is not created.
     * </p>
     * 
     * @param element
     *            An XML element that describes the appropriate properties of the ConsumerResourceAssoc object.
     * @throws IllegalArgumentException
     *             Thrown if the specified XML element is <code>null</code>, has the wrong name, or lacks a
     *             non-blank consumer or resource attribute.
     */
   public ConsumerResourceAssoc(final Element element) {
	  String elemStr;
      if (element == null) {
         throw new IllegalArgumentException();
      }
      if (!XML_ELEMENT_CONSUMERRESOURCEASSOC.equals(element.getNodeName())) {
         throw new IllegalArgumentException();
      }

      // The consumer ID is required and cannot be the empty String
      elemStr = element.getAttribute(XML_ATTRIBUTE_CONSUMERID);
      // DOM getAttribute returns the empty string for an absent attribute, so a missing consumer
      // fails here. The check trims, but the stored value keeps any surrounding spaces, e.g. "
      // host1 ".
      if (elemStr != null && elemStr.trim().length() != 0) {
         _consumerID = elemStr;
      } else {
         throw new IllegalArgumentException();
      }
      // The resource ID is required and cannot be the empty String
      elemStr = element.getAttribute(XML_ATTRIBUTE_RESOURCEID);
      // No null test is needed here because an absent attribute comes back as the empty string and
      // fails the trim check.
      if (elemStr.trim().length() == 0) {
         throw new IllegalArgumentException();
      }
      _resourceID = elemStr;
      // A missing or unrecognized value yields false
      elemStr = element.getAttribute(XML_ATTRIBUTE_ISCONSUMED);
      // Matching is case-insensitive, so "TRUE" gives true, while "yes" or "1" give false.
      _isConsumer = Boolean.parseBoolean(elemStr);

      // Keep the generated GUID unless the element supplies an id
      elemStr = element.getAttribute(XML_ATTRIBUTE_ID);
      // Unlike consumer and resource, the id is not trimmed, so a whitespace-only id replaces the
      // generated GUID.
      if (elemStr.length() > 0) {
         _id = elemStr;
      }
   }

    /**
     * Return a boolean indicating whether the consumer consumes the resource (true) or whether the resource is
     * deployed to the consumer (false).
     * 
     * @return A boolean indicating whether the consumer consumes the resource (true) or whether the resource is
     *         deployed to the consumer (false).
     */
   public boolean isConsumer() {
      return _isConsumer;
   }

    /**
     * Set whether the consumer consumes the resource (true) or whether the resource is deployed to the consumer
     * (false).
     * 
     * @param isConsumer
     *            A boolean indicating whether the consumer consumes the resource (true) or whether the resource
     *            is deployed to the consumer (false).
     */
   public void setIsConsumer(final boolean isConsumer) {
      _isConsumer = isConsumer;
   }

   /**
    * Returns the id supplied to a constructor, or else the GUID generated when the object was
    * built.
    */
   public String getID() {
      return this._id;
   }

    /**
     * Returns the identifier of the consumer in this association.
     * 
     * @return The identifier of the consumer in this association.
     */
   public String getConsumerID() {
      return this._consumerID;
   }

    /**
     * Set the identifier of the consumer in this association.
     * 
     * @param id The new identifier of the consumer in this association.
     */
   private void setConsumerID(final String id) {
      this._consumerID = id;
   }

    /**
     * Returns the identifier of the resource in this association.
     * 
     * @return The identifier of the resource in this association.
     */
   public String getResourceID() {
      return this._resourceID;
   }

    /**
     * Set the identifier of the resource in this association.
     * 
     * @param id The new identifier of the resource in this association.
     */
   private void setResourceID(final String id) {
      this._resourceID = id;
   }

    /**
     * Create and return an XML element that describes this object.
     * <p>
     * If <code>doc</code> is <code>null</code>, this method throws an {@link IllegalArgumentException} and a new XML
     * element is not created.
     * </p>
     * 
     * @param doc
     *            The XML document that is to contain the new element.
     * @return The new XML element that represents this object in the given XML document, <code>doc</code>.
     * @throws IllegalArgumentException
     *             Thrown if the given XML document is <code>null</code>.
     */
   public Element createElement(final Document doc) {
      if (doc == null) {
         throw new IllegalArgumentException();
      }
      // The element is created by doc but not appended to it; the caller must insert it. The
      // attribute names match those read by the Element constructor, so the output can be parsed
      // back.
      Element propEle = doc.createElement(XML_ELEMENT_CONSUMERRESOURCEASSOC);
      propEle.setAttribute(XML_ATTRIBUTE_ID, _id);
      propEle.setAttribute(XML_ATTRIBUTE_CONSUMERID, _consumerID);
      propEle.setAttribute(XML_ATTRIBUTE_RESOURCEID, _resourceID);
      // Writes "true" or "false", which parseBoolean reads back unchanged.
      propEle.setAttribute(XML_ATTRIBUTE_ISCONSUMED, Boolean.toString(_isConsumer));

      return propEle;
   }

   /**
    * Return a new ConsumerResourceAssoc that is a copy of this one. The values of all attributes of the new
    * ConsumerResourceAssoc are equal to the values of the corresponding attributes of this object.
    * 
    * @return A copy of this object.
    * @throws CloneNotSupportedException
    *             Thrown if the object cannot be cloned.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      // A shallow copy is enough because every field is a String or a boolean. The copy keeps the
      // same id as the original.
      return super.clone();
   }

   /**
    * Return a String representation of this ConsumerResourceAssoc object. Each attribute is enclosed in square
    * brackets.
    * 
    * @return A String representation of this ConsumerResourceAssoc object.
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString() {
      // Starts with Object.toString, i.e. the class name and hash code, followed by the bracketed
      // attributes.
      StringBuilder sb = new StringBuilder(super.toString());

      sb.append("[id="); //$NON-NLS-1$
      sb.append(this._id);
      sb.append(']');

      sb.append("[consumerid="); //$NON-NLS-1$
      sb.append(this._consumerID);
      sb.append(']');

      sb.append("[resourceid="); //$NON-NLS-1$
      sb.append(this._resourceID);
      sb.append(']');

      sb.append("[isconsumer="); //$NON-NLS-1$
      sb.append(_isConsumer);
      sb.append(']');

      return sb.toString();
   }
}

package com.ralnoro.services.logging;

import com.ralnoro.services.deployment.ConsumedResourceInterface;

/**
 * This is used to format data objects before they are sent to the loggers. An
 * example is to format XML. Similar to the decorator pattern.
 * <P>
 * This class is <b>Deprecated</b>
 */
@Deprecated
@com.ralnoro.codepolicy.SASScope()
public final class Renderer implements Cloneable, ConsumedResourceInterface
{
// ================================ STATIC ================================

	/** The constant element name of a Renderer. */
	public static final String ELEMENTNAME = "Renderer"; //NOI18N
	/** The constant attribute name for the UID. */
	public static final String ATTRIBUTE_UID = "uid";
	/** The constant attribute name for the renderedClass. */
	public static final String ATTRIBUTE_RENDEREDCLASS = "renderedClass";
	/** The constant attribute name for the rendering class. */
	public static final String ATTRIBUTE_RENDERINGCLASS = "renderingClass";

	/** The constant property name for the renderedClass. */
	public static final String PROPERTYNAME_RENDEREDCLASS = "renderedClass";
	/** The constant property name for the rendering class. */
	public static final String PROPERTYNAME_RENDERINGCLASS = "renderingClass";

//======================================== INSTANCE ================================

	private String _uid = com.ralnoro.entities.GUID.newGUID();
	private volatile String _renderedClass;
	private volatile String _renderingClass;

	/** The prime seed number. */
	private static final int PRIME_NUMBER = 31;

	/**
	 * The default constructor.
	 */
	public Renderer()
	{
	}

	/**
	 * This constructor sets the data for a Renderer object.
	 * @param renderedClass the class to be converted to a string representation.
	 * @param renderingClass the class that will do the rendering.
	 */
	public Renderer(final String renderedClass, final String renderingClass)
	{
		setRenderedClass(renderedClass);
		setRenderingClass(renderingClass);
	}

	/**
	 * This constructor sets the data for a Renderer object.
	 * @param uid the UID
	 * @param renderedClass the class to be converted to a string representation.
	 * @param renderingClass the class that will do the rendering.
	 */
	public Renderer(final String uid, final String renderedClass, final String renderingClass)
	{
		// A null or empty uid keeps the generated GUID.
		this(renderedClass, renderingClass);

		if ((uid != null) && (uid.length() > 0)) {
			_uid = uid;
		}
	}

	/**
	 * Retrieves the UID of this renderer.
	 * @return the UID of this renderer.
	 */
	public String getUID()
	{
		return _uid;
	}

	public String getRenderedClass()
	{
		return _renderedClass;
	}

	/**
	 * Null is ignored and the current value kept; non-null input is trimmed. setRenderingClass
	 * works the same way.
	 */
	public void setRenderedClass(final String renderedClass)
	{
		if (renderedClass != null) {
			_renderedClass = renderedClass.trim();
		}
	}

	
	public String getRenderingClass()
	{
		return _renderingClass;
	}

	public void setRenderingClass(final String renderingClass)
	{
		if (renderingClass != null) {
			_renderingClass = renderingClass.trim();
		}
	}

	
	/**
	 * Determines if the input Renderer has a conflict with the current Renderer instance.
	 * @param other the Renderer to compare with
	 * @return true if a conflict is found
	 */
	boolean hasConflict(final Renderer other)
	{

		// other must be non-null unless it is this instance. The rendered classes must match. The
		// rendering class matches anything when it is null on either side, or empty on the other
		// side. Returns true on conflict.
		boolean isEqual = false;

		if (this == other) {
			isEqual = true;
		} else {
			String otherRenderingClass = other.getRenderingClass();

			if (com.ralnoro.util.Strings.equal(other.getRenderedClass(), getRenderedClass(), false, false) &&
					("".equals(otherRenderingClass) ||
					(otherRenderingClass == null) ||
					(_renderingClass == null) ||
					com.ralnoro.util.Strings.equal(otherRenderingClass, _renderingClass, false, false))) {
				isEqual = true;
			}
		}

		return (!isEqual);
	}

	/**
	 * Merges input final Renderer object into current Renderer object.
	 */
	void merge(final Renderer newRenderer)
	{
		if (newRenderer != null) {
			// A non-null rendered class is copied even when empty, but the rendering class only
			// when it is non-empty.
			String value = newRenderer.getRenderedClass(); //NO NULLS
			if (value != null) {
				setRenderedClass(value);
			}

			if ((value = newRenderer.getRenderingClass()) != null && !"".equals(value)) {
				setRenderingClass(value);
			}
		}
	}

	void replace(final Renderer newRenderer)
	{
		// Both setters ignore null, so a null field in newRenderer leaves the current value. The
		// UID is never replaced.
		if (newRenderer != null) {
			setRenderedClass(newRenderer.getRenderedClass());
			setRenderingClass(newRenderer.getRenderingClass());
		}
	}

	org.w3c.dom.DocumentFragment newDocumentFragment(final org.w3c.dom.Document document)
	{
		return newDocumentFragment(document, this);
	}

	static org.w3c.dom.DocumentFragment newDocumentFragment(final org.w3c.dom.Document document , final Renderer renderer)
	{
		org.w3c.dom.DocumentFragment documentFragment = null;

		// Returns null when either argument is null.
		if (document != null && renderer != null) {
			documentFragment = document.createDocumentFragment();

			org.w3c.dom.Element elementRenderer = document.createElement(ELEMENTNAME);

			elementRenderer.setAttribute(ATTRIBUTE_UID, renderer.getUID());
			elementRenderer.setAttribute(ATTRIBUTE_RENDEREDCLASS, renderer.getRenderedClass());
			elementRenderer.setAttribute(ATTRIBUTE_RENDERINGCLASS, renderer.getRenderingClass());

			documentFragment.appendChild(elementRenderer);
		}

		return documentFragment;
	}

	public boolean equals(final Object obj)
	{
		boolean isEqual = false;

		if (this == obj) {
			isEqual = true;
		} else if (obj == null) {
			isEqual = false;
		} else {
			try {
				Renderer renderer = (Renderer) obj;

				// Stricter than hasConflict: both classes must match, with no pass for null or
				// empty values. So two renderers can be free of conflict yet unequal. The UID is
				// not compared.
				isEqual = com.ralnoro.util.Strings.equal(_renderedClass, renderer.getRenderedClass(), false, false) &&
						com.ralnoro.util.Strings.equal(_renderingClass, renderer.getRenderingClass(), false, false);
			} catch (ClassCastException e) {
				isEqual = false;
			}
		}

		return isEqual;
	}

	public int hashCode()
	{
		// 31 XORed with each non-null field's hash. With both fields null the result is 31.
		int hashCode = PRIME_NUMBER;

		if (_renderedClass != null) {
			hashCode ^= _renderedClass.hashCode();
		}

		if (_renderingClass != null) {
			hashCode ^= _renderingClass.hashCode();
		}

		return hashCode;
	}

	@Override
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		// A shallow copy suffices because every field is an immutable String. The clone keeps the
		// same UID.
		Renderer renderer = (Renderer) super.clone();

		return renderer;
	}

	// ===================================================================
	// Implement the ConsumedResourceInterface methods
	// ===================================================================

	@Override
	public String getResourceID()
	{
		return _uid;
	}

	@Override
	public String getResourceValue()
	{
		return _renderedClass;
	}

	@Override
	public String getLocalizedResourceType()
	{
		return com.ralnoro.services.logging.RB.getStringResource("Renderer.resourceType.txt");
	}

	@Override
	public String getLocalizedResourceTypeAndValue()
	{
		return com.ralnoro.text.Message.format(com.ralnoro.services.logging.RB.getResources(), "Common.ResourceTypeValue.fmt.txt",
				getLocalizedResourceType(),
				getResourceValue());
	}

	@Override
	public String getResourceType()
	{
		return ELEMENTNAME;
	}

	@Override
	public int getResourceTypeCode()
	{
		return 2;
	}

	@Override
	public boolean isRequired()
	{
		return false;
	}

	//Overriding the toString method.
	public String toString()
	{
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("[renderedClass=");
		sb.append(_renderedClass);
		sb.append("][renderingClass=");
		sb.append(_renderingClass);
		sb.append(']');
		return sb.toString();
	}
}

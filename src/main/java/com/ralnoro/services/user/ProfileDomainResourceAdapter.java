package com.ralnoro.services.user;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.deployment.ConsumedResourceInterface;

/**
 * Adapter class that adapts ProfileDomain objects to be integrated with the
 * Consumed Resource container.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
final class ProfileDomainResourceAdapter implements Cloneable, ConsumedResourceInterface {

    /** Adapted profile domain object. */
    private ProfileDomain _profileDomain;

    /** Application name. */
    private String _applicationName;

    ////////////////////////////////////////
    //
    //    CONSTRUCTORS, etc.
    //
    ////////////////////////////////////////

    /**
     * Constructor.
     * 
     * @param applicationName consumer application name.
     * @param profileDomain instance.
     * @IllegalArgumentException if the profile domain is null.
     * @IllegalArgumentException if the application string is null.
     */
    ProfileDomainResourceAdapter(final String applicationName,
                                 final ProfileDomain profileDomain) {

        // Tests
        if (profileDomain == null) {
            // Rejecting null here keeps every delegating getter below free of
            // NullPointerException.
            throw new IllegalArgumentException();
        }

        // Store profile domain
        _profileDomain = profileDomain;

        // Store application name using common code to throw exception if null.
        setApplicationName(applicationName);
    }

    /**
     * Set the application name. Must be non-null.
     * @internal
     * @param applicationName application name.
     * @IllegalArgumentException if the application string is null.
     */
    void setApplicationName(final String applicationName) {
        // Only null is rejected; an empty application name is accepted.
        if (applicationName == null) {
            throw new IllegalArgumentException();
        }
        _applicationName = applicationName;
    }

    //######################################################
    //
    // INTERFACE ConsumedResourceInterface
    //
    //  Method Summary
	//
	//  java.lang.String   getLocalizedResourceType()
	//   Returns the localized resource type text.
	//  java.lang.String   getLocalizedResourceTypeAndValue()
	//   Returns the localized resource type and value.
	//  java.lang.String   getResourceID()
	//   Returns the unique identifier for this resource.
	//  java.lang.String   getResourceType()
	//   Returns the internal resource type.
	//  int                getResourceTypeCode()
	//   Returns the internal resource type code.
	//  java.lang.String   getResourceValue()
	//   Returns the application-centric resource value.
	//  boolean            isRequired()
	//   Is this application resource required?
	//######################################################
	
	public String getLocalizedResourceType() {
		return _profileDomain.getLocalizedResourceType();
	}

	/**
	 * This delegates to the domain, so the text contains the domain URL, not the application name
	 * returned by getResourceValue.
	 */
	public String getLocalizedResourceTypeAndValue() {
		return _profileDomain.getLocalizedResourceTypeAndValue();
	}

	public String getResourceID() {
		// The resource ID is shared with the wrapped domain, so an adapter and its domain report
		// the same ID.
		return _profileDomain.getResourceID();
	}

	public String getResourceType() {
		return _profileDomain.getResourceType();
	}

	public int getResourceTypeCode() {
		return _profileDomain.getResourceTypeCode();
	}

	public String getResourceValue() {
		// The resource value is the consuming application's name, unlike ProfileDomain, which
		// reports its URL.
		return _applicationName;
	}

	public boolean isRequired() {
		return _profileDomain.isRequired();
	}

	/**
	 * Clone this object and the contained ProfileDomain.
	 */
	public Object clone() throws CloneNotSupportedException {

		final ProfileDomainResourceAdapter clone = (ProfileDomainResourceAdapter)super.clone();
		// The wrapped domain is cloned as well, so setters on the clone's domain do not reach the
		// original. Both copies still keep the same resource ID.
		clone._profileDomain = (ProfileDomain)_profileDomain.clone();
		
		return clone;
	}
}

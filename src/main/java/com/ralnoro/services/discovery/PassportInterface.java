package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * Defines behavior for storing discovery service IDs.  A discovery
 * service and its services form one side of a relation, and the passport
 * gives you the other side. A passport is used on the server side where
 * the host is a discovery service.
 *
 * @see  com.ralnoro.services.discovery.DiscoveryService
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface PassportInterface
    extends Serializable
{
/**
 * Clears stored IDs.
 */
    void clear();

/**
 * Returns whether stored IDs contains the the
 * discovery service with the specified discovery service ID is
 * in the host's list of services.
 *
 * @param discoveryServiceId the discovery service ID
 * @return true if the stored IDs contains the discovery service with the specified ID
 */
    boolean containsId(String discoveryServiceId);

/**
 * Returns whether stored ids contains the specified
 * discovery service ID.  If the <code>stampPassport</code> is true
 * and the discovery service is not in the hosts list of services,
 * then the discovery service ID is added to the stored IDs.
 *
 * @param discoveryServiceId the discovery service ID
 * @param stampPassport true to stamp the passport, i.e., add
 *        a discovery service ID whose ID is not in the list
 *
 * @return true if the stored ids contains the specified ID
 */
    boolean containsId(String discoveryServiceId, boolean stampPassport);

/**
 * Adds a discovery service ID to the object.
 *
 * @param discoveryServiceId the discovery service ID
 */
    void addId(String discoveryServiceId);

/**
 * Removes the specified discovery service ID from the object.
 *
 * @param discoveryServiceId the discovery service ID
 */
    void removeId(String discoveryServiceId);
}

package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

/**
 * A resource of a service configuration that consumers use, such as a repository definition or
 * a logging output.
 */
@SASScope("ALL")
public interface ConsumedResourceInterface extends Cloneable
{
    String getResourceID();

    String getResourceValue();

    String getResourceType();

    int getResourceTypeCode();

    String getLocalizedResourceType();

    String getLocalizedResourceTypeAndValue();

    /**
     * @return true if the configuration cannot do without the resource
     */
    boolean isRequired();

    Object clone() throws CloneNotSupportedException;
}

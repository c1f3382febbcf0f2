package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

/**
 * Builds the JMX object names of the services' MBeans.
 */
@SASScope("ALL")
public final class Names
{
    /** The JMX domain of the services' MBeans. */
    public static final String DOMAIN = "com.ralnoro.services";

    private Names()
    {
    }

    /**
     * @return the object name of the MBean of the type for the object, unique per object
     */
    public static String getObjectName(final String type, final Object object)
    {
        return DOMAIN + ":type=" + type + ",id=" + Integer.toHexString(System.identityHashCode(object));
    }
}

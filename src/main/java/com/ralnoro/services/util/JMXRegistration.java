/*
 * Pairs the name a caller asked JMXAgent to register an MBean under with the ObjectName the MBean
 * server gave it, so unregistering uses the server's name.
 */
package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import javax.management.ObjectName;

/**
 * What JMXAgent.registerMBean returns: the name asked for and the name registered.
 */
@SASScope("ALL")
public final class JMXRegistration
{
    private final String _requestedMBeanName;

    private final ObjectName _objectName;

    /**
     * Package-private, so only code in this package creates registrations.
     */
    JMXRegistration(final String requestedMBeanName, final ObjectName objectName)
    {
        _requestedMBeanName = requestedMBeanName;
        _objectName = objectName;
    }

    public String getRequestedMBeanName()
    {
        return _requestedMBeanName;
    }

    public ObjectName getObjectName()
    {
        return _objectName;
    }
}

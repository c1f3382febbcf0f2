package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.apache.logging.log4j.LogManager;

/**
 * Registers the services' MBeans in the JVM's platform MBean server.
 */
@SASScope("ALL")
public final class JMXAgent
{
    private static final JMXAgent INSTANCE = new JMXAgent();

    private final MBeanServer _mBeanServer = ManagementFactory.getPlatformMBeanServer();

    private JMXAgent()
    {
    }

    public static JMXAgent getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return true if an MBean may be registered under the name: it is a valid object name that no
     *         MBean holds yet
     */
    public boolean isMBeanEnabled(final String mBeanName)
    {
        try
        {
            return !_mBeanServer.isRegistered(new ObjectName(mBeanName));
        }
        catch (final MalformedObjectNameException e)
        {
            return false;
        }
    }

    /**
     * @return the registration, or null if the MBean could not be registered
     */
    public JMXRegistration registerMBean(final Object mBean, final String mBeanName)
    {
        try
        {
            final ObjectName objectName = _mBeanServer.registerMBean(mBean, new ObjectName(mBeanName)).getObjectName();
            return new JMXRegistration(mBeanName, objectName);
        }
        catch (final JMException e)
        {
            LogManager.getLogger(JMXAgent.class).error(mBeanName, e);
            return null;
        }
    }

    /**
     * @throws IllegalArgumentException if the MBean cannot be unregistered
     */
    public void unregisterMBeanUsingRegistration(final JMXRegistration registration) throws IllegalArgumentException
    {
        try
        {
            _mBeanServer.unregisterMBean(registration.getObjectName());
        }
        catch (final JMException e)
        {
            throw new IllegalArgumentException(registration.getRequestedMBeanName(), e);
        }
    }

    public MBeanServer getMBeanServer()
    {
        return _mBeanServer;
    }
}

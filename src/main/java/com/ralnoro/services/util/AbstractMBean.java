/*
 * Gives a service a JMX DynamicMBean with no attributes, whose operations are declared by a
 * subclass through addMBeanOperation and carried out by reflection on the object that
 * getTargetObject returns. The declared operations only shape what getMBeanInfo reports; invoke
 * does not check against them and calls any public method of the target whose name, argument count
 * and signature match. Reads and writes of attributes by name fail, and the bulk attribute calls
 * return empty lists.
 */
package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;

/**
 * The base of the services' MBeans: a dynamic MBean with the operations a subclass adds, and no
 * attributes. An operation that the subclass does not handle itself is called on the target
 * object by reflection.
 */
@SASScope("ALL")
public abstract class AbstractMBean implements DynamicMBean
{
    /**
     * Reported as the MBean's description in every MBeanInfo this class builds.
     */
    private final String _description;

    /**
     * Kept in the order added; getMBeanInfo copies the list on each call, so an operation added
     * later appears in later infos.
     */
    private final List<MBeanOperationInfo> _operations = new ArrayList<MBeanOperationInfo>();

    protected AbstractMBean(final String description)
    {
        _description = description;
    }

    protected final void addMBeanOperation(final String name, final String description,
                                           final MBeanParameterInfo[] parameters, final String returnType,
                                           final int impact)
    {
        // A null parameter array becomes an empty one, so an operation with no arguments can be
        // declared with null.
        _operations.add(new MBeanOperationInfo(name, description,
            parameters == null ? new MBeanParameterInfo[0] : parameters, returnType, impact));
    }

    /**
     * @return the object the operations act on
     */
    protected abstract Object getTargetObject();

    @Override
    public Object invoke(final String actionName, final Object[] params, final String[] signature)
        throws MBeanException, ReflectionException
    {
        // Asked for on every call, so a subclass may return a different target over time.
        final Object target = getTargetObject();
        final int count = params == null ? 0 : params.length;
        // getMethods covers only public methods, inherited ones included, and the first method
        // that matches is the one called.
        for (final Method method : target.getClass().getMethods())
        {
            if (method.getName().equals(actionName) && method.getParameterCount() == count
                && matchesSignature(method, signature))
            {
                try
                {
                    // Returns the method's result; a void method gives null.
                    return method.invoke(target, params);
                }
                catch (final InvocationTargetException e)
                {
                    final Throwable cause = e.getCause();
                    // An Exception thrown by the target is unwrapped and passed on as the
                    // MBeanException's cause, while an Error stays wrapped in the
                    // InvocationTargetException.
                    throw new MBeanException(cause instanceof Exception ? (Exception) cause : e);
                }
                catch (final IllegalAccessException e)
                {
                    throw new ReflectionException(e);
                }
            }
        }
        // Reached when no public method has the name, argument count and signature asked for.
        throw new ReflectionException(new NoSuchMethodException(actionName));
    }

    private static boolean matchesSignature(final Method method, final String[] signature)
    {
        // With no signature, any method with the right argument count matches, so overloads of the
        // same count are not told apart.
        if (signature == null)
        {
            return true;
        }
        final Class<?>[] types = method.getParameterTypes();
        if (types.length != signature.length)
        {
            return false;
        }
        for (int i = 0; i < types.length; i++)
        {
            // Signature entries must use Class.getName form, such as "int", "java.lang.String" or
            // "[Ljava.lang.String;" for a String array.
            if (!types[i].getName().equals(signature[i]))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public MBeanInfo getMBeanInfo()
    {
        return new MBeanInfo(getClass().getName(), _description, new MBeanAttributeInfo[0],
            new MBeanConstructorInfo[0], _operations.toArray(new MBeanOperationInfo[_operations.size()]),
            new MBeanNotificationInfo[0]);
    }

    @Override
    public Object getAttribute(final String attribute) throws AttributeNotFoundException
    {
        // With no attributes, every name is unknown.
        throw new AttributeNotFoundException(attribute);
    }

    @Override
    public void setAttribute(final Attribute attribute) throws AttributeNotFoundException
    {
        throw new AttributeNotFoundException(attribute.getName());
    }

    @Override
    public AttributeList getAttributes(final String[] attributes)
    {
        // An empty list means that none of the named attributes could be read; no exception is
        // thrown.
        return new AttributeList();
    }

    @Override
    public AttributeList setAttributes(final AttributeList attributes)
    {
        return new AttributeList();
    }
}

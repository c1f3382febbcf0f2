/*
 * Static helpers for service discovery. One method walks a class's interfaces and superclasses to
 * collect every type it can be seen as. Two methods read the class path and RMI codebase system
 * properties and pass them to the splitter that turns a separated list into File objects. The rest
 * load named classes through this class's loader and invoke a public method by reflection. The
 * helpers share no state, and a failed reflective call is logged and rethrown as
 * InitializationException.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SASScope
final class ClassUtil
{
    private final static String JAVA_CLASS_PATH = "java.class.path";                   //$NON-LS-1$

    private final static String JAVA_RMI_SERVER_CODEBASE = "java.rmi.server.codebase"; //$NON-LS-1$

    private final static String TOKEN_SEPARATORS = ";,";                               //$NON-LS-1$

    private ClassUtil()
    {
    }

    /**
     * Fills the two caller-owned sets by a depth-first walk. A type reached by several paths is
     * added once, because the sets drop repeats. For example, from ArrayList, List is reached both
     * directly and through AbstractList. If any argument is null, nothing is added.
     */
    static void determineIfsAndSuperClasses(
        final Set<Class> interfaces,
        final Set<Class> classes,
        final Class aClass)
    {
        if ((interfaces != null) && (classes != null) && (aClass != null))
        {
            if (aClass.isInterface())
            {
                interfaces.add(aClass);
            }
            else
            {
                classes.add(aClass);
            }
            Class[] classIfs = aClass.getInterfaces();
            int numIfs = classIfs.length;
            for (int i = 0; i < numIfs; i++)
            {
                determineIfsAndSuperClasses(interfaces, classes, classIfs[i]);
            }
            Class superClass = aClass.getSuperclass();
            // getSuperclass returns null for interfaces and for Object, and that null ends the
            // recursion.
            if (superClass != null)
            {
                determineIfsAndSuperClasses(interfaces, classes, superClass);
            }
        }
    }

    static File[] getRmiServerCodebaseFiles()
    {
        // The property is read inside doPrivileged, so the read is checked against this code's own
        // permissions under a security manager.
        String rmiServerCodebase = (String) AccessController.doPrivileged(new GetPropertyAction(
            JAVA_RMI_SERVER_CODEBASE));
        return getFiles(rmiServerCodebase);
    }

    static File[] getClassPathFiles()
    {
        String files = (String) AccessController.doPrivileged(new GetPropertyAction(JAVA_CLASS_PATH));
        return getFiles(files);
    }

    /**
     * Splits on ';' or ','; "a.jar;b.jar,c" gives three Files. Empty tokens are skipped, so "a;;b"
     * gives two. A null or blank string returns an empty array, never null.
     */
    static File[] getFiles(final String fileCodebase)
    {
        File[] files = null;
        if ((fileCodebase != null) && (fileCodebase.trim().length() > 0))
        {
            StringTokenizer tokenizer = new StringTokenizer(fileCodebase, TOKEN_SEPARATORS);
            // countTokens is taken before any token is read, so the array is sized exactly to what
            // the loop fills.
            files = new File[tokenizer.countTokens()];
            int i = 0;
            while (tokenizer.hasMoreTokens())
            {
                files[i++] = new File(tokenizer.nextToken());
            }
        }
        else
        {
            files = new File[0];
        }
        return files;
    }

    /**
     * A null loader, a null array or an empty array gives an empty result. A null entry aborts
     * with ClassNotFoundException, and a load failure from loadClass propagates unchanged.
     */
    static Class[] getClasses(final String[] classNames) throws ClassNotFoundException
    {
        Class[] classes = null;
        ClassLoader classLoader = ClassUtil.class.getClassLoader();
        if ((classLoader == null) || (classNames == null) || (classNames.length <= 0))
        {
            classes = new Class[0];
        }
        else
        {
            int numClasses = classNames.length;
            classes = new Class[numClasses];
            for (int i = 0; i < numClasses; i++)
            {
                if (classNames[i] == null)
                {
                    throw new ClassNotFoundException(RB.getStringResource("ClassUtil.noClassSpecified.ex.txt")); //$NON-NLS-1$
                }
                classes[i] = classLoader.loadClass(classNames[i]);
            }
        }
        return classes;
    }

    /**
     * Finds a public method, inherited ones included, by name and parameter classes, then invokes
     * it on anObject. A null methodName returns null without any call.
     */
    static Object invokeMethod(
        final Object anObject,
        final Class aClass,
        final String methodName,
        final Object[] methodParameterObjects,
        final Class[] methodParameterClasses)
        throws InitializationException
    {
        Object methodReturnObject = null;
        Exception ex = null;
        try
        {
            Method method = null;
            if (methodName != null)
            {
                method = aClass.getMethod(methodName, methodParameterClasses);
                if (method != null)
                {
                    methodReturnObject = method.invoke(anObject, methodParameterObjects);
                }
            }
        }
        catch (NoSuchMethodException e)
        {
            ex = e;
        }
        catch (IllegalAccessException e)
        {
            ex = e;
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            ex = e;
        }
        finally
        {
            // The throw happens only when one of the three caught exceptions was recorded.
            // Unchecked exceptions, such as a wrong argument to invoke, leave ex null and
            // propagate unchanged.
            if (ex != null)
            {
                String msg = Message.format(
                    RB.getResources(),
                    "ClassUtil.exceptionUnableToInvokeMethodOnClass.ex.fmt.txt", //$NON-NLS-1$
                    methodName,
                    aClass);
                Logger logger = LogManager.getLogger(ClassUtil.class);
                if (logger != null)
                {
                    logger.error(msg, ex);
                }
                throw new InitializationException(ex, msg);
            }
        }
        return methodReturnObject;
    }
}

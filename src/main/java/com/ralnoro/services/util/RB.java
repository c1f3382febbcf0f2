/*
 * Looks up string resources for this package through one shared RB instance; each static method
 * delegates to it, so callers such as ProcessStatus and ReflectionUtil pass only keys.
 */
package com.ralnoro.services.util;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase
{
    /**
     * Created once when the class loads and shared by every static lookup below.
     */
    private static RB rb = new RB ();

    public RB ()
    {
        super ("Resources");
    }

    public static String getStringResource(final String classKey,
                                           final String subKey)
    {
        // Joins the keys with no separator, so "NewUserWrapper." plus "timedOut.ex.txt" gives
        // "NewUserWrapper.timedOut.ex.txt".
        return rb._getStringResource(classKey + subKey);
    }

    public static String getStringResource(final String classKey,
                                           final String subKey,
                                           final Locale locale)
    {
        return rb._getStringResource(classKey + subKey, locale);
    }

    public static String getStringResource(final String key)
    {
        return rb._getStringResource(key);
    }

    public static String getStringResource(final String key,
                                           final Locale locale)
    {
        return rb._getStringResource(key, locale);
    }

    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }
}

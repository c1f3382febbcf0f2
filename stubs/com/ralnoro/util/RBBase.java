/*
 * Stand-in for the maker's utility library (com.ralnoro.util.RBBase): the base of the per-package
 * RB classes. It loads the bundle named by the base name in the package of the subclass.
 */
package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class RBBase
{
    private final String _bundleName;

    public RBBase(final String baseName)
    {
        _bundleName = getClass().getPackage().getName() + "." + baseName;
    }

    public ResourceBundle _getResources()
    {
        return _getResources(Locale.getDefault());
    }

    public ResourceBundle _getResources(final Locale locale)
    {
        return ResourceBundle.getBundle(_bundleName, locale, getClass().getClassLoader());
    }

    public String _getStringResource(final String key)
    {
        return _getResources().getString(key);
    }

    public String _getStringResource(final String key, final Locale locale)
    {
        return _getResources(locale == null ? Locale.getDefault() : locale).getString(key);
    }
}

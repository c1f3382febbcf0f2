/*
 * Stand-in for the maker's text library (com.ralnoro.text.Message): formats a resource pattern with
 * java.text.MessageFormat.
 */
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Message
{
    private final ResourceBundle _bundle;
    private final String _key;

    public Message(final ResourceBundle bundle, final String key)
    {
        _bundle = bundle;
        _key = key;
    }

    public String toString(final Object... args)
    {
        return format(_bundle, _key, args);
    }

    @Override
    public String toString()
    {
        return format(_bundle, _key);
    }

    public static String format(final ResourceBundle bundle, final String key, final Object... args)
    {
        return format(bundle.getString(key), args);
    }

    public static String format(final String pattern, final Object... args)
    {
        return MessageFormat.format(pattern, args);
    }
}

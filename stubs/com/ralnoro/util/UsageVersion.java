/*
 * Stand-in for the maker's utility library (com.ralnoro.util.UsageVersion): a major.minor.micro
 * version, also carried as one double (major + minor / 100 + micro / 10000).
 */
package com.ralnoro.util;

import java.io.Serializable;
import java.text.ParseException;

public class UsageVersion implements Comparable<UsageVersion>, Serializable
{
    private static final long serialVersionUID = 1L;

    private final int _major;
    private final int _minor;
    private final int _micro;

    public UsageVersion(final int major, final int minor)
    {
        this(major, minor, 0);
    }

    public UsageVersion(final int major, final int minor, final int micro)
    {
        if (major < 0 || minor < 0 || minor > 99 || micro < 0 || micro > 99)
        {
            throw new IllegalArgumentException(major + "." + minor + "." + micro);
        }
        _major = major;
        _minor = minor;
        _micro = micro;
    }

    public static UsageVersion decode(final double encoded)
    {
        final long hundredths = Math.round(encoded * 10000.0);
        return new UsageVersion((int) (hundredths / 10000), (int) (hundredths / 100 % 100), (int) (hundredths % 100));
    }

    public static UsageVersion parseVersion(final String version) throws ParseException
    {
        if (version == null)
        {
            throw new ParseException("null", 0);
        }
        final String[] parts = version.trim().split("\\.");
        if (parts.length < 1 || parts.length > 3)
        {
            throw new ParseException(version, 0);
        }
        final int[] numbers = new int[3];
        for (int i = 0; i < parts.length; i++)
        {
            try
            {
                numbers[i] = Integer.parseInt(parts[i]);
            }
            catch (final NumberFormatException e)
            {
                throw new ParseException(version, i);
            }
        }
        try
        {
            return new UsageVersion(numbers[0], numbers[1], numbers[2]);
        }
        catch (final IllegalArgumentException e)
        {
            throw new ParseException(version, 0);
        }
    }

    public double encode()
    {
        return _major + _minor / 100.0 + _micro / 10000.0;
    }

    public int getMajorVersion()
    {
        return _major;
    }

    public int getMinorVersion()
    {
        return _minor;
    }

    public int getMicroVersion()
    {
        return _micro;
    }

    /** True when this version lies between oldest and current, both included. */
    public boolean isCompatible(final UsageVersion oldest, final UsageVersion current)
    {
        return compareTo(oldest) >= 0 && compareTo(current) <= 0;
    }

    @Override
    public int compareTo(final UsageVersion other)
    {
        return Double.compare(encode(), other.encode());
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof UsageVersion && compareTo((UsageVersion) other) == 0;
    }

    @Override
    public int hashCode()
    {
        return Double.hashCode(encode());
    }

    @Override
    public String toString()
    {
        return _major + "." + _minor + "." + _micro;
    }
}

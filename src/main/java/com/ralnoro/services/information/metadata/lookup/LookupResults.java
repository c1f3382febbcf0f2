package com.ralnoro.services.information.metadata.lookup;

/**
 * What a lookup found: the old value and its new value (null if none).
 */
@Deprecated
public final class LookupResults implements LookupResultsInterface
{
    private final String _oldValue;

    private final String _newValue;

    public LookupResults(final String oldValue, final String newValue)
    {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public String getNewValue()
    {
        return _newValue;
    }

    public String toString()
    {
        return _oldValue + " -> " + _newValue;
    }
}

package com.ralnoro.services.information;

import java.io.Serializable;
import java.util.Map;

/**
 * One condition of a filter: an attribute, a comparison and a value.
 */
public class FilterComponent implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** The attribute equals the value, case ignored. */
    public static final int EQUALS = 0;
    /** The attribute does not equal the value, case ignored. */
    public static final int NOT_EQUALS = 1;
    /** The attribute contains the value, case ignored. */
    public static final int CONTAINS = 2;

    private final String _attribute;
    private final int _operator;
    private final String _value;

    public FilterComponent(final String attribute, final int operator, final String value)
    {
        if (operator < EQUALS || operator > CONTAINS)
        {
            throw new IllegalArgumentException(String.valueOf(operator));
        }
        _attribute = attribute;
        _operator = operator;
        _value = value;
    }

    public String getAttribute()
    {
        return _attribute;
    }

    public int getOperator()
    {
        return _operator;
    }

    public String getValue()
    {
        return _value;
    }

    /**
     * @param attributes an object's attributes by name
     * @return whether the object's attribute passes this condition; a missing attribute passes
     *         only NOT_EQUALS
     */
    public boolean accept(final Map attributes)
    {
        final Object found = attributes == null ? null : attributes.get(_attribute);
        final String actual = found == null ? null : found.toString();
        switch (_operator)
        {
            case EQUALS:
                return actual != null && actual.equalsIgnoreCase(_value);
            case NOT_EQUALS:
                return actual == null || !actual.equalsIgnoreCase(_value);
            default:
                return actual != null && _value != null
                        && actual.toLowerCase().contains(_value.toLowerCase());
        }
    }

    public String toString()
    {
        return _attribute + (_operator == EQUALS ? "=" : _operator == NOT_EQUALS ? "!=" : "~") + _value;
    }
}

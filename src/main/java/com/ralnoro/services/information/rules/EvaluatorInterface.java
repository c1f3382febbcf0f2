package com.ralnoro.services.information.rules;

import java.util.Map;

/**
 * A parsed filter expression: tells whether an object, given by its data (values by name),
 * passes the filter.
 */
public interface EvaluatorInterface
{
    public boolean evaluate(Map data);
}

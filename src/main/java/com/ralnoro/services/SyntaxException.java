package com.ralnoro.services;

import java.io.Serializable;
import java.util.MissingResourceException;

/**
 * SyntaxException characterizes errors that occur due to improper syntax
 */
public class SyntaxException extends ServiceException implements Serializable {
	private static final long serialVersionUID = 487886172453068374L;

	private static String DEFAULT_MESSAGE = "";

    static {
        // Falls back to an empty message when the resource is missing. Loading this class
        // therefore never fails over the lookup, and the no-arg constructor still works.
        try {
            DEFAULT_MESSAGE = RB.getStringResource("SyntaxException.defaultMessage.txt"); //$NON-LS-1$
        } catch (MissingResourceException ex) {
            //ignore
            DEFAULT_MESSAGE = "";
        }
    }

    /**
     * Default constructor
     */
    public SyntaxException() {
        this(DEFAULT_MESSAGE);
    }

    /**
     * Constructor
     */
    public SyntaxException(final String message) {
        super(message);
    }

    /**
     * Constructor
     *
     * @param throwable originating of SyntaxException
     * @param message descriptive message
     */
    public SyntaxException (final Throwable throwable, final String message) {
        super(throwable, message);
    }
}

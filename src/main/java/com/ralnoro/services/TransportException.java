package com.ralnoro.services;

import java.io.Serializable;

/**
 * TransportException characterizes failures that occur involving a Transport mechanism
 *
 */
public class TransportException extends ServiceException implements Serializable {
    private static final long serialVersionUID = 465946172453068374L;

    /**
     * Constructor
     */
    public TransportException(String message) {
        super(message);
    }

    /**
     * Constructor
     * @param throwable originating ServiceException
     * @param message descriptive message
     */
    public TransportException (final Throwable throwable, final String message) {
        // The cause comes first, then the message. Both are handed unchanged to ServiceException.
        super(throwable, message);
    }
}

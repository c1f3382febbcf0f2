/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log.CommonLoggerInterface): a
 * logger of the maker's products.
 */
package com.ralnoro.util.log;

public interface CommonLoggerInterface
{
    /** Logs the message and the detail at debug level. */
    void debug(String message, Object detail);
}

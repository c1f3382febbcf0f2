/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log.LoggerRepository2): hands out
 * loggers by name, made by a factory given or by its own factory of log4j loggers.
 */
package com.ralnoro.util.log;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LoggerRepository2
{
    private static final LoggerFactoryInterface LOG4J = name -> new Log4jLogger(LogManager.getLogger(name));

    private LoggerRepository2()
    {
    }

    /**
     * @param factory the factory to make the logger, or null for log4j loggers
     */
    public static CommonLoggerInterface getLogger(final String name, final LoggerFactoryInterface factory)
    {
        return (factory == null ? LOG4J : factory).makeNewLoggerInstance(name);
    }

    /** @return the factory of log4j loggers */
    public static LoggerFactoryInterface getLoggerFactory()
    {
        return LOG4J;
    }

    private static final class Log4jLogger implements CommonLoggerInterface
    {
        private final Logger _logger;

        Log4jLogger(final Logger logger)
        {
            _logger = logger;
        }

        public void debug(final String message, final Object detail)
        {
            _logger.debug("{} {}", message, detail);
        }
    }
}

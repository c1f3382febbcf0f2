/*
 * Stand-in for the maker's logging library (com.ralnoro.util.log.LoggerFactoryInterface): makes
 * loggers by name.
 */
package com.ralnoro.util.log;

public interface LoggerFactoryInterface
{
    CommonLoggerInterface makeNewLoggerInstance(String name);
}

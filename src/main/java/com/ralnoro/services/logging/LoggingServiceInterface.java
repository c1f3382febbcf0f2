package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;

/**
 * The logging service: it configures the logging of the JVM it runs in from its configuration, a
 * LoggingServiceInitObject2 (configure, reconfigure), and puts the plain logging back when it is
 * destroyed.
 */
@SASScope("ALL")
public interface LoggingServiceInterface extends RemoteServiceInterface
{
}

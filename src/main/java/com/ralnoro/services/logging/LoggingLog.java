package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The logging package's own log: messages about reading and applying logging configurations.
 */
@SASScope
final class LoggingLog
{
   /** The category of the logging package's own messages. */
   static final String CATEGORY = "com.ralnoro.services.logging";

   private static final Logger logger = LogManager.getLogger(CATEGORY);

   private LoggingLog()
   {
   }

   static boolean isDebug()
   {
      return logger.isDebugEnabled();
   }

   static void debug(final String message)
   {
      logger.debug(message);
   }
}

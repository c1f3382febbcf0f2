package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

/**
 * Thrown when a logging context has no output, or names an output that the logging service's
 * configuration does not define.
 */
@SASScope
public class MissingOutputException extends ServiceException
{
   private static final long serialVersionUID = 1L;

   /**
    * @param message the message for this exception
    */
   public MissingOutputException(final String message)
   {
      super(message);
   }
}

package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.io.Serializable;

/**
   This EXception is thrown when an automatic reconnect operation fails.
    It wraps the original (connect loss) exception and indicates why the
    reconnect attempt did not work
 */
public class AutoConnectException extends ServiceException
        implements Serializable
{
    /**
     * A fixed value keeps serialized instances readable across JVMs; changing it breaks
     * deserialization against the old class.
     */
    private static final long serialVersionUID = 5801414338865909352L;

  /**
     null ctor.  Use this when just indicating reconnect did not work
    */
    public AutoConnectException()
    {
      super();
    }

  /**
      an indicative message
   */
   public AutoConnectException(final String message)
   {
      super(message);
   }

  /**
      Auto exceptins can chain to prior auto Exceptions
   */
   public AutoConnectException(final Throwable throwable, final String message)
   {
      // The throwable is the connect-loss or prior reconnect failure being wrapped.
      super(throwable, message);
   }
}

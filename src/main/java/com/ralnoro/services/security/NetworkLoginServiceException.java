package com.ralnoro.services.security;

import java.io.Serializable;

/**
 * Represents an exception thrown by the AuthenticationService when an exception has occurred that is specifically related to
 * using a sign-on that came from a supported network provider.
 */
public class NetworkLoginServiceException extends LoginServiceException implements Serializable
{
   /** Serial version UID saved for backward compatibility. */
   private static final long serialVersionUID = 3093325285860528554L;

   /** Creates a new instance of NetworkLoginServiceException. */
   public NetworkLoginServiceException() { }

   /**
    * Creates a new instance of NetworkLoginServiceException with the provided message.
	 *
    * @param message the message for this exception.
    */
   public NetworkLoginServiceException( final String message )
   {
      // Used for sign-ons from network providers. Catching LoginServiceException also covers this
      // class.
      super( message );
   }

   /**
    * Creates a new instance of NetworkLoginServiceException with the provided cause and message.
	 *
    * @param throwable the root cause for this exception to wrap.
    * @param message the message for this exception.
    */
   public NetworkLoginServiceException( final Throwable throwable, final String message )
   {
      // The cause comes first, then the message, matching LoginServiceException.
      super( throwable, message );
   }  
}
// EOF: NetworkLoginServiceException.java

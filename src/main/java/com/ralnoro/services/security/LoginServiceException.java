package com.ralnoro.services.security;

import com.ralnoro.services.ServiceException;

import java.io.Serializable;

/**
 * Represents an exception thrown by the AuthenticationService when an exception has occurred that is specifically related to
 * the authentication methods.
 */
public class LoginServiceException extends ServiceException implements Serializable
{
   /** Serial version UID saved for backward compatibility. */
   private static final long serialVersionUID = -1810513996739222150L;

   /** Creates a new instance of LoginServiceException. */
   public LoginServiceException() { }

   /**
    * Creates a new instance of LoginServiceException with the provided message.
	 *
	 * @param message the message for this exception.
	*/
   public LoginServiceException( final String message )
   {
      // Base class for the credential and network login exceptions. Because it is a
      // ServiceException, existing ServiceException handlers catch it too.
      super( message );
   }

   /**
    * Creates a new instance of LoginServiceException with the provided cause and message.
	 *
    * @param throwable the root cause for this exception to wrap.
    * @param message the message for this exception.
    */
   public LoginServiceException( final Throwable throwable, final String message )
   {
      // The cause comes first, then the message, matching ServiceException.
      super( throwable, message );
   }  
}
// EOF: LoginServiceException.java

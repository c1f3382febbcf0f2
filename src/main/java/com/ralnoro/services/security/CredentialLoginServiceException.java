package com.ralnoro.services.security;

import java.io.Serializable;

/**
 * Represents an exception thrown by the AuthenticationService when an exception has occurred that is specifically related to
 * the use of credentials (and the password based login method).
 */
public class CredentialLoginServiceException extends LoginServiceException implements Serializable
{
   /** Serial version UID saved for backward compatibility. */
   private static final long serialVersionUID = 6464685297716928795L;

   /** Creates a new instance of CredentialLoginServiceException. */
   public CredentialLoginServiceException() { }

   /**
    * Creates a new instance of CredentialLoginServiceException with the provided message.
	 *
	 * @param message the message for this exception.
	*/
   public CredentialLoginServiceException( final String message )
   {
      // Used for failures of password-based login. Catching LoginServiceException also covers this
      // class.
      super( message );
   }

   /**
    * Creates a new instance of CredentialLoginServiceException with the provided cause and message.
	 *
    * @param throwable the root cause for this exception to wrap.
    * @param message the message for this exception.
    */
   public CredentialLoginServiceException( final Throwable throwable, final String message )
   {
      // The cause comes first, then the message, matching LoginServiceException.
      super( throwable, message );
   }  
}
// EOF: CredentialLoginServiceException.java

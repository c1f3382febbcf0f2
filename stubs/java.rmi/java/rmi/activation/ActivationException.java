/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17), compiled into
 * the java.rmi module with --patch-module: the failure of an activation request.
 */
package java.rmi.activation;

public class ActivationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ActivationException(final String message)
    {
        super(message);
    }

    public ActivationException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}

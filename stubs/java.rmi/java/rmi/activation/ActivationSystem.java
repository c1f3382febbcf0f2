/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): registers
 * activation groups.
 */
package java.rmi.activation;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ActivationSystem extends Remote
{
    ActivationGroupID registerGroup(ActivationGroupDesc desc) throws ActivationException, RemoteException;
}

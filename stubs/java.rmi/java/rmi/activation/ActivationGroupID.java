/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): the id of a
 * registered activation group.
 */
package java.rmi.activation;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class ActivationGroupID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private static final AtomicLong NEXT = new AtomicLong(1);

    private final long _id = NEXT.getAndIncrement();

    private final ActivationSystem _system;

    ActivationGroupID(final ActivationSystem system)
    {
        _system = system;
    }

    public ActivationSystem getSystem()
    {
        return _system;
    }

    @Override
    public String toString()
    {
        return "ActivationGroupID[" + _id + ']';
    }
}

/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): the id an
 * activatable object is constructed with.
 */
package java.rmi.activation;

import java.io.Serializable;

public class ActivationID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ActivationDesc _desc;

    ActivationID(final ActivationDesc desc)
    {
        _desc = desc;
    }

    public ActivationDesc getDesc()
    {
        return _desc;
    }
}

/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): describes an
 * activatable object of the current activation group: its class, code location and data.
 */
package java.rmi.activation;

import java.io.Serializable;
import java.rmi.MarshalledObject;

public final class ActivationDesc implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ActivationGroupID _groupID;

    private final String _className;

    private final String _location;

    private final MarshalledObject<?> _data;

    /**
     * @throws ActivationException if this VM has no current activation group
     */
    public ActivationDesc(final String className, final String location, final MarshalledObject<?> data)
        throws ActivationException
    {
        _groupID = ActivationGroup.currentGroupID();
        if (_groupID == null)
        {
            throw new ActivationException("no current activation group");
        }
        _className = className;
        _location = location;
        _data = data;
    }

    public ActivationGroupID getGroupID()
    {
        return _groupID;
    }

    public String getClassName()
    {
        return _className;
    }

    public String getLocation()
    {
        return _location;
    }

    public MarshalledObject<?> getData()
    {
        return _data;
    }
}

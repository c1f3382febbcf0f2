/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): the activation
 * system of this VM and its one current activation group. Unlike rmid, the system runs in the VM
 * that asks for it, and the objects of a group are activated in that VM.
 */
package java.rmi.activation;

import java.util.HashMap;
import java.util.Map;

public final class ActivationGroup
{
    private static final Map<ActivationGroupID, ActivationGroupDesc> GROUPS =
        new HashMap<ActivationGroupID, ActivationGroupDesc>();

    private static final ActivationSystem SYSTEM = new ActivationSystem()
    {
        @Override
        public ActivationGroupID registerGroup(final ActivationGroupDesc desc) throws ActivationException
        {
            if (desc == null)
            {
                throw new ActivationException("null group descriptor");
            }
            final ActivationGroupID id = new ActivationGroupID(this);
            synchronized (GROUPS)
            {
                GROUPS.put(id, desc);
            }
            return id;
        }
    };

    private static ActivationGroupID currentGroupID;

    private ActivationGroup()
    {
    }

    public static ActivationSystem getSystem() throws ActivationException
    {
        return SYSTEM;
    }

    /**
     * Makes the registered group the current group of this VM.
     *
     * @throws ActivationException if the group is not registered, or this VM has a group already
     */
    public static synchronized ActivationGroup createGroup(final ActivationGroupID id, final ActivationGroupDesc desc,
                                                           final long incarnation) throws ActivationException
    {
        synchronized (GROUPS)
        {
            if (!GROUPS.containsKey(id))
            {
                throw new ActivationException("unknown activation group " + id);
            }
        }
        if (currentGroupID != null)
        {
            throw new ActivationException("this VM already has the activation group " + currentGroupID);
        }
        currentGroupID = id;
        return new ActivationGroup();
    }

    public static synchronized ActivationGroupID currentGroupID()
    {
        return currentGroupID;
    }

}

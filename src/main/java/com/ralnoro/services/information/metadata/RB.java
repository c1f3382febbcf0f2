package com.ralnoro.services.information.metadata;

import com.ralnoro.util.RBBase;

public final class RB extends RBBase
{
    /**
     * One shared instance backs all the static lookups.
     */
    private static RB rb = new RB ();

    public RB ()
    {
        super ("Resources");
    }

    public static String getStringResource(final String key)
    {
        return rb._getStringResource(key);
    }
}

/*
 * Gives static access to this package's resources through one RB instance made when the class
 * loads, passing each lookup to the RBBase methods it inherits.
 */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.util.RBBase;

import java.util.ResourceBundle;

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
        // Every static lookup goes through the shared instance, so callers never construct RB
        // themselves.
        return rb._getStringResource(key);
    }

    public static ResourceBundle getResources()
    {
        return rb._getResources();
    }
}

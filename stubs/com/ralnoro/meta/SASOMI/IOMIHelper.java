/*
 * Stand-in for the maker's metadata server interface (com.ralnoro.meta.SASOMI.IOMIHelper): turns
 * a connection's object into an IOMI handle.
 */
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.BAD_PARAM;

public final class IOMIHelper
{
    private IOMIHelper()
    {
    }

    /**
     * @return the object as an IOMI, or null for null
     * @throws BAD_PARAM if the object is not an IOMI
     */
    public static IOMI narrow(final Object object)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof IOMI)
        {
            return (IOMI) object;
        }
        throw new BAD_PARAM("Not an IOMI: " + object.getClass().getName());
    }
}

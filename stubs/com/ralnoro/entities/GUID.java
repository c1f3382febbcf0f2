/*
 * Stand-in for the maker's entities library (com.ralnoro.entities.GUID): unique identifiers.
 */
package com.ralnoro.entities;

import java.util.UUID;

public final class GUID
{
    private GUID()
    {
    }

    public static String newGUID()
    {
        return UUID.randomUUID().toString().toUpperCase();
    }
}

/*
 * Stand-in for the maker's password-string encoder (com.ralnoro.util.SasPasswordString): keeps a
 * password out of plain sight in a configuration file as "{b64}" followed by its Base64 form. It is
 * an encoding, not encryption.
 */
package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SasPasswordString
{
    private static final String PREFIX = "{b64}";

    private SasPasswordString()
    {
    }

    public static boolean isEncoded(final String value)
    {
        return value != null && value.startsWith(PREFIX);
    }

    public static String encode(final String clearText) throws SasPasswordEncodingException
    {
        if (clearText == null)
        {
            throw new SasPasswordEncodingException("null password");
        }
        return PREFIX + Base64.getEncoder().encodeToString(clearText.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes an encoded value; a value that is not encoded is returned as it is. */
    public static String decode(final String value) throws SasPasswordEncodingException
    {
        if (!isEncoded(value))
        {
            return value;
        }
        try
        {
            return new String(Base64.getDecoder().decode(value.substring(PREFIX.length())), StandardCharsets.UTF_8);
        }
        catch (final IllegalArgumentException e)
        {
            throw new SasPasswordEncodingException(e.getMessage());
        }
    }
}

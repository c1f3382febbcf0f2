package com.ralnoro.services.logging.util;

import com.ralnoro.codepolicy.SASScope;

/**
 * Builds the messages of the application monitor categories: one line of header fields, each
 * written as name="value".
 */
@SASScope("ALL")
public final class LoggerMonitor2
{
   private LoggerMonitor2()
   {
   }

   /**
    * Creates a monitor message from alternating field names and values, e.g.
    * {"Action", "Starting", "ServiceName", "a.B"} gives <code>Action="Starting" ServiceName="a.B"</code>.
    * A quote or backslash inside a value is escaped with a backslash; a null value, or a last name
    * without a value, is written as an empty value.
    *
    * @param fields field names and values, alternating
    * @return the message, empty for a null or empty array
    */
   public static String createLogMessage(final String[] fields)
   {
      final StringBuilder message = new StringBuilder();
      if (fields != null)
      {
         for (int i = 0; i < fields.length; i += 2)
         {
            if (message.length() > 0)
            {
               message.append(' ');
            }
            message.append(fields[i]).append("=\"");
            final String value = (i + 1 < fields.length) ? fields[i + 1] : null;
            if (value != null)
            {
               for (int j = 0; j < value.length(); j++)
               {
                  final char c = value.charAt(j);
                  if (c == '"' || c == '\\')
                  {
                     message.append('\\');
                  }
                  message.append(c);
               }
            }
            message.append('"');
         }
      }
      return message.toString();
   }
}

/*
 * Checks that createLogMessage turns alternating name and value strings into space-separated
 * Name="value" pairs, escaping quotes and backslashes.
 */
package com.ralnoro.services.logging.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LoggerMonitor2Test
{
   @Test
   void monitorMessageWritesEachFieldAsNameAndQuotedValue()
   {
      assertEquals("Action=\"Starting\" ServiceName=\"a.B\" EntityID=\"\"",
         LoggerMonitor2.createLogMessage(new String[] {"Action", "Starting", "ServiceName", "a.B", "EntityID", ""}));
      // A trailing name without a value is written with an empty value.
      assertEquals("Note=\"say \\\"hi\\\" \\\\ bye\" Last=\"\"",
         LoggerMonitor2.createLogMessage(new String[] {"Note", "say \"hi\" \\ bye", "Last"}));
   }
}

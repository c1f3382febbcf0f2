/*
 * Tests the logging configuration objects without starting log4j. LoggingServiceInitializer2.parse
 * turns a document into a LoggingServiceInitObject2. Tests compare objects by content through
 * equals and hashCode, and follow them through XML text, a file, a merge with another
 * configuration, validation, the service profile, and the removal of contexts and outputs. Merging
 * and removal change the object in place, so each step parses its own copy of CONFIG. The last
 * test checks how priority strings map to log4j integer levels.
 */
package com.ralnoro.services.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceProfile;
import com.ralnoro.services.deployment.MergePolicyAdd;
import com.ralnoro.services.deployment.MergePolicyReplace;
import com.ralnoro.services.util.XMLUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingConfigurationTest
{
   /**
    * The chained context app refers to two outputs, and the root refers only to console. The file
    * output is asynchronous and rolls by size, while the console writes to System.err. Basic
    * logging is on at WARN. Later variants are made with String.replace on exact substrings such
    * as " async='true'", so editing this text can silently break them.
    */
   private static final String CONFIG = "<LoggingService basicLogging='true' basicLoggingPriority='WARN'>"
      + "<LoggingContext name='app' priority='INFO' chained='true'><OutputRef outputID='file'/>"
      + "<OutputRef outputID='console'/></LoggingContext>"
      + "<RootLoggingContext priority='ERROR'><OutputRef outputID='console'/></RootLoggingContext>"
      + "<Output id='file' type='File' layoutPattern='%p %m%n' async='true'><param name='file' value='app.log'/>"
      + "<param name='maxFileSize' value='10MB'/><param name='maxBackupIndex' value='3'/></Output>"
      + "<Output id='console' type='Console' layoutPattern='%m%n'><param name='target' value='System.err'/></Output>"
      + "<Renderer renderedClass='a.Rendered' renderingClass='a.Rendering'/>"
      + "</LoggingService>";

   private static LoggingServiceInitObject2 parse(final String xml) throws Exception
   {
      return LoggingServiceInitializer2.parse(XMLUtil.convertStringToDocument(xml));
   }

   @Test
   void parsesWritesBackAndReadsTheSameConfiguration(@TempDir final Path dir) throws Exception
   {
      final LoggingServiceInitObject2 config = parse(CONFIG);
      assertTrue(config.isBasicLogging());
      // The basic logging priority is kept as a log4j integer level, while context priorities stay
      // strings, as the root's ERROR shows.
      assertEquals(Level.WARN.intLevel(), config.getBasicLoggingPriority());
      // Output references keep their document order.
      assertEquals(Arrays.asList("file", "console"), config.getContext("app").getOutputs());
      // The root context is looked up under Context.ROOT_ELEMENTNAME rather than under a name of
      // its own.
      assertEquals("ERROR", config.getContext(Context.ROOT_ELEMENTNAME).getPriority());
      assertEquals("10MB", config.getOutput("file").getMaxFileSize());
      assertEquals("System.err", config.getOutput("console").getTarget());
      assertEquals("a.Rendering", config.getRenderer("a.Rendered").getRenderingClass());

      // The XML written by toXMLString parses back into an equal object.
      assertEquals(config, parse(config.toXMLString()));
      final File file = dir.resolve("LoggingService.xml").toFile();
      config.writeServiceConfigToFile(file);
      // readServiceConfigFromFile returns a document, which still has to go through the parser.
      final LoggingServiceInitObject2 read = LoggingServiceInitializer2.parse(config.readServiceConfigFromFile(file));
      assertEquals(config, read);
      // Output UIDs are written to the file and read back, not created afresh.
      assertEquals(config.getOutput("file").getUID(), read.getOutput("file").getUID());

      // An output with an empty async equals one that sets it, and so hashes alike.
      final LoggingServiceInitObject2 withoutAsync = parse(CONFIG.replace(" async='true'", " async=''"));
      assertEquals(withoutAsync, config);
      assertEquals(withoutAsync.hashCode(), config.hashCode());
   }

   @Test
   void mergesUnderAPolicyAndReportsConflicts() throws Exception
   {
      final String other = "<LoggingService>"
         + "<LoggingContext name='app' priority='DEBUG' chained='true'><OutputRef outputID='net'/></LoggingContext>"
         + "<LoggingContext name='db' priority='WARN'><OutputRef outputID='net'/></LoggingContext>"
         + "<Output id='net' type='Socket'><param name='port' value='4560'/></Output></LoggingService>";

      final LoggingServiceInitObject2 added = parse(CONFIG);
      // Under MergePolicyAdd, redefining app with another priority is a conflict. The exception
      // message names both the context and the incoming priority.
      final ServiceConfigurationException conflict = assertThrows(ServiceConfigurationException.class,
         () -> added.mergeConfiguration(parse(other), new MergePolicyAdd()));
      assertTrue(conflict.getMessage().contains("app") && conflict.getMessage().contains("DEBUG"), conflict.getMessage());

      final LoggingServiceInitObject2 replaced = parse(CONFIG);
      // Under MergePolicyReplace, app takes DEBUG and adds net after its own outputs, and db and
      // net are added as new entries.
      replaced.mergeConfiguration(parse(other), new MergePolicyReplace());
      assertEquals("DEBUG", replaced.getContext("app").getPriority());
      assertEquals(Arrays.asList("file", "console", "net"), replaced.getContext("app").getOutputs());
      assertEquals("WARN", replaced.getContext("db").getPriority());
      assertEquals("Socket", replaced.getOutput("net").getType());

      final LoggingServiceInitObject2 outputConflict = parse(CONFIG);
      // An output with the same id but a different type is also a conflict under Add.
      assertThrows(ServiceConfigurationException.class, () -> outputConflict.mergeConfiguration(
         parse("<LoggingService><Output id='file' type='Console'/></LoggingService>"), new MergePolicyAdd()));
   }

   @Test
   void malformedDocumentsAreRefused() throws Exception
   {
      final LoggingServiceInitObject2 config = parse(CONFIG);
      // A document whose root belongs to another service is refused.
      assertThrows(ServiceConfigurationException.class, () -> config.validateServiceConfigurationCustom(
         XMLUtil.convertStringToDocument("<UserService/>")));
      // Parsing fails on a repeated output id, on version 9 and on implementation jul.
      assertThrows(ServiceConfigurationException.class, () -> parse("<LoggingService>"
         + "<Output id='x' type='File'><param name='file' value='a.log'/></Output>"
         + "<Output id='x' type='File'><param name='file' value='b.log'/></Output></LoggingService>"));
      assertThrows(ServiceConfigurationException.class, () -> parse("<LoggingService version='9'/>"));
      assertThrows(ServiceConfigurationException.class, () -> parse("<LoggingService implementation='jul'/>"));
      // The valid document passes, which shows that the refusals above came from content.
      config.validateServiceConfigurationCustom(XMLUtil.convertStringToDocument(CONFIG));
   }

   @Test
   void profileGivesTheDefaultConfigurationAndOneFromADocument() throws Exception
   {
      // The profile names LoggingServiceInterface as the interface and LoggingService as the
      // implementation.
      final ServiceProfile profile = new LoggingServiceFactory2().getServiceProfile();
      assertEquals(LoggingServiceInterface.class.getName(), profile.getServiceInterfaceClass());
      assertEquals(LoggingService.class.getName(), profile.getServiceImplementationClass());

      // A null document gives the default configuration: no contexts, under the given config name.
      final AbstractServiceComponentConfig defaults = profile.createConfig("base", null);
      assertEquals("base", defaults.getConfigName());
      assertTrue(((LoggingServiceInitObject2) defaults).getContexts().isEmpty());

      final AbstractServiceComponentConfig fromDocument =
         profile.createConfig("custom", XMLUtil.convertStringToDocument(CONFIG));
      assertEquals("custom", fromDocument.getConfigName());
      assertEquals(parse(CONFIG), fromDocument);
      // A configuration read from a document is equal to a parsed one and differs from the
      // defaults.
      assertNotEquals(defaults, fromDocument);
   }

   @Test
   void removingAContextRemovesTheOutputsNoOtherContextUses() throws Exception
   {
      // Context a uses own and shared, and context b uses only shared.
      final LoggingServiceInitObject2 config = parse("<LoggingService>"
         + "<LoggingContext name='a'><OutputRef outputID='own'/><OutputRef outputID='shared'/></LoggingContext>"
         + "<LoggingContext name='b'><OutputRef outputID='shared'/></LoggingContext>"
         + "<Output id='own' type='Console'/><Output id='shared' type='Console'/></LoggingService>");
      final String ownUID = config.getOutput("own").getUID();

      // Removing a also removes own, which no other context used, together with its usage entry.
      // shared stays because b still uses it.
      assertTrue(config.removeContext(config.getContext("a")));
      assertNull(config.getOutput("own"));
      assertNull(config.getConsumerUsage().getResourceUsingUID(ownUID));
      assertFalse(config.getOutput("shared") == null);

      // Removing an output also drops it from the contexts, and a context left without one.
      assertTrue(config.removeOutput(config.getOutput("shared")));
      // b lost its only output, so it went too, and no contexts remain.
      assertTrue(config.getContexts().isEmpty());
   }

   @Test
   void aPriorityLog4jDoesNotKnowIsDebug()
   {
      // Priority text is trimmed and matched without regard to case. An unknown name and null both
      // give DEBUG.
      assertEquals(Level.WARN.intLevel(), LoggingServiceInitializer2.priorityStringToInt(" warn "));
      assertEquals(Level.DEBUG.intLevel(), LoggingServiceInitializer2.priorityStringToInt("VERBOSE"));
      assertEquals(Level.DEBUG.intLevel(), LoggingServiceInitializer2.priorityStringToInt(null));
   }
}

/*
 * Runs the logging service against a live log4j. Each test builds configuration XML whose File
 * outputs point into the per-test temporary folder, creates the service through
 * LoggingServiceFactory2 or through a deployment into the default discovery service, logs through
 * LogManager, and reads the files back. After each test the service is destroyed if the field is
 * still set, and then the default discovery service is destroyed. Tests that destroy the service
 * themselves set the field to null so it is not destroyed twice. Swapped System.err and System.out
 * streams are restored in finally blocks before any assertion on their captured text.
 */
package com.ralnoro.services.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.deployment.DeployableService;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.util.XMLUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingServiceTest
{
   /**
    * JUnit injects a new folder for each test, so file names such as app.log never clash between
    * tests.
    */
   @TempDir
   Path dir;

   private LoggingServiceInterface service;

   @AfterEach
   void destroyService() throws Exception
   {
      // The field is null when a test failed before creating the service or has already destroyed
      // it.
      if (service != null)
      {
         service.destroy();
      }
      // Destroyed after the service, whether or not this test used discovery.
      final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
      if (discovery != null)
      {
         ((DiscoveryService) discovery).destroy();
      }
   }

   /**
    * Wraps a body in the LoggingService root element and parses it.
    */
   private static LoggingServiceInitObject2 parse(final String body) throws Exception
   {
      return LoggingServiceInitializer2.parse(XMLUtil.convertStringToDocument("<LoggingService>" + body + "</LoggingService>"));
   }

   /**
    * The layout writes level, logger name and message, so a line reads like "INFO app.part kept".
    * The file path is absolute inside the temporary folder. extra holds more param elements.
    */
   private String fileOutput(final String id, final String file, final String extra)
   {
      return "<Output id='" + id + "' type='File' layoutPattern='%p %c %m%n'"
         + "><param name='file' value='" + dir.resolve(file) + "'/>" + extra + "</Output>";
   }

   /**
    * An absent file reads as an empty string, so an output that never wrote compares equal to "".
    */
   private String read(final String file) throws Exception
   {
      final Path path = dir.resolve(file);
      return Files.exists(path) ? Files.readString(path) : "";
   }

   @Test
   void factoryConfiguresLog4jFromTheConfiguration() throws Exception
   {
      final LoggingServiceInitObject2 config = parse(
         "<LoggingContext name='app' priority='INFO'><OutputRef outputID='file'/></LoggingContext>"
            + fileOutput("file", "app.log", ""));

      service = LoggingServiceFactory2.createService(new ServiceConfiguration(config), null);
      // app.part lies below the app context and so takes its INFO priority. The debug call is
      // dropped, and elsewhere falls outside app.
      LogManager.getLogger("app.part").info("kept");
      LogManager.getLogger("app.part").debug("dropped");
      LogManager.getLogger("elsewhere").error("not this context");

      // %n writes the platform line separator, so this exact match expects a line feed.
      assertEquals("INFO app.part kept\n", read("app.log"));
      assertTrue(ServiceState.isStateInitialized(service.getServiceState()));
   }

   @Test
   void aContextNamingAnUndefinedOutputFailsWithMissingOutputException() throws Exception
   {
      final LoggingServiceInitObject2 config = parse(
         "<LoggingContext name='app'><OutputRef outputID='file'/></LoggingContext>" + fileOutput("file", "app.log", ""));
      // The reference is added after parsing, which bypasses the parser. Creation then fails with
      // an exception whose message names the absent id.
      config.getContext("app").addOutput("nowhere");
      final MissingOutputException e = assertThrows(MissingOutputException.class,
         () -> LoggingServiceFactory2.createService(new ServiceConfiguration(config), null));
      assertTrue(e.getMessage().contains("nowhere"), e.getMessage());

      // Read from XML, such a reference is dropped, and a context left without outputs fails too.
      assertThrows(MissingOutputException.class, () -> LoggingServiceFactory2.createService(
         new ServiceConfiguration(parse("<LoggingContext name='app'><OutputRef outputID='nowhere'/></LoggingContext>")), null));
   }

   @Test
   void deployedConfigurationIsFollowedReconfiguredAndRevertedOnDestroy() throws Exception
   {
      // As a deployment passes it: the INIT_DATA text in an initialization object.
      final ServiceInitializationObject initData = new ServiceInitializationObject();
      initData.addConfiguration("INIT_DATA", "<LoggingService><RootLoggingContext priority='WARN'>"
         + "<OutputRef outputID='file'/></RootLoggingContext>" + fileOutput("file", "one.log", "") + "</LoggingService>");
      final ServiceConfiguration configuration = new ServiceConfiguration(initData);
      // setServiceFactory names LoggingServiceFactory2 for the deployment to use.
      final ServiceDiscoveryConfiguration discoveryConfiguration =
         new ServiceDiscoveryConfiguration(true, new Class[] {LoggingServiceInterface.class}, null, null);
      discoveryConfiguration.setServiceFactory(LoggingServiceFactory2.class.getName());
      configuration.addServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY,
         discoveryConfiguration);
      final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();

      // The deployed service is registered with discovery and found by its interface.
      service = (LoggingServiceInterface) new DeployableService("LoggingService", configuration, null).deploy(discovery);
      assertSame(service, discovery.findService(new ServiceTemplate(new Class[] {LoggingServiceInterface.class})));
      // The root priority is WARN, so only the first of these two calls is written.
      LogManager.getLogger("any").warn("first");
      LogManager.getLogger("any").info("too low");

      final ServiceInitializationObject changed = new ServiceInitializationObject();
      changed.addConfiguration("INIT_DATA", "<LoggingService><RootLoggingContext priority='INFO'>"
         + "<OutputRef outputID='file'/></RootLoggingContext>" + fileOutput("file", "two.log", "") + "</LoggingService>");
      // Reconfiguring switches both the file and the priority: one.log keeps only the first line
      // and two.log gets only the second.
      service.reconfigure(new ServiceConfiguration(changed));
      LogManager.getLogger("any").info("second");
      assertEquals("WARN any first\n", read("one.log"));
      assertEquals("INFO any second\n", read("two.log"));

      service.destroy();
      // After destroy, the state is deactivated and an error no longer reaches two.log. The active
      // log4j configuration no longer carries LoggingService.CONFIGURATION_NAME.
      assertTrue(ServiceState.isStateDeactivated(service.getServiceState()));
      service = null;
      LogManager.getLogger("any").error("third");
      assertEquals("INFO any second\n", read("two.log"));
      final LoggerContext context = LoggerContext.getContext(false);
      assertFalse(LoggingService.CONFIGURATION_NAME.equals(context.getConfiguration().getName()));
      assertNotNull(context.getConfiguration().getAppender("Console"), "the plain log4j2.xml is back");
   }

   @Test
   void chainedContextsAlsoWriteToTheirParentsOutputs() throws Exception
   {
      // The root is at INFO. a is chained, b is not, and c sets neither priority nor chained.
      service = LoggingServiceFactory2.createService(new ServiceConfiguration(parse(
         "<RootLoggingContext priority='INFO'><OutputRef outputID='root'/></RootLoggingContext>"
            + "<LoggingContext name='a' priority='INFO' chained='true'><OutputRef outputID='a'/></LoggingContext>"
            + "<LoggingContext name='b' priority='INFO' chained='false'><OutputRef outputID='b'/></LoggingContext>"
            + "<LoggingContext name='c'><OutputRef outputID='c'/></LoggingContext>"
            + fileOutput("root", "root.log", "") + fileOutput("a", "a.log", "")
            + fileOutput("b", "b.log", "") + fileOutput("c", "c.log", ""))), null);
      LogManager.getLogger("a").info("from a");
      LogManager.getLogger("b").info("from b");
      // A context without a priority takes the root's.
      LogManager.getLogger("c").debug("below the root priority");

      // Only a's line reaches root.log: b is not chained, and c, without chained, is not either.
      // c.log is empty because c takes the root's INFO and drops the debug call.
      assertEquals("INFO a from a\n", read("a.log"));
      assertEquals("INFO b from b\n", read("b.log"));
      assertEquals("INFO a from a\n", read("root.log"));
      assertEquals("", read("c.log"));
   }

   @Test
   void outputsOfEachKindDeliver() throws Exception
   {
      final PrintStream err = System.err;
      final ByteArrayOutputStream console = new ByteArrayOutputStream();
      // Backlog 1 on loopback. The accept runs on another thread so this thread can log meanwhile.
      // An error becomes the returned string, so the assertion shows it instead of waiting.
      try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
      {
         final CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
            try (Socket socket = server.accept();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)))
            {
               return reader.readLine();
            }
            catch (final Exception e)
            {
               return e.toString();
            }
         });
         // Swapped before the service is created, since the Console output takes the stream that
         // is current when it is built.
         System.setErr(new PrintStream(console, true, StandardCharsets.UTF_8));
         try
         {
            service = LoggingServiceFactory2.createService(new ServiceConfiguration(parse(
               "<LoggingContext name='roll' priority='INFO'><OutputRef outputID='roll'/></LoggingContext>"
                  + "<LoggingContext name='async' priority='INFO'><OutputRef outputID='async'/></LoggingContext>"
                  + "<LoggingContext name='net' priority='INFO'><OutputRef outputID='net'/></LoggingContext>"
                  + "<LoggingContext name='err' priority='INFO'><OutputRef outputID='err'/></LoggingContext>"
                  + fileOutput("roll", "roll.log", "<param name='maxFileSize' value='40'/><param name='maxBackupIndex' value='2'/>")
                  + "<Output id='async' type='File' async='true' layoutPattern='%m%n'><param name='file' value='"
                  + dir.resolve("async.log") + "'/></Output>"
                  + "<Output id='net' type='Socket' layoutPattern='%p %m%n'><param name='host' value='127.0.0.1'/>"
                  + "<param name='port' value='" + server.getLocalPort() + "'/></Output>"
                  + "<Output id='err' type='Console' layoutPattern='ERR %m%n'><param name='target' value='System.err'/></Output>")),
               null);
            for (int i = 0; i < 5; i++)
            {
               LogManager.getLogger("roll").info("message number " + i);
            }
            LogManager.getLogger("async").info("queued");
            LogManager.getLogger("net").info("over the wire");
            LogManager.getLogger("err").info("on stderr");
            // Waits at most ten seconds for the socket line before the service is destroyed.
            assertEquals("INFO over the wire", received.get(10, TimeUnit.SECONDS));
            // Destroying stops the configuration, which empties the asynchronous queue.
            service.destroy();
            service = null;
         }
         finally
         {
            System.setErr(err);
         }
      }
      assertTrue(read("roll.log.1").contains("message number"), "rolled over by size");
      assertTrue(read("roll.log").contains("message number 4"));
      assertFalse(Files.exists(dir.resolve("roll.log.3")), "at most maxBackupIndex backups");
      assertEquals("queued\n", read("async.log"));
      assertTrue(console.toString(StandardCharsets.UTF_8).contains("ERR on stderr"));
   }

   @Test
   void basicLoggingWritesTheRootToTheConsoleAtItsPriority() throws Exception
   {
      final PrintStream out = System.out;
      final ByteArrayOutputStream console = new ByteArrayOutputStream();
      // Basic logging writes to System.out, so the stream is swapped before the service is
      // created.
      System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
      try
      {
         final LoggingServiceInitObject2 config = LoggingServiceInitializer2.parse(XMLUtil.convertStringToDocument(
            "<LoggingService basicLogging='true' basicLoggingPriority='WARN'/>"));
         service = LoggingServiceFactory2.createService(new ServiceConfiguration(config), null);
         LogManager.getLogger("basic").warn("shown");
         LogManager.getLogger("basic").info("hidden");
      }
      finally
      {
         System.setOut(out);
      }
      final String text = console.toString(StandardCharsets.UTF_8);
      // The basic layout is "[thread] LEVEL logger - message", and the test runs on the main
      // thread.
      assertTrue(text.contains("[main] WARN basic - shown"), text);
      assertFalse(text.contains("hidden"), text);
   }

   @Test
   void aConfigurationThatCannotBeAppliedLeavesTheLoggingAsItWas() throws Exception
   {
      service = LoggingServiceFactory2.createService(new ServiceConfiguration(parse(
         "<LoggingContext name='app'><OutputRef outputID='file'/></LoggingContext>" + fileOutput("file", "app.log", ""))), null);

      // A regular file named plain means plain/app.log can never be created, because its parent is
      // not a folder.
      Files.writeString(dir.resolve("plain"), "a file, not a folder");
      final ServiceConfigurationException notCreated = assertThrows(ServiceConfigurationException.class,
         () -> service.reconfigure(new ServiceConfiguration(parse(
            "<LoggingContext name='app'><OutputRef outputID='file'/></LoggingContext>" + fileOutput("file", "plain/app.log", "")))));
      // The message names the output id, file.
      assertTrue(notCreated.getMessage().contains("file"), notCreated.getMessage());
      // An output type the service does not know, Printer, is refused.
      assertThrows(ServiceConfigurationException.class, () -> service.reconfigure(new ServiceConfiguration(parse(
         "<LoggingContext name='app'><OutputRef outputID='x'/></LoggingContext><Output id='x' type='Printer'/>"))));
      // A configuration that is not a logging configuration fails with InitializationException
      // instead.
      assertThrows(InitializationException.class, () -> service.reconfigure(new ServiceConfiguration("not a configuration")));

      LogManager.getLogger("app").info("still here");
      // After the three failures, the first configuration still writes to app.log.
      assertEquals("INFO app still here\n", read("app.log"));
   }

   @Test
   void anAsynchronousOutputWhoseFileCannotBeCreatedIsRefused() throws Exception
   {
      service = LoggingServiceFactory2.createService(new ServiceConfiguration(parse(
         "<LoggingContext name='app'><OutputRef outputID='file'/></LoggingContext>" + fileOutput("file", "app.log", ""))), null);

      // The same uncreatable path as above, this time behind an asynchronous output.
      Files.writeString(dir.resolve("plain"), "a file, not a folder");
      final ServiceConfigurationException notCreated = assertThrows(ServiceConfigurationException.class,
         () -> service.reconfigure(new ServiceConfiguration(parse(
            "<LoggingContext name='app'><OutputRef outputID='async'/></LoggingContext>"
               + "<Output id='async' type='File' async='true'><param name='file' value='"
               + dir.resolve("plain/app.log") + "'/></Output>"))));
      // Here the message names the asynchronous output's id.
      assertTrue(notCreated.getMessage().contains("async"), notCreated.getMessage());

      LogManager.getLogger("app").info("still here");
      assertEquals("INFO app still here\n", read("app.log"));
   }
}

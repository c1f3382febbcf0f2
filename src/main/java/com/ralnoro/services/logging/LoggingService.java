package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractRemoteService;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AsyncAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.LoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * The logging service: configures log4j 2 in this JVM from a LoggingServiceInitObject2.
 * <p>
 * Each Output becomes an appender named by its id: File (a rolling file when maxFileSize or
 * datePattern is set), Console, Socket (TCP) or ARM, with a pattern layout from its layoutPattern
 * and wrapped in an asynchronous appender when async is "true". Each LoggingContext becomes a
 * logger at its priority, passing its messages on to its parent's outputs when chained, and the
 * RootLoggingContext configures the root logger. With basicLogging set, the root logger also
 * writes to the console at basicLoggingPriority. Renderers are kept in the configuration only:
 * log4j 2 has no object renderers.
 * <p>
 * The service is a singleton. reconfigure applies a changed configuration; destroy puts the plain
 * logging configuration of the JVM (log4j2.xml) back.
 */
@SASScope("ALL")
public class LoggingService extends AbstractRemoteService implements LoggingServiceInterface
{
   /** The name of the log4j configurations this service builds. */
   static final String CONFIGURATION_NAME = "LoggingService";

   /** The name of the console appender of the basic logging. */
   private static final String BASIC_LOGGING_OUTPUT = "BasicLogging";

   /** The pattern of the basic logging: time since start, thread, level, logger, message. */
   private static final String BASIC_LOGGING_PATTERN = "%r [%t] %p %c - %m%n";

   /** The layout pattern of an output that has none. */
   private static final String DEFAULT_LAYOUT_PATTERN = "%m%n";

   /** The appender an asynchronous output hands its messages to is named after it with this. */
   private static final String ASYNC_TARGET_SUFFIX = ".target";

   /** The port of a Socket output that names none, as in log4j 1. */
   private static final String DEFAULT_SOCKET_PORT = "4560";

   /** How long a Socket output waits before connecting again, as in log4j 1 (msec). */
   private static final String SOCKET_RECONNECTION_DELAY = "30000";

   private static final String TYPE_FILE = "File";
   private static final String TYPE_CONSOLE = "Console";
   private static final String TYPE_SOCKET = "Socket";
   private static final String TYPE_ARM = "ARM";

   /** Reference to the single instance of this service. */
   private static LoggingServiceInterface _service = null;

   private static final Object SYNC_OBJECT = new Object();

   /** The configuration applied last. */
   private LoggingServiceInitObject2 _loggingConfiguration;

   /** Guards _isDestroying. */
   private final Object _destroyLock = new Object();

   /** Is this object in the process of destroying the service? */
   private boolean _isDestroying;

   private LoggingService(final DiscoveryServiceInterface discoveryService)
   {
      super(discoveryService);
      exportForRemoteClients();
   }

   /**
    * Returns the single instance of this service, creating, configuring and binding it to the
    * discovery service on the first call. Later calls return it and ignore their arguments.
    *
    * @param serviceConfiguration the configuration; its initialization object is a
    *        LoggingServiceInitObject2, a ServiceInitializationObject holding a LoggingService
    *        configuration, or null for the default configuration
    * @param discoveryService the discovery service, or null
    * @return the service
    * @throws ServiceException if the service cannot be configured or bound
    * @throws IllegalArgumentException if the service configuration is null
    */
   public static final LoggingServiceInterface defaultInstance(final ServiceConfigurationInterface serviceConfiguration,
                                                               final DiscoveryServiceInterface discoveryService)
      throws RemoteException, ServiceException
   {
      synchronized (SYNC_OBJECT)
      {
         if (_service == null)
         {
            if (serviceConfiguration == null)
            {
               throw new IllegalArgumentException(RB.getStringResource("LoggingService.specifyConfig.ex.txt"));
            }
            final LoggingService tempInstance = new LoggingService(discoveryService);
            try
            {
               tempInstance.configure(serviceConfiguration);
               _service = tempInstance;
               tempInstance.bindToDiscoveryService();
            }
            catch (final ServiceException | RemoteException | RuntimeException e)
            {
               // An instance that failed is withdrawn again, unexported and not kept.
               try
               {
                  tempInstance.destroy();
               }
               catch (final ServiceException | RemoteException ex)
               {
                  // The first failure is the one to report.
               }
               _service = null;
               throw e;
            }
         }
      }
      return _service;
   }

   /**
    * Configures this service from the configuration and applies the logging configuration it
    * holds; reconfigure comes here too.
    *
    * @throws InitializationException if the initialization object is not a logging configuration
    * @throws ServiceException if the logging configuration cannot be applied; the logging then
    *         stays as it was
    */
   @Override
   public void configure(final ServiceConfigurationInterface serviceConfiguration)
      throws InitializationException, RemoteException, ServiceException
   {
      super.configure(serviceConfiguration);

      final Object initObject = serviceConfiguration.getInitializationObject();
      LoggingServiceInitObject2 loggingConfiguration = ServiceInitializationObject.getConfiguration(initObject,
         LoggingServiceInitObject2.class, new LoggingServiceInitializer2(), RB.getResources(),
         "IllegalArgument.config.ex.fmt.txt");
      if (loggingConfiguration == null)
      {
         loggingConfiguration = new LoggingServiceInitObject2();
      }

      initialize(loggingConfiguration);
   }

   /**
    * Applies a logging configuration: a configuration with no contexts and no basic logging puts
    * the plain logging back; any other is built into a log4j configuration that replaces the
    * current one.
    */
   private void initialize(final LoggingServiceInitObject2 loggingConfiguration) throws ServiceException
   {
      final LoggerContext loggerContext = LoggerContext.getContext(false);
      if (loggingConfiguration.getContexts().isEmpty() && !loggingConfiguration.isBasicLogging())
      {
         loggerContext.reconfigure();
      }
      else
      {
         loggerContext.reconfigure(createConfiguration(loggingConfiguration));
      }
      _loggingConfiguration = loggingConfiguration;
      if (LoggingLog.isDebug())
      {
         LoggingLog.debug(Message.format(RB.getResources(), "LoggingService.configured.fmt.log",
            Integer.valueOf(loggingConfiguration.getContexts().size()),
            Integer.valueOf(loggingConfiguration.getOutputs().size())));
      }
   }

   /**
    * Builds the log4j configuration of a logging configuration, with every appender created.
    *
    * @throws MissingOutputException if a context has no output or names one that is not defined
    * @throws ServiceConfigurationException if an output or context cannot be turned into log4j
    *         terms, or an appender cannot be created
    */
   private static Configuration createConfiguration(final LoggingServiceInitObject2 loggingConfiguration)
      throws ServiceException
   {
      final ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
      builder.setConfigurationName(CONFIGURATION_NAME);
      builder.setStatusLevel(Level.ERROR);
      // As in the plain configuration, messages logged at level ALL (usage lines) always pass.
      builder.add(builder.newFilter("LevelRangeFilter", Filter.Result.ACCEPT, Filter.Result.NEUTRAL)
         .addAttribute("minLevel", Level.ALL).addAttribute("maxLevel", Level.ALL));

      for (final Output output : loggingConfiguration.getOutputs())
      {
         addOutput(builder, output);
      }

      Context rootContext = null;
      for (final Context context : loggingConfiguration.getContexts())
      {
         checkOutputs(context, loggingConfiguration);
         final String name = context.getName();
         if (Context.ROOT_ELEMENTNAME.equalsIgnoreCase(name))
         {
            rootContext = context;
            continue;
         }
         if (name == null || name.length() == 0)
         {
            throw new ServiceConfigurationException(RB.getStringResource("LoggingService.contextHasNoName.ex.txt"));
         }
         final String priority = context.getPriority();
         final LoggerComponentBuilder logger = (priority == null || priority.length() == 0)
            ? builder.newLogger(name) : builder.newLogger(name, toLevel(priority));
         logger.addAttribute("additivity", Boolean.parseBoolean(context.getChained()));
         for (final String outputID : context.getOutputs())
         {
            logger.add(builder.newAppenderRef(outputID));
         }
         builder.add(logger);
      }

      final Level basicLevel = toLevel(
         LoggingServiceInitializer2.priorityIntToString(loggingConfiguration.getBasicLoggingPriority()));
      final String rootPriority = (rootContext == null) ? null : rootContext.getPriority();
      final RootLoggerComponentBuilder root = builder.newRootLogger(
         (rootPriority == null || rootPriority.length() == 0) ? basicLevel : toLevel(rootPriority));
      if (rootContext != null)
      {
         for (final String outputID : rootContext.getOutputs())
         {
            root.add(builder.newAppenderRef(outputID));
         }
      }
      if (loggingConfiguration.isBasicLogging())
      {
         builder.add(newConsoleAppender(builder, BASIC_LOGGING_OUTPUT, "SYSTEM_OUT")
            .add(builder.newLayout("PatternLayout").addAttribute("pattern", BASIC_LOGGING_PATTERN)));
         root.add(builder.newAppenderRef(BASIC_LOGGING_OUTPUT).addAttribute("level", basicLevel));
      }
      builder.add(root);

      final Configuration configuration = builder.build(false);
      configuration.initialize();
      // log4j reports an appender it cannot create on its status logger and leaves it out; such
      // a configuration is refused rather than applied without the output.
      for (final Output output : loggingConfiguration.getOutputs())
      {
         if (configuration.getAppender(output.getID()) == null || (Boolean.parseBoolean(output.getAsync())
            && configuration.getAppender(output.getID() + ASYNC_TARGET_SUFFIX) == null))
         {
            // An asynchronous appender cannot be stopped before it was started; the others are
            // stopped to release what they opened.
            for (final Appender appender : configuration.getAppenders().values())
            {
               if (!(appender instanceof AsyncAppender))
               {
                  appender.stop();
               }
            }
            throw new ServiceConfigurationException(Message.format(RB.getResources(),
               "LoggingService.outputNotCreated.ex.fmt.txt", output.getID(), output.getType()));
         }
      }
      return configuration;
   }

   /**
    * Checks that the context has outputs and that each of them is defined.
    */
   private static void checkOutputs(final Context context, final LoggingServiceInitObject2 loggingConfiguration)
      throws MissingOutputException
   {
      if (context.getOutputs().isEmpty())
      {
         throw new MissingOutputException(Message.format(RB.getResources(), "LoggingFactories.MissingOutput.fmt.txt",
            context.getName()));
      }
      for (final String outputID : context.getOutputs())
      {
         if (loggingConfiguration.getOutput(outputID) == null)
         {
            throw new MissingOutputException(Message.format(RB.getResources(),
               "LoggingService.undefinedOutput.ex.fmt.txt", context.getName(), outputID));
         }
      }
   }

   /**
    * Adds the appender of an output, and the asynchronous appender in front of it when the output
    * is asynchronous.
    */
   private static void addOutput(final ConfigurationBuilder<BuiltConfiguration> builder, final Output output)
      throws ServiceConfigurationException
   {
      final String id = output.getID();
      if (id == null || id.length() == 0)
      {
         throw new ServiceConfigurationException(RB.getStringResource("LoggingService.outputHasNoID.ex.txt"));
      }
      final boolean isAsync = Boolean.parseBoolean(output.getAsync());
      final String appenderName = isAsync ? id + ASYNC_TARGET_SUFFIX : id;
      final String type = output.getType();

      final AppenderComponentBuilder appender;
      if (TYPE_FILE.equalsIgnoreCase(type))
      {
         appender = newFileAppender(builder, appenderName, output);
      }
      else if (TYPE_CONSOLE.equalsIgnoreCase(type))
      {
         appender = newConsoleAppender(builder, appenderName, toConsoleTarget(output.getTarget()));
      }
      else if (TYPE_SOCKET.equalsIgnoreCase(type))
      {
         final String host = output.getHost();
         final String port = output.getPort();
         appender = builder.newAppender(appenderName, TYPE_SOCKET)
            .addAttribute("host", isSet(host) ? host : "localhost")
            .addAttribute("port", isSet(port) ? port : DEFAULT_SOCKET_PORT)
            .addAttribute("protocol", "TCP")
            .addAttribute("reconnectionDelayMillis", SOCKET_RECONNECTION_DELAY);
      }
      else if (TYPE_ARM.equalsIgnoreCase(type))
      {
         // An ARM output has no destination parameters: its records go to the standard output,
         // where an ARM agent collects them.
         appender = newConsoleAppender(builder, appenderName, "SYSTEM_OUT");
      }
      else
      {
         throw new ServiceConfigurationException(Message.format(RB.getResources(),
            "LoggingService.unknownOutputType.ex.fmt.txt", id, type));
      }

      if (!TYPE_ARM.equalsIgnoreCase(type) && isSet(output.getImmediateFlush()))
      {
         appender.addAttribute("immediateFlush", Boolean.parseBoolean(output.getImmediateFlush()));
      }
      final String layoutPattern = output.getLayoutPattern();
      appender.add(builder.newLayout("PatternLayout")
         .addAttribute("pattern", isSet(layoutPattern) ? layoutPattern : DEFAULT_LAYOUT_PATTERN));
      builder.add(appender);

      if (isAsync)
      {
         builder.add(builder.newAppender(id, "Async").addComponent(builder.newAppenderRef(appenderName)));
      }
   }

   /**
    * A File output with maxFileSize rolls over by size, keeping maxBackupIndex files named
    * file.1, file.2, ...; with datePattern it rolls over by date, to file + the date in that
    * pattern (e.g. '.'yyyy-MM-dd); with neither it is a plain file.
    */
   private static AppenderComponentBuilder newFileAppender(final ConfigurationBuilder<BuiltConfiguration> builder,
                                                           final String appenderName, final Output output)
   {
      final String file = output.getFile();
      final String maxFileSize = output.getMaxFileSize();
      final String datePattern = output.getDatePattern();
      final String append = output.getAppend();

      final AppenderComponentBuilder appender;
      if (isSet(maxFileSize) || isSet(datePattern))
      {
         final ComponentBuilder<?> policies = builder.newComponent("Policies");
         final StringBuilder filePattern = new StringBuilder(file == null ? "" : file);
         if (isSet(datePattern))
         {
            filePattern.append("%d{").append(datePattern).append('}');
            policies.addComponent(builder.newComponent("TimeBasedTriggeringPolicy"));
         }
         if (isSet(maxFileSize))
         {
            filePattern.append(".%i");
            policies.addComponent(builder.newComponent("SizeBasedTriggeringPolicy").addAttribute("size", maxFileSize));
         }
         appender = builder.newAppender(appenderName, "RollingFile")
            .addAttribute("fileName", file)
            .addAttribute("filePattern", filePattern.toString())
            .addComponent(policies);
         final String maxBackupIndex = output.getMaxBackupIndex();
         if (isSet(maxBackupIndex))
         {
            appender.addComponent(builder.newComponent("DefaultRolloverStrategy").addAttribute("max", maxBackupIndex));
         }
      }
      else
      {
         appender = builder.newAppender(appenderName, TYPE_FILE).addAttribute("fileName", file);
      }
      if (isSet(append))
      {
         appender.addAttribute("append", Boolean.parseBoolean(append));
      }
      return appender;
   }

   /**
    * A console appender that writes to whatever System.out or System.err is at the time, so that
    * a program that redirects them gets the logging there too.
    */
   private static AppenderComponentBuilder newConsoleAppender(final ConfigurationBuilder<BuiltConfiguration> builder,
                                                              final String appenderName, final String target)
   {
      return builder.newAppender(appenderName, TYPE_CONSOLE).addAttribute("target", target).addAttribute("follow", true);
   }

   /**
    * System.err (log4j 1) or SYSTEM_ERR gives the standard error; anything else the standard output.
    */
   private static String toConsoleTarget(final String target)
   {
      return (target != null && (target.equalsIgnoreCase("System.err") || target.equalsIgnoreCase("SYSTEM_ERR")))
         ? "SYSTEM_ERR" : "SYSTEM_OUT";
   }

   /**
    * The level of a priority name; a name log4j does not know gives DEBUG.
    */
   private static Level toLevel(final String priority)
   {
      return Level.toLevel(priority.trim(), Level.DEBUG);
   }

   private static boolean isSet(final String value)
   {
      return value != null && value.length() > 0;
   }

   /**
    * Puts the plain logging configuration back, releases the single instance unless the service
    * is already deactivated, and destroys the service.
    */
   @Override
   public void destroy() throws ServiceException, RemoteException
   {
      boolean isOKToDestroy = false;
      synchronized (_destroyLock)
      {
         if (!_isDestroying)
         {
            _isDestroying = true;
            isOKToDestroy = true;
         }
      }
      if (isOKToDestroy)
      {
         try
         {
            if (!ServiceState.isStateDeactivated(getServiceState()))
            {
               if (_loggingConfiguration != null)
               {
                  LoggerContext.getContext(false).reconfigure();
                  _loggingConfiguration = null;
               }
               synchronized (SYNC_OBJECT)
               {
                  if (_service == this)
                  {
                     _service = null;
                  }
               }
            }
         }
         finally
         {
            try
            {
               super.destroy();
            }
            finally
            {
               synchronized (_destroyLock)
               {
                  _isDestroying = false;
               }
            }
         }
      }
   }
}

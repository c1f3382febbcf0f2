package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.DocumentServiceConfigAdapterInterface;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.logging.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads LoggingService XML documents into LoggingServiceInitObject2 instances and supplies the
 * default document, an empty LoggingService element.
 * <p>
 * The document element LoggingService carries the attributes version, implementation ("log4j"),
 * basicLogging ("true" or "false") and basicLoggingPriority (a level name). Below it, at any depth:
 * Output elements (uid, id, type, layoutPattern, async) with param children (name, value);
 * LoggingContext elements (uid, name, priority, chained) and one RootLoggingContext element (uid,
 * priority), each with OutputRef children (outputID); Renderer elements (uid, renderedClass,
 * renderingClass); and the ConsumerUsage element.
 */
@SASScope
public class LoggingServiceInitializer2 implements DocumentServiceConfigAdapterInterface
{
   /** The XML used as the default for a LoggingService configuration */
   private static final String XML_DOCUMENT =
      "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
      "<!DOCTYPE LoggingService>" +
      "<LoggingService xmlns=\"urn:sas:LoggingService\"" +
      " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
      " xsi:schemaLocation=\"urn:sas:LoggingService com_ralnoro_services_logging_LoggingService_9_2_0_0.xsd\"/>";

   /** Root element. */
   public static final String ELEMENT_LOGGINGSERVICE = "LoggingService";
   /** Attribute naming the logging implementation; "log4j" is the only one. */
   public static final String ATTRIBUTE_IMPLEMENTATION = "implementation";
   /** Attribute telling whether the basic console logging is kept on the root context. */
   public static final String ATTRIBUTE_BASICLOGGING = "basicLogging";
   /** Attribute holding the priority of the basic logging. */
   public static final String ATTRIBUTE_BASICLOGGINGPRIORITY = "basicLoggingPriority";

   private static final String ELEMENT_CONSUMERUSAGE = "ConsumerUsage";
   private static final String ATTRIBUTE_VERSION = "version";

   /**
    * Constructs a <code>LoggingServiceInitializer2</code>.
    */
   LoggingServiceInitializer2()
   {
      super();
   }

   /**
    * @see DocumentServiceConfigAdapterInterface#createConfigFromDocument(Document)
    */
   @Override
   public AbstractServiceComponentConfig createConfigFromDocument(final Document document) throws ServiceException
   {
      return parse(document);
   }

   /**
    * Returns the configuration the document holds.
    *
    * @param document a LoggingService document
    * @return the configuration
    * @throws ServiceConfigurationException if the document is not a LoggingService document, or
    *         holds two different outputs under one id
    */
   public static final LoggingServiceInitObject2 parse(final Document document) throws ServiceConfigurationException
   {
      final LoggingServiceInitObject2 serviceConfig = new LoggingServiceInitObject2();
      parseContext(document, serviceConfig, true);
      return serviceConfig;
   }

   /**
    * Adds what the document holds to a configuration: first its outputs, then its contexts (so
    * that their output references find the outputs), then its renderers, and last its consumer
    * usage, so that adding the resources does not reset the flags the usage stores.
    *
    * @param document the document
    * @param serviceConfig the configuration to add to
    * @param isValidating true to accept only a document whose document element is LoggingService;
    *        false to read the logging elements wherever they are in the document
    * @throws ServiceConfigurationException if the document is not valid, or holds an output that
    *         conflicts with one the configuration has
    */
   static void parseContext(final Document document, final LoggingServiceInitObject2 serviceConfig,
                            final boolean isValidating)
      throws ServiceConfigurationException
   {
      if (isValidating)
      {
         LoggingServiceInitObject2.validate(document);
      }
      if (document == null || serviceConfig == null)
      {
         return;
      }

      final List<Output> outputs = new ArrayList<Output>(5);
      final List<Context> contexts = new ArrayList<Context>(5);
      final List<Renderer> renderers = new ArrayList<Renderer>(5);
      final List<Element> consumerUsages = new ArrayList<Element>(1);
      collect(document.getDocumentElement(), serviceConfig, outputs, contexts, renderers, consumerUsages);

      for (final Output output : outputs)
      {
         serviceConfig.addOutput(output);
      }
      for (final Context context : contexts)
      {
         serviceConfig.addContext(context);
      }
      for (final Renderer renderer : renderers)
      {
         serviceConfig.addRenderer(renderer);
      }
      for (final Element consumerUsage : consumerUsages)
      {
         serviceConfig.parseConsumerUsage(consumerUsage);
      }
   }

   /**
    * Walks the element and its descendants in document order, reading the LoggingService
    * attributes at once and collecting the outputs, contexts, renderers and consumer usage.
    */
   private static void collect(final Element element, final LoggingServiceInitObject2 serviceConfig,
                               final List<Output> outputs, final List<Context> contexts,
                               final List<Renderer> renderers, final List<Element> consumerUsages)
      throws ServiceConfigurationException
   {
      if (element == null)
      {
         return;
      }
      final String elementName = element.getNodeName();
      if (ELEMENT_LOGGINGSERVICE.equals(elementName))
      {
         parseLoggingService(element, serviceConfig);
      }
      else if (ELEMENT_CONSUMERUSAGE.equals(elementName))
      {
         // The consumer usage is read whole; nothing below it is a logging element.
         consumerUsages.add(element);
         return;
      }
      else if (Output.XML_ELEMENT_NAME.equals(elementName))
      {
         outputs.add(parseOutput(element));
         return;
      }
      else if (Context.ELEMENTNAME.equals(elementName) || Context.ROOT_ELEMENTNAME.equals(elementName))
      {
         contexts.add(parseLoggingContext(element));
         return;
      }
      else if (Renderer.ELEMENTNAME.equals(elementName))
      {
         renderers.add(new Renderer(element.getAttribute(Renderer.ATTRIBUTE_UID),
                                    element.getAttribute(Renderer.ATTRIBUTE_RENDEREDCLASS),
                                    element.getAttribute(Renderer.ATTRIBUTE_RENDERINGCLASS)));
         return;
      }

      final NodeList children = element.getChildNodes();
      final int numChildren = children.getLength();
      for (int i = 0; i < numChildren; i++)
      {
         final Node child = children.item(i);
         if (child.getNodeType() == Node.ELEMENT_NODE)
         {
            collect((Element) child, serviceConfig, outputs, contexts, renderers, consumerUsages);
         }
      }
   }

   /**
    * Reads the attributes of the LoggingService element. An absent attribute keeps the
    * configuration's value.
    */
   private static void parseLoggingService(final Element element, final LoggingServiceInitObject2 serviceConfig)
      throws ServiceConfigurationException
   {
      final String version = element.getAttribute(ATTRIBUTE_VERSION);
      if (version.length() > 0)
      {
         try
         {
            serviceConfig.setUsageVersion(UsageVersion.parseVersion(version));
         }
         catch (final ParseException e)
         {
            // A version that cannot be read is ignored, as in the other service configurations.
         }
         catch (final IllegalArgumentException e)
         {
            throw new ServiceConfigurationException(e, Message.format(RB.getResources(),
               "LoggingServiceInitializer.incompatibleVersion.ex.fmt.txt", version));
         }
      }

      final String implementation = element.getAttribute(ATTRIBUTE_IMPLEMENTATION);
      if (implementation.length() > 0)
      {
         if (!LoggingServiceInitObject2.IMPLEMENTATION_LOG4J.equalsIgnoreCase(implementation))
         {
            throw new ServiceConfigurationException(Message.format(RB.getResources(),
               "LoggingServiceInitializer.unknownImplementation.ex.fmt.txt", implementation,
               LoggingServiceInitObject2.IMPLEMENTATION_LOG4J));
         }
         serviceConfig.setImplementation(1);
      }

      final String basicLogging = element.getAttribute(ATTRIBUTE_BASICLOGGING);
      if (basicLogging.length() > 0)
      {
         serviceConfig.setBasicLogging(Boolean.parseBoolean(basicLogging.trim()));
      }

      final String basicLoggingPriority = element.getAttribute(ATTRIBUTE_BASICLOGGINGPRIORITY);
      if (basicLoggingPriority.length() > 0)
      {
         serviceConfig.setBasicLoggingPriority(basicLoggingPriority);
      }
   }

   /**
    * Reads an Output element and its param children.
    */
   private static Output parseOutput(final Element element)
   {
      final Map<String, String> params = new HashMap<String, String>(5);
      final NodeList children = element.getChildNodes();
      final int numChildren = children.getLength();
      for (int i = 0; i < numChildren; i++)
      {
         final Node child = children.item(i);
         if (child.getNodeType() == Node.ELEMENT_NODE && Output.XML_ATTRIBUTE_PARAM.equals(child.getNodeName()))
         {
            final Element param = (Element) child;
            final String name = param.getAttribute(Output.XML_ATTRIBUTE_PARAM_NAME).trim();
            if (name.length() > 0)
            {
               params.put(name, param.getAttribute(Output.XML_ATTRIBUTE_PARAM_VALUE).trim());
            }
         }
      }

      // An absent async or layoutPattern reads as "", which matches any value in a merge.
      return new Output(element.getAttribute(Output.XML_ATTRIBUTE_UID),
                        element.getAttribute(Output.XML_ATTRIBUTE_ID),
                        element.getAttribute(Output.XML_ATTRIBUTE_ASYNC),
                        element.getAttribute(Output.XML_ATTRIBUTE_TYPE),
                        element.getAttribute(Output.XML_ATTRIBUTE_LAYOUTPATTERN),
                        params);
   }

   /**
    * Reads a LoggingContext or RootLoggingContext element and its OutputRef children. The root
    * context is named after its element, which is how the configuration recognises it.
    */
   private static Context parseLoggingContext(final Element element)
   {
      final Vector<String> outputIDs = new Vector<String>(5);
      final NodeList children = element.getChildNodes();
      final int numChildren = children.getLength();
      for (int i = 0; i < numChildren; i++)
      {
         final Node child = children.item(i);
         if (child.getNodeType() == Node.ELEMENT_NODE && Context.OUTPUTREF_ELEMENTNAME.equals(child.getNodeName()))
         {
            final String outputID = ((Element) child).getAttribute(Context.OUTPUTREF_ATTRIBUTE_ID).trim();
            if (outputID.length() > 0 && !outputIDs.contains(outputID))
            {
               outputIDs.add(outputID);
            }
         }
      }

      final boolean isRoot = Context.ROOT_ELEMENTNAME.equals(element.getNodeName());
      final String name = isRoot ? Context.ROOT_ELEMENTNAME : element.getAttribute(Context.ATTRIBUTE_NAME);
      final String chained = element.hasAttribute(Context.ATTRIBUTE_CHAINED)
         ? element.getAttribute(Context.ATTRIBUTE_CHAINED) : Boolean.FALSE.toString();
      return new Context(element.getAttribute(Context.ATTRIBUTE_UID), name,
                         element.getAttribute(Context.ATTRIBUTE_PRIORITY), chained, outputIDs);
   }

   /**
    * Returns the log4j 2 integer level of a priority name (DEBUG is 500, INFO 400, ...). A name
    * log4j does not know, or null, gives DEBUG; a number is taken as the integer level itself.
    *
    * @param priority the priority name, e.g. "WARN"
    * @return the integer level
    */
   public static int priorityStringToInt(final String priority)
   {
      int intLevel = Level.DEBUG.intLevel();
      if (priority != null)
      {
         final String trimmed = priority.trim();
         try
         {
            intLevel = Integer.parseInt(trimmed);
         }
         catch (final NumberFormatException e)
         {
            intLevel = Level.toLevel(trimmed, Level.DEBUG).intLevel();
         }
      }
      return intLevel;
   }

   /**
    * Returns the priority name of a log4j 2 integer level, or the number itself when no level has
    * that integer level.
    *
    * @param intLevel the integer level
    * @return the priority name, e.g. "WARN"
    */
   public static String priorityIntToString(final int intLevel)
   {
      for (final Level level : Level.values())
      {
         if (level.intLevel() == intLevel)
         {
            return level.name();
         }
      }
      return Integer.toString(intLevel);
   }

   /**
    * Returns the XML document used as the default for a logging service configuration.
    *
    * @return the default configuration document
    */
   static final String getXMLDocument()
   {
      return XML_DOCUMENT;
   }
}

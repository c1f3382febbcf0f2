/*
 * Holds one logging service configuration: lists of contexts, outputs and renderers, plus the
 * basic logging flag and priority. It is built from an XML document through
 * LoggingServiceInitializer2, and it writes itself back by appending nodes under the
 * "LoggingService" document element. Merging folds another configuration in, outputs first, then
 * contexts, then renderers. Along the way it records which resource ID each incoming resource ends
 * up with, and hands that map to the consumer usage merge. Every removal goes through
 * removeResource, which dispatches on the resource type code, cascades between contexts and the
 * outputs they name, and then lets the base class drop the resource. Listeners are told about
 * output and renderer additions and about every removal.
 */
package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.ConsumerUsage;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UsageVersion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * LoggingServiceInitObject is used to define the set of
 * LogDefinations which a LoggingService is to define.
 */
@SASScope
public final class LoggingServiceInitObject2 extends AbstractServiceComponentConfig
{
   // Property Change actions
   
   /**
    * Property Change event type for an Output add.
    */
   public static final String PROPERTYCHANGEEVENT_OUTPUT_ADD = "OutputAdd";
   
   /**
    * Property Change event type for an Output remove.
    */
   public static final String PROPERTYCHANGEEVENT_OUTPUT_REMOVE = "OutputRemove";
   
   /**
    * Property Change event type for an Output edit (replace).
    */
   public static final String PROPERTYCHANGEEVENT_OUTPUT_EDIT = "OutputEdit";
   
   /**
    * Property Change event type for an Context add.
    */
   public static final String PROPERTYCHANGEEVENT_CONTEXT_ADD = "ContextAdd";
   
   /**
    * Property Change event type for an Context remove.
    */
   public static final String PROPERTYCHANGEEVENT_CONTEXT_REMOVE = "ContextRemove";
   
   /**
    * Property Change event type for an Context edit (replace).
    */
   public static final String PROPERTYCHANGEEVENT_CONTEXT_EDIT = "ContextEdit";
   
   /**
    * Property Change event type for a Renderer add.
    */
   public static final String PROPERTYCHANGEEVENT_RENDERER_ADD = "RendererAdd";
   
   /**
    * Property Change event type for a Renderer remove.
    */
   public static final String PROPERTYCHANGEEVENT_RENDERER_REMOVE = "RendererRemove";
   
   /**
    * Property Change event type for a Renderer edit (replace).
    */
   public static final String PROPERTYCHANGEEVENT_RENDERER_EDIT = "RendererEdit";
   
   /**
    * Are Config objects allowed to be updated?
    */
   private static final boolean IS_CONFIGURATION_UPDATEABLE = true;
   
   ///////////////////////////////////////////////////////////////////////////
   // Static Final String Definitions
   ///////////////////////////////////////////////////////////////////////////
   static final String IMPLEMENTATION_LOG4J = "log4j";
   
   ///////////////////////////////////////////////////////////////////////////
   // Static Final Int Definitions
   ///////////////////////////////////////////////////////////////////////////
   private static final int PRIME_NUMBER = 31;
   
   ///////////////////////////////////////////////////////////////////////////
   // Static Final LogDefinitionsUsageVersion Definitions
   ///////////////////////////////////////////////////////////////////////////
   private static final UsageVersion USAGEVERSION_OLDEST = new UsageVersion(0, 0);

   /**
    * Oldest and current usage versions are both 0.0, so each constructor passes
    * setUsageVersionCompatibility a range whose two bounds are equal.
    */
   private static final UsageVersion USAGEVERSION_CURRENT = new UsageVersion(0, 0);

   ///////////////////////////////////////////////////////////////////////////
   // Static Log4J Logger Declaration and Instantiation
   ///////////////////////////////////////////////////////////////////////////
   private static final Logger logger = LogManager.getLogger(LoggingServiceInitObject2.class);

   ///////////////////////////////////////////////////////////////////////////
   // Instance Fields
   ///////////////////////////////////////////////////////////////////////////
   private int _implementation = 1;
   /**
    * Written to the document element as an attribute by the public appendDOM, and compared in
    * equals and hashCode.
    */
   private boolean _isBasicLogging;
   /**
    * Stored as a log4j integer level and starts at DEBUG. The String setter converts through
    * LoggingServiceInitializer2.priorityStringToInt, and appendDOM converts back through
    * priorityIntToString.
    */
   private int _basicLoggingPriority = Level.DEBUG.intLevel();
   /**
    * Each context names its outputs by output ID strings, which are looked up in _outputs with
    * getOutput. The getters return these lists themselves rather than copies, so a change made
    * through them goes past addResource and listener notification.
    */
   private List<Context> _contexts = new ArrayList<Context>(5);
   /**
    * Outputs are found either by their ID (getOutput) or by their UID (getOutputUsingUID).
    * Contexts refer to them only by ID.
    */
   private List<Output> _outputs = new ArrayList<Output>(5);
   /**
    * Renderers are keyed by rendered class in getRenderer and addRenderer, and by UID in
    * getRendererUsingUID.
    */
   private List<Renderer> _renderers = new ArrayList<Renderer>(5);

   /**
    * Because this is a set, registering the same listener twice leaves one entry, and the second
    * add returns false.
    */
   private final Set<PropertyChangeListener> _propertyChangeListeners = new HashSet<PropertyChangeListener>(5);

   ///////////////////////////////////////////////////////////////////////////
   // Constructors
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Initializes this instance from the default logging service XML document.
    */
   public LoggingServiceInitObject2()
   {
      // The default XML document comes from LoggingServiceInitializer2. getConfig relies on this
      // constructor when it is handed no document.
      super(LoggingServiceInitializer2.getXMLDocument(), IS_CONFIGURATION_UPDATEABLE);
      setUsageVersionCompatibility(USAGEVERSION_OLDEST, USAGEVERSION_CURRENT);
   }

   /**
    * Initialized from an InputStream containing the logging service configuration.
    */
   public LoggingServiceInitObject2(final InputStream configInputStream) throws IllegalArgumentException
   {
      // Reads the configuration from the stream. Both constructors then set the same
      // single-version usage range.
      super(configInputStream, IS_CONFIGURATION_UPDATEABLE);
      setUsageVersionCompatibility(USAGEVERSION_OLDEST, USAGEVERSION_CURRENT);
   }

   ///////////////////////////////////////////////////////////////////////////////
   // Merge Related Methods
   ///////////////////////////////////////////////////////////////////////////////

   @Override
   protected AbstractServiceComponentConfig createConfiguration(final Document document) throws ServiceException
   {
      // Builds a separate configuration object from the document; it does not change this
      // instance.
      return LoggingServiceInitializer2.parse(document);
   }

   /**
    * A null document yields a configuration built from the default XML document rather than an
    * error.
    */
   @Override
   protected AbstractServiceComponentConfig getConfig(final Document serviceConfigDocument) throws ServiceConfigurationException, IllegalArgumentException
   {
      return (serviceConfigDocument != null) ? LoggingServiceInitializer2.parse(serviceConfigDocument)
            : new LoggingServiceInitObject2();
   }

   @Override
   protected DocumentFragment appendDOM(final Document document, final AbstractServiceComponentConfig serviceConfig) throws ServiceConfigurationException, IllegalArgumentException
   {
      // The result stays null, because the static overload only appends nodes to the document's
      // root and never builds a fragment.
      DocumentFragment documentFragment = null;

      try
      {
         // The cast picks the private static overload. A configuration of another class fails the
         // cast, and the ClassCastException is wrapped with its message.
         documentFragment = appendDOM(document, (LoggingServiceInitObject2) serviceConfig);
      }
      catch (final ClassCastException e)
      {
         throw new ServiceConfigurationException(e, e.getLocalizedMessage());
      }

      return documentFragment;
   }

   /**
    * Appends the given configuration's contexts, outputs and renderers, in that order, directly
    * under the root of the document. A null document is silently ignored, and the method always
    * returns null.
    */
   private static DocumentFragment appendDOM(final Document document, final LoggingServiceInitObject2 loggingServiceInitObject) throws ServiceConfigurationException
   {
      DocumentFragment documentFragment = null;

      try
      {
         if (document != null)
         {
            final Element element = document.getDocumentElement();
            // With no root element the name falls back to "", so the exception message still has a
            // value to show.
            final String docElementName = (element != null) ? element.getNodeName() : "";
            // The root must be named "LoggingService", as compared by Strings.equal with both
            // flags false. Otherwise nothing is appended and a configuration exception names the
            // found and the expected element.
            if ((element == null)
                  || (!Strings.equal(docElementName, "LoggingService", false, false)))
            {
               throw new ServiceConfigurationException(Message.format(RB.getResources(),
                     "LoggingServiceInitObject.documentElement.ex.fmt.txt", docElementName,
                     "LoggingService"));
            }

            // The loop works on the configuration's live context list, so stripping undefined
            // outputs below changes those contexts permanently, not just their XML.
            Context context = null;
            for (final Iterator<Context> iter = loggingServiceInitObject.getContexts().iterator(); iter.hasNext();)
            {
               context = iter.next();
               // A context that starts with no outputs is skipped without a warning. Only a
               // context that loses all of its outputs to the check below is logged.
               if (context.getOutputs().size() > 0)
               {   
                  // Drops every output ID that names no defined output, so the XML never refers to
                  // a missing output. For example, a context naming [A, B] where only A is defined
                  // is written with [A] only.
                  removeUndefinedOutputsFromContext(context, loggingServiceInitObject);           

                  if (context.getOutputs().size() > 0)
                  {
                     element.appendChild(context.newDocumentFragment(document));
                  }
                  else
                  {
                     logger.warn(Message.format(RB.getResources(),
                           "LoggingServiceInitObject.contextHasNoOutputs.fmt.log", context.getName()));
                  }
               }
            }

            // Outputs and then renderers are appended after all contexts, so the document order is
            // always contexts, outputs, renderers.
            for (final Output output : loggingServiceInitObject.getOutputs())
            {
               element.appendChild(output.newDocumentFragment(document));
            }

            for (final Renderer renderer : loggingServiceInitObject.getRenderers())
            {
               element.appendChild(renderer.newDocumentFragment(document));
            }
         }
      }
      catch (final ClassCastException e)
      {
         // A ClassCastException or MissingOutputException raised while building fragments is
         // wrapped so that callers see only ServiceConfigurationException.
         throw new ServiceConfigurationException(e);
      }
      catch (final MissingOutputException e)
      {
         throw new ServiceConfigurationException(e);
      }

      return documentFragment;
   }
   
   /**
    * Remove ouputs referenced by context but not present in log definitions.
    * @param context Context from which to remove undefined outputs
    * @param loggingServiceInitObject Logging definitions object that either does or does not have
    * all the outputs referenced by the context.
    */
   private static void removeUndefinedOutputsFromContext(Context context, final LoggingServiceInitObject2 loggingServiceInitObject)
   {
      // Finds every output ID that the context names but the configuration lacks, warns about each
      // one, and removes it from the context. The IDs are collected into a set first, so the
      // context's output list is not changed while it is being read. Example: with outputs [A, B]
      // and only A defined, B is logged and removed, leaving [A].
      if (context.getOutputs().size() > 0)
      {
         final Set<String> undefinedOutputs = getUndefinedContextOutputs(loggingServiceInitObject, context);
         if (undefinedOutputs.size() > 0)
         {
            for (final String outputName : undefinedOutputs)
            {
               logger.warn(Message.format(RB.getResources(),
                     "LoggingServiceInitObject.removeUndefinedOutputFromContext.ex.fmt.txt", outputName, context
                           .getName()));
               context.removeOutput(outputName);
            }
         }
      }      
   }

   /**
    * Changes all references from a specified output ID to a different output ID.
    * 
    * @param oldOutputID
    *           the original output ID
    * @param newOutputID
    *           the new output ID
    */
   private void replaceOutputID(final String oldOutputID, final String newOutputID) {

      // Equal IDs, as judged by Strings.equal, mean there is nothing to rename. The loops run over
      // copies because removeOutput and addOutput change the context's own collection while it
      // would otherwise be iterated. Example: renaming "file" to "file2" turns a context naming
      // [file, console] into one naming console and file2.
      if (!Strings.equal(oldOutputID, newOutputID, false, false)) {
         for (final Context context : new ArrayList<Context>(_contexts)) {
            for (final String outputID : new HashSet<String>(context.getOutputs())) {
               if (Strings.equal(oldOutputID, outputID, false, false)) {
                  context.removeOutput(oldOutputID);

                  context.addOutput(newOutputID);
               }
            }
         }
      }
   }

   @Override
   protected void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
         final AbstractServiceComponentConfig newConfig) throws ServiceConfigurationException,
         IllegalArgumentException
   {
      // Delegates to the three-argument form with the default merge policy.
      mergeConfiguration(currentConfig, newConfig, getDefaultMergePolicy());
   }

   @Override
   protected void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
         final AbstractServiceComponentConfig newConfig, final MergePolicy mergePolicy)
         throws ServiceConfigurationException, IllegalArgumentException
   {
      // Both sides must be LoggingServiceInitObject2. A failed cast is reported as an invalid
      // configuration that names this class.
      LoggingServiceInitObject2 serviceConfig1 = null;
      LoggingServiceInitObject2 serviceConfig2 = null;

      try
      {
         serviceConfig1 = (LoggingServiceInitObject2) currentConfig;
         serviceConfig2 = (LoggingServiceInitObject2) newConfig;
      }
      catch (final ClassCastException e)
      {
         throw new ServiceConfigurationException(e, Message.format(RB.getResources(),
               "LoggingServiceInitObject.invalidConfig.ex.fmt.txt", LoggingServiceInitObject2.class.getName()));
      }

      // A null policy falls back to the default, so the static merge below never sees null from
      // this path.
      mergeConfiguration(serviceConfig1, serviceConfig2, (mergePolicy == null) ? getDefaultMergePolicy() : mergePolicy);
   }

   private static void mergeConfiguration(final LoggingServiceInitObject2 thisConfig,
         final LoggingServiceInitObject2 newConfig, final MergePolicy mergePolicy)
   throws ServiceConfigurationException, IllegalArgumentException
   {
      // The policy is checked before the configurations, so a null policy yields an
      // IllegalArgumentException with no message even when a configuration is also null.
      if (mergePolicy == null)
      {
         throw new IllegalArgumentException();
      }

      if ((thisConfig == null) || (newConfig == null))
      {
         throw new IllegalArgumentException(RB.getStringResource(
               "LoggingServiceInitObject.mustSpecifyConfiguration.ex.txt"));
      }

      // Maps each resource ID of the new configuration to the ID it ends up with in this one. It
      // is sized for every new output, context and renderer. Outputs are merged before contexts
      // because addContext strips output names that are not yet defined; in the other order, new
      // contexts would lose references to new outputs.
      final Map<String, String> resourceIdMap = new HashMap<String, String>(newConfig.getOutputs().size()
            + newConfig.getContexts().size() + newConfig.getRenderers().size());

      /* add Outputs */
      mergeOutputs(thisConfig, newConfig, mergePolicy, resourceIdMap);

      /* add Contexts */
      mergeContexts(thisConfig, newConfig, mergePolicy, resourceIdMap);

      /* add Renderers */
      mergeRenderers(thisConfig, newConfig, mergePolicy, resourceIdMap);

      // Runs last, once every new resource ID has an entry, so consumer usage can be translated
      // onto this configuration's IDs.
      thisConfig.getConsumerUsage().merge(newConfig.getConsumerUsage(), resourceIdMap);      
   }

   /**
    * A context is matched first by resource ID and then by name. An ID match is treated as the
    * same context and is always merged. A name match is checked for conflicts, which are either
    * replaced under the policy or reported.
    */
   private static void mergeContexts(final LoggingServiceInitObject2 thisConfig, final LoggingServiceInitObject2 newConfig, final MergePolicy mergePolicy, final Map<String, String> resourceIdMap) throws ServiceConfigurationException, IllegalArgumentException {
      String newResourceID = null;
      String thisResourceID = null;
      Context thisContext = null;

      for (final Context newContext : newConfig.getContexts())
      {
         newResourceID = newContext.getResourceID();
         thisContext = thisConfig.getContextUsingUID(newResourceID);

         // isSame is true only for a resource ID match; the later name lookup does not set it.
         final boolean isSame = (thisContext != null);
         if (thisContext == null)
         {
            // Falls back to the context name, so a same-named context with a different resource ID
            // still counts as a match.
            thisContext = thisConfig.getContext(newContext.getName()); 
         }

         if ((thisContext == null))
         {
         	// No context with this name exists here, so addContext always appends it, stripping
         	// any outputs that are undefined in this configuration.
         	thisConfig.addContext(newContext);
         	thisResourceID = newContext.getResourceID();
         }
         else
         {
            // Conflicts are only looked for in name matches; a resource ID match skips straight to
            // merge.
            if ((isSame == false) && (newContext.hasConflict(thisContext)))
            {
               if (mergePolicy.isOKToReplace())
               {
                  thisContext.replace(newContext);
                  thisResourceID = thisContext.getResourceID();
               }
               else
               {
                  // Always throws, so a conflicting context with a replace-forbidding policy ends
                  // the whole merge before the map entry below is written.
                  handleContextConflict(newContext, thisContext);
               }
            }
            else
            {
               thisContext.merge(newContext);
               thisResourceID = thisContext.getResourceID();
            }
         }

         // Every iteration that does not throw sets thisResourceID, so the value left over from
         // the previous iteration is never stored.
         resourceIdMap.put(newResourceID, thisResourceID);
      }
   }


   /**
    * Outputs are matched first by UID and then by ID. An ID match is checked for conflicts with
    * hasConflict(…, false), and a conflict throws unless the policy allows replacement. When the
    * matched output's ID differs from the incoming one, contexts here are re-pointed to the new
    * ID.
    */
   private static void mergeOutputs(
         final LoggingServiceInitObject2 thisConfig, 
         final LoggingServiceInitObject2 newConfig, 
         final MergePolicy mergePolicy, 
         final Map<String, String> resourceIdMap) 
   throws ServiceConfigurationException, IllegalArgumentException {
      Output thisOutput = null;
      String newResourceID = null;
      String thisResourceID = null;
      String newID = null;
      String thisID = null;
      
      for (final Output newOutput : newConfig.getOutputs()) {
         newResourceID = newOutput.getResourceID();
         newID = newOutput.getID();
         // The incoming resource ID is looked up as a UID of this configuration's outputs.
         thisOutput = thisConfig.getOutputUsingUID(newResourceID);
         
         final boolean isSame = (thisOutput != null);

         if (thisOutput == null) {
            // Falls back to the output ID, which contexts use to refer to outputs.
            thisOutput = thisConfig.getOutput(newID);
         }

         if ((thisOutput == null)) {
        	   // addOutput succeeds here because no output with this ID exists, so the new output
        	   // keeps its own resource ID.
        	   thisConfig.addOutput(newOutput);
        	   thisResourceID = newResourceID;
         }
         else {
            thisID = thisOutput.getID();

            // Only an ID match can conflict; a UID match is merged without a conflict check.
            if ((isSame == false) && (newOutput.hasConflict(thisOutput, false))) {
               if (mergePolicy.isOKToReplace()) {
                  thisOutput.replace(newOutput);
                  thisResourceID = thisOutput.getResourceID();
               }
               else {
                  // A conflict that may not be replaced stops the merge and names the new output's
                  // ID.
                  throw new ServiceConfigurationException(Message.format(RB.getResources(),
                        "LoggingServiceInitObject.addOutput.ex.fmt.txt", newOutput.getID()));
               }
            }
            else {
               thisOutput.merge(newOutput);
               thisResourceID = thisOutput.getResourceID();
            }

            // IDs can differ only when the match came from the UID lookup. Example: an existing
            // output with UID u1 and ID "file", meeting a new output with UID u1 and ID "file2",
            // leaves contexts here naming "file2".
            if (!Strings.equal(thisID, newID, false, false)) {
            	thisConfig.replaceOutputID(thisID, newID);
            }
         }

         resourceIdMap.put(newResourceID, thisResourceID);
      }
   }

   /**
    * Renderers are matched first by UID and then by rendered class. A conflicting class match is
    * replaced when the policy allows it. Otherwise the merge stops with a message naming the
    * rendered class and both rendering classes.
    */
   private static void mergeRenderers(
         final LoggingServiceInitObject2 thisConfig, 
         final LoggingServiceInitObject2 newConfig, 
         final MergePolicy mergePolicy,
         final Map<String, String> resourceIdMap) 
   throws ServiceConfigurationException, IllegalArgumentException {
      String newResourceID = null;
      String thisResourceID = null;
      Renderer thisRenderer = null;
      
      for (final Renderer newRenderer : newConfig.getRenderers()) {
         newResourceID = newRenderer.getResourceID();
         thisRenderer = thisConfig.getRendererUsingUID(newResourceID);

         final boolean isSame = (thisRenderer != null);

         if (thisRenderer == null) {
        	   // The rendered class is the key used by addRenderer and getRenderer, so it serves
        	   // as the natural second match.
        	   thisRenderer = thisConfig.getRenderer(newRenderer.getRenderedClass());               
         }

         if ((thisRenderer == null)) {
        	   // No renderer here has this rendered class, so the new renderer is appended with
        	   // its own resource ID.
        	   thisConfig.addRenderer(newRenderer);        		   
        	   thisResourceID = newRenderer.getResourceID();                
         }
         else {
        	 // As with outputs and contexts, a UID match is always merged and never
        	 // conflict-checked.
        	 if ((isSame == false) && (newRenderer.hasConflict(thisRenderer)))
        	 {
        		 if (mergePolicy.isOKToReplace()) {
                  thisRenderer.replace(newRenderer);
                  thisResourceID = thisRenderer.getResourceID();
        		 }
        		 else {
        			 throw new ServiceConfigurationException(Message.format(RB.getResources(),
        					 "LoggingServiceInitObject.addRenderer.ex.fmt.txt", newRenderer.getRenderedClass(),
        					 newRenderer.getRenderingClass(), thisRenderer.getRenderingClass()));
        		 }
           }
           else {
              thisRenderer.merge(newRenderer);
              thisResourceID = thisRenderer.getResourceID();
           }
         }

         // Records the mapping even when the renderer was merged into an existing one, so consumer
         // usage follows it to the surviving ID.
         resourceIdMap.put(newResourceID, thisResourceID);
      }
   }

   /**
    * Always ends in an exception, choosing the most specific message. Chained values are compared
    * first and priorities second, both ignoring case; if both agree, a generic context conflict is
    * reported. Example: chained "true" against "false" yields the chained message. A null chained
    * or priority on the first context raises NullPointerException instead.
    */
   private static void handleContextConflict(final Context context, final Context contextMerged) throws ServiceConfigurationException {
      final String contextIsChained = context.getChained();
      final String contextMergedIsChained = contextMerged.getChained();

      if (!contextIsChained.equalsIgnoreCase(contextMergedIsChained)) {
    	  throw new ServiceConfigurationException(Message.format(RB.getResources(),
              "LoggingServiceInitObject.addContextIsChained.ex.fmt.txt", context.getName(), contextIsChained, contextMergedIsChained));
      }

      final String contextPriority = context.getPriority();
      final String contextMergedPriority = contextMerged.getPriority();

      if (!contextPriority.equalsIgnoreCase(contextMergedPriority)) {
    	  throw new ServiceConfigurationException(Message.format(RB.getResources(),
              "LoggingServiceInitObject.addContextPriority.ex.fmt.txt", context.getName(), contextPriority, contextMergedPriority));
      }

      throw new ServiceConfigurationException(Message.format(RB.getResources(),
      	 "LoggingServiceInitObject.addContext.ex.fmt.txt", context.getName()));
   }

   @Override
   protected void validateServiceConfigurationCustom(final Document serviceConfiguration) throws ServiceException
   {
      // The parsed result is thrown away; only the exceptions from parsing matter here.
      LoggingServiceInitializer2.parse(serviceConfiguration);
   }

   /**
    * Checks only the root element name, with an exact, case-sensitive String.equals against
    * "LoggingService". A null document is rejected before the root is read.
    */
   static void validate(final Document document) throws ServiceConfigurationException
   {
      if (document == null)
      {
         throw new ServiceConfigurationException(RB.getStringResource("IllegalArgument.specifyDocument.ex.txt"));
      }

      final Element docElement = document.getDocumentElement();
      final String docElementName = docElement.getNodeName();
      if (!"LoggingService".equals(docElementName))
      {
         throw new ServiceConfigurationException(Message.format(RB.getResources(),
               "LoggingServiceInitObject.invalidConfigDocElement.ex.fmt.txt", "LoggingService",
               docElementName));
      }
   }

   @Override
   protected String getServiceFactoryClassName()
   {
      // Names the factory class that builds a service from this configuration.
      return LoggingServiceFactory2.class.getName();
   }

   ///////////////////////////////////////////////////////////////////////////
   // Query Interface
   ///////////////////////////////////////////////////////////////////////////

   ///////////////////////////////////////////////////////////////////////////
   // "Global" Configuration
   ///////////////////////////////////////////////////////////////////////////

   public List<Context> getContexts()
   {
      // Returns the live list, not a copy.
      return _contexts;
   }

   public List<Output> getOutputs()
   {
      return _outputs;
   }

   public List<Renderer> getRenderers()
   {
      return _renderers;
   }

   public void addContext(final String name, final String priority, final boolean isChained,
         final Vector<String> contextOutputs)
   {
      // The boolean is stored as the text "true" or "false", the same form handleContextConflict
      // compares case-insensitively.
      addContext(new Context(name, priority, Boolean.toString(isChained), contextOutputs));
   }

   public void addContext(final String name, final String priority, final String isChained,
         final Vector<String> contextOutputs)
   {
      addContext(new Context(name, priority, isChained, contextOutputs));
   }

   public void addOutput(final String id, final String async, final String type, final String layoutPattern,
        final Map<String, String> params) throws ServiceConfigurationException
   {
      // Builds the output and goes through addOutput, so ID clashes are handled there.
      addOutput(new Output(id, async, type, layoutPattern, params));
   }

   public void addRenderer(final String renderedClass, final String renderingClass)
   {
      addRenderer(new Renderer(renderedClass, renderingClass));
   }

   ///////////////////////////////////////////////////////////////////////////
   // Properties
   ///////////////////////////////////////////////////////////////////////////

   public void setImplementation(final int implementation)
   {
      // No range check is made. The value only takes part in equals and hashCode here.
      _implementation = implementation;
   }

   public int getImplementation()
   {
      return _implementation;
   }

   public void setBasicLogging(final boolean isBasicLogging)
   {
      _isBasicLogging = isBasicLogging;
   }

   public boolean isBasicLogging()
   {
      return _isBasicLogging;
   }

   public void setBasicLoggingPriority(final int priority)
   {
      _basicLoggingPriority = priority;
   }

   public void setBasicLoggingPriority(final String priorityString)
   {
      // The String is converted by LoggingServiceInitializer2, so it must be a form that converter
      // understands.
      _basicLoggingPriority = LoggingServiceInitializer2.priorityStringToInt(priorityString);
   }

   public int getBasicLoggingPriority()
   {
      return _basicLoggingPriority;
   }

   ///////////////////////////////////////////////////////////////////////////
   // Output(s)
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Appends this logger services configuration (contexts, outputs and renderers)
    * to the document element of the specified Document.
    * 
    * @param document the Document to whose document element the configuration nodes will be appended.
    * @return always <code>null</code>
    * 
    * @throw ServiceConfigurationException if there is a general error creating DOM
    * @throw IllegalArgumentException if required parameters are not provided
    */
   @Override
   public DocumentFragment appendDOM(final Document document) throws ServiceConfigurationException, IllegalArgumentException {
       // Unlike the static overload, a null document is rejected, and the basic logging attributes
       // are set on the root before anything is appended. Contexts left with no outputs are
       // dropped without a warning. Each wrapped exception carries only its localized message into
       // the ServiceConfigurationException.
       if (document == null) {
           throw new IllegalArgumentException();
       }

       // The root element is not checked for its name here, unlike in the static overload.
       final Element documentElement = document.getDocumentElement();
       documentElement.setAttribute(LoggingServiceInitializer2.ATTRIBUTE_BASICLOGGING, Boolean.toString(_isBasicLogging));
       documentElement.setAttribute(LoggingServiceInitializer2.ATTRIBUTE_BASICLOGGINGPRIORITY, LoggingServiceInitializer2.priorityIntToString(_basicLoggingPriority));
       try {

           // Output the contexts
           for (final Context context : _contexts) {
               if (context.getOutputs().size() > 0) {
                   // This changes the stored context, just as the static overload does.
                   removeUndefinedOutputsFromContext(context, this);

                   if (context.getOutputs().size() > 0) {
                       documentElement.appendChild(context.newDocumentFragment(document));
                   }
               }
           }

           // Output the outputs
           for (final Output output : _outputs) {
               documentElement.appendChild(output.newDocumentFragment(document));
           }

           // Output the renderers
           for (final Renderer renderer : _renderers) {
               documentElement.appendChild(renderer.newDocumentFragment(document));
           }
       }
       catch (final ClassCastException e) {
           throw new ServiceConfigurationException(e.getLocalizedMessage());
       }
       catch (final DOMException e) {
           throw new ServiceConfigurationException(e.getLocalizedMessage());
       }
       catch (final MissingOutputException e) {
           throw new ServiceConfigurationException(e.getLocalizedMessage());
       }

       // Nodes go straight under the root element, so there is no fragment to return.
       return null;
   }

   ///////////////////////////////////////////////////////////////////////////
   // Contexts
   ///////////////////////////////////////////////////////////////////////////

   public Context newContext(final String name, final String priority, final String chained, final Vector<String> outputs)
   {
      // Only builds the context; it is not added to this configuration.
      return new Context(name, priority, chained, outputs);
   }

   /**
    * Returns true when the context was appended, or when a same-named context with the same
    * resource ID already exists. Only the first same-named context is examined. If the two are
    * equivalent, the incoming outputs are copied onto the existing context, which is then cleared
    * of undefined outputs. No property change event is fired for contexts. A context with a null
    * name raises NullPointerException once any context exists.
    */
   public boolean addContext(final Context context)
   {
      boolean wasAdded = false;

      if (context != null)
      {
         boolean isOkToAdd = true;
         final String contextName = context.getName();
         final String contextID = context.getResourceID();
         for (final Context nextContext : _contexts)
         {
            if (contextName.equals(nextContext.getName()))
            {
               isOkToAdd = false;
               // Reports success only when the existing context is the same resource; a different
               // resource that merely shares the name yields false.
               wasAdded = contextID.equals(nextContext.getResourceID());  
               // Example: an existing "app" with [A] and an equivalent incoming "app" with [B],
               // with B defined, leaves "app" with [A, B].
               if (context.isEquivalent(nextContext, false))
               {
                  for (final String outputID : context.getOutputs())
                  {
                     nextContext.addOutput(outputID);
                  }
                  removeUndefinedOutputsFromContext(nextContext, this);
               }
               else
               {
                  isOkToAdd = false;

                  if (LoggingLog.isDebug())
                  {
                     LoggingLog.debug(Message.format(RB.getResources(),
                     "LoggingServiceInitObject.duplicateContext.ex.fmt.txt", contextName));
                  }
               }
               break;
            }
         }


         if (isOkToAdd)
         {
            // Undefined outputs are stripped before the context is stored and registered as a
            // resource.
            removeUndefinedOutputsFromContext(context, this);
            _contexts.add(context);
            addResource(context);
            wasAdded = true;
         }
      }

      return wasAdded;
   }
   
   
   /**
    * Collects into a set, so an output name that appears twice in the context is reported once.
    * The lookup is by output ID.
    */
   private static Set<String> getUndefinedContextOutputs(final LoggingServiceInitObject2 serviceConfig, final Context context)
   {
      final Set<String> undefinedOutputs = new HashSet<String>(5);
      for (final String outputName : context.getOutputs())
      {
         if (serviceConfig.getOutput(outputName) == null)
         {
            undefinedOutputs.add(outputName);
         }
      }

      return undefinedOutputs;
   }

   
   /**
    * Remove the context  instance.
    * 
    * @param context Context to remove.
    */
   public boolean removeContext(final Context context)
   {
      // Removal, including its cascade to unused outputs, goes through removeResource. A
      // ServiceException becomes a false return instead of being thrown.
      boolean wasRemoved = false;
      if (context != null)
      {
         try
         {
            final Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(5);
            wasRemoved = (removeResource(context.getResourceID(), removedConsumedResources) != null);
         }
         catch (final ServiceException e)
         {
            wasRemoved = false;
         }
      }

      return wasRemoved;
   }

   /**
    * Removes all the entities designated by the index array specified. These
    * indexes are the indexes corresponding to elements in the entity list.
    * 
    * @param selIndices the array of indexes to remove
    * 
    * @return always <code>true</code>
    */
   public boolean removeContexts(final int[] selIndices) throws ServiceException
   {
      // Indices are visited from last to first, so with ascending indices each removal leaves the
      // positions still to be visited unchanged. Example: removing [1, 3] from four contexts takes
      // index 3 first, so index 1 still points at the intended context. One shared set collects
      // everything removed. ServiceException propagates, and an out-of-range index fails in
      // List.get.
      if (selIndices != null)
      {
         final Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(5);
         final int numIndices = selIndices.length;
         int index = -1;
         Context context = null;

         for (int i = numIndices - 1; i > -1; i--)
         {
            index = selIndices[i];
            context = _contexts.get(index);
            removeResource(context.getResourceID(), removedConsumedResources);
         }
      }

      return true;
   }

   public Context getContext(final int index)
   {
      return _contexts.get(index);
   }

   /**
    * Returns the first context whose name matches exactly, or null for a null name or no match.
    */
   public Context getContext(final String name)
   {
      Context context = null;

      if (name != null)
      {
         final int numDefs = _contexts.size();
         Context aContext = null;

         for (int i = 0; i < numDefs; i++)
         {
            aContext = _contexts.get(i);

            if (name.equals(aContext.getName()))
            {
               context = aContext;
               break;
            }
         }
      }

      return context;
   }

   /**
    * The UID is compared against each context's resource ID.
    */
   public Context getContextUsingUID(final String uid)
   {
      Context context = null;

      if (uid != null)
      {
         for (final Iterator iterator = _contexts.iterator(); iterator.hasNext();)
         {
            final Context aContext = (Context) iterator.next();
            if (uid.equals(aContext.getResourceID()))
            {
               context = aContext;
               break;
            }
         }
      }

      return context;
   }

   /* --------------------------------------------------------- */

   @Override
   /**
    * This method removes this resource that maps to the resourceID specified. 
    * All references to this resource in other resources will be removed as well.
    * 
    * @param resourceID resource id for resource or subresource to be removed.
    * 
    * @return the resource or subresource (if found that matches the resourceID specified)
    */
   public ConsumedResourceInterface removeResource(
         final String resourceID, 
         final Set<ConsumedResourceInterface> removedConsumedResources) 
         throws ServiceException {

      // The resource is looked up through consumer usage, so an ID unknown there removes nothing
      // and returns null. Type code 0 goes to contexts, 1 to outputs and 2 to renderers; other
      // codes remove nothing.
      final ConsumedResourceInterface consumedResource = getConsumerUsage().getResourceUsingUID(resourceID);

      ConsumedResourceInterface removedObject = null; 

      // first remove from the appropriate list
      if (consumedResource != null) {
         switch (consumedResource.getResourceTypeCode()) {
         case 0:
            final Context removedContext = removeContextForID(resourceID, removedConsumedResources);
            removedObject = removedContext;
            if (null != removedObject) {
               // Iterates over a copy of the removed context's outputs. Each output that no
               // remaining context names and that is defined here is removed in turn. Example:
               // with C1 naming [A, B] and C2 naming [B], removing C1 also removes A and keeps B.
               for (final String outputID : new ArrayList<String>(removedContext.getOutputs())) {
                  if (!isOutputUsed(outputID) && getOutput(outputID) != null) {
                     removeResource(getOutput(outputID).getUID(), removedConsumedResources);
                  }
               }
            }
            break;
         case 1:
            removedObject = removeOutputForID(resourceID, removedConsumedResources);
            break;
         case 2:
            removedObject = removeRendererForID(resourceID, removedConsumedResources);
            break;
         default:
            break;
         }
      }      

      // The base class is asked to drop the resource only after it left this configuration's own
      // list, and its result becomes the return value.
      if (removedObject != null) {
         removedObject = super.removeResource(resourceID, removedConsumedResources);
      }

      return removedObject;
   }

   /**
    * True as soon as any remaining context names the output ID. Copies are iterated, and the
    * method returns at the first hit.
    */
   private boolean isOutputUsed(final String outputID) {
      boolean isOutputUsed = false;
	  for (final Context nextContext : new ArrayList<Context>(_contexts)) {
		  for (final String nextOutputID : new ArrayList<String>(nextContext.getOutputs())) {
			  if (outputID.equals(nextOutputID)) {
				  isOutputUsed = true;
				  break;
			  }
		  }

		  if (isOutputUsed) {
			  return isOutputUsed;
		  }
	  }

	  return isOutputUsed;
   }


   /* --------------------------------------------------------- */

   private Set<Context> getContextsForOutput(final Output output)
   {
      // Matches contexts by output ID, since contexts do not hold output objects.
      final Set<Context> contexts = new HashSet<Context>(_contexts.size());
      final String outputID = output.getID();

      for (final Context context : _contexts)
      {
         if (context.getOutputs().contains(outputID))
         {
            contexts.add(context);
         }
      }

      return contexts;
   }

   /* --------------------------------------------------------- */

   private Context removeContextForID(final String resourceID, final Set<ConsumedResourceInterface> removedConsumedResources)
   {
      // Removes the first context whose resource ID matches, adds it to the removed set, and fires
      // CONTEXT_REMOVE with the context as old value and null as new value. A null ID removes
      // nothing and fires nothing.
      Context removedObject = null;

      if (resourceID != null)
      {
         Context nextContext;
         for (final Iterator<Context> iter = _contexts.iterator(); iter.hasNext();)
         {
            nextContext = iter.next();
            if (resourceID.equals(nextContext.getResourceID()))
            {
               iter.remove();
               removedObject = nextContext;
               removedConsumedResources.add(nextContext);
               if (logger.isDebugEnabled()) {
                   logger.debug(Message.format(RB.getResources(),
                         "LoggingServiceInitObject.removedContext.fmt.log", nextContext.getName(), getConfigName()));
               }
               break;
            }
         }
      }

      if (removedObject != null)
      {
         notifyPropertyChangeListeners(new PropertyChangeEvent(this, PROPERTYCHANGEEVENT_CONTEXT_REMOVE, removedObject,
               null));
      }

      return removedObject;
   }

   /* --------------------------------------------------------- */

   private Output removeOutputForID(final String resourceID, final Set<ConsumedResourceInterface> removedConsumedResources) throws ServiceException
   {
      // The output is found by UID, and the list entry is found by resource ID. Only when both
      // agree is it removed, added to the removed set, unlinked from every context, and announced
      // with OUTPUT_REMOVE.
      Output removedObject = null;

      if (resourceID != null)
      {
         final Output output = getOutputUsingUID(resourceID);
         if (output != null)
         {
            for (final Iterator<Output> iter = _outputs.iterator(); iter.hasNext();)
            {
               if (resourceID.equals(iter.next().getResourceID()))
               {
                  iter.remove();
                  removedObject = output;
                  removedConsumedResources.add(output);

                  // Runs before the removal event, so contexts emptied by this output are already
                  // gone when listeners hear about it.
                  removeOutputFromContexts(output, removedConsumedResources);

                  if (logger.isDebugEnabled()) 
                  {
                     logger.debug(Message.format(RB.getResources(),
                           "LoggingServiceInitObject.removedOutput.fmt.log", 
                           output.getID(), getConfigName()));
                  }

                  break;
               }

            }
         }

         if (removedObject != null)
         {
            notifyPropertyChangeListeners(new PropertyChangeEvent(this, PROPERTYCHANGEEVENT_OUTPUT_REMOVE, removedObject,
            null));
         }
      }

      return removedObject;
   }

   /**
    * Removes the output ID from every context, and removes any context left with no outputs
    * through removeResource. A copy of the context list is iterated because that nested removal
    * deletes from _contexts. Example: with C1 naming [A] and C2 naming [A, B], removing A drops C1
    * and leaves C2 with [B].
    */
   private void removeOutputFromContexts(final Output output, final Set<ConsumedResourceInterface> removedConsumedResources) throws ServiceException
   {
      // remove output from contexts
      if (output != null)
      {
         final String outputID = output.getID();
         for (final Context context : new ArrayList<Context>(_contexts))
         {
            // Called for every context, whether or not it names the output, so the debug line
            // below is logged for each context.
            context.removeOutput(outputID);
            if (logger.isDebugEnabled())
            {
               logger.debug(Message.format(RB.getResources(),
                     "LoggingServiceInitObject.removedOutputFromContext.fmt.log", outputID, context.getName(),
                     getConfigName()));
            }

            // Only keep contexts which have an output
            if (context.getOutputs().size() == 0)
            {
               if (logger.isDebugEnabled())
               {
                  logger.debug(Message.format(RB.getResources(),
                        "LoggingServiceInitObject.contextHasNoOutputs.fmt.log", context.getName(), getConfigName()));
               }

               // An emptied context has no outputs left, so its own removal does not cascade
               // further.
               removeResource(context.getResourceID(), removedConsumedResources);
            }
         }
      }
   }

   /* --------------------------------------------------------- */

   private Renderer removeRendererForID(final String resourceID, final Set<ConsumedResourceInterface> removedConsumedResources)
   {
      // Removes the first renderer whose resource ID matches, adds it to the removed set, and
      // fires RENDERER_REMOVE. A null ID or no match returns null with no event.
      Renderer removedObject = null;

      if (resourceID != null)
      {
         Renderer nextRenderer;
         for (final Iterator<Renderer> iter = _renderers.iterator(); iter.hasNext();)
         {
            nextRenderer = iter.next();
            if (resourceID.equals(nextRenderer.getResourceID()))
            {
               removedObject = nextRenderer;
               iter.remove();
               removedConsumedResources.add(nextRenderer);
               if (logger.isDebugEnabled()) {
                   logger.debug(Message.format(RB.getResources(), 
                         "LoggingServiceInitObject.removedRenderer.fmt.log", nextRenderer.getRenderedClass(), getConfigName()));
               }
               break;
            }
         }

         if (removedObject != null)
         {
            notifyPropertyChangeListeners(new PropertyChangeEvent(this, PROPERTYCHANGEEVENT_RENDERER_REMOVE, removedObject,
            null));
         }
      }

      return removedObject;
   }

   /* ---------------------------------------------------------------------- */

   public Output newOutput(final String id, final String async, final String type, final String layoutPattern,
           final Map<String, String> params)
   {
      // Only builds the output; it is not added to this configuration.
      Output output = null;
      output = new Output(id, async, type, layoutPattern, params);
      return output;
   }

   /**
    * An output whose ID already exists is never appended. The call then reports true only when the
    * existing output shows no conflict, as judged by hasConflict(…, true), with the new one. A new
    * ID is appended, registered as a resource, and announced with OUTPUT_ADD. A null output
    * returns false, and a null ID raises NullPointerException once any output exists.
    */
   public boolean addOutput(final Output output) throws ServiceConfigurationException
   {
      boolean wasAdded = false;

      if (output != null)
      {
         boolean isOkToAdd = true;
         final String outputID = output.getID();
         for (final Output nextOutput : _outputs)
         {
            if (outputID.equals(nextOutput.getID()))
            {
               isOkToAdd = false;
               wasAdded = (nextOutput.hasConflict(output, true) == false);
               break;
            }
         }

         if (isOkToAdd)
         {
            wasAdded = _outputs.add(output);

            if (wasAdded)
            {
               addResource(output);
               notifyPropertyChangeListeners(new PropertyChangeEvent(this, PROPERTYCHANGEEVENT_OUTPUT_ADD, null, output));
            }               
         }
      }

      return wasAdded;
   }

   /**
    * Removal, including the cleanup of contexts that reference the output, goes through
    * removeResource. A ServiceException turns into false.
    */
   public boolean removeOutput(final Output output)
   {
      boolean wasRemoved = false;
      if (output != null)
      {
         try
         {
            Set<ConsumedResourceInterface> removedConsumerResources = new HashSet<ConsumedResourceInterface>(5);
            wasRemoved = (removeResource(output.getResourceID(), removedConsumerResources) != null);
         }
         catch (final ServiceException e)
         {
            wasRemoved = false;
         }
      }

      return wasRemoved;
   }

   /**
    * Removes all the entities designated by the index array specified. These
    * indexes are the indexes corresponding to elements in the entity list.
    * 
    * @param selIndices
    *           the array of indexes to remove
    * @return always <code>true</code>
    */
   public boolean removeOutputs(final int[] selIndices) throws ServiceException
   {
      // Indices are visited from last to first, just as in removeContexts. Removing an output can
      // drop emptied contexts, but never other outputs, so later indices in an ascending array
      // still hold. ServiceException propagates.
      if (selIndices != null)
      {
         Set<ConsumedResourceInterface> removedConsumerResources = new HashSet<ConsumedResourceInterface>(5);
         final int numIndices = selIndices.length;
         Output output = null;
         int index = -1;

         for (int i = numIndices - 1; i > -1; i--)
         {
            index = selIndices[i];
            output = _outputs.get(index);
            removeResource(output.getResourceID(), removedConsumerResources);
         }
      }

      return true;
   }

   public Output getOutput(final int index)
   {
      return _outputs.get(index);
   }

   /**
    * Returns the first output whose ID matches exactly, or null for a null ID or no match.
    */
   public Output getOutput(final String id)
   {
      Output output = null;
      if (id != null)
      {
         for (final Iterator iterator = _outputs.iterator(); iterator.hasNext();)
         {
            final Output anOutput = (Output) iterator.next();
            if (id.equals(anOutput.getID()))
            {
               output = anOutput;
               break;
            }
         }
      }

      return output;
   }

   /**
    * Matches on getUID, unlike getContextUsingUID, which matches on the resource ID.
    */
   public Output getOutputUsingUID(final String uid)
   {
      Output output = null;
      if (uid != null)
      {
         for (final Iterator iterator = _outputs.iterator(); iterator.hasNext();)
         {
            final Output nextOutput = (Output) iterator.next();
            if (uid.equals(nextOutput.getUID()))
            {
               output = nextOutput;
               break;
            }
         }
      }

      return output;
   }

   /* ---------------------------------------------------------------------- */

   public Renderer newRenderer(final String renderedClass, final String renderingClass)
   {
      Renderer renderer = null;
      renderer = new Renderer(renderedClass, renderingClass);
      return renderer;
   }

   /**
    * A renderer with a null rendered class is never added, and the call returns false. Only the
    * first existing renderer with the same rendered class is examined. If it has the same
    * rendering class, nothing is added and the call returns false.
    */
   public boolean addRenderer(final Renderer renderer)
   {
      boolean wasAdded = false;

      if (renderer != null)
      {
         boolean isOkToAdd = true;
         final String renderedClass = renderer.getRenderedClass();
         final String rendererID = renderer.getResourceID();
         if (renderedClass != null)
         {
            for (final Iterator<Renderer> iter = _renderers.iterator(); iter.hasNext();)
            {
               Renderer aRenderer = null;
               aRenderer = iter.next();
               if (renderedClass.equals(aRenderer.getRenderedClass()))
               {
                  // When the rendering classes differ and the resource ID is the same, the old
                  // entry is taken out so the new one replaces it. Under a different resource ID
                  // the old entry stays and the new renderer is appended as well.
                  if (renderer.getRenderingClass().equals(aRenderer.getRenderingClass()) == false)
                  {
                     if (rendererID.equals(aRenderer.getResourceID()))
                     {
                        iter.remove();
                     }
                     else
                     {
                        wasAdded = true;
                     }
                  }
                  else
                  {
                     isOkToAdd = false;
                     if (wasAdded == false && LoggingLog.isDebug())
                     {
                        LoggingLog.debug(Message.format(RB.getResources(),
                        "LoggingServiceInitObject.duplicateRenderer.ex.fmt.txt", renderedClass));
                     }
                  }
                  break;
               }
            }

            if (isOkToAdd)
            {
               // Appending is followed by resource registration and a RENDERER_ADD event, which
               // also happens for a replacement that removed the older entry above.
               wasAdded = _renderers.add(renderer);
               if (wasAdded)
               {
                  addResource(renderer);
                  notifyPropertyChangeListeners(new PropertyChangeEvent(this, PROPERTYCHANGEEVENT_RENDERER_ADD, null,
                  renderer));
               }
            }
         }
      }

      return wasAdded;
   }

   public boolean removeRenderer(final Renderer renderer)
   {
      boolean wasRemoved = false;
      if (renderer != null)
      {
         try
         {
            Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(5);
            wasRemoved = (removeResource(renderer.getResourceID(), removedConsumedResources) != null);
         }
         catch (final ServiceException e)
         {
            wasRemoved = false;
         }
      }

      return wasRemoved;
   }

   /**
    * Unlike removeOutputs and removeContexts, this goes through removeRenderer, so a
    * ServiceException is swallowed per renderer rather than propagated. Indices are visited from
    * last to first.
    */
   public boolean removeRenderers(final int[] selIndices)
   {
      if (selIndices != null)
      {
         final int numIndices = selIndices.length;

         for (int i = numIndices - 1; i > -1; i--)
         {
            removeRenderer(_renderers.get(selIndices[i]));
         }
      }

      return true;
   }

   public Renderer getRenderer(final int index)
   {
      return _renderers.get(index);
   }

   /**
    * Returns the first renderer for the rendered class, or null.
    */
   public Renderer getRenderer(final String renderedClass)
   {
      Renderer renderer = null;
      if (renderedClass != null)
      {
         for (final Iterator iterator = _renderers.iterator(); iterator.hasNext();)
         {
            final Renderer aRenderer = (Renderer) iterator.next();
            if (renderedClass.equals(aRenderer.getRenderedClass()))
            {
               renderer = aRenderer;
               break;
            }
         }
      }

      return renderer;
   }

   /**
    * Matches on getUID, like getOutputUsingUID.
    */
   public Renderer getRendererUsingUID(final String uid)
   {
      Renderer renderer = null;
      if (uid != null)
      {
         for (final Iterator iterator = _renderers.iterator(); iterator.hasNext();)
         {
            final Renderer aRenderer = (Renderer) iterator.next();
            if (uid.equals(aRenderer.getUID()))
            {
               renderer = aRenderer;
               break;
            }
         }
      }

      return renderer;
   }

   @Override
   public Set<ConsumedResourceInterface> getResourcesWhichUseResource(final Set<ConsumedResourceInterface> consumedResources) 
   {
      // Only outputs, type code 1, have users here: the contexts whose output lists name the
      // output's ID. Other types add nothing, and a null input yields an empty set.
      final Set<ConsumedResourceInterface> set = new HashSet<ConsumedResourceInterface>(5);
      
      if (consumedResources != null)
      {
         for (final ConsumedResourceInterface consumedResource : consumedResources) 
         {
            switch (consumedResource.getResourceTypeCode()) 
            {
            case 1:
               set.addAll(getContextsForOutput((Output) consumedResource));
               break;               
            default:
               break;
            }
         }
      }

      return set;
   }

   /* ---------------------------------------------------------------------- */

   /**
    * Parses a DOM for Context.
    * 
    * @param document
    * @throws ServiceConfigurationException
    */
   public void parseDocument(final Document document) throws ServiceConfigurationException
   {
      // Delegates to LoggingServiceInitializer2.parseContext, passing this instance and false.
      LoggingServiceInitializer2.parseContext(document, this, false);
   }

   @Override
   public Set<ConsumedResourceInterface> getUnusedResources(final Set<String> removedConsumerNames)
   {
      // Begins with the base class's unused set and narrows it. The set itself is changed and
      // returned. Unused contexts are only noted, while outputs still reached through some
      // consumer's context are dropped from the result.
      final Set<ConsumedResourceInterface> unusedConsumedResources = 
         super.getUnusedResources(removedConsumerNames);
      
      final Set<ConsumedResourceInterface> unusedContexts = new HashSet<ConsumedResourceInterface>(unusedConsumedResources.size());
      final Map<String, Output> unusedOutputs = new HashMap<String, Output>(unusedConsumedResources.size());

      // First find the unused Contexts and Outputs (dependent on Consumer Usage).      
      Output output = null;
      for (final Iterator<ConsumedResourceInterface> iter = unusedConsumedResources.iterator(); iter.hasNext();)
      {
         final ConsumedResourceInterface consumedResource = iter.next();
         switch (consumedResource.getResourceTypeCode()) 
         {
         case 0:
        	 unusedContexts.add(consumedResource);
        	 break;
         case 1:
            output = (Output) consumedResource;
            // An output stays in use when a context naming it is consumed by a consumer outside
            // the removed names.
            if (isOutputUsedByConsumer(output, removedConsumerNames))
            {
               iter.remove();
            }
            else
            {
               unusedOutputs.put(consumedResource.getResourceID(), output);
            }
            break;                 
         default:
        	 break;
         }
      }

      // Now correct the Contexts <--> Outputs relationships
      
      Vector<String> contextOutputs = null;

      Context context = null;
      // For each context that is still in use, if every one of its outputs was flagged unused, all
      // of those outputs are kept. Otherwise the context would be left with nothing to write to.
      // Example: context C is used and names only A, which is flagged unused, so A is taken back
      // out of the result.
      for (final Iterator<Context> iter = _contexts.iterator(); iter.hasNext();)
      {
         context = iter.next();
         // only contexts which are still used
         if (!(unusedContexts.contains(context)))
         {            
            contextOutputs = context.getOutputs();
            final int numContextOutputs = contextOutputs.size();
            int numUnusedOutputs = 0;

            // find which used outputs are referenced by this Context 
            final Map<String, Output> usedContextOutputs = new HashMap<String, Output>(numContextOutputs);
            String outputID = null;
            String resourceID = null;

            for (final Iterator<String> iterOutputs = contextOutputs.iterator(); iterOutputs.hasNext();)
            {
               outputID = iterOutputs.next();

               // retrieve this output
               output = getOutput(outputID);
               if (output != null)
               {
                  resourceID = output.getResourceID();
                  usedContextOutputs.put(resourceID, output);
               }

               // Compares against the resource ID of the output just looked up. If the lookup
               // returns null, the variable still holds the value from the previous ID.
               if (unusedOutputs.get(resourceID) != null)
               {
                  numUnusedOutputs++;
               }
            }

            // A context with no outputs also matches, since 0 equals 0, but then there is nothing
            // to keep.
            if (numUnusedOutputs == numContextOutputs)
            {
               // The Context is still used but all its Outputs were flagged unused,
               // so keep those Outputs
               final Iterator<Output> iterOutputs = usedContextOutputs.values().iterator();
               for (; iterOutputs.hasNext();)
               {
                  output = iterOutputs.next();
                  unusedOutputs.remove(output.getResourceID());
                  unusedConsumedResources.remove(output);
               }
            }
         }
      }

      return unusedConsumedResources;
   }

   /* ---------------------------------------------------------------------- */

   public String replaceFileOutputStrings(
         final String oldDirectoryName, 
         final String newDirectoryName, 
         final String oldFileName, 
         final String newFileName) {
      StringBuilder newFilePaths = new StringBuilder();
      for (Output output : getOutputs()) {
         boolean thisOneChanged = false;
         String filePath = output.getFile();
         if (null != filePath) {
            int indexOfLastFileSepChar = Math.max(filePath.lastIndexOf("/"), filePath.lastIndexOf("\\"));
            // The file name matches when oldFileName begins right after the last separator, or at
            // the start of a path with no separator, and runs to the end of the path. indexOf
            // finds the first occurrence, so a name that also appears earlier in the path does not
            // match. Example: for 'logs/app.log' and 'app.log', the last separator is at 4 and the
            // match is at 5 = 4 + 1. The path becomes 'logs/' plus newFileName.
            if (((filePath.indexOf(oldFileName) == 0 && indexOfLastFileSepChar == -1) ||
                     (filePath.indexOf(oldFileName) == indexOfLastFileSepChar+1))
                     && (filePath.length() == indexOfLastFileSepChar + 1 + oldFileName.length())) {
               StringBuilder sb = new StringBuilder();
               sb.append(filePath.substring(0, indexOfLastFileSepChar+1)); // dir name
               sb.append(newFileName);
               filePath = sb.toString();
               thisOneChanged = true;
            }
            // Applies to the path as it stands after any file name change, using the separator
            // position of the original path. The directory part is unchanged, so that position
            // still holds. The directory matches only when the path starts with oldDirectoryName
            // and that name fills everything before the last separator. Example: 'logs/app.log'
            // with 'logs' (length 4, separator at 4) and 'out' becomes 'out', File.separatorChar,
            // 'app.log'. A path with no separator has index -1, so it never matches.
            if ((filePath.indexOf(oldDirectoryName) == 0) 
                     && (oldDirectoryName.length() == indexOfLastFileSepChar)) {
               StringBuilder sb = new StringBuilder();
               sb.append(newDirectoryName);
               sb.append(File.separatorChar);
               sb.append(filePath.substring(indexOfLastFileSepChar+1)); // filename
               filePath = sb.toString();
               thisOneChanged = true;
            }
            // Only changed outputs are updated and listed. The result is their new paths joined by
            // commas, or "" when nothing changed.
            if (thisOneChanged) {
               output.setFile(filePath);
               if (newFilePaths.length() > 0) newFilePaths.append(',');
               newFilePaths.append(filePath);
            }
         }
      }
      return newFilePaths.toString();
   }
   
   /*
    * A single output is used if a context which references the output is used by at least one Consumer
    * except one of the removedConsumerNames
    */
   private boolean isOutputUsedByConsumer(final Output output, final Set<String> removedConsumerNames)
   {
      // Collects the IDs of the consumers of every context that names the output, and turns the
      // removed consumer names into IDs. The output is in use if any collected consumer is not
      // among the removed ones. With no such contexts or consumers, the result is false. Example:
      // consumers {X, Y} with X removed leaves Y, so the output is in use.
      boolean isUsed = false;

      final String outputID = output.getID();

      // first find all Consumers of the contexts that reference this output
      final Set<String> contextConsumerIDs = new HashSet<String>(5);

      Consumer consumer = null;
      final ConsumerUsage consumerUsage = getConsumerUsage();

      for (final Context context : _contexts)
      {
         if (context.getOutputs().contains(outputID))
         {
            for (final Iterator iter = consumerUsage.getConsumersForResource(context.getResourceID(), true).iterator(); iter.hasNext();)
            {
               consumer = (Consumer) iter.next();
               if (consumer != null)
               {
            	   contextConsumerIDs.add(consumer.getID());
               }
            }
         }
      }

      if (contextConsumerIDs.size() > 0)
      {
         // first change removed names to IDs
         final Set<String> removedConsumerIDs = new HashSet<String>(removedConsumerNames.size());

         for (final String consumerName : removedConsumerNames)
         {
            // Names that consumer usage does not know are skipped, so they exclude nobody.
            final Consumer aConsumer = consumerUsage.getConsumerUsingName(consumerName);
            if (aConsumer != null)
            {
               removedConsumerIDs.add(aConsumer.getID());
            }
         }

         String consumerID = null;
         for (final Iterator iterator = contextConsumerIDs.iterator(); iterator.hasNext();)
         {
            consumerID = (String) iterator.next();

            if (removedConsumerIDs.contains(consumerID) == false)
            {
               isUsed = true;
               break;
            }
         }
      }     

      return isUsed;
   }

   ///////////////////////////////////////////////////////////////////////////
   // PropertyChangeListeners
   ///////////////////////////////////////////////////////////////////////////

   public boolean addPropertyChangeListener(final PropertyChangeListener propertyChangeListener)
   {
      // Returns false when the listener is already registered.
      return _propertyChangeListeners.add(propertyChangeListener);
   }

   public boolean removePropertyChangeListener(final PropertyChangeListener propertyChangeListener)
   {
      return _propertyChangeListeners.remove(propertyChangeListener);
   }

   /**
    * Copies the listeners to an array first, so a listener may add or remove listeners during the
    * callback without disturbing the loop. They are called in the set's iteration order. A null
    * event is ignored, and an exception thrown by one listener stops the rest.
    */
   private void notifyPropertyChangeListeners(final PropertyChangeEvent propertyChangeEvent)
   {
      if (propertyChangeEvent != null)
      {
         final int numListeners = _propertyChangeListeners.size();
         PropertyChangeListener[] listeners = new PropertyChangeListener[numListeners];
         listeners = (PropertyChangeListener[]) _propertyChangeListeners.toArray(listeners);

         for (int i = 0; i < numListeners; i++)
         {
            listeners[i].propertyChange(propertyChangeEvent);
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // Object
   ///////////////////////////////////////////////////////////////////////////

   @Override
   public boolean equals(final Object o)
   {
      // Requires exactly the same class, then compares the basic logging flag, priority,
      // implementation and all three lists, ignoring order.
      boolean isEqual = false;

      if (this == o)
      {
         isEqual = true;
      }
      else if ((o != null) && (o.getClass() == this.getClass()))
      {
         final LoggingServiceInitObject2 lsio = (LoggingServiceInitObject2) o;

         isEqual = ((_isBasicLogging == lsio._isBasicLogging) &&
                    (_basicLoggingPriority == lsio._basicLoggingPriority) &&
                    (_implementation == lsio._implementation) &&
                    listsEqual(_outputs, lsio._outputs) &&
                    listsEqual(_renderers, lsio._renderers) &&
                    listsEqual(_contexts, lsio._contexts));
      }
            
      return isEqual;
   }

   /**
    * Equal when the sizes match and every element of the first list is contained in the second.
    * Repeats are not counted, so [a, a, b] equals [a, b, b].
    */
   private static boolean listsEqual(final List<? extends ConsumedResourceInterface> list1, final List<? extends ConsumedResourceInterface> list2)
   {
      boolean isEqual = (list1.size() == list2.size());
      
      if (isEqual)
      {
         for (final Iterator<? extends ConsumedResourceInterface> iter = list1.iterator(); iter.hasNext();)
         {
            if (list2.contains(iter.next()) == false)
            {
               isEqual = false;
               break;
            }
         }
      }
      
      return isEqual;
   }
   
   @Override
   public int hashCode()
   {
      // Lists are hashed through HashSets so that order and repeats do not matter, matching
      // listsEqual. Equal configurations therefore get equal hashes, provided the element hashCode
      // agrees with its equals.
      int hashCode = 5;

      // non-String members first
      hashCode = PRIME_NUMBER * hashCode + _basicLoggingPriority;
      hashCode = PRIME_NUMBER * hashCode + _implementation;
      hashCode = PRIME_NUMBER * hashCode + (_isBasicLogging ? 1 : 0);
      
      hashCode = PRIME_NUMBER * hashCode + ((_contexts == null) ? 0 : new HashSet<Context>(_contexts).hashCode());
      hashCode = PRIME_NUMBER * hashCode + ((_outputs == null) ? 0 : new HashSet<Output>(_outputs).hashCode());
      hashCode = PRIME_NUMBER * hashCode + ((_renderers == null) ? 0 : new HashSet<Renderer>(_renderers).hashCode());
      
      return hashCode;
   }   

   @Override
   public Object clone() throws CloneNotSupportedException
   {
      // The super clone shares the three lists, so each is replaced with a new list of cloned
      // elements. Contexts, outputs and renderers are then not shared with the original.
      final LoggingServiceInitObject2 config = (LoggingServiceInitObject2) super.clone();

      config._contexts = new ArrayList<Context>(_contexts.size());
      for (final Context context : _contexts)
      {
         config._contexts.add((Context) context.clone());
      }
      
      config._outputs = new ArrayList<Output>(_outputs.size());
      for (final Output output : _outputs)
      {
         config._outputs.add((Output) output.clone());
      }
      
      config._renderers = new ArrayList<Renderer>(_renderers.size());
      for (final Renderer renderer : _renderers)
      {
         config._renderers.add((Renderer) renderer.clone());
      }

      return config;
   }
}

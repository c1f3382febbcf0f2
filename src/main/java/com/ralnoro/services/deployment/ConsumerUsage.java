/*
 * Keeps a consumer-usage model in three string-keyed maps: consumers, consumed resources, and
 * consumer-resource associations (assocs) that link a consumer ID to a resource ID with an
 * isConsumer flag. configureUsingElement reads consumers and assocs from a DOM ConsumerUsage
 * element, and createElement writes them back; resources are neither read nor written and enter
 * only through addResource. Adding a new consumer creates an assoc for every known resource, and
 * adding a new resource creates one for every known consumer; removing either deletes the assocs
 * that name its ID. validate drops assocs whose consumer or resource is missing, merge folds
 * another usage in by consumer name through a resource-ID map, and clone copies all three maps and
 * their values.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UsageVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Supports deep copies through clone, which rebuilds every map with cloned values so a copy can be
 * edited without touching the source.
 */
@SASScope
final public class ConsumerUsage implements Cloneable
{
  // ---------------------------------------------------------------------------
  // Member Variables
  // ---------------------------------------------------------------------------

  // XML fragment of a usage file/document

  final public static String XML_ELEMENT_CONSUMERUSAGE = "ConsumerUsage";

  /**
   * Child wrapper element holding the ConsumerResourceAssoc elements, both when parsing and when
   * writing.
   */
  final static String XML_ELEMENT_CONSUMERESOURCEASSOCS = "ConsumerResourceAssocs";

  /**
   * Child wrapper element holding the Consumer elements; parsing looks for it only directly under
   * the root element.
   */
  final static String XML_ELEMENT_CONSUMERS = "Consumers";

  /**
   * Read in configureUsingElement and written in createElement; a blank or missing value leaves
   * _usageVersion at its initial value.
   */
  private final static String XML_ATTRIBUTE_VERSION = "version";

  /*
   * Oldest supported, current and parsed usage versions. The version is
   * stored in the XML as an encoded double.
   */
  private UsageVersion _usageVersionOldest = new UsageVersion(0, 0);
  /**
   * Upper bound of the range checked by setUsageVersion, and the value createElement writes,
   * whatever version was parsed.
   */
  private UsageVersion _usageVersionCurrent = new UsageVersion(0, 0);
  /**
   * Set only by setUsageVersion, so it changes only when a parsed version passes the compatibility
   * check.
   */
  private UsageVersion _usageVersion = new UsageVersion(0, 0);

  /**
   * Keyed by consumer ID; addConsumer rejects a second consumer with an existing ID or an existing
   * name.
   */
  private Map<String, Consumer> _consumerMap = new HashMap<String, Consumer>(5);

  /**
   * Keyed by assoc ID; each entry refers to a consumer and a resource by ID, and validate removes
   * entries whose referents are gone.
   */
  private Map<String, ConsumerResourceAssoc> _consumerResourceAssocMap = new HashMap<String, ConsumerResourceAssoc>(
      5);

  /**
   * _consumedResourceMap
   * <ul>
   * <li>Key: String representing a consumedResource UID
   * <li>Value: ConsumedResource object
   * </ul>
   */
  private Map<String, ConsumedResourceInterface> _consumedResourceMap = new HashMap<String, ConsumedResourceInterface>(
      25);

  // -----------------------------------------------------------------------------
  // Methods
  // -----------------------------------------------------------------------------

  /**
   * Description The default constructor for ConsumerUsage
   */
  public ConsumerUsage()
  {
  }

  /**
   * Description Constructor that takes an XML element representing ConsumerUsage
   * information and converts it into a ConsumerUsage object.
   * 
   * @param consumerUsageElement
   * @throws IllegalArgumentException
   */
  public ConsumerUsage(final Element consumerUsageElement) throws IllegalArgumentException
  {
    // Parses straight into the empty maps; any IllegalArgumentException from the root check
    // propagates to the caller.
    this.configureUsingElement(consumerUsageElement);
  }

  /**
   * Description Configure ConsumerUsage object using the provided Element.
   * 
   * @param element
   * @throws IllegalArgumentException
   */
  public void configureUsingElement(final Element element) throws IllegalArgumentException
  {
    // Rejects a null element or a root with the wrong tag before anything is read, so a failed
    // call leaves the object unchanged.
    if ((element == null) || (!XML_ELEMENT_CONSUMERUSAGE.equals(element.getNodeName())))
    {
      throw new IllegalArgumentException();
    }

    // Extract attributes
    String aString = element.getAttribute(XML_ATTRIBUTE_VERSION);
    // A blank attribute skips version handling entirely and keeps the current _usageVersion.
    if (aString.trim().length() > 0)
    {
      try
      {
        // NumberFormatException from Double.valueOf extends IllegalArgumentException, so a
        // malformed number and an incompatible version are both caught here, printed, and parsing
        // goes on with the version unchanged.
        this.setUsageVersion(UsageVersion.decode(Double.valueOf(aString)));
      }
      catch (IllegalArgumentException ex)
      {
        ex.printStackTrace();
      }
    }

    // Extract child elements (Consumers and ConsumerResourceAssocs)
    NodeList children = element.getChildNodes();
    int numChildren = children.getLength();
    // Only direct element children named Consumers or ConsumerResourceAssocs are used; any other
    // child, including text and whitespace nodes, is ignored.
    if (numChildren > 0)
    {
      Node child = null;
      String nodeName = null;

      for (int i = 0; i < numChildren; i++)
      {
        child = children.item(i);
        if (Node.ELEMENT_NODE == child.getNodeType())
        {
          nodeName = child.getNodeName();

          if (XML_ELEMENT_CONSUMERS.equals(nodeName))
          {
            NodeList consumerList = child.getChildNodes();
            int numConsumers = consumerList.getLength();
            for (int j = 0; j < numConsumers; j++)
            {
              // Reuses child for the inner node; this is harmless because the outer loop reassigns
              // child from children on each pass.
              child = consumerList.item(j);
              if (Node.ELEMENT_NODE == child.getNodeType() && "Consumer".equals(child.getNodeName()))
              {
                // Goes through addConsumer, so a consumer whose ID or name is already known is
                // skipped; if resources are already present, each new consumer also gets one assoc
                // per resource with the flag false.
                this.addConsumer(new Consumer((Element) child), false);
              }
            }
          }
          else if (XML_ELEMENT_CONSUMERESOURCEASSOCS.equals(nodeName))
          {
            NodeList cralist = child.getChildNodes();
            int numCras = cralist.getLength();
            for (int j = 0; j < numCras; j++)
            {
              child = cralist.item(j);
              if (Node.ELEMENT_NODE == child.getNodeType()
                  && "ConsumerResourceAssoc".equals(child.getNodeName()))
              {
                // Goes through addConsumerResource, so a later element with the same assoc ID, or
                // the same consumer and resource pair, overwrites the flag of the earlier one
                // instead of adding a second entry.
                this.addConsumerResource(new ConsumerResourceAssoc((Element) child));
              }
            }
          } // End processing for CRAs
        }
      }
    }
  }

  /**
   * Returns the stored consumer: the existing one with the same ID, else the existing one with the
   * same name, else consumerIn itself after storing it. Only in that last case are assocs created,
   * one per known resource, each flagged with actAsConsumer. A null argument returns null.
   */
  public Consumer addConsumer(final Consumer consumerIn, final boolean actAsConsumer)
  {
    // Insure that the name and ID are for an NEW entry in the Map.
    Consumer returnConsumer = null;

    if (consumerIn != null)
    {
      Consumer currentConsumer = null;
      String consumerId = consumerIn.getID();

      // Is there already a consumer with the same UID ?
      returnConsumer = _consumerMap.get(consumerId);

      if (returnConsumer == null)
      {
        // Is there already a Consumer with the same name but DIFFERENT UID?
        String consumerName = consumerIn.getName();
        Iterator iterator = _consumerMap.values().iterator();

        while (iterator.hasNext())
        {
          currentConsumer = (Consumer) iterator.next();
          // Exact, case-sensitive match; the first one found in HashMap iteration order is
          // returned.
          if (consumerName.equals(currentConsumer.getName()))
          {
            returnConsumer = currentConsumer;
            break;
          }
        }

        if (returnConsumer == null)
        {
          _consumerMap.put(consumerId, consumerIn);
          returnConsumer = consumerIn;

          // Adding a new object, so create cross reference entries too
          ConsumedResourceInterface consumedResource = null;
          ConsumerResourceAssoc consumerResourceAssoc = null;

          iterator = _consumedResourceMap.entrySet().iterator();
          while (iterator.hasNext())
          {
            Map.Entry<String, ConsumedResourceInterface> consumedResourceMapEntry = (Map.Entry<String, ConsumedResourceInterface>) iterator
                .next();
            consumedResource = (ConsumedResourceInterface) consumedResourceMapEntry.getValue();
            // The assoc is put straight into the map without addConsumerResource's pair check, so
            // each call here adds a new entry under the ID the assoc itself reports.
            consumerResourceAssoc = new ConsumerResourceAssoc(null, consumerId, consumedResource.getResourceID(),
                actAsConsumer);
            _consumerResourceAssocMap.put(consumerResourceAssoc.getID(), consumerResourceAssoc);
          }
        }
      }
    }
    return returnConsumer;
  }

  /**
   * Returns the removed consumer, or null if its ID was not stored; the assocs naming that ID are
   * removed either way.
   */
  public Consumer removeConsumer(final Consumer consumerIn)
  {
    Consumer returnConsumer = null;

    if (consumerIn != null)
    {
      String consumerToRemoveId = consumerIn.getID();

      returnConsumer = _consumerMap.remove(consumerToRemoveId);

      // Remove properties for this consumer
      ConsumerResourceAssoc consumerResourceAssoc = null;

      // Removal goes through the iterator because changing the map directly inside this loop would
      // throw ConcurrentModificationException.
      for (Iterator iter = _consumerResourceAssocMap.values().iterator(); iter.hasNext();)
      {
        consumerResourceAssoc = (ConsumerResourceAssoc) iter.next();
        if (consumerToRemoveId.equals(consumerResourceAssoc.getConsumerID()))
        {
          iter.remove();
        }
      }
    }

    return returnConsumer;
  }

  /**
   * Sets the flag on every assoc of the consumer. The set returned by
   * getConsumerResourceAssocsForConsumer holds the stored assoc objects, so the change reaches the
   * map. A null consumer is ignored.
   */
  public void setIsConsumer( final Consumer consumerIn, final boolean isConsumer )
  {
    if ( consumerIn != null )
    {
      Iterator iterator = getConsumerResourceAssocsForConsumer( consumerIn.getID() ).iterator();
      while (iterator.hasNext())
      {
	((ConsumerResourceAssoc)iterator.next()).setIsConsumer( isConsumer );
      }          
    }
  }

  /**
   * Same lookup as getConsumedResource, except that a null ID returns null without touching the
   * map.
   */
  public ConsumedResourceInterface getResourceUsingUID(final String resourceID)
  {
    ConsumedResourceInterface returnResource = null;

    if (resourceID != null)
    {
      returnResource = (ConsumedResourceInterface) _consumedResourceMap.get(resourceID);
    }

    return returnResource;
  }

  /**
   * Returns a copy, so the caller may change it or call removeResource while iterating without
   * affecting this map.
   */
  public Set<String> getResourceIDs()
  {
    return new HashSet<String>(_consumedResourceMap.keySet());
  }

  public Consumer getConsumerUsingUID(final String consumerID)
  {
    Consumer returnConsumer = null;

    if (consumerID != null)
    {
      returnConsumer = (Consumer) _consumerMap.get(consumerID);
    }

    return returnConsumer;
  }

  /**
   * Returns a copied set of the stored consumers; the set is independent, but the Consumer objects
   * in it are the stored ones.
   */
  public Set<Consumer> getConsumers()
  {
    return new HashSet<Consumer>(_consumerMap.values());
  }

  /**
   * Linear scan with exact, case-sensitive comparison; null or an unknown name returns null.
   */
  public Consumer getConsumerUsingName(final String consumerName)
  {
    Consumer returnConsumer = null;

    if (consumerName != null)
    {
      Iterator iterator = _consumerMap.values().iterator();
      Consumer consumer;

      while (iterator.hasNext())
      {
        consumer = (Consumer) iterator.next();
        if (consumerName.equals(consumer.getName()))
        {
          returnConsumer = consumer;
          break;
        }
      }
    }

    return returnConsumer;
  }

  /**
   * Only a resource ID not yet in the map is stored; a repeated ID is ignored and the first
   * resource is kept. For a new resource, one assoc with flag false is passed to
   * addConsumerResource for each consumer. If an assoc with the same ID or the same consumer and
   * resource pair already exists, its flag is set to false.
   */
  public void addResource(final ConsumedResourceInterface resourceIn)
  {
    if (resourceIn != null)
    {
      String consumedResourceID = resourceIn.getResourceID();

      ConsumedResourceInterface currentResource = _consumedResourceMap.get(consumedResourceID);

      if (currentResource == null)
      {
        _consumedResourceMap.put(consumedResourceID, resourceIn);

        // Adding a new object, so create cross reference entries too
        Iterator iterator = _consumerMap.values().iterator();
        Consumer consumer = null;

        while (iterator.hasNext())
        {
          consumer = (Consumer) iterator.next();
          addConsumerResource(new ConsumerResourceAssoc(null, consumer.getID(), consumedResourceID, false));
        }
      }
    }
  }

  /**
   * Remove the resource with the specified Resource ID together with its
   * ConsumerResourceAssoc objects.
   * 
   * @param resourceIDIn
   */
  public ConsumedResourceInterface removeResource(final String resourceIDIn)
  {
    ConsumedResourceInterface returnResource = null;

    if (resourceIDIn != null)
    {
      // Remove resource from the ConsumedResourceMap
      returnResource = _consumedResourceMap.remove(resourceIDIn);

      // Remove all assocs with the same resourceID
      ConsumerResourceAssoc consumerResourceAssoc = null;

      // Compares by resource ID only, so assocs are removed even when no resource with that ID was
      // stored, and the return value is then null.
      for (Iterator iter = _consumerResourceAssocMap.values().iterator(); iter.hasNext();)
      {
        consumerResourceAssoc = (ConsumerResourceAssoc) iter.next();
        if (resourceIDIn.equals(consumerResourceAssoc.getResourceID()))
        {
          iter.remove();
        }
      }
    }

    return returnResource;
  }

  /**
   * Get a ConsumedResource from the Map, given its UID.
   * 
   * @param consumedResourceUID
   * @return
   */
  public ConsumedResourceInterface getConsumedResource(final String consumedResourceUID)
  {
    // Unlike getResourceUsingUID there is no null guard; the map lookup decides the result.
    return (ConsumedResourceInterface) _consumedResourceMap.get(consumedResourceUID);
  }

  /**
   * Get all ConsumedResources from the Map.
   * 
   * @return
   */
  public Set<ConsumedResourceInterface> getConsumedResources()
  {
    return new HashSet<ConsumedResourceInterface>(_consumedResourceMap.values());
  }

  /**
   * Deduplicates in two steps. An existing assoc with the same ID gets the new flag and is
   * returned. Otherwise the first assoc with the same consumer and resource IDs gets the new flag
   * and is returned, and assocIn is dropped. Only when neither exists is assocIn stored. Example:
   * with A1(c1, r1, true) stored, adding A2(c1, r1, false) sets A1's flag to false and returns A1.
   */
  private ConsumerResourceAssoc addConsumerResource(final ConsumerResourceAssoc assocIn)
  {
    // Insure that the name and ID are for an NEW entry in the Map.
    ConsumerResourceAssoc returnAssoc = null;

    if (assocIn != null)
    {
      ConsumerResourceAssoc currentAssoc = null;
      // See if an assoc exists with the same ID
      returnAssoc = (ConsumerResourceAssoc) _consumerResourceAssocMap.get(assocIn.getID());

      if (returnAssoc == null)
      {
        // No assoc exists with the same ID
        String consumerId = assocIn.getConsumerID();
        String consumedResourceId = assocIn.getResourceID();

        Iterator iterator = _consumerResourceAssocMap.values().iterator();
        while (iterator.hasNext())
        {
          currentAssoc = (ConsumerResourceAssoc) iterator.next();
          // Throws NullPointerException if assocIn has a null consumer or resource ID, because
          // equals is called on those values.
          if (consumerId.equals(currentAssoc.getConsumerID()) && consumedResourceId.equals(currentAssoc.getResourceID()))
          {
            // All assocs with the same consumerId & resourceId should have
            // the same isConsumer value, so update this one
            currentAssoc.setIsConsumer(assocIn.isConsumer());
            returnAssoc = currentAssoc;
            break;
          }
        }

        if (returnAssoc == null)
        {
          _consumerResourceAssocMap.put(assocIn.getID(), assocIn);
          returnAssoc = assocIn;
        }
      }
      else
      {
        // All assocs with the same consumerId & resourceId should have the
        // same isConsumer value
        returnAssoc.setIsConsumer(assocIn.isConsumer());
      }
    }
    return returnAssoc;
  }

  /**
   * Description Get all the ConsumerResourceAssoc objects in this ConsumerUsage.
   * 
   * @return
   */
  public Set<ConsumerResourceAssoc> getConsumerResourceAssocs()
  {
    // Copy of the values; the assoc objects are shared with the map, so setting a flag on one
    // changes the stored assoc.
    return new HashSet<ConsumerResourceAssoc>(_consumerResourceAssocMap.values());
  }

  /**
   * Description Get all ConsumerResourceAssoc objects for a given resource so
   * that we know which objects use the resource which represents (say) parameter
   * that has been deleted. This method helps us clean up the object properties
   * associated with the deleted resource.
   * 
   * @param consumedResourceIdIn
   * @return
   */
  public Set<ConsumerResourceAssoc> getConsumerResourceAssocsForResourceID(final String consumedResourceIdIn)
  {
    Set<ConsumerResourceAssoc> crassocs = new HashSet<ConsumerResourceAssoc>(_consumerResourceAssocMap.size());

    if (consumedResourceIdIn != null)
    {
      // Iterates over a snapshot of the values, so the map can change during the scan without a
      // ConcurrentModificationException.
      Iterator iterator = (new HashSet<ConsumerResourceAssoc>(_consumerResourceAssocMap.values())).iterator();
      ConsumerResourceAssoc currentConsumerResourceAssoc = null;

      while (iterator.hasNext())
      {
        currentConsumerResourceAssoc = (ConsumerResourceAssoc) iterator.next();
        if (consumedResourceIdIn.equals(currentConsumerResourceAssoc.getResourceID()))
        {
          crassocs.add(currentConsumerResourceAssoc);
        }
      }
    }

    return crassocs;
  }

  public ConsumerResourceAssoc getConsumerResourceAssocUsingID(final String consumerResourceAssocID)
  {
    return _consumerResourceAssocMap.get(consumerResourceAssocID);
  }

  /**
   * Returns null unless an assoc with the same ID is stored. If one is, the map is scanned for the
   * first assoc with the same consumer and resource IDs, which may be a different entry than the
   * one found by ID.
   */
  public ConsumerResourceAssoc getConsumerResourceAssoc(final ConsumerResourceAssoc consumerResourceAssocIn)
  {
    ConsumerResourceAssoc returnAssoc = null;

    if (consumerResourceAssocIn != null)
    {
      // Does an assoc exist with the same ID?
      returnAssoc = getConsumerResourceAssocUsingID(consumerResourceAssocIn.getID());

      if (returnAssoc != null)
      {
        String consumerId = returnAssoc.getConsumerID();
        String consumedResourceId = returnAssoc.getResourceID();

        Iterator iterator = _consumerResourceAssocMap.values().iterator();
        ConsumerResourceAssoc currentAssoc = null;

        while (iterator.hasNext())
        {
          currentAssoc = (ConsumerResourceAssoc) iterator.next();
          if (consumerId.equals(currentAssoc.getConsumerID()) && consumedResourceId.equals(currentAssoc.getResourceID()))
          {
            // Return the first assoc with the same consumerId & resourceId
            returnAssoc = currentAssoc;
            break;
          }
        }
      }
    }
    return returnAssoc;
  }

  /**
   * Returns true for any non-null argument. An assoc whose ID is not stored is added even if
   * another assoc already links the same consumer and resource; when the ID is known, only the
   * flag of the matching stored assoc is updated.
   */
  public boolean addConsumerResourceAssoc(final ConsumerResourceAssoc consumerResourceAssocIn)
  {
    // Insure that the name and ID are for an NEW entry in the Map.
    boolean added = false;

    if (consumerResourceAssocIn != null)
    {
      String newCraId = consumerResourceAssocIn.getID();

      ConsumerResourceAssoc currentAssoc = getConsumerResourceAssoc(consumerResourceAssocIn);

      if (currentAssoc == null)
      {
        _consumerResourceAssocMap.put(newCraId, consumerResourceAssocIn);
        added = true;
      }
      else
      {
        currentAssoc.setIsConsumer(consumerResourceAssocIn.isConsumer());
        added = true;
      }
    }
    return added;
  }

  public Set<ConsumerResourceAssoc> getConsumerResourceAssocsForConsumer(final String consumerIDIn)
  {
    // Sized to the whole assoc map because, in the worst case, every assoc belongs to this
    // consumer.
    Set<ConsumerResourceAssoc> crAssocs = new HashSet<ConsumerResourceAssoc>(_consumerResourceAssocMap.size());

    if (consumerIDIn != null)
    {
      Iterator iterator = _consumerResourceAssocMap.values().iterator();
      ConsumerResourceAssoc consumerResourceAssoc = null;

      while (iterator.hasNext())
      {
        consumerResourceAssoc = (ConsumerResourceAssoc) iterator.next();
        if (consumerIDIn.equals(consumerResourceAssoc.getConsumerID()))
        {
          crAssocs.add(consumerResourceAssoc);
        }
      }
    }

    return crAssocs;
  }

  /**
   * Collects consumers whose assoc for the resource carries exactly the given flag. Assocs that
   * name a consumer ID not in _consumerMap are skipped, and the result is empty for a null
   * resource ID.
   */
  public Set<Consumer> getConsumersForResource(final String resourceIDIn, final boolean isConsumer)
  {
    Set<Consumer> consumers = new HashSet<Consumer>(5);

    if (resourceIDIn != null)
    {
      Iterator iterator = _consumerResourceAssocMap.values().iterator();
      Consumer consumer = null;
      ConsumerResourceAssoc consumerResourceAssoc = null;

      while (iterator.hasNext())
      {
        consumerResourceAssoc = (ConsumerResourceAssoc) iterator.next();
        if ((isConsumer == consumerResourceAssoc.isConsumer())
            && resourceIDIn.equals(consumerResourceAssoc.getResourceID()))
        {
          consumer = getConsumerUsingUID(consumerResourceAssoc.getConsumerID());
          if (consumer != null)
          {
            consumers.add(consumer);
          }
        }
      }
    }

    return consumers;
  }

  /**
   * A null isConsumer accepts assocs with either flag; otherwise only assocs with the matching
   * flag are kept. Each assoc is compared with every ID in the set, so the cost grows with assoc
   * count times ID count. A null set returns an empty set.
   */
  public Set<ConsumerResourceAssoc> getConsumerResourceAssocsForConsumers(final Set<String> consumerIDs,
      final Boolean isConsumer)
  {
    Set<ConsumerResourceAssoc> consumerResourceAssocs = new HashSet<ConsumerResourceAssoc>(
        _consumerResourceAssocMap.size());

    if (consumerIDs != null)
    {
      Iterator iterator1 = _consumerResourceAssocMap.values().iterator();
      Iterator iterator2 = null;
      ConsumerResourceAssoc consumerResourceAssoc = null;
      String consumerID = null;

      while (iterator1.hasNext())
      {
        consumerResourceAssoc = (ConsumerResourceAssoc) iterator1.next();
        iterator2 = consumerIDs.iterator();

        while (iterator2.hasNext())
        {
          consumerID = (String) iterator2.next();

          if (consumerID.equals(consumerResourceAssoc.getConsumerID()))
          {
            // The Boolean is unboxed only after the null check, so passing null means "any flag"
            // and does not throw.
            if ((isConsumer == null) || (consumerResourceAssoc.isConsumer() == isConsumer.booleanValue()))
            {
              consumerResourceAssocs.add(consumerResourceAssoc);
            }
          }
        }
      }
    }

    return consumerResourceAssocs;
  }

  /**
   * Returns the first assoc linking both IDs in HashMap iteration order, or null if either ID is
   * null or no assoc matches.
   */
  public ConsumerResourceAssoc getConsumerResourceAssocsForConsumerAndResource(final String consumerID,
      final String resourceID)
  {
    ConsumerResourceAssoc returnAssoc = null;

    if ((consumerID != null) && (resourceID != null))
    {
      Iterator iterator = _consumerResourceAssocMap.values().iterator();
      ConsumerResourceAssoc currentAssoc = null;

      while (iterator.hasNext())
      {
        currentAssoc = (ConsumerResourceAssoc) iterator.next();
        if (consumerID.equals(currentAssoc.getConsumerID()) && resourceID.equals(currentAssoc.getResourceID()))
        {
          returnAssoc = currentAssoc;
          break;
        }
      }
    }

    return returnAssoc;
  }

  /**
   * Same result as getConsumerResourceAssocUsingID, except that a null ID returns null without a
   * map lookup.
   */
  public ConsumerResourceAssoc getConsumerResourceUsingUID(final String consumerResourceID)
  {
    ConsumerResourceAssoc returnAssoc = null;

    if (consumerResourceID != null)
    {
      returnAssoc = (ConsumerResourceAssoc) _consumerResourceAssocMap.get(consumerResourceID);
    }

    return returnAssoc;
  }

  // ---------------------------------------------------------------------------
  // -------------------------------------------------------------------------
  // ConsumerUsage -> Document representation
  // -------------------------------------------------------------------------
  /**
   * Description Create an XML element representation of the ConsumerUsage
   * object.
   * <P>
   * 
   * <pre>
   * 
   *          ConsumerUsage --
   *          
   *          ConsumerUsage
   *            @version
   *            Consumers
   *              Consumer
   *              Consumer
   *              ...
   *            ConsumerResourceAssocs
   *              ConsumedResourceAssoc
   *              ConsumedResourceAssoc
   *              ...
   *              
   * </pre>
   * 
   * </P>
   * 
   * <p>
   * ConsumerUsage Attributes
   * 
   * <ul>
   * <li>@version
   * </ul>
   * 
   * </p>
   * 
   * @param aDocument
   *          The Document that will contain the newly created XML element
   *          representation of this ConsumerUsage object.
   * @return The newly created element.
   */
  public Element createElement(final Document aDocument)
  {
    // A null document throws before any element is created.
    if (aDocument == null)
    {
      throw new IllegalArgumentException();
    }

    Element elem = aDocument.createElement(XML_ELEMENT_CONSUMERUSAGE);

    // Writes _usageVersionCurrent, not the parsed _usageVersion; intValue truncates toward zero,
    // so any fractional part of the encoded value is dropped from the attribute.
    elem.setAttribute(XML_ATTRIBUTE_VERSION, Integer.toString((Double.valueOf(_usageVersionCurrent.encode())).intValue()));

    // Empty maps produce no wrapper element; configureUsingElement accepts a root without
    // wrappers, so an empty usage still parses. Resources are not written, so after reading the
    // element back they must be added again through addResource.
    if (_consumerMap.size() > 0)
    {
      Element consumers = aDocument.createElement(XML_ELEMENT_CONSUMERS);

      elem.appendChild(consumers);
      Iterator<Consumer> consumerIter = _consumerMap.values().iterator();
      while (consumerIter.hasNext())
      {
        Consumer consumer = (Consumer) consumerIter.next();
        consumers.appendChild(consumer.createElement(aDocument));
      }
    }

    if (_consumerResourceAssocMap.size() > 0)
    {
      Element consumedResources = aDocument.createElement(XML_ELEMENT_CONSUMERESOURCEASSOCS);

      elem.appendChild(consumedResources);
      Iterator<ConsumerResourceAssoc> resourceIter = _consumerResourceAssocMap.values().iterator();
      while (resourceIter.hasNext())
      {
        ConsumerResourceAssoc crassoc = (ConsumerResourceAssoc) resourceIter.next();
        consumedResources.appendChild(crassoc.createElement(aDocument));
      }
    }

    return elem;
  }

  // -------------------------------------------------------------------------
  // ConsumerUsage -> other representations
  // -------------------------------------------------------------------------
  /**
   * Description Create a human readable string representation of this
   * ConsumerUsage object
   * 
   * @return As a String
   */
  public String toString()
  {
    // Starts from Object.toString, giving the class name and hash code, followed by the consumer,
    // resource and assoc sections in HashMap order.
    StringBuilder sb = new StringBuilder(super.toString());
    String lineSep = System.getProperty("line.separator");

    sb.append(lineSep);
    sb.append("Consumers: ");
    sb.append(lineSep);
    Iterator<Consumer> consumerIter = _consumerMap.values().iterator();
    while (consumerIter.hasNext())
    {
      Consumer consumer = (Consumer) consumerIter.next();
      sb.append(consumer.toString());
      sb.append(lineSep);
    }

    sb.append("Resources: ");
    sb.append(lineSep);
    Iterator<ConsumedResourceInterface> resourceIter = _consumedResourceMap.values().iterator();
    while (resourceIter.hasNext())
    {
      ConsumedResourceInterface resource = (ConsumedResourceInterface) resourceIter.next();
      // Resources are printed as type, value and ID, because only their interface methods are
      // available here.
      sb.append(resource.getResourceType() + ": " + resource.getResourceValue() + " - " + resource.getResourceID());
      sb.append(lineSep);
    }


    sb.append("ConsumedResourceAssocs: ");
    sb.append(lineSep);
    Iterator<ConsumerResourceAssoc> crassocIter = _consumerResourceAssocMap.values().iterator();
    while (crassocIter.hasNext())
    {
      ConsumerResourceAssoc crassoc = (ConsumerResourceAssoc) crassocIter.next();
      sb.append(crassoc.toString());
      sb.append(lineSep);
    }

    return sb.toString();
  }

  /**
   * Description Set the version of the usage. If the usage version is within
   * range, set it. Otherwise, throw an IllegalArgumentException.
   * 
   * @param usageVersionIn
   */
  private void setUsageVersion(final UsageVersion usageVersionIn)
  {
    // The check is delegated to UsageVersion.isCompatible against the oldest and current bounds;
    // on failure the exception propagates, and configureUsingElement catches it.
    if (usageVersionIn.isCompatible(_usageVersionOldest, _usageVersionCurrent))
    {
      _usageVersion = usageVersionIn;
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Validate content: remove assocs that refer to an undefined resource or
   * consumer.
   * 
   * @return the removed assocs
   */
  public Set<ConsumerResourceAssoc> validate()
  {
    // Checks each assoc in place and removes it if its resource ID or its consumer ID is not
    // stored. Since parsing adds no resources, calling this right after configureUsingElement,
    // before any addResource call, removes every parsed assoc.
    Set<ConsumerResourceAssoc> removedObjectsSet = new HashSet<ConsumerResourceAssoc>(5);
    Logger logger = LogManager.getLogger(ConsumerUsage.class);
    boolean isDbgEnable = logger.isDebugEnabled();

    ConsumerResourceAssoc consumerResourceAssoc = null;

    for (Iterator iter = _consumerResourceAssocMap.values().iterator(); iter.hasNext();)
    {
      consumerResourceAssoc = (ConsumerResourceAssoc) iter.next();
      // The resource is checked first, and continue skips the consumer check, so an assoc missing
      // both is removed and reported once, as a missing resource.
      if (this.getConsumedResource(consumerResourceAssoc.getResourceID()) == null)
      {
        iter.remove();
        removedObjectsSet.add(consumerResourceAssoc);

        // The message always goes to standard output, and also to the debug log when debug logging
        // is enabled.
        System.out.println(Message.format(RB.getResources(),
            "ConsumerUsage.removedAssocForUndefinedResource.fmt.log", consumerResourceAssoc.getResourceID()));
        if (isDbgEnable)
        {
          logger.debug(Message.format(RB.getResources(),
              "ConsumerUsage.removedAssocForUndefinedResource.fmt.log", consumerResourceAssoc.getResourceID()));
        }
        continue;
      }

      // Reached only when the resource exists; the removal uses the iterator for the same reason
      // as in removeConsumer.
      if (this.getConsumerUsingUID(consumerResourceAssoc.getConsumerID()) == null)
      {
        iter.remove();
        removedObjectsSet.add(consumerResourceAssoc);
        if (isDbgEnable)
        {
          logger.debug(Message.format(RB.getResources(), "ConsumerUsage.removedAssocForUndefinedConsumer.fmt.log",
              consumerResourceAssoc.getConsumerID()));
        }
        System.out.println(Message.format(RB.getResources(), "ConsumerUsage.removedAssocForUndefinedConsumer.fmt.log",
            consumerResourceAssoc.getConsumerID()));
      }
    }
    return removedObjectsSet;
  }

  /**
   * Creates and returns a copy of this object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so every mutable field is replaced below; without this
    // the copy would share maps and versions with the source.
    ConsumerUsage clone = (ConsumerUsage) super.clone();

    // Create new usage objects (because they are mutable)
    clone._usageVersion = new UsageVersion(_usageVersion.getMajorVersion(), _usageVersion.getMinorVersion(),
        _usageVersion.getMicroVersion());

    clone._usageVersionOldest = new UsageVersion(_usageVersionOldest.getMajorVersion(),
        _usageVersionOldest.getMinorVersion(), _usageVersionOldest.getMicroVersion());

    clone._usageVersionCurrent = new UsageVersion(_usageVersionCurrent.getMajorVersion(),
        _usageVersionCurrent.getMinorVersion(), _usageVersionCurrent.getMicroVersion());

    // Duplicate the _consumerMap Map
    clone._consumerMap = new HashMap<String, Consumer>(_consumerMap.size());
    Iterator<Map.Entry<String, Consumer>> consumerMapIter = _consumerMap.entrySet().iterator();
    while (consumerMapIter.hasNext())
    {
      Map.Entry<String, Consumer> consumerMapEntry = (Map.Entry<String, Consumer>) consumerMapIter.next();
      // Keys are reused because Strings cannot change; each value is cloned, so flags and names in
      // the copy are independent of the source.
      clone._consumerMap.put(consumerMapEntry.getKey(), (Consumer) consumerMapEntry.getValue().clone());
    }

    // Duplicate the _consumerResourceAssocMap Map
    clone._consumerResourceAssocMap = new HashMap<String, ConsumerResourceAssoc>(_consumerResourceAssocMap.size());
    Iterator<Map.Entry<String, ConsumerResourceAssoc>> crMapIter = _consumerResourceAssocMap.entrySet().iterator();
    while (crMapIter.hasNext())
    {
      Map.Entry<String, ConsumerResourceAssoc> mapEntry = (Map.Entry<String, ConsumerResourceAssoc>) crMapIter.next();
      clone._consumerResourceAssocMap.put(mapEntry.getKey(), (ConsumerResourceAssoc) mapEntry.getValue().clone());
    }

    // Duplicate the _consumedResourceMap Map
    clone._consumedResourceMap = new HashMap<String, ConsumedResourceInterface>(_consumedResourceMap.size());
    Iterator<Map.Entry<String, ConsumedResourceInterface>> resourceMapIter = _consumedResourceMap.entrySet().iterator();
    while (resourceMapIter.hasNext())
    {
      Map.Entry<String, ConsumedResourceInterface> mapEntry = (Map.Entry<String, ConsumedResourceInterface>) resourceMapIter.next();
      clone._consumedResourceMap.put(mapEntry.getKey(), (ConsumedResourceInterface) mapEntry.getValue().clone());
    }
    return clone;
  }

  /**
   * Description Merge the consumers and assocs of another ConsumerUsage into
   * this one, mapping its resource IDs to this usage's resource IDs.
   * 
   * @param altConsumerUsage
   * @param resourceMap
   */
  public void merge(final ConsumerUsage altConsumerUsage, final Map<String, String> resourceMap)
  {
    // Does nothing if either argument is null. Consumers are matched by name, because IDs from
    // another usage are not expected to match IDs here; resource IDs are translated through
    // resourceMap.
    if ((resourceMap != null) && (altConsumerUsage != null))
    {
      // Iterate thru the Consumers in altConsumerUsage
      Iterator<Consumer> consumerIter = altConsumerUsage.getConsumers().iterator();

      Consumer altConsumer = null;
      Consumer thisConsumer = null;
      ConsumerResourceAssoc altConsumerResourceAssoc = null;
      ConsumerResourceAssoc thisConsumerResourceAssoc = null;
      Set<ConsumerResourceAssoc> altConsumerResourceAssocSet = null;

      String altConsumerID = null;
      String altConsumerName = null;
      String altResourceID = null;
      String thisResourceID = null;

      while (consumerIter.hasNext())
      {
        altConsumer = (Consumer) consumerIter.next();
        altConsumerID = altConsumer.getID();
        altConsumerName = altConsumer.getName();

        // If there is a consumer in this usage with same name as alt usage
        thisConsumer = this.getConsumerUsingName(altConsumerName);

        if (thisConsumer == null)
        {
          // Create a new consumer (setIsConsumer = false) --> add to map
          thisConsumer = this.addConsumer(new Consumer(altConsumerName), false);
        }
        // get ConsumedResourceAssocs associated with the alt consumer
        altConsumerResourceAssocSet = altConsumerUsage.getConsumerResourceAssocsForConsumer(altConsumerID);

        if (altConsumerResourceAssocSet.size() > 0)
        {
          // Got some CRAs associated with the alt Consumer
          Iterator<ConsumerResourceAssoc> iter = altConsumerResourceAssocSet.iterator();

          while (iter.hasNext())
          {
            altConsumerResourceAssoc = (ConsumerResourceAssoc) iter.next();
            altResourceID = altConsumerResourceAssoc.getResourceID();
            // resourceMap maps the other usage's resource ID to this usage's; assocs whose
            // resource has no mapping are skipped.
            thisResourceID = resourceMap.get(altResourceID);

            if (thisResourceID != null)
            {
              // Looked up by pair, so an existing link only has its flag copied from the other
              // usage and no second assoc is created.
              thisConsumerResourceAssoc = this.getConsumerResourceAssocsForConsumerAndResource(thisConsumer.getID(),
                  thisResourceID);

              if (thisConsumerResourceAssoc == null)
              {
                // The null first argument is passed as the assoc ID; addConsumerResourceAssoc then
                // stores it if that ID is not already present.
                this.addConsumerResourceAssoc(new ConsumerResourceAssoc(null, thisConsumer.getID(), thisResourceID,
                    altConsumerResourceAssoc.isConsumer()));
              }
              else
              {
                // The consumer/resource combination was found --
                // update thisConsumerResourceAssoc
                thisConsumerResourceAssoc.setIsConsumer(altConsumerResourceAssoc.isConsumer());
              }
            }
          }
        }
        else
        {
          // A consumer with no assocs in the other usage clears the flag on all of this consumer's
          // assocs. Example: if "A" has no assocs there, every assoc of "A" here ends with
          // isConsumer false.
          Iterator<ConsumerResourceAssoc> cRAsIter = this.getConsumerResourceAssocsForConsumer(thisConsumer.getID())
              .iterator();
          while (cRAsIter.hasNext())
          {
            thisConsumerResourceAssoc = (ConsumerResourceAssoc) cRAsIter.next();
            if (thisConsumerResourceAssoc != null)
            {
              thisConsumerResourceAssoc.setIsConsumer(false);
            }
          }
        }
      }
    }
  }

  /**
   * Every consumer whose name matches under Strings.equal with the given flags is renamed, not
   * just the first one; returns true if at least one was renamed.
   */
  boolean renameConsumer(final String oldConsumerName, final String newConsumerName)
  {
    Consumer consumerFromMap = null;
    boolean didRename = false;
    Iterator<Consumer> consumerIter = _consumerMap.values().iterator();

    while (consumerIter.hasNext())
    {
      consumerFromMap = (Consumer) consumerIter.next();
      if (Strings.equal(oldConsumerName, consumerFromMap.getName(), true, false))
      {
        // Only the name changes; the map key is the ID, so lookups by ID and existing assocs are
        // unaffected.
        consumerFromMap.setName(newConsumerName);
        didRename = true;
      }
    }
    return didRename;
  }
}

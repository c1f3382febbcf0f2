/*
 * Exercises ConsumerUsage end to end: consumers are added against a defined resource, renamed,
 * checked by validate, cloned, and written to XML and read back. The second test merges another
 * usage's consumers through a resource ID map. Each step works on state built by the earlier steps
 * of the same test.
 */
package com.ralnoro.services.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.util.XMLUtil;

import java.util.Map;

import org.w3c.dom.Document;
import org.junit.jupiter.api.Test;

class ConsumerUsageTest
{
    private static ConsumedResourceAdapter resource(final String id, final String value)
    {
        // Only the ID and value vary between resources. The other four arguments are the same for
        // every test resource.
        return new ConsumedResourceAdapter(id, value, "Domain", 5, "Domain", true);
    }

    @Test
    void consumersAndTheirResourcesAreKeptRenamedValidatedClonedAndWrittenAsXML() throws Exception
    {
        final ConsumerUsage usage = new ConsumerUsage();
        usage.addResource(resource("R1", "DefaultAuth"));
        final Consumer portal = usage.addConsumer(new Consumer("Portal"), true);
        // A second consumer with an existing name is not added. addConsumer returns the consumer
        // already stored under that name.
        assertSame(portal, usage.addConsumer(new Consumer("Portal"), false));
        final Consumer studio = usage.addConsumer(new Consumer("Studio"), false);
        // Two associations exist for R1, yet asking with true counts one consumer. Portal and
        // Studio differ only in the flag given to addConsumer.
        assertEquals(1, usage.getConsumersForResource("R1", true).size());
        assertEquals(2, usage.getConsumerResourceAssocsForResourceID("R1").size());

        // renameConsumer looks the consumer up by its current name and reports whether it found
        // one.
        assertTrue(usage.renameConsumer("Studio", "Report Studio"));
        assertFalse(usage.renameConsumer("Nobody", "Anybody"));
        // The renamed consumer is still the object added as Studio, now found under its new name.
        assertEquals(studio, usage.getConsumerUsingName("Report Studio"));

        // An association whose consumer or resource is not defined is dropped by validate.
        usage.addConsumerResourceAssoc(new ConsumerResourceAssoc(null, "nobody", "R1", true));
        usage.addConsumerResourceAssoc(new ConsumerResourceAssoc(null, portal.getID(), "R9", true));
        // After the two added associations, validate is expected to return two entries. The XML
        // read below likewise finds two associations.
        assertEquals(2, usage.validate().size());

        final ConsumerUsage copy = (ConsumerUsage) usage.clone();
        // Removing from the copy leaves the original with both consumers, so the clone does not
        // share the consumer collection.
        copy.removeConsumer(portal);
        assertEquals(2, usage.getConsumers().size());
        assertEquals(1, copy.getConsumers().size());

        // The usage is written as a child element of a fresh document. The constructor taking an
        // element reads it back.
        final Document document = XMLUtil.convertStringToDocument("<root/>");
        document.getDocumentElement().appendChild(usage.createElement(document));
        final ConsumerUsage read = new ConsumerUsage(
            (org.w3c.dom.Element) document.getDocumentElement().getFirstChild());
        assertEquals(2, read.getConsumers().size());
        assertEquals(2, read.getConsumerResourceAssocs().size());
        // Consumer IDs survive the round trip: the ID of the original Portal finds the read
        // consumer with the same name.
        assertEquals("Portal", read.getConsumerUsingUID(portal.getID()).getName());
    }

    @Test
    void mergeTakesTheOtherUsagesConsumersOfTheMappedResources()
    {
        final ConsumerUsage usage = new ConsumerUsage();
        usage.addResource(resource("R1", "DefaultAuth"));
        final ConsumerUsage other = new ConsumerUsage();
        other.addResource(resource("X1", "DefaultAuth"));
        other.addConsumer(new Consumer("Portal"), true);

        // The map sends the other usage's resource X1 to this usage's R1, so Portal's association
        // with X1 arrives as one with R1.
        usage.merge(other, Map.of("X1", "R1"));
        final Consumer portal = usage.getConsumerUsingName("Portal");
        assertEquals(1, usage.getConsumersForResource("R1", true).size());
        assertEquals(portal, usage.getConsumersForResource("R1", true).iterator().next());
        // Only consumers of the other usage are taken; no consumer is invented.
        assertNull(usage.getConsumerUsingName("Studio"));
    }
}

/*
 * Checks several small service helpers in isolation, one test each, with no state shared between
 * tests. The ProcessStatus test is the only one that wires anything extra: it attaches a log4j
 * appender to capture what is logged.
 */
package com.ralnoro.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.services.discovery.NameValueAttribute;
import com.ralnoro.services.discovery.ServiceDiscoveryConfiguration;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.ProcessStatus;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.Test;

class ServicePartsTest
{
    @Test
    void serviceStateAcceptsOnlyItsThreeStates() throws Exception
    {
        // The state starts as initialized, so the first assertion holds before any setter call.
        final ServiceState state = new ServiceState(ServiceState.SERVICE_STATE_INITIALIZED);
        assertTrue(ServiceState.isStateInitialized(state.getServiceState()));
        state.setServiceState(ServiceState.SERVICE_STATE_DEACTIVATED);
        assertTrue(ServiceState.isStateDeactivated(state.getServiceState()));
        // The setter rejects this value with ServiceException. The static description lookup
        // rejects a bad value with IllegalArgumentException instead, so the two paths use
        // different exceptions.
        assertThrows(ServiceException.class, () -> state.setServiceState((short) 3));
        assertThrows(IllegalArgumentException.class, () -> ServiceState.getDescriptionForState((short) -1));
    }

    @Test
    void shutdownThreadDestroysItsServiceUnlessDisabled() throws Exception
    {
        final EchoService service = new EchoService(null, false);
        final ShutdownThread disabled = new ShutdownThread((RemoteServiceInterface) service);
        disabled.disable();
        // Calling run() directly executes the shutdown work on the test thread, so the result can
        // be checked on the next line without joining a thread.
        disabled.run();
        // A disabled thread leaves the service in its initialized state. The undisabled thread
        // below deactivates the same service.
        assertTrue(ServiceState.isStateInitialized(service.getServiceState()));
        new ShutdownThread(service).run();
        assertTrue(ServiceState.isStateDeactivated(service.getServiceState()));
    }

    @Test
    void processStatusCollectsAndLogsStatuses()
    {
        // Log output goes to a StringWriter through a WriterAppender, so the test can search the
        // logged text afterwards.
        final StringWriter out = new StringWriter();
        final Logger logger = (Logger) LogManager.getLogger("ProcessStatusTest");
        final WriterAppender appender = WriterAppender.newBuilder().setName("test").setTarget(out)
            .setLayout(PatternLayout.newBuilder().withPattern("%level %msg%n").build()).build();
        // The appender has to be started before it accepts events. The INFO level lets the info
        // message through as well as the warning and the error.
        appender.start();
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);

        final ProcessStatus status = new ProcessStatus(logger, "deployment");
        status.addInfo("read");
        // A status holding only an info message still counts as successful.
        assertTrue(status.isSuccessful());
        final ProcessStatus other = new ProcessStatus(logger, "service");
        other.addWarning("slow");
        other.addError("broken");
        // Merging copies the other status's messages and flags into this one. With the WARNING and
        // ERROR bits ORed, getStatus equals WARNING | ERROR, so the earlier info adds nothing to
        // the mask.
        status.addStatus(other);
        assertEquals(ProcessStatus.WARNING | ProcessStatus.ERROR, status.getStatus());
        assertTrue(status.hasErrors() && status.hasWarnings());
        // logStatus writes the merged messages as well as this status's own, each at its own
        // level.
        status.logStatus();

        final String log = out.toString();
        // The captured log is passed as the failure message, so a failing assertion shows what was
        // written.
        assertTrue(log.contains("read") && log.contains("slow") && log.contains("broken"), log);
        assertTrue(log.contains("WARN") && log.contains("ERROR"), log);
        // Because the status holds errors, the logged text contains no success wording.
        assertFalse(log.contains("success"), log);
    }

    @Test
    void aDiscoveryConfigurationListsItsAttributesFields() throws Exception
    {
        // The attribute's name and value must appear in the configuration's text, laid out as
        // "name = color" and "value = blue".
        final String text = new ServiceDiscoveryConfiguration(true, new Class[] {RemoteServiceInterface.class},
            new ServiceAttributeInterface[] {new NameValueAttribute("color", "blue")}, null).toString();
        assertTrue(text.contains("name = color") && text.contains("value = blue"), text);
    }

    @Test
    void ioUtilReadsStreamsAndResources() throws Exception
    {
        // The non-ASCII characters survive when decoded with the same charset used to encode them.
        assertEquals("grüße", IOUtil.getStringUsingEncoding(
            new ByteArrayInputStream("grüße".getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        // The resource is looked up relative to ServiceState's class, and its text must contain
        // keys starting with "ServiceState.".
        assertTrue(IOUtil.getStringFromResource(ServiceState.class, "Resources.properties").contains("ServiceState."));
    }
}

/*
 * Most tests read the CONFIG document through the parse helper, which turns the XML into a DOM
 * document and hands it to InformationServiceInitializer. They then check the resulting
 * InformationServiceInitObject: lookups, equality after writing it back out, merging under add and
 * replace policies, and refusal of bad documents. Other tests work on the beans directly: parsing
 * an action's "type::class::method" string, spotting and replacing conflicting definitions,
 * ordering actions and comparing factory types. Filter expressions are also evaluated against
 * plain string maps through the ANTLR lexer and parser. One test creates a service from a bad
 * configuration and polls its RMI port until the port is free again.
 */
package com.ralnoro.services.information;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.antlr.RecognitionException;
import com.ralnoro.antlr.TokenStreamException;
import com.ralnoro.net.ssl.SSLRMIConfiguration;
import com.ralnoro.net.ssl.SSLRMISocketFactories;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.deployment.MergePolicyAdd;
import com.ralnoro.services.deployment.MergePolicyReplace;
import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceInitializationObject;
import com.ralnoro.services.information.rules.ExpressionLexer;
import com.ralnoro.services.information.rules.ExpressionParser;
import com.ralnoro.services.util.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The information service's configuration: read, written, merged,
 * validated; the protocol::type::class beans and their filter expressions.
 */
class InformationConfigurationTest
{
    /**
     * Holds one of each element the reader handles, among them a Type whose filter uses "=", "not"
     * and "or", next to an Action filter written with "==".
     */
    static final String CONFIG =
        "<InformationService>"
        + "<Repository uid='P1' protocol='omi' class='com.ralnoro.services.information.OMIServerRepository'/>"
        + "<ReposDef uid='R1' name='Foundation' protocol='omi' host='localhost' port='8561' domain='DefaultAuth'"
        + " base='Foundation' auto='true'/>"
        + "<ServerDef uid='S1' name='Meta' protocol='omi' host='localhost' port='8561'><Base name='Foundation'/></ServerDef>"
        + "<GroupDef uid='G1' name='All'><Member name='Foundation'/></GroupDef>"
        + "<SmartObject uid='SO1' smartType='Report' interface='com.example.ReportInterface'>"
        + "<Action uid='A1' protocol='omi' type='Transformation' action='ctor::com.example.Report'"
        + " filter=\"TransformRole == 'Report'\"/></SmartObject>"
        + "<Type uid='T1' protocol='omi' type='Tree' action='ctor::com.ralnoro.services.information.metadata.Folder'"
        + " filter=\"isAFolder == 'true' and not (Name = 'x' or Name = 'y')\"/>"
        + "</InformationService>";

    /**
     * Every XML-based test goes through this helper, so a parse failure surfaces as a
     * ServiceException from here.
     */
    static InformationServiceInitObject parse(final String xml) throws ServiceException
    {
        return InformationServiceInitializer.parse(XMLUtil.convertStringToDocument(xml));
    }

    @Test
    void configurationReadsWritesAndReadsBackTheSame(@TempDir final Path dir) throws Exception
    {
        final InformationServiceInitObject config = parse(CONFIG);
        assertEquals("localhost", config.getReposDef("Foundation").getHost());
        assertTrue(config.getReposDef("Foundation").getAuto());
        assertEquals("Foundation", config.getServerDefs().get(0).getBaseLocations().get(0));
        assertEquals("Foundation", config.getRepositoryGroups().get(0).getGroupNames().get(0));
        assertEquals("Report", config.getSmartDefUsingID("SO1").getSmartType());
        assertEquals("com.ralnoro.services.information.metadata.Folder",
            config.getFactoryType("omi", "Tree", false).getFactoryActionUsingID("T1").getActionClassName());

        // Writing the configuration out as XML and parsing it again must give an equal object, so
        // every field that equals compares has to survive the round trip.
        final InformationServiceInitObject again = parse(config.toXMLString());
        assertEquals(config, again);

        final File file = dir.resolve("information.xml").toFile();
        config.writeServiceConfigToFile(file);
        // The same must hold when the configuration goes through a file on disk instead of a
        // string.
        assertEquals(config, InformationServiceInitializer.parse(config.readServiceConfigFromFile(file)));
    }

    @Test
    void mergeAddsNewDefinitionsAndRefusesOrReplacesConflicts() throws Exception
    {
        final InformationServiceInitObject current = parse(CONFIG);
        final InformationServiceInitObject added = parse("<InformationService>"
            + "<ReposDef uid='R2' name='Content' protocol='dav' host='localhost' port='8080' base='/files'/>"
            + "</InformationService>");
        // Under the add policy, a definition with a new name joins the existing ones without
        // displacing them.
        current.mergeConfiguration(added, new MergePolicyAdd());
        assertNotNull(current.getReposDef("Content"));
        assertNotNull(current.getReposDef("Foundation"));

        final InformationServiceInitObject conflicting = parse("<InformationService>"
            + "<ReposDef uid='R1' name='Foundation' protocol='omi' host='otherhost' port='8562' base='Foundation'/>"
            + "</InformationService>");
        // Same uid and name but a different host counts as a conflict, which the add policy
        // refuses and the replace policy resolves by taking the incoming host.
        assertThrows(ServiceConfigurationException.class,
            () -> current.mergeConfiguration(conflicting, new MergePolicyAdd()));
        current.mergeConfiguration(conflicting, new MergePolicyReplace());
        assertEquals("otherhost", current.getReposDef("Foundation").getHost());
    }

    @Test
    void baseLocationsSetFromTheDefinitionsOwnListAreKept() throws Exception
    {
        final ServerDef def = parse(CONFIG).getServerDefs().get(0);
        // The argument here is the very list the setter is given to replace; the test requires
        // that "Foundation" is not lost when a definition is handed its own list.
        def.setBaseLocations(def.getBaseLocations());
        assertEquals(List.of("Foundation"), def.getBaseLocations());
    }

    @Test
    void malformedDocumentsAreRefused()
    {
        // A root element other than InformationService is refused.
        assertThrows(ServiceConfigurationException.class, () -> parse("<UserService/>"));
        // An incomplete filter makes the whole document fail to parse.
        assertThrows(ServiceConfigurationException.class, () -> parse("<InformationService>"
            + "<Type uid='T2' protocol='omi' type='Tree' action='ctor::a.B' filter=\"Name ==\"/></InformationService>"));
        // An action type outside the known ones is refused too.
        assertThrows(ServiceConfigurationException.class, () -> parse("<InformationService>"
            + "<Type uid='T3' protocol='omi' type='Tree' action='nosuchtype::a.B'/></InformationService>"));
    }

    @Test
    void aServiceWhoseConfigurationIsRefusedIsNotLeftExported() throws Exception
    {
        final int port = InformationServiceTest.freePort();
        // The properties text "port.<class name>=<port>" tells the RMI socket factories which port
        // to use for the information service.
        SSLRMISocketFactories.getInstance().setConfiguration(new SSLRMIConfiguration(new ByteArrayInputStream(
            ("port." + InformationService.class.getName() + "=" + port).getBytes(StandardCharsets.UTF_8))));
        final ServiceInitializationObject init = new ServiceInitializationObject();
        // The unclosed parenthesis in the filter makes creation fail; afterwards the service must
        // not be left listening on the port.
        init.addConfiguration("Information Service", "<InformationService><Type protocol='omi' type='Tree' action='ctor::a.B'"
            + " filter='Name = ('/></InformationService>");
        try
        {
            assertThrows(ServiceException.class,
                () -> InformationServiceFactory.createService(new ServiceConfiguration(init), null));
        }
        finally
        {
            // Resets the socket configuration in finally so later tests do not inherit the fixed
            // port.
            SSLRMISocketFactories.getInstance().setConfiguration(null);
        }
        // RMI closes the port of the last object unexported on it in its accept thread, a little later.
        for (int i = 0; ; i++)
        {
            // Binding succeeds only once nothing listens on the port; the loop tries up to 100
            // times, 20 ms apart (about 2 s), before failing.
            try (ServerSocket free = new ServerSocket(port))
            {
                break;
            }
            catch (final BindException e)
            {
                assertTrue(i < 100, "the refused service still listens on port " + port);
                Thread.sleep(20);
            }
        }
    }

    @Test
    void profileGivesTheDefaultConfigurationAndOneFromADocument() throws Exception
    {
        final InformationServiceProfile profile = new InformationServiceProfile();
        // The default configuration carries the requested name and already defines a "dav"
        // repository protocol.
        final AbstractServiceComponentConfig defaults = profile.getDefaultServiceConfig("default");
        assertEquals("default", defaults.getConfigName());
        assertNotNull(((InformationServiceInitObject) defaults).getRepositoryProtocol("dav"));
        // The same profile can also build a configuration from a parsed document.
        final AbstractServiceComponentConfig fromDocument =
            profile.createServiceComponentConfig("mine", XMLUtil.convertStringToDocument(CONFIG));
        assertNotNull(((InformationServiceInitObject) fromDocument).getReposDef("Foundation"));
        assertEquals(InformationServiceInterface.class.getName(), profile.getServiceInterfaceClass());
    }

    @Test
    void filterExpressionsParseEvaluateAndRejectMalformedInput() throws Exception
    {
        // All values are strings, including Size.
        final Map<String, String> data = new HashMap<String, String>();
        data.put("isAFolder", "true");
        data.put("Name", "Reports");
        data.put("Size", "10");
        // isAFolder equals 'true' and Name differs from "x", so the whole expression is true;
        // single and double quotes are both accepted, as are "&&" and "||".
        assertTrue(eval("isAFolder == 'true' && (Name != \"x\" || Size > 20)", data));
        // Size >= 11 is false for "10", so the expected false also requires "not isAFolder" to be
        // false when the value is "true".
        assertFalse(eval("not isAFolder or Size >= 11", data));
        // Size <= 10 holds for "10", which makes the "||" true whatever the first comparison
        // gives.
        assertTrue(eval("Size < 9.5 || Size <= 10", data));
        // A name absent from the map evaluates to false rather than throwing.
        assertFalse(eval("Missing", data));

        // Parser errors: a missing operand, an unclosed parenthesis and a trailing token all raise
        // RecognitionException.
        assertThrows(RecognitionException.class, () -> eval("Name ==", data));
        assertThrows(RecognitionException.class, () -> eval("(Name == 'a'", data));
        assertThrows(RecognitionException.class, () -> eval("Name == 'a' 'b'", data));
        // Lexer errors: an unterminated string and the unknown character '#' raise
        // TokenStreamException instead.
        assertThrows(TokenStreamException.class, () -> eval("Name == 'a", data));
        assertThrows(TokenStreamException.class, () -> eval("Name # 'a'", data));

        final FactoryAction action = new FactoryAction("ctor::a.B", "");
        // An invalid filter is reported as a ServiceException here, not as the parser's own
        // exception.
        assertThrows(ServiceException.class, () -> action.setFilter("a ==", true));
        action.setFilter("a == 'b'", true);
        // A filter that parses is kept as its original text.
        assertEquals("a == 'b'", action.getFilter());
    }

    /**
     * Runs the parser's expression rule over the whole string and evaluates the resulting tree
     * against the map.
     */
    private static boolean eval(final String expression, final Map<String, String> data) throws Exception
    {
        return new ExpressionParser(new ExpressionLexer(new StringReader(expression))).expression().evaluate(data);
    }

    @Test
    void beansParseProtocolTypeClassAndFindConflicts() throws Exception
    {
        // The action string splits on "::" into action type, class name and method name.
        final FactoryAction action = new FactoryAction("class::com.example.Impl::make", "");
        assertEquals("class", action.getActionType());
        assertEquals("com.example.Impl", action.getActionClassName());
        assertEquals("make", action.getActionMethodName());
        // A "class" action without a method name fails validation.
        assertThrows(IllegalArgumentException.class, () -> new FactoryAction("class::com.example.Impl", "").validate());

        final RepositoryDef a = new RepositoryDef("localhost", "1", "d", "b", "omi", "n");
        final RepositoryDef b = new RepositoryDef("otherhost", "1", "d", "b", "omi", "n");
        // The two definitions differ only in host, which is enough for a conflict; replace then
        // copies the other's host.
        assertTrue(a.hasConflict(b));
        a.replace(b);
        assertEquals("otherhost", a.getHost());

        // A class action merged into or replacing a ctor action keeps its method.
        final FactoryAction merged = new FactoryAction("ctor::com.example.Impl", "");
        // Merging the "class" action into a "ctor" action brings along its method, so the result
        // passes validation; replace does the same.
        merged.merge(action);
        merged.validate();
        assertEquals("make", merged.getActionMethodName());
        final FactoryAction replaced = new FactoryAction("ctor::com.example.Impl", "");
        replaced.replace(action);
        assertEquals("make", replaced.getActionMethodName());

        // A definition without a protocol replaces one with a protocol.
        a.replace(new RepositoryDef("h", "1", "d"));
        // The three-argument definition has no protocol and still replaces one that has a
        // protocol.
        assertEquals("h", a.getHost());
        final ServerDef server = new ServerDef("Meta", "omi", "localhost", "8561");
        server.replace(new ServerDef());
        // Replacing with an empty definition copies its null host as well.
        assertNull(server.getHost());
    }

    @Test
    void actionsWithoutAFilterSortAsEqualAndEqualTypesHashAlike()
    {
        final FactoryAction blank = new FactoryAction("ctor::com.example.A", " ");
        final FactoryAction empty = new FactoryAction("ctor::com.example.B", "");
        // A blank filter and an empty one compare as equal in both orders.
        assertEquals(0, blank.compare(blank, empty));
        assertEquals(0, blank.compare(empty, blank));
        // An action with a filter sorts before one without.
        assertTrue(blank.compare(new FactoryAction("ctor::com.example.C", "a"), empty) < 0);

        final FactoryType one = new FactoryType("omi", "Tree");
        one.addFactoryAction(new FactoryAction("ctor::com.example.A", ""));
        final FactoryType two = new FactoryType("omi", "Tree");
        two.addFactoryAction(new FactoryAction("ctor::com.example.A", "isAFolder == 'true'"));
        two.addFactoryAction(new FactoryAction("ctor::com.example.B", ""));
        // The action lists differ in count and content, yet the two types are equal and hash
        // alike.
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
    }

    @Test
    void anActionReadAgainUnderItsIdTakesTheNewActionWithTheNewType() throws Exception
    {
        final InformationServiceInitObject config = parse("<InformationService>"
            + "<SmartObject uid='SO1' smartType='Report' interface='com.example.ReportInterface'>"
            + "<Action uid='A1' protocol='omi' type='Transformation' action='ctor::com.example.Report'/>"
            + "<Action uid='A1' protocol='omi' type='Job' action='ctor::com.example.Job'/>"
            + "</SmartObject></InformationService>");
        // Both actions share uid A1; the one read later, with type Job and class Job, is what the
        // lookup returns.
        final SmartDef.ActionDef action = config.getSmartDefUsingID("SO1").getActionUsingID("A1");
        assertEquals("Job", action.getType());
        assertEquals("com.example.Job", action.getAction().getActionClassName());
    }
}

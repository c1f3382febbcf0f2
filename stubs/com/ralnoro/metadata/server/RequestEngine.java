/*
 * Stand-in for the maker's metadata server (a host these machines lack): the request engine. It
 * loads the users, repositories and objects of a data file, checks log-ons, answers the XML
 * requests GetRepositories, GetMetadataObjects, AddMetadata, UpdateMetadata and DeleteMetadata on
 * the stored objects, and writes the data file back after each change. Usable in-process (logon,
 * newIOMI) or behind MetadataServer's RMI registry. Formats: ../FORMAT.md.
 */
package com.ralnoro.metadata.server;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.xml.MdNode;
import com.ralnoro.metadata.xml.MdSchema;
import com.ralnoro.metadata.xml.MdXml;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class RequestEngine
{
    /** The 17-character id of a repository is this prefix and the 8-character repository part. */
    private static final String REPOSITORY_ID_PREFIX = "A0000001.";

    private static final String FOUNDATION = "FOUNDATION";

    private static final String ID_CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Path _dataFile;

    private final Map<String, String> _users = new LinkedHashMap<String, String>();

    /** Repository id (17 characters) to the repository. */
    private final Map<String, MdNode> _repositories = new LinkedHashMap<String, MdNode>();

    /** Object id to object, over all repositories. */
    private final Map<String, MdNode> _objects = new LinkedHashMap<String, MdNode>();

    private final SecureRandom _random = new SecureRandom();

    /** A logged-on user's session. */
    public final class Session
    {
        private final String _user;

        private Session(final String user)
        {
            _user = user;
        }

        public String getUser()
        {
            return _user;
        }

        /**
         * @return the answer to the request
         * @throws MetadataRequestException if the request is refused
         */
        public String doRequest(final String request) throws MetadataRequestException
        {
            return RequestEngine.this.doRequest(request);
        }
    }

    /**
     * Loads the data file.
     *
     * @throws IOException if the file cannot be read or is not a valid data file
     */
    public RequestEngine(final Path dataFile) throws IOException
    {
        _dataFile = dataFile;
        load();
    }

    /**
     * @return a session for the user
     * @throws MetadataRequestException unless the data file lists the user with this password
     */
    public synchronized Session logon(final String user, final String password) throws MetadataRequestException
    {
        final String expected = user == null ? null : _users.get(user);
        if (expected == null || !expected.equals(password))
        {
            throw new MetadataRequestException("Log-on refused: unknown user or wrong password for \"" + user + "\".");
        }
        return new Session(user);
    }

    /**
     * @return an IOMI handle that sends its requests to this engine in-process
     * @throws MetadataRequestException if the log-on is refused
     */
    public IOMI newIOMI(final String user, final String password) throws MetadataRequestException
    {
        return new LocalIOMI(logon(user, password));
    }

    private synchronized String doRequest(final String xml) throws MetadataRequestException
    {
        final Document request;
        try
        {
            request = MdXml.parse(xml);
        }
        catch (final IllegalArgumentException e)
        {
            throw new MetadataRequestException(e.getMessage());
        }
        final Element root = request.getDocumentElement();
        final String name = root.getTagName();
        if (name.equals("GetRepositories"))
        {
            getRepositories(root);
        }
        else if (name.equals("GetMetadataObjects"))
        {
            getMetadataObjects(root);
        }
        else if (name.equals("AddMetadata"))
        {
            addMetadata(root);
        }
        else if (name.equals("UpdateMetadata"))
        {
            updateMetadata(root);
        }
        else if (name.equals("DeleteMetadata"))
        {
            deleteMetadata(root);
        }
        else
        {
            throw new MetadataRequestException("Unknown request <" + name + ">.");
        }
        return MdXml.toString(request, false);
    }

    // ---------------------------------------------------------------- requests

    private void getRepositories(final Element root)
    {
        final StringBuilder sb = new StringBuilder("<Repositories>");
        for (final MdNode repository : _repositories.values())
        {
            MdXml.write(sb, repository, node -> Collections.<String>emptyList(), new HashSet<MdNode>(), false);
        }
        sb.append("</Repositories>");
        replaceChild(root, "Repositories", sb.toString());
    }

    private void getMetadataObjects(final Element root) throws MetadataRequestException
    {
        final String repositoryId = repositoryId(root);
        final String type = required(root, "Type");
        final Element options = MdXml.child(root, "Options");
        XMLSelect select = null;
        List<Element> templates = Collections.emptyList();
        if (options != null)
        {
            final Element xmlSelect = MdXml.child(options, "XMLSelect");
            if (xmlSelect != null)
            {
                select = XMLSelect.parse(xmlSelect.hasAttribute("search") ? xmlSelect.getAttribute("search")
                    : xmlSelect.getAttribute("Search"));
            }
            templates = templates(options);
        }
        final List<MdNode> found = new ArrayList<MdNode>();
        for (final MdNode node : _objects.values())
        {
            if (isInRepository(node.getId(), repositoryId) && MdSchema.isA(node.getType(), type)
                && (select == null || select.matches(node)))
            {
                found.add(node);
            }
        }
        final Map<MdNode, Set<String>> plan = new HashMap<MdNode, Set<String>>();
        walkTemplates(found, templates, plan);
        final StringBuilder sb = new StringBuilder("<Objects>");
        final Set<MdNode> written = new HashSet<MdNode>();
        for (final MdNode node : found)
        {
            MdXml.write(sb, node, n -> plan.getOrDefault(n, Collections.<String>emptySet()), written, true);
        }
        sb.append("</Objects>");
        replaceChild(root, "Objects", sb.toString());
    }

    private void addMetadata(final Element root) throws MetadataRequestException
    {
        final String repositoryId = repositoryId(root);
        final Element metadata = requiredElement(root, "Metadata");
        final MdXml.Content content = MdXml.read(metadata);
        final Map<String, MdNode> resolved = new HashMap<String, MdNode>();
        final Map<String, MdNode> created = new LinkedHashMap<String, MdNode>();
        final Set<String> newIds = new HashSet<String>();
        for (final MdXml.Definition definition : content.definitions.values())
        {
            final MdNode existing = isAlias(definition.id) ? null : _objects.get(definition.id);
            if (existing != null)
            {
                resolved.put(definition.id, existing);
                continue;
            }
            if (MdSchema.isA(definition.type, MdSchema.TYPE_REPOSITORY))
            {
                throw new MetadataRequestException("AddMetadata cannot create objects of type " + definition.type + ".");
            }
            String id;
            do
            {
                id = repositoryId.substring(REPOSITORY_ID_PREFIX.length()) + "." + randomPart();
            }
            while (_objects.containsKey(id) || newIds.contains(id));
            newIds.add(id);
            final MdNode node = new MdNode(definition.type, id);
            node.getAttributes().putAll(definition.attributes);
            resolved.put(definition.id, node);
            created.put(definition.id, node);
        }
        resolveReferences(content, resolved);
        for (final MdNode node : created.values())
        {
            _objects.put(node.getId(), node);
        }
        for (final MdXml.Definition definition : content.definitions.values())
        {
            final MdNode owner = resolved.get(definition.id);
            for (final Map.Entry<String, List<MdXml.Reference>> association : definition.associations.entrySet())
            {
                owner.declareAssociation(association.getKey());
                for (final MdXml.Reference reference : association.getValue())
                {
                    owner.link(association.getKey(), -1, resolved.get(reference.id));
                }
            }
        }
        final Map<String, String> newIdOf = new HashMap<String, String>();
        for (final Map.Entry<String, MdNode> entry : created.entrySet())
        {
            newIdOf.put(entry.getKey(), entry.getValue().getId());
        }
        final int[] counter = new int[1];
        for (final Element element : MdXml.children(metadata))
        {
            replaceIds(element, newIdOf, counter);
        }
        save();
    }

    private void updateMetadata(final Element root) throws MetadataRequestException
    {
        final MdXml.Content content = MdXml.read(requiredElement(root, "Metadata"));
        final Map<String, MdNode> resolved = new HashMap<String, MdNode>();
        for (final MdXml.Definition definition : content.definitions.values())
        {
            resolved.put(definition.id, existing(definition.id));
        }
        resolveReferences(content, resolved);
        for (final MdXml.Definition definition : content.definitions.values())
        {
            final MdNode node = resolved.get(definition.id);
            for (final Map.Entry<String, String> attribute : definition.attributes.entrySet())
            {
                node.setAttribute(attribute.getKey(), attribute.getValue());
            }
            for (final Map.Entry<String, List<MdXml.Reference>> association : definition.associations.entrySet())
            {
                final String name = association.getKey();
                final List<MdNode> targets = new ArrayList<MdNode>();
                for (final MdXml.Reference reference : association.getValue())
                {
                    targets.add(resolved.get(reference.id));
                }
                for (final MdNode old : new ArrayList<MdNode>(node.getAssociation(name)))
                {
                    if (!targets.contains(old))
                    {
                        node.unlink(name, old);
                    }
                }
                node.declareAssociation(name);
                for (final MdNode target : targets)
                {
                    node.link(name, -1, target);
                }
            }
        }
        save();
    }

    private void deleteMetadata(final Element root) throws MetadataRequestException
    {
        final Element metadata = requiredElement(root, "Metadata");
        final MdXml.Content content = MdXml.read(metadata);
        final List<MdNode> roots = new ArrayList<MdNode>();
        for (final MdXml.Reference reference : content.topLevel)
        {
            roots.add(existing(reference.id));
        }
        final Element options = MdXml.child(root, "Options");
        final List<Element> templates = options == null ? Collections.<Element>emptyList() : templates(options);
        final Map<MdNode, Set<String>> cascade = new LinkedHashMap<MdNode, Set<String>>();
        walkTemplates(roots, templates, cascade);
        final Set<MdNode> deleted = cascade.keySet();
        for (final MdNode node : deleted)
        {
            node.unlinkAll();
            _objects.remove(node.getId());
        }
        for (final MdNode remaining : _objects.values())
        {
            for (final MdNode node : deleted)
            {
                remaining.removeReferencesTo(node);
            }
        }
        final StringBuilder sb = new StringBuilder("<Metadata>");
        for (final MdNode node : deleted)
        {
            MdXml.writeReference(sb, node);
        }
        sb.append("</Metadata>");
        replaceChild(root, "Metadata", sb.toString());
        save();
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Walks from the roots along the associations the templates name for each object's type (a
     * template applies to its type and all sub types; the templates nested in an association
     * element apply, besides the top-level ones, to the objects reached through it). Puts every
     * object reached into the plan with the associations named for it.
     */
    private static void walkTemplates(final Collection<MdNode> roots, final List<Element> templates,
        final Map<MdNode, Set<String>> plan)
    {
        final Deque<MdNode> nodes = new ArrayDeque<MdNode>();
        final Deque<Set<Element>> templateSets = new ArrayDeque<Set<Element>>();
        final Set<List<Object>> visited = new HashSet<List<Object>>();
        for (final MdNode node : roots)
        {
            nodes.add(node);
            templateSets.add(new LinkedHashSet<Element>(templates));
        }
        while (!nodes.isEmpty())
        {
            final MdNode node = nodes.poll();
            final Set<Element> templateSet = templateSets.poll();
            if (!visited.add(List.of(node, templateSet)))
            {
                continue;
            }
            final Set<String> associations = plan.computeIfAbsent(node, n -> new LinkedHashSet<String>());
            final Map<String, Set<Element>> nested = new LinkedHashMap<String, Set<Element>>();
            for (final Element template : templateSet)
            {
                if (!MdSchema.isA(node.getType(), template.getTagName()))
                {
                    continue;
                }
                for (final Element association : MdXml.children(template))
                {
                    associations.add(association.getTagName());
                    nested.computeIfAbsent(association.getTagName(), a -> new LinkedHashSet<Element>())
                        .addAll(MdXml.children(association));
                }
            }
            for (final Map.Entry<String, Set<Element>> entry : nested.entrySet())
            {
                final Set<Element> next = new LinkedHashSet<Element>(templates);
                next.addAll(entry.getValue());
                for (final MdNode target : node.getAssociation(entry.getKey()))
                {
                    nodes.add(target);
                    templateSets.add(next);
                }
            }
        }
    }

    private static List<Element> templates(final Element options)
    {
        final Element templates = MdXml.child(options, "Templates");
        return templates == null ? Collections.<Element>emptyList() : MdXml.children(templates);
    }

    /** Resolves every reference of the content: objects of the request first, then stored ones. */
    private void resolveReferences(final MdXml.Content content, final Map<String, MdNode> resolved)
        throws MetadataRequestException
    {
        for (final MdXml.Definition definition : content.definitions.values())
        {
            for (final List<MdXml.Reference> references : definition.associations.values())
            {
                for (final MdXml.Reference reference : references)
                {
                    if (!resolved.containsKey(reference.id))
                    {
                        resolved.put(reference.id, existing(reference.id));
                    }
                }
            }
        }
    }

    private MdNode existing(final String id) throws MetadataRequestException
    {
        final MdNode node = _objects.get(id);
        if (node == null)
        {
            throw new MetadataRequestException("No object with the id \"" + id + "\".");
        }
        return node;
    }

    /** Puts the new ids into the answer, walking the elements in the order MdXml.read does. */
    private static void replaceIds(final Element element, final Map<String, String> newIdOf, final int[] counter)
    {
        if (element.hasAttribute(MdXml.OBJREF))
        {
            final String id = newIdOf.get(element.getAttribute(MdXml.OBJREF).trim());
            if (id != null)
            {
                element.setAttribute(MdXml.OBJREF, id);
            }
            return;
        }
        String oldId = element.getAttribute(MdXml.ID).trim();
        if (oldId.length() == 0)
        {
            oldId = "$generated." + (++counter[0]);
        }
        final String id = newIdOf.get(oldId);
        if (id != null)
        {
            element.setAttribute(MdXml.ID, id);
        }
        for (final Element association : MdXml.children(element))
        {
            for (final Element object : MdXml.children(association))
            {
                replaceIds(object, newIdOf, counter);
            }
        }
    }

    private static boolean isAlias(final String id)
    {
        return id.indexOf('$') >= 0;
    }

    private String randomPart()
    {
        final StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 8; i++)
        {
            sb.append(ID_CHARACTERS.charAt(_random.nextInt(ID_CHARACTERS.length())));
        }
        return sb.toString();
    }

    private static boolean isRepositoryId(final String id)
    {
        return id.length() == 17 && id.startsWith(REPOSITORY_ID_PREFIX);
    }

    private static boolean isInRepository(final String objectId, final String repositoryId)
    {
        return objectId.startsWith(repositoryId.substring(REPOSITORY_ID_PREFIX.length()) + ".");
    }

    private String repositoryId(final Element root) throws MetadataRequestException
    {
        final String id = required(root, "ReposId");
        if (!_repositories.containsKey(id))
        {
            throw new MetadataRequestException("No repository with the id \"" + id + "\".");
        }
        return id;
    }

    private static String required(final Element root, final String name) throws MetadataRequestException
    {
        final String text = MdXml.childText(root, name);
        if (text == null || text.length() == 0)
        {
            throw new MetadataRequestException("<" + root.getTagName() + "> needs <" + name + ">.");
        }
        return text;
    }

    private static Element requiredElement(final Element root, final String name) throws MetadataRequestException
    {
        final Element element = MdXml.child(root, name);
        if (element == null)
        {
            throw new MetadataRequestException("<" + root.getTagName() + "> needs <" + name + ">.");
        }
        return element;
    }

    private static void replaceChild(final Element root, final String name, final String xml)
    {
        final Element element = (Element) root.getOwnerDocument().importNode(MdXml.parse(xml).getDocumentElement(),
            true);
        final Element old = MdXml.child(root, name);
        if (old == null)
        {
            root.appendChild(element);
        }
        else
        {
            root.replaceChild(element, old);
        }
    }

    // ---------------------------------------------------------------- data file

    private void load() throws IOException
    {
        final Element root;
        try
        {
            root = MdXml.parse(new String(Files.readAllBytes(_dataFile), StandardCharsets.UTF_8)).getDocumentElement();
        }
        catch (final IllegalArgumentException e)
        {
            throw new IOException(_dataFile + ": " + e.getMessage(), e);
        }
        if (!root.getTagName().equals("MetadataServer"))
        {
            throw new IOException(_dataFile + ": the root element must be <MetadataServer>.");
        }
        final Element users = MdXml.child(root, "Users");
        if (users != null)
        {
            for (final Element user : MdXml.children(users))
            {
                _users.put(user.getAttribute("name"), user.getAttribute("password"));
            }
        }
        final List<MdXml.Content> contents = new ArrayList<MdXml.Content>();
        final Element repositories = MdXml.child(root, "Repositories");
        for (final Element element : repositories == null ? Collections.<Element>emptyList()
            : MdXml.children(repositories))
        {
            final String id = element.getAttribute(MdXml.ID);
            if (!isRepositoryId(id) || _repositories.containsKey(id))
            {
                throw new IOException(_dataFile + ": bad or repeated repository id \"" + id + "\".");
            }
            final MdNode repository = new MdNode(MdSchema.TYPE_REPOSITORY, id);
            for (final String attribute : new String[] { "Name", "Desc", "RepositoryType" })
            {
                repository.setAttribute(attribute, element.getAttribute(attribute));
            }
            _repositories.put(id, repository);
            final MdXml.Content content = MdXml.read(element);
            for (final MdXml.Definition definition : content.definitions.values())
            {
                if (!isInRepository(definition.id, id) || definition.id.length() != 17 || isAlias(definition.id)
                    || _objects.containsKey(definition.id))
                {
                    throw new IOException(_dataFile + ": bad or repeated object id \"" + definition.id
                        + "\" in repository " + id + ".");
                }
                final MdNode node = new MdNode(definition.type, definition.id);
                node.getAttributes().putAll(definition.attributes);
                _objects.put(definition.id, node);
            }
            contents.add(content);
        }
        for (final MdXml.Content content : contents)
        {
            for (final MdXml.Definition definition : content.definitions.values())
            {
                final MdNode owner = _objects.get(definition.id);
                for (final Map.Entry<String, List<MdXml.Reference>> association : definition.associations.entrySet())
                {
                    owner.declareAssociation(association.getKey());
                    for (final MdXml.Reference reference : association.getValue())
                    {
                        final MdNode target = _objects.get(reference.id);
                        if (target == null)
                        {
                            throw new IOException(_dataFile + ": object " + definition.id + " refers to unknown object "
                                + reference.id + ".");
                        }
                        owner.link(association.getKey(), -1, target);
                    }
                }
            }
        }
        int foundations = 0;
        for (final MdNode repository : _repositories.values())
        {
            foundations += FOUNDATION.equals(repository.getAttribute("RepositoryType")) ? 1 : 0;
        }
        if (foundations != 1)
        {
            throw new IOException(_dataFile + ": exactly one repository must have RepositoryType=\"FOUNDATION\".");
        }
    }

    /** Writes the data file (to a temporary file first, then moved over the old one). */
    private void save() throws MetadataRequestException
    {
        final StringBuilder sb = new StringBuilder("<MetadataServer><Users>");
        for (final Map.Entry<String, String> user : _users.entrySet())
        {
            sb.append("<User name=\"").append(MdXml.escape(user.getKey())).append("\" password=\"")
                .append(MdXml.escape(user.getValue())).append("\"/>");
        }
        sb.append("</Users><Repositories>");
        final MdXml.Plan plan = node ->
        {
            final List<String> names = new ArrayList<String>();
            for (final String name : node.getAssociationNames())
            {
                if (!node.getAssociation(name).isEmpty())
                {
                    names.add(name);
                }
            }
            return names;
        };
        for (final MdNode repository : _repositories.values())
        {
            sb.append("<Repository Id=\"").append(MdXml.escape(repository.getId())).append('"');
            for (final Map.Entry<String, String> attribute : repository.getAttributes().entrySet())
            {
                sb.append(' ').append(attribute.getKey()).append("=\"").append(MdXml.escape(attribute.getValue()))
                    .append('"');
            }
            sb.append('>');
            final Set<MdNode> written = new HashSet<MdNode>();
            for (final MdNode node : _objects.values())
            {
                if (isInRepository(node.getId(), repository.getId()))
                {
                    MdXml.write(sb, node, plan, written, false);
                }
            }
            sb.append("</Repository>");
        }
        sb.append("</Repositories></MetadataServer>");
        final String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!-- Data file of the metadata server stand-in (com.ralnoro.metadata.server.MetadataServer),"
            + " rewritten after each change. -->\n" + MdXml.toString(MdXml.parse(sb.toString()), true);
        try
        {
            final Path parent = _dataFile.toAbsolutePath().getParent();
            final Path temporary = Files.createTempFile(parent, _dataFile.getFileName().toString(), ".tmp");
            Files.write(temporary, text.getBytes(StandardCharsets.UTF_8));
            Files.move(temporary, _dataFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        catch (final IOException e)
        {
            throw new MetadataRequestException("The change was made but the data file could not be written: "
                + e.getMessage());
        }
    }
}

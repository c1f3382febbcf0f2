/*
 * Stand-in for the maker's WebDAV content server (the content server of its web infrastructure
 * platform, a host these machines lack): a small WebDAV server on loopback that serves a folder of
 * this machine.
 *
 * Methods: OPTIONS (DAV class 1), PROPFIND (Depth 0, 1 or infinity; every property of each
 * resource is answered, whatever was asked), PROPPATCH (dead properties, kept in the hidden file
 * .davprops of the folder served), GET, HEAD, PUT (If-None-Match: * refuses an existing file),
 * MKCOL, DELETE, COPY and MOVE (Destination and Overwrite headers). Other methods are answered 405. With users given, every request needs
 * HTTP basic authentication as one of them.
 *
 * Start: java -cp <classpath> com.ralnoro.webdav.WebDAVServer <port> <folder> [user:password ...]
 */
package com.ralnoro.webdav;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WebDAVServer
{
    private static final String DAV = "DAV:";

    /** The hidden file of the dead properties: "path\tnamespace\tname" to value. */
    private static final String PROPERTIES_FILE = ".davprops";

    private static final String ALLOW = "OPTIONS, GET, HEAD, PUT, DELETE, PROPFIND, PROPPATCH, MKCOL, COPY, MOVE";

    private final HttpServer _server;

    private final ExecutorService _executor;

    private final Path _root;

    private final Map<String, String> _users;

    private WebDAVServer(final int port, final Path folder, final Map<String, String> users) throws IOException
    {
        _root = folder.toAbsolutePath().normalize();
        if (!Files.isDirectory(_root))
        {
            throw new IOException("Not a folder: " + _root);
        }
        _users = new HashMap<String, String>(users);
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _executor = Executors.newCachedThreadPool(runnable ->
        {
            final Thread thread = new Thread(runnable, "WebDAVServer-" + port);
            thread.setDaemon(true);
            return thread;
        });
        _server.setExecutor(_executor);
        _server.createContext("/", this::handle);
        _server.start();
    }

    /**
     * Serves the folder on 127.0.0.1 at the port, to anyone.
     */
    public static WebDAVServer start(final int port, final Path folder) throws IOException
    {
        return start(port, folder, Collections.<String, String>emptyMap());
    }

    /**
     * Serves the folder on 127.0.0.1 at the port, to the users (password by user name) only.
     */
    public static WebDAVServer start(final int port, final Path folder, final Map<String, String> users) throws IOException
    {
        return new WebDAVServer(port, folder, users);
    }

    public void stop()
    {
        _server.stop(0);
        _executor.shutdownNow();
    }

    public static void main(final String[] args) throws IOException
    {
        if (args.length < 2)
        {
            System.err.println("Usage: WebDAVServer <port> <folder> [user:password ...]");
            System.exit(2);
        }
        final Map<String, String> users = new HashMap<String, String>();
        for (int i = 2; i < args.length; i++)
        {
            final int colon = args[i].indexOf(':');
            users.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        start(Integer.parseInt(args[0]), Paths.get(args[1]), users);
        System.out.println("WebDAV server on 127.0.0.1:" + args[0] + " serving " + args[1]);
    }

    // ---------------------------------------------------------------- requests

    private void handle(final HttpExchange exchange) throws IOException
    {
        try
        {
            if (!isAuthorized(exchange))
            {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"WebDAV\"");
                send(exchange, 401, null);
                return;
            }
            final Path path = resolve(exchange.getRequestURI().getRawPath());
            if (path == null)
            {
                send(exchange, 403, null);
                return;
            }
            final String method = exchange.getRequestMethod().toUpperCase();
            synchronized (this)
            {
                switch (method)
                {
                    case "OPTIONS":
                        exchange.getResponseHeaders().set("DAV", "1");
                        exchange.getResponseHeaders().set("Allow", ALLOW);
                        send(exchange, 200, null);
                        break;
                    case "PROPFIND":
                        propfind(exchange, path);
                        break;
                    case "PROPPATCH":
                        proppatch(exchange, path);
                        break;
                    case "GET":
                    case "HEAD":
                        get(exchange, path, "HEAD".equals(method));
                        break;
                    case "PUT":
                        put(exchange, path);
                        break;
                    case "MKCOL":
                        mkcol(exchange, path);
                        break;
                    case "DELETE":
                        delete(exchange, path);
                        break;
                    case "COPY":
                    case "MOVE":
                        copyOrMove(exchange, path, "MOVE".equals(method));
                        break;
                    default:
                        exchange.getResponseHeaders().set("Allow", ALLOW);
                        send(exchange, 405, null);
                }
            }
        }
        catch (RuntimeException | IOException e)
        {
            send(exchange, 500, e.toString());
        }
        finally
        {
            exchange.close();
        }
    }

    private boolean isAuthorized(final HttpExchange exchange)
    {
        if (_users.isEmpty())
        {
            return true;
        }
        final String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6))
        {
            return false;
        }
        final String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        final int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(_users.get(pair.substring(0, colon)));
    }

    /** @return the file of the url path, or null if it lies outside the folder or is hidden */
    private Path resolve(final String rawPath)
    {
        final String decoded;
        try
        {
            decoded = URIDecoder.decode(rawPath == null ? "/" : rawPath);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        final Path path = _root.resolve(decoded.replaceFirst("^/+", "")).normalize();
        if (!path.startsWith(_root) || path.getFileName() != null && path.getFileName().toString().equals(PROPERTIES_FILE))
        {
            return null;
        }
        return path;
    }

    /** Percent-decoding of url paths ('+' stays '+'). */
    private static final class URIDecoder
    {
        static String decode(final String raw)
        {
            final byte[] bytes = new byte[raw.length()];
            int n = 0;
            for (int i = 0; i < raw.length(); i++)
            {
                final char c = raw.charAt(i);
                if (c == '%' && i + 2 < raw.length())
                {
                    bytes[n++] = (byte) Integer.parseInt(raw.substring(i + 1, i + 3), 16);
                    i += 2;
                }
                else
                {
                    for (final byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8))
                    {
                        bytes[n++] = b;
                    }
                }
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        }
    }

    private String hrefOf(final Path path)
    {
        final StringBuilder sb = new StringBuilder();
        for (final Path part : _root.relativize(path))
        {
            if (part.toString().length() > 0)
            {
                sb.append('/').append(encode(part.toString()));
            }
        }
        if (Files.isDirectory(path))
        {
            sb.append('/');
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    private static String encode(final String segment)
    {
        final StringBuilder sb = new StringBuilder();
        for (final byte b : segment.getBytes(StandardCharsets.UTF_8))
        {
            final int c = b & 0xff;
            if (Character.isLetterOrDigit(c) && c < 128 || "-._~!$&'()*+,;=:@".indexOf(c) >= 0)
            {
                sb.append((char) c);
            }
            else
            {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }

    private static void send(final HttpExchange exchange, final int status, final String body) throws IOException
    {
        final byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (body != null)
        {
            exchange.getResponseHeaders().set("Content-Type", body.startsWith("<?xml")
                ? "application/xml; charset=utf-8" : "text/plain; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0)
        {
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(bytes);
            }
        }
    }

    private static byte[] body(final HttpExchange exchange) throws IOException
    {
        try (InputStream in = exchange.getRequestBody())
        {
            return in.readAllBytes();
        }
    }

    // ---------------------------------------------------------------- PROPFIND and PROPPATCH

    private void propfind(final HttpExchange exchange, final Path path) throws IOException
    {
        body(exchange);
        if (!Files.exists(path))
        {
            send(exchange, 404, null);
            return;
        }
        final String depth = exchange.getRequestHeaders().getFirst("Depth");
        final int levels = "0".equals(depth) ? 0 : "1".equals(depth) ? 1 : Integer.MAX_VALUE;
        final List<Path> found = new ArrayList<Path>();
        collect(path, levels, found);
        final Properties dead = loadProperties();
        final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">");
        for (final Path next : found)
        {
            final BasicFileAttributes attributes = Files.readAttributes(next, BasicFileAttributes.class);
            sb.append("<D:response><D:href>").append(escape(hrefOf(next))).append("</D:href><D:propstat><D:prop>");
            sb.append("<D:displayname>").append(escape(next.equals(_root) ? "" : next.getFileName().toString()))
                .append("</D:displayname>");
            sb.append("<D:creationdate>").append(DateTimeFormatter.ISO_INSTANT.format(attributes.creationTime().toInstant()))
                .append("</D:creationdate>");
            sb.append("<D:getlastmodified>").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(
                attributes.lastModifiedTime().toInstant().atOffset(ZoneOffset.UTC))).append("</D:getlastmodified>");
            if (attributes.isDirectory())
            {
                sb.append("<D:resourcetype><D:collection/></D:resourcetype>");
            }
            else
            {
                sb.append("<D:resourcetype/><D:getcontentlength>").append(attributes.size()).append("</D:getcontentlength>");
                final String type = Files.probeContentType(next);
                sb.append("<D:getcontenttype>").append(type == null ? "application/octet-stream" : escape(type))
                    .append("</D:getcontenttype>");
            }
            final String prefix = _root.relativize(next).toString().replace('\\', '/') + "\t";
            int n = 0;
            for (final Map.Entry<String, String> entry : sorted(dead).entrySet())
            {
                if (entry.getKey().startsWith(prefix))
                {
                    final String[] parts = entry.getKey().split("\t", -1);
                    sb.append("<P").append(n).append(':').append(parts[2]).append(" xmlns:P").append(n).append("=\"")
                        .append(escape(parts[1])).append("\">").append(escape(entry.getValue())).append("</P").append(n)
                        .append(':').append(parts[2]).append('>');
                    n++;
                }
            }
            sb.append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>");
        }
        sb.append("</D:multistatus>");
        send(exchange, 207, sb.toString());
    }

    private void collect(final Path path, final int levels, final List<Path> found) throws IOException
    {
        found.add(path);
        if (levels > 0 && Files.isDirectory(path))
        {
            final List<Path> children = new ArrayList<Path>();
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(path))
            {
                for (final Path child : stream)
                {
                    if (!child.getFileName().toString().equals(PROPERTIES_FILE))
                    {
                        children.add(child);
                    }
                }
            }
            Collections.sort(children);
            for (final Path child : children)
            {
                collect(child, levels - 1, found);
            }
        }
    }

    private void proppatch(final HttpExchange exchange, final Path path) throws IOException
    {
        final byte[] request = body(exchange);
        if (!Files.exists(path))
        {
            send(exchange, 404, null);
            return;
        }
        final Document document;
        try
        {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        }
        catch (Exception e)
        {
            send(exchange, 400, e.getMessage());
            return;
        }
        final Properties dead = loadProperties();
        final NodeList updates = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < updates.getLength(); i++)
        {
            if (!(updates.item(i) instanceof Element) || !DAV.equals(updates.item(i).getNamespaceURI()))
            {
                continue;
            }
            final Element update = (Element) updates.item(i);
            final boolean isSet = "set".equals(update.getLocalName());
            for (final Element prop : children(update, "prop"))
            {
                for (Node node = prop.getFirstChild(); node != null; node = node.getNextSibling())
                {
                    // A property in the DAV: namespace is passed over without notice, and the
                    // request still counts as done. Under the WebDAV standard, such a property
                    // (for example displayname) is either changed or refused, and a refusal leaves
                    // the whole PROPPATCH undone.
                    if (node instanceof Element && !DAV.equals(node.getNamespaceURI()))
                    {
                        final String key = key(path, node.getNamespaceURI() == null ? "" : node.getNamespaceURI(),
                            node.getLocalName());
                        if (isSet)
                        {
                            dead.setProperty(key, node.getTextContent());
                        }
                        else
                        {
                            dead.remove(key);
                        }
                    }
                }
            }
        }
        storeProperties(dead);
        // The reply names no property and always reports 200. The WebDAV standard wants a propstat
        // that lists each property set or removed with its own status, so a client that checks
        // results per property finds none here.
        send(exchange, 207, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\"><D:response><D:href>"
            + escape(hrefOf(path)) + "</D:href><D:propstat><D:prop/><D:status>HTTP/1.1 200 OK</D:status></D:propstat>"
            + "</D:response></D:multistatus>");
    }

    private static List<Element> children(final Element parent, final String localName)
    {
        final List<Element> list = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element && DAV.equals(node.getNamespaceURI()) && localName.equals(node.getLocalName()))
            {
                list.add((Element) node);
            }
        }
        return list;
    }

    private String key(final Path path, final String namespace, final String name)
    {
        return _root.relativize(path).toString().replace('\\', '/') + "\t" + namespace + "\t" + name;
    }

    private Properties loadProperties() throws IOException
    {
        final Properties properties = new Properties();
        final Path file = _root.resolve(PROPERTIES_FILE);
        if (Files.exists(file))
        {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8))
            {
                properties.load(in);
            }
        }
        return properties;
    }

    private void storeProperties(final Properties properties) throws IOException
    {
        try (Writer out = Files.newBufferedWriter(_root.resolve(PROPERTIES_FILE), StandardCharsets.UTF_8))
        {
            properties.store(out, "dead properties of the WebDAV stand-in");
        }
    }

    private static Map<String, String> sorted(final Properties properties)
    {
        final Map<String, String> map = new TreeMap<String, String>();
        for (final String name : properties.stringPropertyNames())
        {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }

    /** Moves (or copies) the dead properties of a resource and of what it holds. */
    private void moveProperties(final Path from, final Path to, final boolean keepOld) throws IOException
    {
        final Properties properties = loadProperties();
        final String fromPath = _root.relativize(from).toString().replace('\\', '/');
        final String toPath = to == null ? null : _root.relativize(to).toString().replace('\\', '/');
        for (final String key : new ArrayList<String>(properties.stringPropertyNames()))
        {
            final String path = key.substring(0, key.indexOf('\t'));
            if (path.equals(fromPath) || path.startsWith(fromPath + "/"))
            {
                if (toPath != null)
                {
                    properties.setProperty(toPath + key.substring(fromPath.length()), properties.getProperty(key));
                }
                if (!keepOld)
                {
                    properties.remove(key);
                }
            }
        }
        storeProperties(properties);
    }

    private static String escape(final String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- content

    private void get(final HttpExchange exchange, final Path path, final boolean headOnly) throws IOException
    {
        body(exchange);
        if (!Files.exists(path))
        {
            send(exchange, 404, null);
            return;
        }
        if (Files.isDirectory(path))
        {
            exchange.getResponseHeaders().set("Allow", "OPTIONS, PROPFIND, PROPPATCH, MKCOL, DELETE, COPY, MOVE");
            send(exchange, 405, null);
            return;
        }
        final String type = Files.probeContentType(path);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
            Files.getLastModifiedTime(path).toInstant().atOffset(ZoneOffset.UTC)));
        if (headOnly)
        {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(path)));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        final long size = Files.size(path);
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        if (size > 0)
        {
            try (OutputStream out = exchange.getResponseBody())
            {
                Files.copy(path, out);
            }
        }
    }

    private void put(final HttpExchange exchange, final Path path) throws IOException
    {
        final byte[] content = body(exchange);
        if (Files.isDirectory(path))
        {
            send(exchange, 405, null);
            return;
        }
        if (!Files.isDirectory(path.getParent()))
        {
            send(exchange, 409, null);
            return;
        }
        final boolean existed = Files.exists(path);
        if (existed && "*".equals(exchange.getRequestHeaders().getFirst("If-None-Match")))
        {
            send(exchange, 412, null);
            return;
        }
        Files.write(path, content);
        send(exchange, existed ? 204 : 201, null);
    }

    private void mkcol(final HttpExchange exchange, final Path path) throws IOException
    {
        if (body(exchange).length > 0)
        {
            send(exchange, 415, null);
            return;
        }
        if (Files.exists(path))
        {
            send(exchange, 405, null);
            return;
        }
        if (!Files.isDirectory(path.getParent()))
        {
            send(exchange, 409, null);
            return;
        }
        Files.createDirectory(path);
        send(exchange, 201, null);
    }

    private void delete(final HttpExchange exchange, final Path path) throws IOException
    {
        body(exchange);
        if (!Files.exists(path) || path.equals(_root))
        {
            send(exchange, path.equals(_root) ? 403 : 404, null);
            return;
        }
        deleteTree(path);
        moveProperties(path, null, false);
        send(exchange, 204, null);
    }

    private static void deleteTree(final Path path) throws IOException
    {
        if (Files.isDirectory(path))
        {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(path))
            {
                for (final Path child : stream)
                {
                    deleteTree(child);
                }
            }
        }
        Files.delete(path);
    }

    private void copyOrMove(final HttpExchange exchange, final Path path, final boolean move) throws IOException
    {
        body(exchange);
        final String destination = exchange.getRequestHeaders().getFirst("Destination");
        if (!Files.exists(path))
        {
            send(exchange, 404, null);
            return;
        }
        if (destination == null)
        {
            send(exchange, 400, "Destination missing");
            return;
        }
        final Path target;
        try
        {
            target = resolve(new URI(destination).getRawPath());
        }
        catch (URISyntaxException e)
        {
            send(exchange, 400, e.getMessage());
            return;
        }
        if (target == null || target.equals(path) || target.startsWith(path))
        {
            send(exchange, 403, null);
            return;
        }
        if (!Files.isDirectory(target.getParent()))
        {
            send(exchange, 409, null);
            return;
        }
        final boolean existed = Files.exists(target);
        if (existed)
        {
            if ("F".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Overwrite")))
            {
                send(exchange, 412, null);
                return;
            }
            deleteTree(target);
            moveProperties(target, null, false);
        }
        if (move)
        {
            Files.move(path, target);
        }
        else
        {
            // The copy always takes the whole tree and ignores any Depth header. Under the WebDAV
            // standard, COPY of a collection with Depth 0 makes only the collection and its
            // properties, without its members.
            copyTree(path, target);
        }
        moveProperties(path, target, !move);
        send(exchange, existed ? 204 : 201, null);
    }

    private static void copyTree(final Path from, final Path to) throws IOException
    {
        if (Files.isDirectory(from))
        {
            Files.createDirectory(to);
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(from))
            {
                for (final Path child : stream)
                {
                    copyTree(child, to.resolve(child.getFileName().toString()));
                }
            }
        }
        else
        {
            Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }
}

/*
 * Reads and writes the lookup service's mappings document as a UTF-8 XML file. getInstance picks
 * the path from a system property or else the user's home folder, and the returned reader yields
 * an empty Mappings document until a first write creates the file.
 */
package com.ralnoro.services.information.metadata.lookup.io;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.w3c.dom.Document;

/**
 * Makes the reader and writer of the mappings document: a file, the system property
 * com.ralnoro.svcs.mapping.File or else mappings.xml in the user's home folder.
 */
@Deprecated
public final class IOFactory
{
    /** The system property naming the mappings file. */
    public static final String FILE_PROPERTY = "com.ralnoro.svcs.mapping.File";

    /**
     * Parsed in place of the file while the file does not exist, so a first read gets a root
     * element with no mappings under it.
     */
    private static final String EMPTY = "<Mappings/>";

    private IOFactory()
    {
    }

    public static IOInterface getInstance()
    {
        final String name = System.getProperty(FILE_PROPERTY);
        // Each call reads the property again, so changing it affects only readers made afterwards.
        return new FileIO(name != null ? Paths.get(name) : Paths.get(System.getProperty("user.home"), "mappings.xml"));
    }

    /** The mappings document in a file. */
    private static final class FileIO implements IOInterface
    {
        private final Path _file;

        FileIO(final Path file)
        {
            _file = file;
        }

        public Document extractDocument(final UserContextInterface user)
        {
            try
            {
                return XMLUtil.convertStringToDocument(Files.exists(_file)
                    ? new String(Files.readAllBytes(_file), StandardCharsets.UTF_8) : EMPTY);
            }
            catch (IOException e)
            {
                // I/O failures are rethrown unchecked because the interface methods declare no
                // checked exceptions.
                throw new UncheckedIOException(e);
            }
        }

        public void persistDocument(final UserContextInterface user, final Document document)
        {
            try
            {
                Files.write(_file, XMLUtil.convertNodeToString(document.getDocumentElement()).getBytes(StandardCharsets.UTF_8));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
    }
}

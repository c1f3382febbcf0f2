package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.IOUtil;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import javax.xml.transform.TransformerException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;

//=============================================================================
/**
 * A SoftwareComponent import file, containing metadata describing what is
 * to be imported into a repository. The metadata file can optionally be
 * renamed as part of import process.
 */
//=============================================================================
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ServiceDeploymentImportFile
{
    //--------------------------------------------------------------------
    //              P R I V A T E    C O N S T A N T S 
    //--------------------------------------------------------------------
    /**
     * Name of XSL file used to get service deployments from metadata.
     * 
     */
    private static final String XSL_GET_SERVICE_DEPLOYMENT_NAMES_METADATA = "XSL_importServiceDeploymentGetNamesMetadata.xsl";

    /**
     * Token in the XSL file used by renameServiceDeployment, replaced with
     * the new software component name.
     */
    private static final String XSL_TOKEN_SOFTWARECOMPONENT_NAME = "%SoftwareComponent.Name%"; 


    //--------------------------------------------------------------------
    //              P R I V A T E    V A R I A B L E S 
    //--------------------------------------------------------------------
    /**
     * Location of metadata describing what is to be imported, or a temporary 
     * Location.
     */
    private File _importFile;

    /**
     * Boolean to determine if the specified file is temporary.
     */
    private boolean _isTemporaryFile;  

    /**
     * Original name of software component inside service.
     */
    private String _origName;

    /**
     * New name of software component inside service.
     */
    private String _newName;

    /**
     * Service deployment names found in the import file.
     */
    private Set<String> _serviceDeployments;

    /**
     * Boolean to determine if service deployment names (if any) have already 
     * been processed.
     */
    private boolean _hasBeenProcessed;  

    /**
     * Cached metadata read from the import file, renamed if a new name was set.
     */
    private String _metadata;
    //--------------------------------------------------------------------
    //               P U B L I C    M E T H O D S
    //--------------------------------------------------------------------
    //-------------------------------------------------------------------------
    /**
     * Constructor based on a file.
     *
     * @param importFile Location of a service deployment definition metadata
     *
     * @throws IllegalArgumentException If specified <i>importFile</i> is null
     * @throws IllegalArgumentException If metadata in file can not be read.
     * @throws IllegalArgumentException If metadata in file contains more than
     *                                  1 service deployment
     * @throws IllegalArgumentException If metadata in file is invalid
     */
    //-------------------------------------------------------------------------
    public ServiceDeploymentImportFile  (final File importFile) 
                                        throws IllegalArgumentException
    {
        setFile( importFile, false);
    }

    //-------------------------------------------------------------------------
    /**
     * Constructor based on an InputStream.
     * 
     * @param inputStream InputStream to import from
     * 
     * @throws IllegalArgumentException If specified <i>inputStream</i> is null
     * @throws IllegalArgumentException If metadata from inputStream can not be read.
     * @throws IllegalArgumentException If metadata from inputStream contains more
     *                                  than 1 service deployment
     * @throws IllegalArgumentException If metadata in file is invalid
     */
    //-------------------------------------------------------------------------
    public ServiceDeploymentImportFile  ( final InputStream inputStream)
                                        throws IllegalArgumentException
    {
        setInputStream( inputStream);
    }

    //-------------------------------------------------------------------------      
    /**
     * Get the location of metadata describing what is to be imported to metadata
     * server repository.
     * 
     * @return The location of service deployment metadata file
     */
    //-------------------------------------------------------------------------
    public final File getFile() 
    {
        // Returns null after destroy() has removed a temporary file.
        return _importFile;
    }

    //-------------------------------------------------------------------------      
    /**
     * Delete the metadata file if it is temporary.
     */
    //-------------------------------------------------------------------------
    public void destroy()
    {
        // Only files created from an InputStream are deleted. A File passed by the caller is never
        // removed by this class.
        if( _isTemporaryFile && _importFile != null)
        {
            try
            {
                // The return value of delete() is ignored. The file may remain until the
                // deleteOnExit registration made in setInputStream.
                _importFile.delete();
            }
            finally
            {
                // The reference is cleared even if delete() throws, so getFile() returns null
                // after destroy().
                _importFile = null;
            }
        }
    }

    //-------------------------------------------------------------------------      
    /**
     * Copy a UTF-8 InputStream into a temporary file and use that file as
     * the import file.
     *
     * @param inputStream An InputStream from a service deployment metadata file.
     *
     * @throws IllegalArgumentException If <i>inputStream</i> is null, can not be
     *                                  read, or contains invalid metadata
     */
    //-------------------------------------------------------------------------
    private final void setInputStream( final InputStream inputStream)
                                       throws IllegalArgumentException
    {
        if( inputStream == null)
        {
            throw new IllegalArgumentException( RB.getStringResource( "ServiceDeploymentImportFile.mustSpecifyInputStream.ex.txt"));
        }

        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;

        try
        {
            final File file = File.createTempFile( "svc_import_file", ".xml");
            // The file is registered for deletion at JVM exit as soon as it exists, so it is
            // removed even if a later step throws. destroy() can delete it earlier.
            file.deleteOnExit();

            final String metadataXML = IOUtil.getStringUsingEncoding( inputStream, "utf-8");

            // write the data back to the file
            outputStreamWriter = new OutputStreamWriter( new FileOutputStream( file), "utf-8");
            bufferedWriter = new BufferedWriter( outputStreamWriter);
            bufferedWriter.write( metadataXML);
            bufferedWriter.flush();

            // The temporary file is validated like any caller-supplied file. It is passed as
            // deletable, so destroy() will remove it.
            setFile( file, true);
        }
        // UnsupportedEncodingException is a subclass of IOException
        catch( IOException ex)
        {
            // Read, write and encoding failures are reported as IllegalArgumentException, matching
            // the constructor's contract.
            throw new IllegalArgumentException( ex.getLocalizedMessage());
        }
        catch( ServiceException ex)
        {
            throw new IllegalArgumentException( ex.getLocalizedMessage());
        }
        finally
        {
            // try to close outputStreamWriter only if the parent didn't close
            if( bufferedWriter != null)
            {
                try
                {
                    bufferedWriter.close();
                }
                catch( IOException ex)
                {
                    bufferedWriter = null;
                    // Close failures are logged at ERROR here because this stream was writing
                    // data. The read-only streams elsewhere log at WARN.
                    logIOCloseException( Level.ERROR, ex);
                }
            }
            else
            {
                if( outputStreamWriter != null)
                {
                    try
                    {
                        outputStreamWriter.close();
                    }
                    catch( IOException ex)
                    {
                        outputStreamWriter = null;
                        logIOCloseException( Level.ERROR, ex);
                    }
                }
            }
        }
    }

    //-------------------------------------------------------------------------      
    /**
     * Given a UTF-8 file, determine the single service deployment definition 
     * metadata imported, if any.
     *
     * @param importFile A      service deployment metadata file.
     * @param isOKToDeleteFile  Boolean, true if <i>importFile</i> is temporary,
     *                          and OK to delete when ServiceDeploymentImportFile 
     *                          is finished with the file.
     *                          False if the specified <i>importFile</i> should 
     *                          not be deleted, even if the resource has been 
     *                          disposed.
     * 
     * @throws IllegalArgumentException If specified <i>importFile</i> is null
     * @throws IllegalArgumentException If metadata in file can not be read.
     * @throws IllegalArgumentException If metadata in file contains more than
     *                                  1 service deployment
     * @throws IllegalArgumentException If metadata in file is invalid
     */
    //-------------------------------------------------------------------------
    private final void setFile( final File importFile, final boolean isOKToDeleteFile) 
                                throws IllegalArgumentException
    {
        if( importFile == null)
        {
            throw new IllegalArgumentException( RB.getStringResource( "ServiceDeploymentImportFile.nullFile.ex.txt"));
        }

        // Readability is checked first, so an unreadable file gets a message naming its absolute
        // path.
        if( importFile.canRead() == false)
        {
            throw new IllegalArgumentException( Message.format( RB.getResources(), 
                                                                "ServiceDeploymentImportFile.canNotRead.ex.fmt.txt",
                                                                importFile.getAbsolutePath()));
        }

        // validateFile reads and parses the whole file once. The name lookup below reads it a
        // second time through getServiceDeploymentSet.
        final ServiceException ex = validateFile( importFile);
        if( ex != null)
        {
            throw new IllegalArgumentException( ex.getLocalizedMessage());
        }

        // The temporary flag and file are set only after validation has passed, so a rejected file
        // is never deleted by destroy().
        _isTemporaryFile = isOKToDeleteFile;
        _importFile = importFile;

        // _importFile must be assigned before this call, because getServiceDeploymentSet reads the
        // field rather than taking the file as an argument. The lookup never returns null; it
        // throws when the file does not hold exactly one name.
        final String name = getServiceDeploymentNameFromFile();
        if( name == null)
        {
            _importFile = null;
            throw new IllegalArgumentException( Message.format( RB.getResources(), 
                                                                "ServiceDeploymentImportFile.noNameInFile.ex.fmt.txt",
                                                                _importFile.getAbsolutePath()));
        }
    }


    //-------------------------------------------------------------------------      
    /**
     * Read the Service Deployment Definition metadata from the import file,
     * renamed if a new service deployment name was set.
     * <p>The result is cached after the first successful call.
     * <p>Method is synchronized.
     *
     * @return add metadata xml of import file
     * 
     * @throws ServiceDeploymentImportException If the metadata can not be read
     *                                          or renamed.
     */
    //-------------------------------------------------------------------------
    public final String getMetadata() 
                               throws ServiceDeploymentImportException
    {
        String metadata = null;

        synchronized( this)
        {
            metadata = _metadata;

            // Once _metadata is set it is returned as is. A later setServiceDeploymentName call
            // has no effect on the text already cached.
            if( _metadata == null)
            {
                InputStream inputStream = null;
                Exception ex = null;

                try
                {
                    // create 1 big string from inputStream
                    inputStream = new FileInputStream( _importFile);
                    String text = IOUtil.getStringUsingEncoding( inputStream, "utf-8");
                    
                    // The XSL rename runs only when a new name was set and differs from the
                    // original name.
                    if( _newName != null  && 
                        Strings.equal( _origName, _newName, false, false) == false)
                    {
                        // rename a Metadata element
                        text = renameServiceDeployment( text, _newName);
                    }

                    _metadata = text;
                    metadata = _metadata;
                }
                catch( ServiceDeploymentImportException serviceDeploymentImportException)
                {
                    throw serviceDeploymentImportException;
                }
                catch( FileNotFoundException cnfex)
                {
                    ex = cnfex;
                }
                catch( ServiceException serviceException)
                {
                    ex = serviceException;
                }
                finally
                {
                    if( inputStream != null)
                    {
                        try
                        {
                            inputStream.close();
                        }
                        catch( IOException closeEx)
                        {
                            logIOCloseException( Level.WARN, closeEx);
                        }
                    }

                    // The failure is raised from the finally block after the input stream has been
                    // closed. The message names the file only while _importFile is still set.
                    if( ex != null)
                    {
                        String msg;

                        if( _importFile == null)
                        {
                            msg = RB.getStringResource( "ServiceDeploymentImportFile.unableToObtainAddMetadataFromFile.ex.txt");
                        }
                        else
                        {
                            msg = Message.format( RB.getResources(), 
                                                  "ServiceDeploymentImportFile.unableToObtainAddMetadataFromFile.ex.fmt.txt",
                                                  _importFile.getName());
                        }

                        LogManager.getLogger( ServiceDeploymentImportFile.class).error( msg, ex);
                        throw new ServiceDeploymentImportException( ex, msg);
                    }
                }
            }
        }

        return metadata;
    }


    //-------------------------------------------------------------------------
    /**
     * Utility to rename a Software Component element in a metadata string.
     *
     * @param inputXML A string of metadata
     * @param newServiceDeploymentName New name for the software component 
     *
     * @return metadata with renamed software component
     * 
     *  @throws IllegalArgumentException If software component name is null or 
     *                                   contains invalid characters.
     *  @throws ServiceException If transformation fails.
     */
    //-------------------------------------------------------------------------
    public static final String  renameServiceDeployment( final String inputXML, 
                                                         final String newServiceDeploymentName)
                                                         throws IllegalArgumentException,
                                                                ServiceException
    {
        // Null, empty and whitespace-only input is rejected before the new name is validated.
        if( inputXML == null || inputXML.trim().length() == 0)
        {
            throw new IllegalArgumentException( RB.getStringResource( "ServiceDeploymentImportFile.invalidXML.ex.txt"));
        }

        // new name can not be null, and must contain valid characters
        final String newName = ServiceDeployments.validateServiceDeploymentName( newServiceDeploymentName);
        String outputXML = null;

        try
        {
            // The validated name is passed through XMLUtil.normalize before it is inserted into
            // the XSL text.
            final String swcName = XMLUtil.normalize( newName);
            // The template is expected to contain XSL_TOKEN_SOFTWARECOMPONENT_NAME. replaceFirst
            // substitutes only its first occurrence; the name is quoted so that a '$' or '\' in
            // it is taken literally.
            String xsl = IOUtil.getStringFromResourceUsingEncoding( ServiceDeploymentImportFile.class,
                                                                    "XSL_replaceSoftwareComponentName.xsl",
                                                                    "utf-8");

            // replace the XSL_TOKEN_SOFTWARECOMPONENT_NAME token with the new name
            xsl = xsl.replaceFirst( XSL_TOKEN_SOFTWARECOMPONENT_NAME, Matcher.quoteReplacement( swcName));
            outputXML = XMLUtil.applyXSL( inputXML, xsl);

            return outputXML;
        }
        catch( TransformerException tex)
        {
            // Transform failures are wrapped in a ServiceException, and the TransformerException
            // is kept as the cause.
            throw new ServiceException( tex, RB.getStringResource( "ServiceDeploymentImportFile.renameServiceDeployment.ex.txt"));
        }
    }


    //-------------------------------------------------------------------------
    /**
     * Get the new name for a Service Deployment if it was set using <i>setServiceDeploymentName</i>.
     * Otherwise the original service deployment name from the definition metadata is returned.
     * 
     * @return The name of the service deployment definition metadata
     */
    //-------------------------------------------------------------------------
    public final String getServiceDeploymentName()
    {
        // A new name set through setServiceDeploymentName takes precedence over the name read from
        // the file.
        return _newName == null ? _origName : _newName;
    }

    //-------------------------------------------------------------------------
    /**
     * Get the name of the Service Deployment found in definition metadata 
     * file.
     * 
     * @return The name of the service deployment definition metadata
     * 
     * @throws IllegalArgumentException If the file does not contain exactly
     *                                  one service deployment
     */
    //-------------------------------------------------------------------------
    private final String getServiceDeploymentNameFromFile()
    {
        String    name   = null;

        final Set<String> set = getServiceDeploymentSet();
        final Object[]    names = set.toArray();

        // Zero names fail here as well as two or more, although the message key speaks of more
        // than one.
        if( names.length != 1)
        {
            throw new IllegalArgumentException( Message.format( RB.getResources(),
                                                                "ServiceDeploymentImportFile.moreThanOneServiceDeploymentInFile.ex.fmt.txt",
                                                                _importFile.getAbsolutePath()));
        }

        // _origName is recorded only after the single name passes validation.
        _origName = ServiceDeployments.validateServiceDeploymentName( (String)names[0]);
        name = _origName;

        return name;
    }

    //-------------------------------------------------------------------------
    /**
     * Set the new name for a Service Deployment. If not specified, the service
     * deployment name from the imported file is used .
     * 
     * @param name New service deployment name.
     * 
     * @throws IllegalArgumentException If specified name is invalid.
     */
    //-------------------------------------------------------------------------
    public final void setServiceDeploymentName( final String name)
    {
        // The name is validated before it is stored, so an invalid name leaves any previous new
        // name unchanged.
        _newName = ServiceDeployments.validateServiceDeploymentName( name);
    }

    //-------------------------------------------------------------------------
    /**
     * Validate a SoftwareComponent import file.
     * 
     * @param file Import file to validate
     * 
     * @return ServiceException if <i>file</i> is invalid. If file is valid,
     *         null is returned.
     */
    //-------------------------------------------------------------------------
    public static final ServiceException validateFile( final File file)
    {
        ServiceException ex = null;

        try
        {
            final Set<String> set = getServiceDeployments( file);

            // Exactly one name is required. An empty set here also covers unreadable metadata,
            // because getServiceDeployments reports read failures as no names.
            if( set.size() == 1 )
            {
                ServiceDeployments.validateServiceDeploymentName( (String)set.iterator().next());
            }
            else
            {
                ex = new ServiceException( Message.format( RB.getResources(),
                                                            "ServiceDeploymentImportFile.invalidFile.ex.fmt.txt",
                                                            file));
            }

            set.clear(); 
        }
        catch( IllegalArgumentException iae) 
        {
            // Failures are returned rather than thrown, so callers can test a file without
            // catching exceptions. A null file arrives here as an IllegalArgumentException.
            ex = new ServiceException( iae, iae.getLocalizedMessage());
        }
        catch( FileNotFoundException fnfe)
        {
            ex = new ServiceException( fnfe, fnfe.getLocalizedMessage());
        }

        return ex;
    }


    //--------------------------------------------------------------------
    //               P R I V A T E    M E T H O D S
    //--------------------------------------------------------------------
    //-------------------------------------------------------------------------      
    /**
     * Given a UTF-8 file, determine the service deployment names it contains,
     * if any.
     *
     * @param importFile A service component import file
     *
     * @return set of service deployment names found in import file. If none, an empty set is returned
     * 
     * @throws IllegalArgumentException If file name specified is null
     * @throws IllegalArgumentException If a service deployment name in the file is invalid.
     * @throws FileNotFoundException If file does not exist
     */
    //-------------------------------------------------------------------------
    private static final Set<String> getServiceDeployments( final File importFile)
                                                            throws IllegalArgumentException,
                                                                   FileNotFoundException
    {
        Set<String>       serviceDeploymentNames = null;

        // Null is rejected before any stream is opened, so the finally block never sees a
        // half-initialised stream.
        if( importFile == null)
        {
            throw new IllegalArgumentException();
        }

        InputStream inputStream = null;

        try
        {
            inputStream = new FileInputStream( importFile);
            serviceDeploymentNames = getServiceDeployments( inputStream);
        }
        finally
        {
            if( inputStream != null)
            {
                try
                {
                    inputStream.close(); 
                }
                catch( IOException ioe)
                {
                    logIOCloseException( Level.WARN, ioe);
                }
            }
        }

        // The result comes from the InputStream overload and is always a set, never null.
        // FileNotFoundException propagates to the caller.
        return serviceDeploymentNames;
    }

    //-------------------------------------------------------------------------      
    /**
     * Given a UTF-8 InputStream from a file, determine the service deployment
     * names in the definition metadata, if any.
     *
     * @param inputStream An InputStream from a service deployment metadata file.
     *
     * @return set of service deployment names; empty if there are none or if
     *         the metadata can not be read or transformed.
     * 
     * @throws IllegalArgumentException If <i>inputStream</i> is null
     * @throws IllegalArgumentException If a service deployment name is invalid
     */
    //-------------------------------------------------------------------------
    private static final Set<String> getServiceDeployments( final InputStream inputStream)
                                                                    throws IllegalArgumentException
    {
        if( inputStream == null)
        {
            // This check cannot be reached from the File overload, because FileInputStream either
            // opens or throws.
            throw new IllegalArgumentException();
        }

        final Set<String> serviceDeployments = new HashSet<String>( 1);
        InputStream resourceInputStream = null;
        Exception ex = null;

        try
        {
            final String inputXml = IOUtil.getStringUsingEncoding( inputStream, 
                                                                   "utf-8" );

            // The resource name has no leading '/', so it is looked up in this class's package. If
            // it is missing, no names are collected and the empty set makes the file fail
            // validation.
            resourceInputStream = ServiceDeploymentImportFile.class.getResourceAsStream( XSL_GET_SERVICE_DEPLOYMENT_NAMES_METADATA);

            if( resourceInputStream != null)
            {
                final String xsl = IOUtil.getStringUsingEncoding( resourceInputStream, 
                                                                  "utf-8" );

                // The stream is closed and cleared as soon as it has been read, so the finally
                // block closes it only when reading failed part way.
                resourceInputStream.close();
                resourceInputStream = null;

                // transform the metadata from the exported metadata 
                // and add service deployment names to set
                final String names = XMLUtil.applyXSL( inputXml, xsl);
                // The XSL output is a '%'-separated list of names. For example "A%B%" gives "A"
                // and "B", and "A%%B" also gives "A" and "B", because StringTokenizer skips empty
                // tokens. A name repeated in the file collapses into one set entry, so it counts
                // as a single deployment.
                final StringTokenizer tokenizer = new StringTokenizer( names, "%");

                while (tokenizer.hasMoreTokens())
                {
                    serviceDeployments.add( ServiceDeployments.validateServiceDeploymentName( tokenizer.nextToken()));
                }
            }
        }
        catch( ServiceException se)
        {
            ex = se;
        }
        catch( TransformerException te)
        {
            ex = te;
        }
        catch( IOException ioe)
        {
            ex = ioe;
        }
        finally
        {
            // Any read or transform failure empties the set, so callers see zero names instead of
            // a partial list. An invalid name from validateServiceDeploymentName is not caught
            // here and propagates to the caller.
            if( ex != null)
            {
                serviceDeployments.removeAll( serviceDeployments);
            }

            if( resourceInputStream != null)
            {
                try
                {
                    resourceInputStream.close();
                }
                catch( IOException closeEx)
                {
                    logIOCloseException( Level.WARN, closeEx);
                }
            }
        }

        return serviceDeployments;
    }

    //-------------------------------------------------------------------------
    /**
     * Get a set of Service Deployment names found in definition metadata file.
     * Only the first time this method is called, the Service Deployment names are 
     * set by processing the data from the specified import file.
     * On all subsequent calls, the stored value of Service Deployment names
     * is returned.
     * 
     * @return Returns the names of the service deployment definition metadata.
     *         An empty set is returned if reading the import file fails.
     */
    //-------------------------------------------------------------------------
    private final Set<String> getServiceDeploymentSet ()
    {
        FileNotFoundException fnfe = null;
        IllegalArgumentException iae = null;

        try
        {
            // Names are cached only after a successful read. On failure _hasBeenProcessed stays
            // false, so the next call reads the file again.
            if( _hasBeenProcessed == false && _importFile != null)
            {
                _serviceDeployments = getServiceDeployments( _importFile);
                _hasBeenProcessed = true;
            }
        }
        catch( FileNotFoundException fex)
        {
            fnfe = fex;
        }
        catch( IllegalArgumentException iaex)
        {
            iae = iaex;
        }
        finally
        {
            // A missing file or an invalid name is swallowed here and reported as an empty set.
            // The caller's count check then turns that into its own IllegalArgumentException.
            if( iae != null || fnfe != null)
            {
                // Return an empty set
               if( _serviceDeployments != null)
               {
                  _serviceDeployments.clear();
               }
               else
               {
                   _serviceDeployments =  Collections.emptySet();
               }
            }
        }

        return _serviceDeployments;
    }

    //-------------------------------------------------------------------------
    /**
     * Log an exception caught during IOStream.close
     * <p>If exception is not null, a fully stack traced message will be logged
     * <p>Method is NOT synchronized.
     * 
     * @param logLevel  The level at which the message should be logged.
     * @param ioex      An IOException from IOStream.close
     */
    //-------------------------------------------------------------------------
    private static final void logIOCloseException( final Level logLevel, final IOException ioex)
    {
        // The caller chooses the level, and the full stack trace of the close failure is logged.
        LogManager.getLogger( ServiceDeploymentImportFile.class).log( logLevel, RB.getStringResource( "IOStream.close.ex.log"), ioex);
    }
}

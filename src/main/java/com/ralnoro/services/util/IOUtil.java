package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;

/**
 * Contains helpful methods for handling input/output in various
 * forms including String, InputStream, etc.
 *
 * <br><br>
 * <i>Note: This class is thread safe.</i>
 *
 */
@SASScope
public class IOUtil {

	// buffer sizes used when reading streams
	private static final int BUFFER_CAPACITY = 200;
	/**
	 * BUFFER_CAPACITY is the starting size of the StringBuilder, which grows as needed.
	 * BUFFER_LENGTH is the number of chars asked for in each read.
	 */
	private static final int BUFFER_LENGTH = 1000;

	// prevent instantiation
	private IOUtil() {}

    /**
    * Gets a resource from the specified Class object. This resource will be scanned
    * into a String and will be returned.
    *
    * @param sourceClass
    *  The source Class from which to obtain the resource.
    *
    * @param resourceName
    *  The resource to obtain from the source Class.
    *
    * @return
    *  A String containing the contents of the specified resource.
    *
    * @exception IllegalArgumentException
    *  Thrown if either of the arguments are null, or if the resource cannot be read.
    */
    public static final String getStringFromResource(final Class sourceClass, final String resourceName)
    throws IllegalArgumentException {
        // A resource that does not exist gives a null stream. getString turns the resulting
        // ServiceException into an IllegalArgumentException.
        if (sourceClass == null || resourceName == null)
            throw new IllegalArgumentException();

        // since our argument checking has passed, call the getString() method
        return getString(sourceClass.getResourceAsStream(resourceName));
    }

    /**
    * Gets a resource from the specified Class object. This resource will be scanned
    * into a String and will be returned.
     * <p>
     * This method acts like {@link #getStringFromResource(Class, String)} except that 
     * the reader stream will be buffered using the specified charset encoding.
     *
     * @param sourceClass
     *  The source Class from which to obtain the resource.
     *
     * @param resourceName
     *  The resource to obtain from the source Class.
     *
     * @param charsetEncoding
     *  String representing charset encoding to be used in buffering the reader stream. 
     *  May be null.
     *
     * @return
     *  A String containing the contents of the specified resource.
     *
     * @exception ServiceException
     *  Thrown if there is difficulty obtaining an inputstream based on the resource name.
     *
     * @exception IllegalArgumentException
     *  Thrown if either of the required arguments are null.
    */
    public static final String getStringFromResourceUsingEncoding(final Class sourceClass, final String resourceName, final String charsetEncoding)
    throws ServiceException {
        // Null arguments throw IllegalArgumentException, even though a missing resource throws
        // ServiceException.
        if (sourceClass == null || resourceName == null)
            throw new IllegalArgumentException();

        String value = null;

        // since our argument checking has passed, call the getString() method
        // that takes an input stream and remember to close the stream afterwards.
        InputStream inputStream = null;
        try {
            inputStream = sourceClass.getResourceAsStream(resourceName);

            // exception if this is null
            if(inputStream==null)
                throw new ServiceException(Message.format(RB.getResources(), "IOUtil.invalidInputSource.ex.fmt.txt", resourceName));

            // Closing the reader inside that call also closes this stream, so the close in the
            // finally block runs on a stream that is already closed.
            value = getStringUsingEncoding(inputStream, charsetEncoding);
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (java.io.IOException e) {
                    // the cause of this exception is not spelled out, and
                    // since the intent of this method was to return the string
                    // we only log this error
                    LogManager.getLogger(IOUtil.class).error(RB.getStringResource("IOUtil.closeIO.ex.txt"), e);
                }
            }
        }

        return value;
    }

    /**
    * Converts an InputStream into a String.
    *
    * <i>Note: The stream is closed once it has been read.</i>
    *
    * @param inputStream
    *  The inputStream to convert to a string.
    *
    * @return
    *  The inputStream converted to a String.
    *
    * @exception IllegalArgumentException
    *  Thrown if the argument is null or the stream cannot be read.
    */
    public static final String getString(final InputStream inputStream)
    throws IllegalArgumentException {

        // get data
        String value = null;
        try {
            // A null encoding selects the platform default charset.
            value = getStringUsingEncoding(inputStream, null);
        }
        catch( ServiceException e ) {
            // Only the localized message is carried over, not the original exception.
            throw new IllegalArgumentException( e.getLocalizedMessage() );
        }

        // return it
        return value;
    }

    /**
    * Converts an InputStream into a String. If the character encoding is provided, then the reader
    * is created using the encoding.
    *
    * <i>Note: The stream is closed once it has been read.</i>
    *
    * @param inputStream
    *  The inputStream to convert to a string.
    *
    * @param charsetEncoding
    *  String representing the charset encoding to use with the reader. May be null.
    *
    * @return
    *  The inputStream converted to a String.
    *
    * @exception ServiceException
    *  Thrown if there is difficulty reading from the stream or invalid values are supplied.
    */
    public static final String getStringUsingEncoding(final InputStream inputStream, final String charsetEncoding)
    throws ServiceException {

        // check the arguments.
        if (inputStream == null)
            throw new ServiceException(RB.getStringResource("IOUtil.nullInputStream.ex.txt"));

        String string = null;
        // just read from it, using a buffer, and return our string.
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuffer = new StringBuilder(BUFFER_CAPACITY);
            
            // If the encoding is null, use the default
            bufferedReader = (charsetEncoding==null) ? new BufferedReader(new InputStreamReader(inputStream)) : new BufferedReader(new InputStreamReader(inputStream,charsetEncoding));
            
            if (bufferedReader != null) {
                char[] charBuf = new char[BUFFER_LENGTH];
                // read returns -1 at end of stream. For example, 2500 chars are read as 1000, 1000
                // and 500, and the next call returns -1.
                int numChars = bufferedReader.read(charBuf, 0, BUFFER_LENGTH);
                while (numChars > 0) {
                    stringBuffer.append(charBuf, 0, numChars);
                    numChars = bufferedReader.read(charBuf, 0, BUFFER_LENGTH);
                }
                // This reader is closed here and again in finally. A second close on a
                // BufferedReader has no effect.
                bufferedReader.close();
            }
            string = stringBuffer.toString();
        }
        catch (java.io.IOException e) {
            // The IOException is kept as the cause of the ServiceException.
            throw new ServiceException(e, e.getLocalizedMessage());
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (java.io.IOException e) {
                    // the cause of this exception is not spelled out, and
                    // since the intent of this method was to return the string
                    // we only log this error
                    LogManager.getLogger(IOUtil.class).error(RB.getStringResource("IOUtil.closeIO.ex.txt"), e);
                }
            }
        }

        return string;
    }
}

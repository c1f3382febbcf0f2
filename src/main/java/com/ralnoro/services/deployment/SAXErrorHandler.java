package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class provides an XML SAX parser handler. The handler stores any XML
 * parse exceptions that occur during parsing and has an optional logger that
 * it can use to report exceptions as they're detected.
 */
@SASScope
public final class SAXErrorHandler extends DefaultHandler
{
   private final Logger _logger;
   /**
    * This holds warnings, errors and fatal errors in the order they were reported, until
    * clearExceptions is called.
    */
   private final List<SAXParseException> _exceptions = new ArrayList<SAXParseException>(5);

   /**
    * Constructs an instance of the <code>SAXErrorHandler</code> with the
    * specified logger.
    *
    * @param logger Specifies a logger for reporting exceptions detected during 
    * a parse.
    */
   public SAXErrorHandler(final Logger logger)
   {
      _logger = logger;
   }

   /**
    * Overrides the error method to store exceptions and pass them to the
    * appropriate method.
    *
    * @param exception Specifies the exception object encountered during the
    * parse.
    * @exception SAXException thrown for parse errors.
    */
   @Override
   public void error(final SAXParseException exception)
      throws SAXException
   {
      // Every severity is only recorded, never thrown.
      handleException(exception);
   }

   /**
    * Overrides the fatalError method to store exceptions and pass them to the
    * appropriate method.
    *
    * @param exception Specifies the exception object encountered during the
    * parse.
    * @exception SAXException thrown for parse errors.
    */
   @Override
   public void fatalError(final SAXParseException exception)
      throws SAXException
   {
      // DefaultHandler throws on a fatal error, but this override only records it. Callers must
      // check getExceptions after parsing.
      handleException(exception);
   }

   /**
    * Overrides the warning method to store exceptions and pass them to the
    * appropriate method.
    *
    * @param exception Specifies the exception object encountered during the
    * parse.
    * @exception SAXException thrown for parse errors.
    */
   @Override
   public void warning(final SAXParseException exception)
      throws SAXException
   {
      handleException(exception);
   }

   /**
    * Gets a list of SAXParseExceptions encountered during parsing.
    *
    * @return List containing instances of SAXParseException.
    */
   public List<SAXParseException> getExceptions()
   {
      // This returns a copy, so changes made by callers do not affect the stored list.
      return new ArrayList<SAXParseException>(_exceptions);
   }

   /**
    * Clears the list of SAXParseExceptions.
    */
   public void clearExceptions()
   {
      _exceptions.clear();
   }

   /**
    * Helper to handle parse errors.
    *
    * @param exception Specifies the exception object encountered during the
    * parse.
    */
   private void handleException(final SAXParseException exception)
   {
      _exceptions.add(exception);

      // The logger is optional. A null logger, or debug level being off, still records the
      // exception but logs nothing.
      if (_logger != null && _logger.isDebugEnabled())
      {
         _logger.debug(
            RB.getStringResource("DeploymentStrategy.parse.ex.txt"),
            exception);
      }
   }
}

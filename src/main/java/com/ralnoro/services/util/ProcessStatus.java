package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  This class provides a concise summary of the status of the metadata usage.  The status message
 *  is contructed while executing method calls and this information can be logged at a convenient
 *  time to truely reflect what happened. In addition, status from several different
 *  processes can be combined and logged together.
 * <p>
 *  A global status instance can be set, retrieved and cleared through the GlobalStatus methods.
 *
 */

@com.ralnoro.codepolicy.SASScope
public class ProcessStatus
{

    /** Status indicating process was successful. */
    public static final int SUCCESS = 0;

    /** Status indicating process was warning. */
    public static final int WARNING = 4;

    /** Status indicating process completed with errors. */
    public static final int ERROR = 8;

    /** Records the status value of this  status object. */
    private int _status = SUCCESS;

    /** Records the information messages associated with this process. */
    private Map _infos = new HashMap (10);

    /** Records the warning messages associated with this process. */
    private Map _warnings = new HashMap (10);

    /** Records the error messages associated with this process. */
    private Map _errors = new HashMap (10);

    /** Records the exceptions associated with this process. */
    private Map _exceptions = new HashMap (10);

    /** The logger used to log messages. */
    private Logger _logger = null;

    /**
     *  The object identifier, the name of the object being processed that this status record corresponds to.
     *  This naming will help provide information to the user who may want to identify the
     *  impacted object.
     */
    private String _objectIdentifier;

    /** The global process status object. */
    private static ProcessStatus _globalInstance = null;

    /**
     * The constructor.
     *
     * @param logger the Logger instance to use when logging messages.
     * @param objectIdentifier the identifer to use when referencing the object for which this status is constructed
     */
    public ProcessStatus(Logger logger, String objectIdentifier)
    {
        // Both arguments are required, so _logger and _objectIdentifier are never null after
        // construction.
        if (logger == null)
        {
            throw new IllegalArgumentException(
                    "Logger must be specified.");
        }
        _logger = logger;

        if (objectIdentifier == null)
        {
            throw new IllegalArgumentException(
                    "Object identifier must be specified");
        }
        _objectIdentifier = objectIdentifier;
    }

    /**
     * Adds an info message to this object.
     *
     * @param message the message to add
     */
    public void addInfo(final String message)
    {
        // Messages added without a path are filed under this instance's identifier. logStatus
        // prints those without a path prefix.
        addInfo(this._objectIdentifier, message);
    }

    /**
     * Adds an info message to this object.
     *
     * @param objectPath the path identifying the object for which the message is generated
     * @param message the message to add
     */
    public void addInfo(final String objectPath, final String message)
    {
        addMessage(_infos, objectPath, message);
    }

    /**
     * Adds a warning message to this object.
     *
     * @param message the message to add
     */
    public void addWarning(final String message)
    {
        addWarning(this._objectIdentifier, message);
    }

    /**
     * Adds an warning message to this object.
     *
     * @param objectPath the path identifying the object for which the message is generated
     * @param message the message to add
     */
    public void addWarning(final String objectPath, final String message)
    {
        // Warnings and errors raise the status flag. Infos never change it, so an instance with
        // only infos still counts as successful.
        setStatus(WARNING);
        addMessage(_warnings, objectPath, message);
    }

    /**
     * Adds an error message to this object.
     *
     * @param message the message to add
     */
    public void addError(final String message)
    {
        addError(this._objectIdentifier, message);
    }

    /**
     * Adds an error message to this object.
     *
     * @param objectPath the path identifying the object for which the message is generated
     * @param message the message to add
     */
    public void addError(final String objectPath, final String message)
    {
        setStatus(ERROR);
        addMessage(_errors, objectPath, message);
    }

    /**
     * Adds an exception to this object.
     *
     * @param objectPath the path identifying the object for which the message is generated
     * @param e the exception to store
     */
    public synchronized void addErrorException(final String objectPath, final Throwable e)
    {
        setStatus(ERROR);
        // Exceptions are kept one per path. A second exception for the same path replaces the
        // first, unlike messages, which accumulate.
        _exceptions.put(objectPath, e);
    }

    /**
     * The method that adds a message to the list of messages.
     *
     * @param messageMap the map to add the message to
     * @param objectPath the path identifying the object for which the message is generated
     * @param message the message to add
     */
    private synchronized void addMessage(final Map messageMap, final String objectPath, final String message)
    {
        // The list for a path is created on first use. Duplicate messages are kept, and each
        // path's messages keep their insertion order. The order of paths follows HashMap
        // iteration, not insertion.
        List messages = (List) messageMap.get(objectPath);
        if (messages == null)
        {
            messages = new ArrayList ();
            messageMap.put(objectPath, messages);
        }
        messages.add(message);
    }

    /**
     * Set the status value thread safe, since work my be being done on different threads.
     *
     * @param status the status value to set
     */
    private synchronized void setStatus(final int status)
    {
        // Statuses combine by bitwise OR, so a flag once set is never cleared. WARNING (4) then
        // ERROR (8) gives 12, for which hasWarnings() and hasErrors() are both true and
        // isSuccessful() is false.
        _status |= status;
    }

    /**
     *  Logs the status collected using the logger then passed into the constructor.  If a
     *  logger was not provided, the method will simply return.
     *
     */
    public void logStatus()
    {
        if (_logger != null)
        {
            logStatus(_logger);
        }
    }

    /**
     *  Logs the status with the specified logger.
     *
     * @param logger the logger instance to use when logging messages.
     */
    public void logStatus(final Logger logger)
    {
        // The success line depends only on the status flags, so info messages can still follow it.
        if (isSuccessful())
        {
            logger.info(
                Message.format(RB.getStringResource("ProcessStatus.SuccessMessage.fmt.txt"), _objectIdentifier));
        }

        if (hasInfos())
        {

            logger.info(
                Message.format(RB.getStringResource("ProcessStatus.InfosFollowMessage.fmt.txt"), _objectIdentifier));
            Iterator wIter = _infos.keySet().iterator();

            while (wIter.hasNext())
            {
                String objectId = (String) wIter.next();
                List messages = (List) _infos.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    // Messages filed under this instance's own identifier are logged without it.
                    // Messages for other paths, such as those merged by addStatus(), name their
                    // path.
                    if (objectId.equals(_objectIdentifier))
                    {
                        logger.info(
                            Message.format(
                                RB.getStringResource("ProcessStatus.infomessagecontent.fmt.txt"),
                                message));
                    }
                    else
                    {
                        logger.info(
                            Message.format(
                                RB.getStringResource("ProcessStatus.infomessagecontentfrObj.fmt.txt"),
                                objectId,
                                message));
                    }
                }
            }
        }

        if (hasWarnings())
        {

            logger.warn(
                Message.format(RB.getStringResource("ProcessStatus.WarningsFollowMessage.fmt.txt"), _objectIdentifier));
            Iterator wIter = _warnings.keySet().iterator();

            while (wIter.hasNext())
            {
                String objectId = (String) wIter.next();
                List messages = (List) _warnings.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    if (objectId.equals(_objectIdentifier))
                    {
                        logger.warn(
                            Message.format(
                                RB.getStringResource("ProcessStatus.warningmessagecontent.fmt.txt"),
                                message));
                    }
                    else
                    {
                        logger.warn(
                            Message.format(
                                RB.getStringResource("ProcessStatus.warningmessagecontentfrObj.fmt.txt"),
                                objectId,
                                message));
                    }
                }
            }
        }

        if (hasErrors())
        {
            logger.error(
                Message.format(RB.getStringResource("ProcessStatus.ErrorsFollowMessage.fmt.txt"), _objectIdentifier));
            Iterator eIter = _errors.keySet().iterator();

            while (eIter.hasNext())
            {
                String objectId = (String) eIter.next();
                List messages = (List) _errors.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    if (objectId.equals(_objectIdentifier))
                    {
                        logger.error(
                            Message.format(
                                RB.getStringResource("ProcessStatus.errormessagecontent.fmt.txt"),
                                message));
                    }
                    else
                    {
                        logger.error(
                            Message.format(
                                RB.getStringResource("ProcessStatus.errormessagecontentfrObj.fmt.txt"),
                                objectId,
                                message));
                    }
                }
            }

            // Exceptions are logged only inside the error block. addErrorException() always sets
            // ERROR, so every stored exception is reached here.
            Iterator exceptionIter = this._exceptions.keySet().iterator();
            while (exceptionIter.hasNext())
            {
                String object = (String) exceptionIter.next();
                Throwable e = (Throwable) this._exceptions.get(object);
                Throwable processException = e;
                // Only one level is unwrapped. When a direct cause exists, it supplies the message
                // and stack trace in place of the wrapper.
                if (e.getCause() != null)
                {
                    processException = e.getCause();
                }

                logger.error(
                    Message.format(
                        RB.getStringResource("ProcessStatus.exceptionMessage.fmt.txt"),
                        object,
                        processException.getLocalizedMessage()),
                    processException);
            }

        }
    }

    /**
     *  Answers the question if this instance has any info messages.
     *  @return true if this status has info messages stored.
     */
    private boolean hasInfos()
    {
        boolean returnValue = false;

        if (_infos.size() > 0)
        {
            returnValue = true;
        }
        return (returnValue);
    }

    /**
     *  Answers the question of whether the associated process is successful.
     *  @return true if this process was SUCCESS status, otherwise it was not
     */
    public boolean isSuccessful()
    {
        return _status == SUCCESS;
    }

    /**
     *  Answers the question of whether the associated process has warnings.
     *  @return true if this process was WARNING status, otherwise it was not
     */
    public boolean hasWarnings()
    {
        // Tests the flag, not the warning map. Within this class the flag is set only together
        // with a warning message, including through addStatus().
        return (_status & WARNING) > 0;
    }

    /**
     *  Answers the question if this instance has any error messages.
     *  @return true if this status has error messages stored.
     */
    public boolean hasErrors()
    {
        // ERROR can come from addErrorException() alone. This may therefore be true with no error
        // messages, only stored exceptions.
        return (_status & ERROR) > 0;
    }

    /**
     *  Provides access to the current status value for this process (this combines the
     *  status values of all methods where this instance is used with a bitwise OR).
     *  @return The value of the current status.
     */
    public int getStatus()
    {
        return _status;
    }

    /**
     * This function addes the status information from the given ProcessStatus instance into this instance.
     *
     * @param newStatus The status instance to add.
     */
    public void addStatus(final ProcessStatus newStatus)
    {
        // The other instance's flags are ORed in first. Its messages are then appended to this
        // instance's lists per path, and its exceptions replace any this instance holds for the
        // same path. The re-adding calls set the same flags again, which OR leaves unchanged.
        setStatus(newStatus._status);
        {
            Iterator infoIter = newStatus._infos.keySet().iterator();
            while (infoIter.hasNext())
            {
                String objectId = (String) infoIter.next();
                List messages = (List) newStatus._infos.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    addInfo(objectId, message);
                }
            }
        }

        {
            Iterator warningIter = newStatus._warnings.keySet().iterator();
            while (warningIter.hasNext())
            {
                String objectId = (String) warningIter.next();
                List messages = (List) newStatus._warnings.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    addWarning(objectId, message);
                }
            }
        }

        {
            Iterator errorIter = newStatus._errors.keySet().iterator();
            while (errorIter.hasNext())
            {
                String objectId = (String) errorIter.next();
                List messages = (List) newStatus._errors.get(objectId);
                Iterator messIter = messages.iterator();
                while (messIter.hasNext())
                {
                    String message = (String) messIter.next();
                    addError(objectId, message);
                }
            }
        }

        {
            Iterator exceptionIter = newStatus._exceptions.keySet().iterator();
            while (exceptionIter.hasNext())
            {
                String objectId = (String) exceptionIter.next();
                Throwable t = (Throwable) newStatus._exceptions.get(objectId);
                addErrorException(objectId, t);
            }
        }
    }

    /**
     * Clear the global status object.
     * @return whether the status was cleared or not.
     */
    public static boolean clearGlobalStatus()
    {
        boolean bCleared = false;

        // Returns true only if an instance was actually dropped.
        if (_globalInstance != null)
        {
            _globalInstance = null;
            bCleared = true;
        }

        return bCleared;
    }

    /**
     * Set the global status object.
     * @param newGlobal the new global status
     * @return whether a previous global status was cleared or not
     */
    public static boolean setGlobalStatus(final ProcessStatus newGlobal)
    {
        // Passing null behaves like clearGlobalStatus(). The result tells whether a previous
        // instance was replaced.
        boolean bCleared = clearGlobalStatus();
        _globalInstance = newGlobal;
        return bCleared;
    }

    /**
     * Get the global status instance.
     * @return the global status object.
     */
    public static ProcessStatus getGlobalStatus()
    {
        return _globalInstance;
    }

    /**
     * Function to generate a meaningful logging string from an MdObject instance.
     * If the object has a public type, the object path is used,
     * otherwise, the name and ID will simply be concatenated.
     * @param root the metadata object to name
     * @return the logging name, or an empty string if it could not be determined
     */
    public static String generateLoggingName(final CMetadata root)
    {
        // The result stays empty only if getName() or getId() throws. Once those succeed, a
        // failure in the path lookup leaves the "<name>:<id>" form.
        String returnValue = "";
        try
        {
            returnValue = root.getName() + ":" + root.getId();
            if (root instanceof PrimaryType)
            {
                PrimaryType type = (PrimaryType) root;
                String publicType = type.getPublicType();
                // Only objects with a non-empty public type are named by their object path.
                if ((publicType != null) && (publicType.length() > 0))
                {
                    returnValue =
                        root
                            .getObjectStore()
                            .getFactory()
                            .getOMIUtil()
                            .getObjectPath((MdObjectStore) root.getObjectStore(), (PrimaryType) root, true);
                }
            }
        }
        catch (RemoteException re)
        {
            // Lookup failures are logged and not rethrown, so callers always get a string back.
            LogManager.getLogger("com.ralnoro.services.util").error(re.getLocalizedMessage(), re);
        }
        catch (MdException e)
        {
            LogManager.getLogger("com.ralnoro.services.util").error(e.getLocalizedMessage(), e);
        }

        return returnValue;
    }
}

/*
 * Declares the remote calls that read and change the constraints kept in a configuration value's
 * XML text store: an enumeration of items, an integer range, a numeric range whose bounds may be
 * exclusive, a selection range and the bounds of a string's length. Most constraints can be
 * written whole, from a Map or from two bounds, or one bound at a time, and read back the same
 * ways. Every call declares ServiceException and RemoteException, so callers must handle both a
 * service failure and a remote one.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.configpersist.EnumerationItem;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A text store that holds the definition of a configuration value as XML: the value's
 * enumeration of allowed items, its integer or numeric range, its selection range and the range
 * of its length.
 */
@SASScope("ALL")
public interface ConfigurationXMLTextStoreInterface extends TextStoreInterface
{
    public void addEnumerationItem(EnumerationItem item) throws ServiceException, RemoteException;

    public List getEnumerationItems() throws ServiceException, RemoteException;

    /**
     * Without a Locale argument, unlike the overload below it.
     */
    public List getEnumerationTextLabels() throws ServiceException, RemoteException;

    public List getEnumerationTextLabels(Locale locale) throws ServiceException, RemoteException;

    public List getEnumerationValues() throws ServiceException, RemoteException;

    public Map getEnumerationValuesLabelsMap(Locale locale) throws ServiceException, RemoteException;

    /**
     * The Map form of the integer range, which setIntegerRange(Map) takes as input.
     */
    public Map getIntegerRange() throws ServiceException, RemoteException;

    /**
     * Returns a primitive int, which has no null to mark an absent value;
     * isIntegerRangeIncrementSet is the query that goes with it.
     */
    public int getIntegerRangeIncrement() throws ServiceException, RemoteException;

    /**
     * Paired with isIntegerRangeMaximumSet, for the same reason as the increment.
     */
    public int getIntegerRangeMaximum() throws ServiceException, RemoteException;

    /**
     * Paired with isIntegerRangeMinimumSet.
     */
    public int getIntegerRangeMinimum() throws ServiceException, RemoteException;

    public Map getNumericRange() throws ServiceException, RemoteException;

    /**
     * Number rather than int, so the numeric range can hold bounds and steps that are not whole
     * numbers, unlike the integer range.
     */
    public Number getNumericRangeIncrement() throws ServiceException, RemoteException;

    public Number getNumericRangeMaximum() throws ServiceException, RemoteException;

    public Number getNumericRangeMinimum() throws ServiceException, RemoteException;

    public Map getSelectionRange() throws ServiceException, RemoteException;

    public int getStringLengthMaximum() throws ServiceException, RemoteException;

    public int getStringLengthMinimum() throws ServiceException, RemoteException;

    public Map getStringLengthRange() throws ServiceException, RemoteException;

    /**
     * Takes a Locale, so labels are compared in one language at a time.
     */
    public boolean hasUniqueTextLabels(Locale locale) throws ServiceException, RemoteException;

    public boolean isEnumerationOthersAllowed() throws ServiceException, RemoteException;

    /**
     * Lets a caller tell an explicit false from a flag that was never written, which the plain
     * boolean getter above cannot show.
     */
    public boolean isEnumerationOthersAllowedSet() throws ServiceException, RemoteException;

    public boolean isIntegerRangeIncrementSet() throws ServiceException, RemoteException;

    public boolean isIntegerRangeMaximumSet() throws ServiceException, RemoteException;

    public boolean isIntegerRangeMinimumSet() throws ServiceException, RemoteException;

    public boolean isNumericRangeIncrementSet() throws ServiceException, RemoteException;

    /**
     * Reads the flag that setNumericRangeMaximumExclusive and setNumericRangeExclusive write.
     */
    public boolean isNumericRangeMaximumExclusive() throws ServiceException, RemoteException;

    public boolean isNumericRangeMaximumSet() throws ServiceException, RemoteException;

    /**
     * Reads the flag that setNumericRangeMinimumExclusive and setNumericRangeExclusive write.
     */
    public boolean isNumericRangeMinimumExclusive() throws ServiceException, RemoteException;

    public boolean isNumericRangeMinimumSet() throws ServiceException, RemoteException;

    public void removeEnumerationItem(EnumerationItem item) throws ServiceException, RemoteException;

    /**
     * Drops the whole integer range, while the numeric range can also lose one bound at a time.
     */
    public void removeIntegerRange() throws ServiceException, RemoteException;

    public void removeNumericRange() throws ServiceException, RemoteException;

    /**
     * Removes only the upper bound and keeps the lower one.
     */
    public void removeNumericRangeMaximum() throws ServiceException, RemoteException;

    public void removeNumericRangeMinimum() throws ServiceException, RemoteException;

    public void setEnumerationData(List enumerationList) throws ServiceException, RemoteException;

    public void setEnumerationOptions(Map options) throws ServiceException, RemoteException;

    public void setEnumerationOthersAllowed(boolean others) throws ServiceException, RemoteException;

    public void setIntegerRange(Map range) throws ServiceException, RemoteException;

    /**
     * Two-bound overload of the Map form above.
     */
    public void setIntegerRange(int start, int end) throws ServiceException, RemoteException;

    public void setIntegerRangeIncrement(int increment) throws ServiceException, RemoteException;

    public void setIntegerRangeMaximum(int maximum) throws ServiceException, RemoteException;

    public void setIntegerRangeMinimum(int minimum) throws ServiceException, RemoteException;

    public void setNumericRange(Map range) throws ServiceException, RemoteException;

    /**
     * Sets both bounds as inclusive; the next call sets the same pair as exclusive.
     */
    public void setNumericRange(Number start, Number end) throws ServiceException, RemoteException;

    /**
     * Both bounds exclusive at once; to mix an inclusive bound with an exclusive one, set each
     * bound with its own call.
     */
    public void setNumericRangeExclusive(Number start, Number end) throws ServiceException, RemoteException;

    public void setNumericRangeIncrement(Number increment) throws ServiceException, RemoteException;

    public void setNumericRangeMaximum(Number maximum) throws ServiceException, RemoteException;

    public void setNumericRangeMaximumExclusive(Number maximum) throws ServiceException, RemoteException;

    public void setNumericRangeMinimum(Number minimum) throws ServiceException, RemoteException;

    public void setNumericRangeMinimumExclusive(Number minimum) throws ServiceException, RemoteException;

    public void setSelectionRange(Map range) throws ServiceException, RemoteException;

    public void setStringLengthMaximum(int maximum) throws ServiceException, RemoteException;

    /**
     * Sets the lower length bound that getStringLengthMinimum reads.
     */
    public void setStringLengthMimimum(int minimum) throws ServiceException, RemoteException;

    public void setStringLengthRange(Map range) throws ServiceException, RemoteException;

    /**
     * Two-bound overload of setStringLengthRange(Map).
     */
    public void setStringLengthRange(int start, int end) throws ServiceException, RemoteException;
}

/*
 * Holds one logging output's settings and turns them into XML. The id, async, type and layout
 * pattern are trimmed string fields, while file, append, immediateFlush, maxFileSize,
 * maxBackupIndex, datePattern, target, port and host live as entries of the shared `_params` map,
 * so those accessors need a non-null map from a constructor or setParams first.
 * newDocumentFragment writes an Output element with one param child per map entry, dropping
 * entries that do not suit the type. hasConflict, and equals built on it, compare two outputs
 * field by field. merge copies only non-empty values of another output, while replace copies them
 * even when null.
 */
package com.ralnoro.services.logging;

import com.ralnoro.services.deployment.ConsumedResourceInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An output contains information of how the final results of the service are
 * forwarded.
 * <P>
 * This class is <b>Deprecated</b>
 */
@Deprecated
@com.ralnoro.codepolicy.SASScope()
public class Output implements Cloneable, ConsumedResourceInterface
{
// ================================ STATIC ================================

	/** The constant element name of a Output. */
	public static final String XML_ELEMENT_NAME = "Output"; //NOI18N
	/** The constant attribute name of a Output. */
	public static final String XML_ATTRIBUTE_UID = "uid"; //NOI18N
	/**
	 * Only uid, id, type, layoutPattern and async are written as attributes by
	 * newDocumentFragment; the maxFileSize, maxBackupIndex and datePattern names also serve as
	 * keys into the params map.
	 */
	public static final String XML_ATTRIBUTE_ID = "id"; //NOI18N
	public static final String XML_ATTRIBUTE_ASYNC = "async"; //NOI18N
	public static final String XML_ATTRIBUTE_TYPE = "type"; //NOI18N
	public static final String XML_ATTRIBUTE_LAYOUTPATTERN = "layoutPattern"; //NOI18N
	public static final String XML_ATTRIBUTE_FILE = "file"; //NOI18N
	public static final String XML_ATTRIBUTE_APPEND = "append"; //NOI18N
	public static final String XML_ATTRIBUTE_IMMEDIATEFLUSH = "immediateFlush"; //NOI18N
	public static final String XML_ATTRIBUTE_MAXFILESIZE = "maxFileSize"; //NOI18N
	public static final String XML_ATTRIBUTE_MAXBACKUPINDEX = "maxBackupIndex"; //NOI18N
	public static final String XML_ATTRIBUTE_DATEPATTERN = "datePattern"; //NOI18N
	public static final String XML_ATTRIBUTE_TARGET = "target"; //NOI18N
	public static final String XML_ATTRIBUTE_PORT = "port"; //NOI18N
	public static final String XML_ATTRIBUTE_HOST = "host"; //NOI18N
	public static final String XML_ATTRIBUTE_PARAM = "param"; //NOI18N

	/**
	 * The file, append, immediateFlush, target, port and host names are the keys used in
	 * `_params`, and each has the same text as the matching XML attribute name, so a key stored by
	 * a setter is also the name written on its param element.
	 */
	public static final String PROPERTYNAME_ID = "id"; //NOI18N
	public static final String PROPERTYNAME_ASYNC = "async"; //NOI18N
	public static final String PROPERTYNAME_TYPE = "type"; //NOI18N
	public static final String PROPERTYNAME_LAYOUTPATTERN = "layoutPattern"; //NOI18N
	public static final String PROPERTYNAME_FILE = "file"; //NOI18N
	public static final String PROPERTYNAME_APPEND = "append"; //NOI18N
	public static final String PROPERTYNAME_IMMEDIATEFLUSH = "immediateFlush"; //NOI18N
	public static final String PROPERTYNAME_TARGET = "target"; //NOI18N
	public static final String PROPERTYNAME_PORT = "port"; //NOI18N
	public static final String PROPERTYNAME_HOST = "host"; //NOI18N

	/**
	 * The name and value attributes carried by each param child element.
	 */
	static final String XML_ATTRIBUTE_PARAM_VALUE = "value"; //NOI18N
	static final String XML_ATTRIBUTE_PARAM_NAME = "name"; //NOI18N

	/**
	 * Seed that hashCode XORs the id and type hashes into.
	 */
	private static final int PRIME_NUMBER = 31;

	/**
	 * Compared case-insensitively with the type in newDocumentFragment and toString; a type
	 * matching none of these keeps every param when serialized.
	 */
	private static final String TYPE_STRING_FILE = "File";
	private static final String TYPE_STRING_CONSOLE = "Console";
	private static final String TYPE_STRING_SOCKET = "Socket";
	private static final String TYPE_STRING_ARM = "ARM";

// ============================= INSTANCE ================================

	private String _uid = com.ralnoro.entities.GUID.newGUID();
	/**
	 * volatile makes each newly assigned value or map reference visible to other threads, but it
	 * does not make a read followed by a write, or changes inside the map, atomic.
	 */
	private volatile String _id;
	private volatile String _async;
	private volatile String _type;
	private volatile String _layoutPattern;
	/**
	 * Stays null if a constructor is given a null map, and since setParams ignores null it can
	 * never be set back to null once assigned.
	 */
	private volatile Map<String, String> _params;
	//
	private volatile String _maxBackupIndexLastSetValue = "";
	private volatile String _maxFileSizeLastSetValue = "";
	private volatile String _datePatternLastSetValue = "";

	////////////////////////////////////////////////////////////////////
	// Constructors to set all fields
	////////////////////////////////////////////////////////////////////

	public Output(final String id,
				  final String async,
				  final String type,
				  final String layoutPattern,
				  final Map<String, String> params)
	{
		// Each setter skips null except setLayoutPattern, so a null id, async or type leaves that
		// field null here, and a null layout pattern is stored as null.
		setID(id);
		setAsync(async);
		setType(type);
		setLayoutPattern(layoutPattern);
		// The caller's map is stored itself, not copied, so the param setters write into it and
		// later changes by the caller show through.
		setParams(params);
	}

	public Output(final String uid,
				  final String id,
				  final String async,
				  final String type,
				  final String layoutPattern,
				  final Map<String, String> params)
	{
		// Fields are set first by the other constructor; a null or empty uid then keeps the GUID
		// generated at field initialization.
		this(id, async, type, layoutPattern, params);

		if ((uid != null) && (uid.length() > 0)) {
			_uid = uid;
		}
	}

	public String getUID()
	{
		return _uid;
	}

	public final String getID()
	{
		return _id;
	}

	/**
	 * Null is ignored and keeps the current id; otherwise the value is trimmed, so " out1 "
	 * becomes "out1" and all-blank input becomes "".
	 */
	public final void setID(final String id)
	{
		if (id != null) {
			_id = id.trim();
		}
	}

	public final String getAsync()
	{
		return _async;
	}

	public final void setAsync(final String async)
	{
		if (async != null) {
			_async = async.trim();
		}
	}

	public final String getType()
	{
		return _type;
	}

	public final void setType(final String type)
	{
		if (type != null) {
			_type = type.trim();
		}
	}

	public final String getLayoutPattern()
	{
		return _layoutPattern;
	}

	/**
	 * Unlike the other setters, a null argument clears the layout pattern instead of being
	 * ignored.
	 */
	public final void setLayoutPattern(final String layoutPattern)
	{
		// the user may set white space as the layout pattern
		_layoutPattern = (layoutPattern == null) ? null : layoutPattern.trim();
	}

	public final Map<String, String> getParams()
	{
		return _params;
	}

	public final void setParams(final Map<String, String> params)
	{
		if (params != null) {
			_params = params;
		}
	}

	public final String getFile()
	{
		return _params.get(PROPERTYNAME_FILE);
	}

	/**
	 * Null removes the key, so the entry also disappears from the serialized param children; any
	 * other value is trimmed and stored. The param setters below all follow this pattern.
	 */
	public final void setFile(final String file)
	{
		if (file != null) {
			_params.put(PROPERTYNAME_FILE, file.trim());
		} else {
			_params.remove(PROPERTYNAME_FILE);
		}
	}

	public final String getAppend()
	{
		return _params.get(PROPERTYNAME_APPEND);
	}

	public final void setAppend(final String append)
	{
		if (append != null) {
			_params.put(PROPERTYNAME_APPEND, append.trim());
		} else {
			_params.remove(PROPERTYNAME_APPEND);
		}
	}

	public final String getImmediateFlush()
	{
		return _params.get(PROPERTYNAME_IMMEDIATEFLUSH);
	}

	public final void setImmediateFlush(final String immediateFlush)
	{
		if (immediateFlush != null) {
			_params.put(PROPERTYNAME_IMMEDIATEFLUSH, immediateFlush.trim());
		} else {
			_params.remove(PROPERTYNAME_IMMEDIATEFLUSH);
		}
	}

	/**
	 * Keyed by the XML attribute constant rather than a property name; the text is the same, so
	 * the serialized param is named maxFileSize.
	 */
	public final String getMaxFileSize()
	{
		return _params.get(XML_ATTRIBUTE_MAXFILESIZE);
	}

	public final void setMaxFileSize(final String maxFileSize)
	{
		if (maxFileSize != null) {
			_params.put(XML_ATTRIBUTE_MAXFILESIZE, maxFileSize.trim());
		} else {
			_params.remove(XML_ATTRIBUTE_MAXFILESIZE);
		}
	}

	public final String getMaxBackupIndex()
	{
		return _params.get(XML_ATTRIBUTE_MAXBACKUPINDEX);
	}

	public final void setMaxBackupIndex(final String maxBackupIndex)
	{
		if (maxBackupIndex != null) {
			_params.put(XML_ATTRIBUTE_MAXBACKUPINDEX, maxBackupIndex.trim());
		} else {
			_params.remove(XML_ATTRIBUTE_MAXBACKUPINDEX);
		}
	}
                                        
	public final String getDatePattern()
	{
		return _params.get(XML_ATTRIBUTE_DATEPATTERN);
	}

	public final void setDatePattern(final String datePattern)
	{
		if (datePattern != null) {
			_params.put(XML_ATTRIBUTE_DATEPATTERN, datePattern.trim());
		} else {
			_params.remove(XML_ATTRIBUTE_DATEPATTERN);
		}
	}

	public final String getTarget()
	{
		return _params.get(PROPERTYNAME_TARGET);
	}

	public final void setTarget(final String target)
	{
		if (target != null) {
			_params.put(PROPERTYNAME_TARGET, target.trim());
		} else {
			_params.remove(PROPERTYNAME_TARGET);
		}
	}

	public final String getPort()
	{
		return _params.get(PROPERTYNAME_PORT);
	}

	public final void setPort(final String port)
	{
		if (port != null) {
			_params.put(PROPERTYNAME_PORT, port.trim());
		} else {
			_params.remove(PROPERTYNAME_PORT);
		}
	}

	public final String getHost()
	{
		return _params.get(PROPERTYNAME_HOST);
	}

	public final void setHost(final String host)
	{
		if (host != null) {
			_params.put(PROPERTYNAME_HOST, host.trim());
		} else {
			_params.remove(PROPERTYNAME_HOST);
		}
	}

	/**
	 * Delegates to the static form with this output.
	 */
	final org.w3c.dom.DocumentFragment newDocumentFragment(final org.w3c.dom.Document document)
	{
		return newDocumentFragment(document, this);
	}

	/**
	 * Returns null when either argument is null; otherwise a new fragment holding exactly one
	 * Output element built from the output's current values.
	 */
	final static org.w3c.dom.DocumentFragment newDocumentFragment(final org.w3c.dom.Document document, final Output output)
	{
		org.w3c.dom.DocumentFragment documentFragment = null;

		if (document != null && output != null) {
			documentFragment = document.createDocumentFragment();

			String outputType = output.getType();

			org.w3c.dom.Element elementOutput = document.createElement(XML_ELEMENT_NAME);

			elementOutput.setAttribute(XML_ATTRIBUTE_UID, output.getUID());
			elementOutput.setAttribute(XML_ATTRIBUTE_ID, output.getID());
			elementOutput.setAttribute(XML_ATTRIBUTE_TYPE, outputType);
			elementOutput.setAttribute(XML_ATTRIBUTE_LAYOUTPATTERN, output.getLayoutPattern());

			// Async is written only when non-empty, whereas uid, id, type and layout pattern are
			// always set.
			if ((output.getAsync() != null) && !output.getAsync().equals("")) {
				elementOutput.setAttribute(XML_ATTRIBUTE_ASYNC, output.getAsync());
			}

			// Param elements follow the iteration order of whatever map the output holds.
			Set<Map.Entry<String, String>> params = output.getParams().entrySet();

			for (Map.Entry<String, String> mapEntry : params) {
				String paramName = mapEntry.getKey();
				//Based on output type we don't need some of the params
				if (TYPE_STRING_FILE.equalsIgnoreCase(outputType)) {
					// File outputs drop target, host and port; names are matched ignoring case, so
					// a key "PORT" is skipped too.
					if (PROPERTYNAME_TARGET.equalsIgnoreCase(paramName) || PROPERTYNAME_HOST.equalsIgnoreCase(paramName) || PROPERTYNAME_PORT.equalsIgnoreCase(paramName)) {
						continue;
					}
				} else if (TYPE_STRING_CONSOLE.equalsIgnoreCase(outputType)) {
					// Console outputs keep only target, immediateFlush and keys outside these
					// lists; file rotation and network settings are dropped.
					if (PROPERTYNAME_APPEND.equalsIgnoreCase(paramName) || PROPERTYNAME_FILE.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_MAXBACKUPINDEX.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_MAXFILESIZE.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_DATEPATTERN.equalsIgnoreCase(paramName) || PROPERTYNAME_HOST.equalsIgnoreCase(paramName) || PROPERTYNAME_PORT.equalsIgnoreCase(paramName)) {
						continue;
					}
				} else if (TYPE_STRING_SOCKET.equalsIgnoreCase(outputType)) {
					// Socket outputs keep host, port and keys outside these lists; file settings,
					// target and immediateFlush are dropped.
					if (PROPERTYNAME_APPEND.equalsIgnoreCase(paramName) || PROPERTYNAME_FILE.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_MAXBACKUPINDEX.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_MAXFILESIZE.equalsIgnoreCase(paramName) || XML_ATTRIBUTE_DATEPATTERN.equalsIgnoreCase(paramName) || PROPERTYNAME_TARGET.equalsIgnoreCase(paramName) || PROPERTYNAME_IMMEDIATEFLUSH.equalsIgnoreCase(paramName)) {
						continue;
					}
				} else if (TYPE_STRING_ARM.equalsIgnoreCase(outputType)) {
					// ARM outputs get no param elements at all
					continue;
				}

				// Reached for any kept key, for keys no filter names, and for every key when the
				// type matches none of the four names.
				org.w3c.dom.Element newParam = document.createElement(XML_ATTRIBUTE_PARAM);
				newParam.setAttribute(XML_ATTRIBUTE_PARAM_NAME, paramName);
				newParam.setAttribute(XML_ATTRIBUTE_PARAM_VALUE, mapEntry.getValue());
				elementOutput.appendChild(newParam);
			}

			documentFragment.appendChild(elementOutput);
		}

		return documentFragment;
	}

	
	/**
	 * Returns true when obj does not match. The same reference never conflicts; null, or a
	 * non-Output caught as ClassCastException, always does. With isThrowException set, the first
	 * failing check throws a ServiceConfigurationException describing that mismatch instead of
	 * returning.
	 */
	final boolean hasConflict(final Object obj, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		boolean isEqual = false;

		if (this == obj) {
			isEqual = true;
		} else if (obj != null) {
			try {
				Output output = (Output) obj;

				String async = output.getAsync();
				String layoutPattern = output.getLayoutPattern();

				// Checks run as id, async, type, layout pattern, then params, and && stops at the
				// first failure, so only that mismatch can throw. Async and layout pattern count
				// as matching when this side is "" or the other side is null or "": a this async
				// of "" against "true" is no conflict.
				if (isEqualID(output, isThrowException) &&
					("".equals(_async) ||
					(async == null) ||
					("".equals(async)) ||
					isEqualAsync(output, isThrowException)) &&
					Output.this.isEqualType(output, isThrowException) &&
					("".equals(_layoutPattern) ||
					(layoutPattern == null) ||
					("".equals(layoutPattern)) ||
					isEqualLayoutPattern(output, isThrowException)) &&
					isEqualParameters(output, isThrowException)
				) {
					isEqual = true;
				}
			} catch (ClassCastException e) {
				isEqual = false;
			}
		}

		return (!isEqual);
	}

	//////////////////////////////////////////////////////////////////
	// isEqual utility methods
	//////////////////////////////////////////////////////////////////

	private boolean isEqualParameters(final Output output, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		// Only this output's entries are checked, skipping null values here and keys absent or
		// null on the other side, so the other may have extra params: {file=a.log} against
		// {file=a.log, port=9} is equal, against {file=b.log} it is not.
		boolean isEqual = true;

		Map<String, String> parameterMap = output.getParams();

		Object key = null;
		Object value1 = null;
		Object value2 = null;

		for (Map.Entry<String, String> mapEntry : _params.entrySet()) {
			key = mapEntry.getKey();
			value1 = mapEntry.getValue();

			if (value1 == null) {
				continue; // We do not do conflict check against 'null' value...
			}

			if ((value2 = parameterMap.get(key)) != null && !value2.equals(value1)) {
				isEqual = false;

				if (isThrowException) {
					throw new com.ralnoro.services.ServiceConfigurationException(
							com.ralnoro.text.Message.format(RB.getResources(),
							"Output.parameterNotEqual.ex.fmt.txt",
							output.getID(),
							key,
							value1,
							value2));
				}
				// Stops at the first differing key; later keys are not examined.
				break;
			}
		}

		return isEqual;
	}

	/**
	 * Helper method to determine if an object is equal to another
	 */
	private boolean isEqualID(final Output output, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		// The message arguments are this output's id then the other's, whereas the other helpers
		// pass the other output's id followed by the two differing values.
		String value = output.getID();

		boolean isEqual = com.ralnoro.util.Strings.equal(_id, value, false, false);

		if (!isEqual && isThrowException) {
			throw new com.ralnoro.services.ServiceConfigurationException(com.ralnoro.text.Message.format(RB.getResources(), "Output.idNotEqual.ex.fmt.txt",
					_id,
					value));
		}

		return isEqual;
	}

	/**
	 * Helper method to determine if an object is equal to another
	 */
	private boolean isEqualAsync(final Output output, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		String value = output.getAsync();

		boolean isEqual = com.ralnoro.util.Strings.equal(_async, value, false, false);

		if (!isEqual && isThrowException) {
			throw new com.ralnoro.services.ServiceConfigurationException(com.ralnoro.text.Message.format(RB.getResources(),
					"Output.asyncNotEqual.ex.fmt.txt",
					output.getID(),
					_async,
					value));
		}

		return isEqual;
	}

	/**
	 * Helper method to determine if an object is equal to another
	 */
	private boolean isEqualType(final Output output, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		String value = output.getType();

		boolean isEqual = com.ralnoro.util.Strings.equal(_type, value, false, false);

		if (!isEqual && isThrowException) {
			throw new com.ralnoro.services.ServiceConfigurationException(com.ralnoro.text.Message.format(RB.getResources(),
					"Output.typeNotEqual.ex.fmt.txt",
					output.getID(),
					_type,
					value));
		}

		return isEqual;
	}

	/**
	 * Helper method to determine if an object is equal to another
	 */
	private boolean isEqualLayoutPattern(final Output output, final boolean isThrowException)
			throws com.ralnoro.services.ServiceConfigurationException
	{
		String value = output.getLayoutPattern();

		boolean isEqual = com.ralnoro.util.Strings.equal(_layoutPattern, value, false, false);

		if (!isEqual && isThrowException) {
			throw new com.ralnoro.services.ServiceConfigurationException(com.ralnoro.text.Message.format(RB.getResources(),
					"Output.layoutPatternNotEqual.ex.fmt.txt",
					output.getID(),
					_layoutPattern,
					value));
		}

		return isEqual;
	}

	@Override
	/**
	 * Equal when the outputs do not conflict; the UID is not compared.
	 */
	public final boolean equals(final java.lang.Object obj)
	{
		boolean isEqual = false;

		try {
			// With isThrowException false the checks only return results; the catch covers the
			// checked exception that hasConflict declares.
			isEqual = !hasConflict(obj, false);
		} catch (com.ralnoro.services.ServiceConfigurationException e) {
			isEqual = false;
		}

		return isEqual;
	}

	@Override
	public final int hashCode()
	{
		// Starts at 31 and XORs in the hash of the ID and the type where non-null. Async, layout
		// pattern and params are left out, since equals lets an empty or missing one match.
		int hashCode = PRIME_NUMBER;

		// Example: id "a" with a null type gives 31 ^ 97 = 126.
		if (_id != null) {
			hashCode ^= _id.hashCode();
		}

		if (_type != null) {
			hashCode ^= _type.hashCode();
		}

		return hashCode;
	}

	/**
	 * Current Returned 'MaxBackupIndex' Value.
	 * @return Current Returned 'MaxBackupIndex' Value.
	 */
	public String getMaxBackupIndexLastSetValue()
	{
		// These last-set accessors store and return values as given, with no trimming or null
		// check.
		return _maxBackupIndexLastSetValue;
	}

	/**
	 * Informs object of the current Returned 'MaxBackupIndex' value.
	 * @param backupIndexLastSetValue Current Returned 'MaxBackupIndex' value
	 */
	public void setMaxBackupIndexLastSetValue(String backupIndexLastSetValue)
	{
		_maxBackupIndexLastSetValue = backupIndexLastSetValue;
	}

	/**
	 * Current Returned 'MaxFileSize' Value.
	 * @return Current Returned 'MaxFileSize' Value.
	 */
	public String getMaxFileSizeLastSetValue()
	{
		return _maxFileSizeLastSetValue;
	}

	/**
	 * Informs object of the current Returned 'MaxFileSize' value.
	 * @param fileSizeLastSetValue Current Returned 'MaxFileSize' value
	 */
	public void setMaxFileSizeLastSetValue(String fileSizeLastSetValue)
	{
		_maxFileSizeLastSetValue = fileSizeLastSetValue;
	}

	/**
	 * Current Returned 'DatePattern' Value.
	 * @return Current Returned 'DatePattern' Value.
	 */
	public String getDatePatternLastSetValue()
	{
		return _datePatternLastSetValue;
	}

	/**
	 * Informs object of the current Returned 'DatePattern' value.
	 * @param datePatternLastSetValue Current Returned 'DatePattern' value
	 */
	public void setDatePatternLastSetValue(String datePatternLastSetValue)
	{
		_datePatternLastSetValue = datePatternLastSetValue;
	}

	//Overriding the toString method.
	public String toString()
	{
		// Object.toString supplies the class name and identity hash code as the prefix.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("[id=");
		sb.append(_id);
		sb.append("][type=");
		sb.append(_type);
		sb.append("][async=");
		sb.append(_async);
		sb.append("][layoutPattern=");
		sb.append(_layoutPattern);

		// Only File outputs show a max file size, and it is the last-set value rather than the
		// params map entry.
		if (TYPE_STRING_FILE.equalsIgnoreCase(_type)) {
			sb.append("][maxFileSize=");
			sb.append(_maxFileSizeLastSetValue);
		}

		sb.append(']');

		// Each param is printed as {key=value} in map order, all inside one bracket.
		if(_params.size() > 0) {
			sb.append("[params: ");
			for(Map.Entry<String, String> mapEntry:_params.entrySet()) {
				sb.append('{');
				sb.append(mapEntry.getKey());
				sb.append('=');
				sb.append(mapEntry.getValue());
				sb.append('}');
			}

			sb.append(']');
		}
		return sb.toString();
	}

	public Object clone() throws java.lang.CloneNotSupportedException
	{
		// super.clone copies every field reference, so the clone keeps the same UID; the params
		// map alone is replaced by a new HashMap so later param edits stay separate.
		Output output = (Output) super.clone();

		output.setParams(new HashMap<String, String>(_params));

		return output;
	}

	/**
	 * Merges input final Output object into current Output object.
	 */
	void merge(final Output newOutput)
	{
		// Never removes anything. id and type are copied whenever non-null because their setters
		// skip null, and append is copied even when empty. Every other value is copied only when
		// non-empty, so a new output with file "" leaves the current file unchanged.
		if (newOutput != null) {
			setID(newOutput.getID()); //NO NULLS

			setType(newOutput.getType()); //NO NULLS

			String value = newOutput.getAppend();
			if (value != null) {
				setAppend(value); //Always set
			}

			if ((value = newOutput.getAsync()) != null && !"".equals(value)) {
				setAsync(value);
			}

			if ((value = newOutput.getDatePattern()) != null && !"".equals(value)) {
				setDatePattern(value);
			}
			
			if ((value = newOutput.getDatePatternLastSetValue()) != null && !"".equals(value)) {
				setDatePatternLastSetValue(value);
			}

			if ((value = newOutput.getFile()) != null && !"".equals(value)) {
				setFile(value);
			}

			if ((value = newOutput.getHost()) != null && !"".equals(value)) {
				setHost(value);
			}

			if ((value = newOutput.getImmediateFlush()) != null && !"".equals(value)) {
				setImmediateFlush(value);
			}

			if ((value = newOutput.getLayoutPattern()) != null && !"".equals(value)) {
				setLayoutPattern(value);
			}

			if ((value = newOutput.getMaxBackupIndex()) != null && !"".equals(value)) {
				setMaxBackupIndex(value);
			}

			if ((value = newOutput.getMaxBackupIndexLastSetValue()) != null && !"".equals(value)) {
				setMaxBackupIndexLastSetValue(value);
			}

			if ((value = newOutput.getMaxFileSize()) != null && !"".equals(value)) {
				setMaxFileSize(value);
			}

			if ((value = newOutput.getMaxFileSizeLastSetValue()) != null && !"".equals(value)) {
				setMaxFileSizeLastSetValue(value);
			}

			if ((value = newOutput.getPort()) != null && !"".equals(value)) {
				setPort(value);
			}

			if ((value = newOutput.getTarget()) != null && !"".equals(value)) {
				setTarget(value);
			}
		}
	}

	void replace(final Output newOutput)
	{
		// The id is left as it is. A null param value from newOutput removes that map entry and a
		// null layout pattern clears it, but a null type or async keeps the old value; the
		// last-set values are copied even when null or empty. Example: a new output without a port
		// removes the current port entry.
		if (newOutput != null) {
			setType(newOutput.getType());
			setAppend(newOutput.getAppend());
			setAsync(newOutput.getAsync());
			setDatePattern(newOutput.getDatePattern());
			setDatePatternLastSetValue(newOutput.getDatePatternLastSetValue());
			setFile(newOutput.getFile());
			setHost(newOutput.getHost());
			setImmediateFlush(newOutput.getImmediateFlush());
			setLayoutPattern(newOutput.getLayoutPattern());
			setMaxBackupIndex(newOutput.getMaxBackupIndex());
			setMaxBackupIndexLastSetValue(newOutput.getMaxBackupIndexLastSetValue());
			setMaxFileSize(newOutput.getMaxFileSize());
			setMaxFileSizeLastSetValue(newOutput.getMaxFileSizeLastSetValue());
			setPort(newOutput.getPort());
			setTarget(newOutput.getTarget());
		}
	}

	// ===================================================================
	// Implement the ConsumedResourceInterface methods
	// ===================================================================

	@Override
	public String getResourceID()
	{
		// The UID identifies the resource, and getResourceValue reports the id.
		return _uid;
	}

	@Override
	public String getResourceValue()
	{
		return _id;
	}

	@Override
	public String getLocalizedResourceType()
	{
		// Localized label read from the package's resource bundle.
		return com.ralnoro.services.logging.RB.getStringResource("Output.resourceType.txt");
	}

	@Override
	public String getLocalizedResourceTypeAndValue()
	{
		// Combines the localized type label and the id through the shared resource type and value
		// pattern.
		return com.ralnoro.text.Message.format(com.ralnoro.services.logging.RB.getResources(), "Common.ResourceTypeValue.fmt.txt",
				getLocalizedResourceType(),
				getResourceValue());
	}

	@Override
	public String getResourceType()
	{
		return XML_ELEMENT_NAME;
	}

	@Override
	public int getResourceTypeCode()
	{
		// Every Output reports the same fixed type code.
		return 1;
	}

	@Override
	public boolean isRequired()
	{
		// Every Output reports itself as not required.
		return false;
	}

}

package com.ralnoro.services.information;

import com.ralnoro.antlr.RecognitionException;
import com.ralnoro.antlr.TokenStreamException;
import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.entities.GUID;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.services.information.rules.ExpressionLexer;
import com.ralnoro.services.information.rules.ExpressionParser;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Comparator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * FactoryAction is a POJO representation of an action contained within the 
 * &ltType&gt&lt/Type&gt element of a factory extension point definition.<p>
 * 
 * Each action is described by: 
 * <UL>
 *   <LI>The action type.</LI>  
 *   <LI>The implementation class name for that particular type of action.</LI>
 *   <LI>The name of the method to be invoked on the implementation class 
 *   (only for the <code>class</code> and <code>service</code> types).</LI>
 * </UL>
 * 
 * The action type can be one of three types: 
 * <LI><code>class</code></LI>
 * <LI><code>ctor</code></LI>
 * <LI><code>service</code></LI>
 * 
 * The action string has the format 
 * <code>&lt;type&gt;::&lt;class name&gt;[::&lt;method name&gt;]</code>.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class FactoryAction
	implements Cloneable, Comparator<FactoryAction>, ConsumedResourceInterface, Serializable
{

	/**
	 * These attribute and element names are written by createXMLElementFactory and read back by
	 * the Element constructor. Renaming one stops documents written earlier from being read.
	 */
	static final String XML_ATTRIBUTE_FACTORY_ACTION = "action";
	static final String XML_ATTRIBUTE_FACTORY_FILTER = "filter";
	static final String XML_ATTRIBUTE_FACTORY_PROTOCOL = "protocol";
	static final String XML_ATTRIBUTE_FACTORY_TYPE = "type";
	static final String XML_ATTRIBUTE_UID = "uid";
	static final String XML_ELEMENT_FACTORY_NAME = "Type";

	/**
	 * Type of <code>FactoryAction</code> action being evaluated.
	 */
	public static final String TYPE_CLASS = "class";
	/**
	 * Type of <code>FactoryAction</code> action being evaluated.
	 */
	public static final String TYPE_CONSTRUCTOR = "ctor";
	/**
	 * Type of <code>FactoryAction</code> action being evaluated.
	 */
	public static final String TYPE_SERVICE = "service";

	/**
	 * Defined <code>FactoryAction</code> types.
	 */
	private static final String[][] VALID_TYPES =
	{	{ TYPE_CLASS, RB.getStringResource("FactoryAction.factoryTypeClass.txt") },
		{ TYPE_CONSTRUCTOR, RB.getStringResource("FactoryAction.factoryTypeConstructor.txt") },
		{ TYPE_SERVICE, RB.getStringResource("FactoryAction.factoryTypeService.txt") }


	};

	/**
	 * Defined <code>VALID_TYPES</code> column position.
	 */
	private static final int COL_TYPE = 0;

	/**
	 * Prefix delimiter used to separate <code>FactoryAction</code>  elements.
	 */
	private static final String TOKEN_DELIMITER = "::";

	/**
	 * Prime number used in calculating the <code>FactoryAction</code> hash code.
	 */
	private static final int PRIME_NUMBER = 31;

	/**
	 * Keep this fixed while the serialized fields stay compatible, or instances serialized earlier
	 * stop deserializing.
	 */
	private static final long serialVersionUID = 1488037376721216715L;

	private String _filter;
	private String _actionType;
	private String _actionClassName;
	private String _actionMethodName;
	/**
	 * Every instance starts with a generated ID. setID replaces it only with a non-empty value, so
	 * a null or empty uid from a constructor or XML attribute keeps this one.
	 */
	private String _id = GUID.newGUID();
	
	/**
	 * Creates a <code>FactoryAction</code> object, setting the default type to 
	 * <code>class</code> (see {@link #TYPE_CLASS}).
	 */
	public FactoryAction() {
		// The action "class" contains no "::", so tokenizing sets the type to "class" and leaves
		// the class and method names empty. validate() rejects this state until both are set.
		this(FactoryAction.TYPE_CLASS, null);
	}	
	
	/**
	 * Creates a <code>FactoryAction</code> object, parses the action string, 
	 * and sets the filter.  
	 *
	 * @param action Action that runs the logic for the extension point. 
	 * @param filter Filter string applied to the factory action.
 	 *
	 */
	public FactoryAction(final String action, final String filter) {

		// The filter is assigned before the action is parsed. Neither step checks its value, so
		// the fields hold whatever the strings yield.
		_filter = filter;
		// This overload only tokenizes, so a null action leaves the type, class and method names
		// null.
		setAction(action);
	}
	/**
	 * Creates a <code>FactoryAction</code> object with the specified unique ID,
	 * action and filter. If <code>uid</code> is <code>null</code> or empty, 
	 * a generated ID is used.
	 *
	 * @param uid Unique ID for this action. 
	 * @param action Action that runs the logic for the extension point.
	 * @param filter Filter string applied to the factory action.
	 */
	public FactoryAction(final String uid, final String action, final String filter) {
		this(action, filter);
		// This runs after the delegated constructor has assigned the generated ID, and replaces it
		// only when uid is non-empty.
		setID(uid);
	} 


	
	/**
	 * Creates a bean for the  <code>&lt;Type&gt;</code> element of a service 
	 * instance document.
	 *
	 * @param actionType Type of action being evaluated. 
	 * @param actionClassName Class name of an implementation object.
	 * @param actionMethodName Method name of an implementation object. 
	 * @param filter Filter string applied to the factory action.
	 */
	public FactoryAction(
		final String actionType,
		final String actionClassName,
		final String actionMethodName,
		final String filter)
	{
		// A null uid keeps the generated ID.
		this (null, actionType, actionClassName, actionMethodName, filter);
	} 

	/**
	 * <code>FactoryAction</code> constructor.
	 *
	 * @param xmlNode <CODE>Type</CODE> element.
 	 * 
 	 * @throws IllegalArgumentException if <code>xmlNode</code> is <code>null
 	 * </code> or if it is not a <code>&lt;Type&gt</code> element.
 	 */
	public FactoryAction(final Element xmlNode) {

		if (xmlNode == null) {
			throw new IllegalArgumentException();
		}

		// The name comparison ignores case, so "type" and "TYPE" elements are accepted too.
		if (! FactoryAction.XML_ELEMENT_FACTORY_NAME.equalsIgnoreCase(xmlNode.getNodeName())) {
			throw new IllegalArgumentException();
		}

		// DOM getAttribute returns an empty string for a missing attribute. A missing uid
		// therefore keeps the generated ID, a missing filter becomes "", and a missing action
		// leaves all three action fields "".
		setID(xmlNode.getAttribute(FactoryAction.XML_ATTRIBUTE_UID));
		setFilter(xmlNode.getAttribute(FactoryAction.XML_ATTRIBUTE_FACTORY_FILTER));
		setAction(xmlNode.getAttribute(FactoryAction.XML_ATTRIBUTE_FACTORY_ACTION));
	}
	
	/**
	 * Creates a bean for the  <code>&lt;Type&gt;</code> element of a service 
	 * instance document.
	 *
	 * @param uid Unique ID for this factory action. This <code>uid</code> can 
	 * be used to quickly identify the object. If the string is <code>null</code> 
	 * or empty, a generated ID is used.
	 * @param actionType Type of action that is being evaluated.
	 * @param actionClassName Class name of an implementation object.
	 * @param actionMethodName Method name of an implementation object. 
	 * @param filter Filter string applied to the factory action.
	 */
	public FactoryAction(	final String uid,
							final String actionType,
							final String actionClassName,
							final String actionMethodName,
							final String filter)
	{
		// Fields are stored as given, without the setter checks, so nulls are allowed and a method
		// name is kept even for a ctor type. Call validate() to check consistency.
		setID(uid);
		_actionClassName = actionClassName;
		_actionMethodName = actionMethodName;
		_actionType = actionType;
		_filter = filter;
	}
	

	/** Sets the ID for this action.
	  * 
	  * @param id The String to set the ID to. If the string is <code>null</code> 
	  * or empty, the current ID is kept.
	  */
	private void setID(String id) {
		if (id != null && id.length() > 0) {
			_id = id;
		} 
	}

	/**
	 * Gets the ID for this action.
	 * 
	 * @return The ID for this factory action.
	 */
	public String getID() {
		return _id; 
	} 

	/**
	 * Gets the string that is appended together based on the action type, 
	 * class name and method (if it exists) in the following format:
	 * 
	 * <code>&lt;factory action type&gt;::&lt;factory Class Name&gt;
	 * [::&lt;factory method name&gt;]</code>
	 *
	 * @return String representation of the factory action.
	 */
	public String getAction() {
		// _actionType must be non-null here, because the StringBuilder(String) constructor throws
		// NullPointerException on null. A null class name is appended as the text "null".
		StringBuilder actionBuffer = new StringBuilder(_actionType);
		actionBuffer.append(TOKEN_DELIMITER);
		actionBuffer.append(_actionClassName);

		// The method part is added only when it is non-blank, e.g. "class::pkg.Impl::create" but
		// "ctor::pkg.Impl".
		if (_actionMethodName != null && _actionMethodName.trim().length() > 0) {			actionBuffer.append(FactoryAction.TOKEN_DELIMITER);			actionBuffer.append(_actionMethodName);		}		return actionBuffer.toString();
	}


	/**
	 * Parses the action string following the format: <BR>
	 * <BR>
	 * <code> &lt;factory action type&gt;::&lt;factory Class Name&gt;::
	 * &lt;factory method name&gt;</code>
	 *
	 * @param action String representation of the <code>FactoryAction</code> 
	 * object.
	 */
	public void setAction(final String action) {
		// Unlike the four-argument overload, this does not validate the type, class name or method
		// name.
		tokenizeAction(action);

	}

	/**
     * Sets the action type, class name, method name, and filter. When the action 
     * type is <code>class</code> or <code>service</code>, the method name must 
     * be a nonempty string. Otherwise, the method name is cleared.
     * 
     * @param type Type of action that is being evaluated.
     * @param className Class name of an implementation object. 
     * @param methodName Method name of an implementation object. 
     * @param filter Filter string applied to the factory action.
     * 
     * @throws IllegalArgumentException if the type, class name or method name 
     * is not valid.
	 */
    public void setAction(final String type, 
            final String className, 
            final String methodName, 
            final String filter) throws IllegalArgumentException {

    	// Order matters. The type must be set first, because setActionMethodName decides from the
    	// current type whether a method name is required, and a ctor type clears it. If a later
    	// setter throws, the fields already set stay changed.
    	setActionType(type);
    	setActionClassName(className);
    	setActionMethodName(methodName);
    	setFilter(filter);
    }
	
	
	/**
	 * Sets the filter string to be applied to the factory action.
	 *
	 * @param filter String representation of the filter string to be 
	 * applied to the factory action.
	 */
	public void setFilter(final String filter) {

		_filter = filter;
	}

	/**
	 * Sets the filter string to be applied to the factory action, optionally 
	 * validating first that the filter string is a well-formed expression. 
	 * <BR>
	 * Note: If <code>validate</code> is set to <code>true</code>, 
	 * a <code>ServiceException</code> is thrown if the filter 
	 * contains a syntactic error.
	 *
	 * @param filter String representation of the filter string to be 
	 * applied to the factory action.
	 * @param validate If <code>true</code>, the filter is parsed to check 
	 * its syntax.
	 *
	 * @throws ServiceException if the filter is not a valid filter expression.
	 * 
	 */
	public void setFilter(final String filter, final boolean validate)
		throws ServiceException
	{

		/* 
		 * Parse filter if one was specified. Parse to make sure the filter is a 
		 * valid expression. If parse does not throw an exception, the filter is assumed 
		 * to be valid. Parsing is needed to verify the filter syntax before setting the filter.
		 * Once the filter is verified, it can be set.
		 */

		if (filter != null && filter.trim().length() > 0 && validate) {
			// Only a non-blank filter with validate set is parsed. A blank filter, or validate
			// false, is stored unchecked.
			StringReader sr = null;
			Exception ex = null;
			try {
				sr = new StringReader(filter);
				final ExpressionLexer lexer = new ExpressionLexer(sr);
				// Success is judged only by the parser not throwing; the parse result is
				// discarded.
				new ExpressionParser(lexer).expression();
			} catch (RecognitionException e) {
			    ex = e;
			} catch (TokenStreamException e) {
				ex = e;
			} finally {
				if (sr != null) {
					sr.close();
				} 

				// This is thrown from finally, so the reader is already closed. The parse
				// exception is kept as the cause.
				if (ex != null) {
					throw new ServiceException(ex, Message.format(
						RB.getResources(), "FactoryAction.invalidFilter.ex.fmt.txt", filter));
				}
			}
		}
		// This is reached only when parsing succeeded or was skipped, so a rejected filter never
		// replaces the current one.
		setFilter(filter);
	}
	
	/**
	 * Gets the filter string.  
	 *
	 * @return Filter applied to the factory action.
	 */
	public String getFilter() {

		// This never returns null. compare, equals, hasConflict and createXMLElementFactory rely
		// on that.
		return (_filter == null) ? "" : _filter;
	}

	/**
	 * Compares two factory actions based on <code>getFilter</code>. Actions 
	 * with an empty filter are ordered after those with a filter; otherwise 
	 * filters are compared in reverse order.
	 *
	 * @param factoryA First action to compare.
	 * @param factoryB Second action to compare.
	 *
	 * @return The comparison result, or <code>0</code> if either action is 
	 * <code>null</code>.
	 */
	public int compare(final FactoryAction factoryA, final FactoryAction factoryB) {

		// If either argument is null, the result stays 0.
		int returnVal = 0;

		if ((null != factoryA) && (null != factoryB)) {
			// The blank check trims, so a whitespace-only filter counts as empty and sorts after
			// every filter with text; two empty filters compare as equal.
			if (factoryA.getFilter().trim().length() == 0) {
				returnVal = (factoryB.getFilter().trim().length() == 0) ? 0 : 1;
			} else if (factoryB.getFilter().trim().length() == 0) {
			      	returnVal = -1;
			} else {
				// The arguments are swapped to sort in descending order. For filters "a" (A) and
				// "b" (B), "b".compareTo("a") is positive, so the action with "b" comes first.
				returnVal = factoryB.getFilter().compareTo(factoryA.getFilter());
			}
		}

		return returnVal;
	}
	
	/**
	 * Splits the action string on <code>"::"</code> into the action type, 
	 * class name and method name.
	 *
	 * @param action String representation of the <code>FactoryAction</code> 
	 * object.
	 * 
	 */
	private void tokenizeAction(final String action) {
		
		// A null action leaves all three fields unchanged. Any other string resets them to ""
		// before splitting, so missing parts end up empty rather than keeping their old values.
		if (action != null) {
			_actionType = "";
			_actionClassName = "";
			_actionMethodName = "";
			
			// StringTokenizer treats each character of "::" as a separator. A single ':' also
			// splits, runs of colons collapse into one break, and empty parts are skipped. For
			// example, "service::Svc::get" gives "service", "Svc" and "get".
			final StringTokenizer actionTokens = 
				new StringTokenizer(action, TOKEN_DELIMITER);
	
			if (actionTokens.hasMoreTokens()) {
				_actionType = actionTokens.nextToken();
	
				if (actionTokens.hasMoreTokens()) {
					_actionClassName = actionTokens.nextToken();
	
					if (actionTokens.hasMoreTokens()) {
						// Any token after the third is ignored. The type is not checked against
						// VALID_TYPES here.
						_actionMethodName = actionTokens.nextToken();
					}
				}
			}
		}

	}

	/**
	 * Gets the action type that this object uses to determine business logic. 
	 *
	 * @return The action type string. 
	 */
	public String getActionType() {
		return _actionType;
	}
	
	/**
	 * Gets the action class name that implements the extension point. 
	 *
	 * @return The action class String name. 
	 */
	public String getActionClassName() {
		return _actionClassName;
	}

	/**
	 * Sets the type of action to be performed. Valid types are shown by the #getValidActionTypes method.
	 * 
	 * @param actionType Type of action being evaluated.
	 * 
	 * @throws IllegalArgumentException if the provided action type is null or not valid.
	 * @see #getValidActionTypes
	 */
    public void setActionType(final String actionType) 
    throws IllegalArgumentException {

        // This rejects null and any type not listed in column 0 of VALID_TYPES; the rejected value
        // goes into the message.
        if (actionType == null || isValidType(actionType) == false) {
            throw new IllegalArgumentException(Message.format(
                RB.getResources(), 
                	"FactoryAction.invalidType.ex.fmt.txt", actionType));
        }
        
        _actionType = actionType;

        // Switching to a type without a method clears the method name. Switching to class or
        // service keeps the current one even if it is empty, so validate() can still fail
        // afterwards.
        if (isMethodEnabled(_actionType) == false) {
            setActionMethodName("");
        }
    }

    /**
	 * Specifies the implementation class name of the action.
	 *
	 * @param className Implementation class name of an action.
	 * 
	 * @throws IllegalArgumentException if <code>className</code> is <code>null</code> 
	 * 			or an empty string.
	 */
    public void setActionClassName(final String className) {

        // Blank names are rejected, but an accepted name is stored untrimmed.
        if (className == null || className.trim().length() == 0) {
            throw new IllegalArgumentException(Message.format(
            	RB.getResources(), 
                "FactoryAction.invalidClassName.ex.fmt.txt", className));
        }
        _actionClassName = className;

    }

    /**
     * Validates the current state of the <code>FactoryAction</code> 
     * object, throwing <code>IllegalArgumentException</code> if there are any inconsistencies.
     * 
     * @throws IllegalArgumentException if the instance data is not valid.
     */
    public void validate() 
    throws IllegalArgumentException {
        
        String msg = null;
        
        // The checks run in this order and only the first failure is reported.
        if (isValidType(_actionType) == false) {
            msg = Message.format(
                RB.getResources(), 
                    "FactoryAction.invalidType.ex.fmt.txt", _actionType);
        } else if (isValidClassName() == false) {
            msg = Message.format(
                RB.getResources(), 
                "FactoryAction.invalidClassName.ex.fmt.txt", _actionClassName);
        } else if (isValidMethodName() == false) {
            msg = Message.format(
                RB.getResources(), 
                "FactoryAction.invalidMethodName.ex.fmt.txt", _actionMethodName);
        } else if (isValidFilter() == false) {
            msg = Message.format(
                RB.getResources(), 
                "FactoryAction.invalidFilter.ex.fmt.txt", _filter);
        }
        
        if (msg != null) {
            throw new IllegalArgumentException(msg);
        }
    }
    
    /**
     * Returns <code>true</code> if the class name of this <code>FactoryAction</code> 
     * is valid.
     */
    private boolean isValidClassName() {
        return (_actionClassName != null && _actionClassName.trim().length() > 0);
    }
    
    /**
     * Returns <code>true</code> if the method name of this <code>FactoryAction</code> 
     * is valid.
     */
    private boolean isValidMethodName() {
        boolean isValid = true;
        
        // The class and service types require a non-blank method name; every other type requires
        // it to be blank or null.
        final boolean isMethodRequired = isMethodEnabled(_actionType);
        
        if (isMethodRequired) {
            if (_actionMethodName == null || _actionMethodName.trim().length() == 0) {
                isValid = false;
            }
        } else {
            if (_actionMethodName != null && _actionMethodName.trim().length() > 0) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Returns <code>true</code>; the filter is not checked here.
     */
    private boolean isValidFilter() {
        // validate() therefore never fails on the filter. Filter syntax is checked only by
        // setFilter(String, boolean).
        return true;
    }
    

    /**
	 * Sets the method name of the implementation class. The method name is only required if 
	 * the action type is <code>class</code> or <code>service</code>.
	 *
	 * @param actionMethodName method name of the method to be used to evaluate the action.
	 * 
	 * @throws IllegalArgumentException if <code>actionMethodName</code> is <code>null</code> 
	 * 			or an empty string.
	 */
	public void setActionMethodName(final String actionMethodName) throws IllegalArgumentException {
        
        // The rule depends on the type already set, so set the type first. With a ctor or unset
        // type, any argument, even null, is accepted and stored as "".
        final boolean isMethodRequired = isMethodEnabled(_actionType);
        
        if (isMethodRequired) {
            if (actionMethodName == null) {
                throw new IllegalArgumentException(Message.format(
                    RB.getResources(), 
                        "FactoryAction.invalidMethodName.ex.fmt.txt", ""));
            }
               
            // The name is stored trimmed, e.g. " create " becomes "create".
            final String method = actionMethodName.trim();
    	    if (method.length() <= 0) {
                throw new IllegalArgumentException(Message.format(
                    RB.getResources(), 
                        "FactoryAction.invalidMethodName.ex.fmt.txt", actionMethodName));
            }
    	    _actionMethodName = method;
        } else {
            _actionMethodName = "";
        }
	}
	
    /**
     * Gets the implementation method name of the action that is being evaluated.
     * 
     * @return The method name of the action, or an empty string if none is set.
     */
    public String getActionMethodName() {
        // This never returns null.
        return (_actionMethodName == null) ? "" : _actionMethodName;
    }
    
    /**
     * Checks if the specified type is valid. Valid types are shown by the
     * #getValidActionTypes method.
     *  
     * @param type String value to check if it represents a valid type.
     * 
     * @return <code>true</code> if the specified type value is valid.
     */
    public static boolean isValidType(final String type) {
        boolean isValid = false;
        
        // Only column 0, the type key, is compared; column 1 holds the localized description.
        final int numValidTypes = VALID_TYPES.length;
        for (int i = 0; i < numValidTypes; ++i) {
            if (Strings.equal(VALID_TYPES[i][COL_TYPE], type, false, false)) {
                isValid = true;
                break;
            }
        }
        
        return isValid;
    }
    
    /**
     * Determines if a method name is enabled for the specified type.
     * A method name is required for the <code>class</code> and
     * <code>service</code> types.
     * 
     * @return <code>true</code> if the method name is enabled for the specified type.
     */
    public static boolean isMethodEnabled(final String type) {
        // Only class and service take a method name; ctor takes none.
        return Strings.equal(TYPE_CLASS, type, false, false)
            || Strings.equal(TYPE_SERVICE, type, false, false);
    }

    /**
     * Checks to see if two objects are the same, based on class name, 
     * method name, type, and filter.
     *
     * @param otherFactoryAction Object to compare for equivalence.
     *
     * @return <code>true</code> if object is <i>equal</i> to
     * <code>otherFactoryAction</code>, <code>false</code>
     * otherwise.
     */
    public boolean equals(final Object otherFactoryAction) {
        boolean isEqual;
        
        try {
            if (otherFactoryAction == this) {
                isEqual = true;
            } else if (otherFactoryAction == null) {
                isEqual = false;
            } else {
                // A non-FactoryAction argument throws ClassCastException here, which is caught
                // below as not equal. The ID is not compared, so actions with different IDs can be
                // equal.
                final FactoryAction other = (FactoryAction)otherFactoryAction;
                
                // The getters are compared, so a null method name or filter equals an empty one.
                if (Strings.equal(this.getActionClassName(), 
                        other.getActionClassName(), false, false)) {
                    if (Strings.equal(this.getActionMethodName(), 
                            other.getActionMethodName(), false, false)) {
                        if (Strings.equal(this.getActionType(), 
                                other.getActionType(), false, false)) {
                            if (Strings.equal(this.getFilter(), 
                                    other.getFilter(), false, false)) {
                                isEqual = true;
                            } else {
                                isEqual = false;
                            }
                        } else {
                            isEqual = false;
                        }
                    } else {
                        isEqual = false;
                    }
                } else {
                    isEqual = false;
                }
            }                
        } catch (ClassCastException e) {
            isEqual = false;
        }
        
        return isEqual;
    }

    /**
     * Generates the hash code for this <code>FactoryAction</code> object
     * which is computed by bitwise XOR both the internal class name, method name,
     * type, and filter hash code.
     * 
     * @return The hash code for this <code>FactoryAction</code> object.
     */
    public int hashCode() {
        // hashCode reads the raw fields while equals reads the getters. Null and "" still agree,
        // because "".hashCode() is 0 and XOR with 0 changes nothing. XOR also cancels equal
        // values: identical class and method names together contribute 0.
        int hashCode = PRIME_NUMBER;
        
        if (_actionClassName != null) {
            hashCode = hashCode ^ _actionClassName.hashCode();
        }
        if (_actionMethodName != null) {
            hashCode = hashCode ^ _actionMethodName.hashCode();
        }
        if (_actionType != null) {
            hashCode = hashCode ^ _actionType.hashCode();
        }   
        if (_filter != null) {
            hashCode = hashCode ^ _filter.hashCode();
        }
            
        return hashCode;
    }    
    
    /**
     * Gets the array of valid action types as a two-dimensional array of strings. 
     * The sub element array contains a name/value pair that represents the action type and 
     * a localized description <code>value</code>. The <code>value</code> string is intended 
     * to be displayed as the descriptor for the <code>name</code> value.
     * 
     * @return An array of valid action name/value pairs.
     */
    public static String [] [] getValidActionTypes() {
        return (String [] []) VALID_TYPES.clone();
    }
    
    /**
     * Clones this <code>FactoryAction</code> object.
     * 
     * @return The object resulting from the clone.
     * 
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy. All fields are immutable Strings, and the clone keeps the same
        // ID, so getID and getResourceID match the original.
        return super.clone();
    }
    
   /**
    * Creates the <code>&lt;Type&gt</code> element describing the factory 
    * action.
    * 
    * @param document Document this element belongs to.
    * @param protocol Factory Protocol name.
    * @param factoryTypeName Name of the factory type.
    * @param factoryAction <CODE>FactoryAction</CODE> object.
    * @return The <code>Type</code> element that is created.
    */
    static Element createXMLElementFactory(final Document document,
                                final String protocol,
                                final String factoryTypeName,
                                final FactoryAction factoryAction)
    throws IllegalArgumentException {

        if (document == null) {
            throw new IllegalArgumentException();
        }

        if (protocol == null) {
            throw new IllegalArgumentException();
        }
        
        if (factoryTypeName == null) {
            throw new IllegalArgumentException();
        }
        
        if (factoryAction == null) {
            throw new IllegalArgumentException();
        }
        
        final Element elementFactory = 
        		document.createElement(XML_ELEMENT_FACTORY_NAME);
        elementFactory.setAttribute(XML_ATTRIBUTE_UID, factoryAction.getID());
        elementFactory.setAttribute(XML_ATTRIBUTE_FACTORY_PROTOCOL, protocol);
        elementFactory.setAttribute(XML_ATTRIBUTE_FACTORY_TYPE, factoryTypeName);
        // The action is written in the "type::class[::method]" form that the Element constructor
        // parses back. The constructor does not read the protocol and type attributes.
        elementFactory.setAttribute(XML_ATTRIBUTE_FACTORY_ACTION, factoryAction.getAction());
        // getFilter never returns null, so the filter attribute is always written, as "" when no
        // filter is set.
        final String filter = factoryAction.getFilter();
        
        if (filter != null) {
        	elementFactory.setAttribute(XML_ATTRIBUTE_FACTORY_FILTER, filter);
        }
        
        return elementFactory;
    }
    
    /**
     * Checks for a conflicting factory action. The actions do not conflict 
     * when one of the following is true:
     * <ul> 
     *  <li>The class name in both objects is the same.</li>
     *  <li>One of the class names is <code>null</code> or an empty string.</li>
     *  </ul>
     *  AND<br>
     *  One of the following must be true:
     *  <ul> 
     *  <li>The action type is the same.</li>
     *  <li>One of the type names is <code>null</code> or an empty string.</li>
     *  </ul>
     *  AND<br>
     *  One of the following must be true:
     *  <ul>
     *  <li>The filter is the same.</li>
     *  <li>One of the filters is <code>null</code> or an empty string.</li>
     *  </ul>
     *  AND<br>
     *  One of the following must be true:
     *  <ul>
     *  <li>The method name is the same.</li>
     *  <li>One of the method names is <code>null</code> or an empty string.</li>
     *  </ul>
     *  
     *  @param otherFactoryAction factory action to check for conflicts.
     *  
     *  @return <code>true</code> if <code>otherFactoryAction</code> has an action with a different signature.
     */
     boolean hasConflict(final FactoryAction otherFactoryAction) {
         boolean isEqual;
         
         // Identical objects never conflict, and a null argument always does.
         if (this == otherFactoryAction) {
             isEqual = true;
         } else if (otherFactoryAction == null) {
             isEqual = false;
         } else {
             // A field pair matches when the other action's value is null or "", when this
             // action's value is null, or when both are equal. getActionMethodName and getFilter
             // never return null, so for those two fields an empty string is what makes the pair
             // match.
             final String otherClassName = otherFactoryAction.getActionClassName();
             final String otherMethodName =otherFactoryAction.getActionMethodName();
             final String otherType = otherFactoryAction.getActionType();
             final String otherFilter = otherFactoryAction.getFilter();
             
             final String thisClassName = this.getActionClassName();
             final String thisMethodName = this.getActionMethodName();
             final String thisType = this.getActionType();
             final String thisFilter = this.getFilter();                         
               
             isEqual = (otherClassName == null || 
                              "".equals(otherClassName) || 
                              thisClassName == null ||
                              Strings.equal(otherClassName, thisClassName, false, false)) && 

                              (otherType == null || 
                              "".equals(otherType) || 
                              thisType == null ||
                              Strings.equal(otherType, thisType, false, false)) &&

                              (otherFilter == null || 
                              "".equals(otherFilter) || 
                              thisFilter == null || 
                              Strings.equal(otherFilter, thisFilter, false, false)) &&

                              (otherMethodName == null || 
                              "".equals(otherMethodName) || 
                              thisMethodName == null || 
                              Strings.equal(otherMethodName, thisMethodName, false, false));
           }
          
         // true means a conflict, e.g. both filters are non-empty and different, such as "a" and
         // "b".
         return isEqual == false;
  
     }
        
    
    /**
     * Merges a factory action with the current action. Each non-null class name, 
     * method name, type and filter of the argument overrides the value defined 
     * in this instance.
     * 
     * @param factoryAction Factory action that can be used to merge actions.
     * 
     * @throws ServiceConfigurationException if the action cannot be merged.
     */
    void merge(final FactoryAction factoryAction) throws ServiceConfigurationException {
        
        // A null argument leaves this action unchanged.
        if (factoryAction != null) {
        	
        	String value = factoryAction.getActionClassName();
        	
        	if (value != null) {
        		// An empty class name from the argument is not skipped and makes
        		// setActionClassName throw IllegalArgumentException.
        		this.setActionClassName(value);
            }
        	
        	value = factoryAction.getActionType();
        	
        	if (value != null) {
        		// The type is copied first, since the method name below is checked against it.
        		this.setActionType(value);
            }
        	
        	// getActionMethodName and getFilter never return null, so the method name and filter
        	// are always overwritten; only the class name and type can be skipped.
        	value = factoryAction.getActionMethodName();
        	
        	if (value != null) {
        		// If the type takes no method, "" is stored whatever the argument held.
        		this.setActionMethodName(value);
            }

        	value = factoryAction.getFilter();
        	
        	if (value != null) {
        		this.setFilter(value);
            }
        }
    }

     
   /**
    * Replaces the current factory action with the specified factory action.
    * 
    * @param factoryAction Factory action used for replacing the current action.
    */
   void replace(final FactoryAction factoryAction) {
       
        if (factoryAction != null) {
        	// Every setter except setFilter validates, so a blank class name or invalid type from
        	// the argument throws IllegalArgumentException and leaves the fields already set
        	// changed. As in merge, the type is set before the method name checked against it.
        	this.setActionClassName(factoryAction.getActionClassName());
        	this.setActionType(factoryAction.getActionType());
        	this.setActionMethodName(factoryAction.getActionMethodName());
        	this.setFilter(factoryAction.getFilter());
        }
    }
    
   /**
    * Gets the resource ID for this resource in a format such that it can be 
    * programmatically processed.
    *
    * @return Resource ID of this factory action.
    */
    public String getResourceID() {
        // This is the same value as getID, and clones share it.
        return _id;
    }

   /**
    * Gets the resource value that describes the resource used by the current service,
    * composed of the action type, class name, method name (for the <code>class</code> 
    * and <code>service</code> types) and filter (if set).
    *
    * @return Resource value. 
    */
    public String getResourceValue() {
        final StringBuilder sb = new StringBuilder();

        // A method part is added for class and service even when it is empty, e.g.
        // "class::Impl::". A non-empty filter is appended last: "service::Svc::get" with filter
        // "f" gives "service::Svc::get::f".
        sb.append(_actionType).append(TOKEN_DELIMITER).append(_actionClassName);
        
        if (TYPE_CLASS.equals(_actionType) || TYPE_SERVICE.equals(_actionType)) {
            sb.append(TOKEN_DELIMITER).append(_actionMethodName);
        }

        if (_filter != null && _filter.length() > 0) {
            sb.append(TOKEN_DELIMITER).append(_filter);
        }
        return sb.toString();
    }

    /**
    * Gets a short localized description of the resource type to be used to display 
    * a representation of resource information in a user interface. 
    * 
    * @return Resource type as displayable in a management environment.
    *
    */
    public String getLocalizedResourceType() {
        return RB.getStringResource("FactoryAction.resourceType.txt");
    }

   /**
    * Gets the localized type and value for this consumed resource.
    *
    * @return Localized resource type and value.
    */
    public String getLocalizedResourceTypeAndValue() {
        return Message.format(RB.getResources(), 
            "ResourceTypeValue.factoryAction.fmt.txt",
            getLocalizedResourceType(), getResourceValue());
    }

   /**
    * Gets the type of resource.
    *
    * @return Public string resource type identifier.
    *
    */
    public String getResourceType() {
        return FactoryAction.class.getSimpleName();
    }

   /**
    * Gets the code used to represent the resource type.
    *
    * @return Numeric resource type code. 
    *
    * <TABLE WIDTH="60%" BORDER=1>
    * <TR><TH ALIGN="LEFT">Code Value</TH>
    *	<TH ALIGN="LEFT">Resource Type</TH></TR>
    * <TR><TD ALIGN="LEFT">0x0</TD><TD ALIGN="LEFT">FACTORY_ACTION</TD></TR>
    * </TABLE>
    */
    public int getResourceTypeCode() {
        return 0x0;
    }

   /**
    * Gets a flag for whether this resource is required to properly function.
    *
    * @return Whether the resource is required to properly function 
    * (<code>true</code>) or not (<code>false</code>).
    */
    public boolean isRequired() {
        return false;
    }
    
    
   /**
    * Gets a humanly readable description of this object.
    * 
    * @return A humanly readable description of this object that can be used 
    * for logging and other diagnostic purposes.
    */
    public String toString() {
        // The raw fields are passed rather than the getters, so a null filter or method name is
        // not converted to "".
        return Message.format(
            RB.getResources(), 
                "FactoryAction.toString.fmt.txt",       
                _id,
                _actionType,
                _actionClassName,
                _actionMethodName,
                _filter);
    }

}

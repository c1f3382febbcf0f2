package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.rmi.MarshalledObject;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Decides whether a service's registered attributes satisfy a query. Every non-null query
 * attribute needs at least one service attribute of a compatible class whose compared public
 * fields equal the query's non-null field values.
 */
@SASScope
final class ServiceAttributeMatcher {
	
    /**
     * Constants, static and transient state are left out of the comparison.
     */
    private static final int EXCLUDED_FIELD_MODIFIERS = Modifier.FINAL
        | Modifier.STATIC
        | Modifier.TRANSIENT;
	
	private ServiceAttributeMatcher() {
	}
	
	// will return true if the Attributes in both arrays match
	// attributesQuery is the value used as the criteria
	// attributesService is the value used during service registration
	static boolean matches(ServiceAttributeInterface attributesQuery[], ServiceAttributeInterface attributesService[]) {
		boolean isMatch = true;
		final Logger logger = LogManager.getLogger(ServiceAttributeMatcher.class);
		
		// A null query matches every service. A non-null query, even an empty array, fails against
		// a null service array.
		if (attributesQuery != null) {
			if (attributesService != null) {
				ServiceAttributeInterface attributeQuery = null;
				for ( int i = 0, numAttributesQuery = attributesQuery.length; i < numAttributesQuery; ++i ) {
					attributeQuery = attributesQuery[i];
					if ( !isAttributeSatisfiedByService(attributeQuery, attributesService) ) {
						isMatch = false;
						logServiceDoesNotSatisfyAttribute(logger, attributeQuery);
						break;
					}
				}
			} else {
				// The query specified one or more Attributes that a registered Service did not specify.
				isMatch = false;
				logServiceDoesNotHaveAnyAttributes(logger, attributesQuery);
			}
		}
		return isMatch;
	}
	
	/**
	 * Indicates if the specified Attribute satisfies the specified Attributes.
	 * @param attributeQuery The Attribute to compare.
	 * @param attributesService The Attributes against which to compare.
	 * @return <b>true</b> if any of the specified Attributes match; otherwise, <b>false</b>.
	 */
	private static boolean isAttributeSatisfiedByService(ServiceAttributeInterface attributeQuery, ServiceAttributeInterface[] attributesService) {
		boolean foundMatch = false;
		if (attributeQuery != null) {
			ServiceAttributeInterface attributeService = null;
			for ( int j = 0, numServiceAttributes = attributesService != null ? attributesService.length : 0; j < numServiceAttributes; ++j ) {
				if ( (attributeService = attributesService[j]) != null ) {
					if ( isMatch(attributeQuery, attributeService) ) {
						foundMatch = true;
						break;
					}
				}
			}
		} else {
			// A null query entry counts as satisfied.
			foundMatch = true;
		}
		return foundMatch;
	}
	
    private static boolean isMatch(final Object obj1, final Object obj2)
    {
        boolean isMatch = false;
        // The service attribute must be of the query attribute's class or a subclass. Comparing
        // names up the superclass chain also accepts same-named classes from another class loader.
        if (isAssignableFrom(obj1.getClass(), obj2.getClass())) {
        	Field[] obj1Fields = getFields(obj1, EXCLUDED_FIELD_MODIFIERS);
        	// The service's fields are reused from the query when the classes are equal. Otherwise
        	// they are looked up afresh and must number at least as many, so that each index names
        	// the same field.
        	Field[] obj2Fields = getFields(obj2, obj1, obj1Fields);
			isMatch = true;
			try {
				for ( int fieldIndex = obj1Fields != null ? obj1Fields.length : 0; --fieldIndex >= 0; ) {
					final Object val = obj1Fields[fieldIndex].get(obj1);
					// A null query field acts as a wildcard; only non-null values must match.
					if ( val != null && !isMarshalledObjectEqual(val, obj2Fields[fieldIndex].get(obj2)) ) {
						isMatch = false;
						break;
					}
				}
			} catch (IllegalAccessException ex) {
				throw new IllegalArgumentException();
			}
        }
        return isMatch;
    }
    
    private static boolean isMarshalledObjectEqual(final Object obj1, final Object obj2)
    {
        boolean isEqual = false;
        if ( obj1 == obj2 ) {
            isEqual = true;
        } else if ( obj1 == null || obj2 == null ) {
        	isEqual = false;
        } else {
        	Class objClass = obj1.getClass();
        	// Strings and boxed primitives compare with equals. Anything else compares by its
        	// serialized form, so a value that cannot be serialized raises
        	// IllegalArgumentException.
        	if ( objClass == String.class || objClass == Integer.class || objClass == Boolean.class
        		|| objClass == Character.class || objClass == Byte.class || objClass == Short.class
        		|| objClass == Long.class || objClass == Float.class || objClass == Double.class) {
        		isEqual = obj1.equals(obj2);
        	} else {
	            try {
	                isEqual = new MarshalledObject<Object>(obj1).equals(new MarshalledObject<Object>(obj2));
				} catch (IOException ex) {
					throw new IllegalArgumentException();
				}
        	}
        }
        return isEqual;
    }
    
    private static Field[] getFields(Object objThis, Object objOther, Field[] otherFields)
    {
        Field[] fields = null;
        if (objThis.getClass().equals(objOther.getClass())) {
            fields = otherFields;
        } else {
			fields = getFields(objThis, EXCLUDED_FIELD_MODIFIERS);
			// A service class exposing fewer compared fields than the query's class throws instead
			// of returning false.
			if ( fields.length < otherFields.length ) {
				throw new IllegalArgumentException();
			}
        }
        
        return fields != null ? fields : new Field[0];
    }

    private static boolean isAssignableFrom(Class thisClass, Class thatClass)
    {
        boolean isAssignable = false;
        if (thisClass.isAssignableFrom(thatClass)) {
            isAssignable = true;
        } else {
            String thisClassName = thisClass.getName();
            Class thatClassObj = thatClass;
            while (thatClassObj != null) {
                if (thisClassName.equals(thatClassObj.getName())) {
                    isAssignable = true;
                    break;
                }
                thatClassObj = thatClassObj.getSuperclass();
            }
        }
        return isAssignable;
    }
	
	private static Field[] getFields(Object object, int excludedModifiers) {
		Field[] fields = object.getClass().getFields();
		// The sort puts superclass fields before subclass fields, ordered by name within one
		// class, so shared fields line up by index. For example, A with fields x and y sorts to
		// [x, y]; B extends A adding z sorts to [x, y, z].
		Arrays.sort(fields, new ClassFieldComparator());
		int len = 0;
		// Kept fields are compacted to the front in place, then the array is trimmed to len.
		for (int i = 0, numFields = fields.length; i < numFields; ++i) {
			if ( (fields[i].getModifiers() & excludedModifiers) == 0 ) {
				fields[len++] = fields[i];
			}
		}
		if (len < fields.length) {
			Field theFields[] = new Field[len];
			System.arraycopy(fields, 0, theFields, 0, len);
			fields = theFields;
		}
		return fields;
	}
	
/**
 * Logs a debug message indicating the service did not specify
 * the specified Attributes; therefore, it does not match.
 * @param logger The <code>Logger</code> for the specified method; may be null.
 * @param attributesQuery The Attributes that the service did not specify.
 */
	private static void logServiceDoesNotHaveAnyAttributes(Logger logger,
		ServiceAttributeInterface[] attributesQuery)
	{
		if (logger != null && logger.isDebugEnabled())
		{
			logger.debug(Message.format(RB.getResources(), "ServiceAttributeMatcher.noMatchBecauseServiceHasNoAttributes.fmt.txt", attributesQuery));
		}
	}

	/**
	 * Logs a debug message indicating the service did not
	 * satisfy the specified attribute.
	 * @param logger The <code>Logger</code> for the specified method; may be null.
	 * @param attributeQuery The Attribute that the service did not satisfy.
	 */
	private static void logServiceDoesNotSatisfyAttribute(Logger logger, ServiceAttributeInterface attributeQuery)
	{
		if (logger != null && logger.isDebugEnabled())
		{
			logger.debug(Message.format(RB.getResources(), "ServiceAttributeMatcher.noMatchServiceDoesNotSatisfyAttribute.fmt.txt", attributeQuery));
		}
	}

	@SASScope
    private static class ClassFieldComparator implements Comparator<Field>, Serializable {
    	private static final long serialVersionUID = -7123470329539415299L;
    
    	/* (non-Javadoc)
    	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
    	 */
    	@Override
    	public int compare(Field field1, Field field2)
    	{
    		int value = 0;
    		// A null field compares equal to anything.
    		if ( null != field1 && null != field2 ) {
    			if ( field1 == field2 ) {
    				value = 0;
    			} else if( field1.getDeclaringClass() == field2.getDeclaringClass() ) {
    				value = field1.getName().compareTo(field2.getName());
    			} else if ( field1.getDeclaringClass().isAssignableFrom(field2.getDeclaringClass()) ) {
    				value = -1;
    			} else {
    				value = 1;
    			}
    		}
    		return value;
    	}
    }
}

package com.ralnoro.services.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

import java.lang.reflect.Field;
import java.security.AccessController;

/**
 * Class containing Java Reflection utilities shared between packages
 */
@com.ralnoro.codepolicy.SASScope
public class ReflectionUtil
{
    // Estimated number of characters per field used to size the StringBuilder.
    private static final int FIELD_NAME_LENGTH = 50;

    // Line separator property
    private static final String NEW_LINE =
        (String) AccessController.doPrivileged(new GetPropertyAction("line.separator"));

    /**
     * Private constructor to relegate the use to only static methods.
     */
    private ReflectionUtil()
    {
    }

    /**
     * Turns a Java object instance into a string, showing all the fields
     * being used a name/value pairs.
     * <P>
     * This method uses Java Reflection to work with the object generically.
     *
     * @param object the object to convert to a string.
     * @return a string containing the field names and values of the object passed in.
     */
    public static final String toStringFields(final Object object)
    {
        // The result stays empty if reading any field fails.
        String value = "";

        // Use reflection to get the properties of the object and their values which
        // will be translated to name/value pairs in the display string.
        try
        {
            // We will format the field name and value pairs using this string, with
            // the first parameter being the field name and the second parameter being
            // the field value.
            String msgFormat = RB.getStringResource("ReflectionUtil.field.value.fmt.txt");
            // Only fields declared by the object's own class are listed, including static and
            // private ones; inherited fields are not. A null object throws NullPointerException,
            // which is not caught.
            Field[] fields = object.getClass().getDeclaredFields();

            // The capacity is only an estimate of 50 characters per field; for example, 4 fields
            // start at 200. The builder grows past it as needed.
            int numFields = fields.length;

            Field field = null;
            String fieldName = null;

            // Estimate the capacity from the number of fields.
            StringBuilder sb = new StringBuilder(FIELD_NAME_LENGTH * numFields);

            // Iterate through the fields, adding the name/value pair to the StringBuilder
            for (int i = 0; i < numFields; i++)
            {
                // Get the field
                field = fields[i];
                field.trySetAccessible();

                // Get the field name.
                fieldName = field.getName();

                // Get the field value and message, which includes the field name.
                sb.append(Message.format(msgFormat, fieldName, field.get(object), NEW_LINE));
            }

            value = sb.toString();
        }
        catch (IllegalAccessException e)
        {
            // An inaccessible field discards everything built so far.
            value = "";
        }

        return value;
    }
}

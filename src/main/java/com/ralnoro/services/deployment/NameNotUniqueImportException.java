package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

/**
 * This exception is thrown if duplicate service deployment names are found.
 * 
 * @see Message
 */
@SASScope( "ALL" )
@BinaryCompatibilityOnly
public final class NameNotUniqueImportException extends ServiceDeploymentImportException
{

    private static final long serialVersionUID = -3162842159649379822L;

    /**
     * This is an estimate of characters per name for the buffer. For example, 3 names give an
     * initial capacity of 150.
     */
    private final static int MESSAGE_LENGTH = 50;


    /**
     * Constructs an exception for a single duplicate name.
     * 
     * @param serviceDeploymentName
     * the service deployment name that has duplicates.
     */
    NameNotUniqueImportException( final String serviceDeploymentName )
    {
        super( getMessage( new String[] {serviceDeploymentName} ) );
    }


    /**
     * Constructs an exception for the given duplicate names.
     * 
     * @param serviceDeploymentNames
     * the service deployment names that have duplicates.
     */
    public NameNotUniqueImportException( final String[] serviceDeploymentNames )
    {
        super( getMessage( serviceDeploymentNames ) );
    }


    /**
     * Builds the message.
     * 
     * @param serviceDeploymentNames
     * the names that cannot be imported because they are not unique.
     * @return the message, or <code>null</code> if the names are <code>null</code>.
     */
    public static String getMessage( final String[] serviceDeploymentNames )
    {
        String msg = null;
        // A null array produces a null message.
        if ( serviceDeploymentNames != null )
        {
            int numNames = serviceDeploymentNames.length;
            Integer numItems = numNames;
            // A single name uses its own message, without a count.
            if ( numNames == 1 )
            {
                msg = Message.format( RB.getResources(), "NameNotUniqueException.theNonUniqueName.fmt.txt", serviceDeploymentNames[0] );
            }
            else if ( numNames > 1 )
            {
                StringBuilder buffer = new StringBuilder( MESSAGE_LENGTH * numNames );
                for (int i = 0; i < numNames; i++ )
                {
                    // Every name except the last uses the "And" format; the last uses the plain
                    // one. With three names, the first two are joined with "And" and the third
                    // ends the list.
                    msg = ( ( i + 1 ) == numNames ) //
                            ? Message.format( RB.getResources(), "NameNotUniqueImportException.duplicateName.fmt.txt", serviceDeploymentNames[i] ) //
                            : Message.format( RB.getResources(), "NameNotUniqueImportException.duplicateNameAnd.fmt.txt", serviceDeploymentNames[i] );
                    buffer.append( msg );
                }

                // The total count and the joined names are formatted into one message.
                msg = Message.format( RB.getResources(), "NameNotUniqueException.nonUniqueName.fmt.txt", numItems, buffer.toString() );
            }
            else
            {
                // An empty array yields the "must specify a name" message.
                msg = RB.getStringResource( "NameNotUniqueException.mustSpecifyName.ex.fmt.txt" );
            }
        }
        return msg;
    }
}

/*
 * Reports that looking up services for deployment failed and can carry the services involved. When
 * that array is non-empty, getMessage replaces the stored message with one formatted line per
 * service.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import java.io.Serializable;
import java.text.MessageFormat;

@SASScope( "ALL" )
@BinaryCompatibilityOnly
public final class ServiceLookupFailedException
extends ServiceException
implements Serializable
{
    //
    // PRIVATE CONSTANTS
    //
    private static final int STRING_LENGTH_MESSAGE = 250;

    //
    // PRIVATE VARIABLE DECLARATIONS
    //
    private static final long serialVersionUID = 1451236784494895240L; //$NON-NLS-1$
    
    /**
     * Kept by reference, so later changes to the caller's array show up in getMessage.
     */
    private DeployableService[] _deployableServices;
    
    //
    // CONSTRUCTOR DECLARATIONS
    //
    ServiceLookupFailedException( final String message )
    {
        super( message );
    }


    public ServiceLookupFailedException( final Throwable cause, final String message )
    {
        super( cause, message );
    }
    
    
    public ServiceLookupFailedException( final DeployableService[] deployableServices )
    {
        // The default message is stored first and then hidden by getMessage whenever services are
        // present.
        this( RB.getStringResource( "ServiceLookupFailedException.defaultMessage.ex.txt" ) ); //$NON-NLS-1$
        setDeployableServices( deployableServices );
    }
    
    
    private void setDeployableServices( final DeployableService[] deployableServices )
    {
        _deployableServices = deployableServices;
    }
    
    /**
     * Returns a new array each call, empty when none were set. Changing it leaves the exception
     * unchanged, though the elements themselves are shared.
     */
    public DeployableService[] getDeployableServices()
    {
        final int iMax = _deployableServices != null ?
                         _deployableServices.length : 0;
        DeployableService[] deployableServices = new DeployableService[ iMax ];
        if ( iMax > 0 )
        {
            System.arraycopy( _deployableServices, 0, deployableServices, 0, iMax );
        }
        return deployableServices;
    }
    
    
    @Override
    public String getMessage()
    {
        String msg = super.getMessage();
        final int iMax = _deployableServices != null ? _deployableServices.length : 0;
        String failedLookupMsg = null;       
        DeployableService deployableService = null;
        // With an empty or missing array the stored message is returned as it is.
        if ( iMax > 0 )
        {
            //
            // Construct the exception message.
            //
            StringBuilder detailMsg = new StringBuilder( STRING_LENGTH_MESSAGE );
            for ( int i = 0; i < iMax; i++ )
            {
                deployableService = _deployableServices[ i ];
                // Each entry must be non-null because its toString result fills the pattern. The
                // pieces are joined with no separator between them.
                failedLookupMsg =
                    MessageFormat.format
                    ( RB.getStringResource
                      ( "ServiceLookupFailedException.defaultMessage.ex.fmt.txt" ), //$NON-NLS-1$
                      deployableService.toString() );
                detailMsg.append( failedLookupMsg );
            }
            msg = detailMsg.toString();
        }
        return msg;
    }

}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the IOMI handle
 * of a session at the metadata server stand-in, reached over RMI. A refused request becomes a
 * GenericError, a broken connection an org.omg.CORBA.COMM_FAILURE.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.server.MetadataRequestException;
import com.ralnoro.metadata.server.MetadataSessionRemote;

import java.rmi.RemoteException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.StringHolder;

final class RemoteIOMI implements IOMI
{
    private final MetadataSessionRemote _session;

    RemoteIOMI(final MetadataSessionRemote session)
    {
        _session = session;
    }

    static COMM_FAILURE commFailure(final String message, final Exception cause)
    {
        final COMM_FAILURE failure = new COMM_FAILURE(message + ": " + cause.getMessage());
        failure.initCause(cause);
        return failure;
    }

    @Override
    public int DoRequest(final String inString, final StringHolder outString) throws GenericError
    {
        try
        {
            outString.value = _session.doRequest(inString);
            return 0;
        }
        catch (final MetadataRequestException e)
        {
            throw new GenericError(e.getMessage());
        }
        catch (final RemoteException e)
        {
            throw commFailure("The connection to the metadata server failed", e);
        }
    }
}

/*
 * Stand-in for the maker's metadata server (a host these machines lack): an IOMI handle that sends
 * its requests to a RequestEngine session in the same JVM.
 */
package com.ralnoro.metadata.server;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;

import org.omg.CORBA.StringHolder;

final class LocalIOMI implements IOMI
{
    private final RequestEngine.Session _session;

    LocalIOMI(final RequestEngine.Session session)
    {
        _session = session;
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
    }
}

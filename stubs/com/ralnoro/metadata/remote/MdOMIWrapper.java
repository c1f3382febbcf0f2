/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): sends a request
 * through a given IOMI handle.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;

import org.omg.CORBA.StringHolder;

public class MdOMIWrapper
{
    /**
     * @param isFormattingAnswer whether the answer is returned indented (XMLUtil.formatXML)
     * @return the answer
     * @throws MdException if there is no handle or the server refuses the request
     */
    public String DoRequest(final IOMI omi, final String request, final boolean isFormattingAnswer)
        throws MdException
    {
        if (omi == null)
        {
            throw new MdException("No IOMI handle to send the request through.");
        }
        final StringHolder answer = new StringHolder();
        try
        {
            final int returnCode = omi.DoRequest(request, answer);
            if (returnCode != 0)
            {
                throw new MdException("The metadata server answered with return code " + returnCode + ".");
            }
        }
        catch (final GenericError e)
        {
            final MdException mdException = new MdException(e.getMessage());
            mdException.initCause(e);
            throw mdException;
        }
        return isFormattingAnswer ? XMLUtil.formatXML(answer.value) : answer.value;
    }
}

/*
 * Stand-in for the maker's metadata server interface (com.ralnoro.meta.SASOMI.IOMI): the handle
 * requests to the metadata server are sent through. A request and its answer are XML strings (see
 * ../../metadata/FORMAT.md). A broken connection surfaces as org.omg.CORBA.COMM_FAILURE.
 */
package com.ralnoro.meta.SASOMI;

import com.ralnoro.iom.SASIOMDefs.GenericError;

import org.omg.CORBA.StringHolder;

public interface IOMI
{
    /**
     * Sends one request.
     *
     * @param inString the request
     * @param outString receives the answer
     * @return 0 when the request was carried out
     * @throws GenericError if the server refuses the request
     */
    int DoRequest(String inString, StringHolder outString) throws GenericError;
}

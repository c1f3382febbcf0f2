package com.ralnoro.services.information.metadata.lookup;

/**
 * Holds the one lookup service of this VM: made by the first getLookupService, forgotten when it
 * is shut down.
 */
@Deprecated
public final class LookupServiceFactory
{
    /** The lookup service, or null before the first getLookupService and after a shutdown. */
    static LookupService service;

    private LookupServiceFactory()
    {
    }

    public static synchronized LookupServiceInterface getLookupService()
    {
        if (service == null)
        {
            service = new LookupService();
        }
        return service;
    }
}

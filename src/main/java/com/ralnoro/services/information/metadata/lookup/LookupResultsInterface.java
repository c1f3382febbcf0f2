package com.ralnoro.services.information.metadata.lookup;

/**
 * What a lookup found for an old name or path.
 */
@Deprecated
public interface LookupResultsInterface
{
    /** @return the new value of the old one, or null if there is none */
    public String getNewValue();
}

package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * A software component of a metadata server: an installed application or server, with its
 * configurable properties.
 */
public interface SoftwareComponentInterface extends MetadataInterface
{
    /** @return the component's public configurable properties, value by name */
    public Map<String, String> getPublicConfigurableProperties() throws RemoteException;
}

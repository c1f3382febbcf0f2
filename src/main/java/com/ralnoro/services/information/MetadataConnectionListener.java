package com.ralnoro.services.information;

import java.rmi.Remote;

/**
 * Hears of a metadata server connection (MetadataServerInterface.addMetadataConnectionListener).
 */
public interface MetadataConnectionListener extends Remote
{
}

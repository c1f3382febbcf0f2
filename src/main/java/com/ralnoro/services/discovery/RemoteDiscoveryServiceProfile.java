package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceProfile;

import org.w3c.dom.Document;

/**
 * The profile of the remote discovery service, which has no configuration of its own.
 */
@SASScope("ALL")
public final class RemoteDiscoveryServiceProfile extends ServiceProfile
{
    public RemoteDiscoveryServiceProfile()
    {
        super(null, 0, null, RemoteDiscoveryServiceInterface.class.getName(),
            ActivatableDiscoveryService.class.getName(), null, false);
    }

    /**
     * @return null: the service has no configuration
     */
    @Override
    public AbstractServiceComponentConfig createServiceComponentConfig(final String configName, final Document document)
    {
        return null;
    }

    /**
     * @return null: the service has no configuration
     */
    @Override
    public AbstractServiceComponentConfig getDefaultServiceConfig(final String configName)
    {
        return null;
    }

    @Override
    protected String getDefaultFilename()
    {
        return null;
    }

    @Override
    public String getServiceDisplayName()
    {
        return RB.getStringResource("RemoteDiscoveryServiceProfile.serviceName.txt");
    }

    @Override
    public String getServiceDisplayDescription()
    {
        return RB.getStringResource("RemoteDiscoveryServiceProfile.serviceDesc.txt");
    }
}

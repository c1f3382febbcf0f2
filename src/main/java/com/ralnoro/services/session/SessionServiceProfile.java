package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProfile;

import org.w3c.dom.Document;

/**
 * Service profile that ties the session configuration object to its service interface,
 * implementation class and console view.
 */
@SASScope
final class SessionServiceProfile extends ServiceProfile
{
    /** The classname of the user interface. */
    private static final String USER_INTERFACE_CLASSNAME =
        "com.ralnoro.console.plugins.services.session.ServiceConfigurationView"; //$NON-NLS-1$

    SessionServiceProfile()
    {
        super(new SessionServiceInitObject(),
              7,
              null,
              SessionServiceInterface.class.getName(),
              SessionService.class.getName(),
              USER_INTERFACE_CLASSNAME,
              true);
    }

    /**
     * @param document the configuration document; null for the default configuration
     * @throws ServiceException if the document is not a session service configuration
     */
    @Override
    public AbstractServiceComponentConfig createServiceComponentConfig(final String configName, final Document document)
        throws ServiceException
    {
        final AbstractServiceComponentConfig config =
            document == null ? new SessionServiceInitObject() : SessionServiceInitializer.parse(document);
        config.setConfigName(configName);
        return config;
    }

    @Override
    public AbstractServiceComponentConfig getDefaultServiceConfig(final String configName) throws ServiceException
    {
        final AbstractServiceComponentConfig config = new SessionServiceInitObject();
        config.setConfigName(configName);
        return config;
    }

    @Override
    protected String getDefaultFilename()
    {
        return RB.getStringResource("SSP.serviceConfigFilename.txt");
    }

    @Override
    public String getServiceDisplayName()
    {
        return RB.getStringResource("SSP.serviceName.txt");
    }

    @Override
    public String getServiceDisplayDescription()
    {
        return RB.getStringResource("SSP.serviceDesc.txt");
    }
}

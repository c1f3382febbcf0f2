/*
 * Describes the information service to the service framework. The superclass constructor gets a
 * default config object, the interface and implementation class names, and a console view class
 * name. The other methods build named configurations, either parsed from an XML document or as
 * defaults. Display strings are looked up by resource key.
 */
package com.ralnoro.services.information;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProfile;

import org.w3c.dom.Document;

/**
 * The information service's profile: its interface and implementation classes, its default
 * configuration, and configurations made from documents.
 */
@SASScope
final class InformationServiceProfile extends ServiceProfile
{
    /**
     * Named by a string rather than a class literal, so this class has no compile-time dependency
     * on that view.
     */
    private static final String USER_INTERFACE_CLASSNAME =
        "com.ralnoro.console.plugins.services.information.ServiceConfigurationView"; //$NON-NLS-1$

    InformationServiceProfile()
    {
        super(new InformationServiceInitObject(),
              7,
              null,
              InformationServiceInterface.class.getName(),
              InformationService.class.getName(),
              USER_INTERFACE_CLASSNAME,
              true);
    }

    public AbstractServiceComponentConfig createServiceComponentConfig(final String configName, final Document document)
        throws ServiceException
    {
        // A null document yields the same kind of default object as getDefaultServiceConfig;
        // otherwise InformationServiceInitializer.parse builds the config from the document.
        final AbstractServiceComponentConfig config = document == null
            ? new InformationServiceInitObject()
            : InformationServiceInitializer.parse(document);
        // Set after either branch, so parsed and default configs both carry the caller's name.
        config.setConfigName(configName);
        return config;
    }

    public AbstractServiceComponentConfig getDefaultServiceConfig(final String configName) throws ServiceException
    {
        final AbstractServiceComponentConfig config = new InformationServiceInitObject();
        config.setConfigName(configName);
        return config;
    }

    protected String getDefaultFilename()
    {
        return RB.getStringResource("InformationServiceProfile.serviceConfigFilename.txt");
    }

    public String getServiceDisplayName()
    {
        return RB.getStringResource("InformationServiceProfile.serviceName.txt");
    }

    public String getServiceDisplayDescription()
    {
        return RB.getStringResource("InformationServiceProfile.serviceDesc.txt");
    }
}

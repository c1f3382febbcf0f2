package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProfile;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.security.AuthenticationServiceInterface;

import org.w3c.dom.Document;

/**
 * Profile object for this service.
 *
 */
@SASScope
final class UserServiceProfile extends ServiceProfile {

    /**
     * The view class is named as a string and is not loaded by this class.
     */
    private final static String USER_INTERFACE_CLASSNAME = "com.ralnoro.console.plugins.services.user.ServiceConfigurationView";

    // c'tor
    UserServiceProfile() {
        // The shared names list the authentication and information service interfaces.
        super(
            new UserServiceInitObject(),
            7, // service flags
            new String[] { // shared names
                AuthenticationServiceInterface.class.getName(),
                InformationServiceInterface.class.getName()
            },
            UserServiceInterface.class.getName(), // name of the remote interface
            UserService.class.getName(),
            USER_INTERFACE_CLASSNAME,
            true
        );
    }

    /**
     * The abstract method necessary for our service to create proper objects.
     *
     * @param configName
     *   An string which represents the name associated with the service.
     *
     * @param document
     *   A Document supplied to provide values for the ServiceConfig object.
     *
     * @return
     *   The newly created config object for this service.
     *
     * @exception ServiceException
     *  Thrown if there is difficulty creating the object from the valid document.
     */
    public AbstractServiceComponentConfig createServiceComponentConfig(final String configName, final Document document)
    throws ServiceException {
        // parse validates the document first. The config name is set only after a successful
        // parse, so an invalid document throws before any name is assigned.
        AbstractServiceComponentConfig config = UserServiceInitializer.parse(document);
        config.setConfigName(configName);
        return config;
    }

    /**
     * Creates the default config object for this service.
     *
     * @param configName
     *   An string which represents the name associated with the service.
     *
     * @return
     *   An AbstractServiceComponentConfig which represents the default values for this service.
     *
     * @exception ServiceException
     *  Should not be thrown for this service since the default values are hardcoded and not parsed.
     */
    public AbstractServiceComponentConfig getDefaultServiceConfig(final String configName)
    throws ServiceException {
        // Nothing is parsed here, so no ServiceException is raised by this path.
        AbstractServiceComponentConfig config = new UserServiceInitObject();
        config.setConfigName(configName);
        return config;
    }

    /**
     * The default XML filename where our service configuration is loaded.
     *
     * @return
     *   A String object representing the XML file name to be used in loading/storing this service's configuration.
     */
    protected String getDefaultFilename() {
        // The filename, display name and description all come from resource bundle keys.
        return RB.getStringResource("USP.serviceConfigFilename.txt");
    }

    /**
     * Gets the display name for this service.
     */
    public String getServiceDisplayName() {
        return RB.getStringResource("USP.serviceName.txt");
    }

    /**
     * Gets the actual description for this service.
     */
    public String getServiceDisplayDescription()  {
        return RB.getStringResource("USP.serviceDesc.txt");
    }
}

package com.ralnoro.services.user;

import com.ralnoro.services.ServiceConfiguration;
import com.ralnoro.services.deployment.Environment;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.LocalDiscoveryServiceInterface;
import com.ralnoro.services.security.AuthenticationServiceFactory;
import com.ralnoro.services.security.AuthenticationServiceInitObject;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

/**
 * Starts the authentication and user services on the default discovery service, with a login
 * configuration of the tests' login module.
 */
final class UserServiceFixture
{
    static final String APP_NAME = "TestApp";

    static final String DOMAIN = "TestAuth";

    private UserServiceFixture()
    {
    }

    /**
     * @param options the login module's options: name, value, ...
     * @return a login configuration entry of TestLoginModule for the domain
     */
    static AppConfigurationEntry entry(final String domain, final String... options)
    {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("domain", domain);
        for (int i = 0; i < options.length; i += 2)
        {
            map.put(options[i], options[i + 1]);
        }
        return entry(TestLoginModule.class.getName(), map);
    }

    static AppConfigurationEntry entry(final String loginModule, final Map<String, String> options)
    {
        return new AppConfigurationEntry(loginModule, LoginModuleControlFlag.SUFFICIENT, options);
    }

    /**
     * Starts the services (the user service with the configuration given, or the default one) in
     * an environment with the login configuration entries.
     */
    static UserServiceInterface start(final UserServiceInitObject initObject, final AppConfigurationEntry... entries)
        throws Exception
    {
        final Environment environment = new Environment();
        environment.setAppConfigurationEntry(entries);
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        final ServiceConfiguration authenticationConfiguration =
            new ServiceConfiguration(new AuthenticationServiceInitObject(APP_NAME));
        authenticationConfiguration.setEnvironment(environment);
        AuthenticationServiceFactory.createService(authenticationConfiguration, discovery);
        final ServiceConfiguration userConfiguration = new ServiceConfiguration(initObject);
        userConfiguration.setEnvironment(environment);
        return UserServiceFactory.createService(userConfiguration, discovery);
    }

    /**
     * Ends the discovery service and with it the services.
     */
    static void stop()
    {
        final LocalDiscoveryServiceInterface discovery = DiscoveryService.defaultInstance();
        if (discovery != null)
        {
            ((DiscoveryService) discovery).destroy();
        }
    }
}

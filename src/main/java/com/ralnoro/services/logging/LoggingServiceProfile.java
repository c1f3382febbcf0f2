package com.ralnoro.services.logging;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.ServiceProfile;

import org.w3c.dom.Document;

/**
 * Service profile that ties the logging configuration object to its service interface and
 * implementation class.
 */
@SASScope
final class LoggingServiceProfile extends ServiceProfile
{
   /** The classname of the user interface. */
   private static final String USER_INTERFACE_CLASSNAME =
      "com.ralnoro.console.plugins.services.logging.ServiceConfigurationView"; //$NON-NLS-1$

   LoggingServiceProfile()
   {
      super(new LoggingServiceInitObject2(),
            7,
            null,
            LoggingServiceInterface.class.getName(),
            LoggingService.class.getName(),
            USER_INTERFACE_CLASSNAME,
            true);
   }

   /**
    * Returns the configuration the document holds, or the default configuration for a null
    * document, named configName.
    *
    * @throws ServiceException if the document is not a valid logging service configuration
    */
   @Override
   public AbstractServiceComponentConfig createServiceComponentConfig(final String configName, final Document document)
      throws ServiceException
   {
      final AbstractServiceComponentConfig config =
         (document == null) ? new LoggingServiceInitObject2() : LoggingServiceInitializer2.parse(document);
      config.setConfigName(configName);
      return config;
   }

   /**
    * Returns the default configuration (no contexts, outputs or renderers), named configName.
    */
   @Override
   public AbstractServiceComponentConfig getDefaultServiceConfig(final String configName) throws ServiceException
   {
      final AbstractServiceComponentConfig config = new LoggingServiceInitObject2();
      config.setConfigName(configName);
      return config;
   }

   @Override
   protected String getDefaultFilename()
   {
      return RB.getStringResource("LSP.serviceConfigFilename.txt");
   }

   @Override
   public String getServiceDisplayName()
   {
      return RB.getStringResource("LSP.serviceName.txt");
   }

   @Override
   public String getServiceDisplayDescription()
   {
      return RB.getStringResource("LSP.serviceDesc.txt");
   }
}

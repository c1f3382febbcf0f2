package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * The initialization object of a deployed service: the XML configurations of its INIT_DATA
 * properties, by property name. A service reads its own through its configuration reader.
 */
@SASScope("ALL")
public class ServiceInitializationObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Map<String, String> _configurations = new LinkedHashMap<String, String>(2);

    public void addConfiguration(final String name, final String xml)
    {
        _configurations.put(name, xml);
    }

    /**
     * @return the first configuration that the reader accepts, or null if there is none
     */
    public AbstractServiceComponentConfig getConfiguration(final DocumentServiceConfigAdapterInterface reader)
        throws ServiceException
    {
        ServiceException refused = null;
        for (final Map.Entry<String, String> configuration : _configurations.entrySet())
        {
            try
            {
                final AbstractServiceComponentConfig config =
                    reader.createConfigFromDocument(XMLUtil.convertStringToDocument(configuration.getValue()));
                config.setConfigName(configuration.getKey());
                return config;
            }
            catch (final ServiceException e)
            {
                refused = e;
            }
            catch (final IllegalArgumentException e)
            {
                refused = new ServiceConfigurationException(e, e.getLocalizedMessage());
            }
        }
        if (refused != null)
        {
            throw refused;
        }
        return null;
    }

    /**
     * Finds a service's configuration in the initialization object of its service configuration.
     *
     * @param initObject the initialization object: the configuration itself, a
     *        ServiceInitializationObject holding it, or null
     * @param type the class of the service's configuration
     * @param reader the reader of the service's configuration
     * @param bundle the bundle of the message for an initialization object of another kind
     * @param key the message's key; its arguments are the class's name and the object
     * @return the configuration, or null if there is none
     * @throws InitializationException if the initialization object is of another kind
     */
    public static <T extends AbstractServiceComponentConfig> T getConfiguration(final Object initObject,
        final Class<T> type, final DocumentServiceConfigAdapterInterface reader, final ResourceBundle bundle,
        final String key) throws ServiceException
    {
        if (initObject == null || type.isInstance(initObject))
        {
            return type.cast(initObject);
        }
        if (initObject instanceof ServiceInitializationObject)
        {
            return type.cast(((ServiceInitializationObject) initObject).getConfiguration(reader));
        }
        throw new InitializationException(Message.format(bundle, key, type.getName(), initObject));
    }
}

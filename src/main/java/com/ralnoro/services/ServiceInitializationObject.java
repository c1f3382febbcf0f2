package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.util.XMLUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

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
}

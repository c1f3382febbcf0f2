/*
 * Stand-in for the RMI activation system (java.rmi.activation, removed from JDK 17): describes an
 * activation group by the system properties of its VM. In this stand-in every group lives in the
 * VM that created it, so the command environment is kept but not used.
 */
package java.rmi.activation;

import java.io.Serializable;
import java.util.Properties;

public final class ActivationGroupDesc implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final Properties _properties;

    private final CommandEnvironment _commandEnvironment;

    public ActivationGroupDesc(final Properties overrides, final CommandEnvironment commandEnvironment)
    {
        _properties = overrides;
        _commandEnvironment = commandEnvironment;
    }

    public Properties getPropertyOverrides()
    {
        return _properties == null ? null : (Properties) _properties.clone();
    }

    public CommandEnvironment getCommandEnvironment()
    {
        return _commandEnvironment;
    }

    /** The java command and options that would start a group VM. */
    public static class CommandEnvironment implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final String _command;

        private final String[] _options;

        public CommandEnvironment(final String command, final String[] options)
        {
            _command = command;
            _options = options == null ? new String[0] : options.clone();
        }

        public String getCommandPath()
        {
            return _command;
        }

        public String[] getCommandOptions()
        {
            return _options.clone();
        }
    }
}

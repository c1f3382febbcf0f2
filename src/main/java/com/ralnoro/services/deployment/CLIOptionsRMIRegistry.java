package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

import org.apache.commons.cli.Option;

/**
 * The command-line options that name an RMI registry.
 */
@SASScope("ALL")
public final class CLIOptionsRMIRegistry
{
    /**
     * @return the name of the option Host, without its dash
     */
    public String getNameOfOptionHost()
    {
        return "host";
    }

    /**
     * Creates the option '-host'.
     */
    public Option createOptionHost()
    {
        final Option option = new Option(getNameOfOptionHost(), true, RB.getStringResource("CLIOptionsRMIRegistry.host.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsRMIRegistry.hostArg.txt"));
        return option;
    }

    /**
     * @return the name of the option Port, without its dash
     */
    public String getNameOfOptionPort()
    {
        return "port";
    }

    /**
     * Creates the option '-port'.
     */
    public Option createOptionPort()
    {
        final Option option = new Option(getNameOfOptionPort(), true, RB.getStringResource("CLIOptionsRMIRegistry.port.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsRMIRegistry.portArg.txt"));
        return option;
    }
}

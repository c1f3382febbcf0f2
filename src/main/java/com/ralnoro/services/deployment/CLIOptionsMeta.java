package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

import org.apache.commons.cli.Option;

/**
 * The command-line options that connect a tool to the metadata server.
 */
@SASScope("ALL")
public final class CLIOptionsMeta
{
    /**
     * @return the name of the option Server, without its dash
     */
    public String getNameOfOptionServer()
    {
        return "server";
    }

    /**
     * Creates the option '-server'.
     */
    public Option createOptionMetaServer()
    {
        final Option option = new Option(getNameOfOptionServer(), true, RB.getStringResource("CLIOptionsMeta.server.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.serverArg.txt"));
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
        final Option option = new Option(getNameOfOptionPort(), true, RB.getStringResource("CLIOptionsMeta.port.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.portArg.txt"));
        return option;
    }

    /**
     * @return the name of the option Repository, without its dash
     */
    public String getNameOfOptionRepository()
    {
        return "repository";
    }

    /**
     * Creates the option '-repository'.
     */
    public Option createOptionRepository()
    {
        final Option option = new Option(getNameOfOptionRepository(), true, RB.getStringResource("CLIOptionsMeta.repository.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.repositoryArg.txt"));
        return option;
    }

    /**
     * @return the name of the option User, without its dash
     */
    public String getNameOfOptionUser()
    {
        return "user";
    }

    /**
     * Creates the option '-user'.
     */
    public Option createOptionUser()
    {
        final Option option = new Option(getNameOfOptionUser(), true, RB.getStringResource("CLIOptionsMeta.user.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.userArg.txt"));
        return option;
    }

    /**
     * @return the name of the option Password, without its dash
     */
    public String getNameOfOptionPassword()
    {
        return "password";
    }

    /**
     * Creates the option '-password'.
     */
    public Option createOptionPassword()
    {
        final Option option = new Option(getNameOfOptionPassword(), true, RB.getStringResource("CLIOptionsMeta.password.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.passwordArg.txt"));
        return option;
    }

    /**
     * @return the name of the option PasswordOnStdin, without its dash
     */
    public String getNameOfOptionPasswordOnStdin()
    {
        return "passwordOnStdin";
    }

    /**
     * Creates the option '-passwordOnStdin'.
     */
    public Option createOptionPasswordOnStdin()
    {
        final Option option = new Option(getNameOfOptionPasswordOnStdin(), true, RB.getStringResource("CLIOptionsMeta.passwordOnStdin.txt"));
        option.setArgName(RB.getStringResource("CLI.booleanOptionArg.txt"));
        return option;
    }

    /**
     * @return the name of the option SecPackageList, without its dash
     */
    public String getNameOfOptionSecPackageList()
    {
        return "secPackageList";
    }

    /**
     * Creates the option '-secPackageList'.
     */
    public Option createOptionSecPackageList()
    {
        final Option option = new Option(getNameOfOptionSecPackageList(), true, RB.getStringResource("CLIOptionsMeta.secPackageList.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.secPackageListArg.txt"));
        return option;
    }

    /**
     * @return the name of the option SPN, without its dash
     */
    public String getNameOfOptionSPN()
    {
        return "spn";
    }

    /**
     * Creates the option '-spn'.
     */
    public Option createOptionSPN()
    {
        final Option option = new Option(getNameOfOptionSPN(), true, RB.getStringResource("CLIOptionsMeta.spn.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsMeta.spnArg.txt"));
        return option;
    }
}

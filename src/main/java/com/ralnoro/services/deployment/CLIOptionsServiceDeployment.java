package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;

import org.apache.commons.cli.Option;

/**
 * The command-line options that name a service deployment, its file and its consumers.
 */
@SASScope("ALL")
public final class CLIOptionsServiceDeployment
{
    /**
     * @return the name of the option DeploymentName, without its dash
     */
    public String getNameOfOptionDeploymentName()
    {
        return "deploymentName";
    }

    /**
     * Creates the option '-deploymentName'.
     */
    public Option createOptionDeploymentName()
    {
        final Option option = new Option(getNameOfOptionDeploymentName(), true, RB.getStringResource("CLIOptionsServiceDeployment.deploymentName.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsServiceDeployment.deploymentNameArg.txt"));
        return option;
    }

    /**
     * @return the name of the option DeploymentFile, without its dash
     */
    public String getNameOfOptionDeploymentFile()
    {
        return "deploymentFile";
    }

    /**
     * Creates the option '-deploymentFile'.
     */
    public Option createOptionDeploymentFile()
    {
        final Option option = new Option(getNameOfOptionDeploymentFile(), true, RB.getStringResource("CLIOptionsServiceDeployment.deploymentFile.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsServiceDeployment.deploymentFileArg.txt"));
        return option;
    }

    /**
     * @return the name of the option IsOverwriteFile, without its dash
     */
    public String getNameOfOptionIsOverwriteFile()
    {
        return "isOverwriteFile";
    }

    /**
     * Creates the option '-isOverwriteFile'.
     */
    public Option createOptionIsOverwriteFile()
    {
        final Option option = new Option(getNameOfOptionIsOverwriteFile(), true, RB.getStringResource("CLIOptionsServiceDeployment.isOverwriteFile.txt"));
        option.setArgName(RB.getStringResource("CLI.booleanOptionArg.txt"));
        return option;
    }

    /**
     * @return the name of the option ConsumerName, without its dash
     */
    public String getNameOfOptionConsumerName()
    {
        return "consumerName";
    }

    /**
     * Creates the option '-consumerName'.
     */
    public Option createOptionConsumerName()
    {
        final Option option = new Option(getNameOfOptionConsumerName(), true, RB.getStringResource("CLIOptionsServiceDeployment.consumerName.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsServiceDeployment.consumerNameArg.txt"));
        return option;
    }

    /**
     * @return the name of the option ConsumerNameNew, without its dash
     */
    public String getNameOfOptionConsumerNameNew()
    {
        return "consumerNameNew";
    }

    /**
     * Creates the option '-consumerNameNew'.
     */
    public Option createOptionConsumerNameNew()
    {
        final Option option = new Option(getNameOfOptionConsumerNameNew(), true, RB.getStringResource("CLIOptionsServiceDeployment.consumerNameNew.txt"));
        option.setArgName(RB.getStringResource("CLIOptionsServiceDeployment.consumerNameNewArg.txt"));
        return option;
    }
}

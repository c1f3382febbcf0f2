package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.UncaughtRuntimeExceptionHandler;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Convenience class for updating metadata models of a service configuration
 * consumer.
 * <p>
 * 
 * <strong>Limitations</strong>
 * 
 * The consumer of a service configuration is defined by the URI of a software
 * component definition. This implies there are only two ways to change a
 * consumer of a service configuration.
 * <ol>
 * <li>Rename the consumer of the service configuration if it is part of a SAS
 * Foundation Services deployment.</li>
 * <li>Uninstall the service configuration and then reinstalling it using a new
 * software component definition.</li>
 * </ol>
 * This class only handles the former case. It does not handle the latter case
 * because:
 * <ul>
 * <li>The custom configuration values for properties would be lost during the
 * uninstall.</li>
 * <li>The SAS Foundation Services deployment is the depot for service
 * configuration definition. The deployent is the master reference for service
 * configuration definitions. Therefore, changing the names of service
 * configuration consumers when not using a SAS Foundation Services deployment
 * is difficult and requires careful planning.</li>
 * </ul>
 * <strong>Command Line</strong>
 * <p>
 * There is a command line wrapper for this class allowing you to change one
 * consumer of a service configuration at a time.
 * This application is called <code>ServiceConsumerUtil</code>. When the
 * program arguments are missing or invalid, their syntax is printed.
 * <p>
 */
@SASScope
public final class ServiceConsumerUtil 
{
    /**
     * The <code>ServiceDeployment</code> instance used to perform
     * inspections and modifications to service configuration deployment details
     * stored in a SAS Metadata Server.
     */
    private ServiceDeployment _serviceDeployment;

    /**
     * Constructs a <code>ServiceConsumerUtil</code> instance used to
     * update a consumer of a service configuration.
     * 
     * @param softwareComponent
     *            The SAS Foundation Services deployment to be updated.
     * @throws IllegalArgumentException
     *             An argument is invalid. For example, the
     *             <code>softwareComponent</code> is <code>null</code>.
     * @throws ServiceException
     *             Unable to access the deployment metadata. This exception
     *             contains a nested exception from which more details may be
     *             ascertained.
     */
    public ServiceConsumerUtil(final SoftwareComponent softwareComponent) throws ServiceException 
{
        // The constructor rejects a null component before any metadata access, so a
        // RemoteException below can only come from reading the deployment.
        if (softwareComponent == null) 
{
            throw new IllegalArgumentException("A SoftwareComponent must be specified.");
        }
        try 
{
            // A RemoteException is wrapped so that callers handle a single checked exception type.
            _serviceDeployment = new ServiceDeployment(softwareComponent);
        }
        catch (final RemoteException ex) 
{
            throw new ServiceException(ex);
        }
    }

    /**
     * Renames an existing consumer of a service configuration in the SAS
     * Foundation Services deployment.
     * 
     * @see #renameConsumers(MdStore, String,String,Map)
     * @param oldConsumerName
     *            The old consumer name.
     * @param newConsumerName
     *            The consumer name services should use.
     * @return The service components whose consumer was renamed.
     * @throws ServiceException
     *             Unable to update the metadata.
     */
    public Set<ServiceComponent> renameConsumer(final String oldConsumerName, final String newConsumerName) throws ServiceException 
{
        // renameConsumers calls size() on this result, so it must be a set, empty when no service
        // used the old name, and never null.
        return _serviceDeployment.renameConsumer(oldConsumerName, newConsumerName);
    }

    /**
     * The main method for the command line interface used to update a consumer
     * of a service configuration.
     * <p>
     * 
     * @param args
     *            The command line arguments. Use <code>-?</code> to see the
     *            argument syntax.
     */
    public static void main(final String[] args) 
{
        // The handler is installed before any work, so runtime exceptions on any thread reach it.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtRuntimeExceptionHandler(true));
        ServiceException exception = null;
        // Only ServiceException is caught here. Other runtime exceptions skip System.exit and go
        // to the default handler installed above.
        try 
{
            renameConsumer(args);
        }
        catch (final ServiceException ex) 
{
            exception = ex;
            // renameConsumer(String[]) has already logged a message naming the consumers and
            // deployment; this entry records that the whole run failed.
            LogManager.getLogger(ServiceConsumerUtil.class).error("Unable to rename foundation services consumer.", ex);
        }
        if (exception == null) 
{
            System.exit(0);
        }
        else 
{
            // A failed run exits with -1, which POSIX shells report as 255. A run that only
            // printed the usage text exits with 0.
            System.exit(-1);
        }
    }

    /**
     * Renames a consumer of a service configuration using the options parsed
     * from the command line arguments.
     * 
     * @param args
     *            The command line arguments. Use <code>-?</code> to
     *            see the argument syntax.
     * @throws ServiceException
     *             An error has occurred. Messages (including any nested
     *             exceptions) from this exception should be logged for
     *             debugging.
     */
    public static void renameConsumer(final String[] args) throws ServiceException 
{
        final Logger logger = LogManager.getLogger(ServiceConsumerUtil.class);

        // The store is declared outside the try blocks so that the outer finally can dispose its
        // factory whichever way the rename ends.
        MdStore mdStore = null;
        final CLIOptionsMeta cliOptionsMeta = new CLIOptionsMeta();
        final Option opMetaServer = cliOptionsMeta.createOptionMetaServer();
        final Option opMetaPort = cliOptionsMeta.createOptionPort();
        final Option opMetaRepos = cliOptionsMeta.createOptionRepository();
        final Option opPromptForMissing = new CLIOptionsConfig().createOptionIsPrompting();

        final com.ralnoro.services.deployment.CLIOptionsServiceDeployment cliDeployment = new com.ralnoro.services.deployment.CLIOptionsServiceDeployment();
        final Option opDeployment = cliDeployment.createOptionDeploymentName();
        final Option opConsumer = cliDeployment.createOptionConsumerName();
        // A required option makes DefaultParser throw a ParseException when it is absent. The
        // inner finally then prints the usage text.
        opConsumer.setRequired(true);
        final Option opNewConsumer = cliDeployment.createOptionConsumerNameNew();
        opNewConsumer.setRequired(true);

        final Option opMetaUser = cliOptionsMeta.createOptionUser();
        final Option opMetaPass = cliOptionsMeta.createOptionPassword();
        final Option opMetaPassStdIn = cliOptionsMeta.createOptionPasswordOnStdin();
        final Option opMetaSecPackages = cliOptionsMeta.createOptionSecPackageList();
        final Option opMetaSPN = cliOptionsMeta.createOptionSPN();

        // The following validated options are used in display of error messages, so declare them outside of try block.
        String deploymentName = null;
        // These are declared outside the try blocks so that the inner finally can clear the
        // password and the outer finally can name the consumers and deployment in its error
        // message.
        String metaPass = null;
        String consumerName = null;
        String consumerNameNew = null;

        ServiceException exception = null;
        try 
{
            final Options options = new Options();
            options.addOption(opMetaServer);
            options.addOption(opMetaPort);
            options.addOption(opMetaRepos);
            options.addOption(opPromptForMissing);
            options.addOption(opDeployment);
            options.addOption(opConsumer);
            options.addOption(opNewConsumer);

            // The group is required, so exactly one of user name or security package list must
            // appear. Giving both or neither makes the parser throw a ParseException.
            final OptionGroup optionGroupCx = new OptionGroup();
            optionGroupCx.setRequired(true);
            optionGroupCx.addOption(opMetaUser);
            optionGroupCx.addOption(opMetaSecPackages);
            options.addOptionGroup(optionGroupCx);

            // The password, stdin flag and SPN sit outside the group so they can accompany either
            // group member. The isValid check below enforces how they must be paired.
            options.addOption(opMetaPass);
            options.addOption(opMetaPassStdIn);
            options.addOption(opMetaSPN);

            // This stays false if parse() throws, so the finally block prints the usage text for
            // malformed arguments too.
            boolean isValid = false;
            try 
{
                CommandLine cmdLine = null;
                final CommandLineParser parser = new DefaultParser();
                cmdLine = parser.parse(options, args);

                String optionName = null;

                consumerName = cmdLine.getOptionValue(cliDeployment.getNameOfOptionConsumerName());
                consumerNameNew = cmdLine.getOptionValue(cliDeployment.getNameOfOptionConsumerNameNew());

                final String metaServerHostname = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionServer());
                final String metadataServerPort = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPort());
                final String metadataServerSecPackageList = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSecPackageList());
                final String metadataServerSPN = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSPN());

                final String metadataServerUsername = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionUser());
                // Only a value equal to "true", ignoring case, enables reading from stdin. An
                // absent option yields null, which parses as false.
                final boolean isReadMetadataServerPasswordOnStdin = Boolean.parseBoolean(cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPasswordOnStdin()));
                metaPass = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPassword());

                deploymentName = cmdLine.getOptionValue(opDeployment.getOpt());
                // Server, port, repository, deployment and both consumer names are all required.
                // Credentials must be either a user name plus a password or the stdin flag, or a
                // security package list. For example, a user name with no password and no stdin
                // flag fails this check without throwing, so only the usage text is printed and
                // the method returns normally.
                isValid = 
                    cmdLine.hasOption(cliOptionsMeta.getNameOfOptionServer())
                    && cmdLine.hasOption(cliOptionsMeta.getNameOfOptionPort()) 
                    && cmdLine.hasOption(cliOptionsMeta.getNameOfOptionRepository())
                    && deploymentName != null
                    && consumerName != null 
                    && consumerNameNew != null
                    && ((metadataServerUsername != null
                    && (isReadMetadataServerPasswordOnStdin || metaPass != null)) 
                    || metadataServerSecPackageList != null);
                if (isValid) 
{
                    final String promptForMissing = cmdLine.getOptionValue(opPromptForMissing.getOpt());
                    // The stdin prompt is shown only when this option's value parses as true.
                    // Otherwise the password is read with no prompt.
                    final boolean isPrompting = Boolean.parseBoolean(promptForMissing);

                    final Map<String, String> loginOptions = new HashMap<String, String>(10);

                    optionName = cliOptionsMeta.getNameOfOptionServer();
                    loginOptions.put(optionName, metaServerHostname);

                    optionName = cliOptionsMeta.getNameOfOptionPort();
                    loginOptions.put(optionName, metadataServerPort);

                    optionName = cliOptionsMeta.getNameOfOptionRepository();
                    final String repositoryName = cmdLine.getOptionValue(optionName);
                    loginOptions.put(optionName, repositoryName);

                    // A security package list takes precedence: the user name is then never
                    // passed, even if given. The SPN is put even when it is null.
                    if (metadataServerSecPackageList != null) 
{
                        optionName = cliOptionsMeta.getNameOfOptionSecPackageList();
                        loginOptions.put(optionName, metadataServerSecPackageList);

                        optionName = cliOptionsMeta.getNameOfOptionSPN();
                        loginOptions.put(optionName, metadataServerSPN);
                    }
                    else 
{
                        optionName = cliOptionsMeta.getNameOfOptionUser();
                        loginOptions.put(optionName, metadataServerUsername);
                        if (isReadMetadataServerPasswordOnStdin) 
{
                            // The name carries a leading '-' so that the prompt and the stdin
                            // reader refer to the option as it is typed on the command line.
                            final String optionNamePass = '-' + cliOptionsMeta.getNameOfOptionPassword();
                            final String prompt =
                                isPrompting ? Message.format(RB.getResources(), "CLIOptionsMeta.specifyMetaPass.fmt.txt", optionNamePass) : null;
                            metaPass = CLIOptionsConfig.getOptionValueFromSystemIn(optionNamePass, prompt, null);
                            // At this point isValid is already true, so this failure prints no
                            // usage text. The outer catch wraps it as a ServiceException.
                            if (metaPass == null) 
{
                                throw new IllegalArgumentException(Message.format(RB.getResources(), "CLIOptionsMeta.specifyMetaPass.ex.fmt.txt", cliOptionsMeta.getNameOfOptionPassword()));
                            }
                        }
                    }

                    // A password given on the command line is passed in both credential branches,
                    // including with a security package list.
                    if (metaPass != null) 
{
                        loginOptions.put(cliOptionsMeta.getNameOfOptionPassword(), metaPass);
                    }

                    final boolean isAllowCachedPass = false;
                    mdStore = AbstractMetadataSource.createMdStore(isAllowCachedPass, loginOptions, new Environment());

                    // The command line renames exactly one consumer per run, so the map holds a
                    // single entry.
                    final Map<String, String> oldConsumerNameToNewConsumerNameMap = new HashMap<String, String>(1);
                    oldConsumerNameToNewConsumerNameMap.put(consumerName, consumerNameNew);
                    renameConsumers(mdStore, repositoryName, deploymentName, oldConsumerNameToNewConsumerNameMap);

                }
            }
            finally 
{
                metaPass = null; // Erase the password.
                // The usage text is printed before the outer catch wraps any exception, so it
                // appears both for parse errors and for the invalid-argument case that throws
                // nothing.
                if (!isValid) 
{
                    final StringBuilder sb = new StringBuilder();
                    sb.append(ServiceConsumerUtil.class.getName());
                    sb.append(" -");
                    sb.append(opMetaServer.getOpt());
                    sb.append(" <");
                    sb.append(opMetaServer.getArgName());
                    sb.append("> -");
                    sb.append(opMetaPort.getOpt());
                    sb.append(" <");
                    sb.append(opMetaPort.getArgName());
                    sb.append("> -");
                    sb.append(opMetaRepos.getOpt());
                    sb.append(" <");
                    sb.append((opMetaRepos.getArgName()));
                    sb.append("> -");
                    sb.append(opDeployment.getOpt());
                    sb.append(" <");
                    sb.append(opDeployment.getArgName());
                    sb.append("> -");
                    sb.append(opConsumer.getOpt());
                    sb.append(" <");
                    sb.append(opConsumer.getArgName());
                    sb.append("> -");
                    sb.append(opNewConsumer.getOpt());
                    sb.append(" <");
                    sb.append(opNewConsumer.getArgName());
                    sb.append("> [-");
                    sb.append(opMetaUser.getOpt());
                    sb.append(" <");
                    sb.append(opMetaUser.getArgName());
                    sb.append("> [[-");
                    sb.append(opMetaPass.getOpt());
                    sb.append(" <");
                    sb.append(opMetaPass.getArgName());
                    sb.append(">] | [-");
                    sb.append(opMetaPassStdIn.getOpt());
                    sb.append(" <");
                    sb.append(opMetaPassStdIn.getArgName());
                    sb.append(">]] | [-");
                    sb.append(opMetaSecPackages.getOpt());
                    sb.append(" <");
                    sb.append(opMetaSecPackages.getArgName());
                    sb.append("> [-");
                    sb.append(opMetaSPN.getOpt());
                    sb.append(" <");
                    sb.append(opMetaSPN.getArgName());
                    sb.append(">]]");
                    new HelpFormatter().printHelp(sb.toString(), options);
                }
            }
        }
        catch (final IllegalArgumentException ex) 
{
            exception = new ServiceException(ex);
        }
        catch (final ParseException ex) 
{
            exception = new ServiceException(ex);
        }
        catch (final ServiceException ex) 
{
            exception = ex;
        }
        finally 
{
            // Disconnect from the SAS Metadata Server.
            if (mdStore != null) 
{
                try 
{
                    mdStore.getFactory().dispose();
                }
                catch (final RemoteException ex) 
{
                    logger.error(RB.getStringResource("ServiceConfigurationFactory.disposeFactory.ex.log"), ex);
                }
            }

            // Log the customized exception messages. Rethrow the exception which called the finally block.
            if (exception != null) 
{
                // Any of these names may be null when parsing failed before they were read.
                logger.error("Unable to rename the service configuration consumer from \"" + consumerName + "\" to \"" + consumerNameNew + "\" in SAS Foundation Services deployment \"" + deploymentName + "\".", exception);
                throw exception;
            }
        }

        // This is reached only on success or after the usage text was printed.
        if (logger.isDebugEnabled()) 
{
            logger.debug(RB.getStringResource("ServiceConfigInstaller.returningFromMain.log"));
        }
    }

    /**
     * Updates the configured SAS Foundation Services deployment to rename the
     * consumers.
     * 
     * @param mdStore
     *            The store where the deployment should be updated.
     * @param repositoryName
     *            The name of the repository in which to update the software
     *            components.
     * @param serviceDeploymentName
     *            The name of the SAS Foundation Services deployment to update.
     * @param consumerNameToNewConsumerNameMap
     *            A map where the keys are the old consumer names and the values
     *            are the new consumer names.
     * @return The {@link ServiceComponent} objects which have been updated.
     * @throws IllegalArgumentException
     *             An argument is invalid. For example, the repository or the
     *             deployment could not be found.
     * @throws ServiceException
     *             Unable to update the metadata.
     */
    public static Set<ServiceComponent> renameConsumers(final MdStore mdStore, final String repositoryName, final String serviceDeploymentName, final Map<String, String> consumerNameToNewConsumerNameMap) throws ServiceException 
{
        // Results are accumulated across all map entries. A HashSet keeps one element for a
        // service that is returned by several renames.
        final Set<ServiceComponent> softProdDeps = new HashSet<ServiceComponent>(10);

        final Logger logger = LogManager.getLogger(ServiceConsumerUtil.class);

        try 
{
            // Log the consumers to be renamed.
            if (logger.isInfoEnabled()) 
{
                final String lineSeparator = System.getProperty("line.separator");
                final StringBuilder buffer = new StringBuilder();
                buffer.append("Updating service configurations in SAS Foundation Services deployment \"");
                buffer.append(serviceDeploymentName);
                buffer.append("\" to rename the following service configuration consumers.");
                for (Map.Entry<String, String> mapEntry : consumerNameToNewConsumerNameMap.entrySet()) 
{
                    buffer.append(lineSeparator);
                    buffer.append("\"");
                    buffer.append(mapEntry.getKey());
                    buffer.append("\" to \"");
                    buffer.append(mapEntry.getValue());
                    buffer.append("\"");
                }
                logger.info(buffer.toString());
            }

            final MdFactory mdFactory = mdStore.getFactory();
            // A null ID means the repository name was not found. The resulting
            // IllegalArgumentException is not wrapped, matching the documented contract.
            final String repositoryID = AbstractServiceDeployment.getRepositoryID(mdFactory, repositoryName);
            if (repositoryID == null) 
{
                throw new IllegalArgumentException(Message.format(RB.getResources(), "IllegalArgument.repositoryName.ex.fmt.txt", repositoryName));
            }

            // Get the SAS Foundation Services deployment.
            final SoftwareComponent deployment = ServiceDeployments.getServiceDeployment(mdStore, repositoryID, serviceDeploymentName);
            if (deployment == null) 
{
                throw new IllegalArgumentException(Message.format(RB.getResources(), "ServiceDeployment.setSoftwareComponent.ex.fmt.txt", serviceDeploymentName, repositoryName));
            }
            // One instance is built for the deployment and reused for every map entry.
            final ServiceConsumerUtil serviceConsumerRenamer = new ServiceConsumerUtil(deployment);

            Set<ServiceComponent> servicesRenamed = null;
            String oldConsumer = null;
            String newConsumer = null;
            // Entries are processed in the map's iteration order, which a HashMap does not define.
            for (Map.Entry<String, String> entry : consumerNameToNewConsumerNameMap.entrySet()) 
{
                oldConsumer = entry.getKey();
                newConsumer = entry.getValue();
                servicesRenamed = serviceConsumerRenamer.renameConsumer(oldConsumer, newConsumer);
                // An empty result means no service used the old consumer name. That is not an
                // error, so nothing is added or logged.
                if (servicesRenamed.size() > 0) 
{
                    softProdDeps.addAll(servicesRenamed);
                    if (logger.isInfoEnabled()) 
{
                        String serviceName = null;
                        for (ServiceComponent service : servicesRenamed) 
{
                            serviceName = service.getName();
                            logger.info("The \"" + serviceName + "\" service configuration consumer \"" + oldConsumer + "\" has been renamed to \"" + newConsumer + "\" in the SAS Foundation Services deployment \"" + serviceDeploymentName + "\" in SAS Metadata Server repository \"" + repositoryName + "\" (" + repositoryID + ").");
                        }
                    }
                }
            }
        }
        catch (final RemoteException ex) 
{
            throw new ServiceException(ex);
        }
        return softProdDeps;
    }
}

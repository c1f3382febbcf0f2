package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.UncaughtRuntimeExceptionHandler;
import com.ralnoro.text.Message;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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
import org.w3c.dom.Document;

/**
 * Imports a foundation services deployment into a SAS Metadata Server.
 */
@SASScope({"ALL"})
@BinaryCompatibilityOnly
public final class ServiceDeploymentImporter extends Thread
{
	/**
	 * The object that does the work this object is interface to.
	 */
	private AbstractImporter _importer;
	// Shared by every instance and every static caller, so the check-then-import sequence below is
	// serialized across the whole class.
	private static final Object SYNC_OBJECT = new Object();
	private boolean _isDestroyed;

    /**
     * ServiceDeploymentImporter constructor.
     *
     * @param repositoryId Repository containing deployment to import
     * @param serviceDeploymentImportFile A file containing a deployment
     * @param operationMonitor Monitor to notify as the installation proceeds
     * @param mdFactory Factory with which to import a deployment
     */
	public ServiceDeploymentImporter(final String repositoryId, final ServiceDeploymentImportFile serviceDeploymentImportFile,
	                                 final OperationMonitorInterface operationMonitor, final MdFactory mdFactory)
	    throws IllegalArgumentException
	{
		super(RB.getStringResource("ServiceDeploymentImporter.threadName.txt"));

		// All import work is delegated. This class only adds thread handling and disposal.
		_importer = new SoftwareComponentRemoteImporter(repositoryId, serviceDeploymentImportFile, operationMonitor, mdFactory);
		return;
	}

    /**
     * This method is called by Java after a call to the Thread.start method.
     */
	@Override
	public void run()
	{
		// A disposed instance cannot be run.
		if( _isDestroyed )
		{
			throw new IllegalStateException(RB.getStringResource("ServiceDeploymentImporter.isDestroyed.ex.txt"));
		}

		_importer.importServiceDeployment();
		return;
	}

    /**
     * Imports a foundation services deployment from a deployment import file.
     * 
     * @param serviceDeploymentImportFile A file containing the deployment to import.
     * @param metadataRepositoryID Metadata repository to receive the deployment metadata.
     * @param mdStore Store with which to perform the import.
     * @throws ServiceDeploymentImportException When the deployment cannot be imported.
     */
    public static void importServiceDeploymentFromFile(final ServiceDeploymentImportFile serviceDeploymentImportFile,
			final String metadataRepositoryID, final MdStore mdStore) throws ServiceDeploymentImportException
    {
    	// Stays null when the request fails, and the check after the try block relies on that.
    	Document document = null;
        Exception exception = null;

    	try
	    {
	       	final String serviceDeploymentName = serviceDeploymentImportFile.getServiceDeploymentName();

	        // The uniqueness check and the import run under one lock, so two imports in this JVM
	        // cannot both pass the check for the same name before either has written its metadata.
	        synchronized(SYNC_OBJECT)
	        {
	        	// throws ServiceDeploymentImportException
	            ServiceDeploymentImporter.verifyDeploymentIsImportable(metadataRepositoryID, serviceDeploymentName, mdStore);

	            document = mdStore.getFactory().getOMIUtil().DoRequest
	            (
	            	AbstractImporter.getMetadataToImport(serviceDeploymentImportFile, metadataRepositoryID)
	            );
	    	}
	    }
	    catch(MdException mdEx)
	    {
	        exception = mdEx;
	    }
	    catch (RemoteException remoteException)
        {
            exception = remoteException;
        }
        finally
        {
            // The exception variable is set only in the catch blocks. Unchecked exceptions leave
            // it null and pass through unwrapped.
            if (exception != null)
            {
                final String message = RB.getStringResource("ServiceDeploymentImporter.unableToImport.ex.txt");

                throw new ServiceDeploymentImportException(exception, message);
            }
        }

	    // A null response is treated as failure even when no exception was raised.
	    if (document == null)
	    {
        	throw new ServiceDeploymentImportException(RB.getStringResource("ServiceDeploymentImporter.unableToImport.ex.txt"));
	    }
    }

    /**
     * Imports deployment metadata, given as a string of XML, into a SAS Metadata Server.
     * 
     * @param metadata Metadata to import.
     * @param mdStore Store into which to import the metadata.
     * @param isWellFormed 'true' if metadata string is well-formed, 'false' if it is not.
     * @throws ServiceDeploymentImportException When the metadata cannot be imported.
     */
    public static void importServiceDeployment(final String metadata, final MdStore mdStore, final boolean isWellFormed)
    	throws ServiceDeploymentImportException
    {
        if (mdStore == null)
        {
            throw new IllegalArgumentException();
        }

        Exception exception = null;

    	try
	    {
    		// Metadata that is not well-formed is surrounded by the tags "<Metadata></Metadata>".
    		final String xmlPrefix = "<Metadata>";
    		final String xmlSuffix = "</Metadata>";
            mdStore.getFactory().getOMIUtil().populateStoreFromString
            (
                mdStore,
                isWellFormed ? metadata : (xmlPrefix + metadata + xmlSuffix),
                1,
                true
            );

            // Runs only after the whole string has populated the store. A failure in either step
            // is reported as one ServiceDeploymentImportException.
            mdStore.updatedMetadataAll();
	    }
	    catch(MdException mdEx)
	    {
	        exception = mdEx;
	    }
	    catch (RemoteException remoteException)
        {
            exception = remoteException;
        }
        finally
        {
            if (exception != null)
            {
                final String message = RB.getStringResource("ServiceDeploymentImporter.unableToImport.ex.txt");

                throw new ServiceDeploymentImportException(exception, message);
            }
        }
    }

    /**
     * Determines if there's no currently installed foundation services deployment in the metadata repository
     * with the specified name.
     * @param repositoryId Repository to query.
     * @param serviceDeploymentName Name of deployment to check for.
     * @param mdStore MdStore with which to perform operations.
     * @throws ServiceDeploymentImportException When a deployment with the specified name is already installed
     * in the metadata repository.
     */
	public static void verifyDeploymentIsImportable(final String repositoryId, final String serviceDeploymentName, final MdStore mdStore)
		throws ServiceDeploymentImportException
    {
        // The repository ID is checked before the store, so when both are missing the repository
        // message is the one reported.
        if (repositoryId == null)
        {
            throw new IllegalArgumentException(RB.getStringResource("ServiceDeploymentImporter.mustSpecifyRepositoryId.ex.txt"));
        }
        else if (mdStore == null)
        {
            throw new IllegalArgumentException(RB.getStringResource("IllegalArgument.specifyObjectStore.ex.txt"));
        }

		// The name is validated and looked up as it is: the search filter escapes it for XML.
		final String escapedName = ServiceDeployments.validateServiceDeploymentName(serviceDeploymentName);
		Set<String> serviceDeploymentsToImport = new HashSet<String>(1);
		serviceDeploymentsToImport.add(escapedName);

		verifyServiceDeploymentsAreImportable(repositoryId, serviceDeploymentsToImport, mdStore);
    }

	/**
	 * Checks for existing foundation services deployments with given names.
	 * @param repositoryId Repository to query.
	 * @param serviceDeploymentsToImport Names of deployments to be imported
	 * @param mdStore MdStore with which to perform operations.
	 * @throws ServiceDeploymentImportException When there is a problem importing a service deployment.
	 */
	public static void verifyServiceDeploymentsAreImportable(final String repositoryId,
			final Set<String> serviceDeploymentsToImport, final MdStore mdStore)
		throws ServiceDeploymentImportException
	{
		try
		{
        	final Set<String> currentlyInstalledServiceDeployments =
        	    getInstalledServiceDeployments(repositoryId, serviceDeploymentsToImport, mdStore);

            if (currentlyInstalledServiceDeployments != null)
            {
                	final int numDuplicateDeployments = currentlyInstalledServiceDeployments.size();
                	if (numDuplicateDeployments > 0)
                	{
                	    // Report the duplicated deployment names.
                	    final String[] duplicateDeploymentNames = new String[numDuplicateDeployments];
                	    // Names are copied in the set's iteration order, so the order in the
                	    // exception is not defined.
                	    final Iterator<String> iter = currentlyInstalledServiceDeployments.iterator();
                	    int index = 0;
                	    while(iter.hasNext())
                		{
                	    	duplicateDeploymentNames[index++] = iter.next();
                		}

                        throw new NameNotUniqueImportException(duplicateDeploymentNames);
                	}
            }
    	}
		catch (final ClassCastException ccEx)
    	{
    	    throw new ServiceDeploymentImportException(ccEx);
    	}
    	catch (final com.ralnoro.services.ServiceException sEx)
    	{
    		throw new ServiceDeploymentImportException(sEx);
    	}
	}

	/**
	 * Gets the set of names of foundation services deployments that are currently installed.
	 * @param repositoryId ID of repository to check.
	 * @param serviceDeploymentsToImport  - if non-null, only returns service 
	 *        deployments whose name matches something in the set.
	 * @param mdStore MdStore with which to perform operations.
	 * @return Names of currently configured foundation services deployments.
	 * @throws ServiceException When a foundation service deployment cannot be read.
	 */
    private static Set<String> getInstalledServiceDeployments(final String repositoryId, 
    		final Set<String> serviceDeploymentsToImport, final MdStore mdStore)
    	throws ServiceException
    {
        if (mdStore == null)
        {
            throw new IllegalArgumentException();
        }

        Set<String> serviceDeploymentNames = null;
    	Exception exception = null;

    	try
        {
        	final List<SoftwareComponent> installedServiceDeployments =
        	    ServiceDeployments.getServiceDeployments(mdStore, repositoryId, serviceDeploymentsToImport);

        	// A null list from the lookup means nothing is installed, and an empty set is
        	// returned.
        	if (installedServiceDeployments != null)
        	{
        		serviceDeploymentNames = new HashSet<String>(installedServiceDeployments.size());
        	    for (final SoftwareComponent deployment : installedServiceDeployments)
        	    {
        	    	serviceDeploymentNames.add(deployment.getName());
        	    }
        	}
        }
        catch (final RemoteException rEx)
        {
            exception = rEx;
        }
        catch (final NullPointerException npEx)
        {
            exception = npEx;
        }
        catch (final UnsupportedOperationException uoEx)
        {
            exception = uoEx;
        }
        catch(final ClassCastException ccEx)
        {
            exception = ccEx;
        }
        finally
        {
            if (exception != null)
            {
                final String message = RB.getStringResource("ServiceDeploymentImporter.getInstalledDeployments.ex.txt");

                throw new ServiceException(exception, message);
            }
        }

        // The empty set returned here cannot be modified, so callers must not add to it.
        if (serviceDeploymentNames == null)
        {
        	serviceDeploymentNames = Collections.emptySet();
        }
    	
    	return serviceDeploymentNames;
    }

	/**
	 * Releases the importer held by this object.
	 */
    public void dispose()
	{
    	// The flag is set before the importer is released, so a later run() fails with
    	// IllegalStateException instead of using a null importer. A second dispose() does nothing
    	// more, because _importer is already null.
    	_isDestroyed = true;

		if (_importer != null)
		{
			_importer.destroy();
			_importer = null;
		}
	}

	/**
	 * Imports a foundation services deployment as described by the command-line arguments.
	 * Exits with status 0 on success and -1 on failure.
	 *
	 * @param args Command-line arguments.
	 */
	public static void main (final String[] args)
	{
	    // Installed before any work, so runtime exceptions escaping any thread go to this handler.
	    Thread.setDefaultUncaughtExceptionHandler(new UncaughtRuntimeExceptionHandler(true));
		ServiceException exception = null;
		try
		{
			importDeployment(args);
		}
		catch (final ServiceException sEx)
		{
            exception = sEx;
            LogManager.getLogger(ServiceDeploymentImporter.class).error("Unable to import foundation services deployment.", sEx);
		}

		// Most shells report an exit status of -1 as 255.
		System.exit(exception == null ? 0 : -1);
	}

	/**
	 * Imports a foundation services deployment as described by the command-line arguments.
	 * Prints usage information when the arguments are not valid.
	 *
	 * @param args Command-line arguments.
	 * @throws ServiceException When the program fails.
	 */
	public static void importDeployment(final String[] args) throws ServiceException
	{
		final Logger logger = LogManager.getLogger(ServiceDeploymentImporter.class);
		MdStore mdStore = null;

		// ...Create the CLI options.
		CLIOptionsMeta cliOptionsMeta = new CLIOptionsMeta();
		final Option cliOptionMetaServer        = cliOptionsMeta.createOptionMetaServer();
		final Option cliOptionMetaPort          = cliOptionsMeta.createOptionPort();
		final Option cliOptionMetaRepository    = cliOptionsMeta.createOptionRepository();
		final Option cliOptionIsPrompting       = new CLIOptionsConfig().createOptionIsPrompting();
		final CLIOptionsServiceDeployment cliDeployment = new CLIOptionsServiceDeployment();
		final Option optionDeploymentName       = cliDeployment.createOptionDeploymentName();
		final Option optionDeploymentFile       = cliDeployment.createOptionDeploymentFile();
		// When the file option is missing, parse throws before any option values are read.
		optionDeploymentFile.setRequired(true);
		Option cliOptionMetaUser                = cliOptionsMeta.createOptionUser();
		Option cliOptionMetaPassword            = cliOptionsMeta.createOptionPassword();
		final Option cliOptionMetaPasswordOnStdin =
		    cliOptionsMeta.createOptionPasswordOnStdin();
		final Option cliOptionSecPackageList    = cliOptionsMeta.createOptionSecPackageList();
		final Option cliOptionSPN               = cliOptionsMeta.createOptionSPN();

		// ...Filled in after parsing the command line.
		String serviceDeploymentFile = null;
		String serviceDeploymentName = null;

		ServiceException exception = null;
		try
		{
			final Options options = new Options();
			options.addOption(cliOptionMetaServer);
			options.addOption(cliOptionMetaPort);
			options.addOption(cliOptionMetaRepository);
			options.addOption(cliOptionIsPrompting);
			options.addOption(optionDeploymentFile);
			options.addOption(optionDeploymentName);
			// The group is required and its members exclude each other: exactly one of the user
			// option or the security package list must be given. Both or neither makes parse throw
			// a ParseException.
			final OptionGroup optionGroupCx = new OptionGroup();
			optionGroupCx.setRequired(true);
			optionGroupCx.addOption(cliOptionMetaUser);
			optionGroupCx.addOption(cliOptionSecPackageList);
			options.addOptionGroup(optionGroupCx);
			options.addOption(cliOptionMetaPassword);
			options.addOption(cliOptionMetaPasswordOnStdin);
			options.addOption(cliOptionSPN);

			boolean isValid = false;
			String metaUser   = null;
			String metaPass   = null;
			CommandLine cmdLine = null;
			// Closes the previous argument name and starts the next option, so the usage line
			// reads like "-server <host> -port <port> -repository <name> ...".
			String nextOption = "> -";
			try
			{
				final CommandLineParser cmdLineParser = new DefaultParser();

				cmdLine = cmdLineParser.parse(options, args);
				final String metaHost =
				    cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionServer());
				final String metaPort =
				    cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPort());
				final String secPackageList =
				    cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSecPackageList());
				final String metaSPN = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSPN());
				metaUser = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionUser());
				// An absent option gives parseBoolean(null), which is false, so the password is
				// then expected on the command line.
				final boolean isPasswordOnStdin = Boolean.parseBoolean
				(
				    cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPasswordOnStdin())
				);
				metaPass = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPassword());
				serviceDeploymentFile = cmdLine.getOptionValue(optionDeploymentFile.getOpt());
				serviceDeploymentName = cmdLine.getOptionValue(optionDeploymentName.getOpt());

				// A run is valid only with server, port, repository and deployment file, plus
				// either a user with a password (given on the command line or read from stdin) or
				// a security package list.
				isValid = cmdLine.hasOption(cliOptionsMeta.getNameOfOptionServer()) &&
				          cmdLine.hasOption(cliOptionsMeta.getNameOfOptionPort()) &&
				          cmdLine.hasOption(cliOptionsMeta.getNameOfOptionRepository()) &&
				          (serviceDeploymentFile != null) && (
				          (metaUser != null && (isPasswordOnStdin || (metaPass != null))) ||
					      (secPackageList != null)
				         );

				if (isValid)
				{
					// ...Assemble values for the creation of a Metadata Server connection.
					final Map<String, String> metaOptions = new HashMap<String, String>(7);

					String optionName = cliOptionsMeta.getNameOfOptionServer();
					metaOptions.put(optionName, metaHost);

					optionName = cliOptionsMeta.getNameOfOptionPort();
					metaOptions.put(optionName, metaPort);

					optionName = cliOptionsMeta.getNameOfOptionRepository();
					final String repositoryName = cmdLine.getOptionValue(optionName);
					metaOptions.put(optionName, repositoryName);

					// When a security package list is given it wins and the user name is not
					// passed on. The SPN is stored even when absent, as a null value.
					if (secPackageList != null)
					{
						optionName = cliOptionsMeta.getNameOfOptionSecPackageList();
						metaOptions.put(optionName, secPackageList);

						optionName = cliOptionsMeta.getNameOfOptionSPN();
						metaOptions.put(optionName, metaSPN);
					}
					else
					{
						optionName = cliOptionsMeta.getNameOfOptionUser();
						metaOptions.put(optionName, metaUser);

						// A prompt is shown only when the prompting option's value is "true".
						// Otherwise null is passed as the prompt.
						if (isPasswordOnStdin)
						{
							final String dashOptionName = '-' + cliOptionsMeta.getNameOfOptionPassword();

							metaPass = CLIOptionsConfig.getOptionValueFromSystemIn
							(
								dashOptionName,
								Boolean.parseBoolean
								(
									cmdLine.getOptionValue(cliOptionIsPrompting.getOpt())
								) ?
								Message.format(RB.getResources(), "CLIOptionsMeta.specifyMetaPass.fmt.txt", dashOptionName) :
								null,
								null
							);

							// No password could be read from stdin. The IllegalArgumentException
							// is caught below and wrapped in a ServiceException.
							if (metaPass == null)
							{
								throw new IllegalArgumentException
								(
									Message.format(
										RB.getResources(),
										"CLIOptionsMeta.specifyMetaPass.ex.fmt.txt",
										cliOptionsMeta.getNameOfOptionPassword()
									)
								);
							}
						}
					}

					// Also runs on the security package path, so a password given there is still
					// passed to the connection.
					if (metaPass != null)
					{
						metaOptions.put(cliOptionsMeta.getNameOfOptionPassword(), metaPass);
					}

					mdStore = AbstractMetadataSource.createMdStore(false,
					    metaOptions,
					    new Environment()
					);

					final ServiceDeploymentImportFile serviceDeploymentImportFile =
					    new ServiceDeploymentImportFile(new File(serviceDeploymentFile));

					if (serviceDeploymentName != null)
					{
						serviceDeploymentImportFile.setServiceDeploymentName(serviceDeploymentName);
					}

					ServiceDeploymentImporter.importServiceDeployment
					(
						mdStore,
						serviceDeploymentImportFile,
						repositoryName
					);
				}
			}
			finally
			{
				// Drops the local reference to the password whether the import succeeded or
				// failed.
				metaPass = null;

				// This block also runs when parsing throws, because isValid is still false then,
				// so usage text is printed before the ParseException is wrapped below. It does not
				// run when the arguments were valid but the connection or import failed.
				if (!isValid)
				{
					// Usage exit
					final StringBuilder sb = new StringBuilder();

					sb.append(ServiceDeploymentImporter.class.getName());

					sb.append(" -");
					sb.append(cliOptionMetaServer.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaServer.getArgName());

					sb.append(nextOption);
					sb.append(cliOptionMetaPort.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaPort.getArgName());

					sb.append(nextOption);
					sb.append(cliOptionMetaRepository.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaRepository.getArgName());

					sb.append(nextOption);
					sb.append(optionDeploymentFile.getOpt());
					sb.append(" <");
					sb.append(optionDeploymentFile.getArgName());

					sb.append(nextOption);
					sb.append(optionDeploymentName.getOpt());
					sb.append(" <");
					sb.append(optionDeploymentName.getArgName());
					sb.append('>');

					sb.append(" [-");
					sb.append(cliOptionMetaUser.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaUser.getArgName());
					sb.append('>');

					sb.append(" [[-");
					sb.append(cliOptionMetaPassword.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaPassword.getArgName());
					sb.append(">] | [-");
					sb.append(cliOptionMetaPasswordOnStdin.getOpt());
					sb.append(" <");
					sb.append(cliOptionMetaPasswordOnStdin.getArgName());
					sb.append(">]]");

					sb.append(" | [-");
					sb.append(cliOptionSecPackageList.getOpt());
					sb.append(" <");
					sb.append(cliOptionSecPackageList.getArgName());
					sb.append('>');

					sb.append(" [-");
					sb.append(cliOptionSPN.getOpt());
					sb.append(" <");
					sb.append(cliOptionSPN.getArgName());
					sb.append(">]]");

					final HelpFormatter help = new HelpFormatter();
					help.printHelp(sb.toString(), options);
				}
			}
		}
		catch (final ParseException pEx)
		{
		    // Parse errors and argument errors are converted to ServiceException so that main()
		    // catches a single type.
		    exception = new ServiceException(pEx);
		}
		catch (final IllegalArgumentException iaEx)
		{
			exception = new ServiceException(iaEx);
		}
		catch (final ServiceException sEx)
		{
			exception = sEx;
		}
		finally
		{
			// ...Drop the references to the credential options.
			cliOptionMetaPassword = null;
			cliOptionMetaUser = null;

			// The factory is disposed whenever a store was created, even after a failure, and
			// before any exception is rethrown.
			if (mdStore != null)
			{
				try
				{
					mdStore.getFactory().dispose();
				}
				catch (final RemoteException rEx)
				{
					logger.error(RB.getStringResource("ServiceConfigurationFactory.disposeFactory.ex.log"), rEx);
				}
			}

			// Logged here and rethrown, so main() logs the same failure again.
			if (exception != null)
			{
				logger.error(RB.getStringResource("ServiceDeploymentImporter.main.ex.txt"), exception);
				throw exception;
			}
		}

		if (logger.isDebugEnabled())
		{
			logger.debug(RB.getStringResource("ServiceConfigInstaller.returningFromMain.log"));
		}

		return;
	}

	/**
	 * Imports a foundation services deployment file into the named metadata repository.
	 *
	 * @param mdStore Store with which to perform the import.
	 * @param serviceDeploymentImportFile File containing the deployment to import.
	 * @param repositoryName Name of the metadata repository to receive the deployment.
	 * @throws ServiceException When the deployment cannot be imported.
	 */
	public static void importServiceDeployment(final MdStore mdStore, final ServiceDeploymentImportFile serviceDeploymentImportFile,
			final String repositoryName)
		throws ServiceException
	{
		try
		{
			// The repository is named on the command line but the import needs its ID. The log
			// message reports both.
			final String metadataRepositoryID =
			    AbstractServiceDeployment.getRepositoryID(mdStore.getFactory(), repositoryName);

			ServiceDeploymentImporter.importServiceDeploymentFromFile
			(
				serviceDeploymentImportFile,
				metadataRepositoryID,
				mdStore
			);

			final Logger logger = LogManager.getLogger(ServiceDeploymentImporter.class);
			if (logger.isInfoEnabled())
			{
				logger.info(Message.format
				    (
				        RB.getResources(),
				        "ServiceDeploymentImporter.import.fmt.txt",
				        serviceDeploymentImportFile.getServiceDeploymentName(),
				        serviceDeploymentImportFile.getFile().getAbsolutePath(),
				        repositoryName,
				        metadataRepositoryID
				    )
				);
			}
		}
		catch (final RemoteException remoteException)
		{
			throw new com.ralnoro.services.ServiceException(remoteException);
		}

		return;
	}
}

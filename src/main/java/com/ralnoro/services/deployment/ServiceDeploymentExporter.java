package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.UncaughtRuntimeExceptionHandler;
import com.ralnoro.text.Message;

import java.io.File;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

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
 * Provides the facilities to export a copy of a software component, representing a foundation services
 * deployment, from repository metadata to a file in the format of XML.
 * <p>
 * The export is performed by {@link #run()}, either on this thread once started or by calling it directly.
 *
 */
@BinaryCompatibilityOnly
@SASScope("ALL")
public final class ServiceDeploymentExporter
        extends Thread {
    /**
     * Keep track of the common code dealing with the Service Deployment.
     */
    private AbstractExporter _exporter;

    /**
     * Keeps track of the service exception that may get returned to the caller.
     */
    private ServiceException _serviceException;

    /**
     * Responsible for notifying observers once the export has finished.
     */
    private Observable _observable = new Observable() {
            // setChanged() is protected in Observable, so only a subclass can call it. Marking the
            // object changed on every call means each notifyObservers call reaches the observers,
            // and Observable clears the flag again afterwards.
            @Override
            public void notifyObservers(final Object arg) {
                // Observable only notifies once it has been marked as changed
                setChanged();
                super.notifyObservers(arg);
                }
            };

    /**
     * Create an exporter for the given service deployment that is allowed to overwrite an existing file.
     * <p>
     * Once constructed, the {@link ServiceException} is <code>null</code>.
     * 
     * @param serviceDeployment
     *        the software component representing the service deployment to export
     * @param exportDestinationFile
     *        the location for the exported file
     *        
     * @throws java.lang.IllegalArgumentException
     *         if the arguments are not acceptable to the exporter
     *  
     */
    public ServiceDeploymentExporter(final SoftwareComponent serviceDeployment,
                                     final File exportDestinationFile)
            throws IllegalArgumentException {
        // This form always permits overwriting. The command line defaults to not overwriting
        // unless the overwrite option's value is "true".
        this(serviceDeployment,
             exportDestinationFile,
             true);
        }

    /**
     * Create an exporter for the given service deployment.
     * <p>
     * Once constructed, the {@link ServiceException} is <code>null</code>.
     * 
     * @param serviceDeployment
     *        the software component representing the service deployment to export
     * @param exportDestinationFile
     *        the location for the exported file
     * @param isOKToOverwriteFile
     *        <code>true</code> if it is all right to overwrite
     *        <code>exportDestinationFile</code>; <code>false</code> if it is <b>not</b> OK to do so.
     *        
     * @throws java.lang.IllegalArgumentException
     *         if the arguments are not acceptable to the exporter
     *  
     */
    public ServiceDeploymentExporter(final SoftwareComponent serviceDeployment,
                                     final File exportDestinationFile,
                                     final boolean isOKToOverwriteFile)
            throws IllegalArgumentException {
        // The thread name comes from the resource bundle. The superclass call has to come first,
        // so the exporter is created after it.
        super(RB.getStringResource("ServiceDeploymentExporter.threadName.txt"));
        
        // use an exporter that assumes the service deployment came from a software component located in a
        // repository
        _exporter = new SoftwareComponentRemoteExporter(serviceDeployment,
                                                        exportDestinationFile,
                                                        isOKToOverwriteFile);
        }

    /**
     * XML can be written with additional white space to allow for easier viewing.
     * 
     * @param isBeautifyingXML
     *        <code>true</code> if the XML file is to be readable by humans, with additional white-space
     *        inserted to accomplish this.<br>
     *        <code>false</code> if no such white-space is to be added.
     * 
     */
    public void setIsBeautifyingXML(final boolean isBeautifyingXML) {
        _exporter.setIsBeautifyingXML(isBeautifyingXML);
        }

    /**
     * Performs the export and notifies the observers with the resulting exception, if any.
     * 
     */
    @Override
    public void run() {
        // Clearing the field first means a second run reports only its own outcome, not a failure
        // left over from an earlier run.
        try {
            // _serviceException is used later
            this._serviceException = null;
            
            this._exporter.export();
            } // try
        catch (ServiceException se) {
            // Only ServiceException is recorded. An unchecked exception from export() still passes
            // through the finally block, so observers are notified with null and the exception
            // keeps propagating.
            this._serviceException = se;
            }
        finally {
            // alert any interested observers
            this._observable.notifyObservers(this._serviceException);
            } // finally
        
        }
    
    /**
     * Construct an object store containing a copy of the software component, representing a foundation
     * services deployment.
     *  
     * @param softwareComponent
     * @return
     *         an object store containing a copy of the software component
     *         
     * @throws java.lang.IllegalArgumentException
     *         if
     *         <code>softwareComponent</code> is <code>null</code>
     * @throws com.ralnoro.services.ServiceException 
     *         if providing the return value could not be done
     * 
     */
    public static MdObjectStore newStoreWithCopyOfServiceDeployment(final SoftwareComponent softwareComponent)
            throws IllegalArgumentException,
                   ServiceException {
        // Reject null before any repository work is attempted.
        if (softwareComponent == null) {
            // cannot export the service deployment if it is not known
            final String errorAsText =
                    RB.getStringResource("AbstractExporter.specifySoftwareComponent.ex.txt");
            throw new IllegalArgumentException(errorAsText);
            }
        
        // This needs no exporter instance or destination file; it only copies the component into a
        // new object store.
        return SoftwareComponentRemoteExporter.newObjectStore(softwareComponent);
        }
    
    /**
     * @param exportDestinationFile
     *        the location for the exported service deployment
     *        
     * @throws java.lang.IllegalArgumentException if <code>exportDestinationFile</code> is not acceptable
     * 
     */
    public void setExportDestinationFile(final File exportDestinationFile)
            throws IllegalArgumentException {
        // The exporter decides which files are acceptable and throws IllegalArgumentException for
        // the rest.
        this._exporter.setExportDestinationFile(exportDestinationFile);
        }
    
    /**
     * Convey the {@link ServiceException} that was produced as a result of running the export.
     * 
     * @return
     *         <code>null</code> if the export terminated successfully;
     *         otherwise, an instance of {@link ServiceException} indicating the specific condition that
     *         prevented success.
     */
    public ServiceException getServiceException() {
        // Also null if run() has not been called yet, so check it only after completion has been
        // signalled.
        return this._serviceException;
        }
    
    /**
     * Add an {@link java.util.Observer} to be notified when the export has finished.
     * 
     * @param observer
     */
    public void addObserver(final Observer observer) {
        this._observable.addObserver(observer);
        }
    
    /**
     * Remove a particular {@link java.util.Observer}.
     * 
     * @param observer
     */
    public void deleteObserver(final Observer observer) {
        this._observable.deleteObserver(observer);
        }
    
    /**
     * Export the service deployment named on the command line to a file.
     * 
     * @param args
     *        the command line arguments
     *        
     */
    public static void main(final String[] args) {
        // Installed before any work starts, so an unchecked exception on any thread goes to this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtRuntimeExceptionHandler(true));

        // do the service deployment export and report an error message if some problem took place
        ServiceException serviceException = null;
        // The process exits with status 0 when no ServiceException escapes, including when only
        // the usage text was printed. Otherwise it exits with -1.
        try {
            exportDeployment(args);
            } // try for main workhorse logic
        catch (ServiceException e) {
            serviceException = e;
            
            final Logger logger = LogManager.getLogger(ServiceDeploymentExporter.class);
            logger.error("Unable to export foundation services deployment.",
                         e);
            } // catch
      
        // make sure the JVM always exits
        System.exit(serviceException == null
                    ? 0
                    : -1);
        }
    
    /**
     * Export the service deployment named on the command line to a file.
     *  
     * @param args
     * @throws com.ralnoro.services.ServiceException
     *         propagate error to caller
     */
    public static void exportDeployment(final String[] args)
            throws ServiceException {
        final Logger logger = LogManager.getLogger(ServiceDeploymentExporter.class);

        // Stays null until a connection is made, so the outer finally disposes the factory only
        // when one exists.
        MdStore mdStore = null;

        // build the command-line tooling data model
        final CLIOptionsMeta cliOptionsMeta = new CLIOptionsMeta();
        // The options are built outside the try blocks because the finally block that prints usage
        // reads their names and argument names.
        final Option cliOptionMetaServer = cliOptionsMeta.createOptionMetaServer();
        final Option cliOptionMetaPort = cliOptionsMeta.createOptionPort();
        final Option cliOptionMetaRepository = cliOptionsMeta.createOptionRepository();
        final Option cliOptionIsPrompting = new CLIOptionsConfig().createOptionIsPrompting();
        
        // now the service deployment information
        final CLIOptionsServiceDeployment cliDeployment = new CLIOptionsServiceDeployment();
        final Option optionDeploymentName = cliDeployment.createOptionDeploymentName();
        // DefaultParser throws a MissingOptionException, a ParseException, when either of these is
        // absent. Usage is printed and the exception becomes a ServiceException.
        optionDeploymentName.setRequired(true);
        final Option optionDeploymentFile = cliDeployment.createOptionDeploymentFile();
        optionDeploymentFile.setRequired(true);
        final Option optionIsOverwriteFile = cliDeployment.createOptionIsOverwriteFile();

        final Option cliOptionMetaUser = cliOptionsMeta.createOptionUser();
        final Option cliOptionMetaPassword = cliOptionsMeta.createOptionPassword();
        final Option cliOptionMetaPasswordOnStdin = cliOptionsMeta.createOptionPasswordOnStdin();

        // support for Kerberos
        final Option cliOptionSecPackageList = cliOptionsMeta.createOptionSecPackageList();
        final Option cliOptionSPN = cliOptionsMeta.createOptionSPN();

        String serviceDeploymentFile = null;
        String serviceDeploymentName = null;
        
        // if an error arises during the exporting of the service deployment, it is processed in the
        // finally clause;  keep track of it there
        ServiceException anyError = null;
        try {
            // initialize the command line.
            final Options options = new Options();
            
            // for accessing the options used to create a Metadata server
            options.addOption(cliOptionMetaServer);
            options.addOption(cliOptionMetaPort);
            options.addOption(cliOptionMetaRepository);
            options.addOption(cliOptionIsPrompting);

            // for accessing the service deployments
            options.addOption(optionDeploymentFile);
            options.addOption(optionIsOverwriteFile);
            options.addOption(optionDeploymentName);
            
            // either a user or a security package list is required
            final OptionGroup optionGroupCx = new OptionGroup();
            // Exactly one of user or security package list must be given. Supplying both makes the
            // parser throw AlreadySelectedException, which is also a ParseException.
            optionGroupCx.setRequired(true);
            optionGroupCx.addOption(cliOptionMetaUser);
            optionGroupCx.addOption(cliOptionSecPackageList);
            options.addOptionGroup(optionGroupCx);

            // these options go along with the user option
            options.addOption(cliOptionMetaPassword);
            options.addOption(cliOptionMetaPasswordOnStdin);

            // this option goes along with the security package list option
            options.addOption(cliOptionSPN);

            // Declared outside the inner try so its finally block can drop the reference to the
            // password.
            String metaPass = null;
            // Starts false so that a parse failure, which never reaches the assignment below,
            // still leads to the usage text.
            boolean isValid = false;
            CommandLine cmdLine = null;
            try {
                // parse the command line arguments
                final CommandLineParser parser = new DefaultParser();
                cmdLine = parser.parse(options,
                                       args);
                
                // read the options for connecting to the metadata server
                String metaHost = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionServer());
                String metaPort = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPort());
                // kerberos-related deployments only
                String secPackageList = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSecPackageList());
                String metaSPN = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionSPN());
                String metaUser = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionUser());
                // Only a value of "true", in any case, turns this on. An absent option yields
                // null, which parses as false.
                final boolean isPasswordOnStdin =
                        Boolean.parseBoolean(cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPasswordOnStdin()));
                metaPass = cmdLine.getOptionValue(cliOptionsMeta.getNameOfOptionPassword());
                // service deployment options are of import as well
                serviceDeploymentFile = cmdLine.getOptionValue(optionDeploymentFile.getOpt());
                serviceDeploymentName = cmdLine.getOptionValue(optionDeploymentName.getOpt());

                // every required option must be present; otherwise the usage is shown
                isValid = cmdLine.hasOption(cliOptionsMeta.getNameOfOptionServer())
                               && cmdLine.hasOption(cliOptionsMeta.getNameOfOptionPort())
                               && cmdLine.hasOption(cliOptionsMeta.getNameOfOptionRepository())
                               && (serviceDeploymentName != null)
                               && (serviceDeploymentFile != null)
                               && ((metaUser != null) && (isPasswordOnStdin || (metaPass != null)) 
                                        || 
                                       (secPackageList != null));
                // When isValid is false nothing is exported and no exception is raised. The
                // finally block prints usage and the method returns normally.
                if (isValid) {
                    /*
                     * Collect the options used to connect to the metadata server.
                     */
                    final Map<String, String> metaOptions = new HashMap<String, String>(7);
                    String optionName = cliOptionsMeta.getNameOfOptionServer();
                    metaOptions.put(optionName,
                                    metaHost);
                    optionName = cliOptionsMeta.getNameOfOptionPort();
                    metaOptions.put(optionName,
                                    metaPort);
                    
                    /*
                     * the repository is always needed
                     */
                    optionName = cliOptionsMeta.getNameOfOptionRepository();
                    final String repositoryName = cmdLine.getOptionValue(optionName);
                    metaOptions.put(optionName,
                                    repositoryName);
                    // The security package list takes precedence. The SPN may be absent, in which
                    // case a null value is stored for its key.
                    if (secPackageList != null) {
                        optionName = cliOptionsMeta.getNameOfOptionSecPackageList();
                        metaOptions.put(optionName,
                                        secPackageList);
                        optionName = cliOptionsMeta.getNameOfOptionSPN();
                        metaOptions.put(optionName,
                                        metaSPN);
                        } // if
                    else {
                        optionName = cliOptionsMeta.getNameOfOptionUser();
                        metaOptions.put(optionName,
                                        metaUser);
                        
                        if (isPasswordOnStdin) {
                            // Adding a char to a String concatenates, giving the option name with
                            // a leading dash, for use in the prompt and lookup.
                            final String dashOptionName = ('-' + cliOptionsMeta.getNameOfOptionPassword());
                            // A prompt is shown only when the prompting option's value is "true";
                            // otherwise the password is read with no prompt.
                            metaPass = CLIOptionsConfig.getOptionValueFromSystemIn(dashOptionName
                                            // prompt only if prompting was requested
                                            ,Boolean.parseBoolean(cmdLine.getOptionValue(cliOptionIsPrompting.getOpt()))
                                             ? Message.format(RB.getResources(),
                                                              "CLIOptionsMeta.specifyMetaPass.fmt.txt",
                                                              dashOptionName)
                                             : null
                                             
                                            ,null
                                            );
                            // A missing stdin value becomes an IllegalArgumentException, which the
                            // outer catch wraps as a ServiceException.
                            if (metaPass == null) {
                                // disallow a null password value
                                final String errorAsText = Message.format(RB.getResources(),
                                        "CLIOptionsMeta.specifyMetaPass.ex.fmt.txt",
                                        cliOptionsMeta.getNameOfOptionPassword());
                                throw new IllegalArgumentException(errorAsText);
                                } // if
                            } // if
                        }
                    // This also applies in the security package branch when a password was given
                    // on the command line.
                    if (metaPass != null) {
                        metaOptions.put(cliOptionsMeta.getNameOfOptionPassword(),
                                        metaPass);
                        } // if
                    mdStore = AbstractMetadataSource.createMdStore(false,
                                                                   metaOptions,
                                                                   new Environment());
                    
                    // look up the repository and the service deployment within it
                    final String metadataRepositoryID = AbstractServiceDeployment.getRepositoryID(mdStore.getFactory(),
                                                                                                 repositoryName);
                    // A null ID means no repository of that name was found.
                    if (metadataRepositoryID == null) {
                        // cannot process the service deployment if its repository is not known
                        throw new IllegalArgumentException(Message.format(RB.getResources(),
                                                                          "IllegalArgument.repositoryName.ex.fmt.txt",
                                                                          repositoryName));
                        } // if
                    final SoftwareComponent softwareComponent =
                            ServiceDeployments.getServiceDeployment(mdStore,
                                                                    metadataRepositoryID,
                                                                    serviceDeploymentName);
                    if (softwareComponent == null) {
                        // the software component must be findable in the Metadata Repository
                        final String errorAsText =
                                Message.format(RB.getResources(),
                                               "ServiceDeployment.setSoftwareComponent.ex.fmt.txt",
                                               serviceDeploymentName,
                                               repositoryName);
                        throw new IllegalArgumentException(errorAsText);
                        } // if
                    
                    final String isOverwriteFileOption = optionIsOverwriteFile.getOpt();
                    // Overwriting happens only when the option is present and its value is "true",
                    // ignoring case. Otherwise it is false.
                    exportServiceDeployment(softwareComponent,
                                            serviceDeploymentFile,
                                            cmdLine.hasOption(isOverwriteFileOption)
                                             ? Boolean.parseBoolean(cmdLine.getOptionValue(isOverwriteFileOption))
                                             : false);
                    } // if
                } // try
            finally {
                // zero it out
                metaPass = null;
                
                // This runs on both normal exit and exception. When parsing threw, the usage is
                // printed and the exception then continues to the outer catch.
                if (! isValid) {
                    // any option not set yields a usage message
                    final StringBuilder sb = new StringBuilder();
                    // This closes one argument placeholder and starts the next option. The result
                    // looks like "-opt <arg> -opt2 <arg2>".
                    final String nextOption = "> -";
                    sb.append(ServiceDeploymentExporter.class.getName());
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
                    sb.append("> -");
                    sb.append(optionDeploymentFile.getOpt());
                    sb.append(" <");
                    sb.append(optionDeploymentFile.getArgName());
                    sb.append(nextOption);
                    sb.append(optionDeploymentName.getOpt());
                    sb.append(" <");
                    sb.append(optionDeploymentName.getArgName());
                    // The optional part lists the two alternatives: user with either password or
                    // password-on-stdin, or the security package list with an optional SPN.
                    sb.append("> [-");
                    sb.append(cliOptionMetaUser.getOpt());
                    sb.append(" <");
                    sb.append(cliOptionMetaUser.getArgName());
                    sb.append("> [[-");
                    sb.append(cliOptionMetaPassword.getOpt());
                    sb.append(" <");
                    sb.append(cliOptionMetaPassword.getArgName());
                    sb.append(">] | [-");
                    sb.append(cliOptionMetaPasswordOnStdin.getOpt());
                    sb.append(" <");
                    sb.append(cliOptionMetaPasswordOnStdin.getArgName());
                    sb.append(">]] | [-");
                    // kerberos-related ones
                    sb.append(cliOptionSecPackageList.getOpt());
                    sb.append(" <");
                    sb.append(cliOptionSecPackageList.getArgName());
                    sb.append("> [-");
                    sb.append(cliOptionSPN.getOpt());
                    sb.append(" <");
                    sb.append(cliOptionSPN.getArgName());
                    sb.append(">]]");
                    // The header names only the connection and deployment options. HelpFormatter
                    // still lists every registered option, including prompting and overwrite,
                    // below it.
                    new HelpFormatter().printHelp(sb.toString(),
                                                  options);
                    } // if
                } // finally for outer error-handling try
            } // try for main workhorse logic
        catch (RemoteException re) {
            // Checked and argument failures are all converted so callers need to handle only
            // ServiceException.
            anyError = new ServiceException(re);
            }
        catch (ParseException pe) {
            anyError = new ServiceException(pe);
            }
        catch (IllegalArgumentException iae) {
            anyError = new ServiceException(iae);
            }
        catch (ServiceException se) {
            anyError = se;
            }
        finally {
            // dispose objects if relevant
            if (mdStore != null) {
                // The factory is disposed on both success and failure. A failure to dispose is
                // only logged, so it never replaces the export error.
                try {
                    mdStore.getFactory().dispose();
                    } // try
                catch (RemoteException re) {
                    logger.error(RB.getStringResource("ServiceConfigurationFactory.disposeFactory.ex.log"),
                                                      re);
                    } // catch
                } // if
            
            if (anyError != null) {
                logger.error(RB.getStringResource("ServiceDeploymentExporter.main.ex.txt"),
                             anyError);
                // Rethrown only after the factory is disposed; main logs it again before exiting.
                throw anyError;
                }
            } // finally for outer error-handling try
        
        // Reached after a successful export or after printing usage.
        if (logger.isDebugEnabled()) {
            logger.debug(RB.getStringResource("ServiceConfigInstaller.returningFromMain.log"));
        }
    }
    
    /**
     * Export a foundation services deployment to a file.
     * 
     * @param softwareComponent 
     * @param fileName
     * @param isOverwriteFile
     *        indicates whether it is OK to overwrite the <code>fileName</code>.
     * @throws ServiceException if any error occurred when exporting the foundation services deployment
     * 
     */
    public static void exportServiceDeployment(final SoftwareComponent softwareComponent,
                                                final String fileName,
                                                final boolean isOverwriteFile)
            throws ServiceException {
        String serviceDeploymentName = null;
        
        // getName() is a remote call, so its RemoteException is wrapped by the catch below.
        try {
            // the name is used for reporting the export
            serviceDeploymentName = softwareComponent.getName();

            // do the export
            final ServiceDeploymentExporter exporter = new ServiceDeploymentExporter(softwareComponent,
                                                                                     new File(fileName),
                                                                                     isOverwriteFile);
            // run() is called directly rather than start(), so the export happens on the caller's
            // thread and the result can be read straight after.
            exporter.run();
            if (exporter.getServiceException() != null) {
                throw exporter.getServiceException();
                } // if
            
            final Logger logger = LogManager.getLogger(ServiceDeploymentExporter.class);
            // The guard avoids formatting the message when info logging is off.
            if (logger.isInfoEnabled()) {
                    String toConsole;
                    toConsole = Message.format(RB.getResources(),
                                                               "ServiceDeploymentExporter.export.fmt.txt",
                                                               serviceDeploymentName,
                                                               fileName);
                    logger.info(toConsole);
                } // if
            } // try
        catch (RemoteException re) {
            throw new ServiceException(re);
            }
        
        }

    }// class ServiceDeploymentExporter

package com.ralnoro.services.deployment;

import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * The class <code>RMIRegistryValidator</code> is a command line application that
 * validates an RMI Registry.
 */
public class RMIRegistryValidator
{
   /**
    * The command line entry point. 
    * @param args An array of arguments to run the application.
    */
   public static void main(final String[] args)
   {
      // Exit codes: 0 on success, 1 for a non-numeric port, 2 when the arguments cannot be parsed,
      // otherwise the value returned by test.
      int exitCode = 0;

      //Build up options
      CLIOptionsRMIRegistry cliRegistry = new CLIOptionsRMIRegistry();
      Option optionHost = cliRegistry.createOptionHost();
      optionHost.setRequired(true);
      Option optionPort = cliRegistry.createOptionPort();
      optionPort.setRequired(true);
      Options options = new Options();
      options.addOption(optionHost);
      options.addOption(optionPort);

      boolean isPrintUsage = false;

      //Parse arguments
      CommandLine cmdLine = null;
      try
      {
         // Both options are required, so a missing host or port throws ParseException here and
         // ends with exit code 2.
         cmdLine = new DefaultParser().parse(options, args);

         String host = cmdLine.getOptionValue(cliRegistry.getNameOfOptionHost());
         String portString = cmdLine.getOptionValue(cliRegistry.getNameOfOptionPort());

         Integer port = null;
         try
         {
            // A non-numeric or out-of-int-range port throws NumberFormatException, so test is
            // never called and usage is printed with exit code 1.
            port = Integer.parseInt(portString);
            exitCode = test(host, port);
         }
         catch(NumberFormatException ignored)
         {
            isPrintUsage = true;
            exitCode = 1;
         }
      }
      catch(ParseException e)
      {
         e.printStackTrace();

         isPrintUsage = true;
         exitCode = 2;
      }
      finally
      {
         if(isPrintUsage)
            System.out.println(getUsage(cliRegistry));

         // This runs on every path, including an unchecked exception from the try, so the process
         // always ends here with the current exitCode.
         System.exit(exitCode);
      }
   }

   /**
    * The starting point to test an RMI registry.
    * @param host The host machine name or IP address.
    * @param port The port number.
    * @return A value of zero on success, or a non-zero value for errors.
    */
   private static int test(final String host, final Integer port)
   {
      int rv = 0;

      /*
       * This allows us to track an exception as the cause of an error.
       * This can be printed at the end of the function.
       */
      Exception exception = null;

      try
      {
         System.out.println(Message.format(
            RB.getResources(),
            "RMIRegistryValidator.title.fmt.txt",
            host,
            port));

         RMIConfiguration rmiConfiguration = new RMIConfiguration(host, port.intValue());
         Registry registry = rmiConfiguration.getRMIRegistry(false);

         //Discover
         String[] names = registry.list();
         // An empty registry returns 3. The first non-zero value returned by validate becomes the
         // value returned by test.
         if(0 < names.length)
         {
            //Validate
            for(String name : names)
            {
               int validateRv = validate(registry, name);
               if(0 == rv)
                  rv = validateRv;
            }
         }
         else
         {
            rv = 3;
         }
      }
      catch(InitializationException e)
      {
         // Codes 4 to 7 tell which kind of exception stopped the listing.
         rv = 4;
         //Allow to track exception.
         exception = e;
      }
      catch(ServiceException e)
      {
         rv = 5;
         exception = e;
      }
      catch(AccessException e)
      {
         // AccessException extends RemoteException, so this catch must stay ahead of the
         // RemoteException one or it would not compile.
         rv = 6;
         exception = e;
      }
      catch(RemoteException e)
      {
         rv = 7;
         exception = e;
      }
      finally
      {
         if(null != exception)
            exception.printStackTrace();
      }

      return rv;
   }

   /**
    * This function uses the registry to validate and print captured information.
    * @param registry The RMI Registry.
    * @param name The object name.
    * @return Returns zero on success, or a non-zero value for errors.
    */
   private static final int validate(final Registry registry, final String name)
   {
      // Codes 10 to 12 match the exception caught; test keeps the first non-zero value.
      int rv = 0;

      /*
       * This allows us to track an exception, and output the exception
       * using the finally clause.
       */
      Exception exception = null;

      try
      {
         //Lookup the item in the registry.
         Remote remote = registry.lookup(name);

         // Service objects get the full report; any other remote object prints only its name and
         // class.
         if(remote instanceof RemoteServiceInterface)
            rv = logService(name, (RemoteServiceInterface)remote);
         else
         {
            System.out.println();
            System.out.println(Message.format(RB.getResources(), "RMIRegistryValidator.item.name.fmt.txt", name));
            System.out.println(Message.format(RB.getResources(), "RMIRegistryValidator.item.class.fmt.txt", remote.getClass().getName()));
         }
      }
      catch(AccessException e)
      {
         // This must stay ahead of the RemoteException catch because AccessException is a subclass
         // of it.
         rv = 10;
         //Allow to track exception.
         exception = e;
      }
      catch(RemoteException e)
      {
         rv = 11;
         exception = e;
      }
      catch(NotBoundException e)
      {
         rv = 12;
         exception = e;
      }
      finally
      {
         if(null != exception)
            exception.printStackTrace();
      }

      return rv;
   }

   /**
    * A function to query the attributes of an RMI service that is accessed
    * from an RMI Registry.
    * @param name The name of the service.
    * @param service The Remote Service Interface.
    * @return Returns zero on success, or a non-zero value for errors.
    */
   private static int logService(
      final String name,
      final RemoteServiceInterface service)
   {
      // rv records progress: 20 until getServiceState returns, 21 until getEntityKey returns, 22
      // until all lines are printed, then 0. validate returns it.
      int rv = 20;
      int serviceState = 0;

      try
      {
         serviceState = service.getServiceState();
         rv = 21;

         // Both remote calls finish before anything is printed, so a failure in either prints no
         // partial entry.
         String entityKey = service.getEntityKey();
         rv = 22;

         System.out.println();
         System.out.println(Message.format(
            RB.getResources(),
            "RMIRegistryValidator.service.item.name.fmt.txt",
            name));
         
         System.out.println(Message.format(
            RB.getResources(),
            "RMIRegistryValidator.service.item.class.fmt.txt",
            service.getClass().getName()));
         
         System.out.println(Message.format(
            RB.getResources(),
            "RMIRegistryValidator.service.item.ID.fmt.txt",
            entityKey));
         
         System.out.println(Message.format(
            RB.getResources(),
            "RMIRegistryValidator.service.item.status.fmt.txt",
            getServiceStatus(serviceState)));
         
         rv = 0;
      }
      catch(RemoteException e)
      {
         e.printStackTrace();
      }

      return rv;
   }

   /**
    * A function to return the human-readable service state.
    * @param serviceState The ServiceState number.
    * @return The human-readable service state.
    */
   private static String getServiceStatus(final int serviceState)
   {
      String status = null;
      // Only states 0 to 2 have text; any other value returns null, which is passed to the status
      // format unchanged.
      switch(serviceState)
      {
      case 0:
         status = RB.getStringResource("ServiceState.uninitialized.txt");
         break;
      case 1:
         status = RB.getStringResource("ServiceState.initialized.txt");
         break;
      case 2:
         status = RB.getStringResource("ServiceState.deactivated.txt");
         break;
      default:
         break;
      }

      return status;
   }

   /**
    * A function to return the usage statement.
    * @param cliOptionsRMIRegistry
    * @return The usage statement.
    */
   private static final String getUsage(final CLIOptionsRMIRegistry cliOptionsRMIRegistry)
   {
      return Message.format(RB.getResources(), "RMIRegistryValidator.usage.fmt.txt", RMIRegistryValidator.class.getName(), cliOptionsRMIRegistry.getNameOfOptionHost(), cliOptionsRMIRegistry.getNameOfOptionPort());
   }
}

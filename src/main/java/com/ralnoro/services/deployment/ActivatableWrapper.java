package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.activation.Activatable;
import java.rmi.activation.ActivationDesc;
import java.rmi.activation.ActivationException;
import java.rmi.activation.ActivationGroup;
import java.rmi.activation.ActivationGroupDesc;
import java.rmi.activation.ActivationGroupID;
import java.rmi.activation.ActivationSystem;
import java.rmi.registry.Registry;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ActivatableWrapper provides a simple way to build activatable servers. A new
 * instance of this class must created for each remote interface to be activated.
 * <p>
 * It creates an activation group using the properties passed into the constructor,
 * and then registers an activation descriptor with rmid. It then binds the
 * stub in the RMI registry.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ActivatableWrapper
{
   /**
    * The property used to specify the java.security.policy. It must be
    * passed to the JRE as a property.
    */
   private static final String JAVA_SECURITY_POLICY = "java.security.policy";

   /**
    * The properties specified for the object I am being asked to activate.
    */
   private final Properties _properties;

   /**
    * The location of the jar file that must be downloaded to get access to
    * this object.
    */
   private String _location;

   /**
    * The name of the class of the object to be activated.
    */
   private String _className;

   /**
    * The name to bind this object to in the RMI registry.
    */
   private String _bindName;

   /**
    * The marshalled data to pass to the object when it activates.
    */
   private MarshalledObject _marshalledData;

   /**
    * The object that determines which RMI Registry should be used.
    */
   private RMIConfiguration _rmiConfiguration;

   /**
    * The constructor.
    * <p> 
    * This constructor calls other constructors using the this.
    * 
    * @param securityPolicyFile The java.security.policy file location.
    * @param location The location of the jar file.
    * @param className The class name used to create the object.
    * @param bindName The RMI Registry bind name.
    * 
    * @throws IOException If marshalledData cannot be serialized.
    * 
    */
   public ActivatableWrapper(final String securityPolicyFile, 
                              final String location, 
                              final String className, 
                              final String bindName) throws IOException
   {
      // Delegates with no marshalled data and the default RMI configuration (the registry on this
      // machine's default port). The null data is still wrapped, so the descriptor gets a
      // MarshalledObject that holds null.
      this(securityPolicyFile,location,className,bindName,null, new RMIConfiguration());
   }
   
   /**
    * The constructor.
    * 
    * @param securityPolicyFile The java.security.policy file location.
    * @param location The location of the jar file.
    * @param className The class name used to create the object.
    * @param bindName The RMI Registry bind name.
    * @param marshalledDataObject The data to marshall. May be null.
    * @param configuration the rmi configuration containing the info to
    *                      access the rmiregistry
    * 
    * @throws IOException If marshalledData cannot be serialized.
    * 
    */
   public ActivatableWrapper(final String securityPolicyFile, 
                             final String location, 
                             final String className, 
                             final String bindName,
                             final Object marshalledDataObject, 
                             final RMIConfiguration configuration) 
   throws IOException
   {
      // The Properties object must exist before setJavaSecurityPolicy runs, because that setter
      // writes into it. It is also the only place the final field can be assigned.
      this._properties = new Properties();
      this.setJavaSecurityPolicy(securityPolicyFile);
      this.setLocation(location);
      this.setClassName(className);
      this.setBindName(bindName);
      // The data is serialized here, so an unserializable object fails construction with
      // IOException rather than failing later in deploy. After this line _marshalledData is never
      // null, even for null input.
      this.setMarshalledDataObject(marshalledDataObject);
      this._rmiConfiguration = configuration;
   }
   
   /**
    * Sets the java.security.policy property, based on the specified
    * securityPolicyFile.
    *  
    * @param securityPolicyFile Where the java.security.policy resides.
    */

   private final void setJavaSecurityPolicy(final String securityPolicyFile)
   {
      // With no policy file the key is left out entirely, and the activation group is described
      // without a java.security.policy property.
      if (securityPolicyFile == null)
      {
         // Proceed without a security policy; only note it in the debug log.
         final Logger logger = LogManager.getLogger(ActivatableWrapper.class);

         // The guard skips the resource lookup when debug output is off.
         if (logger.isDebugEnabled())
         {
            logger.debug(RB.getStringResource("ActivatableWrapper.noJavaSecurityFileWasSpecified.txt"));
         }
      }
      else
      {
         // ActivationGroupDesc properties become system properties in the group's VM. This is how
         // the policy file reaches the VM that hosts the activated object.
         this._properties.put(ActivatableWrapper.JAVA_SECURITY_POLICY, securityPolicyFile);
      }
   }
   
   /**
    * Sets the location of of the jar file located on the web server to
    * download for this object.
    * 
    * @param location Where the jar file is located on the web server.
    */
   private final void setLocation(final String location)
   {
      this._location = location;
   }
   
   /**
    * Sets the classname so it can be used to instantiate the activation descriptor
    * with rmid. The MarshalledObject is part of the activation descriptor. It is
    * marshalled data that is passed to the constructor of the remote object when
    * it activates.
    * <p>
    * The MarshalledObject displays the constructor code:
    * <p>
    * public MyActivatableObject(ActivationID id,
    *                            MarshalledObject marshalledObject) throws RemoteException
    *                            
    * @param className The name of the class.
    */
   private final void setClassName(final String className)
   {
      this._className = className;
   }
   
   /**
    * Sets the name to bind this object to in the RMI registry.
    * 
    * @param bindName Where to bind when stub is exported.
    */
   private final void setBindName(final String bindName)
   {
      this._bindName = bindName;
   }
   

   /**
    * Sets the marshalled object data to the specified data object. If 
    * data is null, the marshalled object contains null. 
    * 
    * @param marshalledDataObject The data to marshall. May be null.
    * 
    * @throws IOException If data cannot be successfully marshalled. 
    */
   public final void setMarshalledDataObject(final Object marshalledDataObject) 
   throws IOException
   {
      // MarshalledObject serializes its argument when it is constructed. Later changes to the
      // original object are not seen by the activated object.
      this._marshalledData = new MarshalledObject(marshalledDataObject);
   }
   
   /**
    * Retrieves the Object that was marshalled.
    * @return The demarshalled object. 
    * @throws ServiceException if the de-serialization of the Object fails 
    */
   public final Object getMarshalledDataObject() throws ServiceException
   {
      // Each call deserializes a fresh copy, so callers never share the returned object.
      Object marshalledDataObject = null;
      Exception causeOfException = null;
      
      try
      {
         marshalledDataObject = this._marshalledData.get();
      }
      catch(final IOException ioException)
      {
         causeOfException = ioException;         
      }
      catch(final ClassNotFoundException classNotFoundException)
      {
         causeOfException = classNotFoundException;
      }
      finally 
      {
         // Only the checked IOException and ClassNotFoundException are captured and wrapped.
         // Runtime exceptions from get() pass through unwrapped.
         if (causeOfException != null)
         {
            final String message = Message.format(RB.getResources(),"ActivatableWrapper.getMarshalledData.ex.fmt.txt",causeOfException.getLocalizedMessage());
            throw new ServiceException(causeOfException,message);
         }         
      }
            
      return marshalledDataObject;
   }
   
   /**
     * Returns the marshalled data passed into the constructor. This object
     * will be passed into the constructor of the object when it activates.
     * 
     * @return The marshalled data passed into the constructor of the object
     *         when it activates.
     * 
     * @throws IOException If data cannot be successfully marshalled. 
     */
   public final MarshalledObject getMarshalledData() throws IOException
   {
      if (this._marshalledData == null)
      {
         // The descriptor is given a MarshalledObject that contains null.
         this._marshalledData = new MarshalledObject(null);
      }
      
      return this._marshalledData;
   }
 
   /**
    * Performs the actual work of creating a remote object as well as
    * binding it.
    * 
    * @return A Remote object that was created and bound. 
    * 
    * @throws ServiceException If stub cannot be bound to a Registry.
    */
   public Remote deploy() throws ServiceException
   {
	   // Stays null until Activatable.register succeeds. The stub it then holds is both what gets
	   // bound and what is returned.
	   Remote remoteObject = null;
	   
      /**
       * A separate activation group is created for the activatable object,
       * using the properties that include the java.security.policy.
       */
      
      final Logger logger = LogManager.getLogger(ActivatableWrapper.class);
      
      try
      {
    	 // Install a security manager if none is installed yet.
    	 if ( System.getSecurityManager() == null )
    	 {
    		 // Installs a JVM-wide security manager, which affects the whole process. RMI class
    		 // loading will not download classes from the codebase location without one.
    		 System.setSecurityManager(new SecurityManager());
    	 }
    	  
         // A null command environment makes the activation system start the group VM with its
         // default java command and options.
         final ActivationGroupDesc.CommandEnvironment ACE = null;
         // The activation system.
         ActivationSystem activationSystem = null;
         // The id of the registered activation group.
         ActivationGroupID activationGroupID = null;
         
         // This group will be used to instantiate the activation descriptor, 
         final ActivationGroupDesc activationGroup = new ActivationGroupDesc(this._properties, ACE);
         
         try
         {
            // Fails when the activation system (rmid) cannot be reached. The exception is logged
            // here and then wrapped as ServiceException by the outer catch.
            activationSystem = ActivationGroup.getSystem();
         }
         catch (ActivationException acEx)
         {
            logger.error(RB.getStringResource("ActivatableWrapper.exceptionUnableToObtainActivationGroup.ex.txt"),acEx);
            throw acEx;
         }

         try
         {
            // Every call to deploy registers another group, because each registration yields a new
            // group ID.
            activationGroupID = activationSystem.registerGroup(activationGroup);
         }
         catch(ActivationException acEx)
         {
            throw acEx;
         }
         
         /**
          * The group is created with an incarnation of 0.
          */
         try
         {
            // Only one activation group can exist in a VM, so a second createGroup in the same VM
            // throws. That failure is only logged, and registration of the descriptor goes on.
            ActivationGroup.createGroup(activationGroupID, activationGroup, 0);
         }
         catch (ActivationException acEx)
         {
            // The failure is logged and the deployment continues.
            logger.error(RB.getStringResource("ActivatableWrapper.exceptionUnableToCreateActivationGroup.ex.txt"),acEx);
         }
         
         // This descriptor constructor uses the VM's current activation group, which is why
         // createGroup has to come first. With no current group it throws ActivationException.
         final ActivationDesc activationDesc = new ActivationDesc(this._className, this._location, this.getMarshalledData());
         
         if(logger.isDebugEnabled()) logger.debug(RB.getStringResource("ActivatableWrapper.registeringWithRMID.txt"));

         // Registers with rmid and returns a stub without creating the object. The object is only
         // created on its first remote call.
         remoteObject = Activatable.register(activationDesc);

         if(logger.isDebugEnabled()) logger.debug(Message.format(RB.getResources(),"ActivatableWrapper.bindingStubToRMIRegistry.fmt.txt", this._bindName));
         
         RemoteException exceptionWhileBinding = null;
           
         try
         {
            final Registry registry = this._rmiConfiguration.getRMIRegistry(true);
            
            //
            // Rebind could still throw a RemoteException
            // if the registry is bad.
            //
            registry.rebind(this._bindName, remoteObject);            
         }
         catch(final RemoteException remoteException)
         {
            // The failure is kept so the finally block can log it with the bind name and rethrow
            // it as ServiceException.
            exceptionWhileBinding = remoteException;
         }         
         finally
         {
            if (exceptionWhileBinding != null)
            {
               final String message = Message.format(RB.getResources(),"ActivatableWrapper.exceptionUnableToBindService.fmt.txt", this._bindName); 
               logger.error(message,exceptionWhileBinding);
               throw new ServiceException(exceptionWhileBinding,message);
            }            
         }

         if(logger.isDebugEnabled())
        	 logger.debug(Message.format(RB.getResources(),"ActivatableWrapper.exportedActivatableObject.fmt.txt", remoteObject));
      }
      catch (final ActivationException activationException)
      {
         // RemoteException extends IOException, so its catch must stay ahead of the IOException
         // catch. The IOException catch covers failures while marshalling the data.
         throw new ServiceException(activationException,activationException.getLocalizedMessage());
      }
      catch (final RemoteException remoteException)
      {
         throw new ServiceException(remoteException,remoteException.getLocalizedMessage());
      }
      catch (final IOException ioException)
      {
         throw new ServiceException(ioException,ioException.getLocalizedMessage());
      }
      
      return remoteObject;
   }
}

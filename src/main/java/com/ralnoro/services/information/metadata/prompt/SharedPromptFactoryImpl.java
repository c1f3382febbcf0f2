/*
 * Creates shared prompt definitions and groups. The constructor decides where the source prompt
 * comes from: either it is read from folders through the user context, or a definition or group
 * supplied up front is returned as is. newDefinition and newGroup take that source, derive a
 * "Shared" element name from its class, have PromptObjectFactory instantiate the element, and
 * record the URL and this factory on the result. The logger is created lazily and then cached.
 */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.MutableSharedPromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.rmi.RemoteException;
import java.util.prefs.BackingStoreException;

@SASScope
final class SharedPromptFactoryImpl implements SharedPromptFactory {

    /**
     * Prefix that turns a prompt class's simple name into its shared element name.
     */
    final private static String SHARED = "Shared";

    private UserContextInterface userContext;
    private PromptDefinitionInterface definition;
    private PromptGroupInterface group;
    private CommonLoggerInterface logger;
    
    /*
     * Definitions and groups are read from the folders of the user context.
     */
    SharedPromptFactoryImpl(UserContextInterface userContext)
    {
        // With only a user context set, both getters read from folders.
        this.userContext = userContext;
    }

    /*
     * Calls to getDefinitionFromFolder will return the given definition.
     */
    SharedPromptFactoryImpl(PromptDefinitionInterface definition)
    {
        // With this constructor getGroupFromFolder returns null, because neither a group nor a
        // user context is set.
        this.definition = definition;
    }
    
    /*
     * Calls to getGroupFromFolder will return the given group.
     */
    SharedPromptFactoryImpl(PromptGroupInterface group)
    {
        this.group = group;
    }        

    /**
     * The folder is read only when no definition was supplied and a user context exists; otherwise
     * the stored definition is returned and sbipUrl is not checked. Service and remote failures
     * are wrapped in BackingStoreException, so callers handle a single checked type.
     */
    public PromptDefinitionInterface getDefinitionFromFolder(final String sbipUrl)
            throws BackingStoreException
    {
        if ((null == definition) && (null != userContext)) {
            ValidateArg.notNull(sbipUrl, "sbipUrl");
            getLogger().debug("getDefinitionFromFolder() for:", sbipUrl);
            try {
                PathUrl path = PersistenceFactoryWithServices.newPathUrlFromString(userContext, sbipUrl);
                return PromptsPersistUtil.getDefinitionFromFolder(path, userContext);
            } catch (ServiceException e) {
                throw new BackingStoreException(e);
            } catch (RemoteException e) {
                throw new BackingStoreException(e);
            }
        } else {
            return definition;
        }
    }

    /**
     * Mirrors getDefinitionFromFolder for groups, with the same branch choice and the same
     * exception wrapping.
     */
    public PromptGroupInterface getGroupFromFolder(final String sbipUrl)
            throws BackingStoreException
    {
        if ((null == group) && (null != userContext)) {
            ValidateArg.notNull(sbipUrl, "sbipUrl");
            getLogger().debug("getDefinitionFromFolder() for:", sbipUrl);
            try {
                PathUrl path = PersistenceFactoryWithServices.newPathUrlFromString(userContext, sbipUrl);
                return PromptsPersistUtil.getGroupFromFolder(path, userContext);
            } catch (ServiceException e) {
                throw new BackingStoreException(e);
            } catch (RemoteException e) {
                throw new BackingStoreException(e);
            }
        } else {
            return group;
        }
    }

    public SharedPromptDefinitionInterface newDefinition(final String sbipUrl,
                                                         final LoggerFactoryInterface logFactory)
            throws ClassNotFoundException, BackingStoreException {
        ValidateArg.notNull(sbipUrl, "sbipUrl");

        PersistenceInterface definition = getDefinitionFromFolder(sbipUrl);
        // The cast assumes that the factory returns a mutable shared definition for the derived
        // name; any other type fails with ClassCastException.
        MutableSharedPromptDefinitionInterface retVal = (MutableSharedPromptDefinitionInterface) newPersistenceObject(definition,
                                                                                                                     logFactory);
        retVal.setSharedPromptLocation(sbipUrl, this);
        return retVal;
    }

    public SharedPromptGroupInterface newGroup(final String sbipUrl,
                                               final LoggerFactoryInterface logFactory)
            throws ClassNotFoundException, BackingStoreException {
        ValidateArg.notNull(sbipUrl, "sbipUrl");        
        // A null group, for instance from a definition-only factory, is rejected by the notNull
        // check in newPersistenceObject.
        PersistenceInterface group = getGroupFromFolder(sbipUrl);
        MutableSharedPromptGroupInterface retVal = (MutableSharedPromptGroupInterface) newPersistenceObject(group, logFactory);
        retVal.setSharedPromptLocation(sbipUrl, this);
        return retVal;
    }

    /**
     * Maps the prompt's runtime class to a factory element name. Example: a class a.b.Foo gives
     * "Foo" and then "SharedFoo", while a class named SharedFoo is used as is.
     */
    private PersistenceInterface newPersistenceObject(PersistenceInterface prompt, final LoggerFactoryInterface logFactory)
            throws BackingStoreException, ClassNotFoundException {
        PersistenceInterface retVal = null;
                
        ValidateArg.notNull(prompt, "prompt");

        ValidateArg.notNull(logFactory, "logFactory");
        
        
        String className = prompt.getClass().getName();

        int period = className.lastIndexOf(".");

        // A class in the default package has no period, so lastIndexOf returns -1 and the whole
        // name is kept.
        if (period > 0) {
            className = className.substring(period+1);
        }

        String shareName = null;
        
        if ( false == className.startsWith(SHARED) )
        {
            shareName = SHARED + className;
        }
        else {
            shareName = className;
        }
        
        getLogger(logFactory).debug("newPersistenceObject() for:", shareName);
        
        PromptObjectFactory factory = PromptObjectFactory.getInstance();
        
        // An unrecognized name becomes a ClassNotFoundException, and instantiation failures become
        // a BackingStoreException.
        if ( factory.isElementRecognized(shareName) )
        {
            try {
                 retVal = factory.newObject(shareName);
            } catch (InstantiationException e) {                 
                 throw new BackingStoreException(e);  
            } catch (IllegalAccessException e) {
                 throw new BackingStoreException(e);
            }
        }
        else {
            throw new ClassNotFoundException(shareName);
        }
        
        return retVal;
    }

    
    private CommonLoggerInterface getLogger()
    {
        return getLogger(null);
    }
    
    /**
     * The first call caches the logger and later calls ignore their argument. The order of choice
     * is: the given factory, then a factory from the user's session context, then a default logger
     * when there is no context or when creating the session factory throws RemoteException.
     */
    private CommonLoggerInterface getLogger(final LoggerFactoryInterface logFactory)
    {
        if (null == logger) {
            if (null != logFactory) {
                logger = LoggerRepository2.getLogger(this.getClass().getName(), logFactory);
            } else {
                if (null != userContext) {
                    try {
                        LoggerFactoryInterface factory = PersistenceFactoryWithServices.newLoggerFactory(userContext.getSessionContext());
                        logger = factory.makeNewLoggerInstance(this.getClass().getName());                        
                    } catch (RemoteException e) {
                        logger = LoggerRepository2.getLogger(this.getClass().getName(), null);
                    }
                } else if (null == logger) {
                    logger = LoggerRepository2.getLogger(this.getClass().getName(), null);                                      
                }                    
            }
        }
        return logger;
    }
}

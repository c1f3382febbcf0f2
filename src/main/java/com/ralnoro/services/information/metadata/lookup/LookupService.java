/*
 * Resolves an old name or path value to its new value through two lazily built mapping sets, names
 * and users, which live in static fields shared by every instance. startService has to run first:
 * it records the user context and loads one XML document through the IO layer, and each mapping
 * set's action is initialized against that user and document. A lookup tries names first and falls
 * back to users when it finds no new value. shutdownService writes each changed set back into the
 * document, persists the document once, and then clears the static sets and the user.
 */
package com.ralnoro.services.information.metadata.lookup;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.lookup.actions.ActionFactory;
import com.ralnoro.services.information.metadata.lookup.actions.ActionInterface;
import com.ralnoro.services.information.metadata.lookup.io.IOFactory;
import com.ralnoro.services.information.metadata.lookup.io.IOInterface;
import com.ralnoro.services.information.metadata.lookup.utils.Files;
import com.ralnoro.services.information.metadata.lookup.utils.Strings;
import com.ralnoro.services.information.metadata.lookup.utils.XML;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Deprecated
public class LookupService implements LookupServiceInterface 
{
    /**
     * Static and volatile so that the double-checked locking on LookupService.class publishes a
     * fully built Mappings to other threads; shutdownService resets both fields to null, so the
     * next call after a shutdown rebuilds them from the document.
     */
    public static volatile Mappings  users;
    public static volatile Mappings  names;

    private UserContextInterface    user;
    private Document                document;
    private IOInterface             io;

    //
    // Package-level constructor.
    //
    LookupService()
    {       
    }

    /**
     * Adds an identity mapping (root to itself) to the users set, which marks the set dirty so
     * that shutdownService will write it back. The started check happens inside getUsersDelegate,
     * after the root has already been normalized.
     */
    public MappingsInterface newUsersDelegate (PathUrl oldUsersRoot)
    {
        if (null == oldUsersRoot)
            throw new IllegalArgumentException ("oldUsersRoot is null.");

        //
        // 9.2-ify the old header
        PathUrl old92 = Files.ensure92formatted (user, oldUsersRoot);
        // Clearing the type makes the stored key match the typeless form that lookups normalize
        // to.
        old92.setType (null);


        //
        // Add an *internal* users mapping.  Then return same.
        //
        getUsersDelegate ().add ( old92, old92 );
        
        return users;        
    }

    /**
     * Builds the users set on first use; the second null check inside the lock stops two threads
     * that both saw null from each building a set.
     */
    private MappingsInterface getUsersDelegate ()
    {
        if (null == user)
            throw new IllegalStateException ("Service has not been started.");

        if (null == users)
        {
            synchronized (LookupService.class)
            {
                if (null == users)
                {
                    ActionInterface usersAction = ActionFactory.getUsersAction ();
                    usersAction.initialize (user, document);

                    // The set is built completely before it is assigned to the volatile field, so
                    // another thread never sees a half-initialized instance. It starts clean
                    // because it has just been loaded from the document.
                    Mappings created = new Mappings (usersAction);
                    created.isDirty = false;
                    users = created;
                }
            }
        }

        return users;
    }

    /**
     * Same lazy, double-checked construction as getUsersDelegate, but for the names set and
     * exposed publicly.
     */
    public MappingsInterface getNamesDelegate ()
    {
        if (null == user)
            throw new IllegalStateException ("Service has not been started.");

        if (null == names)
        {
            synchronized (LookupService.class)
            {
                if (null == names)
                {
                    ActionInterface namesAction = ActionFactory.getNamesAction ();
                    namesAction.initialize (user, document);

                    Mappings created = new Mappings (namesAction);
                    created.isDirty = false;
                    names = created;
                }
            }
        }

        return names;
    }
    
    /**
     * Only dirty sets are written into the document, and the document is persisted once even when
     * both sets changed.
     */
    public void shutdownService ()
    {
        try {
            
            boolean persistIsNecessary = false;

            if (null != users && users.isDirty)
            {
                updateDocument (users, "users");
                persistIsNecessary = true;
            }

            if (null != names && names.isDirty)
            {
                updateDocument (names, "names");
                persistIsNecessary = true;
            }

            if (persistIsNecessary)
                io.persistDocument (user, document);

            // Any value of the dump property turns on console output, because only its presence is
            // checked.
            if (null != System.getProperty("com.ralnoro.svcs.mapping.Dump"))
                XML.writeToConsole (document);

        } finally {
            // This runs in a finally block, so the shared state and the user are cleared even if
            // persisting throws; the instance then reports isShutdown and can be started again.
            LookupServiceFactory.service = null;
            names                        = null;
            users                        = null;
            user                         = null;
        }
    }

    /**
     * Replaces the first existing child element of the root with the same name, or appends one
     * when none exists, so repeated shutdowns don't add duplicate elements.
     */
    private void updateDocument (Mappings mappings, String nodeName)
    {
        Element element = (Element) XML.findChildNodeByName (document.getDocumentElement(), nodeName);
        Element mappingsElement = mappings.getDomElement (document);

        if (null == element)
            document.getDocumentElement ().appendChild (mappingsElement);
        else
            document.getDocumentElement ().replaceChild (mappingsElement, element);
    }
    
    /**
     * The first caller sets the user, the IO layer and the document. A later call on a started
     * instance throws, but a thread that loses the race inside the lock returns without throwing.
     */
    public void startService (final UserContextInterface user)
    {
        if (null == user)
            throw new IllegalArgumentException ("user is null.");

        if (null == this.user)
        {
            synchronized (LookupService.class)
            {
                if (null == this.user)
                {
                    this.user = user;
                    io        = IOFactory.getInstance ();
                    // This single document is shared by both mapping actions and is later written
                    // back by shutdownService.
                    document  = io.extractDocument (user);

                    if (null != System.getProperty ("com.ralnoro.svcs.mapping.Dump"))
                        XML.writeToConsole (document);
                }
            }

            return;
        }

        throw new IllegalStateException ("Service has already been started.");
    }

    /**
     * Example: if "x" has no new value in names, the users result is returned, even when that
     * result is also empty. The results object from names is assumed to be non-null.
     */
    public LookupResultsInterface lookup(String oldValue)
    {
        if (null == user)
            throw new IllegalStateException ("Service has not been started.");
        
        if (Strings.isNull(oldValue))
            throw new IllegalArgumentException ("oldValue is null.");

        LookupResultsInterface results = getNamesDelegate ().lookup (oldValue);

        if (Strings.isNull (results.getNewValue ()))
            results = getUsersDelegate ().lookup (oldValue);

        return results;
    }

    /**
     * Normalizes the path the same way newUsersDelegate does and then uses its string form, so
     * keys added through either route match.
     */
    public LookupResultsInterface lookup (PathUrl oldValue)
    {
        if (null == user)
            throw new IllegalStateException ("Service has not been started.");
        
        if (null == oldValue)
            throw new IllegalArgumentException ("oldValue is null.");


        //
        // 9.2-ify the old header
        PathUrl old92 = Files.ensure92formatted (user, oldValue);
        old92.setType (null);

        return lookup (old92.toString ());
    }

    /**
     * This reads the user's auth server directly and has no started check, so it needs
     * startService to have run.
     */
    public LookupResultsInterface lookupForAbsolutePath (String oldAbsolutePath) 
          throws ServiceException, RemoteException
    {
        PathUrl oldPath = PathUrl.newPathUrlFromAbsolutePath (user.getAuthServer(), oldAbsolutePath);
        
        return lookup(oldPath);
    }

    /**
     * hasStarted and isShutdown are exact opposites: both are derived only from whether the user
     * is set, and a new instance reads as shut down.
     */
    public boolean hasStarted ()
    {
        return (null != user);
    }

    public boolean isShutdown ()
    {
        return (null == user);
    }    
}

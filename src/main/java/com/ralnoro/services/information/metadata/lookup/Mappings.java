/*
 * Wraps a single action that stores and resolves old-to-new values. Every key and value is first
 * passed through removeTypeFromUrl, so that URLs differing only in type resolve to the same entry.
 * Each add sets isDirty, which LookupService reads at shutdown to decide whether to write this set
 * into its document.
 */
package com.ralnoro.services.information.metadata.lookup;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.lookup.actions.ActionInterface;
import com.ralnoro.services.user.UserContextInterface;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Deprecated
@SASScope
public final class Mappings implements MappingsInterface
{
    /**
     * Package-private so that LookupService can reset the flag after a load and test it at
     * shutdown.
     */
    boolean               isDirty = false;

    private final ActionInterface action;

    Mappings (final ActionInterface action)
    {
        this.action = action;
    }

    public void add (PathUrl oldPath, PathUrl newPath)
    {
        String oldvalue = removeTypeFromUrl (oldPath);
        String newvalue = removeTypeFromUrl (newPath);

        action.add (oldvalue, newvalue);
        isDirty = true;
    }

    public void add (String oldPath, String newPath)
    {
        String oldvalue = removeTypeFromUrl (oldPath);
        String newvalue = removeTypeFromUrl (newPath);

        action.add (oldvalue, newvalue);
        isDirty = true;
    }

    /**
     * The element returned here replaces or is appended under the document root by
     * LookupService.updateDocument.
     */
    Element getDomElement (final Document document)
    {
        return action.getDomElement (document);
    }

    void initialize (UserContextInterface user, Document document)
    {
        action.initialize (user, document);
    }

    public LookupResultsInterface lookup (String oldValue)
    {
    	String value = removeTypeFromUrl(oldValue);
        return action.lookup (value);
    }

    public LookupResultsInterface lookup (PathUrl oldValue)
    {
    	String value = removeTypeFromUrl(oldValue);
        return action.lookup (value);
    }
    
    private String removeTypeFromUrl(PathUrl value)
    {
		if(null == value )
			throw new IllegalArgumentException();
		
		// Works on a copy, so the caller's PathUrl keeps its type.
		PathUrl url = new PathUrl(value.toString());
		url.setType(null);
		return url.toString();
    }
    private String removeTypeFromUrl(String value)
    {
		if(null == value )
			throw new IllegalArgumentException();
		
    	String rval = null;
		String upper = value.toUpperCase();
		if(upper.startsWith("SBIP://"))
		{
			PathUrl url = new PathUrl(value);
			rval = removeTypeFromUrl(url);
		}			
		else
			rval = value;
		return rval;
    }
}

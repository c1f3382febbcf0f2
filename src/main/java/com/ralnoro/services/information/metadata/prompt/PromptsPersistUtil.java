package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.AbstractRepository2;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.rmi.RemoteException;

import org.w3c.dom.Element;

/**
 * Reads the prompt definitions and groups kept in repositories: the object at a path (a text
 * store) holds the prompt's XML in its attribute StoredText, read through the information
 * service for the user.
 */
final class PromptsPersistUtil
{
    /** The attribute of the text a text store holds. */
    static final String STORED_TEXT = "StoredText";

    private PromptsPersistUtil()
    {
    }

    static PromptDefinitionInterface getDefinitionFromFolder(final PathUrl path, final UserContextInterface user)
        throws ServiceException, RemoteException
    {
        final PersistenceInterface prompt = read(path, user);
        if (!(prompt instanceof PromptDefinitionInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "PromptsPersistUtil.notOfKind.ex.fmt.txt", path,
                "PromptDefinition"));
        }
        return (PromptDefinitionInterface) prompt;
    }

    static PromptGroupInterface getGroupFromFolder(final PathUrl path, final UserContextInterface user)
        throws ServiceException, RemoteException
    {
        final PersistenceInterface prompt = read(path, user);
        if (!(prompt instanceof PromptGroupInterface))
        {
            throw new ServiceException(Message.format(RB.getResources(), "PromptsPersistUtil.notOfKind.ex.fmt.txt", path,
                "PromptGroup"));
        }
        return (PromptGroupInterface) prompt;
    }

    /**
     * @return the prompt object kept at the path, found in the user's repositories (the user is
     *         connected to the automatic ones if it is not found at first)
     * @throws ServiceException if there is no information service, nothing is kept there, or not
     *         a prompt
     */
    private static PersistenceInterface read(final PathUrl path, final UserContextInterface user)
        throws ServiceException, RemoteException
    {
        final InformationServiceInterface service = AbstractRepository2.getInformationService();
        if (service == null)
        {
            throw new ServiceException(RB.getStringResource("PromptsPersistUtil.noService.ex.txt"));
        }
        MetadataInterface found = service.getObjectByPath(user, path);
        if (found == null)
        {
            service.connectAuto(user);
            found = service.getObjectByPath(user, path);
        }
        final String xml = found == null ? null : found.getAttribute(STORED_TEXT);
        if (xml == null || xml.trim().length() == 0)
        {
            throw new ServiceException(Message.format(RB.getResources(), "PromptsPersistUtil.noPrompt.ex.fmt.txt", path));
        }
        final Element element;
        try
        {
            element = XMLUtil.convertStringToDocument(xml).getDocumentElement();
        }
        catch (IllegalArgumentException e)
        {
            throw new ServiceException(e, Message.format(RB.getResources(), "PromptsPersistUtil.noPrompt.ex.fmt.txt", path));
        }
        final PromptObjectFactory factory = PromptObjectFactory.getInstance();
        if (!factory.isElementRecognized(element.getTagName()))
        {
            throw new ServiceException(Message.format(RB.getResources(), "PromptsPersistUtil.noPrompt.ex.fmt.txt", path));
        }
        try
        {
            final PersistenceInterface prompt = factory.newObject(element.getTagName());
            prompt.readXML(element);
            return prompt;
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            throw new ServiceException(e, e.getMessage());
        }
    }
}

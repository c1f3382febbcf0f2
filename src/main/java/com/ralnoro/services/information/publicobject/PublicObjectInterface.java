package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;

import java.net.URI;
import java.rmi.RemoteException;

/**
 * An object as the presentation layers see it: a name, a type, a place (path url or container),
 * and processors that add behaviour by interface name.
 */
public interface PublicObjectInterface
{
    public String getName() throws RemoteException;

    /** @return the identifier the object is found by (its entity key) */
    public String getIdentifier() throws ServiceException, RemoteException;

    /** @return the object's url as a URI, or null if it has none */
    public URI getObjectURI() throws ServiceException, RemoteException;

    public TypeDescriptorInterface getTypeDescriptor() throws ServiceException, RemoteException;

    /**
     * @param name the name of a processor interface, e.g.
     *        "com.ralnoro.services.information.publicobject.DetailsProcessorInterface"
     * @return the object's processor of that interface, or null if it has none
     */
    public ProcessorInterface getProcessorInterface(String name) throws ServiceException, RemoteException;

    /** Adds a processor to the object under the name of its interface. */
    public void addProcessorInterface(String name, ProcessorInterface processor) throws ServiceException, RemoteException;

    /** @return the object's path url, or null if the object has none */
    public PathUrl getPathUrl() throws ServiceException, IllegalStateException, RemoteException;

    /** @return the object holding this one, or null at the top */
    public PublicObjectContainerInterface getContainer() throws ServiceException, RemoteException;
}

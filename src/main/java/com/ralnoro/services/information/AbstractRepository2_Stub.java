/*
 * Gives a client a local RepositoryInterface whose methods each run on a remote repository through
 * Java RMI's stream-based call protocol, holding no state beyond the static operation table, the
 * interface hash and the inherited RemoteRef. Every method takes the same path: it asks ref for a
 * RemoteCall keyed by its index in the operation table, writes any arguments in declared order,
 * invokes, reads a return value if there is one, and calls done to release the call. The steps
 * must stay in that order, because the argument stream exists only after newCall and the result
 * stream only after invoke. Failures surface as RemoteException subclasses: MarshalException for
 * writing arguments, UnmarshalException for reading results, and UnexpectedException for any
 * checked exception a method does not declare. Runtime exceptions and declared exceptions pass
 * through unchanged.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.cache.CacheStatistics;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.rules.EvaluatorInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

// RMI stub that forwards every RepositoryInterface call to the remote repository by operation index.
public final class AbstractRepository2_Stub extends RemoteStub implements RepositoryInterface, Remote {
    /**
     * Each array index is the operation number a method passes to newCall, so the order of this
     * table is part of the wire contract. The entries are sorted by method name and then by
     * signature, which is why connect(String, int, ...) is 9 and connect(String, String,
     * RepositoryDef) is 10. There are 65 entries, indexes 0 through 64. Inserting one shifts the
     * position of every later entry, but the literal numbers inside the methods stay where they
     * are.
     */
    private static final Operation[] operations = {new Operation("void addEntity(com.ralnoro.services.information.metadata.MetadataInterface)"), new Operation("void addListener(com.ralnoro.services.information.RepositoryListenerInterface)"), new Operation("void addRootFolder(com.ralnoro.services.information.metadata.FolderInterface)"), new Operation("com.ralnoro.services.information.browse.BrowseMetadataInterface browseFetch(java.lang.String, com.ralnoro.services.information.FilterInterface)"), new Operation("java.util.List browseFolder(java.lang.String, com.ralnoro.services.information.FilterInterface)"), new Operation("java.util.List browseFolderRecursive(java.lang.String, com.ralnoro.services.information.FilterInterface)"), new Operation("com.ralnoro.services.information.browse.BrowseMetadataInterface browseObjectByPath(com.ralnoro.services.information.metadata.PathUrl, com.ralnoro.services.information.FilterInterface)"), new Operation("java.util.List browseSearch(com.ralnoro.services.information.FilterInterface)"), new Operation("void close()"), new Operation("boolean connect(java.lang.String, int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("boolean connect(java.lang.String, java.lang.String, com.ralnoro.services.information.RepositoryDef)"), new Operation("boolean connectWithProxy(java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)"), new Operation("void deleteEntity(com.ralnoro.services.information.metadata.MetadataInterface)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface factoryProcess(java.lang.Object)"), new Operation("boolean factoryTest(java.lang.Object, java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface fetch(java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface fetch(java.lang.String, boolean)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface fetchByUrl(java.lang.String, boolean)"), new Operation("void fromByteArry(com.ralnoro.services.user.UserContextInterface, byte[])"), new Operation("java.lang.String getBase()"), new Operation("com.ralnoro.services.cache.CacheStatistics getCacheStatistics()"), new Operation("java.lang.String getDomain()"), new Operation("com.ralnoro.services.information.rules.EvaluatorInterface getEvaluator(java.lang.Object)"), new Operation("java.lang.String getFactoryKey(java.lang.Object)"), new Operation("java.lang.String getHost()"), new Operation("java.lang.String getISName()"), new Operation("com.ralnoro.services.information.metadata.IdentityInterface getIdentity()"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface getObjectByPath(com.ralnoro.services.information.metadata.PathUrl)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface getObjectByPath(java.lang.String, java.lang.String, java.lang.Class)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface getObjectByPath(java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface getObjectByPathString(java.lang.String, java.lang.String, java.lang.String)"), new Operation("int getPort()"), new Operation("java.lang.String getPrincipal()"), new Operation("com.ralnoro.services.information.metadata.FolderInterface getRootFolder(java.lang.String)"), new Operation("java.util.List getRootFolders()"), new Operation("com.ralnoro.services.information.ServerInterface getServer()"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface getTrackedObject(int)"), new Operation("java.lang.String getUniqueId()"), new Operation("java.lang.String getUrl()"), new Operation("com.ralnoro.services.information.metadata.PersonInterface getUser()"), new Operation("com.ralnoro.services.user.UserContextInterface getUserContext()"), new Operation("boolean isDestroyed()"), new Operation("boolean isEqual(java.lang.Object)"), new Operation("int isProfileRepository(java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.FolderInterface makeRootFolder(java.lang.String)"), new Operation("java.lang.Object narrow(com.ralnoro.services.information.RepositoryData)"), new Operation("com.ralnoro.services.information.ChildRepositoryInterface newChild()"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface newMetadata(com.ralnoro.services.information.metadata.MetadataInterface, java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface newMetadata(java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface newMetadataByModel(com.ralnoro.services.information.metadata.MetadataInterface, java.lang.String)"), new Operation("com.ralnoro.services.information.metadata.MetadataInterface produceDefaultMetadata(java.lang.Object)"), new Operation("void refreshAllData()"), new Operation("void refreshEntity(com.ralnoro.services.information.metadata.MetadataInterface)"), new Operation("void removeListener(com.ralnoro.services.information.RepositoryListenerInterface)"), new Operation("com.ralnoro.services.information.metadata.FolderInterface removeRootFolder(java.lang.String)"), new Operation("java.util.List search(com.ralnoro.services.information.FilterInterface)"), new Operation("com.ralnoro.services.information.metadata.FilteredFolderInterface searchTree(com.ralnoro.services.information.metadata.FolderInterface, com.ralnoro.services.information.FilterInterface)"), new Operation("com.ralnoro.services.information.metadata.FilteredFolderInterface searchTree(java.lang.String, com.ralnoro.services.information.FilterInterface)"), new Operation("com.ralnoro.services.information.metadata.FilteredFolderInterface searchTreeFromBase(com.ralnoro.services.information.metadata.FolderInterface, com.ralnoro.services.information.FilterInterface)"), new Operation("com.ralnoro.services.information.metadata.FilteredFolderInterface searchTreeFromBaseWithScope(com.ralnoro.services.information.metadata.FolderInterface, com.ralnoro.services.information.FilterInterface, int)"), new Operation("void setDomain(java.lang.String)"), new Operation("void setISName(java.lang.String)"), new Operation("void setUser(com.ralnoro.services.information.metadata.PersonInterface)"), new Operation("void setUserContext(com.ralnoro.services.user.UserContextInterface)"), new Operation("byte toByteArray()[]")};
    /**
     * Sent with every newCall alongside the operation number, so the remote side can check that
     * both ends agree on the same operation table. Keep it in step with that table, and use it
     * exactly as it stands.
     */
    private static final long interfaceHash = -6073305573081797313L;
    /**
     * Leaves the inherited ref as RemoteStub's own no-argument constructor sets it. Every method
     * below calls through ref, so a stub built this way works only once a reference has been
     * supplied, for example by deserializing a stub, which restores its ref.
     */
    public AbstractRepository2_Stub() {
    }

    /**
     * Hands the remote reference to RemoteStub, which stores it in the protected ref field used by
     * every method here. All calls made through this stub go to whatever remote object this
     * reference names.
     */
    public AbstractRepository2_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Operation 0. The metadata is sent and nothing comes back. If the argument is a Serializable
     * value rather than an exported remote object, the remote side works on its own copy, and any
     * change it makes does not appear in the caller's instance.
     */
    public void addEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
        try {
            // newCall has to come first, because the argument stream belongs to the call it
            // creates. Passing this stub, the table, the index and the hash lets the remote side
            // find the method to run.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // A null metadata is written as a null marker rather than rejected here. An object
                // that cannot be serialized raises an IOException, which the catch below turns
                // into MarshalException.
                out.writeObject(metadata);
            } catch (IOException ioe) {
                // MarshalException is a RemoteException, so the caller receives it through the
                // RemoteException clause below, not wrapped in UnexpectedException.
                throw new MarshalException("error marshalling arguments", ioe);
            }
            // invoke sends the written arguments and blocks until the remote side answers. An
            // exception thrown remotely is rethrown from here, which is why the outer catches sort
            // exceptions into declared and undeclared kinds.
            ref.invoke(call);
            // With no return value to read, done follows invoke directly. It is reached only when
            // invoke returns normally.
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            // UnexpectedException is itself a RemoteException and keeps the original as its cause.
            // A caller that handles only the declared types therefore still sees any stray checked
            // exception.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 1. How the listener travels depends on its runtime type under RMI's rules. An
     * exported remote object is replaced by its stub, so the remote side can call back into this
     * JVM. A listener that is only Serializable arrives as a copy, and its callbacks run on the
     * remote side.
     */
    public void addListener(com.ralnoro.services.information.RepositoryListenerInterface rlistener) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Only the listener is written, so the receiving end reads exactly one object for
                // this operation.
                out.writeObject(rlistener);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 2. The folder is serialized together with every serializable object it references,
     * so the size of that object graph sets the size of this call.
     */
    public void addRootFolder(FolderInterface folder) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // A folder whose graph holds a non-serializable member fails here as
                // MarshalException, before anything runs remotely.
                out.writeObject(folder);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 3 takes two arguments and returns one object. The URI and the filter are written
     * in that order, and the remote side reads them back in the same order, so swapping the two
     * writeObject lines would hand each value to the other parameter.
     */
    public BrowseMetadataInterface browseFetch(String uriOfContainer, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfContainer);
                // A null filter is written as null and arrives as null, and what that means is
                // left to the remote side.
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            // The result can be read only after invoke has returned, because the input stream
            // carries the remote reply.
            ref.invoke(call);
            BrowseMetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The cast applies to whatever object the stream yields. A null result stays null,
                // while an object of another type throws ClassCastException, which leaves through
                // the RuntimeException clause unwrapped.
                ret = (BrowseMetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done sits in finally, so the call is released whether reading the result
                // succeeds or throws, and always before the value is returned.
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 4. The result is a raw List, and the cast checks only the list itself, never its
     * elements. An element of an unexpected type fails later, at the point where the caller casts
     * it.
     */
    public List browseFolder(String folderUri, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(folderUri);
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            List ret;
            try {
                ObjectInput in = call.getInputStream();
                // A ClassNotFoundException for any element's class also ends up here, because the
                // whole list is read in this single readObject.
                ret = (List) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 5 has the same wire shape as browseFolder: a URI, a filter and a List back. Only
     * the operation number tells the two apart, so exchanging 4 and 5 would quietly run the other
     * method.
     */
    public List browseFolderRecursive(String folderUri, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(folderUri);
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            List ret;
            try {
                ObjectInput in = call.getInputStream();
                // The returned List can be as large as the remote walk produces, and the whole of
                // it is deserialized before this method returns.
                ret = (List) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 6 sends a PathUrl instead of a string. The PathUrl travels by serialization, so
     * any fields it holds go with it.
     */
    public BrowseMetadataInterface browseObjectByPath(PathUrl pathUrl, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pathUrl);
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            BrowseMetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // When the reply is a remote object exported on the other side, this read produces
                // a stub for it rather than a copy.
                ret = (BrowseMetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 7. The filter is the only argument, so the remote side reads exactly one object
     * before the result comes back as a raw List.
     */
    public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            List ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (List) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 8 takes no arguments and returns nothing. Its throws clause lists only
     * RemoteException, so a ServiceException raised remotely does not reach the caller as such: it
     * falls into the final clause and arrives wrapped in UnexpectedException.
     */
    public void close() throws RemoteException {
        try {
            // With no arguments, the output stream is never fetched. The call goes straight from
            // newCall to invoke.
            RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 9. The int port is written with writeInt as four raw bytes, not as an Integer
     * object. Port 8080, for example, goes out as four bytes that the remote side must read back
     * with readInt. The boolean result comes back the same way, with readBoolean.
     */
    public boolean connect(String server, int port, String newPrincipal, String pass, String domain) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(server);
                // Writing the port between two writeObject calls fixes its position on the wire.
                // The remote side has to read an object, then an int, then three objects, in
                // exactly this sequence.
                out.writeInt(port);
                out.writeObject(newPrincipal);
                out.writeObject(pass);
                // domain is the last of the five arguments, matching the operation's descriptor.
                out.writeObject(domain);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                // readBoolean reads a primitive value and can fail only with IOException, which is
                // why this read has no ClassNotFoundException clause.
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 10, the three-argument connect. It differs from operation 9 only in its number and
     * parameter shape, and its RepositoryDef argument is sent by serialization along with
     * everything it references.
     */
    public boolean connect(String newPrincipal, String pass, RepositoryDef def) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(newPrincipal);
                out.writeObject(pass);
                // def is written last, after the two strings, matching the parameter order of the
                // descriptor.
                out.writeObject(def);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 11 writes seven arguments mixing objects and primitives: server as an object, port
     * with writeInt, four strings as objects, and secure with writeBoolean. The remote side must
     * read them with matching calls. Reading an int where a boolean was written would misalign
     * every value that follows.
     */
    public boolean connectWithProxy(String server, int port, String newPrincipal, String pass, String proxy, String proxyUser, boolean secure) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(server);
                out.writeInt(port);
                out.writeObject(newPrincipal);
                out.writeObject(pass);
                out.writeObject(proxy);
                out.writeObject(proxyUser);
                // A boolean written with writeBoolean takes a single byte and must be read with
                // readBoolean, not readObject.
                out.writeBoolean(secure);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                // The result of connecting is one boolean read after invoke. Until then, nothing
                // about the outcome is known on this side.
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 12. Like addEntity, it sends one metadata object and expects no reply value. The
     * remote side identifies the entity only from what is serialized into this call.
     */
    public void deleteEntity(MetadataInterface metadata) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(metadata);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            // A remote failure to delete comes back from invoke. A ServiceException then passes
            // through its own clause, because this method declares it.
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 13 takes a plain Object. Any serializable value, or any exported remote object,
     * can be passed, and an argument that is neither fails as MarshalException.
     */
    public MetadataInterface factoryProcess(Object obj) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(obj);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The returned metadata is cast to MetadataInterface. A null result, which
                // serializes as null, passes the cast unchanged.
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 14 writes an object and then a string, and reads back a single boolean.
     */
    public boolean factoryTest(Object obj, String str) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(obj);
                out.writeObject(str);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                // As with every boolean result here, the value is read with readBoolean, so only
                // an IOException can arise and it becomes UnmarshalException.
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 15, the one-argument fetch. It shares its name with operation 16 but is a separate
     * entry in the table, so the two overloads cannot be mixed up on the wire.
     */
    public MetadataInterface fetch(String uriOfObject) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfObject);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // A ClassNotFoundException here means this JVM cannot load the class of the
                // metadata the remote side returned.
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 16 adds a boolean after the URI, written as a primitive. fetch("x", true), for
     * example, sends the object "x" followed by a single true byte.
     */
    public MetadataInterface fetch(String uriOfObject, boolean array) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfObject);
                // The flag goes last, so the remote side must read the URI object before reading
                // the boolean.
                out.writeBoolean(array);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 17 has the same parameter and return types as operation 16. Only the operation
     * number selects between fetchByUrl and fetch.
     */
    public MetadataInterface fetchByUrl(String uriOfObject, boolean array) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfObject);
                out.writeBoolean(array);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The result is read as an object and cast, exactly as for the two fetch
                // overloads.
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 18 sends the user context and then the byte array. The array goes through
     * writeObject as a whole object, so its length and contents travel together, and a null array
     * arrives as null.
     */
    public void fromByteArry(UserContextInterface ucInterface, byte[] private_reader) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(ucInterface);
                // private_reader is written after ucInterface. The remote side receives two
                // objects in this order and reads nothing more for the operation.
                out.writeObject(private_reader);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            // No reply value is expected, so done follows invoke directly once the remote side has
            // finished.
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 19 takes no arguments and returns a String. Only RemoteException is declared, so
     * any checked failure on the remote side reaches the caller as UnexpectedException.
     */
    public String getBase() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                // A String is read back through readObject, so even a simple getter makes a full
                // round trip and deserializes its result.
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 20 declares ServiceException and returns a CacheStatistics object. If that type is
     * a plain Serializable value, the result reflects the remote state only at the moment of the
     * call.
     */
    public CacheStatistics getCacheStatistics() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
            ref.invoke(call);
            CacheStatistics ret;
            try {
                ObjectInput in = call.getInputStream();
                // A CacheStatistics class missing from this side's class path shows up as
                // ClassNotFoundException, which the next clause turns into UnmarshalException.
                ret = (CacheStatistics) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 21, a getter with no arguments. A ServiceException from the remote side is not
     * declared here and would be wrapped in UnexpectedException.
     */
    public String getDomain() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // Releasing the call in finally keeps a failed read from leaving the call
                // unreleased.
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 22 sends an arbitrary object and returns an EvaluatorInterface. Only
     * RemoteException is declared, so checked failures on the remote side reach the caller wrapped
     * in UnexpectedException.
     */
    public EvaluatorInterface getEvaluator(Object obj) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(obj);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            EvaluatorInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // If the evaluator is exported as a remote object on the other side, this read
                // yields a stub for it, and calls on it run remotely. Otherwise it yields a
                // deserialized copy.
                ret = (EvaluatorInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // This clause also catches ServiceException, because this method does not declare it
            // and has no separate clause for it.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 23 sends one object and returns a String key, and it declares ServiceException,
     * unlike the getEvaluator operation just before it.
     */
    public String getFactoryKey(Object obj) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // The object is serialized in full, so the remote side computes the key from its
                // own deserialized instance, not from the caller's.
                out.writeObject(obj);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 24. Only RemoteException is declared.
     */
    public String getHost() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                // Reading the String through readObject can fail with ClassNotFoundException only
                // in principle, but the clause is still needed because readObject declares it.
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 25 reads back the value that setISName, operation 61, sends. Each call asks the
     * remote side afresh, and nothing is cached in this stub.
     */
    public String getISName() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 26 returns an IdentityInterface and declares ServiceException.
     */
    public IdentityInterface getIdentity() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
            ref.invoke(call);
            IdentityInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The returned identity is cast after it is fully deserialized. A type mismatch
                // throws ClassCastException, and done has still run through finally.
                ret = (IdentityInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 27 is the PathUrl overload of getObjectByPath. The three overloads use numbers 27,
     * 28 and 29 in the order of their parameter types in the table.
     */
    public MetadataInterface getObjectByPath(PathUrl pathUrl) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // The PathUrl is the only argument written, and the remote side resolves the
                // object from it.
                out.writeObject(pathUrl);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 28 sends a Class object as its third argument. A Class is serialized as a class
     * descriptor, so the remote side must be able to load the named class itself, or its read of
     * the arguments fails.
     */
    public MetadataInterface getObjectByPath(String containerUrl, String name, Class classinter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(containerUrl);
                out.writeObject(name);
                // classinter goes last, after the container URL and the name.
                out.writeObject(classinter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 29 takes three Strings, just like getObjectByPathString, operation 30. The wire
     * bytes of the two calls differ only in the operation number.
     */
    public MetadataInterface getObjectByPath(String uriOfBrowse, String typeName, String name) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfBrowse);
                out.writeObject(typeName);
                // All three strings are written as objects. A null in any position arrives as null
                // in that same position.
                out.writeObject(name);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 30. Its parameter names and types match operation 29, so getObjectByPath(a, b, c)
     * and getObjectByPathString(a, b, c) send identical arguments and differ only in which remote
     * method runs.
     */
    public MetadataInterface getObjectByPathString(String uriOfBrowse, String typeName, String name) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfBrowse);
                out.writeObject(typeName);
                out.writeObject(name);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The MetadataInterface returned here is read and cast the same way as in the
                // other getObjectByPath overloads.
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 31 returns an int read with readInt, so the value arrives as a primitive, with no
     * object to deserialize and no ClassNotFoundException to handle.
     */
    public int getPort() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
            ref.invoke(call);
            int ret;
            try {
                ObjectInput in = call.getInputStream();
                // A reply cut short before four bytes have arrived fails as an IOException, which
                // becomes UnmarshalException.
                ret = in.readInt();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 32 returns the principal as a String. Only RemoteException is declared.
     */
    public String getPrincipal() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 33 sends one URI string and returns the matching FolderInterface. What comes back
     * for an unknown URI, null or an exception, is decided remotely and passes through unchanged.
     */
    public FolderInterface getRootFolder(String uri) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uri);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // When the remote side returns null, it arrives as null, and the cast leaves it
                // null.
                ret = (FolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 34 takes no arguments and returns a raw List.
     */
    public List getRootFolders() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
            ref.invoke(call);
            List ret;
            try {
                ObjectInput in = call.getInputStream();
                // Whatever the list contains is deserialized in this single readObject, and its
                // elements are not type-checked here.
                ret = (List) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 35 returns a ServerInterface. If the remote side returns an exported remote
     * object, this method hands back a stub, and calls on it go across the network again.
     */
    public ServerInterface getServer() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
            ref.invoke(call);
            ServerInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // A returned object of a type that does not implement ServerInterface throws
                // ClassCastException here, and it propagates unwrapped.
                ret = (ServerInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 36 writes the id with writeInt as four bytes. Only RemoteException is declared, so
     * a ServiceException from the remote side becomes UnexpectedException.
     */
    public MetadataInterface getTrackedObject(int id) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // An id of 0 or a negative id is written like any other int, and no range check
                // happens before the call.
                out.writeInt(id);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 37. It returns a String, and only RemoteException is declared.
     */
    public String getUniqueId() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 38. It returns a String through readObject and declares only RemoteException.
     */
    public String getUrl() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
            ref.invoke(call);
            String ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (String) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 39 returns the PersonInterface that setUser, operation 62, sends. What comes back
     * is whatever the remote side now holds, not the caller's original object.
     */
    public PersonInterface getUser() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
            ref.invoke(call);
            PersonInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // A remote person object is read here as a stub, and a Serializable one as a fresh
                // deserialized instance.
                ret = (PersonInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 40 pairs with setUserContext, operation 63. It takes no arguments and declares
     * only RemoteException.
     */
    public UserContextInterface getUserContext() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
            ref.invoke(call);
            UserContextInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (UserContextInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 41. The flag is fetched anew on every call with a full round trip, so two calls in
     * a row can return different values if the remote state changes in between.
     */
    public boolean isDestroyed() throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                // A single boolean read with readBoolean is the whole reply.
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 42 sends its argument by RMI's marshalling rules. Passing this stub itself sends
     * the stub, which carries its remote reference, so the remote side receives a reference to the
     * repository rather than a copy of it.
     */
    public boolean isEqual(Object repo) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // A non-serializable argument that is not an exported remote object fails here as
                // MarshalException, before any comparison runs.
                out.writeObject(repo);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            boolean ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = in.readBoolean();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 43 sends a String and gets back an int read with readInt. No
     * ClassNotFoundException clause is needed, because no object is read.
     */
    public int isProfileRepository(String id) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(id);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            int ret;
            try {
                ObjectInput in = call.getInputStream();
                // The meaning of the int is fixed by the remote side. This method hands it back
                // exactly as read.
                ret = in.readInt();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 44 takes a URI string and returns the FolderInterface the remote side builds for
     * it.
     */
    public FolderInterface makeRootFolder(String uri) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uri);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (FolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 45 returns a plain Object, so the read result is not cast and no
     * ClassCastException can arise here. Callers must cast it themselves.
     */
    public Object narrow(RepositoryData repo_data) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // repo_data is serialized in full. The remote side receives its own instance.
                out.writeObject(repo_data);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            Object ret;
            try {
                ObjectInput in = call.getInputStream();
                // readObject without a cast means any type, or null, passes straight through to
                // the caller.
                ret = in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 46 takes no arguments and returns a ChildRepositoryInterface. If the remote side
     * returns an exported remote object, the caller receives a stub through which later calls also
     * run remotely.
     */
    public ChildRepositoryInterface newChild() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
            ref.invoke(call);
            ChildRepositoryInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (ChildRepositoryInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 47, the newMetadata overload whose arguments are a parent metadata and a URI. It
     * is kept apart from operation 48 only by its number.
     */
    public MetadataInterface newMetadata(MetadataInterface parent, String uri) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(parent);
                // uri follows parent, matching the descriptor's parameter order.
                out.writeObject(uri);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 48 sends three Strings in the order uri, name, type.
     */
    public MetadataInterface newMetadata(String uri, String name, String type) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uri);
                out.writeObject(name);
                // Because all three arguments are Strings, swapping two of these writes would
                // still marshal without error but would give the remote side the wrong value in
                // each slot.
                out.writeObject(type);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 49 sends a model metadata followed by a type string, and returns new metadata from
     * the remote side.
     */
    public MetadataInterface newMetadataByModel(MetadataInterface metadata, String type) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(metadata);
                out.writeObject(type);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 50 sends one arbitrary object. Like factoryProcess, it returns MetadataInterface,
     * and only its operation number distinguishes the two on the wire.
     */
    public MetadataInterface produceDefaultMetadata(Object obj) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(obj);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            MetadataInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (MetadataInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 51 has no arguments and no return value, but it declares ServiceException, so a
     * remote failure of that type reaches the caller unwrapped.
     */
    public void refreshAllData() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
            // The caller is blocked in invoke until the remote refresh finishes.
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 52 sends the entity and receives nothing back. The refreshed state stays on the
     * remote side, and a Serializable argument here is not updated in place.
     */
    public void refreshEntity(MetadataInterface entity) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entity);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 53 marshals the listener the same way addListener does. An exported listener is
     * sent as a stub, and stubs for the same remote object compare equal under RemoteObject's
     * equals. A Serializable listener instead arrives as a new copy on every call, so removal
     * succeeds only if the remote side matches copies by value.
     */
    public void removeListener(RepositoryListenerInterface rlistener) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // The listener is the only argument, and it is written just as operation 1 writes
                // it.
                out.writeObject(rlistener);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 54 takes a URI and returns a FolderInterface, which the caller gets back exactly
     * as the remote side produced it.
     */
    public FolderInterface removeRootFolder(String uri) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uri);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // A null reply, for example when no folder matches, arrives as null and passes the
                // cast.
                ret = (FolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 55 has the same argument and return shape as browseSearch, operation 7: one filter
     * in, a raw List out.
     */
    public List search(FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            List ret;
            try {
                ObjectInput in = call.getInputStream();
                // The list and its elements are deserialized in one step, and the stub does not
                // inspect their types.
                ret = (List) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 56, the searchTree overload that sends a whole FolderInterface rather than a URI.
     * The folder's object graph is serialized into the call.
     */
    public FilteredFolderInterface searchTree(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(folder);
                // The filter comes after the folder, and the remote side reads them in this order.
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FilteredFolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (FilteredFolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 57 sends a URI string in place of a folder object. Only the folder or URI argument
     * separates it from operation 56.
     */
    public FilteredFolderInterface searchTree(String uriOfBase, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(uriOfBase);
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FilteredFolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                // The FilteredFolderInterface result is read and cast here, and done still runs in
                // finally.
                ret = (FilteredFolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 58 takes the same arguments as operation 56 and returns the same type. Only the
     * operation number decides which of the two runs remotely.
     */
    public FilteredFolderInterface searchTreeFromBase(FolderInterface folder, FilterInterface filter) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(folder);
                out.writeObject(filter);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FilteredFolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (FilteredFolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 59 extends operation 58 with an int scope written last with writeInt. A scope of
     * 2, for example, follows the two objects on the wire as four bytes.
     */
    public FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface folder, FilterInterface filter, int scope) throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(folder);
                out.writeObject(filter);
                // The remote side must read the scope with readInt after both objects. Reading it
                // as an object would fail to unmarshal.
                out.writeInt(scope);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            FilteredFolderInterface ret;
            try {
                ObjectInput in = call.getInputStream();
                ret = (FilteredFolderInterface) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 60 sends one String and expects no reply value. Only RemoteException is declared,
     * so a ServiceException raised remotely comes back wrapped in UnexpectedException.
     */
    public void setDomain(String domain) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(domain);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            // The new domain takes effect on the remote side when invoke returns, and getDomain,
            // operation 21, will read it back from there.
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 61 sets the value that getISName, operation 25, returns. The value is held
     * remotely, not in this stub.
     */
    public void setISName(String isName) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(isName);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 62 sends the person by RMI marshalling, as a stub if it is an exported remote
     * object and otherwise as a serialized copy. Only RemoteException is declared.
     */
    public void setUser(PersonInterface user) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(user);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 63 sends the user context and returns nothing. A later getUserContext call,
     * operation 40, reads back the remote side's instance, not the one passed here.
     */
    public void setUserContext(UserContextInterface userContext) throws RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // A user context that cannot be serialized fails here as MarshalException before
                // the remote side is reached.
                out.writeObject(userContext);
            } catch (IOException ioe) {
                throw new MarshalException("error marshalling arguments", ioe);
            }
            ref.invoke(call);
            ref.done(call);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 64. Its descriptor writes the array brackets after the parameter list, byte
     * toByteArray()[], which is the same as a byte[] return. The array is read back as one object
     * and cast.
     */
    public byte[] toByteArray() throws ServiceException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
            ref.invoke(call);
            byte[] ret;
            try {
                ObjectInput in = call.getInputStream();
                // The whole array arrives in this single readObject. A null reply stays null, and
                // an object of another type throws ClassCastException at the cast.
                ret = (byte[]) in.readObject();
            } catch (IOException ioe) {
                throw new UnmarshalException("error unmarshalling return", ioe);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs in finally here too, so the call is released before the array is
                // returned or any read failure propagates.
                ref.done(call);
            }
            return ret;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}

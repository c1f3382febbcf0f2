package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * The OMIServerChildRepository is a repository backed by an OMIChildServer.
 * Besides the OMIServerRepository behaviour it provides the commit and
 * rollback calls of the ChildRepositoryInterface, which are delegated to the
 * child server.
 */
public class OMIServerChildRepository extends OMIServerRepository implements ChildRepositoryInterface {

    /**
     * Constructs an unconnected repository.
     *
     * @throws java.rmi.RemoteException when bind does
     */
    public OMIServerChildRepository() throws RemoteException {
        this(OMIServerChildRepository.class);
    }

    /**
     * Constructs an unconnected repository for the given class.
     *
     * @param theClass The class for this Repository instance.
     */
    protected OMIServerChildRepository(final Class theClass) throws RemoteException {
        super(theClass);
        this._url = "omi://";
        this._defaultRepository = null;
        this._isConnected = false;
        getUniqueId();
    }

    /**
     * Constructs a Repository instance.
     *
     * @param server Parent server.
     * @param defaultBase name of default base repository
     * @throws ServiceException when type mapping fails
     * @throws RemoteException when method fails
     */
    OMIServerChildRepository(final OMIChildServer server, final String defaultBase)
            throws ServiceException, RemoteException {
        this();
        this._defaultName = defaultBase;
        this._defaultRepository = server.getRepositoryId(defaultBase);
        // The default id is the repository id without its first nine characters, so an id shorter
        // than nine characters throws StringIndexOutOfBoundsException here.
        this._defaultId = this._defaultRepository.substring(9);

        this._isConnected = true;
        this._isDestroyed = false;
        List infoList = server.getRepositoryInfo();
        Iterator it = infoList.iterator();
        // If several entries carry the default name, the last one sets the type; if none does,
        // _myType keeps whatever value it already had.
        while (it.hasNext()) {
            RepositoryInfo nextInfo = (RepositoryInfo) it.next();
            if (this._defaultName.equals(nextInfo.getName())) {
                this._myType = nextInfo.getType();
            }
        }
        try {
            // The base name is form-encoded before it is appended, so "My Base" becomes "My+Base"
            // in the URL.
            this._url = server.getUrl() + '/' + URLEncoder.encode(defaultBase, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new ServiceException(ex, ex.getMessage());
        }
        this._omiServer = server;
        setUserContext(server.getUserContext());
    }

    @Override
    public void commit() throws ServiceException, RemoteException {
        // Commit only reaches the child server once pulseCheck has returned without throwing;
        // rollback below follows the same rule.
        pulseCheck();
        ((OMIChildServer) this._omiServer).commit();
    }

    @Override
    public void rollback() throws ServiceException, RemoteException {
        pulseCheck();
        ((OMIChildServer) this._omiServer).rollback();
    }

    private static final long serialVersionUID = 7619777349512383640L;
}

/*
 * Stand-in for the maker's metadata client library (com.ralnoro.metadata.remote): the connection
 * of a factory to the metadata server. The handle (IOMI) is either given (setCMRHandle) or opened
 * by makeOMRConnection: a log-on at the server bound under "MetadataServer" in the RMI registry at
 * host:port. A server that cannot be reached gives org.omg.CORBA.COMM_FAILURE; a refused log-on an
 * MdException.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.server.MetadataRequestException;
import com.ralnoro.metadata.server.MetadataServerRemote;
import com.ralnoro.metadata.server.MetadataSessionRemote;
import com.ralnoro.services.connection.ConnectionResources;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.omg.CORBA.StringHolder;

public class MdOMRConnection
{
    static
    {
        // The server sets the services' RMI policy (dynamic proxies, not static stubs), so its
        // registry has no skeleton for the static RegistryImpl_Stub; the client looks it up through
        // a dynamic proxy too, which the policy gives when set before the JVM's first RMI call.
        System.setProperty("java.rmi.server.ignoreStubClasses", "true");
    }

    private ConnectionResources _connectionResources;

    private IOMI _handle;

    /** The session makeOMRConnection opened; ended by close or a new connection. */
    private MetadataSessionRemote _session;

    public MdOMRConnection()
    {
    }

    /**
     * Keeps the resources (ORB selection hub, thread pool) for the connection; this stand-in's
     * connections need none of them.
     */
    public synchronized void setConnectionResources(final ConnectionResources connectionResources)
    {
        _connectionResources = connectionResources;
    }

    /**
     * Logs on at the metadata server.
     *
     * @param port the port of the server's RMI registry
     * @param password the password, clear or encoded (SasPasswordString)
     * @throws MdException if the port is not a number, the password cannot be decoded or the
     *         server refuses the log-on
     * @throws org.omg.CORBA.COMM_FAILURE if there is no metadata server at host:port
     */
    public synchronized void makeOMRConnection(final String host, final String port, final String user,
        final String password) throws MdException, RemoteException
    {
        if (host == null || host.trim().length() == 0)
        {
            throw new MdException("No metadata server host given.");
        }
        final int portNumber;
        try
        {
            portNumber = Integer.parseInt(port == null ? "" : port.trim());
        }
        catch (final NumberFormatException e)
        {
            throw new MdException("The metadata server port \"" + port + "\" is not a number.");
        }
        final String clearPassword;
        try
        {
            clearPassword = SasPasswordString.decode(password);
        }
        catch (final SasPasswordEncodingException e)
        {
            throw new MdException(e);
        }
        close();
        final String where = host.trim() + ":" + portNumber;
        final MetadataServerRemote server;
        try
        {
            server = (MetadataServerRemote) LocateRegistry.getRegistry(host.trim(), portNumber)
                .lookup(MetadataServerRemote.NAME);
        }
        catch (final NotBoundException | ClassCastException e)
        {
            throw RemoteIOMI.commFailure("No metadata server is bound in the RMI registry at " + where, e);
        }
        catch (final RemoteException e)
        {
            throw RemoteIOMI.commFailure("Cannot reach a metadata server at " + where, e);
        }
        final MetadataSessionRemote session;
        try
        {
            session = server.logon(user, clearPassword);
        }
        catch (final MetadataRequestException e)
        {
            throw new MdException(e.getMessage());
        }
        catch (final RemoteException e)
        {
            throw RemoteIOMI.commFailure("Cannot log on at the metadata server at " + where, e);
        }
        _session = session;
        _handle = new RemoteIOMI(session);
    }

    /**
     * Single sign-on through security packages (e.g. Kerberos) is not available in this stand-in:
     * it always fails.
     *
     * @throws MdException always
     */
    public void makeOMRConnectionUsingSecurityPackage(final String host, final String port,
        final String securityPackageList, final String servicePrincipalName) throws MdException
    {
        throw new MdException("Cannot connect to the metadata server at " + host + ":" + port
            + " through the security packages \"" + securityPackageList
            + "\": this metadata client supports only log-on with user and password.");
    }

    /** @return the handle requests are sent through, or null when not connected */
    public synchronized IOMI getCMRHandle()
    {
        return _handle;
    }

    /** Sets the handle to send requests through (null: none); a session this connection opened ends. */
    public synchronized void setCMRHandle(final IOMI handle)
    {
        if (handle != _handle)
        {
            close();
            _handle = handle;
        }
    }

    synchronized boolean isConnected()
    {
        return _handle != null;
    }

    /**
     * @return the answer
     * @throws MdException if not connected or the server refuses the request
     */
    String doRequest(final String request) throws MdException
    {
        final IOMI handle = getCMRHandle();
        if (handle == null)
        {
            throw new MdException("Not connected to a metadata server.");
        }
        final StringHolder answer = new StringHolder();
        try
        {
            final int returnCode = handle.DoRequest(request, answer);
            if (returnCode != 0)
            {
                throw new MdException("The metadata server answered with return code " + returnCode + ".");
            }
        }
        catch (final GenericError e)
        {
            final MdException mdException = new MdException(e.getMessage());
            mdException.initCause(e);
            throw mdException;
        }
        return answer.value;
    }

    /** Ends the session makeOMRConnection opened, if any. */
    public synchronized void close()
    {
        if (_session != null)
        {
            try
            {
                _session.logoff();
            }
            catch (final RemoteException e)
            {
                // the server is gone; nothing to end
            }
            _session = null;
            _handle = null;
        }
    }
}

/*
 * Stand-in for the maker's metadata server (a host these machines lack): RMI sockets on the
 * loopback interface only. The server side listens on 127.0.0.1; the client side, carried in the
 * server's remote references, always connects to 127.0.0.1.
 */
package com.ralnoro.metadata.server;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

final class LoopbackSocketFactory implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable
{
    private static final long serialVersionUID = 1L;

    @Override
    public Socket createSocket(final String host, final int port) throws IOException
    {
        return new Socket(InetAddress.getLoopbackAddress(), port);
    }

    @Override
    public ServerSocket createServerSocket(final int port) throws IOException
    {
        return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    @Override
    public boolean equals(final Object other)
    {
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode();
    }
}

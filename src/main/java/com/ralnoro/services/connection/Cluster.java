package com.ralnoro.services.connection;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A cluster of servers that serve the same data: a name and its nodes, each a host and a port.
 * A connection made with a cluster goes to the first node that answers, the server of the
 * connection's own definition first.
 */
@SASScope("ALL")
public class Cluster implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String _name;

    private final List<String[]> _nodes = new ArrayList<String[]>();

    /**
     * @param name the cluster's name
     */
    public Cluster(final String name)
    {
        _name = name;
    }

    /**
     * Adds a node to the cluster; a node already there is not added again.
     *
     * @param host the node's host
     * @param port the node's port
     */
    public synchronized void addNode(final String host, final String port)
    {
        for (final String[] node : _nodes)
        {
            if (node[0].equalsIgnoreCase(host) && node[1].equals(port))
            {
                return;
            }
        }
        _nodes.add(new String[] {host, port});
    }

    /**
     * @return the nodes, each {host, port}, in the order they were added
     */
    public synchronized List<String[]> getNodes()
    {
        final List<String[]> copy = new ArrayList<String[]>(_nodes.size());
        for (final String[] node : _nodes)
        {
            copy.add(node.clone());
        }
        return Collections.unmodifiableList(copy);
    }

    public String toString()
    {
        final StringBuilder sb = new StringBuilder("Cluster[").append(_name);
        for (final String[] node : getNodes())
        {
            sb.append(", ").append(node[0]).append(':').append(node[1]);
        }
        return sb.append(']').toString();
    }
}
